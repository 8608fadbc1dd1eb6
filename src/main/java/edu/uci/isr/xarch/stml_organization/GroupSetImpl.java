/*
 * Wraps a GroupSet element that holds repeated group children, with add, remove, membership and
 * lookup operations built on DOMBasedElement's child helpers. Membership tests and isEquivalent
 * compare groups through GROUP_EQUIVALENT, while getGroup and getGroups match on each group's
 * getId().
 */
package edu.uci.isr.xarch.stml_organization;

import edu.uci.isr.xarch.DOMBasedElement;
import edu.uci.isr.xarch.DOMUtils;
import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.QName;
import edu.uci.isr.xarch.SequenceOrder;
import edu.uci.isr.xarch.XArchTypeMetadata;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;
import java.util.function.BiPredicate;

import org.w3c.dom.Element;

/**
 * Wraps one group set element and its groups.
 */
public class GroupSetImpl extends DOMBasedElement implements IGroupSet{
	public static final String XSD_TYPE_NSURI = "http://schemas.example/stml/stml_organization.xsd";
	public static final String XSD_TYPE_NAME = "GroupSet";
	public static final String GROUP_ELT_NAME = "group";
	private static SequenceOrder seqOrd = new SequenceOrder(new QName[]{
		new QName(XSD_TYPE_NSURI, GROUP_ELT_NAME)});

	public GroupSetImpl(Element elt){
		super(elt);
	}

	protected static SequenceOrder getSequenceOrder(){
		return seqOrd;
	}

	public IXArchElement cloneElement(int cloneMode){
		return bindCopy(new GroupSetImpl(copyElement(cloneMode)));
	}

	public XArchTypeMetadata getTypeMetadata(){
		return IGroupSet.TYPE_METADATA;
	}

	/**
	 * Delegates to IGroup.isEquivalent, so hasGroup and isEquivalent match groups by what that
	 * method compares rather than by object identity.
	 */
	private static final BiPredicate GROUP_EQUIVALENT = (a, b) -> ((IGroup)a).isEquivalent((IGroup)b);

	public void addGroup(IGroup value){
		appendChild(XSD_TYPE_NSURI, GROUP_ELT_NAME, value, getSequenceOrder(), 300);
	}

	public void addGroups(Collection values){
		// Adds in iteration order; a value that is not an IGroup throws ClassCastException, and
		// the groups before it stay added.
		for(Iterator i = values.iterator(); i.hasNext();){
			addGroup((IGroup)i.next());
		}
	}

	public void clearGroups(){
		// Makes one removeGroup call for each group that getAllGroups returns.
		removeGroups(getAllGroups());
	}

	public void removeGroup(IGroup value){
		removeChild(XSD_TYPE_NSURI, GROUP_ELT_NAME, value);
	}

	public void removeGroups(Collection values){
		for(Iterator i = values.iterator(); i.hasNext();){
			removeGroup((IGroup)i.next());
		}
	}

	public Collection getAllGroups(){
		return getAllChildren(XSD_TYPE_NSURI, GROUP_ELT_NAME, GroupImpl.class);
	}

	public boolean hasGroup(IGroup value){
		return containsEquivalent(getAllGroups(), value, GROUP_EQUIVALENT);
	}

	public Collection hasGroups(Collection values){
		return hasEach(values, v -> hasGroup((IGroup)v));
	}

	public boolean hasAllGroups(Collection values){
		return !hasGroups(values).contains(Boolean.FALSE);
	}

	/**
	 * The first group with this id, or null.
	 */
	public IGroup getGroup(String id){
		for(Iterator i = getAllGroups().iterator(); i.hasNext();){
			IGroup group = (IGroup)i.next();
			// Reads each group's id through getId() rather than from the DOM attribute as
			// GraphChildren does, and scans every group on each call.
			if(DOMUtils.objNullEq(id, group.getId())){
				return group;
			}
		}
		return null;
	}

	public Collection getGroups(Collection ids){
		Vector result = new Vector();
		// Ids with no group are skipped and repeats are kept. For example, ids [g1, x, g1] over
		// groups g1 and g2 give [g1, g1].
		for(Iterator i = ids.iterator(); i.hasNext();){
			IGroup group = getGroup((String)i.next());
			if(group != null){
				result.add(group);
			}
		}
		return result;
	}

	public boolean isEquivalent(IGroupSet other){
		// Requires the same wrapper class, then compares the two group lists with GROUP_EQUIVALENT
		// through sameMembers.
		return getClass().equals(other.getClass()) && sameMembers(getAllGroups(), other.getAllGroups(), GROUP_EQUIVALENT);
	}
}
