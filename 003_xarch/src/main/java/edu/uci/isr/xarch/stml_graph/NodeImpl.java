package edu.uci.isr.xarch.stml_graph;

import edu.uci.isr.xarch.DOMBasedElement;
import edu.uci.isr.xarch.DOMUtils;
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
public class NodeImpl extends DOMBasedElement implements INode
{
	public static final String XSD_TYPE_NSURI = "http://schemas.example/stml/stml_graph.xsd";
	public static final String XSD_TYPE_NAME = "Node";
	public static final String ID_ATTR_NAME = "id";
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

	/**
	 * A changed id fires the removal of the old one, then the set of the new one.
	 */
	public void setId(String id){
		String old = getId();
		if(DOMUtils.objNullEq(old, id)){
			return;
		}
		DOMUtils.removeAttribute(elt, XSD_TYPE_NSURI, ID_ATTR_NAME);
		fire(200, 1100, ID_ATTR_NAME, old, true);
		DOMUtils.setAttribute(elt, XSD_TYPE_NSURI, ID_ATTR_NAME, id);
		fire(100, 1100, ID_ATTR_NAME, id, false);
	}

	public void clearId(){
		String old = getId();
		if(old != null){
			DOMUtils.removeAttribute(elt, XSD_TYPE_NSURI, ID_ATTR_NAME);
			fire(200, 1100, ID_ATTR_NAME, old, false);
		}
	}

	public String getId(){
		return DOMUtils.getAttributeValue(elt, XSD_TYPE_NSURI, ID_ATTR_NAME);
	}

	public boolean hasId(String id){
		return DOMUtils.objNullEq(getId(), id);
	}

	public void setDescription(IDescription value){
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
		return local == null ? value == null : local.isEquivalent(value);
	}

	/**
	 * Compares ids only and throws when either side has none.
	 */
	public boolean isEqual(INode o){
		String id = getId();
		String otherId = o.getId();
		if(id == null || otherId == null){
			throw new IllegalArgumentException("One of the arguments is missing an ID.");
		}
		return id.equals(otherId);
	}

	public boolean isEquivalent(INode o){
		return getClass().equals(o.getClass()) && hasDescription(o.getDescription());
	}
}
