/*
 * Declares a list of XMLLink children named resource, with add, read-all and a membership test
 * only.
 */
package edu.uci.isr.xarch.stml_event;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchActionMetadata;
import edu.uci.isr.xarch.XArchPropertyMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.instance.IXMLLink;

import java.util.Collection;

/**
 * Links to the resources an event touches.
 */
public interface IResourceCollection extends IXArchElement{
	/**
	 * Bounds 1 and Integer.MAX_VALUE require at least one resource link, and no remove or clear is
	 * declared that could drop the count below that.
	 */
	public static final XArchTypeMetadata TYPE_METADATA = new XArchTypeMetadata(1, "stml_event", "ResourceCollection",
		IXArchElement.TYPE_METADATA, new XArchPropertyMetadata[]{
			XArchPropertyMetadata.createElement("resource", "instance", "XMLLink", 1, Integer.MAX_VALUE)
		}, new XArchActionMetadata[]{});

	public void addResource(IXMLLink value);
	public Collection getAllResources();
	public boolean hasResource(IXMLLink value);

	public boolean isEquivalent(IResourceCollection other);
}
