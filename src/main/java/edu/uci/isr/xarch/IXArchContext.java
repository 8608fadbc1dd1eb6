package edu.uci.isr.xarch;

/**
 * Factory for the elements of one namespace, bound to one xArch.
 */
public interface IXArchContext{
	public IXArch getXArch();
	public XArchTypeMetadata getTypeMetadata();
}
