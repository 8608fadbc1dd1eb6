/*
 * A client-side RMI proxy: each interface method forwards its call through the inherited remote
 * reference `ref` to a tuple-space protocol plugin running elsewhere, and returns the remote
 * result or throws the remote exception. The static initializer runs first and picks one of two
 * call paths for the whole class: if `RemoteRef` offers the four-argument `invoke`, it caches one
 * reflective `Method` per operation and sets `useNewInvoke`. Otherwise each method opens a
 * `RemoteCall` by index into `operations`, writes its arguments to the call's stream, invokes,
 * reads any result and releases the call with `done`. All methods share the same exception policy:
 * runtime, remote and declared tuple-space exceptions pass through unchanged, and any other
 * checked exception is wrapped in `UnexpectedException`.
 */
package edu.uci.isr.yancees.server.plugin.protocol.tuplespace;

import edu.uci.isr.yancees.server.rmi.RemoteProtocolPluginInterface;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.server.Operation;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Final stub type whose instances stand in for the remote plugin on the caller's side; it holds no
 * plugin state of its own, only the remote reference inherited from `RemoteStub`.
 */
public final class RemoteTupleSpaceProtocolPluginImplementation_Stub
		extends RemoteStub
    implements TupleSpaceProtocolPluginInterface, RemoteProtocolPluginInterface, Remote
{
    /**
     * Operation table for the stream-based path; the integer passed to `newCall` in each method is
     * an index into this array, so getId uses 1 and the String overload of setTuple uses 9, and
     * reordering entries would change which operation each method names.
     */
    private static final Operation[] operations = {
	new Operation("void addTrigger(edu.uci.isr.yancees.server.plugin.protocol.tuplespace.IRemoteTSTriggerListener, edu.uci.isr.yancees.server.service.edemtuplespace.ITSTrigger)"),
	new Operation("long getId()"),
	new Operation("int getInt(java.lang.String)"),
	new Operation("java.lang.String getString(java.lang.String)"),
	new Operation("java.lang.String getTag()"),
	new Operation("void removeAllTriggers(edu.uci.isr.yancees.server.plugin.protocol.tuplespace.IRemoteTSTriggerListener)"),
	new Operation("void removeTrigger(edu.uci.isr.yancees.server.plugin.protocol.tuplespace.IRemoteTSTriggerListener, edu.uci.isr.yancees.server.service.edemtuplespace.ITSTrigger)"),
	new Operation("void removeTuple(java.lang.String)"),
	new Operation("void setTuple(java.lang.String, int)"),
	new Operation("void setTuple(java.lang.String, java.lang.String)")
    };
    
    /**
     * Same value as the literal passed to every `newCall` below, identifying the interface set on
     * the stream-based path.
     */
    private static final long interfaceHash = 911786905392829084L;
    
    /**
     * Serialization version of the stub class itself, since stubs are sent between virtual
     * machines as serialized objects.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * Set once by the static initializer and read by every method to choose the reflective
     * `invoke` path (true) or the `RemoteCall` stream path (false).
     */
    private static boolean useNewInvoke;
    /**
     * These ten `Method` handles are filled only on the reflective path and stay null when the
     * probe fails, which is harmless because the stream path never reads them.
     */
    private static java.lang.reflect.Method $method_addTrigger_0;
    private static java.lang.reflect.Method $method_getId_1;
    private static java.lang.reflect.Method $method_getInt_2;
    private static java.lang.reflect.Method $method_getString_3;
    private static java.lang.reflect.Method $method_getTag_4;
    private static java.lang.reflect.Method $method_removeAllTriggers_5;
    private static java.lang.reflect.Method $method_removeTrigger_6;
    private static java.lang.reflect.Method $method_removeTuple_7;
    private static java.lang.reflect.Method $method_setTuple_8;
    private static java.lang.reflect.Method $method_setTuple_9;
    
    /**
     * Builds a stub with no remote reference argument; every method below calls through `ref`, so
     * a reference must be present before any of them runs.
     */
    public RemoteTupleSpaceProtocolPluginImplementation_Stub() {
	super();
    }
    
    /**
     * Passes the remote reference to `RemoteStub`, which stores it in the protected `ref` field
     * that every forwarding method uses.
     */
    public RemoteTupleSpaceProtocolPluginImplementation_Stub(RemoteRef ref) {
	super(ref);
    }
    
    /**
     * Forwards a listener and trigger pair to the remote plugin; both arguments are sent by
     * serialization, so each must be serializable or remote for marshalling to succeed.
     */
    public void addTrigger(edu.uci.isr.yancees.server.plugin.protocol.tuplespace.IRemoteTSTriggerListener $param_IRemoteTSTriggerListener_1, edu.uci.isr.yancees.server.service.edemtuplespace.ITSTrigger $param_ITSTrigger_2)
	throws edu.uci.isr.yancees.server.service.edemtuplespace.TSException, java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		// The trailing long is this method's hash, which the remote side uses to select the target
		// method on the reflective path.
		ref.invoke(this, $method_addTrigger_0, new java.lang.Object[] {$param_IRemoteTSTriggerListener_1, $param_ITSTrigger_2}, -5644754000443632585L);
	    } else {
		// Stream path: index 0 selects the addTrigger entry in `operations`.
		java.rmi.server.RemoteCall call = ref.newCall(this, operations, 0, 911786905392829084L);
		try {
		    // Arguments are written in declaration order, listener first and trigger second, and
		    // must be read back in the same order on the receiving side.
		    ObjectOutput out = call.getOutputStream();
		    java.lang.Object sendObj;
		    sendObj = $param_IRemoteTSTriggerListener_1;
		    out.writeObject(sendObj);
		    sendObj = $param_ITSTrigger_2;
		    out.writeObject(sendObj);
		} catch (IOException e) {
		    // A write failure means the call was never sent, so it is reported as a
		    // `MarshalException`, which is a `RemoteException` and passes through the catch below
		    // unchanged.
		    throw new MarshalException("error marshalling arguments", e);
		}
		// Sends the call and waits for the reply; a remote exception thrown by the plugin,
		// including `TSException`, is rethrown here.
		ref.invoke(call);
		// No result to read for a void operation, so the call is released right after invoke; if
		// invoke throws, this line is skipped.
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    // Runtime exceptions are rethrown first so the final `Exception` clause cannot wrap them.
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (edu.uci.isr.yancees.server.service.edemtuplespace.TSException e) {
	    throw e;
	} catch (Exception e) {
	    // Anything left is a checked exception that addTrigger does not declare, so it is wrapped
	    // in an unchecked-by-signature `UnexpectedException` to satisfy the throws clause.
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Returns the remote plugin's id; it declares no `TSException`, so that exception has no
     * pass-through clause here.
     */
    public long getId()
	throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		// The reflective path returns primitives boxed, so the long result arrives as a `Long`.
		Object $result = ref.invoke(this, $method_getId_1, null, -6040770469254561000L);
		// Unboxing a null or a value of another type here would throw a runtime exception, which
		// the catch below rethrows as is.
		return ((java.lang.Long) $result).longValue();
	    } else {
		java.rmi.server.RemoteCall call = ref.newCall(this, operations, 1, 911786905392829084L);
		ref.invoke(call);
		long $result;
		try {
		    ObjectInput in = call.getInputStream();
		    // The stream path reads the primitive directly with `readLong`, no boxing involved.
		    $result = in.readLong();
		} catch (IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} finally {
		    // Done sits in finally so the call is released whether the read succeeds or throws.
		    ref.done(call);
		}
		return $result;
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Looks up an int under the given string key on the remote side; a missing or unreadable value
     * is signalled by the declared `TSException`.
     */
    public int getInt(java.lang.String $param_String_1)
	throws edu.uci.isr.yancees.server.service.edemtuplespace.TSException, java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		// The single String argument is wrapped in an Object array for the reflective call.
		Object $result = ref.invoke(this, $method_getInt_2, new java.lang.Object[] {$param_String_1}, 6551869032578983177L);
		// Unboxes the `Integer` the reflective call returns.
		return ((java.lang.Integer) $result).intValue();
	    } else {
		java.rmi.server.RemoteCall call = ref.newCall(this, operations, 2, 911786905392829084L);
		try {
		    ObjectOutput out = call.getOutputStream();
		    java.lang.Object sendObj;
		    sendObj = $param_String_1;
		    out.writeObject(sendObj);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		int $result;
		try {
		    ObjectInput in = call.getInputStream();
		    // Reads the int written by the remote side, matching the `writeInt` used for int
		    // arguments elsewhere.
		    $result = in.readInt();
		} catch (IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return $result;
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (edu.uci.isr.yancees.server.service.edemtuplespace.TSException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Returns the remote string value for the key; unlike getInt the result is an object, so it
     * may come back null.
     */
    public java.lang.String getString(java.lang.String $param_String_1)
	throws edu.uci.isr.yancees.server.service.edemtuplespace.TSException, java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_getString_3, new java.lang.Object[] {$param_String_1}, 5066930371966209369L);
		// Cast without unboxing, so a null result is returned as null rather than failing.
		return ((java.lang.String) $result);
	    } else {
		java.rmi.server.RemoteCall call = ref.newCall(this, operations, 3, 911786905392829084L);
		try {
		    ObjectOutput out = call.getOutputStream();
		    java.lang.Object sendObj;
		    sendObj = $param_String_1;
		    out.writeObject(sendObj);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		java.lang.String $result;
		try {
		    ObjectInput in = call.getInputStream();
		    Object returnObj;
		    // Object results are read with `readObject`, which can fail with either an I/O error
		    // or an unknown class.
		    returnObj = in.readObject();
		    $result = (java.lang.String) returnObj;
		} catch (IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return $result;
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (edu.uci.isr.yancees.server.service.edemtuplespace.TSException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Returns the remote plugin's tag string; the `Method` for this call comes from
     * `ProtocolPluginInterface`, not the tuple-space interface.
     */
    public java.lang.String getTag()
	throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_getTag_4, null, -6771640186812865738L);
		return ((java.lang.String) $result);
	    } else {
		// No arguments, so no output stream is opened before invoke; index 4 is getTag.
		java.rmi.server.RemoteCall call = ref.newCall(this, operations, 4, 911786905392829084L);
		ref.invoke(call);
		java.lang.String $result;
		try {
		    ObjectInput in = call.getInputStream();
		    Object returnObj;
		    returnObj = in.readObject();
		    $result = (java.lang.String) returnObj;
		} catch (IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return $result;
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Removes every trigger registered for the given listener on the remote plugin.
     */
    public void removeAllTriggers(edu.uci.isr.yancees.server.plugin.protocol.tuplespace.IRemoteTSTriggerListener $param_IRemoteTSTriggerListener_1)
	throws edu.uci.isr.yancees.server.service.edemtuplespace.TSException, java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_removeAllTriggers_5, new java.lang.Object[] {$param_IRemoteTSTriggerListener_1}, 5784670247445895908L);
	    } else {
		// Index 5 selects the removeAllTriggers entry.
		java.rmi.server.RemoteCall call = ref.newCall(this, operations, 5, 911786905392829084L);
		try {
		    ObjectOutput out = call.getOutputStream();
		    java.lang.Object sendObj;
		    sendObj = $param_IRemoteTSTriggerListener_1;
		    out.writeObject(sendObj);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		// Released directly after invoke, as with the other void operations.
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (edu.uci.isr.yancees.server.service.edemtuplespace.TSException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Removes one trigger for a listener; arguments travel in the same order as in addTrigger.
     */
    public void removeTrigger(edu.uci.isr.yancees.server.plugin.protocol.tuplespace.IRemoteTSTriggerListener $param_IRemoteTSTriggerListener_1, edu.uci.isr.yancees.server.service.edemtuplespace.ITSTrigger $param_ITSTrigger_2)
	throws edu.uci.isr.yancees.server.service.edemtuplespace.TSException, java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_removeTrigger_6, new java.lang.Object[] {$param_IRemoteTSTriggerListener_1, $param_ITSTrigger_2}, 5368186854000470723L);
	    } else {
		// Index 6 selects removeTrigger.
		java.rmi.server.RemoteCall call = ref.newCall(this, operations, 6, 911786905392829084L);
		try {
		    ObjectOutput out = call.getOutputStream();
		    java.lang.Object sendObj;
		    sendObj = $param_IRemoteTSTriggerListener_1;
		    out.writeObject(sendObj);
		    sendObj = $param_ITSTrigger_2;
		    out.writeObject(sendObj);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (edu.uci.isr.yancees.server.service.edemtuplespace.TSException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Removes the tuple stored under the key; this method declares only `RemoteException`.
     */
    public void removeTuple(java.lang.String $param_String_1)
	throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_removeTuple_7, new java.lang.Object[] {$param_String_1}, 4909683702088640139L);
	    } else {
		// Index 7 selects removeTuple.
		java.rmi.server.RemoteCall call = ref.newCall(this, operations, 7, 911786905392829084L);
		try {
		    ObjectOutput out = call.getOutputStream();
		    java.lang.Object sendObj;
		    sendObj = $param_String_1;
		    out.writeObject(sendObj);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Stores an int value under the key; the overload is told apart from the String version by its
     * `Method` handle or by operation index 8.
     */
    public void setTuple(java.lang.String $param_String_1, int $param_int_2)
	throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		// The int is boxed into an `Integer` because the reflective call takes an Object array.
		ref.invoke(this, $method_setTuple_8, new java.lang.Object[] {$param_String_1, new java.lang.Integer($param_int_2)}, -6155614243725129610L);
	    } else {
		java.rmi.server.RemoteCall call = ref.newCall(this, operations, 8, 911786905392829084L);
		try {
		    ObjectOutput out = call.getOutputStream();
		    java.lang.Object sendObj;
		    sendObj = $param_String_1;
		    out.writeObject(sendObj);
		    // On the stream path the int is written as a primitive with `writeInt` after the key
		    // object.
		    out.writeInt($param_int_2);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Stores a string value under the key, using operation index 9 or the second setTuple handle.
     */
    public void setTuple(java.lang.String $param_String_1, java.lang.String $param_String_2)
	throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_setTuple_9, new java.lang.Object[] {$param_String_1, $param_String_2}, 2903592015075819058L);
	    } else {
		// Index 9 distinguishes this overload from the int version at index 8.
		java.rmi.server.RemoteCall call = ref.newCall(this, operations, 9, 911786905392829084L);
		try {
		    ObjectOutput out = call.getOutputStream();
		    java.lang.Object sendObj;
		    sendObj = $param_String_1;
		    out.writeObject(sendObj);
		    sendObj = $param_String_2;
		    out.writeObject(sendObj);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }

  /**
   * Lazily filled class caches: each ternary below loads a class through class$ only while its
   * field is still null, so repeated names such as String are resolved once.
   */
  static Class remoteRefClass;
  static Class remoteClass;
  static Class methodClass;
  static Class objectArrayClass;
  static Class tupleSpaceProtocolPluginInterfaceClass;
  static Class iRemoteTSTriggerListenerClass;
  static Class itsTriggerClass;
  static Class protocolPluginInterfaceClass;
  static Class stringClass;

  static {
    try {
      // the 1.2 stub protocol is used only when RemoteRef offers invoke(Remote, Method, Object[], long)
      (remoteRefClass != null ? remoteRefClass : (remoteRefClass = class$("java.rmi.server.RemoteRef"))).getMethod("invoke", new Class[] {
        (remoteClass != null ? remoteClass : (remoteClass = class$("java.rmi.Remote"))),
        (methodClass != null ? methodClass : (methodClass = class$("java.lang.reflect.Method"))),
        (objectArrayClass != null ? objectArrayClass : (objectArrayClass = class$("[Ljava.lang.Object;"))), long.class
      });
      // Set only after the probe finds the four-argument invoke; if any later `getMethod` throws
      // `NoSuchMethodException`, the catch resets it to false so the whole class falls back to the
      // stream path.
      useNewInvoke = true;
      // Looks up addTrigger on the tuple-space interface by its exact parameter types; a signature
      // mismatch throws `NoSuchMethodException`.
      $method_addTrigger_0 = (tupleSpaceProtocolPluginInterfaceClass != null ? tupleSpaceProtocolPluginInterfaceClass : (tupleSpaceProtocolPluginInterfaceClass = class$("edu.uci.isr.yancees.server.plugin.protocol.tuplespace.TupleSpaceProtocolPluginInterface"))).getMethod("addTrigger", new Class[] {
        (iRemoteTSTriggerListenerClass!=null ? iRemoteTSTriggerListenerClass : (iRemoteTSTriggerListenerClass = class$("edu.uci.isr.yancees.server.plugin.protocol.tuplespace.IRemoteTSTriggerListener"))),
        (itsTriggerClass!=null?itsTriggerClass : (itsTriggerClass  = class$("edu.uci.isr.yancees.server.service.edemtuplespace.ITSTrigger")))
      });
      // getId and getTag are looked up on `ProtocolPluginInterface` with an empty parameter array,
      // because that interface declares them.
      $method_getId_1 = (protocolPluginInterfaceClass != null ? protocolPluginInterfaceClass : (protocolPluginInterfaceClass = class$("edu.uci.isr.yancees.plugin.ProtocolPluginInterface"))).getMethod("getId", new Class[] {});
      $method_getInt_2 = (tupleSpaceProtocolPluginInterfaceClass != null ? tupleSpaceProtocolPluginInterfaceClass : (tupleSpaceProtocolPluginInterfaceClass = class$("edu.uci.isr.yancees.server.plugin.protocol.tuplespace.TupleSpaceProtocolPluginInterface"))).getMethod("getInt", new Class[] {
        (stringClass != null ? stringClass : (stringClass = class$("java.lang.String")))
      });
      $method_getString_3 = (tupleSpaceProtocolPluginInterfaceClass != null ? tupleSpaceProtocolPluginInterfaceClass : (tupleSpaceProtocolPluginInterfaceClass = class$("edu.uci.isr.yancees.server.plugin.protocol.tuplespace.TupleSpaceProtocolPluginInterface"))).getMethod("getString", new Class[] {
        (stringClass != null ? stringClass : (stringClass = class$("java.lang.String")))
      });
      $method_getTag_4 = (protocolPluginInterfaceClass != null ? protocolPluginInterfaceClass : (protocolPluginInterfaceClass = class$("edu.uci.isr.yancees.plugin.ProtocolPluginInterface"))).getMethod("getTag", new Class[] {});
      $method_removeAllTriggers_5 = (tupleSpaceProtocolPluginInterfaceClass != null ? tupleSpaceProtocolPluginInterfaceClass : (tupleSpaceProtocolPluginInterfaceClass = class$("edu.uci.isr.yancees.server.plugin.protocol.tuplespace.TupleSpaceProtocolPluginInterface"))).getMethod("removeAllTriggers", new Class[] {
        (iRemoteTSTriggerListenerClass!=null?iRemoteTSTriggerListenerClass : (iRemoteTSTriggerListenerClass  = class$("edu.uci.isr.yancees.server.plugin.protocol.tuplespace.IRemoteTSTriggerListener")))
      });
      $method_removeTrigger_6 = (tupleSpaceProtocolPluginInterfaceClass != null ? tupleSpaceProtocolPluginInterfaceClass : (tupleSpaceProtocolPluginInterfaceClass = class$("edu.uci.isr.yancees.server.plugin.protocol.tuplespace.TupleSpaceProtocolPluginInterface"))).getMethod("removeTrigger", new Class[] {
        (iRemoteTSTriggerListenerClass!=null ? iRemoteTSTriggerListenerClass : (iRemoteTSTriggerListenerClass = class$("edu.uci.isr.yancees.server.plugin.protocol.tuplespace.IRemoteTSTriggerListener"))),
        (itsTriggerClass !=null ? itsTriggerClass : (itsTriggerClass  = class$("edu.uci.isr.yancees.server.service.edemtuplespace.ITSTrigger")))
      });
      // Each remaining lookup follows the same pattern, naming the interface and the exact
      // parameter list of the operation.
      $method_removeTuple_7 = (tupleSpaceProtocolPluginInterfaceClass != null ? tupleSpaceProtocolPluginInterfaceClass : (tupleSpaceProtocolPluginInterfaceClass = class$("edu.uci.isr.yancees.server.plugin.protocol.tuplespace.TupleSpaceProtocolPluginInterface"))).getMethod("removeTuple", new Class[] {
        (stringClass != null ? stringClass : (stringClass = class$("java.lang.String")))
      });
      // The two setTuple lookups differ only in their second parameter type, `int.class` versus
      // String, which is how the overloads are kept apart.
      $method_setTuple_8 = (tupleSpaceProtocolPluginInterfaceClass != null ? tupleSpaceProtocolPluginInterfaceClass : (tupleSpaceProtocolPluginInterfaceClass = class$("edu.uci.isr.yancees.server.plugin.protocol.tuplespace.TupleSpaceProtocolPluginInterface"))).getMethod("setTuple", new Class[] {
        (stringClass != null ? stringClass : (stringClass = class$("java.lang.String"))), int.class
      });
      $method_setTuple_9 = (tupleSpaceProtocolPluginInterfaceClass != null ? tupleSpaceProtocolPluginInterfaceClass : (tupleSpaceProtocolPluginInterfaceClass = class$("edu.uci.isr.yancees.server.plugin.protocol.tuplespace.TupleSpaceProtocolPluginInterface"))).getMethod("setTuple", new Class[] {
        (stringClass != null ? stringClass : (stringClass = class$("java.lang.String"))),
        (stringClass != null ? stringClass : (stringClass = class$("java.lang.String")))
      });
    } catch (final NoSuchMethodException e) {
        // Selects the stream-based path for every method; the cached `Method` fields may be partly
        // filled but are then never read.
        useNewInvoke = false;
    }
  }

  /** find the class with the given name
    */
  static Class class$(String name) {
    // Turns a checked `ClassNotFoundException` into `NoClassDefFoundError`; the static block
    // catches only `NoSuchMethodException`, so an unloadable name makes class initialization
    // itself fail.
    try { return Class.forName(name); } 
    catch (ClassNotFoundException nf) { throw new NoClassDefFoundError(nf.getMessage()); }
  }

}
