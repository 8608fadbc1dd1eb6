/*
 * Declares the holder of Event elements, each stored as a child named resource, with single and
 * bulk add, remove and test operations plus lookup by id.
 */
package edu.uci.isr.xarch.stml_event;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchActionMetadata;
import edu.uci.isr.xarch.XArchPropertyMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;

import java.util.Collection;

/**
 * Container for the events of an STML document, each held under a "resource" child.
 */
public interface IEventSet extends IXArchElement{
	/**
	 * Bounds 0 and Integer.MAX_VALUE allow an empty set, unlike the event and resource link
	 * collections, whose lower bound is 1.
	 */
	public static final XArchTypeMetadata TYPE_METADATA = new XArchTypeMetadata(1, "stml_event", "EventSet",
		IXArchElement.TYPE_METADATA, new XArchPropertyMetadata[]{
			XArchPropertyMetadata.createElement("resource", "stml_event", "Event", 0, Integer.MAX_VALUE)
		}, new XArchActionMetadata[]{});

	public void addResource(IEvent value);
	public void addResources(Collection values);
	public void clearResources();
	public void removeResource(IEvent value);
	public void removeResources(Collection values);
	public Collection getAllResources();
	public boolean hasResource(IEvent value);
	public Collection hasResources(Collection values);
	public boolean hasAllResources(Collection values);
	/**
	 * Looks up one resource by its id attribute; getResources does the same for a collection of
	 * ids.
	 */
	public IEvent getResource(String id);
	public Collection getResources(Collection ids);

	public boolean isEquivalent(IEventSet other);
}
