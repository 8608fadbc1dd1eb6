package edu.uci.isr.yancees.server.plugin.subscription.edemstatefilter;

import edu.uci.isr.yancees.ArchitectureManager;
import edu.uci.isr.yancees.EventInterface;
import edu.uci.isr.yancees.SubscriberInterface;
import edu.uci.isr.yancees.SubscriptionInterface;
import edu.uci.isr.yancees.YanceesProperties;
import edu.uci.isr.yancees.core.MessageParsingException;
import edu.uci.isr.yancees.plugin.AbstractMOPlugin;
import edu.uci.isr.yancees.plugin.MOPluginInterface;
import edu.uci.isr.yancees.plugin.PluginFactoryException;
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
 * Subscription plugin that turns a stateFilter element into a tuple-space trigger. It publishes a
 * TriggerNotification each time that trigger fires, and takes no input from other plugins.
 */
public class StateFilterPlugin extends AbstractMOPlugin implements ITSTriggerListener {
	
	private ITupleSpace tspace = null;
	
	// Plugin helper variables
	String STATE_FILTER = "stateFilter";
	String ATTRIBUTE = "attribute";
	String VALUE = "value";
	public String INT_OP_ATT = "intOp";
	public String STRING_OP_ATT = "stringOp";
	
	//trigger to be activated when condition is satisfied (a tuple change inside filter area)
	private ITSTrigger myTrigger;
	
	boolean print = YanceesProperties.getInstance().PRINT_DEBUG;

	public StateFilterPlugin(SubscriberInterface si,
								   SubscriptionInterface sub, 
								   Node subTree) throws PluginFactoryException {
		super(si, sub, subTree);
		// The service lookup must come first because addTrigger below registers on it; without a
		// tuplespace.service the filter is refused.
		tspace = getITupleSpaceServiceReference();
		if (tspace == null) {
			throw new PluginFactoryException("StateFilterPlugin: service tuplespace.service not found");
		}
		
		//build the trigger, from XML attribute 
		try {
			// Parsing errors are printed, not thrown; myTrigger then stays null and the else branch
			// refuses the filter.
			myTrigger = buildTSTrigger(subTree);
		} catch (MessageParsingException e) {
			e.printStackTrace();
		}
		
		if(myTrigger != null){

			//add trigger to the tuple space
			try {
				tspace.addTrigger(this, myTrigger);
			} catch (TSException e) {
				e.printStackTrace();
			}
			
			// print trigger information
			if(print){
				System.out.println("StateFilterPlugin: state trigger created:");
				System.out.println(this.toString());
			}
			
		}else{
			System.err.println("StateFilterPlugin: error when parsing state filter");
			System.err.println("StateFilterPlugin: state filter not created");
			throw new PluginFactoryException("StateFilterPlugin: error when parsing state filter");
		}
	}
	
	/**
	 * This method parse the XML node and build a trigger
	 * @param subTree : the XML node to be parsed
	 * @return the trigger
	 * @throws MessageParsingException
	 */
	private ITSTrigger buildTSTrigger(Node subTree) throws MessageParsingException{

		ITSTrigger trigger = null;
		
		// verify the state filter tag
		if(subTree.getNodeName().endsWith(":" + STATE_FILTER) | subTree.getNodeName().equals(STATE_FILTER)){

			NodeList elements = subTree.getChildNodes();
			System.out.println("StateFilterPlugin: number of children = " + elements.getLength());
			
			// print list of node names
			if(print){
				System.out.println("StateFilterPlugin: listing node names:");
				for (int i = 0; i < elements.getLength(); i++) {
					Node node = elements.item(i);
					System.out.print(node.getNodeName() + ", ");
				}
				System.out.println();
			}
			
			String myAttName = null;
			String myAttValue = null;
			
			// get name and value from DOM
			for (int i = 0; i < elements.getLength(); i++) {
				Node node = elements.item(i);
				if(node.getNodeName().endsWith(":" + ATTRIBUTE) | node.getNodeName().equalsIgnoreCase(ATTRIBUTE)){
					myAttName = node.getFirstChild().getNodeValue().trim();					
					
				}
				else
					if(node.getNodeName().endsWith(":" + VALUE) | node.getNodeName().equalsIgnoreCase(VALUE)){
						myAttValue = node.getFirstChild().getNodeValue().trim();
					}		
			}
			
			if(print){
				// print name and value
				System.out.println("StateFilterPlugin: read <" + ATTRIBUTE + "> = " + myAttName);
				System.out.println("StateFilterPlugin: read <" + VALUE + "> = " + myAttValue);
			}
					
			//get operation atribute
			NamedNodeMap attMap = subTree.getAttributes();	
			
			if(print){
				System.out.println("StateFilterPlugin: reading node " + attMap.getLength() + " attributes...");
				for (int i = 0; i < attMap.getLength(); i++) {
					System.out.println("StateFilterPlugin: node name = " + attMap.item(i).getNodeName());
					System.out.println("StateFilterPlugin: node value = " + attMap.item(i).getNodeValue());
					System.out.println("StateFilterPlugin: node type = " + attMap.item(i).getNodeType());
				}
			}
			
			// Only the first attribute is read: its name selects an int or string trigger and its
			// value names the operation. DOM gives attribute maps no document order, so the
			// element should carry just this one attribute.
			Node commandNode = attMap.item(0); 
			if (commandNode == null) {
				throw new MessageParsingException("StateFilterPlugin: Could not find a command attribute in node :"+subTree.getNodeName());
			}
			
			String commandType = commandNode.getNodeName();
			String command = commandNode.getNodeValue();
			
			// build a int trigger if intOp attribute found
			if(commandType.equalsIgnoreCase(INT_OP_ATT)){
				
				//conver operation string to operation constant defined in ITSTrigger
				ITSTrigger.INT_OPERATIONS myIntOperation = null;
				// Case-insensitive match on the enum constant names; an unknown name leaves the
				// operation null and it is passed on as null.
				for (int i = 0; i < ITSTrigger.INT_OPERATIONS.values().length; i++) {
					if(ITSTrigger.INT_OPERATIONS.values()[i].toString().equalsIgnoreCase(command)){
						myIntOperation = ITSTrigger.INT_OPERATIONS.values()[i];
						break;
					}
				}
				
				if(print){
					System.out.println("StateFilterPlugin: creating a int trigger");
					System.out.println("StateFilterPlugin: operation = " + myIntOperation);
					System.out.println("StateFilterPlugin: name = " + myAttName);
					System.out.println("StateFilterPlugin: value = " + myAttValue);
				}
				
				// The value was trimmed when read, so " 42 " gives 42; a missing or non-numeric value
				// leaves the trigger null.
				try {
					//build a integer trigger
					trigger = new IntTSTrigger(myIntOperation, myAttName, Integer.parseInt(myAttValue));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (TSException e) {
					e.printStackTrace();
				}	
			}
			else 
				// build a string trigger if stringOp attribute found
				if(commandType.equalsIgnoreCase(STRING_OP_ATT)){
					
					//conver operation string to operation constant defined in ITSTrigger
					ITSTrigger.STRING_OPERATIONS myStringOperation = null;
					for (int i = 0; i < ITSTrigger.STRING_OPERATIONS.values().length; i++) {
						if(ITSTrigger.STRING_OPERATIONS.values()[i].toString().equalsIgnoreCase(command)){
							myStringOperation = ITSTrigger.STRING_OPERATIONS.values()[i];
							break;
						}
					}
					
					if(print){
						System.out.println("StateFilterPlugin: creating a string trigger");
						System.out.println("StateFilterPlugin: operation = " + myStringOperation);
						System.out.println("StateFilterPlugin: name = " + myAttName);
						System.out.println("StateFilterPlugin: value = " + myAttValue);
					}
					
					try {
						//build a string trigger
						trigger = new StringTSTrigger(myStringOperation, myAttName, myAttValue);
					} catch (TSException e) {
						e.printStackTrace();
					}	
				}
				else
				{
					System.err.println("StateFilterPlugin: operation attribute not found.");
					System.err.println("StateFilterPlugin: waiting for " + INT_OP_ATT + " or " + STRING_OP_ATT + " attributes");
				}
			}
		
		return trigger;
	}

	/**
	 * No-op because this plugin gets its input only from the tuple space, through conditionMatch.
	 */
	@Override
	public void receivePluginNotification(EventInterface evt,
			MOPluginInterface source) {
		// plugin has no input - do nothing
	}

	@Override
	public void receivePluginNotification(EventInterface[] evtList,
			MOPluginInterface source) {
		// plugin has no input - do nothing		
	}
	
	/*
	 * This method should be called by the tuple space whenever there is a state (filtering attribute) change on the upper level service.
	 */
	@Override
	public void conditionMatch(ITSTrigger condition, ITupleRecord record) {
		// Each match publishes a new notification carrying the matched record.
		System.out.println("StateFilterPlugin: Trigger activated. ");
		
		//create new notification with tuple record information
		TriggerNotification evt = new TriggerNotification(record);		
		
		//send notification to the subscriber
		publishOutput(evt);
	}
		
	/**
	 * Removes the trigger when the subscription ends, so that it stops notifying.
	 */
	@Override
	public void terminateSession() {
		if (myTrigger != null) {
			try {
				tspace.removeTrigger(this, myTrigger);
			} catch (TSException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Grabs a reference to the tuple space service.
	 */
	private ITupleSpace getITupleSpaceServiceReference() {
		ITupleSpace space = null;
		// Looked up by this fixed name; anything registered under it that is not an ITupleSpace
		// counts as not found.
		ServiceInterface service = ArchitectureManager.getInstance().getServiceManager().getServiceByName("tuplespace.service");
		if (service instanceof ITupleSpace) {
			space = (ITupleSpace) service;
		} else {
			System.err.println("StateFilterPlugin: service tuplespace.service not found");
		}
		return space;
	}
	
	@Override
	public String toString(){
		// Gives null when no trigger was built; the constructor prints this under debug.
		if(myTrigger != null)
			return myTrigger.toString();
		else
			return null;		
	}
	

}
