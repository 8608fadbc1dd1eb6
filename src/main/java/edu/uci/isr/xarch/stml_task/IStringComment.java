/*
 * Declares comment content made of one text child of the stml_core StringContent type. It uses the
 * same set, clear, get and has accessors that Comment uses for its content.
 */
package edu.uci.isr.xarch.stml_task;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchActionMetadata;
import edu.uci.isr.xarch.XArchPropertyMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.stml_core.IStringContent;

/**
 * Comment content that is a piece of text.
 */
public interface IStringComment extends ICommentContent, IXArchElement{
	/**
	 * Names CommentContent's metadata as its parent, so in the metadata a StringComment is a kind
	 * of comment content with one text property.
	 */
	public static final XArchTypeMetadata TYPE_METADATA = new XArchTypeMetadata(1, "stml_task", "StringComment",
		ICommentContent.TYPE_METADATA, new XArchPropertyMetadata[]{
		XArchPropertyMetadata.createElement("text", "stml_core", "StringContent", 1, 1)
	}, new XArchActionMetadata[]{});

	public void setText(IStringContent text);
	public void clearText();
	public IStringContent getText();
	public boolean hasText(IStringContent text);

	public boolean isEquivalent(IStringComment other);
}
