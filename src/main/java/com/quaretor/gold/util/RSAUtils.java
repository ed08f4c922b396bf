/*
 * Turns a password into the Base64 text that the login and registration calls send. readPublicKey
 * strips the PEM header lines and all white space from the key text, Base64-decodes it and builds
 * an RSA public key. encodePwd then feeds the password's UTF-8 bytes through one Cipher, in chunks
 * no larger than the key's padded block size. The class holds no state, so each call stands on its
 * own.
 */
package com.quaretor.gold.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Password encryption for login and registration: RSA with PKCS#1 v1.5 padding under the public key
 * that {@code api/user/getKeyMap} returns (Base64 of the X.509 SubjectPublicKeyInfo, with or without
 * PEM header lines). The result is the Base64 (no line breaks) of the cipher text; a text longer
 * than one RSA block is encrypted block by block and the blocks are concatenated.
 */
public class RSAUtils {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    /** PKCS#1 v1.5 padding takes 11 bytes of each block. */
    private static final int PADDING_BYTES = 11;

    /**
     * Encrypts the password with the server's public key.
     *
     * @param password  plain password
     * @param publicKey Base64 X.509 public key from getKeyMap
     * @return Base64 cipher text
     * @throws GeneralSecurityException when the key is not a valid RSA public key
     */
    public static String encodePwd(String password, String publicKey) throws GeneralSecurityException {
        RSAPublicKey key = (RSAPublicKey) readPublicKey(publicKey);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] data = password.getBytes(Charset.forName("UTF-8"));
        // Plain bytes one block can carry: the modulus length in bytes minus the padding. A
        // 1024-bit key gives 128 - 11 = 117, so a 200-byte password goes out as 117 + 83 bytes and
        // yields 256 cipher bytes, which is 344 Base64 characters.
        int block = (key.getModulus().bitLength() + 7) / 8 - PADDING_BYTES;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The offset == 0 clause makes an empty password still produce one encrypted block, and
        // the break below ends that case after the first pass. doFinal returns the cipher to its
        // initialised state, so the same instance serves every block.
        for (int offset = 0; offset < data.length || offset == 0; offset += block) {
            int length = Math.min(block, data.length - offset);
            byte[] encrypted = cipher.doFinal(data, offset, length);
            out.write(encrypted, 0, encrypted.length);
            if (data.length == 0) {
                break;
            }
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    private static PublicKey readPublicKey(String publicKey) throws GeneralSecurityException {
        String base64 = publicKey
                .replace("-----BEGIN PUBLIC KEY-----", "")
                .replace("-----END PUBLIC KEY-----", "")
                .replaceAll("\\s", "");
        byte[] encoded;
        try {
            encoded = Base64.decode(base64, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException("public key is not Base64", e);
        }
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
    }
}
