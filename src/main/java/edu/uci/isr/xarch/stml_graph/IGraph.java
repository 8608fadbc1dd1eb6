/*
 * Declares the graph contract that GraphImpl fulfils: an id attribute and any number of node
 * children, with operations to add, remove, list, test and look up nodes by id.
 */
package edu.uci.isr.xarch.stml_graph;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchActionMetadata;
import edu.uci.isr.xarch.XArchPropertyMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;

import java.util.Collection;

/**
 * Basic STML Graph.
 */
public interface IGraph
	extends IXArchElement
{

	/**
	 * Node has a minimum of 0 and a maximum of Integer.MAX_VALUE, so a graph with no nodes is
	 * valid. The id is an Identifier attribute from the instance schema.
	 */
	public static final XArchTypeMetadata TYPE_METADATA = new XArchTypeMetadata(
		1, "stml_graph", "Graph", IXArchElement.TYPE_METADATA,
		new XArchPropertyMetadata[]{
		XArchPropertyMetadata.createAttribute("id",
		"http://schemas.example/archstudio/core/instance.xsd",
		"Identifier", null, null),
		XArchPropertyMetadata.createElement("node", "stml_graph", "Node", 0, Integer.MAX_VALUE)
	},
		new XArchActionMetadata[]{
	});


	public void setId(String value);
	public void clearId();
    public String getId();
    public boolean hasId(String value);

	public void addNode(INode value);
	public void addNodes(Collection values);
	public void clearNodes();
	public void removeNode(INode value);
	public void removeNodes(Collection values);
	public Collection getAllNodes();
	/**
	 * GraphImpl answers this by content equivalence, not by identity.
	 */
	public boolean hasNode(INode value);
	public Collection hasNodes(Collection values);
    public boolean hasAllNodes(Collection values);
    public INode getNode(String id);
	public Collection getNodes(Collection ids);


	/**
	 * GraphImpl compares ids and throws when either graph lacks one.
	 */
	public boolean isEqual(IGraph o);
	public boolean isEquivalent(IGraph o);

}
