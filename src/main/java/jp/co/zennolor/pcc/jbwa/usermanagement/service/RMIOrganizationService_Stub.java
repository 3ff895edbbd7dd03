/*
 * Client-side RMI stub that forwards each organization and user-management call to a remote object
 * through the inherited RemoteRef. A static initializer decides once, for the whole class, which
 * of two call styles every method uses. If RemoteRef offers invoke(Remote, Method, Object[],
 * long), each call passes a cached reflective Method, its arguments boxed into an Object array,
 * and a per-method hash. Otherwise each call opens a RemoteCall by its index into the operations
 * table, writes its arguments in declared order, reads any result, and releases the call with
 * done. The index each method passes and the order of the operations array must stay in step, and
 * both must match the receiving side.
 */
package jp.co.zennolor.pcc.jbwa.usermanagement.service;

import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

import jp.co.zennolor.pcc.jbwa.usermanagement.IRMIOrganizationService;
import jp.co.zennolor.pcc.jbwa.usermanagement.OrganizationData;
import jp.co.zennolor.pcc.jbwa.usermanagement.SearchUserData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserData;

public final class RMIOrganizationService_Stub
        extends RemoteStub
        implements IRMIOrganizationService, Remote {
    /**
     * Signature table for the older call path: each method passes its position here to newCall as
     * the operation number, so addOrganization uses 0 and setOrganization uses 22. The 23 entries
     * are ordered by method name and then by parameter list. Inserting, removing or reordering an
     * entry shifts every later index, and calls would then reach a different operation on a side
     * that uses the same table.
     */
    private static final Operation[] operations = {
            new Operation("void addOrganization(java.lang.String, java.lang.String, java.lang.String)"),
            new Operation("void delete(java.lang.String, java.lang.String, boolean)"),
            new Operation("jp.co.zennolor.pcc.jbwa.usermanagement.OrganizationData get(java.lang.String, java.lang.String)"),
            new Operation("java.lang.String getAccUserIdList(java.lang.String, java.lang.String, int, int, int, boolean)[]"),
            new Operation("int getAllCount(java.lang.String)"),
            new Operation("int getCount(java.lang.String, java.lang.String)"),
            new Operation("jp.co.zennolor.pcc.jbwa.usermanagement.OrganizationData getDownList(java.lang.String, java.lang.String)[]"),
            new Operation("int getDownListCount(java.lang.String, java.lang.String)"),
            new Operation("jp.co.zennolor.pcc.jbwa.usermanagement.OrganizationData getFeeCodeOrganizationList(java.lang.String, java.lang.String, int, int)[]"),
            new Operation("jp.co.zennolor.pcc.jbwa.usermanagement.OrganizationData getList(java.lang.String, java.lang.String, int, int, int)[]"),
            new Operation("jp.co.zennolor.pcc.jbwa.usermanagement.OrganizationData getUpperList(java.lang.String, java.lang.String)[]"),
            new Operation("int getUserCount(java.lang.String, java.lang.String, boolean)"),
            new Operation("int getUserCount(java.lang.String, java.lang.String, boolean, jp.co.zennolor.pcc.jbwa.usermanagement.SearchUserData[])"),
            new Operation("jp.co.zennolor.pcc.jbwa.usermanagement.UserData getUserList(java.lang.String, java.lang.String, int, int, int, boolean)[]"),
            new Operation("jp.co.zennolor.pcc.jbwa.usermanagement.UserData getUserList(java.lang.String, java.lang.String, int, int, int, boolean, jp.co.zennolor.pcc.jbwa.usermanagement.SearchUserData[])[]"),
            new Operation("java.lang.String insert(java.lang.String, java.lang.String, jp.co.zennolor.pcc.jbwa.usermanagement.OrganizationData)"),
            new Operation("java.lang.String insert(java.lang.String, jp.co.zennolor.pcc.jbwa.usermanagement.OrganizationData)"),
            new Operation("boolean isFeeCodeOrganization(java.lang.String, java.lang.String, java.lang.String)"),
            new Operation("boolean isOrganizationName(java.lang.String, java.lang.String, java.lang.String)"),
            new Operation("boolean isOrganizationName(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"),
            new Operation("void removeOrganization(java.lang.String, java.lang.String, java.lang.String)"),
            new Operation("void set(java.lang.String, jp.co.zennolor.pcc.jbwa.usermanagement.OrganizationData)"),
            new Operation("void setOrganization(java.lang.String, java.lang.String, java.lang.String[])")
    };

    /**
     * Sent with every newCall on the older path together with the operation number; the two
     * together identify the call to the receiving side, so this value must stay matched with that
     * side.
     */
    private static final long interfaceHash = 5786588887779278689L;

    /**
     * Pins the serialized form of the stub, which travels by Java serialization when handed
     * between JVMs, so both sides must agree on this value.
     */
    private static final long serialVersionUID = 2;

    /**
     * Chosen once in the static initializer and read by every method to pick the call style; it
     * ends up true only when the RemoteRef probe and every Method lookup after it succeed.
     */
    private static boolean useNewInvoke;
    /**
     * Reflective handles, one per remote method, passed to ref.invoke on the newer path and only
     * read when useNewInvoke is true. Overloads get separate fields, for example
     * getUserCountMethod and getUserCountWithSearchMethod, because ref.invoke needs the exact
     * Method.
     */
    private static java.lang.reflect.Method addOrganizationMethod;
    private static java.lang.reflect.Method deleteMethod;
    private static java.lang.reflect.Method getMethod;
    private static java.lang.reflect.Method getAccUserIdListMethod;
    private static java.lang.reflect.Method getAllCountMethod;
    private static java.lang.reflect.Method getCountMethod;
    private static java.lang.reflect.Method getDownListMethod;
    private static java.lang.reflect.Method getDownListCountMethod;
    private static java.lang.reflect.Method getFeeCodeOrganizationListMethod;
    private static java.lang.reflect.Method getListMethod;
    private static java.lang.reflect.Method getUpperListMethod;
    private static java.lang.reflect.Method getUserCountMethod;
    private static java.lang.reflect.Method getUserCountWithSearchMethod;
    private static java.lang.reflect.Method getUserListMethod;
    private static java.lang.reflect.Method getUserListWithSearchMethod;
    private static java.lang.reflect.Method insertMethod;
    private static java.lang.reflect.Method insertWithoutNameMethod;
    private static java.lang.reflect.Method isFeeCodeOrganizationMethod;
    private static java.lang.reflect.Method isOrganizationNameMethod;
    private static java.lang.reflect.Method isOrganizationNameWithFourthMethod;
    private static java.lang.reflect.Method removeOrganizationMethod;
    private static java.lang.reflect.Method setMethod;
    private static java.lang.reflect.Method setOrganizationMethod;

    /**
     * Class caches filled on first use by the conditional expressions in the static initializer,
     * so each parameter type goes through loadClass once. They have package access and no
     * initializer, so each starts as null and the first expression that needs it assigns it.
     */
    static Class remoteRefClass;
    static Class remoteClass;
    static Class methodClass;
    static Class objectArrayClass;
    static Class iOrganizationClass;
    static Class stringClass;
    static Class searchUserDataArrayClass;
    static Class organizationDataClass;
    static Class stringArrayClass;

    // Static initializer to set up methods used with reflection
    static {
        // The first lookup only probes whether RemoteRef has invoke(Remote, Method, Object[],
        // long); the returned Method is discarded, and only whether getMethod throws matters.
        try {
            (remoteRefClass != null ? remoteRefClass :
                    (remoteRefClass = loadClass("java.rmi.server.RemoteRef")))
                    .getMethod("invoke", new Class[]{
                            (remoteClass != null ? remoteClass :
                                    (remoteClass = loadClass("java.rmi.Remote"))),
                            (methodClass != null ? methodClass :
                                    (methodClass = loadClass("java.lang.reflect.Method"))),
                            (objectArrayClass != null ? objectArrayClass :
                                    (objectArrayClass = loadClass("[Ljava.lang.Object;"))),
                            Long.TYPE
                    });
            // Set before the interface lookups, so a NoSuchMethodException from any later
            // getMethod call still reaches the catch below and turns the flag back to false.
            useNewInvoke = true;
            // Each Method is looked up on the interface loaded under the name IOrganization. The
            // parameter types must match the stub method exactly; primitive parameters use
            // Integer.TYPE and Boolean.TYPE rather than the wrapper classes.
            addOrganizationMethod = (iOrganizationClass != null ? iOrganizationClass :
                    (iOrganizationClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.IOrganization")))
                    .getMethod("addOrganization", new Class[]{
                            (stringClass != null ? stringClass :
                                    (stringClass = loadClass("java.lang.String"))),
                            (stringClass != null ? stringClass :
                                    (stringClass = loadClass("java.lang.String"))),
                            (stringClass != null ? stringClass :
                                    (stringClass = loadClass("java.lang.String")))
                    });
            // delete takes a primitive boolean as its third parameter, hence Boolean.TYPE. On the
            // call path that value is boxed into a Boolean, because invoke takes an Object array.
            deleteMethod = (iOrganizationClass != null ? iOrganizationClass :
                    (iOrganizationClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.IOrganization")))
                    .getMethod("delete", new Class[]{
                            (stringClass != null ? stringClass :
                                    (stringClass = loadClass("java.lang.String"))),
                            (stringClass != null ? stringClass :
                                    (stringClass = loadClass("java.lang.String"))),
                            Boolean.TYPE
                    });
            // get, getCount, getDownList, getDownListCount and getUpperList all take two Strings,
            // so their lookups differ only in the name passed to getMethod.
            getMethod = (iOrganizationClass != null ? iOrganizationClass :
                    (iOrganizationClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.IOrganization")))
                    .getMethod("get", new Class[]{
                            (stringClass != null ? stringClass :
                                    (stringClass = loadClass("java.lang.String"))),
                            (stringClass != null ? stringClass :
                                    (stringClass = loadClass("java.lang.String")))
                    });
            // getAccUserIdList and the six-parameter getUserList share the same parameter list
            // (String, String, three ints and a boolean) and are told apart only by name.
            getAccUserIdListMethod = (iOrganizationClass != null ? iOrganizationClass :
                    (iOrganizationClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.IOrganization")))
                    .getMethod("getAccUserIdList", new Class[]{
                            (stringClass != null ? stringClass :
                                    (stringClass = loadClass("java.lang.String"))),
                            (stringClass != null ? stringClass :
                                    (stringClass = loadClass("java.lang.String"))),
                            Integer.TYPE,
                            Integer.TYPE,
                            Integer.TYPE,
                            Boolean.TYPE
                    });
            // getAllCount is the only lookup with a single parameter.
            getAllCountMethod = (iOrganizationClass != null ? iOrganizationClass :
                    (iOrganizationClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.IOrganization")))
                    .getMethod("getAllCount", new Class[]{
                            (stringClass != null ? stringClass :
                                    (stringClass = loadClass("java.lang.String")))
                    });
            getCountMethod = (iOrganizationClass != null ? iOrganizationClass :
                    (iOrganizationClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.IOrganization")))
                    .getMethod("getCount", new Class[]{
                            (stringClass != null ? stringClass :
                                    (stringClass = loadClass("java.lang.String"))),
                            (stringClass != null ? stringClass :
                                    (stringClass = loadClass("java.lang.String")))
                    });
            getDownListMethod = (iOrganizationClass != null ? iOrganizationClass :
                    (iOrganizationClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.IOrganization")))
                    .getMethod("getDownList", new Class[]{
                            (stringClass != null ? stringClass :
                                    (stringClass = loadClass("java.lang.String"))),
                            (stringClass != null ? stringClass :
                                    (stringClass = loadClass("java.lang.String")))
                    });
            getDownListCountMethod = (iOrganizationClass != null ? iOrganizationClass :
                    (iOrganizationClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.IOrganization")))
                    .getMethod("getDownListCount", new Class[]{
                            (stringClass != null ? stringClass :
                                    (stringClass = loadClass("java.lang.String"))),
                            (stringClass != null ? stringClass :
                                    (stringClass = loadClass("java.lang.String")))
                    });
            // getFeeCodeOrganizationList takes two ints after the Strings and getList below takes
            // three; each Integer.TYPE stands for one primitive int.
            getFeeCodeOrganizationListMethod = (iOrganizationClass != null ? iOrganizationClass :
                    (iOrganizationClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.IOrganization")))
                    .getMethod("getFeeCodeOrganizationList", new Class[]{
                            (stringClass != null ? stringClass :
                                    (stringClass = loadClass("java.lang.String"))),
                            (stringClass != null ? stringClass :
                                    (stringClass = loadClass("java.lang.String"))),
                            Integer.TYPE,
                            Integer.TYPE
                    });
            getListMethod = (iOrganizationClass != null ? iOrganizationClass :
                    (iOrganizationClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.IOrganization")))
                    .getMethod("getList", new Class[]{
                            (stringClass != null ? stringClass :
                                    (stringClass = loadClass("java.lang.String"))),
                            (stringClass != null ? stringClass :
                                    (stringClass = loadClass("java.lang.String"))),
                            Integer.TYPE,
                            Integer.TYPE,
                            Integer.TYPE
                    });
            getUpperListMethod = (iOrganizationClass != null ? iOrganizationClass :
                    (iOrganizationClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.IOrganization")))
                    .getMethod("getUpperList", new Class[]{
                            (stringClass != null ? stringClass :
                                    (stringClass = loadClass("java.lang.String"))),
                            (stringClass != null ? stringClass :
                                    (stringClass = loadClass("java.lang.String")))
                    });
            // The two getUserCount overloads share a name, so their parameter arrays tell them
            // apart: this one stops at the boolean, and the next adds a SearchUserData array.
            getUserCountMethod = (iOrganizationClass != null ? iOrganizationClass :
                    (iOrganizationClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.IOrganization")))
                    .getMethod("getUserCount", new Class[]{
                            (stringClass != null ? stringClass :
                                    (stringClass = loadClass("java.lang.String"))),
                            (stringClass != null ? stringClass :
                                    (stringClass = loadClass("java.lang.String"))),
                            Boolean.TYPE
                    });
            // Lookup of the four-parameter getUserCount. The trailing SearchUserData[] is loaded
            // as its binary array name and cached in searchUserDataArrayClass, which the
            // getUserListWithSearchMethod lookup reuses.
            getUserCountWithSearchMethod = (iOrganizationClass != null ? iOrganizationClass :
                    (iOrganizationClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.IOrganization")))
                    .getMethod("getUserCount", new Class[]{
                            (stringClass != null ? stringClass :
                                    (stringClass = loadClass("java.lang.String"))),
                            (stringClass != null ? stringClass :
                                    (stringClass = loadClass("java.lang.String"))),
                            Boolean.TYPE,
                            (searchUserDataArrayClass != null ? searchUserDataArrayClass :
                                    (searchUserDataArrayClass = loadClass("[Ljp.co.zennolor.pcc.jbwa.usermanagement.SearchUserData;")))
                    });
            getUserListMethod = (iOrganizationClass != null ? iOrganizationClass :
                    (iOrganizationClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.IOrganization")))
                    .getMethod("getUserList", new Class[]{
                            (stringClass != null ? stringClass :
                                    (stringClass = loadClass("java.lang.String"))),
                            (stringClass != null ? stringClass :
                                    (stringClass = loadClass("java.lang.String"))),
                            Integer.TYPE,
                            Integer.TYPE,
                            Integer.TYPE,
                            Boolean.TYPE
                    });
            // Same split as for getUserCount: this getUserList lookup adds the SearchUserData
            // array after the boolean, which distinguishes it from the six-parameter lookup above.
            getUserListWithSearchMethod = (iOrganizationClass != null ? iOrganizationClass :
                    (iOrganizationClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.IOrganization")))
                    .getMethod("getUserList", new Class[]{
                            (stringClass != null ? stringClass :
                                    (stringClass = loadClass("java.lang.String"))),
                            (stringClass != null ? stringClass :
                                    (stringClass = loadClass("java.lang.String"))),
                            Integer.TYPE,
                            Integer.TYPE,
                            Integer.TYPE,
                            Boolean.TYPE,
                            (searchUserDataArrayClass != null ? searchUserDataArrayClass :
                                    (searchUserDataArrayClass = loadClass("[Ljp.co.zennolor.pcc.jbwa.usermanagement.SearchUserData;")))
                    });
            // insert has a three-parameter and a two-parameter overload. This one takes two
            // Strings before the OrganizationData, while insertWithoutNameMethod below takes one.
            insertMethod = (iOrganizationClass != null ? iOrganizationClass :
                    (iOrganizationClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.IOrganization")))
                    .getMethod("insert", new Class[]{
                            (stringClass != null ? stringClass :
                                    (stringClass = loadClass("java.lang.String"))),
                            (stringClass != null ? stringClass :
                                    (stringClass = loadClass("java.lang.String"))),
                            (organizationDataClass != null ? organizationDataClass :
                                    (organizationDataClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.OrganizationData")))
                    });
            insertWithoutNameMethod = (iOrganizationClass != null ? iOrganizationClass :
                    (iOrganizationClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.IOrganization")))
                    .getMethod("insert", new Class[]{
                            (stringClass != null ? stringClass :
                                    (stringClass = loadClass("java.lang.String"))),
                            (organizationDataClass != null ? organizationDataClass :
                                    (organizationDataClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.OrganizationData")))
                    });
            // isFeeCodeOrganization, addOrganization, removeOrganization and the shorter
            // isOrganizationName all take three Strings and differ only in the name looked up.
            isFeeCodeOrganizationMethod = (iOrganizationClass != null ? iOrganizationClass :
                    (iOrganizationClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.IOrganization")))
                    .getMethod("isFeeCodeOrganization", new Class[]{
                            (stringClass != null ? stringClass :
                                    (stringClass = loadClass("java.lang.String"))),
                            (stringClass != null ? stringClass :
                                    (stringClass = loadClass("java.lang.String"))),
                            (stringClass != null ? stringClass :
                                    (stringClass = loadClass("java.lang.String")))
                    });
            isOrganizationNameMethod = (iOrganizationClass != null ? iOrganizationClass :
                    (iOrganizationClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.IOrganization")))
                    .getMethod("isOrganizationName", new Class[]{
                            (stringClass != null ? stringClass :
                                    (stringClass = loadClass("java.lang.String"))),
                            (stringClass != null ? stringClass :
                                    (stringClass = loadClass("java.lang.String"))),
                            (stringClass != null ? stringClass :
                                    (stringClass = loadClass("java.lang.String")))
                    });
            // The isOrganizationName overloads differ only in how many Strings they take: three in
            // the lookup above and four here.
            isOrganizationNameWithFourthMethod = (iOrganizationClass != null ? iOrganizationClass :
                    (iOrganizationClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.IOrganization")))
                    .getMethod("isOrganizationName", new Class[]{
                            (stringClass != null ? stringClass :
                                    (stringClass = loadClass("java.lang.String"))),
                            (stringClass != null ? stringClass :
                                    (stringClass = loadClass("java.lang.String"))),
                            (stringClass != null ? stringClass :
                                    (stringClass = loadClass("java.lang.String"))),
                            (stringClass != null ? stringClass :
                                    (stringClass = loadClass("java.lang.String")))
                    });
            removeOrganizationMethod = (iOrganizationClass != null ? iOrganizationClass :
                    (iOrganizationClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.IOrganization")))
                    .getMethod("removeOrganization", new Class[]{
                            (stringClass != null ? stringClass :
                                    (stringClass = loadClass("java.lang.String"))),
                            (stringClass != null ? stringClass :
                                    (stringClass = loadClass("java.lang.String"))),
                            (stringClass != null ? stringClass :
                                    (stringClass = loadClass("java.lang.String")))
                    });
            // set takes a String and an OrganizationData, the same parameter list as the
            // two-argument insert, and is distinguished only by name.
            setMethod = (iOrganizationClass != null ? iOrganizationClass :
                    (iOrganizationClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.IOrganization")))
                    .getMethod("set", new Class[]{
                            (stringClass != null ? stringClass :
                                    (stringClass = loadClass("java.lang.String"))),
                            (organizationDataClass != null ? organizationDataClass :
                                    (organizationDataClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.OrganizationData")))
                    });
            // setOrganization is the only lookup with a String[] parameter, loaded as
            // [Ljava.lang.String; and cached in stringArrayClass.
            setOrganizationMethod = (iOrganizationClass != null ? iOrganizationClass :
                    (iOrganizationClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.IOrganization")))
                    .getMethod("setOrganization", new Class[]{
                            (stringClass != null ? stringClass :
                                    (stringClass = loadClass("java.lang.String"))),
                            (stringClass != null ? stringClass :
                                    (stringClass = loadClass("java.lang.String"))),
                            (stringArrayClass != null ? stringArrayClass :
                                    (stringArrayClass = loadClass("[Ljava.lang.String;")))
                    });
        } catch (java.lang.NoSuchMethodException e) {
            // Any missing method, whether from the RemoteRef probe or from an interface lookup,
            // sends every call down the older newCall path. Method fields assigned before the
            // failure stay set but are not read on that path.
            useNewInvoke = false;
        }
    }

    /**
     * Leaves the inherited ref unset. Every remote method below dereferences ref, so an instance
     * made this way must have a ref before any call.
     */
    public RMIOrganizationService_Stub() {
        super();
    }

    /**
     * Binds the stub to the given RemoteRef, stored in the inherited ref field that each method
     * below uses to reach the remote side.
     */
    public RMIOrganizationService_Stub(RemoteRef ref) {
        super(ref);
    }

    /**
     * Forwards three Strings and returns nothing. On the newer path a single ref.invoke sends them
     * with this method's hash. On the older path operation 0 is opened, the three are written in
     * parameter order, and the call is completed and released with done.
     */
    public void addOrganization(String $param_String_1, String $param_String_2, String $param_String_3)
            throws Exception {
        if (useNewInvoke) {
            // The long literal is the method hash argument of ref.invoke; it stays paired with
            // addOrganizationMethod and must agree with the receiving side.
            ref.invoke(this, addOrganizationMethod, new Object[]{$param_String_1, $param_String_2, $param_String_3}, 3319400822441575987L);
        } else {
            // Operation number 0 selects operations[0], the addOrganization signature; together
            // with interfaceHash it identifies the call.
            RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                // Arguments are written in declared order and the receiver reads them back in the
                // same order, so swapping two writes would swap the values it sees. A null String
                // is written as a null reference.
                out.writeObject($param_String_1);
                out.writeObject($param_String_2);
                out.writeObject($param_String_3);
            } catch (java.io.IOException e) {
                // An IOException while writing is rethrown as a MarshalException with the original
                // as its cause, so callers see an RMI exception rather than a bare stream error.
                throw new MarshalException("error marshalling arguments", e);
            }
            // invoke sends the call and waits for the reply, then done releases the call. Nothing
            // is read back because the method returns void.
            ref.invoke(call);
            ref.done(call);
        }
    }

    /**
     * Wraps Class.forName so the static initializer can call it inside expressions. The checked
     * ClassNotFoundException becomes a NoClassDefFoundError carrying the same message. A missing
     * class therefore makes class initialization fail, instead of being caught by the
     * NoSuchMethodException handler.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * The boolean travels differently on each path. For ref.invoke it is boxed as new Boolean. On
     * operation 1 it is written raw with writeBoolean after the two Strings, so the receiver reads
     * String, String, boolean in that order.
     */
    public void delete(String $param_String_1, String $param_String_2, boolean $param_boolean_3)
            throws Exception {
        if (useNewInvoke) {
            ref.invoke(this, deleteMethod, new Object[]{$param_String_1, $param_String_2, new Boolean($param_boolean_3)}, -3440302323249670520L);
        } else {
            RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject($param_String_1);
                out.writeObject($param_String_2);
                out.writeBoolean($param_boolean_3);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }

    /**
     * The first method with a result. On the older path the reply is read with readObject after
     * ref.invoke and cast to OrganizationData. A reply of another type fails the cast with
     * ClassCastException, and a null reply is returned as null.
     */
    public OrganizationData get(String $param_String_1, String $param_String_2)
            throws Exception {
        if (useNewInvoke) {
            // ref.invoke hands back the reply as an Object, which is cast here to
            // OrganizationData.
            return (OrganizationData) ref.invoke(this, getMethod, new Object[]{$param_String_1, $param_String_2}, -2219826214490554842L);
        } else {
            RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject($param_String_1);
                out.writeObject($param_String_2);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            // The reply stream is only read after invoke returns, because invoke is what sends the
            // arguments and receives the answer.
            ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                Object $result = in.readObject();
                return ((OrganizationData) $result);
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                // done runs in finally, so the call is released whether reading returns normally
                // or fails with an UnmarshalException.
                ref.done(call);
            }
        }
    }

    /**
     * Sends two Strings, three ints and a boolean, and receives a String array. On the newer path
     * each int is boxed with new Integer and the boolean with new Boolean. On the older path,
     * operation 3, they go out through writeInt and writeBoolean.
     */
    public String[] getAccUserIdList(String $param_String_1, String $param_String_2, int $param_int_3, int $param_int_4, int $param_int_5, boolean $param_boolean_6)
            throws Exception {
        if (useNewInvoke) {
            // The Object array must list the arguments in the same order as the parameters of
            // getAccUserIdListMethod, because ref.invoke matches them by position.
            return (String[]) ref.invoke(this, getAccUserIdListMethod, new Object[]{$param_String_1, $param_String_2, new Integer($param_int_3), new Integer($param_int_4), new Integer($param_int_5), new Boolean($param_boolean_6)}, 6668936934269871547L);
        } else {
            RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject($param_String_1);
                out.writeObject($param_String_2);
                // The three ints are written in parameter order. For example, arguments 0, 20 and
                // 1 arrive as 0, 20 and 1 only because the receiver reads three ints in this same
                // order.
                out.writeInt($param_int_3);
                out.writeInt($param_int_4);
                out.writeInt($param_int_5);
                out.writeBoolean($param_boolean_6);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                Object $result = in.readObject();
                return ((String[]) $result);
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }

    /**
     * Returns an int. The newer path gets an Object from ref.invoke and unboxes it through the
     * Integer cast and intValue. The older path, operation 4, reads the primitive straight off the
     * stream with readInt.
     */
    public int getAllCount(String $param_String_1)
            throws Exception {
        if (useNewInvoke) {
            return ((Integer) ref.invoke(this, getAllCountMethod, new Object[]{$param_String_1}, -3935191012358650825L)).intValue();
        } else {
            RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject($param_String_1);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                // readInt cannot throw ClassNotFoundException, so this reply handler catches only
                // IOException, unlike the handlers in the readObject methods.
                int $result = in.readInt();
                return $result;
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }

    /**
     * Same shape as getAllCount with a second String, using operation 5. The int reply comes back
     * through readInt on the older path and through Integer unboxing on the newer one.
     */
    public int getCount(String $param_String_1, String $param_String_2)
            throws Exception {
        if (useNewInvoke) {
            return ((Integer) ref.invoke(this, getCountMethod, new Object[]{$param_String_1, $param_String_2}, 154988307310165140L)).intValue();
        } else {
            RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject($param_String_1);
                out.writeObject($param_String_2);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                int $result = in.readInt();
                return $result;
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }

    /**
     * Returns an OrganizationData array, using operation 6. The reply is one serialized array
     * object, so a single readObject yields the whole array, which is then cast to
     * OrganizationData[].
     */
    public OrganizationData[] getDownList(String $param_String_1, String $param_String_2)
            throws Exception {
        if (useNewInvoke) {
            return (OrganizationData[]) ref.invoke(this, getDownListMethod, new Object[]{$param_String_1, $param_String_2}, -8213088604506807978L);
        } else {
            RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject($param_String_1);
                out.writeObject($param_String_2);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                Object $result = in.readObject();
                return ((OrganizationData[]) $result);
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }

    /**
     * Count companion to getDownList: the same two String arguments, operation 7, and an int reply
     * read with readInt.
     */
    public int getDownListCount(String $param_String_1, String $param_String_2)
            throws Exception {
        if (useNewInvoke) {
            return ((Integer) ref.invoke(this, getDownListCountMethod, new Object[]{$param_String_1, $param_String_2}, 2129808569819054866L)).intValue();
        } else {
            RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject($param_String_1);
                out.writeObject($param_String_2);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                int $result = in.readInt();
                return $result;
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }

    /**
     * Sends two Strings and then two ints, using operation 8. The ints are boxed on the newer path
     * and written with writeInt on the older one, in that order, before an OrganizationData[]
     * reply is read.
     */
    public OrganizationData[] getFeeCodeOrganizationList(String $param_String_1, String $param_String_2, int $param_int_3, int $param_int_4)
            throws Exception {
        if (useNewInvoke) {
            return (OrganizationData[]) ref.invoke(this, getFeeCodeOrganizationListMethod, new Object[]{$param_String_1, $param_String_2, new Integer($param_int_3), new Integer($param_int_4)}, -2583070737221999733L);
        } else {
            RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject($param_String_1);
                out.writeObject($param_String_2);
                out.writeInt($param_int_3);
                out.writeInt($param_int_4);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                Object $result = in.readObject();
                return ((OrganizationData[]) $result);
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }

    /**
     * Sends two Strings and three ints, using operation 9. The older path writes exactly five
     * values, so the receiving operation 9 must expect the same parameter list or it would read
     * them out of step.
     */
    public OrganizationData[] getList(String $param_String_1, String $param_String_2, int $param_int_3, int $param_int_4, int $param_int_5)
            throws Exception {
        if (useNewInvoke) {
            return (OrganizationData[]) ref.invoke(this, getListMethod, new Object[]{$param_String_1, $param_String_2, new Integer($param_int_3), new Integer($param_int_4), new Integer($param_int_5)}, 8990864882696121112L);
        } else {
            RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject($param_String_1);
                out.writeObject($param_String_2);
                out.writeInt($param_int_3);
                out.writeInt($param_int_4);
                out.writeInt($param_int_5);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                Object $result = in.readObject();
                return ((OrganizationData[]) $result);
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }

    /**
     * Same argument and reply shape as getDownList, but with operation 10 and its own method hash;
     * those values alone tell the two calls apart.
     */
    public OrganizationData[] getUpperList(String $param_String_1, String $param_String_2)
            throws Exception {
        if (useNewInvoke) {
            return (OrganizationData[]) ref.invoke(this, getUpperListMethod, new Object[]{$param_String_1, $param_String_2}, 2793057645239579143L);
        } else {
            RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject($param_String_1);
                out.writeObject($param_String_2);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                Object $result = in.readObject();
                return ((OrganizationData[]) $result);
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }

    /**
     * Three-argument overload, using operation 11 and getUserCountMethod. The four-argument
     * overload below uses operation 12 and getUserCountWithSearchMethod, so each overload must
     * keep its own index, Method and hash.
     */
    public int getUserCount(String $param_String_1, String $param_String_2, boolean $param_boolean_3)
            throws Exception {
        if (useNewInvoke) {
            return ((Integer) ref.invoke(this, getUserCountMethod, new Object[]{$param_String_1, $param_String_2, new Boolean($param_boolean_3)}, 7379169339073902805L)).intValue();
        } else {
            RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject($param_String_1);
                out.writeObject($param_String_2);
                out.writeBoolean($param_boolean_3);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                int $result = in.readInt();
                return $result;
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }

    /**
     * Adds a SearchUserData array, written with writeObject after the boolean. A null array is
     * sent as a null reference and an empty one as a zero-length array, and the receiver gets
     * whichever was passed.
     */
    public int getUserCount(String $param_String_1, String $param_String_2, boolean $param_boolean_3, SearchUserData[] $param_arrayOf_SearchUserData_4)
            throws Exception {
        if (useNewInvoke) {
            return ((Integer) ref.invoke(this, getUserCountWithSearchMethod, new Object[]{$param_String_1, $param_String_2, new Boolean($param_boolean_3), $param_arrayOf_SearchUserData_4}, 2117768361249998843L)).intValue();
        } else {
            // 12 is the index of the four-parameter getUserCount entry, one past the
            // three-parameter entry at 11.
            RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject($param_String_1);
                out.writeObject($param_String_2);
                out.writeBoolean($param_boolean_3);
                out.writeObject($param_arrayOf_SearchUserData_4);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                int $result = in.readInt();
                return $result;
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }

    /**
     * Six-argument overload using operation 13: two Strings, three ints and a boolean, answered by
     * a UserData array read with readObject.
     */
    public UserData[] getUserList(String $param_String_1, String $param_String_2, int $param_int_3, int $param_int_4, int $param_int_5, boolean $param_boolean_6)
            throws Exception {
        if (useNewInvoke) {
            return (UserData[]) ref.invoke(this, getUserListMethod, new Object[]{$param_String_1, $param_String_2, new Integer($param_int_3), new Integer($param_int_4), new Integer($param_int_5), new Boolean($param_boolean_6)}, -8540091409974552153L);
        } else {
            RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject($param_String_1);
                out.writeObject($param_String_2);
                out.writeInt($param_int_3);
                out.writeInt($param_int_4);
                out.writeInt($param_int_5);
                out.writeBoolean($param_boolean_6);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                Object $result = in.readObject();
                return ((UserData[]) $result);
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }

    /**
     * Seven-argument overload using operation 14. The SearchUserData array goes last, after the
     * boolean, mirroring the getUserCount pair.
     */
    public UserData[] getUserList(String $param_String_1, String $param_String_2, int $param_int_3, int $param_int_4, int $param_int_5, boolean $param_boolean_6, SearchUserData[] $param_arrayOf_SearchUserData_7)
            throws Exception {
        if (useNewInvoke) {
            return (UserData[]) ref.invoke(this, getUserListWithSearchMethod, new Object[]{$param_String_1, $param_String_2, new Integer($param_int_3), new Integer($param_int_4), new Integer($param_int_5), new Boolean($param_boolean_6), $param_arrayOf_SearchUserData_7}, -3803743409255343880L);
        } else {
            RemoteCall call = ref.newCall(this, operations, 14, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject($param_String_1);
                out.writeObject($param_String_2);
                out.writeInt($param_int_3);
                out.writeInt($param_int_4);
                out.writeInt($param_int_5);
                out.writeBoolean($param_boolean_6);
                out.writeObject($param_arrayOf_SearchUserData_7);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                Object $result = in.readObject();
                return ((UserData[]) $result);
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }

    /**
     * Uses operation 15. All three arguments are written with writeObject, which serializes the
     * OrganizationData together with what it references. The String reply is read with readObject
     * and cast.
     */
    public String insert(String $param_String_1, String $param_String_2, OrganizationData $param_OrganizationData_3)
            throws Exception {
        if (useNewInvoke) {
            return ((String) ref.invoke(this, insertMethod, new Object[]{$param_String_1, $param_String_2, $param_OrganizationData_3}, 315685381229396213L));
        } else {
            RemoteCall call = ref.newCall(this, operations, 15, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject($param_String_1);
                out.writeObject($param_String_2);
                out.writeObject($param_OrganizationData_3);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                Object $result = in.readObject();
                return ((String) $result);
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }

    /**
     * Two-argument insert using operation 16, paired with insertWithoutNameMethod. It differs from
     * the overload above only in lacking the middle String.
     */
    public String insert(String $param_String_1, OrganizationData $param_OrganizationData_2)
            throws Exception {
        if (useNewInvoke) {
            return ((String) ref.invoke(this, insertWithoutNameMethod, new Object[]{$param_String_1, $param_OrganizationData_2}, -4512513533467683056L));
        } else {
            RemoteCall call = ref.newCall(this, operations, 16, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject($param_String_1);
                out.writeObject($param_OrganizationData_2);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                Object $result = in.readObject();
                return ((String) $result);
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }

    /**
     * Boolean reply. The newer path unboxes a Boolean from ref.invoke, and the older path,
     * operation 17, reads it with readBoolean. Only IOException can occur while reading, so there
     * is no ClassNotFoundException handler.
     */
    public boolean isFeeCodeOrganization(String $param_String_1, String $param_String_2, String $param_String_3)
            throws Exception {
        if (useNewInvoke) {
            return ((Boolean) ref.invoke(this, isFeeCodeOrganizationMethod, new Object[]{$param_String_1, $param_String_2, $param_String_3}, 5419929630439497393L)).booleanValue();
        } else {
            RemoteCall call = ref.newCall(this, operations, 17, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject($param_String_1);
                out.writeObject($param_String_2);
                out.writeObject($param_String_3);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                boolean $result = in.readBoolean();
                return $result;
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }

    /**
     * Three-String overload using operation 18. The four-String overload below is operation 19,
     * and each has its own Method field and hash.
     */
    public boolean isOrganizationName(String $param_String_1, String $param_String_2, String $param_String_3)
            throws Exception {
        if (useNewInvoke) {
            return ((Boolean) ref.invoke(this, isOrganizationNameMethod, new Object[]{$param_String_1, $param_String_2, $param_String_3}, 8996748689844681363L)).booleanValue();
        } else {
            RemoteCall call = ref.newCall(this, operations, 18, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject($param_String_1);
                out.writeObject($param_String_2);
                out.writeObject($param_String_3);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                boolean $result = in.readBoolean();
                return $result;
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }

    /**
     * Four-String overload: on the older path the extra String is written last, after the three
     * the shorter overload sends.
     */
    public boolean isOrganizationName(String $param_String_1, String $param_String_2, String $param_String_3, String $param_String_4)
            throws Exception {
        if (useNewInvoke) {
            return ((Boolean) ref.invoke(this, isOrganizationNameWithFourthMethod, new Object[]{$param_String_1, $param_String_2, $param_String_3, $param_String_4}, -242734185107588397L)).booleanValue();
        } else {
            RemoteCall call = ref.newCall(this, operations, 19, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject($param_String_1);
                out.writeObject($param_String_2);
                out.writeObject($param_String_3);
                out.writeObject($param_String_4);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                boolean $result = in.readBoolean();
                return $result;
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }

    /**
     * Void call using operation 20: three Strings are written, then invoke and done run with no
     * reply read.
     */
    public void removeOrganization(String $param_String_1, String $param_String_2, String $param_String_3)
            throws Exception {
        if (useNewInvoke) {
            ref.invoke(this, removeOrganizationMethod, new Object[]{$param_String_1, $param_String_2, $param_String_3}, -3633235264985565644L);
        } else {
            RemoteCall call = ref.newCall(this, operations, 20, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject($param_String_1);
                out.writeObject($param_String_2);
                out.writeObject($param_String_3);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }

    /**
     * Sends a String and an OrganizationData with no result, using operation 21. On the newer path
     * the same two objects go into the Object array without boxing.
     */
    public void set(String $param_String_1, OrganizationData $param_OrganizationData_2)
            throws Exception {
        if (useNewInvoke) {
            ref.invoke(this, setMethod, new Object[]{$param_String_1, $param_OrganizationData_2}, -6998466188595373945L);
        } else {
            RemoteCall call = ref.newCall(this, operations, 21, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject($param_String_1);
                out.writeObject($param_OrganizationData_2);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }

    /**
     * Last table entry, operation 22: two Strings and a String array, with the array written as a
     * single object. Nothing is read back.
     */
    public void setOrganization(String $param_String_1, String $param_String_2, String[] $param_arrayOf_String_3)
            throws Exception {
        if (useNewInvoke) {
            ref.invoke(this, setOrganizationMethod, new Object[]{$param_String_1, $param_String_2, $param_arrayOf_String_3}, 7808045546816757319L);
        } else {
            RemoteCall call = ref.newCall(this, operations, 22, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject($param_String_1);
                out.writeObject($param_String_2);
                out.writeObject($param_arrayOf_String_3);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }

}
