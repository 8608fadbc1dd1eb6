/*
 * Wraps a DOM Element as a group communication event, adding to CommunicationEventImpl any number
 * of "participant" children in the stml_event namespace, each of them an XMLLink. The elt and
 * xArch fields it uses come from its superclass chain. Adding copies a link's element under the
 * name participant, points the caller's wrapper at that copy, appends it and reorders all children
 * by the combined sequence order. Reads wrap each child with the owner's cached wrapper, else a
 * class taken from its xsi:type, else XMLLinkImpl. DOM edits run under the DOMUtils lock, and
 * events are fired only when an owner is set.
 */
package edu.uci.isr.xarch.stml_event;

import edu.uci.isr.xarch.DOMBased;
import edu.uci.isr.xarch.DOMUtils;
import edu.uci.isr.xarch.IXArch;
import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.QName;
import edu.uci.isr.xarch.SequenceOrder;
import edu.uci.isr.xarch.XArchEvent;
import edu.uci.isr.xarch.XArchInstanceMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.XArchUtils;
import edu.uci.isr.xarch.instance.IXMLLink;
import edu.uci.isr.xarch.instance.XMLLinkImpl;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GroupCommunicationEventImpl extends CommunicationEventImpl implements IGroupCommunicationEvent,
        ICommunicationEvent, DOMBased {
    /**
     * Namespace for the participant child names and for the xsi:type test in makeDerivedWrapper.
     */
    public static final String XSD_TYPE_NSURI = "http://stml.example/schemas/stml/stml_event.xsd";
    public static final String XSD_TYPE_NAME = "GroupCommunicationEvent";

    public GroupCommunicationEventImpl(Element elt) {
        // The element is handed to the superclass constructor, which stores it.
        super(elt);
    }

    /* ----------------------------------------------------------------------------------------------
     * Begin Sequence Order functionality
     * ---------------------------------------------------------------------------------------------- */

    public static final String PARTICIPANT_ELT_NAME = "participant";

    /**
     * Holds only the participant name; getSequenceOrder combines it with the superclass's order.
     */
    private static SequenceOrder seqOrderAppend = new SequenceOrder(new QName[] { new QName(GroupCommunicationEventImpl.XSD_TYPE_NSURI,
            PARTICIPANT_ELT_NAME) });

    // Hidden by child classes that add elements
    protected static SequenceOrder getSequenceOrder() {
        // Builds a new combined order on every call instead of keeping one. Because static methods
        // are hidden, addParticipant, which calls this from this class, gets the combined order.
        return new SequenceOrder(CommunicationEventImpl.getSequenceOrder(), seqOrderAppend);
    }

    /* ----------------------------------------------------------------------------------------------
     * End Sequence Order functionality
     * ---------------------------------------------------------------------------------------------- */

    /* ----------------------------------------------------------------------------------------------
     * Begin IXArchElement functionality
     * ---------------------------------------------------------------------------------------------- */

    public IXArchElement cloneElement(int depth) {
        // Redefined so that the clone is wrapped as a GroupCommunicationEventImpl. Depth 0 copies
        // the element and its attributes, 1 also adds shallow copies of the direct children, and
        // any other value copies the whole subtree. The clone shares this wrapper's xArch and is
        // not inserted into the document.
        synchronized (DOMUtils.getDOMLock(this.elt)) {
            Document domDoc = elt.getOwnerDocument();

            if (0 == depth) {
                Element elt_clone = (Element) domDoc.importNode((Element) (this.elt.cloneNode(false)), true);

                GroupCommunicationEventImpl element_clone = new GroupCommunicationEventImpl(elt_clone);
                element_clone.setXArch(getXArch());
                return element_clone;
            }
            else if (1 == depth) {
                Element elt_clone = (Element) domDoc.importNode((Element) (this.elt.cloneNode(false)), true);

                GroupCommunicationEventImpl element_clone = new GroupCommunicationEventImpl(elt_clone);
                element_clone.setXArch(getXArch());

                NodeList children = this.elt.getChildNodes();
                int numChildren = children.getLength();
                for (int i = 0; i < numChildren; i++) {
                    Node child = children.item(i);
                    // Each direct child is copied without its own children, so a participant
                    // element keeps its attributes but drops nested content.
                    Node child_clone = domDoc.importNode(child.cloneNode(false), true);
                    elt_clone.appendChild(child_clone);
                }
                return element_clone;
            }
            else {
                Element elt_clone = (Element) domDoc.importNode((Element) (this.elt.cloneNode(true)), true);

                GroupCommunicationEventImpl element_clone = new GroupCommunicationEventImpl(elt_clone);
                element_clone.setXArch(getXArch());
                return element_clone;
            }
        }
    }

    /**
     * Returns an instance of the class named by the element's xsi:type when that type is not
     * typeName in this namespace and the class has a constructor that takes an Element. Returns
     * null when there is no xsi:type, when the type is typeName itself, or on any reflection
     * failure.
     */
    private static Object makeDerivedWrapper(Element elt, String typeName) {
        synchronized (DOMUtils.getDOMLock(elt)) {
            QName xsiType = XArchUtils.getXSIType(elt);
            if (xsiType == null) {
                return null;
            }
            if (!DOMUtils.hasXSIType(elt, GroupCommunicationEventImpl.XSD_TYPE_NSURI, typeName)) {
                try {
                    String xmlSchemaName = XArchUtils.getPackageName(XArchUtils.getPackageTitle(xsiType
                            .getNamespaceURI()));
                    String implName = xsiType.getName();
                    String completeImplName = XArchUtils.getImplName(xmlSchemaName, implName);
                    Class implClazz = Class.forName(completeImplName);
                    Constructor implConstructor = implClazz.getConstructor(new Class[] { org.w3c.dom.Element.class });
                    return implConstructor.newInstance(new Object[] { elt });
                }
                catch (Exception ex) {
                    return null;
                }
            }
            else {
                return null;
            }
        }
    }

    /* ----------------------------------------------------------------------------------------------
     * End IXArchElement functionality
     * ---------------------------------------------------------------------------------------------- */

    /* ----------------------------------------------------------------------------------------------
     * Begin IExtendableXArchElement functionality
     * ---------------------------------------------------------------------------------------------- */

    public XArchTypeMetadata getTypeMetadata() {
        // Type metadata is static and comes from the interface, not from the element.
        return IGroupCommunicationEvent.TYPE_METADATA;
    }

    public XArchInstanceMetadata getInstanceMetadata() {
        // Built from the package title of the element's own namespace.
        return new XArchInstanceMetadata(XArchUtils.getPackageTitle(this.elt.getNamespaceURI()));
    }

    /* ----------------------------------------------------------------------------------------------
     * End IExtendableXArchElement functionality
     * ---------------------------------------------------------------------------------------------- */

    /* ----------------------------------------------------------------------------------------------
     * Begin Common Code for IGroupCommunicationEvent && IExtendableXArchElement  
     * ---------------------------------------------------------------------------------------------- */

    public void addParticipant(IXMLLink value) {
        // The link must be DOM-based because its element is copied and renamed.
        if (!(value instanceof DOMBased)) {
            throw new IllegalArgumentException("Cannot handle non-DOM-based xArch entities.");
        }
        // After this call the caller's wrapper points at the participant copy held by this event.
        Element newElt = DOMUtils.cloneAndRename((Element) ((DOMBased) value).getDOMNode(), XSD_TYPE_NSURI,
                "participant");
        ((DOMBased) value).setDOMNode(newElt);
        synchronized (DOMUtils.getDOMLock(this.elt)) {
            this.elt.appendChild(newElt);
            // Reordering after the append places the new participant according to the combined
            // sequence order, not simply last.
            DOMUtils.order(this.elt, getSequenceOrder());
        }

        // Fired only when an owner is set, and only after the DOM edit.
        IXArch xArch = this.getXArch();
        if (xArch != null) {
            xArch.fireXArchEvent(new XArchEvent(this, 300,
                    1200, PARTICIPANT_ELT_NAME, value, XArchUtils
                            .getDefaultXArchImplementation().isContainedIn(this.xArch, this)));
        }
    }

    public void addParticipants(Collection values) {
        // A non-IXMLLink item throws ClassCastException, and any items before it stay added.
        Iterator iterator = values.iterator();
        while (iterator.hasNext()) {
            addParticipant((IXMLLink) (iterator.next()));
        }
    }

    public void clearParticipants() {
        // Works from a separate list, so removal does not change the list being walked.
        removeParticipants(getAllParticipants());
    }

    public void removeParticipant(IXMLLink value) {
        if (!(value instanceof DOMBased)) {
            throw new IllegalArgumentException("Cannot handle non-DOM-based xArch entities.");
        }
        // Only a child that is the very node behind the given link is removed; an equivalent link
        // over another element removes nothing.
        NodeList list = DOMUtils.getChildren(elt, XSD_TYPE_NSURI, PARTICIPANT_ELT_NAME);
        for (int i = 0; i < list.getLength(); i++) {
            Node child = list.item(i);
            if (child == ((DOMBased) value).getDOMNode()) {
                synchronized (DOMUtils.getDOMLock(this.elt)) {
                    elt.removeChild(child);
                }

                IXArch xArch = getXArch();
                if (xArch != null) {
                    xArch.fireXArchEvent(new XArchEvent(this, 400,
                            1200, PARTICIPANT_ELT_NAME, value, XArchUtils
                                    .getDefaultXArchImplementation().isContainedIn(this.xArch, this)));
                }
                // Stops after the first match, so at most one child is removed for each call.
                return;
            }
        }
    }

    public void removeParticipants(Collection values) {
        Iterator iterator = values.iterator();
        while (iterator.hasNext()) {
            removeParticipant((IXMLLink) (iterator.next()));
        }
    }

    /**
     * One wrapper per participant child, in document order. New wrappers are cached in the owner
     * when there is one, so repeated calls then return the same objects.
     */
    public Collection getAllParticipants() {
        NodeList list = DOMUtils.getChildren(elt, XSD_TYPE_NSURI, PARTICIPANT_ELT_NAME);
        int numElements = list.getLength();
        ArrayList value = new ArrayList(numElements);
        IXArch xArch = getXArch();

        for (int i = 0; i < numElements; i++) {
            Element elt = (Element) list.item(i);
            boolean done = false;

            if (xArch != null) {
                IXArchElement wrapper = xArch.getWrapper(elt);
                if (wrapper != null) {
                    value.add((IXMLLink) wrapper);
                    done = true;
                }
            }

            if (!done) {
                Object derivedWrapper = makeDerivedWrapper(elt, "XMLLink");
                if (derivedWrapper != null) {
                    try {
                        ((IXArchElement) derivedWrapper).setXArch(this.getXArch());
                        if (xArch != null) {
                            xArch.cacheWrapper(elt, (IXArchElement) derivedWrapper);
                        }
                        value.add((IXMLLink) derivedWrapper);
                        // The continue skips the default XMLLinkImpl wrapper below.
                        continue;
                    }
                    catch (Exception ex) {
                        // Fall through to default wrapping
                    }
                }

                // Fallback used when there is no cached wrapper and no derived wrapper could be
                // built or set up.
                XMLLinkImpl w = new XMLLinkImpl((Element) list.item(i));
                w.setXArch(this.getXArch());
                if (xArch != null) {
                    xArch.cacheWrapper(elt, w);
                }

                value.add(w);
            }
        }
        return value;
    }

    public boolean hasParticipant(IXMLLink value) {
        Iterator iterator = getAllParticipants().iterator();
        while (iterator.hasNext()) {
            IXMLLink next = (IXMLLink) (iterator.next());
            // Uses isEquivalent, not node identity, and rebuilds the participant list on every
            // call.
            if (next.isEquivalent(value)) {
                return true;
            }
        }
        return false;
    }

    public Collection hasParticipants(Collection values) {
        // One Boolean per input link, in input order.
        Vector booleans = new Vector();
        Iterator iterator = values.iterator();
        while (iterator.hasNext()) {
            IXMLLink value = (IXMLLink) (iterator.next());
            booleans.addElement(new Boolean(hasParticipant(value)));
        }
        return booleans;
    }

    public boolean hasAllParticipants(Collection values) {
        // True for an empty collection; returns false at the first link not found.
        Iterator iterator = values.iterator();
        while (iterator.hasNext()) {
            IXMLLink value = (IXMLLink) (iterator.next());
            if (!hasParticipant(value)) {
                return false;
            }
        }
        return true;
    }

    public boolean isEquivalent(IGroupCommunicationEvent other) {
        // Requires the superclass's isEquivalent first, then equivalence containment of
        // participants both ways. Repeated participants are not counted.
        return super.isEquivalent(other) && this.hasAllParticipants(other.getAllParticipants())
                && other.hasAllParticipants(this.getAllParticipants());
    }

    /* ----------------------------------------------------------------------------------------------
     * End Common Code for IGroupCommunicationEvent && IExtendableXArchElement
     * ---------------------------------------------------------------------------------------------- */
}
