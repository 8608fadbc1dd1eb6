/*
 * Exposes typed accessors over the root document element. Each accessor names its child by this
 * class's namespace and an element-name constant, hands the work to the DOMBasedElement helpers,
 * and wraps found elements in AgentSetImpl, TaskSetImpl, ResourceSetImpl, EventSetImpl,
 * GroupSetImpl or UndirectedGraphImpl. Writes also pass seqOrd; reads and removals do not.
 * isEquivalent combines the per-child has checks for the single sets with list comparisons that
 * use the shared GRAPH_EQUIVALENT predicate.
 */
package edu.uci.isr.xarch.stml_core;

import edu.uci.isr.xarch.DOMBasedElement;
import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.QName;
import edu.uci.isr.xarch.SequenceOrder;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.stml_agent.AgentSetImpl;
import edu.uci.isr.xarch.stml_agent.IAgentSet;
import edu.uci.isr.xarch.stml_task.TaskSetImpl;
import edu.uci.isr.xarch.stml_task.ITaskSet;
import edu.uci.isr.xarch.stml_resource.ResourceSetImpl;
import edu.uci.isr.xarch.stml_resource.IResourceSet;
import edu.uci.isr.xarch.stml_event.EventSetImpl;
import edu.uci.isr.xarch.stml_event.IEventSet;
import edu.uci.isr.xarch.stml_organization.GroupSetImpl;
import edu.uci.isr.xarch.stml_organization.IGroupSet;
import edu.uci.isr.xarch.stml_graph.IUndirectedGraph;
import edu.uci.isr.xarch.stml_graph.UndirectedGraphImpl;

import java.util.Collection;
import java.util.Iterator;

import org.w3c.dom.Element;

/**
 * Wraps the root element of an STML document. The five sets are single children and the three
 * graph kinds are lists of UndirectedGraph children, all in schema order.
 */
public class STMLRootImpl extends DOMBasedElement implements ISTMLRoot{
	public static final String XSD_TYPE_NSURI = "http://stml.example/schemas/stml/stml_core.xsd";
	public static final String XSD_TYPE_NAME = "STMLRoot";

	/**
	 * Each name constant feeds both seqOrd and its own accessors, and pairs with XSD_TYPE_NSURI to
	 * form the child's qualified name.
	 */
	public static final String AGENTS_ELT_NAME = "agents";
	public static final String TASKS_ELT_NAME = "tasks";
	public static final String RESOURCES_ELT_NAME = "resources";
	public static final String EVENTS_ELT_NAME = "events";
	public static final String ORGANIZATION_ELT_NAME = "organization";
	public static final String COMM_NETWORK_ELT_NAME = "commNetwork";
	public static final String TECH_DEPENDENCY_NETWORK_ELT_NAME = "techDependencyNetwork";
	public static final String TEAM_NETWORK_ELT_NAME = "teamNetwork";

	/**
	 * Lists the eight child names in schema order: the five sets first, then commNetwork,
	 * techDependencyNetwork and teamNetwork. Only the setChild and appendChild calls receive it;
	 * the getChild, getAllChildren, removeChild and clearChild calls do not.
	 */
	private static SequenceOrder seqOrd = new SequenceOrder(new QName[]{
		new QName(XSD_TYPE_NSURI, AGENTS_ELT_NAME),
		new QName(XSD_TYPE_NSURI, TASKS_ELT_NAME),
		new QName(XSD_TYPE_NSURI, RESOURCES_ELT_NAME),
		new QName(XSD_TYPE_NSURI, EVENTS_ELT_NAME),
		new QName(XSD_TYPE_NSURI, ORGANIZATION_ELT_NAME),
		new QName(XSD_TYPE_NSURI, COMM_NETWORK_ELT_NAME),
		new QName(XSD_TYPE_NSURI, TECH_DEPENDENCY_NETWORK_ELT_NAME),
		new QName(XSD_TYPE_NSURI, TEAM_NETWORK_ELT_NAME)});

	public STMLRootImpl(Element elt){
		super(elt);
	}

	/**
	 * Static, so it is hidden rather than overridden: calls written in this class always get this
	 * class's seqOrd, even on a subclass instance.
	 */
	protected static SequenceOrder getSequenceOrder(){
		return seqOrd;
	}

	/**
	 * Passes the clone mode straight to copyElement, wraps the copy in a new STMLRootImpl, and
	 * returns whatever bindCopy makes of it.
	 */
	public IXArchElement cloneElement(int cloneMode){
		return bindCopy(new STMLRootImpl(copyElement(cloneMode)));
	}

	public XArchTypeMetadata getTypeMetadata(){
		return ISTMLRoot.TYPE_METADATA;
	}

	//////////////////////////////////////////////////////////////
	// agents
	//////////////////////////////////////////////////////////////

	public void setAgents(IAgentSet value){
		// Reads the current agents child first and passes it to setChild along with the new value
		// and seqOrd.
		setChild(XSD_TYPE_NSURI, AGENTS_ELT_NAME, value, getAgents(), getSequenceOrder());
	}

	public void clearAgents(){
		// clearChild gets the current child from getAgents; the same read-then-act pattern repeats
		// for each single set.
		clearChild(XSD_TYPE_NSURI, AGENTS_ELT_NAME, getAgents());
	}

	public IAgentSet getAgents(){
		return (IAgentSet)getChild(XSD_TYPE_NSURI, AGENTS_ELT_NAME, AgentSetImpl.class);
	}

	/**
	 * Handles null on both sides. No stored agents and a null argument give true, and exactly one
	 * of them being null gives false. Otherwise the stored set's isEquivalent decides. For
	 * example, a root with no agents child answers hasAgents(null) with true.
	 */
	public boolean hasAgents(IAgentSet value){
		IAgentSet local = getAgents();
		return local == null ? value == null : value != null && local.isEquivalent(value);
	}

	//////////////////////////////////////////////////////////////
	// tasks
	//////////////////////////////////////////////////////////////

	public void setTasks(ITaskSet value){
		// Tasks come second in seqOrd, after agents. The remaining single-set sections differ only
		// in element name, wrapper class and position.
		setChild(XSD_TYPE_NSURI, TASKS_ELT_NAME, value, getTasks(), getSequenceOrder());
	}

	public void clearTasks(){
		clearChild(XSD_TYPE_NSURI, TASKS_ELT_NAME, getTasks());
	}

	public ITaskSet getTasks(){
		return (ITaskSet)getChild(XSD_TYPE_NSURI, TASKS_ELT_NAME, TaskSetImpl.class);
	}

	public boolean hasTasks(ITaskSet value){
		ITaskSet local = getTasks();
		return local == null ? value == null : value != null && local.isEquivalent(value);
	}

	//////////////////////////////////////////////////////////////
	// resources
	//////////////////////////////////////////////////////////////

	public void setResources(IResourceSet value){
		setChild(XSD_TYPE_NSURI, RESOURCES_ELT_NAME, value, getResources(), getSequenceOrder());
	}

	public void clearResources(){
		clearChild(XSD_TYPE_NSURI, RESOURCES_ELT_NAME, getResources());
	}

	public IResourceSet getResources(){
		return (IResourceSet)getChild(XSD_TYPE_NSURI, RESOURCES_ELT_NAME, ResourceSetImpl.class);
	}

	public boolean hasResources(IResourceSet value){
		IResourceSet local = getResources();
		return local == null ? value == null : value != null && local.isEquivalent(value);
	}

	//////////////////////////////////////////////////////////////
	// events
	//////////////////////////////////////////////////////////////

	public void setEvents(IEventSet value){
		setChild(XSD_TYPE_NSURI, EVENTS_ELT_NAME, value, getEvents(), getSequenceOrder());
	}

	public void clearEvents(){
		clearChild(XSD_TYPE_NSURI, EVENTS_ELT_NAME, getEvents());
	}

	public IEventSet getEvents(){
		return (IEventSet)getChild(XSD_TYPE_NSURI, EVENTS_ELT_NAME, EventSetImpl.class);
	}

	public boolean hasEvents(IEventSet value){
		IEventSet local = getEvents();
		return local == null ? value == null : value != null && local.isEquivalent(value);
	}

	//////////////////////////////////////////////////////////////
	// organization
	//////////////////////////////////////////////////////////////

	public void setOrganization(IGroupSet value){
		// organization is fifth in seqOrd, the last single set before the graph lists, and its
		// child is wrapped as a GroupSetImpl.
		setChild(XSD_TYPE_NSURI, ORGANIZATION_ELT_NAME, value, getOrganization(), getSequenceOrder());
	}

	public void clearOrganization(){
		clearChild(XSD_TYPE_NSURI, ORGANIZATION_ELT_NAME, getOrganization());
	}

	public IGroupSet getOrganization(){
		return (IGroupSet)getChild(XSD_TYPE_NSURI, ORGANIZATION_ELT_NAME, GroupSetImpl.class);
	}

	public boolean hasOrganization(IGroupSet value){
		IGroupSet local = getOrganization();
		return local == null ? value == null : value != null && local.isEquivalent(value);
	}

	//////////////////////////////////////////////////////////////
	// commNetwork
	//////////////////////////////////////////////////////////////

	public void addCommNetwork(IUndirectedGraph value){
		// Appends rather than replaces, so a root may hold several commNetwork graphs; no
		// duplicate check is made here.
		appendChild(XSD_TYPE_NSURI, COMM_NETWORK_ELT_NAME, value, getSequenceOrder(), 300);
	}

	/**
	 * Adds graphs in iteration order. A null collection throws NullPointerException, and a
	 * non-graph element throws ClassCastException after the earlier graphs have already been
	 * added.
	 */
	public void addCommNetworks(Collection values){
		for(Iterator i = values.iterator(); i.hasNext();){
			addCommNetwork((IUndirectedGraph)i.next());
		}
	}

	public void clearCommNetworks(){
		// Gathers the current graphs through getAllCommNetworks first, then removes each one
		// through removeCommNetwork.
		removeCommNetworks(getAllCommNetworks());
	}

	public void removeCommNetwork(IUndirectedGraph value){
		removeChild(XSD_TYPE_NSURI, COMM_NETWORK_ELT_NAME, value);
	}

	public void removeCommNetworks(Collection values){
		for(Iterator i = values.iterator(); i.hasNext();){
			removeCommNetwork((IUndirectedGraph)i.next());
		}
	}

	public Collection getAllCommNetworks(){
		return getAllChildren(XSD_TYPE_NSURI, COMM_NETWORK_ELT_NAME, UndirectedGraphImpl.class);
	}

	public boolean hasCommNetwork(IUndirectedGraph value){
		// Matches by GRAPH_EQUIVALENT rather than identity, so a separately built graph that is
		// equivalent to a stored one counts as present.
		return containsEquivalent(getAllCommNetworks(), value, GRAPH_EQUIVALENT);
	}

	public Collection hasCommNetworks(Collection values){
		// Runs hasCommNetwork once for each value through hasEach and returns the collection that
		// hasEach builds.
		return hasEach(values, v -> hasCommNetwork((IUndirectedGraph)v));
	}

	public boolean hasAllCommNetworks(Collection values){
		// True unless the result of hasCommNetworks contains Boolean.FALSE. For example, if one of
		// three queried graphs has no stored equivalent and hasEach reports it as FALSE, the
		// answer is false.
		return !hasCommNetworks(values).contains(Boolean.FALSE);
	}

	//////////////////////////////////////////////////////////////
	// techDependencyNetwork
	//////////////////////////////////////////////////////////////

	public void addTechDependencyNetwork(IUndirectedGraph value){
		// techDependencyNetwork comes after commNetwork in seqOrd. This section mirrors the
		// commNetwork one, using its own element name.
		appendChild(XSD_TYPE_NSURI, TECH_DEPENDENCY_NETWORK_ELT_NAME, value, getSequenceOrder(), 300);
	}

	public void addTechDependencyNetworks(Collection values){
		for(Iterator i = values.iterator(); i.hasNext();){
			addTechDependencyNetwork((IUndirectedGraph)i.next());
		}
	}

	public void clearTechDependencyNetworks(){
		removeTechDependencyNetworks(getAllTechDependencyNetworks());
	}

	public void removeTechDependencyNetwork(IUndirectedGraph value){
		removeChild(XSD_TYPE_NSURI, TECH_DEPENDENCY_NETWORK_ELT_NAME, value);
	}

	public void removeTechDependencyNetworks(Collection values){
		for(Iterator i = values.iterator(); i.hasNext();){
			removeTechDependencyNetwork((IUndirectedGraph)i.next());
		}
	}

	public Collection getAllTechDependencyNetworks(){
		return getAllChildren(XSD_TYPE_NSURI, TECH_DEPENDENCY_NETWORK_ELT_NAME, UndirectedGraphImpl.class);
	}

	public boolean hasTechDependencyNetwork(IUndirectedGraph value){
		return containsEquivalent(getAllTechDependencyNetworks(), value, GRAPH_EQUIVALENT);
	}

	public Collection hasTechDependencyNetworks(Collection values){
		return hasEach(values, v -> hasTechDependencyNetwork((IUndirectedGraph)v));
	}

	public boolean hasAllTechDependencyNetworks(Collection values){
		return !hasTechDependencyNetworks(values).contains(Boolean.FALSE);
	}

	//////////////////////////////////////////////////////////////
	// teamNetwork
	//////////////////////////////////////////////////////////////

	public void addTeamNetwork(IUndirectedGraph value){
		// teamNetwork is last in seqOrd, and the list operations here behave as in the commNetwork
		// section.
		appendChild(XSD_TYPE_NSURI, TEAM_NETWORK_ELT_NAME, value, getSequenceOrder(), 300);
	}

	public void addTeamNetworks(Collection values){
		for(Iterator i = values.iterator(); i.hasNext();){
			addTeamNetwork((IUndirectedGraph)i.next());
		}
	}

	public void clearTeamNetworks(){
		removeTeamNetworks(getAllTeamNetworks());
	}

	public void removeTeamNetwork(IUndirectedGraph value){
		removeChild(XSD_TYPE_NSURI, TEAM_NETWORK_ELT_NAME, value);
	}

	public void removeTeamNetworks(Collection values){
		for(Iterator i = values.iterator(); i.hasNext();){
			removeTeamNetwork((IUndirectedGraph)i.next());
		}
	}

	public Collection getAllTeamNetworks(){
		return getAllChildren(XSD_TYPE_NSURI, TEAM_NETWORK_ELT_NAME, UndirectedGraphImpl.class);
	}

	public boolean hasTeamNetwork(IUndirectedGraph value){
		return containsEquivalent(getAllTeamNetworks(), value, GRAPH_EQUIVALENT);
	}

	public Collection hasTeamNetworks(Collection values){
		return hasEach(values, v -> hasTeamNetwork((IUndirectedGraph)v));
	}

	public boolean hasAllTeamNetworks(Collection values){
		return !hasTeamNetworks(values).contains(Boolean.FALSE);
	}

	/**
	 * A raw BiPredicate shared by all three graph lists. It casts both arguments to
	 * IUndirectedGraph, so a non-graph argument throws ClassCastException, and the first graph's
	 * isEquivalent gives the result.
	 */
	private static final java.util.function.BiPredicate GRAPH_EQUIVALENT =
		(a, b) -> ((IUndirectedGraph)a).isEquivalent((IUndirectedGraph)b);

	/**
	 * Same class, equivalent sets, and each graph list holding equivalents of the other's.
	 */
	public boolean isEquivalent(ISTMLRoot other){
		// Checks run left to right and stop at the first failure. The exact runtime class is
		// checked first, so a subclass instance is never equivalent to an STMLRootImpl. Next comes
		// each single set, through its has method with the other root's child, and then the three
		// graph lists. For two roots that differ only in their teamNetwork graphs, every earlier
		// check passes and the final sameMembers call decides.
		return getClass().equals(other.getClass())
			&& hasAgents(other.getAgents()) && hasTasks(other.getTasks())
			&& hasResources(other.getResources()) && hasEvents(other.getEvents())
			&& hasOrganization(other.getOrganization())
			&& sameMembers(getAllCommNetworks(), other.getAllCommNetworks(), GRAPH_EQUIVALENT)
			&& sameMembers(getAllTechDependencyNetworks(), other.getAllTechDependencyNetworks(), GRAPH_EQUIVALENT)
			&& sameMembers(getAllTeamNetworks(), other.getAllTeamNetworks(), GRAPH_EQUIVALENT);
	}
}
