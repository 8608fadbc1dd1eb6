/*
 * Declares an Event subtype that may carry one Time child named time, with set, clear, get and
 * match operations.
 */
package edu.uci.isr.xarch.stml_event;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchActionMetadata;
import edu.uci.isr.xarch.XArchPropertyMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;

/**
 * An event that happened at one time.
 */
public interface ISimpleEvent extends IEvent, IXArchElement{
	/**
	 * Bounds 0 and 1 make the time optional, so clearTime still yields a valid element.
	 */
	public static final XArchTypeMetadata TYPE_METADATA = new XArchTypeMetadata(1, "stml_event", "SimpleEvent",
		IEvent.TYPE_METADATA, new XArchPropertyMetadata[]{
			XArchPropertyMetadata.createElement("time", "stml_event", "Time", 0, 1)
		}, new XArchActionMetadata[]{});

	public void setTime(ITime value);
	public void clearTime();
	public ITime getTime();
	public boolean hasTime(ITime value);

	/**
	 * SimpleEventImpl answers this from the class and the time alone, not from the rest of the
	 * content.
	 */
	public boolean isEquivalent(ISimpleEvent other);
}
