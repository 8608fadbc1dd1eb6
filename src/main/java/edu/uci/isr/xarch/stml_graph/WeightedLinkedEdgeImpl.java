/*
 * Presents a DOM element as a linked graph edge with an optional string weight, adding weight
 * handling on top of LinkedEdgeImpl. The element's namespaced weight attribute is the only state.
 * getWeight, hasWeight and isEquivalent read it directly, and setWeight and clearWeight update it
 * and then fire events at the IXArch from getXArch when one is set. cloneElement produces
 * same-document copies at three depths that share the source's IXArch.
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
 * This is the implementation class for the WeightedLinkedEdge interface.
 * 
 * @see IWeightedLinkedEdge
 */
public class WeightedLinkedEdgeImpl extends LinkedEdgeImpl implements IWeightedLinkedEdge, ILinkedEdge, DOMBased {
    /**
     * Namespace passed to every DOMUtils attribute call here and used for the xsi:type test in
     * makeDerivedWrapper.
     */
    public static final String XSD_TYPE_NSURI = "http://graphs.example/schemas/stml/stml_graph.xsd";
    public static final String XSD_TYPE_NAME = "WeightedLinkedEdge";
    public static final String WEIGHT_ATTR_NAME = "weight";
    /**
     * The empty list means no child elements are added after LinkedEdgeImpl's.
     */
    private static SequenceOrder seqOrderAppend = new SequenceOrder(new QName[] {  });
    
    /**
     * The element backs all of this edge's data; its xsi:type is not verified.
     */
    public WeightedLinkedEdgeImpl(Element elt) {
        super(elt);
    }
    
    /**
     * Hides LinkedEdgeImpl's static method; with an empty append, the order is exactly
     * LinkedEdgeImpl's.
     */
    protected static SequenceOrder getSequenceOrder() {
        return new SequenceOrder(LinkedEdgeImpl.getSequenceOrder(), seqOrderAppend);
    }
    
    @Override
    public IXArchElement cloneElement(int depth) {
        // The lock on the element's DOM guards the copy; clones belong to the same document and
        // are not yet attached anywhere.
        synchronized (DOMUtils.getDOMLock(elt)) {
            Document doc = elt.getOwnerDocument();
            // Shallow copy: attributes, including weight, are kept and children are not.
            if (depth == 0) {
                Element cloned_elt = (Element)doc.importNode((Element)(elt.cloneNode(false)), true);
                WeightedLinkedEdgeImpl cloned_this = new WeightedLinkedEdgeImpl(cloned_elt);
                cloned_this.setXArch(this.getXArch());
                return cloned_this;
            } else if (depth == 1) {
                Element cloned_elt = (Element)doc.importNode((Element)(elt.cloneNode(false)), true);
                WeightedLinkedEdgeImpl cloned_this = new WeightedLinkedEdgeImpl(cloned_elt);
                cloned_this.setXArch(this.getXArch());
                NodeList children = elt.getChildNodes();
                int len = children.getLength();
                for (int i = 0; i < len; i++) {
                    cloned_elt.appendChild(doc.importNode(children.item(i).cloneNode(false), true));
                }
                return cloned_this;
            } else {
                Element cloned_elt = (Element)doc.importNode((Element)(elt.cloneNode(true)), true);
                WeightedLinkedEdgeImpl cloned_this = new WeightedLinkedEdgeImpl(cloned_elt);
                cloned_this.setXArch(this.getXArch());
                return cloned_this;
            }
        }
    }

    // Wraps the element in the implementation class named by its xsi:type, if that type differs from schemaType.
    private static Object makeDerivedWrapper(Element elt, String schemaType) {
        // Any exception during class lookup or construction is swallowed and null returned; a
        // missing xsi:type, or one equal to this namespace plus schemaType, gives null as well.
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
                    // XArchUtils turns the xsi:type's namespace and local name into an
                    // implementation class name, whose single-Element constructor is then invoked.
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
        // Fixed interface constant, independent of the element's actual xsi:type.
        return IWeightedLinkedEdge.TYPE_METADATA;
    }
    
    // ====================================================================================
    // STML_GRAPH Instance Metadata
    // ====================================================================================

    @Override
    public XArchInstanceMetadata getInstanceMetadata() {
        // No caching: the package title is recomputed from the element's namespace on each call.
        String packageTitle = XArchUtils.getPackageTitle(elt.getNamespaceURI());
        return new XArchInstanceMetadata(packageTitle);
    }

    // ====================================================================================
    // weight attribute
    // ====================================================================================
    
    @Override
    public void setWeight(String value) {
        String curVal = getWeight();
        // Skips everything when the value is unchanged; both null counts as unchanged.
        if (curVal == null ? value == null : curVal.equals(value)) return;
        // The attribute is removed before any event, so the first listeners see an edge with no
        // weight.
        DOMUtils.removeAttribute(elt, XSD_TYPE_NSURI, WEIGHT_ATTR_NAME);
        IXArch xArch = getXArch();
        if(xArch != null) {
            // The old value is sent with an extra true argument, only when an IXArch exists;
            // without one the DOM is still rewritten.
            xArch.fireXArchEvent(new XArchEvent(this, 200,
                1100, WEIGHT_ATTR_NAME, curVal,
                XArchUtils.getDefaultXArchImplementation().isContainedIn(this.xArch, this), true));
        }
        // For "0.5" to "2", listeners receive "0.5" first and then "2".
        DOMUtils.setAttribute(elt, XSD_TYPE_NSURI, WEIGHT_ATTR_NAME, value);
        // The IXArch is fetched again after writing, and that instance receives the event with the
        // new value.
        IXArch newXArch = getXArch();
        if(newXArch != null) {
            newXArch.fireXArchEvent(new XArchEvent(this, 100,
                1100, WEIGHT_ATTR_NAME, value, XArchUtils.getDefaultXArchImplementation().isContainedIn(this.xArch, this)));
        }
    }

    @Override
    public void clearWeight() {
        String curVal = getWeight();
        // Returns early with no event when there is no weight to remove.
        if(curVal == null) return;
        DOMUtils.removeAttribute(elt, XSD_TYPE_NSURI, WEIGHT_ATTR_NAME);
        // A single event with the removed value is fired; setWeight's extra true argument is
        // absent here.
        IXArch xArch = getXArch();
        if(xArch != null) {
            xArch.fireXArchEvent(new XArchEvent(this, 200,
                1100, WEIGHT_ATTR_NAME, curVal, XArchUtils.getDefaultXArchImplementation().isContainedIn(this.xArch, this)));
        }
    }

    @Override
    public String getWeight() {
        // Null for a missing attribute, else the stored string as written.
        return DOMUtils.getAttributeValue(elt, XSD_TYPE_NSURI, WEIGHT_ATTR_NAME);
    }

    @Override
    public boolean hasWeight(String value) {
        // Passes the stored string and value to DOMUtils.objNullEq; nothing is parsed as a number.
        return DOMUtils.objNullEq(getWeight(), value);
    }

    @Override
    public boolean isEquivalent(IWeightedLinkedEdge e) {
        // Combines LinkedEdgeImpl-level equivalence with a weight match taken from the other
        // edge's getWeight.
        return super.isEquivalent(e)
            && hasWeight(e.getWeight());
    }

}
