package edu.uci.isr.yancees;

/**
 * Settings shared by the whole server. PRINT_DEBUG is read from the configuration file.
 */
public class YanceesProperties {

	private static YanceesProperties myInstance;

	public boolean PRINT_DEBUG = false;

	private YanceesProperties() {
	}

	public static synchronized YanceesProperties getInstance() {
		if (myInstance == null) {
			myInstance = new YanceesProperties();
		}
		return myInstance;
	}
}
