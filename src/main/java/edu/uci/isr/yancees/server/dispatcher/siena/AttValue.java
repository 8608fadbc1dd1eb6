package edu.uci.isr.yancees.server.dispatcher.siena;

import java.io.Serializable;

/**
 * A typed attribute value of an event or a subscription constraint. Type codes: 1 string, 2 long,
 * 3 double, 4 float, 5 boolean. Type names such as "yanceesString" or "sienaLong" map to these
 * codes by their ending; a missing type name means a string.
 */
public class AttValue implements Serializable {

	private static final String[] TYPE_NAMES = { null, "String", "Long", "Double", "Float", "Boolean" };

	private int type;
	private Object value;

	public AttValue(String value) {
		this(1, value);
	}

	public AttValue(long value) {
		this(2, Long.valueOf(value));
	}

	public AttValue(double value) {
		this(3, Double.valueOf(value));
	}

	public AttValue(boolean value) {
		this(5, Boolean.valueOf(value));
	}

	public AttValue(byte[] value) {
		this(1, new String(value));
	}

	/**
	 * Reads value as the type that typeName names; an int or integer type is read as a long.
	 */
	public AttValue(String value, String typeName) {
		String t = typeName == null ? "string" : typeName.toLowerCase();
		if (t.endsWith("long") || t.endsWith("int") || t.endsWith("integer")) {
			type = 2;
			this.value = Long.valueOf(value.trim());
		} else if (t.endsWith("double")) {
			type = 3;
			this.value = Double.valueOf(value.trim());
		} else if (t.endsWith("float")) {
			type = 4;
			this.value = Float.valueOf(value.trim());
		} else if (t.endsWith("boolean")) {
			type = 5;
			this.value = Boolean.valueOf(value.trim());
		} else {
			type = 1;
			this.value = value;
		}
	}

	private AttValue(int type, Object value) {
		this.type = type;
		this.value = value;
	}

	public int getType() {
		return type;
	}

	/**
	 * The type name written into event XML, such as "yanceesLong".
	 */
	public String getTypeName() {
		return "yancees" + TYPE_NAMES[type];
	}

	public String stringValue() {
		return value.toString();
	}

	public long longValue() {
		return ((Number) value).longValue();
	}

	public double doubleValue() {
		return ((Number) value).doubleValue();
	}

	public float floatValue() {
		return ((Number) value).floatValue();
	}

	public boolean booleanValue() {
		return ((Boolean) value).booleanValue();
	}

	public String toString() {
		return stringValue();
	}
}
