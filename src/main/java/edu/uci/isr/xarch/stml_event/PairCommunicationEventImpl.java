/*
 * Wraps a PairCommunicationEvent DOM element, storing sender and receiver as single XMLLink
 * children. Setters and clearers go through the inherited setChild and clearChild with the current
 * child passed in, getters wrap the child as XMLLinkImpl, and the tests compare links with
 * IXMLLink.isEquivalent.
 */
package edu.uci.isr.xarch.stml_event;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.QName;
import edu.uci.isr.xarch.SequenceOrder;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.instance.IXMLLink;
import edu.uci.isr.xarch.instance.XMLLinkImpl;

import org.w3c.dom.Element;

/**
 * Adds links to the sender and the receiver to a communication event, after the inherited
 * children.
 */
public class PairCommunicationEventImpl extends CommunicationEventImpl implements IPairCommunicationEvent{
	public static final String XSD_TYPE_NAME = "PairCommunicationEvent";
	public static final String SENDER_ELT_NAME = "sender";
	public static final String RECEIVER_ELT_NAME = "receiver";
	/**
	 * Combines CommunicationEventImpl's child order with sender then receiver, so these two follow
	 * the inherited children; it is built once, when the class loads.
	 */
	private static SequenceOrder seqOrd = new SequenceOrder(CommunicationEventImpl.getSequenceOrder(),
		new SequenceOrder(new QName[]{new QName(XSD_TYPE_NSURI, SENDER_ELT_NAME), new QName(XSD_TYPE_NSURI, RECEIVER_ELT_NAME)}));

	public PairCommunicationEventImpl(Element elt){
		super(elt);
	}

	protected static SequenceOrder getSequenceOrder(){
		return seqOrd;
	}

	public IXArchElement cloneElement(int cloneMode){
		return bindCopy(new PairCommunicationEventImpl(copyElement(cloneMode)));
	}

	public XArchTypeMetadata getTypeMetadata(){
		return IPairCommunicationEvent.TYPE_METADATA;
	}

	public void setSender(IXMLLink value){
		// getSequenceOrder is static, so this call binds to this class's combined order and not
		// the parent's.
		setChild(XSD_TYPE_NSURI, SENDER_ELT_NAME, value, getSender(), getSequenceOrder());
	}

	public void clearSender(){
		clearChild(XSD_TYPE_NSURI, SENDER_ELT_NAME, getSender());
	}

	public IXMLLink getSender(){
		return (IXMLLink)getChild(XSD_TYPE_NSURI, SENDER_ELT_NAME, XMLLinkImpl.class);
	}

	public boolean hasSender(IXMLLink value){
		return sameLink(getSender(), value);
	}

	public void setReceiver(IXMLLink value){
		setChild(XSD_TYPE_NSURI, RECEIVER_ELT_NAME, value, getReceiver(), getSequenceOrder());
	}

	public void clearReceiver(){
		clearChild(XSD_TYPE_NSURI, RECEIVER_ELT_NAME, getReceiver());
	}

	public IXMLLink getReceiver(){
		return (IXMLLink)getChild(XSD_TYPE_NSURI, RECEIVER_ELT_NAME, XMLLinkImpl.class);
	}

	public boolean hasReceiver(IXMLLink value){
		return sameLink(getReceiver(), value);
	}

	private static boolean sameLink(IXMLLink local, IXMLLink value){
		// A missing local link matches only null; otherwise a null value is passed to
		// IXMLLink.isEquivalent as is.
		return local == null ? value == null : local.isEquivalent(value);
	}

	public boolean isEquivalent(IPairCommunicationEvent other){
		// The inherited check runs first; after it, a sender or receiver mismatch fails the whole
		// test even when everything else matches.
		return super.isEquivalent(other) && hasSender(other.getSender()) && hasReceiver(other.getReceiver());
	}
}
