/*
 * Checked exception for protocol plug-ins that cannot be found, built or disconnected.
 */
package edu.uci.isr.yancees.core;

public class ProtocolManagerException extends Exception {

	public ProtocolManagerException(String message) {
		super(message);
	}
}
