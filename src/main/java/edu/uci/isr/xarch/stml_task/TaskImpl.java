/*
 * Reads and edits a task element's id attribute and its six child groups through the inherited DOM
 * helpers. relatesToResource, assignedToAgent, sourceFileDependency and comment hold any number of
 * children. lastActiveAgent and description are single children, set and read one at a time. Each
 * many-valued group has the same add, remove, clear, getAll and has methods, and the plural forms
 * loop over a collection calling the single forms. Membership and whole-task equivalence use the
 * element types' isEquivalent through two shared predicates rather than object identity.
 */
package edu.uci.isr.xarch.stml_task;

import edu.uci.isr.xarch.DOMBasedElement;
import edu.uci.isr.xarch.DOMUtils;
import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.QName;
import edu.uci.isr.xarch.SequenceOrder;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.instance.DescriptionImpl;
import edu.uci.isr.xarch.instance.IDescription;
import edu.uci.isr.xarch.instance.IXMLLink;
import edu.uci.isr.xarch.instance.XMLLinkImpl;

import java.util.Collection;
import java.util.Iterator;
import java.util.function.BiPredicate;

import org.w3c.dom.Element;

/**
 * Wraps one task element: an id, links to resources, agents and source files, comments and a
 * description, in schema order.
 */
public class TaskImpl extends DOMBasedElement implements ITask{
	public static final String XSD_TYPE_NSURI = "http://xarch.example/schemas/stml/stml_task.xsd";
	public static final String XSD_TYPE_NAME = "Task";
	public static final String ID_ATTR_NAME = "id";
	public static final String RELATES_TO_RESOURCE_ELT_NAME = "relatesToResource";
	public static final String ASSIGNED_TO_AGENT_ELT_NAME = "assignedToAgent";
	public static final String LAST_ACTIVE_AGENT_ELT_NAME = "lastActiveAgent";
	public static final String SOURCE_FILE_DEPENDENCY_ELT_NAME = "sourceFileDependency";
	public static final String COMMENT_ELT_NAME = "comment";
	public static final String DESCRIPTION_ELT_NAME = "description";
	/**
	 * Gives the child names in the order the element keeps them, and every add and set passes this
	 * order along. For example, a comment belongs after the source file dependencies and before
	 * the description.
	 */
	private static SequenceOrder seqOrd = new SequenceOrder(new QName[]{
		new QName(XSD_TYPE_NSURI, RELATES_TO_RESOURCE_ELT_NAME),
		new QName(XSD_TYPE_NSURI, ASSIGNED_TO_AGENT_ELT_NAME),
		new QName(XSD_TYPE_NSURI, LAST_ACTIVE_AGENT_ELT_NAME),
		new QName(XSD_TYPE_NSURI, SOURCE_FILE_DEPENDENCY_ELT_NAME),
		new QName(XSD_TYPE_NSURI, COMMENT_ELT_NAME),
		new QName(XSD_TYPE_NSURI, DESCRIPTION_ELT_NAME)});

	public TaskImpl(Element elt){
		super(elt);
	}

	protected static SequenceOrder getSequenceOrder(){
		return seqOrd;
	}

	public IXArchElement cloneElement(int cloneMode){
		return bindCopy(new TaskImpl(copyElement(cloneMode)));
	}

	public XArchTypeMetadata getTypeMetadata(){
		return ITask.TYPE_METADATA;
	}

	/**
	 * Link equivalence is shared by all three link groups and used both for single membership
	 * tests and for comparing whole groups in isEquivalent.
	 */
	private static final BiPredicate LINK_EQUIVALENT = (a, b) -> ((IXMLLink)a).isEquivalent((IXMLLink)b);
	/**
	 * Comment equivalence, which in turn compares comment class and content.
	 */
	private static final BiPredicate COMMENT_EQUIVALENT = (a, b) -> ((IComment)a).isEquivalent((IComment)b);

	/**
	 * A changed id fires the removal of the old one, then the set of the new one.
	 */
	public void setId(String id){
		setAttr(XSD_TYPE_NSURI, ID_ATTR_NAME, id);
	}

	public void clearId(){
		clearAttr(XSD_TYPE_NSURI, ID_ATTR_NAME);
	}

	public String getId(){
		// Reads the id from the stml_task namespace, the same namespace setId and clearId use.
		return DOMUtils.getAttributeValue(elt, XSD_TYPE_NSURI, ID_ATTR_NAME);
	}

	public boolean hasId(String id){
		return DOMUtils.objNullEq(getId(), id);
	}

	public void addRelatesToResource(IXMLLink value){
		// Appends a new child; adding an equivalent link twice gives two children, because nothing
		// calls hasRelatesToResource first.
		appendChild(XSD_TYPE_NSURI, RELATES_TO_RESOURCE_ELT_NAME, value, getSequenceOrder(), 300);
	}

	public void addRelatesToResources(Collection values){
		// Casts each element, so a collection holding anything but IXMLLink values fails with a
		// ClassCastException part-way, after the earlier values were already added.
		for(Iterator i = values.iterator(); i.hasNext();){
			addRelatesToResource((IXMLLink)i.next());
		}
	}

	public void clearRelatesToResources(){
		// Fetches the current group and then removes each member through the single remove method.
		removeRelatesToResources(getAllRelatesToResources());
	}

	public void removeRelatesToResource(IXMLLink value){
		removeChild(XSD_TYPE_NSURI, RELATES_TO_RESOURCE_ELT_NAME, value);
	}

	public void removeRelatesToResources(Collection values){
		for(Iterator i = values.iterator(); i.hasNext();){
			removeRelatesToResource((IXMLLink)i.next());
		}
	}

	public Collection getAllRelatesToResources(){
		return getAllChildren(XSD_TYPE_NSURI, RELATES_TO_RESOURCE_ELT_NAME, XMLLinkImpl.class);
	}

	public boolean hasRelatesToResource(IXMLLink value){
		// Tests by equivalence, so a different link object with the same content counts as
		// present.
		return containsEquivalent(getAllRelatesToResources(), value, LINK_EQUIVALENT);
	}

	public Collection hasRelatesToResources(Collection values){
		// Answers one result per value, and hasAllRelatesToResources then searches that result for
		// a FALSE. For example, values a and b with only a present give TRUE and FALSE, so the
		// all-check answers false.
		return hasEach(values, v -> hasRelatesToResource((IXMLLink)v));
	}

	public boolean hasAllRelatesToResources(Collection values){
		// True only when no value came back missing.
		return !hasRelatesToResources(values).contains(Boolean.FALSE);
	}

	public void addAssignedToAgent(IXMLLink value){
		appendChild(XSD_TYPE_NSURI, ASSIGNED_TO_AGENT_ELT_NAME, value, getSequenceOrder(), 300);
	}

	public void addAssignedToAgents(Collection values){
		for(Iterator i = values.iterator(); i.hasNext();){
			addAssignedToAgent((IXMLLink)i.next());
		}
	}

	public void clearAssignedToAgents(){
		removeAssignedToAgents(getAllAssignedToAgents());
	}

	public void removeAssignedToAgent(IXMLLink value){
		removeChild(XSD_TYPE_NSURI, ASSIGNED_TO_AGENT_ELT_NAME, value);
	}

	public void removeAssignedToAgents(Collection values){
		for(Iterator i = values.iterator(); i.hasNext();){
			removeAssignedToAgent((IXMLLink)i.next());
		}
	}

	public Collection getAllAssignedToAgents(){
		return getAllChildren(XSD_TYPE_NSURI, ASSIGNED_TO_AGENT_ELT_NAME, XMLLinkImpl.class);
	}

	public boolean hasAssignedToAgent(IXMLLink value){
		return containsEquivalent(getAllAssignedToAgents(), value, LINK_EQUIVALENT);
	}

	public Collection hasAssignedToAgents(Collection values){
		return hasEach(values, v -> hasAssignedToAgent((IXMLLink)v));
	}

	public boolean hasAllAssignedToAgents(Collection values){
		return !hasAssignedToAgents(values).contains(Boolean.FALSE);
	}

	public void setLastActiveAgent(IXMLLink value){
		// Passes the current lastActiveAgent so the new link takes its place rather than adding a
		// second one.
		setChild(XSD_TYPE_NSURI, LAST_ACTIVE_AGENT_ELT_NAME, value, getLastActiveAgent(), getSequenceOrder());
	}

	public void clearLastActiveAgent(){
		clearChild(XSD_TYPE_NSURI, LAST_ACTIVE_AGENT_ELT_NAME, getLastActiveAgent());
	}

	public IXMLLink getLastActiveAgent(){
		return (IXMLLink)getChild(XSD_TYPE_NSURI, LAST_ACTIVE_AGENT_ELT_NAME, XMLLinkImpl.class);
	}

	public boolean hasLastActiveAgent(IXMLLink value){
		IXMLLink local = getLastActiveAgent();
		// With no stored agent, only a null argument matches; otherwise the stored link's
		// isEquivalent decides.
		return local == null ? value == null : local.isEquivalent(value);
	}

	public void addSourceFileDependency(IXMLLink value){
		appendChild(XSD_TYPE_NSURI, SOURCE_FILE_DEPENDENCY_ELT_NAME, value, getSequenceOrder(), 300);
	}

	public void addSourceFileDependencys(Collection values){
		for(Iterator i = values.iterator(); i.hasNext();){
			addSourceFileDependency((IXMLLink)i.next());
		}
	}

	/**
	 * Uses the same clear pattern as the other groups: all current source file dependencies are
	 * removed one by one.
	 */
	public void clearSourceFileDependencys(){
		removeSourceFileDependencys(getAllSourceFileDependencys());
	}

	public void removeSourceFileDependency(IXMLLink value){
		removeChild(XSD_TYPE_NSURI, SOURCE_FILE_DEPENDENCY_ELT_NAME, value);
	}

	public void removeSourceFileDependencys(Collection values){
		for(Iterator i = values.iterator(); i.hasNext();){
			removeSourceFileDependency((IXMLLink)i.next());
		}
	}

	public Collection getAllSourceFileDependencys(){
		return getAllChildren(XSD_TYPE_NSURI, SOURCE_FILE_DEPENDENCY_ELT_NAME, XMLLinkImpl.class);
	}

	public boolean hasSourceFileDependency(IXMLLink value){
		return containsEquivalent(getAllSourceFileDependencys(), value, LINK_EQUIVALENT);
	}

	public Collection hasSourceFileDependencys(Collection values){
		return hasEach(values, v -> hasSourceFileDependency((IXMLLink)v));
	}

	public boolean hasAllSourceFileDependencys(Collection values){
		return !hasSourceFileDependencys(values).contains(Boolean.FALSE);
	}

	public void addComment(IComment value){
		// Comments are many-valued, unlike description, so each call appends another comment
		// child.
		appendChild(XSD_TYPE_NSURI, COMMENT_ELT_NAME, value, getSequenceOrder(), 300);
	}

	public void addComments(Collection values){
		for(Iterator i = values.iterator(); i.hasNext();){
			addComment((IComment)i.next());
		}
	}

	public void clearComments(){
		removeComments(getAllComments());
	}

	public void removeComment(IComment value){
		removeChild(XSD_TYPE_NSURI, COMMENT_ELT_NAME, value);
	}

	public void removeComments(Collection values){
		for(Iterator i = values.iterator(); i.hasNext();){
			removeComment((IComment)i.next());
		}
	}

	public Collection getAllComments(){
		return getAllChildren(XSD_TYPE_NSURI, COMMENT_ELT_NAME, CommentImpl.class);
	}

	public boolean hasComment(IComment value){
		// Uses COMMENT_EQUIVALENT, so a comment counts as present when one of the same class with
		// equivalent content exists.
		return containsEquivalent(getAllComments(), value, COMMENT_EQUIVALENT);
	}

	public Collection hasComments(Collection values){
		return hasEach(values, v -> hasComment((IComment)v));
	}

	public boolean hasAllComments(Collection values){
		return !hasComments(values).contains(Boolean.FALSE);
	}

	public void setDescription(IDescription value){
		// Replaces the current description, passing it along with the sequence order, whose last
		// entry is description.
		setChild(XSD_TYPE_NSURI, DESCRIPTION_ELT_NAME, value, getDescription(), getSequenceOrder());
	}

	public void clearDescription(){
		clearChild(XSD_TYPE_NSURI, DESCRIPTION_ELT_NAME, getDescription());
	}

	public IDescription getDescription(){
		return (IDescription)getChild(XSD_TYPE_NSURI, DESCRIPTION_ELT_NAME, DescriptionImpl.class);
	}

	public boolean hasDescription(IDescription value){
		IDescription local = getDescription();
		// Follows the same absent-versus-present rule as hasLastActiveAgent.
		return local == null ? value == null : local.isEquivalent(value);
	}

	/**
	 * Compares ids only and throws when either side has none.
	 */
	public boolean isEqual(ITask other){
		return sameId(getId(), other.getId());
	}

	public boolean isEquivalent(ITask other){
		// Compares class and then the six child groups in sequence order, stopping at the first
		// mismatch. The id attribute takes no part, so two tasks with different ids but the same
		// children are equivalent, while isEqual looks only at ids.
		return getClass().equals(other.getClass())
			&& sameMembers(getAllRelatesToResources(), other.getAllRelatesToResources(), LINK_EQUIVALENT)
			&& sameMembers(getAllAssignedToAgents(), other.getAllAssignedToAgents(), LINK_EQUIVALENT)
			&& hasLastActiveAgent(other.getLastActiveAgent())
			&& sameMembers(getAllSourceFileDependencys(), other.getAllSourceFileDependencys(), LINK_EQUIVALENT)
			&& sameMembers(getAllComments(), other.getAllComments(), COMMENT_EQUIVALENT)
			&& hasDescription(other.getDescription());
	}
}
