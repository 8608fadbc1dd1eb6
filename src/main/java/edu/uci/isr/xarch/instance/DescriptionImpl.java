/*
 * Keeps a description's value as its element's text: writes replace the text under the document's
 * lock and then fire a change event (100 set or 200 clear, source type 1300 simple value, target
 * name "$SIMPLETYPEVALUE$"), while comparisons ignore differences in whitespace.
 */
package edu.uci.isr.xarch.instance;

import edu.uci.isr.xarch.DOMBasedElement;
import edu.uci.isr.xarch.DOMUtils;
import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchTypeMetadata;

import org.w3c.dom.Element;

/**
 * Wraps one description element; its value is the element's text.
 */
public class DescriptionImpl extends DOMBasedElement implements IDescription{
	public static final String XSD_TYPE_NSURI = "http://schemas.example/archstudio/core/instance.xsd";
	public static final String XSD_TYPE_NAME = "Description";

	public DescriptionImpl(Element elt){
		super(elt);
	}

	public IXArchElement cloneElement(int cloneMode){
		return bindCopy(new DescriptionImpl(copyElement(cloneMode)));
	}

	public XArchTypeMetadata getTypeMetadata(){
		return IDescription.TYPE_METADATA;
	}

	/**
	 * An unchanged value alters nothing and fires no event.
	 */
	public void setValue(String value){
		// Compares raw strings, so a value differing only in whitespace still counts as a change.
		if(DOMUtils.objNullEq(getValue(), value)){
			return;
		}
		synchronized(DOMUtils.getDOMLock(elt)){
			// Replaces all of the element's children with the new text.
			elt.setTextContent(value);
		}
		fire(100, 1300, "$SIMPLETYPEVALUE$", value, false);
	}

	public void clearValue(){
		// Read before clearing so the clear event carries the removed value; it fires even when
		// there was none, with a null target.
		String old = getValue();
		synchronized(DOMUtils.getDOMLock(elt)){
			elt.setTextContent(null);
		}
		fire(200, 1300, "$SIMPLETYPEVALUE$", old, false);
	}

	/**
	 * The element's text, or null when it has none.
	 */
	public String getValue(){
		synchronized(DOMUtils.getDOMLock(elt)){
			// An element without children reports null rather than an empty string, so after
			// clearValue getValue is null.
			return elt.hasChildNodes() ? elt.getTextContent() : null;
		}
	}

	public boolean hasValue(String value){
		// Both sides are trimmed and collapsed: " a\n  b " matches "a b".
		return DOMUtils.objNullEq(DOMUtils.normalizeString(getValue()), DOMUtils.normalizeString(value));
	}

	public boolean isEquivalent(IDescription other){
		// Delegates to the other's hasValue, so equivalence ignores whitespace the same way; a
		// null other is never equivalent.
		return other != null && other.hasValue(getValue());
	}
}
