/*
 * Lends DOMBasedElement's child-list operations to a graph wrapper, working on that graph's DOM
 * element and xArch. The graph builds one helper per call, invokes a single add, remove, lookup or
 * comparison on it, and then drops it. withId and withIds find children by their id attribute.
 */
package edu.uci.isr.xarch.stml_graph;

import edu.uci.isr.xarch.DOMBased;
import edu.uci.isr.xarch.DOMBasedElement;
import edu.uci.isr.xarch.DOMUtils;
import edu.uci.isr.xarch.IXArch;
import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.SequenceOrder;
import edu.uci.isr.xarch.XArchEvent;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.XArchUtils;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;
import java.util.function.BiPredicate;

import org.w3c.dom.Element;

/**
 * The child list operations of DOMBasedElement for a graph, whose wrapper does not extend it.
 * Made anew for each call, on the graph's current element; its events name the graph as source.
 */
final class GraphChildren extends DOMBasedElement
{
	private final GraphImpl graph;

	GraphChildren(GraphImpl graph){
		super((Element)graph.getDOMNode());
		this.graph = graph;
		// fire sends nothing while getXArch() is null, so the graph's xArch is copied here for
		// change events to be delivered.
		setXArch(graph.getXArch());
	}

	/**
	 * This override and getTypeMetadata both defer to the graph, so the helper never presents a
	 * copy or a type of its own.
	 */
	public IXArchElement cloneElement(int cloneMode){
		return graph.cloneElement(cloneMode);
	}

	public XArchTypeMetadata getTypeMetadata(){
		return graph.getTypeMetadata();
	}

	protected void fire(int eventType, int sourceType, String name, Object target, boolean extra){
		IXArch xa = getXArch();
		if(xa != null){
			// Whether the graph sits inside the xArch is worked out when each event fires, not
			// when the helper was built.
			xa.fireXArchEvent(new XArchEvent(graph, eventType, sourceType, name, target,
				XArchUtils.getDefaultXArchImplementation().isContainedIn(xa, graph), extra));
		}
	}

	void add(String name, IXArchElement value, SequenceOrder order){
		appendChild(GraphImpl.XSD_TYPE_NSURI, name, value, order, 300);
	}

	void remove(String name, IXArchElement value){
		removeChild(GraphImpl.XSD_TYPE_NSURI, name, value);
	}

	Collection all(String name, Class baseImpl){
		return getAllChildren(GraphImpl.XSD_TYPE_NSURI, name, baseImpl);
	}

	boolean has(String name, Class baseImpl, Object value, BiPredicate equivalent){
		return containsEquivalent(all(name, baseImpl), value, equivalent);
	}

	boolean same(String name, Class baseImpl, Collection others, BiPredicate equivalent){
		return sameMembers(all(name, baseImpl), others, equivalent);
	}

	/**
	 * The first child with this id, or null.
	 */
	IXArchElement withId(String name, Class baseImpl, String id){
		for(Iterator i = all(name, baseImpl).iterator(); i.hasNext();){
			IXArchElement child = (IXArchElement)i.next();
			// Reads the id attribute straight off each child's DOM node in the graph namespace;
			// when ids repeat, the later children are never reached.
			if(DOMUtils.objNullEq(id, DOMUtils.getAttributeValue((Element)((DOMBased)child).getDOMNode(),
				GraphImpl.XSD_TYPE_NSURI, GraphImpl.ID_ATTR_NAME))){
				return child;
			}
		}
		return null;
	}

	/**
	 * The children with these ids; ids with no match are skipped.
	 */
	Collection withIds(String name, Class baseImpl, Collection ids){
		Vector result = new Vector();
		for(Iterator i = ids.iterator(); i.hasNext();){
			// Each id rescans every child. For example, ids [a, b, a] over children a and b give
			// [a, b, a]: the result follows the order of the ids and keeps repeats.
			IXArchElement child = withId(name, baseImpl, (String)i.next());
			if(child != null){
				result.add(child);
			}
		}
		return result;
	}
}
