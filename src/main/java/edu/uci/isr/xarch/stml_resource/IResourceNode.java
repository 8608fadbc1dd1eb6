/*
 * Declares a graph node from stml_graph that adds a single link property, pointing at a resource,
 * to the properties the node already inherits.
 */
package edu.uci.isr.xarch.stml_resource;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchActionMetadata;
import edu.uci.isr.xarch.XArchPropertyMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.instance.IXMLLink;
import edu.uci.isr.xarch.stml_graph.INode;

/**
 * A graph node that stands for one resource, by link.
 */
public interface IResourceNode extends INode, IXArchElement{
	/**
	 * The parent metadata is INode's, and the resource link is required: its minimum and maximum
	 * are both 1.
	 */
	public static final XArchTypeMetadata TYPE_METADATA = new XArchTypeMetadata(1, "stml_resource", "ResourceNode",
		INode.TYPE_METADATA, new XArchPropertyMetadata[]{
		XArchPropertyMetadata.createElement("resource", "instance", "XMLLink", 1, 1)
	}, new XArchActionMetadata[]{});

	public void setResource(IXMLLink resource);
	public void clearResource();
	public IXMLLink getResource();
	public boolean hasResource(IXMLLink resource);

	public boolean isEquivalent(IResourceNode other);
}
