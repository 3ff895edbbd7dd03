/*
 * Receives remote calls for the eight RMIDomainService operations and runs them on the server
 * object. dispatch first works out which operation a call targets. A negative opnum means the call
 * names the method by a per-method hash; otherwise the call gives a position in the operations
 * table, and the interface hash is checked. dispatch then reads the arguments in the order the
 * stub wrote them and releases the input stream. It calls the matching server method and writes
 * any return value to the result stream. Each argument stream goes through argumentStream, which
 * installs a String-only deserialization filter. int arguments are read as raw primitives, so the
 * filter does not apply to them.
 */
package jp.co.zennolor.pcc.jbwa.usermanagement.service;

import java.io.ObjectInput;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

import jp.co.zennolor.pcc.jbwa.usermanagement.AuthSyncData;
import jp.co.zennolor.pcc.jbwa.usermanagement.DomainData;

public final class RMIDomainService_Skel implements Skeleton {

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
	 * Compared with the hash a caller sends when it addresses an operation by index. The stub
	 * sends this same value, and any other value makes dispatch throw SkeletonMismatchException
	 * before any argument is read.
	 */
	private static final long interfaceHash = -5108068335388069485L;

	// 引数として受け付けるのは String のみ
	private static final ObjectInputFilter ARGUMENT_FILTER = info -> {
		// The stream calls this filter on deserialization checks. serialClass is null for checks
		// that involve no class, and those get UNDECIDED rather than a rejection.
		Class<?> c = info.serialClass();
		if (c == null) {
			return ObjectInputFilter.Status.UNDECIDED;
		}
		// The class must be String itself: arrays and every other type are REJECTED. A rejection
		// makes readObject throw InvalidClassException, an IOException that dispatch reports as
		// UnmarshalException.
		return c == String.class ? ObjectInputFilter.Status.ALLOWED : ObjectInputFilter.Status.REJECTED;
	};

	/*
	 * 引数読込用ストリーム取得
	 */
	private static ObjectInput argumentStream(RemoteCall call) throws java.io.IOException {
		ObjectInput in = call.getInputStream();
		// A filter can be set here only when the ObjectInput is an ObjectInputStream.
		if (in instanceof ObjectInputStream) {
			ObjectInputStream ois = (ObjectInputStream) in;
			// A filter already present on the stream is left as it is. The String-only filter is
			// installed only when the stream has none.
			if (ois.getObjectInputFilter() == null) {
				ois.setObjectInputFilter(ARGUMENT_FILTER);
			}
		}
		return in;
	}

	//==================================publicメソッド====================================
	/*
	 * skelton dispatch 処理
	 */
	public void dispatch(Remote obj, RemoteCall theCall, int opnum, long hash)throws Exception{

		// Negative opnum: the method is chosen by hash. Each hash below is the value the stub
		// passes to ref.invoke for the same method; for example, the first one maps addAuthDomain
		// to case 0.
		if (opnum < 0) {
		    if (hash == -6317138054338390398L) {
			opnum = 0;
		    } else if (hash == 5162042817037342067L) {
			opnum = 1;
		    } else if (hash == 3467284154624858443L) {
			opnum = 2;
		    } else if (hash == -4661533913741229004L) {
			opnum = 3;
		    } else if (hash == 7440103100813436396L) {
			opnum = 4;
		    } else if (hash == 5047490243931319308L) {
			opnum = 5;
		    } else if (hash == 723534909619480498L) {
			opnum = 6;
		    } else if (hash == -840293168874398320L) {
			opnum = 7;
		    } else {
			// An unknown hash ends the call before any argument is read.
			throw new UnmarshalException("invalid method hash");
		    }
		} else {
		    // With an explicit index, the whole interface is checked instead of a single method.
		    if (hash != interfaceHash)
			throw new SkeletonMismatchException("interface hash mismatch");
		}

		// Throws ClassCastException if the exported object is not an RMIDomainService.
		RMIDomainService server = (RMIDomainService)obj;

		// Each case follows the same order. It reads every argument, then releases the input
		// stream in finally so the stream is freed even when reading fails. It then calls the
		// server method and opens the result stream with true, marking a normal return, before
		// writing any return value.
		switch (opnum) {
		case 0: // addAuthDomain(String, String, String)
		{
		    // Marshal 変数宣言
		    String $param_String_1;
		    String $param_String_2;
		    String $param_String_3;
		    // Marshal 引数取得処理
		    try {
			ObjectInput in = argumentStream(theCall);
			Object obj0 = in.readObject();
			// Where the filter is installed, any type other than String fails while reading, not
			// at this cast. A null argument passes through as null.
			$param_String_1 = (String) obj0;
			Object obj1 = in.readObject();
			$param_String_2 = (String) obj1;
			Object obj2 = in.readObject();
			$param_String_3 = (String) obj2;
		    } catch (java.io.IOException ioe) {
			// Any read failure, including a rejection by the filter, reaches the caller as
			// UnmarshalException.
			throw new UnmarshalException("error unmarshalling arguments", ioe);
		    } catch (java.lang.ClassNotFoundException cnfe) {
			throw new UnmarshalException("error unmarshalling arguments", cnfe);
		    } finally {
			theCall.releaseInputStream();
		    }

		    // 実処理
		    server.addAuthDomain($param_String_1, $param_String_2, $param_String_3);
		    try {
			// A void method still opens the result stream so that the caller receives a
			// normal-return status with no value. An exception thrown by the server method leaves
			// dispatch before this point.
			theCall.getResultStream(true);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}

		case 1: // deleteAuthDomain(String, String)
		{
		    // Marshal 変数宣言
		    String $param_String_1;
		    String $param_String_2;
		    // Marshal 引数取得処理
		    try {
			ObjectInput in = argumentStream(theCall);
			Object obj0 = in.readObject();
			$param_String_1 = (String) obj0;
			Object obj1 = in.readObject();
			$param_String_2 = (String) obj1;
		    } catch (java.io.IOException ioe) {
			throw new UnmarshalException("error unmarshalling arguments", ioe);
		    } catch (java.lang.ClassNotFoundException cnfe) {
			throw new UnmarshalException("error unmarshalling arguments", cnfe);
		    } finally {
			theCall.releaseInputStream();
		    }

		    // 実処理
		    server.deleteAuthDomain($param_String_1, $param_String_2);
		    try {
			theCall.getResultStream(true);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}

		case 2: // execAuthSync(String, String)
		{
		    // Marshal 変数宣言
		    String $param_String_1;
		    String $param_String_2;
		    // Marshal 引数取得処理
		    try {
			ObjectInput in = argumentStream(theCall);
			Object obj0 = in.readObject();
			$param_String_1 = (String) obj0;
			Object obj1 = in.readObject();
			$param_String_2 = (String) obj1;
		    } catch (java.io.IOException ioe) {
			throw new UnmarshalException("error unmarshalling arguments", ioe);
		    } catch (java.lang.ClassNotFoundException cnfe) {
			throw new UnmarshalException("error unmarshalling arguments", cnfe);
		    } finally {
			theCall.releaseInputStream();
		    }

		    // 実処理
		    server.execAuthSync($param_String_1, $param_String_2);
		    try {
			theCall.getResultStream(true);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}

		case 3: // getAuthDomainList(String, int, int)
		{
		    // Marshal 変数宣言
		    String $param_String_1;
		    int $param_int_2;
		    int $param_int_3;
		    // Marshal 引数取得処理
		    try {
			ObjectInput in = argumentStream(theCall);
			Object obj0 = in.readObject();
			$param_String_1 = (String) obj0;
			// The ints are read as primitives, in the same order and width as the stub's writeInt
			// calls.
			$param_int_2 = in.readInt();
			$param_int_3 = in.readInt();
		    } catch (java.io.IOException ioe) {
			throw new UnmarshalException("error unmarshalling arguments", ioe);
		    } catch (java.lang.ClassNotFoundException cnfe) {
			throw new UnmarshalException("error unmarshalling arguments", cnfe);
		    } finally {
			theCall.releaseInputStream();
		    }

		    // 実処理
		    DomainData[] $result = server.getAuthDomainList($param_String_1, $param_int_2, $param_int_3);
		    try {
			java.io.ObjectOutput out = theCall.getResultStream(true);
			// The array is written as a single object, and a null result is written as null.
			out.writeObject($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}

		case 4: // getAuthSyncList(String)
		{
		    // Marshal 変数宣言
		    String $param_String_1;
		    // Marshal 引数取得処理
		    try {
			ObjectInput in = argumentStream(theCall);
			Object obj0 = in.readObject();
			$param_String_1 = (String) obj0;
		    } catch (java.io.IOException ioe) {
			throw new UnmarshalException("error unmarshalling arguments", ioe);
		    } catch (java.lang.ClassNotFoundException cnfe) {
			throw new UnmarshalException("error unmarshalling arguments", cnfe);
		    } finally {
			theCall.releaseInputStream();
		    }

		    // 実処理
		    AuthSyncData[] $result = server.getAuthSyncList($param_String_1);
		    try {
			// Same pattern as case 3, with an AuthSyncData[] result.
			java.io.ObjectOutput out = theCall.getResultStream(true);
			out.writeObject($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}

		case 5: // getList(String, int, int)
		{
		    // Marshal 変数宣言
		    String $param_String_1;
		    int $param_int_2;
		    int $param_int_3;
		    // Marshal 引数取得処理
		    try {
			ObjectInput in = argumentStream(theCall);
			Object obj0 = in.readObject();
			$param_String_1 = (String) obj0;
			// Paging-style int pair, read in the same positions as in case 3.
			$param_int_2 = in.readInt();
			$param_int_3 = in.readInt();
		    } catch (java.io.IOException ioe) {
			throw new UnmarshalException("error unmarshalling arguments", ioe);
		    } catch (java.lang.ClassNotFoundException cnfe) {
			throw new UnmarshalException("error unmarshalling arguments", cnfe);
		    } finally {
			theCall.releaseInputStream();
		    }

		    // 実処理
		    DomainData[] $result = server.getList($param_String_1, $param_int_2, $param_int_3);
		    try {
			java.io.ObjectOutput out = theCall.getResultStream(true);
			out.writeObject($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}

		case 6: // getListCount(String)
		{
		    // Marshal 変数宣言
		    String $param_String_1;
		    // Marshal 引数取得処理
		    try {
			ObjectInput in = argumentStream(theCall);
			Object obj0 = in.readObject();
			$param_String_1 = (String) obj0;
		    } catch (java.io.IOException ioe) {
			throw new UnmarshalException("error unmarshalling arguments", ioe);
		    } catch (java.lang.ClassNotFoundException cnfe) {
			throw new UnmarshalException("error unmarshalling arguments", cnfe);
		    } finally {
			theCall.releaseInputStream();
		    }

		    // 実処理
		    int $result = server.getListCount($param_String_1);
		    try {
			java.io.ObjectOutput out = theCall.getResultStream(true);
			// A primitive result is written raw, and the stub reads it back with readInt.
			out.writeInt($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}

		case 7: // isAuthDomain(String, String)
		{
		    // Marshal 変数宣言
		    String $param_String_1;
		    String $param_String_2;
		    // Marshal 引数取得処理
		    try {
			ObjectInput in = argumentStream(theCall);
			Object obj0 = in.readObject();
			$param_String_1 = (String) obj0;
			Object obj1 = in.readObject();
			$param_String_2 = (String) obj1;
		    } catch (java.io.IOException ioe) {
			throw new UnmarshalException("error unmarshalling arguments", ioe);
		    } catch (java.lang.ClassNotFoundException cnfe) {
			throw new UnmarshalException("error unmarshalling arguments", cnfe);
		    } finally {
			theCall.releaseInputStream();
		    }

		    // 実処理
		    boolean $result = server.isAuthDomain($param_String_1, $param_String_2);
		    try {
			java.io.ObjectOutput out = theCall.getResultStream(true);
			// writeBoolean pairs with readBoolean in the stub.
			out.writeBoolean($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}

		// Reached only when a non-negative opnum outside 0 to 7 passed the interface-hash check.
		default:
		    throw new UnmarshalException("invalid method number");
		}

	}

	/*
	 * skelton operation 取得
	 */
	public Operation[]  getOperations(){
		// Returns a copy so callers cannot reorder or replace entries in the shared table that
		// dispatch's case numbers depend on.
		return operations.clone();
	}

}
