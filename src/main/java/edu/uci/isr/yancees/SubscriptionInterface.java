package edu.uci.isr.yancees;

/**
 * A message that states which events a subscriber wants to receive.
 */
public interface SubscriptionInterface extends MessageInterface {
}
