/*
 * Extends the base resource wrapper with one archStructure child, stored under the inherited
 * stml_resource namespace and read with ArchStructureImpl as the class passed to getChild. The
 * setter, the clear method and the getter each pass the current child to the inherited child
 * helpers. Equivalence adds a comparison of the held structure to the base class test.
 */
package edu.uci.isr.xarch.stml_resource;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.QName;
import edu.uci.isr.xarch.SequenceOrder;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.types.ArchStructureImpl;
import edu.uci.isr.xarch.types.IArchStructure;

import org.w3c.dom.Element;

/**
 * Wraps one xADLStructureResource element: a resource holding an ArchStructure whole.
 */
public class XADLStructureResourceImpl extends ResourceImpl implements IXADLStructureResource{
	public static final String XSD_TYPE_NAME = "xADLStructureResource";
	public static final String ARCH_STRUCTURE_ELT_NAME = "archStructure";
	/**
	 * The order names only archStructure, the single child this type adds.
	 */
	private static SequenceOrder seqOrd = new SequenceOrder(new QName[]{
		new QName(XSD_TYPE_NSURI, ARCH_STRUCTURE_ELT_NAME)});

	public XADLStructureResourceImpl(Element elt){
		super(elt);
	}

	protected static SequenceOrder getSequenceOrder(){
		return seqOrd;
	}

	public IXArchElement cloneElement(int cloneMode){
		return bindCopy(new XADLStructureResourceImpl(copyElement(cloneMode)));
	}

	public XArchTypeMetadata getTypeMetadata(){
		return IXADLStructureResource.TYPE_METADATA;
	}

	public void setArchStructure(IArchStructure value){
		// Passes the current structure along with the order that names only archStructure.
		setChild(XSD_TYPE_NSURI, ARCH_STRUCTURE_ELT_NAME, value, getArchStructure(), getSequenceOrder());
	}

	public void clearArchStructure(){
		clearChild(XSD_TYPE_NSURI, ARCH_STRUCTURE_ELT_NAME, getArchStructure());
	}

	public IArchStructure getArchStructure(){
		return (IArchStructure)getChild(XSD_TYPE_NSURI, ARCH_STRUCTURE_ELT_NAME, ArchStructureImpl.class);
	}

	public boolean hasArchStructure(IArchStructure value){
		IArchStructure local = getArchStructure();
		// A missing structure matches only null; otherwise ArchStructure's own isEquivalent
		// decides, not identity.
		return local == null ? value == null : local.isEquivalent(value);
	}

	/**
	 * The inherited check (same class) and then the held ArchStructure.
	 */
	public boolean isEquivalent(IResource other){
		// The cast is reached only after the base check has confirmed that both objects have the
		// same runtime class, because && stops at the first false.
		return super.isEquivalent(other) && hasArchStructure(((IXADLStructureResource)other).getArchStructure());
	}

	public boolean isEquivalent(IXADLStructureResource other){
		// Routes to the IResource overload so both entry points run the same chain.
		return isEquivalent((IResource)other);
	}
}
