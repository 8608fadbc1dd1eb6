/*
 * Creates, moves and retypes DOM-backed model objects for the stml_resource schema inside the
 * document of one xArch instance. The constructor fixes the owner document and the xArch that all
 * later calls use, and it adds this schema's location to the xArch. Each create method builds a
 * detached element with a placeholder tag, stamps an xsi:type, wraps it in the matching Impl class
 * and binds it to the xArch. Each recontextualize method clones a wrapper's element into this
 * document and rebinds the wrapper. Each promote method retypes an existing element in place,
 * rewraps it and fires an xArch event.
 */
package edu.uci.isr.xarch.stml_resource;

import edu.uci.isr.xarch.DOMBased;
import edu.uci.isr.xarch.DOMUtils;
import edu.uci.isr.xarch.IXArch;
import edu.uci.isr.xarch.XArchEvent;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.XArchUtils;
import edu.uci.isr.xarch.instance.IXMLLink;
import edu.uci.isr.xarch.instance.XMLLinkImpl;
import edu.uci.isr.xarch.stml_graph.INode;
import edu.uci.isr.xarch.types.ArchStructureImpl;
import edu.uci.isr.xarch.types.ArchTypesImpl;
import edu.uci.isr.xarch.types.IArchStructure;
import edu.uci.isr.xarch.types.IArchTypes;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Stml_resourceContext implements IStml_resourceContext
{
	/**
	 * Owner document of the xArch's DOM node; every element this context creates or clones belongs
	 * to it, so wrappers from one context can be attached to that xArch's tree.
	 */
	protected Document doc;
	protected IXArch xArch;
	/**
	 * Tag given to every freshly created element; the kind of object is carried by the xsi:type
	 * attribute added after creation, not by this name.
	 */
	protected static final String DEFAULT_ELT_NAME = "anonymousInstanceTag";

	/**
	 * Rejects any xArch that is not DOMBased with IllegalArgumentException, since everything below
	 * needs a DOM node. Reading the owner document and adding the schema location happen while
	 * holding the lock from DOMUtils.getDOMLock, the same lock createElement takes.
	 */
	public Stml_resourceContext(IXArch xArch)
    {
        if (!(xArch instanceof DOMBased))
        {
            throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
        }
        Node node = ((DOMBased)xArch).getDOMNode();
        synchronized(DOMUtils.getDOMLock(node))
        {
            this.doc = node.getOwnerDocument();
            xArch.addSchemaLocation("http://schemas.example/stml/stml_resource.xsd", "http://schemas.example/stml/stml_resource.xsd");
            this.xArch = xArch;
        }
    }

	/**
	 * Returns the xArch fixed at construction; every wrapper built here is bound to it through
	 * setXArch.
	 */
	@Override
	public IXArch getXArch()
	{
		return xArch;
	}

	/**
	 * Creates a namespaced element in the stml_resource namespace, holding the document's DOM lock
	 * because a DOM document is not safe for concurrent mutation.
	 */
	protected Element createElement(String tagName)
	{
		Element element;
		synchronized(DOMUtils.getDOMLock(doc))
		{
			element = doc.createElementNS("http://schemas.example/stml/stml_resource.xsd", tagName);
		}
		return element;
	}

	/**
	 * Returns the constant metadata declared on the interface rather than building it per context.
	 */
	@Override
	public XArchTypeMetadata getTypeMetadata()
	{
		return IStml_resourceContext.TYPE_METADATA;
	}

	@Override
	public IResourceSet createResourceSet()
	{
		// The element is created detached; the caller must insert the wrapper into the tree for it
		// to become part of the document.
		Element rootNode = createElement(DEFAULT_ELT_NAME);
		// The xsi:type value "ResourceSet" is what marks the element's kind, since the tag is only
		// the placeholder name.
		DOMUtils.addXSIType(rootNode, "http://schemas.example/stml/stml_resource.xsd", "ResourceSet");
		ResourceSetImpl impl = new ResourceSetImpl(rootNode);
		impl.setXArch(getXArch());
		return impl;
	}

	@Override
	public IResourceSet recontextualizeResourceSet(IResourceSet impl)
	{
		// The DOMBased check comes before the casts below, so a wrapper with no DOM node fails
		// with IllegalArgumentException rather than ClassCastException.
		if(!(impl instanceof DOMBased)) throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		Element oldElement = (Element)((DOMBased)impl).getDOMNode();
		// Copies the old element into this context's document under the stml_resource namespace
		// while keeping its local name, so an element named "resourceSet" in another document
		// becomes a "resourceSet" element here; the old element is left where it was.
		Element newElement = DOMUtils.cloneAndRename(oldElement, doc, "http://schemas.example/stml/stml_resource.xsd", oldElement.getLocalName());
		((DOMBased)impl).setDOMNode(newElement);
		// Rebinding after the node swap makes the same wrapper object report this context's xArch;
		// the wrapper passed in is returned, not a new one.
		impl.setXArch(getXArch());
		return impl;
	}

	@Override
	public IResource createResource()
	{
		// Same steps as createResourceSet, with xsi:type "Resource" and a ResourceImpl wrapper.
		Element rootNode = createElement(DEFAULT_ELT_NAME);
		DOMUtils.addXSIType(rootNode, "http://schemas.example/stml/stml_resource.xsd", "Resource");
		ResourceImpl impl = new ResourceImpl(rootNode);
		impl.setXArch(getXArch());
		return impl;
	}

	@Override
	public IResource recontextualizeResource(IResource impl)
	{
		// Same clone-and-rebind steps as recontextualizeResourceSet; the passed wrapper is changed
		// and returned.
		if(!(impl instanceof DOMBased)) throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		Element oldElement = (Element)((DOMBased)impl).getDOMNode();
		Element newElement = DOMUtils.cloneAndRename(oldElement, doc, "http://schemas.example/stml/stml_resource.xsd", oldElement.getLocalName());
		((DOMBased)impl).setDOMNode(newElement);
		impl.setXArch(getXArch());
		return impl;
	}

	@Override
	public IResourceNode createResourceNode()
	{
		// The new element is typed "ResourceNode" in the stml_resource namespace even though
		// promotion below starts from the stml_graph Node type.
		Element rootNode = createElement(DEFAULT_ELT_NAME);
		DOMUtils.addXSIType(rootNode, "http://schemas.example/stml/stml_resource.xsd", "ResourceNode");
		ResourceNodeImpl impl = new ResourceNodeImpl(rootNode);
		impl.setXArch(getXArch());
		return impl;
	}

	@Override
	public IResourceNode recontextualizeResourceNode(IResourceNode impl)
	{
		if(!(impl instanceof DOMBased)) throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		Element oldElement = (Element)((DOMBased)impl).getDOMNode();
		Element newElement = DOMUtils.cloneAndRename(oldElement, doc, "http://schemas.example/stml/stml_resource.xsd", oldElement.getLocalName());
		((DOMBased)impl).setDOMNode(newElement);
		impl.setXArch(getXArch());
		return impl;
	}

	@Override
	public IResourceNode promoteToResourceNode(INode oldImpl)
	{
		// Promotion retypes the existing element in place instead of copying it, so the old
		// wrapper and the returned one share the same DOM node.
		if(!(oldImpl instanceof DOMBased)) throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		Element implElement = (Element)((DOMBased)oldImpl).getDOMNode();
		// The xsi:type is changed only when the element is still typed exactly as stml_graph Node;
		// an element already carrying some other type keeps it, yet is still wrapped as
		// ResourceNodeImpl.
		if(DOMUtils.hasXSIType(implElement, "http://schemas.example/stml/stml_graph.xsd", "Node"))
		{
			DOMUtils.addXSIType(implElement, "http://schemas.example/stml/stml_resource.xsd", "ResourceNode");
		}
		ResourceNodeImpl impl = new ResourceNodeImpl(implElement);
		impl.setXArch(getXArch());
		// The event is fired only after the new wrapper is bound; it carries the old wrapper, the
		// new interface's name, the new wrapper and whether isContainedIn finds that wrapper
		// inside this xArch.
		xArch.fireXArchEvent(new XArchEvent(oldImpl, 500, 1200, IResourceNode.class.getName(), impl, XArchUtils.getDefaultXArchImplementation().isContainedIn(xArch, impl)));
		return impl;
	}

	@Override
    public IXMLLink createXMLLink()
	{
		Element rootNode = createElement(DEFAULT_ELT_NAME);
		// XMLLink takes its xsi:type from the instance schema, while its element tag is still
		// created in the stml_resource namespace by createElement.
		DOMUtils.addXSIType(rootNode, "http://schemas.example/archstudio/core/instance.xsd", "XMLLink");
		XMLLinkImpl impl = new XMLLinkImpl(rootNode);
		impl.setXArch(getXArch());
		return impl;
	}

	@Override
	public IXMLLink recontextualizeXMLLink(IXMLLink impl)
	{
		if(!(impl instanceof DOMBased)) throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		Element oldElement = (Element)((DOMBased)impl).getDOMNode();
		// As in the other recontextualize methods, the clone is renamed into the stml_resource
		// namespace, here for an XMLLink element too.
		Element newElement = DOMUtils.cloneAndRename(oldElement, doc, "http://schemas.example/stml/stml_resource.xsd", oldElement.getLocalName());
		((DOMBased)impl).setDOMNode(newElement);
		impl.setXArch(getXArch());
		return impl;
	}

	@Override
	public IXADLStructureResource createXADLStructureResource()
	{
		// The xsi:type local name starts with a lowercase letter, "xADLStructureResource", and
		// must match that spelling exactly.
		Element rootNode = createElement(DEFAULT_ELT_NAME);
		DOMUtils.addXSIType(rootNode, "http://schemas.example/stml/stml_resource.xsd", "xADLStructureResource");
		XADLStructureResourceImpl impl = new XADLStructureResourceImpl(rootNode);
		impl.setXArch(getXArch());
		return impl;
	}

	@Override
	public IXADLStructureResource recontextualizeXADLStructureResource(IXADLStructureResource impl)
	{
		if(!(impl instanceof DOMBased)) throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		Element oldElement = (Element)((DOMBased)impl).getDOMNode();
		Element newElement = DOMUtils.cloneAndRename(oldElement, doc, "http://schemas.example/stml/stml_resource.xsd", oldElement.getLocalName());
		((DOMBased)impl).setDOMNode(newElement);
		impl.setXArch(getXArch());
		return impl;
	}

	@Override
	public IXADLStructureResource promoteToXADLStructureResource(IResource oldImpl)
	{
		if(!(oldImpl instanceof DOMBased)) throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		Element implElement = (Element)((DOMBased)oldImpl).getDOMNode();
		// Only an element typed exactly as "Resource" is retyped; an element already promoted to
		// another Resource subtype keeps that type but is rewrapped as XADLStructureResourceImpl.
		if(DOMUtils.hasXSIType(implElement, "http://schemas.example/stml/stml_resource.xsd", "Resource"))
		{
			DOMUtils.addXSIType(implElement, "http://schemas.example/stml/stml_resource.xsd", "xADLStructureResource");
		}
		XADLStructureResourceImpl impl = new XADLStructureResourceImpl(implElement);
		impl.setXArch(getXArch());
		// Same event form as promoteToResourceNode, naming IXADLStructureResource as the new
		// interface.
		xArch.fireXArchEvent(new XArchEvent(oldImpl, 500, 1200, IXADLStructureResource.class.getName(), impl, XArchUtils.getDefaultXArchImplementation().isContainedIn(xArch, impl)));
		return impl;
	}

	@Override
	public IArchStructure createArchStructure()
	{
		Element rootNode = createElement(DEFAULT_ELT_NAME);
		// ArchStructure is typed from the types schema, not stml_resource, and wrapped by the
		// ArchStructureImpl class from the types package.
		DOMUtils.addXSIType(rootNode, "http://schemas.example/archstudio/ext/types.xsd", "ArchStructure");
		ArchStructureImpl impl = new ArchStructureImpl(rootNode);
		impl.setXArch(getXArch());
		return impl;
	}

	@Override
	public IArchStructure recontextualizeArchStructure(IArchStructure impl)
	{
		if(!(impl instanceof DOMBased)) throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		Element oldElement = (Element)((DOMBased)impl).getDOMNode();
		// The clone goes into the stml_resource namespace for this types-schema object as well,
		// using the element's existing local name.
		Element newElement = DOMUtils.cloneAndRename(oldElement, doc, "http://schemas.example/stml/stml_resource.xsd", oldElement.getLocalName());
		((DOMBased)impl).setDOMNode(newElement);
		impl.setXArch(getXArch());
		return impl;
	}

	@Override
	public IXADLTypesResource createXADLTypesResource()
	{
		Element rootNode = createElement(DEFAULT_ELT_NAME);
		// Typed "xADLTypesResource" with the same lowercase first letter as the structure resource
		// type.
		DOMUtils.addXSIType(rootNode, "http://schemas.example/stml/stml_resource.xsd", "xADLTypesResource");
		XADLTypesResourceImpl impl = new XADLTypesResourceImpl(rootNode);
		impl.setXArch(getXArch());
		return impl;
	}

	@Override
	public IXADLTypesResource recontextualizeXADLTypesResource(IXADLTypesResource impl)
	{
		if(!(impl instanceof DOMBased)) throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		Element oldElement = (Element)((DOMBased)impl).getDOMNode();
		Element newElement = DOMUtils.cloneAndRename(oldElement, doc, "http://schemas.example/stml/stml_resource.xsd", oldElement.getLocalName());
		((DOMBased)impl).setDOMNode(newElement);
		impl.setXArch(getXArch());
		return impl;
	}

	@Override
	public IXADLTypesResource promoteToXADLTypesResource(IResource oldImpl)
	{
		if(!(oldImpl instanceof DOMBased)) throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		Element implElement = (Element)((DOMBased)oldImpl).getDOMNode();
		// The same "Resource" precondition as promoteToXADLStructureResource applies, so one
		// Resource element can only have its xsi:type changed by the first of these promotions.
		if(DOMUtils.hasXSIType(implElement, "http://schemas.example/stml/stml_resource.xsd", "Resource"))
		{
			DOMUtils.addXSIType(implElement, "http://schemas.example/stml/stml_resource.xsd", "xADLTypesResource");
		}
		XADLTypesResourceImpl impl = new XADLTypesResourceImpl(implElement);
		impl.setXArch(getXArch());
		xArch.fireXArchEvent(new XArchEvent(oldImpl, 500, 1200, IXADLTypesResource.class.getName(), impl, XArchUtils.getDefaultXArchImplementation().isContainedIn(xArch, impl)));
		return impl;
	}

	@Override
	public IArchTypes createArchTypes()
	{
		Element rootNode = createElement(DEFAULT_ELT_NAME);
		// ArchTypes, like ArchStructure, takes its xsi:type from the types schema.
		DOMUtils.addXSIType(rootNode, "http://schemas.example/archstudio/ext/types.xsd", "ArchTypes");
		ArchTypesImpl impl = new ArchTypesImpl(rootNode);
		impl.setXArch(getXArch());
		return impl;
	}

	@Override
	public IArchTypes recontextualizeArchTypes(IArchTypes impl)
	{
		if(!(impl instanceof DOMBased)) throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		Element oldElement = (Element)((DOMBased)impl).getDOMNode();
		// Clones into the stml_resource namespace and rebinds, as for ArchStructure.
		Element newElement = DOMUtils.cloneAndRename(oldElement, doc, "http://schemas.example/stml/stml_resource.xsd", oldElement.getLocalName());
		((DOMBased)impl).setDOMNode(newElement);
		impl.setXArch(getXArch());
		return impl;
	}

	@Override
	public ISourceFileResource createSourceFileResource()
	{
		Element rootNode = createElement(DEFAULT_ELT_NAME);
		// Created detached, typed "SourceFileResource", and bound to this context's xArch.
		DOMUtils.addXSIType(rootNode, "http://schemas.example/stml/stml_resource.xsd", "SourceFileResource");
		SourceFileResourceImpl impl = new SourceFileResourceImpl(rootNode);
		impl.setXArch(getXArch());
		return impl;
	}

	@Override
	public ISourceFileResource recontextualizeSourceFileResource(ISourceFileResource impl)
	{
		if(!(impl instanceof DOMBased)) throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		Element oldElement = (Element)((DOMBased)impl).getDOMNode();
		Element newElement = DOMUtils.cloneAndRename(oldElement, doc, "http://schemas.example/stml/stml_resource.xsd", oldElement.getLocalName());
		((DOMBased)impl).setDOMNode(newElement);
		impl.setXArch(getXArch());
		return impl;
	}

	@Override
	public ISourceFileResource promoteToSourceFileResource(IResource oldImpl)
	{
		if(!(oldImpl instanceof DOMBased)) throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		Element implElement = (Element)((DOMBased)oldImpl).getDOMNode();
		// The xsi:type changes only for an element typed exactly as "Resource".
		if(DOMUtils.hasXSIType(implElement, "http://schemas.example/stml/stml_resource.xsd", "Resource"))
		{
			DOMUtils.addXSIType(implElement, "http://schemas.example/stml/stml_resource.xsd", "SourceFileResource");
		}
		SourceFileResourceImpl impl = new SourceFileResourceImpl(implElement);
		impl.setXArch(getXArch());
		xArch.fireXArchEvent(new XArchEvent(oldImpl, 500, 1200, ISourceFileResource.class.getName(), impl, XArchUtils.getDefaultXArchImplementation().isContainedIn(xArch, impl)));
		return impl;
	}

	@Override
	public IVersionedSourceFileResource createVersionedSourceFileResource()
	{
		// The versioned type builds on SourceFileResource; promotion to it starts from an
		// ISourceFileResource, not from IResource.
		Element rootNode = createElement(DEFAULT_ELT_NAME);
		DOMUtils.addXSIType(rootNode, "http://schemas.example/stml/stml_resource.xsd", "VersionedSourceFileResource");
		VersionedSourceFileResourceImpl impl = new VersionedSourceFileResourceImpl(rootNode);
		impl.setXArch(getXArch());
		return impl;
	}

	@Override
	public IVersionedSourceFileResource recontextualizeVersionedSourceFileResource(IVersionedSourceFileResource impl)
	{
		if(!(impl instanceof DOMBased)) throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		Element oldElement = (Element)((DOMBased)impl).getDOMNode();
		// The clone keeps the old local name and moves it into the stml_resource namespace in this
		// context's document.
		Element newElement = DOMUtils.cloneAndRename(oldElement, doc, "http://schemas.example/stml/stml_resource.xsd", oldElement.getLocalName());
		((DOMBased)impl).setDOMNode(newElement);
		impl.setXArch(getXArch());
		return impl;
	}

	@Override
	public IVersionedSourceFileResource promoteToVersionedSourceFileResource(ISourceFileResource oldImpl)
	{
		if(!(oldImpl instanceof DOMBased)) throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		Element implElement = (Element)((DOMBased)oldImpl).getDOMNode();
		// Promotion goes one level at a time: an element typed "Resource" has to be promoted to
		// "SourceFileResource" first, because an element with any other xsi:type keeps that type
		// here.
		if(DOMUtils.hasXSIType(implElement, "http://schemas.example/stml/stml_resource.xsd", "SourceFileResource"))
		{
			DOMUtils.addXSIType(implElement, "http://schemas.example/stml/stml_resource.xsd", "VersionedSourceFileResource");
		}
		VersionedSourceFileResourceImpl impl = new VersionedSourceFileResourceImpl(implElement);
		impl.setXArch(getXArch());
		// Fired after binding, with the same event form as the other promote methods, naming
		// IVersionedSourceFileResource.
		xArch.fireXArchEvent(new XArchEvent(oldImpl, 500, 1200, IVersionedSourceFileResource.class.getName(), impl, XArchUtils.getDefaultXArchImplementation().isContainedIn(xArch, impl)));
		return impl;
	}
}
