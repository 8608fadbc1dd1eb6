/*
 * Builds and adapts DOM-backed stml_agent elements for one xArch document. The constructor
 * captures the owner Document of the xArch's DOM node and registers the stml_agent schema
 * location. Every create method then makes an unattached, namespaced element, tags it with an
 * xsi:type, wraps it in the matching Impl class and binds the wrapper to the same xArch. The
 * recontextualize methods move an existing wrapper onto an element that DOMUtils.cloneAndRename
 * produces for this document. The promoteTo methods retype a wrapper's own element and fire an
 * XArchEvent. Every method that takes an element accepts only DOMBased objects and throws
 * IllegalArgumentException for anything else.
 */
package edu.uci.isr.xarch.stml_agent;

import edu.uci.isr.xarch.DOMBased;
import edu.uci.isr.xarch.DOMUtils;
import edu.uci.isr.xarch.IXArch;
import edu.uci.isr.xarch.XArchEvent;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.XArchUtils;
import edu.uci.isr.xarch.instance.DescriptionImpl;
import edu.uci.isr.xarch.instance.IDescription;
import edu.uci.isr.xarch.instance.IXMLLink;
import edu.uci.isr.xarch.instance.XMLLinkImpl;
import edu.uci.isr.xarch.stml_graph.INode;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Apart from the xArch and its Document the class holds no state, so one instance can serve any
 * number of create, recontextualize and promote calls against that document.
 */
public class Stml_agentContext implements IStml_agentContext {
	protected IXArch xArch;
	/**
	 * This is the owner document of the xArch's DOM node, and every element this context creates
	 * or recontextualizes belongs to it. DOM refuses to append a node owned by a different
	 * document, so elements must belong to this one before they can go into that xArch's tree.
	 */
	protected Document doc;
	/**
	 * Every fresh element gets this tag name. Its schema type is carried only by the xsi:type
	 * attribute set right after creation.
	 */
	protected static final String DEFAULT_ELT_NAME = "anonymousInstanceTag";

	/**
	 * The DOMBased check comes first because the Document is read from the xArch's DOM node. The
	 * document read, the schema-location registration and the field assignment all run under the
	 * lock DOMUtils returns for that node.
	 */
	public Stml_agentContext(IXArch xArch){
		if (!(xArch instanceof DOMBased))
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		Node elt = ((DOMBased)xArch).getDOMNode();
		synchronized(DOMUtils.getDOMLock(elt)){
			this.doc = elt.getOwnerDocument();
			xArch.addSchemaLocation("http://schemas.example/stml/stml_agent.xsd", "http://schemas.example/stml/stml_agent.xsd");
			this.xArch = xArch;
		}
	}

	public IXArch getXArch(){
		return xArch;
	}

	/**
	 * Creates the element under the document's DOM lock, since a DOM Document is not guaranteed to
	 * be thread-safe. The result is in the stml_agent namespace and has no parent.
	 */
	protected Element createElement(String eltName){
		Element elt;
		synchronized (DOMUtils.getDOMLock(doc)) {
			elt = doc.createElementNS("http://schemas.example/stml/stml_agent.xsd", eltName);
		}
		return elt;
	}
	
	/**
	 * Returns the TYPE_METADATA constant inherited from IStml_agentContext, as this class declares
	 * none of its own.
	 */
	public XArchTypeMetadata getTypeMetadata(){
		return TYPE_METADATA;
	}

	/**
	 * Every create method below follows the same sequence. It creates an unattached element, marks
	 * its schema type with xsi:type, wraps it in the Impl class and binds the wrapper to this
	 * context's xArch.
	 */
	public IAgentSet createAgentSet(){
		Element elt = createElement(DEFAULT_ELT_NAME);
		DOMUtils.addXSIType(elt, "http://schemas.example/stml/stml_agent.xsd", "AgentSet");
		IAgentSet agentSet = new AgentSetImpl(elt);
		agentSet.setXArch(getXArch());
		return agentSet;
	}

	/**
	 * The same wrapper object is returned, now pointing at the element that cloneAndRename yields
	 * for this document. That element is in the stml_agent namespace and keeps the old local name;
	 * for example, a wrapper whose element was named "agents" comes back with an element named
	 * "agents" owned by this document.
	 */
	public IAgentSet recontextualizeAgentSet(IAgentSet agentSet){
		if (!(agentSet instanceof DOMBased))
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		Element elt = (Element) ((DOMBased)agentSet).getDOMNode();
		elt = DOMUtils.cloneAndRename(elt, doc, "http://schemas.example/stml/stml_agent.xsd", elt.getLocalName());
		((DOMBased)agentSet).setDOMNode(elt);
		agentSet.setXArch(getXArch());
		return agentSet;
	}

	public IAgent createAgent(){
		Element elt = createElement(DEFAULT_ELT_NAME);
		DOMUtils.addXSIType(elt, "http://schemas.example/stml/stml_agent.xsd", "Agent");
		IAgent agent = new AgentImpl(elt);
		agent.setXArch(getXArch());
		return agent;
	}

	public IAgent recontextualizeAgent(IAgent agent){
		if (!(agent instanceof DOMBased))
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		Element elt = (Element) ((DOMBased)agent).getDOMNode();
		elt = DOMUtils.cloneAndRename(elt, doc, "http://schemas.example/stml/stml_agent.xsd", elt.getLocalName());
		((DOMBased)agent).setDOMNode(elt);
		agent.setXArch(getXArch());
		return agent;
	}

	/**
	 * Description comes from the core instance schema, so its xsi:type uses the instance
	 * namespace. The element itself is still created in the stml_agent namespace by createElement.
	 */
	public IDescription createDescription(){
		Element elt = createElement(DEFAULT_ELT_NAME);
		DOMUtils.addXSIType(elt, "http://schemas.example/archstudio/core/instance.xsd", "Description");
		IDescription description = new DescriptionImpl(elt);
		description.setXArch(getXArch());
		return description;
	}

	/**
	 * The renamed element is placed in the stml_agent namespace, the same namespace
	 * createDescription creates its elements in.
	 */
	public IDescription recontextualizeDescription(IDescription description){
		if (!(description instanceof DOMBased))
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		Element elt = (Element) ((DOMBased)description).getDOMNode();
		elt = DOMUtils.cloneAndRename(elt, doc, "http://schemas.example/stml/stml_agent.xsd", elt.getLocalName());
		((DOMBased)description).setDOMNode(elt);
		description.setXArch(getXArch());
		return description;
	}

	public IDeveloper createDeveloper(){
		Element elt = createElement(DEFAULT_ELT_NAME);
		DOMUtils.addXSIType(elt, "http://schemas.example/stml/stml_agent.xsd", "Developer");
		IDeveloper developer = new DeveloperImpl(elt);
		developer.setXArch(getXArch());
		return developer;
	}

	public IDeveloper recontextualizeDeveloper(IDeveloper developer){
		if (!(developer instanceof DOMBased))
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		Element elt = (Element) ((DOMBased)developer).getDOMNode();
		elt = DOMUtils.cloneAndRename(elt, doc, "http://schemas.example/stml/stml_agent.xsd", elt.getLocalName());
		((DOMBased)developer).setDOMNode(elt);
		developer.setXArch(getXArch());
		return developer;
	}

	/**
	 * This method retypes the agent's own element instead of making a new one. The element's
	 * xsi:type is set to Developer only when it is currently Agent; otherwise the type is left as
	 * it is, but the element is still wrapped as a Developer. Afterwards the passed IAgent and the
	 * returned IDeveloper both wrap the same node.
	 */
	public IDeveloper promoteToDeveloper(IAgent agent){
		if (!(agent instanceof DOMBased))
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		Element elt = (Element) ((DOMBased)agent).getDOMNode();
		if(DOMUtils.hasXSIType(elt, "http://schemas.example/stml/stml_agent.xsd", "Agent")){
			DOMUtils.addXSIType(elt, "http://schemas.example/stml/stml_agent.xsd", "Developer");
		}
		
		IDeveloper developer = new DeveloperImpl(elt);
		developer.setXArch(getXArch());
		// The event's source is the original agent and its payload is the new wrapper. Its
		// containment flag comes from the default xArch implementation, which checks whether the
		// promoted element is inside this xArch after retyping.
		xArch.fireXArchEvent(new XArchEvent(agent, 500, 1200, IDeveloper.class.getName(), developer, XArchUtils.getDefaultXArchImplementation().isContainedIn(xArch, developer)));
		return developer;
	}

	public IXMLLink createXMLLink(){
		Element elt = createElement(DEFAULT_ELT_NAME);
		DOMUtils.addXSIType(elt, "http://schemas.example/archstudio/core/instance.xsd", "XMLLink");
		IXMLLink xmlLink = new XMLLinkImpl(elt);
		xmlLink.setXArch(getXArch());
		return xmlLink;
	}

	/**
	 * XMLLink is typed from the instance schema, yet here, as for Description, the renamed element
	 * goes into the stml_agent namespace.
	 */
	public IXMLLink recontextualizeXMLLink(IXMLLink xmlLink){
		if (!(xmlLink instanceof DOMBased))
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		Element elt = (Element) ((DOMBased)xmlLink).getDOMNode();
		elt = DOMUtils.cloneAndRename(elt, doc, "http://schemas.example/stml/stml_agent.xsd", elt.getLocalName());
		((DOMBased)xmlLink).setDOMNode(elt);
		xmlLink.setXArch(getXArch());
		return xmlLink;
	}

	public IManager createManager(){
		Element elt = createElement(DEFAULT_ELT_NAME);
		DOMUtils.addXSIType(elt, "http://schemas.example/stml/stml_agent.xsd", "Manager");
		IManager manager = new ManagerImpl(elt);
		manager.setXArch(getXArch());
		return manager;
	}

	public IManager recontextualizeManager(IManager manager){
		if (!(manager instanceof DOMBased))
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		Element elt = (Element) ((DOMBased)manager).getDOMNode();
		elt = DOMUtils.cloneAndRename(elt, doc, "http://schemas.example/stml/stml_agent.xsd", elt.getLocalName());
		((DOMBased)manager).setDOMNode(elt);
		manager.setXArch(getXArch());
		return manager;
	}

	/**
	 * This mirrors promoteToDeveloper with Manager as the target type. The passed agent's wrapper
	 * and the returned manager share one element, and the event carries the agent as its source.
	 */
	public IManager promoteToManager(IAgent agent){
		if (!(agent instanceof DOMBased))
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		Element elt = (Element) ((DOMBased)agent).getDOMNode();
		if(DOMUtils.hasXSIType(elt, "http://schemas.example/stml/stml_agent.xsd", "Agent")){
			DOMUtils.addXSIType(elt, "http://schemas.example/stml/stml_agent.xsd", "Manager");
		}
		IManager manager = new ManagerImpl(elt);
		manager.setXArch(getXArch());
		xArch.fireXArchEvent(new XArchEvent(agent, 500, 1200, IManager.class.getName(), manager, XArchUtils.getDefaultXArchImplementation().isContainedIn(xArch, manager)));
		return manager;
	}

	public IAgentNode createAgentNode(){
		Element elt = createElement(DEFAULT_ELT_NAME);
		DOMUtils.addXSIType(elt, "http://schemas.example/stml/stml_agent.xsd", "AgentNode");
		IAgentNode agentNode = new AgentNodeImpl(elt);
		agentNode.setXArch(getXArch());
		return agentNode;
	}

	public IAgentNode recontextualizeAgentNode(IAgentNode agentNode){
		if (!(agentNode instanceof DOMBased))
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		Element elt = (Element) ((DOMBased)agentNode).getDOMNode();
		elt = DOMUtils.cloneAndRename(elt, doc, "http://schemas.example/stml/stml_agent.xsd", elt.getLocalName());
		((DOMBased)agentNode).setDOMNode(elt);
		agentNode.setXArch(getXArch());
		return agentNode;
	}

	/**
	 * This promotion crosses schemas. The retype happens only when the element's xsi:type is Node
	 * in the stml_graph namespace, and the new type, AgentNode, belongs to stml_agent. The event
	 * source is the original INode.
	 */
	public IAgentNode promoteToAgentNode(INode node){
		if (!(node instanceof DOMBased))
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		Element elt = (Element) ((DOMBased)node).getDOMNode();
		if(DOMUtils.hasXSIType(elt, "http://schemas.example/stml/stml_graph.xsd", "Node")){
			DOMUtils.addXSIType(elt, "http://schemas.example/stml/stml_agent.xsd", "AgentNode");
		}
		IAgentNode agentNode = new AgentNodeImpl(elt);
		agentNode.setXArch(getXArch());
		xArch.fireXArchEvent(new XArchEvent(node, 500, 1200, IAgentNode.class.getName(), agentNode, XArchUtils.getDefaultXArchImplementation().isContainedIn(xArch, agentNode)));
		return agentNode;
	}

}
