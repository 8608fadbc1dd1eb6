/*
 * Load test of the publication path. It starts the server and RMI client the same way as the
 * pattern detection test, subscribes a counting Subscriber and publishes a burst of events with no
 * pauses between them. After one fixed pause it checks that the expected number of notifications
 * arrived. The filter test sends 100 matching events, and the pattern test sends 100 value1,
 * value2 pairs. Both expect the subscriber's count to reach exactly 100. Each test creates its
 * Subscriber fresh and registers it through a subscribeTo helper before publishing.
 */
import edu.uci.isr.Util;
import edu.uci.isr.yancees.EventInterface;
import edu.uci.isr.yancees.GenericMessage;
import edu.uci.isr.yancees.SubscriberInterface;
import edu.uci.isr.yancees.YanceesEvent;
import edu.uci.isr.yancees.YanceesException;
import edu.uci.isr.yancees.client.rmi.YanceesRMIClient;
import edu.uci.isr.yancees.server.rmi.RemoteYanceesImplementation;

import java.io.File;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

// Tests the YANCEES publication module by publishing many events in quick succession
public class TestYanceesPublicationBuffer {

	private static RemoteYanceesImplementation server;
	/**
	 * Set in setUp and used by both subscribe helpers and every publish call.
	 */
	private static YanceesRMIClient client;
	static Subscriber mySubscriber;
	

	@BeforeClass
	public static void setUp(){
		System.out.println("Connecting to YANCEES...");
		client = connectToYancees(null, "./configurations/edemConfiguration.xml");

		System.out.println("Waiting for 2 seconds...");
		try{
			Thread.sleep(2000);
		}catch(InterruptedException e){e.printStackTrace();}
		
		
	}
	
	@AfterClass 
	public static void tearDown(){
		
	}
	
	
	@Test
	public void testFilterSubscription() {
		long waitTime = 1000;
		System.out.println();
		System.out.println("Testing filter subscription...");
		mySubscriber = new Subscriber();
		subscribeToFilter(mySubscriber);
		
		//Pause
		pause(waitTime);
		
		//Send events
		for(int j=0;j<100;j++){
			YanceesEvent evt = new YanceesEvent();
			evt.put("name", "value");
			evt.put("count", j);
			try {
				client.publish(evt);
			} catch (YanceesException e) { 	e.printStackTrace(); }
		}

		//Pause
		pause(waitTime);
		
		Assert.assertTrue(mySubscriber.gotNotification());
		// Exactly 100 means one notify call per published event, all delivered within the single
		// one-second pause.
		Assert.assertTrue(mySubscriber.count == 100);
		
	}
	
	@Test
	public void testPatternSubscription() {
		long waitTime = 1000;
		System.out.println();
		System.out.println("TestEdemSubscriptionAPI: Testing pattern subscription...");
					
		mySubscriber = new Subscriber();
		subscribeToPattern(mySubscriber);
		
		//Pause
		pause(waitTime);
		
		//Send events
		for(int i=0;i<100;i++){
			YanceesEvent evt = new YanceesEvent();
			evt.put("name", "value1");
			evt.put("count", i);
			try {
				client.publish(evt);
			} catch (YanceesException e) { 	e.printStackTrace(); }
			evt = new YanceesEvent();
			evt.put("name", "value2");
			evt.put("count", i);
			try {
				client.publish(evt);
			} catch (YanceesException e) { 	e.printStackTrace(); }
		}

		//Pause
		pause(waitTime);
		System.out.println("Events Received = " + mySubscriber.count);
		//Should have gotten notification now
		Assert.assertTrue(mySubscriber.gotNotification());
		// Expects one completed sequence per pair: i = 0 gives value1 then value2 and one
		// notification, and so on up to i = 99, for a count of 100.
		Assert.assertTrue(mySubscriber.count == 100);
		
	}
	
	/**
	 * Same value1-then-value2 sequence subscription as in the pattern detection test; a failure
	 * from subscribe is only printed.
	 */
	public void subscribeToPattern (Subscriber subscriber){
		// YANCEES subscription to pattern of events
		System.out.println("Subscribing...");
		GenericMessage msg = new GenericMessage("<subscription>" +
					                           "    <pattern operation=\"sequence\">" +
					                           "        <filter>" +
					                           "         <EQ>" +
					                           "               <name>name</name>" +
					                           "              <value type=\"sienaString\"> value1 </value>" +
					                           "  \t    </EQ>" +
					                           "\t       </filter>" +
					                           "       <filter>" +
					                           "          <EQ>" +
					                           "               <name> name </name>" +
					                           "               <value type=\"sienaString\"> value2 </value>" +
					                           "         </EQ>" +
					                           "\t       </filter>" +
					                           "    </pattern>" +
					                           " </subscription>");
		
		System.out.println("Using message: " + msg.getXMLTextContent());
		try {
			client.subscribe(msg, subscriber);
		} catch (YanceesException e) { e.printStackTrace(); }
		
		System.out.println("TestEdemSubscriptionAPI: Waiting for notifications...");
	}

	public void subscribeToFilter(Subscriber subscriber){
		// YANCEES subscription to a single filter
		System.out.println("Subscribing...");
		GenericMessage msg = new GenericMessage("<subscription>" +
				                               "\t<filter>" +
				                               "\t\t<EQ>" +
				                               "       <name> name </name>" +
				                               "       <value type=\"yanceesString\"> value </value>" +
				                               "    </EQ>" +
				                               "  </filter>" +
				                               "</subscription>");
		
		System.out.println("Using message: " + msg.getXMLTextContent());
		try {
			client.subscribe(msg, subscriber);
		} catch (YanceesException e) { e.printStackTrace(); }
		
		System.out.println("TestEdemPatternDetection: Waiting for notifications...");
	}
	
	/**
	 * Sleeps for i milliseconds; an interruption is printed and the pause ends early.
	 */
	private void pause(long i) {
		try{
			Thread.sleep(i);
		}catch(InterruptedException e){e.printStackTrace();}
	}
	
	/**
	 * Same setup as in the pattern detection test: null connector name, bound as "//<local
	 * address>/Yancees", and any failure fails the test with its cause.
	 */
	public static YanceesRMIClient connectToYancees(String connectorName, String configurationFileName){
		YanceesRMIClient yanceesClient = null;
		
		String hostname = "localhost";
		// As in the pattern detection test, the binding name is built from the address returned by
		// Util.getLocalAddress().
		hostname = Util.getLocalAddress().getHostAddress();
		String instanceName = "Yancees";
		if(connectorName != null && connectorName.length() != 0){
			instanceName = connectorName;
		}

		String name = "//" + hostname + "/" + instanceName;

		try {
			try{
				// When both test classes run in one JVM, the second createRegistry on port 1099
				// throws and the registry created by the first is reused.
				LocateRegistry.createRegistry(1099);
			}catch(RemoteException ri){
				System.out.println("YanceesConnector: RMI Registry already loaded, using existing instance...");
			}
			
			Thread.sleep(500);
			
			server = new RemoteYanceesImplementation(new File(configurationFileName));
			// rebind replaces a binding left under the same name by an earlier class in the same
			// JVM.
			Naming.rebind(name, server);
			System.out.println("YanceesConnector: Yancees bound using name: " + name);
			
			System.out.print("YanceesConnector: Connecting to local siena instance...");
			yanceesClient = new YanceesRMIClient("localhost", connectorName);
			System.out.println("[OK]");
		} catch (Exception e) { System.out.println(e); Assert.fail(e.toString()); }
		
		return yanceesClient;
	}
	
public class Subscriber implements SubscriberInterface {

		volatile boolean gotNotification = false;
		/**
		 * Counts notify calls of either kind; reset clears it together with the flag.
		 */
		volatile int count = 0;
		
		public void reset(){
			gotNotification = false;
			count = 0;
		}
		public boolean gotNotification(){
			return gotNotification;
		}
		
		@Override
		public void notify(EventInterface evt) {
			System.out.println("Subscriber: got notfification:");
			System.out.println(evt.toString());
			
			gotNotification = true;
			// A single-event delivery adds one to count, just as a pattern delivery does below.
			count++;
		}
		
		@Override
		public void notify(EventInterface[] evtList) {
			System.out.println("Subscriber: got pattern notfification");
			// Prints the array length, showing how many events each pattern delivery carries.
			System.out.println("Subscriber: pattern length = " + evtList.length);
			for(int i=0;i<evtList.length;i++){
				EventInterface evt = evtList[i];
				System.out.println(evt.toString());
			}
			
			gotNotification = true;
			count++;
		}

	}

	
}
