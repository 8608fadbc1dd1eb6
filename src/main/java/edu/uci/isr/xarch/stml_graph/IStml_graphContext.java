/*
 * Declares the factory for the stml_graph namespace. For each of its twelve graph, node and edge
 * types, and for the Description and XMLLink types from the instance package, it has a create
 * method and a recontextualize method. It also has eight promotions that retype an existing graph
 * or edge. TYPE_METADATA lists those same fourteen types as action entries, two per type, in the
 * same order as the create and recontextualize declarations below.
 */
package edu.uci.isr.xarch.stml_graph;

import edu.uci.isr.xarch.IXArchContext;
import edu.uci.isr.xarch.XArchActionMetadata;
import edu.uci.isr.xarch.XArchPropertyMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.instance.IDescription;
import edu.uci.isr.xarch.instance.IXMLLink;

/**
 * Context for the stml_graph namespace. Its create and recontextualize methods pair with the
 * action entries in its metadata.
 */
public interface IStml_graphContext extends IXArchContext{
	/**
	 * The context's own metadata carries no properties. Its action array holds, for each type, one
	 * entry whose first type argument is null and then one that names the type twice. Entries and
	 * methods are kept in the same order, so a new type is added in both places.
	 */
	XArchTypeMetadata TYPE_METADATA =
		new XArchTypeMetadata(2, "stml_graph", null, null, new XArchPropertyMetadata[]{
		},
		new XArchActionMetadata[]{
			new XArchActionMetadata(1, null, IGraph.TYPE_METADATA),
			new XArchActionMetadata(8, IGraph.TYPE_METADATA, IGraph.TYPE_METADATA),
			new XArchActionMetadata(1, null, INode.TYPE_METADATA),
			new XArchActionMetadata(8, INode.TYPE_METADATA, INode.TYPE_METADATA),
			new XArchActionMetadata(1, null, IEdge.TYPE_METADATA),
			new XArchActionMetadata(8, IEdge.TYPE_METADATA, IEdge.TYPE_METADATA),
			new XArchActionMetadata(1, null, IDirectedEdge.TYPE_METADATA),
			new XArchActionMetadata(8, IDirectedEdge.TYPE_METADATA, IDirectedEdge.TYPE_METADATA),
			new XArchActionMetadata(1, null, ILinkedEdge.TYPE_METADATA),
			new XArchActionMetadata(8, ILinkedEdge.TYPE_METADATA, ILinkedEdge.TYPE_METADATA),
			new XArchActionMetadata(1, null, IDirectedLinkedEdge.TYPE_METADATA),
			new XArchActionMetadata(8, IDirectedLinkedEdge.TYPE_METADATA, IDirectedLinkedEdge.TYPE_METADATA),
			new XArchActionMetadata(1, null, IUndirectedGraph.TYPE_METADATA),
			new XArchActionMetadata(8, IUndirectedGraph.TYPE_METADATA, IUndirectedGraph.TYPE_METADATA),
			new XArchActionMetadata(1, null, IDirectedGraph.TYPE_METADATA),
			new XArchActionMetadata(8, IDirectedGraph.TYPE_METADATA, IDirectedGraph.TYPE_METADATA),
			new XArchActionMetadata(1, null, IWeightedEdge.TYPE_METADATA),
			new XArchActionMetadata(8, IWeightedEdge.TYPE_METADATA, IWeightedEdge.TYPE_METADATA),
			new XArchActionMetadata(1, null, IWeightedDirectedEdge.TYPE_METADATA),
			new XArchActionMetadata(8, IWeightedDirectedEdge.TYPE_METADATA, IWeightedDirectedEdge.TYPE_METADATA),
			new XArchActionMetadata(1, null, IWeightedLinkedEdge.TYPE_METADATA),
			new XArchActionMetadata(8, IWeightedLinkedEdge.TYPE_METADATA, IWeightedLinkedEdge.TYPE_METADATA),
			new XArchActionMetadata(1, null, IWeightedDirectedLinkedEdge.TYPE_METADATA),
			new XArchActionMetadata(8, IWeightedDirectedLinkedEdge.TYPE_METADATA, IWeightedDirectedLinkedEdge.TYPE_METADATA),
			new XArchActionMetadata(1, null, IDescription.TYPE_METADATA),
			new XArchActionMetadata(8, IDescription.TYPE_METADATA, IDescription.TYPE_METADATA),
			new XArchActionMetadata(1, null, IXMLLink.TYPE_METADATA),
			new XArchActionMetadata(8, IXMLLink.TYPE_METADATA, IXMLLink.TYPE_METADATA)
			}
		);

	public IGraph createGraph();
	public IGraph recontextualizeGraph(IGraph graph);
	public INode createNode();
	public INode recontextualizeNode(INode node);
	public IEdge createEdge();
	public IEdge recontextualizeEdge(IEdge edge);
	public IDirectedEdge createDirectedEdge();
	public IDirectedEdge recontextualizeDirectedEdge(IDirectedEdge directedEdge);
	public ILinkedEdge createLinkedEdge();
	public ILinkedEdge recontextualizeLinkedEdge(ILinkedEdge linkedEdge);
	public IDirectedLinkedEdge createDirectedLinkedEdge();
	public IDirectedLinkedEdge recontextualizeDirectedLinkedEdge(IDirectedLinkedEdge directedLinkedEdge);
	public IUndirectedGraph createUndirectedGraph();
	public IUndirectedGraph recontextualizeUndirectedGraph(IUndirectedGraph undirectedGraph);
	public IDirectedGraph createDirectedGraph();
	public IDirectedGraph recontextualizeDirectedGraph(IDirectedGraph directedGraph);
	public IWeightedEdge createWeightedEdge();
	public IWeightedEdge recontextualizeWeightedEdge(IWeightedEdge weightedEdge);
	public IWeightedDirectedEdge createWeightedDirectedEdge();
	public IWeightedDirectedEdge recontextualizeWeightedDirectedEdge(IWeightedDirectedEdge weightedDirectedEdge);
	public IWeightedLinkedEdge createWeightedLinkedEdge();
	public IWeightedLinkedEdge recontextualizeWeightedLinkedEdge(IWeightedLinkedEdge weightedLinkedEdge);
	public IWeightedDirectedLinkedEdge createWeightedDirectedLinkedEdge();
	public IWeightedDirectedLinkedEdge recontextualizeWeightedDirectedLinkedEdge(IWeightedDirectedLinkedEdge weightedDirectedLinkedEdge);
	/**
	 * Description is the type NodeImpl keeps as a node's optional description child.
	 */
	public IDescription createDescription();
	public IDescription recontextualizeDescription(IDescription description);
	/**
	 * XMLLink is the type used for edge endpoints and for a linked edge's linked event.
	 */
	public IXMLLink createXMLLink();
	public IXMLLink recontextualizeXMLLink(IXMLLink xmlLink);
	/**
	 * Promotions retype the element in place and return a wrapper of the new type.
	 */
	public IUndirectedGraph promoteToUndirectedGraph(IGraph graph);
	/**
	 * Promotion routes: Graph to UndirectedGraph or DirectedGraph, Edge to LinkedEdge or
	 * WeightedEdge, DirectedEdge to DirectedLinkedEdge or WeightedDirectedEdge, LinkedEdge to
	 * WeightedLinkedEdge, and WeightedDirectedEdge to WeightedDirectedLinkedEdge. No promotion
	 * leaves DirectedLinkedEdge.
	 */
	public IDirectedGraph promoteToDirectedGraph(IGraph graph);
	public ILinkedEdge promoteToLinkedEdge(IEdge edge);
	public IWeightedEdge promoteToWeightedEdge(IEdge edge);
	public IDirectedLinkedEdge promoteToDirectedLinkedEdge(IDirectedEdge directedEdge);
	public IWeightedDirectedEdge promoteToWeightedDirectedEdge(IDirectedEdge directedEdge);
	public IWeightedLinkedEdge promoteToWeightedLinkedEdge(ILinkedEdge linkedEdge);
	/**
	 * The parameter is IWeightedDirectedEdge rather than IDirectedLinkedEdge, which matches the
	 * parent named in IWeightedDirectedLinkedEdge's metadata.
	 */
	public IWeightedDirectedLinkedEdge promoteToWeightedDirectedLinkedEdge(IWeightedDirectedEdge weightedDirectedEdge);
}
