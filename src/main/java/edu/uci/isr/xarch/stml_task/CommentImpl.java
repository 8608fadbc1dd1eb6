/*
 * Manages the one content child of a Comment element through the inherited child helpers, always
 * naming it content in the stml_task namespace. Equivalence checks the wrapper class first and
 * then hands the content comparison to the stored content's own isEquivalent, so a comment
 * compares by whatever its content kind compares.
 */
package edu.uci.isr.xarch.stml_task;

import edu.uci.isr.xarch.DOMBasedElement;
import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.QName;
import edu.uci.isr.xarch.SequenceOrder;
import edu.uci.isr.xarch.XArchTypeMetadata;

import org.w3c.dom.Element;

/**
 * Wraps one Comment element, whose single content child says what the comment says.
 */
public class CommentImpl extends DOMBasedElement implements IComment{
	public static final String XSD_TYPE_NSURI = "http://xarch.example/schemas/stml/stml_task.xsd";
	public static final String XSD_TYPE_NAME = "Comment";
	public static final String CONTENT_ELT_NAME = "content";
	/**
	 * Lists content as the only child name; setContent passes this order on every write.
	 */
	private static SequenceOrder seqOrd = new SequenceOrder(new QName[]{
		new QName(XSD_TYPE_NSURI, CONTENT_ELT_NAME)});

	public CommentImpl(Element elt){
		super(elt);
	}

	protected static SequenceOrder getSequenceOrder(){
		return seqOrd;
	}

	public IXArchElement cloneElement(int cloneMode){
		return bindCopy(new CommentImpl(copyElement(cloneMode)));
	}

	public XArchTypeMetadata getTypeMetadata(){
		return IComment.TYPE_METADATA;
	}

	public void setContent(ICommentContent value){
		setChild(XSD_TYPE_NSURI, CONTENT_ELT_NAME, value, getContent(), getSequenceOrder());
	}

	public void clearContent(){
		clearChild(XSD_TYPE_NSURI, CONTENT_ELT_NAME, getContent());
	}

	public ICommentContent getContent(){
		return (ICommentContent)getChild(XSD_TYPE_NSURI, CONTENT_ELT_NAME, CommentContentImpl.class);
	}

	public boolean hasContent(ICommentContent value){
		ICommentContent local = getContent();
		// Both absent counts as a match; one absent and one present does not; otherwise the stored
		// content's isEquivalent decides.
		return local == null ? value == null : value != null && local.isEquivalent(value);
	}

	public boolean isEquivalent(IComment other){
		// Only a comment of exactly the same class can match, and then its content must pass
		// hasContent.
		return other != null && getClass().equals(other.getClass()) && hasContent(other.getContent());
	}
}
