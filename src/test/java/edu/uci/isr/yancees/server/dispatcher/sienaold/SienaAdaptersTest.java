package edu.uci.isr.yancees.server.dispatcher.sienaold;

import static org.junit.Assert.assertEquals;

import edu.uci.isr.yancees.EventInterface;
import edu.uci.isr.yancees.YanceesEvent;
import edu.uci.isr.yancees.dispatcher.EventDispatcherListenerInterface;
import edu.uci.isr.yancees.server.dispatcher.siena.AttValue;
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
		try (ServerSocket free = new ServerSocket(0)) {
			address = "tcp:localhost:" + free.getLocalPort();
		}
		local = new SienaLocalAdapter(address);
	}

	@After
	public void stopLocal() throws Exception {
		local.shutdownDispatcher();
	}

	private static SienaSubscription filter(String op, String name, String type, String value) throws Exception {
		return new SienaSubscription("<filter><" + op + "><name> " + name + " </name><value type=\"" + type + "\"> " + value
				+ " </value></" + op + "></filter>");
	}

	private static YanceesEvent event(String value) {
		YanceesEvent e = new YanceesEvent();
		e.put("name", value);
		return e;
	}

	private static String name(EventInterface e) {
		YanceesEvent y = new YanceesEvent();
		y.setXMLTextContent(e.getXMLTextContent());
		return y.getBodyAttribute("name").stringValue();
	}

	@Test
	public void localAdapterDeliversMatchingEventsWithTheirBody() throws Exception {
		Listener li = new Listener();
		local.subscribe(filter("EQ", "name", "yanceesString", "value"), li);
		local.publish(event("value"));
		local.publish(event("other"));
		assertEquals(1, li.events.size());
		assertEquals("value", name(li.events.get(0)));
	}

	@Test
	public void unsubscribeBySubscriptionOrListenerStopsDelivery() throws Exception {
		Listener a = new Listener(), b = new Listener();
		SienaSubscription sub = filter("EQ", "name", "yanceesString", "value");
		local.subscribe(sub, a);
		local.subscribe(sub, b);
		local.publish(event("value"));
		local.unsubscribe(filter("EQ", "name", "yanceesString", "value"), a);
		local.unsubscribe(b);
		local.publish(event("value"));
		assertEquals(1, a.events.size());
		assertEquals(1, b.events.size());
	}

	@Test
	public void suspendHoldsAndResumeRestartsDelivery() throws Exception {
		Listener li = new Listener();
		local.subscribe(filter("EQ", "name", "yanceesString", "value"), li);
		local.suspendDispatcher(li);
		local.publish(event("value"));
		assertEquals(0, li.events.size());
		local.resumeDispatcher(li);
		local.publish(event("value"));
		assertEquals(1, li.events.size());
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
		old.publish(event("no"));
		for (int i = 0; i < 100 && (lr.events.size() < 3 || lo.events.size() < 3); i++) {
			Thread.sleep(20);
		}
		Thread.sleep(100);
		for (Listener li : new Listener[] { lr, lo, ll }) {
			assertEquals(3, li.events.size());
			assertEquals("v1", name(li.events.get(0)));
			assertEquals("v2", name(li.events.get(1)));
			assertEquals("v3", name(li.events.get(2)));
		}
		remote.shutdownDispatcher();
		old.shutdownDispatcher();
	}

	@Test
	public void operatorsCompareByTypeAndValue() throws Exception {
		String[][] cases = { // operator, attribute, type, value, matches
				{ "EQ", "name", "yanceesString", "Marcel", "true" }, { "NE", "name", "yanceesString", "Marcel", "false" },
				{ "LT", "age", "yanceesLong", "30", "true" }, { "GT", "age", "yanceesLong", "29", "false" },
				{ "GE", "price", "yanceesDouble", "2.5", "true" }, { "LE", "price", "yanceesLong", "2", "false" },
				{ "GT", "price", "yanceesLong", "2", "true" }, { "PF", "name", "yanceesString", "Mar", "true" },
				{ "SF", "name", "yanceesString", "cel", "true" }, { "SS", "name", "yanceesString", "rce", "true" },
				{ "SS", "age", "yanceesString", "2", "false" }, { "ANY", "age", "yanceesString", "x", "true" },
				{ "ANY", "missing", "yanceesString", "x", "false" }, { "EQ", "age", "yanceesString", "29", "false" },
				{ "EQ", "ok", "yanceesBoolean", "true", "true" }, { "LT", "ok", "yanceesBoolean", "true", "false" },
				{ "LT", "name", "yanceesString", "Marco", "true" } };
		Listener[] listeners = new Listener[cases.length];
		for (int i = 0; i < cases.length; i++) {
			listeners[i] = new Listener();
			local.subscribe(filter(cases[i][0], cases[i][1], cases[i][2], cases[i][3]), listeners[i]);
		}
		YanceesEvent e = event("Marcel");
		e.put("age", 29);
		e.putBodyAttribute("price", new AttValue(2.5));
		e.putBodyAttribute("ok", new AttValue(true));
		local.publish(e);
		for (int i = 0; i < cases.length; i++) {
			assertEquals(String.join(" ", cases[i]), Boolean.parseBoolean(cases[i][4]) ? 1 : 0, listeners[i].events.size());
		}
	}
}
