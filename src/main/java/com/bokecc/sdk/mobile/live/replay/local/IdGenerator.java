/*
 * Builds ids from the year, the epoch millis minus its first two digits, and a rolling counter.
 */
package com.bokecc.sdk.mobile.live.replay.local;

import java.text.SimpleDateFormat;

public class IdGenerator {

    private static volatile int counter = 100;

    public static String nextId() {
        counter++;
        long timeCurrentTimeMillis = System.currentTimeMillis();
        String format = new SimpleDateFormat("yyyy").format(timeCurrentTimeMillis);
        String timestamp = timeCurrentTimeMillis + "";
        if (counter > 999) {
            counter = 100;
        }
        // With 13-digit millis the id is 4 + 11 + 3 = 18 digits; the counter goes 101 to 999, then
        // 100.
        return format + timestamp.substring(2) + counter;
    }
}
