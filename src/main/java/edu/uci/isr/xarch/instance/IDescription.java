/*
 * Declares the simple-valued description type and its accessors.
 */
package edu.uci.isr.xarch.instance;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchActionMetadata;
import edu.uci.isr.xarch.XArchPropertyMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;

/**
 * A description: one string value held as the element's text.
 */
public interface IDescription extends IXArchElement{
	/**
	 * An element type (1) in package "instance" under the root element metadata, with no
	 * properties or actions, its value being text.
	 */
	public static final XArchTypeMetadata TYPE_METADATA = new XArchTypeMetadata(1, "instance", "Description",
		IXArchElement.TYPE_METADATA, new XArchPropertyMetadata[]{}, new XArchActionMetadata[]{});

	public void setValue(String value);
	public void clearValue();
	public String getValue();
	public boolean hasValue(String value);

	public boolean isEquivalent(IDescription other);
}
