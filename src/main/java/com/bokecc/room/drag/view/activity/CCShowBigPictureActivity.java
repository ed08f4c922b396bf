/*
 * Shows one image full screen, loaded from a URL carried in the launching Intent, and closes on a
 * tap, on the Home or recent-apps callbacks, or when the screen turns off. start builds the
 * Intent; onCreate sets window flags, calls initListener to register a broadcast receiver and a
 * screen-state monitor, then loads the image with Glide. The tap, dismiss and screen-off routes
 * all end in onBackPressed, which finishes without animation, and onDestroy undoes both
 * registrations. Most methods first call PatchProxy.proxy and return early when it reports
 * isSupported.
 */
package com.bokecc.room.drag.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bokecc.common.utils.Tools;
import com.bumptech.glide.Glide;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.listener.HomeKeyReceiver;
import com.bokecc.room.drag.listener.ScreenStateMonitor;
import com.bokecc.room.drag.view.base.BaseActivity2;

public class CCShowBigPictureActivity extends BaseActivity2 {

    /**
     * Passed to every PatchProxy.proxy check in this class; when a check reports isSupported, that
     * method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final static String TAG = "CCShowBigPictureActivit";

    /**
     * Created and registered in initListener; onDestroy tests it for null before unregistering,
     * since it stays null if initListener returned early.
     */
    private HomeKeyReceiver closeDialogReceiver;

    /**
     * Started in initListener with screenStateListener and stopped in onDestroy.
     */
    private ScreenStateMonitor screenWatcher;

    /**
     * Extra key written by start and read back in onCreate, so both sides must use this same
     * constant.
     */
    private static final String EXTRA_IMAGE_URL = "ccImageUrl";

    /**
     * Calling overridePendingTransition(0, 0) right after startActivity drops the opening
     * animation, which pairs with the same call on exit in onBackPressed.
     */
    public static void start(Activity activity, String imageUrl) {
        if (PatchProxy.proxy(new Object[]{activity, imageUrl}, null, changeQuickRedirect, true, 192, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        Intent intent = new Intent(activity, CCShowBigPictureActivity.class);
        intent.putExtra(EXTRA_IMAGE_URL, imageUrl);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public int getLayoutId() {
            return R.layout.cc_activity_show_big_picture;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 193, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        // Android requires window features to be requested before content is added to the window,
        // so these calls come ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeps the display awake while the picture is shown, because turning the screen off
        // closes the viewer through onScreenOff.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        initListener();
        String imageUrl = getIntent().getStringExtra(EXTRA_IMAGE_URL);
        ImageView bigPicture = findViewById(R.id.bigPicture);
        bigPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 198, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                // A tap anywhere on the picture closes the viewer the same way as the back key.
                onBackPressed();
            }
        });
        // A null or empty URL skips loading and leaves the view blank; tapping still closes the
        // screen.
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(this).load(imageUrl).into(bigPicture);
        }
    }

    private void initListener(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 194, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // 屏幕状态监听
        screenWatcher = new ScreenStateMonitor(this);
        screenWatcher.startMonitoring(screenStateListener);
        // Home键 监听
        closeDialogReceiver = new HomeKeyReceiver();
        closeDialogReceiver.setListener(new HomeKeyReceiver.HomeKeyListener() {
            @Override
            public void onClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 199, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                // Both this callback and onRecentAppsPressed close the viewer through dismiss.
                dismiss();
                Tools.log(TAG, ">>>>>>>>>>>>>>  oid onClick()");
            }

            @Override
            public void onRecentAppsPressed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 200, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                dismiss();
                Tools.log(TAG, ">>>>>>>>>>>>>>  onSwitchClick");
            }

            @Override
            public void onAssistPressed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 201, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                // Only logs here, so the viewer stays open on this callback.
                Tools.log(TAG, ">>>>>>>>>>>>>>  onLongClick()");
            }
        });

        // The filter holds only this one action, so the receiver gets no other broadcasts;
        // onDestroy removes the registration.
        IntentFilter f = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        registerReceiver(closeDialogReceiver, f);
    }

    /**
     * Shared close path for the Home, recent-apps and screen-off callbacks; it routes through
     * onBackPressed so every exit finishes the same way.
     */
    private void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 195, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        onBackPressed();
    }

    /**
     * 屏幕状态监听器
     */
    ScreenStateMonitor.ScreenStateCallback screenStateListener = new ScreenStateMonitor.ScreenStateCallback() {

        @Override
        public void onScreenOn() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 202, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            Tools.log(TAG, ">>>>>>>>>>>>>>  onScreenOn()");
        }

        @Override
        public void onScreenOff() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 203, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            Tools.log(TAG, ">>>>>>>>>>>>>>  onScreenOff()");
            // Only screen-off closes the viewer; the screen-on and user-present callbacks just
            // log.
            dismiss();
        }

        @Override
        public void onUserPresent() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 204, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            Tools.log(TAG, ">>>>>>>>>>>>>>  onUserPresent()");
        }
    };

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 196, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // overridePendingTransition(0, 0) must follow finish to suppress the closing animation.
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 197, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onDestroy();
        // unregisterReceiver throws if the receiver is not registered, so the cleanup is wrapped
        // and any error goes to Tools.handleException instead of failing during destroy.
        try {
            if (closeDialogReceiver != null)
                unregisterReceiver(closeDialogReceiver);
            if (screenWatcher != null)
                screenWatcher.stopMonitoring();
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }
}
