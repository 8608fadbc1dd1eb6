/*
 * Presents a DOM element as an undirected graph edge with an optional string weight, extending
 * EdgeImpl. The weight lives only in a namespaced attribute on the element. getWeight, hasWeight
 * and isEquivalent read that attribute, while setWeight and clearWeight write or remove it and
 * then send events to the IXArch that getXArch returns, if any. cloneElement makes copies at three
 * depths inside the source's document and gives them the same IXArch.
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
 * This is the implementation class for the WeightedEdge interface.
 * 
 * @see IWeightedEdge
 */
public class WeightedEdgeImpl extends EdgeImpl implements IWeightedEdge, IEdge, DOMBased {
    /**
     * Namespace used for the weight attribute and for the xsi:type test in makeDerivedWrapper.
     */
    public static final String XSD_TYPE_NSURI = "http://graphs.example/schemas/stml/stml_graph.xsd";
    public static final String XSD_TYPE_NAME = "WeightedEdge";
    public static final String WEIGHT_ATTR_NAME = "weight";
    /**
     * Contributes no child elements to the sequence order.
     */
    private static SequenceOrder seqOrderAppend = new SequenceOrder(new QName[] {  });
    
    /**
     * All edge data is read from and written to this element; its type is not checked.
     */
    public WeightedEdgeImpl(Element elt) {
        super(elt);
    }
    
    /**
     * Static and hiding EdgeImpl's version; since the append is empty, the resulting order equals
     * EdgeImpl's.
     */
    protected static SequenceOrder getSequenceOrder() {
        return new SequenceOrder(EdgeImpl.getSequenceOrder(), seqOrderAppend);
    }
    
    @Override
    public IXArchElement cloneElement(int depth) {
        // Copying runs under the element's DOM lock; every result is imported into the same
        // document and has no parent.
        synchronized (DOMUtils.getDOMLock(elt)) {
            Document doc = elt.getOwnerDocument();
            // A shallow clone keeps attributes such as weight but no children.
            if (depth == 0) {
                Element cloned_elt = (Element)doc.importNode((Element)(elt.cloneNode(false)), true);
                WeightedEdgeImpl cloned_this = new WeightedEdgeImpl(cloned_elt);
                cloned_this.setXArch(this.getXArch());
                return cloned_this;
            } else if (depth == 1) {
                Element cloned_elt = (Element)doc.importNode((Element)(elt.cloneNode(false)), true);
                WeightedEdgeImpl cloned_this = new WeightedEdgeImpl(cloned_elt);
                cloned_this.setXArch(this.getXArch());
                NodeList children = elt.getChildNodes();
                int len = children.getLength();
                for (int i = 0; i < len; i++) {
                    cloned_elt.appendChild(doc.importNode(children.item(i).cloneNode(false), true));
                }
                return cloned_this;
            } else {
                Element cloned_elt = (Element)doc.importNode((Element)(elt.cloneNode(true)), true);
                WeightedEdgeImpl cloned_this = new WeightedEdgeImpl(cloned_elt);
                cloned_this.setXArch(this.getXArch());
                return cloned_this;
            }
        }
    }

    // Wraps the element in the implementation class named by its xsi:type, if that type differs from schemaType.
    private static Object makeDerivedWrapper(Element elt, String schemaType) {
        // Reflective failures of any kind are caught and turned into null, as are a missing
        // xsi:type and an xsi:type equal to this namespace plus schemaType.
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
                    // The implementation class name is assembled by XArchUtils from the xsi:type's
                    // namespace and local name; that class must offer a public constructor taking
                    // one Element.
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
        // Returns the interface constant even if the element's xsi:type names another type.
        return IWeightedEdge.TYPE_METADATA;
    }
    
    // ====================================================================================
    // STML_GRAPH Instance Metadata
    // ====================================================================================

    @Override
    public XArchInstanceMetadata getInstanceMetadata() {
        // Builds a fresh metadata object from the element's namespace on each call.
        String packageTitle = XArchUtils.getPackageTitle(elt.getNamespaceURI());
        return new XArchInstanceMetadata(packageTitle);
    }

    // ====================================================================================
    // weight attribute
    // ====================================================================================
    
    @Override
    public void setWeight(String value) {
        String curVal = getWeight();
        // Null-safe equality check; an unchanged value, or null on an edge with no weight, leaves
        // the DOM untouched and fires no event.
        if (curVal == null ? value == null : curVal.equals(value)) return;
        // The old attribute is removed first, so the element briefly has no weight between the two
        // events.
        DOMUtils.removeAttribute(elt, XSD_TYPE_NSURI, WEIGHT_ATTR_NAME);
        IXArch xArch = getXArch();
        if(xArch != null) {
            // Sent only with an IXArch attached; it carries the old value and an extra true
            // argument before the new value is written.
            xArch.fireXArchEvent(new XArchEvent(this, 200,
                1100, WEIGHT_ATTR_NAME, curVal,
                XArchUtils.getDefaultXArchImplementation().isContainedIn(this.xArch, this), true));
        }
        // Changing "1" to "4" fires an event with "1" and then one with "4".
        DOMUtils.setAttribute(elt, XSD_TYPE_NSURI, WEIGHT_ATTR_NAME, value);
        // A second getXArch lookup after the write decides who receives the event with the new
        // value.
        IXArch newXArch = getXArch();
        if(newXArch != null) {
            newXArch.fireXArchEvent(new XArchEvent(this, 100,
                1100, WEIGHT_ATTR_NAME, value, XArchUtils.getDefaultXArchImplementation().isContainedIn(this.xArch, this)));
        }
    }

    @Override
    public void clearWeight() {
        String curVal = getWeight();
        // No weight present means no change and no event.
        if(curVal == null) return;
        DOMUtils.removeAttribute(elt, XSD_TYPE_NSURI, WEIGHT_ATTR_NAME);
        // Just one event, holding the old value, without setWeight's extra true argument.
        IXArch xArch = getXArch();
        if(xArch != null) {
            xArch.fireXArchEvent(new XArchEvent(this, 200,
                1100, WEIGHT_ATTR_NAME, curVal, XArchUtils.getDefaultXArchImplementation().isContainedIn(this.xArch, this)));
        }
    }

    @Override
    public String getWeight() {
        // Returns null when the attribute is missing, otherwise the stored string.
        return DOMUtils.getAttributeValue(elt, XSD_TYPE_NSURI, WEIGHT_ATTR_NAME);
    }

    @Override
    public boolean hasWeight(String value) {
        // The stored string and value are compared by DOMUtils.objNullEq; no numeric conversion
        // happens here.
        return DOMUtils.objNullEq(getWeight(), value);
    }

    @Override
    public boolean isEquivalent(IWeightedEdge e) {
        // True only when EdgeImpl-level equivalence holds and hasWeight accepts the other edge's
        // weight.
        return super.isEquivalent(e)
            && hasWeight(e.getWeight());
    }

}
