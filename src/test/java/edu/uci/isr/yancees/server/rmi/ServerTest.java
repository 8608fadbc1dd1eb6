/*
 * Starts one server from the edem configuration before any test and drives it through the shared
 * RMI client. The tests cover unsubscribing, suspending, buffered publishing, refused messages,
 * peer publishing, mobility and shutdown. The helpers build subscription XML, an EQ filter on the
 * name attribute and events carrying that name, so event(v) matches filter(v). NAME_ASCENDING runs
 * the tests in the order of their letter prefixes, which keeps the shutdown test last because it
 * ends the shared server.
 */
package edu.uci.isr.yancees.server.rmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import edu.uci.isr.yancees.EventInterface;
import edu.uci.isr.yancees.GenericMessage;
import edu.uci.isr.yancees.GenericSubscription;
import edu.uci.isr.yancees.SubscriberInterface;
import edu.uci.isr.yancees.YanceesEvent;
import edu.uci.isr.yancees.YanceesException;
import edu.uci.isr.yancees.client.rmi.YanceesRMIClient;
import edu.uci.isr.yancees.server.plugin.protocol.peerpublish.RemotePeerPublishProtocolPluginInterface;

import java.io.File;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * A server with the edem configuration in this JVM, reached through the RMI client.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ServerTest {

	/**
	 * Set once by startServer and shared by every test; after zShutdownStopsTheServer it can no
	 * longer reach a server.
	 */
	static YanceesRMIClient client;

	@BeforeClass
	public static void startServer() throws Exception {
		client = start("./configurations/edemConfiguration.xml");
	}

	/**
	 * Binds a server with the configuration as "Yancees" in a new registry, and connects to it.
	 */
	public static YanceesRMIClient start(String configuration) throws Exception {
		// createRegistry throws if this JVM already exported a registry on this port. Each test
		// class that calls start therefore needs a JVM of its own.
		LocateRegistry.createRegistry(1099);
		// rebind replaces any earlier binding under the same name instead of failing.
		Naming.rebind("//localhost/Yancees", new RemoteYanceesImplementation(new File(configuration)));
		return new YanceesRMIClient("localhost", null);
	}

	/**
	 * The methods are synchronized because notifications can arrive on RMI threads while the test
	 * thread reads count. The array form counts each element, so a batch of n adds n.
	 */
	static class Counter implements SubscriberInterface {
		List events = new ArrayList();

		public synchronized void notify(EventInterface evt) {
			events.add(evt);
		}

		public synchronized void notify(EventInterface[] evtList) {
			for (int i = 0; i < evtList.length; i++) {
				events.add(evtList[i]);
			}
		}

		synchronized int count() {
			return events.size();
		}
	}

	static GenericSubscription subscription(String inner) {
		return new GenericSubscription("<subscription>" + inner + "</subscription>");
	}

	static String filter(String value) {
		return "<filter><EQ><name>name</name><value type=\"yanceesString\">" + value + "</value></EQ></filter>";
	}

	static YanceesEvent event(String value) {
		YanceesEvent evt = new YanceesEvent();
		evt.put("name", value);
		return evt;
	}

	@Test
	public void aUnsubscribeStopsDelivery() throws Exception {
		Counter c = new Counter();
		client.subscribe(subscription(filter("u1")), c);
		client.subscribe(subscription(filter("u2")), c);
		client.publish(event("u1"));
		client.publish(event("u2"));
		assertEquals(2, c.count());
		client.unsubscribe(c, subscription(filter("u1")));
		client.publish(event("u1"));
		client.publish(event("u2"));
		// The u1 subscription is gone but the u2 one is not, so of the two events only u2 counts:
		// 2 + 1 = 3.
		assertEquals(3, c.count());
		// Removes every remaining subscription of c, so the u2 event that follows leaves the count
		// at 3.
		client.unsubscribe(c);
		client.publish(event("u2"));
		assertEquals(3, c.count());
	}

	@Test
	public void bEventsPublishedWhileSuspendedAreDropped() throws Exception {
		Counter c = new Counter();
		client.subscribe(subscription(filter("s")), c);
		client.suspendYancees();
		client.publish(event("s"));
		assertEquals(0, c.count());
		client.resumeYancees();
		client.publish(event("s"));
		// The event published while suspended is dropped, not queued for later: resuming yields 1,
		// not 2.
		assertEquals(1, c.count());
		client.unsubscribe(c);
	}

	@Test
	public void cPublishBufferDeliversEachEvent() throws Exception {
		Counter c = new Counter();
		// Wraps the subscription in a subscribe element that adds a push notification policy.
		client.subscribe(new GenericMessage("<subscribe>" + subscription(filter("b")).getXMLTextContent()
				+ "<notification><push/></notification></subscribe>"), c);
		// Two of the three buffered events are named b, so the expected count is 2.
		client.publishBuffer(new EventInterface[] { event("b"), event("x"), event("b") });
		assertEquals(2, c.count());
		client.unsubscribe(c);
	}

	@Test
	public void dMalformedMessagesUnclaimedTagsAndUnknownProtocolsAreRefused() {
		// The first string is not well-formed XML, the second holds an unknown tag and the third
		// is a subscribe element with no subscription. Each must make subscribe throw, so fail is
		// reached only if a call returns normally.
		String[] refused = { "<subscription><filter>", "<subscription><unknownTag/></subscription>", "<subscribe/>" };
		for (int i = 0; i < refused.length; i++) {
			try {
				client.subscribe(new GenericSubscription(refused[i]), new Counter());
				fail(refused[i]);
			} catch (YanceesException e) {
				// expected
			}
		}
		try {
			client.connectToNewProtocol("noSuchProtocol", new Counter());
			fail();
		} catch (YanceesException e) {
			// expected
		}
	}

	@Test
	public void ePeerPublishedEventsReachSubscribersUntilDisconnect() throws Exception {
		Counter c = new Counter();
		client.subscribe(subscription(filter("p")), c);
		// Connecting returns the plug-in's remote object, which the peer then publishes through
		// directly.
		RemotePeerPublishProtocolPluginInterface peer = (RemotePeerPublishProtocolPluginInterface) client.connectToNewProtocol("peerpublish", c);
		peer.publishEventFromPeer(event("p"));
		peer.publishEventsFromPeer(new EventInterface[] { event("p"), event("x"), event("p") });
		// Peer events arrive asynchronously, so the test polls up to 50 times at 100 ms, about 5
		// s. It expects 3 deliveries: the single p event plus the two p events of the batch.
		for (int i = 0; i < 50 && c.count() < 3; i++) {
			Thread.sleep(100);
		}
		assertEquals(3, c.count());
		client.disconnectFromProtocol("peerpublish", c);
		// Once disconnected, the plug-in must reject remote calls with a RemoteException.
		try {
			peer.publishEventFromPeer(event("p"));
			fail("the plug-in is shut down");
		} catch (RemoteException e) {
			// expected
		}
		client.unsubscribe(c);
	}

	@Test
	public void fMobilityPassesOnWhatItsFilterMatches() throws Exception {
		Counter c = new Counter();
		// The filter is nested in a mobility element, so only event m should pass.
		client.subscribe(subscription("<mobility>" + filter("m") + "</mobility>"), c);
		client.publish(event("m"));
		client.publish(event("x"));
		assertEquals(1, c.count());
		client.unsubscribe(c);
	}

	@Test
	public void zShutdownStopsTheServer() throws Exception {
		// After shutdown, the shared client's publish must throw a YanceesException instead of
		// delivering.
		client.shutdownYancees();
		try {
			client.publish(event("z"));
			fail("the server is shut down");
		} catch (YanceesException e) {
			// expected
		}
	}
}
