/*
 * Wraps a DOM element that stands for a group and exposes its id attribute, any number of member
 * and subGroup link children, and an optional description child. Every mutator edits the wrapped
 * element in place, puts the children back into the fixed member, description, subGroup order, and
 * then fires an XArchEvent on the attached IXArch if one is set. Getters turn child elements into
 * wrapper objects: first a wrapper already cached by the IXArch, then one built by reflection from
 * the child's xsi:type, and otherwise the default implementation, caching whatever they build.
 * equals and hashCode follow the identity of the wrapped node, while isEquivalent compares
 * content.
 */
package edu.uci.isr.xarch.stml_organization;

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

public class GroupImpl
	implements IGroup, DOMBased
{
	public static final String XSD_TYPE_NSURI = "http://schemas.example/stml/stml_organization.xsd";
	public static final String XSD_TYPE_NAME = "Group";

	/**
	 * May be null. All event firing and wrapper caching is skipped while it is, but the DOM edits
	 * still happen.
	 */
	protected IXArch xArch;

	public static final String ID_ATTR_NAME = "id";
	public static final String MEMBER_ELT_NAME = "member";
	public static final String DESCRIPTION_ELT_NAME = "description";
	public static final String SUB_GROUP_ELT_NAME = "subGroup";
	
	/**
	 * All group state lives in this element. The constructor rejects null, and setDOMNode accepts
	 * only element nodes.
	 */
	protected Element elt;

	/**
	 * Child order that DOMUtils.order enforces after every insert. For example, a member appended
	 * after an existing subGroup is moved ahead of it, and a description lands between the members
	 * and the subGroups.
	 */
	private static SequenceOrder seqOrd = new SequenceOrder(new QName[]{
		new QName(XSD_TYPE_NSURI, MEMBER_ELT_NAME),
		new QName(XSD_TYPE_NSURI, DESCRIPTION_ELT_NAME),
		new QName(XSD_TYPE_NSURI, SUB_GROUP_ELT_NAME),

	});

	public GroupImpl(Element elt){		
		if(elt == null){
			throw new IllegalArgumentException("Element cannot be null.");
		}
		this.elt = elt;
	}

	public Node getDOMNode()
	{
		return elt;
	}

	/**
	 * The add and set methods call this on their argument to point it at the renamed clone that
	 * was inserted here.
	 */
	public void setDOMNode(Node node)
	{
		if(node.getNodeType() != Node.ELEMENT_NODE){
			throw new IllegalArgumentException("Base DOM node of this type must be an Element.");
		}
		this.elt = (Element)node;
	}

	protected static SequenceOrder getSequenceOrder()
	{
		return seqOrd;
	}

	public void setXArch(IXArch xArch)
	{
		this.xArch = xArch;
	}

	public IXArch getXArch()
	{
		return xArch;
	}

	/**
	 * A shallow clone of an element keeps its attributes. So depth 0 copies the element and its
	 * attributes without children, depth 1 also copies each direct child without that child's own
	 * descendants, and any other depth, negative included, copies the whole subtree. The copy
	 * belongs to the same document but is not attached to the tree, and it shares this wrapper's
	 * IXArch.
	 */
	public IXArchElement cloneElement(int depth)
	{
		synchronized(DOMUtils.getDOMLock(elt))
		{
			Document doc = elt.getOwnerDocument();
			if(depth == 0){
				Element newElt = (Element)doc.importNode(elt.cloneNode(false), true);
				GroupImpl impl = new GroupImpl(newElt);
				impl.setXArch(getXArch());
				return impl;	
			}
			else if(depth == 1){
				Element newElt = (Element)doc.importNode(elt.cloneNode(false), true);
				GroupImpl impl = new GroupImpl(newElt);
				impl.setXArch(getXArch());
				NodeList children = elt.getChildNodes();
				for(int i=0, s=children.getLength(); i<s; i++){
					newElt.appendChild(doc.importNode(children.item(i).cloneNode(false), true));
				}
				return impl;
			}
			else{
				Element newElt = (Element)doc.importNode(elt.cloneNode(true), true);
				GroupImpl impl = new GroupImpl(newElt);
				impl.setXArch(getXArch());
				return impl;
			}
		}
	}

	/**
	 * Two wrappers are equal when they wrap equal DOM nodes, whatever their wrapper classes. A
	 * non-DOMBased argument falls back to Object identity.
	 */
	public boolean equals(Object otherObj)
	{
		if(otherObj == null){
			return false;
		}
		if(!(otherObj instanceof DOMBased)){
			return super.equals(otherObj);
		}
		DOMBased db = (DOMBased)otherObj;
		return db.getDOMNode().equals(getDOMNode());
	}

	public int hashCode()
	{
		// Hashes the wrapped node so that the result stays consistent with equals.
		return getDOMNode().hashCode();
	}

	//PLEASE DO NOT MODIFY THIS METHOD UNLESS YOU REALLY KNOW WHAT YOU ARE DOING!
	private static Object makeDerivedWrapper(Element elt, String wrapperBaseName)
	{
		// Returns null when the element has no xsi:type, when that type is wrapperBaseName in this
		// group's namespace, or when any reflective step fails. Otherwise it maps the type's
		// namespace to a package and the type name to an implementation class, then calls that
		// class's Element constructor. Callers treat null as a signal to use the default wrapper.
		synchronized(DOMUtils.getDOMLock(elt))
		{
			QName derivedType = XArchUtils.getXSIType(elt);
			if(derivedType == null){
				return null;
			}
			if(DOMUtils.hasXSIType(elt, XSD_TYPE_NSURI, wrapperBaseName)){
				//It is not clear why somebody would mark a type with this XSI type.
				//This is most likely programmer error, but perhaps they could be "deriving"
				//from something outside the normal bounds of the module specifier.
				//I will assume they know what they are doing.
				return null;
			}
			try{
				String pkg = XArchUtils.getPackageName(XArchUtils.getPackageTitle(derivedType.getNamespaceURI()));
				String derivedClassName = XArchUtils.getImplName(pkg, derivedType.getName());
				Class derivedClass = Class.forName(derivedClassName);
				Constructor constr = derivedClass.getConstructor(new Class[]{Element.class});
				return constr.newInstance(new Object[]{elt});
			}
			catch(Exception e){
				return null;
			}
		}
	}

	public XArchTypeMetadata getTypeMetadata()
	{
		return IGroup.TYPE_METADATA;
	}

	public XArchInstanceMetadata getInstanceMetadata()
	{
		// Built from the element's own namespace, which need not be XSD_TYPE_NSURI.
		String instNsUri = elt.getNamespaceURI();
		String instPkgTitle = XArchUtils.getPackageTitle(instNsUri);
		return new XArchInstanceMetadata(instPkgTitle);
	}

	public void setId(String id)
	{
		String oldId = getId();			
		// Setting the current value again, null included, returns before any DOM change or event.
		if(oldId == null ? id == null : oldId.equals(id)){
			return;
		}
		// The old attribute is removed and an event carrying the old id and a trailing true
		// argument is fired before the new value is written. A second event carrying the new id
		// follows.
		DOMUtils.removeAttribute(elt, XSD_TYPE_NSURI, ID_ATTR_NAME);
		IXArch xArchCopy = getXArch();
		if(xArchCopy != null){
			xArchCopy.fireXArchEvent(
				new XArchEvent(this,
					200,
					1100,
					ID_ATTR_NAME, 
					oldId,
					XArchUtils.getDefaultXArchImplementation().isContainedIn(this.xArch, this),
					true
				)
			);
		}
		DOMUtils.setAttribute(elt, XSD_TYPE_NSURI, ID_ATTR_NAME, id);
		xArchCopy = getXArch();
		if(xArchCopy != null){
			xArchCopy.fireXArchEvent(
				new XArchEvent(this,
					100,
					1100,
					ID_ATTR_NAME, id,
					XArchUtils.getDefaultXArchImplementation().isContainedIn(this.xArch, this)
				)
			);
		}
	}

	public void clearId()
	{
		String oldId = getId();
		// No attribute means nothing to remove, so no event is fired.
		if(oldId == null){
			return;
		}
		DOMUtils.removeAttribute(elt, XSD_TYPE_NSURI, ID_ATTR_NAME);
		IXArch xArchCopy = getXArch();
		if(xArchCopy != null){
			xArchCopy.fireXArchEvent(
				new XArchEvent(this,
					200,
					1100,
					ID_ATTR_NAME, oldId,
					XArchUtils.getDefaultXArchImplementation().isContainedIn(this.xArch, this)
				)
			);
		}
	}

	public String getId()
	{
		return DOMUtils.getAttributeValue(elt, XSD_TYPE_NSURI, ID_ATTR_NAME);
	}

	public boolean hasId(String id)
	{
		// Null-aware comparison, so hasId(null) is true exactly when getId returns null.
		return DOMUtils.objNullEq(getId(), id);
	}

	public void addMember(IXMLLink subLink)
	{
		// The argument's node is cloned and renamed to member in this namespace. The argument is
		// then repointed at the clone, so later calls through it edit the child held here.
		if(!(subLink instanceof DOMBased)){
			throw new IllegalArgumentException("Cannot handle non-DOM-based xArch entities.");
		}
		Element newElt = DOMUtils.cloneAndRename((Element)((DOMBased)subLink).getDOMNode(), XSD_TYPE_NSURI, MEMBER_ELT_NAME);
		((DOMBased)subLink).setDOMNode(newElt);
		synchronized(DOMUtils.getDOMLock(elt)){
			elt.appendChild(newElt);
			DOMUtils.order(elt, getSequenceOrder());
		}
		IXArch xArchCopy = getXArch();
		if(xArchCopy != null){
			xArchCopy.fireXArchEvent(
				new XArchEvent(this,
					300,
					1200,
					MEMBER_ELT_NAME, subLink,
					XArchUtils.getDefaultXArchImplementation().isContainedIn(this.xArch, this)
				)
			);
		}
	}

	public void addMembers(Collection c)
	{
		// Each item is cast to IXMLLink, so any other type throws ClassCastException. Items added
		// before the failure stay added.
		for(Iterator itor = c.iterator(); itor.hasNext();){
			IXMLLink cur = (IXMLLink)itor.next();
			addMember(cur);
		}
	}

	public void clearMembers()
	{
		// Works on a snapshot of wrappers around the actual child nodes, so the identity match in
		// removeMember finds every one.
		removeMembers(getAllMembers());
	}

	public void removeMember(IXMLLink subLink)
	{
		if(!(subLink instanceof DOMBased)){
			throw new IllegalArgumentException("Cannot handle non-DOM-based xArch entities.");
		}
		// Matches by node identity, not by equivalence. A link whose node is not a member child
		// here is ignored silently with no event, and only the first match is removed.
		NodeList childNodes = DOMUtils.getChildren(elt, XSD_TYPE_NSURI, MEMBER_ELT_NAME);
		for(int i=0, s=childNodes.getLength(); i<s; i++){
			Node cur = childNodes.item(i);
			if(cur == ((DOMBased)subLink).getDOMNode()){
				synchronized(DOMUtils.getDOMLock(elt)){
					elt.removeChild(cur);
				}
				IXArch xArchCopy = getXArch();
				if(xArchCopy != null){
					xArchCopy.fireXArchEvent(
						new XArchEvent(this,
							400,
							1200,
							MEMBER_ELT_NAME, subLink,
							XArchUtils.getDefaultXArchImplementation().isContainedIn(this.xArch, this)
						)
					);
				}
				return;
			}	
		}
	}

	public void removeMembers(Collection c)
	{
		for(Iterator itor = c.iterator(); itor.hasNext();){
			IXMLLink cur = (IXMLLink)itor.next();
			removeMember(cur);
		}
	}

	public Collection getAllMembers()
	{
		// Each member child is resolved in order: the IXArch cache, then a derived wrapper from
		// xsi:type, then a plain XMLLinkImpl. New wrappers are cached so repeated calls return the
		// same objects.
		NodeList childNodes = DOMUtils.getChildren(elt, XSD_TYPE_NSURI, MEMBER_ELT_NAME);
		int length = childNodes.getLength();
		ArrayList ret = new ArrayList(length);
		IXArch xArchCopy = getXArch();
		for(int i=0; i<length; i++){
			Element cur = (Element)childNodes.item(i);
			boolean added = false;
			if(xArchCopy != null){
				IXArchElement curElt = xArchCopy.getWrapper(cur);
				if(curElt != null){
					ret.add((IXMLLink)curElt);
					added = true;
				}
			}
			if(!added){
				Object derivedWrapper = makeDerivedWrapper(cur, "XMLLink");
				if(derivedWrapper != null){
					// If the derived class implements neither IXArchElement nor IXMLLink, a cast
					// here throws, and the catch falls back to the default XMLLinkImpl.
					try{
						((IXArchElement)derivedWrapper).setXArch(getXArch());
						if(xArchCopy != null){
							xArchCopy.cacheWrapper(cur, (IXArchElement)derivedWrapper);
						}
						ret.add((IXMLLink)derivedWrapper);
					}
					catch(Exception e){
						//something happened, although it doesn't seem likely
						//fall back to the default wrapper
						XMLLinkImpl tmp = new XMLLinkImpl((Element)childNodes.item(i));
						tmp.setXArch(getXArch());
						if(xArchCopy != null){
							xArchCopy.cacheWrapper(cur, tmp);
						}
						ret.add(tmp);
					}
				}
				else{
					XMLLinkImpl tmp = new XMLLinkImpl((Element)childNodes.item(i));
					tmp.setXArch(getXArch());
					if(xArchCopy != null){
						xArchCopy.cacheWrapper(cur, tmp);
					}
					ret.add(tmp);
				}
			}
		}
		return ret;
	}

	public boolean hasMember(IXMLLink searchSubLink)
	{
		// Compares by content through isEquivalent and rebuilds the member list on every call.
		// hasAllMembers therefore costs members times arguments.
		for(Iterator itor = getAllMembers().iterator(); itor.hasNext();){
			IXMLLink curSubLink = (IXMLLink)itor.next();
			if(curSubLink.isEquivalent(searchSubLink)){
				return true;
			}
		}
		return false;
	}

	public Collection hasMembers(Collection c)
	{
		// Holds one Boolean per input, in iteration order. For inputs a and b where only b is a
		// member, the result is false, true.
		Vector ret = new Vector();
		for(Iterator itor = c.iterator(); itor.hasNext(); ){
			IXMLLink curSubLink = (IXMLLink)itor.next();
			boolean result = hasMember(curSubLink);
			ret.addElement(new Boolean(result));
		}
		return ret;
	}

	public boolean hasAllMembers(Collection c)
	{
		// An empty collection gives true. The loop stops at the first link that is not found.
		for(Iterator itor = c.iterator(); itor.hasNext(); ){
			IXMLLink curSubLink = (IXMLLink)itor.next();
			if(!hasMember(curSubLink)){
				return false;
			}
		}
		return true;
	}

	public void setDescription(IDescription description)
	{
		if(!(description instanceof DOMBased)){
			throw new IllegalArgumentException("Cannot handle non-DOM-based xArch entities.");
		}
		// Fetched before removal, so the first event carries a wrapper of the description being
		// dropped, or null if there was none.
		IDescription oldDesc = getDescription();
		// Removes every description child, not just the first, so at most one remains after the
		// insert below.
		DOMUtils.removeChildren(elt, XSD_TYPE_NSURI, DESCRIPTION_ELT_NAME);
		IXArch xArchCopy = getXArch();
		if(xArchCopy != null){
			xArchCopy.fireXArchEvent(
				new XArchEvent(this,
					200,
					1200,
					DESCRIPTION_ELT_NAME, oldDesc,
					XArchUtils.getDefaultXArchImplementation().isContainedIn(this.xArch, this),
					true
				)
			);
		}
		Element newElt = DOMUtils.cloneAndRename((Element)((DOMBased)description).getDOMNode(), XSD_TYPE_NSURI, DESCRIPTION_ELT_NAME);
		((DOMBased)description).setDOMNode(newElt);
		synchronized(DOMUtils.getDOMLock(elt)){
			elt.appendChild(newElt);
			DOMUtils.order(elt, getSequenceOrder());
		}
		xArchCopy = getXArch();
		if(xArchCopy != null){
			xArchCopy.fireXArchEvent(
				new XArchEvent(this,
					100,
					1200,
					DESCRIPTION_ELT_NAME, description,
					XArchUtils.getDefaultXArchImplementation().isContainedIn(this.xArch, this)
				)
			);
		}
	}

	public void clearDescription()
	{
		IDescription oldDesc = getDescription();
		// The event is fired even when no description existed, and then it carries null.
		DOMUtils.removeChildren(elt, XSD_TYPE_NSURI, DESCRIPTION_ELT_NAME);
		IXArch xArchCopy = getXArch();
		if(xArchCopy != null){
			xArchCopy.fireXArchEvent(
				new XArchEvent(this,
					200,
					1200,
					DESCRIPTION_ELT_NAME, oldDesc,
					XArchUtils.getDefaultXArchImplementation().isContainedIn(this.xArch, this)
				)
			);
		}
	}

	public IDescription getDescription()
	{
		// Only the first description child is used, and null is returned when there is none.
		NodeList childNodes = DOMUtils.getChildren(elt, XSD_TYPE_NSURI, DESCRIPTION_ELT_NAME);
		if(childNodes.getLength() == 0){
			return null;
		}
		Element cur = (Element)childNodes.item(0);
		IXArch xArchCopy = getXArch();
		if(xArchCopy != null){
			IXArchElement curElt = xArchCopy.getWrapper(cur);
			if(curElt != null){
				return (IDescription)curElt;
			}
		}
		Object derivedWrapper = makeDerivedWrapper(cur, "Description");
		if(derivedWrapper != null){
			try{
				((IXArchElement)derivedWrapper).setXArch(getXArch());
				if(xArchCopy != null){
					xArchCopy.cacheWrapper(cur, (IXArchElement)derivedWrapper);
				}
				return (IDescription)derivedWrapper;
			}
			catch(Exception e){
				//something happened, although it doesn't seem likely
				//fall through and return the default value
			}
		}
		DescriptionImpl tmp = new DescriptionImpl((Element)childNodes.item(0));
		tmp.setXArch(getXArch());
		if(xArchCopy != null){
			xArchCopy.cacheWrapper(cur, tmp);
		}
		return tmp;		
	}

	public boolean hasDescription(IDescription description)
	{
		IDescription curDescription = getDescription();
		IDescription searchDescription = description;
		// Both absent counts as a match, exactly one absent does not, and otherwise content
		// equivalence decides.
		if(curDescription == null && searchDescription == null){
			return true;
		}
		else if(curDescription == null && searchDescription != null){
			return false;
		}
		else if(curDescription != null && searchDescription == null){
			return false;
		}
		else{//curDescription != null && searchDescription != null
			return curDescription.isEquivalent(searchDescription);
		}
	}

	public void addSubGroup(IXMLLink subLink)
	{
		if(!(subLink instanceof DOMBased)){
			throw new IllegalArgumentException("Cannot handle non-DOM-based xArch entities.");
		}
		// Same clone, rename and repoint sequence as addMember, with the subGroup name. Reordering
		// keeps subGroups after any description.
		Element newElt = DOMUtils.cloneAndRename((Element)((DOMBased)subLink).getDOMNode(), XSD_TYPE_NSURI, SUB_GROUP_ELT_NAME);
		((DOMBased)subLink).setDOMNode(newElt);
		synchronized(DOMUtils.getDOMLock(elt)){
			elt.appendChild(newElt);
			DOMUtils.order(elt, getSequenceOrder());
		}
		IXArch xArchCopy = getXArch();
		if(xArchCopy != null){
			xArchCopy.fireXArchEvent(
				new XArchEvent(this,
					300,
					1200,
					SUB_GROUP_ELT_NAME, subLink,
					XArchUtils.getDefaultXArchImplementation().isContainedIn(this.xArch, this)
				)
			);
		}
	}

	public void addSubGroups(Collection c)
	{
		for(Iterator itor = c.iterator(); itor.hasNext();){
			IXMLLink cur = (IXMLLink)itor.next();
			addSubGroup(cur);
		}
	}

	public void clearSubGroups()
	{
		removeSubGroups(getAllSubGroups());
	}

	public void removeSubGroup(IXMLLink subLink)
	{
		if(!(subLink instanceof DOMBased)){
			throw new IllegalArgumentException("Cannot handle non-DOM-based xArch entities.");
		}
		// Identity match as in removeMember. An unknown link is ignored without an event.
		NodeList childNodes = DOMUtils.getChildren(elt, XSD_TYPE_NSURI, SUB_GROUP_ELT_NAME);
		for(int i=0, s=childNodes.getLength(); i<s; i++){
			Node cur = childNodes.item(i);
			if(cur == ((DOMBased)subLink).getDOMNode()){
				synchronized(DOMUtils.getDOMLock(elt)){
					elt.removeChild(cur);
				}
				IXArch xArchCopy = getXArch();
				if(xArchCopy != null){
					xArchCopy.fireXArchEvent(
						new XArchEvent(this,
							400,
							1200,
							SUB_GROUP_ELT_NAME, subLink,
							XArchUtils.getDefaultXArchImplementation().isContainedIn(this.xArch, this)
						)
					);
				}
				return;
			}	
		}
	}

	public void removeSubGroups(Collection c)
	{
		for(Iterator itor = c.iterator(); itor.hasNext();){
			IXMLLink cur = (IXMLLink)itor.next();
			removeSubGroup(cur);
		}
	}

	public Collection getAllSubGroups()
	{
		// Resolves children exactly as getAllMembers does, with XMLLink as the base type name.
		NodeList childNodes = DOMUtils.getChildren(elt, XSD_TYPE_NSURI, SUB_GROUP_ELT_NAME);
		int length = childNodes.getLength();
		ArrayList ret = new ArrayList(length);
		IXArch xArchCopy = getXArch();
		for(int i=0; i<length; i++){
			Element cur = (Element)childNodes.item(i);
			boolean added = false;
			if(xArchCopy != null){
				IXArchElement curElt = xArchCopy.getWrapper(cur);
				if(curElt != null){
					ret.add((IXMLLink)curElt);
					added = true;
				}
			}
			if(!added){
				Object derivedWrapper = makeDerivedWrapper(cur, "XMLLink");
				if(derivedWrapper != null){
					try{
						((IXArchElement)derivedWrapper).setXArch(getXArch());
						if(xArchCopy != null){
							xArchCopy.cacheWrapper(cur, (IXArchElement)derivedWrapper);
						}
						ret.add((IXMLLink)derivedWrapper);
					}
					catch(Exception e){
						//something happened, although it doesn't seem likely
						//fall back to the default wrapper
						XMLLinkImpl tmp = new XMLLinkImpl((Element)childNodes.item(i));
						tmp.setXArch(getXArch());
						if(xArchCopy != null){
							xArchCopy.cacheWrapper(cur, tmp);
						}
						ret.add(tmp);
					}
				}
				else{
					XMLLinkImpl tmp = new XMLLinkImpl((Element)childNodes.item(i));
					tmp.setXArch(getXArch());
					if(xArchCopy != null){
						xArchCopy.cacheWrapper(cur, tmp);
					}
					ret.add(tmp);
				}
			}
		}
		return ret;
	}

	public boolean hasSubGroup(IXMLLink searchSubLink)
	{
		for(Iterator itor = getAllSubGroups().iterator(); itor.hasNext();){
			IXMLLink curSubLink = (IXMLLink)itor.next();
			if(curSubLink.isEquivalent(searchSubLink)){
				return true;
			}
		}
		return false;
	}

	public Collection hasSubGroups(Collection c)
	{
		// Produces one Boolean per input, in the same order as hasMembers.
		Vector ret = new Vector();
		for(Iterator itor = c.iterator(); itor.hasNext(); ){
			IXMLLink curSubLink = (IXMLLink)itor.next();
			boolean result = hasSubGroup(curSubLink);
			ret.addElement(new Boolean(result));
		}
		return ret;
	}

	public boolean hasAllSubGroups(Collection c)
	{
		for(Iterator itor = c.iterator(); itor.hasNext(); ){
			IXMLLink curSubLink = (IXMLLink)itor.next();
			if(!hasSubGroup(curSubLink)){
				return false;
			}
		}
		return true;
	}

	public boolean isEqual(IGroup other)
	{
		String id1 = getId();
		String id2 = other.getId();
		// Compares ids only, so two distinct elements with the same id are equal here. Either id
		// missing throws instead of returning false.
		if(id1 == null || id2 == null){
			throw new IllegalArgumentException("One of the arguments is missing an ID.");
		}
		return id1.equals(id2);
	}

	public boolean isEquivalent(IGroup other)
	{
		// Needs the exact same runtime class, mutual containment of members and of subGroups, and
		// an equivalent description. Ids are ignored, and containment ignores duplicates, so
		// members a, a and a single member a are equivalent.
		return (getClass().equals(other.getClass()))
		&& (hasAllMembers(other.getAllMembers()))
		&& (other.hasAllMembers(getAllMembers()))
		&& (hasDescription(other.getDescription()))
		&& (hasAllSubGroups(other.getAllSubGroups()))
		&& (other.hasAllSubGroups(getAllSubGroups()))
		;
	}
}
