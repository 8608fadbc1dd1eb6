/*
 * Checks that a require subscription delivers only the published events that carry the named
 * attribute.
 */
package edu.uci.isr.yancees.server.rmi;

import static org.junit.Assert.assertEquals;

import edu.uci.isr.yancees.YanceesEvent;
import edu.uci.isr.yancees.client.rmi.YanceesRMIClient;

import org.junit.Test;

public class RequireSubscriptionTest {

	@Test
	public void onlyEventsWithTheRequiredAttributeAreDelivered() throws Exception {
		YanceesRMIClient client = ServerTest.start("./configurations/simpleFastSwitchConfiguration.xml");
		ServerTest.Counter c = new ServerTest.Counter();
		client.subscribe(ServerTest.subscription("<require> count </require>"), c);
		YanceesEvent counted = ServerTest.event("a");
		// Only event "a" gets the count attribute, so of the two events published, one should
		// reach the counter.
		counted.put("count", 1);
		client.publish(counted);
		client.publish(ServerTest.event("b"));
		// No wait comes before this check, so the single delivery must already have happened when
		// publish returns.
		assertEquals(1, c.count());
	}
}
