/*
 * Checks gift-card activation on CouponActivity for a user FreshUser has just made, so the card
 * list starts empty. giftTab finds the GiftCardFragment's view. activate taps the activation
 * button, fills the newest pop-up window's number and password, and submits. The test tries a
 * wrong password first, then the right one. It then checks the listed card row and the server's
 * "buys" record that links the user to the card's course.
 */
package com.quaretor.gold.activity;

import static com.quaretor.gold.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.quaretor.gold.R;
import com.quaretor.gold.Screens;
import com.quaretor.gold.StandIn;
import com.quaretor.gold.fragment.GiftCardFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Activate a gift card with its number and password and find it, activated, under my gift cards. */
@RunWith(RobolectricTestRunner.class)
public class GiftCardJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    /**
     * Returns null until the fragment has a view; callers poll this with waitFor.
     */
    private static View giftTab(CouponActivity page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof GiftCardFragment && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    /** Taps 激活礼品卡, fills the pop-up's number and password and taps 立即激活. */
    private static void activate(View tab, String code, String password) {
        tab.findViewById(R.id.gift_activation).performClick();
        // The pop-up is not in the activity's view tree; the shadow application keeps the latest
        // shown PopupWindow, so it is read from there.
        PopupWindow pop = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        View form = pop.getContentView();
        assertEquals("立即激活", ((TextView) form.findViewById(R.id.now_activation)).getText().toString());
        ((EditText) form.findViewById(R.id.edit_account_num)).setText(code);
        ((EditText) form.findViewById(R.id.edit_account_pwd)).setText(password);
        form.findViewById(R.id.now_activation).performClick();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void activatedCourseCardShowsAsActivatedWithItsCourse() throws Exception {
        int me = FreshUser.signIn(RuntimeEnvironment.getApplication());
        CouponActivity page = Robolectric.buildActivity(CouponActivity.class).setup().get();
        waitFor("gift card tab", () -> giftTab(page) != null);
        RecyclerView cards = giftTab(page).findViewById(R.id.mygift_recycler);
        // The adapter is set only after the page loads; reading its count earlier would hit a null
        // adapter.
        waitFor(() -> cards.getAdapter() != null);
        // The empty start rests on the account being new.
        assertEquals(0, cards.getAdapter().getItemCount());

        activate(giftTab(page), "GIFT0241", "000000");
        // The refused attempt is recognised by its toast, and the list stays at zero.
        waitFor("refused", () -> "卡号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, cards.getAdapter().getItemCount());

        activate(giftTab(page), "GIFT0241", "246810");
        // A count of 1 is the success signal; the row is then laid out so its holder is bound.
        waitFor("card listed", () -> cards.getAdapter().getItemCount() == 1);
        Screens.layout(cards, 1080, 1920);
        View row = cards.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("GIFT0241", text(row, R.id.gift_account_num));
        assertEquals("246810", text(row, R.id.gift_pwd));
        assertEquals("内科查房精讲", text(row, R.id.gift_account_one));
        // An activated card shows the activated marker and hides its activate button.
        assertEquals(View.VISIBLE, row.findViewById(R.id.already_activation).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.gift_activation_btn).getVisibility());
        boolean course = false;
        for (JsonElement b : server.StandInServer.records("buys")) {
            // Matching userId as well as courseId 2 keeps other users' purchases on the shared
            // server out of the check.
            course |= b.getAsJsonObject().get("userId").getAsInt() == me && b.getAsJsonObject().get("courseId").getAsInt() == 2;
        }
        assertTrue("the card's course is the user's", course);
    }
}
