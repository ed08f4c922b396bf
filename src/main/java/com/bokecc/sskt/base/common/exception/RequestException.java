/*
 * Checked exception that holds just a message given at construction.
 */
package com.bokecc.sskt.base.common.exception;

public class RequestException extends Exception {
    public RequestException(String message) {
        super(message);
    }
}
