/*
 * Declares a graph that extends IGraph with any number of directedEdge children, manipulated
 * through the same add, remove, query and id-lookup operations that IGraph defines for nodes.
 */
package edu.uci.isr.xarch.stml_graph;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchActionMetadata;
import edu.uci.isr.xarch.XArchPropertyMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;

import java.util.Collection;

public interface IDirectedGraph
	extends IGraph, IXArchElement
{

	/**
	 * Parent metadata is IGraph's, so the id attribute and node children are inherited. Only
	 * directedEdge, with a minimum of 0 and an unbounded maximum, is added here.
	 */
	public static final XArchTypeMetadata TYPE_METADATA = new XArchTypeMetadata(
		1, "stml_graph", "DirectedGraph", IGraph.TYPE_METADATA,
		new XArchPropertyMetadata[]{
		XArchPropertyMetadata.createElement("directedEdge", "stml_graph", "DirectedEdge", 0, Integer.MAX_VALUE)
	},
		new XArchActionMetadata[]{
	});


	//////////// DIRECTED EDGE /////////////

	public void addDirectedEdge(IDirectedEdge value);
	public void addDirectedEdges(Collection values);
	public void clearDirectedEdges();
	public void removeDirectedEdge(IDirectedEdge value);
	public void removeDirectedEdges(Collection values);
	public Collection getAllDirectedEdges();
	public boolean hasDirectedEdge(IDirectedEdge value);
	public Collection hasDirectedEdges(Collection values);
	public boolean hasAllDirectedEdges(Collection values);
	/**
	 * Looks up one directed edge by its id.
	 */
	public IDirectedEdge getDirectedEdge(String id);
	public Collection getDirectedEdges(Collection ids);

	//////////// UTILITY FUNCTIONS /////////////

	public boolean isEquivalent(IDirectedGraph o);
}
