/*
 * Builds and relocates DOM-backed wrappers for the stml_core types and for the set and graph types
 * of the related stml packages, all tied to the document that owns a given xArch's node. The
 * constructor captures that document and registers the core schema on the xArch. Each create
 * method then makes an element in that document, tags it with an xsi:type, wraps it and attaches
 * the xArch. Each recontextualize method clones a wrapper's element into this document and rebinds
 * the wrapper to the clone. The two root lookups scan xArch.getAllObjects() for existing ISTMLRoot
 * wrappers or for raw stmlRoot elements in the core namespace.
 */
package edu.uci.isr.xarch.stml_core;

import edu.uci.isr.xarch.DOMBased;
import edu.uci.isr.xarch.DOMUtils;
import edu.uci.isr.xarch.IXArch;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.stml_agent.AgentSetImpl;
import edu.uci.isr.xarch.stml_agent.IAgentSet;
import edu.uci.isr.xarch.stml_event.EventSetImpl;
import edu.uci.isr.xarch.stml_event.IEventSet;
import edu.uci.isr.xarch.stml_graph.IUndirectedGraph;
import edu.uci.isr.xarch.stml_graph.UndirectedGraphImpl;
import edu.uci.isr.xarch.stml_organization.GroupSetImpl;
import edu.uci.isr.xarch.stml_organization.IGroupSet;
import edu.uci.isr.xarch.stml_resource.IResourceSet;
import edu.uci.isr.xarch.stml_resource.ResourceSetImpl;
import edu.uci.isr.xarch.stml_task.ITaskSet;
import edu.uci.isr.xarch.stml_task.TaskSetImpl;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Stml_coreContext implements IStml_coreContext{

			
		/**
		 * Tag name given to elements from the create methods; their real type is carried by the
		 * xsi:type added afterwards, so createAgentSet yields an anonymousInstanceTag element
		 * whose xsi:type names AgentSet in the stml_agent namespace.
		 */
		protected static final String DEFAULT_ELT_NAME = "anonymousInstanceTag";
		/**
		 * Document that owns the xArch's DOM node; every element created or cloned here is placed
		 * in it so the wrappers can be attached under that xArch.
		 */
		protected Document doc;
		protected IXArch xArch;
		public Stml_coreContext(IXArch xArch){
			// Precondition: the xArch must expose a DOM node, because the owning document is read
			// from it; anything else throws IllegalArgumentException before any state is set.
			if(!(xArch instanceof DOMBased)){
				throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
			}
			Node target = ((DOMBased)xArch).getDOMNode();
			// The schema registration and both field assignments run under the DOM lock that
			// DOMUtils returns for the target node.
			synchronized(DOMUtils.getDOMLock(target)){
				doc = target.getOwnerDocument();
				// Registers the core schema with the xArch, passing the same string for both
				// arguments.
				xArch.addSchemaLocation("http://stml.example/schemas/stml/stml_core.xsd", "http://stml.example/schemas/stml/stml_core.xsd");
				this.xArch = xArch;
			}
		}
	
		public IXArch getXArch() { return xArch; }
	
		/**
		 * Every element made here gets the core namespace, even when the xsi:type added later
		 * names another package; createTaskSet, for instance, gives a core-namespace element typed
		 * TaskSet in the stml_task namespace.
		 */
		protected Element createElement(String elt_name){
			synchronized(DOMUtils.getDOMLock(doc)){
				return doc.createElementNS("http://stml.example/schemas/stml/stml_core.xsd", elt_name);
			}
		}
				public XArchTypeMetadata getTypeMetadata(){
			return TYPE_METADATA;
		}
	
			/**
			 * Uses the anonymous tag name, so a root made here is not matched by the Element
			 * branch of getSTMLRoot or getAllSTMLRoots, which only accept elements named stmlRoot;
			 * createSTMLRootElement makes one they can find.
			 */
			public ISTMLRoot createSTMLRoot(){
		Element elt = createElement(DEFAULT_ELT_NAME);
		DOMUtils.addXSIType(elt, "http://stml.example/schemas/stml/stml_core.xsd", "STMLRoot");
		STMLRootImpl impl = new STMLRootImpl(elt);
		impl.setXArch(getXArch());
		return impl;
	}	
	/**
	 * Returns the same wrapper object it was given, now pointing at a clone of its element that
	 * cloneAndRename places in this context's document under the core namespace, keeping the old
	 * local name, with the xArch set to this context's.
	 */
	public ISTMLRoot recontextualizeSTMLRoot(ISTMLRoot instance){
		if(!(instance instanceof DOMBased)){
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		}
		Element original = (Element)((DOMBased)instance).getDOMNode();
		Element clone = DOMUtils.cloneAndRename(original,
												doc,
												"http://stml.example/schemas/stml/stml_core.xsd",
												original.getLocalName());
		((DOMBased)instance).setDOMNode(clone);
		instance.setXArch(getXArch());
		return instance;
	}
		/**
		 * Create methods differ only in xsi:type namespace, type name and implementation class;
		 * the element is built the same way each time.
		 */
		public IAgentSet createAgentSet(){
		Element elt = createElement(DEFAULT_ELT_NAME);
		DOMUtils.addXSIType(elt, "http://stml.example/schemas/stml/stml_agent.xsd", "AgentSet");
		AgentSetImpl impl = new AgentSetImpl(elt);
		impl.setXArch(getXArch());
		return impl;
	}	
	/**
	 * Like every recontextualize method here, this renames the clone into the core namespace
	 * rather than the stml_agent namespace used for AgentSet's xsi:type.
	 */
	public IAgentSet recontextualizeAgentSet(IAgentSet instance){
		if(!(instance instanceof DOMBased)){
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		}
		Element original = (Element)((DOMBased)instance).getDOMNode();
		Element clone = DOMUtils.cloneAndRename(original,
												doc,
												"http://stml.example/schemas/stml/stml_core.xsd",
												original.getLocalName());
		((DOMBased)instance).setDOMNode(clone);
		instance.setXArch(getXArch());
		return instance;
	}
		public ITaskSet createTaskSet(){
		Element elt = createElement(DEFAULT_ELT_NAME);
		DOMUtils.addXSIType(elt, "http://stml.example/schemas/stml/stml_task.xsd", "TaskSet");
		TaskSetImpl impl = new TaskSetImpl(elt);
		impl.setXArch(getXArch());
		return impl;
	}	
	public ITaskSet recontextualizeTaskSet(ITaskSet instance){
		if(!(instance instanceof DOMBased)){
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		}
		Element original = (Element)((DOMBased)instance).getDOMNode();
		Element clone = DOMUtils.cloneAndRename(original,
												doc,
												"http://stml.example/schemas/stml/stml_core.xsd",
												original.getLocalName());
		((DOMBased)instance).setDOMNode(clone);
		instance.setXArch(getXArch());
		return instance;
	}
		public IResourceSet createResourceSet(){
		Element elt = createElement(DEFAULT_ELT_NAME);
		DOMUtils.addXSIType(elt, "http://stml.example/schemas/stml/stml_resource.xsd", "ResourceSet");
		ResourceSetImpl impl = new ResourceSetImpl(elt);
		impl.setXArch(getXArch());
		return impl;
	}	
	public IResourceSet recontextualizeResourceSet(IResourceSet instance){
		if(!(instance instanceof DOMBased)){
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		}
		Element original = (Element)((DOMBased)instance).getDOMNode();
		Element clone = DOMUtils.cloneAndRename(original,
												doc,
												"http://stml.example/schemas/stml/stml_core.xsd",
												original.getLocalName());
		((DOMBased)instance).setDOMNode(clone);
		instance.setXArch(getXArch());
		return instance;
	}
		public IEventSet createEventSet(){
		Element elt = createElement(DEFAULT_ELT_NAME);
		DOMUtils.addXSIType(elt, "http://stml.example/schemas/stml/stml_event.xsd", "EventSet");
		EventSetImpl impl = new EventSetImpl(elt);
		impl.setXArch(getXArch());
		return impl;
	}	
	public IEventSet recontextualizeEventSet(IEventSet instance){
		if(!(instance instanceof DOMBased)){
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		}
		Element original = (Element)((DOMBased)instance).getDOMNode();
		Element clone = DOMUtils.cloneAndRename(original,
												doc,
												"http://stml.example/schemas/stml/stml_core.xsd",
												original.getLocalName());
		((DOMBased)instance).setDOMNode(clone);
		instance.setXArch(getXArch());
		return instance;
	}
		public IGroupSet createGroupSet(){
		Element elt = createElement(DEFAULT_ELT_NAME);
		DOMUtils.addXSIType(elt, "http://stml.example/schemas/stml/stml_organization.xsd", "GroupSet");
		GroupSetImpl impl = new GroupSetImpl(elt);
		impl.setXArch(getXArch());
		return impl;
	}	
	public IGroupSet recontextualizeGroupSet(IGroupSet instance){
		if(!(instance instanceof DOMBased)){
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		}
		Element original = (Element)((DOMBased)instance).getDOMNode();
		Element clone = DOMUtils.cloneAndRename(original,
												doc,
												"http://stml.example/schemas/stml/stml_core.xsd",
												original.getLocalName());
		((DOMBased)instance).setDOMNode(clone);
		instance.setXArch(getXArch());
		return instance;
	}
		public IUndirectedGraph createUndirectedGraph(){
		Element elt = createElement(DEFAULT_ELT_NAME);
		DOMUtils.addXSIType(elt, "http://stml.example/schemas/stml/stml_graph.xsd", "UndirectedGraph");
		UndirectedGraphImpl impl = new UndirectedGraphImpl(elt);
		impl.setXArch(getXArch());
		return impl;
	}	
	public IUndirectedGraph recontextualizeUndirectedGraph(IUndirectedGraph instance){
		if(!(instance instanceof DOMBased)){
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		}
		Element original = (Element)((DOMBased)instance).getDOMNode();
		Element clone = DOMUtils.cloneAndRename(original,
												doc,
												"http://stml.example/schemas/stml/stml_core.xsd",
												original.getLocalName());
		((DOMBased)instance).setDOMNode(clone);
		instance.setXArch(getXArch());
		return instance;
	}
		public IStringContent createStringContent(){
		Element elt = createElement(DEFAULT_ELT_NAME);
		DOMUtils.addXSIType(elt, "http://stml.example/schemas/stml/stml_core.xsd", "StringContent");
		StringContentImpl impl = new StringContentImpl(elt);
		impl.setXArch(getXArch());
		return impl;
	}	
	public IStringContent recontextualizeStringContent(IStringContent instance){
		if(!(instance instanceof DOMBased)){
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		}
		Element original = (Element)((DOMBased)instance).getDOMNode();
		Element clone = DOMUtils.cloneAndRename(original,
												doc,
												"http://stml.example/schemas/stml/stml_core.xsd",
												original.getLocalName());
		((DOMBased)instance).setDOMNode(clone);
		instance.setXArch(getXArch());
		return instance;
	}
		
			/**
			 * Unlike createSTMLRoot, names the element stmlRoot, which is the local name the root
			 * lookups below test for.
			 */
			public ISTMLRoot createSTMLRootElement(){
			Element elt = createElement("stmlRoot");
			DOMUtils.addXSIType(elt, "http://stml.example/schemas/stml/stml_core.xsd", "STMLRoot");
			STMLRootImpl impl = new STMLRootImpl(elt);
			impl.setXArch(getXArch());
			return impl;
		}
					/**
					 * Returns the first match in the order getAllObjects iterates, or null when
					 * nothing matches; an existing ISTMLRoot wrapper is returned as is, while a
					 * raw element gets a new wrapper.
					 */
					public ISTMLRoot getSTMLRoot(IXArch xArch){
				if(!(xArch instanceof DOMBased)){
					throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
				}
				// The parameter shadows the field: the scan uses the xArch passed in, but
				// getXArch() below still returns this context's xArch.
				Collection allObjs = xArch.getAllObjects();
				Iterator i = allObjs.iterator();
				while(i.hasNext()){
					Object next = i.next();
					if(next instanceof ISTMLRoot){
						return (ISTMLRoot)next;
					}
					else if(next instanceof Element){
						Element elt = (Element)next;
						// The namespace and local name are read under the element's DOM lock.
						synchronized(DOMUtils.getDOMLock(elt)){
							String ns = elt.getNamespaceURI();
							String ln = elt.getLocalName();
							// An element without a namespace gives a null URI and is skipped, as
							// is any element outside the core namespace.
							if(ns == null || !ns.equals("http://stml.example/schemas/stml/stml_core.xsd")){
								continue;
							}
							if(ln == null || !ln.equals("stmlRoot")){
								continue;
							}
							// A new wrapper is made on every call, so two lookups of the same raw
							// element return distinct objects.
							STMLRootImpl impl = new STMLRootImpl(elt);
							impl.setXArch(getXArch());
							return impl;
						}
					}
				}
				return null;
			}
			/**
			 * Same matching rules as getSTMLRoot but keeps every match in iteration order; with no
			 * matches the result is an empty Vector, never null.
			 */
			public Collection getAllSTMLRoots(IXArch xArch){
				if(!(xArch instanceof DOMBased)){
					throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
				}
				Collection allObjs = xArch.getAllObjects();
				Vector results = new Vector();
				Iterator i = allObjs.iterator();
				while(i.hasNext()){
					Object next = i.next();
					if(next instanceof ISTMLRoot){
						results.addElement(next);
					}
					else if(next instanceof Element){
						Element elt = (Element)next;
						synchronized(DOMUtils.getDOMLock(elt)){
							String ns = elt.getNamespaceURI();
							String ln = elt.getLocalName();
							if(ns == null || !ns.equals("http://stml.example/schemas/stml/stml_core.xsd")){
								continue;
							}
							if(ln == null || !ln.equals("stmlRoot")){
								continue;
							}
							STMLRootImpl impl = new STMLRootImpl(elt);
							impl.setXArch(getXArch());
							results.addElement(impl);
						}
					}
				}
				return results;
			}
			}
