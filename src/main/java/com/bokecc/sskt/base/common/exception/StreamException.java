/*
 * Checked exception storing only the message passed to its constructor.
 */
package com.bokecc.sskt.base.common.exception;

public class StreamException extends Exception {

    public StreamException(String message){
        super(message);
    }
}
