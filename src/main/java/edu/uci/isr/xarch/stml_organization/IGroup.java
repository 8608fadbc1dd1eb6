/*
 * Declares the accessors for one organization group element, whose shape TYPE_METADATA records: an
 * id attribute, any number of member links, an optional description and any number of subgroup
 * links. Single-valued parts get set, clear, get and has methods. List parts get add, remove,
 * clear and getAll, plus has checks for one value, for each value of a collection and for all of a
 * collection. Two comparisons close the interface.
 */
package edu.uci.isr.xarch.stml_organization;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchActionMetadata;
import edu.uci.isr.xarch.XArchPropertyMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.instance.IDescription;
import edu.uci.isr.xarch.instance.IXMLLink;

import java.util.Collection;

/**
 * A group of the organization: links to its members, a description and links to its subgroups.
 */
public interface IGroup extends IXArchElement{
	/**
	 * The id reuses the Identifier type of the instance schema. member and subGroup are both
	 * XMLLink lists running from 0 to Integer.MAX_VALUE, and description is capped at one, so a
	 * group refers to other elements by link instead of holding them.
	 */
	public static final XArchTypeMetadata TYPE_METADATA = new XArchTypeMetadata(
		1, "stml_organization", "Group", IXArchElement.TYPE_METADATA,
		new XArchPropertyMetadata[]{
		XArchPropertyMetadata.createAttribute("id",
		"http://schemas.example/archstudio/core/instance.xsd",
		"Identifier", null, null),
		XArchPropertyMetadata.createElement("member", "instance", "XMLLink", 0, Integer.MAX_VALUE),
		XArchPropertyMetadata.createElement("description", "instance", "Description", 0, 1),
		XArchPropertyMetadata.createElement("subGroup", "instance", "XMLLink", 0, Integer.MAX_VALUE)
	},
		new XArchActionMetadata[]{
	});

	public void setId(String id);
	public void clearId();
	public String getId();
	public boolean hasId(String id);

	public void addMember(IXMLLink member);
	public void addMembers(Collection members);
	public void clearMembers();
	public void removeMember(IXMLLink member);
	public void removeMembers(Collection members);
	public Collection getAllMembers();
	public boolean hasMember(IXMLLink member);
	public Collection hasMembers(Collection members);
	public boolean hasAllMembers(Collection members);

	public void setDescription(IDescription description);
	public void clearDescription();
	public IDescription getDescription();
	public boolean hasDescription(IDescription description);

	/**
	 * Subgroups are links just like members, so a group never holds another IGroup element
	 * directly; nesting goes through XMLLink values.
	 */
	public void addSubGroup(IXMLLink subGroup);
	public void addSubGroups(Collection subGroups);
	public void clearSubGroups();
	public void removeSubGroup(IXMLLink subGroup);
	public void removeSubGroups(Collection subGroups);
	public Collection getAllSubGroups();
	public boolean hasSubGroup(IXMLLink subGroup);
	public Collection hasSubGroups(Collection subGroups);
	public boolean hasAllSubGroups(Collection subGroups);

	public boolean isEqual(IGroup other);
	public boolean isEquivalent(IGroup other);
}
