/*
 * Extends GraphImpl with directedEdge children. Every edge operation builds a short-lived
 * GraphChildren helper over this element and hands it the child name, the wrapper class
 * DirectedEdgeImpl and, for tests, DIRECTED_EDGE_EQUIVALENT. The bulk methods loop over the
 * single-item ones.
 */
package edu.uci.isr.xarch.stml_graph;

import edu.uci.isr.xarch.DOMBased;
import edu.uci.isr.xarch.DOMBasedElement;
import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.QName;
import edu.uci.isr.xarch.SequenceOrder;
import edu.uci.isr.xarch.XArchTypeMetadata;

import java.util.Collection;
import java.util.Iterator;
import java.util.function.BiPredicate;

import org.w3c.dom.Element;

/**
 * A graph whose edges go from a tail node to a head node.
 */
public class DirectedGraphImpl extends GraphImpl implements IDirectedGraph, DOMBased
{
	public static final String XSD_TYPE_NAME = "DirectedGraph";
	public static final String DIRECTED_EDGE_ELT_NAME = "directedEdge";

	private static SequenceOrder seqOrderAppend = new SequenceOrder(new QName[]{
		new QName(XSD_TYPE_NSURI, DIRECTED_EDGE_ELT_NAME)});

	/**
	 * Casts both sides to IDirectedEdge and asks the first whether it is equivalent to the second;
	 * a non-edge value throws ClassCastException. The call resolves to
	 * isEquivalent(IDirectedEdge), which compares class, head and tail only.
	 */
	private static final BiPredicate DIRECTED_EDGE_EQUIVALENT = (a, b) -> ((IDirectedEdge)a).isEquivalent((IDirectedEdge)b);

	public DirectedGraphImpl(Element elt){
		super(elt);
	}

	protected static SequenceOrder getSequenceOrder(){
		// Builds a new SequenceOrder on every call, putting GraphImpl's children before
		// directedEdge.
		return new SequenceOrder(GraphImpl.getSequenceOrder(), seqOrderAppend);
	}

	public IXArchElement cloneElement(int cloneMode){
		IXArchElement base = super.cloneElement(cloneMode);
		// Rewraps the DOM node of the base class's copy in this class so the clone has the
		// directed graph type and methods, then gives it this element's xArch.
		DirectedGraphImpl copy = new DirectedGraphImpl((Element)((DOMBased)base).getDOMNode());
		copy.setXArch(getXArch());
		return copy;
	}

	public XArchTypeMetadata getTypeMetadata(){
		return IDirectedGraph.TYPE_METADATA;
	}

	public void addDirectedEdge(IDirectedEdge value){
		new GraphChildren(this).add(DIRECTED_EDGE_ELT_NAME, value, getSequenceOrder());
	}

	public void addDirectedEdges(Collection values){
		// Adds in iteration order; if a value is not an IDirectedEdge, the cast fails and the
		// earlier ones stay added.
		for(Iterator i = values.iterator(); i.hasNext();){
			addDirectedEdge((IDirectedEdge)i.next());
		}
	}

	public void clearDirectedEdges(){
		// Reads the full edge collection first, then removes each member through
		// removeDirectedEdge.
		removeDirectedEdges(getAllDirectedEdges());
	}

	public void removeDirectedEdge(IDirectedEdge value){
		new GraphChildren(this).remove(DIRECTED_EDGE_ELT_NAME, value);
	}

	public void removeDirectedEdges(Collection values){
		for(Iterator i = values.iterator(); i.hasNext();){
			removeDirectedEdge((IDirectedEdge)i.next());
		}
	}

	public Collection getAllDirectedEdges(){
		return new GraphChildren(this).all(DIRECTED_EDGE_ELT_NAME, DirectedEdgeImpl.class);
	}

	public boolean hasDirectedEdge(IDirectedEdge value){
		return new GraphChildren(this).has(DIRECTED_EDGE_ELT_NAME, DirectedEdgeImpl.class, value, DIRECTED_EDGE_EQUIVALENT);
	}

	public Collection hasDirectedEdges(Collection values){
		return DOMBasedElement.hasEach(values, v -> hasDirectedEdge((IDirectedEdge)v));
	}

	public boolean hasAllDirectedEdges(Collection values){
		// True when hasDirectedEdges yields no Boolean.FALSE, so an empty result gives true.
		return !hasDirectedEdges(values).contains(Boolean.FALSE);
	}

	public IDirectedEdge getDirectedEdge(String id){
		return (IDirectedEdge)new GraphChildren(this).withId(DIRECTED_EDGE_ELT_NAME, DirectedEdgeImpl.class, id);
	}

	public Collection getDirectedEdges(Collection ids){
		return new GraphChildren(this).withIds(DIRECTED_EDGE_ELT_NAME, DirectedEdgeImpl.class, ids);
	}

	/**
	 * The graph's own check, then the directedEdges compared as sets of equivalents.
	 */
	public boolean isEquivalent(IDirectedGraph o){
		// GraphImpl's check runs first; the edge comparison then uses DIRECTED_EDGE_EQUIVALENT, so
		// edge ids and linked events play no part.
		return super.isEquivalent(o)
			&& new GraphChildren(this).same(DIRECTED_EDGE_ELT_NAME, DirectedEdgeImpl.class, o.getAllDirectedEdges(), DIRECTED_EDGE_EQUIVALENT);
	}
}
