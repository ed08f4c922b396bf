/*
 * Computes Base64-encoded HMAC-SHA1 signatures over UTF-8 text. sign and hmacSha1 sign a message
 * directly. signAll builds a canonical message from sorted keys, each followed by a newline, with
 * auth appended last, and signs it with the secret. signSingle wraps one key in a list and goes
 * through signAll.
 */
package com.bokecc.sskt.base.mqtt;

import com.bokecc.sskt.base.common.util.base64.Base64;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacSigner {
    public static String hmacSha1(String message, String key) throws InvalidKeyException, NoSuchAlgorithmException {
        Charset charset = Charset.forName("UTF-8");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes(charset), "HmacSHA1"));
        byte[] bytes = mac.doFinal(message.getBytes(charset));
        return new String(Base64.encodeBase64(bytes), charset);
    }

    public static String sign(String message, String key) throws NoSuchAlgorithmException, InvalidKeyException {
        return hmacSha1(message, key);
    }

    public static String signAll(List<String> keys, String auth, String secret) throws NoSuchAlgorithmException, InvalidKeyException {
        // Sorting in place reorders the caller's list, so the signature does not depend on input
        // order. For example, keys b and a with auth x give the message "a\nb\nx".
        Collections.sort(keys);
        String message = "";
        for (String key : keys) {
            message += key + "\n";
        }
        message += auth;
        return hmacSha1(message, secret);
    }

    public static String signSingle(String key, String auth, String secret) throws NoSuchAlgorithmException, InvalidKeyException {
        List<String> keys = new ArrayList<String>();
        keys.add(key);
        return signAll(keys, auth, secret);
    }
}
