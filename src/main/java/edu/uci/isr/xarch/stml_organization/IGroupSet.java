/*
 * Declares the container that holds an STML document's Group elements directly, with add, remove,
 * getAll and has operations plus lookup of one group or several groups by id.
 */
package edu.uci.isr.xarch.stml_organization;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchActionMetadata;
import edu.uci.isr.xarch.XArchPropertyMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;

import java.util.Collection;

/**
 * Container for the groups of an STML document.
 */
public interface IGroupSet extends IXArchElement{
	/**
	 * Unlike IGroup, which points at its members by link, the set holds the Group elements
	 * themselves, from none up to Integer.MAX_VALUE.
	 */
	public static final XArchTypeMetadata TYPE_METADATA = new XArchTypeMetadata(1, "stml_organization", "GroupSet",
		IXArchElement.TYPE_METADATA, new XArchPropertyMetadata[]{
			XArchPropertyMetadata.createElement("group", "stml_organization", "Group", 0, Integer.MAX_VALUE)
		}, new XArchActionMetadata[]{});

	public void addGroup(IGroup group);
	public void addGroups(Collection groups);
	public void clearGroups();
	public void removeGroup(IGroup group);
	public void removeGroups(Collection groups);
	public Collection getAllGroups();
	public boolean hasGroup(IGroup group);
	public Collection hasGroups(Collection groups);
	public boolean hasAllGroups(Collection groups);
	public IGroup getGroup(String id);
	public Collection getGroups(Collection ids);

	public boolean isEquivalent(IGroupSet other);
}
