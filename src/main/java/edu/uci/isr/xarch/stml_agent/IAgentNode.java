/*
 * Declares a graph node that carries a link to one agent. It has accessors to set, clear, read and
 * compare that link, and its type metadata extends the node metadata.
 */
package edu.uci.isr.xarch.stml_agent;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchActionMetadata;
import edu.uci.isr.xarch.XArchPropertyMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.instance.IXMLLink;
import edu.uci.isr.xarch.stml_graph.INode;

/**
 * A graph node that stands for one agent, by link.
 */
public interface IAgentNode extends INode, IXArchElement{
	/**
	 * The agent property is an instance XMLLink element with bounds 1 and 1, unlike the 0 to
	 * Integer.MAX_VALUE bounds of the list properties in this package.
	 */
	public static final XArchTypeMetadata TYPE_METADATA = new XArchTypeMetadata(
		1, "stml_agent", "AgentNode", INode.TYPE_METADATA,
		new XArchPropertyMetadata[]{
		XArchPropertyMetadata.createElement("agent", "instance", "XMLLink", 1, 1)
	},
		new XArchActionMetadata[]{
	});

	public void setAgent(IXMLLink agent);
	public void clearAgent();
	public IXMLLink getAgent();
	public boolean hasAgent(IXMLLink agent);

	public boolean isEquivalent(IAgentNode other);
}
