package edu.uci.isr.yancees.server.service.edemtuplespace;

import java.util.Objects;

/**
 * What the int and string triggers share: an operation, the key it watches and the value it
 * compares with. Two triggers are equal when all three are, so a copy that came over RMI removes
 * the trigger it was made from.
 */
public abstract class AbstractTSTrigger implements ITSTrigger {

	protected Enum operation;
	protected String key;
	protected Object value;

	protected AbstractTSTrigger(Enum operation, String key, Object value) throws TSException {
		if (operation == null || key == null || value == null) {
			throw new TSException("Trigger needs an operation, a key and a value: " + operation + " " + key + " " + value);
		}
		this.operation = operation;
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public boolean equals(Object o) {
		if (o == null || o.getClass() != getClass()) {
			return false;
		}
		AbstractTSTrigger t = (AbstractTSTrigger) o;
		return operation == t.operation && key.equals(t.key) && value.equals(t.value);
	}

	public int hashCode() {
		return Objects.hash(operation, key, value);
	}

	public String toString() {
		return key + " " + operation + " " + value;
	}
}
