/*
 * Runs a cycle live feature with two panels inside one overlay: a start panel where the user
 * enters a period in seconds, and a CycleLivePopView badge shown while cycling runs. Starting,
 * stopping and querying all go through SpeakRotateRequest with the pusher user id and the room id.
 * Success callbacks switch the panels and tell the CycleLiveListener. attach must supply the
 * activity before showDialog runs, because the stop confirmation is shown in it. queryCycleStatus
 * restores the badge when cycling is already running.
 */
package com.bokecc.room.drag.view.interact;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.network.SpeakRotateRequest;
import com.bokecc.room.drag.view.base.CCRoomActivity;
import com.bokecc.room.drag.view.dialog.CommonDialog;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

/**
 * 轮播直播显示
 */
public class CycleLiveView extends FrameLayout {

    /**
     * Inclusive bounds for the entered period, in seconds.
     */
    private final int minSeconds = 30;
    private final int maxSeconds = 1800;
    /**
     * Set only by attach and used to host the stop confirmation dialog.
     */
    private CCRoomActivity activity;
    private FrameLayout startContainer;
    private CycleLivePopView popView;
    private CycleLiveListener listener;

    public CycleLiveView(Context context) {
        super(context);
        initView(context);
    }

    public CycleLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CycleLiveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.cc_cycle_live_layout, this, true);
        startContainer = findViewById(R.id.cc_cycle_live_start_fl);
        ImageView close = findViewById(R.id.cc_cycle_live_close);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideCycleLive();
            }
        });

        final EditText periodInput = findViewById(R.id.cc_dialog_cycle_live_et);
        Button button = findViewById(R.id.cc_dialog_cycle_live_btn);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String time = periodInput.getText().toString();
                // Example: '25' or '1801' show the tip, while '30' and '1800' start a cycle.
                if (time != null && time.length() > 0) {
                    // parseInt throws on input that is not a number or too long; such input shows
                    // the same tip as empty or out-of-range input.
                    int seconds;
                    try {
                        seconds = Integer.parseInt(time);
                    } catch (NumberFormatException e) {
                        Tools.showToast(Tools.getString(R.string.cc_cycle_live_et_tip));
                        return;
                    }

                    if (seconds < minSeconds || seconds > maxSeconds) {
                        Tools.showToast(Tools.getString(R.string.cc_cycle_live_et_tip));
                    } else {
                        startCycle(seconds);
                    }
                } else {
                    Tools.showToast(Tools.getString(R.string.cc_cycle_live_et_tip));
                }
            }
        });

        popView = findViewById(R.id.cc_cycle_live_pop_view);
        popView.setListener(new CycleLivePopView.OnPopClickListener() {
            @Override
            public void onPopButtonClick() {
                showDialog();
            }
        });
    }

    /**
     * The listener may be null, because every use of it is null-checked.
     */
    public void attach(CCRoomActivity activity, CycleLiveListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Shows loading, then on success shows the badge with the requested seconds and reports the
     * start. On failure it toasts the returned reason. Loading is stopped in both outcomes.
     */
    private void startCycle(final int seconds) {
        if (listener != null) {
            listener.startLoading();
        }

        String userId = CCAtlasClient.getInstance().getUserIdInPusher();
        String roomId = CCAtlasClient.getInstance().getRoomId();
        // 开始轮播
        new SpeakRotateRequest(userId, roomId, 1, seconds, new CCRequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                showPopView(seconds);

                if (listener != null) {
                    listener.stopLoading();
                    listener.onCycleStarted();
                }
            }

            @Override
            public void onFailure(int code, String reason) {
                Tools.showToast(reason);
                if (listener != null) {
                    listener.stopLoading();
                }
            }
        });
    }

    /**
     * Mirrors startCycle with a zero period. Success returns to the start panel but leaves the
     * overlay visible.
     */
    private void stopCycleLive() {
        if (listener != null) {
            listener.startLoading();
        }

        String userId = CCAtlasClient.getInstance().getUserIdInPusher();
        String roomId = CCAtlasClient.getInstance().getRoomId();
        // 停止轮播
        new SpeakRotateRequest(userId, roomId, 0, 0, new CCRequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                showStartPanel();
                if (listener != null) {
                    listener.stopLoading();
                    listener.onCycleStopped();
                }
            }

            @Override
            public void onFailure(int code, String reason) {
                Tools.showToast(reason);
                if (listener != null) {
                    listener.stopLoading();
                }
            }
        });
    }

    /**
     * Unlike start and stop, this runs without loading and ignores failure, so a failed query
     * leaves the view as it is.
     */
    public void queryCycleStatus() {

        String userId = CCAtlasClient.getInstance().getUserIdInPusher();
        String roomId = CCAtlasClient.getInstance().getRoomId();
        // 查询轮播状态
        new SpeakRotateRequest(userId, roomId, 3, 0, new CCRequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                // The result object is cast to Integer, so the request must deliver an Integer
                // status here.
                onStatusReceived((Integer) obj);
            }

            public void onStatusReceived(Integer obj) {
                if (obj < 0) {  // 大于等于0表示正在轮播中
                    return;
                }

                // The non-negative status is itself the period shown on the badge.
                int peiod = obj;
                showPopView(peiod);

                if (listener != null) {
                    listener.onCycleStarted();
                }
            }

            @Override
            public void onFailure(int code, String reason) {
            }
        });
    }

    /**
     * Also makes the overlay itself visible, so a status query can show the badge even when
     * openCycleLive was never called.
     */
    private void showPopView(int peiod) {
        startContainer.setVisibility(GONE);
        popView.setVisibility(VISIBLE);
        popView.setPeiod(peiod + Tools.getString(R.string.cc_saas_cycle_second_per));
        setVisibility(VISIBLE);
    }

    /**
     * Checks the badge only, not whether the overlay itself is visible.
     */
    public boolean isPopShowing() {
        return popView.getVisibility() == VISIBLE;
    }

    private void showStartPanel() {
        startContainer.setVisibility(VISIBLE);
        popView.setVisibility(GONE);
    }

    /**
     * Guards are checked in order: room not live, overlay already visible, room groups open. The
     * first that applies shows its toast, and nothing opens.
     */
    public void openCycleLive() {
        if (!CCAtlasClient.getInstance().isRoomLive()) {
            Tools.showToast(R.string.cc_saas_first_open_live, false);
            return;
        }

        if (getVisibility() == VISIBLE) {
            Tools.showToast(R.string.cc_cycle_ing, false);
            return;
        }

        if (CCAtlasClient.getInstance().getOpenRoomGroup()) {
            Tools.showToast(R.string.cc_cycle_not_group, false);
            return;
        }

        startContainer.setVisibility(VISIBLE);
        popView.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    /**
     * Only hides the overlay and resets it to the start panel. No stop request is sent.
     */
    public void hideCycleLive() {
        setVisibility(GONE);
        startContainer.setVisibility(VISIBLE);
        popView.setVisibility(GONE);
    }

    /**
     * Only the right button stops cycling, and the left button does nothing here.
     */
    public void showDialog() {
        CommonDialog dialog = new CommonDialog();
        String message = Tools.getString(R.string.cc_cycle_live_end_tip);
        Bundle bundle = dialog.getBundle(message);
        dialog.setArguments(bundle);
        dialog.setListener(new CommonDialog.CommonDialogListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                stopCycleLive();
            }
        });
        dialog.showInActivity(activity);
    }

    /**
     * Callbacks for loading state and for cycle start or stop. Each startLoading from this view is
     * paired with stopLoading in both the success and failure callbacks.
     */
    public interface CycleLiveListener {
        void startLoading();

        void stopLoading();

        void onCycleStarted();

        void onCycleStopped();
    }
}
