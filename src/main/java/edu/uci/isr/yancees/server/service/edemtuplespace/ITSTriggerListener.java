package edu.uci.isr.yancees.server.service.edemtuplespace;

/**
 * Called by the tuple space, in the thread that changed the tuple or added the trigger, when a
 * trigger of this listener is met.
 */
public interface ITSTriggerListener {

	public void conditionMatch(ITSTrigger condition, ITupleRecord record);
}
