/*
 * Builds one STML document end to end: main creates the xArch and the core and agent contexts,
 * attaches a root and fills its agent set, then calls the helpers for the communication network
 * and organization, the events, and the tasks and resources, each making its own contexts on the
 * same xArch, and finally prints the serialized document. Cross-references are "#id" links whose
 * ids must match ids set elsewhere, such as node and group ids, so renaming an id means changing
 * its links too.
 */
package edu.uci.isr.xarch.example;

import edu.uci.isr.xarch.IXArch;
import edu.uci.isr.xarch.XArchUtils;
import edu.uci.isr.xarch.instance.IDescription;
import edu.uci.isr.xarch.instance.IXMLLink;
import edu.uci.isr.xarch.stml_agent.IAgent;
import edu.uci.isr.xarch.stml_agent.IAgentSet;
import edu.uci.isr.xarch.stml_agent.IManager;
import edu.uci.isr.xarch.stml_agent.Stml_agentContext;
import edu.uci.isr.xarch.stml_core.ISTMLRoot;
import edu.uci.isr.xarch.stml_core.IStringContent;
import edu.uci.isr.xarch.stml_core.Stml_coreContext;
import edu.uci.isr.xarch.stml_event.*;
import edu.uci.isr.xarch.stml_graph.INode;
import edu.uci.isr.xarch.stml_graph.IUndirectedGraph;
import edu.uci.isr.xarch.stml_graph.IWeightedEdge;
import edu.uci.isr.xarch.stml_graph.Stml_graphContext;
import edu.uci.isr.xarch.stml_organization.IGroup;
import edu.uci.isr.xarch.stml_organization.IGroupSet;
import edu.uci.isr.xarch.stml_organization.Stml_organizationContext;
import edu.uci.isr.xarch.stml_resource.*;
import edu.uci.isr.xarch.stml_task.*;

import java.util.Iterator;
import java.util.function.Function;

/**
 * Builds a small STML document with the default implementation and prints it as XML.
 */
public class StmlExample{

	public static void main(String[] args){
		// The default implementation is one shared instance; the xArch it creates is the document
		// every context below is bound to.
		IXArch xArch = XArchUtils.getDefaultXArchImplementation().createXArch();
		Stml_coreContext core = new Stml_coreContext(xArch);
		Stml_agentContext agents = new Stml_agentContext(xArch);

		// The root is created as a top-level element and attached with addObject, which puts it at
		// the top of the document.
		ISTMLRoot root = core.createSTMLRootElement();
		xArch.addObject(root);
		IAgentSet agentSet = core.createAgentSet();
		root.setAgents(agentSet);
		// The set is read back from the root so that agents are added through the wrapper the root
		// holds rather than the one just created; the same pattern recurs for the organization,
		// events, resources and tasks.
		agentSet = root.getAgents();

		IAgent ann = agents.createAgent();
		// These agent ids are the targets of every later "#" agent link, such as "#bob".
		ann.setId("ann");
		ann.setDescription(describe(agents, "Ann, who reviews the code"));
		agentSet.addAgent(ann);

		IAgent bob = agents.createAgent();
		bob.setId("bob");
		bob.setDescription(describe(agents, "Bob, who writes it"));
		agentSet.addAgent(bob);
		// The agent is added to the set before it is promoted, and the promoted wrapper returned
		// here is not kept.
		agents.promoteToDeveloper(bob);

		IManager carol = agents.createManager();
		carol.setId("carol");
		carol.setDescription(describe(agents, "Carol, who leads the team"));
		agentSet.addAgent(carol);
		// Runs after all agents exist because the network's nodes and the groups link to their
		// ids.
		buildNetworkAndOrganization(xArch, core, agents, root);

		recordEvents(new Stml_eventContext(xArch), root);
		buildTasksAndResources(xArch, core, root);
		System.out.print(XArchUtils.getDefaultXArchImplementation().serialize(xArch));
	}

	/**
	 * The communication network: agent nodes joined by weighted edges (messages exchanged); and the
	 * organization's groups. The root's graphs are undirected, so the messages' direction is kept by
	 * the pair communication events (sender and receiver).
	 */
	private static void buildNetworkAndOrganization(IXArch xArch, Stml_coreContext core, Stml_agentContext agents,
		ISTMLRoot root){
		Stml_graphContext graphs = new Stml_graphContext(xArch);
		IUndirectedGraph comm = core.createUndirectedGraph();
		comm.setId("comm");
		root.addCommNetwork(comm);
		// Node ids join the graph id and each agent id: "comm" and "ann" give "comm-ann".
		String[] ids = {"ann", "bob", "carol"};
		for(int i = 0; i < ids.length; i++){
			INode node = graphs.createNode();
			node.setId(comm.getId() + "-" + ids[i]);
			comm.addNode(node);
			// The promotion's result receives the agent link, so each node points at its agent by
			// "#" plus the agent id.
			agents.promoteToAgentNode(node).setAgent(link(graphs, ids[i]));
		}
		// Each row is sender, receiver and message count; the count is stored as the edge's weight
		// string.
		String[][] talks = {{"ann", "bob", "12"}, {"bob", "carol", "5"}};
		for(int i = 0; i < talks.length; i++){
			IWeightedEdge edge = graphs.createWeightedEdge();
			edge.setId("comm-" + talks[i][0] + "-" + talks[i][1]);
			// Endpoints rebuild node ids, so the first row links "#comm-ann" and "#comm-bob",
			// matching the ids set above, and its edge id becomes "comm-ann-bob".
			edge.addEndpoint(link(graphs, "comm-" + talks[i][0]));
			edge.addEndpoint(link(graphs, "comm-" + talks[i][1]));
			edge.setWeight(talks[i][2]);
			comm.addEdge(edge);
		}

		Stml_organizationContext orgs = new Stml_organizationContext(xArch);
		root.setOrganization(orgs.createGroupSet());
		IGroupSet groups = root.getOrganization();
		// Each row's first entry is the group id and the rest are member agent ids, hence the
		// inner loop starts at 1: "reviewers" gets two members, "developers" one.
		String[][] members = {{"reviewers", "ann", "carol"}, {"developers", "bob"}};
		for(int i = 0; i < members.length; i++){
			IGroup group = orgs.createGroup();
			group.setId(members[i][0]);
			for(int j = 1; j < members[i].length; j++){
				// Links are made by the graph context and passed through the organization
				// context's recontextualizeXMLLink before being added to the group.
				group.addMember(orgs.recontextualizeXMLLink(link(graphs, members[i][j])));
			}
			groups.addGroup(group);
		}
		IGroup team = orgs.createGroup();
		team.setId("team");
		IDescription description = orgs.createDescription();
		description.setValue("Everyone on the project");
		team.setDescription(description);
		// Subgroups link to the ids of the two groups built in the loop above.
		team.addSubGroup(orgs.recontextualizeXMLLink(link(graphs, "reviewers")));
		team.addSubGroup(orgs.recontextualizeXMLLink(link(graphs, "developers")));
		groups.addGroup(team);
		// With the data above this prints 1 graph, 3 agent nodes, 2 weighted edges and 3 groups.
		System.out.println("communication network: " + root.getAllCommNetworks().size() + " graph, "
			+ comm.getAllNodes().size() + " agent nodes, " + comm.getAllEdges().size() + " weighted edges; organization: "
			+ groups.getAllGroups().size() + " groups");
	}

	/**
	 * Prefixes "#" for an in-document reference: "bob" becomes "#bob".
	 */
	private static IXMLLink link(Stml_graphContext graphs, String id){
		return link(graphs.createXMLLink(), "#" + id);
	}

	/**
	 * Sets the href and returns the same link so it can be built and passed in one expression;
	 * file paths use this form without "#".
	 */
	private static IXMLLink link(IXMLLink link, String href){
		link.setHref(href);
		return link;
	}

	private static IDescription describe(Stml_agentContext agents, String text){
		IDescription description = agents.createDescription();
		description.setValue(text);
		return description;
	}

	/**
	 * Fills the root's event set with one event of each kind, each reached by a promotion, and
	 * prints a line for each event as the set gives it back.
	 */
	private static void recordEvents(Stml_eventContext events, ISTMLRoot root){
		// Both helpers draw from the event context, so every link and string content in this
		// method is created by it.
		Function<String, IXMLLink> link = href -> link(events.createXMLLink(), href);
		Function<String, IStringContent> text = value -> {
			IStringContent made = events.createStringContent();
			made.setValue(value);
			return made;
		};
		root.setEvents(events.createEventSet());
		IEventSet eventSet = root.getEvents();

		// Each event is added to the set before it is promoted.
		IEvent started = events.createEvent();
		started.setId("e1");
		eventSet.addResource(started);
		ISimpleEvent simple = events.promoteToSimpleEvent(started);
		ITime time = events.createTime();
		time.setDate(text.apply("2004-05-17"));
		// The time is promoted before it is attached, and the time of day is set on the promoted
		// wrapper, which is what setTime receives.
		ITimeToSecond exact = events.promoteToTimeToSecond(time);
		exact.setTimeOfDay(text.apply("09:30:00"));
		simple.setTime(exact);

		ISimpleEvent review = events.createSimpleEvent();
		review.setId("e2");
		eventSet.addResource(review);
		// e2 starts as a simple event and is promoted further to a composite whose collection
		// links back to e1.
		ICompositeEvent composite = events.promoteToCompositeEvent(review);
		IEventCollection parts = events.createEventCollection();
		parts.addEvent(link.apply("#e1"));
		composite.setEventCollection(parts);

		IEvent committed = events.createEvent();
		committed.setId("e3");
		eventSet.addResource(committed);
		ICommitEvent commit = events.promoteToCommitEvent(committed);
		commit.setCommitter(link.apply("#bob"));
		ITime commitTime = events.createTime();
		commitTime.setDate(text.apply("2004-05-18"));
		// The commit time stays a plain time with only a date.
		commit.setCommitTime(commitTime);
		IResourceCollection files = events.createResourceCollection();
		// These hrefs name files rather than element ids.
		files.addResource(link.apply("#Main.java"));
		files.addResource(link.apply("#Main.xml"));
		commit.addResourceCollection(files);

		IEvent talked = events.createEvent();
		talked.setId("e4");
		eventSet.addResource(talked);
		// Two promotions are chained: plain event to communication event, then to pair
		// communication event.
		IPairCommunicationEvent pair = events.promoteToPairCommunicationEvent(events.promoteToCommunicationEvent(talked));
		pair.setSender(link.apply("#ann"));
		pair.setReceiver(link.apply("#bob"));
		IDescription about = events.createDescription();
		about.setValue("Review of the commit");
		pair.setDescription(about);

		ICommunicationEvent meeting = events.createCommunicationEvent();
		meeting.setId("e5");
		eventSet.addResource(meeting);
		// e5 is created as a communication event, so one promotion reaches a group communication
		// event with three participant links.
		IGroupCommunicationEvent group = events.promoteToGroupCommunicationEvent(meeting);
		group.addParticipant(link.apply("#ann"));
		group.addParticipant(link.apply("#bob"));
		group.addParticipant(link.apply("#carol"));

		// Prints each event's id and the simple name of the wrapper class the set returns for it;
		// the cast holds because only events are added to this set.
		for(Iterator i = eventSet.getAllResources().iterator(); i.hasNext();){
			IEvent event = (IEvent)i.next();
			System.out.println("event " + event.getId() + ": " + event.getClass().getSimpleName());
		}
	}

	/**
	 * Fills the task set (a task with links, a comment whose content is promoted to text, and a
	 * description), the resource set (one resource of each kind, the source file promoted from a
	 * plain resource) and a dependency network with a node for the task and one for a resource.
	 */
	static void buildTasksAndResources(IXArch xArch, Stml_coreContext core, ISTMLRoot root){
		Stml_taskContext tasks = new Stml_taskContext(xArch);
		Stml_resourceContext resources = new Stml_resourceContext(xArch);
		// Sets are read back from the root before use, as in main.
		root.setResources(resources.createResourceSet());
		IResourceSet resourceSet = root.getResources();

		IResource plan = resources.createResource();
		plan.setId("plan");
		resourceSet.addResource(plan);
		IResource main = resources.createResource();
		main.setId("main");
		resourceSet.addResource(main);
		// main is promoted after it is added and its file link is set on the promoted wrapper;
		// util is created directly as a versioned source file and needs no promotion.
		ISourceFileResource mainFile = resources.promoteToSourceFileResource(main);
		mainFile.setFile(link(resources.createXMLLink(), "src/Main.java"));
		IVersionedSourceFileResource util = resources.createVersionedSourceFileResource();
		util.setId("util");
		util.setFile(link(resources.createXMLLink(), "src/Util.java"));
		util.setVersion("1.4");
		resourceSet.addResource(util);
		IXADLStructureResource structure = resources.createXADLStructureResource();
		structure.setId("structure");
		// The structure and types resources hold freshly created, empty arch elements.
		structure.setArchStructure(resources.createArchStructure());
		resourceSet.addResource(structure);
		IXADLTypesResource types = resources.createXADLTypesResource();
		types.setId("types");
		types.setArchTypes(resources.createArchTypes());
		resourceSet.addResource(types);

		root.setTasks(tasks.createTaskSet());
		ITask task = tasks.createTask();
		task.setId("fix-parser");
		// Task links point at the resource id "plan", the agent id "bob" and the resource id
		// "main".
		task.addRelatesToResource(link(tasks.createXMLLink(), "#plan"));
		task.addAssignedToAgent(link(tasks.createXMLLink(), "#bob"));
		task.setLastActiveAgent(link(tasks.createXMLLink(), "#bob"));
		task.addSourceFileDependency(link(tasks.createXMLLink(), "#main"));
		IComment comment = tasks.createComment();
		// The comment's content is set first and read back with getContent, so the promotion is
		// applied to the content as the comment returns it, and the text goes on the promoted
		// wrapper.
		comment.setContent(tasks.createCommentContent());
		IStringContent words = tasks.createStringContent();
		words.setValue("Ann asks for a test first");
		tasks.promoteToStringComment(comment.getContent()).setText(words);
		task.addComment(comment);
		IDescription description = tasks.createDescription();
		description.setValue("Fix the parser's handling of empty input");
		task.setDescription(description);
		// The task is added to the task set only after its links, comment and description are set.
		root.getTasks().addTask(task);

		IUndirectedGraph network = core.createUndirectedGraph();
		network.setId("dependencies");
		// The network is added to the root empty and filled below through the wrapper the root
		// returns.
		root.addTechDependencyNetwork(network);
		ITaskNode taskNode = tasks.createTaskNode();
		taskNode.setId("n-fix-parser");
		// Node links reference the task id "fix-parser" and the resource id "main" set above.
		taskNode.setTask(link(tasks.createXMLLink(), "#fix-parser"));
		IResourceNode resourceNode = resources.createResourceNode();
		resourceNode.setId("n-main");
		resourceNode.setResource(link(resources.createXMLLink(), "#main"));
		// The first tech dependency network the root lists is the one added above, since it is the
		// only one added in this program; the cast is needed because the collection is untyped.
		IUndirectedGraph added = (IUndirectedGraph)root.getAllTechDependencyNetworks().iterator().next();
		added.addNode(taskNode);
		added.addNode(resourceNode);
	}
}
