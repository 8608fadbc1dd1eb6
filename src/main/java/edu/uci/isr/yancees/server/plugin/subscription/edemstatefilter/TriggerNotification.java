package edu.uci.isr.yancees.server.plugin.subscription.edemstatefilter;

import edu.uci.isr.yancees.EventInterface;
import edu.uci.isr.yancees.core.MessageParsingException;
import edu.uci.isr.yancees.server.service.edemtuplespace.ITupleRecord;

import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import org.w3c.dom.Node;

/**
 * Event built inside the server for a fired trigger. Only the record, the id and the receive time
 * carry data; the DOM and XML getters return null.
 */
public class TriggerNotification implements EventInterface{
	
	/**
	 * Shared by all instances, so ids run 0, 1, 2… in construction order and start again at 0 in
	 * each new JVM.
	 */
	private static final AtomicInteger idCounter = new AtomicInteger();
	
	private int myUniqueId = idCounter.getAndIncrement();
	
	private ITupleRecord myRecord;
	
	/**
	 * Construction happens in conditionMatch, so this is the moment the trigger fired.
	 */
	private Date creationDate = new Date(System.currentTimeMillis()); //this holds when the trigger was activated

	public TriggerNotification(ITupleRecord record) {
		myRecord = record;
	}

	public ITupleRecord getTupleRecord(){
		return myRecord;
	}
	
	
	@Override
	public Node getDOM() {
		//TODO: return XML format describing the tuple record notification
		return null;
	}

	@Override
	public Date getDateCreated() {
		// TODO: return the event creation timestamp
		return null;
	}

	@Override
	public Date getDateReceivedInServer() {
		// return when the trigger was activated
		return creationDate;
	}

	@Override
	public long getId() {
		return myUniqueId;
	}

	@Override
	public String getXMLTextContent() {
		//TODO: return a XML representation of the tuple record notification
		return null;
	}

	@Override
	public void setDOM(Node n) throws MessageParsingException {
		// method not used when creating trigger notification from inside the server
		
	}

	@Override
	public void setXMLTextContent(String content) {
		// method not used when creating trigger notification from inside the server
		
	}

}
