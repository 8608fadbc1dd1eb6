/*
 * Declares a list of XMLLink children named event, with add, read-all and a membership test but no
 * remove or clear.
 */
package edu.uci.isr.xarch.stml_event;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchActionMetadata;
import edu.uci.isr.xarch.XArchPropertyMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.instance.IXMLLink;

import java.util.Collection;

/**
 * Links to the events a composite event is made of.
 */
public interface IEventCollection extends IXArchElement{
	/**
	 * The bounds 1 and Integer.MAX_VALUE mean a valid collection holds at least one event link and
	 * has no practical upper limit.
	 */
	public static final XArchTypeMetadata TYPE_METADATA = new XArchTypeMetadata(1, "stml_event", "EventCollection",
		IXArchElement.TYPE_METADATA, new XArchPropertyMetadata[]{
			XArchPropertyMetadata.createElement("event", "instance", "XMLLink", 1, Integer.MAX_VALUE)
		}, new XArchActionMetadata[]{});

	public void addEvent(IXMLLink value);
	public Collection getAllEvents();
	public boolean hasEvent(IXMLLink value);

	public boolean isEquivalent(IEventCollection other);
}
