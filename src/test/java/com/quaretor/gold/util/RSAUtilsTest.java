/*
 * Encrypts a password with RSAUtils.encodePwd using a freshly generated public key, then decrypts
 * it with the private key through RSA/ECB/PKCS1Padding, which must give back the same text.
 */
package com.quaretor.gold.util;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The password is RSA/PKCS#1 encrypted with the server's public key: its private key decrypts it. */
@RunWith(RobolectricTestRunner.class)
public class RSAUtilsTest {

    @Test
    public void privateKeyDecryptsThePassword() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        // NO_WRAP gives the key as one Base64 line, the form handed to encodePwd.
        String publicKey = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);

        String encrypted = RSAUtils.encodePwd("secret-Pw1", publicKey);

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        // doFinal throws if the ciphertext was not made with the matching public key and PKCS#1
        // padding, so the test fails before the comparison.
        byte[] plain = cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT));
        assertEquals("secret-Pw1", new String(plain, StandardCharsets.UTF_8));
    }
}
