package edu.uci.isr.xarch.example;

import edu.uci.isr.xarch.IXArch;
import edu.uci.isr.xarch.XArchUtils;
import edu.uci.isr.xarch.instance.IDescription;
import edu.uci.isr.xarch.stml_agent.IAgent;
import edu.uci.isr.xarch.stml_agent.IAgentSet;
import edu.uci.isr.xarch.stml_agent.IManager;
import edu.uci.isr.xarch.stml_agent.Stml_agentContext;
import edu.uci.isr.xarch.stml_core.ISTMLRoot;
import edu.uci.isr.xarch.stml_core.Stml_coreContext;

/**
 * Builds a small STML document with the default implementation and prints it as XML.
 */
public class StmlExample{

	public static void main(String[] args){
		IXArch xArch = XArchUtils.getDefaultXArchImplementation().createXArch();
		Stml_coreContext core = new Stml_coreContext(xArch);
		Stml_agentContext agents = new Stml_agentContext(xArch);

		ISTMLRoot root = core.createSTMLRootElement();
		xArch.addObject(root);
		IAgentSet agentSet = core.createAgentSet();
		root.setAgents(agentSet);
		agentSet = root.getAgents();

		IAgent ann = agents.createAgent();
		ann.setId("ann");
		ann.setDescription(describe(agents, "Ann, who reviews the code"));
		agentSet.addAgent(ann);

		IAgent bob = agents.createAgent();
		bob.setId("bob");
		bob.setDescription(describe(agents, "Bob, who writes it"));
		agentSet.addAgent(bob);
		agents.promoteToDeveloper(bob);

		IManager carol = agents.createManager();
		carol.setId("carol");
		carol.setDescription(describe(agents, "Carol, who leads the team"));
		agentSet.addAgent(carol);

		System.out.print(XArchUtils.getDefaultXArchImplementation().serialize(xArch));
	}

	private static IDescription describe(Stml_agentContext agents, String text){
		IDescription description = agents.createDescription();
		description.setValue(text);
		return description;
	}
}
