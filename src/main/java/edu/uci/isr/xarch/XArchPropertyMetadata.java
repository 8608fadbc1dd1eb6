/*
 * Holds the metadata of one property, built through the two factories below: an element property
 * takes its occurrence bounds from the caller and has no default or fixed value, while an
 * attribute is bounded 0 to 1 and may carry both.
 */
package edu.uci.isr.xarch;

/**
 * Describes one property of an element type: a child element with its bounds, or an attribute.
 */
public class XArchPropertyMetadata{
	protected String name;
	/**
	 * A package title for elements and a namespace URI for attributes; IAgent's description
	 * element passes "instance", its id attribute the instance schema URI.
	 */
	protected String typeNsOrPackage;
	protected String typeName;
	protected int minOccurs;
	protected int maxOccurs;
	protected String defaultValue;
	protected String fixedValue;

	protected XArchPropertyMetadata(String name, String typeNsOrPackage, String typeName, int minOccurs,
		int maxOccurs, String defaultValue, String fixedValue){
		this.name = name;
		this.typeNsOrPackage = typeNsOrPackage;
		this.typeName = typeName;
		this.minOccurs = minOccurs;
		this.maxOccurs = maxOccurs;
		this.defaultValue = defaultValue;
		this.fixedValue = fixedValue;
	}

	public static XArchPropertyMetadata createElement(String name, String packageTitle, String typeName,
		int minOccurs, int maxOccurs){
		return new XArchPropertyMetadata(name, packageTitle, typeName, minOccurs, maxOccurs, null, null);
	}

	public static XArchPropertyMetadata createAttribute(String name, String typeNsURI, String typeName,
		String defaultValue, String fixedValue){
		return new XArchPropertyMetadata(name, typeNsURI, typeName, 0, 1, defaultValue, fixedValue);
	}
}
