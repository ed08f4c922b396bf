/*
 * Launch screen that branches on a stored first-install flag and an intent extra. On a first
 * install, initData shows a policy dialog. Agreeing stores an install ID and clears the flag, then
 * after one second swaps the splash image for a three-page swipeable guide whose last page opens
 * MainActivity. On later launches initView builds the guide and goes full screen, then initData
 * shows the splash image and opens MainActivity after three seconds. When the MOVE_TO_SPLASH extra
 * is true, the guide list is made visible at once and tapping its last page closes this screen
 * instead. initView must run before initData, since it sets once_show.
 */
package com.quaretor.gold.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.app.DemoApplication;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.widget.UserPolicyAndPrivacyDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SplashActivity extends AppCompatActivity {

    /**
     * True when the launching intent carried MOVE_TO_SPLASH as true; it skips both the policy
     * dialog and the timer, makes the last guide page close this screen rather than open
     * MainActivity, and lets back fall through to default handling.
     */
    private boolean once_show;
    private RecyclerView welcomeListView;
    private ImageView splashImage;
    /** Runs the later launch's 3-second start of MainActivity; cleared when the splash is destroyed. */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        welcomeListView = (RecyclerView) findViewById(R.id.welcomeListView);
        splashImage = (ImageView) findViewById(R.id.splashImage);
        initView();
        // initView finishes a non-root launcher start; the splash timer must not open MainActivity then.
        if (isFinishing()) {
            return;
        }
        initData();
    }

    public void initView() {
        // Runs only when the first-install flag is already false (it defaults to true when
        // absent), so a fresh install skips this block and gets the same setup later from the
        // dialog's agree path in initData.
        if (!PreferencesUtils.getBoolean(SplashActivity.this, Constant.FIRSTINSTALL, true)) {
            String id = UUID.randomUUID().toString();
            // A new UUID is made on every call but stored only when no install ID is saved yet, so
            // the first stored value survives later launches.
            if (TextUtils.isEmpty(PreferencesUtils.getString(this, Constant.INSTALL_ID, null))) {
                PreferencesUtils.putString(this, Constant.INSTALL_ID, id);
            }
            // A launcher MAIN intent that lands on an instance which is not the task root means
            // other activities already sit below it in the task, so this copy closes instead of
            // showing the splash again.
            if (!isTaskRoot()) {
                Intent intent = getIntent();
                if (intent != null) {
                    String action = intent.getAction();
                    if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                        finish();
                        return;
                    }
                }
            }
            initGuidePage();
            // The status bar color call needs API 21 (Lollipop); the two layout flags let the
            // content draw under the now transparent status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                View decorView = getWindow().getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
            // setSystemUiVisibility replaces the whole flag value, so the immersive flags set by
            // this call are the ones left on the decor view.
            hideBottomUIMenu();
        }
        once_show = getIntent().getBooleanExtra(Constant.MOVE_TO_SPLASH, false);
    }

    /**
     * One drawable per page; the horizontal layout manager plus PagerSnapHelper makes the list
     * move one full page per swipe.
     */
    private void initGuidePage() {
        List<Integer> list = new ArrayList<>();
        list.add(R.drawable.viewone);
        list.add(R.drawable.viewtwo);
        list.add(R.drawable.viewthree);
        if (welcomeListView != null) {
            welcomeListView.setLayoutManager(new LinearLayoutManager(SplashActivity.this, LinearLayoutManager.HORIZONTAL, false));
            ViewListAdapter listAdapter = new ViewListAdapter(list);
            listAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Only position 2, the third and last image, reacts; taps on positions 0 and 1 do
                // nothing.
                switch (position) {
                    case 2:
                        if (once_show) {
                            finish();
                        } else {
                            toNextActivity();
                        }
                        break;
                }
            });
            welcomeListView.setAdapter(listAdapter);
            PagerSnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(welcomeListView);
        }
    }

    protected void initData() {
        // Three cases: once_show shows the guide straight away, otherwise a first install gets the
        // policy dialog and any later launch gets the timed splash.
        if (!once_show) {
            if (PreferencesUtils.getBoolean(SplashActivity.this, Constant.FIRSTINSTALL, true)) {
                UserPolicyAndPrivacyDialog userPolicyAndPrivacyDialog = new UserPolicyAndPrivacyDialog();
                userPolicyAndPrivacyDialog.show(getSupportFragmentManager(), "UserPolicyAndPrivacyDialog");
                userPolicyAndPrivacyDialog.setOnAgreeListener(agree -> {
                    // Agreeing repeats the setup that initView skipped while the flag was still
                    // true. It then initializes the app and stores the flag as false, so the next
                    // launch takes the timer path. Declining closes this screen.
                    if (agree) {
                        String id = UUID.randomUUID().toString();
                        if (TextUtils.isEmpty(PreferencesUtils.getString(this, Constant.INSTALL_ID, null))) {
                            PreferencesUtils.putString(this, Constant.INSTALL_ID, id);
                        }
                        if (!isTaskRoot()) {
                            Intent intent = getIntent();
                            if (intent != null) {
                                String action = intent.getAction();
                                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                                    finish();
                                    return;
                                }
                            }
                        }
                        initGuidePage();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            View decorView = getWindow().getDecorView();
                            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                            decorView.setSystemUiVisibility(option);
                            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                            getWindow().setStatusBarColor(Color.TRANSPARENT);
                        }
                        hideBottomUIMenu();
                        DemoApplication.getInstance().initApp();
                        PreferencesUtils.putBoolean(SplashActivity.this, Constant.FIRSTINSTALL, false);
                        // After one second the splash image gives way to the guide; since
                        // once_show is false here, a tap on the last page then calls
                        // toNextActivity.
                        new Handler().postDelayed(() -> {
                            splashImage.setVisibility(View.GONE);
                            welcomeListView.setVisibility(View.VISIBLE);
                        }, 1000);
                    } else {
                        finish();
                    }
                });
            } else {
                if (splashImage != null) {
                    splashImage.setVisibility(View.VISIBLE);
                }
                if (welcomeListView != null) {
                    welcomeListView.setVisibility(View.GONE);
                }
                // Posted on the handler field rather than a new Handler, so the pending
                // MainActivity start can be removed when this screen is destroyed.
                handler.postDelayed(() -> {
                    toNextActivity();
                }, 3000);
            }
        } else {
            splashImage.setVisibility(View.GONE);
            welcomeListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * finish removes the splash, so back from MainActivity does not return here.
     */
    private void toNextActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // A splash left before its 3 seconds (e.g. by back) must not open MainActivity afterwards.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts only on the first key-down of a press, because held-key repeats have a count above
        // 0 and go to super. Outside once_show mode the press closes the screen and is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (!once_show) {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    protected void hideBottomUIMenu() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Binds each Integer as a drawable resource ID, used as the background of the item's image
     * view.
     */
    static class ViewListAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

        public ViewListAdapter(List<Integer> data) {
            super(R.layout.item_welcome_view, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Integer item) {
            helper.setBackgroundRes(R.id.item_welcome_image, item);
        }

    }
}
