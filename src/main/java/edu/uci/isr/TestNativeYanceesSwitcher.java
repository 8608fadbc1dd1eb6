/*
 * Starts a YANCEES broker from a fast-switch configuration inside the test JVM, binds it in a
 * local RMI registry and connects an RMI client to it, once for the whole class. Each test creates
 * a Subscriber, sends a require subscription, sleeps, publishes 100 events that carry both a name
 * and a count attribute, sleeps again and asserts that exactly 100 notifications arrived. One test
 * subscribes with the wildcard *, the other with the attribute count, so every published event is
 * expected to match either one. Unlike the content-based test, no timing is recorded.
 */
package edu.uci.isr;

import edu.uci.isr.yancees.EventInterface;
import edu.uci.isr.yancees.GenericSubscription;
import edu.uci.isr.yancees.SubscriberInterface;
import edu.uci.isr.yancees.YanceesEvent;
import edu.uci.isr.yancees.YanceesException;
import edu.uci.isr.yancees.client.rmi.YanceesRMIClient;
import edu.uci.isr.yancees.server.rmi.RemoteYanceesImplementation;

import java.io.File;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

public class TestNativeYanceesSwitcher {

	/**
	 * References to the <b>remote</b> Yancees servers
	 */
	private static RemoteYanceesImplementation server;
	private static YanceesRMIClient client;

	/**
	 * Replaced by each test, so counts from an earlier test do not carry over.
	 */
	static Subscriber mySubscriber;
	/**
	 * We create an entire Yancees broker, and connect to it
	 */
	@BeforeClass
	public static void setUp() {
		System.out.println("Connecting to YANCEES...");
		// If setup fails, the helper prints the exception and fails the setup with it.
		client = createAndConnectToLocalYANCEESInstance(null,
				"./configurations/simpleFastSwitchConfiguration.xml");

		// Sleeps 2 s after connecting, before any test runs; an interrupt is only printed.
		System.out.println("Waiting for 2 seconds...");
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	@AfterClass
	public static void tearDown() {

	}

	@Test
	public void testSwitcherWildCardSubscription() {
		long waitTime = 1000;

		System.out.println();
		System.out.println("Testing filter subscription...");
		mySubscriber = new Subscriber();
		subscribeToAllEventsWithSwitcher(mySubscriber);

		// Allow the server to process the subscription.
		pause(waitTime);

		// Each event carries name and count, so it satisfies both the wildcard and the count
		// subscriptions.
		for (int j = 0; j < 100; j++) {
			YanceesEvent evt = new YanceesEvent();
			evt.put("name", "value");
			evt.put("count", j);
			try {
				client.publish(evt);
			} catch (YanceesException e) {
				e.printStackTrace();
			}
		}

		// Notifications arriving after this 1000 ms pause are not seen by the assertions.
		pause(waitTime);

		// Check to see if the results came in on time
		Assert.assertTrue(mySubscriber.gotNotification());
		// Exactly one notification per published event: 100 published, 100 expected.
		Assert.assertTrue(mySubscriber.count == 100);

	}

	@Test
	public void testSwitcherTopicSubscription() {
		long waitTime = 1000;

		System.out.println();
		System.out.println("Testing filter subscription...");
		mySubscriber = new Subscriber();
		subscribeToTopicWithSwitcher(mySubscriber);

		// Allow the server to process the subscription.
		pause(waitTime);

		for (int j = 0; j < 100; j++) {
			YanceesEvent evt = new YanceesEvent();
			evt.put("name", "value");
			evt.put("count", j);
			try {
				client.publish(evt);
			} catch (YanceesException e) {
				e.printStackTrace();
			}
		}

		pause(waitTime);

		// Check to see if the results came in on time
		Assert.assertTrue(mySubscriber.gotNotification());
		Assert.assertTrue(mySubscriber.count == 100);

	}

	/**
	 * Requires the attribute count, which every event these tests publish carries, with push
	 * delivery; a failing subscribe is only printed.
	 */
	public void subscribeToTopicWithSwitcher(Subscriber subscriber) {
		System.out.println("Subscribing...");
		GenericSubscription msg = new GenericSubscription(
				"<subscribe>  " + "<subscription>"
						+ "  \t<require>       count     </require>"
						+ "  </subscription>  " + "<notification>"
						+ "\t  <push/>" + "  </notification></subscribe>");

		System.out.println("Using message: " + msg.getXMLTextContent());

		try {
			client.subscribe(msg, subscriber);
		} catch (YanceesException e) {
			e.printStackTrace();
		}
		System.out
				.println("Test Filter Detection: Waiting for notifications...");

	}

	/**
	 * Requires *, with no notification element in the message; a failing subscribe is only
	 * printed.
	 */
	public void subscribeToAllEventsWithSwitcher(Subscriber subscriber) {
		System.out.println("Subscribing...");
		GenericSubscription msg = new GenericSubscription(
				"<subscribe>  " + "<subscription>"
						+ "  \t<require>       *     </require>"
						+ "  </subscription></subscribe>");

		System.out.println("Using message: " + msg.getXMLTextContent());

		try {
			client.subscribe(msg, subscriber);
		} catch (YanceesException e) {
			e.printStackTrace();
		}
		System.out
				.println("Test Filter Detection: Waiting for notifications...");

	}

	/**
	 * Sleeps for the given milliseconds; an interrupt is printed and otherwise ignored.
	 */
	private void pause(long i) {
		try {
			Thread.sleep(i);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param String
	 *            connectorName The unique name of this Yancees instance (i.e.
	 *            "server1")
	 * @param String
	 *            configurationFileName The path to configuration file
	 */
	public static YanceesRMIClient createAndConnectToLocalYANCEESInstance(
			String connectorName, String configurationFileName) {
		YanceesRMIClient yanceesClient = null;
		String hostname = "localhost";
		hostname = Util.getLocalAddress().getHostAddress();
		String instanceName = "Yancees";
		// A null or empty connectorName falls back to "Yancees" for the bound name.
		if ((connectorName != null) && (connectorName.length() != 0)) {
			instanceName = connectorName;
		}

		String name = "//" + hostname + "/" + instanceName;
		try {
			// Create and install the registry
			try {
				// Default RMI port 1099; a RemoteException is taken to mean a registry already
				// exists, and it is reused.
				LocateRegistry.createRegistry(1099);
			} catch (RemoteException ri) {
				System.out
						.println("YanceesConnector: RMI Registry already loaded, using existing instance...");
			}

			Thread.sleep(500);

			// Create and insert the object
			server = new RemoteYanceesImplementation(new File(
					configurationFileName));
			// rebind replaces any object already bound under this name.
			Naming.rebind(name, server);
			System.out.println("YanceesConnector: Yancees bound using name: "
					+ name);

			// Now we want to connect to the broker.
			System.out
					.print("YanceesConnector: Connecting to local siena instance...");
			yanceesClient = new YanceesRMIClient("localhost", connectorName);
			System.out.println("[OK]");

		} catch (Exception e) {
			System.out.println(e);
			// Assert.fail throws, so a null client is never returned from this path.
			Assert.fail(e.toString());
		}

		return yanceesClient;
	}

	/**
	 * Counts notifications only; flag and count are volatile so the test thread sees updates made
	 * on the delivery thread.
	 */
	public class Subscriber implements SubscriberInterface {
		volatile boolean gotNotification = false;
		volatile int count = 0;

		public void reset() {
			gotNotification = false;
			count = 0;

		}

		public boolean gotNotification() {
			return gotNotification;
		}

		@Override
		public void notify(EventInterface evt) {
			System.out.println("Subscriber: got notfification:");
			System.out.println(evt.toString());
			gotNotification = true;
			count++;
		}

		@Override
		public void notify(EventInterface[] evtList) {
			System.out.println("Subscriber: got pattern notfification");
			System.out.println("Subscriber: pattern length = "
					+ evtList.length);

			for (int i = 0; i < evtList.length; i++) {
				EventInterface evt = evtList[i];
				System.out.println(evt.toString());
			}
			gotNotification = true;
			// A pattern notification adds one to count regardless of its length.
			count++;

		}
	}
}
