/*
 * Presents a DOM element as a weighted directed edge of the linked kind, built on
 * WeightedDirectedEdgeImpl and repeating its weight handling for this subtype. The element's
 * namespaced weight attribute is the only state. Reads go straight to it, while setWeight and
 * clearWeight change it and then report to the IXArch from getXArch, when one is attached.
 * cloneElement creates copies of this class at three depths within the same document and keeps the
 * IXArch link. Type metadata is this interface's constant, and instance metadata is derived from
 * the element's namespace each time.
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
 * This is the implementation class for the WeightedDirectedLinkedEdge interface.
 * 
 * @see IWeightedDirectedLinkedEdge
 */
public class WeightedDirectedLinkedEdgeImpl extends WeightedDirectedEdgeImpl implements IWeightedDirectedLinkedEdge, IWeightedDirectedEdge, DOMBased {
    /**
     * Namespace of the weight attribute for every DOMUtils call below, and the namespace checked
     * against the xsi:type in makeDerivedWrapper.
     */
    public static final String XSD_TYPE_NSURI = "http://graphs.example/schemas/stml/stml_graph.xsd";
    public static final String XSD_TYPE_NAME = "WeightedDirectedLinkedEdge";
    public static final String WEIGHT_ATTR_NAME = "weight";
    /**
     * No extra child elements are appended to the inherited order.
     */
    private static SequenceOrder seqOrderAppend = new SequenceOrder(new QName[] {  });
    
    /**
     * The element is handed up the chain unchanged and backs all reads and writes; its xsi:type is
     * not checked here.
     */
    public WeightedDirectedLinkedEdgeImpl(Element elt) {
        super(elt);
    }
    
    /**
     * Chains WeightedDirectedEdgeImpl's order, which itself chains DirectedEdgeImpl's; both
     * appends are empty, so the final order equals DirectedEdgeImpl's.
     */
    protected static SequenceOrder getSequenceOrder() {
        return new SequenceOrder(WeightedDirectedEdgeImpl.getSequenceOrder(), seqOrderAppend);
    }
    
    @Override
    public IXArchElement cloneElement(int depth) {
        // The DOM lock keeps the source stable while it is copied; the copy lives in the same
        // document but starts detached from any parent.
        synchronized (DOMUtils.getDOMLock(elt)) {
            Document doc = elt.getOwnerDocument();
            // Depth 0 copies the element with its attributes, so the weight survives, but drops
            // every child.
            if (depth == 0) {
                Element cloned_elt = (Element)doc.importNode((Element)(elt.cloneNode(false)), true);
                WeightedDirectedLinkedEdgeImpl cloned_this = new WeightedDirectedLinkedEdgeImpl(cloned_elt);
                cloned_this.setXArch(this.getXArch());
                return cloned_this;
            } else if (depth == 1) {
                Element cloned_elt = (Element)doc.importNode((Element)(elt.cloneNode(false)), true);
                WeightedDirectedLinkedEdgeImpl cloned_this = new WeightedDirectedLinkedEdgeImpl(cloned_elt);
                cloned_this.setXArch(this.getXArch());
                NodeList children = elt.getChildNodes();
                int len = children.getLength();
                for (int i = 0; i < len; i++) {
                    cloned_elt.appendChild(doc.importNode(children.item(i).cloneNode(false), true));
                }
                return cloned_this;
            } else {
                Element cloned_elt = (Element)doc.importNode((Element)(elt.cloneNode(true)), true);
                WeightedDirectedLinkedEdgeImpl cloned_this = new WeightedDirectedLinkedEdgeImpl(cloned_elt);
                cloned_this.setXArch(this.getXArch());
                // The copy is a WeightedDirectedLinkedEdgeImpl, not the parent class, because this
                // override constructs it directly.
                return cloned_this;
            }
        }
    }

    // Wraps the element in the implementation class named by its xsi:type, if that type differs from schemaType.
    private static Object makeDerivedWrapper(Element elt, String schemaType) {
        // Null results arise from a missing xsi:type, an xsi:type equal to this namespace plus
        // schemaType, or any reflective failure, all of which are swallowed by the catch.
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
                    // Loads the class whose name XArchUtils builds from the xsi:type namespace and
                    // local name, then invokes its constructor that takes one Element.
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
        // Fixed to this interface's constant regardless of what the element's xsi:type says.
        return IWeightedDirectedLinkedEdge.TYPE_METADATA;
    }
    
    // ====================================================================================
    // STML_GRAPH Instance Metadata
    // ====================================================================================

    @Override
    public XArchInstanceMetadata getInstanceMetadata() {
        // Recomputed on every call; nothing is stored on the instance.
        String packageTitle = XArchUtils.getPackageTitle(elt.getNamespaceURI());
        return new XArchInstanceMetadata(packageTitle);
    }

    // ====================================================================================
    // weight attribute
    // ====================================================================================
    
    @Override
    public void setWeight(String value) {
        String curVal = getWeight();
        // No-op when old and new values match, nulls included; for example, setting "7" over "7"
        // fires nothing.
        if (curVal == null ? value == null : curVal.equals(value)) return;
        // Removal happens before the first event, so listeners notified about the old value see an
        // element with no weight.
        DOMUtils.removeAttribute(elt, XSD_TYPE_NSURI, WEIGHT_ATTR_NAME);
        IXArch xArch = getXArch();
        if(xArch != null) {
            // The old value goes out with an extra true argument, and only if an IXArch is
            // attached; the DOM changes either way.
            xArch.fireXArchEvent(new XArchEvent(this, 200,
                1100, WEIGHT_ATTR_NAME, curVal,
                XArchUtils.getDefaultXArchImplementation().isContainedIn(this.xArch, this), true));
        }
        // From "7" to "9", listeners get an event with "7" and then one with "9".
        DOMUtils.setAttribute(elt, XSD_TYPE_NSURI, WEIGHT_ATTR_NAME, value);
        // Looked up again after the write, so the second event uses the IXArch attached at that
        // point.
        IXArch newXArch = getXArch();
        if(newXArch != null) {
            newXArch.fireXArchEvent(new XArchEvent(this, 100,
                1100, WEIGHT_ATTR_NAME, value, XArchUtils.getDefaultXArchImplementation().isContainedIn(this.xArch, this)));
        }
    }

    @Override
    public void clearWeight() {
        String curVal = getWeight();
        // Clearing an absent weight does nothing and fires nothing.
        if(curVal == null) return;
        DOMUtils.removeAttribute(elt, XSD_TYPE_NSURI, WEIGHT_ATTR_NAME);
        // Only one event is fired, holding the removed value, without the extra true argument used
        // by setWeight.
        IXArch xArch = getXArch();
        if(xArch != null) {
            xArch.fireXArchEvent(new XArchEvent(this, 200,
                1100, WEIGHT_ATTR_NAME, curVal, XArchUtils.getDefaultXArchImplementation().isContainedIn(this.xArch, this)));
        }
    }

    @Override
    public String getWeight() {
        // Null means the attribute is absent; any other result is the raw string.
        return DOMUtils.getAttributeValue(elt, XSD_TYPE_NSURI, WEIGHT_ATTR_NAME);
    }

    @Override
    public boolean hasWeight(String value) {
        // String comparison through DOMUtils.objNullEq, so the stored text is what matters.
        return DOMUtils.objNullEq(getWeight(), value);
    }

    @Override
    public boolean isEquivalent(IWeightedDirectedLinkedEdge e) {
        // Requires the inherited equivalence and an equal weight, with the weight taken from the
        // other edge via getWeight.
        return super.isEquivalent(e)
            && hasWeight(e.getWeight());
    }

}
