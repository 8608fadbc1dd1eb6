package edu.uci.isr.xarch.stml_agent;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchActionMetadata;
import edu.uci.isr.xarch.XArchPropertyMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;

/**
 * An agent that manages; it adds no content to the agent type.
 */
public interface IManager extends IAgent, IXArchElement{
	public static final XArchTypeMetadata TYPE_METADATA = new XArchTypeMetadata(
		1, "stml_agent", "Manager", IAgent.TYPE_METADATA,
		new XArchPropertyMetadata[]{
	},
		new XArchActionMetadata[]{
	});

	public boolean isEquivalent(IManager other);
}
