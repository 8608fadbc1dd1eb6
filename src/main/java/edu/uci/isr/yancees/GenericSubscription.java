package edu.uci.isr.yancees;

/**
 * A subscription given as XML text: a bare subscription element, or a subscribe element holding
 * the subscription and its notification policy.
 */
public class GenericSubscription extends GenericMessage implements SubscriptionInterface {

	public GenericSubscription(String xmlText) {
		super(xmlText);
	}
}
