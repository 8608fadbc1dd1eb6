/*
 * Tests that a local Siena dispatcher, a remote adapter and an old-style adapter at one address
 * all deliver each other's publications. Before each test the local adapter starts on a freshly
 * found TCP port, and after it the adapter shuts down. The test subscribes a Listener on every
 * adapter with the same filter and publishes from all three.
 */
package edu.uci.isr.yancees.server.dispatcher.sienaold;

import static org.junit.Assert.assertEquals;

import edu.uci.isr.yancees.EventInterface;
import edu.uci.isr.yancees.YanceesEvent;
import edu.uci.isr.yancees.dispatcher.EventDispatcherListenerInterface;
import edu.uci.isr.yancees.server.dispatcher.siena.SienaSubscription;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SienaAdaptersTest {

	static class Listener implements EventDispatcherListenerInterface {
		/**
		 * Synchronized because notifications may be added on dispatcher threads while the test
		 * thread reads the size.
		 */
		List<EventInterface> events = Collections.synchronizedList(new ArrayList<EventInterface>());

		public void receiveDispatcherNotification(EventInterface evt) {
			events.add(evt);
		}

		public void receiveDispatcherNotification(EventInterface[] evtList) {
			Collections.addAll(events, evtList);
		}
	}

	private String address;
	private SienaLocalAdapter local;

	@Before
	public void startLocal() throws Exception {
		// Binding port 0 gets a free port from the system, and the socket closes again so the
		// adapter can bind it.
		try (ServerSocket free = new ServerSocket(0)) {
			address = "tcp:localhost:" + free.getLocalPort();
		}
		local = new SienaLocalAdapter(address);
	}

	@After
	public void stopLocal() throws Exception {
		local.shutdownDispatcher();
	}

	/**
	 * Builds a filter with one constraint from the operator, name, value type and value, each
	 * padded with spaces inside its tag.
	 */
	private static SienaSubscription filter(String op, String name, String type, String value) throws Exception {
		return new SienaSubscription("<filter><" + op + "><name> " + name + " </name><value type=\"" + type + "\"> " + value
				+ " </value></" + op + "></filter>");
	}

	private static YanceesEvent event(String value) {
		YanceesEvent e = new YanceesEvent();
		e.put("name", value);
		return e;
	}

	/**
	 * Reads the name attribute back by parsing the event's XML text into a YanceesEvent.
	 */
	private static String name(EventInterface e) {
		YanceesEvent y = new YanceesEvent();
		y.setXMLTextContent(e.getXMLTextContent());
		return y.getBodyAttribute("name").stringValue();
	}

	@Test
	public void remoteAndOldAdaptersReceiveWhatEitherSidePublishes() throws Exception {
		SienaRemoteAdapter remote = new SienaRemoteAdapter(address);
		OldSienaAdapter old = new OldSienaAdapter(address);
		Listener lr = new Listener(), lo = new Listener(), ll = new Listener();
		remote.subscribe(filter("PF", "name", "yanceesString", "v"), lr);
		old.subscribe(filter("PF", "name", "yanceesString", "v"), lo);
		local.subscribe(filter("PF", "name", "yanceesString", "v"), ll);
		remote.publish(event("v1"));
		old.publish(event("v2"));
		local.publish(event("v3"));
		// Unlike v1 to v3, "no" is not expected to match the filter on "v", so each listener
		// should end with three events.
		old.publish(event("no"));
		// Polls every 20 ms, at most 100 times (about 2 s), until the remote and old listeners
		// have three each; the local one is not polled.
		for (int i = 0; i < 100 && (lr.events.size() < 3 || lo.events.size() < 3); i++) {
			Thread.sleep(20);
		}
		// A further pause lets a late, unwanted event arrive before the counts are checked.
		Thread.sleep(100);
		for (Listener li : new Listener[] { lr, lo, ll }) {
			assertEquals(3, li.events.size());
			// Every listener must see the events in publication order.
			assertEquals("v1", name(li.events.get(0)));
			assertEquals("v2", name(li.events.get(1)));
			assertEquals("v3", name(li.events.get(2)));
		}
		remote.shutdownDispatcher();
		old.shutdownDispatcher();
	}
}
