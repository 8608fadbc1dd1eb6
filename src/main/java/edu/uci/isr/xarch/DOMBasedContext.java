package edu.uci.isr.xarch;

import java.util.function.Function;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The parts that a written context shares: its xArch and document, and the creating,
 * recontextualizing and promoting of elements in its namespace.
 */
public abstract class DOMBasedContext implements IXArchContext{
	public static final String INSTANCE_NSURI = "http://schemas.example/archstudio/core/instance.xsd";
	protected static final String DEFAULT_ELT_NAME = "anonymousInstanceTag";
	protected IXArch xArch;
	protected Document doc;
	protected final String nsURI;

	/**
	 * The xArch must be DOM based; the schema location of the namespace is registered with it.
	 */
	public DOMBasedContext(IXArch xArch, String nsURI){
		if(!(xArch instanceof DOMBased)){
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		}
		this.nsURI = nsURI;
		Node node = ((DOMBased)xArch).getDOMNode();
		synchronized(DOMUtils.getDOMLock(node)){
			this.doc = node.getOwnerDocument();
			xArch.addSchemaLocation(nsURI, nsURI);
			this.xArch = xArch;
		}
	}

	public IXArch getXArch(){
		return xArch;
	}

	/**
	 * A new unattached element in this namespace, typed by xsi:type, wrapped and bound.
	 */
	protected <T extends IXArchElement> T create(String typeNsURI, String typeName, Function<Element, T> wrapper){
		Element elt;
		synchronized(DOMUtils.getDOMLock(doc)){
			elt = doc.createElementNS(nsURI, DEFAULT_ELT_NAME);
		}
		DOMUtils.addXSIType(elt, typeNsURI, typeName);
		T value = wrapper.apply(elt);
		value.setXArch(xArch);
		return value;
	}

	/**
	 * Moves the value's element into this document and namespace; the wrapper is reused.
	 */
	protected <T extends IXArchElement> T recontextualize(T value){
		if(!(value instanceof DOMBased)){
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		}
		Element elt = (Element)((DOMBased)value).getDOMNode();
		((DOMBased)value).setDOMNode(DOMUtils.cloneAndRename(elt, doc, nsURI, elt.getLocalName()));
		value.setXArch(xArch);
		return value;
	}

	/**
	 * Retypes the value's element in place when it has exactly the type from of this namespace,
	 * and returns a wrapper of the new type; the promote event lets the xArch swap its cached
	 * wrapper.
	 */
	protected <T extends IXArchElement> T promote(IXArchElement value, String from, String to, Class iface,
		Function<Element, T> wrapper){
		if(!(value instanceof DOMBased)){
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		}
		Element elt = (Element)((DOMBased)value).getDOMNode();
		if(DOMUtils.hasXSIType(elt, nsURI, from)){
			DOMUtils.addXSIType(elt, nsURI, to);
		}
		T promoted = wrapper.apply(elt);
		promoted.setXArch(xArch);
		xArch.fireXArchEvent(new XArchEvent(value, 500, 1200, iface.getName(), promoted,
			XArchUtils.getDefaultXArchImplementation().isContainedIn(xArch, promoted)));
		return promoted;
	}
}
