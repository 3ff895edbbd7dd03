/*
 * Declares the JAX-RPC service view of the account check port: its default address and two ways to
 * obtain an AccountCheck proxy.
 */
package jp.co.zennolor.pcc.mooc.soap.accountCheck;

public interface AccountCheckService extends javax.xml.rpc.Service {

  public java.lang.String getAccountCheckAddress();

    public jp.co.zennolor.pcc.mooc.soap.accountCheck.AccountCheck getAccountCheck() throws javax.xml.rpc.ServiceException;

    public jp.co.zennolor.pcc.mooc.soap.accountCheck.AccountCheck getAccountCheck(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
