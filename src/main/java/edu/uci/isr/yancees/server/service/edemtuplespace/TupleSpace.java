/*
 * Keeps one record per key in a map and a list of listener-trigger pairs, both guarded by the
 * object's lock. setTuple and addTrigger change that state under the lock, pick out the pairs
 * whose trigger the record meets, and call those listeners only after the lock is released.
 */
package edu.uci.isr.yancees.server.service.edemtuplespace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The tuple space service. Listeners are called after the space is unlocked, in the order their
 * triggers were added, so a listener may use the space again.
 */
public class TupleSpace implements ITupleSpace {

	/**
	 * Key to its current record; setting a key replaces the record, whatever its type.
	 */
	private HashMap tuples = new HashMap();
	/** One entry {listener, trigger} per added trigger, in the order they were added. */
	private List triggers = new ArrayList();

	public void setTuple(String key, String value) {
		put(new TupleRecord(key, value));
	}

	public void setTuple(String key, int value) {
		put(new TupleRecord(key, Integer.valueOf(value)));
	}

	private void put(ITupleRecord record) {
		List met = new ArrayList();
		synchronized (this) {
			tuples.put(record.getKey(), record);
			for (Iterator i = triggers.iterator(); i.hasNext();) {
				Object[] t = (Object[]) i.next();
				// Only triggers on the record's own key are checked; triggers on other keys never
				// see this change.
				if (((ITSTrigger) t[1]).getKey().equals(record.getKey()) && ((ITSTrigger) t[1]).isSatisfiedBy(record)) {
					met.add(t);
				}
			}
		}
		// met is a snapshot, so a trigger removed by an earlier listener in this loop is still
		// called with this record.
		for (Iterator i = met.iterator(); i.hasNext();) {
			Object[] t = (Object[]) i.next();
			((ITSTriggerListener) t[0]).conditionMatch((ITSTrigger) t[1], record);
		}
	}

	public synchronized String getString(String key) {
		ITupleRecord record = (ITupleRecord) tuples.get(key);
		return record == null ? null : String.valueOf(record.getValue());
	}

	public synchronized int getInt(String key) throws TSException {
		ITupleRecord record = (ITupleRecord) tuples.get(key);
		if (record == null) {
			throw new TSException("TupleSpace: no tuple " + key);
		}
		if (!(record.getValue() instanceof Integer)) {
			throw new TSException("TupleSpace: tuple " + key + " is not an int: " + record.getValue());
		}
		return ((Integer) record.getValue()).intValue();
	}

	/**
	 * Removing a tuple calls no listeners.
	 */
	public synchronized void removeTuple(String key) {
		tuples.remove(key);
	}

	public void addTrigger(ITSTriggerListener listener, ITSTrigger trigger) throws TSException {
		if (listener == null || trigger == null) {
			throw new TSException("TupleSpace: a trigger needs a listener and a condition");
		}
		ITupleRecord record;
		synchronized (this) {
			// Adding the same pair twice gives two entries, so the listener is called twice per
			// match and removeTrigger drops only one of them.
			triggers.add(new Object[] { listener, trigger });
			record = (ITupleRecord) tuples.get(trigger.getKey());
		}
		// record is null when the key has no tuple, and both trigger kinds return false for null,
		// so nothing is called.
		if (trigger.isSatisfiedBy(record)) {
			listener.conditionMatch(trigger, record);
		}
	}

	public synchronized void removeTrigger(ITSTriggerListener listener, ITSTrigger trigger) throws TSException {
		for (Iterator i = triggers.iterator(); i.hasNext();) {
			Object[] t = (Object[]) i.next();
			if (t[0].equals(listener) && t[1].equals(trigger)) {
				i.remove();
				return;
			}
		}
		// Reached only when no pair matched.
		throw new TSException("TupleSpace: no trigger " + trigger + " for this listener");
	}

	public synchronized void removeAllTriggers(ITSTriggerListener listener) throws TSException {
		boolean found = false;
		for (Iterator i = triggers.iterator(); i.hasNext();) {
			if (((Object[]) i.next())[0].equals(listener)) {
				i.remove();
				found = true;
			}
		}
		// A listener with no triggers at all is reported as an error, not ignored.
		if (!found) {
			throw new TSException("TupleSpace: no trigger for this listener");
		}
	}
}
