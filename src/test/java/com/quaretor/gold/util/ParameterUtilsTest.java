/*
 * Checks ParameterUtils' signing and its shared parameter map. The expected sign is computed here
 * independently: MD5 over the UTF-8 bytes, written as 32 lowercase hex digits.
 */
package com.quaretor.gold.util;

import com.quaretor.gold.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.TreeMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The sign is the MD5 of the sorted non-null fields joined as key=value with the private key last. */
@RunWith(RobolectricTestRunner.class)
public class ParameterUtilsTest {

    /** The app reads its hosts once per test JVM: the shared stand-in backend is set before that. */
    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    /**
     * BigInteger with signum 1 reads the digest as unsigned, and %032x puts back leading zero
     * digits that the number drops.
     */
    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    @Test
    public void signCoversSortedFieldsAndKey() throws Exception {
        TreeMap<String, String> fields = new TreeMap<>();
        fields.put("userId", "7");
        fields.put("timestamps", "1000");
        fields.put("content", "课程");
        // The null field must be left out: the expected string has no parentId, and the keys
        // follow TreeMap order content, timestamps, userId, with privateKey appended last.
        fields.put("parentId", null);
        assertEquals(md5("content=课程&timestamps=1000&userId=7&privateKey=K"), ParameterUtils.getSign(fields, "K"));
    }

    @Test
    public void resetStartsANewTimestampedRequest() {
        // The map is static state, so it is reset before use; the second reset must drop userId
        // while a timestamp comes back.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", 7);
        ParameterUtils.resetParams();
        ParameterUtils.putParams("recordId", "3");
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        assertFalse(map.containsKey("userId"));
        assertEquals("3", map.get("recordId"));
        assertNotNull(map.get(Constant.TIME_STAMP));
    }
}
