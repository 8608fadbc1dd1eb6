/*
 * Extends the base resource wrapper with one archTypes child, stored under the inherited
 * stml_resource namespace and read with ArchTypesImpl as the class passed to getChild. The
 * accessors pass the current child and this class's order to the inherited helpers. Equivalence
 * adds a comparison of the held types to the base class test.
 */
package edu.uci.isr.xarch.stml_resource;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.QName;
import edu.uci.isr.xarch.SequenceOrder;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.types.ArchTypesImpl;
import edu.uci.isr.xarch.types.IArchTypes;

import org.w3c.dom.Element;

/**
 * Wraps one xADLTypesResource element: a resource holding an ArchTypes whole.
 */
public class XADLTypesResourceImpl extends ResourceImpl implements IXADLTypesResource{
	public static final String XSD_TYPE_NAME = "xADLTypesResource";
	public static final String ARCH_TYPES_ELT_NAME = "archTypes";
	/**
	 * The order names only archTypes, the single child this type adds.
	 */
	private static SequenceOrder seqOrd = new SequenceOrder(new QName[]{
		new QName(XSD_TYPE_NSURI, ARCH_TYPES_ELT_NAME)});

	public XADLTypesResourceImpl(Element elt){
		super(elt);
	}

	protected static SequenceOrder getSequenceOrder(){
		return seqOrd;
	}

	public IXArchElement cloneElement(int cloneMode){
		return bindCopy(new XADLTypesResourceImpl(copyElement(cloneMode)));
	}

	public XArchTypeMetadata getTypeMetadata(){
		return IXADLTypesResource.TYPE_METADATA;
	}

	public void setArchTypes(IArchTypes value){
		// Passes the current archTypes along with the order that names only archTypes.
		setChild(XSD_TYPE_NSURI, ARCH_TYPES_ELT_NAME, value, getArchTypes(), getSequenceOrder());
	}

	public void clearArchTypes(){
		clearChild(XSD_TYPE_NSURI, ARCH_TYPES_ELT_NAME, getArchTypes());
	}

	public IArchTypes getArchTypes(){
		return (IArchTypes)getChild(XSD_TYPE_NSURI, ARCH_TYPES_ELT_NAME, ArchTypesImpl.class);
	}

	public boolean hasArchTypes(IArchTypes value){
		IArchTypes local = getArchTypes();
		// A missing archTypes matches only null; otherwise ArchTypes' own isEquivalent decides.
		return local == null ? value == null : local.isEquivalent(value);
	}

	/**
	 * The inherited check (same class) and then the held ArchTypes.
	 */
	public boolean isEquivalent(IResource other){
		// The cast runs only after ResourceImpl.isEquivalent has confirmed that both objects have
		// the same runtime class.
		return super.isEquivalent(other) && hasArchTypes(((IXADLTypesResource)other).getArchTypes());
	}

	public boolean isEquivalent(IXADLTypesResource other){
		// Routes to the IResource overload so both entry points run the same chain.
		return isEquivalent((IResource)other);
	}
}
