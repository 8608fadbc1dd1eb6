/*
 * Wraps a DOM element that holds a set of "agent" child elements and presents it as an xArch
 * object. Adders clone and rename the caller's element into an agent child, append it, and re-sort
 * the children by a fixed sequence order. Getters rebuild wrapper objects from those children.
 * Each DOM mutation runs under the wrapped element's DOM lock, and afterwards, if an IXArch is
 * attached, an event is fired to it. Wrappers are read from and stored in the IXArch's cache. A
 * child whose xsi:type differs from the expected one gets a wrapper class loaded by reflection.
 * Equality and hashing delegate to the DOM node, so two wrappers of one element are equal.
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

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AgentSetImpl implements IAgentSet, DOMBased {
  public final static String XSD_TYPE_NSURI = "http://stml.example/schemas/stml/stml_agent.xsd";
  public final static String XSD_TYPE_NAME = "AgentSet";
  protected IXArch xArch;
  final public static String AGENT_ELT_NAME = "agent";
  protected Element elt;
  /**
   * Child-name order that DOMUtils.order applies after every append; it has a single entry, so
   * only agent children are ordered.
   */
  private static SequenceOrder seqOrd = new SequenceOrder(
    new QName[]{
      new QName(XSD_TYPE_NSURI, AGENT_ELT_NAME)
  }
  );
  public AgentSetImpl(Element e) {
    // Every method dereferences elt, so a null element is rejected up front rather than failing
    // later.
    if (e == null) { throw new IllegalArgumentException("Element cannot be null."); }
    elt = e;
  }
  public Node getDOMNode(){ return elt; }
  /**
   * addAgent calls this on the caller's agent so that wrapper points at the renamed copy now
   * stored under this set.
   */
  public void setDOMNode(Node n){ 
    if(n.getNodeType() == Node.ELEMENT_NODE)
      elt = (Element)n; 
    else
      throw new IllegalArgumentException("Base DOM node of this type must be an Element.");
  }
  protected static SequenceOrder getSequenceOrder(){ return seqOrd; }
  public void setXArch(IXArch xArch){
    this.xArch = xArch;
  }
  public IXArch getXArch(){
    return xArch;
  }
  /**
   * A cloneType of 0 copies the element and its attributes, 1 also adds a shallow copy of each
   * direct child, and any other value copies the whole subtree; the result has no parent.
   */
  public IXArchElement cloneElement(int cloneType) {
    synchronized(DOMUtils.getDOMLock(elt)) {
    Document d = elt.getOwnerDocument();
    if(cloneType == 0){ // element only
      Element e_dup = (Element)d.importNode(elt.cloneNode(false), true);
      IAgentSet ret = new AgentSetImpl(e_dup);
      ret.setXArch(getXArch());
      return ret;
    }
    else if(cloneType == 1){ // element plus shallow copies of its children
      Element e_dup = (Element)d.importNode(elt.cloneNode(false), true);
      IAgentSet ret = new AgentSetImpl(e_dup);
      ret.setXArch(getXArch());
      NodeList nl = elt.getChildNodes();
      int len = nl.getLength();
      for(int i = 0; i < len; i++){
        // Each child is copied without its descendants, so a child element holding text comes out
        // empty.
        e_dup.appendChild(d.importNode(nl.item(i).cloneNode(false), true));
      }
      return ret;
    }
    else{ // deep clone
      Element e_dup = (Element)d.importNode(elt.cloneNode(true), true);
      IAgentSet ret = new AgentSetImpl(e_dup);
      ret.setXArch(getXArch());
      return ret;
    }}
  }

  public boolean equals(Object o){
    if(o == null){
      return false;
    }
    else if(!(o instanceof DOMBased)){
      // Objects that are not DOM-based fall back to identity comparison.
      return super.equals(o);
    }
    else{
      return ((DOMBased)o).getDOMNode().equals(getDOMNode());
    }
  }

  public int hashCode(){
    return getDOMNode().hashCode();
  }

  /**
   * Returns null when the element has no xsi:type or its xsi:type equals expectedType in this
   * namespace. Otherwise it builds an implementation class name from the type's namespace (package
   * title, then package name) and its local name, and calls that class's Element constructor. Any
   * reflective failure also yields null, so callers fall back to the base wrapper.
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
    return IAgentSet.TYPE_METADATA;
  }
  public XArchInstanceMetadata getInstanceMetadata(){
    return new XArchInstanceMetadata(XArchUtils.getPackageTitle(elt.getNamespaceURI()));
  }

  public void addAgent(IAgent a){
    if(!(a instanceof DOMBased)){
      throw new IllegalArgumentException("Cannot handle non-DOM-based xArch entities.");
    }
    // The stored child is a renamed copy, not the caller's element; repointing the caller's
    // wrapper lets removeAgent later find it by identity.
    Element e_dup = DOMUtils.cloneAndRename((Element)((DOMBased)a).getDOMNode(), 
                                            XSD_TYPE_NSURI, AGENT_ELT_NAME);
    ((DOMBased)a).setDOMNode(e_dup);
    synchronized(DOMUtils.getDOMLock(elt)) {
    elt.appendChild(e_dup);
    // Re-sorting after the append keeps the children in schema sequence order, whatever position
    // the append gave them.
    DOMUtils.order(elt, AgentSetImpl.getSequenceOrder());
    }
    IXArch ixa = getXArch();
    if(ixa != null){
      // Fired outside the DOM lock; the last argument reports whether this set lies inside the
      // attached xArch.
      ixa.fireXArchEvent(new XArchEvent(this, 300,
        1200, AGENT_ELT_NAME, a, 
        XArchUtils.getDefaultXArchImplementation().isContainedIn(xArch, this)));
    }
  }
  public void addAgents(Collection c){
    for(Iterator ii = c.iterator(); ii.hasNext();){
      IAgent a_dup = (IAgent)ii.next();
      addAgent(a_dup);
    }
  }
  public void clearAgents(){
    // getAllAgents returns a separate list, so removing children does not disturb the iteration.
    removeAgents(getAllAgents());
  }
  public void removeAgent(IAgent a){
    if(!(a instanceof DOMBased)){
      throw new IllegalArgumentException("Cannot handle non-DOM-based xArch entities.");
    }
    // Matches by node identity, not equivalence, and removes only the first match. If nothing
    // matches, it removes nothing and fires no event.
    NodeList nl = DOMUtils.getChildren(elt, XSD_TYPE_NSURI, AGENT_ELT_NAME);
    for(int i = 0; i < nl.getLength(); i++){
      Node n = nl.item(i);
      if(n == ((DOMBased)a).getDOMNode()){
        synchronized(DOMUtils.getDOMLock(elt)) {
        elt.removeChild(n);
        }
        IXArch ixa = getXArch();
        if(ixa != null){
          ixa.fireXArchEvent(new XArchEvent(this, 400,
            1200, AGENT_ELT_NAME, a, 
            XArchUtils.getDefaultXArchImplementation().isContainedIn(xArch, this)));
        }
        return;
      }
    }
  }
  public void removeAgents(Collection c){
    for(Iterator ii = c.iterator(); ii.hasNext();){
      IAgent a = (IAgent)ii.next();
      removeAgent(a);
    }
  }
  public Collection getAllAgents(){
    NodeList nl = DOMUtils.getChildren(elt, XSD_TYPE_NSURI, AGENT_ELT_NAME);
    int len = nl.getLength();
    ArrayList ret = new ArrayList(len);
    IXArch ixa = getXArch();
    for(int i = 0; i < len; i++){
      Element tmp=(Element)nl.item(i);
      boolean inCache=false;
      // Consulting the cache first makes repeated calls return the same wrapper objects; with no
      // IXArch attached, each call creates new wrappers.
      if(ixa != null){
        IXArchElement tmp2=ixa.getWrapper(tmp);
        if(tmp2!=null){
          ret.add((IAgent)tmp2);
          inCache=true;
        }
      }
      if(!inCache){
        Object deriv = makeDerivedWrapper((Element)nl.item(i),"Agent");
        if(deriv != null){
          // If the reflectively built object does not implement IXArchElement or IAgent, a cast
          // throws, and a plain AgentImpl is used instead.
          try{
            ((IXArchElement)deriv).setXArch(getXArch());
            if(ixa!=null)
              ixa.cacheWrapper(tmp,(IXArchElement)deriv);
            ret.add((IAgent)deriv);
          }
          catch(Exception ecn){
            AgentImpl tmp2 = new AgentImpl((Element)nl.item(i));
            tmp2.setXArch(getXArch());
            if(ixa!=null)
              ixa.cacheWrapper(tmp,tmp2);
            ret.add(tmp2);
          }
        }
        else{
          AgentImpl tmp2 = new AgentImpl((Element)nl.item(i));
          tmp2.setXArch(getXArch());
          if(ixa!=null)
            ixa.cacheWrapper(tmp,tmp2);
          ret.add(tmp2);
        }
      }
    }
    return ret;
  }
  /**
   * Unlike removeAgent, membership here is decided by isEquivalent, not identity.
   */
  public boolean hasAgent(IAgent a){
    Collection all = getAllAgents();
    for(Iterator ii = all.iterator(); ii.hasNext();){
      IAgent a_in = (IAgent)ii.next();
      if(a_in.isEquivalent(a)) return true;
    }
    return false;
  }
  public Collection hasAgents(Collection c){
    Collection ret = new Vector();
    for(Iterator ii = c.iterator(); ii.hasNext();){
      IAgent a = (IAgent)ii.next();
      // Yields one Boolean per input, in iteration order.
      ret.add(new Boolean(hasAgent(a)));
    }
    return ret;
  }
  public boolean hasAllAgents(Collection c){
    for(Iterator ii = c.iterator(); ii.hasNext();){
      IAgent a = (IAgent)ii.next();
      // An empty collection returns true.
      if(!hasAgent(a)){ return false; }
    }
    return true;
  }
  public IAgent getAgent(String id){
    NodeList nl = DOMUtils.getChildren(elt, XSD_TYPE_NSURI, AGENT_ELT_NAME);
    for(int i = 0; i < nl.getLength(); i++){
      // A plain AgentImpl is built only to read the id. The first child whose id matches is
      // returned, preferably as a derived wrapper, without consulting or filling the cache.
      IAgent test_a = new AgentImpl((Element)nl.item(i));
      if(DOMUtils.objNullEq(id, test_a.getId())){
        Object deriv = makeDerivedWrapper((Element)nl.item(i),"Agent");
        if(deriv != null){
          try{
            ((IXArchElement)deriv).setXArch(getXArch());
            return (IAgent)deriv;
          }
          catch(Exception ecn){
          }
        }
        test_a.setXArch(getXArch());
        return test_a;
      }
    }
    return null;
  }
  public Collection getAgents(Collection ids){
    Collection ret = new Vector();
    for(Iterator ii = ids.iterator(); ii.hasNext();){
      String id = (String)ii.next();
      IAgent a = getAgent(id);
      // Ids with no match are skipped, so the result can be shorter than the input.
      if(a != null) ret.add(a);
    }
    return ret;
  }
  public boolean isEquivalent(IAgentSet test){
    // Requires the same runtime class and mutual containment by equivalence. Counts are ignored: a
    // set holding agents a and a is equivalent to one holding a.
    return (this.getClass().equals(test.getClass()))
    && this.hasAllAgents(test.getAllAgents())
    && test.hasAllAgents(this.getAllAgents());
  }
}
