/*
 * Wraps a DOM element as an agent with an optional id attribute and a description child element,
 * of which only the first match is ever read. The wrapped element is the only state: every
 * accessor reads, locks or edits it directly, and the IXArch set by setXArch is used only to cache
 * child wrappers and to receive change events. Each setter removes the old value and fires an
 * event with it, then writes the new value and fires a second event; inserted children are
 * re-sorted by the static sequence order. Equality and hashing go through the wrapped DOM node.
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
import edu.uci.isr.xarch.instance.DescriptionImpl;
import edu.uci.isr.xarch.instance.IDescription;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AgentImpl implements IAgent, DOMBased
{

	// Static final variables for describing the XSD datatype.
	public static final String XSD_TYPE_NSURI = "http://stml.example/schemas/stml/stml_agent.xsd";
	public static final String XSD_TYPE_NAME = "Agent";

	// Members
	protected IXArch xArch;
	
	// Static final variables for describing subelements.
	public static final String ID_ATTR_NAME = "id";
	public static final String DESCRIPTION_ELT_NAME = "description";
	
	/**
	 * The constructor rejects null, so every accessor can use this element without a null check;
	 * setDOMNode can swap it for another Element later.
	 */
	protected Element elt;
	
	public AgentImpl(Element _elt){
		if(_elt == null){
			throw new IllegalArgumentException("Element cannot be null.");
		}
		elt = _elt;
	}
		
	// Support the DOMBased interface.
	public Node getDOMNode(){
		return elt;
	}
	
	public void setDOMNode(Node _elt){
		if(_elt.getNodeType() != Node.ELEMENT_NODE){
			throw new IllegalArgumentException("Base DOM node of this type must be an Element.");
		}
		elt = (Element)_elt;
	}

	/////////////////////////////////////////////////////////////////
	// Support the SequenceOrder interface.
	/////////////////////////////////////////////////////////////////
	private static SequenceOrder seqOrd = new SequenceOrder(new QName[]{
		new QName(XSD_TYPE_NSURI, DESCRIPTION_ELT_NAME)});
		// description
	protected static SequenceOrder getSequenceOrder(){
		return seqOrd;
	}

	// implements setXArch
	public void setXArch(IXArch xArch){
		this.xArch = xArch;
	}

	// implements getXArch
	public IXArch getXArch(){
		return this.xArch;
	}

	/////////////////////////////////////////////////////////////////
	// Basic cloning and hashing implementation.
	/////////////////////////////////////////////////////////////////
	
	// Support IXArchElement interface.
	// Mode 0 copies the element alone, mode 1 adds shallow copies of its children, any other mode copies deeply.
	public IXArchElement cloneElement(int cloneMode){
		// The lock is held so the child list cannot change while it is copied. In every mode the
		// copy is imported into the same owner document, is not attached to a parent, and its
		// wrapper gets this wrapper's IXArch.
		synchronized(DOMUtils.getDOMLock(this.elt)){
			Document doc = this.elt.getOwnerDocument();
			if(cloneMode == 0){
				Element tc = (Element)this.elt.cloneNode(false);
				Element tc_newelt = (Element)doc.importNode(tc, true);
				AgentImpl tc_newwrap = new AgentImpl(tc_newelt);
				tc_newwrap.setXArch(this.getXArch());
				return tc_newwrap;
			}
			else if(cloneMode == 1){
				Element tc = (Element)this.elt.cloneNode(false);
				Element tc_newelt = (Element)doc.importNode(tc, true);
				AgentImpl tc_newwrap = new AgentImpl(tc_newelt);
				tc_newwrap.setXArch(this.getXArch());
				NodeList childList = this.elt.getChildNodes();
				int childListLen = childList.getLength();
				// Each child, including text nodes, is copied without its own children, so a
				// copied description element arrives with its attributes but empty.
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
			AgentImpl tc_newwrap = new AgentImpl(tc_newelt);
			tc_newwrap.setXArch(this.getXArch());
			return tc_newwrap;
		}
	}


	public boolean equals(Object o){
		if(o == null) return false;
		// Objects that are not DOMBased fall back to identity; DOMBased ones are equal when they
		// wrap the same node, so two wrappers over one element are equal and hash alike.
		if(!(o instanceof DOMBased)) return super.equals(o);
		return ((DOMBased)o).getDOMNode().equals(getDOMNode());
	}

	public int hashCode(){
		return getDOMNode().hashCode();
	}

	/////////////////////////////////////////////////////////////////
	// Subtype wrapper construction.
	/////////////////////////////////////////////////////////////////

	private static Object makeDerivedWrapper(Element node, String typeName){
	    // Returns null when the node has no xsi:type, or when its xsi:type is this namespace with
	    // typeName, so the caller builds its default wrapper. Otherwise the type's namespace is
	    // mapped to a package and implementation class name, and that class's single-Element
	    // constructor is called reflectively. Any failure, such as a missing class or constructor,
	    // also yields null.
	    synchronized(DOMUtils.getDOMLock(node)){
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
		return IAgent.TYPE_METADATA;
	}

	// implements getInstanceMetadata
	public XArchInstanceMetadata getInstanceMetadata(){
		// Built from the element's own namespace URI, which need not equal XSD_TYPE_NSURI.
		return new XArchInstanceMetadata(
		    	XArchUtils.getPackageTitle(elt.getNamespaceURI()));
	}
	/////////////////////////////////////////////////////////////////
	// AgentImpl base element.
	/////////////////////////////////////////////////////////////////

	//////////////////////////////////////////////////////////////
	// id
	//////////////////////////////////////////////////////////////	


	// implements setId
	public void setId(String id){
		String oldVal = getId();
		// Both null, or equal strings, count as unchanged, so a no-op call fires no events.
		if((oldVal==null && id==null)||(oldVal!=null && oldVal.equals(id))){
			return;
		}
		DOMUtils.removeAttribute(elt, XSD_TYPE_NSURI, ID_ATTR_NAME);
		IXArch xa = getXArch();
		if(xa != null){
			// The old-value event is fired only after the attribute is removed, and only when an
			// IXArch is attached.
			xa.fireXArchEvent(new XArchEvent(this,
				200, 1100, "id", oldVal,
				XArchUtils.getDefaultXArchImplementation().isContainedIn(xArch, this), true));
		}
		DOMUtils.setAttribute(elt, XSD_TYPE_NSURI, ID_ATTR_NAME, id);
		// The IXArch is read again before the second event rather than reused from the first one.
		xa = getXArch();
		if(xa != null){
			xa.fireXArchEvent(new XArchEvent(this,
				100, 1100, "id", id,
				XArchUtils.getDefaultXArchImplementation().isContainedIn(xArch, this)));
		}
	}

	// implements clearId
	public void clearId(){
		String oldVal = getId();
		// An absent id makes this a no-op with no event; setId and clearId both treat a null getId
		// as no id.
		if(oldVal==null){
			return;
		}
		DOMUtils.removeAttribute(elt, XSD_TYPE_NSURI, ID_ATTR_NAME);
		IXArch xa = getXArch();
		if(xa != null){
			xa.fireXArchEvent(new XArchEvent(this,
				200, 1100, "id", oldVal,
				XArchUtils.getDefaultXArchImplementation().isContainedIn(xArch, this)));
		}
	}

	// implements getId
	public String getId(){
		return DOMUtils.getAttributeValue(elt, XSD_TYPE_NSURI, ID_ATTR_NAME);
	}

	// implements hasId
	public boolean hasId(String id){
		return DOMUtils.objNullEq(getId(), id);
	}

	//////////////////////////////////////////////////////////////
	// description
	//////////////////////////////////////////////////////////////	


	// implements setDescription
	public void setDescription(IDescription newChild){
        // The argument is checked before anything is removed, so a rejected argument leaves the
        // element unchanged.
        if(!(newChild instanceof DOMBased)) throw new IllegalArgumentException(
         "Cannot handle non-DOM-based xArch entities.");
		// The old child is read before removal so the first event can carry it; it is null when
		// there was none.
		IDescription oldChild = getDescription();
		DOMUtils.removeChildren(elt, XSD_TYPE_NSURI, DESCRIPTION_ELT_NAME);
		IXArch xa = getXArch();
		if(xa != null){
			xa.fireXArchEvent(new XArchEvent(this,
				200, 1200, "description", oldChild,
				XArchUtils.getDefaultXArchImplementation().isContainedIn(xArch, this), true));
		}
		Element newEltSrc = (Element)((DOMBased)newChild).getDOMNode();
		Element newElt = DOMUtils.cloneAndRename(newEltSrc, XSD_TYPE_NSURI, DESCRIPTION_ELT_NAME);
		((DOMBased)newChild).setDOMNode(newElt);
		synchronized(DOMUtils.getDOMLock(elt)){
			elt.appendChild(newElt);
			// appendChild puts the new child last; ordering afterward restores the schema
			// sequence.
			DOMUtils.order(elt, getSequenceOrder());
		}
		xa = getXArch();
		if(xa != null){
			xa.fireXArchEvent(new XArchEvent(this,
				100, 1200, "description", newChild,
				XArchUtils.getDefaultXArchImplementation().isContainedIn(xArch, this)));
		}
	}

	// implements clearDescription
	public void clearDescription(){
		// Unlike clearId, this fires its event even when no description existed, passing null as
		// the old child.
		IDescription oldChild = getDescription();
		DOMUtils.removeChildren(elt, XSD_TYPE_NSURI, DESCRIPTION_ELT_NAME);
		IXArch xa = getXArch();
		if(xa != null){
			xa.fireXArchEvent(new XArchEvent(this,
				200, 1200, "description", oldChild,
				XArchUtils.getDefaultXArchImplementation().isContainedIn(xArch, this)));
		}
	}

	// implements getDescription
	public IDescription getDescription(){
		// The wrapper comes from three sources in turn: one already cached in the IXArch, then a
		// subtype wrapper chosen by xsi:type, then a plain DescriptionImpl. The last two are
		// cached when an IXArch is attached. Returns null when no description element exists.
		NodeList children = DOMUtils.getChildren(elt, XSD_TYPE_NSURI, DESCRIPTION_ELT_NAME);
		int child_len = children.getLength();
		if(child_len != 0){
			Element node = (Element)children.item(0);
			IXArch xa = getXArch();
			Object derivedWrapper;
			if(xa != null){
				derivedWrapper = xa.getWrapper(node);
				if(derivedWrapper != null){
					return (IDescription)derivedWrapper;
				}
			}
			derivedWrapper = makeDerivedWrapper(node, "Description");
			if(derivedWrapper != null){
				// A failed setXArch or cast here is swallowed, and the code falls through to the
				// plain DescriptionImpl.
				try{
					((IXArchElement)derivedWrapper).setXArch(this.getXArch());
					if(xa != null){
						xa.cacheWrapper(node, (IXArchElement)derivedWrapper);
					}
					return (IDescription)derivedWrapper;
				}
				catch(Exception ex){}
			}
			DescriptionImpl ti = new DescriptionImpl(node);
			ti.setXArch(this.getXArch());
			if(xa != null){
				xa.cacheWrapper(node, ti);
			}
			return ti;
		}
		return null;
	}

	// implements hasDescription
	public boolean hasDescription(IDescription val){
		IDescription localVal = getDescription();
		Object o1 = localVal;
		Object o2 = val;
		// Two absent descriptions match and one absent side fails; otherwise the comparison is by
		// content through isEquivalent, not by node identity.
		if(o1 == null && o2 == null) return true;
		if(o1 == null && o2 != null) return false;
		if(o1 != null && o2 == null) return false;
		return localVal.isEquivalent(val);
	}
	/////////////////////////////////////////////////////////////
	// Implement IAgent-specific methods
	/////////////////////////////////////////////////////////////
	
	// isEqual
	public boolean isEqual(IAgent otherAgent){
		// Identity is by exact id string, and a missing id on either side throws instead of
		// returning false.
		String thisID = this.getId();
		String otherID = otherAgent.getId();
		if(thisID==null ||otherID==null){
			throw new IllegalArgumentException("One of the arguments is missing an ID.");
		}
		return thisID.equals(otherID);
	}
	
	// isEquivalent
	public boolean isEquivalent(IAgent otherAgent){
		// The runtime classes must match, so an AgentImpl never matches a subclass instance. The
		// id is ignored: two agents with ids "a" and "b" but equivalent descriptions are
		// equivalent.
		if(! this.getClass().equals(otherAgent.getClass()) ) return false;
		if(!this.hasDescription(otherAgent.getDescription()) ) return false;
		return true;
	}
	
}
