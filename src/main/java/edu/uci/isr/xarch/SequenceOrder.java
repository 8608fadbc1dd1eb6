package edu.uci.isr.xarch;

/**
 * Schema order of an element type's children: the parent type's sequence, then its own.
 */
public class SequenceOrder{
	protected QName[] names;

	public SequenceOrder(QName[] names){
		this.names = names;
	}

	public SequenceOrder(SequenceOrder base, SequenceOrder append){
		names = new QName[base.names.length + append.names.length];
		System.arraycopy(base.names, 0, names, 0, base.names.length);
		System.arraycopy(append.names, 0, names, base.names.length, append.names.length);
	}

	/**
	 * Position of the child with this namespace and name, or the length of the sequence when it
	 * is not listed, so unlisted children sort last.
	 */
	public int indexOf(String nsURI, String name){
		for(int i = 0; i < names.length; i++){
			if(names[i].getName().equals(name) && DOMUtils.sameNamespace(names[i].getNamespaceURI(), nsURI)){
				return i;
			}
		}
		return names.length;
	}
}
