/*
 * Declares a container holding zero or more Task elements, with the usual add, remove, clear and
 * membership operations. It also has lookups keyed by identifier strings, getTask for one id and
 * getTasks for a collection of ids, which tie back to ITask's id attribute.
 */
package edu.uci.isr.xarch.stml_task;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchActionMetadata;
import edu.uci.isr.xarch.XArchPropertyMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;

import java.util.Collection;

public interface ITaskSet extends IXArchElement
{
	public static final XArchTypeMetadata TYPE_METADATA = new XArchTypeMetadata(1, "stml_task", "TaskSet", IXArchElement.TYPE_METADATA, new XArchPropertyMetadata[]
	{
		XArchPropertyMetadata.createElement("task", "stml_task", "Task", 0, Integer.MAX_VALUE), 
	}, new XArchActionMetadata[]
	{
	});

  public void addTask(ITask task);

  public void addTasks(Collection tasks);

  public void clearTasks();

  public void removeTask(ITask task);

  public void removeTasks(Collection tasks);

  public Collection getAllTasks();

  public boolean hasTask(ITask task);

  public Collection hasTasks(Collection tasks);

  public boolean hasAllTasks(Collection tasks);

  public ITask getTask(String id);

  public Collection getTasks(Collection ids);

  public boolean isEquivalent(ITaskSet other);

}
