package edu.uci.isr.xarch.instance;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchActionMetadata;
import edu.uci.isr.xarch.XArchPropertyMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;

/**
 * A link to another element, by its href ("#id" for an element of the same document).
 */
public interface IXMLLink extends IXArchElement{
	public static final XArchTypeMetadata TYPE_METADATA = new XArchTypeMetadata(1, "instance", "XMLLink",
		IXArchElement.TYPE_METADATA, new XArchPropertyMetadata[]{
			XArchPropertyMetadata.createAttribute("href", "http://schemas.example/archstudio/core/instance.xsd", "Href", null, null)
		}, new XArchActionMetadata[]{});

	public void setHref(String href);
	public String getHref();

	/**
	 * Links are equivalent when they point at the same href.
	 */
	public boolean isEquivalent(IXMLLink other);
}
