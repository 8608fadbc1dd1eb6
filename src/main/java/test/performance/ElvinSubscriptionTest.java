/*
 * Measures how long an Elvin consumer takes to register subscriptions. main connects a producer
 * and a consumer to the host given on the command line, then registers `repetitions` identical
 * subscriptions with this instance as their listener, timestamping each addSubscription call and
 * the whole loop. It then waits two seconds for notificationAction to count deliveries, closes
 * both connections and calls printStatistics. printStatistics reads every
 * beginSubscribe/endSubscribe slot, so it must run only after the loop has filled them all.
 */
package test.performance;

import java.io.IOException;
import java.util.Date;

import org.elvin.je4.Consumer;
import org.elvin.je4.ElvinURL;
import org.elvin.je4.Notification;
import org.elvin.je4.NotificationListener;
import org.elvin.je4.Producer;
import org.elvin.je4.Subscription;

public class ElvinSubscriptionTest implements NotificationListener{

	/**
	 * Sizes every per-run array below; it is static so the instance field initializers can read
	 * it.
	 */
	static int repetitions = 1000;
	static int interval = 100;
	/**
	 * Slot i holds the times taken just before and just after the i-th addSubscription call;
	 * printStatistics subtracts the pair.
	 */
	Date beginSubscribe [] = new Date [repetitions];
	Date endSubscribe [] = new Date [repetitions];
	Date beginPublish [] = new Date [repetitions];
	Date endPublish [] = new Date [repetitions];
	Date eventSent;
	/**
	 * Filled by notificationAction at index notifCounter, one slot per delivered notification.
	 */
	Date notificationReceived [] = new Date [repetitions];
	Date averageCycles [] = new Date [repetitions];
	Date beginTest, endTest;
	int notifCounter= 0;
    	
    public static void main (String argv[]) {

    	Producer elvinProducer = null;
		Consumer elvinConsumer = null;

		// Exactly one argument is expected: the host string passed to ElvinURL.
		if (argv.length != 1){ 
			System.err.println("Usage: java SienaNotificationTest hosthame ");
			System.exit (1);
		}
		String hostname = argv [0];
		ElvinURL url = new ElvinURL (hostname);
	        
		try {
		     elvinProducer = new Producer (url);
		     elvinConsumer = new Consumer (url);
		 } catch (IOException ex) {
			System.out.println ("Error when reating producer and consumer obejects!");
			System.out.println (ex);
			System.exit(1);
		}

	    ElvinSubscriptionTest myInstance = null;
		System.out.println ("SienaPerformanceTest: Subscribing...");

		try 
		{
		    myInstance = new ElvinSubscriptionTest();
	        Subscription mySubscription;
	        System.out.println ("SienaPerformanceTest: Posting " + repetitions + " subscriptions...");
	        // beginTest and endTest bracket the whole subscription loop and give the rate, e.g.
	        // 1000 subscriptions in 2500 ms print 1000/2.5 = 400 per second.
	        myInstance.beginTest = new Date();
	        for (int i=0 ; i< repetitions ; i++)
	        {
	        	// A fresh Subscription with the same expression is built each pass, so the
	        	// consumer ends up holding `repetitions` separate subscriptions.
	        	mySubscription = new Subscription("(name == 'Marcel')");
	    		mySubscription.addNotificationListener (myInstance);
	    		myInstance.beginSubscribe [i] = new Date();
	    		elvinConsumer.addSubscription (mySubscription);
	    		myInstance.endSubscribe [i] = new Date();
			}
            myInstance.endTest = new Date();
            
	        System.out.println ("SienaPerformanceTest: Waiting for notifications...");
	    	try 
	    	{
	    	    // The pause gives matching notifications time to reach notificationAction before
	    	    // the connections close and the counter is printed.
	    	    Thread.sleep(2000);
	    	} catch (InterruptedException ex) {
	    		System.out.println (ex);
	    	}
            
	    	System.out.println ("Finalizing...");
		    elvinConsumer.close();
		    elvinProducer.close();
		    
		} catch (IOException ex)
		{
		    System.out.println (ex);
		    System.exit(1);
		}

		// Reached only when the try block completed, because each catch path exits, so myInstance
		// is set here.
		myInstance.printStatistics();		
		
    }
	

	
	public Notification newEvent (int counter) {
		
        Notification m = new Notification();
        m.put("name", "Marcel");
        m.put("age", 29);
		m.put("counter", counter);
        return m;
    }
	
	
	public void printStatistics(){
		
		System.out.println ("\n Performance data: \n");
		long period = 0;
		long sum = 0;

		System.out.println ("\nNotifications Received: " + notifCounter);

		System.out.println ("\nSubscription delays:");
		// Integer division truncates the average, e.g. a sum of 1999 ms over 1000 subscriptions
		// prints 1 ms.
		for (int i = 0 ; i < repetitions ; i++ ) {
			period = (endSubscribe [i].getTime()-beginSubscribe [i].getTime());
			System.out.println ("Period: " + period + " ms");
			sum += period;
		}
		System.out.println ("Average = " + sum/repetitions + " ms");
		long totalTestTime = endTest.getTime() - beginTest.getTime();
		System.out.println ("Total test time: " + totalTestTime + " ms");
		// Dividing by 1000.0 turns milliseconds into fractional seconds; a run that takes 0 ms
		// prints Infinity instead of throwing.
		System.out.println ("Number of subscriptions per second = " + repetitions/(totalTestTime/1000.0));
	}
	
    /**
     * Called once per matching notification; records its arrival time in the next free slot, then
     * advances the count.
     */
    public void notificationAction(Notification notification) {
     	notificationReceived [notifCounter] = new Date();
     	notifCounter ++;
    }
	
}
