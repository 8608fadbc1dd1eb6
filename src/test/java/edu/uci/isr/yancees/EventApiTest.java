/*
 * Tests the event classes. A YanceesEvent built from put calls is copied through its XML text, and
 * the same text and a file are parsed as GenericEvents; a malformed message yields no DOM.
 * Attributes are read back by name with getBodyAttribute, or by position from the body element.
 */
package edu.uci.isr.yancees;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import edu.uci.isr.yancees.core.MessageParsingException;

import java.io.File;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class EventApiTest {

	/**
	 * Returns the text of the attribute element at index under the first body element; index 0 is
	 * the first put.
	 */
	private static String bodyValue(Node doc, int index) {
		Element body = (Element) ((org.w3c.dom.Document) doc).getElementsByTagName("body").item(0);
		return body.getElementsByTagName("attribute").item(index).getTextContent();
	}

	@Test
	public void eventsFromAttributesTextAndFileGiveBackTheirAttributes() throws Exception {
		YanceesEvent evt = new YanceesEvent();
		evt.put("name", "a < b");
		evt.put("count", 7);
		assertEquals("a < b", bodyValue(evt.getDOM(), 0));

		YanceesEvent copy = new YanceesEvent();
		// The text round trip keeps both the escaped "<" in name and the integer type of count.
		copy.setXMLTextContent(evt.getXMLTextContent());
		assertEquals(7, copy.getBodyAttribute("count").longValue());
		assertEquals(2, copy.getBodyAttribute("count").getType());
		assertEquals("a < b", copy.getBodyAttribute("name").stringValue());

		GenericEvent text = new GenericEvent(evt.getXMLTextContent());
		assertEquals("7", bodyValue(text.getDOM(), 1));

		// The path is relative to the working directory of the test run.
		GenericEvent file = new GenericEvent(new File("examples/event.xml"));
		YanceesEvent fromFile = new YanceesEvent();
		fromFile.setDOM(file.getDOM());
		assertEquals("value", fromFile.getBodyAttribute("name").stringValue());
	}

	@Test(expected = MessageParsingException.class)
	public void malformedTextHasNoDomAndCannotBeRead() throws Exception {
		GenericMessage msg = new GenericMessage("<event><body>");
		// A parse failure leaves the DOM null instead of throwing, and setDOM with that null
		// throws the expected exception.
		assertNull(msg.getDOM());
		new YanceesEvent().setDOM(msg.getDOM());
	}
}
