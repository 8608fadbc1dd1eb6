/*
 * Turns an XML subscription, given as text or as a DOM node, into a Siena Pattern of Filters, and
 * keeps both the chosen DOM subtree and the compiled pattern. setDOM picks out the subscription or
 * filter element, parsePattern hands each filter child to parseFilter, and parseFilter turns each
 * operator element into one constraint through parseAttributeConstraint, which reads the
 * constraint's name and typed value. Element names are matched either bare or with a namespace
 * prefix before a colon. Each instance takes its id from a counter shared by the whole class.
 */
package edu.uci.isr.yancees.server.dispatcher.siena;

import edu.uci.isr.yancees.SubscriptionInterface;
import edu.uci.isr.yancees.YanceesProperties;
import edu.uci.isr.yancees.core.MessageParsingException;
import edu.uci.isr.yancees.util.DOMParser;

import java.util.Date;
import java.util.Vector;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import siena.Filter;
import siena.Pattern;

public class SienaSubscription implements SubscriptionInterface{

	/**
	 * Shared by all instances and only changed inside the class lock in the no-argument
	 * constructor, so ids start at 1 and rise by one per instance.
	 */
	private static long globalID = 0;
	private long id;
	private Node domTree;
	private Pattern compiledPattern;
	private Date dateCreated;
	private Date dateReceivedInServer;

	public SienaSubscription(){
		// The lock is on the class because globalID is static; without it two threads could read
		// the same value and get the same id.
		synchronized (SienaSubscription.class) {
			this.id = ++globalID;
		}
		this.dateCreated = new Date();
		// Nothing in this class assigns it again, so getDateReceivedInServer returns null.
		this.dateReceivedInServer = null;
	}

	public SienaSubscription(String XMLcontent) throws MessageParsingException{
		this();
		DOMParser parser = new DOMParser();
		parser.setXMLContent(XMLcontent);
		// The whole document node is passed, so setDOM walks its top-level children.
		setDOM(parser.getDocument());
	}

	public SienaSubscription(Node node) throws MessageParsingException{
		this();
		setDOM(node);
	}

	public long getId(){
		return id;
	}

	/**
	 * Parses the text and compiles its pattern; text that does not parse is printed and ignored.
	 */
	public void setXMLTextContent(String content){
		try{
			DOMParser parser = new DOMParser();
			parser.setXMLContent(content);
			setDOM(parser.getDocument());
		}catch(MessageParsingException ex){
			System.out.println(ex);
		}
	}

	/**
	 * Serializes only the subtree setDOM kept, which is the subscription or filter element rather
	 * than the whole parsed text.
	 */
	public String getXMLTextContent(){
		return DOMParser.toXMLText(domTree);
	}

	public Date getDateCreated(){
		return dateCreated;
	}

	public Date getDateReceivedInServer(){
		return dateReceivedInServer;
	}

	public void setDOM(Node node) throws MessageParsingException{
		//if loaded from a document, each top-level child is processed in turn.

		//if the node passed in is a <filter>, it is compiled into a pattern with that single filter

		int type = node.getNodeType();

		// Each top-level child goes through setDOM in turn, so a later child overwrites the
		// domTree and compiledPattern set by an earlier one.
		if (type == Node.DOCUMENT_NODE) {
			NodeList list = node.getChildNodes();
			System.out.println("Tree has : " + list.getLength() + " children");
			for (int i = 0; i < list.getLength(); i++) {
				Node myNode = list.item(i);
				setDOM(myNode);
			}
		} else if (node.getNodeName().endsWith(":filter") || node.getNodeName().equalsIgnoreCase("filter")) {
			this.domTree = node;
			Filter[] f = new Filter[1];
			f[0] = parseFilter(node);
			this.compiledPattern = new Pattern(f);
		} else if (node.getNodeName().endsWith(":subscription") || node.getNodeName().equals("subscription")) {
			this.domTree = node;
			this.compiledPattern = parsePattern(domTree);
		} else {
			//the given node is not the <subscription> tag: search its children for it...
			domTree = null;
			if (node.hasChildNodes()) {
				NodeList list = node.getChildNodes();
				for (int i = 0; i < list.getLength(); i++) {
					Node myNode = list.item(i);
					if (myNode.getNodeName().endsWith(":subscription") || myNode.getNodeName().equals("subscription")) {
						domTree = myNode;
						break;
					}
				}
				if (domTree == null) {
					throw new MessageParsingException("SienaSubscription->setDOM(): Could not find a <subscripton> node in tree headed by :" + node.getNodeName());
				}
			}
			this.compiledPattern = parsePattern(domTree);
		}
	}

	public Node getDOM(){
		return domTree;
	}

	public Pattern getPattern(){
		return compiledPattern;
	}

	public Filter[] getFilters(){
		// A pattern must have been compiled through setDOM first; after the no-argument
		// constructor alone compiledPattern is null and this dereference throws.
		return compiledPattern.filters;
	}

	public final static String NAME = "name";
	public final static String VALUE = "value";
	public final static String SUBSCRIPTION = "subscription";
	public final static String TYPE_ATTRIBUTE = "type";
	public final static String FILTER = "filter";

	/**
	 * Read once per instance when it is constructed, so later changes to the property do not
	 * affect it.
	 */
	private boolean print = YanceesProperties.getInstance().PRINT_DEBUG;

	private Pattern parsePattern(Node patternDOM){

		if (print) {
			System.out.println("parsePattern");
		}

		// Filters are copied into the array in document order, so the pattern keeps the order of
		// the filter elements.
		Vector filters=new Vector(0, 5);
		if (patternDOM != null && patternDOM.hasChildNodes()) {
			NodeList list = patternDOM.getChildNodes();
			for (int i = 0; i < list.getLength(); i++) {
				// Get this element
				Node n = list.item(i);
				int type = n.getNodeType();
				// Whitespace text, comments and elements with other names are skipped.
				if ((type == Node.ELEMENT_NODE) && (n.getNodeName().equals(FILTER) || n.getNodeName().endsWith(":" + FILTER))) {
					Filter f = parseFilter(n);
					filters.add(f);
				}
				// else ignore
			}
		}

		Filter[] filterArray=new Filter[filters.size()];
		for (int i=0; i<filters.size(); i++) {
			filterArray[i]=(Filter)filters.get(i);
		}

		return new Pattern(filterArray);
	}

	private Filter parseFilter(Node filterDOM){

		if (print) {
			System.out.println("parseFilter");
		}

		Filter fil = new Filter();
		if (filterDOM != null && filterDOM.hasChildNodes()) {
			NodeList list = filterDOM.getChildNodes();
			for (int i = 0; i < list.getLength(); i++) {
				// Get this element
				Node n = list.item(i);
				int type = n.getNodeType();
				// Only elements whose name is one of the OPERATORS, bare or prefixed, become
				// constraints.
				if ((type == Node.ELEMENT_NODE) && (isValidSienaOperator(n.getNodeName()))) {
					parseAttributeConstraint(fil, n);
				}
				// else ignore
			}
		}
		
		// These two lines print for every filter whatever the print flag says.
		System.out.print("SienaSubscription: parsed filter: ");
		System.out.println(fil.toString());
		
		return(fil);
	}

	private void parseAttributeConstraint(Filter filter, Node constraintDOM){

		if (print) {
			System.out.println("parseAttributeConstraint");
		}

		String operatorName = null;
		short operatorType = 0;
		String attributeName = null;
		AttValue attributeValue = null;

		// An operator element with no children yields no name or value, so no constraint is added.
		if (constraintDOM != null && constraintDOM.hasChildNodes()) {
			// Get this element
			operatorName = constraintDOM.getNodeName();
			operatorType = getOperatorType(operatorName);
			if(print) System.out.println("Processing constraint "+operatorName+":"+operatorType);

			attributeName = parseAttributeName(constraintDOM);
			attributeValue = parseAttValue(constraintDOM);
			
		}
		if(print) System.out.println("populating filter...");
		// For example an EQ element holding a name child with text x and a typed value child gives
		// operator 1 and name x, and the value's type code picks the addConstraint overload; a
		// code outside 1 to 5 adds nothing.
		if (attributeValue != null) {
			// value type codes of AttValue: 1 string, 2 long, 3 double, 4 float, 5 boolean
			switch (attributeValue.getType()) {
			case 1: filter.addConstraint(attributeName, operatorType, attributeValue.stringValue());
				break;
			case 2: filter.addConstraint(attributeName, operatorType, attributeValue.longValue());
				break;
			case 3: filter.addConstraint(attributeName, operatorType, attributeValue.doubleValue());
				break;
			case 4: filter.addConstraint(attributeName, operatorType, attributeValue.floatValue());
				break;
			case 5: filter.addConstraint(attributeName, operatorType, attributeValue.booleanValue());
				break;
			default: break;
			}
		}
	}

	private AttValue parseAttValue(Node attributeDOM){

		if (print) {
			System.out.println("parseAttValue");
		}

		if (attributeDOM != null) {
			NodeList list = attributeDOM.getChildNodes();
			for (int i = 0; i < list.getLength(); i++) {
				// Get this element
				Node n = list.item(i);
				int nodeType = n.getNodeType();
				// Only the first value child is used; its text and type attribute go to AttValue
				// together.
				if (nodeType == Node.ELEMENT_NODE && (n.getNodeName().equals(VALUE) || n.getNodeName().endsWith(":" + VALUE))) {
					String stringValue = parseNodeTextContent(n);
					String valueType = parseNodeType(n);
					return new AttValue(stringValue, valueType);
				}
			}
			return null;
		}
		return null;
	}

	private String parseAttributeName(Node attributeDOM){

		if (print) {
			System.out.println("parseAttributeName");
		}

		if (attributeDOM != null) {
			NodeList list = attributeDOM.getChildNodes();
			for (int i = 0; i < list.getLength(); i++) {
				// Get this element
				Node n = list.item(i);
				int nodeType = n.getNodeType();
				// The first name child wins, and null is returned when there is none.
				if (nodeType == Node.ELEMENT_NODE && (n.getNodeName().equals(NAME) || n.getNodeName().endsWith(":" + NAME))) {
					return parseNodeTextContent(n);
				}
			}
			return null;
		}
		return null;
	}

	private String parseNodeType(Node node){

		if (print) {
			System.out.println("parseNodeType");
		}

		// Returns the first attribute named type, bare or prefixed; when there is none, null goes
		// to AttValue as it is.
		if (node.hasAttributes()) {
			NamedNodeMap map = node.getAttributes();
			for (int i = 0; i < map.getLength(); i++) {
				Node tempNode = map.item(i);
				// is this the type?
				String name = tempNode.getNodeName();
				if (name.equals(TYPE_ATTRIBUTE) || name.endsWith(":" + TYPE_ATTRIBUTE)) {
					return tempNode.getNodeValue();
				}
			}
			return null;
		}
		return null;
	}

	private String parseNodeTextContent(Node node){

		if (print) {
			System.out.println("parseNodeTextContent");
		}

		//returns whatever is stored at the first TEXT_NODE level it can find
		NodeList list = node.getChildNodes();
		// Only direct children are checked, and the text is trimmed, so "  5 " gives "5"; a CDATA
		// section is not a TEXT_NODE, so a value written that way gives null.
		for (int i = 0; i < list.getLength(); i++) {
			// Get this element
			Node n = list.item(i);
			int nodeType = n.getNodeType();
			if (nodeType == Node.TEXT_NODE) {
				return n.getNodeValue().trim();
			}
		}
		return null;
	}

	/**
	 * Index 0 stays null; indices 1 to 10 are the operator codes that getOperatorType returns and
	 * addConstraint receives, and both lookups start at 1 so the null slot is never compared.
	 */
	public final static String[] OPERATORS = new String[11];
	static {
		OPERATORS[1] = "EQ";
		OPERATORS[2] = "LT";
		OPERATORS[3] = "GT";
		OPERATORS[4] = "GE";
		OPERATORS[5] = "LE";
		OPERATORS[6] = "PF";
		OPERATORS[7] = "SF";
		OPERATORS[8] = "ANY";
		OPERATORS[9] = "NE";
		OPERATORS[10] = "SS";
	}

	/**
	 * For example "EQ" and "ns:EQ" both give 1 and "SS" gives 10, while an unknown or lower-case
	 * name such as "eq" gives 0.
	 */
	public short getOperatorType(String strop){
		for (short i = 1; i < OPERATORS.length; i++)
			if (strop.equals(OPERATORS[i]) || strop.endsWith(":" + OPERATORS[i]))
				return (i);
		return (0);
	}

	/**
	 * Uses the same scan as getOperatorType, so it returns true exactly when that method would
	 * return a nonzero code.
	 */
	public boolean isValidSienaOperator(String strop){
		for (short i = 1; i < OPERATORS.length; i++)
			if (strop.equals(OPERATORS[i]) || strop.endsWith(":" + OPERATORS[i]))
				return (true);
		return (false);
	}

	public String toString(){
		StringBuffer sb = new StringBuffer();
		Pattern pat = this.getPattern();
		// A missing pattern prints as an empty string; otherwise each filter goes on its own line.
		Filter[] f = pat == null ? new Filter[0] : pat.filters;
		for(int i=0; i<f.length; i++){
			sb.append(f[i].toString());
			sb.append("\n");
		}
		return(sb.toString());
	}

}
