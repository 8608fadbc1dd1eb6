/*
 * Declares an element with a single string value that can be set, cleared, read and compared. Its
 * metadata extends the bare element metadata and lists no child properties or actions.
 */
package edu.uci.isr.xarch.stml_core;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchActionMetadata;
import edu.uci.isr.xarch.XArchPropertyMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;

/**
 * A string value held as the element's text.
 */
public interface IStringContent extends IXArchElement{
	XArchTypeMetadata TYPE_METADATA =
		new XArchTypeMetadata(1, "stml_core", "StringContent", IXArchElement.TYPE_METADATA,
			new XArchPropertyMetadata[]{}, new XArchActionMetadata[]{});

	public void setValue(String value);
	public void clearValue();
	public String getValue();
	public boolean hasValue(String value);

	public boolean isEquivalent(IStringContent other);
}
