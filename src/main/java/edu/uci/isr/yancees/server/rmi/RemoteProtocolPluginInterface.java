package edu.uci.isr.yancees.server.rmi;

import edu.uci.isr.yancees.plugin.ProtocolPluginInterface;

import java.rmi.Remote;

/**
 * The remote face of a protocol plug-in, as the server hands it to clients.
 */
public interface RemoteProtocolPluginInterface extends ProtocolPluginInterface, Remote {
}
