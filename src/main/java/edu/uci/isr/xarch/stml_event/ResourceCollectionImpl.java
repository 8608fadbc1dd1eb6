/*
 * Wraps a ResourceCollection DOM element whose children are XMLLinks named resource. addResource
 * appends through appendChild in the single-name order, getAllResources wraps every such child as
 * XMLLinkImpl, and both tests compare links with EventImpl.LINK_EQUIVALENT, which calls
 * IXMLLink.isEquivalent.
 */
package edu.uci.isr.xarch.stml_event;

import edu.uci.isr.xarch.DOMBasedElement;
import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.QName;
import edu.uci.isr.xarch.SequenceOrder;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.instance.IXMLLink;
import edu.uci.isr.xarch.instance.XMLLinkImpl;

import java.util.Collection;

import org.w3c.dom.Element;

/**
 * Wraps one ResourceCollection element: links to the resources an event touches.
 */
public class ResourceCollectionImpl extends DOMBasedElement implements IResourceCollection{
	public static final String XSD_TYPE_NSURI = "http://stml.example/schemas/stml/stml_event.xsd";
	public static final String XSD_TYPE_NAME = "ResourceCollection";
	public static final String RESOURCE_ELT_NAME = "resource";
	private static SequenceOrder seqOrd = new SequenceOrder(new QName[]{new QName(XSD_TYPE_NSURI, RESOURCE_ELT_NAME)});

	public ResourceCollectionImpl(Element elt){
		super(elt);
	}

	public IXArchElement cloneElement(int cloneMode){
		return bindCopy(new ResourceCollectionImpl(copyElement(cloneMode)));
	}

	public XArchTypeMetadata getTypeMetadata(){
		return IResourceCollection.TYPE_METADATA;
	}

	public void addResource(IXMLLink value){
		appendChild(XSD_TYPE_NSURI, RESOURCE_ELT_NAME, value, seqOrd, 300);
	}

	public Collection getAllResources(){
		return getAllChildren(XSD_TYPE_NSURI, RESOURCE_ELT_NAME, XMLLinkImpl.class);
	}

	public boolean hasResource(IXMLLink value){
		// Checks against every current resource link, using LINK_EQUIVALENT as the comparison
		// rather than equals.
		return containsEquivalent(getAllResources(), value, EventImpl.LINK_EQUIVALENT);
	}

	public boolean isEquivalent(IResourceCollection other){
		// A null other gives false before any child is read; otherwise both link lists go to
		// sameMembers with the same comparison.
		return other != null && sameMembers(getAllResources(), other.getAllResources(), EventImpl.LINK_EQUIVALENT);
	}
}
