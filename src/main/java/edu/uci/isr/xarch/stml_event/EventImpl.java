package edu.uci.isr.xarch.stml_event;

import edu.uci.isr.xarch.DOMBasedElement;
import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.DOMUtils;
import edu.uci.isr.xarch.instance.IXMLLink;

import java.util.Collection;
import java.util.function.BiPredicate;

import org.w3c.dom.Element;

/**
 * Wraps one Event element.
 */
public class EventImpl extends DOMBasedElement implements IEvent{
	public static final String XSD_TYPE_NSURI = "http://stml.example/schemas/stml/stml_event.xsd";
	public static final String XSD_TYPE_NAME = "Event";

	public EventImpl(Element elt){
		super(elt);
	}

	public IXArchElement cloneElement(int cloneMode){
		return bindCopy(new EventImpl(copyElement(cloneMode)));
	}

	public XArchTypeMetadata getTypeMetadata(){
		return IEvent.TYPE_METADATA;
	}

	public static final String ID_ATTR_NAME = "id";

	public void setId(String id){
		String old = getId();
		if(DOMUtils.objNullEq(old, id)){
			return;
		}
		DOMUtils.setAttribute(elt, XSD_TYPE_NSURI, ID_ATTR_NAME, id);
		fire(100, 1100, ID_ATTR_NAME, id, false);
	}

	public String getId(){
		return DOMUtils.getAttributeValue(elt, XSD_TYPE_NSURI, ID_ATTR_NAME);
	}

	/**
	 * Equivalent when both are of this class and their elements hold equal content, whatever the
	 * elements' names and ids.
	 */
	public boolean isEquivalent(IEvent other){
		return sameEvent(other) && content(elt).isEqualNode(content((Element)((EventImpl)other).getDOMNode()));
	}

	private static Element content(Element e){
		Element copy = DOMUtils.cloneAndRename(e, XSD_TYPE_NSURI, XSD_TYPE_NAME);
		DOMUtils.removeAttribute(copy, XSD_TYPE_NSURI, ID_ATTR_NAME);
		return copy;
	}

	static final BiPredicate LINK_EQUIVALENT = (a, b) -> ((IXMLLink)a).isEquivalent((IXMLLink)b);

	/**
	 * What the subtypes' equivalence starts from: the same class. Ids are left out, as in the other
	 * types.
	 */
	protected boolean sameEvent(IEvent other){
		return other != null && getClass().equals(other.getClass());
	}
}
