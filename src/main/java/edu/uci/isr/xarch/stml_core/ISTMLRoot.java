/*
 * Declares the root element of an STML model together with its schema metadata. TYPE_METADATA
 * lists eight child properties. Agents, tasks, resources, events and organization each allow at
 * most one child and get set, clear, get and has methods. CommNetwork, techDependencyNetwork and
 * teamNetwork all hold UndirectedGraph children without a practical upper bound and get add,
 * remove, getAll and has methods over raw Collections. The metadata and the accessors describe the
 * same properties, so a change to one calls for the matching change in the other.
 */
package edu.uci.isr.xarch.stml_core;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchActionMetadata;
import edu.uci.isr.xarch.XArchPropertyMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.stml_agent.IAgentSet;
import edu.uci.isr.xarch.stml_event.IEventSet;
import edu.uci.isr.xarch.stml_graph.IUndirectedGraph;
import edu.uci.isr.xarch.stml_organization.IGroupSet;
import edu.uci.isr.xarch.stml_resource.IResourceSet;
import edu.uci.isr.xarch.stml_task.ITaskSet;

import java.util.Collection;

/**
 * The interface extends IXArchElement, and its TYPE_METADATA names IXArchElement.TYPE_METADATA as
 * parent, so the metadata hierarchy follows the Java one.
 */
public interface ISTMLRoot extends IXArchElement{
	/**
	 * In each createElement entry the last two arguments pair with the accessor style below. A
	 * bound of 0 to 1 goes with the single-valued set/get properties, and 0 to Integer.MAX_VALUE
	 * goes with the multi-valued add/remove properties.
	 */
	XArchTypeMetadata TYPE_METADATA = 
		new XArchTypeMetadata
		(
			1, 
			"stml_core", 
			"STMLRoot", 
			IXArchElement.TYPE_METADATA, 
			new XArchPropertyMetadata[]{
				XArchPropertyMetadata.createElement("agents", "stml_agent", "AgentSet", 0, 1),
				XArchPropertyMetadata.createElement("tasks", "stml_task", "TaskSet", 0, 1),
				XArchPropertyMetadata.createElement("resources", "stml_resource", "ResourceSet", 0, 1),
				XArchPropertyMetadata.createElement("events", "stml_event", "EventSet", 0, 1),
				XArchPropertyMetadata.createElement("organization", "stml_organization", "GroupSet", 0, 1),
				XArchPropertyMetadata.createElement("commNetwork", "stml_graph", "UndirectedGraph", 0, Integer.MAX_VALUE),
				XArchPropertyMetadata.createElement("techDependencyNetwork", "stml_graph", "UndirectedGraph", 0, Integer.MAX_VALUE),
				XArchPropertyMetadata.createElement("teamNetwork", "stml_graph", "UndirectedGraph", 0, Integer.MAX_VALUE)
			}, 
			new XArchActionMetadata[]{}
		);

	public void setAgents(IAgentSet agents);
	public void clearAgents();
	public IAgentSet getAgents();
	public boolean hasAgents(IAgentSet agents);

	public void setTasks(ITaskSet tasks);
	public void clearTasks();
	public ITaskSet getTasks();
	public boolean hasTasks(ITaskSet tasks);

	public void setResources(IResourceSet resources);
	public void clearResources();
	public IResourceSet getResources();
	public boolean hasResources(IResourceSet resources);

	public void setEvents(IEventSet events);
	public void clearEvents();
	public IEventSet getEvents();
	public boolean hasEvents(IEventSet events);

	public void setOrganization(IGroupSet organization);
	public void clearOrganization();
	public IGroupSet getOrganization();
	public boolean hasOrganization(IGroupSet organization);

	/**
	 * All three graph properties share the UndirectedGraph type, so they differ only by property
	 * name. A graph passed to addCommNetwork is held under commNetwork, not under the other two
	 * networks.
	 */
	public void addCommNetwork(IUndirectedGraph commNetwork);
	public void addCommNetworks(Collection cCommNetworks);
	public void clearCommNetworks();
	public void removeCommNetwork(IUndirectedGraph commNetwork);
	public void removeCommNetworks(Collection cCommNetworks);
	public Collection getAllCommNetworks();
	public boolean hasCommNetwork(IUndirectedGraph commNetwork);
	/**
	 * Unlike hasAllCommNetworks, which answers with a single boolean, this method returns a
	 * Collection.
	 */
	public Collection hasCommNetworks(Collection cCommNetworks);
	public boolean hasAllCommNetworks(Collection cCommNetworks);

	public void addTechDependencyNetwork(IUndirectedGraph techDependencyNetwork);
	public void addTechDependencyNetworks(Collection cTechDependencyNetworks);
	public void clearTechDependencyNetworks();
	public void removeTechDependencyNetwork(IUndirectedGraph techDependencyNetwork);
	public void removeTechDependencyNetworks(Collection cTechDependencyNetworks);
	public Collection getAllTechDependencyNetworks();
	public boolean hasTechDependencyNetwork(IUndirectedGraph techDependencyNetwork);
	public Collection hasTechDependencyNetworks(Collection cTechDependencyNetworks);
	public boolean hasAllTechDependencyNetworks(Collection cTechDependencyNetworks);

	public void addTeamNetwork(IUndirectedGraph teamNetwork);
	public void addTeamNetworks(Collection cTeamNetworks);
	public void clearTeamNetworks();
	public void removeTeamNetwork(IUndirectedGraph teamNetwork);
	public void removeTeamNetworks(Collection cTeamNetworks);
	public Collection getAllTeamNetworks();
	public boolean hasTeamNetwork(IUndirectedGraph teamNetwork);
	public Collection hasTeamNetworks(Collection cTeamNetworks);
	public boolean hasAllTeamNetworks(Collection cTeamNetworks);

	public boolean isEquivalent(ISTMLRoot element);
}
