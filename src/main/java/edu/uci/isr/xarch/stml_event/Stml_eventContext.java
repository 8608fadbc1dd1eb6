package edu.uci.isr.xarch.stml_event;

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

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Factory bound to one DOM-backed xArch. Every element it creates or recontextualizes belongs to
 * that xArch's owner document, and every wrapper it returns is bound to that same xArch.
 */
public class Stml_eventContext implements IStml_eventContext
{
	/**
	 * Created elements get only this placeholder tag. What they are is given by the xsi:type added
	 * right after creation, so type checks must read xsi:type, not the element name.
	 */
	protected static final String DEFAULT_ELT_NAME = "anonymousInstanceTag";

	protected Document doc;
	protected IXArch xArch;

	public Stml_eventContext(IXArch theXArch)
	{
		// Only DOM-backed xArch objects are accepted, since the context needs their node to find
		// the document it creates elements in.
		if(!(theXArch instanceof DOMBased))
		{
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		}
		Node dn = ((DOMBased)theXArch).getDOMNode();
		// Reading the owner document and registering the schema location both happen under the
		// lock DOMUtils gives for this node.
		synchronized(DOMUtils.getDOMLock(dn))
		{
			// The xArch node must sit inside a document. For a Document node, getOwnerDocument
			// returns null, and every later create and recontextualize call would then fail.
			doc = dn.getOwnerDocument();
			// Registers the stml_event schema among the document's schema locations; the namespace
			// and the location are the same string.
			theXArch.addSchemaLocation("http://stml-schemas.example/schemas/stml/stml_event.xsd", "http://stml-schemas.example/schemas/stml/stml_event.xsd");
			xArch = theXArch;
		}
	}

	public IXArch getXArch()
	{
		return xArch;
	}

	/**
	 * All elements made here are in the stml_event namespace, even those whose xsi:type names a
	 * type from the core instance or stml_core schema. Only the xsi:type carries that other
	 * namespace.
	 */
	protected Element createElement(String name)
	{
		synchronized(DOMUtils.getDOMLock(doc))
		{
			// Element creation on the shared document runs under that document's DOM lock.
			return doc.createElementNS("http://stml-schemas.example/schemas/stml/stml_event.xsd", name);
		}
	}

	public XArchTypeMetadata getTypeMetadata()
	{
		// Returns the metadata constant declared on IStml_eventContext, shared by all instances.
		return IStml_eventContext.TYPE_METADATA;
	}


	/**
	 * Create an IEventSet for the document specified by this
	 * context.
	 */
	public IEventSet createEventSet()
	{
		// The new element belongs to this context's document but has no parent. The caller must
		// insert it to make it part of the tree. Every create method below follows this pattern.
		Element elt = createElement(DEFAULT_ELT_NAME);
		DOMUtils.addXSIType(elt, "http://stml-schemas.example/schemas/stml/stml_event.xsd", "EventSet");
		EventSetImpl retElt = new EventSetImpl(elt);
		retElt.setXArch(getXArch());
		return retElt;
	}

	/**
	 * Clones and renames an existing IEventSet element such that it
	 * becomes a part of the document specified by this context.
	 * All of the IEventSet's descendants (elements, attributes, text)
	 * will also be recontextualized.
	 */
	public IEventSet recontextualizeEventSet(IEventSet other)
	{
		if(!(other instanceof DOMBased))
		{
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		}
		// Throws ClassCastException if the wrapped DOM node is not an Element.
		Element rootElt = (Element)(((DOMBased)other).getDOMNode());
		// The clone keeps the original local name but takes the stml_event namespace and this
		// context's document. This holds for every recontextualize method, including those for
		// Description, XMLLink and StringContent.
		rootElt = DOMUtils.cloneAndRename(rootElt, doc, "http://stml-schemas.example/schemas/stml/stml_event.xsd", rootElt.getLocalName());
		((DOMBased)other).setDOMNode(rootElt);
		// Rebinds the wrapper to this context's xArch after the node swap, so it matches the
		// document its node now belongs to.
		other.setXArch(getXArch());
		return other;
	}

	/**
	 * Create an IEvent for the document specified by this
	 * context.
	 */
	public IEvent createEvent()
	{
		Element elt = createElement(DEFAULT_ELT_NAME);
		DOMUtils.addXSIType(elt, "http://stml-schemas.example/schemas/stml/stml_event.xsd", "Event");
		EventImpl retElt = new EventImpl(elt);
		retElt.setXArch(getXArch());
		return retElt;
	}

	/**
	 * Clones and renames an existing IEvent element such that it
	 * becomes a part of the document specified by this context.
	 * All of the IEvent's descendants (elements, attributes, text)
	 * will also be recontextualized.
	 */
	public IEvent recontextualizeEvent(IEvent other)
	{
		if(!(other instanceof DOMBased))
		{
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		}
		Element rootElt = (Element)(((DOMBased)other).getDOMNode());
		rootElt = DOMUtils.cloneAndRename(rootElt, doc, "http://stml-schemas.example/schemas/stml/stml_event.xsd", rootElt.getLocalName());
		((DOMBased)other).setDOMNode(rootElt);
		other.setXArch(getXArch());
		return other;
	}

	/**
	 * Create an ISimpleEvent for the document specified by this
	 * context.
	 */
	public ISimpleEvent createSimpleEvent()
	{
		Element elt = createElement(DEFAULT_ELT_NAME);
		DOMUtils.addXSIType(elt, "http://stml-schemas.example/schemas/stml/stml_event.xsd", "SimpleEvent");
		SimpleEventImpl retElt = new SimpleEventImpl(elt);
		retElt.setXArch(getXArch());
		return retElt;
	}

	/**
	 * Clones and renames an existing ISimpleEvent element such that it
	 * becomes a part of the document specified by this context.
	 * All of the ISimpleEvent's descendants (elements, attributes, text)
	 * will also be recontextualized.
	 */
	public ISimpleEvent recontextualizeSimpleEvent(ISimpleEvent other)
	{
		if(!(other instanceof DOMBased))
		{
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		}
		Element rootElt = (Element)(((DOMBased)other).getDOMNode());
		rootElt = DOMUtils.cloneAndRename(rootElt, doc, "http://stml-schemas.example/schemas/stml/stml_event.xsd", rootElt.getLocalName());
		((DOMBased)other).setDOMNode(rootElt);
		other.setXArch(getXArch());
		return other;
	}

	/**
	 * Promotes an IEvent to an ISimpleEvent
	 */
	public ISimpleEvent promoteToSimpleEvent(IEvent original)
	{
		if(!(original instanceof DOMBased))
		{
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		}
		Element originalElement = (Element)(((DOMBased)original).getDOMNode());
		// The xsi:type is replaced only when the element's type is exactly Event. An element
		// already typed as a subtype, or as something else, keeps its type but is still wrapped
		// and announced as a SimpleEvent.
		if(DOMUtils.hasXSIType(originalElement, "http://stml-schemas.example/schemas/stml/stml_event.xsd", "Event"))
		{
			DOMUtils.addXSIType(originalElement, "http://stml-schemas.example/schemas/stml/stml_event.xsd", "SimpleEvent");
		}
		// No copy is made. The returned wrapper and the original share one DOM element, so edits
		// through either are seen by both.
		SimpleEventImpl retval = new SimpleEventImpl(originalElement);
		retval.setXArch(getXArch());
		// The event is fired even when the check above left xsi:type unchanged. Its source is the
		// original wrapper and its new value the returned one. The final flag records whether the
		// new wrapper lies inside this xArch. The two numeric codes are passed as they stand and
		// are the same in every promote method here.
		xArch.fireXArchEvent(new XArchEvent(original, 500, 1200, ISimpleEvent.class.getName(), retval, XArchUtils.getDefaultXArchImplementation().isContainedIn(xArch, retval)));
		return retval;

	}

	/**
	 * Create an IDescription for the document specified by this
	 * context.
	 */
	public IDescription createDescription()
	{
		Element elt = createElement(DEFAULT_ELT_NAME);
		// The xsi:type names the core instance schema's Description type, while the element itself
		// is in the stml_event namespace set by createElement.
		DOMUtils.addXSIType(elt, "http://stml-schemas.example/schemas/archstudio/core/instance.xsd", "Description");
		DescriptionImpl retElt = new DescriptionImpl(elt);
		retElt.setXArch(getXArch());
		return retElt;
	}

	/**
	 * Clones and renames an existing IDescription element such that it
	 * becomes a part of the document specified by this context.
	 * All of the IDescription's descendants (elements, attributes, text)
	 * will also be recontextualized.
	 */
	public IDescription recontextualizeDescription(IDescription other)
	{
		if(!(other instanceof DOMBased))
		{
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		}
		Element rootElt = (Element)(((DOMBased)other).getDOMNode());
		rootElt = DOMUtils.cloneAndRename(rootElt, doc, "http://stml-schemas.example/schemas/stml/stml_event.xsd", rootElt.getLocalName());
		((DOMBased)other).setDOMNode(rootElt);
		other.setXArch(getXArch());
		return other;
	}

	/**
	 * Create an ICompositeEvent for the document specified by this
	 * context.
	 */
	public ICompositeEvent createCompositeEvent()
	{
		Element elt = createElement(DEFAULT_ELT_NAME);
		DOMUtils.addXSIType(elt, "http://stml-schemas.example/schemas/stml/stml_event.xsd", "CompositeEvent");
		CompositeEventImpl retElt = new CompositeEventImpl(elt);
		retElt.setXArch(getXArch());
		return retElt;
	}

	/**
	 * Clones and renames an existing ICompositeEvent element such that it
	 * becomes a part of the document specified by this context.
	 * All of the ICompositeEvent's descendants (elements, attributes, text)
	 * will also be recontextualized.
	 */
	public ICompositeEvent recontextualizeCompositeEvent(ICompositeEvent other)
	{
		if(!(other instanceof DOMBased))
		{
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		}
		Element rootElt = (Element)(((DOMBased)other).getDOMNode());
		rootElt = DOMUtils.cloneAndRename(rootElt, doc, "http://stml-schemas.example/schemas/stml/stml_event.xsd", rootElt.getLocalName());
		((DOMBased)other).setDOMNode(rootElt);
		other.setXArch(getXArch());
		return other;
	}

	/**
	 * Promotes an ISimpleEvent to an ICompositeEvent
	 */
	public ICompositeEvent promoteToCompositeEvent(ISimpleEvent original)
	{
		if(!(original instanceof DOMBased))
		{
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		}
		Element originalElement = (Element)(((DOMBased)original).getDOMNode());
		// Same rule as promoteToSimpleEvent: only an element typed exactly SimpleEvent is retyped,
		// and the node is shared, not copied.
		if(DOMUtils.hasXSIType(originalElement, "http://stml-schemas.example/schemas/stml/stml_event.xsd", "SimpleEvent"))
		{
			DOMUtils.addXSIType(originalElement, "http://stml-schemas.example/schemas/stml/stml_event.xsd", "CompositeEvent");
		}
		CompositeEventImpl retval = new CompositeEventImpl(originalElement);
		retval.setXArch(getXArch());
		// Fired whether or not the type was changed above, with the same codes as the other
		// promote methods.
		xArch.fireXArchEvent(new XArchEvent(original, 500, 1200, ICompositeEvent.class.getName(), retval, XArchUtils.getDefaultXArchImplementation().isContainedIn(xArch, retval)));
		return retval;

	}

	/**
	 * Create an IEventCollection for the document specified by this
	 * context.
	 */
	public IEventCollection createEventCollection()
	{
		Element elt = createElement(DEFAULT_ELT_NAME);
		DOMUtils.addXSIType(elt, "http://stml-schemas.example/schemas/stml/stml_event.xsd", "EventCollection");
		EventCollectionImpl retElt = new EventCollectionImpl(elt);
		retElt.setXArch(getXArch());
		return retElt;
	}

	/**
	 * Clones and renames an existing IEventCollection element such that it
	 * becomes a part of the document specified by this context.
	 * All of the IEventCollection's descendants (elements, attributes, text)
	 * will also be recontextualized.
	 */
	public IEventCollection recontextualizeEventCollection(IEventCollection other)
	{
		if(!(other instanceof DOMBased))
		{
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		}
		Element rootElt = (Element)(((DOMBased)other).getDOMNode());
		rootElt = DOMUtils.cloneAndRename(rootElt, doc, "http://stml-schemas.example/schemas/stml/stml_event.xsd", rootElt.getLocalName());
		((DOMBased)other).setDOMNode(rootElt);
		other.setXArch(getXArch());
		return other;
	}

	/**
	 * Create an IXMLLink for the document specified by this
	 * context.
	 */
	public IXMLLink createXMLLink()
	{
		Element elt = createElement(DEFAULT_ELT_NAME);
		// The xsi:type is taken from the core instance schema; the element name stays in the
		// stml_event namespace.
		DOMUtils.addXSIType(elt, "http://stml-schemas.example/schemas/archstudio/core/instance.xsd", "XMLLink");
		XMLLinkImpl retElt = new XMLLinkImpl(elt);
		retElt.setXArch(getXArch());
		return retElt;
	}

	/**
	 * Clones and renames an existing IXMLLink element such that it
	 * becomes a part of the document specified by this context.
	 * All of the IXMLLink's descendants (elements, attributes, text)
	 * will also be recontextualized.
	 */
	public IXMLLink recontextualizeXMLLink(IXMLLink other)
	{
		if(!(other instanceof DOMBased))
		{
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		}
		Element rootElt = (Element)(((DOMBased)other).getDOMNode());
		rootElt = DOMUtils.cloneAndRename(rootElt, doc, "http://stml-schemas.example/schemas/stml/stml_event.xsd", rootElt.getLocalName());
		((DOMBased)other).setDOMNode(rootElt);
		other.setXArch(getXArch());
		return other;
	}

	/**
	 * Create an ICommitEvent for the document specified by this
	 * context.
	 */
	public ICommitEvent createCommitEvent()
	{
		Element elt = createElement(DEFAULT_ELT_NAME);
		DOMUtils.addXSIType(elt, "http://stml-schemas.example/schemas/stml/stml_event.xsd", "CommitEvent");
		CommitEventImpl retElt = new CommitEventImpl(elt);
		retElt.setXArch(getXArch());
		return retElt;
	}

	/**
	 * Clones and renames an existing ICommitEvent element such that it
	 * becomes a part of the document specified by this context.
	 * All of the ICommitEvent's descendants (elements, attributes, text)
	 * will also be recontextualized.
	 */
	public ICommitEvent recontextualizeCommitEvent(ICommitEvent other)
	{
		if(!(other instanceof DOMBased))
		{
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		}
		Element rootElt = (Element)(((DOMBased)other).getDOMNode());
		rootElt = DOMUtils.cloneAndRename(rootElt, doc, "http://stml-schemas.example/schemas/stml/stml_event.xsd", rootElt.getLocalName());
		((DOMBased)other).setDOMNode(rootElt);
		other.setXArch(getXArch());
		return other;
	}

	/**
	 * Promotes an IEvent to an ICommitEvent
	 */
	public ICommitEvent promoteToCommitEvent(IEvent original)
	{
		if(!(original instanceof DOMBased))
		{
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		}
		Element originalElement = (Element)(((DOMBased)original).getDOMNode());
		// Only an element typed exactly Event becomes CommitEvent; otherwise its type is left
		// alone but it is still wrapped.
		if(DOMUtils.hasXSIType(originalElement, "http://stml-schemas.example/schemas/stml/stml_event.xsd", "Event"))
		{
			DOMUtils.addXSIType(originalElement, "http://stml-schemas.example/schemas/stml/stml_event.xsd", "CommitEvent");
		}
		CommitEventImpl retval = new CommitEventImpl(originalElement);
		retval.setXArch(getXArch());
		// Fired even if the element kept its earlier type.
		xArch.fireXArchEvent(new XArchEvent(original, 500, 1200, ICommitEvent.class.getName(), retval, XArchUtils.getDefaultXArchImplementation().isContainedIn(xArch, retval)));
		return retval;

	}

	/**
	 * Create an ITime for the document specified by this
	 * context.
	 */
	public ITime createTime()
	{
		Element elt = createElement(DEFAULT_ELT_NAME);
		DOMUtils.addXSIType(elt, "http://stml-schemas.example/schemas/stml/stml_event.xsd", "Time");
		TimeImpl retElt = new TimeImpl(elt);
		retElt.setXArch(getXArch());
		return retElt;
	}

	/**
	 * Clones and renames an existing ITime element such that it
	 * becomes a part of the document specified by this context.
	 * All of the ITime's descendants (elements, attributes, text)
	 * will also be recontextualized.
	 */
	public ITime recontextualizeTime(ITime other)
	{
		if(!(other instanceof DOMBased))
		{
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		}
		Element rootElt = (Element)(((DOMBased)other).getDOMNode());
		rootElt = DOMUtils.cloneAndRename(rootElt, doc, "http://stml-schemas.example/schemas/stml/stml_event.xsd", rootElt.getLocalName());
		((DOMBased)other).setDOMNode(rootElt);
		other.setXArch(getXArch());
		return other;
	}

	/**
	 * Create an ITimeToSecond for the document specified by this
	 * context.
	 */
	public ITimeToSecond createTimeToSecond()
	{
		Element elt = createElement(DEFAULT_ELT_NAME);
		DOMUtils.addXSIType(elt, "http://stml-schemas.example/schemas/stml/stml_event.xsd", "TimeToSecond");
		TimeToSecondImpl retElt = new TimeToSecondImpl(elt);
		retElt.setXArch(getXArch());
		return retElt;
	}

	/**
	 * Clones and renames an existing ITimeToSecond element such that it
	 * becomes a part of the document specified by this context.
	 * All of the ITimeToSecond's descendants (elements, attributes, text)
	 * will also be recontextualized.
	 */
	public ITimeToSecond recontextualizeTimeToSecond(ITimeToSecond other)
	{
		if(!(other instanceof DOMBased))
		{
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		}
		Element rootElt = (Element)(((DOMBased)other).getDOMNode());
		rootElt = DOMUtils.cloneAndRename(rootElt, doc, "http://stml-schemas.example/schemas/stml/stml_event.xsd", rootElt.getLocalName());
		((DOMBased)other).setDOMNode(rootElt);
		other.setXArch(getXArch());
		return other;
	}

	/**
	 * Promotes an ITime to an ITimeToSecond
	 */
	public ITimeToSecond promoteToTimeToSecond(ITime original)
	{
		if(!(original instanceof DOMBased))
		{
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		}
		Element originalElement = (Element)(((DOMBased)original).getDOMNode());
		// Only an element typed exactly Time becomes TimeToSecond; the returned wrapper shares the
		// original element.
		if(DOMUtils.hasXSIType(originalElement, "http://stml-schemas.example/schemas/stml/stml_event.xsd", "Time"))
		{
			DOMUtils.addXSIType(originalElement, "http://stml-schemas.example/schemas/stml/stml_event.xsd", "TimeToSecond");
		}
		TimeToSecondImpl retval = new TimeToSecondImpl(originalElement);
		retval.setXArch(getXArch());
		// Fired even if the element kept its earlier type.
		xArch.fireXArchEvent(new XArchEvent(original, 500, 1200, ITimeToSecond.class.getName(), retval, XArchUtils.getDefaultXArchImplementation().isContainedIn(xArch, retval)));
		return retval;

	}

	/**
	 * Create an IStringContent for the document specified by this
	 * context.
	 */
	public IStringContent createStringContent()
	{
		Element elt = createElement(DEFAULT_ELT_NAME);
		// The xsi:type is taken from the stml_core schema; the element name stays in the
		// stml_event namespace.
		DOMUtils.addXSIType(elt, "http://stml-schemas.example/schemas/stml/stml_core.xsd", "StringContent");
		StringContentImpl retElt = new StringContentImpl(elt);
		retElt.setXArch(getXArch());
		return retElt;
	}

	/**
	 * Clones and renames an existing IStringContent element such that it
	 * becomes a part of the document specified by this context.
	 * All of the IStringContent's descendants (elements, attributes, text)
	 * will also be recontextualized.
	 */
	public IStringContent recontextualizeStringContent(IStringContent other)
	{
		if(!(other instanceof DOMBased))
		{
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		}
		Element rootElt = (Element)(((DOMBased)other).getDOMNode());
		rootElt = DOMUtils.cloneAndRename(rootElt, doc, "http://stml-schemas.example/schemas/stml/stml_event.xsd", rootElt.getLocalName());
		((DOMBased)other).setDOMNode(rootElt);
		other.setXArch(getXArch());
		return other;
	}

	/**
	 * Create an IResourceCollection for the document specified by this
	 * context.
	 */
	public IResourceCollection createResourceCollection()
	{
		Element elt = createElement(DEFAULT_ELT_NAME);
		DOMUtils.addXSIType(elt, "http://stml-schemas.example/schemas/stml/stml_event.xsd", "ResourceCollection");
		ResourceCollectionImpl retElt = new ResourceCollectionImpl(elt);
		retElt.setXArch(getXArch());
		return retElt;
	}

	/**
	 * Clones and renames an existing IResourceCollection element such that it
	 * becomes a part of the document specified by this context.
	 * All of the IResourceCollection's descendants (elements, attributes, text)
	 * will also be recontextualized.
	 */
	public IResourceCollection recontextualizeResourceCollection(IResourceCollection other)
	{
		if(!(other instanceof DOMBased))
		{
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		}
		Element rootElt = (Element)(((DOMBased)other).getDOMNode());
		rootElt = DOMUtils.cloneAndRename(rootElt, doc, "http://stml-schemas.example/schemas/stml/stml_event.xsd", rootElt.getLocalName());
		((DOMBased)other).setDOMNode(rootElt);
		other.setXArch(getXArch());
		return other;
	}

	/**
	 * Create an ICommunicationEvent for the document specified by this
	 * context.
	 */
	public ICommunicationEvent createCommunicationEvent()
	{
		Element elt = createElement(DEFAULT_ELT_NAME);
		DOMUtils.addXSIType(elt, "http://stml-schemas.example/schemas/stml/stml_event.xsd", "CommunicationEvent");
		CommunicationEventImpl retElt = new CommunicationEventImpl(elt);
		retElt.setXArch(getXArch());
		return retElt;
	}

	/**
	 * Clones and renames an existing ICommunicationEvent element such that it
	 * becomes a part of the document specified by this context.
	 * All of the ICommunicationEvent's descendants (elements, attributes, text)
	 * will also be recontextualized.
	 */
	public ICommunicationEvent recontextualizeCommunicationEvent(ICommunicationEvent other)
	{
		if(!(other instanceof DOMBased))
		{
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		}
		Element rootElt = (Element)(((DOMBased)other).getDOMNode());
		rootElt = DOMUtils.cloneAndRename(rootElt, doc, "http://stml-schemas.example/schemas/stml/stml_event.xsd", rootElt.getLocalName());
		((DOMBased)other).setDOMNode(rootElt);
		other.setXArch(getXArch());
		return other;
	}

	/**
	 * Promotes an IEvent to an ICommunicationEvent
	 */
	public ICommunicationEvent promoteToCommunicationEvent(IEvent original)
	{
		if(!(original instanceof DOMBased))
		{
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		}
		Element originalElement = (Element)(((DOMBased)original).getDOMNode());
		// Only an element typed exactly Event becomes CommunicationEvent; the returned wrapper
		// shares the original element.
		if(DOMUtils.hasXSIType(originalElement, "http://stml-schemas.example/schemas/stml/stml_event.xsd", "Event"))
		{
			DOMUtils.addXSIType(originalElement, "http://stml-schemas.example/schemas/stml/stml_event.xsd", "CommunicationEvent");
		}
		CommunicationEventImpl retval = new CommunicationEventImpl(originalElement);
		retval.setXArch(getXArch());
		// Fired even if the element kept its earlier type.
		xArch.fireXArchEvent(new XArchEvent(original, 500, 1200, ICommunicationEvent.class.getName(), retval, XArchUtils.getDefaultXArchImplementation().isContainedIn(xArch, retval)));
		return retval;

	}

	/**
	 * Create an IPairCommunicationEvent for the document specified by this
	 * context.
	 */
	public IPairCommunicationEvent createPairCommunicationEvent()
	{
		Element elt = createElement(DEFAULT_ELT_NAME);
		DOMUtils.addXSIType(elt, "http://stml-schemas.example/schemas/stml/stml_event.xsd", "PairCommunicationEvent");
		PairCommunicationEventImpl retElt = new PairCommunicationEventImpl(elt);
		retElt.setXArch(getXArch());
		return retElt;
	}

	/**
	 * Clones and renames an existing IPairCommunicationEvent element such that it
	 * becomes a part of the document specified by this context.
	 * All of the IPairCommunicationEvent's descendants (elements, attributes, text)
	 * will also be recontextualized.
	 */
	public IPairCommunicationEvent recontextualizePairCommunicationEvent(IPairCommunicationEvent other)
	{
		if(!(other instanceof DOMBased))
		{
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		}
		Element rootElt = (Element)(((DOMBased)other).getDOMNode());
		rootElt = DOMUtils.cloneAndRename(rootElt, doc, "http://stml-schemas.example/schemas/stml/stml_event.xsd", rootElt.getLocalName());
		((DOMBased)other).setDOMNode(rootElt);
		other.setXArch(getXArch());
		return other;
	}

	/**
	 * Promotes an ICommunicationEvent to an IPairCommunicationEvent
	 */
	public IPairCommunicationEvent promoteToPairCommunicationEvent(ICommunicationEvent original)
	{
		if(!(original instanceof DOMBased))
		{
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		}
		Element originalElement = (Element)(((DOMBased)original).getDOMNode());
		// Only an element typed exactly CommunicationEvent becomes PairCommunicationEvent; the
		// returned wrapper shares the original element.
		if(DOMUtils.hasXSIType(originalElement, "http://stml-schemas.example/schemas/stml/stml_event.xsd", "CommunicationEvent"))
		{
			DOMUtils.addXSIType(originalElement, "http://stml-schemas.example/schemas/stml/stml_event.xsd", "PairCommunicationEvent");
		}
		PairCommunicationEventImpl retval = new PairCommunicationEventImpl(originalElement);
		retval.setXArch(getXArch());
		// Fired even if the element kept its earlier type.
		xArch.fireXArchEvent(new XArchEvent(original, 500, 1200, IPairCommunicationEvent.class.getName(), retval, XArchUtils.getDefaultXArchImplementation().isContainedIn(xArch, retval)));
		return retval;

	}

	/**
	 * Create an IGroupCommunicationEvent for the document specified by this
	 * context.
	 */
	public IGroupCommunicationEvent createGroupCommunicationEvent()
	{
		Element elt = createElement(DEFAULT_ELT_NAME);
		DOMUtils.addXSIType(elt, "http://stml-schemas.example/schemas/stml/stml_event.xsd", "GroupCommunicationEvent");
		GroupCommunicationEventImpl retElt = new GroupCommunicationEventImpl(elt);
		retElt.setXArch(getXArch());
		return retElt;
	}

	/**
	 * Clones and renames an existing IGroupCommunicationEvent element such that it
	 * becomes a part of the document specified by this context.
	 * All of the IGroupCommunicationEvent's descendants (elements, attributes, text)
	 * will also be recontextualized.
	 */
	public IGroupCommunicationEvent recontextualizeGroupCommunicationEvent(IGroupCommunicationEvent other)
	{
		if(!(other instanceof DOMBased))
		{
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		}
		Element rootElt = (Element)(((DOMBased)other).getDOMNode());
		rootElt = DOMUtils.cloneAndRename(rootElt, doc, "http://stml-schemas.example/schemas/stml/stml_event.xsd", rootElt.getLocalName());
		((DOMBased)other).setDOMNode(rootElt);
		other.setXArch(getXArch());
		return other;
	}

	/**
	 * Promotes an ICommunicationEvent to an IGroupCommunicationEvent
	 */
	public IGroupCommunicationEvent promoteToGroupCommunicationEvent(ICommunicationEvent original)
	{
		if(!(original instanceof DOMBased))
		{
			throw new IllegalArgumentException("Cannot process non-DOM based xArch entities.");
		}
		Element originalElement = (Element)(((DOMBased)original).getDOMNode());
		// Only an element typed exactly CommunicationEvent becomes GroupCommunicationEvent; the
		// returned wrapper shares the original element.
		if(DOMUtils.hasXSIType(originalElement, "http://stml-schemas.example/schemas/stml/stml_event.xsd", "CommunicationEvent"))
		{
			DOMUtils.addXSIType(originalElement, "http://stml-schemas.example/schemas/stml/stml_event.xsd", "GroupCommunicationEvent");
		}
		GroupCommunicationEventImpl retval = new GroupCommunicationEventImpl(originalElement);
		retval.setXArch(getXArch());
		// Fired even if the element kept its earlier type.
		xArch.fireXArchEvent(new XArchEvent(original, 500, 1200, IGroupCommunicationEvent.class.getName(), retval, XArchUtils.getDefaultXArchImplementation().isContainedIn(xArch, retval)));
		return retval;

	}

}
