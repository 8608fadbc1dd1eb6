/*
 * Starts a Siena dispatcher inside this process: connect parses a tcp:host:port address, binds a
 * TCP packet receiver to that port and runs the dispatcher on its own thread. Without an address
 * it uses tcp:localhost:1234, and any failure becomes a DispatcherException.
 */
package edu.uci.isr.yancees.server.dispatcher.sienaold;

import edu.uci.isr.yancees.YanceesProperties;
import edu.uci.isr.yancees.dispatcher.DispatcherException;

import java.util.StringTokenizer;

import siena.HierarchicalDispatcher;
import siena.comm.TCPPacketReceiver;

public class SienaLocalAdapter extends AbstractSienaAdapter{


	private Thread sienaThread;
	private boolean print = YanceesProperties.getInstance().PRINT_DEBUG;
	
	//DECLARE ADAPTER NAME
	public final String ADAPTER_NAME = "SienaLocalAdapter";
	
	//CONSTRUCTOR
	public SienaLocalAdapter(String address) throws DispatcherException{
		super(address);
	}
	
	public SienaLocalAdapter(){
	}

	/**
	 * Start a local siena instance
	 */
	public void connect() throws DispatcherException{
		if(sienaAddress==null) sienaAddress = "tcp:localhost:1234";
		try {
			System.out.println("SienaLocalAdapter: Creating a local siena instance...");
			siena = new HierarchicalDispatcher();
			//Get the port and host from sienaAddress
			StringTokenizer st = new StringTokenizer(sienaAddress, ":");
			// Skips the protocol token, so "tcp:localhost:1234" yields host "localhost" and port
			// 1234; an address with fewer than three parts makes nextToken throw, which the catch
			// wraps.
			st.nextElement();
			String host = st.nextToken();
			int port = Integer.parseInt(st.nextToken());
			TCPPacketReceiver receiver = 
				new TCPPacketReceiver(port);
			if (host != null) 
				receiver.setHostName(host);
			siena.setReceiver(receiver);
			System.out.print("SienaLocalAdapter: Running Local Siena at "+host+":"+port);
			// connect returns once the dispatcher thread has started.
			sienaThread  = new Thread(siena);
			sienaThread.start();
			System.out.println(" [OK]");
		}catch(Exception ex) {
			throw new DispatcherException("General error:"+ex.toString());
		}
	}

	/**
	 * Start a local siena instance at the given address
	 */
	public void connect(String address) throws DispatcherException{
		// Set before connect() reads it, so a null argument falls back to the default.
		sienaAddress = address;
		this.connect();
	}
	
	/**
	 * Get the Adapter name
	 */
	public String getAdapterName() {
		return this.ADAPTER_NAME;
	}

}
