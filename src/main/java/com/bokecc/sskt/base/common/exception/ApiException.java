/*
 * Checked exception carrying only a message, passed straight to Exception.
 */
package com.bokecc.sskt.base.common.exception;

public class ApiException extends Exception{
    public ApiException(String message){
        super(message);
    }
}
