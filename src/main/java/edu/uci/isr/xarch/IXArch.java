package edu.uci.isr.xarch;

import java.util.Collection;

import org.w3c.dom.Node;

/**
 * One xArch document: its top-level objects, the wrappers made over its elements, and the
 * listeners that hear its change events.
 */
public interface IXArch{
	/**
	 * Declares where the schema of a namespace lives; a namespace is listed once.
	 */
	public void addSchemaLocation(String nsURI, String location);
	/**
	 * Attaches an element (such as an STML root) at the top of the document.
	 */
	public void addObject(IXArchElement object);
	/**
	 * Every top-level object: the cached wrapper where one exists, else the bare Element.
	 */
	public Collection getAllObjects();
	public void addXArchListener(XArchListener listener);
	public void fireXArchEvent(XArchEvent event);
	/**
	 * The wrapper cached for this node, or null.
	 */
	public IXArchElement getWrapper(Node node);
	public void cacheWrapper(Node node, IXArchElement wrapper);
}
