package edu.uci.isr.xarch;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;

/**
 * Maps namespaces to packages and wrapper classes, and reads xsi:type.
 */
public class XArchUtils{
	public static final String XSI_NS_URI = "http://www.w3.org/2001/XMLSchema-instance";
	private static final DOMBasedXArchImplementation defaultImplementation = new DOMBasedXArchImplementation();

	public static DOMBasedXArchImplementation getDefaultXArchImplementation(){
		return defaultImplementation;
	}

	/**
	 * The schema file's name at the end of the URI, without ".xsd", so every spelling of a
	 * namespace maps to one package: ".../stml_agent.xsd" gives "stml_agent".
	 */
	public static String getPackageTitle(String nsURI){
		if(nsURI == null){
			return null;
		}
		String title = nsURI.substring(nsURI.lastIndexOf('/') + 1);
		return title.endsWith(".xsd") ? title.substring(0, title.length() - 4) : title;
	}

	public static String getPackageName(String packageTitle){
		return "edu.uci.isr.xarch." + packageTitle;
	}

	/**
	 * The wrapper class of a type: "xADLTypesResource" in a package gives its
	 * "XADLTypesResourceImpl".
	 */
	public static String getImplName(String packageName, String typeName){
		return packageName + "." + Character.toUpperCase(typeName.charAt(0)) + typeName.substring(1) + "Impl";
	}

	/**
	 * The element's xsi:type with its prefix resolved, or null when it has none.
	 */
	public static QName getXSIType(Element elt){
		Attr attr = elt.getAttributeNodeNS(XSI_NS_URI, "type");
		if(attr == null){
			return null;
		}
		String value = attr.getValue().trim();
		int colon = value.indexOf(':');
		String prefix = colon < 0 ? null : value.substring(0, colon);
		return new QName(elt.lookupNamespaceURI(prefix), value.substring(colon + 1));
	}
}
