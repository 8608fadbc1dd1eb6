/*
 * Holds the namespace URI that the context creates elements in and registers as a schema location.
 */
package edu.uci.isr.xarch.stml_task;

public class Stml_taskConstants {
	public static final String NS_URI = "http://xarch.example/schemas/stml/stml_task.xsd";
}
