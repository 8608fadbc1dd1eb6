// Stand-in for the outside event service (not its code): written from the calls made to it.
package siena;

import java.io.Serializable;

/**
 * A typed value of a notification attribute or a filter constraint. Type codes as the callers
 * read them: 1 byte array, 2 long, 3 double, 4 boolean; strings have code 5 (any other code is
 * read as a string).
 */
public class AttributeValue implements Serializable {

	private int type;
	Object value;

	public AttributeValue(String value) {
		this(5, value);
	}

	public AttributeValue(long value) {
		this(2, Long.valueOf(value));
	}

	public AttributeValue(double value) {
		this(3, Double.valueOf(value));
	}

	public AttributeValue(boolean value) {
		this(4, Boolean.valueOf(value));
	}

	private AttributeValue(int type, Object value) {
		this.type = type;
		this.value = value;
	}

	public int getType() {
		return type;
	}

	public String stringValue() {
		return String.valueOf(value);
	}

	public byte[] byteArrayValue() {
		return stringValue().getBytes();
	}

	public long longValue() {
		return ((Number) value).longValue();
	}

	public double doubleValue() {
		return ((Number) value).doubleValue();
	}

	public boolean booleanValue() {
		return ((Boolean) value).booleanValue();
	}

	public boolean equals(Object o) {
		return o instanceof AttributeValue && ((AttributeValue) o).type == type && ((AttributeValue) o).value.equals(value);
	}

	public int hashCode() {
		return value.hashCode();
	}

	/**
	 * Strings are quoted.
	 */
	public String toString() {
		return value instanceof String ? "\"" + value + "\"" : stringValue();
	}
}
