/*
 * Starts a YANCEES broker from a native content-based configuration inside the test JVM, registers
 * it in a local RMI registry, and drives it through an RMI client to check that filter
 * subscriptions deliver events and to time them. setUp builds the server and client once for the
 * whole class. Each test then creates a Subscriber, subscribes it with an XML message, sleeps,
 * publishes events, sleeps again and asserts on the subscriber's count. The inner Subscriber
 * writes into the enclosing instance's time arrays, so the publication stamp at index j is paired
 * with the j-th notification, which relies on notifications arriving in publication order.
 */
package edu.uci.isr;

import edu.uci.isr.yancees.EventInterface;
import edu.uci.isr.yancees.GenericSubscription;
import edu.uci.isr.yancees.SubscriberInterface;
import edu.uci.isr.yancees.YanceesEvent;
import edu.uci.isr.yancees.YanceesException;
import edu.uci.isr.yancees.YanceesInterface;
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

public class TestNativeYanceesContentBasedCore {

	/**
	 * References to the <b>remote</b> Yancees servers
	 */
	private static RemoteYanceesImplementation server;
	private static YanceesInterface client;

	/**
	 * Replaced by each test; notify callbacks update its flag and count from whatever thread the
	 * client delivers on.
	 */
	static Subscriber mySubscriber;
	/**
	 * We create an entire Yancees broker, and connect to it
	 */
	@BeforeClass
	public static void setUp() {
		System.out.println("Connecting to YANCEES...");
		// On any setup failure createAndConnectToLocalYANCEESInstance prints the exception and
		// fails the setup with it.
		client = createAndConnectToLocalYANCEESInstance(null,
				"./configurations/nativeCBCoreConfiguration.xml");

		// Sleeps 2 s after connecting, before any test runs; an interrupt only prints its trace
		// and setup goes on.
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

	/**
	 * An instance field, so the arrays below are sized from it when each test instance is built:
	 * 100 gives 201 slots for each time array and 101 for filterDelays.
	 */
	private int NUMBER_OF_EVENTS = 100;
	/**
	 * These arrays are indexed by the subscriber's notification count, so they hold the
	 * 2 x NUMBER_OF_EVENTS notifications of the pattern test, with one spare slot.
	 */
	private long[] publicationTimes = new long[2 * NUMBER_OF_EVENTS + 1];
	private long[] notificationTimes = new long[2 * NUMBER_OF_EVENTS + 1];

	/**
	 * Filled after the filter test with notificationTimes[i] - publicationTimes[i] for each
	 * received notification i.
	 */
	private long[] filterDelays = new long[NUMBER_OF_EVENTS + 1];

	/**
	 * Set by testFilterSubscription and read by printCollectedData.
	 */
	private long totalFilterTestTime = 0;

	/**
	 * Copy of the subscriber's count, used as the number of delays to average.
	 */
	private int filterCounter = 0;

	@Test
	public void testFilterSubscription() {
		long waitTime = 2000;

		System.out.println();
		System.out.println("Testing filter subscription...");
		// Timing starts here, so totalFilterTestTime also covers the subscribe call and the 2000
		// ms pause, not just the publish loop.
		long beginFilterTestTime = System.currentTimeMillis();
		mySubscriber = new Subscriber();
		subscribeToFilter(mySubscriber);

		// Allow the server to process the subscription.
		pause(waitTime);

		System.out.println("Publishing " + NUMBER_OF_EVENTS + " events... ");

		for (int j = 0; j < NUMBER_OF_EVENTS; j++) {
			YanceesEvent evt = new YanceesEvent();
			evt.put("name", "value");
			evt.put("count", j);
			try {
				// Stamped just before publishing at index j, which Subscriber.notify pairs with
				// its j-th notification.
				publicationTimes[j] = System.currentTimeMillis();
				System.out.println("Publishing: " + evt.toString());
				client.publish(evt);
			} catch (YanceesException e) {
				e.printStackTrace();
			}
		}
		long endFilterTestTime = System.currentTimeMillis();

		// Notifications that arrive after this pause are not seen by the assertions.
		pause(waitTime);

		// Check to see if the results came in on time
		Assert.assertTrue(mySubscriber.gotNotification());
		// Every published event has name = value and so matches the single EQ filter, giving one
		// notification per event, e.g. 100 for 100 published.
		Assert.assertTrue(mySubscriber.count == NUMBER_OF_EVENTS);

		totalFilterTestTime = endFilterTestTime - beginFilterTestTime;

		// Check on message delays
		filterCounter = mySubscriber.count;
		// With a count of 100 this fills filterDelays[0..99].
		for (int i = 0; i < filterCounter; i++) {
			filterDelays[i] = notificationTimes[i] - publicationTimes[i];

		}
		printCollectedData();
	}

	/**
	 * Publishes pairs of events, one with name value1 and one with value2, each matching one of
	 * the two filters, and expects 2 x numberOfEvents notifications, e.g. 200 for 100.
	 */
	public void testPatternSubscription() {
		long waitTime = 1000;
		int numberOfEvents = NUMBER_OF_EVENTS;

		System.out.println();
		System.out
				.println("TestEdemSubscriptionAPI: Testing pattern subscription...");

		mySubscriber = new Subscriber();
		subscribeToFilterPattern(mySubscriber);

		pause(waitTime);

		for (int i = 0; i < numberOfEvents; i++) {
			YanceesEvent evt = new YanceesEvent();
			evt.put("name", "value1");
			evt.put("count", i);
			try {
				client.publish(evt);
			} catch (YanceesException e) {
				e.printStackTrace();
			}

			evt = new YanceesEvent();
			evt.put("name", "value2");
			evt.put("count", i);
			try {
				client.publish(evt);
			} catch (YanceesException e) {
				e.printStackTrace();
			}
		}

		pause(waitTime);

		// Check to see if the results came in on time
		System.out.println("Events Received = " + mySubscriber.count);
		Assert.assertTrue(mySubscriber.gotNotification());
		Assert.assertTrue(mySubscriber.count == (2 * numberOfEvents));
	}

	/**
	 * Builds a subscription with two EQ filters on the attribute name, for value1 and value2, with
	 * push delivery; a failing subscribe is only printed and the caller goes on.
	 */
	public void subscribeToFilterPattern(Subscriber subscriber) {
		System.out.println("Subscribing...");
		GenericSubscription msg = new GenericSubscription(
				"<subscribe>  "
						+ "<subscription>"
						+ "\t  <filter>"
						+ "\t\t  <EQ>         <name> name </name> "
						+ "        <value type=\"yanceesString\"> value1 </value>"
						+ "      </EQ>    </filter>" + "\t  <filter>"
						+ "\t\t  <EQ>         <name> name </name> "
						+ "        <value type=\"yanceesString\"> value2 </value>"
						+ "      </EQ>    </filter>  </subscription>  "
						+ "<notification>"
						+ "  \t<push/>"
						+ "  </notification></subscribe>");

		System.out.println("Using message: " + msg.getXMLTextContent());

		try {
			client.subscribe(msg, subscriber);
		} catch (YanceesException e) {
			e.printStackTrace();
		}
		System.out.println("Test Pattern Detection: Waiting for notifications...");

	}

	/**
	 * Builds a subscription with one EQ filter matching name = value, with push delivery; a
	 * failing subscribe is only printed.
	 */
	public void subscribeToFilter(Subscriber subscriber) {
		System.out.println("Subscribing...");
		GenericSubscription msg = new GenericSubscription(
				"<subscribe>  "
						+ "<subscription>"
						+ "  \t<filter>"
						+ "\t\t  <EQ>         <name> name </name> "
						+ "        <value type=\"yanceesString\"> value </value>"
						+ "      </EQ>    </filter>  </subscription>  "
						+ "<notification>"
						+ "\t  <push/>"
						+ "  </notification></subscribe>");

		System.out.println("Using message: " + msg.getXMLTextContent());

		try {
			client.subscribe(msg, subscriber);
		} catch (YanceesException e) {
			e.printStackTrace();
		}
		System.out.println("Test Filter Detection: Waiting for notifications...");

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
	 * Zeroes the first NUMBER_OF_EVENTS slots of both time arrays and resets the current
	 * subscriber, so mySubscriber must be set before this is called.
	 */
	public void resetTimeArrays() {
		for (int i = 0; i < NUMBER_OF_EVENTS; i++) {
			publicationTimes[i] = 0;
			notificationTimes[i] = 0;
		}
		mySubscriber.reset();
	}

	/**
	 * Reports fields set by testFilterSubscription; if that test has not run on this instance,
	 * both figures are 0.
	 */
	public void printCollectedData() {
		System.out.println("\n \n");
		System.out.println("------------------------------------------");
		System.out.println("Number of events published: " + NUMBER_OF_EVENTS);
		System.out.println("------------------------------------------");
		System.out.println("TOTALS");
		System.out.println("Filter Test   : " + totalFilterTestTime);
		System.out.println("------------------------------------------");
		System.out.println("AVERAGES");
		System.out
				.println("Filter Delays : " + calculateAverage(filterDelays, filterCounter) + " average of " + filterCounter);
		System.out.println("------------------------------------------");
		System.out.println();
	}

	/**
	 * Integer mean of the first size entries, with size capped at NUMBER_OF_EVENTS; it truncates,
	 * e.g. a total of 250 over 100 gives 2, and a size of 0 returns 0 without dividing.
	 */
	private long calculateAverage(long[] delays, int size) {
		if (size > NUMBER_OF_EVENTS)
			size = NUMBER_OF_EVENTS;
		long average = 0;
		long total = 0;

		for (int i = 0; i < size; i++) {
			total += delays[i];
		}
		if (size > 0)
			average = total / size;
		return average;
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
		// The local address from Util replaces "localhost" in the bound name, while the client
		// below connects through "localhost".
		hostname = Util.getLocalAddress().getHostAddress();
		String instanceName = "Yancees";
		// A null or empty connectorName falls back to the name "Yancees", giving "//<host
		// address>/Yancees".
		if ((connectorName != null) && (connectorName.length() != 0)) {
			instanceName = connectorName;
		}

		String name = "//" + hostname + "/" + instanceName;
		try {
			// Create and install the registry
			try {
				// Uses the default RMI port 1099; a RemoteException here is treated as meaning a
				// registry is already running, and it is reused.
				LocateRegistry.createRegistry(1099);
			} catch (RemoteException ri) {
				System.out
						.println("YanceesConnector: RMI Registry already loaded, using existing instance...");
			}

			Thread.sleep(500);

			// Create and insert the object
			server = new RemoteYanceesImplementation(new File(
					configurationFileName));
			// rebind replaces any object already bound under this name instead of failing.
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
			// Assert.fail throws, so the method returns only on success, with a connected client.
			Assert.fail(e.toString());
		}

		return yanceesClient;
	}

	/**
	 * An inner class, so notify can write the enclosing test's time arrays; count is both the
	 * number of notifications so far and the next slot, e.g. the third notification stamps
	 * notificationTimes[2] and then makes count 3.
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
			notificationTimes[count] = System.currentTimeMillis();
			System.out.println("Delay = "
					+ (notificationTimes[count] - publicationTimes[count]));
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
			notificationTimes[count] = System.currentTimeMillis();
			System.out.println("Delay = "
					+ (notificationTimes[count] - publicationTimes[count]));
			count++;

		}
	}
}
