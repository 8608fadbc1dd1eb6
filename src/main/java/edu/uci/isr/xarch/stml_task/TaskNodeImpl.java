/*
 * Extends the graph node wrapper with a single task link child. Writes combine the inherited child
 * order with task appended. Equivalence runs the inherited node comparison before comparing the
 * task links, so a task node matches another only when both parts agree.
 */
package edu.uci.isr.xarch.stml_task;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.QName;
import edu.uci.isr.xarch.SequenceOrder;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.instance.IXMLLink;
import edu.uci.isr.xarch.instance.XMLLinkImpl;
import edu.uci.isr.xarch.stml_graph.INode;
import edu.uci.isr.xarch.stml_graph.NodeImpl;

import org.w3c.dom.Element;

/**
 * Adds one task link child to the inherited graph node content.
 */
public class TaskNodeImpl extends NodeImpl implements ITaskNode{
	public static final String XSD_TYPE_NSURI = "http://xarch.example/schemas/stml/stml_task.xsd";
	public static final String XSD_TYPE_NAME = "TaskNode";
	public static final String TASK_ELT_NAME = "task";
	/**
	 * Holds only the task name; getSequenceOrder joins it to the inherited order rather than
	 * listing every name again.
	 */
	private static SequenceOrder seqOrderAppend = new SequenceOrder(new QName[]{
		new QName(XSD_TYPE_NSURI, TASK_ELT_NAME)});

	public TaskNodeImpl(Element elt){
		super(elt);
	}

	/**
	 * Inherited children first, then task.
	 */
	protected static SequenceOrder getSequenceOrder(){
		// Builds a new combined order on each call from whatever NodeImpl.getSequenceOrder
		// returns.
		return new SequenceOrder(NodeImpl.getSequenceOrder(), seqOrderAppend);
	}

	public IXArchElement cloneElement(int cloneMode){
		return bindCopy(new TaskNodeImpl(copyElement(cloneMode)));
	}

	public XArchTypeMetadata getTypeMetadata(){
		return ITaskNode.TYPE_METADATA;
	}

	public void setTask(IXMLLink value){
		setChild(XSD_TYPE_NSURI, TASK_ELT_NAME, value, getTask(), getSequenceOrder());
	}

	public void clearTask(){
		clearChild(XSD_TYPE_NSURI, TASK_ELT_NAME, getTask());
	}

	public IXMLLink getTask(){
		return (IXMLLink)getChild(XSD_TYPE_NSURI, TASK_ELT_NAME, XMLLinkImpl.class);
	}

	public boolean hasTask(IXMLLink value){
		IXMLLink local = getTask();
		// With no stored task, only a null argument matches; otherwise the stored link's
		// isEquivalent decides.
		return local == null ? value == null : local.isEquivalent(value);
	}

	/**
	 * The inherited check first, then the task link.
	 */
	public boolean isEquivalent(INode other){
		// The cast to ITaskNode comes only after the inherited comparison has passed.
		return super.isEquivalent(other) && hasTask(((ITaskNode)other).getTask());
	}

	public boolean isEquivalent(ITaskNode other){
		// Routes the narrower overload through the INode one so both give the same answer.
		return isEquivalent((INode)other);
	}
}
