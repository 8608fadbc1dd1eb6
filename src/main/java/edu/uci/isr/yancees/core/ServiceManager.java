package edu.uci.isr.yancees.core;

import edu.uci.isr.yancees.server.service.ServiceInterface;

import java.util.HashMap;

/**
 * Holds the services of the server under the names the configuration gives them.
 */
public class ServiceManager {

	private HashMap services = new HashMap();

	public void registerService(String name, ServiceInterface service) {
		services.put(name, service);
	}

	/**
	 * The service registered under name, or null.
	 */
	public ServiceInterface getServiceByName(String name) {
		return (ServiceInterface) services.get(name);
	}
}
