package edu.uci.isr.yancees.server.dispatcher.sienaold;

import siena.HierarchicalDispatcher;
import siena.SienaException;

/**
 * The adapter that connects to a master dispatcher at its address.
 */
public class OldSienaAdapter extends AbstractSienaAdapter{

	//DECLARE ADAPTER NAME
	public final String ADAPTER_NAME = "OldSienaAdapter";
	
	//CONSTRUCTOR
	public OldSienaAdapter(String address){
		this.connect(address);
	}
	
	/**
	 * Leaves siena null until connect is called.
	 */
	public OldSienaAdapter(){
	}

	/**
	 * Connect to siena
	 */
	public void connect(){
		// Default master address, used when none was given.
		if(sienaAddress==null) sienaAddress = "tcp:localhost:1234";
		// Errors here are printed, not thrown, so the constructor returns even when the master
		// could not be set.
		try {
			// connect to the dispatcher
			siena = new HierarchicalDispatcher();
			siena.setMaster(sienaAddress);
		}catch(SienaException ex) {
			System.err.println("Siena error:"+ex.toString());
		}catch(Exception ex) {
			System.err.println("General error:"+ex.toString());
		}
	}

	/**
	 * Connect to siena
	 */
	public void connect(String address){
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
