/*
 * Builds a CCRoomInfo from a JSON answer whose "room" object holds name, desc and two auth types,
 * and checks each getter. The key desc feeds getDesc, talker_authtype feeds getTalkerAuthtype and
 * inspector_authtype feeds getInspectorAuthtype.
 */
package com.bokecc.sskt.base.bean;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The room desc answer's "room" object fills the room bean (name, description, auth types). */
@RunWith(RobolectricTestRunner.class)
public class CCRoomInfoTest {

    @Test
    public void roomObjectOfTheDescAnswerFillsTheBean() throws Exception {
        JSONObject data = new JSONObject("{\"room\":{\"name\":\"Anatomy\",\"desc\":\"Week 1\","
                + "\"talker_authtype\":2,\"inspector_authtype\":1}}");

        CCRoomInfo info = new CCRoomInfo(data);

        assertEquals("Anatomy", info.getName());
        assertEquals("Week 1", info.getDesc());
        assertEquals(2, info.getTalkerAuthtype());
        assertEquals(1, info.getInspectorAuthtype());
    }
}
