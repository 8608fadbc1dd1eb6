/*
 * Tests graphs and organizations under one STML root. It covers an undirected communication
 * network of nodes promoted to agent nodes and weighted edges, a directed graph with weighted
 * directed edges, and a group set with members and subgroups. Elements are built through the
 * graph, agent and organization contexts, added to the root or a graph, and read back by id or by
 * iteration. The tests then check their concrete wrapper classes and equivalence.
 */
package edu.uci.isr.xarch;

import static org.junit.Assert.*;

import edu.uci.isr.xarch.instance.IXMLLink;
import edu.uci.isr.xarch.stml_agent.AgentNodeImpl;
import edu.uci.isr.xarch.stml_agent.Stml_agentContext;
import edu.uci.isr.xarch.stml_core.ISTMLRoot;
import edu.uci.isr.xarch.stml_core.Stml_coreContext;
import edu.uci.isr.xarch.stml_graph.*;
import edu.uci.isr.xarch.stml_organization.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class StmlGraphOrganizationTest{
	private IXArch xArch;
	private Stml_coreContext core;
	private Stml_graphContext graphs;
	private ISTMLRoot root;

	@Before
	public void setUp(){
		xArch = XArchUtils.getDefaultXArchImplementation().createXArch();
		core = new Stml_coreContext(xArch);
		graphs = new Stml_graphContext(xArch);
		root = core.createSTMLRootElement();
		xArch.addObject(root);
	}

	/**
	 * Links point at ids in the document, so "a" becomes "#a".
	 */
	private IXMLLink link(String id){
		IXMLLink l = graphs.createXMLLink();
		l.setHref("#" + id);
		return l;
	}

	@Test
	public void networkHoldsAgentNodesAndWeightedAndDirectedEdges(){
		root.addCommNetwork(core.createUndirectedGraph());
		// Read back from the root, so later promotions replace wrappers in the graph the root
		// holds.
		IUndirectedGraph comm = (IUndirectedGraph)root.getAllCommNetworks().iterator().next();
		final List sources = new ArrayList();
		xArch.addXArchListener(evt -> sources.add(evt.getSource()));
		Stml_agentContext agents = new Stml_agentContext(xArch);
		for(String id : new String[]{"a", "b"}){
			INode node = graphs.createNode();
			node.setId(id);
			comm.addNode(node);
			// The promotion comes after the node is in the graph, and getNode then returns the
			// agent wrapper.
			agents.promoteToAgentNode(node).setAgent(link(id));
		}
		assertTrue(comm.getNode("b") instanceof AgentNodeImpl);
		assertEquals("#a", ((AgentNodeImpl)comm.getAllNodes().iterator().next()).getAgent().getHref());
		IWeightedEdge edge = graphs.createWeightedEdge();
		edge.setId("ab");
		edge.addEndpoints(Arrays.asList(link("a"), link("b")));
		edge.setWeight("3");
		comm.addEdge(edge);
		// The last event fired, by addEdge, has the graph as its source.
		assertSame(comm, sources.get(sources.size() - 1));
		IEdge read = comm.getEdge("ab");
		assertTrue(read instanceof WeightedEdgeImpl);
		assertEquals("3", ((IWeightedEdge)read).getWeight());
		// Endpoints match regardless of order: they were added as a, b and are checked as b, a.
		assertTrue(read.hasAllEndpoints(Arrays.asList(link("b"), link("a"))));
		IEdge other = graphs.createEdge();
		other.addEndpoints(Arrays.asList(link("a"), link("c")));
		assertFalse(comm.hasEdge(other));
		// The copy made by cloneElement(1) is expected not to be equivalent, unlike the
		// cloneElement(-1) copy of the group set below.
		assertFalse(comm.isEquivalent((IUndirectedGraph)comm.cloneElement(1)));
		comm.removeEdge(read);
		assertNull(comm.getEdge("ab"));

		IDirectedGraph messages = graphs.createDirectedGraph();
		// The promotion returns the weighted kind, which is why the cast two lines down holds.
		IDirectedEdge sent = graphs.promoteToWeightedDirectedEdge(graphs.createDirectedEdge());
		sent.setTail(link("a"));
		sent.setHead(link("b"));
		((IWeightedDirectedEdge)sent).setWeight("7");
		messages.addDirectedEdge(sent);
		IDirectedEdge back = (IDirectedEdge)messages.getAllDirectedEdges().iterator().next();
		assertTrue(back instanceof WeightedDirectedEdgeImpl);
		assertEquals("#b", back.getHead().getHref());
		assertEquals("#a", back.getTail().getHref());
		IDirectedEdge reversed = graphs.createWeightedDirectedEdge();
		reversed.setTail(link("b"));
		reversed.setHead(link("a"));
		// reversed swaps head and tail and has no weight, so it matches no stored edge.
		assertFalse(messages.hasDirectedEdge(reversed));
	}

	@Test
	public void organizationHoldsGroupsWithMembersAndSubGroups(){
		Stml_organizationContext orgs = new Stml_organizationContext(xArch);
		root.setOrganization(orgs.createGroupSet());
		IGroupSet set = root.getOrganization();
		IGroup dev = orgs.createGroup();
		dev.setId("dev");
		// Links made by the graph context are recontextualized into the organization context
		// before being added.
		dev.addMember(orgs.recontextualizeXMLLink(link("ann")));
		dev.addMember(orgs.recontextualizeXMLLink(link("bob")));
		set.addGroup(dev);
		IGroup team = orgs.createGroup();
		team.setId("team");
		team.addSubGroup(orgs.recontextualizeXMLLink(link("dev")));
		set.addGroup(team);
		IGroup read = set.getGroup("dev");
		assertTrue(read instanceof GroupImpl);
		assertEquals(2, read.getAllMembers().size());
		assertTrue(read.hasMember(link("bob")));
		assertTrue(set.getGroup("team").hasSubGroup(link("dev")));
		// One answer per group, in order; a new empty group matches none.
		assertEquals(Arrays.asList(Boolean.TRUE, Boolean.FALSE), new ArrayList(set.hasGroups(Arrays.asList(read, orgs.createGroup()))));
		IGroupSet copy = (IGroupSet)set.cloneElement(-1);
		// The cloneElement(-1) copy stays equivalent until a group is removed from the original.
		assertTrue(set.isEquivalent(copy));
		set.removeGroup(read);
		assertNull(set.getGroup("dev"));
		assertFalse(set.isEquivalent(copy));
	}
}
