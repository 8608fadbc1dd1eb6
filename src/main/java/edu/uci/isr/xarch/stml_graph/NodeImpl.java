/*
 * Wraps a Node element. The id comes from GraphElement; the one optional description child is set,
 * read and compared here.
 */
package edu.uci.isr.xarch.stml_graph;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.QName;
import edu.uci.isr.xarch.SequenceOrder;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.instance.DescriptionImpl;
import edu.uci.isr.xarch.instance.IDescription;

import org.w3c.dom.Element;

/**
 * Wraps one graph node: an id attribute and an optional description.
 */
public class NodeImpl extends GraphElement implements INode
{
	public static final String XSD_TYPE_NAME = "Node";
	public static final String DESCRIPTION_ELT_NAME = "description";

	private static SequenceOrder seqOrd = new SequenceOrder(new QName[]{
		new QName(XSD_TYPE_NSURI, DESCRIPTION_ELT_NAME)});

	public NodeImpl(Element elt){
		super(elt);
	}

	protected static SequenceOrder getSequenceOrder(){
		return seqOrd;
	}

	public IXArchElement cloneElement(int cloneMode){
		return bindCopy(new NodeImpl(copyElement(cloneMode)));
	}

	public XArchTypeMetadata getTypeMetadata(){
		return INode.TYPE_METADATA;
	}

	public void setDescription(IDescription value){
		// Passes the current description as the child being replaced, in the same way
		// GraphElement.setLink passes the current link.
		setChild(XSD_TYPE_NSURI, DESCRIPTION_ELT_NAME, value, getDescription(), getSequenceOrder());
	}

	public void clearDescription(){
		clearChild(XSD_TYPE_NSURI, DESCRIPTION_ELT_NAME, getDescription());
	}

	public IDescription getDescription(){
		return (IDescription)getChild(XSD_TYPE_NSURI, DESCRIPTION_ELT_NAME, DescriptionImpl.class);
	}

	public boolean hasDescription(IDescription value){
		IDescription local = getDescription();
		// An absent local description matches only an absent value.
		return local == null ? value == null : local.isEquivalent(value);
	}

	public boolean isEqual(INode o){
		return sameId(getId(), o.getId());
	}

	public boolean isEquivalent(INode o){
		// The id is ignored. For example, nodes with ids n1 and n2 and no descriptions are
		// equivalent, though isEqual tells them apart.
		return getClass().equals(o.getClass()) && hasDescription(o.getDescription());
	}
}
