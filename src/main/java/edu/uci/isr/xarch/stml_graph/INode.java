/*
 * Declares a graph node: an id attribute plus an optional description element.
 */
package edu.uci.isr.xarch.stml_graph;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchActionMetadata;
import edu.uci.isr.xarch.XArchPropertyMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.instance.IDescription;

/**
 * Basic STML Graph Node.
 */
public interface INode
	extends IXArchElement
{
	/**
	 * Description may appear at most once (minimum 0, maximum 1).
	 */
	public static final XArchTypeMetadata TYPE_METADATA = new XArchTypeMetadata(
		1, "stml_graph", "Node", IXArchElement.TYPE_METADATA,
		new XArchPropertyMetadata[]{
		XArchPropertyMetadata.createAttribute("id",
		"http://schemas.example/archstudio/core/instance.xsd",
		"Identifier", null, null),
		XArchPropertyMetadata.createElement("description", "instance", "Description", 0, 1)
	},
		new XArchActionMetadata[]{
	});

	public void setId(String value);
	public void clearId();
    /**
     * GraphImpl.getNode reads this to find a node by id.
     */
    public String getId();
    public boolean hasId(String value);

	public void setDescription(IDescription value);
	public void clearDescription();
	public IDescription getDescription();
	public boolean hasDescription(IDescription value);

    public boolean isEqual(INode o);
	/**
	 * GraphImpl.hasNode and isEquivalent depend on this comparison.
	 */
	public boolean isEquivalent(INode o);
}
