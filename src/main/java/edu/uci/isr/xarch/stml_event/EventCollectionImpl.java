/*
 * Wraps an event-collection element that holds event links, with methods to append a link, list
 * all links, and test for an equivalent link or collection. Links are compared through
 * EventImpl.LINK_EQUIVALENT, so these checks use EventImpl's notion of link equality.
 */
package edu.uci.isr.xarch.stml_event;

import edu.uci.isr.xarch.DOMBasedElement;
import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.QName;
import edu.uci.isr.xarch.SequenceOrder;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.instance.IXMLLink;
import edu.uci.isr.xarch.instance.XMLLinkImpl;

import java.util.Collection;

import org.w3c.dom.Element;

/**
 * Wraps one EventCollection element: links to the events a composite event is made of.
 */
public class EventCollectionImpl extends DOMBasedElement implements IEventCollection{
	public static final String XSD_TYPE_NSURI = "http://stml.example/schemas/stml/stml_event.xsd";
	public static final String XSD_TYPE_NAME = "EventCollection";
	public static final String EVENT_ELT_NAME = "event";
	private static SequenceOrder seqOrd = new SequenceOrder(new QName[]{new QName(XSD_TYPE_NSURI, EVENT_ELT_NAME)});

	public EventCollectionImpl(Element elt){
		super(elt);
	}

	public IXArchElement cloneElement(int cloneMode){
		return bindCopy(new EventCollectionImpl(copyElement(cloneMode)));
	}

	public XArchTypeMetadata getTypeMetadata(){
		return IEventCollection.TYPE_METADATA;
	}

	public void addEvent(IXMLLink value){
		// Uses seqOrd directly rather than through a static getter; the order holds only the event
		// name.
		appendChild(XSD_TYPE_NSURI, EVENT_ELT_NAME, value, seqOrd, 300);
	}

	public Collection getAllEvents(){
		return getAllChildren(XSD_TYPE_NSURI, EVENT_ELT_NAME, XMLLinkImpl.class);
	}

	public boolean hasEvent(IXMLLink value){
		return containsEquivalent(getAllEvents(), value, EventImpl.LINK_EQUIVALENT);
	}

	public boolean isEquivalent(IEventCollection other){
		// A null other gives false. Otherwise both link lists go to sameMembers with
		// LINK_EQUIVALENT.
		return other != null && sameMembers(getAllEvents(), other.getAllEvents(), EventImpl.LINK_EQUIVALENT);
	}
}
