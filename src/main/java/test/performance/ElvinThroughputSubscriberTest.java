/*
 * Measures the rate at which one Elvin subscription receives notifications. main registers a
 * single subscription with this instance as its listener, then polls notifCounter once a second,
 * printing the count and the per-second rate until `repetitions` notifications have arrived.
 * notificationAction stamps beginDate at the first notification and endDate when the count reaches
 * `repetitions`. printStatistics turns that span into events per millisecond and per second.
 */
package test.performance;

import java.io.IOException;
import java.util.Date;

import org.elvin.je4.Consumer;
import org.elvin.je4.ElvinURL;
import org.elvin.je4.Notification;
import org.elvin.je4.NotificationListener;
import org.elvin.je4.Subscription;

public class ElvinThroughputSubscriberTest implements NotificationListener{

	/**
	 * volatile so that the polling loop in main sees the counter values written when
	 * notificationAction is called on other threads.
	 */
	volatile int notifCounter= 0;
	static int repetitions = 100000;
	Date beginDate;
	Date endDate;
    	
    public static void main (String argv[]) {

    	Consumer elvinConsumer = null;

		if (argv.length != 1){ 
			System.err.println("Usage: java ElvinThroughputSubscriberTest hostname ");
			System.exit (1);
		}
		String hostname = argv [0];
		ElvinURL url = new ElvinURL (hostname);
	        
		try {
		     elvinConsumer = new Consumer (url);
		} catch (IOException ex) {
			System.out.println ("Error when reading producer and consumer objects!");
			System.out.println (ex);
			System.exit(1);
		}

	    ElvinThroughputSubscriberTest myInstance = null;
		System.out.println ("ElvinThroughputSubscriberTest: Subscribing...");
	    myInstance = new ElvinThroughputSubscriberTest();
        Subscription mySubscription;
        System.out.println ("ElvinThroughputSubscriberTest: Posting 1 subscription...");
        // Matches notifications whose name attribute equals the fixed string that
        // ElvinThroughputPublishTest puts on every event.
        mySubscription = new Subscription("equals(name, 'Marcel')");
        mySubscription.addNotificationListener (myInstance);
		try {
			elvinConsumer.addSubscription (mySubscription);
		} catch (IOException e) {
			e.printStackTrace();
			System.exit(1);
		}
        
        System.out.println ("ElvinThroughputSubscriberTest: Waiting for " + repetitions + " notifications...");
        // The rate is the difference between successive one-second samples, e.g. counts of 3000
        // then 5200 print 2200 events/s.
        int eventRate = 0; int lastCount = 0;
        // The loop ends only once the count reaches `repetitions`; if fewer notifications arrive,
        // it keeps waiting.
        while (myInstance.notifCounter < repetitions){ 
        	try 
        	{
        	    Thread.sleep(1000);
        	    eventRate = myInstance.notifCounter - lastCount;
        	    lastCount = myInstance.notifCounter;
            	System.out.println ("Got " + myInstance.notifCounter + " notifications up to now. " + eventRate + " events/s");
        	} catch (InterruptedException ex) {
        		System.out.println (ex);
        	}        	
        }
        
		myInstance.printStatistics();
		try 
    	{
    	    // A short pause before closing the consumer.
    	    Thread.sleep(1000);
    	} catch (InterruptedException ex) {
    		System.out.println (ex);
    	}

    	System.out.println ("Finalizing...");

	    elvinConsumer.close();

		
    }
	
	public void printStatistics(){
		
		System.out.println ();
		System.out.println ("End date: " + endDate);
		System.out.println ("Begin date: " + beginDate);
		// Worked example: 100000 events over 20000 ms give 5 events/ms and 100000/20.0 = 5000
		// events/s.
		long difference = endDate.getTime() - beginDate.getTime();
		double rate = (double) repetitions / (double) difference;
		System.out.println ("Total time: " + difference + " ms");
		System.out.println ("Average throughput: " + rate + " events/ms");
		System.out.println ("Average throughput: " + repetitions/(difference/1000.0) + " events/s");
	}
	
    public void notificationAction(Notification notification) {
		// Timing starts at the first delivered notification, not at subscription time, so idle
		// waiting is excluded.
		if (notifCounter == 0) beginDate = new Date();
		notifCounter ++;
		// Because the check is >=, any notification after the target count stamps endDate again.
		if (notifCounter >= repetitions) endDate = new Date();
    }
	
}
