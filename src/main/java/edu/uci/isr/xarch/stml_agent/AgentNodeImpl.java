/*
 * Extends the graph node wrapper with an agent child element holding a link, read and written
 * through the agent accessors. The wrapped element and IXArch come from NodeImpl. Inserts are
 * ordered by NodeImpl's sequence order combined with the agent entry. Cloning and subtype wrapper
 * lookup follow the same pattern as the parent classes, but build AgentNodeImpl and XMLLinkImpl
 * objects. Changes fire old-value and new-value events through the attached IXArch.
 */
package edu.uci.isr.xarch.stml_agent;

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
import edu.uci.isr.xarch.stml_graph.INode;
import edu.uci.isr.xarch.stml_graph.NodeImpl;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AgentNodeImpl extends NodeImpl implements IAgentNode, INode, DOMBased
{

	// Static final variables for describing the XSD datatype.
	public static final String XSD_TYPE_NSURI = "http://stml.example/schemas/stml/stml_agent.xsd";
	public static final String XSD_TYPE_NAME = "AgentNode";

	// Static final variables for describing subelements.
	public static final String AGENT_ELT_NAME = "agent";

	/**
	 * Validation of _elt is left to NodeImpl; this class keeps no fields of its own.
	 */
	public AgentNodeImpl(Element _elt){
		super(_elt);
	}


	/////////////////////////////////////////////////////////////////
	// Support the SequenceOrder interface.
	/////////////////////////////////////////////////////////////////
	private static SequenceOrder seqOrderAppend = new SequenceOrder(new QName[]{
		new QName(XSD_TYPE_NSURI, AGENT_ELT_NAME)});
		// agent
		
	protected static SequenceOrder getSequenceOrder(){
		// A new combined order is built on each call, so the reordering in setAgent also positions
		// the inherited node children.
		return new SequenceOrder(NodeImpl.getSequenceOrder(),seqOrderAppend);
	}	

	/////////////////////////////////////////////////////////////////
	// Basic cloning implementation.
	/////////////////////////////////////////////////////////////////
	
	// Support IXArchElement interface.
	// Mode 0 copies the element alone, mode 1 adds shallow copies of its children, any other mode copies deeply.
	public IXArchElement cloneElement(int cloneMode){
		// Every mode wraps the copy in AgentNodeImpl so the clone keeps the agent accessors, and
		// gives it this wrapper's IXArch.
		synchronized(DOMUtils.getDOMLock(this.elt)){
			Document doc = this.elt.getOwnerDocument();
			if(cloneMode == 0){
				Element tc = (Element)this.elt.cloneNode(false);
				Element tc_newelt = (Element)doc.importNode(tc, true);
				AgentNodeImpl tc_newwrap = new AgentNodeImpl(tc_newelt);
				tc_newwrap.setXArch(this.getXArch());
				return tc_newwrap;
			}
			else if(cloneMode == 1){
				Element tc = (Element)this.elt.cloneNode(false);
				Element tc_newelt = (Element)doc.importNode(tc, true);
				AgentNodeImpl tc_newwrap = new AgentNodeImpl(tc_newelt);
				tc_newwrap.setXArch(this.getXArch());
				NodeList childList = this.elt.getChildNodes();
				int childListLen = childList.getLength();
				// Children are copied without their own content, so a copied agent element keeps
				// its attributes but loses any nested children.
				for(int i = 0; i < childListLen; i++){
					Node child_tc = childList.item(i);
					Node child_tc_shallowclone = child_tc.cloneNode(false);
					Node child_tc_newnode = doc.importNode(child_tc_shallowclone, true);
					tc_newelt.appendChild(child_tc_newnode);
				}
				return tc_newwrap;
			}
			Element tc = (Element)this.elt.cloneNode(true);
			Element tc_newelt = (Element)doc.importNode(tc, true);
			AgentNodeImpl tc_newwrap = new AgentNodeImpl(tc_newelt);
			tc_newwrap.setXArch(this.getXArch());
			return tc_newwrap;
		}
	}


	/////////////////////////////////////////////////////////////////
	// Subtype wrapper construction.
	/////////////////////////////////////////////////////////////////

	private static Object makeDerivedWrapper(Element node, String typeName){
	    synchronized(DOMUtils.getDOMLock(node)){
	        // A match of this namespace with typeName returns null so getAgent falls back to
	        // XMLLinkImpl. Any reflective failure also returns null.
	        QName xsiType = XArchUtils.getXSIType(node);
	        if(xsiType == null) return null;
	        if(DOMUtils.hasXSIType(node, XSD_TYPE_NSURI, typeName)) return null;
	        try{
	            Class wrapClass = Class.forName(XArchUtils.getImplName(
	                     XArchUtils.getPackageName(
	                      XArchUtils.getPackageTitle(xsiType.getNamespaceURI())),
	                       xsiType.getName()));
	            java.lang.reflect.Constructor con = wrapClass.getConstructor(new Class[]{Element.class});
	            return con.newInstance(new Object[]{node});
	        }
	        catch(Exception ex){}
	        return null;
	    }
	}

	/////////////////////////////////////////////////////////////////
	// Metadata Support
	/////////////////////////////////////////////////////////////////

	// implements getTypeMetadata
	public XArchTypeMetadata getTypeMetadata(){
		return IAgentNode.TYPE_METADATA;
	}

	// implements getInstanceMetadata
	public XArchInstanceMetadata getInstanceMetadata(){
		return new XArchInstanceMetadata(
		    	XArchUtils.getPackageTitle(elt.getNamespaceURI()));
	}

	//////////////////////////////////////////////////////////////
	// agent
	//////////////////////////////////////////////////////////////	


	// implements setAgent
	public void setAgent(IXMLLink newChild){
        // A rejected argument leaves the element untouched because nothing has been removed yet.
        if(!(newChild instanceof DOMBased)) throw new IllegalArgumentException(
         "Cannot handle non-DOM-based xArch entities.");
		IXMLLink oldChild = getAgent();
		// All existing agent children are removed, so at most one is present after the append
		// below.
		DOMUtils.removeChildren(elt, XSD_TYPE_NSURI, AGENT_ELT_NAME);
		IXArch xa = getXArch();
		if(xa != null){
			xa.fireXArchEvent(new XArchEvent(this,
				200, 1200, "agent", oldChild,
				XArchUtils.getDefaultXArchImplementation().isContainedIn(xArch, this), true));
		}
		Element newEltSrc = (Element)((DOMBased)newChild).getDOMNode();
		Element newElt = DOMUtils.cloneAndRename(newEltSrc, XSD_TYPE_NSURI, AGENT_ELT_NAME);
		((DOMBased)newChild).setDOMNode(newElt);
		synchronized(DOMUtils.getDOMLock(elt)){
			elt.appendChild(newElt);
			DOMUtils.order(elt, getSequenceOrder());
		}
		xa = getXArch();
		if(xa != null){
			xa.fireXArchEvent(new XArchEvent(this,
				100, 1200, "agent", newChild,
				XArchUtils.getDefaultXArchImplementation().isContainedIn(xArch, this)));
		}
	}

	// implements clearAgent
	public void clearAgent(){
		// The event fires even when no agent existed, with a null old child.
		IXMLLink oldChild = getAgent();
		DOMUtils.removeChildren(elt, XSD_TYPE_NSURI, AGENT_ELT_NAME);
		IXArch xa = getXArch();
		if(xa != null){
			xa.fireXArchEvent(new XArchEvent(this,
				200, 1200, "agent", oldChild,
				XArchUtils.getDefaultXArchImplementation().isContainedIn(xArch, this)));
		}
	}

	// implements getAgent
	public IXMLLink getAgent(){
		// Only the first agent element is used. The cached wrapper is preferred, then an xsi:type
		// subtype, then XMLLinkImpl; new wrappers are cached when an IXArch is attached.
		NodeList children = DOMUtils.getChildren(elt, XSD_TYPE_NSURI, AGENT_ELT_NAME);
		int child_len = children.getLength();
		if(child_len != 0){
			Element node = (Element)children.item(0);
			IXArch xa = getXArch();
			Object derivedWrapper;
			if(xa != null){
				derivedWrapper = xa.getWrapper(node);
				if(derivedWrapper != null){
					return (IXMLLink)derivedWrapper;
				}
			}
			derivedWrapper = makeDerivedWrapper(node, "XMLLink");
			if(derivedWrapper != null){
				try{
					((IXArchElement)derivedWrapper).setXArch(this.getXArch());
					if(xa != null){
						xa.cacheWrapper(node, (IXArchElement)derivedWrapper);
					}
					return (IXMLLink)derivedWrapper;
				}
				catch(Exception ex){}
			}
			XMLLinkImpl ti = new XMLLinkImpl(node);
			ti.setXArch(this.getXArch());
			if(xa != null){
				xa.cacheWrapper(node, ti);
			}
			return ti;
		}
		return null;
	}

	// implements hasAgent
	public boolean hasAgent(IXMLLink val){
		IXMLLink localVal = getAgent();
		Object o1 = localVal;
		Object o2 = val;
		// Both absent counts as a match and one absent side as a mismatch; otherwise the links are
		// compared by content.
		if(o1 == null && o2 == null) return true;
		if(o1 == null && o2 != null) return false;
		if(o1 != null && o2 == null) return false;
		return localVal.isEquivalent(val);
	}
	/**
	 * isEquivalent
	 * 
	 * <br>Checks the parent's equivalence and then the contents 
	 * of the agent subelement.
	 */
	public boolean isEquivalent(IAgentNode otherAgentNode){
		if(! super.isEquivalent(otherAgentNode) ) return false;
		// Two nodes that both lack an agent pass this step.
		if(!this.hasAgent(otherAgentNode.getAgent()) ) return false;
		return true;
	}
}
