// Stand-in for the outside event router client: only the members that the router measurement
// programs call.
package org.elvin.je4;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named attributes with string or integer values.
 */
public class Notification {

	final Map attributes = new LinkedHashMap();

	public void put(String name, String value) {
		attributes.put(name, value);
	}

	public void put(String name, int value) {
		attributes.put(name, Integer.valueOf(value));
	}

	void write(DataOutputStream out) throws IOException {
		out.writeInt(attributes.size());
		for (Iterator i = attributes.entrySet().iterator(); i.hasNext();) {
			Map.Entry attribute = (Map.Entry) i.next();
			out.writeUTF((String) attribute.getKey());
			if (attribute.getValue() instanceof Integer) {
				out.writeByte('i');
				out.writeInt(((Integer) attribute.getValue()).intValue());
			} else {
				out.writeByte('s');
				out.writeUTF((String) attribute.getValue());
			}
		}
	}

	static Notification read(DataInputStream in) throws IOException {
		Notification notification = new Notification();
		for (int i = in.readInt(); i > 0; i--) {
			String name = in.readUTF();
			if (in.readByte() == 'i') {
				notification.put(name, in.readInt());
			} else {
				notification.put(name, in.readUTF());
			}
		}
		return notification;
	}
}
