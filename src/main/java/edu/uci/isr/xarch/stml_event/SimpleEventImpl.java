/*
 * Wraps a SimpleEvent DOM element: EventImpl's id handling plus an optional Time child named time,
 * read back through the TimeImpl wrapper.
 */
package edu.uci.isr.xarch.stml_event;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.QName;
import edu.uci.isr.xarch.SequenceOrder;
import edu.uci.isr.xarch.XArchTypeMetadata;

import org.w3c.dom.Element;

/**
 * Wraps one SimpleEvent element: an event with its time.
 */
public class SimpleEventImpl extends EventImpl implements ISimpleEvent{
	public static final String XSD_TYPE_NAME = "SimpleEvent";
	public static final String TIME_ELT_NAME = "time";
	/**
	 * Holds only the time name; EventImpl defines no child order, so nothing is combined here.
	 */
	private static SequenceOrder seqOrd = new SequenceOrder(new QName[]{new QName(XSD_TYPE_NSURI, TIME_ELT_NAME)});

	public SimpleEventImpl(Element elt){
		super(elt);
	}

	protected static SequenceOrder getSequenceOrder(){
		return seqOrd;
	}

	public IXArchElement cloneElement(int cloneMode){
		return bindCopy(new SimpleEventImpl(copyElement(cloneMode)));
	}

	public XArchTypeMetadata getTypeMetadata(){
		return ISimpleEvent.TYPE_METADATA;
	}

	public void setTime(ITime value){
		setChild(XSD_TYPE_NSURI, TIME_ELT_NAME, value, getTime(), getSequenceOrder());
	}

	public void clearTime(){
		clearChild(XSD_TYPE_NSURI, TIME_ELT_NAME, getTime());
	}

	public ITime getTime(){
		return (ITime)getChild(XSD_TYPE_NSURI, TIME_ELT_NAME, TimeImpl.class);
	}

	public boolean hasTime(ITime value){
		ITime local = getTime();
		// No time here matches only null; otherwise the local time's own isEquivalent decides.
		return local == null ? value == null : local.isEquivalent(value);
	}

	public boolean isEquivalent(ISimpleEvent other){
		// Checks the class and the time only; unlike EventImpl.isEquivalent(IEvent), it does not
		// compare the rest of the element's content, so the result can depend on which overload
		// the caller's static type picks.
		return sameEvent(other) && hasTime(other.getTime());
	}
}
