package edu.uci.isr.xarch.stml_resource;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchActionMetadata;
import edu.uci.isr.xarch.XArchPropertyMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;

import java.util.Collection;

/**
 * Container for the resources of an STML document; an empty set is valid.
 */
public interface IResourceSet extends IXArchElement{
	public static final XArchTypeMetadata TYPE_METADATA = new XArchTypeMetadata(1, "stml_resource", "ResourceSet",
		IXArchElement.TYPE_METADATA, new XArchPropertyMetadata[]{
		XArchPropertyMetadata.createElement("resource", "stml_resource", "Resource", 0, Integer.MAX_VALUE)
	}, new XArchActionMetadata[]{});

	public void addResource(IResource resource);
	public void addResources(Collection resources);
	public void clearResources();
	public void removeResource(IResource resource);
	public void removeResources(Collection resources);
	public Collection getAllResources();
	public boolean hasResource(IResource resource);
	public Collection hasResources(Collection resources);
	public boolean hasAllResources(Collection resources);

	/**
	 * Looks a resource up by its id; getResources does the same for a collection of ids.
	 */
	public IResource getResource(String id);
	public Collection getResources(Collection ids);

	public boolean isEquivalent(IResourceSet other);
}
