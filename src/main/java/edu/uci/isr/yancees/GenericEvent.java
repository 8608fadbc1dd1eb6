package edu.uci.isr.yancees;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * An event given as XML text, or read from an XML file.
 */
public class GenericEvent extends GenericMessage implements EventInterface {

	public GenericEvent(String xmlText) {
		super(xmlText);
	}

	public GenericEvent(File file) throws IOException {
		super(Files.readString(file.toPath()));
	}
}
