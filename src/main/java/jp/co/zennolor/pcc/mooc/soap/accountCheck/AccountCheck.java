/*
 * Defines the remote contract for account checks: a fee-code lookup that takes raw bytes and a
 * character set code, authentication by fee code or by domain user, reading and changing which of
 * those two modes is active, and fetching user details. Extending java.rmi.Remote and declaring
 * RemoteException on every method lets JAX-RPC tooling generate the stubs and bindings. The
 * implementation reports outcomes through status values in the returned objects.
 */
package jp.co.zennolor.pcc.mooc.soap.accountCheck;

import java.rmi.RemoteException;

/**
 * Every method except checkAccountID also receives the client host name and version, which the
 * implementation requires to be non-empty.
 */
public interface AccountCheck extends java.rmi.Remote {

  /**
   * 指定FEE CODEの情報を取得する
   *
   * @param accountid ACCOUNTID バイトコード
   * @param card_id カードID
   * @param charSetSC カードIDの文字コード
   * @exception RemoteException アプリケーション例外
   */
  public AccountInfo checkAccountID(byte[] accountid, byte[] card_id, int charSetSC) throws RemoteException;

  /**
   *  証明書認証をする
   *
   * @param userid DOMAIN + USERNAME
   * @param accountid FEECODE
   * @param hostname クライアントホスト名
   * @param clientversion クライアントプログラムバージョン
   * @exception RemoteException アプリケーション例外
   */
  public CertificateStatus certificate(String userid, String accountid, String hostname, String clientversion) throws RemoteException;

  /**
   *  証明書認証設定変更
   *
   * @param type 1:FEECODE 2:DOMAIN\\USER
   * @param hostname クライアントホスト名
   * @param clientversion クライアントプログラムバージョン
   * @exception RemoteException アプリケーション例外
   */
  public String setCertificateSetting(int type, String hostname, String clientversion) throws RemoteException;

  /**
   *  証明書認証設定取得
   *
   * @param hostname クライアントホスト名
   * @param clientversion クライアントプログラムバージョン
   * @exception RemoteException アプリケーション例外
   */
  public CertificateSetting getCertificateSetting(String hostname, String clientversion) throws RemoteException;

  /**
   *  ユーザ情報取得
   *
   * @param userid DOMAIN\\USERNAME
   * @param accountid FEECODE
   * @param hostname クライアントホスト名
   * @param clientversion クライアントプログラムバージョン
   * @exception RemoteException アプリケーション例外
   */
  public UserInformation getUserInformation(String userid, String accountid, String hostname, String clientversion) throws RemoteException;
}
