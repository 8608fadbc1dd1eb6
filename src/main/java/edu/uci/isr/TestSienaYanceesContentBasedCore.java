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
 * This version builds in the main data gathering
 * and evaluation
 *
 */
public class TestSienaYanceesContentBasedCore
{
	private static RemoteYanceesImplementation server;
	private static YanceesRMIClient client;
	
	/**
	 * Subscriber is an inner class, so each instance writes its times into the arrays of the test
	 * object that created it.
	 */
	static Subscriber mySubscriber;

	@BeforeClass
	public static void setUp()
	{
		System.out.println("Connecting to YANCEES...");
		// A null connector name makes the server bind under the default instance name "Yancees".
		client = createAndConnectToLocalYANCEESInstance(null, "./configurations/simpleLocalSienaConfiguration.xml");
		
		System.out.println("Waiting for 2 seconds...");
		try
		{
			// Gives the newly bound server two seconds to settle before any test subscribes.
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
	
	//Arrays to hold gathered Data
	private int NUMBER_OF_EVENTS = 100;
	/**
	 * Subscriber.notify writes at index count and then increments it, so the 2 x 100
	 * notifications of the pattern test end at index 199 and one spare slot remains.
	 */
	private long[] publicationTimes = new long[2*NUMBER_OF_EVENTS+1];
	private long[] notificationTimes = new long[2*NUMBER_OF_EVENTS+1];
	private long[] filterDelays = new long[NUMBER_OF_EVENTS+1];
	
	//Elapsed time for each subscription type
	private long totalFilterTestTime = 0;
	
	
	//Counters to make sure all data is collected
	private int filterCounter = 0;

	
	/*
	 * Publish events with 'name' == 'value' to trigger a notification
	 * under the filter subscription. 
	 */
	@Test
	public void testFilterSubscription()
	{		
		
		long waitTime = 2000;
		
		System.out.println();
		System.out.println("Testing filter subscription...");
	
		long beginFilterTestTime = System.currentTimeMillis();
			
		mySubscriber = new Subscriber();
		subscribeToFilter(mySubscriber);
		// Gives the subscription time to take effect before the first event is published.
		pause(waitTime);
		
		System.out.println("Publishing "+NUMBER_OF_EVENTS + " events... ");
				
		for (int j = 0; j < NUMBER_OF_EVENTS; j++)
		{
			final YanceesEvent evt = new YanceesEvent();
			evt.put("name", "value");
			evt.put("count", j);
			
			try
			{
				// The timestamp is taken before publish, so each delay includes the publish call
				// itself.
				publicationTimes[j] = System.currentTimeMillis();
				System.out.println("Publishing: " + evt.toString());
				client.publish(evt);
			}
			catch (YanceesException e)
			{
				e.printStackTrace();
			}
		}		
		// Taken before the final pause, so the total covers subscribing, the 2000 ms wait and
		// publishing, but not the wait for notifications.
		long endFilterTestTime = System.currentTimeMillis();
		// Notifications arrive asynchronously, so the asserts wait until the stragglers have had
		// time to be counted.
		pause(waitTime);
		Assert.assertTrue(mySubscriber.gotNotification());
		// One push notification is expected for each of the 100 matching events.
		Assert.assertTrue(mySubscriber.count == NUMBER_OF_EVENTS);
		
		totalFilterTestTime = endFilterTestTime - beginFilterTestTime;
		
		//Cannot reset the arrays during tests because it may interfere with the async
		//notification process that will continually be adding delay values to the array
			
		filterCounter = mySubscriber.count;
		
		for(int i = 0; i < filterCounter; i++)
		{
			// The j-th notification is paired with the j-th publication, so this assumes arrival
			// order matches publish order. A publish at 1000 ms and its notification at 1015 ms
			// give a delay of 15.
			filterDelays[i] = notificationTimes[i] - publicationTimes[i];
		}
		printCollectedData();
	} 
	
	public void testPatternSubscription()
	{		
		
		long waitTime = 1000;
		int numberOfEvents = NUMBER_OF_EVENTS;
		
		System.out.println();
		System.out.println("TestEdemSubscriptionAPI: Testing pattern subscription...");
		
		mySubscriber = new Subscriber();
		subscribeToFilterPattern(mySubscriber);
		pause(waitTime);
		
		for (int i = 0; i < numberOfEvents; i++)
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
		// Expects one notification for each of the 200 published events, since every event matches
		// one of the two filters.
		Assert.assertTrue(mySubscriber.count == 2*numberOfEvents);

	}
	
	public void subscribeToFilterPattern(Subscriber subscriber)
	{
		System.out.println("Subscribing...");
		
		// Two filters in one subscription, one for name == value1 and one for name == value2, both
		// delivered by push.
		String filter = "<subscribe>  <subscription>\t  <filter>\t\t  <EQ>         <name> name </name>         <value type=\"yanceesString\"> value1 </value>      </EQ>    </filter>\t  <filter>\t\t  <EQ>         <name> name </name>         <value type=\"yanceesString\"> value2 </value>      </EQ>    </filter>  </subscription>  <notification>  \t<push/>  </notification></subscribe>";
		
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
		System.out.println("Test Pattern Detection: Waiting for notifications...");
	}
	
	public void subscribeToFilter(Subscriber subscriber)
	{
		System.out.println("Subscribing...");
		
		// Matches only events whose "name" attribute equals "value", which is what
		// testFilterSubscription publishes.
		String filter = "<subscribe>  <subscription>  \t<filter>\t\t  <EQ>         <name> name </name>         <value type=\"yanceesString\"> value </value>      </EQ>    </filter>  </subscription>  <notification>\t  <push/>  </notification></subscribe>";
		
		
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
		System.out.println("Test Filter Detection: Waiting for notifications...");
	}
	
	//Method to pause the stages of the test to allow for async notifications
	private void pause(long i)
	{
		try
		{
			Thread.sleep(i);
		}
		catch(InterruptedException e)
		{
			e.printStackTrace();
		}
		
	}
	
	/**
	 *Subscriber reassigns the 'gotNotification' boolean as well as the counter 
	 *int value to 0 to allow the counts to work properly between test iterations.
	 *It doesn't work in the test methods themselves because they execute rapidly
	 *and the other times need to be reset as well.
	 */
	public void resetTimeArrays()
	{
		for(int i = 0; i < NUMBER_OF_EVENTS; i++)
		{
			publicationTimes[i] = 0;
			notificationTimes[i] = 0;
		}
		// mySubscriber must already be set by a test, or this call fails. filterDelays is left as
		// it is.
		mySubscriber.reset();
	}
	
	//Method to print the information collected for each test
	public void printCollectedData()
	{
		System.out.println("\n \n");
		System.out.println("------------------------------------------");
		System.out.println("Number of events published: "+NUMBER_OF_EVENTS);
		System.out.println("------------------------------------------");
		System.out.println("TOTALS");
		System.out.println("Filter Test   : "+totalFilterTestTime);
		System.out.println("------------------------------------------");
		System.out.println("AVERAGES");
		System.out.println("Filter Delays : "+calculateAverage(filterDelays, filterCounter)+" average of "+filterCounter);
		System.out.println("------------------------------------------");
		System.out.println();
	}
	
	/**
	 * Integer average of the first count entries, capped at NUMBER_OF_EVENTS. A count of zero
	 * returns 0, and a total of 1505 over 100 returns 15.
	 */
	private long calculateAverage(long[] data, int count)
	{
		//Allows for the case of publishing the same number of events more than once.
		if(count > NUMBER_OF_EVENTS)
		{
			count = NUMBER_OF_EVENTS;
		}
		long average = 0;
		long total = 0;
		for(int i = 0; i < count; i++)
		{
			total += data[i];
		}
		if(count > 0)
		{
			average = total/count;
		}
		
		return average;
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
				LocateRegistry.createRegistry(1099);
			}
			catch (RemoteException ri)
			{
				System.out.println("YanceesConnector: RMI Registry already loaded, using existing instance...");
			}
			
			// Gives the registry a moment to start before the server is bound into it.
			Thread.sleep(500);
			
			// Create a new server instance
			
			server = new RemoteYanceesImplementation(
				new File(configurationFileName));
			//bind it appropriately.
			Naming.rebind(name, server);
			System.out.println("YanceesConnector: Yancees bound using name: " + name);

			System.out.print("YanceesConnector: Connecting to local siena instance...");
			yanceesClient = new YanceesRMIClient("localhost", connectorName);

			System.out.println("[OK]");
		}
		catch (Exception e)
		{
			System.out.println(e);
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
			// The index is read before the increment, so the n-th notification lands beside the
			// n-th publication time.
			notificationTimes[count] = System.currentTimeMillis();
			System.out.println("Delay = "+(notificationTimes[count] - publicationTimes[count]));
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
			// A pattern notification counts once however many events its list holds.
			notificationTimes[count] = System.currentTimeMillis();
			System.out.println("Delay = "+(notificationTimes[count] - publicationTimes[count]));
			count++;
		}
	}
}
