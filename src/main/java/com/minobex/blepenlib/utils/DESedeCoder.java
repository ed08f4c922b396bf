/*
 * Sends both directions through doFinal, which builds a DESede key from the raw bytes on each call
 * and returns the cipher's output unchanged. Nothing is cached, so every call looks up the key
 * factory and cipher again, and instances are never shared between threads.
 */
package com.minobex.blepenlib.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * Triple-DES (DESede, ECB, no padding) of the pen's password commands: the data are whole 8-byte
 * blocks and the key is 24 bytes. Any failure (missing or short key, bad block length) gives null.
 */
public final class DESedeCoder {

    private static final String KEY_ALGORITHM = "DESede";
    private static final String CIPHER_ALGORITHM = "DESede/ECB/NoPadding";

    private DESedeCoder() {
    }

    public static byte[] encrypt(byte[] data, byte[] key) {
        return doFinal(Cipher.ENCRYPT_MODE, data, key);
    }

    public static byte[] decrypt(byte[] data, byte[] key) {
        return doFinal(Cipher.DECRYPT_MODE, data, key);
    }

    /**
     * Decrypts with the pen's default key (SHA256Util.getDefaultTDESKey()); the library ships no
     * default key, so this gives null unless one is provided.
     */
    public static byte[] decrypt(byte[] data) {
        return decrypt(data, HexUtil.hexStringToBytes(SHA256Util.getDefaultTDESKey()));
    }

    private static byte[] doFinal(int mode, byte[] data, byte[] key) {
        // Checked first because DESedeKeySpec needs at least 24 bytes; a longer key contributes
        // only its first 24.
        if (data == null || key == null || key.length < 24) {
            return null;
        }
        try {
            SecretKey secretKey = SecretKeyFactory.getInstance(KEY_ALGORITHM).generateSecret(new DESedeKeySpec(key));
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(mode, secretKey);
            // With NoPadding the output length equals the input length: 16 bytes in give 16 bytes
            // out, while 12 bytes make the cipher throw and come back as null.
            return cipher.doFinal(data);
        } catch (Exception e) {
            BleLog.e("DESede failed: " + e);
            return null;
        }
    }
}
