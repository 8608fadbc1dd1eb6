/*
 * Declares the contract for a task element of the stml_task schema: an identifier attribute, links
 * to related resources, assigned agents, a last active agent and source file dependencies, nested
 * comments, and an optional description. TYPE_METADATA lists the same properties as data. Each
 * multi-valued property gets the same family of single and bulk add, clear, remove, get-all and
 * membership queries. Single-valued ones get set, clear, get and has instead. Stml_taskContext
 * builds instances by wrapping a DOM element in TaskImpl.
 */
package edu.uci.isr.xarch.stml_task;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchActionMetadata;
import edu.uci.isr.xarch.XArchPropertyMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.instance.IDescription;
import edu.uci.isr.xarch.instance.IXMLLink;

import java.util.Collection;

public interface ITask extends IXArchElement
{
	/**
	 * Runtime description of the type, giving its schema prefix and name, IXArchElement's metadata
	 * as parent, and one entry per property; for each child element the trailing pair of numbers
	 * matches the accessor style below. Examples: 1 and Integer.MAX_VALUE for relatesToResource go
	 * with add and remove methods, 0 and 1 for description go with set and clear, and 1 and 1 for
	 * lastActiveAgent go with set. The action list is empty.
	 */
	public static final XArchTypeMetadata TYPE_METADATA = new XArchTypeMetadata(1, "stml_task", "Task", IXArchElement.TYPE_METADATA, new XArchPropertyMetadata[]
	{
		XArchPropertyMetadata.createAttribute("id", "http://xarch.example/schemas/archstudio/core/instance.xsd", "Identifier", null, null),
    XArchPropertyMetadata.createElement("relatesToResource", "instance", "XMLLink", 1, Integer.MAX_VALUE),
    XArchPropertyMetadata.createElement("assignedToAgent", "instance", "XMLLink", 1, Integer.MAX_VALUE),
    XArchPropertyMetadata.createElement("lastActiveAgent", "instance", "XMLLink", 1, 1),
    XArchPropertyMetadata.createElement("sourceFileDependency", "instance", "XMLLink", 1, Integer.MAX_VALUE),
    XArchPropertyMetadata.createElement("comment", "stml_task", "Comment", 0, Integer.MAX_VALUE),
    XArchPropertyMetadata.createElement("description", "instance", "Description", 0, 1), 
	}, new XArchActionMetadata[]
	{
	});

  public void setId(String id);

  public void clearId();

  public String getId();

  /**
   * Each has method takes the value to look for as an argument rather than only testing presence.
   */
  public boolean hasId(String id);

  public void addRelatesToResource(IXMLLink relatesToResource);

  public void addRelatesToResources(Collection relatesToResources);

  public void clearRelatesToResources();

  public void removeRelatesToResource(IXMLLink relatesToResource);

  public void removeRelatesToResources(Collection relatesToResources);

  public Collection getAllRelatesToResources();

  public boolean hasRelatesToResource(IXMLLink relatesToResource);

  /**
   * Answers with a Collection, while hasAllRelatesToResources gives a single boolean for the whole
   * input; the same pairing repeats for agents, dependencies and comments.
   */
  public Collection hasRelatesToResources(Collection relatesToResources);

  public boolean hasAllRelatesToResources(Collection relatesToResources);

  public void addAssignedToAgent(IXMLLink assignedToAgent);

  public void addAssignedToAgents(Collection assignedToAgents);

  public void clearAssignedToAgents();

  public void removeAssignedToAgent(IXMLLink assignedToAgent);

  public void removeAssignedToAgents(Collection assignedToAgents);

  public Collection getAllAssignedToAgents();

  public boolean hasAssignedToAgent(IXMLLink assignedToAgent);

  public Collection hasAssignedToAgents(Collection assignedToAgents);

  public boolean hasAllAssignedToAgents(Collection assignedToAgents);

  public void setLastActiveAgent(IXMLLink lastActiveAgent);

  public void clearLastActiveAgent();

  public IXMLLink getLastActiveAgent();

  public boolean hasLastActiveAgent(IXMLLink lastActiveAgent);

  public void addSourceFileDependency(IXMLLink sourceFileDependency);

  public void addSourceFileDependencys(Collection sourceFileDependencys);

  public void clearSourceFileDependencys();

  public void removeSourceFileDependency(IXMLLink sourceFileDependency);

  public void removeSourceFileDependencys(Collection sourceFileDependencys);

  public Collection getAllSourceFileDependencys();

  public boolean hasSourceFileDependency(IXMLLink sourceFileDependency);

  public Collection hasSourceFileDependencys(Collection sourceFileDependencys);

  public boolean hasAllSourceFileDependencys(Collection sourceFileDependencys);

  /**
   * Comments are stml_task Comment elements, unlike the other children, which come from the
   * instance schema.
   */
  public void addComment(IComment comment);

  public void addComments(Collection comments);

  public void clearComments();

  public void removeComment(IComment comment);

  public void removeComments(Collection comments);

  public Collection getAllComments();

  public boolean hasComment(IComment comment);

  public Collection hasComments(Collection comments);

  public boolean hasAllComments(Collection comments);

  public void setDescription(IDescription description);

  public void clearDescription();

  public IDescription getDescription();

  public boolean hasDescription(IDescription description);

  /**
   * Only ITask declares both comparisons; ITaskNode and ITaskSet declare only isEquivalent.
   */
  public boolean isEqual(ITask other);
  
  public boolean isEquivalent(ITask other);

}
