/*
 * Wraps a ResourceNode DOM element: the graph node content comes from NodeImpl, and this class
 * adds a single resource link child after it. Writes pass a sequence order made by joining the
 * inherited order with this class's own one, and equivalence runs the node check before comparing
 * links.
 */
package edu.uci.isr.xarch.stml_resource;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.QName;
import edu.uci.isr.xarch.SequenceOrder;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.instance.IXMLLink;
import edu.uci.isr.xarch.instance.XMLLinkImpl;
import edu.uci.isr.xarch.stml_graph.INode;
import edu.uci.isr.xarch.stml_graph.NodeImpl;

import org.w3c.dom.Element;

/**
 * Adds one resource link child to the inherited graph node content.
 */
public class ResourceNodeImpl extends NodeImpl implements IResourceNode{
	public static final String XSD_TYPE_NSURI = "http://schemas.example/stml/stml_resource.xsd";
	public static final String XSD_TYPE_NAME = "ResourceNode";
	public static final String RESOURCE_ELT_NAME = "resource";
	/**
	 * Names only the resource child; it is never used alone, only appended to NodeImpl's order.
	 */
	private static SequenceOrder seqOrderAppend = new SequenceOrder(new QName[]{
		new QName(XSD_TYPE_NSURI, RESOURCE_ELT_NAME)});

	public ResourceNodeImpl(Element elt){
		super(elt);
	}

	/**
	 * Inherited children first, then resource.
	 */
	protected static SequenceOrder getSequenceOrder(){
		// Builds a new SequenceOrder on each call, so the order lists resource after every
		// inherited child.
		return new SequenceOrder(NodeImpl.getSequenceOrder(), seqOrderAppend);
	}

	public IXArchElement cloneElement(int cloneMode){
		return bindCopy(new ResourceNodeImpl(copyElement(cloneMode)));
	}

	public XArchTypeMetadata getTypeMetadata(){
		return IResourceNode.TYPE_METADATA;
	}

	public void setResource(IXMLLink value){
		// Passes the current link along with the joined order, not seqOrderAppend alone.
		setChild(XSD_TYPE_NSURI, RESOURCE_ELT_NAME, value, getResource(), getSequenceOrder());
	}

	public void clearResource(){
		clearChild(XSD_TYPE_NSURI, RESOURCE_ELT_NAME, getResource());
	}

	public IXMLLink getResource(){
		return (IXMLLink)getChild(XSD_TYPE_NSURI, RESOURCE_ELT_NAME, XMLLinkImpl.class);
	}

	public boolean hasResource(IXMLLink value){
		IXMLLink local = getResource();
		// A missing link matches only null; otherwise the link's own isEquivalent decides, so two
		// separately built links with the same content match.
		return local == null ? value == null : local.isEquivalent(value);
	}

	/**
	 * The inherited check first, then the resource link.
	 */
	public boolean isEquivalent(INode other){
		// The cast runs only after the inherited check has passed, because && stops at the first
		// false.
		return super.isEquivalent(other) && hasResource(((IResourceNode)other).getResource());
	}

	public boolean isEquivalent(IResourceNode other){
		// Routes to the INode overload so both entry points give the same answer.
		return isEquivalent((INode)other);
	}
}
