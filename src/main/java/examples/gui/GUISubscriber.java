package examples.gui;

import edu.uci.isr.yancees.EventInterface;
import edu.uci.isr.yancees.GenericSubscription;
import edu.uci.isr.yancees.SubscriberInterface;
import edu.uci.isr.yancees.YanceesException;

import javax.swing.JFrame;

/**
 * Subscriber program: its frame loads a subscription file, subscribes with the text of the
 * frame's area, and lists each event the server delivers.
 */
public class GUISubscriber extends GUIClient implements SubscriberInterface {

	GUISubscriberFrame frame;

	public GUISubscriber() {
		frame = new GUISubscriberFrame("Subscriber", this);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.pack();
	}

	/**
	 * Subscribes this program with the given XML text as the subscription.
	 */
	public void subscribeToString(String text) throws YanceesException {
		client().subscribe(new GenericSubscription(text), this);
	}

	/**
	 * Ends all subscriptions of this program; a failure, or no connection, is printed.
	 */
	public void unsubscribe() {
		try {
			client().unsubscribe(this);
		} catch (YanceesException e) {
			System.out.println(e);
		}
	}

	public void notify(EventInterface evt) {
		frame.printNewEvent(evt.toString());
	}

	public void notify(EventInterface[] evtList) {
		for (int i = 0; i < evtList.length; i++) {
			notify(evtList[i]);
		}
	}

	public static void main(String[] args) {
		new GUISubscriber().frame.setVisible(true);
	}
}
