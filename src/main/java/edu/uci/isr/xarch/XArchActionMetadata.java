package edu.uci.isr.xarch;

/**
 * Describes one action of a context (1 create, 2 create as top-level element, 8 recontextualize,
 * as the contexts' metadata lists them) on a type, from a source type or none.
 */
public class XArchActionMetadata{
	protected int type;
	protected XArchTypeMetadata from;
	protected XArchTypeMetadata to;

	public XArchActionMetadata(int type, XArchTypeMetadata from, XArchTypeMetadata to){
		this.type = type;
		this.from = from;
		this.to = to;
	}
}
