/*
 * Declares the factory interface for the stml_task namespace. For each of nine element types it
 * offers a create method and a recontextualize method that takes an existing element of that type.
 * Two promotions turn a more general element into a StringComment or a TaskNode. The metadata
 * lists the same nine types as action entries.
 */
package edu.uci.isr.xarch.stml_task;

import edu.uci.isr.xarch.IXArchContext;
import edu.uci.isr.xarch.XArchActionMetadata;
import edu.uci.isr.xarch.XArchPropertyMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.instance.IDescription;
import edu.uci.isr.xarch.instance.IXMLLink;
import edu.uci.isr.xarch.stml_core.IStringContent;
import edu.uci.isr.xarch.stml_graph.INode;

/**
 * Context for the stml_task namespace. Its create and recontextualize methods pair with the
 * action entries in its metadata.
 */
public interface IStml_taskContext extends IXArchContext{
	/**
	 * Each type gets two entries in a row: one with code 1 and a null first type, and one with
	 * code 8 naming the type twice. The properties list is empty, and the two promotions have no
	 * entries of their own.
	 */
	XArchTypeMetadata TYPE_METADATA =
		new XArchTypeMetadata(2, "stml_task", null, null, new XArchPropertyMetadata[]{
		},
		new XArchActionMetadata[]{
			new XArchActionMetadata(1, null, ITaskSet.TYPE_METADATA),
			new XArchActionMetadata(8, ITaskSet.TYPE_METADATA, ITaskSet.TYPE_METADATA),
			new XArchActionMetadata(1, null, ITask.TYPE_METADATA),
			new XArchActionMetadata(8, ITask.TYPE_METADATA, ITask.TYPE_METADATA),
			new XArchActionMetadata(1, null, IXMLLink.TYPE_METADATA),
			new XArchActionMetadata(8, IXMLLink.TYPE_METADATA, IXMLLink.TYPE_METADATA),
			new XArchActionMetadata(1, null, IDescription.TYPE_METADATA),
			new XArchActionMetadata(8, IDescription.TYPE_METADATA, IDescription.TYPE_METADATA),
			new XArchActionMetadata(1, null, IComment.TYPE_METADATA),
			new XArchActionMetadata(8, IComment.TYPE_METADATA, IComment.TYPE_METADATA),
			new XArchActionMetadata(1, null, ICommentContent.TYPE_METADATA),
			new XArchActionMetadata(8, ICommentContent.TYPE_METADATA, ICommentContent.TYPE_METADATA),
			new XArchActionMetadata(1, null, IStringComment.TYPE_METADATA),
			new XArchActionMetadata(8, IStringComment.TYPE_METADATA, IStringComment.TYPE_METADATA),
			new XArchActionMetadata(1, null, IStringContent.TYPE_METADATA),
			new XArchActionMetadata(8, IStringContent.TYPE_METADATA, IStringContent.TYPE_METADATA),
			new XArchActionMetadata(1, null, ITaskNode.TYPE_METADATA),
			new XArchActionMetadata(8, ITaskNode.TYPE_METADATA, ITaskNode.TYPE_METADATA)
			}
		);

	public ITaskSet createTaskSet();
	public ITaskSet recontextualizeTaskSet(ITaskSet taskSet);
	public ITask createTask();
	public ITask recontextualizeTask(ITask task);
	/**
	 * XMLLink and Description come from the instance package, and StringContent comes from
	 * stml_core. They are the types of a task's links and description and of a StringComment's
	 * text, and this context creates them as well.
	 */
	public IXMLLink createXMLLink();
	public IXMLLink recontextualizeXMLLink(IXMLLink xmlLink);
	public IDescription createDescription();
	public IDescription recontextualizeDescription(IDescription description);
	public IComment createComment();
	public IComment recontextualizeComment(IComment comment);
	/**
	 * CommentContent is the base content kind and holds nothing of its own; StringComment is the
	 * kind that carries text.
	 */
	public ICommentContent createCommentContent();
	public ICommentContent recontextualizeCommentContent(ICommentContent commentContent);
	public IStringComment createStringComment();
	public IStringComment recontextualizeStringComment(IStringComment stringComment);
	/**
	 * Promotions retype the element in place and return a wrapper of the new type.
	 */
	public IStringComment promoteToStringComment(ICommentContent commentContent);
	public IStringContent createStringContent();
	public IStringContent recontextualizeStringContent(IStringContent stringContent);
	public ITaskNode createTaskNode();
	public ITaskNode recontextualizeTaskNode(ITaskNode taskNode);
	/**
	 * Takes an stml_graph node, the type TaskNodeImpl extends, and returns it as a task node whose
	 * task link can then be set.
	 */
	public ITaskNode promoteToTaskNode(INode node);
}
