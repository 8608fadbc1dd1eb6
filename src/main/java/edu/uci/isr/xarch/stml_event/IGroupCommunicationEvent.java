/*
 * Declares a communication event with any number of participant links, extending the communication
 * event metadata with one repeatable participant property held as XMLLink children.
 */
package edu.uci.isr.xarch.stml_event;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchActionMetadata;
import edu.uci.isr.xarch.XArchPropertyMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.instance.IXMLLink;

import java.util.Collection;

/**
 * A communication among a group: links to its participants.
 */
public interface IGroupCommunicationEvent extends ICommunicationEvent, IXArchElement{
	/**
	 * Lower bound 0: a group event may have no participants, so clearParticipants leaves it valid.
	 */
	public static final XArchTypeMetadata TYPE_METADATA = new XArchTypeMetadata(1, "stml_event", "GroupCommunicationEvent",
		ICommunicationEvent.TYPE_METADATA, new XArchPropertyMetadata[]{
			XArchPropertyMetadata.createElement("participant", "instance", "XMLLink", 0, Integer.MAX_VALUE)
		}, new XArchActionMetadata[]{});

	public void addParticipant(IXMLLink value);
	public void addParticipants(Collection values);
	public void clearParticipants();
	public void removeParticipant(IXMLLink value);
	public void removeParticipants(Collection values);
	public Collection getAllParticipants();
	public boolean hasParticipant(IXMLLink value);
	/**
	 * Returns a collection rather than a single boolean; hasAllParticipants is the form that gives
	 * one combined answer.
	 */
	public Collection hasParticipants(Collection values);
	public boolean hasAllParticipants(Collection values);

	public boolean isEquivalent(IGroupCommunicationEvent other);
}
