/*
 * Wraps a ResourceSet DOM element and reads and writes its resource children through the inherited
 * child helpers. Adds and removes go one value at a time through addResource and removeResource.
 * The bulk forms loop over those, and clearResources feeds getAllResources back into
 * removeResources. Membership and set equivalence compare resources with RESOURCE_EQUIVALENT
 * rather than identity. Lookup by id scans the children in document order.
 */
package edu.uci.isr.xarch.stml_resource;

import edu.uci.isr.xarch.DOMBasedElement;
import edu.uci.isr.xarch.DOMUtils;
import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.QName;
import edu.uci.isr.xarch.SequenceOrder;
import edu.uci.isr.xarch.XArchTypeMetadata;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;
import java.util.function.BiPredicate;

import org.w3c.dom.Element;

/**
 * Wraps one ResourceSet element, whose resource children are the resources.
 */
public class ResourceSetImpl extends DOMBasedElement implements IResourceSet{
	public static final String XSD_TYPE_NSURI = "http://schemas.example/stml/stml_resource.xsd";
	public static final String XSD_TYPE_NAME = "ResourceSet";
	public static final String RESOURCE_ELT_NAME = "resource";
	private static SequenceOrder seqOrd = new SequenceOrder(new QName[]{
		new QName(XSD_TYPE_NSURI, RESOURCE_ELT_NAME)});

	public ResourceSetImpl(Element elt){
		super(elt);
	}

	protected static SequenceOrder getSequenceOrder(){
		return seqOrd;
	}

	public IXArchElement cloneElement(int cloneMode){
		return bindCopy(new ResourceSetImpl(copyElement(cloneMode)));
	}

	public XArchTypeMetadata getTypeMetadata(){
		return IResourceSet.TYPE_METADATA;
	}

	/**
	 * A raw BiPredicate that casts both sides to IResource, so every value it is given must be a
	 * resource.
	 */
	private static final BiPredicate RESOURCE_EQUIVALENT = (a, b) -> ((IResource)a).isEquivalent((IResource)b);

	public void addResource(IResource value){
		appendChild(XSD_TYPE_NSURI, RESOURCE_ELT_NAME, value, getSequenceOrder(), 300);
	}

	public void addResources(Collection values){
		for(Iterator i = values.iterator(); i.hasNext();){
			addResource((IResource)i.next());
		}
	}

	public void clearResources(){
		removeResources(getAllResources());
	}

	public void removeResource(IResource value){
		removeChild(XSD_TYPE_NSURI, RESOURCE_ELT_NAME, value);
	}

	public void removeResources(Collection values){
		for(Iterator i = values.iterator(); i.hasNext();){
			removeResource((IResource)i.next());
		}
	}

	public Collection getAllResources(){
		return getAllChildren(XSD_TYPE_NSURI, RESOURCE_ELT_NAME, ResourceImpl.class);
	}

	public boolean hasResource(IResource value){
		// Equivalence, not identity: a separately built resource of the same class and content is
		// found even when its id differs, since no shown isEquivalent compares ids.
		return containsEquivalent(getAllResources(), value, RESOURCE_EQUIVALENT);
	}

	public Collection hasResources(Collection values){
		return hasEach(values, v -> hasResource((IResource)v));
	}

	public boolean hasAllResources(Collection values){
		// True when none of the per-value results from hasResources is Boolean.FALSE.
		return !hasResources(values).contains(Boolean.FALSE);
	}

	/**
	 * The first resource with this id, or null.
	 */
	public IResource getResource(String id){
		// Linear scan in document order where the first match wins, so when ids repeat, the later
		// resources are never returned. The test is DOMUtils.objNullEq, the same one hasId uses.
		for(Iterator i = getAllResources().iterator(); i.hasNext();){
			IResource resource = (IResource)i.next();
			if(DOMUtils.objNullEq(id, resource.getId())){
				return resource;
			}
		}
		return null;
	}

	public Collection getResources(Collection ids){
		Vector result = new Vector();
		for(Iterator i = ids.iterator(); i.hasNext();){
			// Each id starts a fresh getResource scan. Unknown ids are dropped and repeated ids
			// repeat: with no resource x, ids [a, x, a] give [resource a, resource a].
			IResource resource = getResource((String)i.next());
			if(resource != null){
				result.add(resource);
			}
		}
		return result;
	}

	public boolean isEquivalent(IResourceSet other){
		// Requires the same class, then compares both resource lists with sameMembers under
		// RESOURCE_EQUIVALENT, so two sets whose resources differ only in ids are equivalent.
		return other != null && getClass().equals(other.getClass()) && sameMembers(getAllResources(), other.getAllResources(), RESOURCE_EQUIVALENT);
	}
}
