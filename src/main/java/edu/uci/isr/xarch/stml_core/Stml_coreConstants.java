/*
 * Holds the stml_core XML namespace URI as a shared constant.
 */
package edu.uci.isr.xarch.stml_core;

public class Stml_coreConstants{
	public static final String NS_URI = "http://schemas.example/stml/stml_core.xsd";
}
