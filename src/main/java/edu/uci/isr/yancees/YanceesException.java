/*
 * Checked exception for failed client-facing server operations, carrying only a message.
 */
package edu.uci.isr.yancees;

public class YanceesException extends Exception {

	public YanceesException(String message) {
		super(message);
	}
}
