/*
 * A checked exception: Base64.decode(Object) throws it for an argument that is neither a byte[]
 * nor a String.
 */
package com.bokecc.sskt.base.common.util.base64;

/**
 * Thrown by a {@link Decoder} that cannot decode its input.
 */
public class DecoderException extends Exception {

    public DecoderException() {
    }

    public DecoderException(String message) {
        super(message);
    }

    public DecoderException(String message, Throwable cause) {
        super(message, cause);
    }
}
