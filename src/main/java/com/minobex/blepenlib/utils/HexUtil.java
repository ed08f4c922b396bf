/*
 * Converts between byte arrays and hex text in both directions and cuts sub-arrays from packets.
 * The null rules differ between methods: encodeHexStr gives "" for null, while formatHexString and
 * hexStringToBytes give null.
 */
package com.minobex.blepenlib.utils;

/**
 * Hex conversions of the pen protocol's commands and packets.
 */
public final class HexUtil {

    private static final char[] DIGITS_LOWER = "0123456789abcdef".toCharArray();
    private static final char[] DIGITS_UPPER = "0123456789ABCDEF".toCharArray();

    private HexUtil() {
    }

    public static String encodeHexStr(byte[] data) {
        return encodeHexStr(data, true);
    }

    public static String encodeHexStr(byte[] data, boolean toLowerCase) {
        if (data == null) {
            return "";
        }
        char[] digits = toLowerCase ? DIGITS_LOWER : DIGITS_UPPER;
        char[] out = new char[data.length * 2];
        for (int i = 0, j = 0; i < data.length; i++) {
            // Masking before the shift avoids sign extension: byte 0xA5 (-91) gives indices 10 and
            // 5, which print as "a5".
            out[j++] = digits[(0xF0 & data[i]) >>> 4];
            out[j++] = digits[0x0F & data[i]];
        }
        return new String(out);
    }

    public static String formatHexString(byte[] data) {
        return formatHexString(data, false);
    }

    /**
     * Lowercase hex of the bytes; addSpace puts a space after each byte (for logs).
     */
    public static String formatHexString(byte[] data, boolean addSpace) {
        if (data == null || data.length < 1) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            // b & 0xFF maps negative bytes into 0..255, and the '0' pad keeps two digits: 0x0F
            // prints "0f" and -1 prints "ff".
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
            if (addSpace) {
                sb.append(' ');
            }
        }
        // trim only removes the space added after the last byte.
        return sb.toString().trim();
    }

    /**
     * Hex text (either case, even length) to bytes; null or empty gives null.
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.trim().length() == 0) {
            return null;
        }
        hexString = hexString.trim().toUpperCase();
        // An odd length drops the last digit: "ABC" gives one byte, 0xAB.
        int length = hexString.length() / 2;
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            // charToByte returns -1 for a non-hex character, and that value sets high bits in the
            // result instead of throwing.
            d[i] = (byte) (charToByte(hexString.charAt(pos)) << 4 | charToByte(hexString.charAt(pos + 1)));
        }
        return d;
    }

    /**
     * count bytes of src starting at begin (fewer when src is shorter).
     */
    public static byte[] subBytes(byte[] src, int begin, int count) {
        // A null source or a start at or past the end gives an empty array, not null.
        if (src == null || begin >= src.length) {
            return new byte[0];
        }
        // Clamped to what remains: with 5 bytes, begin 3 and count 4, it copies 2 bytes.
        int n = Math.min(count, src.length - begin);
        byte[] bs = new byte[n];
        System.arraycopy(src, begin, bs, 0, n);
        return bs;
    }

    private static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }
}
