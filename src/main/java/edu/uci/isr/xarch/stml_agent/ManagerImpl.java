package edu.uci.isr.xarch.stml_agent;

import edu.uci.isr.xarch.DOMBased;
import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchTypeMetadata;

import org.w3c.dom.Element;

/**
 * A manager holds the agent's content only, so the agent's sequence order and accessors serve.
 */
public class ManagerImpl extends AgentImpl
  implements IManager, IAgent, DOMBased {
  public final static String XSD_TYPE_NSURI = "http://stml.example/schemas/stml/stml_agent.xsd";
  public final static String XSD_TYPE_NAME = "Manager";
  public ManagerImpl(Element e) {
    super(e);
  }
  /**
   * Same clone modes as the base type, giving an unattached ManagerImpl that shares this xArch.
   */
  public IXArchElement cloneElement(int cloneType) {
    IXArchElement base = super.cloneElement(cloneType);
    ManagerImpl ret = new ManagerImpl((Element)((DOMBased)base).getDOMNode());
    ret.setXArch(getXArch());
    return ret;
  }
  public XArchTypeMetadata getTypeMetadata(){
    return IManager.TYPE_METADATA;
  }
  public boolean isEquivalent(IManager test){
    return super.isEquivalent(test);
  }
}
