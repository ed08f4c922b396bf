/*
 * Checks ClassroomHost.url with the classroom.host property set. A full cloud address keeps its
 * path and query on the new host, a bare cloud host maps to the setting's root, and a relative
 * path passes through unchanged.
 */
package com.bokecc.common.http;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A fixed cloud address keeps its path and query and moves to the classroom.host setting. */
@RunWith(RobolectricTestRunner.class)
public class ClassroomHostTest {

    @After
    public void clear() {
        // System properties are process-wide, so the setting is removed after each test to leave
        // the others on the default.
        System.clearProperty(ClassroomHost.PROPERTY_HOST);
    }

    @Test
    public void fixedCloudAddressMovesToTheSetting() {
        System.setProperty(ClassroomHost.PROPERTY_HOST, "http://127.0.0.1:9123/");

        assertEquals("http://127.0.0.1:9123/api/basic/mqtt/token?room_id=r1",
                ClassroomHost.url("https://event.csslcloud.net/api/basic/mqtt/token?room_id=r1"));
        assertEquals("http://127.0.0.1:9123/", ClassroomHost.url("https://ccapi.csslcloud.net"));
        assertEquals("api/room/join", ClassroomHost.url("api/room/join"));
    }
}
