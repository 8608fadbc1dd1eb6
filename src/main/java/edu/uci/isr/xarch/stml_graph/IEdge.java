/*
 * Declares the contract for an undirected edge: an id attribute and a collection of endpoint
 * links, with add, remove and membership queries over that collection.
 */
package edu.uci.isr.xarch.stml_graph;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchActionMetadata;
import edu.uci.isr.xarch.XArchPropertyMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.instance.IXMLLink;

import java.util.Collection;

/**
 * Basic STML Graph Edge
 */
public interface IEdge
	extends IXArchElement
{

	/**
	 * Metadata gives endpoint a minimum and maximum of 2, meaning an edge is described as having
	 * exactly two endpoints. The id is an Identifier attribute from the instance schema.
	 */
	public static final XArchTypeMetadata TYPE_METADATA = new XArchTypeMetadata(
		1, "stml_graph", "Edge", IXArchElement.TYPE_METADATA,
		new XArchPropertyMetadata[]{
		XArchPropertyMetadata.createAttribute("id",
		"http://schemas.example/archstudio/core/instance.xsd",
		"Identifier", null, null),
		XArchPropertyMetadata.createElement("endpoint", "instance", "XMLLink", 2, 2)
	},
		new XArchActionMetadata[]{
	});

	public void setId(String value);
	public void clearId();
    public String getId();
    public boolean hasId(String value);

	public void addEndpoint(IXMLLink value);
	public void addEndpoints(Collection values);
	public void clearEndpoints();
	public void removeEndpoint(IXMLLink value);
	public void removeEndpoints(Collection values);
	/**
	 * Returns the endpoint links held by this edge.
	 */
	public Collection getAllEndpoints();
	public boolean hasEndpoint(IXMLLink value);
	public Collection hasEndpoints(Collection values);
    public boolean hasAllEndpoints(Collection values);

	public boolean isEqual(IEdge o);
	public boolean isEquivalent(IEdge o);
}
