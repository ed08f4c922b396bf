/*
 * Encodes each group of three bytes as four alphabet characters. Decoding collects 6-bit values in
 * an int and emits a byte whenever eight bits are ready. VALUES is filled once in the static block
 * and maps an ASCII code to its 6-bit value, or to -1. The instance methods delegate to the static
 * ones.
 */
package com.bokecc.sskt.base.common.util.base64;

/**
 * Base64 (RFC 4648, standard alphabet, with padding, no line breaks) for byte arrays.
 */
public class Base64 implements BinaryEncoder, BinaryDecoder {

    private static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
    private static final int[] VALUES = new int[128];

    static {
        java.util.Arrays.fill(VALUES, -1);
        for (int i = 0; i < ALPHABET.length; i++) {
            VALUES[ALPHABET[i]] = i;
        }
    }

    /** The Base64 text of the bytes, as ASCII bytes. */
    public static byte[] encodeBase64(byte[] data) {
        if (data == null) {
            return null;
        }
        // Output has four characters per started group of three bytes. For example, 4 bytes give
        // (4 + 2) / 3 * 4 = 8 characters, and the last group, holding one byte, ends in "==".
        // Empty input gives an empty array.
        byte[] out = new byte[(data.length + 2) / 3 * 4];
        int o = 0;
        for (int i = 0; i < data.length; i += 3) {
            int b0 = data[i] & 0xff;
            int b1 = i + 1 < data.length ? data[i + 1] & 0xff : 0;
            int b2 = i + 2 < data.length ? data[i + 2] & 0xff : 0;
            out[o++] = (byte) ALPHABET[b0 >> 2];
            out[o++] = (byte) ALPHABET[((b0 & 3) << 4) | (b1 >> 4)];
            out[o++] = i + 1 < data.length ? (byte) ALPHABET[((b1 & 15) << 2) | (b2 >> 6)] : (byte) '=';
            out[o++] = i + 2 < data.length ? (byte) ALPHABET[b2 & 63] : (byte) '=';
        }
        return out;
    }

    /** The bytes of Base64 text; characters outside the alphabet (line breaks, padding) are skipped. */
    public static byte[] decodeBase64(byte[] text) {
        if (text == null) {
            return null;
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream(text.length * 3 / 4);
        int buffer = 0;
        int bits = 0;
        for (byte b : text) {
            // Negative (non-ASCII) bytes and characters without a value are skipped, so invalid
            // input never raises an error.
            int v = b >= 0 && b < 128 ? VALUES[b] : -1;
            if (v < 0) {
                continue;
            }
            // High bits shifted out of the int are never read, because at most 14 low bits matter.
            // Example: "TQ" gives 19 and 16, which is 12 bits; one byte (1232 >> 4) & 0xff = 77 is
            // written, and the 4 leftover bits are dropped, so padding is not needed.
            buffer = (buffer << 6) | v;
            bits += 6;
            if (bits >= 8) {
                bits -= 8;
                out.write((buffer >> bits) & 0xff);
            }
        }
        return out.toByteArray();
    }

    @Override
    public byte[] encode(byte[] source) {
        return encodeBase64(source);
    }

    @Override
    public Object encode(Object source) throws EncoderException {
        if (!(source instanceof byte[])) {
            throw new EncoderException("Parameter supplied to Base64 encode is not a byte[]");
        }
        return encodeBase64((byte[]) source);
    }

    @Override
    public byte[] decode(byte[] source) {
        return decodeBase64(source);
    }

    @Override
    public Object decode(Object source) throws DecoderException {
        if (source instanceof byte[]) {
            return decodeBase64((byte[]) source);
        }
        if (source instanceof String) {
            // getBytes uses the platform charset; Base64 text is ASCII, so any ASCII-based charset
            // gives the same bytes.
            return decodeBase64(((String) source).getBytes());
        }
        throw new DecoderException("Parameter supplied to Base64 decode is not a byte[] or a String");
    }
}
