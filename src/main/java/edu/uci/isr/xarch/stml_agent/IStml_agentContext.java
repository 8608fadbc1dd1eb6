/*
 * Declares the factory for the stml_agent namespace. Each of its seven element types gets a create
 * method and a recontextualize method that takes and returns that type. Three promote methods turn
 * an existing agent or graph node into a developer, manager or agent node.
 */
package edu.uci.isr.xarch.stml_agent;

import edu.uci.isr.xarch.IXArchContext;
import edu.uci.isr.xarch.XArchActionMetadata;
import edu.uci.isr.xarch.XArchPropertyMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.instance.IDescription;
import edu.uci.isr.xarch.instance.IXMLLink;
import edu.uci.isr.xarch.stml_graph.INode;

/**
 * Context for the stml_agent namespace. Its create and recontextualize methods pair with the
 * action entries in its metadata.
 */
public interface IStml_agentContext extends IXArchContext{
	/**
	 * The action list holds two entries per type, in the same order as the methods below: one with
	 * a null first type and one whose first and second types are both that type. Any type added to
	 * the interface needs its pair here to keep the two in step.
	 */
	XArchTypeMetadata TYPE_METADATA =
		new XArchTypeMetadata(2, "stml_agent", null, null, new XArchPropertyMetadata[]{
		},
		new XArchActionMetadata[]{
			new XArchActionMetadata(1, null, IAgentSet.TYPE_METADATA),
			new XArchActionMetadata(8, IAgentSet.TYPE_METADATA, IAgentSet.TYPE_METADATA),
			new XArchActionMetadata(1, null, IAgent.TYPE_METADATA),
			new XArchActionMetadata(8, IAgent.TYPE_METADATA, IAgent.TYPE_METADATA),
			new XArchActionMetadata(1, null, IDescription.TYPE_METADATA),
			new XArchActionMetadata(8, IDescription.TYPE_METADATA, IDescription.TYPE_METADATA),
			new XArchActionMetadata(1, null, IDeveloper.TYPE_METADATA),
			new XArchActionMetadata(8, IDeveloper.TYPE_METADATA, IDeveloper.TYPE_METADATA),
			new XArchActionMetadata(1, null, IXMLLink.TYPE_METADATA),
			new XArchActionMetadata(8, IXMLLink.TYPE_METADATA, IXMLLink.TYPE_METADATA),
			new XArchActionMetadata(1, null, IManager.TYPE_METADATA),
			new XArchActionMetadata(8, IManager.TYPE_METADATA, IManager.TYPE_METADATA),
			new XArchActionMetadata(1, null, IAgentNode.TYPE_METADATA),
			new XArchActionMetadata(8, IAgentNode.TYPE_METADATA, IAgentNode.TYPE_METADATA)
			}
		);

	public IAgentSet createAgentSet();
	public IAgentSet recontextualizeAgentSet(IAgentSet agentSet);
	public IAgent createAgent();
	public IAgent recontextualizeAgent(IAgent agent);
	public IDescription createDescription();
	public IDescription recontextualizeDescription(IDescription description);
	public IDeveloper createDeveloper();
	public IDeveloper recontextualizeDeveloper(IDeveloper developer);
	/**
	 * Promotions retype the agent's element in place and return a wrapper of the new type.
	 */
	public IDeveloper promoteToDeveloper(IAgent agent);
	public IXMLLink createXMLLink();
	public IXMLLink recontextualizeXMLLink(IXMLLink xmlLink);
	public IManager createManager();
	public IManager recontextualizeManager(IManager manager);
	/**
	 * promoteToDeveloper and promoteToManager both take an IAgent, so one agent element can be
	 * promoted to either subtype. promoteToAgentNode starts from a graph INode instead.
	 */
	public IManager promoteToManager(IAgent agent);
	public IAgentNode createAgentNode();
	public IAgentNode recontextualizeAgentNode(IAgentNode agentNode);
	public IAgentNode promoteToAgentNode(INode node);
}
