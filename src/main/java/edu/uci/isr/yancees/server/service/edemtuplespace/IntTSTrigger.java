/*
 * Checks an int tuple against a fixed number: Integer.compare gives the sign of tuple minus
 * number, and the operation picks which signs pass. For example, tuple 7 with GT 5 gives a
 * positive sign and passes.
 */
package edu.uci.isr.yancees.server.service.edemtuplespace;

/**
 * Compares an int tuple with a number; a string tuple never meets it.
 */
public class IntTSTrigger extends AbstractTSTrigger {

	public IntTSTrigger(ITSTrigger.INT_OPERATIONS operation, String key, int value) throws TSException {
		super(operation, key, Integer.valueOf(value));
	}

	public boolean isSatisfiedBy(ITupleRecord record) {
		if (record == null || !(record.getValue() instanceof Integer)) {
			return false;
		}
		int diff = Integer.compare(((Integer) record.getValue()).intValue(), ((Integer) value).intValue());
		switch ((ITSTrigger.INT_OPERATIONS) operation) {
		case EQ: return diff == 0;
		case NEQ: return diff != 0;
		case GT: return diff > 0;
		case GE: return diff >= 0;
		case LT: return diff < 0;
		// LE is the only operation left for the default branch.
		default: return diff <= 0;
		}
	}
}
