/*
 * Declares a Time subtype that adds one required StringContent child named timeOfDay beside the
 * inherited date.
 */
package edu.uci.isr.xarch.stml_event;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchActionMetadata;
import edu.uci.isr.xarch.XArchPropertyMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.stml_core.IStringContent;

/**
 * A time given by its date and its time of day, to the second.
 */
public interface ITimeToSecond extends ITime, IXArchElement{
	/**
	 * The parent metadata is ITime's, so the date property comes from there and only timeOfDay is
	 * listed.
	 */
	public static final XArchTypeMetadata TYPE_METADATA = new XArchTypeMetadata(1, "stml_event", "TimeToSecond",
		ITime.TYPE_METADATA, new XArchPropertyMetadata[]{
			XArchPropertyMetadata.createElement("timeOfDay", "stml_core", "StringContent", 1, 1)
		}, new XArchActionMetadata[]{});

	public void setTimeOfDay(IStringContent value);
	public void clearTimeOfDay();
	public IStringContent getTimeOfDay();
	public boolean hasTimeOfDay(IStringContent value);

	/**
	 * TimeToSecondImpl routes this to its ITime form, so both overloads give one answer.
	 */
	public boolean isEquivalent(ITimeToSecond other);
}
