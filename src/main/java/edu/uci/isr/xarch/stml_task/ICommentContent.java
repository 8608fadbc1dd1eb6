package edu.uci.isr.xarch.stml_task;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchActionMetadata;
import edu.uci.isr.xarch.XArchPropertyMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;

/**
 * The base type of a comment's content; it holds nothing itself.
 */
public interface ICommentContent extends IXArchElement{
	public static final XArchTypeMetadata TYPE_METADATA = new XArchTypeMetadata(1, "stml_task", "CommentContent",
		IXArchElement.TYPE_METADATA, new XArchPropertyMetadata[]{}, new XArchActionMetadata[]{});

	public boolean isEquivalent(ICommentContent other);
}
