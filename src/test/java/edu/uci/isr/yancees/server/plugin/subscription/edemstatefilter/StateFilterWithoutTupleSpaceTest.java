/*
 * Checks that a subscription with a stateFilter ends in a YanceesException once every self-closing
 * service element is stripped from the edem configuration. The temporary copy of the configuration
 * is what the server is started from.
 */
package edu.uci.isr.yancees.server.plugin.subscription.edemstatefilter;

import edu.uci.isr.yancees.GenericMessage;
import edu.uci.isr.yancees.YanceesException;
import edu.uci.isr.yancees.server.rmi.ServerTest;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

/** A server of the edem configuration without its tuple space service. */
public class StateFilterWithoutTupleSpaceTest {

	@Test(expected = YanceesException.class)
	public void aStateFilterIsRefused() throws Exception {
		File configuration = File.createTempFile("noTupleSpace", ".xml");
		configuration.deleteOnExit();
		Files.writeString(configuration.toPath(),
				Files.readString(Path.of("configurations/edemConfiguration.xml")).replaceAll("<service [^>]*/>", ""));
		// The expected exception may come from any call in this method, so the test also passes if
		// starting the server with this configuration throws a YanceesException.
		ServerTest.start(configuration.getPath()).subscribe(new GenericMessage("<subscription><stateFilter stringOp=\"EQS\">"
				+ "<attribute>a</attribute><value>b</value></stateFilter></subscription>"), new StateFilterServerTest.Recorder(null));
	}
}
