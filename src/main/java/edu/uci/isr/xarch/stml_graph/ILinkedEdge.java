/*
 * Declares an undirected edge that may also point to a linked event through an optional XMLLink.
 */
package edu.uci.isr.xarch.stml_graph;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchActionMetadata;
import edu.uci.isr.xarch.XArchPropertyMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.instance.IXMLLink;

public interface ILinkedEdge
	extends IEdge, IXArchElement
{
	/**
	 * Adds only linkedEvent, with a minimum of 0 and a maximum of 1, to IEdge's id and endpoints.
	 */
	public static final XArchTypeMetadata TYPE_METADATA = new XArchTypeMetadata(
		1, "stml_graph", "LinkedEdge", IEdge.TYPE_METADATA,
		new XArchPropertyMetadata[]{
		XArchPropertyMetadata.createElement("linkedEvent", "instance", "XMLLink", 0, 1)
	},
		new XArchActionMetadata[]{
	});

	public void setLinkedEvent(IXMLLink value);
	public void clearLinkedEvent();
	public IXMLLink getLinkedEvent();
	public boolean hasLinkedEvent(IXMLLink value);

	public boolean isEquivalent(ILinkedEdge o);
}
