/*
 * A checked exception: Base64.encode(Object) throws it when the argument is not a byte[], so
 * callers must catch or declare it.
 */
package com.bokecc.sskt.base.common.util.base64;

/**
 * Thrown by an {@link Encoder} that cannot encode its input.
 */
public class EncoderException extends Exception {

    public EncoderException() {
    }

    public EncoderException(String message) {
        super(message);
    }

    public EncoderException(String message, Throwable cause) {
        super(message, cause);
    }
}
