/*
 * Drives the feedback screen end to end against the StandIn server. send builds a fresh
 * SysFeedBackActivity, fills contact and content, taps submit, then runs the main looper until the
 * screen finishes or a toast appears. feedbacksOf reads back the server's "feedbacks" records for
 * one user. Each test first signs in a new account through FreshUser, so the records it counts
 * belong to that test alone. The first test checks that a sent entry is stored, and the second
 * checks that three refused inputs leave nothing stored.
 */
package com.quaretor.gold.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quaretor.gold.R;
import com.quaretor.gold.Screens;
import com.quaretor.gold.StandIn;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** Send app feedback from the "意见反馈" screen; the stand-in keeps it. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    private static SysFeedBackActivity send(String contact, String content) throws InterruptedException {
        SysFeedBackActivity page = Robolectric.buildActivity(SysFeedBackActivity.class).setup().get();
        Screens.<EditText>inWindow(page, R.id.sys_feedback_userNum).setText(contact);
        Screens.<EditText>inWindow(page, R.id.sys_feedback_edit).setText(content);
        // Clearing toasts before the click makes shownToastCount count only this submission's
        // toast, so a toast left by an earlier send cannot end the wait early.
        ShadowToast.reset();
        Screens.inWindow(page, R.id.sys_feed_back_btn).performClick();
        // every outcome shows a toast: the server's answer, or the screen's own refusal
        for (int i = 0; i < 100 && !page.isFinishing() && ShadowToast.shownToastCount() == 0; i++) {
            // Each pass runs 100 ms of scheduled main-looper work and sleeps 50 ms of real time so
            // the reply can arrive. After at most 100 passes, about 5 s of sleeping, the method
            // returns without failing.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // A last idle drains main-looper work posted after the loop stopped, so the returned
        // page's state is settled before the caller checks it.
        ShadowLooper.idleMainLooper();
        return page;
    }

    private static List<JsonObject> feedbacksOf(int userId) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : StandInServer.records("feedbacks")) {
            // Other users' records are skipped, so entries left by earlier tests on the shared
            // server are not counted.
            if (e.getAsJsonObject().get("userId").getAsInt() == userId) {
                mine.add(e.getAsJsonObject());
            }
        }
        return mine;
    }

    @Test
    public void sentFeedbackIsRecordedWithItsContact() throws Exception {
        int userId = FreshUser.signIn(RuntimeEnvironment.getApplication());
        SysFeedBackActivity page = send(" doc@example.com ", " 视频倍速播放后声音变调 ");
        // The latest toast is the failure message, so a rejected send reports its reason;
        // finishing is the only success signal checked here.
        assertTrue(ShadowToast.getTextOfLatestToast(), page.isFinishing());
        List<JsonObject> mine = feedbacksOf(userId);
        assertEquals(1, mine.size());
        // The stored values lack the leading and trailing spaces typed into both fields, so the
        // input was trimmed on the way. The content is kept under the key "context".
        assertEquals("视频倍速播放后声音变调", mine.get(0).get("context").getAsString());
        assertEquals("doc@example.com", mine.get(0).get("email").getAsString());
    }

    @Test
    public void missingOrTooLongInputIsRefusedAndNothingIsSent() throws Exception {
        int userId = FreshUser.signIn(RuntimeEnvironment.getApplication());
        SysFeedBackActivity noContent = send("doc@example.com", "   ");
        assertEquals("反馈内容不能为空!", ShadowToast.getTextOfLatestToast());
        assertFalse(noContent.isFinishing());

        SysFeedBackActivity noContact = send("", "页面打不开");
        assertEquals("联系方式不能为空!", ShadowToast.getTextOfLatestToast());
        assertFalse(noContact.isFinishing());

        StringBuilder longText = new StringBuilder();
        // 151 characters is one past the 150 limit named in the expected toast.
        for (int i = 0; i < 151; i++) {
            longText.append('字');
        }
        SysFeedBackActivity tooLong = send("doc@example.com", longText.toString());
        assertEquals("反馈内容不能超过150字", ShadowToast.getTextOfLatestToast());
        assertFalse(tooLong.isFinishing());
        // Zero records for this new user shows that none of the three refused sends reached the
        // server.
        assertEquals(0, feedbacksOf(userId).size());
    }
}
