/*
 * Extends the agent wrapper with two lists of link children, "assignedTo" and "ownsResource", each
 * handled the same way as the agent list of a set. Adders clone and rename the caller's link
 * element, append it, and re-sort all children by a sequence order. That order is built from
 * AgentImpl's order plus these two names, so inherited agent children and both link lists stay in
 * sequence. Each DOM mutation runs under the element's DOM lock, and afterwards, if an IXArch is
 * attached, an event is fired. Getters return cached wrappers when possible, otherwise a
 * reflectively loaded subtype, otherwise XMLLinkImpl. Removal matches by node identity; the has*
 * checks match by isEquivalent.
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

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DeveloperImpl extends AgentImpl
  implements IDeveloper, IAgent, DOMBased {
  public final static String XSD_TYPE_NSURI = "http://stml.example/schemas/stml/stml_agent.xsd";
  public final static String XSD_TYPE_NAME = "Developer";
  final public static String ASSIGNED_TO_ELT_NAME = "assignedTo";
  final public static String OWNS_RESOURCE_ELT_NAME = "ownsResource";
  /**
   * Names added after those of AgentImpl; assignedTo is listed before ownsResource.
   */
  private static SequenceOrder seqOrderAppend = new SequenceOrder(
    new QName[]{
      new QName(XSD_TYPE_NSURI, ASSIGNED_TO_ELT_NAME),
    new QName(XSD_TYPE_NSURI, OWNS_RESOURCE_ELT_NAME)
  }
  );
  public DeveloperImpl(Element e) {
    super(e);
  }
  /**
   * Builds a new combined order on each call from the parent's order and seqOrderAppend; it hides
   * AgentImpl's static method rather than overriding it.
   */
  protected static SequenceOrder getSequenceOrder(){  return new SequenceOrder(AgentImpl.getSequenceOrder(),
    seqOrderAppend);  }
  /**
   * Overridden so clones are wrapped as DeveloperImpl and keep the developer accessors; the clone
   * modes match AgentImpl's: 0 copies the element alone, 1 adds shallow child copies, any other
   * value copies deep.
   */
  public IXArchElement cloneElement(int cloneType) {
    synchronized(DOMUtils.getDOMLock(elt)) {
    Document d = elt.getOwnerDocument();
    if(cloneType == 0){ // element only
      Element e_dup = (Element)d.importNode(elt.cloneNode(false), true);
      IDeveloper ret = new DeveloperImpl(e_dup);
      ret.setXArch(getXArch());
      return ret;
    }
    else if(cloneType == 1){ // element plus shallow copies of its children
      Element e_dup = (Element)d.importNode(elt.cloneNode(false), true);
      IDeveloper ret = new DeveloperImpl(e_dup);
      ret.setXArch(getXArch());
      NodeList nl = elt.getChildNodes();
      int len = nl.getLength();
      for(int i = 0; i < len; i++){
        e_dup.appendChild(d.importNode(nl.item(i).cloneNode(false), true));
      }
      return ret;
    }
    else{ // deep clone
      Element e_dup = (Element)d.importNode(elt.cloneNode(true), true);
      IDeveloper ret = new DeveloperImpl(e_dup);
      ret.setXArch(getXArch());
      return ret;
    }}
  }

  /**
   * Same lookup as in the set wrapper. Note that expectedType is compared against this package's
   * namespace, so any xsi:type other than that exact pair triggers the reflective load. Failure
   * returns null.
   */
  private static Object makeDerivedWrapper(Element e, String expectedType){
    synchronized(DOMUtils.getDOMLock(e)) {
    QName deriv_name = XArchUtils.getXSIType(e);
    if(deriv_name == null){ return null; }

    if(!DOMUtils.hasXSIType(e, XSD_TYPE_NSURI, expectedType)){
      try{
        String deriv_implname = XArchUtils.getImplName(
                                  XArchUtils.getPackageName(
                                    XArchUtils.getPackageTitle(
                                      deriv_name.getNamespaceURI())),
                                  deriv_name.getName());
        return Class.forName(deriv_implname).getConstructor(new Class[]{Element.class}).newInstance(new Object[]{e});
      }
      catch(Exception ecn){
        return null;
      }
    }
    return null;
    }
  }

  public XArchTypeMetadata getTypeMetadata(){
    return IDeveloper.TYPE_METADATA;
  }
  public XArchInstanceMetadata getInstanceMetadata(){
    return new XArchInstanceMetadata(XArchUtils.getPackageTitle(elt.getNamespaceURI()));
  }

  public void addAssignedTo(IXMLLink ax){
    if(!(ax instanceof DOMBased)){
      throw new IllegalArgumentException("Cannot handle non-DOM-based xArch entities.");
    }
    // The caller's wrapper is repointed at the renamed copy, which removeAssignedTo later matches
    // by identity.
    Element e_dup = DOMUtils.cloneAndRename((Element)((DOMBased)ax).getDOMNode(), 
                                            XSD_TYPE_NSURI, ASSIGNED_TO_ELT_NAME);
    ((DOMBased)ax).setDOMNode(e_dup);
    synchronized(DOMUtils.getDOMLock(elt)) {
    elt.appendChild(e_dup);
    // Sorts every child of the element, including inherited agent children, by the combined order.
    DOMUtils.order(elt, DeveloperImpl.getSequenceOrder());
    }
    IXArch ixa = getXArch();
    if(ixa != null){
      // Fired after the lock is released; the last argument says whether this element lies inside
      // the attached xArch.
      ixa.fireXArchEvent(new XArchEvent(this, 300,
        1200, ASSIGNED_TO_ELT_NAME, ax, 
        XArchUtils.getDefaultXArchImplementation().isContainedIn(xArch, this)));
    }
  }
  public void addAssignedTos(Collection c){
    for(Iterator ii = c.iterator(); ii.hasNext();){
      IXMLLink ax_dup = (IXMLLink)ii.next();
      addAssignedTo(ax_dup);
    }
  }
  public void clearAssignedTos(){
    // getAllAssignedTos returns a separate list, so the removals cannot disturb the iteration.
    removeAssignedTos(getAllAssignedTos());
  }
  public void removeAssignedTo(IXMLLink ax){
    if(!(ax instanceof DOMBased)){
      throw new IllegalArgumentException("Cannot handle non-DOM-based xArch entities.");
    }
    NodeList nl = DOMUtils.getChildren(elt, XSD_TYPE_NSURI, ASSIGNED_TO_ELT_NAME);
    for(int i = 0; i < nl.getLength(); i++){
      Node n = nl.item(i);
      // Matches by node identity, so an equivalent but distinct link is not removed. Only the
      // first match is removed, and no event fires when there is none.
      if(n == ((DOMBased)ax).getDOMNode()){
        synchronized(DOMUtils.getDOMLock(elt)) {
        elt.removeChild(n);
        }
        IXArch ixa = getXArch();
        if(ixa != null){
          ixa.fireXArchEvent(new XArchEvent(this, 400,
            1200, ASSIGNED_TO_ELT_NAME, ax, 
            XArchUtils.getDefaultXArchImplementation().isContainedIn(xArch, this)));
        }
        return;
      }
    }
  }
  public void removeAssignedTos(Collection c){
    for(Iterator ii = c.iterator(); ii.hasNext();){
      IXMLLink ax = (IXMLLink)ii.next();
      removeAssignedTo(ax);
    }
  }
  public Collection getAllAssignedTos(){
    NodeList nl = DOMUtils.getChildren(elt, XSD_TYPE_NSURI, ASSIGNED_TO_ELT_NAME);
    int len = nl.getLength();
    ArrayList ret = new ArrayList(len);
    IXArch ixa = getXArch();
    for(int i = 0; i < len; i++){
      Element tmp=(Element)nl.item(i);
      boolean inCache=false;
      // A cached wrapper is reused as is, so repeated calls return the same objects while an
      // IXArch is attached.
      if(ixa != null){
        IXArchElement tmp2=ixa.getWrapper(tmp);
        if(tmp2!=null){
          ret.add((IXMLLink)tmp2);
          inCache=true;
        }
      }
      if(!inCache){
        Object deriv = makeDerivedWrapper((Element)nl.item(i),"XMLLink");
        if(deriv != null){
          // A failed cast of the reflective object to IXArchElement or IXMLLink lands in the
          // catch, which falls back to XMLLinkImpl.
          try{
            ((IXArchElement)deriv).setXArch(getXArch());
            if(ixa!=null)
              ixa.cacheWrapper(tmp,(IXArchElement)deriv);
            ret.add((IXMLLink)deriv);
          }
          catch(Exception ecn){
            XMLLinkImpl tmp2 = new XMLLinkImpl((Element)nl.item(i));
            tmp2.setXArch(getXArch());
            if(ixa!=null)
              ixa.cacheWrapper(tmp,tmp2);
            ret.add(tmp2);
          }
        }
        else{
          XMLLinkImpl tmp2 = new XMLLinkImpl((Element)nl.item(i));
          tmp2.setXArch(getXArch());
          if(ixa!=null)
            ixa.cacheWrapper(tmp,tmp2);
          ret.add(tmp2);
        }
      }
    }
    return ret;
  }
  public boolean hasAssignedTo(IXMLLink ax){
    Collection all = getAllAssignedTos();
    for(Iterator ii = all.iterator(); ii.hasNext();){
      IXMLLink ax_in = (IXMLLink)ii.next();
      // Membership is by isEquivalent, unlike removeAssignedTo's identity match.
      if(ax_in.isEquivalent(ax)) return true;
    }
    return false;
  }
  public Collection hasAssignedTos(Collection c){
    Collection ret = new Vector();
    for(Iterator ii = c.iterator(); ii.hasNext();){
      IXMLLink ax = (IXMLLink)ii.next();
      // One Boolean per input link, in the input's iteration order.
      ret.add(new Boolean(hasAssignedTo(ax)));
    }
    return ret;
  }
  public boolean hasAllAssignedTos(Collection c){
    for(Iterator ii = c.iterator(); ii.hasNext();){
      IXMLLink ax = (IXMLLink)ii.next();
      // Stops at the first link not found; an empty collection returns true.
      if(!hasAssignedTo(ax)){ return false; }
    }
    return true;
  }
  public void addOwnsResource(IXMLLink ax){
    if(!(ax instanceof DOMBased)){
      throw new IllegalArgumentException("Cannot handle non-DOM-based xArch entities.");
    }
    // Same pattern as addAssignedTo, but the copy is renamed to ownsResource, which the sequence
    // order puts after the assignedTo children.
    Element e_dup = DOMUtils.cloneAndRename((Element)((DOMBased)ax).getDOMNode(), 
                                            XSD_TYPE_NSURI, OWNS_RESOURCE_ELT_NAME);
    ((DOMBased)ax).setDOMNode(e_dup);
    synchronized(DOMUtils.getDOMLock(elt)) {
    elt.appendChild(e_dup);
    DOMUtils.order(elt, DeveloperImpl.getSequenceOrder());
    }
    IXArch ixa = getXArch();
    if(ixa != null){
      ixa.fireXArchEvent(new XArchEvent(this, 300,
        1200, OWNS_RESOURCE_ELT_NAME, ax, 
        XArchUtils.getDefaultXArchImplementation().isContainedIn(xArch, this)));
    }
  }
  public void addOwnsResources(Collection c){
    for(Iterator ii = c.iterator(); ii.hasNext();){
      IXMLLink ax_dup = (IXMLLink)ii.next();
      addOwnsResource(ax_dup);
    }
  }
  public void clearOwnsResources(){
    // Removes using a separate list built first, so the live child list is never modified while it
    // is iterated.
    removeOwnsResources(getAllOwnsResources());
  }
  public void removeOwnsResource(IXMLLink ax){
    if(!(ax instanceof DOMBased)){
      throw new IllegalArgumentException("Cannot handle non-DOM-based xArch entities.");
    }
    NodeList nl = DOMUtils.getChildren(elt, XSD_TYPE_NSURI, OWNS_RESOURCE_ELT_NAME);
    for(int i = 0; i < nl.getLength(); i++){
      Node n = nl.item(i);
      // Identity match; only the first matching child is removed, then the method returns.
      if(n == ((DOMBased)ax).getDOMNode()){
        synchronized(DOMUtils.getDOMLock(elt)) {
        elt.removeChild(n);
        }
        IXArch ixa = getXArch();
        if(ixa != null){
          ixa.fireXArchEvent(new XArchEvent(this, 400,
            1200, OWNS_RESOURCE_ELT_NAME, ax, 
            XArchUtils.getDefaultXArchImplementation().isContainedIn(xArch, this)));
        }
        return;
      }
    }
  }
  public void removeOwnsResources(Collection c){
    for(Iterator ii = c.iterator(); ii.hasNext();){
      IXMLLink ax = (IXMLLink)ii.next();
      removeOwnsResource(ax);
    }
  }
  public Collection getAllOwnsResources(){
    NodeList nl = DOMUtils.getChildren(elt, XSD_TYPE_NSURI, OWNS_RESOURCE_ELT_NAME);
    int len = nl.getLength();
    ArrayList ret = new ArrayList(len);
    IXArch ixa = getXArch();
    for(int i = 0; i < len; i++){
      Element tmp=(Element)nl.item(i);
      boolean inCache=false;
      // Reads the cache first; new wrappers are stored in it only when an IXArch is attached.
      if(ixa != null){
        IXArchElement tmp2=ixa.getWrapper(tmp);
        if(tmp2!=null){
          ret.add((IXMLLink)tmp2);
          inCache=true;
        }
      }
      if(!inCache){
        Object deriv = makeDerivedWrapper((Element)nl.item(i),"XMLLink");
        if(deriv != null){
          try{
            ((IXArchElement)deriv).setXArch(getXArch());
            if(ixa!=null)
              ixa.cacheWrapper(tmp,(IXArchElement)deriv);
            ret.add((IXMLLink)deriv);
          }
          catch(Exception ecn){
            XMLLinkImpl tmp2 = new XMLLinkImpl((Element)nl.item(i));
            tmp2.setXArch(getXArch());
            if(ixa!=null)
              ixa.cacheWrapper(tmp,tmp2);
            ret.add(tmp2);
          }
        }
        else{
          XMLLinkImpl tmp2 = new XMLLinkImpl((Element)nl.item(i));
          tmp2.setXArch(getXArch());
          if(ixa!=null)
            ixa.cacheWrapper(tmp,tmp2);
          ret.add(tmp2);
        }
      }
    }
    return ret;
  }
  public boolean hasOwnsResource(IXMLLink ax){
    Collection all = getAllOwnsResources();
    for(Iterator ii = all.iterator(); ii.hasNext();){
      IXMLLink ax_in = (IXMLLink)ii.next();
      // True as soon as one stored link is equivalent to the argument.
      if(ax_in.isEquivalent(ax)) return true;
    }
    return false;
  }
  public Collection hasOwnsResources(Collection c){
    Collection ret = new Vector();
    for(Iterator ii = c.iterator(); ii.hasNext();){
      IXMLLink ax = (IXMLLink)ii.next();
      ret.add(new Boolean(hasOwnsResource(ax)));
    }
    return ret;
  }
  public boolean hasAllOwnsResources(Collection c){
    for(Iterator ii = c.iterator(); ii.hasNext();){
      IXMLLink ax = (IXMLLink)ii.next();
      // Stops at the first link not found; an empty collection returns true.
      if(!hasOwnsResource(ax)){ return false; }
    }
    return true;
  }
  /**
   * Adds mutual containment of both link lists to the inherited agent comparison. Duplicates are
   * ignored: links a and a match a single a. Java picks this overload only when the argument's
   * static type is IDeveloper.
   */
  public boolean isEquivalent(IDeveloper test){
    return super.isEquivalent(test)
    && this.hasAllAssignedTos(test.getAllAssignedTos())
    && test.hasAllAssignedTos(this.getAllAssignedTos())
    && this.hasAllOwnsResources(test.getAllOwnsResources())
    && test.hasAllOwnsResources(this.getAllOwnsResources());
  }
}
