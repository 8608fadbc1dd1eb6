/*
 * Declares the operations of a commit event on top of IEvent. The committer link and the commit
 * time are single-valued and each has set, clear, get and has methods. Resource collections are
 * multi-valued, with single and bulk add, remove and query methods. TYPE_METADATA describes the
 * same three properties and names IEvent's metadata as its parent, so generic code can find them
 * without calling these methods.
 */
package edu.uci.isr.xarch.stml_event;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchActionMetadata;
import edu.uci.isr.xarch.XArchPropertyMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.instance.IXMLLink;

import java.util.Collection;

public interface ICommitEvent extends IEvent, IXArchElement {
    /**
     * Each property entry gives the element name, the schema package of its type, the type name
     * and two bounds, with the resource collection's upper bound set to Integer.MAX_VALUE.
     */
    public static final XArchTypeMetadata TYPE_METADATA = new XArchTypeMetadata(1,
            "stml_event", "CommitEvent", IEvent.TYPE_METADATA, new XArchPropertyMetadata[] {
                    XArchPropertyMetadata.createElement("committer", "instance", "XMLLink", 1, 1),
                    XArchPropertyMetadata.createElement("commitTime", "stml_event", "Time", 1, 1),
                    XArchPropertyMetadata.createElement("resourceCollection", "stml_event", "ResourceCollection", 1,
                            Integer.MAX_VALUE) }, new XArchActionMetadata[] {});

    /* ----------------------------------------------------------------------------------------------
     * Begin Copied Code
     * ---------------------------------------------------------------------------------------------- */

    void setCommitter(IXMLLink value);

    void clearCommitter();

    IXMLLink getCommitter();

    boolean hasCommitter(IXMLLink value);

    /* ----------------------------------------------------------------------------------------------
     * End Copied Code
     * ---------------------------------------------------------------------------------------------- */

    /* ----------------------------------------------------------------------------------------------
     * Begin Copied Code
     * ---------------------------------------------------------------------------------------------- */

    void setCommitTime(ITime value);

    void clearCommitTime();

    ITime getCommitTime();

    boolean hasCommitTime(ITime value);

    /* ----------------------------------------------------------------------------------------------
     * End Copied Code
     * ---------------------------------------------------------------------------------------------- */

    /* ----------------------------------------------------------------------------------------------
     * Begin Copied Code
     * ---------------------------------------------------------------------------------------------- */

    void addResourceCollection(IResourceCollection value);

    void addResourceCollections(Collection values);

    /**
     * Empties the resource collection list; compare clearCommitter, which removes the single
     * committer value.
     */
    void clearResourceCollections();

    void removeResourceCollection(IResourceCollection value);

    void removeResourceCollections(Collection values);

    Collection getAllResourceCollections();

    boolean hasResourceCollection(IResourceCollection value);

    /**
     * Returns a collection of answers for the given values, not one boolean.
     */
    Collection hasResourceCollections(Collection values);

    /**
     * Answers whether every given value is present.
     */
    boolean hasAllResourceCollections(Collection values);

    /* ----------------------------------------------------------------------------------------------
     * End Copied Code
     * ---------------------------------------------------------------------------------------------- */

    boolean isEquivalent(ICommitEvent other);
}
