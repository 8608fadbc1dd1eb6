/*
 * Tests a sequence PatternPlugin whose three child plugins act as its steps. Notifications from a,
 * b and c in that order complete the pattern, which goes to the subscriber as one array. The
 * children serve only to tell the parent which step an event came from; all are built from the
 * same subscription node.
 */
package edu.uci.isr.yancees.server.plugin.subscription;

import static org.junit.Assert.assertEquals;

import edu.uci.isr.yancees.EventInterface;
import edu.uci.isr.yancees.GenericEvent;
import edu.uci.isr.yancees.GenericSubscription;
import edu.uci.isr.yancees.SubscriberInterface;
import edu.uci.isr.yancees.plugin.MOPluginInterface;
import edu.uci.isr.yancees.plugin.PluginFactoryException;
import edu.uci.isr.yancees.server.plugin.subscription.pattern.PatternPlugin;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class PatternPluginTest {

	@Test
	public void sequenceRestartsOnFirstStepAndDropsOutOfOrderEvents() throws Exception {
		final List patterns = new ArrayList();
		// Records only array notifications, the form in which a detected pattern arrives.
		SubscriberInterface subscriber = new SubscriberInterface() {
			public void notify(EventInterface evt) {
			}

			public void notify(EventInterface[] evtList) {
				patterns.add(evtList);
			}
		};
		GenericSubscription sub = new GenericSubscription("<pattern operation=\"sequence\"/>");
		PatternPlugin pattern = new PatternPlugin(subscriber, sub, sub.getDOM().getFirstChild());
		MOPluginInterface a = new PatternPlugin(subscriber, sub, sub.getDOM().getFirstChild());
		MOPluginInterface b = new PatternPlugin(subscriber, sub, sub.getDOM().getFirstChild());
		MOPluginInterface c = new PatternPlugin(subscriber, sub, sub.getDOM().getFirstChild());
		pattern.addChild(a);
		pattern.addChild(b);
		pattern.addChild(c);
		// With no parent, a detected pattern goes to the subscriber directly.
		pattern.setParent(null);
		EventInterface a1 = new GenericEvent("<a1/>"), a2 = new GenericEvent("<a2/>");
		EventInterface b1 = new GenericEvent("<b1/>"), c1 = new GenericEvent("<c1/>");

		pattern.receivePluginNotification(a1, a);
		// An event from c before one from b breaks the partial sequence, and the b1 and c1 that
		// follow lack a first step, so nothing is detected.
		pattern.receivePluginNotification(c1, c); // out of order: drops a1
		pattern.receivePluginNotification(b1, b);
		pattern.receivePluginNotification(c1, c);
		assertEquals(0, patterns.size());

		pattern.receivePluginNotification(a1, a);
		// A second event from a restarts the sequence at a2 rather than failing it.
		pattern.receivePluginNotification(a2, a); // a repeated first step starts again
		// An array from b counts as that step too.
		pattern.receivePluginNotification(new EventInterface[] { b1 }, b);
		assertEquals(0, patterns.size());
		pattern.receivePluginNotification(c1, c);
		assertEquals(1, patterns.size());
		EventInterface[] detected = (EventInterface[]) patterns.get(0);
		assertEquals(3, detected.length);
		// a2, not a1, leads the result, so the restart keeps only the latest first step.
		assertEquals(a2, detected[0]);
		assertEquals(b1, detected[1]);
	}

	@Test(expected = PluginFactoryException.class)
	public void unknownOperationIsRefused() throws Exception {
		// "and" is not an accepted operation, so the constructor throws.
		GenericSubscription sub = new GenericSubscription("<pattern operation=\"and\"/>");
		new PatternPlugin(null, sub, sub.getDOM().getFirstChild());
	}
}
