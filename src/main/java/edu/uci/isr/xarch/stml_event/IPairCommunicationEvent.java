/*
 * Declares a communication event between exactly two parties, each held as one XMLLink child:
 * sender and receiver.
 */
package edu.uci.isr.xarch.stml_event;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchActionMetadata;
import edu.uci.isr.xarch.XArchPropertyMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.instance.IXMLLink;

/**
 * A communication between two agents: links to its sender and its receiver.
 */
public interface IPairCommunicationEvent extends ICommunicationEvent, IXArchElement{
	/**
	 * Both properties have bounds 1 and 1, so a valid element has exactly one sender and one
	 * receiver; clearSender or clearReceiver leaves it short of that until a new link is set.
	 */
	public static final XArchTypeMetadata TYPE_METADATA = new XArchTypeMetadata(1, "stml_event", "PairCommunicationEvent",
		ICommunicationEvent.TYPE_METADATA, new XArchPropertyMetadata[]{
			XArchPropertyMetadata.createElement("sender", "instance", "XMLLink", 1, 1),
			XArchPropertyMetadata.createElement("receiver", "instance", "XMLLink", 1, 1)
		}, new XArchActionMetadata[]{});

	public void setSender(IXMLLink value);
	public void clearSender();
	public IXMLLink getSender();
	/**
	 * Tests whether the present sender matches the given link rather than returning it.
	 */
	public boolean hasSender(IXMLLink value);

	public void setReceiver(IXMLLink value);
	public void clearReceiver();
	public IXMLLink getReceiver();
	public boolean hasReceiver(IXMLLink value);

	public boolean isEquivalent(IPairCommunicationEvent other);
}
