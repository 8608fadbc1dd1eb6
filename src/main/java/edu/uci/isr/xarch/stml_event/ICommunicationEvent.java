/*
 * Declares the operations of a communication event on top of IEvent: an optional single time, a
 * repeatable list of involved resource collections with bulk methods, and an optional single
 * description. TYPE_METADATA lists these three properties and takes IEvent's metadata as its
 * parent.
 */
package edu.uci.isr.xarch.stml_event;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchActionMetadata;
import edu.uci.isr.xarch.XArchPropertyMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.instance.IDescription;

import java.util.Collection;

public interface ICommunicationEvent extends IEvent, IXArchElement {
    /**
     * The two numbers ending each entry are 0 for all three properties, and Integer.MAX_VALUE is
     * the upper bound for resourcesInvolved.
     */
    public static final XArchTypeMetadata TYPE_METADATA = new XArchTypeMetadata(1,
            "stml_event", "CommunicationEvent", IEvent.TYPE_METADATA, new XArchPropertyMetadata[] {
                    XArchPropertyMetadata.createElement("time", "stml_event", "Time", 0, 1),
                    XArchPropertyMetadata.createElement("resourcesInvolved", "stml_event", "ResourceCollection", 0,
                            Integer.MAX_VALUE),
                    XArchPropertyMetadata.createElement("description", "instance", "Description", 0, 1) },
            new XArchActionMetadata[] {});

    void setTime(ITime value);

    void clearTime();

    ITime getTime();

    boolean hasTime(ITime value);

    void addResourcesInvolved(IResourceCollection value);

    /**
     * Bulk form of addResourcesInvolved; the plural name simply adds an s to the property name.
     */
    void addResourcesInvolveds(Collection values);

    void clearResourcesInvolveds();

    void removeResourcesInvolved(IResourceCollection value);

    void removeResourcesInvolveds(Collection values);

    /**
     * Returns every involved resource collection held by the event.
     */
    Collection getAllResourcesInvolveds();

    boolean hasResourcesInvolved(IResourceCollection value);

    Collection hasResourcesInvolveds(Collection values);

    boolean hasAllResourcesInvolveds(Collection values);

    void setDescription(IDescription value);

    void clearDescription();

    IDescription getDescription();

    boolean hasDescription(IDescription value);

    boolean isEquivalent(ICommunicationEvent value);
}
