package edu.uci.isr.xarch;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * DOM helpers shared by the wrappers. Namespaces are compared by the package they map to
 * (XArchUtils.getPackageTitle), so every spelling of one schema's URI matches. Attributes are
 * unqualified; the namespace argument names the type that declares them.
 */
public class DOMUtils{
	public static final String XMLNS_NS_URI = "http://www.w3.org/2000/xmlns/";

	/**
	 * Writers of one tree synchronize on its document.
	 */
	public static Object getDOMLock(Node node){
		Document doc = node.getOwnerDocument();
		return doc == null ? node : doc;
	}

	public static boolean sameNamespace(String ns1, String ns2){
		if(ns1 == null || ns2 == null){
			return ns1 == ns2;
		}
		return ns1.equals(ns2) || XArchUtils.getPackageTitle(ns1).equals(XArchUtils.getPackageTitle(ns2));
	}

	/**
	 * Sets xsi:type to the type's name, prefixed by its package title, which the element
	 * declares.
	 */
	public static void addXSIType(Element elt, String nsURI, String typeName){
		synchronized(getDOMLock(elt)){
			String prefix = XArchUtils.getPackageTitle(nsURI);
			elt.setAttributeNS(XMLNS_NS_URI, "xmlns:" + prefix, nsURI);
			elt.setAttributeNS(XArchUtils.XSI_NS_URI, "xsi:type", prefix + ":" + typeName);
		}
	}

	public static boolean hasXSIType(Element elt, String nsURI, String typeName){
		QName type = XArchUtils.getXSIType(elt);
		return type != null && type.getName().equals(typeName) && sameNamespace(type.getNamespaceURI(), nsURI);
	}

	/**
	 * A deep copy of the element in the same document, under a new namespace and name.
	 */
	public static Element cloneAndRename(Element elt, String nsURI, String name){
		return cloneAndRename(elt, elt.getOwnerDocument(), nsURI, name);
	}

	/**
	 * A deep copy of the element in the given document, under a new namespace and name. The
	 * copy keeps the attributes (namespace declarations included) and children, and is not
	 * attached.
	 */
	public static Element cloneAndRename(Element elt, Document doc, String nsURI, String name){
		synchronized(getDOMLock(elt)){
			Element copy = doc.createElementNS(nsURI, name);
			NamedNodeMap attrs = elt.getAttributes();
			for(int i = 0; i < attrs.getLength(); i++){
				copy.setAttributeNodeNS((org.w3c.dom.Attr)doc.importNode(attrs.item(i), true));
			}
			for(Node child = elt.getFirstChild(); child != null; child = child.getNextSibling()){
				copy.appendChild(doc.importNode(child, true));
			}
			return copy;
		}
	}

	/**
	 * The element's direct children with this namespace and name, in document order.
	 */
	public static NodeList getChildren(Element elt, String nsURI, String name){
		final List found = new ArrayList();
		synchronized(getDOMLock(elt)){
			for(Node child = elt.getFirstChild(); child != null; child = child.getNextSibling()){
				if(child.getNodeType() == Node.ELEMENT_NODE && name.equals(child.getLocalName())
					&& sameNamespace(nsURI, child.getNamespaceURI())){
					found.add(child);
				}
			}
		}
		return new NodeList(){
			public Node item(int index){
				return index < found.size() ? (Node)found.get(index) : null;
			}

			public int getLength(){
				return found.size();
			}
		};
	}

	public static void removeChildren(Element elt, String nsURI, String name){
		NodeList children = getChildren(elt, nsURI, name);
		synchronized(getDOMLock(elt)){
			for(int i = 0; i < children.getLength(); i++){
				elt.removeChild(children.item(i));
			}
		}
	}

	/**
	 * Puts the child elements in the order's sequence; unlisted ones keep their order at the end,
	 * and other nodes (text) are moved after them.
	 */
	public static void order(Element elt, SequenceOrder order){
		synchronized(getDOMLock(elt)){
			List children = new ArrayList();
			for(Node child = elt.getFirstChild(); child != null; child = child.getNextSibling()){
				children.add(child);
			}
			List sorted = new ArrayList(children);
			sorted.sort((a, b) -> Integer.compare(rank((Node)a, order), rank((Node)b, order)));
			if(!sorted.equals(children)){
				for(int i = 0; i < sorted.size(); i++){
					elt.appendChild((Node)sorted.get(i));
				}
			}
		}
	}

	private static int rank(Node node, SequenceOrder order){
		if(node.getNodeType() != Node.ELEMENT_NODE){
			return Integer.MAX_VALUE;
		}
		return order.indexOf(node.getNamespaceURI(), node.getLocalName());
	}

	public static String getAttributeValue(Element elt, String nsURI, String name){
		synchronized(getDOMLock(elt)){
			return elt.hasAttributeNS(null, name) ? elt.getAttributeNS(null, name) : null;
		}
	}

	public static void setAttribute(Element elt, String nsURI, String name, String value){
		synchronized(getDOMLock(elt)){
			if(value != null){
				elt.setAttributeNS(null, name, value);
			}
		}
	}

	public static void removeAttribute(Element elt, String nsURI, String name){
		synchronized(getDOMLock(elt)){
			elt.removeAttributeNS(null, name);
		}
	}

	/**
	 * Trims the string and collapses each run of whitespace to one space; null stays null.
	 */
	public static String normalizeString(String s){
		return s == null ? null : s.trim().replaceAll("\\s+", " ");
	}

	public static boolean objNullEq(Object o1, Object o2){
		return o1 == null ? o2 == null : o1.equals(o2);
	}
}
