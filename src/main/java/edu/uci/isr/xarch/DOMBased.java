package edu.uci.isr.xarch;

import org.w3c.dom.Node;

/**
 * An object whose state lives in one DOM node.
 */
public interface DOMBased{
	public Node getDOMNode();
	public void setDOMNode(Node node);
}
