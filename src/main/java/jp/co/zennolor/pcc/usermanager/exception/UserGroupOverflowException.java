/*
 * Checked exception type that adds no fields, constructors or methods.
 */
package jp.co.zennolor.pcc.usermanager.exception;

public class UserGroupOverflowException extends Exception {
}
