/*
 * Wraps one DOM Element whose content is a single string kept as text children, reading and
 * rewriting that text directly in the element. DOM access runs under the lock that DOMUtils
 * returns for the element. Each change is reported as an XArchEvent to the attached xArch when one
 * is set. Equality and hashing follow the wrapped node, so two wrappers over one element are
 * equal. cloneElement copies the element within its own document at one of three depths and caches
 * the new wrapper on the xArch.
 */
package edu.uci.isr.xarch.stml_core;

import edu.uci.isr.xarch.DOMBased;
import edu.uci.isr.xarch.DOMUtils;
import edu.uci.isr.xarch.IXArch;
import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchEvent;
import edu.uci.isr.xarch.XArchInstanceMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.XArchUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class StringContentImpl implements IStringContent, DOMBased{

	public static final String XSD_TYPE_NSURI = "http://stml.example/schemas/stml/stml_core.xsd";
	public static final String XSD_TYPE_NAME = "StringContent";

	
	protected IXArch xArch;
	/**
	 * Backing element; the constructor rejects null, and setDOMNode accepts only element nodes.
	 */
	protected Element elt;
	public StringContentImpl(Element elt){
		if(elt == null){
			throw new IllegalArgumentException("Element cannot be null.");
		}
		this.elt = elt;
	}
	public Node getDOMNode(){
		return elt;
	}
	public void setDOMNode(Node elt){
		if(elt.getNodeType() != Node.ELEMENT_NODE){
			throw new IllegalArgumentException("Base DOM node of this type must be an Element.");
		}
		this.elt = (Element)elt;
	}
	/**
	 * DOMBased objects are equal when they wrap an equal DOM node; for anything else this falls
	 * back to Object identity.
	 */
	public boolean equals(Object o){
		if(o == null){
			return false;
		}
		if(!(o instanceof DOMBased)){
			return super.equals(o);
		}
		else{
			return ((DOMBased)o).getDOMNode().equals(this.getDOMNode());
		}
	}
	
	/**
	 * Hashes the node so that it agrees with equals across wrappers of the same element.
	 */
	public int hashCode(){
		return this.getDOMNode().hashCode();
	}
	
	public void setXArch(IXArch xArch){
		this.xArch = xArch;
	}
	public IXArch getXArch(){
		return xArch;
	}
	
	// 0 = shallow, 1 = shallow with simple children, anything else = deep
	public IXArchElement cloneElement(int shallow_deep_or_shallowsimple){
		// Each mode clones under the element's lock, imports the clone into the same owner
		// document, wraps it with this xArch and registers it through cacheWrapper so the xArch
		// can map the new node to its wrapper.
		synchronized(DOMUtils.getDOMLock(elt)){
			Document doc = elt.getOwnerDocument();
			if(shallow_deep_or_shallowsimple == 0){
				// A shallow DOM clone of an Element keeps its attributes, including xsi:type, but
				// no children, so mode 0 drops the string value.
				Element nelt_original = (Element)elt.cloneNode(false);
				Element nelt_new = (Element)doc.importNode(nelt_original, true);
				StringContentImpl instance = new StringContentImpl(nelt_new);
				instance.setXArch(getXArch());
				IXArch xArch = getXArch();
				if(xArch != null){
					xArch.cacheWrapper(nelt_new, instance);
				}
				return instance;
			}
			else if(shallow_deep_or_shallowsimple == 1){
				Element nelt_original = (Element)elt.cloneNode(false);
				Element nelt_new = (Element)doc.importNode(nelt_original, true);
				StringContentImpl instance = new StringContentImpl(nelt_new);
				instance.setXArch(getXArch());
				NodeList children = elt.getChildNodes();
				int len = children.getLength();
				for(int i = 0; i < len; i++){
					Node child_original = children.item(i);
					Node child_new = doc.importNode(child_original.cloneNode(false),true);
					nelt_new.appendChild(child_new);
				}
				IXArch xArch = getXArch();
				if(xArch != null){
					xArch.cacheWrapper(nelt_new, instance);
				}
				return instance;
			}
			else{
				// Any value other than 0 or 1, such as 2 or -1, takes this branch and copies the
				// whole subtree.
				Element nelt_original = (Element)elt.cloneNode(true);
				Element nelt_new = (Element)doc.importNode(nelt_original, true);
				StringContentImpl instance = new StringContentImpl(nelt_new);
				instance.setXArch(getXArch());
				IXArch xArch = getXArch();
				if(xArch != null){
					xArch.cacheWrapper(nelt_new, instance);
				}
				return instance;
			}
		}
	}
	/**
	 * Does nothing when the value is unchanged, including null replacing null; otherwise it
	 * removes every text child, firing one event with a null value per removed node, then appends
	 * one new text node and fires an event carrying the new value.
	 */
	public void setValue(String value){
		synchronized(DOMUtils.getDOMLock(elt)){
			String oldValue = getValue();
			if(oldValue == null?value == null:oldValue.equals(value)){
				//Same value, don't change anything
				return;
			}
			// Java monitors are reentrant, so taking the same lock again inside the outer block
			// does not deadlock.
			synchronized(DOMUtils.getDOMLock(elt)){
				elt.normalize();
			}
			NodeList children = elt.getChildNodes();
			// Walks backwards because the NodeList is live: removing item i does not shift the
			// items still to be visited.
			for(int i = children.getLength()-1; i>=0; i--){
				Node child = children.item(i);
				if(child.getNodeType() == Node.TEXT_NODE){
					synchronized(DOMUtils.getDOMLock(elt)){
						elt.removeChild(child);
					}
					IXArch xArch = getXArch();
					if(xArch != null){
						xArch.fireXArchEvent(new XArchEvent(this,
															200,
															1300,
															"$SIMPLETYPEVALUE$", null,
															XArchUtils.getDefaultXArchImplementation().isContainedIn(this.xArch, this), true));
					}
				}
			}
			elt.normalize();
			Text text_node = elt.getOwnerDocument().createTextNode(value);
			elt.appendChild(text_node);
		}
		IXArch xArch = getXArch();
		if(xArch != null){
			xArch.fireXArchEvent(new XArchEvent(this,
												100,
												1300,
												"$SIMPLETYPEVALUE$", value,
												XArchUtils.getDefaultXArchImplementation().isContainedIn(this.xArch, this)));
		}
	}
	/**
	 * Removes every text child and fires one event per removed node; when the element has no text
	 * no event is fired.
	 */
	public void clearValue(){
		synchronized(DOMUtils.getDOMLock(elt)){
			elt.normalize();
		}
		NodeList children = elt.getChildNodes();
		for(int i = children.getLength()-1; i>=0; i--){
			Node child = children.item(i);
			if(child.getNodeType() == Node.TEXT_NODE){
				synchronized(DOMUtils.getDOMLock(elt)){
					elt.removeChild(child);
				}
				IXArch xArch = getXArch();
				if(xArch != null){
					xArch.fireXArchEvent(new XArchEvent(this,
														200,
														1300,
														"$SIMPLETYPEVALUE$", null,
														XArchUtils.getDefaultXArchImplementation().isContainedIn(this.xArch, this)));
				}
			}
		}
	}
	/**
	 * After normalize merges adjacent text nodes, returns the last text child: "a" and "b"
	 * together become "ab", while "a" and "b" split by an element return "b"; null when there is
	 * no text.
	 */
	public String getValue(){
		synchronized(DOMUtils.getDOMLock(elt)){
			elt.normalize();
			NodeList children = elt.getChildNodes();
			for(int i = children.getLength()-1; i>=0; i--){
				Node child = children.item(i);
				if(child.getNodeType() == Node.TEXT_NODE){
					return child.getNodeValue();
				}
			}
			return null;
		}
	}
	public boolean hasValue(String test_value){
		String this_value = DOMUtils.normalizeString(getValue());
		String that_value = DOMUtils.normalizeString(test_value);
		return DOMUtils.objNullEq(this_value, that_value);
	}
	/**
	 * Delegates to the other wrapper's hasValue, so both values pass through the same
	 * normalization; a null argument throws NullPointerException.
	 */
	public boolean isEquivalent(IStringContent that){
		return that.hasValue(getValue());
	}
		public XArchTypeMetadata getTypeMetadata(){
		return TYPE_METADATA;
	}
	/**
	 * The package title is looked up from the element's current namespace, so it changes if the
	 * wrapper is recontextualized into another namespace.
	 */
	public XArchInstanceMetadata getInstanceMetadata(){
		String ns = elt.getNamespaceURI();
		String packageTitle = XArchUtils.getPackageTitle(ns);
		return new XArchInstanceMetadata(packageTitle);
	}

}
