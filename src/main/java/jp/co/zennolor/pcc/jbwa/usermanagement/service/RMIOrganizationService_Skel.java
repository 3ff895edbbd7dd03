/*
 * Receives remote calls for an organization service and turns each one into a local call on the
 * target object. The runtime passes dispatch a call and either an operation number or, when that
 * number is negative, a method hash. dispatch resolves the hash to an operation number, reads the
 * arguments from the call's input stream in signature order, and releases that stream. It then
 * invokes the matching RMIOrganizationService method and writes any return value to the result
 * stream. The static operations table lists 23 signatures, and its indexes are the operation
 * numbers used by both the hash mapping and the switch, so all three must change together.
 */
package jp.co.zennolor.pcc.jbwa.usermanagement.service;

import java.io.IOException;
import java.io.ObjectInput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

import jp.co.zennolor.pcc.jbwa.usermanagement.OrganizationData;
import jp.co.zennolor.pcc.jbwa.usermanagement.SearchUserData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserData;

/**
 * Holds no per-instance state: dispatch works only with its parameters and locals, and the only
 * fields are static, so nothing carries over from one call to the next.
 */
public final class RMIOrganizationService_Skel
    implements java.rmi.server.Skeleton
{

    /**
     * Throws UnmarshalException for an unknown hash, an unknown operation number or arguments that
     * cannot be read. Throws SkeletonMismatchException when a non-negative operation number comes
     * with a different interface hash, and MarshalException when the result cannot be written.
     * Exceptions from the service method pass straight out, because no invocation line is inside a
     * try. Example: opnum -1 with hash 154988307310165140L becomes 5 and runs getCount, while
     * opnum 5 with hash 5786588887779278689L reaches the same case without the lookup.
     */
    public void dispatch(Remote remote, RemoteCall call, int opnum, long hash)
        throws Exception
    {
        // A negative operation number means the method is identified by its hash
        if(opnum < 0)
        {
            // Each hash maps to the index of one entry in the operations table; for example,
            // -3803743409255343880L gives 14, the getUserList overload that takes a SearchUserData
            // array. Overloads such as the two insert methods therefore get separate hashes and
            // separate numbers. Once this chain has run, opnum is always between 0 and 22.
            if(hash == 3319400822441575987L)
                opnum = 0;
            else
            if(hash == -3440302323249670520L)
                opnum = 1;
            else
            if(hash == -2219826214490554842L)
                opnum = 2;
            else
            if(hash == 6668936934269871547L)
                opnum = 3;
            else
            if(hash == -3935191012358650825L)
                opnum = 4;
            else
            if(hash == 154988307310165140L)
                opnum = 5;
            else
            if(hash == -8213088604506807978L)
                opnum = 6;
            else
            if(hash == 2129808569819054866L)
                opnum = 7;
            else
            if(hash == -2583070737221999733L)
                opnum = 8;
            else
            if(hash == 8990864882696121112L)
                opnum = 9;
            else
            if(hash == 2793057645239579143L)
                opnum = 10;
            else
            if(hash == 7379169339073902805L)
                opnum = 11;
            else
            if(hash == 2117768361249998843L)
                opnum = 12;
            else
            if(hash == -8540091409974552153L)
                opnum = 13;
            else
            if(hash == -3803743409255343880L)
                opnum = 14;
            else
            if(hash == 315685381229396213L)
                opnum = 15;
            else
            if(hash == -4512513533467683056L)
                opnum = 16;
            else
            if(hash == 5419929630439497393L)
                opnum = 17;
            else
            if(hash == 8996748689844681363L)
                opnum = 18;
            else
            if(hash == -242734185107588397L)
                opnum = 19;
            else
            if(hash == -3633235264985565644L)
                opnum = 20;
            else
            if(hash == -6998466188595373945L)
                opnum = 21;
            else
            if(hash == 7808045546816757319L)
                opnum = 22;
            else
                throw new UnmarshalException("invalid method hash");
        } else
        if(hash != 5786588887779278689L)
            throw new SkeletonMismatchException("interface hash mismatch");
        // The cast throws ClassCastException if the target does not implement
        // RMIOrganizationService. It runs after the operation number is resolved, so a bad hash or
        // interface hash is reported first.
        RMIOrganizationService service = (RMIOrganizationService)remote;
        // Cases are in no numeric order, but each case number must equal the index of its
        // signature in operations. The default is reached only for numbers of 23 or more, because
        // negative numbers have already been mapped or rejected above.
        switch(opnum)
        {
        // Operation 15, insert with two Strings and an OrganizationData, returns a String. Only
        // its operation number separates it from the two-argument insert at operation 16.
        case 15:
            String insertArg1;
            String insertArg2;
            OrganizationData insertData;
            try
            {
                // Arguments are read in exactly the order of the signature. Reading them out of
                // order would cast a value to the wrong type or consume the bytes meant for the
                // next argument.
                java.io.ObjectInput in = call.getInputStream();
                insertArg1 = (String)in.readObject();
                insertArg2 = (String)in.readObject();
                insertData = (OrganizationData)in.readObject();
            }
            catch(IOException e)
            {
                // Both I/O failures and classes that cannot be resolved while reading become
                // UnmarshalException, with the cause attached. The caller therefore sees an
                // argument problem rather than a service failure, and every case below follows the
                // same pattern.
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                // Runs whether reading succeeded or failed, so the input side of the call is
                // always released before the service method runs or the exception leaves dispatch.
                // The result stream is requested only after this point.
                call.releaseInputStream();
            }
            // Called outside any try, so an exception from the service leaves dispatch unwrapped
            // and no result stream is opened for it.
            String insertResult = service.insert(insertArg1, insertArg2, insertData);
            try
            {
                // Passing true marks a normal return; the result object is written only after the
                // stream is obtained.
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject(insertResult);
            }
            catch(IOException e)
            {
                // Only failures while writing the return are wrapped here, as MarshalException.
                // The service call has already completed by now, so its effects stay in place.
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Operation 21, set, takes a String and an OrganizationData and returns nothing.
        case 21:
            String setArg;
            OrganizationData setData;
            try
            {
                java.io.ObjectInput in = call.getInputStream();
                setArg = (String)in.readObject();
                setData = (OrganizationData)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            service.set(setArg, setData);
            try
            {
                // For a void method the result stream is still requested with true, so the caller
                // learns the call completed normally, but nothing is written to it.
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Operation 3, getAccUserIdList, reads two Strings and then three ints and a boolean. The
        // ints and the boolean are read as primitives with readInt and readBoolean, not as
        // objects, and the String array result goes back as a single object.
        case 3:
            String accUserArg1;
            String accUserArg2;
            int accUserInt1;
            int accUserInt2;
            int accUserInt3;
            boolean accUserFlag;
            try
            {
                java.io.ObjectInput in = call.getInputStream();
                accUserArg1 = (String)in.readObject();
                accUserArg2 = (String)in.readObject();
                // The three ints go to the service in the order read. No range check is applied
                // here, so zero or negative values reach the service unchanged.
                accUserInt1 = in.readInt();
                accUserInt2 = in.readInt();
                accUserInt3 = in.readInt();
                accUserFlag = in.readBoolean();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // The six values are passed in read order, with the flag last both on the stream and
            // in the call.
            String accUserIdList[] = service.getAccUserIdList(accUserArg1, accUserArg2, accUserInt1, accUserInt2, accUserInt3, accUserFlag);
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject(accUserIdList);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Operation 4, getAllCount, is the only operation with a single argument. Its int result
        // is written with writeInt rather than as an object.
        case 4:
            String allCountArg;
            try
            {
                java.io.ObjectInput in = call.getInputStream();
                allCountArg = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            int allCount = service.getAllCount(allCountArg);
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeInt(allCount);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Operation 5, getCount, takes two Strings and returns an int.
        case 5:
            String countArg1;
            String countArg2;
            try
            {
                java.io.ObjectInput in = call.getInputStream();
                countArg1 = (String)in.readObject();
                countArg2 = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            int count = service.getCount(countArg1, countArg2);
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeInt(count);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Operation 6, getDownList, returns an OrganizationData array written as one object.
        // Whatever the service returns, including null, is passed to writeObject without any
        // check.
        case 6:
            String downListArg1;
            String downListArg2;
            try
            {
                java.io.ObjectInput in = call.getInputStream();
                downListArg1 = (String)in.readObject();
                downListArg2 = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            OrganizationData downList[] = service.getDownList(downListArg1, downListArg2);
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject(downList);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Operation 7, getDownListCount, takes the same two Strings as getDownList but returns
        // only an int.
        case 7:
            String downCountArg1;
            String downCountArg2;
            try
            {
                java.io.ObjectInput in = call.getInputStream();
                downCountArg1 = (String)in.readObject();
                downCountArg2 = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            int downListCount = service.getDownListCount(downCountArg1, downCountArg2);
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeInt(downListCount);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Operation 8, getFeeCodeOrganizationList, takes two Strings and two ints and returns an
        // OrganizationData array.
        case 8:
            String feeCodeArg1;
            String feeCodeArg2;
            int feeCodeInt1;
            int feeCodeInt2;
            try
            {
                java.io.ObjectInput in = call.getInputStream();
                feeCodeArg1 = (String)in.readObject();
                feeCodeArg2 = (String)in.readObject();
                feeCodeInt1 = in.readInt();
                feeCodeInt2 = in.readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            OrganizationData feeCodeOrganizationList[] = service.getFeeCodeOrganizationList(feeCodeArg1, feeCodeArg2, feeCodeInt1, feeCodeInt2);
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject(feeCodeOrganizationList);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Operation 9, getList, takes two Strings and three ints. As with the other list calls,
        // the ints go to the service without validation.
        case 9:
            String listArg1;
            String listArg2;
            int listInt1;
            int listInt2;
            int listInt3;
            try
            {
                java.io.ObjectInput in = call.getInputStream();
                listArg1 = (String)in.readObject();
                listArg2 = (String)in.readObject();
                listInt1 = in.readInt();
                listInt2 = in.readInt();
                listInt3 = in.readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            OrganizationData list[] = service.getList(listArg1, listArg2, listInt1, listInt2, listInt3);
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject(list);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Operation 10, getUpperList, has the same argument shape as getDownList: two Strings in,
        // an OrganizationData array out.
        case 10:
            String upperListArg1;
            String upperListArg2;
            try
            {
                java.io.ObjectInput in = call.getInputStream();
                upperListArg1 = (String)in.readObject();
                upperListArg2 = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            OrganizationData upperList[] = service.getUpperList(upperListArg1, upperListArg2);
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject(upperList);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Operation 11 is the getUserCount overload without search criteria; it reads two Strings
        // and a boolean.
        case 11:
            String userCountArg1;
            String userCountArg2;
            boolean userCountFlag;
            try
            {
                java.io.ObjectInput in = call.getInputStream();
                userCountArg1 = (String)in.readObject();
                userCountArg2 = (String)in.readObject();
                userCountFlag = in.readBoolean();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            int userCount = service.getUserCount(userCountArg1, userCountArg2, userCountFlag);
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeInt(userCount);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Operation 12 is the getUserCount overload that also takes a SearchUserData array. The
        // array is read after the boolean, matching its place as the last parameter. If another
        // type arrives, the cast throws ClassCastException, which the catch blocks do not turn
        // into UnmarshalException.
        case 12:
            String searchCountArg1;
            String searchCountArg2;
            boolean searchCountFlag;
            SearchUserData searchCountData[];
            try
            {
                java.io.ObjectInput in = call.getInputStream();
                searchCountArg1 = (String)in.readObject();
                searchCountArg2 = (String)in.readObject();
                searchCountFlag = in.readBoolean();
                // The array arrives as one object and its elements are not inspected here, so an
                // empty or null array reaches the service exactly as read.
                searchCountData = (SearchUserData[])in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // Same method name as operation 11; Java overload resolution picks the four-parameter
            // version because of the SearchUserData array argument.
            int searchUserCount = service.getUserCount(searchCountArg1, searchCountArg2, searchCountFlag, searchCountData);
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeInt(searchUserCount);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Operation 13 is getUserList without search criteria: two Strings, three ints and a
        // boolean, returning a UserData array.
        case 13:
            String userListArg1;
            String userListArg2;
            int userListInt1;
            int userListInt2;
            int userListInt3;
            boolean userListFlag;
            try
            {
                java.io.ObjectInput in = call.getInputStream();
                userListArg1 = (String)in.readObject();
                userListArg2 = (String)in.readObject();
                userListInt1 = in.readInt();
                userListInt2 = in.readInt();
                userListInt3 = in.readInt();
                userListFlag = in.readBoolean();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            UserData userList[] = service.getUserList(userListArg1, userListArg2, userListInt1, userListInt2, userListInt3, userListFlag);
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject(userList);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Operation 14 is the seven-argument getUserList; it differs from operation 13 only by the
        // trailing SearchUserData array.
        case 14:
            String searchListArg1;
            String searchListArg2;
            int searchListInt1;
            int searchListInt2;
            int searchListInt3;
            boolean searchListFlag;
            SearchUserData searchListData[];
            try
            {
                java.io.ObjectInput in = call.getInputStream();
                searchListArg1 = (String)in.readObject();
                searchListArg2 = (String)in.readObject();
                searchListInt1 = in.readInt();
                searchListInt2 = in.readInt();
                searchListInt3 = in.readInt();
                searchListFlag = in.readBoolean();
                searchListData = (SearchUserData[])in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            UserData searchUserList[] = service.getUserList(searchListArg1, searchListArg2, searchListInt1, searchListInt2, searchListInt3, searchListFlag, searchListData);
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject(searchUserList);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Operation 1, delete, takes two Strings and a boolean and has a void result.
        case 1:
            String deleteArg1;
            String deleteArg2;
            boolean deleteFlag;
            try
            {
                java.io.ObjectInput in = call.getInputStream();
                deleteArg1 = (String)in.readObject();
                deleteArg2 = (String)in.readObject();
                deleteFlag = in.readBoolean();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            service.delete(deleteArg1, deleteArg2, deleteFlag);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Operation 20, removeOrganization, takes three Strings and returns nothing.
        case 20:
            String removeArg1;
            String removeArg2;
            String removeArg3;
            try
            {
                java.io.ObjectInput in = call.getInputStream();
                removeArg1 = (String)in.readObject();
                removeArg2 = (String)in.readObject();
                removeArg3 = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            service.removeOrganization(removeArg1, removeArg2, removeArg3);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Operation 18 is the three-String isOrganizationName; its boolean answer is written with
        // writeBoolean.
        case 18:
            String nameArg1;
            String nameArg2;
            String nameArg3;
            try
            {
                java.io.ObjectInput in = call.getInputStream();
                nameArg1 = (String)in.readObject();
                nameArg2 = (String)in.readObject();
                nameArg3 = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            boolean organizationName = service.isOrganizationName(nameArg1, nameArg2, nameArg3);
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeBoolean(organizationName);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Operation 17, isFeeCodeOrganization, takes three Strings and returns a boolean.
        case 17:
            String feeCheckArg1;
            String feeCheckArg2;
            String feeCheckArg3;
            try
            {
                java.io.ObjectInput in = call.getInputStream();
                feeCheckArg1 = (String)in.readObject();
                feeCheckArg2 = (String)in.readObject();
                feeCheckArg3 = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            boolean feeCodeOrganization = service.isFeeCodeOrganization(feeCheckArg1, feeCheckArg2, feeCheckArg3);
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeBoolean(feeCodeOrganization);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Operation 22, setOrganization, reads two Strings and a String array as one object. The
        // array is passed on without any check of its length or contents.
        case 22:
            String setOrgArg1;
            String setOrgArg2;
            String setOrgValues[];
            try
            {
                java.io.ObjectInput in = call.getInputStream();
                setOrgArg1 = (String)in.readObject();
                setOrgArg2 = (String)in.readObject();
                setOrgValues = (String[])in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            service.setOrganization(setOrgArg1, setOrgArg2, setOrgValues);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Operation 16 is the two-argument insert overload; like operation 15, it returns a
        // String.
        case 16:
            String shortInsertArg;
            OrganizationData shortInsertData;
            try
            {
                java.io.ObjectInput in = call.getInputStream();
                shortInsertArg = (String)in.readObject();
                shortInsertData = (OrganizationData)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // Resolves to the two-parameter insert by argument count, unlike operation 15, which
            // passes three arguments.
            String shortInsertResult = service.insert(shortInsertArg, shortInsertData);
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject(shortInsertResult);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Operation 19 is the four-String isOrganizationName overload.
        case 19:
            String nameExArg1;
            String nameExArg2;
            String nameExArg3;
            String nameExArg4;
            try
            {
                java.io.ObjectInput in = call.getInputStream();
                nameExArg1 = (String)in.readObject();
                nameExArg2 = (String)in.readObject();
                nameExArg3 = (String)in.readObject();
                nameExArg4 = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // The fourth String selects the four-parameter overload of isOrganizationName rather
            // than the one used by operation 18.
            boolean organizationNameEx = service.isOrganizationName(nameExArg1, nameExArg2, nameExArg3, nameExArg4);
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeBoolean(organizationNameEx);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Operation 0, addOrganization, takes three Strings and returns nothing.
        case 0:
            String addArg1;
            String addArg2;
            String addArg3;
            try
            {
                java.io.ObjectInput in = call.getInputStream();
                addArg1 = (String)in.readObject();
                addArg2 = (String)in.readObject();
                addArg3 = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            service.addOrganization(addArg1, addArg2, addArg3);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Operation 2, get, takes two Strings and returns one OrganizationData.
        case 2:
            String getArg1;
            String getArg2;
            try
            {
                java.io.ObjectInput in = call.getInputStream();
                getArg1 = (String)in.readObject();
                getArg2 = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            OrganizationData organizationData = service.get(getArg1, getArg2);
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                // Whatever get returns, including null, is passed to writeObject unchanged.
                out.writeObject(organizationData);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        default:
            // Reached only when a number above 22 arrives together with the matching interface
            // hash.
            throw new UnmarshalException("invalid method number");
        }
    }

    /**
     * Returns a copy of the table, so callers cannot replace entries in the shared static array.
     * The Operation objects themselves are shared, not copied.
     */
    public Operation[] getOperations()
    {
        return (Operation[])operations.clone();
    }

    /**
     * No setup is needed, because dispatch relies only on its arguments and the static table.
     */
    public RMIOrganizationService_Skel()
    {
    }

    /**
     * Filled once in the static initializer; the position of each entry is its operation number.
     */
    private static final Operation operations[];
    /**
     * Same value as the literal that dispatch compares against for non-negative operation numbers,
     * so the two must be kept equal.
     */
    private static final long interfaceHash = 5786588887779278689L;

    static 
    {
        // Entries are sorted by method name and then by parameter list, and array return types
        // carry their brackets after the parameter list. Inserting or reordering an entry shifts
        // every later number, so the hash mapping and the switch cases must be updated along with
        // it.
        operations = (new Operation[] {
            new Operation("void addOrganization(java.lang.String, java.lang.String, java.lang.String)"), new Operation("void delete(java.lang.String, java.lang.String, boolean)"), new Operation("jp.co.zennolor.pcc.jbwa.usermanagement.OrganizationData get(java.lang.String, java.lang.String)"), new Operation("java.lang.String getAccUserIdList(java.lang.String, java.lang.String, int, int, int, boolean)[]"), new Operation("int getAllCount(java.lang.String)"), new Operation("int getCount(java.lang.String, java.lang.String)"), new Operation("jp.co.zennolor.pcc.jbwa.usermanagement.OrganizationData getDownList(java.lang.String, java.lang.String)[]"), new Operation("int getDownListCount(java.lang.String, java.lang.String)"), new Operation("jp.co.zennolor.pcc.jbwa.usermanagement.OrganizationData getFeeCodeOrganizationList(java.lang.String, java.lang.String, int, int)[]"), new Operation("jp.co.zennolor.pcc.jbwa.usermanagement.OrganizationData getList(java.lang.String, java.lang.String, int, int, int)[]"), new Operation("jp.co.zennolor.pcc.jbwa.usermanagement.OrganizationData getUpperList(java.lang.String, java.lang.String)[]"), new Operation("int getUserCount(java.lang.String, java.lang.String, boolean)"), new Operation("int getUserCount(java.lang.String, java.lang.String, boolean, jp.co.zennolor.pcc.jbwa.usermanagement.SearchUserData[])"), new Operation("jp.co.zennolor.pcc.jbwa.usermanagement.UserData getUserList(java.lang.String, java.lang.String, int, int, int, boolean)[]"), new Operation("jp.co.zennolor.pcc.jbwa.usermanagement.UserData getUserList(java.lang.String, java.lang.String, int, int, int, boolean, jp.co.zennolor.pcc.jbwa.usermanagement.SearchUserData[])[]"), new Operation("java.lang.String insert(java.lang.String, java.lang.String, jp.co.zennolor.pcc.jbwa.usermanagement.OrganizationData)"), new Operation("java.lang.String insert(java.lang.String, jp.co.zennolor.pcc.jbwa.usermanagement.OrganizationData)"), new Operation("boolean isFeeCodeOrganization(java.lang.String, java.lang.String, java.lang.String)"), new Operation("boolean isOrganizationName(java.lang.String, java.lang.String, java.lang.String)"), new Operation("boolean isOrganizationName(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"), new Operation("void removeOrganization(java.lang.String, java.lang.String, java.lang.String)"), new Operation("void set(java.lang.String, jp.co.zennolor.pcc.jbwa.usermanagement.OrganizationData)"), new Operation("void setOrganization(java.lang.String, java.lang.String, java.lang.String[])")
        });
    }
}
