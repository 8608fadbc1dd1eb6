/*
 * Extends the base comment content wrapper with one text child held as an stml_core StringContent.
 * The accessors address that child by the name text in the namespace inherited from
 * CommentContentImpl. Equivalence builds on the base class check, so two contents match only when
 * they are the same class and their texts are equivalent.
 */
package edu.uci.isr.xarch.stml_task;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.QName;
import edu.uci.isr.xarch.SequenceOrder;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.stml_core.IStringContent;
import edu.uci.isr.xarch.stml_core.StringContentImpl;

import org.w3c.dom.Element;

/**
 * Wraps one StringComment element: comment content whose text child holds the words.
 */
public class StringCommentImpl extends CommentContentImpl implements IStringComment{
	/**
	 * Declares no namespace of its own; XSD_TYPE_NSURI here is the one inherited from
	 * CommentContentImpl.
	 */
	public static final String XSD_TYPE_NAME = "StringComment";
	public static final String TEXT_ELT_NAME = "text";
	private static SequenceOrder seqOrd = new SequenceOrder(new QName[]{
		new QName(XSD_TYPE_NSURI, TEXT_ELT_NAME)});

	public StringCommentImpl(Element elt){
		super(elt);
	}

	/**
	 * Being static, this hides rather than overrides the parent's method; setText in this class
	 * calls this one, whose order lists only text.
	 */
	protected static SequenceOrder getSequenceOrder(){
		return seqOrd;
	}

	public IXArchElement cloneElement(int cloneMode){
		return bindCopy(new StringCommentImpl(copyElement(cloneMode)));
	}

	public XArchTypeMetadata getTypeMetadata(){
		return IStringComment.TYPE_METADATA;
	}

	public void setText(IStringContent value){
		setChild(XSD_TYPE_NSURI, TEXT_ELT_NAME, value, getText(), getSequenceOrder());
	}

	public void clearText(){
		clearChild(XSD_TYPE_NSURI, TEXT_ELT_NAME, getText());
	}

	public IStringContent getText(){
		return (IStringContent)getChild(XSD_TYPE_NSURI, TEXT_ELT_NAME, StringContentImpl.class);
	}

	public boolean hasText(IStringContent value){
		IStringContent local = getText();
		// Absent on both sides matches and absent on one side does not; otherwise the stored
		// text's isEquivalent decides.
		return local == null ? value == null : value != null && local.isEquivalent(value);
	}

	/**
	 * The inherited check (same class) and then the text, so a comment's content compares by
	 * its words.
	 */
	public boolean isEquivalent(ICommentContent other){
		// The cast is reached only after the inherited check has found other non-null and of
		// exactly this class. A null or differently classed argument just answers false.
		return super.isEquivalent(other) && hasText(((IStringComment)other).getText());
	}

	public boolean isEquivalent(IStringComment other){
		// Routes the narrower overload through the wider one so both give the same answer.
		return isEquivalent((ICommentContent)other);
	}
}
