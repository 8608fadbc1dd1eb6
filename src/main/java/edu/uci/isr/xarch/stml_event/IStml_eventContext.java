/*
 * Declares the factory for the stml_event namespace: for each of fifteen element types a create
 * method and a recontextualize method, and for seven of them a promote method taking their parent
 * type. Three of the types come from other namespaces, Description and XMLLink from instance and
 * StringContent from stml_core, yet this context builds them too. The metadata lists the same
 * fifteen types, two action entries each, in the order the methods are declared.
 */
package edu.uci.isr.xarch.stml_event;

import edu.uci.isr.xarch.IXArchContext;
import edu.uci.isr.xarch.XArchActionMetadata;
import edu.uci.isr.xarch.XArchPropertyMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.instance.IDescription;
import edu.uci.isr.xarch.instance.IXMLLink;
import edu.uci.isr.xarch.stml_core.IStringContent;

/**
 * Context for the stml_event namespace. Its create, recontextualize and promote methods pair with
 * the action entries in its metadata.
 */
public interface IStml_eventContext extends IXArchContext{
	/**
	 * Each type contributes two entries: one with code 1 and a null source type, and one with code
	 * 8 whose source and target are that type. The first argument 2 and the null name and parent
	 * set this metadata apart from the element types, which pass 1, a name and a parent.
	 */
	XArchTypeMetadata TYPE_METADATA =
		new XArchTypeMetadata(2, "stml_event", null, null, new XArchPropertyMetadata[]{
		},
		new XArchActionMetadata[]{
			new XArchActionMetadata(1, null, IEventSet.TYPE_METADATA),
			new XArchActionMetadata(8, IEventSet.TYPE_METADATA, IEventSet.TYPE_METADATA),
			new XArchActionMetadata(1, null, IEvent.TYPE_METADATA),
			new XArchActionMetadata(8, IEvent.TYPE_METADATA, IEvent.TYPE_METADATA),
			new XArchActionMetadata(1, null, ISimpleEvent.TYPE_METADATA),
			new XArchActionMetadata(8, ISimpleEvent.TYPE_METADATA, ISimpleEvent.TYPE_METADATA),
			new XArchActionMetadata(1, null, IDescription.TYPE_METADATA),
			new XArchActionMetadata(8, IDescription.TYPE_METADATA, IDescription.TYPE_METADATA),
			new XArchActionMetadata(1, null, ICompositeEvent.TYPE_METADATA),
			new XArchActionMetadata(8, ICompositeEvent.TYPE_METADATA, ICompositeEvent.TYPE_METADATA),
			new XArchActionMetadata(1, null, IEventCollection.TYPE_METADATA),
			new XArchActionMetadata(8, IEventCollection.TYPE_METADATA, IEventCollection.TYPE_METADATA),
			new XArchActionMetadata(1, null, IXMLLink.TYPE_METADATA),
			new XArchActionMetadata(8, IXMLLink.TYPE_METADATA, IXMLLink.TYPE_METADATA),
			new XArchActionMetadata(1, null, ICommitEvent.TYPE_METADATA),
			new XArchActionMetadata(8, ICommitEvent.TYPE_METADATA, ICommitEvent.TYPE_METADATA),
			new XArchActionMetadata(1, null, ITime.TYPE_METADATA),
			new XArchActionMetadata(8, ITime.TYPE_METADATA, ITime.TYPE_METADATA),
			new XArchActionMetadata(1, null, ITimeToSecond.TYPE_METADATA),
			new XArchActionMetadata(8, ITimeToSecond.TYPE_METADATA, ITimeToSecond.TYPE_METADATA),
			new XArchActionMetadata(1, null, IStringContent.TYPE_METADATA),
			new XArchActionMetadata(8, IStringContent.TYPE_METADATA, IStringContent.TYPE_METADATA),
			new XArchActionMetadata(1, null, IResourceCollection.TYPE_METADATA),
			new XArchActionMetadata(8, IResourceCollection.TYPE_METADATA, IResourceCollection.TYPE_METADATA),
			new XArchActionMetadata(1, null, ICommunicationEvent.TYPE_METADATA),
			new XArchActionMetadata(8, ICommunicationEvent.TYPE_METADATA, ICommunicationEvent.TYPE_METADATA),
			new XArchActionMetadata(1, null, IPairCommunicationEvent.TYPE_METADATA),
			new XArchActionMetadata(8, IPairCommunicationEvent.TYPE_METADATA, IPairCommunicationEvent.TYPE_METADATA),
			new XArchActionMetadata(1, null, IGroupCommunicationEvent.TYPE_METADATA),
			new XArchActionMetadata(8, IGroupCommunicationEvent.TYPE_METADATA, IGroupCommunicationEvent.TYPE_METADATA)
			}
		);

	/**
	 * Create methods take no input, matching the null source of their code-1 entries.
	 */
	public IEventSet createEventSet();
	/**
	 * Recontextualize methods take and return the same type, matching the code-8 entries whose
	 * source and target coincide.
	 */
	public IEventSet recontextualizeEventSet(IEventSet other);
	public IEvent createEvent();
	public IEvent recontextualizeEvent(IEvent other);
	public ISimpleEvent createSimpleEvent();
	public ISimpleEvent recontextualizeSimpleEvent(ISimpleEvent other);
	/**
	 * Promotion starts from the parent type named in the signature: SimpleEvent from Event here,
	 * CompositeEvent from SimpleEvent, and TimeToSecond from Time.
	 */
	public ISimpleEvent promoteToSimpleEvent(IEvent original);
	public IDescription createDescription();
	public IDescription recontextualizeDescription(IDescription other);
	public ICompositeEvent createCompositeEvent();
	public ICompositeEvent recontextualizeCompositeEvent(ICompositeEvent other);
	public ICompositeEvent promoteToCompositeEvent(ISimpleEvent original);
	public IEventCollection createEventCollection();
	public IEventCollection recontextualizeEventCollection(IEventCollection other);
	/**
	 * XMLLink belongs to the instance namespace; the event, resource, sender, receiver and
	 * participant links in this namespace are all of this type.
	 */
	public IXMLLink createXMLLink();
	public IXMLLink recontextualizeXMLLink(IXMLLink other);
	public ICommitEvent createCommitEvent();
	public ICommitEvent recontextualizeCommitEvent(ICommitEvent other);
	/**
	 * CommitEvent, like CommunicationEvent, is promoted straight from Event rather than from
	 * SimpleEvent.
	 */
	public ICommitEvent promoteToCommitEvent(IEvent original);
	public ITime createTime();
	public ITime recontextualizeTime(ITime other);
	public ITimeToSecond createTimeToSecond();
	public ITimeToSecond recontextualizeTimeToSecond(ITimeToSecond other);
	public ITimeToSecond promoteToTimeToSecond(ITime original);
	/**
	 * StringContent comes from stml_core; Time and TimeToSecond hold their date and time of day as
	 * StringContent.
	 */
	public IStringContent createStringContent();
	public IStringContent recontextualizeStringContent(IStringContent other);
	public IResourceCollection createResourceCollection();
	public IResourceCollection recontextualizeResourceCollection(IResourceCollection other);
	public ICommunicationEvent createCommunicationEvent();
	public ICommunicationEvent recontextualizeCommunicationEvent(ICommunicationEvent other);
	public ICommunicationEvent promoteToCommunicationEvent(IEvent original);
	public IPairCommunicationEvent createPairCommunicationEvent();
	public IPairCommunicationEvent recontextualizePairCommunicationEvent(IPairCommunicationEvent other);
	/**
	 * Both communication subtypes, pair and group, are promoted from ICommunicationEvent, not from
	 * IEvent.
	 */
	public IPairCommunicationEvent promoteToPairCommunicationEvent(ICommunicationEvent original);
	public IGroupCommunicationEvent createGroupCommunicationEvent();
	public IGroupCommunicationEvent recontextualizeGroupCommunicationEvent(IGroupCommunicationEvent other);
	public IGroupCommunicationEvent promoteToGroupCommunicationEvent(ICommunicationEvent original);
}
