package edu.uci.isr.yancees.server.service.edemtuplespace;

/**
 * A tuple as the tuple space keeps it and hands it to trigger listeners.
 */
public class TupleRecord implements ITupleRecord {

	private String key;
	private Object value;

	public TupleRecord(String key, Object value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public Object getValue() {
		return value;
	}

	public String toString() {
		return key + " = " + value;
	}
}
