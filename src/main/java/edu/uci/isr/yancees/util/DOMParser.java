/*
 * Converts between XML text and DOM: setXMLContent parses a string with a default
 * DocumentBuilderFactory and keeps the Document for getDocument, and toXMLText serializes a node
 * through an identity Transformer.
 */
package edu.uci.isr.yancees.util;

import edu.uci.isr.yancees.core.MessageParsingException;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Parses XML text into a DOM document, and writes a DOM node back as text.
 */
public class DOMParser {

	private Document document;

	public void setXMLContent(String content) throws MessageParsingException {
		try {
			// document is assigned only when parsing succeeds, so after a failure it still holds
			// the previous document; every exception is wrapped in MessageParsingException.
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(content)));
		} catch (Exception ex) {
			throw new MessageParsingException("DOMParser: could not parse message: " + ex);
		}
	}

	/**
	 * null until a setXMLContent call has succeeded.
	 */
	public Document getDocument() {
		return document;
	}

	/**
	 * The XML text of node and its subtree, without an XML declaration.
	 */
	public static String toXMLText(Node node) {
		try {
			StringWriter writer = new StringWriter();
			javax.xml.transform.Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			t.transform(new DOMSource(node), new StreamResult(writer));
			return writer.toString();
		} catch (Exception ex) {
			// Thrown unchecked, so callers need no throws clause.
			throw new IllegalArgumentException("DOMParser: could not write node: " + ex);
		}
	}
}
