/*
 * Holds the shared row-validation state for a user import file. The constructor loads the
 * organization's existing users into maps keyed by lowercase user name and lowercase fee code, and
 * loads the non-domain members of the "GUM" group as existing admins. For each row, code outside
 * this class sets inputNo and calls the check methods. Every failed rule adds an ActionError under
 * one property and carries the row number; no check stops early. After the last row, clearExtra
 * runs the cross-row rules and frees the lookup maps, so checkUserNumInGroup must run before it
 * while the per-file name map still exists.
 */
package jp.co.zennolor.pcc.usermanager.web;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import jp.co.zennolor.pcc.jbwa.usermanagement.UserData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagement;
import jp.co.zennolor.pcc.usermanager.manager.GeneralDefinition;

import org.apache.commons.validator.GenericValidator;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;

public abstract class UserImportFileCheck {
    /**
     * Collects every error from all rows; getError returns this same object.
     */
    protected ActionErrors errors;

    /**
     * Existing users, keyed by lowercase name, mapped to their UserData, so matching ignores case:
     * "Alice" and "alice" collide.
     */
    protected HashMap usernames;   /* userid list */

    /**
     * Existing users that have a non-empty fee code, keyed by that code in lowercase.
     */
    protected HashMap feecodes; /* account id list */

    /**
     * Lowercase names already seen in the file, mapped to the row number (as a String) where each
     * was last seen.
     */
    protected HashMap usernamesex;  /* new userid列表 */

    /**
     * Names in the file that match existing users, mapped to the existing UserData. clearExtra
     * keeps it, so getDuplexUser still works afterwards.
     */
    protected HashMap duplexusers; /* 上書きユーザ */

    /**
     * Lowercase fee codes seen in the file, mapped to the last row number that used each.
     */
    protected HashMap duplexfee; /* 新規としてのユーザアカウント*/

    /**
     * Deferred "account id exists" errors, mapped to the lowercase name of the existing user who
     * holds that code; feecodeCheck decides which ones are reported.
     */
    protected HashMap duplexfeealert;

    /**
     * Lowercase names of current admins. checkGroup removes each one whose row drops admin rights,
     * which lets clearExtra notice when none would remain.
     */
    protected ArrayList admins;

    /* input row count */
    protected int inputNo;

    protected static final int USERIDMAX = 31;
    
    protected static final String FEECODE = "^[a-zA-Z0-9]*$";

    /**
     * 0xff is 255 characters; the same limit applies to MAILMAX.
     */
    protected static final int PASSWORDMAX = 0xff;

    protected static final int PASSWORDMIN = 8;

    /**
     * Letters, digits and the listed symbols. Inside the character class the string gives a
     * literal backslash, '[' , ']' and a trailing '-'.
     */
    protected static final String PASSWORD = "^[a-zA-Z0-9!#$%'(){}*+.:;=?@_`~\\\\[\\]-]*$";

    protected static final int NAMEMAX = 120;

    protected static final int DESCRIPTIONMAX = 120;

    protected static final int MAILMAX = 0xff;

    /**
     * 0x1f is 31 characters, the same as USERIDMAX.
     */
    protected static final int FEECODEMAX = 0x1f;

    protected static final String PROPERTY = "UserImportFileCheck";

    protected Locale locale;

    protected UserManagement usersession;

    protected String action;

    protected String groupid;
    
    /**
     * Kept after construction so that checkUserNumInGroup can count existing users.
     */
    UserData[] userArray = null;
    
    /**
     * Becomes true at the first row that carries the "UM" group and then stays true; from then on
     * admins are no longer removed, and the no-admin error cannot occur.
     */
    private boolean adduseradmin;
    
    /**
     * The logged-in user's name, used to stop them removing their own admin rights.
     */
    private String sessionuser;


    /**
     * @param usersession
     *            mic session
     * @param groupid
     *            user group id
     * @param action
     *            file input rule
     * @param locale
     *            language
     * @throws Exception
     *             exception
     */
    public UserImportFileCheck(InputStream in, UserManagement usersession, String groupid, String action, Locale locale)
            throws Exception {
        this.locale = locale;
        this.groupid = groupid;
        this.action = action;
        this.usersession = usersession;
        sessionuser = usersession.getSessionUser().getUserName();
        adduseradmin = false;
     
        // 登録されているユーザーID
        userArray = usersession.getOrganizationUserList("OLOCAL", 0, -1, 0, true);
        usernames = new HashMap();
        feecodes = new HashMap();
        for (int i = 0; i < userArray.length; i++) {
            usernames.put(userArray[i].getUserName().toLowerCase(), userArray[i]);
            if (userArray[i].getFeeCode() != null
                    && userArray[i].getFeeCode().length() != 0) {
                feecodes.put(userArray[i].getFeeCode().toLowerCase(), userArray[i]);
            }
        }
        usernamesex = new HashMap();
        duplexusers = new HashMap();
        duplexfee = new HashMap();
        duplexfeealert = new HashMap();
        // 既存の管理者
        admins = new ArrayList();
        UserData[] adminusers = usersession.getGroupUserList("GUM", 0, -1, 100000);
        for (int i = 0; i < adminusers.length; i++) {
            // Domain users never count as existing admins.
            if (!DisplayUserData.isDomainUser(adminusers[i])) {
                admins.add(adminusers[i].getUserName().toLowerCase());
            }
        }  
        errors = new ActionErrors();
    }

    /**
     * Runs the checks that need every row to have been seen, so it must be called after the last
     * row. Once it has run, the per-file lookups are null, and checkFeeCode, checkUserName and
     * checkUserNumInGroup's count no longer have them.
     */
    public void clearExtra() {
        feecodeCheck();

        // Under rule "1", if no row granted "UM" and every existing admin lost it, there would be
        // no admin left. For example, if the only admin "root" appears without "UM", checkGroup
        // empties admins and this error is added.
        if (!adduseradmin && "1".equals(action) && admins.size() == 0) {
            errors.add(PROPERTY, new ActionError("error.NoAdmin"));
        }
        usernames.clear();
        feecodes.clear();
        usernamesex.clear();
        duplexfee.clear();
        usernames = null;
        feecodes = null;
        usernamesex = null;
        duplexfee = null;

    }


    /**
     * 上書りのユーザがアカウントIDが存在しない時に、エラーを発生する
     */
    private void feecodeCheck() {
        // An alert is reported only when the user who holds the fee code is not named in the file.
        // For example, if row 3 uses code "a1", held by existing "bob", the error appears only
        // when no row names bob.
        Iterator it = duplexfeealert.entrySet().iterator();
        Map.Entry tmpr;
        String name;
        while (it.hasNext()) {
            tmpr = (Map.Entry) it.next();
            name = (String) tmpr.getValue();
            if (!duplexusers.containsKey(name)) {
                errors.add(PROPERTY, (ActionError) tmpr.getKey());
            }
        }
    }

    /**
     * check user name input value
     *
     * @param username
     *            user name
     * @return true:当列のユーザが既に存在します
     * @throws Exception
     *             exception
     */
    protected boolean checkUserName(String username) throws Exception {
        // Returns true when the name matches an existing user. Under rule "2" that match is also
        // an error; under other rules the row is treated as an overwrite.
        boolean ret = false;
        String usernameKey = "userList.username";

        required(username, usernameKey);
        maxLength(username, usernameKey, USERIDMAX);
        username(username, usernameKey);

        // duplex userName input value
        if (usernamesex.containsKey(username.toLowerCase())) {
            errors.add(PROPERTY, new ActionError(
                    "error.csv.useridduplex",
                    usernamesex.get(username.toLowerCase()),
                    String.valueOf(inputNo)));
        }
        usernamesex.put(username.toLowerCase(), String.valueOf(inputNo));
        
        // duplex userName exist value
        Object duplexuser = usernames.get(username.toLowerCase());
        if (duplexuser != null) {
            duplexusers.put(username.toLowerCase(), duplexuser);
            if ("2".equals(action)) {
                errors.add(PROPERTY, new ActionError(
                        "error.csv.useridexists",
                        String.valueOf(inputNo)));
            }
            ret = true;
        }

        return ret;
    }

    /**
     * check password input value
     *
     * @param password
     *            password
     * @param duplex
     *            the user exists: an empty password keeps the stored one
     * @throws Exception
     *             exception
     */
    protected void checkPassword(String password, boolean duplex)
            throws Exception {
        // The length must be 8 to 255; only an existing user may leave it empty.
        if (!duplex) required(password, "userAdd.password");
        // The length and pattern checks all skip blank values, so an existing user's empty
        // password passes them and only required can reject one.
        maxLength(password, "userAdd.password", PASSWORDMAX);
        minLength(password, "userAdd.password", PASSWORDMIN);
        mask(password, "userAdd.password", PASSWORD);
    }

    /**
     * check fullname input value
     *
     * @param name
     *            fullname
     * @throws Exception
     *             exception
     */
    protected void checkFullname(String name)
            throws Exception {
        maxLength(name, "userList.fullname", NAMEMAX);
    }

    /**
     * check comment input value
     *
     * @param comment
     *            comment
     * @throws Exception
     *             exception
     */
    protected void checkComment(String comment)
            throws Exception {
        maxLength(comment, "userList.comment", DESCRIPTIONMAX);
    }

    /**
     * check feecode input value
     *
     * @param fee
     *            feecode
     * @param username
     *            user name
     *
     * @throws Exception
     *             exception
     */
    protected void checkFeeCode(String fee, String username)
            throws Exception {
        maxLength(fee, "userAdd.fcode", FEECODEMAX);
        mask(fee, "userAdd.fcode", FEECODE);

        // The same in-file duplicate pattern as for user names, applied only to non-empty codes.
        if (fee != null
                && fee.length() != 0) {
            // duplex feecode input value
            if (duplexfee.containsKey(fee.toLowerCase())) {
                errors.add(PROPERTY, new ActionError(
                        "error.csv.accountidduplex",
                        duplexfee.get(fee.toLowerCase()),
                        String.valueOf(inputNo)));
            }
            duplexfee.put(fee.toLowerCase(), String.valueOf(inputNo));
        }

        // feecode exist check
        UserData feeduplex = (UserData) feecodes.get(fee.toLowerCase());
        UserData duplexuser = (UserData) usernames.get(username.toLowerCase());
        
        // 新規ユーザ（既登録ユーザ）の場合、予め、上書きユーザの時のアカウントIDが存在しているかの確認需。
        // そうじゃない場合、アカウントIDが存在しても、エラーなし
      
        // feecode exists
        if (feeduplex != null) {
        // feecode belongs to another user
            if (duplexuser == null || feeduplex.getAccessID() != duplexuser.getAccessID()) {
                duplexfeealert.put(new ActionError(
                        "error.csv.accountidexists",
                        String.valueOf(inputNo)), feeduplex.getUserName().toLowerCase());
            }
        }

    }

    /**
     * Applies two admin rules per row: the session user may not drop their own "UM" group under
     * rule "1", and existing admins whose row lacks "UM" are removed from admins until some row
     * grants "UM".
     */
    protected void checkGroup(String[] groups, String username)
            throws Exception {
        
        if (!isUserAdmin(groups)) {
            if (admins.contains(username.toLowerCase())) {
                if (sessionuser.equalsIgnoreCase(username) && "1".equals(action)) {
                    // 自分自身の権限を解除するのはエラー
                    errors.add(PROPERTY, new ActionError(
                            "error.deleteMyAdmin",
                            String.valueOf(inputNo)));
                }
            }
        }
        // 新規管理者をCSVに設定するか
        if (adduseradmin == false) {
            // Once any row grants "UM", removals stop. Rows before that first granting row still
            // remove admins, and rows after it remove none.
            adduseradmin = isUserAdmin(groups);
            // 新規管理者を設定されたら、既存の管理者はいなくても
            // システムは管理者が存在するため、全てのユーザを解除にも問題ありません。
            if (adduseradmin == false && admins.contains(username.toLowerCase())) {
                admins.remove(username.toLowerCase());
            }
        }
    }

    /**
     * check mail address input value
     *
     * @param mailaddress
     *            mail address
     * @throws Exception
     *             exception
     */
    protected void checkMailAddress(String mailaddress)
            throws Exception {
        maxLength(mailaddress, "userAdd.email", MAILMAX);
        email(mailaddress, "userAdd.email");
    }


    /**
     * check required
     *
     * @param value
     *            input value
     * @param name
     *            prop
     * @throws Exception
     *             exception
     */
    protected void required(String value, String name) throws Exception {
        // Blank means null, empty or whitespace only, so "  " is also reported as missing.
        if (GenericValidator.isBlankOrNull(value)) {

            errors.add(PROPERTY, new ActionError(
                    "error.csv.required",
                    GeneralDefinition.getMessage(locale, name),
                    String.valueOf(inputNo)));
        }
    }

    /**
     * check min length
     *
     * @param value
     *            input value
     * @param name
     *            prop
     * @param length
     *            min length
     * @throws Exception
     *             exception
     */
    protected void minLength(String value, String name, int length)
            throws Exception {
        // Blank values are skipped here, so they are reported only when required is also called.
        if (!GenericValidator.isBlankOrNull(value)) {
            if (!GenericValidator.minLength(value, length)) {
                errors.add(PROPERTY, new ActionError(
                        "error.csv.minlength",
                        GeneralDefinition.getMessage(locale, name),
                        String.valueOf(inputNo), String.valueOf(length)));
            }
        }
    }

    /**
     * check max length
     *
     * @param value
     *            input value
     * @param name
     *            prop
     * @param length
     *            max length
     * @throws Exception
     *             exception
     */
    protected void maxLength(String value, String name, int length)
            throws Exception {
        if (!GenericValidator.isBlankOrNull(value)) {
            if (!GenericValidator.maxLength(value, length)) {
                errors.add(PROPERTY, new ActionError(
                        "error.csv.maxlength",
                        GeneralDefinition.getMessage(locale, name),
                        String.valueOf(inputNo), String.valueOf(length)));
            }
        }
    }

    /**
     * check mask
     *
     * @param value
     *            input value
     * @param name
     *            prop
     * @param mask
     *            mask
     * @throws Exception
     *             exception
     */
    protected void mask(String value, String name, String mask)
            throws Exception {

        if (!GenericValidator.isBlankOrNull(value)) {
            if (!GenericValidator.matchRegexp(value, mask)) {
                errors.add(PROPERTY, new ActionError(
                        "error.csv.invalid",
                        GeneralDefinition.getMessage(locale, name),
                        String.valueOf(inputNo)));
            }
        }
    }

    /**
     * check mail
     *
     * @param value
     *            input value
     * @param name
     *            prop
     * @throws Exception
     *             exception
     */
    protected void email(String value, String name) throws Exception {
        if (!GenericValidator.isBlankOrNull(value)) {
            if (!Validator.CheckMailAddress(value)) {
                errors.add(PROPERTY, new ActionError(
                        "error.csv.email",
                        GeneralDefinition.getMessage(locale, name),
                        String.valueOf(inputNo)));
            }
        }
    }
    
    /**
     * check username
     *
     * @param value
     *            input value
     * @param name
     *            prop
     * @throws Exception
     *             exception
     */
    protected void username(String value, String name) throws Exception {
        if (!GenericValidator.isBlankOrNull(value)) {
            if (!Validator.checkUserName(value)) {
                errors.add(PROPERTY, new ActionError(
                        "error.csv.userinvalid",
                        GeneralDefinition.getMessage(locale, name),
                        String.valueOf(inputNo)));
            }
        }
    }

    /**
     * get error info
     *
     * @return ActionErrors
     */
    public ActionErrors getError() {
        return errors;
    }


    /**
     * The lookup ignores case because keys were stored in lowercase; it returns null for a name
     * with no existing user.
     */
    public UserData getDuplexUser(String username) {

        return (UserData) duplexusers.get(username.toLowerCase());
    }

    /**
     * Counts existing users, plus distinct names in the file, minus the names that match existing
     * users, and compares the total with GeneralDefinition.getUserMax(). For example, with 90
     * existing users and 15 names in the file, of which 5 already exist, the total is 100, and it
     * fails only if the maximum is below 100.
     */
    public boolean checkUserNumInGroup() {
        int lastNum = 0;
        if (userArray != null) {
            lastNum = userArray.length;
        }

        int currentOffset = 0;
        if (usernamesex != null) {
            currentOffset += usernamesex.size();
        }
        if (duplexusers != null) {
            currentOffset -= duplexusers.size();
        }

        // On failure the error cites inputNo, the last row number set, and the method returns
        // false.
        if (lastNum + currentOffset > GeneralDefinition.getUserMax()) {
            errors.add(PROPERTY, new ActionError(
                    "error.csv.usermax",
                    String.valueOf(inputNo)));
            return false;
        }
        return true;
    }

    /**
     * A row is an admin only if one of its groups is exactly "UM" (case-sensitive); a null array
     * means no admin.
     */
    public static boolean isUserAdmin(String[] groups) {
        if (groups == null) {
            return false;
        }
        for (int i = 0; i < groups.length; i++) {
            if (groups[i].equals("UM")) {
                return true;
            }
        }

        return false;
    }
}
