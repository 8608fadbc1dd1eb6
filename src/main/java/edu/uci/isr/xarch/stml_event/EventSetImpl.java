/*
 * Wraps a DOM Element as an event set whose "resource" children in the stml_event namespace each
 * hold one event, and keeps wrapper objects, elements and an optional IXArch owner in step. Adding
 * copies an event's element under the name resource, points the caller's wrapper at that copy,
 * appends it and reorders the children; removing detaches the matching child by node identity.
 * Reads wrap each child with a wrapper cached in the IXArch if there is one, else a class chosen
 * from the element's xsi:type, else a plain EventImpl. DOM edits take the lock DOMUtils gives for
 * the element, and change events reach the IXArch only after setXArch has been called.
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

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class EventSetImpl implements IEventSet, DOMBased {
    /**
     * Namespace used both for the resource child names and for the xsi:type test in
     * makeDerivedWrapper.
     */
    public static final String XSD_TYPE_NSURI = "http://stml.example/schemas/stml/stml_event.xsd";
    public static final String XSD_TYPE_NAME = "EventSet";

    /**
     * Owner that caches wrappers and receives change events; while it is null, nothing is cached
     * and no events are fired.
     */
    protected IXArch xArch;

    public static final String RESOURCE_ELT_NAME = "resource";

    /**
     * Backing element that every accessor reads and edits, so swapping it through setDOMNode
     * changes what all later calls see.
     */
    protected Element elt;

    /**
     * A null element is refused here so that later methods can use elt without checking it.
     */
    public EventSetImpl(Element elt) {
        if (elt == null) {
            throw new IllegalArgumentException("Element cannot be null.");
        }
        this.elt = elt;
    }

    /* ----------------------------------------------------------------------------------------------
     * Begin DOMBased functionality
     * ---------------------------------------------------------------------------------------------- */
    public Node getDOMNode() {
        return elt;
    }

    public void setDOMNode(Node elt) {
        // Only Element nodes are accepted, which makes the cast below valid.
        if (elt.getNodeType() != Node.ELEMENT_NODE) {
            throw new IllegalArgumentException("Base DOM node of this type must be an Element.");
        }
        this.elt = (Element) elt;
    }

    /* ----------------------------------------------------------------------------------------------
     * End DOMBased functionality
     * ---------------------------------------------------------------------------------------------- */

    /* ----------------------------------------------------------------------------------------------
     * Begin Sequence Order functionality
     * ---------------------------------------------------------------------------------------------- */

    private static SequenceOrder seqOrd = new SequenceOrder(new QName[] { new QName(XSD_TYPE_NSURI, RESOURCE_ELT_NAME) });

    // Hidden by child classes that add elements
    protected static SequenceOrder getSequenceOrder() {
        // Static methods are hidden rather than overridden, so calls from inside this class, such
        // as the one in addResource, always get this order, which names only resource.
        return seqOrd;
    }

    /* ----------------------------------------------------------------------------------------------
     * End Sequence Order functionality
     * ---------------------------------------------------------------------------------------------- */

    /* ----------------------------------------------------------------------------------------------
     * Begin IXArchElement functionality
     * ---------------------------------------------------------------------------------------------- */

    public void setXArch(IXArch xArch) {
        this.xArch = xArch;
    }

    public IXArch getXArch() {
        return xArch;
    }

    /**
     * Depth 0 copies the element and its attributes, depth 1 also adds a shallow copy of each
     * direct child, and any other depth, negative ones included, copies the whole subtree. The
     * clone keeps this wrapper's xArch and belongs to the same document, but it is not inserted
     * anywhere in it.
     */
    public IXArchElement cloneElement(int depth) {
        synchronized (DOMUtils.getDOMLock(elt)) {
            Document domDoc = elt.getOwnerDocument();

            if (0 == depth) {
                // The shallow clone has no children, so the deep import copies nothing beyond the
                // element and its attributes.
                Element elt_clone = (Element) domDoc.importNode((Element) (this.elt.cloneNode(false)), true);

                EventSetImpl element_clone = new EventSetImpl(elt_clone);
                element_clone.setXArch(getXArch());
                return element_clone;
            }
            else if (1 == depth) {
                Element elt_clone = (Element) domDoc.importNode((Element) (this.elt.cloneNode(false)), true);

                EventSetImpl element_clone = new EventSetImpl(elt_clone);
                element_clone.setXArch(getXArch());

                NodeList children = this.elt.getChildNodes();
                int numChildren = children.getLength();
                for (int i = 0; i < numChildren; i++) {
                    Node child = children.item(i);
                    // Each child is copied without its own children, so a resource element comes
                    // across with its attributes but loses any nested content.
                    Node child_clone = domDoc.importNode(child.cloneNode(false), true);
                    elt_clone.appendChild(child_clone);
                }
                return element_clone;
            }
            else {
                Element elt_clone = (Element) domDoc.importNode((Element) (this.elt.cloneNode(true)), true);

                EventSetImpl element_clone = new EventSetImpl(elt_clone);
                element_clone.setXArch(getXArch());
                return element_clone;
            }
        }
    }

    /**
     * Two DOM-based wrappers are equal when their nodes are equal by Node.equals, so two separate
     * wrapper objects over one element compare equal. Other objects fall back to Object identity.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        else if (!(obj instanceof DOMBased)) {
            return super.equals(obj);
        }
        else {
            Node a = ((DOMBased) obj).getDOMNode();
            Node b = this.getDOMNode();
            return a.equals(b);
        }
    }

    public int hashCode() {
        // Uses the same node as equals, so equal wrappers get the same hash code.
        return getDOMNode().hashCode();
    }

    /**
     * Returns an instance of a more specific class when the element carries an xsi:type other than
     * typeName in this namespace. The class name is built from the package title of the type's
     * namespace and the type's local name, and the class must have a constructor that takes an
     * Element. Null covers a missing xsi:type, the plain type itself, and any failure to load or
     * build the class, and callers then fall back to the plain wrapper.
     */
    private static Object makeDerivedWrapper(Element elt, String typeName) {
        synchronized (DOMUtils.getDOMLock(elt)) {
            QName xsiType = XArchUtils.getXSIType(elt);
            if (xsiType == null) {
                return null;
            }
            // For example, an element whose xsi:type is Event in this namespace returns null here,
            // while one typed CommitEvent takes the reflective path.
            if (!DOMUtils.hasXSIType(elt, EventSetImpl.XSD_TYPE_NSURI, typeName)) {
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
        return IEventSet.TYPE_METADATA;
    }

    public XArchInstanceMetadata getInstanceMetadata() {
        // Built from the package title of the element's own namespace, which may differ from
        // XSD_TYPE_NSURI.
        return new XArchInstanceMetadata(XArchUtils.getPackageTitle(this.elt.getNamespaceURI()));
    }

    /* ----------------------------------------------------------------------------------------------
     * End IExtendableXArchElement functionality
     * ---------------------------------------------------------------------------------------------- */

    /* ----------------------------------------------------------------------------------------------
     * Begin Common Code for IEventSet && IExtendableXArchElement  
     * ---------------------------------------------------------------------------------------------- */

    public void addResource(IEvent value) {
        // The value must be DOM-based because its element is what gets copied into this set.
        if (!(value instanceof DOMBased)) {
            throw new IllegalArgumentException("Cannot handle non-DOM-based xArch entities.");
        }
        // After this call the caller's wrapper edits the renamed copy stored here, not the element
        // it held before.
        Element newElt = DOMUtils.cloneAndRename((Element) ((DOMBased) value).getDOMNode(), XSD_TYPE_NSURI,
                "resource");
        ((DOMBased) value).setDOMNode(newElt);
        synchronized (DOMUtils.getDOMLock(this.elt)) {
            this.elt.appendChild(newElt);
            // Appending puts the new child last, and the reordering then sorts the children by the
            // sequence order.
            DOMUtils.order(this.elt, getSequenceOrder());
        }

        // The event is fired only after the DOM has changed, and only when an owner is set. It
        // also records whether this element is contained in the owner, according to the default
        // implementation.
        IXArch xArch = this.getXArch();
        if (xArch != null) {
            xArch.fireXArchEvent(new XArchEvent(this, 300,
                    1200, RESOURCE_ELT_NAME, value, XArchUtils
                            .getDefaultXArchImplementation().isContainedIn(this.xArch, this)));
        }
    }

    public void addResources(Collection values) {
        // Each item is cast to IEvent, so an item of another type throws ClassCastException, and
        // any items before it stay added.
        Iterator iterator = values.iterator();
        while (iterator.hasNext()) {
            addResource((IEvent) (iterator.next()));
        }
    }

    public void clearResources() {
        // getAllResources returns a separate list, so removal does not walk the live child list it
        // is changing.
        removeResources(getAllResources());
    }

    public void removeResource(IEvent value) {
        // Matching is by node identity, not equivalence, so a wrapper over a different element
        // with the same content removes nothing and fires no event.
        if (!(value instanceof DOMBased)) {
            throw new IllegalArgumentException("Cannot handle non-DOM-based xArch entities.");
        }
        NodeList list = DOMUtils.getChildren(elt, XSD_TYPE_NSURI, RESOURCE_ELT_NAME);
        for (int i = 0; i < list.getLength(); i++) {
            Node child = list.item(i);
            if (child == ((DOMBased) value).getDOMNode()) {
                synchronized (DOMUtils.getDOMLock(this.elt)) {
                    elt.removeChild(child);
                }

                IXArch xArch = getXArch();
                if (xArch != null) {
                    xArch.fireXArchEvent(new XArchEvent(this, 400,
                            1200, RESOURCE_ELT_NAME, value, XArchUtils
                                    .getDefaultXArchImplementation().isContainedIn(this.xArch, this)));
                }
                // Only the first matching child is removed, and the method returns straight after
                // firing the event.
                return;
            }
        }
    }

    public void removeResources(Collection values) {
        Iterator iterator = values.iterator();
        while (iterator.hasNext()) {
            removeResource((IEvent) (iterator.next()));
        }
    }

    /**
     * Each resource child yields one wrapper, and newly built wrappers are cached in the owner so
     * that later calls return the same objects. Without an owner nothing is cached, and each call
     * builds fresh wrappers. The list is empty when there are no resource children.
     */
    public Collection getAllResources() {
        NodeList list = DOMUtils.getChildren(elt, XSD_TYPE_NSURI, RESOURCE_ELT_NAME);
        int numElements = list.getLength();
        ArrayList value = new ArrayList(numElements);
        IXArch xArch = getXArch();

        for (int i = 0; i < numElements; i++) {
            Element elt = (Element) list.item(i);
            boolean done = false;

            if (xArch != null) {
                IXArchElement wrapper = xArch.getWrapper(elt);
                if (wrapper != null) {
                    value.add((IEvent) wrapper);
                    done = true;
                }
            }

            if (!done) {
                Object derivedWrapper = makeDerivedWrapper(elt, "Event");
                if (derivedWrapper != null) {
                    try {
                        ((IXArchElement) derivedWrapper).setXArch(this.getXArch());
                        if (xArch != null) {
                            xArch.cacheWrapper(elt, (IXArchElement) derivedWrapper);
                        }
                        value.add((IEvent) derivedWrapper);
                        // The continue skips the default EventImpl below.
                        continue;
                    }
                    catch (Exception ex) {
                        // Fall through to default wrapping
                    }
                }

                // Reached when the owner had no cached wrapper and the derived path either
                // returned null or failed while being set up.
                EventImpl w = new EventImpl((Element) list.item(i));
                w.setXArch(this.getXArch());
                if (xArch != null) {
                    xArch.cacheWrapper(elt, w);
                }

                value.add(w);
            }
        }
        return value;
    }

    public boolean hasResource(IEvent value) {
        Iterator iterator = getAllResources().iterator();
        while (iterator.hasNext()) {
            IEvent next = (IEvent) (iterator.next());
            // Matches by isEquivalent, so an equivalent event over another element counts; the
            // wrapper list is rebuilt on every call.
            if (next.isEquivalent(value)) {
                return true;
            }
        }
        return false;
    }

    public Collection hasResources(Collection values) {
        // Holds one Boolean per input, in iteration order; for inputs [a, b] where only b is
        // present, the result is [false, true].
        Vector booleans = new Vector();
        Iterator iterator = values.iterator();
        while (iterator.hasNext()) {
            IEvent value = (IEvent) (iterator.next());
            booleans.addElement(new Boolean(hasResource(value)));
        }
        return booleans;
    }

    public boolean hasAllResources(Collection values) {
        // Returns true for an empty collection and stops at the first item that is not present.
        Iterator iterator = values.iterator();
        while (iterator.hasNext()) {
            IEvent value = (IEvent) (iterator.next());
            if (!hasResource(value)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the first resource child whose id matches according to DOMUtils.objNullEq, or null
     * when none matches. A probe EventImpl reads the id, and a derived wrapper is preferred when
     * one can be built. The owner's wrapper cache is neither read nor filled here, so the object
     * returned can differ from the one getAllResources gives for the same child.
     */
    public IEvent getResource(String id) {
        NodeList list = DOMUtils.getChildren(elt, XSD_TYPE_NSURI, RESOURCE_ELT_NAME);
        for (int i = 0; i < list.getLength(); ++i) {
            IEvent element = new EventImpl((Element) list.item(i));
            if (DOMUtils.objNullEq(id, element.getId())) {
                Object derivedWrapper = makeDerivedWrapper((Element) list.item(i), "Event");
                if (derivedWrapper != null) {
                    try {
                        ((IXArchElement) derivedWrapper).setXArch(this.getXArch());
                        return (IEvent) derivedWrapper;
                    }
                    catch (Exception ex) {
                        // Use simple wrapper
                    }
                }
                element.setXArch(this.getXArch());
                return element;
            }
        }

        return null;
    }

    public Collection getResources(Collection values) {
        // Ids with no match are skipped, so the result can be shorter than the input, and its
        // positions no longer line up with the ids.
        Vector elements = new Vector();
        Iterator iterator = values.iterator();
        while (iterator.hasNext()) {
            String id = (String) (iterator.next());
            IEvent element = getResource(id);
            if (element != null) {
                elements.addElement(element);
            }
        }
        return elements;
    }

    public boolean isEquivalent(IEventSet other) {
        // Needs the same runtime class and containment both ways by equivalence. Repeats are not
        // counted, so sets holding [a, a] and [a] are equivalent.
        return this.getClass().equals(other.getClass()) && this.hasAllResources(other.getAllResources())
                && other.hasAllResources(this.getAllResources());
    }

    /* ----------------------------------------------------------------------------------------------
     * End Common Code for IEventSet && IExtendableXArchElement
     * ---------------------------------------------------------------------------------------------- */
}
