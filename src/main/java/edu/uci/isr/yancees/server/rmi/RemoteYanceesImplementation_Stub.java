/*
 * Client-side proxy for the remote publish/subscribe interface: each of the eleven interface
 * methods packs its arguments, sends them through the inherited RemoteRef, and then returns the
 * reply or rethrows the failure. The static initializer runs once and sets useNewInvoke, which
 * picks one of two calling protocols for every method. One protocol is the reflective
 * RemoteRef.invoke with a cached Method and a per-method long. The other is the operation-indexed
 * newCall, invoke and done sequence, which writes the arguments by hand. The operations table,
 * interfaceHash and the Method fields are static state that every method reads but none writes.
 */
package edu.uci.isr.yancees.server.rmi;

import java.rmi.Remote;
import java.rmi.server.RemoteStub;

/**
 * Apart from the inherited ref, an instance holds no state of its own, and all routing data is
 * static and shared by every stub of this class.
 */
public final class RemoteYanceesImplementation_Stub
    extends RemoteStub
    implements RemoteYanceesInterface, Remote
{
    /**
     * Position in this array is the operation number: each fallback call passes its own index to
     * newCall, so publish sends 3 and selects the fourth entry, "void publish(...)". Reordering,
     * inserting or removing an entry without renumbering the literals in the methods would send
     * calls to the wrong operation. The two unsubscribe overloads occupy 9 and 10 and are told
     * apart here only by their signatures.
     */
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("edu.uci.isr.yancees.server.rmi.RemoteProtocolPluginInterface connectToNewProtocol(java.lang.String, edu.uci.isr.yancees.server.rmi.RemoteSubscriberInterface)"),
	new java.rmi.server.Operation("edu.uci.isr.yancees.server.rmi.RemoteProtocolPluginInterface connectToSharedProtocol(java.lang.String, edu.uci.isr.yancees.server.rmi.RemoteSubscriberInterface)"),
	new java.rmi.server.Operation("void disconnectFromProtocol(java.lang.String, edu.uci.isr.yancees.server.rmi.RemoteSubscriberInterface)"),
	new java.rmi.server.Operation("void publish(edu.uci.isr.yancees.EventInterface)"),
	new java.rmi.server.Operation("void publishBuffer(edu.uci.isr.yancees.EventInterface[])"),
	new java.rmi.server.Operation("void resumeYancees()"),
	new java.rmi.server.Operation("void shutdownYancees()"),
	new java.rmi.server.Operation("void subscribe(edu.uci.isr.yancees.MessageInterface, edu.uci.isr.yancees.server.rmi.RemoteSubscriberInterface)"),
	new java.rmi.server.Operation("void suspendYancees()"),
	new java.rmi.server.Operation("void unsubscribe(edu.uci.isr.yancees.server.rmi.RemoteSubscriberInterface)"),
	new java.rmi.server.Operation("void unsubscribe(edu.uci.isr.yancees.server.rmi.RemoteSubscriberInterface, edu.uci.isr.yancees.MessageInterface)")
    };
    
    /**
     * Passed unchanged with every operation-indexed call; the reflective path does not use it and
     * sends a per-method long instead.
     */
    private static final long interfaceHash = -1808110409400511783L;
    private static final long serialVersionUID = 2;
    
    /**
     * Written only by the static initializer and read by every method to pick a protocol; it stays
     * false when the runtime lacks the four-argument RemoteRef.invoke or when any Method lookup
     * below fails.
     */
    private static boolean useNewInvoke;
    /**
     * These fields are resolved once by the static initializer and read only when useNewInvoke is
     * true, so under the fallback protocol they may stay null and are never touched.
     */
    private static java.lang.reflect.Method $method_connectToNewProtocol_0;
    private static java.lang.reflect.Method $method_connectToSharedProtocol_1;
    private static java.lang.reflect.Method $method_disconnectFromProtocol_2;
    private static java.lang.reflect.Method $method_publish_3;
    private static java.lang.reflect.Method $method_publishBuffer_4;
    private static java.lang.reflect.Method $method_resumeYancees_5;
    private static java.lang.reflect.Method $method_shutdownYancees_6;
    private static java.lang.reflect.Method $method_subscribe_7;
    private static java.lang.reflect.Method $method_suspendYancees_8;
    private static java.lang.reflect.Method $method_unsubscribe_9;
    private static java.lang.reflect.Method $method_unsubscribe_10;
    
    /**
     * Class caches filled lazily by the conditional expressions in the static initializer, so each
     * class name goes through findClass once however many lookups mention it. For example,
     * remoteYanceesInterfaceClass is resolved by the first Method lookup and reused by the next
     * ten.
     */
    static java.lang.Class remoteRefClass;
    static java.lang.Class remoteClass;
    static java.lang.Class methodClass;
    static java.lang.Class objectArrayClass;
    static java.lang.Class remoteYanceesInterfaceClass;
    static java.lang.Class stringClass;
    static java.lang.Class remoteSubscriberInterfaceClass;
    static java.lang.Class eventInterfaceClass;
    static java.lang.Class eventInterfaceArrayClass;
    static java.lang.Class messageInterfaceClass;
    
    // Uses the reflective RemoteRef.invoke when the runtime offers it, otherwise falls back to the operation-based calls.
    static {
	// The first getMethod is only a probe: its result is discarded, and all that matters is
	// whether it throws NoSuchMethodException.
	try {
	    ((remoteRefClass != null) ? remoteRefClass : (remoteRefClass = findClass("java.rmi.server.RemoteRef"))).getMethod("invoke", new java.lang.Class[] { (remoteClass != null) ? remoteClass : (remoteClass = findClass("java.rmi.Remote")), (methodClass != null) ? methodClass : (methodClass = findClass("java.lang.reflect.Method")), (objectArrayClass != null) ? objectArrayClass : (objectArrayClass = findClass("[Ljava.lang.Object;")), java.lang.Long.TYPE });
	    // Set before the interface lookups, so if a lookup after it fails, the catch below resets
	    // the flag and no method takes the reflective path with a null Method.
	    useNewInvoke = true;
	    $method_connectToNewProtocol_0 = ((remoteYanceesInterfaceClass != null) ? remoteYanceesInterfaceClass : (remoteYanceesInterfaceClass = findClass("edu.uci.isr.yancees.server.rmi.RemoteYanceesInterface"))).getMethod("connectToNewProtocol", new java.lang.Class[] { (stringClass != null) ? stringClass : (stringClass = findClass("java.lang.String")), (remoteSubscriberInterfaceClass != null) ? remoteSubscriberInterfaceClass : (remoteSubscriberInterfaceClass = findClass("edu.uci.isr.yancees.server.rmi.RemoteSubscriberInterface")) });
	    $method_connectToSharedProtocol_1 = ((remoteYanceesInterfaceClass != null) ? remoteYanceesInterfaceClass : (remoteYanceesInterfaceClass = findClass("edu.uci.isr.yancees.server.rmi.RemoteYanceesInterface"))).getMethod("connectToSharedProtocol", new java.lang.Class[] { (stringClass != null) ? stringClass : (stringClass = findClass("java.lang.String")), (remoteSubscriberInterfaceClass != null) ? remoteSubscriberInterfaceClass : (remoteSubscriberInterfaceClass = findClass("edu.uci.isr.yancees.server.rmi.RemoteSubscriberInterface")) });
	    $method_disconnectFromProtocol_2 = ((remoteYanceesInterfaceClass != null) ? remoteYanceesInterfaceClass : (remoteYanceesInterfaceClass = findClass("edu.uci.isr.yancees.server.rmi.RemoteYanceesInterface"))).getMethod("disconnectFromProtocol", new java.lang.Class[] { (stringClass != null) ? stringClass : (stringClass = findClass("java.lang.String")), (remoteSubscriberInterfaceClass != null) ? remoteSubscriberInterfaceClass : (remoteSubscriberInterfaceClass = findClass("edu.uci.isr.yancees.server.rmi.RemoteSubscriberInterface")) });
	    $method_publish_3 = ((remoteYanceesInterfaceClass != null) ? remoteYanceesInterfaceClass : (remoteYanceesInterfaceClass = findClass("edu.uci.isr.yancees.server.rmi.RemoteYanceesInterface"))).getMethod("publish", new java.lang.Class[] { (eventInterfaceClass != null) ? eventInterfaceClass : (eventInterfaceClass = findClass("edu.uci.isr.yancees.EventInterface")) });
	    $method_publishBuffer_4 = ((remoteYanceesInterfaceClass != null) ? remoteYanceesInterfaceClass : (remoteYanceesInterfaceClass = findClass("edu.uci.isr.yancees.server.rmi.RemoteYanceesInterface"))).getMethod("publishBuffer", new java.lang.Class[] { (eventInterfaceArrayClass != null) ? eventInterfaceArrayClass : (eventInterfaceArrayClass = findClass("[Ledu.uci.isr.yancees.EventInterface;")) });
	    $method_resumeYancees_5 = ((remoteYanceesInterfaceClass != null) ? remoteYanceesInterfaceClass : (remoteYanceesInterfaceClass = findClass("edu.uci.isr.yancees.server.rmi.RemoteYanceesInterface"))).getMethod("resumeYancees", new java.lang.Class[] {  });
	    $method_shutdownYancees_6 = ((remoteYanceesInterfaceClass != null) ? remoteYanceesInterfaceClass : (remoteYanceesInterfaceClass = findClass("edu.uci.isr.yancees.server.rmi.RemoteYanceesInterface"))).getMethod("shutdownYancees", new java.lang.Class[] {  });
	    $method_subscribe_7 = ((remoteYanceesInterfaceClass != null) ? remoteYanceesInterfaceClass : (remoteYanceesInterfaceClass = findClass("edu.uci.isr.yancees.server.rmi.RemoteYanceesInterface"))).getMethod("subscribe", new java.lang.Class[] { (messageInterfaceClass != null) ? messageInterfaceClass : (messageInterfaceClass = findClass("edu.uci.isr.yancees.MessageInterface")), (remoteSubscriberInterfaceClass != null) ? remoteSubscriberInterfaceClass : (remoteSubscriberInterfaceClass = findClass("edu.uci.isr.yancees.server.rmi.RemoteSubscriberInterface")) });
	    $method_suspendYancees_8 = ((remoteYanceesInterfaceClass != null) ? remoteYanceesInterfaceClass : (remoteYanceesInterfaceClass = findClass("edu.uci.isr.yancees.server.rmi.RemoteYanceesInterface"))).getMethod("suspendYancees", new java.lang.Class[] {  });
	    $method_unsubscribe_9 = ((remoteYanceesInterfaceClass != null) ? remoteYanceesInterfaceClass : (remoteYanceesInterfaceClass = findClass("edu.uci.isr.yancees.server.rmi.RemoteYanceesInterface"))).getMethod("unsubscribe", new java.lang.Class[] { (remoteSubscriberInterfaceClass != null) ? remoteSubscriberInterfaceClass : (remoteSubscriberInterfaceClass = findClass("edu.uci.isr.yancees.server.rmi.RemoteSubscriberInterface")) });
	    $method_unsubscribe_10 = ((remoteYanceesInterfaceClass != null) ? remoteYanceesInterfaceClass : (remoteYanceesInterfaceClass = findClass("edu.uci.isr.yancees.server.rmi.RemoteYanceesInterface"))).getMethod("unsubscribe", new java.lang.Class[] { (remoteSubscriberInterfaceClass != null) ? remoteSubscriberInterfaceClass : (remoteSubscriberInterfaceClass = findClass("edu.uci.isr.yancees.server.rmi.RemoteSubscriberInterface")), (messageInterfaceClass != null) ? messageInterfaceClass : (messageInterfaceClass = findClass("edu.uci.isr.yancees.MessageInterface")) });
	} catch (java.lang.NoSuchMethodException e) {
	    // Any NoSuchMethodException, from the probe or from an interface lookup, lands here and
	    // selects the operation-indexed protocol for the life of the class.
	    useNewInvoke = false;
	}
    }
    
    /**
     * Constructs a new stub without a remote reference.
     */
    public RemoteYanceesImplementation_Stub() {
	super();
    }
    
    /**
     * Constructs a new <code>RemoteStub</code> that uses the specified
     * remote reference to dispatch remote calls.
     *
     * @param ref the remote reference to be used
     */
    public RemoteYanceesImplementation_Stub(final java.rmi.server.RemoteRef ref) {
	super(ref);
    }
    
    // Loads a class by name, turning a missing class into a NoClassDefFoundError.
    static java.lang.Class findClass(final java.lang.String className) {
	try {
	    // Class.forName(String) resolves the name through the class loader that defined this stub.
	    return java.lang.Class.forName(className);
	} catch (java.lang.ClassNotFoundException e) {
	    // NoClassDefFoundError is an Error, so it passes the NoSuchMethodException catch in the
	    // static initializer and class initialization fails instead of falling back.
	    throw new java.lang.NoClassDefFoundError(e.getMessage());
	}
    }
    
    /**
     * Both paths send protocolID and then subscriber, and return the remote object the server
     * replies with; a YanceesException raised remotely reaches the caller unchanged through the
     * catch chain at the bottom.
     */
    public edu.uci.isr.yancees.server.rmi.RemoteProtocolPluginInterface connectToNewProtocol(final java.lang.String protocolID, final edu.uci.isr.yancees.server.rmi.RemoteSubscriberInterface subscriber) throws edu.uci.isr.yancees.YanceesException, java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		// Arguments go into the Object[] in declaration order. The returned Object is cast, so a
		// reply of another type surfaces as ClassCastException, which the RuntimeException catch
		// passes through.
		return (edu.uci.isr.yancees.server.rmi.RemoteProtocolPluginInterface) ref.invoke(this, $method_connectToNewProtocol_0, new java.lang.Object[] { protocolID, subscriber }, -5268597380768217987L);
	    }
	    // Operation 0 is the first entry of operations, the connectToNewProtocol signature.
	    final java.rmi.server.RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
	    java.io.ObjectOutput out;
	    try {
		out = call.getOutputStream();
		// The writing order is part of the exchange: the receiver has to read the two objects back
		// in this same sequence.
		out.writeObject(protocolID);
		out.writeObject(subscriber);
	    } catch (java.io.IOException e) {
		// MarshalException is a RemoteException, so a failure while writing arguments, such as a
		// non-serializable object, reaches the caller through the ordinary RemoteException path.
		throw new java.rmi.MarshalException("error marshalling arguments", e);
	    }
	    // Sends the call and waits for the reply; a remote failure is rethrown from here before
	    // any result is read.
	    ref.invoke(call);
	    try {
		// readObject can fail on I/O or because the reply names a class that cannot be loaded
		// here; both cases become UnmarshalException.
		return (edu.uci.isr.yancees.server.rmi.RemoteProtocolPluginInterface) call.getInputStream().readObject();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	    } finally {
		// Runs after both a successful read and an unmarshalling error, so the call is released
		// before the result or the exception leaves the method.
		ref.done(call);
	    }
	} catch (java.lang.RuntimeException e) {
	    // Catch order matters: unchecked, remote and service exceptions propagate as they are.
	    // Only the remaining checked exceptions reach the last handler, and they can occur because
	    // the reflective invoke declares Exception.
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (edu.uci.isr.yancees.YanceesException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    // Wraps a checked exception that the interface does not declare, keeping it as the cause,
	    // so the method's throws clause still holds.
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Same exchange as connectToNewProtocol, differing only in the Method, the reflective long and
     * operation number 1.
     */
    public edu.uci.isr.yancees.server.rmi.RemoteProtocolPluginInterface connectToSharedProtocol(final java.lang.String protocolID, final edu.uci.isr.yancees.server.rmi.RemoteSubscriberInterface subscriber) throws edu.uci.isr.yancees.YanceesException, java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		return (edu.uci.isr.yancees.server.rmi.RemoteProtocolPluginInterface) ref.invoke(this, $method_connectToSharedProtocol_1, new java.lang.Object[] { protocolID, subscriber }, -3636540142273978888L);
	    }
	    final java.rmi.server.RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
	    java.io.ObjectOutput out;
	    try {
		out = call.getOutputStream();
		out.writeObject(protocolID);
		out.writeObject(subscriber);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		return (edu.uci.isr.yancees.server.rmi.RemoteProtocolPluginInterface) call.getInputStream().readObject();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (edu.uci.isr.yancees.YanceesException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * No return value: on the fallback path nothing is read back and done follows invoke directly,
     * and on the reflective path the null result is ignored.
     */
    public void disconnectFromProtocol(final java.lang.String protocolID, final edu.uci.isr.yancees.server.rmi.RemoteSubscriberInterface subscriber) throws edu.uci.isr.yancees.YanceesException, java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_disconnectFromProtocol_2, new java.lang.Object[] { protocolID, subscriber }, 1005663118005198083L);
	    } else {
		final java.rmi.server.RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
		java.io.ObjectOutput out;
		try {
		    out = call.getOutputStream();
		    out.writeObject(protocolID);
		    out.writeObject(subscriber);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (edu.uci.isr.yancees.YanceesException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * On the fallback path the event is written with writeObject, so an event that cannot be
     * serialized raises IOException, becomes MarshalException and reaches the caller as a
     * RemoteException.
     */
    public void publish(final edu.uci.isr.yancees.EventInterface event) throws edu.uci.isr.yancees.YanceesException, java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_publish_3, new java.lang.Object[] { event }, 8103804350747583279L);
	    } else {
		final java.rmi.server.RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
		java.io.ObjectOutput out;
		try {
		    out = call.getOutputStream();
		    out.writeObject(event);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (edu.uci.isr.yancees.YanceesException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * The whole array travels as one object in a single call, so a buffer of 50 events is one
     * round trip instead of 50 publish calls; an empty array is still sent.
     */
    public void publishBuffer(final edu.uci.isr.yancees.EventInterface[] events) throws edu.uci.isr.yancees.YanceesException, java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_publishBuffer_4, new java.lang.Object[] { events }, -6210841299585821213L);
	    } else {
		final java.rmi.server.RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
		java.io.ObjectOutput out;
		try {
		    out = call.getOutputStream();
		    out.writeObject(events);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (edu.uci.isr.yancees.YanceesException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void resumeYancees() throws edu.uci.isr.yancees.YanceesException, java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		// Methods without parameters pass null instead of an argument array on the reflective
		// path, and on the fallback path they write nothing, going straight from newCall to
		// invoke.
		ref.invoke(this, $method_resumeYancees_5, null, 7121308508220981570L);
	    } else {
		final java.rmi.server.RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (edu.uci.isr.yancees.YanceesException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void shutdownYancees() throws edu.uci.isr.yancees.YanceesException, java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		// Same no-argument exchange as resumeYancees, under operation number 6.
		ref.invoke(this, $method_shutdownYancees_6, null, 2030411763643420770L);
	    } else {
		final java.rmi.server.RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (edu.uci.isr.yancees.YanceesException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Arguments go message first and subscriber second, matching the interface signature; the
     * two-argument unsubscribe uses the reverse order, subscriber first.
     */
    public void subscribe(final edu.uci.isr.yancees.MessageInterface message, final edu.uci.isr.yancees.server.rmi.RemoteSubscriberInterface subscriber) throws edu.uci.isr.yancees.YanceesException, java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_subscribe_7, new java.lang.Object[] { message, subscriber }, 5349258809597461212L);
	    } else {
		final java.rmi.server.RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
		java.io.ObjectOutput out;
		try {
		    out = call.getOutputStream();
		    out.writeObject(message);
		    out.writeObject(subscriber);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (edu.uci.isr.yancees.YanceesException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void suspendYancees() throws edu.uci.isr.yancees.YanceesException, java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		// Same no-argument exchange as resumeYancees, under operation number 8.
		ref.invoke(this, $method_suspendYancees_8, null, 3449005133736426313L);
	    } else {
		final java.rmi.server.RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (edu.uci.isr.yancees.YanceesException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * One-argument overload with operation 9 and its own Method, kept apart from the two-argument
     * overload, which uses operation 10.
     */
    public void unsubscribe(final edu.uci.isr.yancees.server.rmi.RemoteSubscriberInterface subscriber) throws edu.uci.isr.yancees.YanceesException, java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_unsubscribe_9, new java.lang.Object[] { subscriber }, 523240446340519108L);
	    } else {
		final java.rmi.server.RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
		java.io.ObjectOutput out;
		try {
		    out = call.getOutputStream();
		    out.writeObject(subscriber);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (edu.uci.isr.yancees.YanceesException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void unsubscribe(final edu.uci.isr.yancees.server.rmi.RemoteSubscriberInterface subscriber, final edu.uci.isr.yancees.MessageInterface message) throws edu.uci.isr.yancees.YanceesException, java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		// Subscriber goes first here, the reverse of subscribe, because both the array and the
		// stream follow this overload's parameter order.
		ref.invoke(this, $method_unsubscribe_10, new java.lang.Object[] { subscriber, message }, 6598069947138531694L);
	    } else {
		final java.rmi.server.RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
		java.io.ObjectOutput out;
		try {
		    out = call.getOutputStream();
		    out.writeObject(subscriber);
		    out.writeObject(message);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (edu.uci.isr.yancees.YanceesException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
}
