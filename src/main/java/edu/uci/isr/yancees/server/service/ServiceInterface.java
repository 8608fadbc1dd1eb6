package edu.uci.isr.yancees.server.service;

/**
 * A server-side service that plug-ins look up by the name the configuration gives it.
 */
public interface ServiceInterface {
}
