/*
 * Wraps a DirectedEdge DOM element whose head and tail are XMLLink children, handled by
 * GraphElement's setLink, getLink, clearLink and hasLink. Two notions of sameness exist: isEqual
 * compares ids only, while isEquivalent compares class, head and tail but not the id.
 */
package edu.uci.isr.xarch.stml_graph;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.QName;
import edu.uci.isr.xarch.SequenceOrder;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.instance.IXMLLink;

import org.w3c.dom.Element;

/**
 * Wraps one directed edge: an id, a head link and a tail link.
 */
public class DirectedEdgeImpl extends GraphElement implements IDirectedEdge
{
	public static final String XSD_TYPE_NAME = "DirectedEdge";
	public static final String HEAD_ELT_NAME = "head";
	public static final String TAIL_ELT_NAME = "tail";

	/**
	 * Head precedes tail; DirectedLinkedEdgeImpl extends this order with linkedEvent.
	 */
	private static SequenceOrder seqOrd = new SequenceOrder(new QName[]{
		new QName(XSD_TYPE_NSURI, HEAD_ELT_NAME),
		new QName(XSD_TYPE_NSURI, TAIL_ELT_NAME)});

	public DirectedEdgeImpl(Element elt){
		super(elt);
	}

	protected static SequenceOrder getSequenceOrder(){
		return seqOrd;
	}

	public IXArchElement cloneElement(int cloneMode){
		return bindCopy(new DirectedEdgeImpl(copyElement(cloneMode)));
	}

	public XArchTypeMetadata getTypeMetadata(){
		return IDirectedEdge.TYPE_METADATA;
	}

	public void setHead(IXMLLink value){
		// Passes this class's order, since the static getSequenceOrder is resolved at compile
		// time.
		setLink(HEAD_ELT_NAME, value, getSequenceOrder());
	}

	public void clearHead(){
		clearLink(HEAD_ELT_NAME);
	}

	public IXMLLink getHead(){
		return getLink(HEAD_ELT_NAME);
	}

	public boolean hasHead(IXMLLink value){
		return hasLink(HEAD_ELT_NAME, value);
	}

	public void setTail(IXMLLink value){
		setLink(TAIL_ELT_NAME, value, getSequenceOrder());
	}

	public void clearTail(){
		clearLink(TAIL_ELT_NAME);
	}

	public IXMLLink getTail(){
		return getLink(TAIL_ELT_NAME);
	}

	public boolean hasTail(IXMLLink value){
		return hasLink(TAIL_ELT_NAME, value);
	}

	public boolean isEqual(IDirectedEdge o){
		// o must not be null; the edges count as equal whenever sameId says their ids match,
		// whatever their links.
		return sameId(getId(), o.getId());
	}

	/**
	 * The id is not compared; head and tail must point at the same hrefs.
	 */
	public boolean isEquivalent(IDirectedEdge o){
		// Because getClass must match exactly, a DirectedEdgeImpl is never equivalent to a
		// DirectedLinkedEdgeImpl; o must not be null.
		return getClass().equals(o.getClass()) && hasHead(o.getHead()) && hasTail(o.getTail());
	}
}
