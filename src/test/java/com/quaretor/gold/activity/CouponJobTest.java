/*
 * Claims a coupon from the take-coupon dialog of CouponActivity and then checks that a newly built
 * CouponActivity lists it in CouponFragment's list. The user is freshly signed in, so that list
 * starts empty. myCoupons and takeDialog look up the fragment's list and the dialog through the
 * fragment manager and return null until they exist, so every step waits on them before reading
 * rows by adapter position. Each read row's labels are compared with the expected price, button
 * text, type and validity.
 */
package com.quaretor.gold.activity;

import static com.quaretor.gold.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.StandIn;
import com.quaretor.gold.adapter.CouponAdapter;
import com.quaretor.gold.fragment.CouponFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Claim a coupon in the coupon centre and find it in my coupons. */
@RunWith(RobolectricTestRunner.class)
public class CouponJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before the test, so the test uses whatever StandIn.start() sets up.
        StandIn.start();
    }

    /**
     * Returns null until CouponFragment has a view, and the waits below depend on that.
     */
    private static RecyclerView myCoupons(CouponActivity page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof CouponFragment && f.getView() != null) {
                return f.getView().findViewById(R.id.mycoupon_recycler);
            }
        }
        return null;
    }

    private static DialogFragment takeDialog(CouponActivity page) {
        // Looked up by the tag TakeCouponDialog; the result is null until the dialog has been
        // shown.
        return (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("TakeCouponDialog");
    }

    @Test
    public void claimedCouponShowsInMyCoupons() throws Exception {
        FreshUser.signIn(RuntimeEnvironment.getApplication());
        CouponActivity page = Robolectric.buildActivity(CouponActivity.class).setup().get();
        waitFor(() -> myCoupons(page) != null && myCoupons(page).getAdapter() != null);
        // The fresh user starts with no coupons, so the count of 1 checked later comes from this
        // claim alone.
        assertEquals(0, myCoupons(page).getAdapter().getItemCount());

        page.findViewById(R.id.my_take_coupon).performClick();
        waitFor(() -> takeDialog(page) != null && takeDialog(page).getView() != null);
        RecyclerView offered = takeDialog(page).getView().findViewById(R.id.take_coupon_list_view);
        // Position 1 is the second coupon offered, the ¥5 one claimed here; its holder exists only
        // once the dialog's list has been laid out.
        waitFor(() -> offered.findViewHolderForAdapterPosition(1) != null);
        View second = offered.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("¥5", ((TextView) second.findViewById(R.id.tv_coupon_price)).getText().toString());
        assertEquals("立即领取", ((TextView) second.findViewById(R.id.tv_take_coupon)).getText().toString());
        second.performClick();
        // after a claim the centre lists the coupons again, the claimed one marked as taken
        waitFor(() -> offered.findViewHolderForAdapterPosition(1) != null && "领取成功".equals(
                ((TextView) offered.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_take_coupon)).getText().toString()));
        assertEquals("领取成功", ((TextView) offered.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_take_coupon)).getText().toString());

        // A second CouponActivity is built so that my coupons are loaded anew rather than read
        // from the first screen's state.
        CouponActivity again = Robolectric.buildActivity(CouponActivity.class).setup().get();
        waitFor(() -> myCoupons(again) != null && myCoupons(again).findViewHolderForAdapterPosition(0) != null);
        RecyclerView mine = myCoupons(again);
        assertEquals(1, mine.getAdapter().getItemCount());
        // The coupon listed must carry couponId 2, the id expected for the second offer that was
        // claimed.
        assertEquals(2, ((CouponAdapter) mine.getAdapter()).getData().get(0).getCouponId());
        View row = mine.findViewHolderForAdapterPosition(0).itemView;
        assertNotNull(row);
        assertEquals("¥5", ((TextView) row.findViewById(R.id.tv_coupon_price)).getText().toString());
        assertEquals("代金券", ((TextView) row.findViewById(R.id.tv_coupon_type)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.tv_coupon_time)).getText().toString().startsWith("有效期至 2027-12-31"));
    }
}
