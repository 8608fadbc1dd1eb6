package edu.uci.isr.yancees.server.plugin.protocol.peerpublish;

import edu.uci.isr.yancees.ArchitectureManager;
import edu.uci.isr.yancees.EventInterface;
import edu.uci.isr.yancees.SubscriberInterface;
import edu.uci.isr.yancees.YanceesProperties;
import edu.uci.isr.yancees.dispatcher.DispatcherException;
import edu.uci.isr.yancees.dispatcher.EventDispatcherInterface;
import edu.uci.isr.yancees.plugin.RemoteAbstractProtocolPlugin;

import java.rmi.RemoteException;

/**
 * PeerPublish protocol plugin implementation.
 * Since this is a remote object it also use multiple threads to handle 
 * concurrent access.
 */
public class RemotePeerPublishProtocolPluginImplementation 
	extends RemoteAbstractProtocolPlugin
	implements RemotePeerPublishProtocolPluginInterface{

	/** Instantiated debug value from configuration files.   */
	private boolean print = YanceesProperties.getInstance().PRINT_DEBUG;

	/** {@link EventDispatcherInterface} instance used to publish events. */
	private EventDispatcherInterface dispatcher = 
		ArchitectureManager.getInstance().getEventDispatcher();
     
	/** 
	 * Constructor.     
	 *     
	 * @param si     
	 *      SubscriberInterface associated with the session using this plugin.     
	 * @throws RemoteException
	 *      When thrown in RMI.
	 */   
	public RemotePeerPublishProtocolPluginImplementation(
		SubscriberInterface si) throws RemoteException {    
		super(si);  
	} 
     
	/**   
	 * Publish event from a peer, asynchronously in a new thread.
	 */   
	public void publishEventFromPeer(EventInterface event) 
		throws RemoteException {    
        //put into a thread
        Thread t = new Thread(){
			// This runs on its own thread, so the remote caller returns before the event is
			// dispatched. Events sent in separate calls have no guaranteed publish order.
			public void run(){
		        // Print statement - - in 'publishEventFromPeer', event dispatcher.
				if (print){
					System.out.println("RemotePeerPublishProtocolPluginImplementation: " +
							"received event from peer:");
					System.out.println(event.toString());
				}		 
				
				try {
					// A dispatch failure is only printed here. It never reaches the peer, which
					// has already returned.
					dispatcher.publish(event);
				} catch (DispatcherException e) { 
			        System.out.println("RemotePeerPublishProtocolPluginImplementation: ");
					e.printStackTrace();
				} 
			}
        };
        // start() returns at once. A new thread is created for every call, with no limit on how
        // many run together.
        t.start();
    } 

	/**
	 * Publish a list of events from a peer, asynchronously in a new thread.
	 */
	public void publishEventsFromPeer(EventInterface[] eventList) 
	throws RemoteException {
    	//run this in a thread....
    	Thread t = new Thread(){
    		public void run(){
    	        // Print statement -- publish Event From Peer event array method.
    			if (print) {
    				System.out.println("publishEventFromPeer event array called");
    			}		
    			try {
    				// Events in one array are published in array order on a single thread. The
    				// first DispatcherException ends the loop, so the remaining events are not
    				// published. A null array fails inside the thread, not at the caller.
    				for(int i=0;i<eventList.length;i++)    
    					dispatcher.publish(eventList[i]);
    			} catch (DispatcherException e) {
    				System.out.println("RemotePeerPublishProtocolPluginImplementation: ");
    				e.printStackTrace();
    			}
    		}
    	};
    	
    	t.start();
    } 

}
