package com.bokecc.sskt.base.common.util.base64;

/**
 * Provides the highest level of abstraction for Encoders.
 * <p>
 * This is the sister interface of {@link Decoder}. Every implementation of Encoder provides this
 * common generic interface which allows a user to pass a generic Object to any Encoder implementation.
 *
 *
 */
public interface Encoder {
    /**
     * Encodes an "Object".
     * <p>
     * This method exists so that Encoders can be used in a highly configurable manner.
     * 这个方法的存在是为了能使Encoders更高效的使用
     *
     * @param source
     *            An object to encode
     * @return An "encoded" Object
     * @throws EncoderException
     *             An encoder exception is thrown if the encoder experiences a failure condition during the encoding process.
     */
    Object encode(Object source) throws EncoderException;
}
