package examples.gui;

import edu.uci.isr.yancees.GenericEvent;
import edu.uci.isr.yancees.YanceesException;

import javax.swing.JFrame;

/**
 * Publisher program: its frame loads an event file, and the text of the frame's area is published
 * as one event to the server found in the RMI registry of the given host.
 */
public class GUIPublisher extends GUIClient {

	GUIPublisherFrame frame;

	public GUIPublisher() {
		frame = new GUIPublisherFrame("Publisher", this);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.pack();
	}

	/**
	 * Publishes the given XML text as one event.
	 */
	public void publishString(String text) throws YanceesException {
		client().publish(new GenericEvent(text));
	}

	public static void main(String[] args) {
		new GUIPublisher().frame.setVisible(true);
	}
}
