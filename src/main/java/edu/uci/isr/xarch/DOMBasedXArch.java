package edu.uci.isr.xarch;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * An xArch holding one DOM document, whose root element holds the top-level objects.
 */
public class DOMBasedXArch implements IXArch, DOMBased{
	public static final String ROOT_NS_URI = "http://schemas.example/archstudio/core/instance.xsd";
	public static final String ROOT_ELT_NAME = "xArch";

	protected Element root;
	protected Map wrappers = new HashMap();
	protected List listeners = new CopyOnWriteArrayList();

	public DOMBasedXArch(Document doc){
		root = doc.createElementNS(ROOT_NS_URI, ROOT_ELT_NAME);
		root.setAttributeNS(DOMUtils.XMLNS_NS_URI, "xmlns:xsi", XArchUtils.XSI_NS_URI);
		doc.appendChild(root);
	}

	public Node getDOMNode(){
		return root;
	}

	public void setDOMNode(Node node){
		root = (Element)node;
	}

	public void addSchemaLocation(String nsURI, String location){
		synchronized(DOMUtils.getDOMLock(root)){
			String locs = root.getAttributeNS(XArchUtils.XSI_NS_URI, "schemaLocation").trim();
			String[] parts = locs.isEmpty() ? new String[0] : locs.split("\\s+");
			for(int i = 0; i < parts.length; i += 2){
				if(parts[i].equals(nsURI)){
					return;
				}
			}
			root.setAttributeNS(XArchUtils.XSI_NS_URI, "xsi:schemaLocation",
				(locs.isEmpty() ? "" : locs + " ") + nsURI + " " + location);
		}
	}

	public void addObject(IXArchElement object){
		if(!(object instanceof DOMBased)){
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		}
		Node node = ((DOMBased)object).getDOMNode();
		synchronized(DOMUtils.getDOMLock(root)){
			root.appendChild(node);
		}
		cacheWrapper(node, object);
	}

	public Collection getAllObjects(){
		List objects = new ArrayList();
		synchronized(DOMUtils.getDOMLock(root)){
			for(Node child = root.getFirstChild(); child != null; child = child.getNextSibling()){
				if(child.getNodeType() == Node.ELEMENT_NODE){
					Object wrapper = getWrapper(child);
					objects.add(wrapper != null ? wrapper : child);
				}
			}
		}
		return objects;
	}

	public void addXArchListener(XArchListener listener){
		listeners.add(listener);
	}

	/**
	 * A promotion that retyped the element in place puts its new wrapper in the cache before the
	 * listeners hear of it; one that left the type as it was leaves the cache too.
	 */
	public void fireXArchEvent(XArchEvent event){
		if(event.getEventType() == 500 && event.getTarget() instanceof DOMBased){
			IXArchElement promoted = (IXArchElement)event.getTarget();
			Element elt = (Element)((DOMBased)promoted).getDOMNode();
			QName type = XArchUtils.getXSIType(elt);
			if(type != null && type.getName().equals(promoted.getTypeMetadata().typeName)){
				cacheWrapper(elt, promoted);
			}
		}
		for(Object listener : listeners){
			((XArchListener)listener).handleXArchEvent(event);
		}
	}

	public IXArchElement getWrapper(Node node){
		synchronized(wrappers){
			IXArchElement wrapper = (IXArchElement)wrappers.get(node);
			// An add method moves a wrapper onto the copy of its element, so it no longer stands for node.
			return wrapper instanceof DOMBased && ((DOMBased)wrapper).getDOMNode() != node ? null : wrapper;
		}
	}

	public void cacheWrapper(Node node, IXArchElement wrapper){
		synchronized(wrappers){
			wrappers.put(node, wrapper);
		}
	}
}
