/*
 * Declares a time element holding one StringContent child named date, with set, clear, get and
 * match operations.
 */
package edu.uci.isr.xarch.stml_event;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchActionMetadata;
import edu.uci.isr.xarch.XArchPropertyMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.stml_core.IStringContent;

/**
 * A time given by its date.
 */
public interface ITime extends IXArchElement{
	/**
	 * Bounds 1 and 1 require exactly one date; after clearDate the element lacks a required child
	 * until setDate runs again.
	 */
	public static final XArchTypeMetadata TYPE_METADATA = new XArchTypeMetadata(1, "stml_event", "Time",
		IXArchElement.TYPE_METADATA, new XArchPropertyMetadata[]{
			XArchPropertyMetadata.createElement("date", "stml_core", "StringContent", 1, 1)
		}, new XArchActionMetadata[]{});

	public void setDate(IStringContent value);
	public void clearDate();
	public IStringContent getDate();
	public boolean hasDate(IStringContent value);

	public boolean isEquivalent(ITime other);
}
