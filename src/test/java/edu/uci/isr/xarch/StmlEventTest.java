/*
 * Tests the event part of the STML model. Events of several kinds are built through one
 * Stml_eventContext, stored in the event set of a root element, promoted to more specific kinds,
 * compared for equivalence and moved to another document. setUp gives each test a fresh xArch with
 * a root whose event set is held in set. The helpers link, text and time build the small child
 * elements that the tests attach. childNames reads child order straight from the wrapped DOM node
 * rather than through the typed getters.
 */
package edu.uci.isr.xarch;

import static org.junit.Assert.*;

import edu.uci.isr.xarch.instance.IDescription;
import edu.uci.isr.xarch.instance.IXMLLink;
import edu.uci.isr.xarch.stml_core.ISTMLRoot;
import edu.uci.isr.xarch.stml_core.IStringContent;
import edu.uci.isr.xarch.stml_core.Stml_coreContext;
import edu.uci.isr.xarch.stml_event.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class StmlEventTest{
	private IXArch xArch;
	private Stml_eventContext events;
	/**
	 * Read back from the root after setEvents, so the tests work on the wrapper that the root
	 * itself hands out.
	 */
	private IEventSet set;

	@Before
	public void setUp(){
		xArch = XArchUtils.getDefaultXArchImplementation().createXArch();
		Stml_coreContext core = new Stml_coreContext(xArch);
		events = new Stml_eventContext(xArch);
		ISTMLRoot root = core.createSTMLRootElement();
		xArch.addObject(root);
		root.setEvents(events.createEventSet());
		set = root.getEvents();
	}

	private IXMLLink link(String href){
		IXMLLink l = events.createXMLLink();
		l.setHref(href);
		return l;
	}

	private IStringContent text(String value){
		IStringContent c = events.createStringContent();
		c.setValue(value);
		return c;
	}

	/**
	 * Two times built from the same text are expected to be equivalent, and times built from
	 * different texts are not.
	 */
	private ITime time(String date){
		ITime t = events.createTime();
		t.setDate(text(date));
		return t;
	}

	/**
	 * Joins the local names of the direct DOM children in document order, so a composite with a
	 * time and an event collection gives "time eventCollection". A non-element child, such as a
	 * whitespace text node, has a null local name and would add "null", so the exact-string
	 * assertions also show that no such node is present.
	 */
	private static String childNames(IXArchElement e){
		String names = "";
		for(Node n = ((DOMBased)e).getDOMNode().getFirstChild(); n != null; n = n.getNextSibling()){
			names += n.getLocalName() + " ";
		}
		return names.trim();
	}

	@Test
	public void eventSetHoldsEventsByIdAndType(){
		IEvent plain = events.createEvent();
		plain.setId("e1");
		set.addResource(plain);
		ISimpleEvent simple = events.createSimpleEvent();
		simple.setId("e2");
		set.addResource(simple);
		// Copied into a list so it can be compared by order with Arrays.asList; the set returns
		// events in the order they were added.
		List all = new ArrayList(set.getAllResources());
		assertEquals(Arrays.asList(plain, simple), all);
		assertTrue(all.get(1) instanceof SimpleEventImpl);
		assertTrue(set.getResource("e2") instanceof ISimpleEvent);
		set.removeResource(plain);
		assertNull(set.getResource("e1"));
		assertEquals(1, set.getAllResources().size());
	}

	@Test
	public void eventSetFindsEquivalentEventsWhateverTheirNamesAndIds(){
		ISimpleEvent member = events.createSimpleEvent();
		member.setId("e1");
		member.setTime(time("2004-05-17"));
		set.addResource(member);
		ISimpleEvent same = events.createSimpleEvent();
		// The id differs from member's, so equivalence is expected to ignore the id and compare
		// content, here the date.
		same.setId("e2");
		same.setTime(time("2004-05-17"));
		ISimpleEvent later = events.createSimpleEvent();
		later.setTime(time("2004-05-18"));
		// hasResources answers once per candidate, in the order given. same matches member by its
		// date, while later, dated a day on, matches nothing.
		assertEquals(Arrays.asList(Boolean.TRUE, Boolean.FALSE), set.hasResources(Arrays.asList(same, later)));
		assertFalse(set.hasAllResources(Arrays.asList(same, later)));
	}

	@Test
	public void promotedEventIsAnnouncedAndReplacesTheCachedWrapper(){
		IEvent e = events.createEvent();
		set.addResource(e);
		final List heard = new ArrayList();
		// XArchListener has a single method, so a lambda serves; it records every event fired on
		// xArch from here on.
		xArch.addXArchListener(evt -> heard.add(evt));
		ISimpleEvent simple = events.promoteToSimpleEvent(e);
		// The first event heard must come from the promotion, so nothing else may fire between
		// adding the listener and promoting.
		XArchEvent promoted = (XArchEvent)heard.get(0);
		// 500 is the event type the promotion is expected to report, and its target is the new
		// wrapper rather than e.
		assertEquals(500, promoted.getEventType());
		assertSame(simple, promoted.getTarget());
		assertTrue(promoted.isAttached());
		// The set now hands out the promoted wrapper in place of e, which was stored before the
		// promotion.
		assertSame(simple, set.getAllResources().iterator().next());
		simple.setTime(time("2004-05-17"));
		// A time set through simple is read back through the set's wrapper, so both reach the same
		// DOM element.
		assertEquals("2004-05-17", ((ISimpleEvent)set.getAllResources().iterator().next()).getTime().getDate().getValue());
	}

	@Test
	public void timeToSecondComparesItsTimeOfDay(){
		ISimpleEvent simple = events.createSimpleEvent();
		ITimeToSecond exact = events.promoteToTimeToSecond(time("2004-05-17"));
		exact.setTimeOfDay(text("09:30:00"));
		simple.setTime(exact);
		assertTrue(simple.getTime() instanceof ITimeToSecond);
		ITimeToSecond other = events.promoteToTimeToSecond(time("2004-05-17"));
		other.setTimeOfDay(text("09:30:00"));
		// other has the same date and the same time of day, so it matches; a one-second change
		// then breaks the match.
		assertTrue(simple.hasTime(other));
		other.getTimeOfDay().setValue("09:30:01");
		assertFalse(simple.hasTime(other));
		// A plain Time with the same date has no time of day and is not equivalent.
		assertFalse(simple.hasTime(time("2004-05-17")));
	}

	@Test
	public void compositeEventKeepsItsTimeAndLinksItsParts(){
		ISimpleEvent simple = events.createSimpleEvent();
		ICompositeEvent composite = events.promoteToCompositeEvent(simple);
		IEventCollection parts = events.createEventCollection();
		parts.addEvent(link("#e1"));
		// The collection is set before the time, yet time comes first below: children go into
		// schema order, not call order.
		composite.setEventCollection(parts);
		composite.setTime(time("2004-05-17"));
		assertEquals("time eventCollection", childNames(composite));
		// Links are compared by content, so a fresh link with the same href matches.
		assertTrue(composite.getEventCollection().hasEvent(link("#e1")));
		IEventCollection same = events.createEventCollection();
		same.addEvent(link("#e1"));
		assertTrue(composite.hasEventCollection(same));
		same.addEvent(link("#e2"));
		// One extra link makes the whole collection differ.
		assertFalse(composite.hasEventCollection(same));
	}

	@Test
	public void commitEventRecordsCommitterTimeAndResourcesInOrder(){
		ICommitEvent commit = events.promoteToCommitEvent(events.createEvent());
		IResourceCollection files = events.createResourceCollection();
		files.addResource(link("#Main.java"));
		IResourceCollection docs = events.createResourceCollection();
		docs.addResource(link("#README"));
		commit.addResourceCollections(Arrays.asList(files, docs));
		commit.setCommitTime(time("2004-05-18"));
		commit.setCommitter(link("#bob"));
		// Committer and commitTime precede the collections, which keep the order they were added
		// in, whatever order the setters ran in.
		assertEquals("committer commitTime resourceCollection resourceCollection", childNames(commit));
		assertTrue(commit.hasCommitter(link("#bob")));
		assertTrue(commit.hasCommitTime(time("2004-05-18")));
		assertEquals(Arrays.asList(Boolean.TRUE, Boolean.TRUE), commit.hasResourceCollections(Arrays.asList(files, docs)));
		commit.removeResourceCollection(files);
		assertFalse(commit.hasResourceCollection(files));
		commit.clearResourceCollections();
		assertTrue(commit.getAllResourceCollections().isEmpty());
	}

	/**
	 * Builds a pair communication event through two promotions, Event to communication event to
	 * pair. Only the receiver varies, so two calls with the same receiver give equivalent events.
	 */
	private IPairCommunicationEvent talk(String receiver){
		IPairCommunicationEvent pair = events.promoteToPairCommunicationEvent(events.promoteToCommunicationEvent(events.createEvent()));
		pair.setReceiver(link(receiver));
		pair.setSender(link("#ann"));
		IDescription about = events.createDescription();
		about.setValue("review");
		pair.setDescription(about);
		IResourceCollection files = events.createResourceCollection();
		files.addResource(link("#Main.java"));
		pair.addResourcesInvolved(files);
		pair.setTime(time("2004-05-18"));
		return pair;
	}

	@Test
	public void pairCommunicationEventNamesBothSidesAfterTheInheritedChildren(){
		IPairCommunicationEvent pair = talk("#bob");
		// The inherited children come first and the pair's own sender and receiver last.
		assertEquals("time resourcesInvolved description sender receiver", childNames(pair));
		assertTrue(pair.isEquivalent(talk("#bob")));
		assertFalse(pair.isEquivalent(talk("#carol")));
		pair.clearResourcesInvolveds();
		// Once its involved resources are cleared, the event no longer matches a fresh one that
		// still has them.
		assertFalse(pair.isEquivalent(talk("#bob")));
	}

	@Test
	public void groupCommunicationEventListsItsParticipants(){
		IGroupCommunicationEvent group = events.promoteToGroupCommunicationEvent(events.createCommunicationEvent());
		IXMLLink ann = link("#ann");
		group.addParticipants(Arrays.asList(ann, link("#bob")));
		group.setTime(time("2004-05-18"));
		assertEquals("time participant participant", childNames(group));
		assertTrue(group.hasAllParticipants(Arrays.asList(link("#bob"), link("#ann"))));
		// Removal uses the stored object ann, while the check after it uses a fresh link with the
		// same href.
		group.removeParticipant(ann);
		assertFalse(group.hasParticipant(link("#ann")));
		group.clearParticipants();
		assertTrue(group.getAllParticipants().isEmpty());
	}

	@Test
	public void promotionKeepsATypeThatIsAlreadyASubtype(){
		IPairCommunicationEvent pair = events.createPairCommunicationEvent();
		// The return value is discarded; promoting to a supertype must leave the element's
		// xsi:type unchanged.
		events.promoteToCommunicationEvent(pair);
		assertEquals("PairCommunicationEvent", XArchUtils.getXSIType((Element)((DOMBased)pair).getDOMNode()).getName());
	}

	@Test
	public void recontextualizedEventMovesWithItsChildrenIntoTheOtherDocument(){
		ICommitEvent commit = events.createCommitEvent();
		commit.setCommitter(link("#bob"));
		IXArch other = XArchUtils.getDefaultXArchImplementation().createXArch();
		// The event was created in xArch but is recontextualized by a context for other, and its
		// committer child moves with it.
		ICommitEvent moved = new Stml_eventContext(other).recontextualizeCommitEvent(commit);
		assertSame(((DOMBased)other).getDOMNode().getOwnerDocument(), ((DOMBased)moved).getDOMNode().getOwnerDocument());
		assertSame(other, moved.getXArch());
		assertTrue(moved.hasCommitter(link("#bob")));
	}
}
