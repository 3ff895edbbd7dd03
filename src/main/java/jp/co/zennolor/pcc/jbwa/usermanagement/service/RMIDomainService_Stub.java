/*
 * Client-side proxy that turns each IRMIDomainService call into a remote call through the
 * inherited RemoteRef. A static initializer checks once whether RemoteRef has the reflective
 * invoke(Remote, Method, Object[], long). If it does, each method sends its Method object, its
 * arguments as an Object array with primitives boxed, and a per-method hash in one call. Otherwise
 * the method opens a RemoteCall by operation index and interfaceHash, writes the arguments itself,
 * invokes, reads any result and calls done. The hashes, the index order and the argument write
 * order must all match what dispatch on the server expects.
 */
package jp.co.zennolor.pcc.jbwa.usermanagement.service;

import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

import jp.co.zennolor.pcc.jbwa.usermanagement.AuthSyncData;
import jp.co.zennolor.pcc.jbwa.usermanagement.DomainData;
import jp.co.zennolor.pcc.jbwa.usermanagement.IRMIDomainService;

public final class RMIDomainService_Stub
extends RemoteStub
implements IRMIDomainService, Remote
{

	//==================================不変変数============================================

	private static final Operation[] operations = {
		new Operation("void addAuthDomain(java.lang.String, java.lang.String, java.lang.String)"),
		new Operation("void deleteAuthDomain(java.lang.String, java.lang.String)"),
		new Operation("void execAuthSync(java.lang.String, java.lang.String)"),
		new Operation("jp.co.zennolor.pcc.jbwa.usermanagement.DomainData getAuthDomainList(java.lang.String, int, int)[]"),
		new Operation("jp.co.zennolor.pcc.jbwa.usermanagement.AuthSyncData getAuthSyncList(java.lang.String)[]"),
		new Operation("jp.co.zennolor.pcc.jbwa.usermanagement.DomainData getList(java.lang.String, int, int)[]"),
		new Operation("int getListCount(java.lang.String)"),
		new Operation("boolean isAuthDomain(java.lang.String, java.lang.String)")
	};

	/**
	 * Sent with every index-based call; the server rejects the call unless this value equals its
	 * own.
	 */
	private static final long interfaceHash = -5108068335388069485L;

	/**
	 * RemoteStub is Serializable, so this value fixes the serialized form of stub instances.
	 */
	private static final long serialVersionUID = 2L;

	//==================================staticメンバー====================================
	// JDK互換性担保
	private static boolean useNewInvoke;

	/**
	 * Method objects passed to ref.invoke on the reflective path. They are filled in only after
	 * the RemoteRef check succeeds.
	 */
	private static Method $method_addAuthDomain_0;
	private static Method $method_deleteAuthDomain_1;
	private static Method $method_execAuthSync_2;
	private static Method $method_getAuthDomainList_3;
	private static Method $method_getAuthSyncList_4;
	private static Method $method_getList_5;
	private static Method $method_getListCount_6;
	private static Method $method_isAuthDomain_7;

    //JDK互換性担保
    static Class remoteRefClass;
    static Class remoteClass;
    static Class methodClass;
    static Class objectArrayClass;
    static Class iDomainClass;
    static Class stringClass;

	static {
		// If any getMethod call in this block throws NoSuchMethodException, the remaining lookups
		// are skipped and the catch sets useNewInvoke to false. Every method then uses the
		// RemoteCall path.
		try {
    //		RemoteRef.invoke の有無で呼出し方式を決定
		    (remoteRefClass != null ? remoteRefClass : (remoteRefClass = classForName("java.rmi.server.RemoteRef"))).getMethod("invoke", new Class[] {
				(remoteClass != null ? remoteClass : (remoteClass = classForName("java.rmi.Remote"))),
				(methodClass != null ? methodClass : (methodClass = classForName("java.lang.reflect.Method"))),
				(objectArrayClass != null ? objectArrayClass : (objectArrayClass = classForName("[Ljava.lang.Object;"))),
				Long.TYPE
		    });
		    // Set only after the RemoteRef lookup succeeds. A later failed method lookup resets it
		    // to false in the catch.
		    useNewInvoke = true;
    //		addAuthDomain
    		$method_addAuthDomain_0 = (iDomainClass != null ? iDomainClass : (iDomainClass = classForName("jp.co.zennolor.pcc.jbwa.usermanagement.IDomain"))).getMethod("addAuthDomain", new Class[] {
				(stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))),
				(stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))),
				(stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")))
		    });
    //		deleteAuthDomain
    		$method_deleteAuthDomain_1 = (iDomainClass != null ? iDomainClass : (iDomainClass = classForName("jp.co.zennolor.pcc.jbwa.usermanagement.IDomain"))).getMethod("deleteAuthDomain", new Class[] {
				(stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))),
				(stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")))
		    });
    //		execAuthSync
    		$method_execAuthSync_2 = (iDomainClass != null ? iDomainClass : (iDomainClass = classForName("jp.co.zennolor.pcc.jbwa.usermanagement.IDomain"))).getMethod("execAuthSync", new Class[] {
				(stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))),
				(stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")))
		    });
    //		getAuthDomainList
    		$method_getAuthDomainList_3 = (iDomainClass != null ? iDomainClass : (iDomainClass = classForName("jp.co.zennolor.pcc.jbwa.usermanagement.IDomain"))).getMethod("getAuthDomainList", new Class[] {
				(stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))),
				int.class,
				int.class
		    });
    //		getAuthSyncList
    		$method_getAuthSyncList_4 = (iDomainClass != null ? iDomainClass : (iDomainClass = classForName("jp.co.zennolor.pcc.jbwa.usermanagement.IDomain"))).getMethod("getAuthSyncList", new Class[] {
				(stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")))
		    });
    //		getList
    		$method_getList_5 = (iDomainClass != null ? iDomainClass : (iDomainClass = classForName("jp.co.zennolor.pcc.jbwa.usermanagement.IDomain"))).getMethod("getList", new Class[] {
				(stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))),
				int.class,
				int.class
		    });
    //		getListCount
    		$method_getListCount_6 = (iDomainClass != null ? iDomainClass : (iDomainClass = classForName("jp.co.zennolor.pcc.jbwa.usermanagement.IDomain"))).getMethod("getListCount", new Class[] {
				(stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")))
		    });
    //		isAuthDomain
    		$method_isAuthDomain_7 = (iDomainClass != null ? iDomainClass : (iDomainClass = classForName("jp.co.zennolor.pcc.jbwa.usermanagement.IDomain"))).getMethod("isAuthDomain", new Class[] {
				(stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))),
				(stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")))
		    });

		} catch (java.lang.NoSuchMethodException e) {
			useNewInvoke = false;
		}
	};

	//==================================staticメソッド====================================

    static java.lang.Class classForName(final String className) {
    	try {
    		// A missing class becomes NoClassDefFoundError. The static initializer catches only
    		// NoSuchMethodException, so this error escapes class initialization instead of
    		// selecting the fallback path.
    		return Class.forName(className);
    	} catch (java.lang.ClassNotFoundException e) {
    		throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
    }

	//==================================コンストラクタ====================================
	public RMIDomainService_Stub() {
		super();
	}

	public RMIDomainService_Stub(RemoteRef ref) {
		// Every remote method in this class sends its call through this ref.
		super(ref);
	}

	//==================================publicメソッド====================================
	/*
	 * stub addAuthDomain 処理
	 */
	public void addAuthDomain(String $param_String_1, String $param_String_2, String $param_String_3) throws Exception {

		// On the reflective path, this hash identifies addAuthDomain on the server, which maps it
		// to case 0. The void result is not used.
		if (useNewInvoke) {
			ref.invoke(this, $method_addAuthDomain_0,
				new Object[] { $param_String_1, $param_String_2, $param_String_3 },
				-6317138054338390398L);
			return;
		}

		// On the fallback path, index 0 selects addAuthDomain both in operations and in the
		// server's switch. The arguments must be written in parameter order because the server
		// reads them by position.
		RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_String_1);
		    out.writeObject($param_String_2);
		    out.writeObject($param_String_3);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		// invoke sends the call, waits for the result status and rethrows any exception the server
		// method raised. done then releases the call.
		ref.invoke(call);
		ref.done(call);

	}

	/*
	 * stub deleteAuthDomain 処理
	 */
	public void deleteAuthDomain(String $param_String_1, String $param_String_2)  throws Exception {

		if (useNewInvoke) {
			// The hash selects case 1 on the server.
			ref.invoke(this, $method_deleteAuthDomain_1,
				new Object[] { $param_String_1, $param_String_2 },
				5162042817037342067L);
			return;
		}

	    // Index 1 pairs with case 1, deleteAuthDomain, in the server's dispatch.
	    RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_String_1);
		    out.writeObject($param_String_2);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);

	}

	/*
	 * stub execAuthSync 処理
	 */
	public void execAuthSync(String $param_String_1, String $param_String_2) throws Exception{

		if (useNewInvoke) {
			ref.invoke(this, $method_execAuthSync_2,
				new Object[] { $param_String_1, $param_String_2 },
				3467284154624858443L);
			return;
		}

		// Index 2 pairs with case 2, execAuthSync, which reads two Strings.
		RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_String_1);
		    out.writeObject($param_String_2);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);

	}

	/*
	 * stub getAuthDomainList 処理
	 */
	public DomainData[] getAuthDomainList(String $param_String_1, int $param_int_2, int $param_int_3) throws Exception{

		if (useNewInvoke) {
			// The int parameters are boxed for the reflective call. The returned Object is the
			// deserialized DomainData[], or null, and it is cast directly.
			Object obj = ref.invoke(this, $method_getAuthDomainList_3,
				new Object[] {
					$param_String_1,
					new Integer($param_int_2),
					new Integer($param_int_3)
				},
				-4661533913741229004L);

			return (DomainData[])obj;
		}

		RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_String_1);
		    // The ints go out with writeInt to match readInt on the server; writing them as
		    // objects would put the server's reads out of step.
		    out.writeInt($param_int_2);
		    out.writeInt($param_int_3);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}

		ref.invoke(call);

		DomainData[] $result;
		// The result is read only after invoke returns. done runs in finally, so the call is
		// released whether reading succeeds or fails.
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    Object obj = in.readObject();
		    $result = (DomainData[]) obj;
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    // A result class that cannot be loaded on the client is reported as
		    // UnmarshalException.
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return $result;

	}

	/*
	 * stub getAuthSyncList 処理
	 */
	public AuthSyncData[] getAuthSyncList(String $param_String_1) throws Exception{

		if (useNewInvoke) {
			// The hash selects case 4 on the server, which returns an AuthSyncData[].
			Object obj = ref.invoke(this, $method_getAuthSyncList_4,
				new Object[] { $param_String_1 },
				7440103100813436396L);

			return (AuthSyncData[])obj;
		}

		// Index 4 selects getAuthSyncList, whose single String is written as an object.
		RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_String_1);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);

		AuthSyncData[] $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    Object obj = in.readObject();
		    $result = (AuthSyncData[]) obj;
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return $result;

	}

	/*
	 * stub getList 処理
	 */
	public DomainData[] getList(String $param_String_1, int $param_int_2, int $param_int_3) throws Exception{

		if (useNewInvoke) {
			// Same layout as getAuthDomainList, but the hash and index select case 5.
			Object obj = ref.invoke(this, $method_getList_5,
				new Object[] {
					$param_String_1,
					new Integer($param_int_2),
					new Integer($param_int_3)
				},
				5047490243931319308L);

			return (DomainData[])obj;
		}

		RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_String_1);
		    // The two ints follow the String in the same order the server reads them.
		    out.writeInt($param_int_2);
		    out.writeInt($param_int_3);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);

		DomainData[] $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    Object obj = in.readObject();
		    $result = (DomainData[]) obj;
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return $result;

	}

	/*
	 * stub getListCount 処理
	 */
	public int getListCount(String $param_String_1) throws Exception{

		if (useNewInvoke) {
			Object obj = ref.invoke(this, $method_getListCount_6,
				new Object[] { $param_String_1 },
				723534909619480498L);

			// The reflective path returns the int boxed as an Integer, which is unboxed here.
			return ((Integer)obj).intValue();
		}

		RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_String_1);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);

		int $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    // The result is read as a raw int to pair with writeInt on the server. No object is
		    // read, so there is no ClassNotFoundException to handle.
		    $result = in.readInt();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return $result;

	}

	/*
	 * stub isAuthDomain 処理
	 */
	public boolean isAuthDomain(String $param_String_1, String $param_String_2) throws Exception{

		if (useNewInvoke) {
			Object obj = ref.invoke(this, $method_isAuthDomain_7,
				new Object[] { $param_String_1, $param_String_2 },
				-840293168874398320L);

			// The reflective path returns the result boxed as a Boolean.
			return ((Boolean)obj).booleanValue();
		}

		RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_String_1);
		    out.writeObject($param_String_2);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);

		boolean $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    // readBoolean pairs with writeBoolean in the server's case 7.
		    $result = in.readBoolean();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return $result;

	}

}
