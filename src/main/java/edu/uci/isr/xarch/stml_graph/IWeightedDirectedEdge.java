/*
 * Adds a weight to a directed edge; the metadata declares it as an attribute of XML Schema type
 * string.
 */
package edu.uci.isr.xarch.stml_graph;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchActionMetadata;
import edu.uci.isr.xarch.XArchPropertyMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;

/**
 * IDirectedEdge with a weight attribute, kept as text.
 */
public interface IWeightedDirectedEdge
	extends IDirectedEdge, IXArchElement
{
	public static final XArchTypeMetadata TYPE_METADATA = new XArchTypeMetadata(
		1, "stml_graph", "WeightedDirectedEdge", IDirectedEdge.TYPE_METADATA,
		new XArchPropertyMetadata[]{
		XArchPropertyMetadata.createAttribute("weight",
		"http://www.w3.org/2001/XMLSchema",
		"string", null, null)
	},
		new XArchActionMetadata[]{
	});

	/**
	 * The weight is taken and returned as a String; nothing here parses it as a number.
	 */
	public void setWeight(String value);
	public void clearWeight();
	public String getWeight();
	public boolean hasWeight(String value);

	public boolean isEquivalent(IWeightedDirectedEdge o);
}
