/*
 * Holds the server-wide pieces built from one configuration file. A singleton reads the file into
 * a DOM tree, creates the dispatcher adapter, registers named services, maps subscription plug-in
 * tags to factories and hands the protocol plug-in factories to the ProtocolFacade singleton.
 * configure must run before the getters return anything useful: until then getEventDispatcher
 * returns null and the tag map is empty. Every class named in the file is loaded by name and built
 * by reflection, so each must be on the classpath with the public constructor the code asks for.
 */
package edu.uci.isr.yancees;

import edu.uci.isr.yancees.core.ProtocolManager;
import edu.uci.isr.yancees.core.ServiceManager;
import edu.uci.isr.yancees.dispatcher.EventDispatcherAdapterInterface;
import edu.uci.isr.yancees.dispatcher.EventDispatcherInterface;
import edu.uci.isr.yancees.plugin.MOPluginFactoryInterface;
import edu.uci.isr.yancees.server.service.ServiceInterface;
import edu.uci.isr.yancees.util.DOMParser;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the server's configuration file and holds what it names: the event dispatcher adapter,
 * the services, the subscription (MO) plug-in factories and the protocol plug-in factories.
 * <pre>
 * &lt;configuration&gt;
 *   &lt;debug&gt;false&lt;/debug&gt;
 *   &lt;dispatcher class="..." address="tcp:localhost:1234"/&gt;
 *   &lt;service name="tuplespace.service" class="..."/&gt;
 *   &lt;subscriptionPlugin class="...Factory"/&gt;
 *   &lt;protocolPlugin class="...Factory"/&gt;
 * &lt;/configuration&gt;
 * </pre>
 */
public class ArchitectureManager {

	/**
	 * Created lazily on the first getInstance call.
	 */
	private static ArchitectureManager myInstance;

	private EventDispatcherAdapterInterface dispatcher;
	/**
	 * Created with the manager, so getServiceManager never returns null, though it holds no
	 * services until configure runs.
	 */
	private ServiceManager serviceManager = new ServiceManager();
	/** Subscription plug-in factories by the tag they claim. */
	private HashMap moFactories = new HashMap();

	private ArchitectureManager() {
	}

	/**
	 * Synchronized so that two threads calling at once still get the same single instance.
	 */
	public static synchronized ArchitectureManager getInstance() {
		if (myInstance == null) {
			myInstance = new ArchitectureManager();
		}
		return myInstance;
	}

	public synchronized void configure(File configuration) throws YanceesException {
		Element root;
		try {
			DOMParser parser = new DOMParser();
			// Reads the whole file as text before parsing; read and parse errors both become a
			// YanceesException naming the file.
			parser.setXMLContent(Files.readString(configuration.toPath()));
			root = parser.getDocument().getDocumentElement();
		} catch (Exception e) {
			throw new YanceesException("ArchitectureManager: could not read configuration " + configuration + ": " + e.getMessage());
		}
		// Searches all descendants, not only direct children, and only the first debug element
		// counts; with none, the debug flag is left unchanged.
		NodeList debug = root.getElementsByTagName("debug");
		if (debug.getLength() > 0) {
			YanceesProperties.getInstance().PRINT_DEBUG = Boolean.parseBoolean(debug.item(0).getTextContent().trim());
		}
		try {
			Element d = (Element) root.getElementsByTagName("dispatcher").item(0);
			if (d == null) {
				throw new YanceesException("ArchitectureManager: the configuration names no dispatcher");
			}
			// The dispatcher element must carry a class attribute. A missing dispatcher element
			// raises the YanceesException above rather than a null pointer error.
			Class adapterClass = Class.forName(d.getAttribute("class"));
			// With an address attribute, the adapter needs a one-String constructor that receives
			// it, such as tcp:localhost:1234; without one, it needs a no-argument constructor.
			dispatcher = (EventDispatcherAdapterInterface) (d.hasAttribute("address")
					? adapterClass.getConstructor(String.class).newInstance(d.getAttribute("address"))
					: adapterClass.getConstructor().newInstance());
			NodeList services = root.getElementsByTagName("service");
			for (int i = 0; i < services.getLength(); i++) {
				Element s = (Element) services.item(i);
				// Each service element needs both a name and a class; the name is the key the
				// service is registered under.
				serviceManager.registerService(s.getAttribute("name"), (ServiceInterface) newInstance(s));
			}
			NodeList moPlugins = root.getElementsByTagName("subscriptionPlugin");
			for (int i = 0; i < moPlugins.getLength(); i++) {
				MOPluginFactoryInterface factory = (MOPluginFactoryInterface) newInstance((Element) moPlugins.item(i));
				// A factory can claim several tags. A tag claimed by a later factory replaces the
				// earlier one, and the map is not cleared between configure calls.
				String[] tags = factory.getTags();
				for (int t = 0; t < tags.length; t++) {
					moFactories.put(tags[t], factory);
				}
			}
			// Protocol factories keep the file's order in the list handed to the ProtocolManager.
			List protocolFactories = new ArrayList();
			NodeList protocols = root.getElementsByTagName("protocolPlugin");
			for (int i = 0; i < protocols.getLength(); i++) {
				protocolFactories.add(newInstance((Element) protocols.item(i)));
			}
			// Installs the protocol manager on the shared ProtocolFacade, which getProtocolFacade
			// returns.
			ProtocolFacade.getInstance().setProtocolManager(new ProtocolManager(protocolFactories));
		} catch (YanceesException e) {
			// Rethrown unchanged so that the no-dispatcher message is not wrapped a second time.
			throw e;
		} catch (Exception e) {
			// Any other failure, such as an unknown class or a missing constructor, is wrapped
			// with the file name. Fields set earlier in this call keep their new values.
			throw new YanceesException("ArchitectureManager: configuration " + configuration + " failed: " + e);
		}
	}

	/**
	 * Needs a public no-argument constructor on the named class.
	 */
	private Object newInstance(Element e) throws Exception {
		return Class.forName(e.getAttribute("class")).getConstructor().newInstance();
	}

	/**
	 * Null until configure has created the dispatcher.
	 */
	public EventDispatcherInterface getEventDispatcher() {
		return dispatcher;
	}

	public ServiceManager getServiceManager() {
		return serviceManager;
	}

	public ProtocolFacade getProtocolFacade() {
		return ProtocolFacade.getInstance();
	}

	/**
	 * The factory that claims the element name, with or without a namespace prefix, or null.
	 */
	public MOPluginFactoryInterface getMOPluginFactory(String elementName) {
		// indexOf gives -1 when there is no colon, so substring starts at 0 and the whole name is
		// used; for sub:filter the lookup key is filter. A null name throws a
		// NullPointerException.
		return (MOPluginFactoryInterface) moFactories.get(elementName.substring(elementName.indexOf(':') + 1));
	}
}
