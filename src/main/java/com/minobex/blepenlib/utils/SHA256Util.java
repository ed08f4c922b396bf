/*
 * Derives key material for the pen's password commands. It provides a SHA-256 hex digest and a
 * 24-byte TDES key built from a password and a pen serial. It also encrypts with a default key and
 * makes a random 32-value mask with exactly 16 ones. Hex strings are the exchange format
 * throughout, converted with HexUtil.
 */
package com.minobex.blepenlib.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;

/**
 * SHA-256 and the key helpers of the pen's password protocol.
 */
public final class SHA256Util {

    /**
     * One shared generator serves every randomBinary call.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    private SHA256Util() {
    }

    /**
     * Lowercase hex SHA-256 of the UTF-8 text; null counts as "".
     */
    public static String getSHA256StrJava(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest((str == null ? "" : str).getBytes(Charset.forName("UTF-8")));
            return HexUtil.encodeHexStr(hash, true);
        } catch (Exception e) {
            BleLog.e("SHA-256 failed: " + e);
            return "";
        }
    }

    /**
     * The pen's factory TDES key (hex). No key is shipped with the library, so this is null and
     * the calls that need it (change password, getTDESData) give no command data.
     */
    public static String getDefaultTDESKey() {
        return null;
    }

    /**
     * Hex of the hex data encrypted with the default key; null when no default key is set.
     */
    public static String getTDESData(String hexData) {
        byte[] data = HexUtil.hexStringToBytes(hexData);
        byte[] out = DESedeCoder.encrypt(data, HexUtil.hexStringToBytes(getDefaultTDESKey()));
        return out == null ? null : HexUtil.formatHexString(out);
    }

    /**
     * The 24-byte session key (hex) for a password and a pen serial: of SHA-256(password + serial)
     * the even bytes (16), then the even bytes of its first half (8).
     */
    public static String getTDESKey(String password, String penSyncNum) {
        // A null password or serial counts as empty, and the two are joined as plain text before
        // hashing.
        String sha = getSHA256StrJava((password == null ? "" : password) + (penSyncNum == null ? "" : penSyncNum));
        byte[] hash = HexUtil.hexStringToBytes(sha);
        // The 32-byte hash gives key[0..15] from its even indices 0..30, then key[16..23] from
        // even indices 0..14, so the last 8 key bytes equal the first 8.
        byte[] key = new byte[24];
        int j = 0;
        for (int i = 0; i < hash.length; i += 2) {
            key[j++] = hash[i];
        }
        for (int i = 0; i < hash.length / 2; i += 2) {
            key[j++] = hash[i];
        }
        return HexUtil.formatHexString(key);
    }

    /**
     * 32 values of 0 or 1, exactly 16 of them 1, in random order: the selector of the key bytes.
     */
    public static byte[] randomBinary() {
        byte[] bits = new byte[32];
        for (int i = 0; i < 16; i++) {
            bits[i] = 1;
        }
        // Fisher-Yates shuffle from the end: each position swaps with a random one at or before
        // it, so every arrangement of the sixteen ones is equally likely.
        for (int i = bits.length - 1; i > 0; i--) {
            int k = RANDOM.nextInt(i + 1);
            byte t = bits[i];
            bits[i] = bits[k];
            bits[k] = t;
        }
        return bits;
    }

    /**
     * Packs the 0/1 values into bytes, eight per byte, first value in the highest bit.
     */
    public static byte[] randomBinaryToHex(byte[] bits) {
        byte[] out = new byte[(bits.length + 7) / 8];
        for (int i = 0; i < bits.length; i++) {
            if (bits[i] == 1) {
                // Value i goes to byte i/8 under mask 0x80 >>> (i%8), so value 9 sets 0x40 in byte
                // 1; 32 values fill 4 bytes, and a count not divisible by 8 leaves the last byte's
                // low bits at 0.
                out[i / 8] |= (byte) (0x80 >>> (i % 8));
            }
        }
        return out;
    }
}
