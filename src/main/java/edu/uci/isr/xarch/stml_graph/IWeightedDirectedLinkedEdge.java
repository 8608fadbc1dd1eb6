package edu.uci.isr.xarch.stml_graph;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchActionMetadata;
import edu.uci.isr.xarch.XArchPropertyMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;

/**
 * A weighted directed edge under its own type name; WeightedDirectedLinkedEdgeImpl adds no
 * content to WeightedDirectedEdgeImpl.
 */
public interface IWeightedDirectedLinkedEdge
	extends IWeightedDirectedEdge, IXArchElement
{
	public static final XArchTypeMetadata TYPE_METADATA = new XArchTypeMetadata(
		1, "stml_graph", "WeightedDirectedLinkedEdge", IWeightedDirectedEdge.TYPE_METADATA,
		new XArchPropertyMetadata[]{
	},
		new XArchActionMetadata[]{
	});

	public boolean isEquivalent(IWeightedDirectedLinkedEdge o);
}
