package edu.uci.isr.xarch.stml_organization;

import edu.uci.isr.xarch.DOMBasedElement;
import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchTypeMetadata;

import org.w3c.dom.Element;

/**
 * Wraps one GroupSet element.
 */
public class GroupSetImpl extends DOMBasedElement implements IGroupSet{
	public static final String XSD_TYPE_NSURI = "http://schemas.example/stml/stml_organization.xsd";
	public static final String XSD_TYPE_NAME = "GroupSet";

	public GroupSetImpl(Element elt){
		super(elt);
	}

	public IXArchElement cloneElement(int cloneMode){
		return bindCopy(new GroupSetImpl(copyElement(cloneMode)));
	}

	public XArchTypeMetadata getTypeMetadata(){
		return IGroupSet.TYPE_METADATA;
	}

	/**
	 * Equivalent when both are of this class and their elements are equal nodes.
	 */
	public boolean isEquivalent(IGroupSet other){
		return other != null && getClass().equals(other.getClass()) && elt.isEqualNode((Element)((GroupSetImpl)other).getDOMNode());
	}
}
