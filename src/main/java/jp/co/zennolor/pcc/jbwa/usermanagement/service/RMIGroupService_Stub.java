/*
 * Client-side proxy that forwards each call of the group service interface to a remote object
 * through the RemoteRef inherited from RemoteStub. Class initialization probes RemoteRef for the
 * four-argument invoke and resolves a reflective Method for each interface method. If all lookups
 * succeed, useNewInvoke is set and every call passes its arguments as an Object array plus a
 * per-method hash. Otherwise each call opens a RemoteCall by index into operations, writes its
 * arguments in declaration order, invokes, reads any result from the call's input stream and
 * releases the call with done. The static flag and Method fields are shared by all instances and
 * assigned only in the static initializer.
 */
package jp.co.zennolor.pcc.jbwa.usermanagement.service;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

import jp.co.zennolor.pcc.jbwa.usermanagement.GroupData;
import jp.co.zennolor.pcc.jbwa.usermanagement.IRMIGroupService;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserData;

/**
 * Instances carry no state of their own beyond the inherited remote reference, so every call's
 * behavior depends on that reference and on the static choices made by the initializer at the end
 * of the class.
 */
public final class RMIGroupService_Stub extends RemoteStub implements IRMIGroupService, Remote {
   /**
    * One entry per remote method, with the return type first in each signature string. The index
    * passed to newCall (0 for addUser through 10 for set) picks the entry. Adding, removing or
    * reordering entries shifts every later index, and the side that dispatches by that number must
    * change with it.
    */
   private static final Operation[] operations = new Operation[]{new Operation("void addUser(java.lang.String, java.lang.String, java.lang.String)"), new Operation("void delete(java.lang.String, java.lang.String, boolean)"), new Operation("jp.co.zennolor.pcc.jbwa.usermanagement.GroupData get(java.lang.String, java.lang.String)"), new Operation("int getCount(java.lang.String, java.lang.String)"), new Operation("jp.co.zennolor.pcc.jbwa.usermanagement.GroupData getList(java.lang.String, java.lang.String, int, int, int)[]"), new Operation("int getUserCount(java.lang.String, java.lang.String)"), new Operation("jp.co.zennolor.pcc.jbwa.usermanagement.UserData getUserList(java.lang.String, java.lang.String, int, int, int)[]"), new Operation("java.lang.String insert(java.lang.String, jp.co.zennolor.pcc.jbwa.usermanagement.GroupData)"), new Operation("boolean isGroupName(java.lang.String, java.lang.String, java.lang.String)"), new Operation("void removeUser(java.lang.String, java.lang.String, java.lang.String)"), new Operation("void set(java.lang.String, jp.co.zennolor.pcc.jbwa.usermanagement.GroupData)")};
   /**
    * Interface hash for the operation-based calls; each newCall below passes this same value as a
    * literal, so the two must be kept equal.
    */
   private static final long interfaceHash = -4333956028299456599L;
   private static final long serialVersionUID = 2L;
   /**
    * True only when the initializer found RemoteRef.invoke(Remote, Method, Object[], long) and
    * resolved all eleven Method fields. Each proxy method checks it on every call.
    */
   private static boolean useNewInvoke;
   /**
    * Reflective handles looked up on the group interface by the initializer. They are read only
    * when useNewInvoke is true, and in that case every one of them was resolved.
    */
   private static Method $method_addUser_0;
   private static Method $method_delete_1;
   private static Method $method_get_2;
   private static Method $method_getCount_3;
   private static Method $method_getList_4;
   private static Method $method_getUserCount_5;
   private static Method $method_getUserList_6;
   private static Method $method_insert_7;
   private static Method $method_isGroupName_8;
   private static Method $method_removeUser_9;
   private static Method $method_set_10;
   /**
    * Lazily filled caches of Class objects, so the initializer resolves each class name through
    * class$ only once.
    */
   static Class class$java$rmi$server$RemoteRef;
   static Class class$java$rmi$Remote;
   static Class class$java$lang$reflect$Method;
   static Class array$Ljava$lang$Object;
   static Class class$jp$co$panasonic$pcc$jbwa$usermanagement$IGroup;
   static Class class$java$lang$String;
   static Class class$jp$co$panasonic$pcc$jbwa$usermanagement$GroupData;

   /**
    * Leaves ref as RemoteStub's no-argument constructor sets it. Every method below dereferences
    * ref, so a reference must be in place before any call.
    */
   public RMIGroupService_Stub() {
   }

   /**
    * Binds the stub to the given remote reference, which carries every call made through this
    * instance.
    */
   public RMIGroupService_Stub(RemoteRef ref) {
      super(ref);
   }

   /**
    * Sends three strings and expects no return value. On the operation-based path nothing is read
    * back, so done follows invoke directly.
    */
   public void addUser(String str1, String str2, String str3) throws Exception {
      // Method-based path: the RemoteRef marshals the argument array itself, and the long passed
      // last identifies this method to the receiving side.
      if(useNewInvoke) {
         this.ref.invoke(this, $method_addUser_0, new Object[]{str1, str2, str3}, 8920696180232374688L);
      } else {
         // Operation-based path: index 0 selects the addUser entry in operations, and the
         // interface hash travels with the call.
         RemoteCall call = this.ref.newCall(this, operations, 0, -4333956028299456599L);

         try {
            // Arguments are written in declaration order, and the receiving side reads them back
            // in that same order, so the write sequence must not change.
            ObjectOutput out = call.getOutputStream();
            out.writeObject(str1);
            out.writeObject(str2);
            out.writeObject(str3);
         } catch (IOException e) {
            // A failure while writing is reported as MarshalException, with the I/O error as
            // cause, before anything is sent.
            throw new MarshalException("error marshalling arguments", e);
         }

         // Sends the call and waits for the reply. Exceptions raised remotely or in transport
         // propagate from here.
         this.ref.invoke(call);
         this.ref.done(call);
      }

   }

   /**
    * Resolves a class by name for the initializer's caches and turns ClassNotFoundException into
    * NoClassDefFoundError. The initializer catches only NoSuchMethodException, so a missing class
    * makes loading this stub fail instead of falling back.
    */
   static Class class$(String name) {
      try {
         return Class.forName(name);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   /**
    * Sends two strings and a flag. The flag travels boxed on the method-based path and as a raw
    * boolean on the other.
    */
   public void delete(String str1, String str2, boolean flag) throws Exception {
      if(useNewInvoke) {
         this.ref.invoke(this, $method_delete_1, new Object[]{str1, str2, new Boolean(flag)}, -3440302323249670520L);
      } else {
         RemoteCall call = this.ref.newCall(this, operations, 1, -4333956028299456599L);

         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(str1);
            out.writeObject(str2);
            // Uses writeBoolean rather than writeObject, so the receiver must read a primitive
            // boolean at this position.
            out.writeBoolean(flag);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }

         this.ref.invoke(call);
         this.ref.done(call);
      }

   }

   /**
    * Returns the single GroupData the server sends back. A null reply passes through as null,
    * because casting null succeeds.
    */
   public GroupData get(String str1, String str2) throws Exception {
      if(useNewInvoke) {
         // The reply comes back as Object and is cast. A reply of another type fails here with
         // ClassCastException, which is not wrapped.
         return (GroupData)this.ref.invoke(this, $method_get_2, new Object[]{str1, str2}, -6350227553936527220L);
      } else {
         RemoteCall call = this.ref.newCall(this, operations, 2, -4333956028299456599L);

         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(str1);
            out.writeObject(str2);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }

         // The input stream holds the return value only after invoke returns normally.
         this.ref.invoke(call);

         GroupData result;
         try {
            ObjectInput in = call.getInputStream();
            result = (GroupData)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            // ClassNotFoundException arises when the reply names a class this side cannot load.
            // Both kinds of read failure become UnmarshalException.
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            // done runs in finally, so the call is released whether reading succeeds or fails.
            this.ref.done(call);
         }

         return result;
      }
   }

   /**
    * Returns an int count. The method-based path unboxes an Integer, and the other path reads a
    * raw int.
    */
   public int getCount(String str1, String str2) throws Exception {
      if(useNewInvoke) {
         // Unboxing assumes the reply is a non-null Integer.
         return ((Integer)this.ref.invoke(this, $method_getCount_3, new Object[]{str1, str2}, 154988307310165140L)).intValue();
      } else {
         RemoteCall call = this.ref.newCall(this, operations, 3, -4333956028299456599L);

         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(str1);
            out.writeObject(str2);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }

         this.ref.invoke(call);

         int result;
         try {
            ObjectInput in = call.getInputStream();
            // A primitive is read here, so no ClassNotFoundException can occur and only
            // IOException is wrapped.
            result = in.readInt();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            this.ref.done(call);
         }

         return result;
      }
   }

   /**
    * Sends two strings and three ints and returns a GroupData array. The ints go out in parameter
    * order: num1, num2, num3.
    */
   public GroupData[] getList(String str1, String str2, int num1, int num2, int num3) throws Exception {
      if(useNewInvoke) {
         // Each int is boxed into the argument array, because the method-based invoke takes only
         // objects.
         return (GroupData[])this.ref.invoke(this, $method_getList_4, new Object[]{str1, str2, new Integer(num1), new Integer(num2), new Integer(num3)}, 4810253406303495968L);
      } else {
         RemoteCall call = this.ref.newCall(this, operations, 4, -4333956028299456599L);

         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(str1);
            out.writeObject(str2);
            // writeInt sends four bytes for each value, so the receiver must read ints at these
            // three positions, after the two strings.
            out.writeInt(num1);
            out.writeInt(num2);
            out.writeInt(num3);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }

         this.ref.invoke(call);

         GroupData[] result;
         try {
            ObjectInput in = call.getInputStream();
            // The array arrives as one serialized object. Its length is whatever the server
            // produced, and a null reply passes through as null.
            result = (GroupData[])in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            this.ref.done(call);
         }

         return result;
      }
   }

   /**
    * Same wire shape as getCount, but with operation index 5 and its own method hash.
    */
   public int getUserCount(String str1, String str2) throws Exception {
      if(useNewInvoke) {
         // Unboxes the Integer reply, which must be non-null.
         return ((Integer)this.ref.invoke(this, $method_getUserCount_5, new Object[]{str1, str2}, 2122410783137139516L)).intValue();
      } else {
         RemoteCall call = this.ref.newCall(this, operations, 5, -4333956028299456599L);

         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(str1);
            out.writeObject(str2);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }

         this.ref.invoke(call);

         int result;
         try {
            ObjectInput in = call.getInputStream();
            // Raw int read, matching the primitive return type.
            result = in.readInt();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            this.ref.done(call);
         }

         return result;
      }
   }

   /**
    * Same argument layout as getList, but the reply is cast to a UserData array.
    */
   public UserData[] getUserList(String str1, String str2, int num1, int num2, int num3) throws Exception {
      if(useNewInvoke) {
         // Boxes the three ints exactly as getList does.
         return (UserData[])this.ref.invoke(this, $method_getUserList_6, new Object[]{str1, str2, new Integer(num1), new Integer(num2), new Integer(num3)}, -4186417736836741105L);
      } else {
         RemoteCall call = this.ref.newCall(this, operations, 6, -4333956028299456599L);

         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(str1);
            out.writeObject(str2);
            // The three ints follow the two strings, in parameter order.
            out.writeInt(num1);
            out.writeInt(num2);
            out.writeInt(num3);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }

         this.ref.invoke(call);

         UserData[] result;
         try {
            ObjectInput in = call.getInputStream();
            // A reply of any other array type fails this cast with ClassCastException, which is
            // not wrapped as UnmarshalException.
            result = (UserData[])in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            this.ref.done(call);
         }

         return result;
      }
   }

   /**
    * Sends a string and a GroupData and returns the string the server replies with.
    */
   public String insert(String str1, GroupData data) throws Exception {
      if(useNewInvoke) {
         // The GroupData goes into the argument array unchanged, alongside the string.
         return (String)this.ref.invoke(this, $method_insert_7, new Object[]{str1, data}, 8565236809648281950L);
      } else {
         RemoteCall call = this.ref.newCall(this, operations, 7, -4333956028299456599L);

         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(str1);
            // writeObject serializes the whole GroupData. If it is non-null and not serializable,
            // NotSerializableException is an IOException and surfaces as MarshalException.
            out.writeObject(data);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }

         this.ref.invoke(call);

         String result;
         try {
            ObjectInput in = call.getInputStream();
            // Cast to String; a null reply is returned as null.
            result = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            this.ref.done(call);
         }

         return result;
      }
   }

   /**
    * Sends three strings and returns a boolean, which the operation-based path reads as a
    * primitive.
    */
   public boolean isGroupName(String str1, String str2, String str3) throws Exception {
      if(useNewInvoke) {
         // Unboxes the Boolean reply from the method-based invoke; a null reply would throw here.
         return ((Boolean)this.ref.invoke(this, $method_isGroupName_8, new Object[]{str1, str2, str3}, -2133049749529438009L)).booleanValue();
      } else {
         RemoteCall call = this.ref.newCall(this, operations, 8, -4333956028299456599L);

         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(str1);
            out.writeObject(str2);
            out.writeObject(str3);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }

         this.ref.invoke(call);

         boolean result;
         try {
            ObjectInput in = call.getInputStream();
            // The server must have written a primitive boolean for this read to line up.
            result = in.readBoolean();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            this.ref.done(call);
         }

         return result;
      }
   }

   /**
    * Mirror of addUser at index 9: three strings go out and nothing comes back.
    */
   public void removeUser(String str1, String str2, String str3) throws Exception {
      if(useNewInvoke) {
         // Return value of invoke is ignored, since the method is void.
         this.ref.invoke(this, $method_removeUser_9, new Object[]{str1, str2, str3}, 9035571985819636404L);
      } else {
         RemoteCall call = this.ref.newCall(this, operations, 9, -4333956028299456599L);

         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(str1);
            out.writeObject(str2);
            out.writeObject(str3);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }

         this.ref.invoke(call);
         // Released right away, since there is no return value to read.
         this.ref.done(call);
      }

   }

   /**
    * Sends a string and a GroupData with no return value, at operation index 10.
    */
   public void set(String str1, GroupData data) throws Exception {
      if(useNewInvoke) {
         // Same argument array shape as insert, but any reply is discarded.
         this.ref.invoke(this, $method_set_10, new Object[]{str1, data}, 6188354739660199321L);
      } else {
         RemoteCall call = this.ref.newCall(this, operations, 10, -4333956028299456599L);

         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(str1);
            // Serialized in the same way as in insert, so the same serializability rule applies.
            out.writeObject(data);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }

         // done follows invoke directly because nothing is read back.
         this.ref.invoke(call);
         this.ref.done(call);
      }

   }

   static {
      // Runs once when the class is initialized, and everything it assigns is static and shared by
      // all stubs.
      try {
         // Use the method-based invoke if RemoteRef offers it, otherwise fall back to the operation-based call
         Class remoteRefClass = class$java$rmi$server$RemoteRef == null?(class$java$rmi$server$RemoteRef = class$("java.rmi.server.RemoteRef")):class$java$rmi$server$RemoteRef;
         Class[] invokeParams = new Class[4];
         invokeParams[0] = class$java$rmi$Remote == null?(class$java$rmi$Remote = class$("java.rmi.Remote")):class$java$rmi$Remote;
         invokeParams[1] = class$java$lang$reflect$Method == null?(class$java$lang$reflect$Method = class$("java.lang.reflect.Method")):class$java$lang$reflect$Method;
         invokeParams[2] = array$Ljava$lang$Object == null?(array$Ljava$lang$Object = class$("[Ljava.lang.Object;")):array$Ljava$lang$Object;
         // Long.TYPE is the primitive long class, so the lookup matches invoke(Remote, Method,
         // Object[], long) exactly.
         invokeParams[3] = Long.TYPE;
         // The result is discarded; the lookup only probes for the overload and throws
         // NoSuchMethodException when RemoteRef lacks it.
         remoteRefClass.getMethod("invoke", invokeParams);
         // Set before the method lookups; the catch below clears it again if any later lookup
         // fails.
         useNewInvoke = true;
         // Method handles come from the group interface named here, whose Class object is cached
         // and reused for each lookup below.
         Class groupInterface = class$jp$co$panasonic$pcc$jbwa$usermanagement$IGroup == null?(class$jp$co$panasonic$pcc$jbwa$usermanagement$IGroup = class$("jp.co.zennolor.pcc.jbwa.usermanagement.IGroup")):class$jp$co$panasonic$pcc$jbwa$usermanagement$IGroup;
         Class[] addUserParams = new Class[3];
         addUserParams[0] = class$java$lang$String == null?(class$java$lang$String = class$("java.lang.String")):class$java$lang$String;
         addUserParams[1] = class$java$lang$String == null?(class$java$lang$String = class$("java.lang.String")):class$java$lang$String;
         addUserParams[2] = class$java$lang$String == null?(class$java$lang$String = class$("java.lang.String")):class$java$lang$String;
         // getMethod needs the exact parameter classes: here three String classes, matching
         // addUser's signature.
         $method_addUser_0 = groupInterface.getMethod("addUser", addUserParams);
         groupInterface = class$jp$co$panasonic$pcc$jbwa$usermanagement$IGroup == null?(class$jp$co$panasonic$pcc$jbwa$usermanagement$IGroup = class$("jp.co.zennolor.pcc.jbwa.usermanagement.IGroup")):class$jp$co$panasonic$pcc$jbwa$usermanagement$IGroup;
         Class[] deleteParams = new Class[3];
         deleteParams[0] = class$java$lang$String == null?(class$java$lang$String = class$("java.lang.String")):class$java$lang$String;
         deleteParams[1] = class$java$lang$String == null?(class$java$lang$String = class$("java.lang.String")):class$java$lang$String;
         // Boolean.TYPE matches the primitive boolean parameter. Boolean.class would not match,
         // and the lookup would disable the method-based path.
         deleteParams[2] = Boolean.TYPE;
         $method_delete_1 = groupInterface.getMethod("delete", deleteParams);
         groupInterface = class$jp$co$panasonic$pcc$jbwa$usermanagement$IGroup == null?(class$jp$co$panasonic$pcc$jbwa$usermanagement$IGroup = class$("jp.co.zennolor.pcc.jbwa.usermanagement.IGroup")):class$jp$co$panasonic$pcc$jbwa$usermanagement$IGroup;
         Class[] getParams = new Class[2];
         getParams[0] = class$java$lang$String == null?(class$java$lang$String = class$("java.lang.String")):class$java$lang$String;
         getParams[1] = class$java$lang$String == null?(class$java$lang$String = class$("java.lang.String")):class$java$lang$String;
         $method_get_2 = groupInterface.getMethod("get", getParams);
         groupInterface = class$jp$co$panasonic$pcc$jbwa$usermanagement$IGroup == null?(class$jp$co$panasonic$pcc$jbwa$usermanagement$IGroup = class$("jp.co.zennolor.pcc.jbwa.usermanagement.IGroup")):class$jp$co$panasonic$pcc$jbwa$usermanagement$IGroup;
         Class[] getCountParams = new Class[2];
         getCountParams[0] = class$java$lang$String == null?(class$java$lang$String = class$("java.lang.String")):class$java$lang$String;
         getCountParams[1] = class$java$lang$String == null?(class$java$lang$String = class$("java.lang.String")):class$java$lang$String;
         $method_getCount_3 = groupInterface.getMethod("getCount", getCountParams);
         groupInterface = class$jp$co$panasonic$pcc$jbwa$usermanagement$IGroup == null?(class$jp$co$panasonic$pcc$jbwa$usermanagement$IGroup = class$("jp.co.zennolor.pcc.jbwa.usermanagement.IGroup")):class$jp$co$panasonic$pcc$jbwa$usermanagement$IGroup;
         Class[] getListParams = new Class[5];
         getListParams[0] = class$java$lang$String == null?(class$java$lang$String = class$("java.lang.String")):class$java$lang$String;
         getListParams[1] = class$java$lang$String == null?(class$java$lang$String = class$("java.lang.String")):class$java$lang$String;
         // Integer.TYPE is used for each of the three int parameters; the wrapper class would not
         // match.
         getListParams[2] = Integer.TYPE;
         getListParams[3] = Integer.TYPE;
         getListParams[4] = Integer.TYPE;
         $method_getList_4 = groupInterface.getMethod("getList", getListParams);
         groupInterface = class$jp$co$panasonic$pcc$jbwa$usermanagement$IGroup == null?(class$jp$co$panasonic$pcc$jbwa$usermanagement$IGroup = class$("jp.co.zennolor.pcc.jbwa.usermanagement.IGroup")):class$jp$co$panasonic$pcc$jbwa$usermanagement$IGroup;
         Class[] getUserCountParams = new Class[2];
         getUserCountParams[0] = class$java$lang$String == null?(class$java$lang$String = class$("java.lang.String")):class$java$lang$String;
         getUserCountParams[1] = class$java$lang$String == null?(class$java$lang$String = class$("java.lang.String")):class$java$lang$String;
         $method_getUserCount_5 = groupInterface.getMethod("getUserCount", getUserCountParams);
         groupInterface = class$jp$co$panasonic$pcc$jbwa$usermanagement$IGroup == null?(class$jp$co$panasonic$pcc$jbwa$usermanagement$IGroup = class$("jp.co.zennolor.pcc.jbwa.usermanagement.IGroup")):class$jp$co$panasonic$pcc$jbwa$usermanagement$IGroup;
         Class[] getUserListParams = new Class[5];
         getUserListParams[0] = class$java$lang$String == null?(class$java$lang$String = class$("java.lang.String")):class$java$lang$String;
         getUserListParams[1] = class$java$lang$String == null?(class$java$lang$String = class$("java.lang.String")):class$java$lang$String;
         getUserListParams[2] = Integer.TYPE;
         getUserListParams[3] = Integer.TYPE;
         getUserListParams[4] = Integer.TYPE;
         $method_getUserList_6 = groupInterface.getMethod("getUserList", getUserListParams);
         groupInterface = class$jp$co$panasonic$pcc$jbwa$usermanagement$IGroup == null?(class$jp$co$panasonic$pcc$jbwa$usermanagement$IGroup = class$("jp.co.zennolor.pcc.jbwa.usermanagement.IGroup")):class$jp$co$panasonic$pcc$jbwa$usermanagement$IGroup;
         Class[] insertParams = new Class[2];
         insertParams[0] = class$java$lang$String == null?(class$java$lang$String = class$("java.lang.String")):class$java$lang$String;
         // The second parameter is GroupData, resolved through the cache that the set lookup
         // reuses.
         insertParams[1] = class$jp$co$panasonic$pcc$jbwa$usermanagement$GroupData == null?(class$jp$co$panasonic$pcc$jbwa$usermanagement$GroupData = class$("jp.co.zennolor.pcc.jbwa.usermanagement.GroupData")):class$jp$co$panasonic$pcc$jbwa$usermanagement$GroupData;
         $method_insert_7 = groupInterface.getMethod("insert", insertParams);
         groupInterface = class$jp$co$panasonic$pcc$jbwa$usermanagement$IGroup == null?(class$jp$co$panasonic$pcc$jbwa$usermanagement$IGroup = class$("jp.co.zennolor.pcc.jbwa.usermanagement.IGroup")):class$jp$co$panasonic$pcc$jbwa$usermanagement$IGroup;
         Class[] isGroupNameParams = new Class[3];
         isGroupNameParams[0] = class$java$lang$String == null?(class$java$lang$String = class$("java.lang.String")):class$java$lang$String;
         isGroupNameParams[1] = class$java$lang$String == null?(class$java$lang$String = class$("java.lang.String")):class$java$lang$String;
         isGroupNameParams[2] = class$java$lang$String == null?(class$java$lang$String = class$("java.lang.String")):class$java$lang$String;
         $method_isGroupName_8 = groupInterface.getMethod("isGroupName", isGroupNameParams);
         groupInterface = class$jp$co$panasonic$pcc$jbwa$usermanagement$IGroup == null?(class$jp$co$panasonic$pcc$jbwa$usermanagement$IGroup = class$("jp.co.zennolor.pcc.jbwa.usermanagement.IGroup")):class$jp$co$panasonic$pcc$jbwa$usermanagement$IGroup;
         Class[] removeUserParams = new Class[3];
         removeUserParams[0] = class$java$lang$String == null?(class$java$lang$String = class$("java.lang.String")):class$java$lang$String;
         removeUserParams[1] = class$java$lang$String == null?(class$java$lang$String = class$("java.lang.String")):class$java$lang$String;
         removeUserParams[2] = class$java$lang$String == null?(class$java$lang$String = class$("java.lang.String")):class$java$lang$String;
         $method_removeUser_9 = groupInterface.getMethod("removeUser", removeUserParams);
         groupInterface = class$jp$co$panasonic$pcc$jbwa$usermanagement$IGroup == null?(class$jp$co$panasonic$pcc$jbwa$usermanagement$IGroup = class$("jp.co.zennolor.pcc.jbwa.usermanagement.IGroup")):class$jp$co$panasonic$pcc$jbwa$usermanagement$IGroup;
         Class[] setParams = new Class[2];
         setParams[0] = class$java$lang$String == null?(class$java$lang$String = class$("java.lang.String")):class$java$lang$String;
         setParams[1] = class$jp$co$panasonic$pcc$jbwa$usermanagement$GroupData == null?(class$jp$co$panasonic$pcc$jbwa$usermanagement$GroupData = class$("jp.co.zennolor.pcc.jbwa.usermanagement.GroupData")):class$jp$co$panasonic$pcc$jbwa$usermanagement$GroupData;
         $method_set_10 = groupInterface.getMethod("set", setParams);
      } catch (NoSuchMethodException e) {
         // Failure of any lookup, whether the invoke overload or one interface method, sends every
         // call down the operation-based path. Method fields that were already set are kept but
         // never read.
         useNewInvoke = false;
      }

   }
}
