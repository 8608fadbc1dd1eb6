/*
 * Extends the edge wrapper with one optional linkedEvent link child, which is set, read and
 * compared through GraphElement's single-link helpers.
 */
package edu.uci.isr.xarch.stml_graph;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.QName;
import edu.uci.isr.xarch.SequenceOrder;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.instance.IXMLLink;

import org.w3c.dom.Element;

/**
 * EdgeImpl's content plus an optional link to the event the edge stands for.
 */
public class LinkedEdgeImpl extends EdgeImpl implements ILinkedEdge
{
	public static final String XSD_TYPE_NAME = "LinkedEdge";
	public static final String LINKED_EVENT_ELT_NAME = "linkedEvent";

	private static SequenceOrder seqOrderAppend = new SequenceOrder(new QName[]{
		new QName(XSD_TYPE_NSURI, LINKED_EVENT_ELT_NAME)});

	public LinkedEdgeImpl(Element elt){
		super(elt);
	}

	protected static SequenceOrder getSequenceOrder(){
		// Built anew on each call from EdgeImpl's order followed by seqOrderAppend. Because the
		// method is static, it hides EdgeImpl's getSequenceOrder rather than overriding it.
		return new SequenceOrder(EdgeImpl.getSequenceOrder(), seqOrderAppend);
	}

	public IXArchElement cloneElement(int cloneMode){
		return bindCopy(new LinkedEdgeImpl(copyElement(cloneMode)));
	}

	public XArchTypeMetadata getTypeMetadata(){
		return ILinkedEdge.TYPE_METADATA;
	}

	public void setLinkedEvent(IXMLLink value){
		setLink(LINKED_EVENT_ELT_NAME, value, getSequenceOrder());
	}

	public void clearLinkedEvent(){
		clearLink(LINKED_EVENT_ELT_NAME);
	}

	public IXMLLink getLinkedEvent(){
		return getLink(LINKED_EVENT_ELT_NAME);
	}

	public boolean hasLinkedEvent(IXMLLink value){
		return hasLink(LINKED_EVENT_ELT_NAME, value);
	}

	public boolean isEquivalent(ILinkedEdge o){
		// EdgeImpl compares the endpoints and also requires the same class. The linked events must
		// then both be absent or be equivalent.
		return super.isEquivalent(o) && hasLinkedEvent(o.getLinkedEvent());
	}
}
