/*
 * Turns the server's XML events into flat Siena notifications and back again. publish copies each
 * typed attribute of an OldSienaEvent into a Notification. subscribe parses a subscription's text
 * into a SienaSubscription pattern and registers it under the listener's mediator. Each mediator
 * rebuilds the notifications it receives as OldSienaEvent XML and hands GenericEvents to its
 * listener. subscribersMap, shared by all these calls, ties each listener to its mediator and to
 * its count of live subscriptions, while the siena field is filled only by a subclass's connect,
 * which must run before any dispatching call.
 */
package edu.uci.isr.yancees.server.dispatcher.sienaold;

import edu.uci.isr.yancees.EventInterface;
import edu.uci.isr.yancees.GenericEvent;
import edu.uci.isr.yancees.SubscriptionInterface;
import edu.uci.isr.yancees.YanceesProperties;
import edu.uci.isr.yancees.core.MessageParsingException;
import edu.uci.isr.yancees.dispatcher.DispatcherException;
import edu.uci.isr.yancees.dispatcher.EventDispatcherAdapterInterface;
import edu.uci.isr.yancees.dispatcher.EventDispatcherListenerInterface;
import edu.uci.isr.yancees.server.dispatcher.siena.AttValue;
import edu.uci.isr.yancees.server.dispatcher.siena.SienaSubscription;
import edu.uci.isr.yancees.util.DOMParser;

import java.util.HashMap;
import java.util.Iterator;

import siena.AttributeValue;
import siena.HierarchicalDispatcher;
import siena.Notifiable;
import siena.Notification;
import siena.SienaException;

/**
 * Adapter that maps events and subscriptions onto a Siena HierarchicalDispatcher. Each listener
 * gets one SubscriberMediator, shared by all of that listener's subscriptions. Subclasses differ in
 * how connect makes the dispatcher.
 */
public abstract class AbstractSienaAdapter implements EventDispatcherAdapterInterface{

	//SIENA 
	public final String BODY_PREFIX = "body";
	public final String HEADER_PREFIX = "header";
	public final String SEPARATOR = "/";
	/**
	 * Body attributes keep their names, which are the names filters use; header attributes are
	 * flattened into Siena names such as "header/id", and notify strips this prefix again. The
	 * received attribute "type" is not passed to the listener.
	 */
	public final String BODY = "";
	public final String HEADER = HEADER_PREFIX + SEPARATOR;
	
	/**
	 * Null until connect runs; every dispatching call and both finalizers use it.
	 */
	protected HierarchicalDispatcher siena;
	protected String sienaAddress;
	/**
	 * Maps a listener to its SubscriberMediator; an entry lives while the mediator's count stays
	 * above zero, or until unsubscribe(li) removes it.
	 */
	private HashMap subscribersMap;

	/**
	 * Read once when the adapter is built, so a later change of PRINT_DEBUG does not affect this
	 * adapter.
	 */
	private boolean print = YanceesProperties.getInstance().PRINT_DEBUG;

	public AbstractSienaAdapter(){
		subscribersMap = new HashMap();
	}

	public AbstractSienaAdapter(String address) throws DispatcherException{
		// this() runs first so subscribersMap exists before connect can use the adapter.
		this();
		this.connect(address);
	}

	/**
	 * Makes the dispatcher at sienaAddress.
	 */
	public abstract void connect() throws DispatcherException;

	public abstract void connect(String address) throws DispatcherException;

	/**
	 * Runs when the adapter is collected and drops every Siena subscription before shutting the
	 * dispatcher down.
	 */
	protected void finalize() throws Throwable {
		siena.clearSubscriptions();
		siena.shutdown();
		super.finalize();
	}

	/**
	 * OldSienaEvent splits e into body and header attributes, each held as a typed AttValue.
	 */
	public void publish(EventInterface e) throws DispatcherException{
		OldSienaEvent evnt = new OldSienaEvent(e);
		Notification n = new Notification();
		//Set event type
		n.putAttribute("type", "Yancees 1.0");
		//BODY MAPPING (the type of each value is checked through its AttValue)
		Iterator bodyIterator = evnt.getBodyAttributeNamesIterator();
		while(bodyIterator.hasNext()){
			String attName = (String) bodyIterator.next();
			AttValue value = evnt.getBodyAttribute(attName);
			// Switches on the AttValue codes (2 long, 1 string, 3 double, 5 boolean) so each value
			// keeps its Java type in Siena; for example a body attribute price of type 3 holding
			// 9.5 becomes the Siena double attribute price, since BODY adds nothing to the name.
			switch(value.getType()){
				case 2:
					n.putAttribute(BODY+attName, value.  longValue());
					break;
				case 1:
					n.putAttribute(BODY+attName, value.  stringValue());
					break;
				case 3:
					n.putAttribute(BODY+attName, value.  doubleValue());
					break;
				case 5:
					n.putAttribute(BODY+attName, value.  booleanValue());
					break;
			}
		}
		//HEADER MAPPING
		Iterator headerIterator = evnt.getHeaderAttributeNamesIterator();
		while(headerIterator.hasNext()){
			String attName = (String) headerIterator.next();
			AttValue value = evnt.getHeaderAttribute(attName);
			// Same mapping under the header prefix: a string header attribute source with value a
			// becomes header/source = a.
			switch(value.getType()){
				case 2:
					n.putAttribute( HEADER+attName, 
							value.  longValue());
					break;
				case 1:
					n.putAttribute( HEADER+attName, 
							value.  stringValue());
					break;
				case 3:
					n.putAttribute( HEADER+attName, 
							value.  doubleValue());
					break;
				case 5:
					n.putAttribute( HEADER+attName, 
							value.  booleanValue());
					break;
			}
		}
		try{
			if(print) System.out.println("OldSienaAdapter: publishing: "+n.toString());
			siena.publish(n);
			if(print) System.out.println(" [OK]");
		}catch(SienaException ex){
			System.out.println(" [ERROR]");
			// The Siena failure reaches the caller only as the text of a DispatcherException.
			throw new DispatcherException("Error while sending event to Siena! \n"+ex.toString());
		}
	}

	public void subscribe(SubscriptionInterface sub, EventDispatcherListenerInterface li) throws DispatcherException{
		SienaSubscription sienaSub;
		//Check for a null subscription reference
		if(sub==null){
			throw new DispatcherException("OldSienaAdapter: Null subscrtiption reference provided");
		}else{
			try{
				//parse subscription
				DOMParser parser = new DOMParser();
				// Each call parses the subscription's XML text into a fresh document; a parse
				// error becomes a DispatcherException and nothing is registered.
				parser.setXMLContent(sub.getXMLTextContent());
				sienaSub = new SienaSubscription(parser.getDocument());
			}catch(MessageParsingException ex){
				throw new DispatcherException("OldSienaAdapter: Error while parsing siena subscription. "+ex.toString());
			}
		}
		//Check if subscriber has already been registered
		SubscriberMediator med;
		// One mediator per listener: a second subscription of the same listener reuses it, so
		// Siena sees one Notifiable for all of that listener's filters.
		if(subscribersMap.containsKey(li)){
			med = (SubscriberMediator) subscribersMap.get(li);
		}else{
			med = new SubscriberMediator(li);
			subscribersMap.put(li, med);
		}
		try{
			if(print) System.out.println("OldSienaAdapter: Subscribing to event: "+sienaSub.toString());
			siena.subscribe(sienaSub.getPattern(), med);
			// The count rises only after Siena accepted the pattern, so it equals the number of
			// patterns registered through this mediator.
			med.incrementReferenceCounter();
		}catch(SienaException ex){
			throw new DispatcherException("OldSienaAdapter: Error while subscribing to Dispatcher "+ex.toString());
		}
	}

	public void unsubscribe(SubscriptionInterface sub, EventDispatcherListenerInterface li) throws DispatcherException{
		SienaSubscription sienaSub = (SienaSubscription) sub;
		//Check if subscriber has already been registered
		if(subscribersMap.containsKey(li)){
			SubscriberMediator med = (SubscriberMediator) subscribersMap.get(li);
			siena.unsubscribe(sienaSub.getPattern(), med);
			// With two subscriptions the count goes from 2 to 1 and the mediator stays; at 0 the
			// map entry goes, and the listener's next subscribe makes a new mediator.
			med.decrementReferenceCounter();
			if(med.getReferenceCounter()<=0){
				subscribersMap.remove(li);
			}
		}
	}

	/**
	 * Unsubscribe all the subscriptions of this listener. Removes all the filters belonging to this LI.
	 */
	public void unsubscribe(EventDispatcherListenerInterface li) throws DispatcherException{
		SubscriberMediator med = (SubscriberMediator) subscribersMap.get(li);
		if (med!=null){
			try{
				siena.unsubscribe(med);
			}catch(SienaException ex){
				System.out.println("OldSienaAdapter: error when unsubscribing mediator");
				throw new DispatcherException("OldSienaAdapter: Error while UNsubscribing to Dispatcher"+ex.toString());
			}
		}
		// The entry is removed even when no mediator was found; a SienaException above leaves it
		// in place.
		subscribersMap.remove(li);
	}

	public void suspendDispatcher(EventDispatcherListenerInterface li) throws DispatcherException{
		SubscriberMediator med = (SubscriberMediator) subscribersMap.get(li);
		// A listener with no mediator is skipped without error.
		if (med!=null){
			try{
				siena.suspend(med);
			}catch(SienaException ex){
				throw new DispatcherException("OldSienaAdapter: Error while suspending Dispatcher"+ex.toString());
			}
		}
	}

	public void resumeDispatcher(EventDispatcherListenerInterface li) throws DispatcherException{
		SubscriberMediator med = (SubscriberMediator) subscribersMap.get(li);
		// As in suspendDispatcher, a listener with no mediator is skipped.
		if (med!=null){
			try{
				siena.resume(med);
			}catch(SienaException ex){
				throw new DispatcherException("OldSienaAdapter: Error while resuming Dispatcher"+ex.toString());
			}
		}
	}

	public void shutdownDispatcher() throws DispatcherException{
		System.out.println("OldSienaAdapter: Shutting down siena.");
		// Shuts down siena but leaves subscribersMap and its mediators as they are.
		siena.shutdown();
	}



	// ****************************************************************
	// Inner Classes (Notifiable Interface)
	// ****************************************************************

	public class SubscriberMediator implements Notifiable{

		/**
		 * Number of subscriptions made through this mediator; starts at 0 and is changed only by
		 * the adapter.
		 */
		private int referenceCounter; 
		private EventDispatcherListenerInterface listener; 

		public SubscriberMediator(EventDispatcherListenerInterface li) {
			listener = li;
			referenceCounter = 0;
		}

		public void incrementReferenceCounter(){
			referenceCounter++;
		}
		public void decrementReferenceCounter(){
			referenceCounter--;
		}
		public int getReferenceCounter(){
			return referenceCounter;
		}

		public void notify(Notification n){
			OldSienaEvent se = new OldSienaEvent();
			Iterator i = n.attributeNamesIterator();
			while(i.hasNext()){
				String name = (String)i.next();
				AttributeValue sAttValue = n.getAttribute(name);
				// Attributes that neither carry the header prefix nor are named type go to the
				// body; because BODY is empty, the substring leaves the name whole.
				if(!name.startsWith(HEADER) && !name.equals("type")){
					String newName = name.substring(BODY.length());
					se.putBodyAttribute(newName, getAttValue(sAttValue));
				}else if(name.startsWith(HEADER)){
					String newName = name.substring(HEADER.length());
					se.putHeaderAttribute(newName, getAttValue(sAttValue));
				}
			}
			//Create a GenericEvent
			listener.receiveDispatcherNotification(new GenericEvent(se.getXMLTextContent()));
		}

		public void notify(Notification []n) {
			OldSienaEvent[] se = new OldSienaEvent[n.length];
			// Each notification becomes its own OldSienaEvent, split the same way as in the single
			// case; results keep the order of n, and the listener gets them all in one call.
			for(int t=0; t<n.length; t++){
				se[t] = new OldSienaEvent();
				Iterator it = n[t].attributeNamesIterator();
				while (it.hasNext()){
					String name = (String)it.next();
					AttributeValue sAttValue = n[t].getAttribute(name);
					// check if it is Body type or Header type and set the
					//appropriate value
					if(!name.startsWith(HEADER) && !name.equals("type")){
						String newName = name.substring(BODY.length());
						se[t].putBodyAttribute(newName, getAttValue(sAttValue));
					}else if(name.startsWith(HEADER)){
						String newName = name.substring(HEADER.length());
						se[t].putHeaderAttribute(newName, getAttValue(sAttValue));
					}
				}
			}
			// from the event object generate the XML message and send it to the listener.
			GenericEvent []results = new GenericEvent[se.length];
			for(int i=0; i<se.length; i++){
				results[i] = new GenericEvent(se[i].getXMLTextContent());
			}
			listener.receiveDispatcherNotification(results);
		}

		/**
		 * Maps Siena's value codes onto AttValue: 4 boolean, 3 double, 2 long, 1 a byte array read
		 * as a string in the platform's default charset, and anything else a string.
		 */
		private AttValue getAttValue(AttributeValue att){
			switch(att.getType()){
				case 4:
					return new AttValue(att.booleanValue());
				case 3:
					return new AttValue(att.doubleValue());
				case 2:
					return new AttValue(att.longValue());
				case 1:
					return new AttValue(att.byteArrayValue());
				default:
					return new AttValue(att.stringValue());
			}
		}

		protected void finalize() throws Throwable {
			try{
				if (print) System.out.println("OldSienaAdapter: unsubscribing a mediator...");
				// Removes every filter still held for this mediator when it is collected; failures
				// are only printed, since a finalizer cannot report them to a caller.
				siena.unsubscribe(this);
			}catch(SienaException ex){
				System.out.println("OldSienaAdapter: error when finalizing mediator...");
				System.out.println(ex);
			}
			super.finalize();
		}
	}

}
