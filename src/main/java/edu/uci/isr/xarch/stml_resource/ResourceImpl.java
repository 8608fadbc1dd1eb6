package edu.uci.isr.xarch.stml_resource;

import edu.uci.isr.xarch.DOMBasedElement;
import edu.uci.isr.xarch.DOMUtils;
import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchTypeMetadata;

import org.w3c.dom.Element;

/**
 * Wraps one resource element: an id attribute, which the kinds of resource extend with content.
 */
public class ResourceImpl extends DOMBasedElement implements IResource{
	public static final String XSD_TYPE_NSURI = "http://schemas.example/stml/stml_resource.xsd";
	public static final String XSD_TYPE_NAME = "Resource";
	public static final String ID_ATTR_NAME = "id";

	public ResourceImpl(Element elt){
		super(elt);
	}

	public IXArchElement cloneElement(int cloneMode){
		return bindCopy(new ResourceImpl(copyElement(cloneMode)));
	}

	public XArchTypeMetadata getTypeMetadata(){
		return IResource.TYPE_METADATA;
	}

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

	/**
	 * Compares ids only and throws when either side has none.
	 */
	public boolean isEqual(IResource other){
		return sameId(getId(), other.getId());
	}

	/**
	 * Same class; the id is not compared. The kinds of resource add their content.
	 */
	public boolean isEquivalent(IResource other){
		return other != null && getClass().equals(other.getClass());
	}
}
