package edu.uci.isr.yancees.server.service.edemtuplespace;

import java.io.Serializable;

/**
 * A condition on the tuple of one key. The tuple space calls its listener each time the tuple of
 * that key meets it.
 */
public interface ITSTrigger extends Serializable {

	public enum INT_OPERATIONS { EQ, NEQ, GT, GE, LT, LE }

	public enum STRING_OPERATIONS { EQS, BEGINS, ENDS, SUBSTR }

	public String getKey();

	/**
	 * Whether the record meets this condition; a null record (no tuple under the key) meets none.
	 */
	public boolean isSatisfiedBy(ITupleRecord record);
}
