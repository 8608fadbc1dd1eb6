package edu.uci.isr.xarch.types;

import edu.uci.isr.xarch.DOMBasedElement;
import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchTypeMetadata;

import org.w3c.dom.Element;

/**
 * Wraps one ArchStructure element.
 */
public class ArchStructureImpl extends DOMBasedElement implements IArchStructure{
	public static final String XSD_TYPE_NSURI = "http://schemas.example/archstudio/ext/types.xsd";
	public static final String XSD_TYPE_NAME = "ArchStructure";

	public ArchStructureImpl(Element elt){
		super(elt);
	}

	public IXArchElement cloneElement(int cloneMode){
		return bindCopy(new ArchStructureImpl(copyElement(cloneMode)));
	}

	public XArchTypeMetadata getTypeMetadata(){
		return IArchStructure.TYPE_METADATA;
	}

	/**
	 * Equivalent when both are of this class and their elements are equal nodes (same names,
	 * attributes and content).
	 */
	public boolean isEquivalent(IArchStructure other){
		return other != null && getClass().equals(other.getClass())
			&& elt.isEqualNode(((ArchStructureImpl)other).getDOMNode());
	}
}
