package edu.uci.isr.yancees.server.dispatcher.sienaold;

import edu.uci.isr.yancees.EventInterface;
import edu.uci.isr.yancees.YanceesEvent;
import edu.uci.isr.yancees.core.MessageParsingException;

/**
 * The event with header and body attributes that the adapters map to and from notifications.
 */
public class OldSienaEvent extends YanceesEvent {

	public OldSienaEvent() {
	}

	/**
	 * Reads the attributes of the event's document; an event without one gives an empty event.
	 */
	public OldSienaEvent(EventInterface e) {
		try {
			setDOM(e.getDOM());
		} catch (MessageParsingException ex) {
			System.out.println(ex);
		}
	}
}
