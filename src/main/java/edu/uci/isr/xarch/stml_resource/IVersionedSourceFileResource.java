/*
 * Declares a source file resource extended by a version attribute, so an element of this type
 * carries an id, a file link and a version.
 */
package edu.uci.isr.xarch.stml_resource;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchActionMetadata;
import edu.uci.isr.xarch.XArchPropertyMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;

/**
 * A source file at one version.
 */
public interface IVersionedSourceFileResource extends ISourceFileResource, IXArchElement{
	/**
	 * The parent is ISourceFileResource's metadata, which is why promotion to this type starts
	 * from a source file resource; version is typed as a plain string of the stml_resource schema.
	 */
	public static final XArchTypeMetadata TYPE_METADATA = new XArchTypeMetadata(1, "stml_resource", "VersionedSourceFileResource",
		ISourceFileResource.TYPE_METADATA, new XArchPropertyMetadata[]{
		XArchPropertyMetadata.createAttribute("version", "http://schemas.example/stml/stml_resource.xsd", "string", null, null)
	}, new XArchActionMetadata[]{});

	public void setVersion(String version);
	public void clearVersion();
	public String getVersion();
	public boolean hasVersion(String version);

	public boolean isEquivalent(IVersionedSourceFileResource other);
}
