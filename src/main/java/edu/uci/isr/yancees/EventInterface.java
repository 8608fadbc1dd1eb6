package edu.uci.isr.yancees;

/**
 * A message that is published and delivered to subscribers.
 */
public interface EventInterface extends MessageInterface {
}
