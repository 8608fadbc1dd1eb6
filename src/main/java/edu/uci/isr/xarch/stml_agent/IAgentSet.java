/*
 * Declares a container of agent elements with single and bulk add, remove and membership
 * operations, plus lookup of agents by their id string. Its metadata allows from 0 to
 * Integer.MAX_VALUE agent children.
 */
package edu.uci.isr.xarch.stml_agent;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchActionMetadata;
import edu.uci.isr.xarch.XArchPropertyMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;

import java.util.Collection;

/**
 * Container for zero or more agents, looked up by id.
 */
public interface IAgentSet extends IXArchElement{
	public static final XArchTypeMetadata TYPE_METADATA = new XArchTypeMetadata(
		1, "stml_agent", "AgentSet", IXArchElement.TYPE_METADATA,
		new XArchPropertyMetadata[]{
		XArchPropertyMetadata.createElement("agent", "stml_agent", "Agent", 0, Integer.MAX_VALUE)
	},
		new XArchActionMetadata[]{
	});

	public void addAgent(IAgent agent);
	public void addAgents(Collection agents);
	public void clearAgents();
	public void removeAgent(IAgent agent);
	public void removeAgents(Collection agents);
	public Collection getAllAgents();
	public boolean hasAgent(IAgent agent);
	/**
	 * The bulk queries take raw Collections, so element types are unchecked at compile time:
	 * callers must pass IAgent instances here and id Strings to getAgents.
	 */
	public Collection hasAgents(Collection agents);
	public boolean hasAllAgents(Collection agents);
	public IAgent getAgent(String id);
	public Collection getAgents(Collection ids);

	public boolean isEquivalent(IAgentSet other);
}
