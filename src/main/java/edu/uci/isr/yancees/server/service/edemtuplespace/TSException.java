package edu.uci.isr.yancees.server.service.edemtuplespace;

/**
 * Raised by the tuple space on a read of the wrong type or a missing tuple, and on a trigger that
 * cannot be built, added or removed.
 */
public class TSException extends Exception {

	public TSException(String message) {
		super(message);
	}
}
