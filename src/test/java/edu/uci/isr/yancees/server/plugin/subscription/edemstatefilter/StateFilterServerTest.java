/*
 * Tests state filters and tuple-space triggers against a server started in this JVM from the edem
 * configuration and reached through the RMI client. The client and one tuple-space connection are
 * shared by all tests. Each test fills its own got list, through Recorder with tuple texts or
 * "pattern" and through Listener with trigger texts. The assertions follow setTuple directly, so
 * they expect notifications to have arrived when the call returns.
 */
package edu.uci.isr.yancees.server.plugin.subscription.edemstatefilter;

import static org.junit.Assert.assertEquals;

import edu.uci.isr.yancees.EventInterface;
import edu.uci.isr.yancees.GenericMessage;
import edu.uci.isr.yancees.SubscriberInterface;
import edu.uci.isr.yancees.YanceesException;
import edu.uci.isr.yancees.client.rmi.YanceesRMIClient;
import edu.uci.isr.yancees.server.plugin.protocol.tuplespace.IRemoteTSTriggerListener;
import edu.uci.isr.yancees.server.plugin.protocol.tuplespace.TupleSpaceProtocolPluginFactory;
import edu.uci.isr.yancees.server.plugin.protocol.tuplespace.TupleSpaceProtocolPluginInterface;
import edu.uci.isr.yancees.server.rmi.ServerTest;
import edu.uci.isr.yancees.server.service.edemtuplespace.ITSTrigger;
import edu.uci.isr.yancees.server.service.edemtuplespace.ITupleRecord;
import edu.uci.isr.yancees.server.service.edemtuplespace.StringTSTrigger;

import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/** A server of the edem configuration, in this JVM, reached through the RMI client. */
public class StateFilterServerTest {

	/**
	 * Static, so the server and connection set up once in startServer serve every test.
	 */
	private static YanceesRMIClient client;
	private static TupleSpaceProtocolPluginInterface space;
	/**
	 * An instance field, so each test starts with an empty list.
	 */
	private final List<String> got = new ArrayList<String>();

	@BeforeClass
	public static void startServer() throws Exception {
		client = ServerTest.start("configurations/edemConfiguration.xml");
		// This connection's own subscriber records nothing; tests use space only to set tuples and
		// add triggers.
		space = (TupleSpaceProtocolPluginInterface) client.connectToNewProtocol(TupleSpaceProtocolPluginFactory.PROTOCOL_NAME, new Recorder(null));
	}

	@Test
	public void stateFilterAloneNotifiesItsSubscriberUntilUnsubscribed() throws Exception {
		Recorder recorder = new Recorder(got);
		// The spaces around "alone" and "yes" are expected not to prevent the match.
		client.subscribe(new GenericMessage("<subscription><stateFilter stringOp=\"EQS\">"
				+ "<attribute> alone </attribute><value> yes </value></stateFilter></subscription>"), recorder);
		space.setTuple("alone", "no");
		// Only the change to "yes" matches EQS, giving one entry.
		space.setTuple("alone", "yes");
		assertEquals(List.of("alone = yes"), got);
		client.unsubscribe(recorder);
		// After unsubscribing, the same change adds nothing.
		space.setTuple("alone", "yes");
		assertEquals(List.of("alone = yes"), got);
	}

	@Test
	public void aStateThatAlreadyHoldsReachesTheEnclosingPattern() throws Exception {
		// first holds 1 before the pattern subscribes, and the first step is expected to count as
		// already met.
		space.setTuple("first", 1);
		client.subscribe(new GenericMessage("<subscription><pattern operation=\"sequence\">"
				+ "<stateFilter intOp=\"EQ\"><attribute>first</attribute><value>1</value></stateFilter>"
				+ "<stateFilter intOp=\"EQ\"><attribute>second</attribute><value>2</value></stateFilter>"
				+ "</pattern></subscription>"), new Recorder(got));
		assertEquals(List.of(), got);
		// Setting second completes the sequence, which is reported once as an array.
		space.setTuple("second", 2);
		assertEquals(List.of("pattern"), got);
	}

	@Test(expected = YanceesException.class)
	public void anIntStateFilterWithoutAValueIsRefused() throws Exception {
		// An int filter with no value element is expected to be refused at subscription.
		client.subscribe(new GenericMessage("<subscription><stateFilter intOp=\"EQ\"><attribute>first</attribute>"
				+ "</stateFilter></subscription>"), new Recorder(got));
	}

	@Test
	public void triggerCopyRemovesItOverRmi() throws Exception {
		Listener listener = new Listener();
		space.addTrigger(listener, new StringTSTrigger(ITSTrigger.STRING_OPERATIONS.EQS, "copy", "a"));
		space.setTuple("copy", "a");
		// A new trigger object with the same content removes the one added above, so the second
		// setTuple fires nothing.
		space.removeTrigger(listener, new StringTSTrigger(ITSTrigger.STRING_OPERATIONS.EQS, "copy", "a"));
		space.setTuple("copy", "a");
		assertEquals(List.of("copy EQS a"), got);
	}

	@Test
	public void disconnectingRemovesTheTriggersOfThePlugin() throws Exception {
		Recorder subscriber = new Recorder(null);
		TupleSpaceProtocolPluginInterface own = (TupleSpaceProtocolPluginInterface) client.connectToNewProtocol(TupleSpaceProtocolPluginFactory.PROTOCOL_NAME, subscriber);
		own.addTrigger(new Listener(), new StringTSTrigger(ITSTrigger.STRING_OPERATIONS.BEGINS, "door", "op"));
		space.setTuple("door", "open");
		// Disconnecting the plugin that added the trigger removes it, so "open again", which also
		// begins with "op", fires nothing.
		client.disconnectFromProtocol(TupleSpaceProtocolPluginFactory.PROTOCOL_NAME, subscriber);
		space.setTuple("door", "open again");
		assertEquals(List.of("door BEGINS op"), got);
	}

	/** Records each trigger that fires in got. */
	class Listener extends UnicastRemoteObject implements IRemoteTSTriggerListener {
		Listener() throws Exception {
		}

		public void conditionMatch(ITSTrigger condition, ITupleRecord record) {
			got.add(condition.toString());
		}
	}

	/** Records the tuple of each state notification in got. */
	static class Recorder implements SubscriberInterface {
		/**
		 * Null for Recorders that are never expected to be notified.
		 */
		private final List<String> got;

		Recorder(List<String> got) {
			this.got = got;
		}

		public void notify(EventInterface evt) {
			got.add(((TriggerNotification) evt).getTupleRecord().toString());
		}

		public void notify(EventInterface[] evtList) {
			got.add("pattern");
		}
	}
}
