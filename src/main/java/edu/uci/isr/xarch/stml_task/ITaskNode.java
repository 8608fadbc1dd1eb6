/*
 * Declares a graph node, extending the stml_graph INode, that refers to one task through a single
 * required XMLLink child. Stml_taskContext can create one directly or promote an existing plain
 * Node element into it.
 */
package edu.uci.isr.xarch.stml_task;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchActionMetadata;
import edu.uci.isr.xarch.XArchPropertyMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.instance.IXMLLink;
import edu.uci.isr.xarch.stml_graph.INode;

public interface ITaskNode extends INode, IXArchElement
{
	public static final XArchTypeMetadata TYPE_METADATA = new XArchTypeMetadata(1, "stml_task", "TaskNode", INode.TYPE_METADATA, new XArchPropertyMetadata[]
	{
		XArchPropertyMetadata.createElement("task", "instance", "XMLLink", 1, 1), 
	}, new XArchActionMetadata[]
	{
	});

  public void setTask(IXMLLink task);

  public void clearTask();

  public IXMLLink getTask();

  public boolean hasTask(IXMLLink task);

  public boolean isEquivalent(ITaskNode other);

}
