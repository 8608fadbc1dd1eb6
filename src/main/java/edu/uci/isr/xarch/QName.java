package edu.uci.isr.xarch;

/**
 * A namespace URI and a local name.
 */
public class QName{
	protected String nsURI;
	protected String name;

	public QName(String nsURI, String name){
		this.nsURI = nsURI;
		this.name = name;
	}

	public String getNamespaceURI(){
		return nsURI;
	}

	public String getName(){
		return name;
	}
}
