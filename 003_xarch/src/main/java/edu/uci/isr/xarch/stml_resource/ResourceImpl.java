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

	/**
	 * A changed value fires the removal of the old one, then the set of the new one.
	 */
	protected void setAttr(String name, String value){
		String old = DOMUtils.getAttributeValue(elt, XSD_TYPE_NSURI, name);
		if(DOMUtils.objNullEq(old, value)){
			return;
		}
		DOMUtils.removeAttribute(elt, XSD_TYPE_NSURI, name);
		fire(200, 1100, name, old, true);
		DOMUtils.setAttribute(elt, XSD_TYPE_NSURI, name, value);
		fire(100, 1100, name, value, false);
	}

	protected void clearAttr(String name){
		String old = DOMUtils.getAttributeValue(elt, XSD_TYPE_NSURI, name);
		if(old != null){
			DOMUtils.removeAttribute(elt, XSD_TYPE_NSURI, name);
			fire(200, 1100, name, old, false);
		}
	}

	public void setId(String id){
		setAttr(ID_ATTR_NAME, id);
	}

	public void clearId(){
		clearAttr(ID_ATTR_NAME);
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
		String id = getId();
		String otherId = other.getId();
		if(id == null || otherId == null){
			throw new IllegalArgumentException("One of the arguments is missing an ID.");
		}
		return id.equals(otherId);
	}

	/**
	 * Same class; the id is not compared. The kinds of resource add their content.
	 */
	public boolean isEquivalent(IResource other){
		return other != null && getClass().equals(other.getClass());
	}
}
