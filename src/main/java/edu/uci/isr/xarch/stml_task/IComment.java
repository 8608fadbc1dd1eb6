package edu.uci.isr.xarch.stml_task;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchActionMetadata;
import edu.uci.isr.xarch.XArchPropertyMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;

/**
 * A comment on a task; what it says is its content, which StringComment and other kinds of
 * CommentContent build on.
 */
public interface IComment extends IXArchElement{
	public static final XArchTypeMetadata TYPE_METADATA = new XArchTypeMetadata(1, "stml_task", "Comment",
		IXArchElement.TYPE_METADATA, new XArchPropertyMetadata[]{
		XArchPropertyMetadata.createElement("content", "stml_task", "CommentContent", 1, 1)
	}, new XArchActionMetadata[]{});

	public void setContent(ICommentContent content);
	public void clearContent();
	public ICommentContent getContent();
	public boolean hasContent(ICommentContent content);

	public boolean isEquivalent(IComment other);
}
