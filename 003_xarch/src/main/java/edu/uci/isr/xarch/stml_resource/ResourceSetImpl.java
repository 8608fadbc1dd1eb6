package edu.uci.isr.xarch.stml_resource;

import edu.uci.isr.xarch.DOMBasedElement;
import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchTypeMetadata;

import org.w3c.dom.Element;

/**
 * Wraps one ResourceSet element.
 */
public class ResourceSetImpl extends DOMBasedElement implements IResourceSet{
	public static final String XSD_TYPE_NSURI = "http://schemas.example/stml/stml_resource.xsd";
	public static final String XSD_TYPE_NAME = "ResourceSet";

	public ResourceSetImpl(Element elt){
		super(elt);
	}

	public IXArchElement cloneElement(int cloneMode){
		return bindCopy(new ResourceSetImpl(copyElement(cloneMode)));
	}

	public XArchTypeMetadata getTypeMetadata(){
		return IResourceSet.TYPE_METADATA;
	}

	/**
	 * Equivalent when both are of this class and their elements are equal nodes.
	 */
	public boolean isEquivalent(IResourceSet other){
		return other != null && getClass().equals(other.getClass()) && elt.isEqualNode((Element)((ResourceSetImpl)other).getDOMNode());
	}
}
