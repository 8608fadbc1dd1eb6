package edu.uci.isr.yancees.server.service.edemtuplespace;

import java.io.Serializable;

/**
 * One tuple of the tuple space, as handed to trigger listeners: its key and its value (an Integer
 * or a String).
 */
public interface ITupleRecord extends Serializable {

	public String getKey();

	public Object getValue();
}
