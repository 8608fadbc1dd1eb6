/*
 * Extends the base resource wrapper with one file child, an XMLLink, stored under the
 * stml_resource namespace inherited from ResourceImpl. The accessors pass the current child and
 * this class's order to the inherited child helpers. Equivalence adds a file comparison to the
 * base class test.
 */
package edu.uci.isr.xarch.stml_resource;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.QName;
import edu.uci.isr.xarch.SequenceOrder;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.instance.IXMLLink;
import edu.uci.isr.xarch.instance.XMLLinkImpl;

import org.w3c.dom.Element;

/**
 * Wraps one SourceFileResource element: a resource with a link to its file.
 */
public class SourceFileResourceImpl extends ResourceImpl implements ISourceFileResource{
	/**
	 * XSD_TYPE_NSURI is not redeclared, so the file child uses ResourceImpl's namespace.
	 */
	public static final String XSD_TYPE_NAME = "SourceFileResource";
	public static final String FILE_ELT_NAME = "file";
	private static SequenceOrder seqOrd = new SequenceOrder(new QName[]{
		new QName(XSD_TYPE_NSURI, FILE_ELT_NAME)});

	public SourceFileResourceImpl(Element elt){
		super(elt);
	}

	protected static SequenceOrder getSequenceOrder(){
		return seqOrd;
	}

	public IXArchElement cloneElement(int cloneMode){
		return bindCopy(new SourceFileResourceImpl(copyElement(cloneMode)));
	}

	public XArchTypeMetadata getTypeMetadata(){
		return ISourceFileResource.TYPE_METADATA;
	}

	public void setFile(IXMLLink value){
		// Passes the current file and an order that names only file.
		setChild(XSD_TYPE_NSURI, FILE_ELT_NAME, value, getFile(), getSequenceOrder());
	}

	public void clearFile(){
		clearChild(XSD_TYPE_NSURI, FILE_ELT_NAME, getFile());
	}

	public IXMLLink getFile(){
		return (IXMLLink)getChild(XSD_TYPE_NSURI, FILE_ELT_NAME, XMLLinkImpl.class);
	}

	public boolean hasFile(IXMLLink value){
		IXMLLink local = getFile();
		// A missing file matches only null; otherwise the link's own equivalence decides.
		return local == null ? value == null : local.isEquivalent(value);
	}

	/**
	 * The inherited check (same class) and then the file link.
	 */
	public boolean isEquivalent(IResource other){
		// The cast is reached only after ResourceImpl.isEquivalent has confirmed that both objects
		// have the same runtime class, so other is an instance of that same class.
		return super.isEquivalent(other) && hasFile(((ISourceFileResource)other).getFile());
	}

	public boolean isEquivalent(ISourceFileResource other){
		// Routes to the IResource overload so both entry points run the same chain.
		return isEquivalent((IResource)other);
	}
}
