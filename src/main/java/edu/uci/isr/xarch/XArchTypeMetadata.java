package edu.uci.isr.xarch;

/**
 * Describes an element type (type 1) or a context (type 2): its package, name, parent type,
 * properties and actions.
 */
public class XArchTypeMetadata{
	protected int type;
	protected String packageTitle;
	protected String typeName;
	protected XArchTypeMetadata parent;
	protected XArchPropertyMetadata[] properties;
	protected XArchActionMetadata[] actions;

	public XArchTypeMetadata(int type, String packageTitle, String typeName, XArchTypeMetadata parent,
		XArchPropertyMetadata[] properties, XArchActionMetadata[] actions){
		this.type = type;
		this.packageTitle = packageTitle;
		this.typeName = typeName;
		this.parent = parent;
		this.properties = properties;
		this.actions = actions;
	}
}
