/*
 * Starts a YANCEES server inside the test JVM, binds it in an RMI registry and connects an RMI
 * client to it. setUp then asks that client for a new tuple-space protocol plugin and stores it in
 * static fields. Both tests use that plugin: one writes, overwrites, removes and reads string and
 * int tuples, and the other registers triggers on key "test4". setUp must finish before either
 * test runs. Tuples written by one test stay visible to the other. Trigger callbacks reach the
 * test through a volatile flag on an RMI-exported listener; the test clears the flag before each
 * check.
 */
import edu.uci.isr.Util;
import edu.uci.isr.yancees.YanceesException;
import edu.uci.isr.yancees.client.rmi.YanceesRMIClient;
import edu.uci.isr.yancees.server.plugin.protocol.tuplespace.IRemoteTSTriggerListener;
import edu.uci.isr.yancees.server.plugin.protocol.tuplespace.TupleSpaceProtocolPluginFactory;
import edu.uci.isr.yancees.server.plugin.protocol.tuplespace.TupleSpaceProtocolPluginInterface;
import edu.uci.isr.yancees.server.rmi.RemoteYanceesImplementation;
import edu.uci.isr.yancees.server.service.edemtuplespace.ITSTrigger;
import edu.uci.isr.yancees.server.service.edemtuplespace.ITupleRecord;
import edu.uci.isr.yancees.server.service.edemtuplespace.IntTSTrigger;
import edu.uci.isr.yancees.server.service.edemtuplespace.StringTSTrigger;
import edu.uci.isr.yancees.server.service.edemtuplespace.TSException;

import java.io.File;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

public class TestYanceesTupleSpaceAPI {

	/**
	 * Plugin proxy shared by both tests; it stays null if setUp fails.
	 */
	static TupleSpaceProtocolPluginInterface tSpace;
	
	/**
	 * Set by connectToYancees; this is the object bound under the RMI name.
	 */
	private static RemoteYanceesImplementation server;
	private static YanceesRMIClient client;
	/**
	 * Passed as the subscriber when the tuple-space protocol is requested.
	 */
	static Subscriber mySubscriber;
	
	@BeforeClass
	public static void setUp() {
		//This test starts up the server and client programmatically.
		System.out.println("Connecting to YANCEES...");
		// A null connector name makes connectToYancees bind under the default instance name
		// "Yancees".
		client = connectToYancees(null, "./configurations/edemConfiguration.xml");
		System.out.println("Waiting for 2 seconds...");
		try {
			// Fixed 2000 ms pause before the protocol request; an interrupt only prints its trace
			// and setUp carries on.
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		System.out.println("Getting TupleSpace API instance...");
		mySubscriber = new Subscriber();
		try {
			// If this fails, setUp fails with the error.
			tSpace = (TupleSpaceProtocolPluginInterface) client
					.connectToNewProtocol(
							TupleSpaceProtocolPluginFactory.PROTOCOL_NAME,
							mySubscriber);
		} catch (YanceesException e1) {
			e1.printStackTrace();
			// Failing here aborts the class setup, so no test runs with tSpace still null.
			Assert.fail(e1.toString());
		}
	}

	/**
	 * Nothing is unbound or shut down here, so the registry and server live until the JVM exits.
	 */
	@AfterClass
	public static void tearDown() {

	}
	
	@Test	
	public void testTupleSpace() throws RemoteException {
		System.out.println("Testing basic operations");
		// Four distinct string keys; each must read back exactly the value written.
		tSpace.setTuple("test1", "test1.value");
		tSpace.setTuple("test2", "test2.value");
		tSpace.setTuple("test3", "test3.value");
		tSpace.setTuple("test4", "test4.value");
		try {
			Assert.assertTrue(tSpace.getString("test1").equals("test1.value"));
			Assert.assertTrue(tSpace.getString("test2").equals("test2.value"));
			Assert.assertTrue(tSpace.getString("test3").equals("test3.value"));
			Assert.assertTrue(tSpace.getString("test4").equals("test4.value"));
		
		}catch (TSException e) {
			e.printStackTrace();
			Assert.fail(e.toString());
		}
		tSpace.removeTuple("test1");
		try {
			// A removed key reads as null, as a missing one does at the end of testTriggers.
			Assert.assertNull(tSpace.getString("test1"));
		}catch (TSException e) {
			System.out.println(e.getMessage());
			Assert.fail(e.toString());
		}
		
		// Writing to an existing key replaces its value, which the next read checks.
		tSpace.setTuple("test2", "test2.modified.value");
		try {
			Assert.assertTrue(tSpace.getString("test2").equals("test2.modified.value"));
		}catch (TSException e) {
			e.printStackTrace(); Assert.fail(e.toString());}//should not throw exception...
		
		// No assertion follows, so the test only requires that removing a key that was never set
		// does not throw.
		tSpace.removeTuple("not registered key");
		try {
			// A tuple stored as a string must not be readable as an int; getInt is expected to
			// throw TSException, so reaching the fail call means it returned a value.
			tSpace.getInt("test3");
			Assert.fail("getInt read a string tuple");
		}catch(TSException e) { System.out.println(e.getMessage());}
		// Int tuples must read back both as decimal strings (for example 1 gives "1") and as the
		// same int values.
		tSpace.setTuple("test.int.1", 1);
		tSpace.setTuple("test.int.2", 2);
		tSpace.setTuple("test.int.3", 3);
		tSpace.setTuple("test.int.4", 4);
		
		try{
			Assert.assertTrue(tSpace.getString("test.int.1").equals("1"));
			Assert.assertTrue(tSpace.getString("test.int.2").equals("2"));
			Assert.assertTrue(tSpace.getString("test.int.3").equals("3"));
			Assert.assertTrue(tSpace.getString("test.int.4").equals("4"));
		
			Assert.assertTrue(tSpace.getInt("test.int.1") == 1);
			Assert.assertTrue(tSpace.getInt("test.int.2") == 2);
			Assert.assertTrue(tSpace.getInt("test.int.3") == 3);
			Assert.assertTrue(tSpace.getInt("test.int.4") == 4);
		}catch (TSException e) {e.printStackTrace(); Assert.fail(e.toString());}
	}
	
	@Test
	public void testTriggers() throws RemoteException{
		System.out.println("Testing triggers");
		
		ITSTrigger trigger = null;
		try {
			// Exact-match string trigger on key "test4" for the value "test4.value".
			trigger = new StringTSTrigger(ITSTrigger.STRING_OPERATIONS.EQS, "test4", "test4.value");
		} catch (TSException e1) {
			e1.printStackTrace();
			Assert.fail(e1.toString());
		}
		
		// UnicastRemoteObject's constructor exports the listener, so the server calls
		// conditionMatch through RMI.
		myTriggerListener listener =	new myTriggerListener();
		
		// JUnit does not run the tests in the order they are written, so "test4" is set here too.
		tSpace.setTuple("test4", "test4.value");
		try {
			tSpace.addTrigger(listener, trigger);
		} catch (TSException e) {
			e.printStackTrace();
			Assert.fail(e.toString());
		}
		
		// Expects addTrigger to fire at once when the current tuple already matches.
		Assert.assertTrue(listener.gotEvent);
		
		tSpace.setTuple("test4", "some other value");
		
		// Cleared after the non-matching write, so the assertion below depends only on the write
		// that restores "test4.value".
		listener.gotEvent = false;
		tSpace.setTuple("test4", "test4.value");
		Assert.assertTrue( listener.gotEvent);
	
		// Restores the matching value so that the prefix trigger "test" matches "test4.value" when
		// it is registered.
		tSpace.setTuple("test4", "test4.value");
		try {
			listener.gotEvent = false;
			trigger = new StringTSTrigger(ITSTrigger.STRING_OPERATIONS.BEGINS, "test4", "test");
			tSpace.addTrigger(listener, trigger);
			Assert.assertTrue( listener.gotEvent);
		} catch (TSException e1) {
			e1.printStackTrace();
			Assert.fail(e1.toString());
		}
	
		try {
			listener.gotEvent = false;
			// "test4.value" ends with "value", so this trigger must fire on registration.
			trigger = new StringTSTrigger(ITSTrigger.STRING_OPERATIONS.ENDS, "test4", "value");
			tSpace.addTrigger(listener, trigger);
		Assert.assertTrue( listener.gotEvent);
		} catch (TSException e1) {
			e1.printStackTrace();
			Assert.fail(e1.toString());
		}
		
		try {
			listener.gotEvent = false;
			// "val" occurs inside "test4.value", so this trigger must also fire.
			trigger = new StringTSTrigger(ITSTrigger.STRING_OPERATIONS.SUBSTR, "test4", "val");
			tSpace.addTrigger(listener, trigger);
			Assert.assertTrue( listener.gotEvent);
		} catch (TSException e1) {
			e1.printStackTrace();
			Assert.fail(e1.toString());
		}
		
		// The same key now holds the int 12. The string triggers are still registered, but each
		// flag reset below happens after this write, so nothing they fire here affects the later
		// assertions.
		tSpace.setTuple("test4", 12);
		
		try {
			listener.gotEvent = false;
			// With the value 12: EQ 12, GE 12, GT 1 and LE 13 hold, and each of these must fire.
			// LT 3 and NEQ 12 do not hold, so those two blocks expect no event.
			trigger = new IntTSTrigger(ITSTrigger.INT_OPERATIONS.EQ, "test4", 12);
			tSpace.addTrigger(listener, trigger);
			Assert.assertTrue( listener.gotEvent);
		} catch (TSException e1) {
			e1.printStackTrace();
			Assert.fail(e1.toString());
		}
		
		try {
			listener.gotEvent = false;
			trigger = new IntTSTrigger(ITSTrigger.INT_OPERATIONS.GE, "test4", 12);
			tSpace.addTrigger(listener, trigger);
			Assert.assertTrue( listener.gotEvent);
		} catch (TSException e1) {
			e1.printStackTrace();
			Assert.fail(e1.toString());
		}
		
		try {
			listener.gotEvent = false;
			trigger = new IntTSTrigger(ITSTrigger.INT_OPERATIONS.GT, "test4", 1);
			tSpace.addTrigger(listener, trigger);
			Assert.assertTrue( listener.gotEvent);
		} catch (TSException e1) {
			e1.printStackTrace();
			Assert.fail(e1.toString());
		}
		
		try {
			listener.gotEvent = false;
			trigger = new IntTSTrigger(ITSTrigger.INT_OPERATIONS.LE, "test4", 13);
			tSpace.addTrigger(listener, trigger);
			Assert.assertTrue( listener.gotEvent);
		} catch (TSException e1) {
			e1.printStackTrace();
			Assert.fail(e1.toString());
		}
		
		try {
			listener.gotEvent = false;
			trigger = new IntTSTrigger(ITSTrigger.INT_OPERATIONS.LT, "test4", 3);
			tSpace.addTrigger(listener, trigger);
			Assert.assertFalse( listener.gotEvent);
		} catch (TSException e1) {
			e1.printStackTrace();
			Assert.fail(e1.toString());
		}
		
		try {
			listener.gotEvent = false;
			trigger = new IntTSTrigger(ITSTrigger.INT_OPERATIONS.NEQ, "test4", 12);
			tSpace.addTrigger(listener, trigger);
			Assert.assertFalse( listener.gotEvent);
		} catch (TSException e1) {
			e1.printStackTrace();
			Assert.fail(e1.toString());
		}
		
		try {
			// One try covers both calls, so the block passes if either addTrigger or getInt on the
			// missing key throws TSException.
			trigger = new IntTSTrigger(ITSTrigger.INT_OPERATIONS.NEQ, "nonexisting", 12);
			tSpace.addTrigger(listener, trigger);
			tSpace.getInt("nonexisting");
			Assert.fail("getInt read a missing tuple");
		} catch (TSException e) {
			Assert.assertTrue(true); //ok
		}
		
		try {
			// A string trigger on a missing key must register without error.
			trigger = new StringTSTrigger(ITSTrigger.STRING_OPERATIONS.BEGINS, "string.nonexisting", "test");
			tSpace.addTrigger(listener, trigger);
			Assert.assertTrue(tSpace.getString("string.nonexisting") == null); //ok
		} catch (TSException e) {
			e.printStackTrace();
			Assert.fail(e.toString());
		}
	}
	
	
	/*********------------Auxiliar functions-------------********/
	public static YanceesRMIClient connectToYancees(String connectorName,
			String configurationFileName) {
		YanceesRMIClient yanceesClient = null;
		String hostname = "localhost";
		// The bound name uses the local address, while the client below is created with
		// "localhost".
		hostname = Util.getLocalAddress().getHostAddress();
		String instanceName = "Yancees";
		// A null or empty connector name keeps "Yancees", giving the name "//<local
		// address>/Yancees".
		if (connectorName == null || connectorName.length() == 0) {

		} else {
			instanceName = connectorName;
		}
		String name = "//" + hostname + "/" + instanceName;
		try {
			try {
				// A RemoteException from createRegistry on port 1099 is taken to mean a registry
				// already runs there, and the code goes on to use it.
				LocateRegistry.createRegistry(1099);
			} catch (RemoteException ri) {
				System.out.println("YanceesConnector: RMI Registry already loaded, using existing instance...");
			}
			Thread.sleep(500);

			server = new RemoteYanceesImplementation(
					new File(configurationFileName));
			// rebind replaces any existing binding under this name instead of failing because the
			// name is already bound.
			Naming.rebind(name, server);
			System.out.println("YanceesConnector: Yancees bound using name: "
					+ name);

			System.out
					.print("YanceesConnector: Connecting to local siena instance...");
			// Receives the connector name unchanged, so it is null when called from setUp.
			yanceesClient = new YanceesRMIClient("localhost", connectorName);
			System.out.println("[OK]");
		} catch (Exception e) {
			System.out.println(e);
			Assert.fail(e.toString());
		}

		return yanceesClient;
	}
	/*********-----Trigger Classes------*********/
	
	class myTriggerListener extends UnicastRemoteObject implements
	IRemoteTSTriggerListener {
	
		/**
		 * Exporting happens in super(); a RemoteException here means the export failed.
		 */
		protected myTriggerListener() throws RemoteException {
			super();
		}

	/**
	 * Written by conditionMatch on an RMI dispatch thread and read by the test thread, so volatile
	 * makes the write visible to the test.
	 */
	volatile boolean gotEvent = false;
	
	/**
	 * Only ever sets the flag to true; the tests reset it before each trigger they check.
	 */
	public void conditionMatch(ITSTrigger condition, ITupleRecord record)
		throws RemoteException {
			System.out.println("Condition matched: " + condition);
			System.out.println("On record " + record);
			gotEvent = true;
		}
	}
}
