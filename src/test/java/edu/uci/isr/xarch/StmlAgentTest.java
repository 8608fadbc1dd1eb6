/*
 * Tests the agent schema context over an in-memory xArch document. setUp builds a fresh document
 * holding an STML root with an empty agent set, and each test works on that set through the core
 * and agent contexts. The tests cover finding roots, adding, promoting and removing agents,
 * comparison and cloning, change events, moving an agent to another document, and rejecting
 * objects that are not DOM-based.
 */
package edu.uci.isr.xarch;

import static org.junit.Assert.*;

import edu.uci.isr.xarch.instance.IDescription;
import edu.uci.isr.xarch.stml_agent.*;
import edu.uci.isr.xarch.stml_core.ISTMLRoot;
import edu.uci.isr.xarch.stml_core.Stml_coreContext;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Node;

public class StmlAgentTest{
	private IXArch xArch;
	private Stml_coreContext core;
	private Stml_agentContext agents;
	private IAgentSet set;

	@Before
	public void setUp(){
		// Runs before every test, so no test sees another's agents.
		xArch = XArchUtils.getDefaultXArchImplementation().createXArch();
		core = new Stml_coreContext(xArch);
		agents = new Stml_agentContext(xArch);
		ISTMLRoot root = core.createSTMLRootElement();
		xArch.addObject(root);
		root.setAgents(core.createAgentSet());
		set = root.getAgents();
	}

	/**
	 * Builds an agent with an id and a description that belongs to no set yet.
	 */
	private IAgent agent(String id, String text){
		IAgent a = agents.createAgent();
		a.setId(id);
		IDescription d = agents.createDescription();
		d.setValue(text);
		a.setDescription(d);
		return a;
	}

	@Test
	public void rootIsFoundAgainAsWrapperOrBareElement(){
		ISTMLRoot first = core.getSTMLRoot(xArch);
		assertTrue(first.hasAgents(set));
		ISTMLRoot bare = core.createSTMLRootElement();
		((DOMBased)xArch).getDOMNode().appendChild(((DOMBased)bare).getDOMNode());
		List all = new ArrayList(core.getAllSTMLRoots(xArch));
		assertEquals(2, all.size());
		// The root made through the API comes back as the same object, while the bare one only
		// comes back as an equal wrapper.
		assertSame(first, all.get(0));
		assertEquals(bare, all.get(1));
		assertTrue(XArchUtils.getDefaultXArchImplementation().isContainedIn(xArch, set));
	}

	@Test
	public void agentsAreAddedReadBackByTypePromotedAndRemoved(){
		set.addAgent(agent("ann", "reviews"));
		IAgent bob = agent("bob", "writes");
		set.addAgent(bob);
		set.addAgent(agents.createManager());
		Iterator it = set.getAllAgents().iterator();
		// getAllAgents keeps the order of adding, and each element is wrapped in the class of its
		// type.
		assertEquals(AgentImpl.class, it.next().getClass());
		assertEquals(AgentImpl.class, it.next().getClass());
		assertEquals(ManagerImpl.class, it.next().getClass());
		// Promotion replaces bob in place: the same id and position, and it keeps the description.
		IDeveloper dev = agents.promoteToDeveloper(bob);
		assertTrue(set.getAgent("bob") instanceof DeveloperImpl);
		assertSame(dev, new ArrayList(set.getAllAgents()).get(1));
		assertEquals("writes", dev.getDescription().getValue());
		set.removeAgent(dev);
		assertNull(set.getAgent("bob"));
		assertEquals(2, set.getAllAgents().size());
	}

	@Test
	public void agentsCompareByIdAndByContentAndClone(){
		// The two descriptions differ only in whitespace, and the test expects both isEqual and
		// isEquivalent to hold.
		IAgent ann = agent("ann", "reviews  code");
		IAgent other = agent("ann", "reviews code");
		assertTrue(ann.isEqual(other));
		assertTrue(ann.isEquivalent(other));
		assertFalse(ann.isEquivalent(agent("ann", "writes")));
		// The developer differs in both id and type, and is not equivalent.
		assertFalse(ann.isEquivalent(agents.promoteToDeveloper(agent("cy", "reviews code"))));
		// A depth of 2 copies the description too, while a depth of 0 copies without it.
		IAgent copy = (IAgent)ann.cloneElement(2);
		// The clone is a separate object that is equivalent to the original, not equal to it.
		assertNotEquals(ann, copy);
		assertTrue(copy.isEquivalent(ann));
		assertEquals("ann", copy.getId());
		assertNull(((IAgent)ann.cloneElement(0)).getDescription());
	}

	@Test
	public void listenerHearsChangeEvents(){
		final List events = new ArrayList();
		xArch.addXArchListener(new XArchListener(){
			public void handleXArchEvent(XArchEvent evt){
				events.add(evt);
			}
		});
		IAgent ann = agents.createAgent();
		ann.setId("ann");
		set.addAgent(ann);
		ann.setId("anne");
		// The test expects five events: index 1 detached, index 2 the attached add of ann with
		// type 300, and the renaming as a clearing of ann, flagged extra, followed by the setting
		// of anne.
		assertEquals(5, events.size());
		assertFalse(((XArchEvent)events.get(1)).isAttached());
		XArchEvent add = (XArchEvent)events.get(2);
		assertEquals(300, add.getEventType());
		assertSame(ann, add.getTarget());
		assertTrue(add.isAttached());
		XArchEvent clear = (XArchEvent)events.get(3);
		assertEquals("ann", clear.getTarget());
		assertTrue(clear.isExtra());
		assertEquals("anne", ((XArchEvent)events.get(4)).getTarget());
	}

	@Test
	public void agentIsRecontextualizedIntoAnotherDocument(){
		IXArch other = XArchUtils.getDefaultXArchImplementation().createXArch();
		IAgent ann = agent("ann", "reviews");
		Node before = ((DOMBased)ann).getDOMNode();
		// The same object is returned, but its DOM node is now a new node owned by the other
		// document.
		assertSame(ann, new Stml_agentContext(other).recontextualizeAgent(ann));
		assertSame(other, ann.getXArch());
		assertSame(((DOMBased)other).getDOMNode().getOwnerDocument(), ((DOMBased)ann).getDOMNode().getOwnerDocument());
		assertNotSame(before, ((DOMBased)ann).getDOMNode());
		assertEquals("reviews", ann.getDescription().getValue());
	}

	@Test
	public void errorPaths(){
		// Proxies that answer every call with null stand for objects that are not DOM-based; each
		// call below is expected to throw IllegalArgumentException.
		IXArch notDom = (IXArch)Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{IXArch.class},
			(p, m, a) -> null);
		IAgent notDomAgent = (IAgent)Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{IAgent.class},
			(p, m, a) -> null);
		assertThrows(IllegalArgumentException.class, () -> new Stml_coreContext(notDom));
		assertThrows(IllegalArgumentException.class, () -> core.getSTMLRoot(notDom));
		assertThrows(IllegalArgumentException.class, () -> set.addAgent(notDomAgent));
		assertThrows(IllegalArgumentException.class, () -> agents.promoteToDeveloper(notDomAgent));
		// Comparing with a fresh agent that has no id is expected to throw as well.
		assertThrows(IllegalArgumentException.class, () -> agent("ann", "x").isEqual(agents.createAgent()));
	}
}
