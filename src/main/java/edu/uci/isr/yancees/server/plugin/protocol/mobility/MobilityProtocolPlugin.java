package edu.uci.isr.yancees.server.plugin.protocol.mobility;

import edu.uci.isr.yancees.EventInterface;
import edu.uci.isr.yancees.MessageInterface;
import edu.uci.isr.yancees.SubscriberInterface;
import edu.uci.isr.yancees.SubscriptionInterface;
import edu.uci.isr.yancees.YanceesProperties;
import edu.uci.isr.yancees.plugin.AbstractMOPlugin;
import edu.uci.isr.yancees.plugin.MOPluginInterface;

import org.w3c.dom.Node;

/**
 * Demo mobility MO plugin. Simply get the events from the previous plugin 
 * and publish them on through the next plugin.
 */
public class MobilityProtocolPlugin extends AbstractMOPlugin {

	/** Instantiated debug value from configuration files. */
	boolean print = YanceesProperties.getInstance().PRINT_DEBUG;

	/**
	 * Constructor.
	 *
	 * @param si
         *  Subscriber that this plugin belongs to. 
	 * @param sub
         *  Subscription that this plugin belongs to. 
	 * @param subTree
         *  Node of that defines this type of plugin.
	 */
	public MobilityProtocolPlugin(SubscriberInterface si,
		SubscriptionInterface sub, Node subTree) {
		
		// Invoke super constructor.
		super(si, sub, subTree);

			// Print statement -- constructor, MobilityProtocolPlugin.
			if (print) {
				// The print flag is read once, when the instance is created, so changing
				// PRINT_DEBUG later does not affect plugins that already exist.
				System.out.println("MobilityPlugin: new instance...");
			}
	}

	/**
	 * Handle plugin notification. Simply publish events (i.e., this has no method core) 
	 * 
	 * @param evt
         *  Incoming event. 
	 * @param source 
         *  Associated MO plugin.
	 */
	public void receivePluginNotification(EventInterface evt, 
		MOPluginInterface source) {
		
			// Print statement -- single event notification.
			if (print) {
				System.out.println("MobilityPlugin: got a plugin notification...");
		}

		// The event is passed on unchanged to the next plugin. Nothing is filtered or held back,
		// so every notification becomes an output.
		publishOutput(evt);
	}

	/**
	 * Handle plugin notification.
	 * Simply publish events (i.e., this has no method core) 
	 * 
	 * @param evtList
         *  Incoming event list. 
	 * @param source  
         *  Associated MO plugin. 
	 */
	public void receivePluginNotification(EventInterface[] evtList, 
		MOPluginInterface source) {

		if (print) {
			System.out.println("MobilityPlugin: got plugin notification " +
				"with multiple events...");
		}

		// The whole array is forwarded as one batch. It is not split into single events, so the
		// next plugin receives the same grouping.
		publishOutput(evtList);
	}

	/** 
	 * Empty terminate method. 
	 * 
	 * */
	public void terminateSession() {
	}
	
	/** Protocol messages are ignored by this plugin. */
	public void receiveProtocolMessage(MessageInterface msg, 
		SubscriberInterface si) {
	}
}
