package edu.uci.isr.xarch.stml_resource;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchActionMetadata;
import edu.uci.isr.xarch.XArchPropertyMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;

/**
 * Container for the resources of an STML document.
 */
public interface IResourceSet extends IXArchElement{
	public static final XArchTypeMetadata TYPE_METADATA = new XArchTypeMetadata(1, "stml_resource", "ResourceSet",
		IXArchElement.TYPE_METADATA, new XArchPropertyMetadata[]{}, new XArchActionMetadata[]{});

	public boolean isEquivalent(IResourceSet other);
}
