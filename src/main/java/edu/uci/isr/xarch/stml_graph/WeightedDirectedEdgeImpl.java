/*
 * Presents a DOM element as a directed graph edge that also carries an optional string weight,
 * with everything else inherited from DirectedEdgeImpl. Nothing is cached. getWeight, hasWeight
 * and isEquivalent read the element's namespaced weight attribute on every call. setWeight and
 * clearWeight rewrite that attribute and then notify the IXArch returned by getXArch, if there is
 * one. cloneElement copies the element to one of three depths inside the same document and gives
 * the copy the same IXArch.
 */
package edu.uci.isr.xarch.stml_graph;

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

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This is the implementation class for the WeightedDirectedEdge interface.
 * 
 * @see IWeightedDirectedEdge
 */
public class WeightedDirectedEdgeImpl extends DirectedEdgeImpl implements IWeightedDirectedEdge, IDirectedEdge, DOMBased {
    /**
     * Namespace under which the weight attribute is read, written and removed; makeDerivedWrapper
     * also tests the element's xsi:type against it.
     */
    public static final String XSD_TYPE_NSURI = "http://graphs.example/schemas/stml/stml_graph.xsd";
    public static final String XSD_TYPE_NAME = "WeightedDirectedEdge";
    public static final String WEIGHT_ATTR_NAME = "weight";
    /**
     * Empty, so this type adds no child elements to the sequence order it inherits.
     */
    private static SequenceOrder seqOrderAppend = new SequenceOrder(new QName[] {  });
    
    /**
     * The given element becomes the only store for this edge's data; nothing here checks that its
     * xsi:type matches this class.
     */
    public WeightedDirectedEdgeImpl(Element elt) {
        super(elt);
    }
    
    /**
     * Static, so it hides the parent's method rather than overriding it; the result is
     * DirectedEdgeImpl's child order followed by nothing, which is the same order.
     */
    protected static SequenceOrder getSequenceOrder() {
        return new SequenceOrder(DirectedEdgeImpl.getSequenceOrder(), seqOrderAppend);
    }
    
    @Override
    public IXArchElement cloneElement(int depth) {
        // Every branch runs under the element's DOM lock so the source cannot change mid-copy;
        // each copy is imported into the source's own document and has no parent until a caller
        // attaches it.
        synchronized (DOMUtils.getDOMLock(elt)) {
            Document doc = elt.getOwnerDocument();
            // Depth 0 is a shallow element clone: it keeps the element's attributes, weight
            // included, but none of its children.
            if (depth == 0) {
                Element cloned_elt = (Element)doc.importNode((Element)(elt.cloneNode(false)), true);
                WeightedDirectedEdgeImpl cloned_this = new WeightedDirectedEdgeImpl(cloned_elt);
                cloned_this.setXArch(this.getXArch());
                return cloned_this;
            } else if (depth == 1) {
                Element cloned_elt = (Element)doc.importNode((Element)(elt.cloneNode(false)), true);
                WeightedDirectedEdgeImpl cloned_this = new WeightedDirectedEdgeImpl(cloned_elt);
                cloned_this.setXArch(this.getXArch());
                NodeList children = elt.getChildNodes();
                int len = children.getLength();
                for (int i = 0; i < len; i++) {
                    cloned_elt.appendChild(doc.importNode(children.item(i).cloneNode(false), true));
                }
                return cloned_this;
            } else {
                Element cloned_elt = (Element)doc.importNode((Element)(elt.cloneNode(true)), true);
                WeightedDirectedEdgeImpl cloned_this = new WeightedDirectedEdgeImpl(cloned_elt);
                cloned_this.setXArch(this.getXArch());
                return cloned_this;
            }
        }
    }

    // Wraps the element in the implementation class named by its xsi:type, if that type differs from schemaType.
    private static Object makeDerivedWrapper(Element elt, String schemaType) {
        // Returns null when the element has no xsi:type, when its xsi:type is this namespace with
        // schemaType, or when any exception occurs while loading or constructing the named class,
        // such as a missing class or no constructor taking an Element.
        synchronized (DOMUtils.getDOMLock(elt)) {
            QName type = XArchUtils.getXSIType(elt);
            if (type == null) return null;
            if (!DOMUtils.hasXSIType(elt, XSD_TYPE_NSURI, schemaType)) {
                try {
                    String nsuri = type.getNamespaceURI();
                    String packageTitle = XArchUtils.getPackageTitle(nsuri);
                    String packageName = XArchUtils.getPackageName(packageTitle);
                    String className = type.getName();
                    String implName = XArchUtils.getImplName(packageName, className);
                    // The class name comes from the xsi:type's namespace, mapped to a package
                    // title and then a package name, combined with its local name; the class is
                    // then built through its single-Element constructor.
                    Class clazz = Class.forName(implName);
                    Constructor constructor = clazz.getConstructor(new Class[] {Element.class});
                    return constructor.newInstance(new Object[] {elt});
                } catch (Exception e) {
                    return null;
                }
            }
            return null;
        }
    }
    
    // ====================================================================================
    // STML_GRAPH Type Metadata
    // ====================================================================================
    
    @Override
    public XArchTypeMetadata getTypeMetadata() {
        // Always the interface constant, even when the wrapped element's xsi:type names some other
        // type.
        return IWeightedDirectedEdge.TYPE_METADATA;
    }
    
    // ====================================================================================
    // STML_GRAPH Instance Metadata
    // ====================================================================================

    @Override
    public XArchInstanceMetadata getInstanceMetadata() {
        // A new metadata object is built on every call from the package title that XArchUtils
        // gives for the element's namespace.
        String packageTitle = XArchUtils.getPackageTitle(elt.getNamespaceURI());
        return new XArchInstanceMetadata(packageTitle);
    }

    // ====================================================================================
    // weight attribute
    // ====================================================================================
    
    @Override
    public void setWeight(String value) {
        String curVal = getWeight();
        // Null-safe comparison: setting "3" when the attribute already reads "3", or null when it
        // is absent, returns without touching the DOM or firing anything.
        if (curVal == null ? value == null : curVal.equals(value)) return;
        // The old attribute is dropped before anything is written, so between the two events the
        // element has no weight at all.
        DOMUtils.removeAttribute(elt, XSD_TYPE_NSURI, WEIGHT_ATTR_NAME);
        IXArch xArch = getXArch();
        if(xArch != null) {
            // Fired only when an IXArch is attached; it carries the old value and an extra true
            // argument and goes out before the new value exists. Without an IXArch the DOM still
            // changes but no event is sent.
            xArch.fireXArchEvent(new XArchEvent(this, 200,
                1100, WEIGHT_ATTR_NAME, curVal,
                XArchUtils.getDefaultXArchImplementation().isContainedIn(this.xArch, this), true));
        }
        // Going from "3" to "5" therefore yields one event with "3" followed by one with "5".
        DOMUtils.setAttribute(elt, XSD_TYPE_NSURI, WEIGHT_ATTR_NAME, value);
        // getXArch is asked again after the write, so the second event goes to whichever IXArch is
        // attached at that moment.
        IXArch newXArch = getXArch();
        if(newXArch != null) {
            newXArch.fireXArchEvent(new XArchEvent(this, 100,
                1100, WEIGHT_ATTR_NAME, value, XArchUtils.getDefaultXArchImplementation().isContainedIn(this.xArch, this)));
        }
    }

    @Override
    public void clearWeight() {
        String curVal = getWeight();
        // An absent attribute means no DOM change and no event.
        if(curVal == null) return;
        DOMUtils.removeAttribute(elt, XSD_TYPE_NSURI, WEIGHT_ATTR_NAME);
        // Unlike setWeight, only a single event carrying the old value is fired, and it has no
        // extra true argument.
        IXArch xArch = getXArch();
        if(xArch != null) {
            xArch.fireXArchEvent(new XArchEvent(this, 200,
                1100, WEIGHT_ATTR_NAME, curVal, XArchUtils.getDefaultXArchImplementation().isContainedIn(this.xArch, this)));
        }
    }

    @Override
    public String getWeight() {
        // Yields the attribute's value as a string; this class never parses it as a number.
        return DOMUtils.getAttributeValue(elt, XSD_TYPE_NSURI, WEIGHT_ATTR_NAME);
    }

    @Override
    public boolean hasWeight(String value) {
        // The current weight, which may be null, is handed with value to DOMUtils.objNullEq; both
        // are compared as strings, not numbers.
        return DOMUtils.objNullEq(getWeight(), value);
    }

    @Override
    public boolean isEquivalent(IWeightedDirectedEdge e) {
        // Both the inherited edge checks and the weight must agree; the weight test reuses
        // hasWeight on the other edge's getWeight result.
        return super.isEquivalent(e)
            && hasWeight(e.getWeight());
    }

}
