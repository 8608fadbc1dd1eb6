/*
 * Tests tasks and resources under one STML root. It covers tasks with source-file links and
 * comments in a task set, task nodes that name tasks by link, a resource set with one element of
 * each resource kind, and promotions that retype elements in place. Elements come from task,
 * resource and core contexts that share one xArch. Each test reads them back to check order,
 * concrete class, equivalence and removal.
 */
package edu.uci.isr.xarch;

import static org.junit.Assert.*;

import edu.uci.isr.xarch.instance.IXMLLink;
import edu.uci.isr.xarch.stml_core.ISTMLRoot;
import edu.uci.isr.xarch.stml_core.IStringContent;
import edu.uci.isr.xarch.stml_core.Stml_coreContext;
import edu.uci.isr.xarch.stml_graph.IUndirectedGraph;
import edu.uci.isr.xarch.stml_graph.NodeImpl;
import edu.uci.isr.xarch.stml_resource.*;
import edu.uci.isr.xarch.stml_task.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Element;

public class StmlTaskResourceTest{
	private IXArch xArch;
	private Stml_coreContext core;
	private Stml_taskContext tasks;
	private Stml_resourceContext resources;
	private ISTMLRoot root;

	@Before
	public void setUp(){
		xArch = XArchUtils.getDefaultXArchImplementation().createXArch();
		core = new Stml_coreContext(xArch);
		tasks = new Stml_taskContext(xArch);
		resources = new Stml_resourceContext(xArch);
		root = core.createSTMLRootElement();
		xArch.addObject(root);
	}

	/**
	 * Sets the href on a link made by whichever context the caller chose, and returns that same
	 * link.
	 */
	private IXMLLink link(IXMLLink l, String href){
		l.setHref(href);
		return l;
	}

	/**
	 * Nests StringContent in StringComment in Comment, so two comments differ only by their text.
	 */
	private IComment comment(String text){
		IStringComment content = tasks.createStringComment();
		IStringContent words = tasks.createStringContent();
		words.setValue(text);
		content.setText(words);
		IComment c = tasks.createComment();
		c.setContent(content);
		return c;
	}

	@Test
	public void aLinkAddedToASecondTaskStillReadsAndRemovesAsTheFirstTasks(){
		ITask first = tasks.createTask();
		first.addSourceFileDependency(link(tasks.createXMLLink(), "#main"));
		IXMLLink read = (IXMLLink)first.getAllSourceFileDependencys().iterator().next();
		tasks.createTask().addSourceFileDependency(read);
		// Changing read after adding it to a second task leaves the first task's link reading
		// "#main".
		read.setHref("#other");
		IXMLLink again = (IXMLLink)first.getAllSourceFileDependencys().iterator().next();
		assertEquals("#main", again.getHref());
		// The wrapper read again still removes the link from the first task, leaving it empty.
		first.removeSourceFileDependency(again);
		assertTrue(first.getAllSourceFileDependencys().isEmpty());
	}

	@Test
	public void tasksHoldCommentsAndAreNamedByTaskNodes(){
		root.setTasks(tasks.createTaskSet());
		ITask task = tasks.createTask();
		task.setId("t1");
		task.addSourceFileDependency(link(tasks.createXMLLink(), "#main"));
		task.addComment(comment("needs a test"));
		root.getTasks().addTask(task);
		ITask read = root.getTasks().getTask("t1");
		assertEquals(task, read);
		IComment c = (IComment)read.getAllComments().iterator().next();
		// The content comes back as the concrete StringCommentImpl.
		assertEquals(StringCommentImpl.class, c.getContent().getClass());
		assertEquals("needs a test", ((IStringComment)c.getContent()).getText().getValue());
		// The doubled space in "needs  a test" is still expected to match the stored text.
		assertTrue(read.hasComment(comment("needs  a test")));
		assertFalse(read.hasComment(comment("ship it")));
		// Only t1 exists; the missing t2 adds nothing, giving 1.
		assertEquals(1, root.getTasks().getTasks(Arrays.asList(new String[]{"t1", "t2"})).size());

		ITaskNode node = tasks.createTaskNode();
		node.setTask(link(tasks.createXMLLink(), "#t1"));
		assertEquals("#t1", node.getTask().getHref());
		ITaskNode other = tasks.createTaskNode();
		other.setTask(link(tasks.createXMLLink(), "#t2"));
		assertFalse(node.isEquivalent(other));
	}

	@Test
	public void resourcesOfEachKindAreReadBackByType(){
		root.setResources(resources.createResourceSet());
		IResourceSet set = root.getResources();
		IResource plain = resources.createResource();
		plain.setId("plan");
		set.addResource(plain);
		IVersionedSourceFileResource util = resources.createVersionedSourceFileResource();
		util.setId("util");
		util.setFile(link(resources.createXMLLink(), "src/Util.java"));
		util.setVersion("2");
		set.addResource(util);
		IXADLStructureResource structure = resources.createXADLStructureResource();
		structure.setArchStructure(resources.createArchStructure());
		set.addResource(structure);
		IXADLTypesResource types = resources.createXADLTypesResource();
		types.setArchTypes(resources.createArchTypes());
		set.addResource(types);
		set.addResource(resources.createSourceFileResource());

		// Resources come back in insertion order, each as its concrete wrapper class.
		Iterator it = set.getAllResources().iterator();
		assertEquals(ResourceImpl.class, it.next().getClass());
		assertEquals(VersionedSourceFileResourceImpl.class, it.next().getClass());
		assertEquals(XADLStructureResourceImpl.class, it.next().getClass());
		assertEquals(XADLTypesResourceImpl.class, it.next().getClass());
		assertEquals(SourceFileResourceImpl.class, it.next().getClass());
		assertNotNull(((IXADLStructureResource)new ArrayList(set.getAllResources()).get(2)).getArchStructure());
		IVersionedSourceFileResource read = (IVersionedSourceFileResource)set.getResource("util");
		assertEquals("2", read.getVersion());
		assertEquals("src/Util.java", read.getFile().getHref());

		// A clone of util is found in the set; changing its version to "1" then makes it differ.
		IVersionedSourceFileResource older = (IVersionedSourceFileResource)util.cloneElement(2);
		assertTrue(set.hasResource(older));
		older.setVersion("1");
		assertFalse(set.hasResource(older));
		set.removeResource(read);
		assertNull(set.getResource("util"));
		// Five were added and one removed, leaving 4.
		assertEquals(4, set.getAllResources().size());
		assertTrue(XArchUtils.getDefaultXArchImplementation().isContainedIn(xArch, set));
	}

	@Test
	public void promotionsRetypeElementsInPlace(){
		final List events = new ArrayList();
		xArch.addXArchListener(new XArchListener(){
			public void handleXArchEvent(XArchEvent evt){
				// Keeps only events of type 500, the type that the event tests see reported for a
				// promotion.
				if(evt.getEventType() == 500){
					events.add(evt);
				}
			}
		});
		root.setResources(resources.createResourceSet());
		IResourceSet set = root.getResources();
		IResource main = resources.createResource();
		main.setId("main");
		set.addResource(main);
		ISourceFileResource file = resources.promoteToSourceFileResource(main);
		IVersionedSourceFileResource versioned = resources.promoteToVersionedSourceFileResource(file);
		// After Resource to SourceFileResource to VersionedSourceFileResource, the set hands out
		// the final wrapper for "main".
		assertSame(versioned, set.getResource("main"));
		assertTrue(DOMUtils.hasXSIType((Element)((DOMBased)versioned).getDOMNode(), ResourceImpl.XSD_TYPE_NSURI, "VersionedSourceFileResource"));
		// One event per promotion, the last on an attached element.
		assertEquals(2, events.size());
		assertTrue(((XArchEvent)events.get(1)).isAttached());
		// An element of another kind keeps its type and is only wrapped anew.
		IResource structure = resources.createXADLStructureResource();
		resources.promoteToXADLTypesResource(structure);
		assertTrue(DOMUtils.hasXSIType((Element)((DOMBased)structure).getDOMNode(), ResourceImpl.XSD_TYPE_NSURI, "xADLStructureResource"));

		IComment c = tasks.createComment();
		c.setContent(tasks.createCommentContent());
		IStringComment text = tasks.promoteToStringComment(c.getContent());
		// The comment now hands out the promoted wrapper.
		assertSame(text, c.getContent());

		IUndirectedGraph graph = core.createUndirectedGraph();
		root.addTeamNetwork(graph);
		// Read back from the root so the hand-built node is added to the graph the root holds.
		graph = (IUndirectedGraph)root.getAllTeamNetworks().iterator().next();
		// Builds a node element directly in xArch's document, with an xsi:type of Node, and wraps
		// it.
		Element elt = ((Element)((DOMBased)xArch).getDOMNode()).getOwnerDocument().createElementNS(NodeImpl.XSD_TYPE_NSURI, "node");
		DOMUtils.addXSIType(elt, NodeImpl.XSD_TYPE_NSURI, "Node");
		NodeImpl node = new NodeImpl(elt);
		node.setXArch(xArch);
		graph.addNode(node);
		ITaskNode taskNode = tasks.promoteToTaskNode(node);
		// Promotion to a task node replaces the wrapper held by the graph.
		assertSame(taskNode, graph.getAllNodes().iterator().next());
		IResourceNode resourceNode = resources.promoteToResourceNode(resources.createResourceNode());
		// Promoting an element that is already a resource node keeps its class.
		assertEquals(ResourceNodeImpl.class, resourceNode.getClass());
	}
}
