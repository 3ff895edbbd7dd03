/*
 * Plain checked exception carrying nothing beyond what Exception itself provides.
 */
package jp.co.zennolor.pcc.usermanager.exception;

public class GroupOverflowException extends Exception {
}
