// Stand-in for the outside event service (not its code): written from the calls made to it.
package siena;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A conjunction of constraints on attributes: a notification matches when every constraint holds.
 * Operator codes, as the callers number them: 1 EQ, 2 LT, 3 GT, 4 GE, 5 LE, 6 PF (prefix), 7 SF
 * (suffix), 8 ANY (the attribute is present), 9 NE, 10 SS (substring). A constraint on an absent
 * attribute, or on a value of another kind (string, number, boolean), does not hold. Numbers of
 * both kinds compare by value; booleans take EQ and NE only; PF, SF and SS take strings only.
 */
public class Filter implements Serializable {

	private static final String[] OPERATORS = { null, "EQ", "LT", "GT", "GE", "LE", "PF", "SF", "ANY", "NE", "SS" };

	/**
	 * One constraint: the attribute's name, the operator and the value.
	 */
	private static class Constraint implements Serializable {

		private String name;
		private short op;
		private AttributeValue value;

		Constraint(String name, short op, AttributeValue value) {
			this.name = name;
			this.op = op;
			this.value = value;
		}

		public boolean equals(Object o) {
			if (!(o instanceof Constraint)) {
				return false;
			}
			Constraint c = (Constraint) o;
			return c.name.equals(name) && c.op == op && c.value.equals(value);
		}

		public int hashCode() {
			return name.hashCode() + op + value.hashCode();
		}
	}

	private List constraints = new ArrayList();

	public void addConstraint(String name, short op, String value) {
		constraints.add(new Constraint(name, op, new AttributeValue(value)));
	}

	public void addConstraint(String name, short op, long value) {
		constraints.add(new Constraint(name, op, new AttributeValue(value)));
	}

	public void addConstraint(String name, short op, double value) {
		constraints.add(new Constraint(name, op, new AttributeValue(value)));
	}

	public void addConstraint(String name, short op, boolean value) {
		constraints.add(new Constraint(name, op, new AttributeValue(value)));
	}

	boolean matches(Notification n) {
		for (Iterator i = constraints.iterator(); i.hasNext();) {
			Constraint c = (Constraint) i.next();
			if (!holds(c.op, n.getAttribute(c.name), c.value.value)) {
				return false;
			}
		}
		return true;
	}

	private static boolean holds(short op, AttributeValue attribute, Object y) {
		if (attribute == null) {
			return false;
		}
		Object x = attribute.value;
		int c;
		if (op == 8) {
			return true;
		} else if (x instanceof Long && y instanceof Long) {
			c = ((Long) x).compareTo((Long) y);
		} else if (x instanceof Number && y instanceof Number) {
			c = Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
		} else if (x instanceof String && y instanceof String) {
			String s = (String) x, t = (String) y;
			switch (op) {
			case 6:
				return s.startsWith(t);
			case 7:
				return s.endsWith(t);
			case 10:
				return s.indexOf(t) >= 0;
			}
			c = s.compareTo(t);
		} else if (x instanceof Boolean && y instanceof Boolean && (op == 1 || op == 9)) {
			c = x.equals(y) ? 0 : 1;
		} else {
			return false;
		}
		switch (op) {
		case 1:
			return c == 0;
		case 2:
			return c < 0;
		case 3:
			return c > 0;
		case 4:
			return c >= 0;
		case 5:
			return c <= 0;
		case 9:
			return c != 0;
		default:
			return false;
		}
	}

	public boolean equals(Object o) {
		return o instanceof Filter && ((Filter) o).constraints.equals(constraints);
	}

	public int hashCode() {
		return constraints.hashCode();
	}

	public String toString() {
		StringBuffer sb = new StringBuffer("{");
		for (Iterator i = constraints.iterator(); i.hasNext();) {
			Constraint c = (Constraint) i.next();
			sb.append(' ').append(c.name).append(' ').append(OPERATORS[c.op]).append(' ').append(c.value).append(';');
		}
		return sb.append(" }").toString();
	}
}
