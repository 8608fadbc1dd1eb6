package edu.uci.isr.yancees.server.plugin.protocol.mobility;

import edu.uci.isr.yancees.SubscriberInterface;
import edu.uci.isr.yancees.SubscriptionInterface;
import edu.uci.isr.yancees.plugin.MOPluginFactoryInterface;
import edu.uci.isr.yancees.plugin.MOPluginInterface;
import edu.uci.isr.yancees.plugin.MOSharedPluginInterface;
import edu.uci.isr.yancees.plugin.PluginFactoryException;

import org.w3c.dom.Node;

/**
 * 
 * Factory for the mobility protocol plugin. 
 * 
 * @see edu.uci.isr.yancees.plugin.MOPluginFactoryInterface
 */
public class MobilityProtocolPluginFactory implements MOPluginFactoryInterface {

  // Tags.
  String[] tagsList = { "mobility"};

  /**
   * Default constructor.
   */
  public MobilityProtocolPluginFactory(){
  }
  
  /**
   * Get all tags in this class, should only be one...
   * @return all tags in this class
   */
  public String[] getTags() {
    // The internal array itself is returned. A caller writing into it changes the tags this
    // factory reports from then on.
    return tagsList;
  }

  /**
   * Create new instance based on subscription tree.
   *
   * @param si
   * 		Subscriber interface.
   * @param sub
   * 		Subscription interface.
   * @param subTree
   * 		Subscription tree.
   * @return
   * 		new plugin.
   * @throws PluginFactoryException
   * 		thrown when something goes wrong.
   */
  public MOPluginInterface createNewInstance(SubscriberInterface si,
		  SubscriptionInterface sub,
		  Node subTree) throws PluginFactoryException {
	// Each call builds a fresh plugin bound to the given subscriber and subscription, so no state
	// is shared between subscriptions.
    return new MobilityProtocolPlugin(si, sub, subTree);
  }

  /**
   * This always returns null. This factory offers no shared instance, so callers must rely on
   * createNewInstance for this tag.
   */
  public MOSharedPluginInterface createNewSharedInstance(SubscriberInterface si,
		  SubscriptionInterface sub, Node subTree) throws
		  PluginFactoryException {
	//do not need to create a shared instance
	return null;
	  
  }
}
