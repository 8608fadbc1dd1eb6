// Stand-in for the outside event service (not its code): written from the calls made to it.
package siena;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * An event: named, typed attributes, in the order they were put.
 */
public class Notification implements Serializable {

	private LinkedHashMap<String, AttributeValue> attributes = new LinkedHashMap<String, AttributeValue>();

	public void putAttribute(String name, String value) {
		attributes.put(name, new AttributeValue(value));
	}

	public void putAttribute(String name, long value) {
		attributes.put(name, new AttributeValue(value));
	}

	public void putAttribute(String name, double value) {
		attributes.put(name, new AttributeValue(value));
	}

	public void putAttribute(String name, boolean value) {
		attributes.put(name, new AttributeValue(value));
	}

	/**
	 * The value of the attribute, or null when there is none of that name.
	 */
	public AttributeValue getAttribute(String name) {
		return attributes.get(name);
	}

	public Iterator<String> attributeNamesIterator() {
		return attributes.keySet().iterator();
	}

	public String toString() {
		return attributes.toString();
	}
}
