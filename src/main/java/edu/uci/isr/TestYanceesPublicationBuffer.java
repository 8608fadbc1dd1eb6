/*
 * Starts a local YANCEES server over RMI from a configuration file and connects one client to it,
 * then checks that subscriptions deliver the expected number of notifications. setUp stores the
 * server and client in static fields, and both tests use them. Each test makes a new Subscriber,
 * registers an XML subscription, pauses, publishes events, pauses again and then asserts on the
 * subscriber's counters. Notifications arrive asynchronously, so the fixed pauses are what let the
 * counters settle before the asserts read them.
 */
package edu.uci.isr;

import edu.uci.isr.yancees.EventInterface;
import edu.uci.isr.yancees.GenericSubscription;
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

/**
 * A Test class using JUnit/ANT for Edem
 * YANCEES
 *
 */
public class TestYanceesPublicationBuffer
{
	private static RemoteYanceesImplementation server;
	private static YanceesRMIClient client;
	
	static Subscriber mySubscriber;

	@BeforeClass
	public static void setUp()
	{
		System.out.println("Connecting to YANCEES...");
		// A null connector name makes the server bind under the default instance name "Yancees".
		client = createAndConnectToLocalYANCEESInstance(null, "./configurations/edemConfiguration.xml");
		
		System.out.println("Waiting for 2 seconds...");
		try
		{
			// Gives the newly bound server time to start before any test publishes.
			Thread.sleep(2000);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}
	
	@AfterClass
	public static void tearDown()
	{
	}
	
	/*
	 * Publish events with 'name' == 'value' to trigger a notification
	 * under the filter subscription. 
	 */
	@Test
	public void testFilterSubscription()
	{		
		long waitTime = 1000;
		System.out.println();
		System.out.println("Testing filter subscription...");
		
		// A new Subscriber per test keeps counts from one test out of the other's assertions,
		// because the static field is shared.
		mySubscriber = new Subscriber();
		subscribeToFilter(mySubscriber);
		// Lets the subscription take effect before the first event is published.
		pause(waitTime);
		
		// All 100 events carry name == "value", so each one matches the filter and the test
		// expects exactly 100 notifications.
		for (int j = 0; j < 100; j++)
		{
			final YanceesEvent evt = new YanceesEvent();
			evt.put("name", "value");
			evt.put("count", j);
			
			try
			{
				client.publish(evt);
			}
			catch (YanceesException e)
			{
				e.printStackTrace();
			}
		}
		// Counts are read only after this fixed wait, so notifications arriving later than
		// waitTime are not counted.
		pause(waitTime);
		Assert.assertTrue(mySubscriber.gotNotification());
		Assert.assertTrue(mySubscriber.count == 100);
	} 
	
	@Test
	public void testPatternSubscription()
	{
		long waitTime = 1000;
		System.out.println();
		System.out.println("TestEdemSubscriptionAPI: Testing pattern subscription...");
		
		mySubscriber = new Subscriber();
		subscribeToPattern(mySubscriber);
		pause(waitTime);
		
		// Publishes 100 ordered pairs, value1 then value2, for 200 publications in all.
		for (int i = 0; i < 100; i++)
		{
			YanceesEvent evt = new YanceesEvent();
			evt.put("name", "value1");
			evt.put("count", i);
			try
			{
				client.publish(evt);
			}
			catch (YanceesException e)
			{
				e.printStackTrace();
			}
			evt = new YanceesEvent();
			evt.put("name", "value2");
			evt.put("count", i);
			try
			{
				client.publish(evt);
			}
			catch (YanceesException e)
			{
				e.printStackTrace();
			}
		}
		pause(waitTime);
		System.out.println("Events Received = "+mySubscriber.count);
		Assert.assertTrue(mySubscriber.gotNotification());
		// Expects one count per value1/value2 pair, so 200 publications should give 100, not 200.
		Assert.assertTrue(mySubscriber.count == 100);

	}
	
	public void subscribeToPattern(Subscriber subscriber)
	{
		System.out.println("Subscribing...");
		
		// A sequence pattern of two EQ filters on the attribute "name", first value1 and then
		// value2.
		String filter = "<subscription>    <pattern operation=\"sequence\">        <filter>         <EQ>               <name>name</name>              <value type=\"sienaString\"> value1 </value>  \t    </EQ>\t       </filter>       <filter>          <EQ>               <name> name </name>               <value type=\"sienaString\"> value2 </value>         </EQ>\t       </filter>    </pattern> </subscription>";
		
		
		GenericSubscription msg = new GenericSubscription(filter);
		System.out.println("Using message: " + msg.getXMLTextContent());
			
		try
		{
			client.subscribe(msg, subscriber);
		}
		catch(YanceesException e)
		{
			e.printStackTrace();
		}
		System.out.println("TestEdemSubscriptionAPI: Waiting for notifications...");
	}
	
	public void subscribeToFilter(Subscriber subscriber)
	{
		System.out.println("Subscribing...");
		
		// A single EQ filter that matches events whose "name" attribute equals "value".
		String filter = "<subscription>\t<filter>\t\t<EQ>       <name> name </name>       <value type=\"yanceesString\"> value </value>    </EQ>  </filter></subscription>";
		
		
		GenericSubscription msg = new GenericSubscription(filter);
		System.out.println("Using message: " + msg.getXMLTextContent());
		
		try
		{
			client.subscribe(msg, subscriber);
		}
		catch(YanceesException e)
		{
			e.printStackTrace();
		}
		System.out.println("TestEdemPatternDetection: Waiting for notifications...");
	}
	
	private void pause(long i)
	{
		try
		{
			// If the sleep is interrupted, the trace is printed and the pause ends early.
			Thread.sleep(i);
		}
		catch(InterruptedException e)
		{
			e.printStackTrace();
		}
		
	}

	/**
	 * Starts a registry on port 1099, or reuses an existing one, binds a new server as "//<local
	 * address>/<instance>" and returns a client for it. Any failure is printed and fails the
	 * test.
	 */
	public static YanceesRMIClient createAndConnectToLocalYANCEESInstance(String connectorName, String configurationFileName)
	{
		YanceesRMIClient yanceesClient = null;
		String hostname = "localhost";
		// The server is bound under the textual IP of the local address.
		hostname = Util.getLocalAddress().getHostAddress();
		String instanceName = "Yancees";
		if (connectorName != null && connectorName.length() != 0)
		{
			instanceName = connectorName;
		}
		String name = "//" + hostname + "/" + instanceName;
		try
		{
			// Create the RMI registry.  This will throw an exception if the
			// registry has already been created for this client.  Since each
			// client may contain more than one server, it should only ever
			// start one registry
			try
			{
				// Port 1099 is the standard RMI registry port. A RemoteException here is taken to
				// mean a registry already exists, and that registry is reused.
				LocateRegistry.createRegistry(1099);
			}
			catch (RemoteException ri)
			{
				System.out.println("YanceesConnector: RMI Registry already loaded, using existing instance...");
			}
			
			// Short delay so the registry is ready before the rebind.
			Thread.sleep(500);
			
			// Create a new server instance
			
			server = new RemoteYanceesImplementation(
				new File(configurationFileName));
			//bind it appropriately.
			Naming.rebind(name, server);
			System.out.println("YanceesConnector: Yancees bound using name: " + name);

			System.out.print("YanceesConnector: Connecting to local siena instance...");
			// The client looks the server up on "localhost" with the same connector name; a null
			// name means the default instance.
			yanceesClient = new YanceesRMIClient("localhost", connectorName);

			System.out.println("[OK]");
		}
		catch (Exception e)
		{
			System.out.println(e);
			// Assert.fail throws, so on failure the method never reaches the return.
			Assert.fail(e.toString());
		}
		return yanceesClient;
	}

	/*
	 * If we got a callback with this event, then increment the count. We use the count
	 * to verify correct operation
	 */
	public class Subscriber implements SubscriberInterface
	{
		/**
		 * Volatile so that the test thread sees updates made by the thread that delivers
		 * notifications.
		 */
		volatile boolean gotNotification = false;
		volatile int count = 0;
		
		public void reset()
		{
			gotNotification = false;
			count = 0;
		}
			
		public boolean gotNotification()
		{
			return gotNotification;
		}
		
		@Override
		public void notify(EventInterface evt)
		{
			System.out.println("Subscriber: got notfification:");
			System.out.println(evt.toString());
			gotNotification = true;
			// Each single-event notification adds one to the count.
			count++;
		}
		
		@Override
		public void notify(EventInterface[] evtList)
		{
			System.out.println("Subscriber: got pattern notfification");
			System.out.println("Subscriber: pattern length = "+evtList.length);
			for(int i = 0; i < evtList.length; i++)
			{
				EventInterface evt = evtList[i];
				System.out.println(evt.toString());
			}
			gotNotification = true;
			// A pattern notification adds one, whatever the length of evtList.
			count++;
		}
	}
}
