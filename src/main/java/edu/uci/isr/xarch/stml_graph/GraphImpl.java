/*
 * Wraps one DOM element holding a graph's id attribute and its "node" child elements, and exposes
 * them through IGraph. Node adds and removes change the DOM while holding the lock from
 * DOMUtils.getDOMLock. Each change to the id or the nodes fires an XArchEvent when an IXArch is
 * attached. Readers build an INode wrapper for each node child. They try a wrapper cached by the
 * IXArch first, then one built by reflection for a derived xsi:type, then a plain NodeImpl.
 * Equality and hashing follow the wrapped DOM node, not the wrapper object.
 */
package edu.uci.isr.xarch.stml_graph;

import edu.uci.isr.xarch.DOMBased;
import edu.uci.isr.xarch.DOMUtils;
import edu.uci.isr.xarch.IXArch;
import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.QName;
import edu.uci.isr.xarch.SequenceOrder;
import edu.uci.isr.xarch.XArchEvent;
import edu.uci.isr.xarch.XArchInstanceMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.XArchUtils;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The basic implementation of {@link IGraph}.
 */
public class GraphImpl
	implements IGraph, DOMBased
{
	/**
	 * Namespace for the id attribute, for node child lookups, and for the base-type check in
	 * makeDerivedWrapper.
	 */
	public static final String XSD_TYPE_NSURI = "http://schemas.example/stml/stml_graph.xsd";
	public static final String XSD_TYPE_NAME = "Graph";


	/**
	 * May stay null; while it is null, no events are fired and getAllNodes caches no wrappers.
	 */
	protected IXArch xArch;

	public static final String ID_ATTR_NAME = "id";
	public static final String NODE_ELT_NAME = "node";


	/**
	 * Never null after construction: the constructor rejects null and setDOMNode accepts only
	 * Element nodes.
	 */
	protected Element elt;

	/**
	 * Creates a new Graph.
	 * @param elt The base DOM element.
	 */
	public GraphImpl(Element elt)
	{
		super();
		if(elt == null) throw new IllegalArgumentException("Element cannot be null.");
		this.elt = elt;
	}

	public org.w3c.dom.Node getDOMNode()
	{
		return elt;
	}

	public void setDOMNode(org.w3c.dom.Node node)
	{
		// addNode relies on this when it rebinds an added node's wrapper to the renamed copy it
		// inserts.
		if(node.getNodeType() != Node.ELEMENT_NODE)
			throw new IllegalArgumentException("Base DOM node of this type must be an Element.");

		elt = (Element)node;
	}

	private static SequenceOrder seqOrd;

	/**
	 * The order lists only "node", so DOMUtils.order keeps node children in sequence after each
	 * addNode append.
	 */
	static
	{
		QName[] names = new QName[]{
			new QName(XSD_TYPE_NSURI, "node")
		};
		seqOrd = new SequenceOrder(names);
	}

	/**
	 * Gets the XML sequence order for this element type.
	 * This is used internally when placing newly inserted
	 * elements.
	 */
	protected static SequenceOrder getSequenceOrder()
	{
		return seqOrd;
	}

	public void setXArch(IXArch xArch)
	{
		this.xArch = xArch;
	}

	public IXArch getXArch()
	{
		return xArch;
	}

	/**
	 * Depth 0 copies the element and its attributes but no children. Depth 1 also copies each
	 * direct child shallowly. Any other depth copies the whole subtree. The copy is not attached
	 * anywhere and shares this wrapper's IXArch.
	 */
	public IXArchElement cloneElement(int depth)
	{
		synchronized(DOMUtils.getDOMLock(elt))
		{
			Document doc = elt.getOwnerDocument();
			if(depth == 0)
			{
				Element elt2 = (Element)doc.importNode((Element)elt.cloneNode(false), true);
				GraphImpl w = new GraphImpl(elt2);
				w.setXArch(this.getXArch());
				return w;
			}
			else if(depth == 1)
			{
				Element elt2 = (Element)doc.importNode((Element)elt.cloneNode(false), true);
				GraphImpl w = new GraphImpl(elt2);
				w.setXArch(this.getXArch());
				NodeList nl = elt.getChildNodes();
				int nlLength = nl.getLength();
				for(int i = 0; i < nlLength; i++)
				{
					Node n = nl.item(i);
					// Each child is copied without its own children, so a node element that has a
					// description child arrives empty.
					Node cn = doc.importNode(n.cloneNode(false), true);
					elt2.appendChild(cn);
				}
				return w;
			}
			else
			{
				Element elt2 = (Element)doc.importNode((Element)elt.cloneNode(true), true);
				GraphImpl w = new GraphImpl(elt2);
				w.setXArch(this.getXArch());
				return w;
			}
		}
	}


	/////////////// UTILITY FUNCTIONS ///////////////

	public boolean equals(Object o)
	{
		// Two wrappers of the same DOM element are equal. An object that is not DOMBased is
		// compared by Object.equals, which is identity.
		if(o == null) return false;
		if(!(o instanceof DOMBased)) return super.equals(o);
		return ((DOMBased)o).getDOMNode().equals(getDOMNode());
	}

	public int hashCode()
	{
		return getDOMNode().hashCode();
	}

	/**
	 * Returns null when the element has no xsi:type or its xsi:type is the base type in this
	 * namespace. Otherwise the type's namespace maps to a package title, then a package name, then
	 * an implementation class name, whose (Element) constructor is invoked by reflection.
	 */
	private static Object makeDerivedWrapper(Element elt, String baseType)
	{
		synchronized(DOMUtils.getDOMLock(elt))
		{
			QName xsiType = XArchUtils.getXSIType(elt);
			if(xsiType == null) return null;
			String ns = xsiType.getNamespaceURI();
			String ln = xsiType.getName();
			if(!DOMUtils.hasXSIType(elt, XSD_TYPE_NSURI, baseType))
			{
				String derivedPackageURL = XArchUtils.getPackageTitle(ns);
				String derivedPackageName = XArchUtils.getPackageName(derivedPackageURL);
				String className = XArchUtils.getImplName(derivedPackageName, ln);
				try
				{
					Class derivedClass = Class.forName(className);
					Constructor derivedConstructor = derivedClass.getConstructor(new Class[]{ Element.class });
					return derivedConstructor.newInstance(new Object[]{ elt });
				}
				catch(Exception e)
				{
				}
			}
			return null;
		}
	}

	/////////////// EXTENDED FUNCTIONS //////////////////

	public XArchTypeMetadata getTypeMetadata()
	{
		return IGraph.TYPE_METADATA;
	}

	public XArchInstanceMetadata getInstanceMetadata()
	{
		return new XArchInstanceMetadata(
			XArchUtils.getPackageTitle(
			elt.getNamespaceURI()));
	}


	/////////////// SIMPLE ATTRIBUTE: ID ///////////////

	public void setId(String id)
	{
		String oldVal = getId();
		// Unchanged values return early with no DOM write and no events. For example, "g1" to "g1"
		// or null to null.
		if((oldVal == null) ? (id == null) : oldVal.equals(id))
			return;

		DOMUtils.removeAttribute(elt, XSD_TYPE_NSURI, ID_ATTR_NAME);

		IXArch xArch = getXArch();
		if(xArch != null)
		{
			// The first event carries the old value and is sent before the write. The second event
			// carries the new id and is sent after it.
			xArch.fireXArchEvent(new XArchEvent(
				this, 200, 1100, ID_ATTR_NAME,
				oldVal, XArchUtils.getDefaultXArchImplementation().isContainedIn(this.xArch, this), true));
		}

		DOMUtils.setAttribute(elt, XSD_TYPE_NSURI, ID_ATTR_NAME, id);

		xArch = getXArch();
		if(xArch != null)
		{
			xArch.fireXArchEvent(new XArchEvent(
				this, 100, 1100, ID_ATTR_NAME,
				id, XArchUtils.getDefaultXArchImplementation().isContainedIn(this.xArch, this)));
		}
	}

	public void clearId()
	{
		String oldVal = getId();
		// Without an id there is nothing to remove, so no event is fired.
		if(oldVal == null) return;
		DOMUtils.removeAttribute(elt, XSD_TYPE_NSURI, ID_ATTR_NAME);

		IXArch xArch = getXArch();
		if(xArch != null)
		{
			xArch.fireXArchEvent(new XArchEvent(
				this, 200, 1100, ID_ATTR_NAME,
				oldVal, XArchUtils.getDefaultXArchImplementation().isContainedIn(this.xArch, this)));
		}
	}

	public String getId()
	{
		return DOMUtils.getAttributeValue(elt, XSD_TYPE_NSURI, ID_ATTR_NAME);
	}

	public boolean hasId(String id)
	{
		return DOMUtils.objNullEq(getId(), id);
	}

    /////////////// COMPLEX PROPERTY: NODE ///////////////

    public void addNode(INode value)
	{
		if(!(value instanceof DOMBased))
			throw new IllegalArgumentException("Cannot handle non-DOM-based xArch entities.");

		Element valueElt = (Element)((DOMBased)value).getDOMNode();
		// The caller's element is copied and renamed to "node" in this namespace. The caller's
		// wrapper is then rebound to that copy, so later edits through it reach the attached
		// element.
		valueElt = DOMUtils.cloneAndRename(valueElt, XSD_TYPE_NSURI, NODE_ELT_NAME);
		((DOMBased)value).setDOMNode(valueElt);

		synchronized(DOMUtils.getDOMLock(elt))
		{
			elt.appendChild(valueElt);
			DOMUtils.order(elt, getSequenceOrder());
		}

		IXArch xArch = getXArch();
		if(xArch != null)
		{
			// Fired after the lock is released, with the caller's wrapper as the value.
			xArch.fireXArchEvent(new XArchEvent(
				this, 300, 1200, NODE_ELT_NAME,
				value, XArchUtils.getDefaultXArchImplementation().isContainedIn(this.xArch, this)));
		}
	}

	public void addNodes(Collection values)
	{
		// Each item is cast to INode, so a foreign item throws partway through and leaves the
		// earlier items already added.
		for(Iterator i = values.iterator(); i.hasNext();)
		{
			INode inode = (INode)i.next();
			addNode(inode);
		}
	}

    public void clearNodes()
	{
		// Works because getAllNodes returns wrappers whose DOM nodes are the children that
		// removeNode matches by reference.
		removeNodes(getAllNodes());
	}

    public void removeNode(INode value)
	{
		if(!(value instanceof DOMBased))
			throw new IllegalArgumentException("Cannot handle non-DOM-based xArch entities.");

		NodeList nl = DOMUtils.getChildren(elt, XSD_TYPE_NSURI, NODE_ELT_NAME);
		// Matches by DOM node identity, not by id or content. Only the first match is removed and
		// reported. With no match, nothing changes and no event fires.
		for(int i = 0; i < nl.getLength(); i++)
		{
			Node n = nl.item(i);
			if(n == ((DOMBased)value).getDOMNode())
			{
				synchronized(DOMUtils.getDOMLock(elt))
				{
					elt.removeChild(n);
				}
				IXArch xArch = getXArch();
				if(xArch != null)
				{
					xArch.fireXArchEvent(new XArchEvent(
						this, 400, 1200, NODE_ELT_NAME,
						value, XArchUtils.getDefaultXArchImplementation().isContainedIn(this.xArch, this)));
				}
				return;
			}
		}
	}

	public void removeNodes(Collection values)
	{
		for(Iterator i = values.iterator(); i.hasNext();)
		{
			INode inode = (INode)i.next();
			removeNode(inode);
		}
	}

    /**
     * Returns one wrapper per node child, in document order. An empty graph gives an empty list.
     */
    public Collection getAllNodes()
	{
		NodeList nl = DOMUtils.getChildren(elt, XSD_TYPE_NSURI, NODE_ELT_NAME);

		int nlLength = nl.getLength();
		ArrayList wrapperList = new ArrayList(nlLength);

		boolean wrapped;
		Object derivedWrapper;

		IXArch xArch = getXArch();

		for(int i = 0; i < nlLength; i++)
		{
			wrapped = false;
			// Shadows the elt field; from here it means the current child.
			Element elt = (Element)nl.item(i);
			if(xArch != null)
			{
				// Reusing the cached wrapper makes repeated calls return the same wrapper objects
				// for the same elements.
				IXArchElement wrapper = xArch.getWrapper(elt);
				if(wrapper != null)
				{
					wrapperList.add((INode)wrapper);
					wrapped = true;
				}
			}
			if(!wrapped)
			{
				derivedWrapper = makeDerivedWrapper(elt, "Node");
				if(derivedWrapper != null)
				{
					try
					{
						((IXArchElement)derivedWrapper).setXArch(getXArch());
						if(xArch!=null)
							xArch.cacheWrapper(elt, (IXArchElement)derivedWrapper);
						wrapperList.add((INode)derivedWrapper);
					}
					catch(Exception e)
					{
						Node n = nl.item(i);
						NodeImpl w = new NodeImpl((Element)n);
						w.setXArch(getXArch());
						if(xArch!=null)
							xArch.cacheWrapper(elt, w);
						wrapperList.add(w);
					}
				}
				else
				{
					Node n = nl.item(i);
					NodeImpl w = new NodeImpl((Element)n);
					w.setXArch(getXArch());
					if(xArch!=null)
						xArch.cacheWrapper(elt, w);
					wrapperList.add(w);
				}
			}
		}

		return wrapperList;
	}

    public boolean hasNode(INode value)
	{
		// Rebuilds all wrappers on each call and compares content with isEquivalent, so a
		// different node with equivalent content counts as present.
		Collection c = getAllNodes();
		for(Iterator i = c.iterator(); i.hasNext();)
		{
			INode inode = (INode)i.next();
			if(inode.isEquivalent(value))
				return true;
		}
		return false;
	}

	public Collection hasNodes(Collection values)
	{
		// One Boolean per input item, in the input's iteration order.
		Vector v = new Vector();
		for(Iterator i = values.iterator(); i.hasNext();)
		{
			INode inode = (INode)i.next();
			v.addElement(new Boolean(hasNode(inode)));
		}
		return v;
	}

	public boolean hasAllNodes(Collection values)
	{
		// An empty collection gives true. The loop stops at the first missing node.
		for(Iterator i = values.iterator(); i.hasNext();)
		{
			INode inode = (INode)i.next();
			if(!hasNode(inode))
				return false;
		}
		return true;
	}

    public INode getNode(String id)
	{
		NodeList nl = DOMUtils.getChildren(elt, XSD_TYPE_NSURI, NODE_ELT_NAME);
		for(int i = 0; i < nl.getLength(); i++)
		{
			// This temporary wrapper is only used to read the child's id. Unlike getAllNodes, the
			// IXArch cache is not consulted, so the returned object may differ from the cached
			// wrapper while still equal() to it.
			INode n = new NodeImpl((Element)nl.item(i));
			if(DOMUtils.objNullEq(id, n.getId()))
			{
				// Prefer a wrapper for the derived xsi:type, if one can be made.
				Object derivedWrapper = makeDerivedWrapper((Element)nl.item(i), "Node");
				if(derivedWrapper != null)
				{
					try
					{
						((IXArchElement)derivedWrapper).setXArch(getXArch());
						return (INode)derivedWrapper;
					}
					catch(Exception e) {}
				}
				n.setXArch(getXArch());
				return n;
			}
		}
		return null;
	}

	public Collection getNodes(Collection ids)
	{
		Vector v = new Vector();
		for(Iterator i = ids.iterator(); i.hasNext();)
		{
			// Ids with no matching node are skipped, so the result can be shorter than the input
			// and positions need not line up.
			String id = (String)i.next();
			INode n = getNode(id);
			if(n != null)
				v.addElement(n);
		}
		return v;
	}

	public boolean isEqual(IGraph o)
	{
		String myId = this.getId();
		String oId = o.getId();
		// Compares ids only. Either graph lacking an id throws instead of returning false.
		if(myId == null || oId == null)
			throw new IllegalArgumentException("One of the arguments is missing an ID.");
		return myId.equals(oId);
	}

	/**
	 * Ignores ids and requires the same runtime class plus mutual containment of equivalent nodes.
	 * Counts are not compared: a graph with two equivalent nodes matches one with a single such
	 * node.
	 */
	public boolean isEquivalent(IGraph o)
	{
		return this.getClass().equals(o.getClass())
			&& this.hasAllNodes(o.getAllNodes()) && o.hasAllNodes(this.getAllNodes());
	}

}
