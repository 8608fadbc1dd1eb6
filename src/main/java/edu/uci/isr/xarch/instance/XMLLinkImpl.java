/*
 * Wraps a link element whose target is the unqualified href attribute; setHref skips unchanged
 * values and otherwise writes the attribute and fires a set event (100) with source type 1100
 * attribute and target name "href".
 */
package edu.uci.isr.xarch.instance;

import edu.uci.isr.xarch.DOMBasedElement;
import edu.uci.isr.xarch.DOMUtils;
import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchTypeMetadata;

import org.w3c.dom.Element;

/**
 * Wraps one link element; the target is its href attribute.
 */
public class XMLLinkImpl extends DOMBasedElement implements IXMLLink{
	/**
	 * The namespace is passed to DOMUtils, which leaves attributes unqualified.
	 */
	public static final String XSD_TYPE_NSURI = "http://schemas.example/archstudio/core/instance.xsd";
	public static final String XSD_TYPE_NAME = "XMLLink";
	public static final String HREF_ATTR_NAME = "href";

	public XMLLinkImpl(Element elt){
		super(elt);
	}

	public IXArchElement cloneElement(int cloneMode){
		return bindCopy(new XMLLinkImpl(copyElement(cloneMode)));
	}

	public XArchTypeMetadata getTypeMetadata(){
		return IXMLLink.TYPE_METADATA;
	}

	public void setHref(String href){
		String old = getHref();
		if(DOMUtils.objNullEq(old, href)){
			return;
		}
		DOMUtils.setAttribute(elt, XSD_TYPE_NSURI, HREF_ATTR_NAME, href);
		fire(100, 1100, HREF_ATTR_NAME, href, false);
	}

	public String getHref(){
		// Null when the element has no href attribute.
		return DOMUtils.getAttributeValue(elt, XSD_TYPE_NSURI, HREF_ATTR_NAME);
	}

	public boolean isEquivalent(IXMLLink other){
		// Compares hrefs exactly, without whitespace normalization; two links without hrefs are
		// equivalent.
		return other != null && DOMUtils.objNullEq(getHref(), other.getHref());
	}
}
