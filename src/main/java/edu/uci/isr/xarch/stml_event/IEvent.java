/*
 * Declares the Event element type: a string id with a getter and setter, an equivalence test, and
 * metadata placing Event in stml_event under the base element type with no properties of its own.
 */
package edu.uci.isr.xarch.stml_event;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchActionMetadata;
import edu.uci.isr.xarch.XArchPropertyMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;

/**
 * An event, known by its id.
 */
public interface IEvent extends IXArchElement{
	public static final XArchTypeMetadata TYPE_METADATA = new XArchTypeMetadata(1, "stml_event", "Event",
		IXArchElement.TYPE_METADATA, new XArchPropertyMetadata[]{}, new XArchActionMetadata[]{});

	public void setId(String id);
	public String getId();

	/**
	 * EventImpl answers this by comparing copies of both elements that have the id attribute
	 * stripped.
	 */
	public boolean isEquivalent(IEvent other);
}
