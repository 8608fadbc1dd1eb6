/*
 * Creates namespace-aware, DOM-backed xArch documents, tells whether an element's node hangs under
 * an xArch's root, and writes the whole owning document out as indented XML text. The containment
 * walk and serialization both hold the lock DOMUtils gives for the root while they read the tree.
 */
package edu.uci.isr.xarch;

import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Node;

/**
 * The default implementation: xArch documents held in a DOM.
 */
public class DOMBasedXArchImplementation{

	/**
	 * A new, empty document.
	 */
	public IXArch createXArch(){
		try{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Namespace awareness matters because DOMBasedXArch builds its root with
			// createElementNS and elements are matched by namespace URI.
			factory.setNamespaceAware(true);
			return new DOMBasedXArch(factory.newDocumentBuilder().newDocument());
		}
		catch(ParserConfigurationException pce){
			// The checked exception is rethrown unchecked, so callers need no throws clause.
			throw new RuntimeException(pce);
		}
	}

	/**
	 * Whether the element is attached to the tree under the xArch's root element.
	 */
	public boolean isContainedIn(IXArch xArch, IXArchElement elt){
		if(!(xArch instanceof DOMBased) || !(elt instanceof DOMBased)){
			return false;
		}
		Node root = ((DOMBased)xArch).getDOMNode();
		synchronized(DOMUtils.getDOMLock(root)){
			// Follows parent links upward; a node never appended, as create returns it, never
			// reaches root and gives false.
			for(Node n = ((DOMBased)elt).getDOMNode(); n != null; n = n.getParentNode()){
				if(n == root){
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * The document as indented XML text.
	 */
	public String serialize(IXArch xArch){
		Node root = ((DOMBased)xArch).getDOMNode();
		try{
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			// This key is read by the JDK's built-in transformer; other transformers may ignore
			// it.
			t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
			StringWriter out = new StringWriter();
			synchronized(DOMUtils.getDOMLock(root)){
				t.transform(new DOMSource(root.getOwnerDocument()), new StreamResult(out));
			}
			return out.toString();
		}
		catch(TransformerException te){
			throw new RuntimeException(te);
		}
	}
}
