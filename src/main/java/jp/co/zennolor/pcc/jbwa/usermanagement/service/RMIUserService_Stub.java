/*
 * A client-side proxy that forwards each user, group and organization operation to a remote object
 * through the inherited RemoteRef `ref`, and hands the caller the unwrapped result. A static
 * initializer checks once whether RemoteRef offers invoke(Remote, Method, Object[], long) and, if
 * so, looks up one reflective Method per operation, recording the choice in useNewInvoke. Each
 * public method then takes one of two paths. The reflective path boxes the arguments into an
 * Object[] and passes a per-method hash. The legacy path opens a RemoteCall by index into the
 * operations table, writes the arguments in order, reads any result and calls done.
 */
package jp.co.zennolor.pcc.jbwa.usermanagement.service;

import java.rmi.Remote;
import java.rmi.server.Operation;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

import jp.co.zennolor.pcc.jbwa.usermanagement.IRMIUserService;

/**
 * 説明 JBWA ユーザ管理ＩＦ
 */
public final class RMIUserService_Stub extends RemoteStub implements IRMIUserService, Remote {
    /**
     * Signatures of the remote operations, in name order with overloads ordered by argument count;
     * a method's position here is the operation number it passes to newCall on the legacy path.
     * The public methods hard-code these indexes from 0 to 19, so inserting or reordering an entry
     * shifts every later mapping. For example, the five-argument getList uses index 7 and the
     * six-argument getList uses index 8.
     */
    private static final Operation[] operations = {
    new Operation("void addGroup(java.lang.String, java.lang.String, java.lang.String)"),
    new Operation("void delete(java.lang.String, java.lang.String, boolean)"),
    new Operation("jp.co.zennolor.pcc.jbwa.usermanagement.UserData get(java.lang.String, java.lang.String)"),
    new Operation("java.lang.String getFeeCodeList(java.lang.String, java.lang.String)[]"),
	new Operation("jp.co.zennolor.pcc.jbwa.usermanagement.UserData getFeeCodeUserList(java.lang.String, java.lang.String, int, int)[]"),
    new Operation("int getGroupCount(java.lang.String, java.lang.String)"),
    new Operation("jp.co.zennolor.pcc.jbwa.usermanagement.GroupData getGroupList(java.lang.String, java.lang.String, int, int, int)[]"),
    new Operation("jp.co.zennolor.pcc.jbwa.usermanagement.UserData getList(java.lang.String, java.lang.String, int, int, int)[]"),
    new Operation("jp.co.zennolor.pcc.jbwa.usermanagement.UserData getList(java.lang.String, java.lang.String, int, int, int, int)[]"),
    new Operation("int getListCount(java.lang.String, java.lang.String)"),
    new Operation("int getListCount(java.lang.String, java.lang.String, int)"),
    new Operation("int getOrganizationCount(java.lang.String, java.lang.String)"),
    new Operation("jp.co.zennolor.pcc.jbwa.usermanagement.OrganizationData getOrganizationList(java.lang.String, java.lang.String, int, int, int)[]"),
    new Operation("java.lang.String insert(java.lang.String, jp.co.zennolor.pcc.jbwa.usermanagement.UserData)"),
    new Operation("boolean isFeeCodeUser(java.lang.String, java.lang.String, java.lang.String)"),
    new Operation("boolean isUserName(java.lang.String, java.lang.String, java.lang.String)"),
    new Operation("void moveOrganization(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"),
    new Operation("void removeGroup(java.lang.String, java.lang.String, java.lang.String)"),
    new Operation("void set(java.lang.String, jp.co.zennolor.pcc.jbwa.usermanagement.UserData)"),
    new Operation("void setGroup(java.lang.String, java.lang.String, java.lang.String[])")
    };
    /**
     * Interface hash sent with every legacy newCall so the receiving side can tell whether caller
     * and callee agree on this operation table; the reflective path does not use it and sends a
     * per-method hash instead.
     */
    private static final long interfaceHash = 6007175061267106089L;
    /**
     * Fixed serialization ID, needed because the stub is serializable through RemoteStub, so stubs
     * written and read by different builds of this class stay compatible.
     */
    private static final long serialVersionUID = 2;

    /**
     * Set only by the static initializer and read by every public method to choose between the
     * reflective invoke and the legacy RemoteCall sequence.
     */
    private static boolean useNewInvoke;
    /**
     * Each of these Method fields is the reflective handle for one operation, passed to ref.invoke
     * on the reflective path; they are read only when useNewInvoke is true.
     */
    private static java.lang.reflect.Method methodAddGroup;
    private static java.lang.reflect.Method methodDelete;
    private static java.lang.reflect.Method methodGet;
    private static java.lang.reflect.Method methodGetFeeCodeList;
    private static java.lang.reflect.Method methodGetFeeCodeUserList;
    private static java.lang.reflect.Method methodGetGroupCount;
    private static java.lang.reflect.Method methodGetGroupList;
    private static java.lang.reflect.Method methodGetList;
    /**
     * Handle for the six-argument getList, which takes four int parameters; it is distinct from
     * methodGetList, which takes three.
     */
    private static java.lang.reflect.Method methodGetListWithFour;
    private static java.lang.reflect.Method methodGetListCount;
    /**
     * Handle for the three-argument getListCount, the overload with an extra int.
     */
    private static java.lang.reflect.Method methodGetListCountWithInt;
    private static java.lang.reflect.Method methodGetOrganizationCount;
    private static java.lang.reflect.Method methodGetOrganizationList;
    private static java.lang.reflect.Method methodInsert;
    private static java.lang.reflect.Method methodIsFeeCodeUser;
    private static java.lang.reflect.Method methodIsUserName;
    private static java.lang.reflect.Method methodMoveOrganization;
    private static java.lang.reflect.Method methodRemoveGroup;
    private static java.lang.reflect.Method methodSet;
    private static java.lang.reflect.Method methodSetGroup;

    /**
     * Lazily filled class caches used by the static initializer: each starts null and is set the
     * first time its ternary calls loadClass. After that the same Class is reused, so stringClass,
     * for instance, is loaded only once despite appearing dozens of times.
     */
    static java.lang.Class remoteRefClass;
    static java.lang.Class remoteClass;
    static java.lang.Class methodClass;
    static java.lang.Class objectArrayClass;
    static java.lang.Class iUserClass;
    static java.lang.Class stringClass;
    static java.lang.Class userDataClass;
    static java.lang.Class stringArrayClass;

    static {
	// RemoteRef.invoke(Remote, Method, Object[], long) が無ければ旧方式の呼び出しを使う
	try {
	    (remoteRefClass != null ? remoteRefClass : (remoteRefClass = loadClass("java.rmi.server.RemoteRef"))).getMethod("invoke", new Class[] { (remoteClass != null ? remoteClass : (remoteClass = loadClass("java.rmi.Remote"))), (methodClass != null ? methodClass : (methodClass = loadClass("java.lang.reflect.Method"))), (objectArrayClass != null ? objectArrayClass : (objectArrayClass = loadClass("[Ljava.lang.Object;"))), long.class });
	    // Reaching this line means the RemoteRef probe found the four-argument invoke, so the
	    // remaining lookups prepare one Method per operation on the IUser interface.
	    useNewInvoke = true;
	    // getMethod needs the exact parameter types in declared order; a mismatch, such as Boolean
	    // instead of boolean for delete, throws NoSuchMethodException and sends control to the
	    // catch below.
	    methodAddGroup = (iUserClass != null ? iUserClass : (iUserClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.IUser"))).getMethod("addGroup", new Class[] { (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))) });
	    methodDelete = (iUserClass != null ? iUserClass : (iUserClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.IUser"))).getMethod("delete", new Class[] { (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), boolean.class });
	    methodGet = (iUserClass != null ? iUserClass : (iUserClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.IUser"))).getMethod("get", new Class[] { (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))) });
	    methodGetFeeCodeList = (iUserClass != null ? iUserClass : (iUserClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.IUser"))).getMethod("getFeeCodeList", new Class[] { (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))) });
	    // The lookup here lists two Strings and two ints, matching the four arguments that
	    // getFeeCodeUserList later boxes.
	    methodGetFeeCodeUserList = (iUserClass != null ? iUserClass : (iUserClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.IUser"))).getMethod("getFeeCodeUserList", new Class[] { (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), int.class,int.class });	    
	    methodGetGroupCount = (iUserClass != null ? iUserClass : (iUserClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.IUser"))).getMethod("getGroupCount", new Class[] { (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))) });
	    methodGetGroupList = (iUserClass != null ? iUserClass : (iUserClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.IUser"))).getMethod("getGroupList", new Class[] { (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), int.class, int.class, int.class });
	    methodGetList = (iUserClass != null ? iUserClass : (iUserClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.IUser"))).getMethod("getList", new Class[] { (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), int.class, int.class, int.class });
	    // The six-argument getList overload is told apart from the five-argument one only by the
	    // extra int.class in this list.
	    methodGetListWithFour = (iUserClass != null ? iUserClass : (iUserClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.IUser"))).getMethod("getList", new Class[] { (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), int.class, int.class, int.class, int.class });
	    methodGetListCount = (iUserClass != null ? iUserClass : (iUserClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.IUser"))).getMethod("getListCount", new Class[] { (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))) });
	    methodGetListCountWithInt = (iUserClass != null ? iUserClass : (iUserClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.IUser"))).getMethod("getListCount", new Class[] { (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), int.class });
	    methodGetOrganizationCount = (iUserClass != null ? iUserClass : (iUserClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.IUser"))).getMethod("getOrganizationCount", new Class[] { (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))) });
	    methodGetOrganizationList = (iUserClass != null ? iUserClass : (iUserClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.IUser"))).getMethod("getOrganizationList", new Class[] { (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), int.class, int.class, int.class });
	    // insert and set take a UserData second argument; its Class is loaded once into
	    // userDataClass and shared by both lookups.
	    methodInsert = (iUserClass != null ? iUserClass : (iUserClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.IUser"))).getMethod("insert", new Class[] { (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), (userDataClass != null ? userDataClass : (userDataClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.UserData"))) });
	    methodIsFeeCodeUser = (iUserClass != null ? iUserClass : (iUserClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.IUser"))).getMethod("isFeeCodeUser", new Class[] { (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))) });
	    methodIsUserName = (iUserClass != null ? iUserClass : (iUserClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.IUser"))).getMethod("isUserName", new Class[] { (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))) });
	    methodMoveOrganization = (iUserClass != null ? iUserClass : (iUserClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.IUser"))).getMethod("moveOrganization", new Class[] { (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))) });
	    methodRemoveGroup = (iUserClass != null ? iUserClass : (iUserClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.IUser"))).getMethod("removeGroup", new Class[] { (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))) });
	    methodSet = (iUserClass != null ? iUserClass : (iUserClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.IUser"))).getMethod("set", new Class[] { (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), (userDataClass != null ? userDataClass : (userDataClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.UserData"))) });
	    // The String[] parameter of setGroup is resolved from its array binary name through
	    // Class.forName.
	    methodSetGroup = (iUserClass != null ? iUserClass : (iUserClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.IUser"))).getMethod("setGroup", new Class[] { (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), (stringArrayClass != null ? stringArrayClass : (stringArrayClass = loadClass("[Ljava.lang.String;"))) });
	} catch (java.lang.NoSuchMethodException e) {
	    // This catch covers the RemoteRef probe and every IUser lookup above. If any of them
	    // fails, useNewInvoke drops back to false even after being set true, and all methods use
	    // the legacy path; Method fields already assigned stay set but are not read. A class that
	    // cannot be found surfaces from loadClass as NoClassDefFoundError, which this catch does
	    // not handle, so class initialization fails.
	    useNewInvoke = false;
	}
    }

    /** Stub全般**/
    public RMIUserService_Stub() {
	// Builds a stub with no remote reference. Every public method dereferences ref, so a stub made
	// this way needs its reference supplied, for example by deserialization, before any call.
	super();
    }

    /** Stub全般**/
    public RMIUserService_Stub(RemoteRef ref) {
	// The given reference carries every call this stub makes, on both the reflective and the
	// legacy path.
	super(ref);
    }

    /**
     * Sends three Strings and returns nothing; uses operation number 0 on the legacy path.
     */
    public void addGroup(java.lang.String $param_String_1, java.lang.String $param_String_2, java.lang.String $param_String_3)
	throws Exception
    {
	// The branch is decided once per class load, so every call in a process takes the same path.
	if (useNewInvoke) {
		// Arguments go in parameter order inside an Object[]; the long is the method hash that
		// identifies addGroup to the remote side. The Object result is ignored because the
		// operation is void.
		ref.invoke(this,
		    methodAddGroup,
		    new java.lang.Object[] { $param_String_1, $param_String_2, $param_String_3 },
		    -4781691581679908473L);
	} else {
	    // Operation number 0 must equal the position of addGroup in operations; interfaceHash lets
	    // the remote side check that it has the same table.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
	    try {
		// The three arguments are written in declared order, and the receiving side has to read
		// them back in that same order.
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
		out.writeObject($param_String_2);
		out.writeObject($param_String_3);
	    } catch (java.io.IOException e) {
		// Any write failure is rethrown as MarshalException, a RemoteException, so callers see one
		// remote-failure type for stream errors.
		throw new java.rmi.MarshalException("error marshalling arguments", e);
	    }
	    // invoke sends the call and waits for the outcome; done then releases the call. No result
	    // is read because the operation is void.
	    ref.invoke(call);
	    ref.done(call);
	}
    }

    /**
     * Wraps Class.forName and turns the checked ClassNotFoundException into NoClassDefFoundError
     * with the same message, so it can be used inside the static initializer's expressions without
     * a try per lookup.
     */
    static java.lang.Class loadClass(java.lang.String name) {
	try {
	    return java.lang.Class.forName(name);
	} catch (java.lang.ClassNotFoundException e) {
	    throw new java.lang.NoClassDefFoundError(e.getMessage());
	}
    }

    /**
     * Sends two Strings and a boolean with no result; uses operation number 1.
     */
    public void delete(java.lang.String $param_String_1, java.lang.String $param_String_2, boolean $param_boolean_3)
	throws Exception
    {
	// On the reflective path the boolean becomes the shared Boolean.TRUE or Boolean.FALSE, because
	// the argument array holds only objects.
	if (useNewInvoke) {
		ref.invoke(this,
		    methodDelete,
		    new java.lang.Object[] { $param_String_1, $param_String_2, ($param_boolean_3 ? java.lang.Boolean.TRUE : java.lang.Boolean.FALSE) },
		    -3440302323249670520L);
	} else {
	    // Index 1 pairs with the delete entry in operations.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
		out.writeObject($param_String_2);
		// The boolean is written as a primitive rather than an object, so the receiver must read
		// it back with readBoolean.
		out.writeBoolean($param_boolean_3);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }

    /**
     * Fetches one UserData from two Strings; uses operation number 2.
     */
    public jp.co.zennolor.pcc.jbwa.usermanagement.UserData get(java.lang.String $param_String_1, java.lang.String $param_String_2)
	throws Exception
    {
	// The Object that invoke returns is cast to UserData, and a null result passes through the
	// cast unchanged.
	if (useNewInvoke) {
		return ((jp.co.zennolor.pcc.jbwa.usermanagement.UserData)ref.invoke(this,
		    methodGet,
		    new java.lang.Object[] { $param_String_1, $param_String_2 },
		    -5197363889302562471L));
	} else {
	    // Index 2 pairs with the get entry in operations.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
		out.writeObject($param_String_2);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling arguments", e);
	    }
	    // The arguments are written before invoke, and the result is read only after it, from the
	    // call's input stream.
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		// The result comes back as a whole serialized object, so both an I/O error and an unknown
		// class on this side are possible.
		java.lang.Object $result = in.readObject();
		return ((jp.co.zennolor.pcc.jbwa.usermanagement.UserData) $result);
	    } catch (java.io.IOException e) {
		// IOException and ClassNotFoundException both become UnmarshalException, and the finally
		// block calls done whether reading succeeds or fails.
		throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * Returns a String[] for two Strings; uses operation number 3.
     */
    public java.lang.String[] getFeeCodeList(java.lang.String $param_String_1, java.lang.String $param_String_2)
	throws Exception
    {
	if (useNewInvoke) {
		return
		    ((java.lang.String[])ref.invoke(this,
		    methodGetFeeCodeList,
		    new java.lang.Object[] { $param_String_1, $param_String_2 },
		    -6274755417859509493L));
	} else {
	    // Index 3 pairs with the getFeeCodeList entry in operations.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
		out.writeObject($param_String_2);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		// The whole array is read as one object, so its length is set by the sender and a null
		// array is returned as null.
		return (java.lang.String[]) $result;
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * Returns UserData[] for two Strings and two ints; uses operation number 4.
     */
    public jp.co.zennolor.pcc.jbwa.usermanagement.UserData[] getFeeCodeUserList(java.lang.String $param_String_1, java.lang.String $param_String_2,int $param_int_3,int $param_int_4)
	throws Exception
    {
	// On the reflective path each int is boxed as a new Integer to fit the Object[].
	if (useNewInvoke) {
		return
		    ((jp.co.zennolor.pcc.jbwa.usermanagement.UserData[])ref.invoke(this,
		    methodGetFeeCodeUserList,
		    new java.lang.Object[] { $param_String_1, $param_String_2 ,new java.lang.Integer($param_int_3),new java.lang.Integer($param_int_4)},
		    4512413238378699834L));
	} else {
	    // Index 4 pairs with the getFeeCodeUserList entry in operations.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
		out.writeObject($param_String_2);
		// The ints are written as primitives after the two Strings, and this order is part of the
		// wire contract.
		out.writeInt($param_int_3);
		out.writeInt($param_int_4);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return (jp.co.zennolor.pcc.jbwa.usermanagement.UserData[]) $result;
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * Returns an int count for two Strings; uses operation number 5.
     */
    public int getGroupCount(java.lang.String $param_String_1, java.lang.String $param_String_2)
	throws Exception
    {
	if (useNewInvoke) {
		// The reflective result arrives as an Integer and is unboxed with intValue.
		return ((java.lang.Integer)ref.invoke(this,
		    methodGetGroupCount,
		    new java.lang.Object[] { $param_String_1, $param_String_2 },
		    4296702634569241855L)).intValue();
	} else {
	    // Index 5 pairs with the getGroupCount entry in operations.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
		out.writeObject($param_String_2);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		// The count is read as a primitive with readInt, so only IOException needs handling here;
		// readObject's ClassNotFoundException cannot occur.
		int $result = in.readInt();
		return $result;
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * Returns GroupData[] for two Strings and three ints; uses operation number 6.
     */
    public jp.co.zennolor.pcc.jbwa.usermanagement.GroupData[] getGroupList(java.lang.String $param_String_1, java.lang.String $param_String_2, int $param_int_3, int $param_int_4, int $param_int_5)
	throws Exception
    {
	if (useNewInvoke) {
		return
		    ((jp.co.zennolor.pcc.jbwa.usermanagement.GroupData[])ref.invoke(this,
		    methodGetGroupList,
		    new java.lang.Object[] { $param_String_1, $param_String_2, new java.lang.Integer($param_int_3), new java.lang.Integer($param_int_4), new java.lang.Integer($param_int_5) },
		    3730477218997175049L));
	} else {
	    // Index 6 pairs with the getGroupList entry in operations.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
		out.writeObject($param_String_2);
		// The three ints are written in parameter order after the Strings.
		out.writeInt($param_int_3);
		out.writeInt($param_int_4);
		out.writeInt($param_int_5);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return (jp.co.zennolor.pcc.jbwa.usermanagement.GroupData[]) $result;
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * The five-argument getList returns UserData[]; it is paired with methodGetList and operation
     * number 7.
     */
    public jp.co.zennolor.pcc.jbwa.usermanagement.UserData[] getList(java.lang.String $param_String_1, java.lang.String $param_String_2, int $param_int_3, int $param_int_4, int $param_int_5)
	throws Exception
    {
	if (useNewInvoke) {
		return
		    ((jp.co.zennolor.pcc.jbwa.usermanagement.UserData[])ref.invoke(this,
		    methodGetList,
		    new java.lang.Object[] { $param_String_1, $param_String_2, new java.lang.Integer($param_int_3), new java.lang.Integer($param_int_4), new java.lang.Integer($param_int_5) },
		    -9177909555196251382L));
	} else {
	    // Index 7 is the first of the two getList entries in operations.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
		out.writeObject($param_String_2);
		out.writeInt($param_int_3);
		out.writeInt($param_int_4);
		out.writeInt($param_int_5);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return (jp.co.zennolor.pcc.jbwa.usermanagement.UserData[]) $result;
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * The six-argument getList is paired with methodGetListWithFour and operation number 8; its
     * hash differs from the five-argument form, so the two overloads never reach the same remote
     * method.
     */
    public jp.co.zennolor.pcc.jbwa.usermanagement.UserData[] getList(java.lang.String $param_String_1, java.lang.String $param_String_2, int $param_int_3, int $param_int_4, int $param_int_5, int $param_int_6)
        throws Exception
    {
        if (useNewInvoke) {
                return
                    ((jp.co.zennolor.pcc.jbwa.usermanagement.UserData[])ref.invoke(this,
                    methodGetListWithFour,
                    new java.lang.Object[] { $param_String_1, $param_String_2, new java.lang.Integer($param_int_3), new java.lang.Integer($param_int_4), new java.lang.Integer($param_int_5), new java.lang.Integer($param_int_6) },
                    -5712600683270038375L));
        } else {
            // Index 8 is the second getList entry, the one with the extra int.
            java.rmi.server.RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject($param_String_1);
                out.writeObject($param_String_2);
                out.writeInt($param_int_3);
                out.writeInt($param_int_4);
                out.writeInt($param_int_5);
                // The fourth int is the only extra field on the wire compared with the
                // five-argument getList.
                out.writeInt($param_int_6);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            try {
                java.io.ObjectInput in = call.getInputStream();
                java.lang.Object $result = in.readObject();
                return (jp.co.zennolor.pcc.jbwa.usermanagement.UserData[]) $result;
            } catch (java.io.IOException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }
	
    /**
     * The two-argument getListCount returns an int; uses operation number 9.
     */
    public int getListCount(java.lang.String $param_String_1, java.lang.String $param_String_2)
	throws Exception
    {
	if (useNewInvoke) {
		return ((java.lang.Integer)ref.invoke(this,
		    methodGetListCount,
		    new java.lang.Object[] { $param_String_1, $param_String_2 },
		    6173156591997023178L)).intValue();
	} else {
	    // Index 9 is the first of the two getListCount entries in operations.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
		out.writeObject($param_String_2);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		int $result = in.readInt();
		return $result;
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * The three-argument getListCount adds an int; it uses methodGetListCountWithInt and operation
     * number 10.
     */
    public int getListCount(java.lang.String $param_String_1, java.lang.String $param_String_2, int $param_int_3)
	throws Exception
    {
	if (useNewInvoke) {
		return
		    ((java.lang.Integer)ref.invoke(this,
		    methodGetListCountWithInt,
		    new java.lang.Object[] { $param_String_1, $param_String_2, new java.lang.Integer($param_int_3) },
		    -1809800504110717067L)).intValue();
	} else {
	    // Index 10 is the getListCount entry with the int parameter.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
		out.writeObject($param_String_2);
		out.writeInt($param_int_3);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		// As with the other counts, the result is a primitive read with readInt, and only
		// IOException is mapped to UnmarshalException.
		int $result = in.readInt();
		return $result;
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * Returns an int count for two Strings; uses operation number 11.
     */
    public int getOrganizationCount(java.lang.String $param_String_1, java.lang.String $param_String_2)
	throws Exception
    {
	if (useNewInvoke) {
		return ((java.lang.Integer)ref.invoke(this,
		    methodGetOrganizationCount,
		    new java.lang.Object[] { $param_String_1, $param_String_2 },
		    -6599686199084785717L)).intValue();
	} else {
	    // Index 11 pairs with the getOrganizationCount entry in operations.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
		out.writeObject($param_String_2);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		int $result = in.readInt();
		return $result;
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * Returns OrganizationData[] for two Strings and three ints; uses operation number 12.
     */
    public jp.co.zennolor.pcc.jbwa.usermanagement.OrganizationData[] getOrganizationList(java.lang.String $param_String_1, java.lang.String $param_String_2, int $param_int_3, int $param_int_4, int $param_int_5)
	throws Exception
    {
	if (useNewInvoke) {
		return
		    ((jp.co.zennolor.pcc.jbwa.usermanagement.OrganizationData[])ref.invoke(this,
		    methodGetOrganizationList,
		    new java.lang.Object[] { $param_String_1, $param_String_2, new java.lang.Integer($param_int_3), new java.lang.Integer($param_int_4), new java.lang.Integer($param_int_5) },
		    -3905860611577991090L));
	} else {
	    // Index 12 pairs with the getOrganizationList entry in operations.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
		out.writeObject($param_String_2);
		out.writeInt($param_int_3);
		out.writeInt($param_int_4);
		out.writeInt($param_int_5);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return (jp.co.zennolor.pcc.jbwa.usermanagement.OrganizationData[]) $result;
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * Sends a String and a UserData and returns a String; uses operation number 13.
     */
    public java.lang.String insert(java.lang.String $param_String_1, jp.co.zennolor.pcc.jbwa.usermanagement.UserData $param_UserData_2)
	throws Exception
    {
	if (useNewInvoke) {
		return
		    ((java.lang.String)ref.invoke(this,
		    methodInsert,
		    new java.lang.Object[] { $param_String_1, $param_UserData_2 },
		    8206460258838124448L));
	} else {
	    // Index 13 pairs with the insert entry in operations.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
		// The UserData is written whole through writeObject, so its serialized fields are what the
		// remote side receives.
		out.writeObject($param_UserData_2);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return (java.lang.String) $result;
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * Returns a boolean for three Strings; uses operation number 14.
     */
    public boolean isFeeCodeUser(java.lang.String $param_String_1, java.lang.String $param_String_2, java.lang.String $param_String_3)
	throws Exception
    {
	if (useNewInvoke) {
		// The reflective result is a Boolean unboxed with booleanValue, while the legacy path
		// reads a primitive with readBoolean.
		return ((java.lang.Boolean)ref.invoke(this,
		    methodIsFeeCodeUser,
		    new java.lang.Object[] { $param_String_1, $param_String_2, $param_String_3},
		    5486378396546333506L)).booleanValue();
	} else {
	    // Index 14 pairs with the isFeeCodeUser entry in operations.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 14, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
		out.writeObject($param_String_2);
		out.writeObject($param_String_3);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		boolean $result = in.readBoolean();
		return $result;
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * Returns a boolean for three Strings; uses operation number 15, with the same boxing rules as
     * isFeeCodeUser.
     */
    public boolean isUserName(java.lang.String $param_String_1, java.lang.String $param_String_2, java.lang.String $param_String_3)
	throws Exception
    {
	if (useNewInvoke) {
		return ((java.lang.Boolean)ref.invoke(this,
		    methodIsUserName,
		    new java.lang.Object[] { $param_String_1, $param_String_2, $param_String_3},
		    2388803032799111028L)).booleanValue();
	} else {
	    // Index 15 pairs with the isUserName entry in operations.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 15, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
		out.writeObject($param_String_2);
		out.writeObject($param_String_3);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		boolean $result = in.readBoolean();
		return $result;
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * Sends four Strings with no result; uses operation number 16.
     */
    public void moveOrganization(java.lang.String $param_String_1, java.lang.String $param_String_2, java.lang.String $param_String_3, java.lang.String $param_String_4)
	throws Exception
    {
	if (useNewInvoke) {
		ref.invoke(this,
		    methodMoveOrganization,
		    new java.lang.Object[] { $param_String_1, $param_String_2, $param_String_3, $param_String_4 },
		    -8541562877220500896L);
	} else {
	    // Index 16 pairs with the moveOrganization entry in operations; the four Strings are
	    // written in declared order.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 16, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
		out.writeObject($param_String_2);
		out.writeObject($param_String_3);
		out.writeObject($param_String_4);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }

    /**
     * Sends three Strings with no result; uses operation number 17.
     */
    public void removeGroup(java.lang.String $param_String_1, java.lang.String $param_String_2, java.lang.String $param_String_3)
	throws Exception
    {
	if (useNewInvoke) {
		ref.invoke(this,
		    methodRemoveGroup,
		    new java.lang.Object[] { $param_String_1, $param_String_2, $param_String_3 },
		    3020593959930534810L);
	} else {
	    // Index 17 pairs with the removeGroup entry in operations.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 17, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
		out.writeObject($param_String_2);
		out.writeObject($param_String_3);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }

    /**
     * Sends a String and a UserData with no result; uses operation number 18.
     */
    public void set(java.lang.String $param_String_1, jp.co.zennolor.pcc.jbwa.usermanagement.UserData $param_UserData_2)
	throws Exception
    {
	if (useNewInvoke) {
		ref.invoke(this,
		    methodSet,
		    new java.lang.Object[] { $param_String_1, $param_UserData_2 },
		    -9158383437844493434L);
	} else {
	    // Index 18 pairs with the set entry in operations.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 18, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
		out.writeObject($param_UserData_2);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }

    /**
     * Sends two Strings and a String[] with no result; uses operation number 19, the last entry in
     * operations.
     */
    public void setGroup(java.lang.String $param_String_1, java.lang.String $param_String_2, java.lang.String[] $param_arrayOf_String_3)
	throws Exception
    {
	if (useNewInvoke) {
		ref.invoke(this,
		    methodSetGroup,
		    new java.lang.Object[] { $param_String_1, $param_String_2, $param_arrayOf_String_3 },
		    -8929134013315334754L);
	} else {
	    // Index 19 pairs with the setGroup entry in operations.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 19, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
		out.writeObject($param_String_2);
		// The array is written as a single object, so its elements travel with it and a null array
		// is sent as null.
		out.writeObject($param_arrayOf_String_3);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }

}
