/*
 * Wraps a communication event element with a single time, a repeatable list of resourcesInvolved
 * collections and a single description. Each accessor delegates to the base helpers under the
 * inherited namespace and wraps found children in TimeImpl, ResourceCollectionImpl or
 * DescriptionImpl. The class defines COLLECTION_EQUIVALENT, which it shares with CommitEventImpl,
 * and its isEquivalent chains the event, time, list and description checks.
 */
package edu.uci.isr.xarch.stml_event;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.QName;
import edu.uci.isr.xarch.SequenceOrder;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.instance.DescriptionImpl;
import edu.uci.isr.xarch.instance.IDescription;

import java.util.Collection;
import java.util.Iterator;
import java.util.function.BiPredicate;

import org.w3c.dom.Element;

/**
 * Wraps one CommunicationEvent element: its time, the resources involved and a description, in
 * schema order.
 */
public class CommunicationEventImpl extends EventImpl implements ICommunicationEvent{
	public static final String XSD_TYPE_NAME = "CommunicationEvent";
	public static final String TIME_ELT_NAME = "time";
	public static final String RESOURCES_INVOLVED_ELT_NAME = "resourcesInvolved";
	public static final String DESCRIPTION_ELT_NAME = "description";
	/**
	 * Lists time, then resourcesInvolved, then description. The setChild and appendChild calls
	 * below receive it; removals do not.
	 */
	private static SequenceOrder seqOrd = new SequenceOrder(new QName[]{
		new QName(XSD_TYPE_NSURI, TIME_ELT_NAME),
		new QName(XSD_TYPE_NSURI, RESOURCES_INVOLVED_ELT_NAME),
		new QName(XSD_TYPE_NSURI, DESCRIPTION_ELT_NAME)});

	/**
	 * Package-private so that CommitEventImpl can reuse it. Both arguments are cast to
	 * IResourceCollection and the first one's isEquivalent decides, so a non-collection argument
	 * throws ClassCastException.
	 */
	static final BiPredicate COLLECTION_EQUIVALENT =
		(a, b) -> ((IResourceCollection)a).isEquivalent((IResourceCollection)b);

	public CommunicationEventImpl(Element elt){
		super(elt);
	}

	protected static SequenceOrder getSequenceOrder(){
		return seqOrd;
	}

	public IXArchElement cloneElement(int cloneMode){
		return bindCopy(new CommunicationEventImpl(copyElement(cloneMode)));
	}

	public XArchTypeMetadata getTypeMetadata(){
		return ICommunicationEvent.TYPE_METADATA;
	}

	public void setTime(ITime value){
		setChild(XSD_TYPE_NSURI, TIME_ELT_NAME, value, getTime(), getSequenceOrder());
	}

	public void clearTime(){
		clearChild(XSD_TYPE_NSURI, TIME_ELT_NAME, getTime());
	}

	public ITime getTime(){
		return (ITime)getChild(XSD_TYPE_NSURI, TIME_ELT_NAME, TimeImpl.class);
	}

	/**
	 * True when the stored time and the argument are both absent. When a time is stored, its
	 * isEquivalent gets the argument unchanged.
	 */
	public boolean hasTime(ITime value){
		ITime local = getTime();
		return local == null ? value == null : local.isEquivalent(value);
	}

	/**
	 * Each call adds another resourcesInvolved child, so the list can hold several.
	 */
	public void addResourcesInvolved(IResourceCollection value){
		appendChild(XSD_TYPE_NSURI, RESOURCES_INVOLVED_ELT_NAME, value, getSequenceOrder(), 300);
	}

	public void addResourcesInvolveds(Collection values){
		for(Iterator i = values.iterator(); i.hasNext();){
			addResourcesInvolved((IResourceCollection)i.next());
		}
	}

	/**
	 * Removes entries from a list collected beforehand, one removeResourcesInvolved call per
	 * entry.
	 */
	public void clearResourcesInvolveds(){
		removeResourcesInvolveds(getAllResourcesInvolveds());
	}

	public void removeResourcesInvolved(IResourceCollection value){
		removeChild(XSD_TYPE_NSURI, RESOURCES_INVOLVED_ELT_NAME, value);
	}

	public void removeResourcesInvolveds(Collection values){
		for(Iterator i = values.iterator(); i.hasNext();){
			removeResourcesInvolved((IResourceCollection)i.next());
		}
	}

	public Collection getAllResourcesInvolveds(){
		return getAllChildren(XSD_TYPE_NSURI, RESOURCES_INVOLVED_ELT_NAME, ResourceCollectionImpl.class);
	}

	public boolean hasResourcesInvolved(IResourceCollection value){
		// A stored collection counts when COLLECTION_EQUIVALENT holds, so an equivalent copy
		// matches as well as the same object does.
		return containsEquivalent(getAllResourcesInvolveds(), value, COLLECTION_EQUIVALENT);
	}

	public Collection hasResourcesInvolveds(Collection values){
		return hasEach(values, v -> hasResourcesInvolved((IResourceCollection)v));
	}

	/**
	 * False as soon as the result of hasResourcesInvolveds contains Boolean.FALSE.
	 */
	public boolean hasAllResourcesInvolveds(Collection values){
		return !hasResourcesInvolveds(values).contains(Boolean.FALSE);
	}

	public void setDescription(IDescription value){
		setChild(XSD_TYPE_NSURI, DESCRIPTION_ELT_NAME, value, getDescription(), getSequenceOrder());
	}

	public void clearDescription(){
		clearChild(XSD_TYPE_NSURI, DESCRIPTION_ELT_NAME, getDescription());
	}

	public IDescription getDescription(){
		return (IDescription)getChild(XSD_TYPE_NSURI, DESCRIPTION_ELT_NAME, DescriptionImpl.class);
	}

	public boolean hasDescription(IDescription value){
		IDescription local = getDescription();
		return local == null ? value == null : local.isEquivalent(value);
	}

	/**
	 * Short-circuits in the order event, time, resourcesInvolved list, description, so a differing
	 * time means the list and the description are never compared.
	 */
	public boolean isEquivalent(ICommunicationEvent other){
		return sameEvent(other) && hasTime(other.getTime())
			&& sameMembers(getAllResourcesInvolveds(), other.getAllResourcesInvolveds(), COLLECTION_EQUIVALENT)
			&& hasDescription(other.getDescription());
	}
}
