/*
 * Wraps an Edge element and manages its repeated endpoint children, each an XML link, through the
 * DOMBasedElement child helpers. Id handling comes from GraphElement. Membership tests and
 * isEquivalent compare endpoints through LINK_EQUIVALENT, while isEqual looks only at the ids.
 */
package edu.uci.isr.xarch.stml_graph;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.QName;
import edu.uci.isr.xarch.SequenceOrder;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.instance.IXMLLink;
import edu.uci.isr.xarch.instance.XMLLinkImpl;

import java.util.Collection;
import java.util.Iterator;

import org.w3c.dom.Element;

/**
 * Wraps one undirected edge: an id and its endpoint links, in no order.
 */
public class EdgeImpl extends GraphElement implements IEdge
{
	public static final String XSD_TYPE_NAME = "Edge";
	public static final String ENDPOINT_ELT_NAME = "endpoint";

	/**
	 * Child order used when endpoints are inserted; LinkedEdgeImpl builds its own order from this
	 * one through EdgeImpl.getSequenceOrder.
	 */
	private static SequenceOrder seqOrd = new SequenceOrder(new QName[]{
		new QName(XSD_TYPE_NSURI, ENDPOINT_ELT_NAME)});

	public EdgeImpl(Element elt){
		super(elt);
	}

	protected static SequenceOrder getSequenceOrder(){
		return seqOrd;
	}

	public IXArchElement cloneElement(int cloneMode){
		// Each subclass overrides this with its own constructor. If one did not, its copies would
		// be EdgeImpl wrappers, and because isEquivalent compares getClass they would not be
		// equivalent to the original.
		return bindCopy(new EdgeImpl(copyElement(cloneMode)));
	}

	public XArchTypeMetadata getTypeMetadata(){
		return IEdge.TYPE_METADATA;
	}

	public void addEndpoint(IXMLLink value){
		appendChild(XSD_TYPE_NSURI, ENDPOINT_ELT_NAME, value, getSequenceOrder(), 300);
	}

	public void addEndpoints(Collection values){
		// Each value is cast in turn, so a value that is not an IXMLLink throws ClassCastException
		// after the earlier values were already added.
		for(Iterator i = values.iterator(); i.hasNext();){
			addEndpoint((IXMLLink)i.next());
		}
	}

	public void clearEndpoints(){
		removeEndpoints(getAllEndpoints());
	}

	public void removeEndpoint(IXMLLink value){
		removeChild(XSD_TYPE_NSURI, ENDPOINT_ELT_NAME, value);
	}

	public void removeEndpoints(Collection values){
		for(Iterator i = values.iterator(); i.hasNext();){
			removeEndpoint((IXMLLink)i.next());
		}
	}

	public Collection getAllEndpoints(){
		return getAllChildren(XSD_TYPE_NSURI, ENDPOINT_ELT_NAME, XMLLinkImpl.class);
	}

	public boolean hasEndpoint(IXMLLink value){
		return containsEquivalent(getAllEndpoints(), value, LINK_EQUIVALENT);
	}

	public Collection hasEndpoints(Collection values){
		return hasEach(values, v -> hasEndpoint((IXMLLink)v));
	}

	public boolean hasAllEndpoints(Collection values){
		return !hasEndpoints(values).contains(Boolean.FALSE);
	}

	public boolean isEqual(IEdge o){
		// Compares only ids, so two edges with the same id but different endpoints are equal.
		return sameId(getId(), o.getId());
	}

	/**
	 * The id is not compared; the endpoints are compared as sets of hrefs.
	 */
	public boolean isEquivalent(IEdge o){
		return getClass().equals(o.getClass()) && sameMembers(getAllEndpoints(), o.getAllEndpoints(), LINK_EQUIVALENT);
	}
}
