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
import edu.uci.isr.xarch.stml_core.IStringContent;
import edu.uci.isr.xarch.stml_graph.IUndirectedGraph;
import edu.uci.isr.xarch.stml_resource.*;
import edu.uci.isr.xarch.stml_task.*;
import edu.uci.isr.xarch.instance.IXMLLink;

import java.util.function.BiFunction;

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

		buildTasksAndResources(xArch, core, root);
		System.out.print(XArchUtils.getDefaultXArchImplementation().serialize(xArch));
	}

	/**
	 * Fills the task set (a task with links, a comment whose content is promoted to text, and a
	 * description), the resource set (one resource of each kind, the source file promoted from a
	 * plain resource) and a dependency network with a node for the task and one for a resource.
	 */
	static void buildTasksAndResources(IXArch xArch, Stml_coreContext core, ISTMLRoot root){
		Stml_taskContext tasks = new Stml_taskContext(xArch);
		Stml_resourceContext resources = new Stml_resourceContext(xArch);
		BiFunction<IXMLLink, String, IXMLLink> link = (l, href) -> {
			l.setHref(href);
			return l;
		};
		root.setResources(resources.createResourceSet());
		IResourceSet resourceSet = root.getResources();

		IResource plan = resources.createResource();
		plan.setId("plan");
		resourceSet.addResource(plan);
		IResource main = resources.createResource();
		main.setId("main");
		resourceSet.addResource(main);
		ISourceFileResource mainFile = resources.promoteToSourceFileResource(main);
		mainFile.setFile(link.apply(resources.createXMLLink(), "src/Main.java"));
		IVersionedSourceFileResource util = resources.createVersionedSourceFileResource();
		util.setId("util");
		util.setFile(link.apply(resources.createXMLLink(), "src/Util.java"));
		util.setVersion("1.4");
		resourceSet.addResource(util);
		IXADLStructureResource structure = resources.createXADLStructureResource();
		structure.setId("structure");
		structure.setArchStructure(resources.createArchStructure());
		resourceSet.addResource(structure);
		IXADLTypesResource types = resources.createXADLTypesResource();
		types.setId("types");
		types.setArchTypes(resources.createArchTypes());
		resourceSet.addResource(types);

		root.setTasks(tasks.createTaskSet());
		ITask task = tasks.createTask();
		task.setId("fix-parser");
		task.addRelatesToResource(link.apply(tasks.createXMLLink(), "#plan"));
		task.addAssignedToAgent(link.apply(tasks.createXMLLink(), "#bob"));
		task.setLastActiveAgent(link.apply(tasks.createXMLLink(), "#bob"));
		task.addSourceFileDependency(link.apply(tasks.createXMLLink(), "#main"));
		IComment comment = tasks.createComment();
		comment.setContent(tasks.createCommentContent());
		IStringContent words = tasks.createStringContent();
		words.setValue("Ann asks for a test first");
		tasks.promoteToStringComment(comment.getContent()).setText(words);
		task.addComment(comment);
		IDescription description = tasks.createDescription();
		description.setValue("Fix the parser's handling of empty input");
		task.setDescription(description);
		root.getTasks().addTask(task);

		IUndirectedGraph network = core.createUndirectedGraph();
		network.setId("dependencies");
		root.addTechDependencyNetwork(network);
		ITaskNode taskNode = tasks.createTaskNode();
		taskNode.setId("n-fix-parser");
		taskNode.setTask(link.apply(tasks.createXMLLink(), "#fix-parser"));
		IResourceNode resourceNode = resources.createResourceNode();
		resourceNode.setId("n-main");
		resourceNode.setResource(link.apply(resources.createXMLLink(), "#main"));
		IUndirectedGraph added = (IUndirectedGraph)root.getAllTechDependencyNetworks().iterator().next();
		added.addNode(taskNode);
		added.addNode(resourceNode);
	}

	private static IDescription describe(Stml_agentContext agents, String text){
		IDescription description = agents.createDescription();
		description.setValue(text);
		return description;
	}
}
