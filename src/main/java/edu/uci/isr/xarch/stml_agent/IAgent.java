package edu.uci.isr.xarch.stml_agent;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchActionMetadata;
import edu.uci.isr.xarch.XArchPropertyMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.instance.IDescription;

/**
 * An agent: an id and an optional description. Developer and Manager build on it.
 */
public interface IAgent extends IXArchElement{
	public static final XArchTypeMetadata TYPE_METADATA = new XArchTypeMetadata(
		1, "stml_agent", "Agent", IXArchElement.TYPE_METADATA,
		new XArchPropertyMetadata[]{
		XArchPropertyMetadata.createAttribute("id",
		"http://schemas.example/archstudio/core/instance.xsd",
		"Identifier", null, null),
		XArchPropertyMetadata.createElement("description", "instance", "Description", 0, 1)
	},
		new XArchActionMetadata[]{
	});

	public void setId(String id);
	public void clearId();
	public String getId();
	public boolean hasId(String id);

	public void setDescription(IDescription description);
	public void clearDescription();
	public IDescription getDescription();
	public boolean hasDescription(IDescription description);

	/**
	 * isEqual compares ids and rejects a missing one; isEquivalent compares class and content.
	 */
	public boolean isEqual(IAgent other);
	public boolean isEquivalent(IAgent other);
}
