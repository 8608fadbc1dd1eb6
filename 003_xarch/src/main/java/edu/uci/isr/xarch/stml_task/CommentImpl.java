package edu.uci.isr.xarch.stml_task;

import edu.uci.isr.xarch.DOMBasedElement;
import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchTypeMetadata;

import org.w3c.dom.Element;

/**
 * Wraps one Comment element.
 */
public class CommentImpl extends DOMBasedElement implements IComment{
	public static final String XSD_TYPE_NSURI = "http://xarch.example/schemas/stml/stml_task.xsd";
	public static final String XSD_TYPE_NAME = "Comment";

	public CommentImpl(Element elt){
		super(elt);
	}

	public IXArchElement cloneElement(int cloneMode){
		return bindCopy(new CommentImpl(copyElement(cloneMode)));
	}

	public XArchTypeMetadata getTypeMetadata(){
		return IComment.TYPE_METADATA;
	}

	/**
	 * Equivalent when both are of this class and their elements are equal nodes.
	 */
	public boolean isEquivalent(IComment other){
		return other != null && getClass().equals(other.getClass()) && elt.isEqualNode((Element)((CommentImpl)other).getDOMNode());
	}
}
