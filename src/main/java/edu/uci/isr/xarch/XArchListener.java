package edu.uci.isr.xarch;

/**
 * Hears the change events of an xArch.
 */
public interface XArchListener{
	public void handleXArchEvent(XArchEvent evt);
}
