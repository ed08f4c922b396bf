/*
 * Checked exception whose only state is the message handed to Exception.
 */
package com.bokecc.sskt.base.common.exception;

public class ResponseException extends Exception {
    public ResponseException(String message) {
        super(message);
    }
}
