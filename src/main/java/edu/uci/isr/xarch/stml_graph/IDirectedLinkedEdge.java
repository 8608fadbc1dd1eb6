/*
 * Declares a directed edge that may also point to a linked event through an optional XMLLink.
 */
package edu.uci.isr.xarch.stml_graph;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchActionMetadata;
import edu.uci.isr.xarch.XArchPropertyMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.instance.IXMLLink;

public interface IDirectedLinkedEdge
	extends IDirectedEdge, IXArchElement
{

	/**
	 * Adds linkedEvent as an element with a minimum of 0 and a maximum of 1 on top of the
	 * inherited id, head and tail.
	 */
	public static final XArchTypeMetadata TYPE_METADATA = new XArchTypeMetadata(
		1, "stml_graph", "DirectedLinkedEdge", IDirectedEdge.TYPE_METADATA,
		new XArchPropertyMetadata[]{
		XArchPropertyMetadata.createElement("linkedEvent", "instance", "XMLLink", 0, 1)
	},
		new XArchActionMetadata[]{
	});


	//////////// LINKED EVENT /////////////

	public void setLinkedEvent(IXMLLink value);
	public void clearLinkedEvent();
	public IXMLLink getLinkedEvent();
	public boolean hasLinkedEvent(IXMLLink value);

	//////////// UTILITY FUNCTIONS /////////////

	public boolean isEquivalent(IDirectedLinkedEdge o);
}
