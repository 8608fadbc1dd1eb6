/*
 * Wraps a commit event element with typed access to its committer link, its commit time and a
 * repeatable list of resource collections. Accessors name each child by the inherited
 * XSD_TYPE_NSURI and an element-name constant, delegate to the base helpers, and wrap found
 * elements in XMLLinkImpl, TimeImpl or ResourceCollectionImpl. Resource collections are compared
 * with the predicate that CommunicationEventImpl defines.
 */
package edu.uci.isr.xarch.stml_event;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.QName;
import edu.uci.isr.xarch.SequenceOrder;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.instance.IXMLLink;
import edu.uci.isr.xarch.instance.XMLLinkImpl;

import java.util.Collection;
import java.util.Iterator;

import org.w3c.dom.Element;

/**
 * Wraps one CommitEvent element: who committed, when, and the collections of resources
 * committed, in schema order.
 */
public class CommitEventImpl extends EventImpl implements ICommitEvent{
	public static final String XSD_TYPE_NAME = "CommitEvent";
	public static final String COMMITTER_ELT_NAME = "committer";
	public static final String COMMIT_TIME_ELT_NAME = "commitTime";
	public static final String RESOURCE_COLLECTION_ELT_NAME = "resourceCollection";
	/**
	 * Built from these three names alone, committer then commitTime then resourceCollection, and
	 * not from a parent order.
	 */
	private static SequenceOrder seqOrd = new SequenceOrder(new QName[]{
		new QName(XSD_TYPE_NSURI, COMMITTER_ELT_NAME),
		new QName(XSD_TYPE_NSURI, COMMIT_TIME_ELT_NAME),
		new QName(XSD_TYPE_NSURI, RESOURCE_COLLECTION_ELT_NAME)});

	public CommitEventImpl(Element elt){
		super(elt);
	}

	/**
	 * Static, so calls written in this class get this seqOrd whatever the runtime class is.
	 */
	protected static SequenceOrder getSequenceOrder(){
		return seqOrd;
	}

	public IXArchElement cloneElement(int cloneMode){
		return bindCopy(new CommitEventImpl(copyElement(cloneMode)));
	}

	public XArchTypeMetadata getTypeMetadata(){
		return ICommitEvent.TYPE_METADATA;
	}

	public void setCommitter(IXMLLink value){
		setChild(XSD_TYPE_NSURI, COMMITTER_ELT_NAME, value, getCommitter(), getSequenceOrder());
	}

	public void clearCommitter(){
		clearChild(XSD_TYPE_NSURI, COMMITTER_ELT_NAME, getCommitter());
	}

	public IXMLLink getCommitter(){
		return (IXMLLink)getChild(XSD_TYPE_NSURI, COMMITTER_ELT_NAME, XMLLinkImpl.class);
	}

	/**
	 * With no stored committer, this is true only for a null argument. Otherwise the stored link's
	 * isEquivalent receives the argument as given.
	 */
	public boolean hasCommitter(IXMLLink value){
		IXMLLink local = getCommitter();
		return local == null ? value == null : local.isEquivalent(value);
	}

	public void setCommitTime(ITime value){
		setChild(XSD_TYPE_NSURI, COMMIT_TIME_ELT_NAME, value, getCommitTime(), getSequenceOrder());
	}

	public void clearCommitTime(){
		clearChild(XSD_TYPE_NSURI, COMMIT_TIME_ELT_NAME, getCommitTime());
	}

	public ITime getCommitTime(){
		return (ITime)getChild(XSD_TYPE_NSURI, COMMIT_TIME_ELT_NAME, TimeImpl.class);
	}

	public boolean hasCommitTime(ITime value){
		ITime local = getCommitTime();
		return local == null ? value == null : local.isEquivalent(value);
	}

	/**
	 * Appends one more resourceCollection child, so a commit may carry several.
	 */
	public void addResourceCollection(IResourceCollection value){
		appendChild(XSD_TYPE_NSURI, RESOURCE_COLLECTION_ELT_NAME, value, getSequenceOrder(), 300);
	}

	/**
	 * A non-IResourceCollection element throws ClassCastException after the earlier elements have
	 * been added.
	 */
	public void addResourceCollections(Collection values){
		for(Iterator i = values.iterator(); i.hasNext();){
			addResourceCollection((IResourceCollection)i.next());
		}
	}

	/**
	 * Takes the current list from getAllResourceCollections, then removes each entry through
	 * removeResourceCollection.
	 */
	public void clearResourceCollections(){
		removeResourceCollections(getAllResourceCollections());
	}

	public void removeResourceCollection(IResourceCollection value){
		removeChild(XSD_TYPE_NSURI, RESOURCE_COLLECTION_ELT_NAME, value);
	}

	public void removeResourceCollections(Collection values){
		for(Iterator i = values.iterator(); i.hasNext();){
			removeResourceCollection((IResourceCollection)i.next());
		}
	}

	public Collection getAllResourceCollections(){
		return getAllChildren(XSD_TYPE_NSURI, RESOURCE_COLLECTION_ELT_NAME, ResourceCollectionImpl.class);
	}

	public boolean hasResourceCollection(IResourceCollection value){
		// Borrows the package-private CommunicationEventImpl.COLLECTION_EQUIVALENT, so editing
		// that predicate also changes membership tests here.
		return containsEquivalent(getAllResourceCollections(), value, CommunicationEventImpl.COLLECTION_EQUIVALENT);
	}

	public Collection hasResourceCollections(Collection values){
		return hasEach(values, v -> hasResourceCollection((IResourceCollection)v));
	}

	public boolean hasAllResourceCollections(Collection values){
		return !hasResourceCollections(values).contains(Boolean.FALSE);
	}

	public boolean isEquivalent(ICommitEvent other){
		// Requires sameEvent to hold, then the committer and the time through hasCommitter and
		// hasCommitTime, then the collection lists through sameMembers.
		return sameEvent(other) && hasCommitter(other.getCommitter()) && hasCommitTime(other.getCommitTime())
			&& sameMembers(getAllResourceCollections(), other.getAllResourceCollections(), CommunicationEventImpl.COLLECTION_EQUIVALENT);
	}
}
