package edu.uci.isr.xarch.stml_graph;

import edu.uci.isr.xarch.DOMBasedElement;
import edu.uci.isr.xarch.DOMUtils;
import edu.uci.isr.xarch.SequenceOrder;
import edu.uci.isr.xarch.instance.IXMLLink;
import edu.uci.isr.xarch.instance.XMLLinkImpl;

import java.util.function.BiPredicate;

import org.w3c.dom.Element;

/**
 * What the graph's nodes and edges share: the id attribute, which isEqual compares, and the
 * single link children (head, tail, linked event).
 */
public abstract class GraphElement extends DOMBasedElement
{
	public static final String XSD_TYPE_NSURI = "http://schemas.example/stml/stml_graph.xsd";
	public static final String ID_ATTR_NAME = "id";
	protected static final BiPredicate LINK_EQUIVALENT = (a, b) -> ((IXMLLink)a).isEquivalent((IXMLLink)b);

	public GraphElement(Element elt){
		super(elt);
	}

	/**
	 * A changed id fires the removal of the old one, then the set of the new one.
	 */
	public void setId(String id){
		setAttr(XSD_TYPE_NSURI, ID_ATTR_NAME, id);
	}

	public void clearId(){
		clearAttr(XSD_TYPE_NSURI, ID_ATTR_NAME);
	}

	public String getId(){
		return DOMUtils.getAttributeValue(elt, XSD_TYPE_NSURI, ID_ATTR_NAME);
	}

	public boolean hasId(String id){
		return DOMUtils.objNullEq(getId(), id);
	}

	protected void setLink(String name, IXMLLink value, SequenceOrder order){
		setChild(XSD_TYPE_NSURI, name, value, getLink(name), order);
	}

	protected void clearLink(String name){
		clearChild(XSD_TYPE_NSURI, name, getLink(name));
	}

	protected IXMLLink getLink(String name){
		return (IXMLLink)getChild(XSD_TYPE_NSURI, name, XMLLinkImpl.class);
	}

	/**
	 * Two missing links match; otherwise the links must point at the same href.
	 */
	protected boolean hasLink(String name, IXMLLink value){
		IXMLLink local = getLink(name);
		return local == null ? value == null : local.isEquivalent(value);
	}
}
