/*
 * Joins an existing Siena dispatcher: connect makes a local HierarchicalDispatcher and sets the
 * address, by default tcp:localhost:1234, as its master. Siena and other errors are rethrown as
 * DispatcherException with the cause's text.
 */
package edu.uci.isr.yancees.server.dispatcher.sienaold;

import edu.uci.isr.yancees.YanceesProperties;
import edu.uci.isr.yancees.dispatcher.DispatcherException;

import siena.HierarchicalDispatcher;
import siena.SienaException;

public class SienaRemoteAdapter extends AbstractSienaAdapter{


	/**
	 * Read when the instance is created; it gates the progress messages in connect.
	 */
	private boolean print = YanceesProperties.getInstance().PRINT_DEBUG;
	
	//DECLARE ADAPTER NAME
	public final String ADAPTER_NAME = "SienaRemoteAdapter";
	
	//CONSTRUCTOR
	public SienaRemoteAdapter(String address) throws DispatcherException{
		super(address);
	}
	
	public SienaRemoteAdapter(){
	}

	/**
	 * Connect to siena
	 */
	public void connect() throws DispatcherException{
		if(sienaAddress==null) sienaAddress = "tcp:localhost:1234";
		try {
			// connect to the dispatcher
			if(print) System.out.print("SienaAdapter: Connecting to Siena...");
			siena = new HierarchicalDispatcher();
			siena.setMaster(sienaAddress);
			if(print) System.out.println("[OK]");
		}catch(SienaException ex) {
			throw new DispatcherException("Siena error:"+ex.toString());
		}catch(Exception ex) {
			throw new DispatcherException("General error:"+ex.toString());
		}
	}

	/**
	 * Connect to siena
	 */
	public void connect(String address) throws DispatcherException{
		// Replaces any earlier address; a null one makes connect use the default.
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
