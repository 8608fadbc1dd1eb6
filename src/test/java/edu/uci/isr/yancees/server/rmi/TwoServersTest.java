/*
 * Starts server A in this JVM and server B in a child JVM under the name Yancees2. The test waits
 * for B's bound message in a temporary log, then subscribes on both servers to name Marcel. Each
 * server gets one Marcel event published to it, and each subscriber must end up with exactly two
 * events. The child is killed whatever the outcome.
 */
package edu.uci.isr.yancees.server.rmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.uci.isr.yancees.EventInterface;
import edu.uci.isr.yancees.GenericSubscription;
import edu.uci.isr.yancees.SubscriberInterface;
import edu.uci.isr.yancees.YanceesEvent;
import edu.uci.isr.yancees.client.rmi.YanceesRMIClient;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/**
 * Server A (local Siena) runs in this JVM; server B, whose remote Siena adapter points at A's
 * Siena, runs in a child JVM under the instance name Yancees2.
 */
public class TwoServersTest {

	/**
	 * Counts atomically because notifications arrive on RMI threads while the test thread reads
	 * the count.
	 */
	static class Counter implements SubscriberInterface {
		AtomicInteger count = new AtomicInteger();

		public void notify(EventInterface evt) {
			count.incrementAndGet();
		}

		public void notify(EventInterface[] evtList) {
			count.addAndGet(evtList.length);
		}
	}

	private static final String MARCEL = "<subscription><filter><EQ><name>name</name>"
			+ "<value type=\"yanceesString\">Marcel</value></EQ></filter></subscription>";

	@Test
	public void eventsPublishedToOneServerReachSubscribersOfTheOther() throws Exception {
		YanceesRMIClient a = ServerTest.start("configurations/simpleLocalSienaConfiguration.xml");
		File log = File.createTempFile("yancees2", ".log");
		log.deleteOnExit();
		// The child uses this JVM's class path and takes a configuration and an instance name as
		// arguments. Its output and errors go to the log, which is read to tell when it has
		// started.
		Process b = new ProcessBuilder("java", "-Djava.rmi.server.hostname=127.0.0.1", "-cp", System.getProperty("java.class.path"),
				RemoteYanceesImplementation.class.getName(), "configurations/remoteSienaConfiguration.xml", "Yancees2")
				.redirectErrorStream(true).redirectOutput(log).start();
		try {
			long deadline = System.currentTimeMillis() + 30000;
			// Polls every 100 ms until the log mentions bound, the child exits or 30 s pass.
			while (!Files.readString(log.toPath()).contains("bound") && b.isAlive() && System.currentTimeMillis() < deadline) {
				Thread.sleep(100);
			}
			// The log text is the failure message, so a child that failed to start shows its
			// output.
			assertTrue(Files.readString(log.toPath()), Files.readString(log.toPath()).contains("bound as //localhost/Yancees2"));
			YanceesRMIClient b2 = new YanceesRMIClient("localhost", "Yancees2");
			Counter ofA = new Counter();
			Counter ofB = new Counter();
			a.subscribe(new GenericSubscription(MARCEL), ofA);
			b2.subscribe(new GenericSubscription(MARCEL), ofB);
			YanceesEvent other = new YanceesEvent();
			other.put("name", "Other");
			// The Other event matches neither subscription, so it must add nothing to either
			// count.
			a.publish(other);
			YanceesEvent marcel = new YanceesEvent();
			marcel.put("name", "Marcel");
			a.publish(marcel);
			b2.publish(marcel);
			// Each subscriber gets the event published to its own server and the one published to the other.
			deadline = System.currentTimeMillis() + 10000;
			while ((ofA.count.get() < 2 || ofB.count.get() < 2) && System.currentTimeMillis() < deadline) {
				Thread.sleep(50);
			}
			// Waits a little longer after both counts reach 2, so an extra delivery would raise a
			// count above 2 and fail the checks below.
			Thread.sleep(200);
			assertEquals(2, ofA.count.get());
			assertEquals(2, ofB.count.get());
		} finally {
			// waitFor blocks until the killed child has exited, before the test returns.
			b.destroyForcibly().waitFor();
		}
	}
}
