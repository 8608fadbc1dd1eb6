/*
 * Wraps an UndirectedGraph element, adding edge children to what GraphImpl provides. Each edge
 * operation builds a fresh GraphChildren on this graph and makes one call on it. Membership and
 * isEquivalent compare edges through EDGE_EQUIVALENT, while getEdge and getEdges match on the id
 * attribute.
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
 * A graph whose edges have no direction; the STML root's three networks are of this type.
 */
public class UndirectedGraphImpl extends GraphImpl implements IUndirectedGraph, DOMBased
{
	public static final String XSD_TYPE_NAME = "UndirectedGraph";
	public static final String EDGE_ELT_NAME = "edge";

	private static SequenceOrder seqOrderAppend = new SequenceOrder(new QName[]{
		new QName(XSD_TYPE_NSURI, EDGE_ELT_NAME)});

	/**
	 * For EdgeImpl edges this comparison ignores ids, so hasEdge finds an edge with the same
	 * endpoints even when it has another id.
	 */
	private static final BiPredicate EDGE_EQUIVALENT = (a, b) -> ((IEdge)a).isEquivalent((IEdge)b);

	public UndirectedGraphImpl(Element elt){
		super(elt);
	}

	protected static SequenceOrder getSequenceOrder(){
		// Built on every call, with GraphImpl's order first and the edge name appended.
		return new SequenceOrder(GraphImpl.getSequenceOrder(), seqOrderAppend);
	}

	public IXArchElement cloneElement(int cloneMode){
		IXArchElement base = super.cloneElement(cloneMode);
		// The base class's copy is rewrapped around its DOM node, so the result is an
		// UndirectedGraphImpl that carries this graph's xArch.
		UndirectedGraphImpl copy = new UndirectedGraphImpl((Element)((DOMBased)base).getDOMNode());
		copy.setXArch(getXArch());
		return copy;
	}

	public XArchTypeMetadata getTypeMetadata(){
		return IUndirectedGraph.TYPE_METADATA;
	}

	public void addEdge(IEdge value){
		new GraphChildren(this).add(EDGE_ELT_NAME, value, getSequenceOrder());
	}

	public void addEdges(Collection values){
		for(Iterator i = values.iterator(); i.hasNext();){
			addEdge((IEdge)i.next());
		}
	}

	public void clearEdges(){
		removeEdges(getAllEdges());
	}

	public void removeEdge(IEdge value){
		new GraphChildren(this).remove(EDGE_ELT_NAME, value);
	}

	public void removeEdges(Collection values){
		for(Iterator i = values.iterator(); i.hasNext();){
			removeEdge((IEdge)i.next());
		}
	}

	public Collection getAllEdges(){
		return new GraphChildren(this).all(EDGE_ELT_NAME, EdgeImpl.class);
	}

	public boolean hasEdge(IEdge value){
		return new GraphChildren(this).has(EDGE_ELT_NAME, EdgeImpl.class, value, EDGE_EQUIVALENT);
	}

	public Collection hasEdges(Collection values){
		return DOMBasedElement.hasEach(values, v -> hasEdge((IEdge)v));
	}

	public boolean hasAllEdges(Collection values){
		return !hasEdges(values).contains(Boolean.FALSE);
	}

	public IEdge getEdge(String id){
		// Returns null when no edge has the id.
		return (IEdge)new GraphChildren(this).withId(EDGE_ELT_NAME, EdgeImpl.class, id);
	}

	public Collection getEdges(Collection ids){
		return new GraphChildren(this).withIds(EDGE_ELT_NAME, EdgeImpl.class, ids);
	}

	/**
	 * The graph's own check, then the edges compared as sets of equivalents.
	 */
	public boolean isEquivalent(IUndirectedGraph o){
		return super.isEquivalent(o)
			&& new GraphChildren(this).same(EDGE_ELT_NAME, EdgeImpl.class, o.getAllEdges(), EDGE_EQUIVALENT);
	}
}
