package examples.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import edu.uci.isr.yancees.EventInterface;
import edu.uci.isr.yancees.GenericEvent;
import edu.uci.isr.yancees.GenericSubscription;
import edu.uci.isr.yancees.SubscriberInterface;
import edu.uci.isr.yancees.client.rmi.YanceesRMIClient;
import edu.uci.isr.yancees.server.rmi.ServerTest;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Drives the frames of the two programs, as a user would, against a server in this JVM: files are
 * opened through the frames' file choosers and sent with their buttons.
 */
public class GUIProgramsTest {

	private static YanceesRMIClient client;

	@BeforeClass
	public static void startServer() throws Exception {
		client = ServerTest.start("configurations/nativeCBCoreConfiguration.xml");
	}

	private static <T extends Component> List<T> find(Container c, Class<T> type, List<T> found) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				find((Container) child, type, found);
		}
		return found;
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
			Thread.sleep(50);
		assertTrue(condition.getAsBoolean());
	}

	private static AbstractButton button(JFrame frame, String label) {
		for (AbstractButton b : find(frame, AbstractButton.class, new ArrayList<AbstractButton>()))
			if (label.equals(b.getText()))
				return b;
		return null;
	}

	private static void press(JFrame frame, String label) {
		SwingUtilities.invokeLater(button(frame, label)::doClick);
	}

	/** The components of type in the windows that are showing. */
	private static <T extends Component> List<T> showing(Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Window w : Window.getWindows())
			if (w.isShowing())
				find(w, type, found);
		return found;
	}

	/** Presses the frame's open button and returns the file chooser it shows. */
	private static JFileChooser chooser(JFrame frame, String label) throws Exception {
		frame.setVisible(true);
		press(frame, label);
		waitFor(() -> !showing(JFileChooser.class).isEmpty());
		return showing(JFileChooser.class).get(0);
	}

	/** Picks file in the chooser that the frame's open button shows. */
	private static void pick(JFrame frame, String label, String file) throws Exception {
		JFileChooser chooser = chooser(frame, label);
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(new File(file));
			chooser.approveSelection();
		});
	}

	/**
	 * Presses the frame's open button and picks file in the chooser it shows; returns once the
	 * frame's first text area holds the file.
	 */
	private static JTextArea open(JFrame frame, String label, String file) throws Exception {
		pick(frame, label, file);
		JTextArea area = find(frame, JTextArea.class, new ArrayList<JTextArea>()).get(0);
		waitFor(() -> area.getText().contains("<"));
		return area;
	}

	@Test
	public void publisherSendsTheOpenedEvent() throws Exception {
		List<EventInterface> received = new Vector<EventInterface>();
		SubscriberInterface subscriber = new SubscriberInterface() {
			public void notify(EventInterface evt) {
				received.add(evt);
			}

			public void notify(EventInterface[] evtList) {
			}
		};
		client.subscribe(new GenericSubscription(Files.readString(new File("examples/subscription.xml").toPath())),
				subscriber);
		GUIPublisher publisher = new GUIPublisher();
		open(publisher.frame, "Open Event", "examples/event.xml");
		press(publisher.frame, "Publish");

		waitFor(() -> received.size() == 1);
		assertTrue(received.get(0).toString().contains("value"));
		client.unsubscribe(subscriber);
		publisher.frame.dispose();
	}

	@Test
	public void subscriberListsMatchingEventsUntilItUnsubscribes() throws Exception {
		GUISubscriber subscriber = new GUISubscriber();
		open(subscriber.frame, "Open Subscription", "examples/subscription.xml");
		press(subscriber.frame, "Subscribe");
		JTextArea events = find(subscriber.frame, JTextArea.class, new ArrayList<JTextArea>()).get(1);
		// Unsubscribe is enabled once the subscription is made, Subscribe once it is ended.
		waitFor(button(subscriber.frame, "Unsubscribe")::isEnabled);

		GenericEvent event = new GenericEvent(new File("examples/event.xml"));
		client.publish(event);
		waitFor(() -> events.getText().contains("value"));
		press(subscriber.frame, "Unsubscribe");
		waitFor(button(subscriber.frame, "Subscribe")::isEnabled);
		String listed = events.getText();
		client.publish(event);
		Thread.sleep(1000);
		assertEquals(listed, events.getText());
		subscriber.frame.dispose();
	}

	/** Closes the message that a frame shows, then checks that no other message follows it. */
	private static void closeTheMessage() throws Exception {
		waitFor(() -> !showing(JOptionPane.class).isEmpty());
		JOptionPane message = showing(JOptionPane.class).get(0);
		SwingUtilities.invokeAndWait(() -> message.setValue(JOptionPane.OK_OPTION));
		SwingUtilities.invokeAndWait(() -> {
		});
		assertEquals(List.of(), showing(JOptionPane.class));
	}

	/**
	 * In each program: cancelling the file chooser before any file is chosen, picking a file that
	 * does not exist, and reloading a file that was deleted since read nothing and fail nowhere.
	 */
	@Test
	public void aCancelledOrMissingFileIsNotRead() throws Exception {
		List<Throwable> failures = new Vector<Throwable>();
		Thread.setDefaultUncaughtExceptionHandler((thread, failure) -> failures.add(failure));
		File deleted = File.createTempFile("event", ".xml");
		for (JFrame frame : new JFrame[] { new GUIPublisher().frame, new GUISubscriber().frame }) {
			String label = frame instanceof GUIPublisherFrame ? "Open Event" : "Open Subscription";
			SwingUtilities.invokeAndWait(chooser(frame, label)::cancelSelection);
			pick(frame, label, "no such file.xml");
			closeTheMessage();
			Files.copy(new File("examples/event.xml").toPath(), deleted.toPath(), StandardCopyOption.REPLACE_EXISTING);
			JTextArea area = open(frame, label, deleted.getPath());
			deleted.delete();
			SwingUtilities.invokeAndWait(chooser(frame, label)::cancelSelection);
			closeTheMessage();
			assertTrue(area.getText().contains("<"));
			frame.dispose();
		}
		assertEquals(List.of(), failures);
	}

	@Test
	public void aRefusedSubscriptionLeavesTheButtonsAsTheyWere() throws Exception {
		GUISubscriber subscriber = new GUISubscriber();
		JTextArea area = open(subscriber.frame, "Open Subscription", "examples/subscription.xml");
		SwingUtilities.invokeAndWait(() -> area.setText("<subscription><nosuchplugin/></subscription>"));
		press(subscriber.frame, "Subscribe");
		SwingUtilities.invokeAndWait(() -> {
		});
		assertTrue(button(subscriber.frame, "Subscribe").isEnabled());
		assertFalse(button(subscriber.frame, "Unsubscribe").isEnabled());
		subscriber.frame.dispose();
	}
}
