package edu.uci.isr.xarch;

/**
 * An element of an xArch document, bound to the xArch that holds it.
 */
public interface IXArchElement{
	/**
	 * Root of every element type's parent chain.
	 */
	XArchTypeMetadata TYPE_METADATA = new XArchTypeMetadata(1, "instance", "XArchElement", null,
		new XArchPropertyMetadata[]{}, new XArchActionMetadata[]{});

	public void setXArch(IXArch xArch);
	public IXArch getXArch();
	/**
	 * 0 copies the element alone, 1 adds shallow copies of its children, any other value copies
	 * deeply.
	 */
	public IXArchElement cloneElement(int cloneMode);
	public XArchTypeMetadata getTypeMetadata();
	public XArchInstanceMetadata getInstanceMetadata();
}
