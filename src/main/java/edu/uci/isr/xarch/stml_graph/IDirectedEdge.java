/*
 * Declares the contract for a directed edge: an id attribute plus one head link and one tail link,
 * each an XMLLink.
 */
package edu.uci.isr.xarch.stml_graph;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchActionMetadata;
import edu.uci.isr.xarch.XArchPropertyMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.instance.IXMLLink;

public interface IDirectedEdge
	extends IXArchElement
{

	/**
	 * Metadata records the id as an Identifier attribute from the instance schema. It records head
	 * and tail as elements required exactly once (minimum 1, maximum 1), and lists no actions.
	 */
	public static final XArchTypeMetadata TYPE_METADATA = new XArchTypeMetadata(
		1, "stml_graph", "DirectedEdge", IXArchElement.TYPE_METADATA,
		new XArchPropertyMetadata[]{
		XArchPropertyMetadata.createAttribute("id",
		"http://schemas.example/archstudio/core/instance.xsd",
		"Identifier", null, null),
		XArchPropertyMetadata.createElement("head", "instance", "XMLLink", 1, 1),
		XArchPropertyMetadata.createElement("tail", "instance", "XMLLink", 1, 1)
	},
		new XArchActionMetadata[]{
	});


	//////////// ID /////////////

	public void setId(String value);
	public void clearId();
    public String getId();
	public boolean hasId(String value);

	//////////// HEAD /////////////

	public void setHead(IXMLLink value);
	/**
	 * Removes the head link that the metadata marks as required.
	 */
	public void clearHead();
	public IXMLLink getHead();
	public boolean hasHead(IXMLLink value);

	//////////// TAIL /////////////

	public void setTail(IXMLLink value);
	public void clearTail();
	public IXMLLink getTail();
	public boolean hasTail(IXMLLink value);

	//////////// UTILITY FUNCTIONS /////////////

	public boolean isEqual(IDirectedEdge o);
	public boolean isEquivalent(IDirectedEdge o);
}
