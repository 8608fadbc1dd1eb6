package edu.uci.isr.yancees.plugin;

/**
 * A subscription plug-in that one instance serves for several subscriptions.
 */
public interface MOSharedPluginInterface extends MOPluginInterface {
}
