package test.performance;

import static org.junit.Assert.assertEquals;

import org.elvin.je4.Consumer;
import org.elvin.je4.ElvinURL;
import org.elvin.je4.Notification;
import org.elvin.je4.Producer;
import org.elvin.je4.Router;
import org.elvin.je4.Subscription;
import org.junit.Test;

/**
 * The measurement programs' listeners, subscribed in both forms the programs use, get a published
 * event across the router, and not one whose name differs.
 */
public class ElvinDeliveryTest {

	@Test
	public void onlyMatchingNotificationsReachTheListenersAcrossTheRouter() throws Exception {
		Router router = new Router(0);
		new Thread(router).start();
		ElvinURL url = new ElvinURL("localhost:" + router.getPort());
		Consumer consumer = new Consumer(url);
		Producer producer = new Producer(url);
		ElvinThroughputSubscriberTest byEquals = new ElvinThroughputSubscriberTest();
		ElvinSubscriptionTest byOperator = new ElvinSubscriptionTest();
		Subscription equals = new Subscription("equals(name, 'Marcel')");
		equals.addNotificationListener(byEquals);
		consumer.addSubscription(equals);
		Subscription operator = new Subscription("(name == 'Marcel')");
		operator.addNotificationListener(byOperator);
		consumer.addSubscription(operator);

		Notification other = new Notification();
		other.put("name", "Other");
		producer.notify(other);
		// Sent after the other one on the same connection, so it also arrives after it.
		producer.notify(new ElvinThroughputPublishTest().newEvent(1));
		for (int i = 0; i < 100 && (byEquals.notifCounter == 0 || byOperator.notifCounter == 0); i++)
			Thread.sleep(50);

		assertEquals(1, byEquals.notifCounter);
		assertEquals(1, byOperator.notifCounter);
		producer.close();
		consumer.close();
		router.close();
	}
}
