/*
 * Maps each protocol name to a factory at construction, then builds protocol plug-ins on request:
 * one shared plug-in per name, or a fresh one per call. Every connection, shared or not, is
 * recorded as a {protocolId, subscriber, plugin} triple. disconnect uses these triples to find the
 * plug-ins a subscriber held and those no longer referenced, then shuts down and unexports the
 * latter. Every method after construction is synchronized on the manager, so the shared map and
 * the connection list change together.
 */
package edu.uci.isr.yancees.core;

import edu.uci.isr.yancees.SubscriberInterface;
import edu.uci.isr.yancees.plugin.PluginFactoryException;
import edu.uci.isr.yancees.plugin.ProtocolPluginFactoryInterface;
import edu.uci.isr.yancees.plugin.ProtocolPluginInterface;
import edu.uci.isr.yancees.plugin.RemoteAbstractProtocolPlugin;

import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Builds protocol plug-ins through the configured factories, keyed by protocol name, and keeps
 * which subscriber is connected to which plug-in.
 */
public class ProtocolManager {

	/**
	 * A factory appears under each of its tags; when two factories give the same tag, the later
	 * one in the list wins.
	 */
	private HashMap factories = new HashMap();
	private HashMap sharedPlugins = new HashMap();
	/** One entry {protocolId, subscriber, plugin} per connection. */
	private List connections = new ArrayList();

	public ProtocolManager(List factoryList) {
		for (Iterator i = factoryList.iterator(); i.hasNext();) {
			ProtocolPluginFactoryInterface factory = (ProtocolPluginFactoryInterface) i.next();
			String[] tags = factory.getTags();
			for (int t = 0; t < tags.length; t++) {
				factories.put(tags[t], factory);
			}
		}
	}

	/**
	 * The one plug-in of protocolId that all its subscribers share, built on the first call.
	 */
	public synchronized ProtocolPluginInterface getSharedPluginInstance(String protocolId, SubscriberInterface si) throws ProtocolManagerException {
		ProtocolPluginInterface plugin = (ProtocolPluginInterface) sharedPlugins.get(protocolId);
		if (plugin == null) {
			plugin = createPlugin(protocolId, si);
			sharedPlugins.put(protocolId, plugin);
		}
		// Each call adds a triple, even for a pair already connected; disconnect removes every
		// matching triple at once.
		connections.add(new Object[] { protocolId, si, plugin });
		return plugin;
	}

	public synchronized ProtocolPluginInterface getNewUnsharedPluginInstance(String protocolId, SubscriberInterface si) throws ProtocolManagerException {
		// Not put in sharedPlugins, so only its own triples refer to it.
		ProtocolPluginInterface plugin = createPlugin(protocolId, si);
		connections.add(new Object[] { protocolId, si, plugin });
		return plugin;
	}

	/**
	 * Removes the subscriber's connections to protocolId, and shuts down each of their plug-ins that
	 * no other subscriber uses.
	 */
	public synchronized void disconnect(String protocolId, SubscriberInterface si) throws ProtocolManagerException {
		List released = new ArrayList();
		for (Iterator i = connections.iterator(); i.hasNext();) {
			Object[] c = (Object[]) i.next();
			// Matching uses equals on both the name and the subscriber object the caller passes.
			if (c[0].equals(protocolId) && c[1].equals(si)) {
				released.add(c[2]);
				i.remove();
			}
		}
		// No matching triple means the pair was never connected; the exception leaves all state
		// unchanged.
		if (released.isEmpty()) {
			throw new ProtocolManagerException("ProtocolManager: subscriber is not connected to protocol " + protocolId);
		}
		// Drops plug-ins still named by a remaining triple. If subscribers A and B each connected
		// once to shared plug-in P and A disconnects, B's triple removes P from released, so P
		// keeps running.
		for (Iterator i = connections.iterator(); i.hasNext();) {
			released.remove(((Object[]) i.next())[2]);
		}
		for (Iterator i = released.iterator(); i.hasNext();) {
			Object plugin = i.next();
			// Removes the map entry whose value is this plug-in, so the next shared request builds
			// a new one; unshared plug-ins match nothing.
			sharedPlugins.values().remove(plugin);
			if (plugin instanceof RemoteAbstractProtocolPlugin) {
				((RemoteAbstractProtocolPlugin) plugin).shutdown();
			}
			try {
				if (plugin instanceof Remote) {
					// With force true, the plug-in is unexported even while calls on it are in
					// progress; NoSuchObjectException means it was not exported.
					UnicastRemoteObject.unexportObject((Remote) plugin, true);
				}
			} catch (NoSuchObjectException e) {
				// already shut down
			}
		}
	}

	private ProtocolPluginInterface createPlugin(String protocolId, SubscriberInterface si) throws ProtocolManagerException {
		ProtocolPluginFactoryInterface factory = (ProtocolPluginFactoryInterface) factories.get(protocolId);
		if (factory == null) {
			throw new ProtocolManagerException("ProtocolManager: no protocol plug-in is configured for " + protocolId);
		}
		ProtocolPluginInterface plugin;
		try {
			plugin = factory.createNewInstance(si);
		} catch (PluginFactoryException e) {
			throw new ProtocolManagerException("ProtocolManager: " + e.getMessage());
		}
		if (plugin == null) {
			throw new ProtocolManagerException("ProtocolManager: the factory of " + protocolId + " built no plug-in");
		}
		// The tag is set only after the factory returns, so it is still null inside the plug-in's
		// constructor.
		if (plugin instanceof RemoteAbstractProtocolPlugin) {
			((RemoteAbstractProtocolPlugin) plugin).setTag(protocolId);
		}
		return plugin;
	}
}
