/*
 * Checks how triggers in a TupleSpace fire, using a listener that records each call as "trigger ->
 * record" in order.
 */
package edu.uci.isr.yancees.server.service.edemtuplespace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import edu.uci.isr.yancees.server.service.edemtuplespace.ITSTrigger.INT_OPERATIONS;
import edu.uci.isr.yancees.server.service.edemtuplespace.ITSTrigger.STRING_OPERATIONS;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class TupleSpaceTest {

	private final TupleSpace space = new TupleSpace();
	/** "trigger -> record" of each call, in order. */
	private final List<String> calls = new ArrayList<String>();
	private final ITSTriggerListener listener = new ITSTriggerListener() {
		public void conditionMatch(ITSTrigger condition, ITupleRecord record) {
			calls.add(condition + " -> " + record);
		}
	};

	@Test
	public void stringTriggerReadsAnIntTupleAsText() throws TSException {
		// The tuple is set before any trigger exists.
		space.setTuple("n", 120);
		space.addTrigger(listener, new StringTSTrigger(STRING_OPERATIONS.BEGINS, "n", "12"));
		space.addTrigger(listener, new IntTSTrigger(INT_OPERATIONS.EQ, "n", 7));
		space.setTuple("n", "7");
		// The only call names the record n = 120, which the string "7" replaces. So the BEGINS
		// trigger fired when it was added, reading the int 120 as the text "120". The int trigger,
		// for its part, does not fire for the string "7".
		assertEquals(List.of("n BEGINS 12 -> n = 120"), calls);
	}

	@Test
	public void removedTriggersStayQuiet() throws TSException {
		space.addTrigger(listener, new StringTSTrigger(STRING_OPERATIONS.EQS, "k", "a"));
		space.addTrigger(listener, new StringTSTrigger(STRING_OPERATIONS.EQS, "k", "b"));
		// Removal uses a new trigger object equal to the added one, so triggers are matched by
		// value rather than by identity.
		space.removeTrigger(listener, new StringTSTrigger(STRING_OPERATIONS.EQS, "k", "a"));
		space.setTuple("k", "a");
		space.setTuple("k", "b");
		space.removeAllTriggers(listener);
		space.setTuple("k", "b");
		// Only the b trigger fires for b, and nothing fires after removeAllTriggers.
		assertEquals(List.of("k EQS b -> k = b"), calls);
		try {
			// Removing a trigger that is no longer registered must throw a TSException.
			space.removeTrigger(listener, new StringTSTrigger(STRING_OPERATIONS.EQS, "k", "b"));
			fail("removed twice");
		} catch (TSException expected) {
		}
	}
}
