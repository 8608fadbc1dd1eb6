/*
 * Adds a version attribute to the source file resource wrapper and keeps the inherited file child
 * and sequence order. Equivalence runs the class check, then the file link, then the version.
 */
package edu.uci.isr.xarch.stml_resource;

import edu.uci.isr.xarch.DOMUtils;
import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchTypeMetadata;

import org.w3c.dom.Element;

/**
 * Wraps one VersionedSourceFileResource element: a source file resource with a version attribute.
 */
public class VersionedSourceFileResourceImpl extends SourceFileResourceImpl implements IVersionedSourceFileResource{
	public static final String XSD_TYPE_NAME = "VersionedSourceFileResource";
	/**
	 * Like the file child, the version attribute is stored under the inherited stml_resource
	 * namespace.
	 */
	public static final String VERSION_ATTR_NAME = "version";

	public VersionedSourceFileResourceImpl(Element elt){
		super(elt);
	}

	public IXArchElement cloneElement(int cloneMode){
		return bindCopy(new VersionedSourceFileResourceImpl(copyElement(cloneMode)));
	}

	public XArchTypeMetadata getTypeMetadata(){
		return IVersionedSourceFileResource.TYPE_METADATA;
	}

	public void setVersion(String version){
		setAttr(XSD_TYPE_NSURI, VERSION_ATTR_NAME, version);
	}

	public void clearVersion(){
		clearAttr(XSD_TYPE_NSURI, VERSION_ATTR_NAME);
	}

	public String getVersion(){
		return DOMUtils.getAttributeValue(elt, XSD_TYPE_NSURI, VERSION_ATTR_NAME);
	}

	public boolean hasVersion(String version){
		return DOMUtils.objNullEq(getVersion(), version);
	}

	/**
	 * The inherited checks and then the version.
	 */
	public boolean isEquivalent(IResource other){
		// Example: two versioned resources with equivalent files and versions "1" and "2" are not
		// equivalent. Two with ids "a" and "b" but the same file and version are equivalent, since
		// the id is never compared.
		return super.isEquivalent(other) && hasVersion(((IVersionedSourceFileResource)other).getVersion());
	}

	public boolean isEquivalent(IVersionedSourceFileResource other){
		// Routes to the IResource overload so both entry points give the same answer.
		return isEquivalent((IResource)other);
	}
}
