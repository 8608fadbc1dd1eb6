/*
 * Wraps a set of tasks held as task children and adds lookups by id on top of the usual add,
 * remove and has methods. getTask scans the tasks in the order getAllTasks returns them, and
 * getTasks repeats that scan once per requested id. Equivalence compares the class and then the
 * whole task group using each task's isEquivalent, which ignores ids.
 */
package edu.uci.isr.xarch.stml_task;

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
 * Wraps one task set element, whose task children are the tasks.
 */
public class TaskSetImpl extends DOMBasedElement implements ITaskSet{
	public static final String XSD_TYPE_NSURI = "http://xarch.example/schemas/stml/stml_task.xsd";
	public static final String XSD_TYPE_NAME = "TaskSet";
	public static final String TASK_ELT_NAME = "task";
	private static SequenceOrder seqOrd = new SequenceOrder(new QName[]{
		new QName(XSD_TYPE_NSURI, TASK_ELT_NAME)});

	public TaskSetImpl(Element elt){
		super(elt);
	}

	protected static SequenceOrder getSequenceOrder(){
		return seqOrd;
	}

	public IXArchElement cloneElement(int cloneMode){
		return bindCopy(new TaskSetImpl(copyElement(cloneMode)));
	}

	public XArchTypeMetadata getTypeMetadata(){
		return ITaskSet.TYPE_METADATA;
	}

	/**
	 * Task equivalence, which compares task children but not ids.
	 */
	private static final BiPredicate TASK_EQUIVALENT = (a, b) -> ((ITask)a).isEquivalent((ITask)b);

	public void addTask(ITask value){
		// Appends the task; an equivalent task can be added twice.
		appendChild(XSD_TYPE_NSURI, TASK_ELT_NAME, value, getSequenceOrder(), 300);
	}

	public void addTasks(Collection values){
		for(Iterator i = values.iterator(); i.hasNext();){
			addTask((ITask)i.next());
		}
	}

	public void clearTasks(){
		// Removes every current task one by one through removeTask.
		removeTasks(getAllTasks());
	}

	public void removeTask(ITask value){
		removeChild(XSD_TYPE_NSURI, TASK_ELT_NAME, value);
	}

	public void removeTasks(Collection values){
		for(Iterator i = values.iterator(); i.hasNext();){
			removeTask((ITask)i.next());
		}
	}

	public Collection getAllTasks(){
		return getAllChildren(XSD_TYPE_NSURI, TASK_ELT_NAME, TaskImpl.class);
	}

	public boolean hasTask(ITask value){
		// Tests membership by equivalence, not by id; getTask is the lookup by id.
		return containsEquivalent(getAllTasks(), value, TASK_EQUIVALENT);
	}

	public Collection hasTasks(Collection values){
		return hasEach(values, v -> hasTask((ITask)v));
	}

	public boolean hasAllTasks(Collection values){
		return !hasTasks(values).contains(Boolean.FALSE);
	}

	/**
	 * The first task with this id, or null.
	 */
	public ITask getTask(String id){
		// Runs a linear scan over all tasks on each call; with duplicate ids, only the first one
		// found is returned.
		for(Iterator i = getAllTasks().iterator(); i.hasNext();){
			ITask task = (ITask)i.next();
			if(DOMUtils.objNullEq(id, task.getId())){
				return task;
			}
		}
		return null;
	}

	public Collection getTasks(Collection ids){
		// Ids that match no task are skipped, so the result can be shorter than the input, and a
		// repeated id yields the same task again. For example, ids a, x, a with only a present
		// give task a twice.
		Vector result = new Vector();
		for(Iterator i = ids.iterator(); i.hasNext();){
			ITask task = getTask((String)i.next());
			if(task != null){
				result.add(task);
			}
		}
		return result;
	}

	public boolean isEquivalent(ITaskSet other){
		// Checks the class first, then compares the task groups member by member with
		// TASK_EQUIVALENT.
		return getClass().equals(other.getClass()) && sameMembers(getAllTasks(), other.getAllTasks(), TASK_EQUIVALENT);
	}
}
