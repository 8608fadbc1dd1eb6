/*
 * Declares a composite event as an ISimpleEvent that also holds one event collection, with set,
 * clear, get and has methods. TYPE_METADATA records that single property and names ISimpleEvent's
 * metadata as its parent.
 */
package edu.uci.isr.xarch.stml_event;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchActionMetadata;
import edu.uci.isr.xarch.XArchPropertyMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;

public interface ICompositeEvent extends ISimpleEvent, IXArchElement {
    /**
     * The eventCollection entry uses 1 for both of its bounds.
     */
    public static final XArchTypeMetadata TYPE_METADATA = new XArchTypeMetadata(1,
            "stml_event", "CompositeEvent", ISimpleEvent.TYPE_METADATA, new XArchPropertyMetadata[] { XArchPropertyMetadata
                    .createElement("eventCollection", "stml_event", "EventCollection", 1, 1) }, new XArchActionMetadata[] {});

    /* ----------------------------------------------------------------------------------------------
    * Begin Copied Code
    * ---------------------------------------------------------------------------------------------- */

    void setEventCollection(IEventCollection value);

    void clearEventCollection();

    IEventCollection getEventCollection();

    /**
     * Answers whether the given collection is the one this event holds.
     */
    boolean hasEventCollection(IEventCollection value);

    /* ----------------------------------------------------------------------------------------------
    * End Copied Code
    * ---------------------------------------------------------------------------------------------- */

    boolean isEquivalent(ICompositeEvent other);
}
