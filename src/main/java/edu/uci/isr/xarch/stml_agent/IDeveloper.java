/*
 * Declares an agent subtype that keeps two independent lists of links, assignedTo and
 * ownsResource. Each list has the same single, bulk, clear and membership operations.
 */
package edu.uci.isr.xarch.stml_agent;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchActionMetadata;
import edu.uci.isr.xarch.XArchPropertyMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.instance.IXMLLink;

import java.util.Collection;

/**
 * An agent that is assigned to tasks and owns resources, both by link.
 */
public interface IDeveloper extends IAgent, IXArchElement{
	/**
	 * Extends the agent metadata with two instance XMLLink list properties, each bounded 0 to
	 * Integer.MAX_VALUE, so a developer may have none of either.
	 */
	public static final XArchTypeMetadata TYPE_METADATA = new XArchTypeMetadata(
		1, "stml_agent", "Developer", IAgent.TYPE_METADATA,
		new XArchPropertyMetadata[]{
		XArchPropertyMetadata.createElement("assignedTo", "instance", "XMLLink", 0, Integer.MAX_VALUE),
		XArchPropertyMetadata.createElement("ownsResource", "instance", "XMLLink", 0, Integer.MAX_VALUE)
	},
		new XArchActionMetadata[]{
	});

	public void addAssignedTo(IXMLLink assignedTo);
	public void addAssignedTos(Collection assignedTos);
	public void clearAssignedTos();
	public void removeAssignedTo(IXMLLink assignedTo);
	public void removeAssignedTos(Collection assignedTos);
	public Collection getAllAssignedTos();
	public boolean hasAssignedTo(IXMLLink assignedTo);
	/**
	 * The bulk methods take raw Collections meant to hold IXMLLink, and nothing at compile time
	 * stops other element types from being passed.
	 */
	public Collection hasAssignedTos(Collection assignedTos);
	public boolean hasAllAssignedTos(Collection assignedTos);

	public void addOwnsResource(IXMLLink ownsResource);
	public void addOwnsResources(Collection ownsResources);
	public void clearOwnsResources();
	public void removeOwnsResource(IXMLLink ownsResource);
	public void removeOwnsResources(Collection ownsResources);
	public Collection getAllOwnsResources();
	public boolean hasOwnsResource(IXMLLink ownsResource);
	public Collection hasOwnsResources(Collection ownsResources);
	public boolean hasAllOwnsResources(Collection ownsResources);

	/**
	 * Takes an IDeveloper, so which isEquivalent overload runs depends on the declared type of the
	 * argument.
	 */
	public boolean isEquivalent(IDeveloper other);
}
