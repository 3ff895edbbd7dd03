/*
 * Checked exception subtype; callers tell it apart only by its type.
 */
package jp.co.zennolor.pcc.usermanager.exception;

public class NoAdminException extends Exception {
}
