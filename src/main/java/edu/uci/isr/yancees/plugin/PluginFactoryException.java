/*
 * Checked exception a factory throws when it cannot build a plug-in.
 */
package edu.uci.isr.yancees.plugin;

public class PluginFactoryException extends Exception {

	public PluginFactoryException(String message) {
		super(message);
	}
}
