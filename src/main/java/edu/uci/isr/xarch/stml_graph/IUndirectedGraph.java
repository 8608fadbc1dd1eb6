/*
 * Declares an undirected graph: IGraph plus a list of edges that can be added, removed, tested for
 * by equivalence and looked up by id.
 */
package edu.uci.isr.xarch.stml_graph;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchActionMetadata;
import edu.uci.isr.xarch.XArchPropertyMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;

import java.util.Collection;

/**
 * A graph whose edges have no direction; the STML root's three networks are of this type.
 */
public interface IUndirectedGraph
	extends IGraph, IXArchElement
{
	/**
	 * Adds one property to IGraph's metadata: edge children of type Edge, from zero up to
	 * Integer.MAX_VALUE of them.
	 */
	public static final XArchTypeMetadata TYPE_METADATA = new XArchTypeMetadata(
		1, "stml_graph", "UndirectedGraph", IGraph.TYPE_METADATA,
		new XArchPropertyMetadata[]{
		XArchPropertyMetadata.createElement("edge", "stml_graph", "Edge", 0, Integer.MAX_VALUE)
	},
		new XArchActionMetadata[]{
	});

	public void addEdge(IEdge value);
	public void addEdges(Collection values);
	public void clearEdges();
	public void removeEdge(IEdge value);
	public void removeEdges(Collection values);
	public Collection getAllEdges();
	public boolean hasEdge(IEdge value);
	public Collection hasEdges(Collection values);
	public boolean hasAllEdges(Collection values);
	/**
	 * Returns null when no edge has this id.
	 */
	public IEdge getEdge(String id);
	public Collection getEdges(Collection ids);

	public boolean isEquivalent(IUndirectedGraph o);
}
