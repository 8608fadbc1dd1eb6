/*
 * Declares a resource kind that embeds one ArchTypes element from the types namespace, with
 * accessors and an equivalence test.
 */
package edu.uci.isr.xarch.stml_resource;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchActionMetadata;
import edu.uci.isr.xarch.XArchPropertyMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.types.IArchTypes;

/**
 * A resource that is a set of architecture types, held whole.
 */
public interface IXADLTypesResource extends IResource, IXArchElement{
	/**
	 * archTypes occurs exactly once and is embedded as an element, not referred to by link.
	 */
	public static final XArchTypeMetadata TYPE_METADATA = new XArchTypeMetadata(1, "stml_resource", "xADLTypesResource",
		IResource.TYPE_METADATA, new XArchPropertyMetadata[]{
		XArchPropertyMetadata.createElement("archTypes", "types", "ArchTypes", 1, 1)
	}, new XArchActionMetadata[]{});

	public void setArchTypes(IArchTypes archTypes);
	public void clearArchTypes();
	public IArchTypes getArchTypes();
	public boolean hasArchTypes(IArchTypes archTypes);

	public boolean isEquivalent(IXADLTypesResource other);
}
