/*
 * Implements the stml_graph factory on top of DOMBasedContext. Each create call names an element
 * type and the wrapper constructor for it. Each recontextualize call passes its element to the
 * base class. Each promote call names the type to promote from, the type to promote to, the target
 * interface and the wrapper to build. Graph, node and edge types are created in this context's
 * namespace; Description and XMLLink are created in the instance namespace.
 */
package edu.uci.isr.xarch.stml_graph;

import edu.uci.isr.xarch.DOMBasedContext;
import edu.uci.isr.xarch.IXArch;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.instance.DescriptionImpl;
import edu.uci.isr.xarch.instance.IDescription;
import edu.uci.isr.xarch.instance.IXMLLink;
import edu.uci.isr.xarch.instance.XMLLinkImpl;

/**
 * Factory for stml_graph elements bound to one xArch document: graphs, their nodes and their edges. Every element it creates or
 * recontextualizes lives in the document that owns the xArch's DOM node.
 */
public class Stml_graphContext extends DOMBasedContext implements IStml_graphContext{
	/**
	 * Holds the same namespace string as GraphElement.XSD_TYPE_NSURI. The wrappers write ids and
	 * children under that constant while elements are created under this one, so the two must stay
	 * equal.
	 */
	public static final String NS_URI = "http://schemas.example/stml/stml_graph.xsd";

	public Stml_graphContext(IXArch xArch){
		super(xArch, NS_URI);
	}

	public XArchTypeMetadata getTypeMetadata(){
		return TYPE_METADATA;
	}

	public IGraph createGraph(){
		// The type names passed to create are string literals that match each wrapper's
		// XSD_TYPE_NAME, such as "Edge" for EdgeImpl. Changing one does not change the other.
		return create(NS_URI, "Graph", GraphImpl::new);
	}

	public IGraph recontextualizeGraph(IGraph graph){
		return recontextualize(graph);
	}

	public INode createNode(){
		return create(NS_URI, "Node", NodeImpl::new);
	}

	public INode recontextualizeNode(INode node){
		return recontextualize(node);
	}

	public IEdge createEdge(){
		// Creates a plain Edge. The weighted and linked variants come from their own create
		// methods or from promoting an existing edge.
		return create(NS_URI, "Edge", EdgeImpl::new);
	}

	public IEdge recontextualizeEdge(IEdge edge){
		return recontextualize(edge);
	}

	public IDirectedEdge createDirectedEdge(){
		return create(NS_URI, "DirectedEdge", DirectedEdgeImpl::new);
	}

	public IDirectedEdge recontextualizeDirectedEdge(IDirectedEdge directedEdge){
		return recontextualize(directedEdge);
	}

	public ILinkedEdge createLinkedEdge(){
		return create(NS_URI, "LinkedEdge", LinkedEdgeImpl::new);
	}

	public ILinkedEdge recontextualizeLinkedEdge(ILinkedEdge linkedEdge){
		return recontextualize(linkedEdge);
	}

	public IDirectedLinkedEdge createDirectedLinkedEdge(){
		return create(NS_URI, "DirectedLinkedEdge", DirectedLinkedEdgeImpl::new);
	}

	public IDirectedLinkedEdge recontextualizeDirectedLinkedEdge(IDirectedLinkedEdge directedLinkedEdge){
		return recontextualize(directedLinkedEdge);
	}

	public IUndirectedGraph createUndirectedGraph(){
		return create(NS_URI, "UndirectedGraph", UndirectedGraphImpl::new);
	}

	public IUndirectedGraph recontextualizeUndirectedGraph(IUndirectedGraph undirectedGraph){
		return recontextualize(undirectedGraph);
	}

	public IDirectedGraph createDirectedGraph(){
		return create(NS_URI, "DirectedGraph", DirectedGraphImpl::new);
	}

	public IDirectedGraph recontextualizeDirectedGraph(IDirectedGraph directedGraph){
		return recontextualize(directedGraph);
	}

	public IWeightedEdge createWeightedEdge(){
		return create(NS_URI, "WeightedEdge", WeightedEdgeImpl::new);
	}

	public IWeightedEdge recontextualizeWeightedEdge(IWeightedEdge weightedEdge){
		return recontextualize(weightedEdge);
	}

	public IWeightedDirectedEdge createWeightedDirectedEdge(){
		return create(NS_URI, "WeightedDirectedEdge", WeightedDirectedEdgeImpl::new);
	}

	public IWeightedDirectedEdge recontextualizeWeightedDirectedEdge(IWeightedDirectedEdge weightedDirectedEdge){
		return recontextualize(weightedDirectedEdge);
	}

	public IWeightedLinkedEdge createWeightedLinkedEdge(){
		return create(NS_URI, "WeightedLinkedEdge", WeightedLinkedEdgeImpl::new);
	}

	public IWeightedLinkedEdge recontextualizeWeightedLinkedEdge(IWeightedLinkedEdge weightedLinkedEdge){
		return recontextualize(weightedLinkedEdge);
	}

	public IWeightedDirectedLinkedEdge createWeightedDirectedLinkedEdge(){
		return create(NS_URI, "WeightedDirectedLinkedEdge", WeightedDirectedLinkedEdgeImpl::new);
	}

	public IWeightedDirectedLinkedEdge recontextualizeWeightedDirectedLinkedEdge(IWeightedDirectedLinkedEdge weightedDirectedLinkedEdge){
		return recontextualize(weightedDirectedLinkedEdge);
	}

	public IDescription createDescription(){
		// Description and XMLLink use the inherited INSTANCE_NSURI, so they are created in the
		// instance namespace even though this context serves stml_graph.
		return create(INSTANCE_NSURI, "Description", DescriptionImpl::new);
	}

	public IDescription recontextualizeDescription(IDescription description){
		return recontextualize(description);
	}

	public IXMLLink createXMLLink(){
		return create(INSTANCE_NSURI, "XMLLink", XMLLinkImpl::new);
	}

	public IXMLLink recontextualizeXMLLink(IXMLLink xmlLink){
		return recontextualize(xmlLink);
	}

	public IUndirectedGraph promoteToUndirectedGraph(IGraph graph){
		// The arguments are the type name the element has now, the new type name, the target
		// interface and the wrapper constructor for the result.
		return promote(graph, "Graph", "UndirectedGraph", IUndirectedGraph.class, UndirectedGraphImpl::new);
	}

	public IDirectedGraph promoteToDirectedGraph(IGraph graph){
		return promote(graph, "Graph", "DirectedGraph", IDirectedGraph.class, DirectedGraphImpl::new);
	}

	public ILinkedEdge promoteToLinkedEdge(IEdge edge){
		return promote(edge, "Edge", "LinkedEdge", ILinkedEdge.class, LinkedEdgeImpl::new);
	}

	public IWeightedEdge promoteToWeightedEdge(IEdge edge){
		return promote(edge, "Edge", "WeightedEdge", IWeightedEdge.class, WeightedEdgeImpl::new);
	}

	public IDirectedLinkedEdge promoteToDirectedLinkedEdge(IDirectedEdge directedEdge){
		return promote(directedEdge, "DirectedEdge", "DirectedLinkedEdge", IDirectedLinkedEdge.class, DirectedLinkedEdgeImpl::new);
	}

	public IWeightedDirectedEdge promoteToWeightedDirectedEdge(IDirectedEdge directedEdge){
		return promote(directedEdge, "DirectedEdge", "WeightedDirectedEdge", IWeightedDirectedEdge.class, WeightedDirectedEdgeImpl::new);
	}

	public IWeightedLinkedEdge promoteToWeightedLinkedEdge(ILinkedEdge linkedEdge){
		return promote(linkedEdge, "LinkedEdge", "WeightedLinkedEdge", IWeightedLinkedEdge.class, WeightedLinkedEdgeImpl::new);
	}

	public IWeightedDirectedLinkedEdge promoteToWeightedDirectedLinkedEdge(IWeightedDirectedEdge weightedDirectedEdge){
		// The only promotion that ends at WeightedDirectedLinkedEdge starts from
		// WeightedDirectedEdge.
		return promote(weightedDirectedEdge, "WeightedDirectedEdge", "WeightedDirectedLinkedEdge", IWeightedDirectedLinkedEdge.class, WeightedDirectedLinkedEdgeImpl::new);
	}
}
