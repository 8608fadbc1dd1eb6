package edu.uci.isr.yancees.server.service.edemtuplespace;

/**
 * Compares the text of a tuple with a string; an int tuple is compared by its decimal text.
 */
public class StringTSTrigger extends AbstractTSTrigger {

	public StringTSTrigger(ITSTrigger.STRING_OPERATIONS operation, String key, String value) throws TSException {
		super(operation, key, value);
	}

	public boolean isSatisfiedBy(ITupleRecord record) {
		if (record == null) {
			return false;
		}
		String text = String.valueOf(record.getValue());
		switch ((ITSTrigger.STRING_OPERATIONS) operation) {
		case EQS: return text.equals(value);
		case BEGINS: return text.startsWith((String) value);
		case ENDS: return text.endsWith((String) value);
		default: return text.contains((String) value);
		}
	}
}
