/*
 * Declares a resource kind whose only added content is a required link to a file, with set, clear,
 * get and has accessors and an equivalence test of its own type.
 */
package edu.uci.isr.xarch.stml_resource;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchActionMetadata;
import edu.uci.isr.xarch.XArchPropertyMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.instance.IXMLLink;

/**
 * A resource that is a source file, named by a link to it.
 */
public interface ISourceFileResource extends IResource, IXArchElement{
	/**
	 * The parent is IResource's metadata, so the id attribute is inherited; the file link occurs
	 * exactly once.
	 */
	public static final XArchTypeMetadata TYPE_METADATA = new XArchTypeMetadata(1, "stml_resource", "SourceFileResource",
		IResource.TYPE_METADATA, new XArchPropertyMetadata[]{
		XArchPropertyMetadata.createElement("file", "instance", "XMLLink", 1, 1)
	}, new XArchActionMetadata[]{});

	public void setFile(IXMLLink file);
	public void clearFile();
	public IXMLLink getFile();
	public boolean hasFile(IXMLLink file);

	public boolean isEquivalent(ISourceFileResource other);
}
