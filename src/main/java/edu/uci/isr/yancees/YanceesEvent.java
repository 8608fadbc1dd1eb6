/*
 * Holds an event as two insertion-ordered maps from name to AttValue, header and body, instead of
 * the XML text the base class stores; that inherited text stays null. getDOM builds a fresh
 * document from the maps on each call and getXMLTextContent serializes it, so the text always
 * follows the current attributes. setXMLTextContent parses text and hands the document to setDOM,
 * which clears both maps before refilling them, so reading XML replaces the attributes rather than
 * merging them.
 */
package edu.uci.isr.yancees;

import edu.uci.isr.yancees.core.MessageParsingException;
import edu.uci.isr.yancees.server.dispatcher.siena.AttValue;
import edu.uci.isr.yancees.util.DOMParser;

import java.util.Iterator;
import java.util.LinkedHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * An event built from typed attributes, kept in a header and a body. Its XML form is
 * <pre>
 * &lt;event&gt;&lt;header&gt;...&lt;/header&gt;&lt;body&gt;
 *   &lt;attribute name="count" type="yanceesLong"&gt;3&lt;/attribute&gt; ...
 * &lt;/body&gt;&lt;/event&gt;
 * </pre>
 * put adds body attributes.
 */
public class YanceesEvent extends GenericEvent {

	public static final String EVENT = "event";
	public static final String HEADER = "header";
	public static final String BODY = "body";
	public static final String ATTRIBUTE = "attribute";
	public static final String NAME = "name";
	public static final String TYPE = "type";

	/**
	 * Insertion order sets the order of attribute elements in the XML; putting an existing name
	 * replaces its value but keeps its place.
	 */
	private LinkedHashMap header = new LinkedHashMap();
	private LinkedHashMap body = new LinkedHashMap();

	public YanceesEvent() {
		// The cast selects the String constructor over the File one. Every inherited member that
		// reads or writes the text is overridden here, so the null is never parsed.
		super((String) null);
	}

	public void put(String name, String value) {
		putBodyAttribute(name, new AttValue(value));
	}

	public void put(String name, int value) {
		// The int is widened and stored with type code 2, so put("count", 3) is written as type
		// "yanceesLong" with text 3.
		putBodyAttribute(name, new AttValue((long) value));
	}

	public void putBodyAttribute(String name, AttValue value) {
		body.put(name, value);
	}

	public void putHeaderAttribute(String name, AttValue value) {
		header.put(name, value);
	}

	public AttValue getBodyAttribute(String name) {
		return (AttValue) body.get(name);
	}

	public AttValue getHeaderAttribute(String name) {
		return (AttValue) header.get(name);
	}

	public Iterator getBodyAttributeNamesIterator() {
		return body.keySet().iterator();
	}

	public Iterator getHeaderAttributeNamesIterator() {
		return header.keySet().iterator();
	}

	public String getXMLTextContent() {
		// Builds and serializes a whole new document on every call.
		return DOMParser.toXMLText(getDOM());
	}

	/**
	 * Replaces the attributes with those of the event text; text that does not parse leaves the
	 * event empty.
	 */
	public void setXMLTextContent(String content) {
		// Any MessageParsingException, whether from parsing or from setDOM receiving no document,
		// is caught below and empties both maps.
		try {
			DOMParser parser = new DOMParser();
			parser.setXMLContent(content);
			setDOM(parser.getDocument());
		} catch (MessageParsingException ex) {
			System.out.println(ex);
			header.clear();
			body.clear();
		}
	}

	/**
	 * A new document built from the attributes.
	 */
	public Node getDOM() {
		try {
			// ParserConfigurationException is rethrown unchecked so getDOM keeps the inherited
			// signature.
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element event = doc.createElement(EVENT);
			doc.appendChild(event);
			// Header always comes before body, and both are present even when empty, so an event
			// with no attributes still yields an event element with empty header and body
			// children.
			event.appendChild(toElement(doc, HEADER, header));
			event.appendChild(toElement(doc, BODY, body));
			return doc;
		} catch (javax.xml.parsers.ParserConfigurationException ex) {
			throw new IllegalStateException(ex.toString());
		}
	}

	private Element toElement(Document doc, String tag, LinkedHashMap map) {
		Element section = doc.createElement(tag);
		for (Iterator i = map.keySet().iterator(); i.hasNext();) {
			String name = (String) i.next();
			AttValue value = (AttValue) map.get(name);
			Element att = doc.createElement(ATTRIBUTE);
			att.setAttribute(NAME, name);
			// getTypeName prefixes "yancees" and read maps the name back by its ending. A long 3
			// is therefore written as "yanceesLong" and read back as code 2.
			att.setAttribute(TYPE, value.getTypeName());
			att.appendChild(doc.createTextNode(value.stringValue()));
			section.appendChild(att);
		}
		return section;
	}

	/**
	 * Reads the attributes of the header and body elements found under n.
	 */
	public void setDOM(Node n) throws MessageParsingException {
		// Null is rejected before the maps are cleared, so the existing attributes survive it.
		if (n == null) {
			throw new MessageParsingException("YanceesEvent: no event document");
		}
		header.clear();
		body.clear();
		// Accepts a whole Document or an Element; any other node kind fails the cast.
		Element root = n instanceof Document ? ((Document) n).getDocumentElement() : (Element) n;
		// getElementsByTagName searches every descendant, not only direct children, and returns
		// matches in document order.
		read(root.getElementsByTagName(HEADER), header);
		read(root.getElementsByTagName(BODY), body);
	}

	private void read(NodeList sections, LinkedHashMap map) {
		for (int s = 0; s < sections.getLength(); s++) {
			NodeList atts = ((Element) sections.item(s)).getElementsByTagName(ATTRIBUTE);
			for (int i = 0; i < atts.getLength(); i++) {
				Element att = (Element) atts.item(i);
				// A missing type passes null, which AttValue reads as a string. A number type
				// whose text does not parse throws NumberFormatException, and setDOM does not
				// catch it. An attribute name that repeats keeps the later value.
				String type = att.hasAttribute(TYPE) ? att.getAttribute(TYPE) : null;
				map.put(att.getAttribute(NAME), new AttValue(att.getTextContent(), type));
			}
		}
	}

	public String toString() {
		// Shows the maps rather than XML.
		return "YanceesEvent " + getId() + ": header " + header + ", body " + body;
	}
}
