package com.quaretor.gold.activity;

import static com.quaretor.gold.Screens.logIn;
import static com.quaretor.gold.Screens.waitFor;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.StandIn;
import com.quaretor.gold.app.DemoApplication;
import com.quaretor.gold.fragment.PersonalCenterFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Main screen, tab 4 ("me"): a logged-in user sees the name and balance the stand-in keeps for them. */
@RunWith(RobolectricTestRunner.class)
public class MeTabJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    private static void texts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    @Test
    public void meTabShowsTheUsersNameAndBalance() throws Exception {
        logIn("13800000001", "secret01");
        // a later start, as SplashActivity runs it
        DemoApplication.getInstance().initApp();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_five_lin).performClick();
        List<String> shown = new ArrayList<>();
        waitFor("name and balance shown", () -> {
            shown.clear();
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof PersonalCenterFragment && f.getView() != null) {
                    texts(f.getView(), shown);
                }
            }
            return shown.contains("李雷") && shown.contains("100.00");
        });
    }
}
