/*
 * Times building a batch of Elvin notifications and publishing it as two separate phases. main
 * connects a Producer and first fills an array with all `repetitions` events, then sends them in a
 * second loop. Building first keeps creation cost out of the publish measurement. Four Date fields
 * bracket the two phases, and printStatistics prints their differences after the producer is
 * closed.
 */
package test.performance;

import java.io.IOException;
import java.util.Date;

import org.elvin.je4.ElvinURL;
import org.elvin.je4.Notification;
import org.elvin.je4.Producer;

public class ElvinThroughputPublishTest {

	static int repetitions = 10000;
	Date beginPublish = null;
	Date endPublish = null;
	Date beginEventCreation = null;
	Date endEventCreation = null;
	int notifCounter= 0;
    	
    public static void main (String argv[]) {

    	Producer elvinProducer = null;
		// Holds every prebuilt event so the publish loop only calls notify.
		Notification eventArray [] = new Notification [repetitions];


		if (argv.length != 1){
			System.err.println("Usage: java ElvinThroughputTest hostname ");
			System.exit (1);
		}
        
	    String hostname = argv [0];
        ElvinURL url = new ElvinURL (hostname);
        
        try {
		     elvinProducer = new Producer (url);
		} catch (IOException ex) {
			System.out.println ("Error when initializing producer !");
			System.out.println (ex);
			System.exit(1);
		}
    	

	    ElvinThroughputPublishTest myInstance = null;
		try
		{
		    myInstance = new ElvinThroughputPublishTest();
	        System.out.println ("ElvinThroughputTest: Generating " + repetitions + " events...");
	        myInstance.beginEventCreation = new Date();
	        // Passing i as the counter gives each event its own index, 0 through 9999.
	        for (int i=0 ; i< repetitions ; i++ )
                eventArray [i] = myInstance.newEvent(i);
			myInstance.endEventCreation = new Date();

            System.out.println ("ElvinThroughputTest: Publishing " + repetitions + " events...");
            myInstance.beginPublish = new Date();
            for (int i=0 ; i< repetitions ; i++ )
                elvinProducer.notify(eventArray [i]);
			// Taken after the last notify call returns, so the span measures how long the notify
			// calls take to return.
			myInstance.endPublish = new Date();

			System.out.println ("Finalizing...");
			elvinProducer.close();
		} catch (IOException ex)
		{
				System.out.println (ex);
				System.exit(1);
		}
		// Reached only if publishing succeeded; an IOException exits first.
		myInstance.printStatistics();

    }
	

	/**
	 * Builds a notification with three attributes; only the counter value differs between events.
	 */
	public Notification newEvent (int counter) {

        Notification m = new Notification();
        m.put("name", "Marcel");
        m.put("age", 29);
		m.put("counter", counter);
        return m;
    }
	
	public void printStatistics(){
		
		System.out.println ("\n Performance data: \n");

		System.out.print ("Total delay to create " + repetitions + " events = ");
		// Evaluated left to right, so the subtraction happens first and the number is then joined
		// with "ms", e.g. 350ms.
		System.out.println (endEventCreation.getTime() - beginEventCreation.getTime() + "ms" );

		System.out.print ("Total delay to publish " + repetitions + " events = ");
		System.out.println (endPublish.getTime() - beginPublish.getTime() + "ms" );
	}
	
}
