/*
 * Wraps a Time DOM element holding one StringContent child named date; TimeToSecondImpl builds on
 * its sequence order and on its sameContent helper.
 */
package edu.uci.isr.xarch.stml_event;

import edu.uci.isr.xarch.DOMBasedElement;
import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.QName;
import edu.uci.isr.xarch.SequenceOrder;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.stml_core.IStringContent;
import edu.uci.isr.xarch.stml_core.StringContentImpl;

import org.w3c.dom.Element;

/**
 * Wraps one Time element: its date as string content.
 */
public class TimeImpl extends DOMBasedElement implements ITime{
	public static final String XSD_TYPE_NSURI = "http://stml.example/schemas/stml/stml_event.xsd";
	public static final String XSD_TYPE_NAME = "Time";
	public static final String DATE_ELT_NAME = "date";
	/**
	 * Date is the only child name; TimeToSecondImpl appends timeOfDay after it.
	 */
	private static SequenceOrder seqOrd = new SequenceOrder(new QName[]{new QName(XSD_TYPE_NSURI, DATE_ELT_NAME)});

	public TimeImpl(Element elt){
		super(elt);
	}

	protected static SequenceOrder getSequenceOrder(){
		return seqOrd;
	}

	public IXArchElement cloneElement(int cloneMode){
		return bindCopy(new TimeImpl(copyElement(cloneMode)));
	}

	public XArchTypeMetadata getTypeMetadata(){
		return ITime.TYPE_METADATA;
	}

	public void setDate(IStringContent value){
		// The current date is passed beside the new one, so setChild receives the existing child
		// too.
		setChild(XSD_TYPE_NSURI, DATE_ELT_NAME, value, getDate(), getSequenceOrder());
	}

	public void clearDate(){
		clearChild(XSD_TYPE_NSURI, DATE_ELT_NAME, getDate());
	}

	public IStringContent getDate(){
		return (IStringContent)getChild(XSD_TYPE_NSURI, DATE_ELT_NAME, StringContentImpl.class);
	}

	public boolean hasDate(IStringContent value){
		return sameContent(getDate(), value);
	}

	/**
	 * Whether two optional string contents hold the same value (both missing counts as the same).
	 */
	protected static boolean sameContent(IStringContent local, IStringContent value){
		// When either side is null, the reference test answers: both null gives true, and one null
		// gives false. Otherwise the local content's isEquivalent decides.
		return local == null || value == null ? local == value : local.isEquivalent(value);
	}

	public boolean isEquivalent(ITime other){
		// Exact class equality means a TimeImpl is never equivalent to a TimeToSecondImpl, even
		// with the same date; a null other gives false.
		return other != null && getClass().equals(other.getClass()) && hasDate(other.getDate());
	}
}
