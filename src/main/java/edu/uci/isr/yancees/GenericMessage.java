package edu.uci.isr.yancees;

import edu.uci.isr.yancees.core.MessageParsingException;
import edu.uci.isr.yancees.util.DOMParser;

import java.util.Date;

import org.w3c.dom.Node;

/**
 * A message held as XML text. The text is what crosses RMI; the DOM is parsed from it only when
 * getDOM is called, and kept until the text changes.
 */
public class GenericMessage implements MessageInterface {

	private static long globalID = 0;

	private long id;
	private Date dateCreated = new Date();
	private Date dateReceivedInServer = null;
	private String xmlText;
	private transient Node dom;

	public GenericMessage(String xmlText) {
		synchronized (GenericMessage.class) {
			id = ++globalID;
		}
		this.xmlText = xmlText;
	}

	public long getId() {
		return id;
	}

	public Date getDateCreated() {
		return dateCreated;
	}

	public Date getDateReceivedInServer() {
		return dateReceivedInServer;
	}

	public String getXMLTextContent() {
		return xmlText;
	}

	public void setXMLTextContent(String content) {
		xmlText = content;
		dom = null;
	}

	/**
	 * The parsed document, or null when the text is not well-formed XML.
	 */
	public Node getDOM() {
		if (dom == null && xmlText != null) {
			try {
				DOMParser parser = new DOMParser();
				parser.setXMLContent(xmlText);
				dom = parser.getDocument();
			} catch (MessageParsingException ex) {
				System.out.println(ex);
			}
		}
		return dom;
	}

	public void setDOM(Node n) throws MessageParsingException {
		xmlText = DOMParser.toXMLText(n);
		dom = n;
	}

	public String toString() {
		return xmlText;
	}
}
