package edu.uci.isr.xarch.stml_graph;

import edu.uci.isr.xarch.DOMBased;
import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchTypeMetadata;

import org.w3c.dom.Element;

/**
 * Holds the graph's content only, so the graph's sequence order and accessors serve.
 */
public class UndirectedGraphImpl extends GraphImpl implements IUndirectedGraph, DOMBased
{
	public static final String XSD_TYPE_NSURI = "http://schemas.example/stml/stml_graph.xsd";
	public static final String XSD_TYPE_NAME = "UndirectedGraph";

	public UndirectedGraphImpl(Element elt){
		super(elt);
	}

	public IXArchElement cloneElement(int cloneMode){
		IXArchElement base = super.cloneElement(cloneMode);
		UndirectedGraphImpl copy = new UndirectedGraphImpl((Element)((DOMBased)base).getDOMNode());
		copy.setXArch(getXArch());
		return copy;
	}

	public XArchTypeMetadata getTypeMetadata(){
		return IUndirectedGraph.TYPE_METADATA;
	}

	public boolean isEquivalent(IUndirectedGraph o){
		return super.isEquivalent((IGraph)o);
	}
}
