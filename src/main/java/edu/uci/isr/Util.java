/*
 * Provides one static helper that looks for an address this host can be reached at, scanning the
 * network interfaces before falling back to the host name lookup.
 */
package edu.uci.isr;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;

public class Util {
	/**
	 * Returns the first non-loopback, non-link-local, non-multicast-scoped IPv4 address. Falls
	 * back to InetAddress.getLocalHost(), and returns null if either lookup throws.
	 */
	public static InetAddress getLocalAddress() {
		InetAddress localAddress = null;
		try {
			// When several addresses qualify, the first one met in interface order wins.
			Enumeration interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces.hasMoreElements()) {
				NetworkInterface ni = (NetworkInterface) interfaces.nextElement();
				Enumeration addresses = ni.getInetAddresses();
				while (addresses.hasMoreElements()) {
					InetAddress address = (InetAddress) addresses.nextElement();
					if (!address.isLoopbackAddress()
							&& !address.isLinkLocalAddress()
							&& !address.isMCOrgLocal()
							&& !address.isMCSiteLocal()
							&& (!(address instanceof Inet6Address))) {
						localAddress = address;
						return localAddress;
					}
				}
			}
			// Reached only when no interface gave a match; getLocalHost may then give a loopback
			// or IPv6 address.
			if (localAddress == null) {
				localAddress = InetAddress.getLocalHost();
			}
		} catch (SocketException e) {
			System.out.println(e);
		} catch (UnknownHostException e) {
			System.out.println(e);
		}
		// Null here means one of the lookups threw and its error was only printed.
		return localAddress;
	}
}
