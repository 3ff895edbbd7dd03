/*
 * Inherits every AccountCheckImpl operation unchanged, adding no behaviour.
 */
package jp.co.zennolor.pcc.mooc.soap.accountCheck;

public class AccountCheckSoapBindingImpl extends AccountCheckImpl{
}
