/*
 * Extends a simple event with one optional eventCollection child. It reuses SimpleEventImpl's
 * content and builds its order from SimpleEventImpl's order plus the eventCollection name.
 */
package edu.uci.isr.xarch.stml_event;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.QName;
import edu.uci.isr.xarch.SequenceOrder;
import edu.uci.isr.xarch.XArchTypeMetadata;

import org.w3c.dom.Element;

/**
 * Wraps one CompositeEvent element: a simple event and the collection of events it is made of.
 */
public class CompositeEventImpl extends SimpleEventImpl implements ICompositeEvent{
	public static final String XSD_TYPE_NAME = "CompositeEvent";
	public static final String EVENT_COLLECTION_ELT_NAME = "eventCollection";
	/**
	 * Combines SimpleEventImpl's order with a one-name order for eventCollection, passing both to
	 * the SequenceOrder constructor.
	 */
	private static SequenceOrder seqOrd = new SequenceOrder(SimpleEventImpl.getSequenceOrder(),
		new SequenceOrder(new QName[]{new QName(XSD_TYPE_NSURI, EVENT_COLLECTION_ELT_NAME)}));

	public CompositeEventImpl(Element elt){
		super(elt);
	}

	/**
	 * Static, so setEventCollection gets this combined order, while calls written in
	 * SimpleEventImpl resolve to that class's own order.
	 */
	protected static SequenceOrder getSequenceOrder(){
		return seqOrd;
	}

	public IXArchElement cloneElement(int cloneMode){
		return bindCopy(new CompositeEventImpl(copyElement(cloneMode)));
	}

	public XArchTypeMetadata getTypeMetadata(){
		return ICompositeEvent.TYPE_METADATA;
	}

	public void setEventCollection(IEventCollection value){
		setChild(XSD_TYPE_NSURI, EVENT_COLLECTION_ELT_NAME, value, getEventCollection(), getSequenceOrder());
	}

	public void clearEventCollection(){
		clearChild(XSD_TYPE_NSURI, EVENT_COLLECTION_ELT_NAME, getEventCollection());
	}

	public IEventCollection getEventCollection(){
		return (IEventCollection)getChild(XSD_TYPE_NSURI, EVENT_COLLECTION_ELT_NAME, EventCollectionImpl.class);
	}

	public boolean hasEventCollection(IEventCollection value){
		IEventCollection local = getEventCollection();
		return local == null ? value == null : local.isEquivalent(value);
	}

	public boolean isEquivalent(ICompositeEvent other){
		// The cast selects the ISimpleEvent overload, so the inherited content is compared first
		// and the event collection only after that.
		return isEquivalent((ISimpleEvent)other) && hasEventCollection(other.getEventCollection());
	}
}
