/*
 * Declares a resource kind that embeds one ArchStructure element from the types namespace, with
 * set, clear, get and has accessors and an equivalence test.
 */
package edu.uci.isr.xarch.stml_resource;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchActionMetadata;
import edu.uci.isr.xarch.XArchPropertyMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.types.IArchStructure;

/**
 * A resource that is an architecture structure, held whole.
 */
public interface IXADLStructureResource extends IResource, IXArchElement{
	/**
	 * archStructure is required exactly once and is an element of the types namespace, not a link,
	 * so the structure sits inside the resource.
	 */
	public static final XArchTypeMetadata TYPE_METADATA = new XArchTypeMetadata(1, "stml_resource", "xADLStructureResource",
		IResource.TYPE_METADATA, new XArchPropertyMetadata[]{
		XArchPropertyMetadata.createElement("archStructure", "types", "ArchStructure", 1, 1)
	}, new XArchActionMetadata[]{});

	public void setArchStructure(IArchStructure archStructure);
	public void clearArchStructure();
	public IArchStructure getArchStructure();
	public boolean hasArchStructure(IArchStructure archStructure);

	public boolean isEquivalent(IXADLStructureResource other);
}
