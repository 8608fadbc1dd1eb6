package edu.uci.isr.xarch.stml_task;

import edu.uci.isr.xarch.DOMBasedElement;
import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchTypeMetadata;

import org.w3c.dom.Element;

/**
 * Wraps one CommentContent element, the base of the kinds of comment content.
 */
public class CommentContentImpl extends DOMBasedElement implements ICommentContent{
	public static final String XSD_TYPE_NSURI = "http://xarch.example/schemas/stml/stml_task.xsd";
	public static final String XSD_TYPE_NAME = "CommentContent";

	public CommentContentImpl(Element elt){
		super(elt);
	}

	public IXArchElement cloneElement(int cloneMode){
		return bindCopy(new CommentContentImpl(copyElement(cloneMode)));
	}

	public XArchTypeMetadata getTypeMetadata(){
		return ICommentContent.TYPE_METADATA;
	}

	/**
	 * Equivalent when both are of the same class; subtypes add their own content.
	 */
	public boolean isEquivalent(ICommentContent other){
		return other != null && getClass().equals(other.getClass());
	}
}
