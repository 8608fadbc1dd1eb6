package edu.uci.isr.xarch;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;
import java.util.function.BiPredicate;
import java.util.function.Predicate;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The parts that every written wrapper shares: the element it wraps, its xArch, equality by DOM
 * node, copying, and reading and writing child elements with their events.
 */
public abstract class DOMBasedElement implements IXArchElement, DOMBased{
	protected IXArch xArch;
	protected Element elt;

	public DOMBasedElement(Element elt){
		if(elt == null){
			throw new IllegalArgumentException("Element cannot be null.");
		}
		this.elt = elt;
	}

	public Node getDOMNode(){
		return elt;
	}

	public void setDOMNode(Node node){
		if(node.getNodeType() != Node.ELEMENT_NODE){
			throw new IllegalArgumentException("Base DOM node of this type must be an Element.");
		}
		elt = (Element)node;
	}

	public void setXArch(IXArch xArch){
		this.xArch = xArch;
	}

	public IXArch getXArch(){
		return xArch;
	}

	public boolean equals(Object o){
		if(!(o instanceof DOMBased)){
			return super.equals(o);
		}
		return ((DOMBased)o).getDOMNode().equals(getDOMNode());
	}

	public int hashCode(){
		return getDOMNode().hashCode();
	}

	public XArchInstanceMetadata getInstanceMetadata(){
		return new XArchInstanceMetadata(XArchUtils.getPackageTitle(elt.getNamespaceURI()));
	}

	/**
	 * A copy of the element in the same document, unattached: 0 the element alone, 1 with
	 * shallow copies of its children, else deep. The subclass wraps it in its own type.
	 */
	protected Element copyElement(int cloneMode){
		synchronized(DOMUtils.getDOMLock(elt)){
			Document doc = elt.getOwnerDocument();
			Element copy = (Element)doc.importNode(elt.cloneNode(cloneMode != 0 && cloneMode != 1), true);
			if(cloneMode == 1){
				for(Node child = elt.getFirstChild(); child != null; child = child.getNextSibling()){
					copy.appendChild(doc.importNode(child.cloneNode(false), true));
				}
			}
			return copy;
		}
	}

	protected IXArchElement bindCopy(DOMBasedElement copy){
		copy.setXArch(getXArch());
		return copy;
	}

	/**
	 * A changed value fires the removal of the old one, then the set of the new one.
	 */
	protected void setAttr(String nsURI, String name, String value){
		String old = DOMUtils.getAttributeValue(elt, nsURI, name);
		if(DOMUtils.objNullEq(old, value)){
			return;
		}
		DOMUtils.removeAttribute(elt, nsURI, name);
		fire(200, 1100, name, old, true);
		DOMUtils.setAttribute(elt, nsURI, name, value);
		fire(100, 1100, name, value, false);
	}

	protected void clearAttr(String nsURI, String name){
		String old = DOMUtils.getAttributeValue(elt, nsURI, name);
		if(old != null){
			DOMUtils.removeAttribute(elt, nsURI, name);
			fire(200, 1100, name, old, false);
		}
	}

	/**
	 * Compares ids only and throws when either side has none.
	 */
	protected static boolean sameId(String id, String otherId){
		if(id == null || otherId == null){
			throw new IllegalArgumentException("One of the arguments is missing an ID.");
		}
		return id.equals(otherId);
	}

	protected void fire(int eventType, int sourceType, String name, Object target, boolean extra){
		IXArch xa = getXArch();
		if(xa != null){
			xa.fireXArchEvent(new XArchEvent(this, eventType, sourceType, name, target,
				XArchUtils.getDefaultXArchImplementation().isContainedIn(xa, this), extra));
		}
	}

	/**
	 * The wrapper of a child: the cached one, else one of the class its xsi:type names, else
	 * one of the base class; new wrappers are bound and cached.
	 */
	protected IXArchElement wrap(Element node, Class baseImpl){
		IXArch xa = getXArch();
		IXArchElement w = xa == null ? null : xa.getWrapper(node);
		if(w != null){
			return w;
		}
		QName type = XArchUtils.getXSIType(node);
		if(type != null){
			try{
				w = (IXArchElement)Class.forName(XArchUtils.getImplName(XArchUtils.getPackageName(
					XArchUtils.getPackageTitle(type.getNamespaceURI())), type.getName()))
					.getConstructor(new Class[]{Element.class}).newInstance(new Object[]{node});
			}
			catch(Exception e){
			}
		}
		try{
			if(w == null){
				w = (IXArchElement)baseImpl.getConstructor(new Class[]{Element.class}).newInstance(new Object[]{node});
			}
		}
		catch(Exception e){
			throw new RuntimeException(e);
		}
		w.setXArch(xa);
		if(xa != null){
			xa.cacheWrapper(node, w);
		}
		return w;
	}

	protected static Element nodeOf(Object value){
		if(!(value instanceof DOMBased)){
			throw new IllegalArgumentException("Cannot handle non-DOM-based xArch entities.");
		}
		return (Element)((DOMBased)value).getDOMNode();
	}

	/**
	 * Appends a renamed copy of the value's element as a child, moves the value's wrapper onto
	 * it, restores schema order and fires the given event.
	 */
	protected void appendChild(String nsURI, String name, IXArchElement value, SequenceOrder order, int eventType){
		Element copy = DOMUtils.cloneAndRename(nodeOf(value), nsURI, name);
		((DOMBased)value).setDOMNode(copy);
		synchronized(DOMUtils.getDOMLock(elt)){
			elt.appendChild(copy);
			DOMUtils.order(elt, order);
		}
		fire(eventType, 1200, name, value, false);
	}

	protected void setChild(String nsURI, String name, IXArchElement value, IXArchElement old, SequenceOrder order){
		nodeOf(value);
		DOMUtils.removeChildren(elt, nsURI, name);
		fire(200, 1200, name, old, true);
		appendChild(nsURI, name, value, order, 100);
	}

	protected void clearChild(String nsURI, String name, IXArchElement old){
		DOMUtils.removeChildren(elt, nsURI, name);
		fire(200, 1200, name, old, false);
	}

	protected IXArchElement getChild(String nsURI, String name, Class baseImpl){
		NodeList children = DOMUtils.getChildren(elt, nsURI, name);
		return children.getLength() == 0 ? null : wrap((Element)children.item(0), baseImpl);
	}

	protected Collection getAllChildren(String nsURI, String name, Class baseImpl){
		NodeList children = DOMUtils.getChildren(elt, nsURI, name);
		Collection all = new ArrayList(children.getLength());
		for(int i = 0; i < children.getLength(); i++){
			all.add(wrap((Element)children.item(i), baseImpl));
		}
		return all;
	}

	/**
	 * Removes the child that is the value's own element (matched by identity), firing once.
	 */
	protected void removeChild(String nsURI, String name, IXArchElement value){
		Node node = nodeOf(value);
		NodeList children = DOMUtils.getChildren(elt, nsURI, name);
		for(int i = 0; i < children.getLength(); i++){
			if(children.item(i) == node){
				synchronized(DOMUtils.getDOMLock(elt)){
					elt.removeChild(node);
				}
				fire(400, 1200, name, value, false);
				return;
			}
		}
	}

	/**
	 * Whether each collection holds an equivalent of every member of the other; counts are not
	 * compared.
	 */
	protected static boolean sameMembers(Collection c1, Collection c2, BiPredicate equivalent){
		return containsAll(c1, c2, equivalent) && containsAll(c2, c1, equivalent);
	}

	private static boolean containsAll(Collection c1, Collection c2, BiPredicate equivalent){
		for(Iterator i = c2.iterator(); i.hasNext();){
			if(!containsEquivalent(c1, i.next(), equivalent)){
				return false;
			}
		}
		return true;
	}

	protected static boolean containsEquivalent(Collection c, Object value, BiPredicate equivalent){
		for(Iterator i = c.iterator(); i.hasNext();){
			if(equivalent.test(i.next(), value)){
				return true;
			}
		}
		return false;
	}

	/**
	 * One Boolean per value, in input order: whether the test holds for it.
	 */
	public static Collection hasEach(Collection values, Predicate test){
		Vector result = new Vector();
		for(Iterator i = values.iterator(); i.hasNext();){
			result.add(Boolean.valueOf(test.test(i.next())));
		}
		return result;
	}
}
