package edu.uci.isr.xarch.stml_graph;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchActionMetadata;
import edu.uci.isr.xarch.XArchPropertyMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;

/**
 * A graph whose edges have no direction; the STML root's three networks are of this type.
 */
public interface IUndirectedGraph
	extends IGraph, IXArchElement
{
	public static final XArchTypeMetadata TYPE_METADATA = new XArchTypeMetadata(
		1, "stml_graph", "UndirectedGraph", IGraph.TYPE_METADATA,
		new XArchPropertyMetadata[]{
	},
		new XArchActionMetadata[]{
	});

	public boolean isEquivalent(IUndirectedGraph o);
}
