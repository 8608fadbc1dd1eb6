package edu.uci.isr.yancees.server.plugin.subscription.edemstatefilter;

import edu.uci.isr.yancees.ArchitectureManager;
import edu.uci.isr.yancees.EventInterface;
import edu.uci.isr.yancees.YanceesProperties;
import edu.uci.isr.yancees.core.MessageParsingException;
import edu.uci.isr.yancees.plugin.AbstractMOPlugin;
import edu.uci.isr.yancees.plugin.MOPluginInterface;
import edu.uci.isr.yancees.server.service.ServiceInterface;
import edu.uci.isr.yancees.server.service.edemtuplespace.ITSTrigger;
import edu.uci.isr.yancees.server.service.edemtuplespace.ITSTriggerListener;
import edu.uci.isr.yancees.server.service.edemtuplespace.ITupleRecord;
import edu.uci.isr.yancees.server.service.edemtuplespace.ITupleSpace;
import edu.uci.isr.yancees.server.service.edemtuplespace.IntTSTrigger;
import edu.uci.isr.yancees.server.service.edemtuplespace.StringTSTrigger;
import edu.uci.isr.yancees.server.service.edemtuplespace.TSException;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * State plugin, for use in EDEM subscription configuration files. 
 * It registers a trigger on a tuple space which fires when the state of a certain resource meets a certain criteria.
 * 
 * The criteria is configured by a StateFilter statement in the edemState configuration file. 
 * This statement contains three parameters:
 * <attribute> : the attribute name (string)
 * <value> : the comparison value
 * intOp or stringOp attribute : comparison operation. Refer to values in ITSTrigger.INT_OPERATIONS and ITSTrigger.STRING_OPERATIONS. 
 * 
 * The syntax for StateFilter statement should be something like this:
 * 
	    <ns:stateFilter ns:intOp="GREATER_THAN" >
	    	<ns:attribute>batteryVoltage</ns:attribute>
	    	<ns:value>5</ns:value>
	    </ns:stateFilter>  
 * 
 * The plugin will create an output event called 'TriggerNotification'.
 */
public class StateFilterPlugin 
extends AbstractMOPlugin 
implements ITSTriggerListener {
	
	private ITupleSpace tspace = null;
	String STATE_FILTER = "stateFilter";
	String ATTTRIBUTE = "attribute";
	String VALUE = "value";
	
	public String INT_OP_ATT = "intOp";
	public String STRING_OP_ATT = "stringOp";
	
	private ITSTrigger myTrigger;

	boolean print = YanceesProperties.getInstance().PRINT_DEBUG;
	
	/**
	 * Constructor. Parses the state filter from the edemState configuration file.
	 * It also register a trigger in a tuple space.  
	 * @param subTree A DOM tree representing the plugin and its parameters.
	 */
	public StateFilterPlugin(Node subTree) {
		super(subTree);		
		// The tuple space is looked up before the trigger is built, so it is resolved even when
		// parsing fails.
		this.tspace = getITupleSpaceServiceReference();
		try {
			// A parsing failure is only logged here, so construction never throws on a bad filter.
			// myTrigger stays null and the else branch below reports it.
			this.myTrigger = buildTSTrigger(subTree);
		} catch (MessageParsingException e) {
			e.printStackTrace();
		}
		if(this.myTrigger != null){
			try {
				// Registers this plugin as the listener that the tuple space calls back through
				// conditionMatch. A TSException is only logged, so the plugin still exists without
				// a registered trigger.
				this.tspace.addTrigger(this, myTrigger);
			} catch (TSException e) {
				e.printStackTrace();
			}
			if(this.print){
				System.out.println("StateFilterPlugin: state trigger created:");
				System.out.println(this.toString());
			}
		} else {
			System.err.println("StateFilterPlugin: error when parsing state filter");
			System.err.println("StateFilterPlugin: state filter not created");
		}
	}
	
	/**
	 * Reads the plugin statement from the EDEM configuration file and parses it to extract the 
	 * filter parameters, converting them into an instance of ITSTrigger.  
	 * @param subTree A DOM tree representing the plugin and its parameters.
	 * @return An instance of ITSTrigger that represent the trigger to be activated.
	 * @throws MessageParsingException When cannot read the filter parameters from the configuration file.
	 */
	private ITSTrigger buildTSTrigger(Node subTree) throws MessageParsingException{
		ITSTrigger trigger = null;
		// Accepts both "stateFilter" and any prefixed form such as "ns:stateFilter". Any other
		// node returns null without an exception.
		if(subTree.getNodeName().endsWith(":"+this.STATE_FILTER) || subTree.getNodeName().equals(this.STATE_FILTER)){
			// node is a StateFilter component. Assume it has a child, whose
			//localName should be 'attribute' and a second child, whose localName should be 'value'
			NodeList elements = subTree.getChildNodes();
			System.out.println("StateFilterPlugin: number of children = " + elements.getLength());
			if(print){
				System.out.println("StateFilterPlugin: listing node names:");
				Node node = null;
				for (int i = 0; i < elements.getLength(); i++) {
					node = elements.item(i);
					System.out.print(node.getNodeName() +", ");
				}
				System.out.println();
			}
			Node node = null;
			String myAttName = null, myAttValue = null;
			// search for attribute node
			for (int i = 0; i < elements.getLength(); i++) {
				node = elements.item(i);
				// Child names match any prefix, or the bare name ignoring case. The text is the
				// first child's value, so <ns:attribute>batteryVoltage</ns:attribute> gives
				// "batteryVoltage". A repeated child overrides the earlier one, and a missing one
				// leaves the value null.
				if(node.getNodeName().endsWith(":"+ATTTRIBUTE) || node.getNodeName().equalsIgnoreCase(ATTTRIBUTE)){
					myAttName = node.getFirstChild().getNodeValue();
				} else if(node.getNodeName().endsWith(":"+VALUE) || node.getNodeName().equalsIgnoreCase(VALUE)) {
					myAttValue = node.getFirstChild().getNodeValue();
				}
			}
			if(print){
				System.out.println("StateFilterPlugin: read <"+ATTTRIBUTE+"> = "+myAttName);
				System.out.println("StateFilterPlugin: read <"+VALUE+"> = "+myAttValue);
			}
			// get the node attributes
			NamedNodeMap attMap = subTree.getAttributes();
			if(print){
				System.out.println("StateFilterPlugin: reading node "+attMap.getLength() + " attributes...");
				for (int i = 0; i < attMap.getLength(); i++) {
					System.out.println("StateFilterPlugin: node name = "+attMap.item(i).getNodeName());
					System.out.println("StateFilterPlugin: node value = "+attMap.item(i).getNodeValue());
					System.out.println("StateFilterPlugin: node type = "+attMap.item(i).getNodeType());
					
				}
			}
			// the operation is taken from the first attribute of the node
			Node commandNode = attMap.item(0);
			if (commandNode==null) {
				throw new MessageParsingException("StateFilterPlugin: Could not find a command attribute in node :"+subTree.getNodeName());
			}
			// The attribute name picks int or string comparison, and its value names the
			// operation.
			String commandType = commandNode.getNodeName();
			String command = commandNode.getNodeValue();
			// create the corresponding trigger
			// case int type
			if(commandType.equalsIgnoreCase(this.INT_OP_ATT)){
				// find operation matching string 
				ITSTrigger.INT_OPERATIONS myIntOperation = null;
				// Matches the command against each constant's toString() ignoring case, so
				// "greater_than" selects a constant printed as "GREATER_THAN". With no match the
				// operation stays null and is still passed to the trigger.
				for(int i = 0; i < ITSTrigger.INT_OPERATIONS.values().length; i++){
					if(ITSTrigger.INT_OPERATIONS.values()[i].toString().equalsIgnoreCase(command)){
						myIntOperation = ITSTrigger.INT_OPERATIONS.values()[i];
						break;
					}
				}
				// create trigger
				if(print){
					System.out.println("StateFilterPlugin: creating a int trigger");
					System.out.println("StateFilterPlugin: operation = "+myIntOperation);
					System.out.println("StateFilterPlugin: name = "+myAttName);
					System.out.println("StateFilterPlugin: value = "+myAttValue);
				}
				try {
					// The value is trimmed first, so " 5 " parses as 5. A non-numeric value or a
					// TSException is only logged and leaves trigger null.
					trigger = new IntTSTrigger(myIntOperation,myAttName, Integer.parseInt(myAttValue.trim()));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (TSException e){
					e.printStackTrace();
				}
			} else if(commandType.equalsIgnoreCase(this.STRING_OP_ATT)){
				// case string type
				// find operation matching string 
				ITSTrigger.STRING_OPERATIONS myStringOperation = null;
				for(int i = 0; i < ITSTrigger.STRING_OPERATIONS.values().length; i++){
					if(ITSTrigger.STRING_OPERATIONS.values()[i].toString().equalsIgnoreCase(command)){
						myStringOperation = ITSTrigger.STRING_OPERATIONS.values()[i];
						break;
					}
				}
				// create trigger
				if(print){
					System.out.println("StateFilterPlugin: creating a string trigger");
					System.out.println("StateFilterPlugin: operation = "+myStringOperation);
					System.out.println("StateFilterPlugin: name = "+myAttName);
					System.out.println("StateFilterPlugin: value = "+myAttValue);
				}
				try {
					// The string value is passed untrimmed, so surrounding whitespace is part of
					// the comparison value.
					trigger = new StringTSTrigger(myStringOperation,myAttName, myAttValue);
				} catch (TSException e) {
					e.printStackTrace();
				}
			} else {
				// case it is not string neither int type
				System.err.println("StateFilterPlugin: operation attribute not found.");
				System.err.println("StateFilterPlugin: waiting for "+this.INT_OP_ATT + " or "+this.STRING_OP_ATT + " attributes");
			}
		}
		return trigger;
	}

	/**
	 * Part of the mechanism to allow plugins to communicate with each other 
	 * @param evt the event
	 * @param source the source
	 */
	public void receivePluginNotification(EventInterface evt,	MOPluginInterface source) {
	}

	/**
	 * Batches of notifications from other plugins are ignored, like single events above.
	 */
	public void receivePluginNotification(EventInterface[] evtList,	MOPluginInterface source) {
	}

	/**
	 * This is the listener for the ITupleSpace trigger. If the condition is met, this method will
	 * be called inside ITupleSpace. This method then creates an instance of the state TriggerNotification
	 * event, and publishes it as output.
	 * @param condition The ITS trigger, who triggered this call
	 * @param record The resource record
	 */
	public void conditionMatch(ITSTrigger condition, ITupleRecord record) {
		System.out.println("StateFilterPlugin: Trigger activated. ");
		// Each firing publishes a new event built from the record that matched.
		TriggerNotification evt = new TriggerNotification(record);
		publishOutput(evt);		
	}
	
	/**
	 * Gets a reference to the tuple space service from the Architecture Manager.
	 * @return the tuple space service, or null if it is not available.
	 */
	private ITupleSpace getITupleSpaceServiceReference(){
		ServiceInterface iface = null;
		ITupleSpace s = null;
		iface = ArchitectureManager.getInstance().getServiceManager().getServiceByName("tuplespace.service");
		// instanceof is also false for null, so a missing service and one of another type both
		// yield null.
		if (iface instanceof ITupleSpace) {
			s = (ITupleSpace)iface;
		} else{
			System.err.println("StateFilterPlugin: service tuplespace.service not found");
		}
		return s;
	}

	/**
	 * Prints the plugin configuration in a readable string. 
	 * @return a string representing the configuration asserted for this plugin. 
	 */
	public String toString() {
		if(this.myTrigger!=null){
			return this.myTrigger.toString();
		}
		// Returns null rather than a string when no trigger was built.
		return null;
	}
}
