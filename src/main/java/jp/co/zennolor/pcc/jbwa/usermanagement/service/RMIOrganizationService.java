/*
 * Exposes organization (company) operations to remote callers over Java RMI by extending
 * UnicastRemoteObject, and forwards each call to a per-instance OrganizationService. The static
 * init binds a new instance under a name made of the configured RMI service URL, formatted by
 * Common.fmtDirName, followed directly by the text "organization", with no separator added here;
 * exit unbinds through the same static RMICommon. Every remote method keeps one order: refuse if
 * rmiCommon.exitFlg is set, countUp, trace start, lock on the object SessionService.openSession
 * returns, delegate, then in finally closeSession, trace end and countDown. Errors are logged and
 * rethrown unchanged.
 */
package jp.co.zennolor.pcc.jbwa.usermanagement.service;

import java.rmi.server.UnicastRemoteObject;

import jp.co.zennolor.pcc.jbwa.usermanagement.IRMIOrganizationService;
import jp.co.zennolor.pcc.jbwa.usermanagement.OrganizationData;
import jp.co.zennolor.pcc.jbwa.usermanagement.SearchUserData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserData;

//---------------------------------------------------------------------
//| モジュール内容      企業Objectに対しての処理のサービス インターフェース          |
//---------------------------------------------------------------------

public class RMIOrganizationService extends UnicastRemoteObject implements
        IRMIOrganizationService {
    //---------------------------------------
    // クラス変数　定義
    //---------------------------------------
    protected static RMICommon rmiCommon = new RMICommon();             // 起動用共通クラス

    //---------------------------------------
    // インスタンス変数　定義
    //---------------------------------------
    protected OrganizationService organization = new OrganizationService();             // 企業サービスクラス

    //---------------------------------------------------------------------
    // コンストラクタ
    //---------------------------------------------------------------------
    public RMIOrganizationService() throws Exception {
        // 親クラスのコンストラクタを呼び出す
        super();
    }

    //---------------------------------------------------------------------
    // サービスの開始処理
    //---------------------------------------------------------------------
    public synchronized static void init() throws Exception {
        // サービスのＵＲＬを作成する
        String name = (new StringBuffer().append(Common.fmtDirName(// サービスのポート名 + 企業(組織)Objectのバインド名
                SysConf.repRMIServicePort(SysConf.getObj().rmiServiceURL)))).append("organization").toString();

        // サービスを開始する
        rmiCommon.create(name, new RMIOrganizationService());    // 企業(組織)Objectをバインド
    }

    //---------------------------------------------------------------------
    // サービスの切り離し処理
    //---------------------------------------------------------------------
    public synchronized static void exit() {
        // exit is declared without throws, so any failure while unbinding must be caught here;
        // being static synchronized, it holds the same class lock as init, so the two never
        // interleave.
        try {
            // Acts on the static rmiCommon that init bound through, so it removes whatever that
            // single shared helper holds rather than anything tied to one instance.
            rmiCommon.remove();
        } catch (Exception e) {
            // Logged at level 2 with the throwable attached and then dropped, so exit returns
            // normally even when removal fails.
            Common.trace(2, "[ERROR]" + e, e);
        }
    }

    //---------------------------------------------------------------------
    // 企業(組織)情報登録(コード自動採番)
    //---------------------------------------------------------------------
    public String insert(String sessionId, OrganizationData data) throws Exception {

        // サービスが終了状態なら、エラー
        if (rmiCommon.exitFlg) {
            // The guard runs before countUp and outside the try, so a refused call throws without
            // raising the count or opening a session; inside the try, the finally would lower a
            // count that was never raised.
            throw Common.newException(-1000007, new String[] { "RMIOrganizationService is not active" });   // エラーステータス終了
        }

        // 稼働数をカウントアップする
        rmiCommon.countUp();

        // From here on everything is covered by the finally, so once countUp has run, closeSession
        // and countDown happen whether the delegate returns or throws.
        try {

            // 業務開始
            Common.trace("start", getClass().getName(), "insert", null);

            // セッションオブジェクトを取り出して、新規セッションを開く
            synchronized(SessionService.openSession(sessionId)){

                // 企業(組織)情報登録(コード自動採番)
                return organization.insert(sessionId, data);      // 企業(組織)が登録された企業コードを返す
            }


        } catch (Exception e) {
            // Exceptions from tracing, from opening the session and from the delegate all pass
            // through this one log line before leaving.
            Common.trace(2, "[ERROR]" + e, e);
            // Rethrows the same object, so the remote caller receives the original exception type
            // and message rather than a wrapper built here.
            throw e;        // エラーをそのまま上位へ返す
        } finally {

            // セッションを閉じる
            SessionService.closeSession();
            // 業務終了
            Common.trace("end", getClass().getName(), "insert", null);

            // 稼働数をカウントダウンする
            rmiCommon.countDown();

        }
    }

    //---------------------------------------------------------------------
    // 企業(組織)情報登録(コード指定)
    //---------------------------------------------------------------------
    public String insert(String sessionId, String organizationCode, OrganizationData data) throws Exception {

        // サービスが終了状態なら、エラー
        if (rmiCommon.exitFlg) {
            // Uses the same code and message as every other guard in this class, so the exception
            // alone does not show which method refused the call.
            throw Common.newException(-1000007, new String[] { "RMIOrganizationService is not active" });   // エラーステータス終了
        }

        // 稼働数をカウントアップする
        rmiCommon.countUp();

        // This overload takes the caller's organization code, yet its traces use the same name
        // "insert" as the auto-numbered form, so the log cannot tell the two apart.
        try {

            // 業務開始
            Common.trace("start", getClass().getName(), "insert", null);

            // セッションオブジェクトを取り出して、新規セッションを開く
            synchronized(SessionService.openSession(sessionId)){

                // 企業(組織)情報登録(コード指定)
                return organization.insert(sessionId, organizationCode, data);      // 企業(組織)が登録された企業コードを返す
            }
        } catch (Exception e) {
            // The log line holds the exception text and the throwable but nothing naming which
            // insert overload failed.
            Common.trace(2, "[ERROR]" + e, e);
            // The finally still runs before the exception leaves, so the session is closed and the
            // count lowered first.
            throw e;        // エラーをそのまま上位へ返す
        } finally {

            // セッションを閉じる
            SessionService.closeSession();
            // 業務終了
            Common.trace("end", getClass().getName(), "insert", null);

            // 稼働数をカウントダウンする
            rmiCommon.countDown();

        }
    }

    //---------------------------------------------------------------------
    // 企業(組織)情報取得
    //---------------------------------------------------------------------
    public OrganizationData get(String sessionId, String organizationCode) throws Exception {

        // サービスが終了状態なら、エラー
        if (rmiCommon.exitFlg) {
            // A call arriving after exitFlg is set fails here before any session is opened or any
            // trace is written.
            throw Common.newException(-1000007, new String[] { "RMIOrganizationService is not active" });    // エラーステータス終了
        }

        // 稼働数をカウントアップする
        rmiCommon.countUp();

        // The return inside the synchronized block computes the result first; the lock is then
        // released and this finally runs before the value reaches the caller.
        try {

            // 業務開始
            Common.trace("start", getClass().getName(), "get", null);

            // セッションオブジェクトを取り出して、新規セッションを開く
            synchronized(SessionService.openSession(sessionId)){

                // 企業(組織)情報取得
                return organization.get(sessionId, organizationCode);       // 企業(組織)情報

            }

        } catch (Exception e) {
            // Logged at level 2, the same level exit uses for its unbind failures.
            Common.trace(2, "[ERROR]" + e, e);
            // No fallback value is produced: a failed lookup reaches the caller only as this
            // exception.
            throw e;        // エラーをそのまま上位へ返す
        } finally {

            // セッションを閉じる
            SessionService.closeSession();
            // 業務終了
            Common.trace("end", getClass().getName(), "get", null);

            // 稼働数をカウントダウンする
            rmiCommon.countDown();

        }
    }

    //---------------------------------------------------------------------
    // 企業(組織)情報更新
    //---------------------------------------------------------------------
    public void set(String sessionId, OrganizationData data) throws Exception {

        // サービスが終了状態なら、エラー
        if (rmiCommon.exitFlg) {
            // Void methods use the same guard, so a refused update is reported by an exception
            // instead of returning silently.
            throw Common.newException(-1000007, new String[] { "RMIOrganizationService is not active" });    // エラーステータス終了
        }

        // 稼働数をカウントアップする
        rmiCommon.countUp();

        // The update runs while holding the monitor of the session object, so calls that receive
        // the same object from openSession run one at a time; calls given other objects are not
        // blocked.
        try {

            // 業務開始
            Common.trace("start", getClass().getName(), "set", null);

            // セッションオブジェクトを取り出して、新規セッションを開く
            synchronized(SessionService.openSession(sessionId)){

                // 企業(組織)情報更新
                organization.set(sessionId, data);

            }

        } catch (Exception e) {
            // Covers failures of both the lock acquisition step and the update itself.
            Common.trace(2, "[ERROR]" + e, e);
            // The caller learns of a failed update only through this rethrow, since set returns
            // nothing.
            throw e;        // エラーをそのまま上位へ返す
        } finally {

            // セッションを閉じる
            SessionService.closeSession();
            // 業務終了
            Common.trace("end", getClass().getName(), "set", null);

            // 稼働数をカウントダウンする
            rmiCommon.countDown();

        }
    }

    //---------------------------------------------------------------------
    // 企業(組織)情報削除
    //---------------------------------------------------------------------
    public void delete(String sessionId, String organizationCode, boolean deleteUser) throws Exception {

        // サービスが終了状態なら、エラー
        if (rmiCommon.exitFlg) {
            // The guard precedes countUp here too, keeping the count unchanged when a delete is
            // refused.
            throw Common.newException(-1000007, new String[] { "RMIOrganizationService is not active" });    // エラーステータス終了
        }

        // 稼働数をカウントアップする
        rmiCommon.countUp();

        // deleteUser is forwarded unchanged; this layer neither reads nor checks it.
        try {

            // 業務開始
            Common.trace("start", getClass().getName(), "delete", null);

            // セッションオブジェクトを取り出して、新規セッションを開く
            synchronized(SessionService.openSession(sessionId)){

                // 企業(組織)情報削除
                organization.delete(sessionId, organizationCode, deleteUser);

            }

        } catch (Exception e) {
            // Logged before the finally closes the session.
            Common.trace(2, "[ERROR]" + e, e);
            // Whatever OrganizationService.delete throws reaches the caller with its original
            // type.
            throw e;        // エラーをそのまま上位へ返す
        } finally {

            // セッションを閉じる
            SessionService.closeSession();
            // 業務終了
            Common.trace("end", getClass().getName(), "delete", null);

            // 稼働数をカウントダウンする
            rmiCommon.countDown();

        }
    }

    //---------------------------------------------------------------------
    // 企業(組織)名存在チェック(自分のorganizationCodeは除外)
    //---------------------------------------------------------------------
    public boolean isOrganizationName(String sessionId, String organizationCode, String name) throws Exception {

        // サービスが終了状態なら、エラー
        if (rmiCommon.exitFlg) {
            // Refused checks raise an exception rather than answering false, so a caller cannot
            // mistake a stopped service for a free name.
            throw Common.newException(-1000007, new String[] { "RMIOrganizationService is not active" });    // エラーステータス終了
        }

        // 稼働数をカウントアップする
        rmiCommon.countUp();

        // The delegate's boolean is returned as is; on failure no boolean is returned at all, only
        // the exception below.
        try {

            // 業務開始
            Common.trace("start", getClass().getName(), "isOrganizationName", null);

            // セッションオブジェクトを取り出して、新規セッションを開く
            synchronized(SessionService.openSession(sessionId)){

                // 企業(組織)名存在チェック(自分のorganizationCodeは除外)
                return organization.isOrganizationName(sessionId, organizationCode, name);      // true:存在する、false：存在しない

            }

        } catch (Exception e) {
            // Same log format as every method here: the "[ERROR]" prefix, the exception text and
            // the throwable.
            Common.trace(2, "[ERROR]" + e, e);
            // Rethrown after logging; the finally then closes the session and lowers the count.
            throw e;        // エラーをそのまま上位へ返す
        } finally {

            // セッションを閉じる
            SessionService.closeSession();
            // 業務終了
            Common.trace("end", getClass().getName(), "isOrganizationName", null);

            // 稼働数をカウントダウンする
            rmiCommon.countDown();

        }
    }

    //---------------------------------------------------------------------
    // 企業(組織)名存在チェック、階層レベルも含めてチェック（自分のorganizationCodeは除外)
    //---------------------------------------------------------------------
    public boolean isOrganizationName(String sessionId, String organizationCode, String upperCode, String name) throws Exception {

        // サービスが終了状態なら、エラー
        if (rmiCommon.exitFlg) {
            // Same refusal as the three-argument overload, thrown before any counting.
            throw Common.newException(-1000007, new String[] { "RMIOrganizationService is not active" });    // エラーステータス終了
        }

        // 稼働数をカウントアップする
        rmiCommon.countUp();

        // upperCode is passed through as an extra argument; both overloads trace under the name
        // "isOrganizationName", so their log lines look the same.
        try {

            // 業務開始
            Common.trace("start", getClass().getName(), "isOrganizationName", null);

            // セッションオブジェクトを取り出して、新規セッションを開く
            synchronized(SessionService.openSession(sessionId)){

                // 企業(組織)名存在チェック、階層レベルも含めてチェック（自分のorganizationCodeは除外)
                return organization.isOrganizationName(sessionId, organizationCode, upperCode, name);   // true:存在する、false：存在しない

            }

        } catch (Exception e) {
            // A failure in either overload produces an identical log line apart from the exception
            // itself.
            Common.trace(2, "[ERROR]" + e, e);
            // The exception leaves only after the finally has run.
            throw e;        // エラーをそのまま上位へ返す
        } finally {

            // セッションを閉じる
            SessionService.closeSession();
            // 業務終了
            Common.trace("end", getClass().getName(), "isOrganizationName", null);

            // 稼働数をカウントダウンする
            rmiCommon.countDown();

        }

    }

    //---------------------------------------------------------------------
    // 配下の企業(組織)数を返す。
    //---------------------------------------------------------------------
    public int getCount(String sessionId, String organizationCode) throws Exception {

        // サービスが終了状態なら、エラー
        if (rmiCommon.exitFlg) {
            // A stopped service throws here instead of reporting a count, so no refused call ever
            // yields 0.
            throw Common.newException(-1000007, new String[] { "RMIOrganizationService is not active" });    // エラーステータス終了
        }

        // 稼働数をカウントアップする
        rmiCommon.countUp();

        // The int comes straight from the delegate; this layer returns nothing else, so errors
        // surface only as exceptions, never as a sentinel count.
        try {

            // 業務開始
            Common.trace("start", getClass().getName(), "getCount", null);

            // セッションオブジェクトを取り出して、新規セッションを開く
            synchronized(SessionService.openSession(sessionId)){

                // 配下の企業(組織)数を返す
                return organization.getCount(sessionId, organizationCode);

            }

        } catch (Exception e) {
            // Logged with the throwable so the stack trace is kept.
            Common.trace(2, "[ERROR]" + e, e);
            // Propagates unchanged after the finally runs.
            throw e;        // エラーをそのまま上位へ返す
        } finally {

            // セッションを閉じる
            SessionService.closeSession();
            // 業務終了
            Common.trace("end", getClass().getName(), "getCount", null);

            // 稼働数をカウントダウンする
            rmiCommon.countDown();

        }
    }

    //---------------------------------------------------------------------
    // 配下の企業(組織)一覧を返す。
    //---------------------------------------------------------------------
    public OrganizationData[] getList(String sessionId, String organizationCode,  int limit,  int offset,  int orderId) throws Exception {

        // サービスが終了状態なら、エラー
        if (rmiCommon.exitFlg) {
            // Refusal happens before limit, offset or orderId are looked at.
            throw Common.newException(-1000007, new String[] { "RMIOrganizationService is not active" });    // エラーステータス終了
        }

        // 稼働数をカウントアップする
        rmiCommon.countUp();

        // limit, offset and orderId are not checked here; zero or negative values reach
        // OrganizationService.getList unchanged.
        try {

            // 業務開始
            Common.trace("start", getClass().getName(), "getList", null);

            // セッションオブジェクトを取り出して、新規セッションを開く
            synchronized(SessionService.openSession(sessionId)){

                // 配下の企業(組織)一覧を返す
                return organization.getList(sessionId, organizationCode, limit, offset, orderId);       // 組織情報リスト

            }

        } catch (Exception e) {
            // Covers failures from the delegate's paging as well as from session handling.
            Common.trace(2, "[ERROR]" + e, e);
            // The array is never returned on failure; only this exception reaches the caller.
            throw e;        // エラーをそのまま上位へ返す
        } finally {

            // セッションを閉じる
            SessionService.closeSession();
            // 業務終了
            Common.trace("end", getClass().getName(), "getList", null);

            // 稼働数をカウントダウンする
            rmiCommon.countDown();

        }
    }

    //---------------------------------------------------------------------
    // 企業(組織)に所属しているユーザの数を取得する。
    //---------------------------------------------------------------------
    public int getUserCount(String sessionId, String organizationCode, boolean isContinuation) throws Exception {

        // サービスが終了状態なら、エラー
        if (rmiCommon.exitFlg) {
            // Same guard and error code as the other user-count and user-list methods.
            throw Common.newException(-1000007, new String[] { "RMIOrganizationService is not active" });    // エラーステータス終了
        }

        // 稼働数をカウントアップする
        rmiCommon.countUp();

        // isContinuation is forwarded as received; the trace name "getUserCount" is shared with
        // the search overload below.
        try {

            // 業務開始
            Common.trace("start", getClass().getName(), "getUserCount", null);

            // セッションオブジェクトを取り出して、新規セッションを開く
            synchronized(SessionService.openSession(sessionId)){

                // ユーザ数を返す
                return organization.getUserCount(sessionId, organizationCode, isContinuation);

            }

        } catch (Exception e) {
            // The log line does not show which getUserCount overload failed.
            Common.trace(2, "[ERROR]" + e, e);
            // Rethrown after logging.
            throw e;        // エラーをそのまま上位へ返す
        } finally {

            // セッションを閉じる
            SessionService.closeSession();
            // 業務終了
            Common.trace("end", getClass().getName(), "getUserCount", null);

            // 稼働数をカウントダウンする
            rmiCommon.countDown();

        }
    }

    //---------------------------------------------------------------------
    // 企業(組織)に所属しているユーザの一覧を取得する。
    //---------------------------------------------------------------------
    public UserData[] getUserList(String sessionId, String organizationCode, int limit, int offset, int orderId, boolean isContinuation) throws Exception {

        // サービスが終了状態なら、エラー
        if (rmiCommon.exitFlg) {
            // Refused before any session is opened.
            throw Common.newException(-1000007, new String[] { "RMIOrganizationService is not active" });    // エラーステータス終了
        }

        // 稼働数をカウントアップする
        rmiCommon.countUp();

        // Paging arguments and isContinuation go to the delegate unchanged; the trace name is
        // shared with the search overload.
        try {

            // 業務開始
            Common.trace("start", getClass().getName(), "getUserList", null);

            // セッションオブジェクトを取り出して、新規セッションを開く
            synchronized(SessionService.openSession(sessionId)){

                // ユーザ一覧を返す
                return organization.getUserList(sessionId, organizationCode, limit, offset, orderId, isContinuation);       // ユーザアカウント情報

            }

        } catch (Exception e) {
            // Logged at level 2 before leaving.
            Common.trace(2, "[ERROR]" + e, e);
            // The original exception reaches the caller.
            throw e;        // エラーをそのまま上位へ返す
        } finally {

            // セッションを閉じる
            SessionService.closeSession();
            // 業務終了
            Common.trace("end", getClass().getName(), "getUserList", null);

            // 稼働数をカウントダウンする
            rmiCommon.countDown();

        }
    }

    //---------------------------------------------------------------------
    // 企業(組織)に所属しているユーザの数を取得する。（比較検索）
    //---------------------------------------------------------------------
    public int getUserCount(String sessionId, String organizationCode, boolean isContinuation, SearchUserData[] searchUserData) throws Exception {

        // サービスが終了状態なら、エラー
        if (rmiCommon.exitFlg) {
            // The search overload refuses in the same way, so callers handle one error code for
            // both forms.
            throw Common.newException(-1000007, new String[] { "RMIOrganizationService is not active" });    // エラーステータス終了
        }

        // 稼働数をカウントアップする
        rmiCommon.countUp();

        // searchUserData is forwarded as received; a null or empty array is passed on, not
        // rejected here.
        try {

            // 業務開始
            Common.trace("start", getClass().getName(), "getUserCount", null);

            // セッションオブジェクトを取り出して、新規セッションを開く
            synchronized(SessionService.openSession(sessionId)){

                // 企業(組織)に所属しているユーザの数を取得
                return organization.getUserCount(sessionId, organizationCode, isContinuation, searchUserData);

            }

        } catch (Exception e) {
            // Logged with the throwable.
            Common.trace(2, "[ERROR]" + e, e);
            // Rethrown unchanged.
            throw e;        // エラーをそのまま上位へ返す
        } finally {

            // セッションを閉じる
            SessionService.closeSession();
            // 業務終了
            Common.trace("end", getClass().getName(), "getUserCount", null);

            // 稼働数をカウントダウンする
            rmiCommon.countDown();

        }
    }

    //---------------------------------------------------------------------
    // 企業(組織)に所属しているユーザの一覧を取得する。（比較検索）
    //---------------------------------------------------------------------
    public UserData[] getUserList(String sessionId, String organizationCode, int limit, int offset, int orderId, boolean isContinuation, SearchUserData[] searchUserData) throws Exception {

        // サービスが終了状態なら、エラー
        if (rmiCommon.exitFlg) {
            // Same guard before any counting or tracing.
            throw Common.newException(-1000007, new String[] { "RMIOrganizationService is not active" });    // エラーステータス終了
        }

        // 稼働数をカウントアップする
        rmiCommon.countUp();

        // Takes the six arguments of the plain user list plus searchUserData, all forwarded
        // without checks.
        try {

            // 業務開始
            Common.trace("start", getClass().getName(), "getUserList", null);

            // セッションオブジェクトを取り出して、新規セッションを開く
            synchronized(SessionService.openSession(sessionId)){

                // 企業(組織)に所属しているユーザの一覧を取得
                return organization.getUserList(sessionId, organizationCode, limit, offset, orderId, isContinuation, searchUserData);

            }

        } catch (Exception e) {
            // Logged under the shared trace name "getUserList".
            Common.trace(2, "[ERROR]" + e, e);
            // The original exception reaches the caller.
            throw e;        // エラーをそのまま上位へ返す
        } finally {

            // セッションを閉じる
            SessionService.closeSession();
            // 業務終了
            Common.trace("end", getClass().getName(), "getUserList", null);

            // 稼働数をカウントダウンする
            rmiCommon.countDown();

        }
    }

    //---------------------------------------------------------------------
    // 企業(組織)に所属しているユーザのaccUserIdの一覧を取得する。
    //---------------------------------------------------------------------
    public String[] getAccUserIdList(String sessionId, String organizationCode, int limit, int offset, int orderId, boolean isContinuation) throws Exception {

        // サービスが終了状態なら、エラー
        if (rmiCommon.exitFlg) {
            // Refusal happens before any id list is built.
            throw Common.newException(-1000007, new String[] { "RMIOrganizationService is not active" });    // エラーステータス終了
        }

        // 稼働数をカウントアップする
        rmiCommon.countUp();

        // Uses the same paging and isContinuation arguments as getUserList but returns a String
        // array from the delegate.
        try {

            // 業務開始
            Common.trace("start", getClass().getName(), "getAccUserIdList", null);

            // セッションオブジェクトを取り出して、新規セッションを開く
            synchronized(SessionService.openSession(sessionId)){

                // 企業(組織)に所属しているユーザのaccUserIdの一覧を取得する。
                return organization.getAccUserIdList(sessionId, organizationCode, limit, offset, orderId, isContinuation);       // ユーザのaccUserIdリスト

            }

        } catch (Exception e) {
            // Logged at level 2.
            Common.trace(2, "[ERROR]" + e, e);
            // Rethrown after the finally runs.
            throw e;        // エラーをそのまま上位へ返す
        } finally {

            // セッションを閉じる
            SessionService.closeSession();
            // 業務終了
            Common.trace("end", getClass().getName(), "getAccUserIdList", null);

            // 稼働数をカウントダウンする
            rmiCommon.countDown();

        }
    }

    //---------------------------------------------------------------------
    // 企業(組織)に配下の企業(組織)を追加する（親子関係にはない企業（組織）を指定した場合はエラー）
    //---------------------------------------------------------------------
    public void addOrganization(String sessionId, String organizationCode, String addOrganizationCode) throws Exception {

        // サービスが終了状態なら、エラー
        if (rmiCommon.exitFlg) {
            // Refused before any hierarchy change is attempted.
            throw Common.newException(-1000007, new String[] { "RMIOrganizationService is not active" });    // エラーステータス終了
        }

        // 稼働数をカウントアップする
        rmiCommon.countUp();

        // The parent-child check named above is left to the delegate; this method only logs and
        // rethrows whatever exception it raises.
        try {

            // 業務開始
            Common.trace("start", getClass().getName(), "addOrganization", null);

            // セッションオブジェクトを取り出して、新規セッションを開く
            synchronized(SessionService.openSession(sessionId)){

                // 企業(組織)に配下の企業(組織)を追加する（親子関係にはない企業（組織）を指定した場合はエラー）
                organization.addOrganization(sessionId, organizationCode, addOrganizationCode);

            }

        } catch (Exception e) {
            // A rejected addition is logged here like any other failure.
            Common.trace(2, "[ERROR]" + e, e);
            // The caller sees the delegate's own exception for a rejected addition.
            throw e;        // エラーをそのまま上位へ返す
        } finally {

            // セッションを閉じる
            SessionService.closeSession();
            // 業務終了
            Common.trace("end", getClass().getName(), "addOrganization", null);

            // 稼働数をカウントダウンする
            rmiCommon.countDown();

        }
    }

    //---------------------------------------------------------------------
    // 企業(組織)に配下の企業(組織)を非所属にする。
    //---------------------------------------------------------------------
    public void removeOrganization(String sessionId, String organizationCode, String removeOrganizationCode) throws Exception {

        // サービスが終了状態なら、エラー
        if (rmiCommon.exitFlg) {
            // Same guard as addOrganization.
            throw Common.newException(-1000007, new String[] { "RMIOrganizationService is not active" });    // エラーステータス終了
        }

        // 稼働数をカウントアップする
        rmiCommon.countUp();

        // Both codes are forwarded as received; this layer does no lookup of its own.
        try {

            // 業務開始
            Common.trace("start", getClass().getName(), "removeOrganization", null);

            // セッションオブジェクトを取り出して、新規セッションを開く
            synchronized(SessionService.openSession(sessionId)){

                // 企業(組織)に配下の企業(組織)を非所属にする。
                organization.removeOrganization(sessionId, organizationCode, removeOrganizationCode);

            }

        } catch (Exception e) {
            // Logged with the throwable.
            Common.trace(2, "[ERROR]" + e, e);
            // Rethrown after the session is closed.
            throw e;        // エラーをそのまま上位へ返す
        } finally {

            // セッションを閉じる
            SessionService.closeSession();
            // 業務終了
            Common.trace("end", getClass().getName(), "removeOrganization", null);

            // 稼働数をカウントダウンする
            rmiCommon.countDown();

        }
    }

    //---------------------------------------------------------------------
    // 企業(組織)に配下の企業(組織)をセットする。
    //---------------------------------------------------------------------
    public void setOrganization(String sessionId, String organizationCode, String organizationCodes[]) throws Exception {

        // サービスが終了状態なら、エラー
        if (rmiCommon.exitFlg) {
            // Refused before the array argument is touched.
            throw Common.newException(-1000007, new String[] { "RMIOrganizationService is not active" });    // エラーステータス終了
        }

        // 稼働数をカウントアップする
        rmiCommon.countUp();

        // organizationCodes is handed over as the same array reference; any null check or copying
        // is left to the delegate.
        try {

            // 業務開始
            Common.trace("start", getClass().getName(), "setOrganization", null);

            // セッションオブジェクトを取り出して、新規セッションを開く
            synchronized(SessionService.openSession(sessionId)){

                // 企業(組織)に配下の企業(組織)をセットする。
                organization.setOrganization(sessionId, organizationCode, organizationCodes);

            }

        } catch (Exception e) {
            // Logged at level 2.
            Common.trace(2, "[ERROR]" + e, e);
            // The original exception reaches the caller.
            throw e;        // エラーをそのまま上位へ返す
        } finally {

            // セッションを閉じる
            SessionService.closeSession();
            // 業務終了
            Common.trace("end", getClass().getName(), "setOrganization", null);

            // 稼働数をカウントダウンする
            rmiCommon.countDown();

        }
    }
    
	//---------------------------------------------------------------------
	// 上階層の部署を取得する
	//---------------------------------------------------------------------
	public OrganizationData[] getUpperList(String sessionId, String organizationCode) throws Exception {

		// サービスが終了状態なら、エラー
		if (rmiCommon.exitFlg) {
			// The same guard also protects the hierarchy lookups that follow.
			throw Common.newException(-1000007, new String[] { "RMIOrganizationService is not active" });   // エラーステータス終了
		}

		// 稼働数をカウントアップする
		rmiCommon.countUp();

		// The result is held in a local variable and then returned from inside the lock.
		try {

			// 業務開始
			Common.trace("start", getClass().getName(), "getUpperList", null);

			// セッションオブジェクトを取り出して、新規セッションを開く
			synchronized(SessionService.openSession(sessionId)){

	            // 上階層の部署情報取得
				OrganizationData[] organizationAccountRet = organization.getUpperList(sessionId, organizationCode);

				// Returning here still releases the lock and runs the finally before the array
				// leaves.
				return organizationAccountRet;	// 企業(組織)情報リスト
			}

		} catch (Exception e) {
			// Logged with the throwable.
			Common.trace(2, "[ERROR]" + e, e);
			// Rethrown unchanged.
			throw e;		// エラーをそのまま上位へ返す
		} finally {

			// セッションを閉じる
			SessionService.closeSession();
			// 業務終了
			Common.trace("end", getClass().getName(), "getUpperList", null);

			// 稼働数をカウントダウンする
			rmiCommon.countDown();

		}
	}

	//---------------------------------------------------------------------
	// 全ての部署数を返す。
	//---------------------------------------------------------------------
	public int getAllCount(String sessionId) throws Exception {

		// サービスが終了状態なら、エラー
		if (rmiCommon.exitFlg) {
			// Refused before counting, like every other method.
			throw Common.newException(-1000007, new String[] { "RMIOrganizationService is not active" });   // エラーステータス終了
		}

		// 稼働数をカウントアップする
		rmiCommon.countUp();

		// Takes only the session id, yet still opens the session and locks on it, so it runs one
		// at a time with other calls holding that same object.
		try {

			// 業務開始
			Common.trace("start", getClass().getName(), "getAllCount", null);

			// セッションオブジェクトを取り出して、新規セッションを開く
			synchronized(SessionService.openSession(sessionId)){

				// The delegate's count is returned as is, with no adjustment here.
				return organization.getAllCount(sessionId);

			}

		} catch (Exception e) {
			// Logged at level 2.
			Common.trace(2, "[ERROR]" + e, e);
			// Rethrown after the finally.
			throw e;		// エラーをそのまま上位へ返す
		} finally {

			// セッションを閉じる
			SessionService.closeSession();
            // 業務終了
            Common.trace("end", getClass().getName(), "getAllCount", null);

			// 稼働数をカウントダウンする
			rmiCommon.countDown();

		}
	}

	//---------------------------------------------------------------------
	// 配下の部署数を返す。
	//---------------------------------------------------------------------
	public int getDownListCount(String sessionId, String organizationCode) throws Exception {

		// サービスが終了状態なら、エラー
		if (rmiCommon.exitFlg) {
			// Same guard as getCount.
			throw Common.newException(-1000007, new String[] { "RMIOrganizationService is not active" });   // エラーステータス終了
		}

		// 稼働数をカウントアップする
		rmiCommon.countUp();

		// Delegates to getDownListCount, a different delegate method from getCount despite the
		// similar comment there.
		try {

			// 業務開始
			Common.trace("start", getClass().getName(), "getDownListCount", null);

			// セッションオブジェクトを取り出して、新規セッションを開く
			synchronized(SessionService.openSession(sessionId)){

				// 配下の企業(組織)数を返す
				return organization.getDownListCount(sessionId, organizationCode);

			}

		} catch (Exception e) {
			// Logged with the throwable.
			Common.trace(2, "[ERROR]" + e, e);
			// The original exception reaches the caller.
			throw e;		// エラーをそのまま上位へ返す
		} finally {

			// セッションを閉じる
			SessionService.closeSession();
            // 業務終了
            Common.trace("end", getClass().getName(), "getDownListCount", null);

			// 稼働数をカウントダウンする
			rmiCommon.countDown();

		}
	}

	//---------------------------------------------------------------------
	// 下階層の部署を取得する
	//---------------------------------------------------------------------
	public OrganizationData[] getDownList(String sessionId, String organizationCode) throws Exception {

		// サービスが終了状態なら、エラー
		if (rmiCommon.exitFlg) {
			// Refused before any session is opened.
			throw Common.newException(-1000007, new String[] { "RMIOrganizationService is not active" });   // エラーステータス終了
		}

		// 稼働数をカウントアップする
		rmiCommon.countUp();

		// Mirrors getUpperList, holding the delegate's array in a local before returning it.
		try {

			// 業務開始
			Common.trace("start", getClass().getName(), "getDownList", null);

			// セッションオブジェクトを取り出して、新規セッションを開く
			synchronized(SessionService.openSession(sessionId)){

	            // 下階層の部署情報取得
				OrganizationData[] organizationAccountRet = organization.getDownList(sessionId, organizationCode);

				// The lock is released and the finally runs before the array is handed back.
				return organizationAccountRet;	// 企業(組織)情報リスト
			}

		} catch (Exception e) {
			// Logged at level 2.
			Common.trace(2, "[ERROR]" + e, e);
			// Rethrown unchanged.
			throw e;		// エラーをそのまま上位へ返す
		} finally {

			// セッションを閉じる
			SessionService.closeSession();
            // 業務終了
            Common.trace("end", getClass().getName(), "getDownList", null);

			// 稼働数をカウントダウンする
			rmiCommon.countDown();

		}
	}

	//---------------------------------------------------------------------
	// 配賦対象の配下部署一覧を返す。
	//---------------------------------------------------------------------
	public OrganizationData[] getFeeCodeOrganizationList(String sessionId, String organizationCode, int limit,  int offset) throws Exception {

		// サービスが終了状態なら、エラー
		if (rmiCommon.exitFlg) {
			// Same refusal before any counting.
			throw Common.newException(-1000007, new String[] { "RMIOrganizationService is not active" });   // エラーステータス終了
		}

		// 稼働数をカウントアップする
		rmiCommon.countUp();

		// limit and offset are forwarded unchecked; unlike getList, no orderId is passed.
		try {

			// 業務開始
			Common.trace("start", getClass().getName(), "getFeeCodeOrganizationList", null);

			// セッションオブジェクトを取り出して、新規セッションを開く
			synchronized(SessionService.openSession(sessionId)){

				// 配賦対象の配下部署一覧を返す
				return organization.getFeeCodeOrganizationList(sessionId, organizationCode, limit, offset);

			}

		} catch (Exception e) {
			// Logged with the throwable.
			Common.trace(2, "[ERROR]" + e, e);
			// Rethrown after the finally.
			throw e;		// エラーをそのまま上位へ返す
		} finally {

			// セッションを閉じる
			SessionService.closeSession();
            // 業務終了
            Common.trace("end", getClass().getName(), "getFeeCodeOrganizationList", null);

			// 稼働数をカウントダウンする
			rmiCommon.countDown();

		}
	}

	//---------------------------------------------------------------------
	// 組織コードが配賦対象か判断する。
	//---------------------------------------------------------------------
	public boolean isFeeCodeOrganization(String sessionId, String code, String regAuthorityType) throws Exception {

		// サービスが終了状態なら、エラー
		if (rmiCommon.exitFlg) {
			// A refused check throws rather than answering false.
			throw Common.newException(-1000007, new String[] { "RMIOrganizationService is not active" });   // エラーステータス終了
		}

		// 稼働数をカウントアップする
		rmiCommon.countUp();

		// The code parameter and regAuthorityType go to the delegate unchanged; the boolean it
		// returns is passed back as is.
		try {

			// 業務開始
			Common.trace("start", getClass().getName(), "isFeeCodeOrganization", null);

			// セッションオブジェクトを取り出して、新規セッションを開く
			synchronized(SessionService.openSession(sessionId)){

				// 判定結果を返す
				return organization.isFeeCodeOrganization(sessionId, code, regAuthorityType);

			}
		} catch (Exception e) {
			// Logged at level 2, like every other failure here.
			Common.trace(2, "[ERROR]" + e, e);
			// The caller receives the delegate's original exception.
			throw e;		// エラーをそのまま上位へ返す
		} finally {

			// セッションを閉じる
			SessionService.closeSession();
            // 業務終了
            Common.trace("end", getClass().getName(), "isFeeCodeOrganization", null);

			// 稼働数をカウントダウンする
			rmiCommon.countDown();

		}
	}

}
