/*
 * Client-side proxy that forwards nine session and user calls to a remote object through the
 * RemoteRef held in the inherited ref field. Each call takes one of two paths, chosen once by the
 * static initializer. If RemoteRef offers the reflective invoke, the arguments are boxed into an
 * Object array and sent with a cached Method and a per-method hash. Otherwise a RemoteCall is
 * opened with an index into the operations table, and the arguments are written to its stream. The
 * call is then invoked, any result is read back, and done releases the call.
 */
package jp.co.zennolor.pcc.jbwa.usermanagement.service;

import java.io.IOException;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

import jp.co.zennolor.pcc.jbwa.usermanagement.GroupData;
import jp.co.zennolor.pcc.jbwa.usermanagement.IRMISessionService;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserData;

/**
 * Implements both the service interface and Remote, so it can be handed out wherever
 * IRMISessionService is expected. All state is static and shared by every instance, except the
 * RemoteRef each stub carries.
 */
public final class RMISessionService_Stub extends RemoteStub implements IRMISessionService, Remote
{

    /**
     * Leaves the inherited ref unset. Every remote method below dereferences ref, so a stub made
     * this way cannot place calls until a reference is present.
     */
    public RMISessionService_Stub()
    {
    }

    public RMISessionService_Stub(RemoteRef remoteref)
    {
        // Binds this stub to the given reference; every method below sends its call through it.
        super(remoteref);
    }

    /**
     * Asks the remote side for an array of GroupData for a string key and three int values, using
     * operation index 0 on the stream path.
     */
    public GroupData[] getGroupList(String s, int i, int j, int k)
        throws Exception
    {
        // The flag is static, so all stubs in the process use the same path; it is set only by the
        // static initializer.
        if(useNewInvoke)
        {
            // The reflective invoke takes objects only, so each int is boxed; for example,
            // getGroupList("g", 0, 20, 1) sends {"g", Integer(0), Integer(20), Integer(1)}.
            Object aobj[] = {
                s, new Integer(i), new Integer(j), new Integer(k)
            };
            // The long is the method hash that RemoteRef.invoke takes to identify the method; it
            // belongs to this Method and must not be shared with another operation.
            Object obj = ref.invoke(this, methodGetGroupList, aobj, -2791147912795467873L);
            // A null result passes the cast and reaches the caller as null; a result of another
            // type fails here with ClassCastException.
            return (GroupData[])obj;
        }
        try
        {
            // Opens a call for entry 0 of the operations table, which is the getGroupList
            // signature; the second long identifies the interface for this older protocol.
            RemoteCall remotecall = ref.newCall(this, operations, 0, 191332860562276032L);
            try
            {
                // Arguments are written in declaration order with the primitive writers for ints;
                // the receiving side reads them in that same order, so reordering these lines
                // would corrupt the call.
                java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(s);
                objectoutput.writeInt(i);
                objectoutput.writeInt(j);
                objectoutput.writeInt(k);
            }
            catch(IOException ioexception)
            {
                // Any stream failure while writing is reported as MarshalException, which is a
                // RemoteException, with the original IOException as cause.
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            // Sends the marshalled call and waits for the reply; an exception thrown on the remote
            // side surfaces from this line, before any result is read.
            ref.invoke(remotecall);
            GroupData agroupdata[];
            try
            {
                java.io.ObjectInput objectinput = remotecall.getInputStream();
                // The array is rebuilt from the stream, so GroupData must be loadable and
                // deserializable on this side.
                agroupdata = (GroupData[])objectinput.readObject();
            }
            catch(IOException ioexception1)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception1);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                // A ClassNotFoundException means the returned object names a class this JVM cannot
                // load; it is reported the same way as a stream failure.
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally
            {
                // Runs whether or not reading succeeded, so the call is always released once
                // invoke has returned.
                ref.done(remotecall);
            }
            return agroupdata;
        }
        catch(RuntimeException runtimeexception)
        {
            // Each of these catch blocks rethrows the exception unchanged, so callers see the
            // original type whichever way the call failed.
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw exception;
        }
    }

    /**
     * Returns an int count for a string key, using operation index 1 on the stream path.
     */
    public int getGroupListCount(String s)
        throws Exception
    {
        if(useNewInvoke)
        {
            Object aobj[] = {
                s
            };
            Object obj = ref.invoke(this, methodGetGroupListCount, aobj, -5092775735568649919L);
            // The reflective path returns the int boxed; unboxing throws NullPointerException if
            // the reply is null.
            return ((Integer)obj).intValue();
        }
        try
        {
            // Index 1 selects the getGroupListCount entry of the operations table.
            RemoteCall remotecall = ref.newCall(this, operations, 1, 191332860562276032L);
            try
            {
                java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(s);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            int i;
            try
            {
                java.io.ObjectInput objectinput = remotecall.getInputStream();
                // Read with readInt because the return is primitive, so unlike the
                // object-returning methods there is no ClassNotFoundException case.
                i = objectinput.readInt();
            }
            catch(IOException ioexception1)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception1);
            }
            finally
            {
                ref.done(remotecall);
            }
            return i;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw exception;
        }
    }

    /**
     * Fetches one UserData for a string key, using operation index 2 on the stream path.
     */
    public UserData getUser(String s)
        throws Exception
    {
        if(useNewInvoke)
        {
            Object aobj[] = {
                s
            };
            Object obj = ref.invoke(this, methodGetUser, aobj, -7173898774066808052L);
            return (UserData)obj;
        }
        try
        {
            // Index 2 selects the getUser entry; the key is the only argument written.
            RemoteCall remotecall = ref.newCall(this, operations, 2, 191332860562276032L);
            try
            {
                java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(s);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            UserData userdata;
            try
            {
                java.io.ObjectInput objectinput = remotecall.getInputStream();
                // A null reply is returned as null; any other object must be a UserData or the
                // cast throws.
                userdata = (UserData)objectinput.readObject();
            }
            catch(IOException ioexception1)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception1);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally
            {
                ref.done(remotecall);
            }
            return userdata;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw exception;
        }
    }

    /**
     * Sends three strings and returns a boolean decided remotely, using operation index 3 on the
     * stream path.
     */
    public boolean isFeeCodeUserOrganization(String s, String s1, String s2)
        throws Exception
    {
        if(useNewInvoke)
        {
            Object aobj[] = {
                s, s1, s2
            };
            Object obj = ref.invoke(this, methodIsFeeCodeUserOrganization, aobj, 8572154271377401703L);
            // The boolean comes back as a Boolean and is unboxed here; a null reply would throw
            // NullPointerException.
            return ((Boolean)obj).booleanValue();
        }
        try
        {
            RemoteCall remotecall = ref.newCall(this, operations, 3, 191332860562276032L);
            try
            {
                java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
                // The three strings are written in parameter order; swapping two of them would
                // still marshal but would send the values to the wrong parameters.
                objectoutput.writeObject(s);
                objectoutput.writeObject(s1);
                objectoutput.writeObject(s2);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            boolean flag;
            try
            {
                java.io.ObjectInput objectinput = remotecall.getInputStream();
                // Read with readBoolean to match the primitive return.
                flag = objectinput.readBoolean();
            }
            catch(IOException ioexception1)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception1);
            }
            finally
            {
                ref.done(remotecall);
            }
            return flag;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw exception;
        }
    }

    /**
     * Sends two strings and returns the remote boolean answer, using operation index 4 on the
     * stream path.
     */
    public boolean isUserLogon(String s, String s1)
        throws Exception
    {
        if(useNewInvoke)
        {
            Object aobj[] = {
                s, s1
            };
            Object obj = ref.invoke(this, methodIsUserLogon, aobj, 6027751325166899578L);
            // Unboxed the same way as the other boolean method.
            return ((Boolean)obj).booleanValue();
        }
        try
        {
            // Index 4 selects the isUserLogon entry.
            RemoteCall remotecall = ref.newCall(this, operations, 4, 191332860562276032L);
            try
            {
                java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(s);
                objectoutput.writeObject(s1);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            boolean flag;
            try
            {
                java.io.ObjectInput objectinput = remotecall.getInputStream();
                flag = objectinput.readBoolean();
            }
            catch(IOException ioexception1)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception1);
            }
            finally
            {
                ref.done(remotecall);
            }
            return flag;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw exception;
        }
    }

    /**
     * Sends one string with no result, using operation index 5 on the stream path.
     */
    public void logoff(String s)
        throws Exception
    {
        if(useNewInvoke)
        {
            Object aobj[] = {
                s
            };
            // The void method has no result, so whatever invoke returns is discarded.
            ref.invoke(this, methodLogoff, aobj, -9019626805914576092L);
            return;
        }
        try
        {
            RemoteCall remotecall = ref.newCall(this, operations, 5, 191332860562276032L);
            try
            {
                java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(s);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            // Nothing is read back, so done follows invoke directly rather than sitting in a
            // finally block.
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw exception;
        }
    }

    /**
     * Sends one string and returns the remote string reply, using operation index 6 on the stream
     * path.
     */
    public String logon(String s)
        throws Exception
    {
        if(useNewInvoke)
        {
            Object aobj[] = {
                s
            };
            // Uses methodLogon, the one-argument overload, so the remote side can tell it apart
            // from the three-argument logon.
            Object obj = ref.invoke(this, methodLogon, aobj, 5246383688546251651L);
            return (String)obj;
        }
        try
        {
            // Index 6 is the one-argument logon entry; the overload with a mode uses 7.
            RemoteCall remotecall = ref.newCall(this, operations, 6, 191332860562276032L);
            try
            {
                java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(s);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            String s1;
            try
            {
                java.io.ObjectInput objectinput = remotecall.getInputStream();
                s1 = (String)objectinput.readObject();
            }
            catch(IOException ioexception1)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception1);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally
            {
                ref.done(remotecall);
            }
            return s1;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw exception;
        }
    }

    /**
     * Three-argument logon overload; it writes two strings and an int and uses operation index 7
     * on the stream path.
     */
    public String logon(String s, String s1, int i)
        throws Exception
    {
        if(useNewInvoke)
        {
            Object aobj[] = {
                s, s1, new Integer(i)
            };
            // Uses methodLogonWithMode, whose parameter types differ from methodLogon; the method
            // name alone would not tell the two overloads apart.
            Object obj = ref.invoke(this, methodLogonWithMode, aobj, 4751656638993931833L);
            return (String)obj;
        }
        try
        {
            RemoteCall remotecall = ref.newCall(this, operations, 7, 191332860562276032L);
            try
            {
                java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(s);
                objectoutput.writeObject(s1);
                // The int goes last with writeInt, matching the signature in the operations table
                // entry at index 7.
                objectoutput.writeInt(i);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            String s2;
            try
            {
                java.io.ObjectInput objectinput = remotecall.getInputStream();
                s2 = (String)objectinput.readObject();
            }
            catch(IOException ioexception1)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception1);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally
            {
                ref.done(remotecall);
            }
            return s2;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw exception;
        }
    }

    /**
     * Sends a string key and a UserData with no result, using operation index 8 on the stream
     * path.
     */
    public void setUser(String s, UserData userdata)
        throws Exception
    {
        if(useNewInvoke)
        {
            Object aobj[] = {
                s, userdata
            };
            ref.invoke(this, methodSetUser, aobj, -3768001716031864476L);
            return;
        }
        try
        {
            RemoteCall remotecall = ref.newCall(this, operations, 8, 191332860562276032L);
            try
            {
                java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(s);
                // UserData is serialized here. If it is not serializable, writeObject throws
                // NotSerializableException, an IOException, which becomes MarshalException.
                objectoutput.writeObject(userdata);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            // No reply is read, so the call is released right after invoke.
            ref.done(remotecall);
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw exception;
        }
    }

    /**
     * Loads a class by name and turns the checked ClassNotFoundException into
     * NoClassDefFoundError. Being an Error, it is not caught by the static initializer's
     * NoSuchMethodException handler, so class initialization fails instead.
     */
    static Class loadClass(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    /**
     * The position of each entry is its operation number. newCall indexes this array, so the
     * literal indexes 0 to 8 in the methods above must stay in step with this order, for example
     * logon(String) at 6 and logon(String, String, int) at 7.
     */
    private static final Operation operations[] = {
        new Operation("jp.co.zennolor.pcc.jbwa.usermanagement.GroupData getGroupList(java.lang.String, int, int, int)[]"), new Operation("int getGroupListCount(java.lang.String)"), new Operation("jp.co.zennolor.pcc.jbwa.usermanagement.UserData getUser(java.lang.String)"), new Operation("boolean isFeeCodeUserOrganization(java.lang.String, java.lang.String, java.lang.String)"), new Operation("boolean isUserLogon(java.lang.String, java.lang.String)"), new Operation("void logoff(java.lang.String)"), new Operation("java.lang.String logon(java.lang.String)"), new Operation("java.lang.String logon(java.lang.String, java.lang.String, int)"), new Operation("void setUser(java.lang.String, jp.co.zennolor.pcc.jbwa.usermanagement.UserData)")
    };
    /**
     * Same value each stream-path method passes literally to newCall.
     */
    private static final long interfaceHash = 191332860562276032L;
    // true when RemoteRef offers invoke(Remote, Method, Object[], long)
    private static boolean useNewInvoke;
    /**
     * Each Method field is filled by the static initializer and read only when useNewInvoke is
     * true.
     */
    private static Method methodGetGroupList;
    private static Method methodGetGroupListCount;
    private static Method methodGetUser;
    private static Method methodIsFeeCodeUserOrganization;
    private static Method methodIsUserLogon;
    private static Method methodLogoff;
    private static Method methodLogon;
    private static Method methodLogonWithMode;
    private static Method methodSetUser;
    /**
     * Fixes the serialized form version for instances of this stub.
     */
    private static final long serialVersionUID = 2L;
    /**
     * Class caches filled lazily by the static initializer, so each name is loaded once and reused
     * for later lookups.
     */
    static Class remoteRefClass;
    static Class remoteClass;
    static Class methodClass;
    static Class objectArrayClass;
    static Class sessionClass;
    static Class stringClass;
    static Class userDataClass;

    /**
     * Probes RemoteRef for the reflective invoke, then resolves the Method for each operation. A
     * NoSuchMethodException at any step drops to the catch and selects the stream path instead.
     */
    static 
    {
        try
        {
            Class class1;
            // Assigns the cache field and the local together; later blocks reuse the cached class
            // instead of loading it again.
            if((class1 = remoteRefClass) == null)
                class1 = remoteRefClass = loadClass("java.rmi.server.RemoteRef");
            Class class3;
            if((class3 = remoteClass) == null)
                class3 = remoteClass = loadClass("java.rmi.Remote");
            Class class5;
            if((class5 = methodClass) == null)
                class5 = methodClass = loadClass("java.lang.reflect.Method");
            Class class7;
            if((class7 = objectArrayClass) == null)
                class7 = objectArrayClass = loadClass("[Ljava.lang.Object;");
            // Parameter types of invoke(Remote, Method, Object[], long); Long.TYPE stands for the
            // primitive long.
            Class aclass[] = {
                class3, class5, class7, Long.TYPE
            };
            // Used only as a probe: getMethod throws NoSuchMethodException when RemoteRef lacks
            // this overload, skipping every line below.
            class1.getMethod("invoke", aclass);
            // Set before the Method lookups; if any later lookup fails, the catch resets it to
            // false, so the reflective path is never used with an unresolved Method.
            useNewInvoke = true;
            Class class9;
            // The Methods are looked up on the interface named in this string, not on
            // IRMISessionService, so that type must declare every signature below.
            if((class9 = sessionClass) == null)
                class9 = sessionClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.ISession");
            Class class11;
            if((class11 = stringClass) == null)
                class11 = stringClass = loadClass("java.lang.String");
            // Integer.TYPE stands for primitive int; the wrapper class Integer would not match
            // getGroupList's signature.
            Class aclass1[] = {
                class11, Integer.TYPE, Integer.TYPE, Integer.TYPE
            };
            methodGetGroupList = class9.getMethod("getGroupList", aclass1);
            Class class13;
            if((class13 = sessionClass) == null)
                class13 = sessionClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.ISession");
            Class class15;
            if((class15 = stringClass) == null)
                class15 = stringClass = loadClass("java.lang.String");
            Class aclass2[] = {
                class15
            };
            methodGetGroupListCount = class13.getMethod("getGroupListCount", aclass2);
            Class class17;
            if((class17 = sessionClass) == null)
                class17 = sessionClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.ISession");
            Class class19;
            if((class19 = stringClass) == null)
                class19 = stringClass = loadClass("java.lang.String");
            Class aclass3[] = {
                class19
            };
            methodGetUser = class17.getMethod("getUser", aclass3);
            Class class21;
            if((class21 = sessionClass) == null)
                class21 = sessionClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.ISession");
            Class class23;
            if((class23 = stringClass) == null)
                class23 = stringClass = loadClass("java.lang.String");
            Class class25;
            if((class25 = stringClass) == null)
                class25 = stringClass = loadClass("java.lang.String");
            Class class27;
            if((class27 = stringClass) == null)
                class27 = stringClass = loadClass("java.lang.String");
            Class aclass4[] = {
                class23, class25, class27
            };
            methodIsFeeCodeUserOrganization = class21.getMethod("isFeeCodeUserOrganization", aclass4);
            Class class29;
            if((class29 = sessionClass) == null)
                class29 = sessionClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.ISession");
            Class class31;
            if((class31 = stringClass) == null)
                class31 = stringClass = loadClass("java.lang.String");
            Class class33;
            if((class33 = stringClass) == null)
                class33 = stringClass = loadClass("java.lang.String");
            Class aclass5[] = {
                class31, class33
            };
            methodIsUserLogon = class29.getMethod("isUserLogon", aclass5);
            Class class35;
            if((class35 = sessionClass) == null)
                class35 = sessionClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.ISession");
            Class class37;
            if((class37 = stringClass) == null)
                class37 = stringClass = loadClass("java.lang.String");
            Class aclass6[] = {
                class37
            };
            methodLogoff = class35.getMethod("logoff", aclass6);
            Class class39;
            if((class39 = sessionClass) == null)
                class39 = sessionClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.ISession");
            Class class41;
            if((class41 = stringClass) == null)
                class41 = stringClass = loadClass("java.lang.String");
            Class aclass7[] = {
                class41
            };
            methodLogon = class39.getMethod("logon", aclass7);
            Class class43;
            if((class43 = sessionClass) == null)
                class43 = sessionClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.ISession");
            Class class45;
            if((class45 = stringClass) == null)
                class45 = stringClass = loadClass("java.lang.String");
            Class class47;
            if((class47 = stringClass) == null)
                class47 = stringClass = loadClass("java.lang.String");
            Class aclass8[] = {
                class45, class47, Integer.TYPE
            };
            // The three-argument types pick the overloaded logon that takes a mode, separate from
            // methodLogon found above.
            methodLogonWithMode = class43.getMethod("logon", aclass8);
            Class class49;
            if((class49 = sessionClass) == null)
                class49 = sessionClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.ISession");
            Class class51;
            if((class51 = stringClass) == null)
                class51 = stringClass = loadClass("java.lang.String");
            Class class53;
            // The second parameter of setUser is looked up as UserData, so this class must be
            // loadable at initialization.
            if((class53 = userDataClass) == null)
                class53 = userDataClass = loadClass("jp.co.zennolor.pcc.jbwa.usermanagement.UserData");
            Class aclass9[] = {
                class51, class53
            };
            methodSetUser = class49.getMethod("setUser", aclass9);
        }
        catch(NoSuchMethodException nosuchmethodexception)
        {
            // Leaves every stub on the stream path; any Method fields already set stay assigned
            // but are not read.
            useNewInvoke = false;
        }
    }
}
