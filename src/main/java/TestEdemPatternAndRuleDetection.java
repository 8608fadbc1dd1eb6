/*
 * End-to-end JUnit tests that start a YANCEES server from an XML configuration, bind it in the
 * local RMI registry and drive it through one shared RMI client. Each test creates a fresh nested
 * Subscriber and registers an XML subscription through one of the subscribeTo helpers: a single
 * filter, a sequence pattern of events, a sequence of tuple-space state, or a guarded rule. It
 * then publishes events or sets tuples and asserts on the subscriber's flag. Timing rests only on
 * fixed sleeps between steps, so each assertion reads the flag as it stands after a pause. setUp
 * must run first because every helper and test uses the static client it assigns.
 */
import edu.uci.isr.Util;
import edu.uci.isr.yancees.EventInterface;
import edu.uci.isr.yancees.GenericMessage;
import edu.uci.isr.yancees.SubscriberInterface;
import edu.uci.isr.yancees.YanceesEvent;
import edu.uci.isr.yancees.YanceesException;
import edu.uci.isr.yancees.client.rmi.YanceesRMIClient;
import edu.uci.isr.yancees.server.plugin.protocol.tuplespace.TupleSpaceProtocolPluginFactory;
import edu.uci.isr.yancees.server.plugin.protocol.tuplespace.TupleSpaceProtocolPluginInterface;
import edu.uci.isr.yancees.server.rmi.RemoteYanceesImplementation;

import java.io.File;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

public class TestEdemPatternAndRuleDetection {

	private static RemoteYanceesImplementation server;
	/**
	 * Assigned once in setUp and used by every subscribe helper, every publish call and the
	 * tuple-space connection.
	 */
	private static YanceesRMIClient client;
	/**
	 * Static and of the nested Subscriber type; each test overwrites it with a new instance before
	 * subscribing, so a flag set on an earlier test's subscriber does not carry over.
	 */
	static Subscriber mySubscriber;
	

	/**
	 * All tests share one client. If connecting fails, setUp fails with the cause. The two-second
	 * sleep is a fixed delay before the first subscription.
	 */
	@BeforeClass 
	public static void setUp(){
		System.out.println("Connecting to YANCEES...");
		// A null connector name makes connectToYancees bind under the default instance name
		// Yancees.
		client = connectToYancees(null, "./configurations/edemConfiguration.xml");

		System.out.println("Waiting for 2 seconds...");
		try{
			Thread.sleep(2000);
		}catch(InterruptedException e){e.printStackTrace();}
		
		
	}
	
	@AfterClass 
	public static void tearDown(){
		
	}
	

	// Basic subscriptions
	@Test
	public void testFilterSubscription() {
		// Pause used twice: after subscribing, so the subscription is registered before
		// publishing, and after publishing, so delivery can arrive before the flag is checked.
		long waitTime = 1000;
		System.out.println();
		System.out.println("Testing filter subscription...");
		mySubscriber = new Subscriber();
		subscribeToFilter(mySubscriber);
		
		//Pause
		pause(waitTime);
		
		//Send events
		YanceesEvent evt = new YanceesEvent();
		// Matches the single filter from subscribeToFilter, which requires attribute name equal to
		// value.
		evt.put("name", "value");
		try {
			// A failed publish is only printed; it surfaces as a failed assertTrue below when
			// nothing is delivered.
			client.publish(evt);
		} catch (YanceesException e) { 	e.printStackTrace(); }

		//Pause
		pause(waitTime);
		
		Assert.assertTrue(mySubscriber.gotNotification());
		
	}
	
	@Test
	public void testPatternSubscription() {
		long waitTime = 1000;
		System.out.println();
		System.out.println("Testing pattern subscription...");
					
		mySubscriber = new Subscriber();
		// Subscribes to a two-step sequence: an event whose name is value1 followed by one whose
		// name is value2.
		subscribeToPattern(mySubscriber);
		
		//Pause
		pause(waitTime);
		
		//Send events
		YanceesEvent evt = new YanceesEvent();
		// First half of the sequence only, so the pattern cannot complete yet and the flag must
		// stay false.
		evt.put("name", "value1");

		try {
			client.publish(evt);
		} catch (YanceesException e) { 	e.printStackTrace(); }

		//Pause
		pause(waitTime);
		
		//Should not have gotten anything as pattern not yet detected
		Assert.assertFalse(mySubscriber.gotNotification());
		// Clears the flag so the next assertTrue is decided by what arrives after the value2
		// publication.
		mySubscriber.reset();
		
		evt = new YanceesEvent();
		// Publishing value2 after value1 should complete the sequence and set the flag.
		evt.put("name", "value2");

		try {
			client.publish(evt);
		} catch (YanceesException e) { 	e.printStackTrace(); }

		//Pause
		pause(waitTime);
		
		//Should have gotten notification now
		Assert.assertTrue(mySubscriber.gotNotification());
		
		//TODO: Also test the pattern input via the publication API.

		
	}
	
	
	@Test
	public void testStatePatternSubscription(){
		// Two seconds per pause here, twice the step used by the event-based tests.
		long waitTime = 2000;
		System.out.println();
		System.out.println("Testing state pattern subscription...");

		mySubscriber = new Subscriber();
		// State filters: name1 must equal the integer 2, then name2 must equal the string value2,
		// in that order.
		subscribeToStatePattern(mySubscriber);
		
		//Pause
		pause(waitTime);
		
		TupleSpaceProtocolPluginInterface tupleSpace = null;
		try {
			// Opens the tuple-space protocol on the same client with mySubscriber and casts the
			// result to the plugin interface; if the call throws, tupleSpace stays null and the
			// next assertion fails.
			tupleSpace = (TupleSpaceProtocolPluginInterface)client.connectToNewProtocol(TupleSpaceProtocolPluginFactory.PROTOCOL_NAME, mySubscriber);
		} catch (YanceesException e1) {
			e1.printStackTrace();
		}
		
		Assert.assertTrue(tupleSpace != null);
		
		try {
			// Satisfies only the first state filter, so the sequence is incomplete and the flag
			// must still be false.
			tupleSpace.setTuple("name1", 2);
			
			//Pause
			pause(waitTime);
			
			Assert.assertFalse(mySubscriber.gotNotification());
			
			// Satisfies the second state filter after the first, completing the sequence.
			tupleSpace.setTuple("name2", "value2");
			
			//Pause
			pause(waitTime);
			
			Assert.assertTrue(mySubscriber.gotNotification());
			
		} catch (RemoteException e) {
			e.printStackTrace();
			// A remote failure fails the test with its description.
			Assert.fail(e.toString());
		}
		

		//TODO: Needs a better test method that simulates multiple clients
		
	}
	
	/**
	 * Walks the rule from subscribeToRule in order. value0 meets the begin guard, value1 and
	 * value2 form the pattern, and value3 meets the end guard. The flag is checked false after
	 * value0 alone and true after value3.
	 */
	public void testRuleSubscription() {
		long waitTime = 1000;
		System.out.println();
		System.out.println("Testing rule subscription...");
		
		mySubscriber = new Subscriber();
		subscribeToRule(mySubscriber);
		
		//Pause
		pause(waitTime);
		
		//Send events
		YanceesEvent evt = new YanceesEvent();
		// Matches only the begin guard; the test expects this alone to produce no notification.
		evt.put("name", "value0");
		try {
			client.publish(evt);
		} catch (YanceesException e) { 	e.printStackTrace(); }

		//Pause
		pause(waitTime);
		
		Assert.assertFalse(mySubscriber.gotNotification());
		
		// Clears the flag so the final assertion covers only the value1, value2, value3
		// publications.
		mySubscriber.reset();
		
		//Send events
		evt = new YanceesEvent();
		evt.put("name", "value1");
		try {
			client.publish(evt);
		} catch (YanceesException e) { 	e.printStackTrace(); }
		
		//Send events
		pause(waitTime);
		evt = new YanceesEvent();
		evt.put("name", "value2");
		try {
			client.publish(evt);
		} catch (YanceesException e) { 	e.printStackTrace(); }
		
		//Send events
		pause(waitTime);
		evt = new YanceesEvent();
		// Matches the end-guard filter, after the value1, value2 sequence has been published.
		evt.put("name", "value3");
		try {
			client.publish(evt);
		} catch (YanceesException e) { 	e.printStackTrace(); }
		
		//Pause
		pause(3*waitTime);
		
		Assert.assertTrue(mySubscriber.gotNotification());
		
		//TODO: Also test the rule input via the publication API.
		
	}
	
	/**
	 * Registers the state-guarded rule only; it publishes nothing and asserts nothing.
	 */
	public void testStateRuleSubscription() {
		mySubscriber = new Subscriber();
		subscribeToStateRule(mySubscriber);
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
	 * Starts the server from the configuration file, binds it in the RMI registry and returns a
	 * client. Any failure is printed and fails the test.
	 */
	public static YanceesRMIClient connectToYancees(String connectorName, String configurationFileName){
		YanceesRMIClient yanceesClient = null;
		
		String hostname = "localhost";
		// The registry name uses the address string from Util.getLocalAddress(); with the default
		// instance it becomes //<that address>/Yancees.
		hostname = Util.getLocalAddress().getHostAddress();
		String instanceName = "Yancees";
		// A null or empty connector name keeps the default Yancees instance; any other value
		// replaces it, e.g. "Foo" gives //<address>/Foo.
		if(connectorName != null && connectorName.length() != 0){
			instanceName = connectorName;
		}

		String name = "//" + hostname + "/" + instanceName;

		try {
			try{
				// Starts a registry on the default RMI port 1099. If the port is already taken,
				// for example by a registry created earlier in the same JVM, the RemoteException
				// is caught and the existing registry is used.
				LocateRegistry.createRegistry(1099);
			}catch(RemoteException ri){
				System.out.println("YanceesConnector: RMI Registry already loaded, using existing instance...");
			}
			
			// Fixed half-second delay between registry creation and binding.
			Thread.sleep(500);
			
			server = new RemoteYanceesImplementation(new File(configurationFileName));
			// rebind replaces any object already bound under this name, so a second setUp in the
			// same JVM does not fail on an existing binding.
			Naming.rebind(name, server);
			System.out.println("YanceesConnector: Yancees bound using name: " + name);
			
			System.out.print("YanceesConnector: Connecting to local siena instance...");
			// Connects by host name localhost with the given connector name, which is null when
			// called from setUp.
			yanceesClient = new YanceesRMIClient("localhost", connectorName);
			System.out.println("[OK]");
		} catch (Exception e) { System.out.println(e); Assert.fail(e.toString()); }
		
		return yanceesClient;
	}
	
	 
	/**
	 * Subscribes the given subscriber to the value1-then-value2 sequence. A YanceesException is
	 * printed rather than thrown, so a failed subscription shows up only when the later assertTrue
	 * fails.
	 */
	public void subscribeToPattern(Subscriber subscriber){
		// YANCEES subscription to pattern of events
		System.out.println("Subscribing...");
		// Values, and the second filter's attribute name, are padded with spaces inside the XML;
		// the tests publish the unpadded strings and expect them to match.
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
		
		System.out.println("TestEdemPatternDetection: Waiting for notifications...");
	}
	
	public void subscribeToStatePattern(Subscriber subscriber){
		// YANCEES subscription to pattern of state
		System.out.println("Subscribing...");
		// intOp and stringOp pick integer and string comparison: name1 against 2, then name2
		// against value2, mirroring the setTuple calls in testStatePatternSubscription.
		GenericMessage msg = new GenericMessage("<subscription>" +
					                           "    <pattern operation=\"sequence\">" +
					                           "        <stateFilter intOp=\"EQ\">" +
					                           "           <attribute>name1</attribute>" +
					                           "           <value> 2 </value>" +
					                           "       </stateFilter>" +
					                           "       <stateFilter stringOp=\"EQS\">" +
					                           "            <attribute> name2 </attribute>" +
					                           "            <value> value2 </value>" +
					                           "       </stateFilter>" +
					                           "    </pattern>" +
					                           " </subscription>");
		
		System.out.println("Using message: " + msg.getXMLTextContent());
		try {
			client.subscribe(msg, subscriber);
		} catch (YanceesException e) { e.printStackTrace(); }
		
		System.out.println("TestEdemPatternDetection: Waiting for notifications...");
	}


	public void subscribeToStateRule(Subscriber subscriber){
		// YANCEES subscription to a rule guarded by state
		System.out.println("Subscribing...");
		// The rule opens when either state filter holds (disjunct). It then watches the value1,
		// value2 event sequence with a record action. Its end guard is a conjunct of one integer
		// state filter, name2 equal to 2.
		GenericMessage msg = new GenericMessage("<subscription>" +
					                            "   <rule>" +
					                            "      <beginGuard operation = \"disjunct\">" +
					                            "          <stateFilter stringOp = \"EQS\">" +
					                            "\t            <name> name1 </name>" +
					                            "             <value> value1 </value>" +
					                            "          </stateFilter>" +
					                            "         <stateFilter stringOp = \"EQS\">" +
			                                    "\t            <name> name2 </name>" +
			                                    "             <value> value2 </value>" +
			                                    "          </stateFilter>" +
					                            "     </beginGuard>" +
					                           "     <pattern operation=\"sequence\">" +
					                           "        <filter>" +
					                           "          <EQ>" +
					                           "               <name>name</name>" +
					                           "              <value type=\"sienaString\"> value1 </value>" +
					                           "  \t     </EQ>" +
					                           "\t       </filter>" +
					                           "       <filter>" +
					                           "           <EQ>" +
					                           "               <name> name </name>" +
					                           "               <value type=\"sienaString\"> value2 </value>" +
					                           "          </EQ>" +
					                           "\t       </filter>" +
					                           "     </pattern>" +
					                           "    <action operation=\"record\">" +
			                                   "    </action>" +
			                                   "    <endGuard operation = \"conjunct\">" +
					                           "         <stateFilter intOp =\"EQ\">" +
					                           "\t            <name> name2 </name>" +
					                           "             <value> 2 </value>" +
					                           "         </stateFilter>" +
					                           "     </endGuard>" +
					                           "  </rule>" +
					                           "</subscription>");
		
		System.out.println("Using message: " + msg.getXMLTextContent());
		try {
			client.subscribe(msg, subscriber);
		} catch (YanceesException e) { e.printStackTrace(); }
		
		System.out.println("TestEdemPatternDetection: Waiting for notifications...");
	}
	
	
    public void subscribeToRule(Subscriber subscriber){
		// YANCEES subscription to a rule over events
		System.out.println("Subscribing...");
		// Begin guard is a single filter on value0 and end guard a single filter on value3, with
		// the value1, value2 sequence and a record action between them; these are the four values
		// testRuleSubscription publishes, in that order.
		GenericMessage msg = new GenericMessage("<subscription>" +
					                           "  <rule>" +
					                           "     <beginGuard operation = \"disjunct\">" +
					                           "          <filter>" +
					                           "\t            <EQ> <name>name</name>" +
					                           "                  <value type=\"sienaString\"> value0 </value>" +
					                           "             </EQ>" +
					                           "          </filter>" +
					                           "    </beginGuard>" +
					                           "    <pattern operation=\"sequence\">" +
					                           "        <filter>" +
					                           "         <EQ> <name>name</name>" +
					                           "              <value type=\"sienaString\"> value1 </value>" +
					                           "  \t    </EQ>" +
					                           "\t       </filter>" +
					                           "       <filter>" +
					                           "          <EQ> <name> name </name>" +
					                           "               <value type=\"sienaString\"> value2 </value>" +
					                           "         </EQ>" +
					                           "\t       </filter>" +
					                           "     </pattern>" +
					                           "    <action operation=\"record\"/>" +
					                           "    <endGuard operation = \"disjunct\">" +
					                           "         <filter>" +
					                           "\t            <EQ> <name> name </name>" +
					                           "                  <value type=\"sienaString\"> value3 </value>" +
					                           "   \t\t\t </EQ>" +
					                           "\t         </filter>" +
					                           "     </endGuard>" +
					                           "   </rule>" +
					                           " </subscription>");
		
		System.out.println("Using message: " + msg.getXMLTextContent());
		try {
			client.subscribe(msg, subscriber);
		} catch (YanceesException e) { e.printStackTrace(); }
		
		System.out.println("TestEdemPatternDetection: Waiting for notifications...");
	}
    
    
	public void subscribeToFilter(Subscriber subscriber){
		// YANCEES subscription to a single filter
		System.out.println("Subscribing...");
		// Uses the yanceesString value type, unlike the sienaString values in the pattern and rule
		// helpers.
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
	 * Declared inside the test class, so within this file it hides the top-level Subscriber; it is
	 * an inner class, so each instance is created from an instance test method and tied to that
	 * test object.
	 */
	public class Subscriber implements SubscriberInterface {

		/**
		 * volatile so a write made by whichever thread calls notify is visible to the test thread
		 * that reads the flag after pause.
		 */
		volatile boolean gotNotification = false;
		
		public void reset(){
			gotNotification = false;
		}

		public boolean gotNotification(){
			return gotNotification;
		}
		
		@Override
		public void notify(EventInterface evt) {
			System.out.println("Subscriber: got notfification:");
			System.out.println(evt.toString());
			
			gotNotification = true;
		}
		
		@Override
		public void notify(EventInterface[] evtList) {
			System.out.println("Subscriber: got pattern notfification");
			for(int i=0;i<evtList.length;i++){
				EventInterface evt = evtList[i];
				System.out.println(evt.toString());
			}
			
			// Set for both a single-event delivery and an array delivery, so the flag cannot tell
			// which notify variant fired.
			gotNotification = true;
		}

	}
	
}
