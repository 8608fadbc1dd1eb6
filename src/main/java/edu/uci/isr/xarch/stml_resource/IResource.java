package edu.uci.isr.xarch.stml_resource;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchActionMetadata;
import edu.uci.isr.xarch.XArchPropertyMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;

/**
 * A resource that tasks and developers refer to by its id. The kinds of resource build on it.
 */
public interface IResource extends IXArchElement{
	public static final XArchTypeMetadata TYPE_METADATA = new XArchTypeMetadata(1, "stml_resource", "Resource",
		IXArchElement.TYPE_METADATA, new XArchPropertyMetadata[]{
		XArchPropertyMetadata.createAttribute("id", "http://schemas.example/archstudio/core/instance.xsd", "Identifier", null, null)
	}, new XArchActionMetadata[]{});

	public void setId(String id);
	public void clearId();
	public String getId();
	public boolean hasId(String id);

	/**
	 * isEqual compares ids and rejects a missing one; isEquivalent compares class and content.
	 */
	public boolean isEqual(IResource other);
	public boolean isEquivalent(IResource other);
}
