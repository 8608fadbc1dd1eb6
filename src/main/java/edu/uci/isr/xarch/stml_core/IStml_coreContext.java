/*
 * Declares the factory interface for stml_core elements. It provides a create and a
 * recontextualize method for the root and for each type the root can hold, plus
 * createSTMLRootElement and two lookups of STMLRoot within a given xArch. TYPE_METADATA registers
 * these types as actions. Each create-style entry, with a null source and the target type, is
 * paired with an entry that has the same type on both sides, and one further ISTMLRoot action
 * comes last.
 */
package edu.uci.isr.xarch.stml_core;

import edu.uci.isr.xarch.IXArch;
import edu.uci.isr.xarch.IXArchContext;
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

public interface IStml_coreContext extends IXArchContext{
	/**
	 * The property list is empty; this context describes only actions. IStringContent is
	 * registered here even though it is not among ISTMLRoot's properties.
	 */
	XArchTypeMetadata TYPE_METADATA =
		new XArchTypeMetadata(2, "stml_core", null, null, new XArchPropertyMetadata[]{
		}, 
		new XArchActionMetadata[]{
			new XArchActionMetadata(1, null, ISTMLRoot.TYPE_METADATA),
			new XArchActionMetadata(8, ISTMLRoot.TYPE_METADATA, ISTMLRoot.TYPE_METADATA),
			new XArchActionMetadata(1, null, IAgentSet.TYPE_METADATA),
			new XArchActionMetadata(8, IAgentSet.TYPE_METADATA, IAgentSet.TYPE_METADATA),
			new XArchActionMetadata(1, null, ITaskSet.TYPE_METADATA),
			new XArchActionMetadata(8, ITaskSet.TYPE_METADATA, ITaskSet.TYPE_METADATA),
			new XArchActionMetadata(1, null, IResourceSet.TYPE_METADATA),
			new XArchActionMetadata(8, IResourceSet.TYPE_METADATA, IResourceSet.TYPE_METADATA),
			new XArchActionMetadata(1, null, IEventSet.TYPE_METADATA),
			new XArchActionMetadata(8, IEventSet.TYPE_METADATA, IEventSet.TYPE_METADATA),
			new XArchActionMetadata(1, null, IGroupSet.TYPE_METADATA),
			new XArchActionMetadata(8, IGroupSet.TYPE_METADATA, IGroupSet.TYPE_METADATA),
			new XArchActionMetadata(1, null, IUndirectedGraph.TYPE_METADATA),
			new XArchActionMetadata(8, IUndirectedGraph.TYPE_METADATA, IUndirectedGraph.TYPE_METADATA),
			new XArchActionMetadata(1, null, IStringContent.TYPE_METADATA),
			new XArchActionMetadata(8, IStringContent.TYPE_METADATA, IStringContent.TYPE_METADATA),
			new XArchActionMetadata(2, null, ISTMLRoot.TYPE_METADATA)
			}
		);
	
	public ISTMLRoot createSTMLRoot();
	public ISTMLRoot recontextualizeSTMLRoot(ISTMLRoot stmlRoot);
	/**
	 * AgentSet and UndirectedGraph creation are offered here as well as in their own packages'
	 * contexts, so an stml_core context can build every child type the root accepts.
	 */
	public IAgentSet createAgentSet();
	public IAgentSet recontextualizeAgentSet(IAgentSet agentSet);
	public ITaskSet createTaskSet();
	public ITaskSet recontextualizeTaskSet(ITaskSet taskSet);
	public IResourceSet createResourceSet();
	public IResourceSet recontextualizeResourceSet(IResourceSet resourceSet);
	public IEventSet createEventSet();
	public IEventSet recontextualizeEventSet(IEventSet eventSet);
	public IGroupSet createGroupSet();
	public IGroupSet recontextualizeGroupSet(IGroupSet groupSet);
	public IUndirectedGraph createUndirectedGraph();
	public IUndirectedGraph recontextualizeUndirectedGraph(IUndirectedGraph undirectedGraph);
	public IStringContent createStringContent();
	public IStringContent recontextualizeStringContent(IStringContent stringContent);
	public ISTMLRoot createSTMLRootElement();
	public ISTMLRoot getSTMLRoot(IXArch xArch);
	public Collection getAllSTMLRoots(IXArch xArch);
}
