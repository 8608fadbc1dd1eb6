/*
 * Times single publish calls on a Siena HierarchicalDispatcher. main points the dispatcher at the
 * master named by the argument, builds one notification with two attributes and publishes that
 * same object `repetitions` times, timestamping each call. printStatistics prints every delay and
 * their mean. main then sleeps in an endless loop, so the process keeps running until it is
 * stopped from outside. The two notify overloads record arrival times at notifCounter whenever
 * they are called.
 */
package test.performance;

import java.io.IOException;
import java.util.Date;

import siena.HierarchicalDispatcher;
import siena.Notifiable;
import siena.Notification;
import siena.SienaException;
import siena.comm.InvalidSenderException;
import siena.comm.PacketSenderException;

public class SienaPublishTest implements Notifiable {

	/**
	 * Sizes every per-run array below; it is static so the field initializers can read it.
	 */
	static int repetitions = 10000;
	Date beginSubscribe [] = new Date [repetitions];
	Date endSubscribe [] = new Date [repetitions];
	Date beginPublish [] = new Date [repetitions];
	Date endPublish [] = new Date [repetitions];
	Date eventSent;
	Date notificationReceived [] = new Date [repetitions];
	Date averageCycles [] = new Date [repetitions];
	int notifCounter= 0;
    
    public static void main (String argv[]) {
        
	HierarchicalDispatcher siena1 = null;
	
    if (argv.length != 1){ 
	    System.err.println("Usage: java SienaPublishTest hosthame ");
		System.exit (1);
	}
	String hostname = argv [0];
	    
    SienaPublishTest myInstance = null;
    // The dispatcher has no master until setMaster connects it to the given host.
    siena1 = new HierarchicalDispatcher();
    
    try {
	    	// Each of the three failure types prints the exception and exits, so publishing
	    	// happens only once a master is set.
	    	siena1.setMaster(hostname);
	    } catch (PacketSenderException ex) {
	    	System.out.println (ex);
	    	System.exit(1);
	    } catch (IOException ex) {
	    	System.out.println (ex);
	    	System.exit(1);
	    } catch (InvalidSenderException ex) {
	    	System.out.println (ex);
	    	System.exit(1);
	    }
    	
		System.out.println ("SienaPerformanceTest: Subscribing...");
		
		try 
		{
		    myInstance = new SienaPublishTest();
            // A single event is reused for every publish, so the loop times only the publish
            // calls.
            Notification event = new Notification();
            event.putAttribute("name", "Marcel");
            // The cast passes the age as a long value.
            event.putAttribute("age", (long) 29);
            System.out.println ("SienaPerformanceTest: Publishing " + repetitions + " events...");
            for (int i=0 ; i< repetitions ; i++ )
            {
            	myInstance.beginPublish [i] = new Date();
            	siena1.publish(event);
            	myInstance.endPublish [i] = new Date();
			}
		} catch (siena.SienaException ex)
		{
		    System.out.println (ex);
		    System.exit(1);
		}

		// Reached only if every publish succeeded, since a SienaException exits first.
		myInstance.printStatistics();
		     
		// Keeps the process alive after the statistics print; nothing inside the loop ends it.
		while (true){
		    	try 
		    	{
		    	    Thread.sleep(500);
		    	} catch (InterruptedException ex) {
		    		System.out.println (ex);
		    	}
		}
    }
	
	public void printStatistics(){
		
		System.out.println ("\n Performance data: \n");
		long period = 0;
		long sum = 0;

		System.out.println ("\nPublication delays:");
		for (int i = 0 ; i < repetitions ; i++ ) {
			period = (endPublish [i].getTime()-beginPublish [i].getTime());
			System.out.println ("Period: " + period + " ms");
			sum += period;
		}
		// Integer division truncates, e.g. a total of 25000 ms over 10000 publishes prints 2 ms.
		System.out.println ("Average = " + sum/repetitions + " ms");
		
	}
	
    public void notify(Notification n) throws SienaException {
     	notificationReceived [notifCounter] = new Date();
     	notifCounter ++;
     }
     
	/**
	 * Batch form: stamps one slot per element, so the counter advances by n.length.
	 */
	public void notify(Notification[] n) throws SienaException { 
     	for (int i=0 ; i<n.length ; i++) 
     	{
         	notificationReceived [notifCounter] = new Date();
         	notifCounter ++;
	     }
	} 

	
}
