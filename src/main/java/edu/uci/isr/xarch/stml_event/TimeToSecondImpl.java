/*
 * Wraps a TimeToSecond DOM element: TimeImpl's date plus one StringContent child named timeOfDay,
 * both compared through TimeImpl.sameContent.
 */
package edu.uci.isr.xarch.stml_event;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.QName;
import edu.uci.isr.xarch.SequenceOrder;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.stml_core.IStringContent;
import edu.uci.isr.xarch.stml_core.StringContentImpl;

import org.w3c.dom.Element;

/**
 * Wraps one TimeToSecond element: a date and its time of day, to the second.
 */
public class TimeToSecondImpl extends TimeImpl implements ITimeToSecond{
	public static final String XSD_TYPE_NAME = "TimeToSecond";
	public static final String TIME_OF_DAY_ELT_NAME = "timeOfDay";
	/**
	 * Date comes first, from TimeImpl's order, then timeOfDay.
	 */
	private static SequenceOrder seqOrd = new SequenceOrder(TimeImpl.getSequenceOrder(),
		new SequenceOrder(new QName[]{new QName(XSD_TYPE_NSURI, TIME_OF_DAY_ELT_NAME)}));

	public TimeToSecondImpl(Element elt){
		super(elt);
	}

	protected static SequenceOrder getSequenceOrder(){
		// Hides TimeImpl's static version, so setTimeOfDay here uses the combined order while
		// TimeImpl's setDate still passes its own.
		return seqOrd;
	}

	public IXArchElement cloneElement(int cloneMode){
		return bindCopy(new TimeToSecondImpl(copyElement(cloneMode)));
	}

	public XArchTypeMetadata getTypeMetadata(){
		return ITimeToSecond.TYPE_METADATA;
	}

	public void setTimeOfDay(IStringContent value){
		setChild(XSD_TYPE_NSURI, TIME_OF_DAY_ELT_NAME, value, getTimeOfDay(), getSequenceOrder());
	}

	public void clearTimeOfDay(){
		clearChild(XSD_TYPE_NSURI, TIME_OF_DAY_ELT_NAME, getTimeOfDay());
	}

	public IStringContent getTimeOfDay(){
		return (IStringContent)getChild(XSD_TYPE_NSURI, TIME_OF_DAY_ELT_NAME, StringContentImpl.class);
	}

	public boolean hasTimeOfDay(IStringContent value){
		return sameContent(getTimeOfDay(), value);
	}

	/**
	 * Overrides the base form too, so that a time compared as an ITime also compares its time of
	 * day.
	 */
	public boolean isEquivalent(ITime other){
		// The cast is reached only after super has confirmed that other has this exact class, so
		// it cannot fail. Example: with equal dates, times of day one second apart give false.
		return super.isEquivalent(other) && hasTimeOfDay(((ITimeToSecond)other).getTimeOfDay());
	}

	public boolean isEquivalent(ITimeToSecond other){
		// Routing through the ITime form keeps both overloads in agreement.
		return isEquivalent((ITime)other);
	}
}
