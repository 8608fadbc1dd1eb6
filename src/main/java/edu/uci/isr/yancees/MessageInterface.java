package edu.uci.isr.yancees;

import edu.uci.isr.yancees.core.MessageParsingException;

import java.io.Serializable;
import java.util.Date;

import org.w3c.dom.Node;

/**
 * Common form of every message that travels between clients and the server: events and
 * subscriptions. Messages cross RMI, so they keep their XML text and build a DOM only when asked.
 */
public interface MessageInterface extends Serializable {

	public long getId();

	public Date getDateCreated();

	public Date getDateReceivedInServer();

	public String getXMLTextContent();

	public void setXMLTextContent(String content);

	public Node getDOM();

	public void setDOM(Node n) throws MessageParsingException;
}
