/*
 * Acts as the factory for stml_task objects bound to one DOM-based xArch document. The constructor
 * captures that document and registers the task namespace. After that, each create method builds
 * an unattached element, tags it with an xsi:type, and wraps it in the matching Impl class tied to
 * the same xArch. Recontextualize methods move an existing wrapper onto an element produced in
 * this document. Promote methods retype an element in place to a subtype and announce the change
 * through an xArch event.
 */
package edu.uci.isr.xarch.stml_task;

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
import edu.uci.isr.xarch.stml_core.IStringContent;
import edu.uci.isr.xarch.stml_core.StringContentImpl;
import edu.uci.isr.xarch.stml_graph.INode;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Stml_taskContext implements IStml_taskContext
{
  /**
   * Local name for every element the create methods make; the concrete type is carried only by the
   * xsi:type added afterwards, so a created Task and a created Comment share this tag name.
   */
  protected static final String DEFAULT_ELT_NAME = "anonymousInstanceTag";
	/**
	 * Both fields are set once in the constructor; doc is the owner document of the xArch's DOM
	 * node and is where createElement and the recontextualize methods place new elements.
	 */
	protected IXArch xArch;
  protected Document doc;

	/**
	 * Any xArch that is not DOMBased is rejected with IllegalArgumentException before a field is
	 * assigned. The task namespace URI is passed as both arguments when it is registered as a
	 * schema location.
	 */
	public Stml_taskContext(IXArch _xArch)
	{
		if(!(_xArch instanceof DOMBased))
		{
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		}
		Node xArchDocNode = ((DOMBased)_xArch).getDOMNode();
	  // The lock comes from DOMUtils for the xArch node, so reading the owner document and adding
	  // the schema location are serialized with other code synchronizing on the same lock.
	  synchronized(DOMUtils.getDOMLock(xArchDocNode))
	  {
			this.doc = xArchDocNode.getOwnerDocument();
      _xArch.addSchemaLocation(Stml_taskConstants.NS_URI, Stml_taskConstants.NS_URI);
			this.xArch = _xArch;
	  }
	}

	public IXArch getXArch()
	{
		return xArch;
	}

  /**
   * Every element is created in the stml_task namespace, even when its xsi:type later names
   * another schema such as instance or stml_core; per DOM, the new element has no parent until a
   * caller inserts it.
   */
  protected Element createElement(String name) {
    Element elt;
    synchronized(DOMUtils.getDOMLock(doc)) {
      elt = doc.createElementNS(Stml_taskConstants.NS_URI, name);
    }
    return elt;
  }

	/**
	 * Returns the interface-level constant, so every context instance reports the same metadata.
	 */
	public XArchTypeMetadata getTypeMetadata()
	{
		return IStml_taskContext.TYPE_METADATA;
	}

  /**
   * Pattern shared by each create method: an element with the placeholder name, xsi:type set to
   * the target type, wrapped in the Impl class and bound to this context's xArch before it is
   * returned.
   */
  public ITaskSet createTaskSet() {
    Element elt = createElement(DEFAULT_ELT_NAME);
    DOMUtils.addXSIType(elt, Stml_taskConstants.NS_URI, "TaskSet");
	  TaskSetImpl impl = new TaskSetImpl(elt);
    impl.setXArch(getXArch());
		return impl;
  }
  
  /**
   * Returns the very object it was given, not a new wrapper: its DOM node is swapped for the
   * element cloneAndRename builds in this context's document, keeping the old local name but using
   * the stml_task namespace.
   */
  public ITaskSet recontextualizeTaskSet(ITaskSet impl)
  {
		if(!(impl instanceof DOMBased))
		{
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		}
		Element implElt = (Element)((DOMBased)impl).getDOMNode();
		Element recontextImplElt = DOMUtils.cloneAndRename(implElt, doc, Stml_taskConstants.NS_URI, implElt.getLocalName());
		((DOMBased)impl).setDOMNode(recontextImplElt);
		// Rebinding follows the node swap so the wrapper ends up with both the new element and
		// this context's xArch; without it the wrapper would keep whatever xArch it had before.
		impl.setXArch(getXArch());
		return impl;
		
  }

  public ITask createTask() {
    Element elt = createElement(DEFAULT_ELT_NAME);
    DOMUtils.addXSIType(elt, Stml_taskConstants.NS_URI, "Task");
	  TaskImpl impl = new TaskImpl(elt);
    impl.setXArch(getXArch());
		return impl;
  }
  
  public ITask recontextualizeTask(ITask impl)
  {
		if(!(impl instanceof DOMBased))
		{
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		}
		Element implElt = (Element)((DOMBased)impl).getDOMNode();
		Element recontextImplElt = DOMUtils.cloneAndRename(implElt, doc, Stml_taskConstants.NS_URI, implElt.getLocalName());
		((DOMBased)impl).setDOMNode(recontextImplElt);
		impl.setXArch(getXArch());
		return impl;
		
  }

  public IXMLLink createXMLLink() {
    Element elt = createElement(DEFAULT_ELT_NAME);
    // The xsi:type names the instance schema's XMLLink, while the element itself sits in the
    // stml_task namespace because createElement always uses it.
    DOMUtils.addXSIType(elt, "http://xarch.example/schemas/archstudio/core/instance.xsd", "XMLLink");
	  XMLLinkImpl impl = new XMLLinkImpl(elt);
    impl.setXArch(getXArch());
		return impl;
  }
  
  public IXMLLink recontextualizeXMLLink(IXMLLink impl)
  {
		if(!(impl instanceof DOMBased))
		{
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		}
		Element implElt = (Element)((DOMBased)impl).getDOMNode();
		// As in the other recontextualize methods, the renamed element gets the stml_task
		// namespace, whatever namespace the XMLLink element had before.
		Element recontextImplElt = DOMUtils.cloneAndRename(implElt, doc, Stml_taskConstants.NS_URI, implElt.getLocalName());
		((DOMBased)impl).setDOMNode(recontextImplElt);
		impl.setXArch(getXArch());
		return impl;
		
  }

  public IDescription createDescription() {
    Element elt = createElement(DEFAULT_ELT_NAME);
    DOMUtils.addXSIType(elt, "http://xarch.example/schemas/archstudio/core/instance.xsd", "Description");
	  DescriptionImpl impl = new DescriptionImpl(elt);
    impl.setXArch(getXArch());
		return impl;
  }
  
  public IDescription recontextualizeDescription(IDescription impl)
  {
		if(!(impl instanceof DOMBased))
		{
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		}
		Element implElt = (Element)((DOMBased)impl).getDOMNode();
		Element recontextImplElt = DOMUtils.cloneAndRename(implElt, doc, Stml_taskConstants.NS_URI, implElt.getLocalName());
		((DOMBased)impl).setDOMNode(recontextImplElt);
		impl.setXArch(getXArch());
		return impl;
		
  }

  public IComment createComment() {
    Element elt = createElement(DEFAULT_ELT_NAME);
    DOMUtils.addXSIType(elt, Stml_taskConstants.NS_URI, "Comment");
	  CommentImpl impl = new CommentImpl(elt);
    impl.setXArch(getXArch());
		return impl;
  }
  
  public IComment recontextualizeComment(IComment impl)
  {
		if(!(impl instanceof DOMBased))
		{
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		}
		Element implElt = (Element)((DOMBased)impl).getDOMNode();
		Element recontextImplElt = DOMUtils.cloneAndRename(implElt, doc, Stml_taskConstants.NS_URI, implElt.getLocalName());
		((DOMBased)impl).setDOMNode(recontextImplElt);
		impl.setXArch(getXArch());
		return impl;
		
  }

  /**
   * Elements made here carry exactly the xsi:type that promoteToStringComment checks for, so they
   * are the ones that method retypes.
   */
  public ICommentContent createCommentContent() {
    Element elt = createElement(DEFAULT_ELT_NAME);
    DOMUtils.addXSIType(elt, Stml_taskConstants.NS_URI, "CommentContent");
	  CommentContentImpl impl = new CommentContentImpl(elt);
    impl.setXArch(getXArch());
		return impl;
  }
  
  public ICommentContent recontextualizeCommentContent(ICommentContent impl)
  {
		if(!(impl instanceof DOMBased))
		{
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		}
		Element implElt = (Element)((DOMBased)impl).getDOMNode();
		Element recontextImplElt = DOMUtils.cloneAndRename(implElt, doc, Stml_taskConstants.NS_URI, implElt.getLocalName());
		((DOMBased)impl).setDOMNode(recontextImplElt);
		impl.setXArch(getXArch());
		return impl;
		
  }

  public IStringComment createStringComment() {
    Element elt = createElement(DEFAULT_ELT_NAME);
    DOMUtils.addXSIType(elt, Stml_taskConstants.NS_URI, "StringComment");
	  StringCommentImpl impl = new StringCommentImpl(elt);
    impl.setXArch(getXArch());
		return impl;
  }
  
  public IStringComment recontextualizeStringComment(IStringComment impl)
  {
		if(!(impl instanceof DOMBased))
		{
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		}
		Element implElt = (Element)((DOMBased)impl).getDOMNode();
		Element recontextImplElt = DOMUtils.cloneAndRename(implElt, doc, Stml_taskConstants.NS_URI, implElt.getLocalName());
		((DOMBased)impl).setDOMNode(recontextImplElt);
		impl.setXArch(getXArch());
		return impl;
		
  }

  /**
   * Retypes the argument's own element rather than creating one: only an element whose xsi:type is
   * CommentContent in this namespace gets StringComment set as its type, and any other type,
   * including one already StringComment, is left alone. Either way a new StringCommentImpl
   * wrapping that same element is returned, so the old and new wrappers share one DOM node.
   * Non-DOM input raises IllegalArgumentException.
   */
  public IStringComment promoteToStringComment(ICommentContent impl)
  {
		if(!(impl instanceof DOMBased))
		{
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		}
    Element implElement = (Element)((DOMBased)impl).getDOMNode();
    if(DOMUtils.hasXSIType(implElement, Stml_taskConstants.NS_URI, "CommentContent"))
    {
      DOMUtils.addXSIType(implElement, Stml_taskConstants.NS_URI, "StringComment");
    }
    StringCommentImpl ptrImpl = new StringCommentImpl(implElement);
    ptrImpl.setXArch(getXArch());
    // The event carries the original wrapper, the promoted interface's name, the new wrapper, and
    // whether the new wrapper lies inside this xArch as reported by the default implementation's
    // isContainedIn. It fires on every call, whether or not the type check matched.
    xArch.fireXArchEvent(new XArchEvent(impl, 500, 1200, IStringComment.class.getName(), ptrImpl, XArchUtils.getDefaultXArchImplementation().isContainedIn(xArch, ptrImpl)));
    return ptrImpl;
  }

  public IStringContent createStringContent() {
    Element elt = createElement(DEFAULT_ELT_NAME);
    // The xsi:type names the stml_core schema's StringContent, even though the element is created
    // in the stml_task namespace.
    DOMUtils.addXSIType(elt, "http://xarch.example/schemas/stml/stml_core.xsd", "StringContent");
	  StringContentImpl impl = new StringContentImpl(elt);
    impl.setXArch(getXArch());
		return impl;
  }
  
  public IStringContent recontextualizeStringContent(IStringContent impl)
  {
		if(!(impl instanceof DOMBased))
		{
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		}
		Element implElt = (Element)((DOMBased)impl).getDOMNode();
		Element recontextImplElt = DOMUtils.cloneAndRename(implElt, doc, Stml_taskConstants.NS_URI, implElt.getLocalName());
		((DOMBased)impl).setDOMNode(recontextImplElt);
		impl.setXArch(getXArch());
		return impl;
		
  }

  public ITaskNode createTaskNode() {
    Element elt = createElement(DEFAULT_ELT_NAME);
    DOMUtils.addXSIType(elt, Stml_taskConstants.NS_URI, "TaskNode");
	  TaskNodeImpl impl = new TaskNodeImpl(elt);
    impl.setXArch(getXArch());
		return impl;
  }

  public ITaskNode recontextualizeTaskNode(ITaskNode impl)
  {
		if(!(impl instanceof DOMBased))
		{
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		}
		Element implElt = (Element)((DOMBased)impl).getDOMNode();
		Element recontextImplElt = DOMUtils.cloneAndRename(implElt, doc, Stml_taskConstants.NS_URI, implElt.getLocalName());
		((DOMBased)impl).setDOMNode(recontextImplElt);
		impl.setXArch(getXArch());
		return impl;
		
  }

  /**
   * Works like promoteToStringComment, but the type checked is the stml_graph schema's Node. For
   * example, an element typed Node in that namespace gets xsi:type TaskNode in the stml_task
   * namespace, while an element typed anything else keeps its type yet is still wrapped as a
   * TaskNodeImpl.
   */
  public ITaskNode promoteToTaskNode(INode impl)
  {
		if(!(impl instanceof DOMBased))
		{
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		}
    Element implElement = (Element)((DOMBased)impl).getDOMNode();
    if(DOMUtils.hasXSIType(implElement, "http://xarch.example/schemas/stml/stml_graph.xsd", "Node"))
    {
      DOMUtils.addXSIType(implElement, Stml_taskConstants.NS_URI, "TaskNode");
    }
    TaskNodeImpl ptrImpl = new TaskNodeImpl(implElement);
    ptrImpl.setXArch(getXArch());
    // Fired whether or not the retyping happened, with the new wrapper already bound to this xArch
    // when containment is checked.
    xArch.fireXArchEvent(new XArchEvent(impl, 500, 1200, ITaskNode.class.getName(), ptrImpl, XArchUtils.getDefaultXArchImplementation().isContainedIn(xArch, ptrImpl)));
    return ptrImpl;
  }
  
}
