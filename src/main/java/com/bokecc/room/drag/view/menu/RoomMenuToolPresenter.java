/*
 * Runs the floating room menu: the hand-up button, the settings panel with camera, front/back,
 * mirror and mic switches, and the status panel with room name, elapsed class time and network
 * figures. The constructor binds every view and switch listener; setMenuListener must then supply
 * the MenuActionListener that the switches, buttons and timer read state from and report changes
 * to, while MenuCallback hears of menu openings and hand-up clicks. Two main-thread handlers keep
 * the time-based state: mHandler runs the hand-up countdown through the shared countdown field,
 * and timerHandler redraws the elapsed time each second while the status panel is shown. release
 * cancels both handlers and any pending hand-up request.
 */
package com.bokecc.room.drag.view.menu;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.network.RaiseHandRequest;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.room.drag.view.widget.CCClickControlSwitch;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.UserSetting;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.concurrent.TimeUnit;

/**
 * 直播间浮窗菜单、工具条记录类
 */

public class RoomMenuToolPresenter implements View.OnClickListener {
    /**
     * Redirect hook read by each PatchProxy.proxy guard in this class; when the guard reports the
     * call as supported, the method returns at once and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * When true, the settings button acts as an exit button (see onClick), and setInspectView
     * swaps its icon and hides the hand-up button.
     */
    private boolean inspectMode;

    // region 外部及初始化赋值字段
    private static final String TAG = "RoomMenuToolPresenter";
    private Context mContext;
    private MenuActionListener listener;

    private MenuCallback callback;
    /**
     * Picks the left-side drawable variants for every button background and icon this class sets.
     */
    private boolean leftLayout;
    // endregion

    private boolean handUpCounting = false;
    /**
     * Seconds left on the hand-up button, shared by the countdownMessage ticks and the
     * countdownRunnable/pollMessage loop, so starting one while the other runs mixes their counts.
     */
    private int countdown = 0;
    private final int handUpTimeout = 20;
    /**
     * Delay between ticks of both countdown loops, in milliseconds.
     */
    private final long tickInterval = 1000L;
    /**
     * What-codes for mHandler: countdownMessage drives restartCountdown's display loop;
     * pollMessage is sent by countdownRunnable after each decrement.
     */
    private final int countdownMessage = 1;
    private final int pollMessage = 2;
    /**
     * Created without a Looper, so it is bound to the thread that builds this presenter and all
     * its ticks run there, next to the view updates they make.
     */
    private Handler mHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1744, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // restartCountdown loop: show the current value, then decrement. After
            // restartCountdown sets 20 this shows 20, 19, …, 1 a second apart; at the 20-second
            // tick it shows 0, countdown drops to -1 and the button is cleared in the same pass.
            if (msg.what == countdownMessage) {
                handUpButton.setBackgroundResource(leftLayout ? R.mipmap.left_menu_handup_bg :R.mipmap.menu_handup_bg);
                handUpButton.setText(String.valueOf(countdown));
                countdown--;
                if (countdown >= 0) {
                    mHandler.sendEmptyMessageDelayed(countdownMessage, tickInterval);
                } else {
                    handUpButton.setText("");
                    handUpButton.setBackgroundResource(leftLayout ? R.mipmap.left_menu_handp_selector :R.mipmap.menu_handup);
                }
                // Returning here skips super.handleMessage, which only the pollMessage path
                // reaches.
                return;
            } else {
                // countdownRunnable has already decremented, so after handleHandUp shows 20 the
                // polls display 19 down to 1; the poll at 0 resets the counter to 20, clears
                // handUpCounting, and restores the idle button, 20 seconds after release.
                if (handUpCounting) {
                    handUpButton.setText("" + countdown);
                    if (countdown < 1) {
                        countdown = handUpTimeout;
                        handUpCounting = false;
                        mHandler.removeCallbacks(countdownRunnable);
                        handUpButton.setText("");
                        handUpButton.setBackgroundResource(leftLayout ? R.mipmap.left_menu_handp_selector :R.mipmap.menu_handup);
                    } else {
                        // Re-posting the runnable rather than a message keeps the loop cancellable
                        // through removeCallbacks(countdownRunnable).
                        mHandler.postDelayed(countdownRunnable, tickInterval);
                    }
                } else {
                    // With no countdown active, a poll that finds the counter at zero or below
                    // restarts it at 20 and calls sendHandUpRequest(false); the runnable is
                    // rescheduled in either case.
                    if (countdown < 1) {
                        countdown = handUpTimeout;
                        sendHandUpRequest(false);
                    }
                    mHandler.postDelayed(countdownRunnable, tickInterval);
                }
            }
            super.handleMessage(msg);
        }
    };
    /**
     * One poll tick: decrement first, then let the handler decide from the new value whether to
     * continue or stop.
     */
    private Runnable countdownRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1745, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            countdown--;
            mHandler.sendEmptyMessage(pollMessage);
        }
    };


    /**
     * The in-flight hand-up request, kept so release can cancel it; the request's callbacks set it
     * back to null.
     */
    private RaiseHandRequest handUpRequest = null;


    // region 弹窗字段、定时器字段，倒计时
    private LinearLayout settingPanel;
    private LinearLayout statusPanel;
    private CCClickControlSwitch cameraSwitch;
    private CCClickControlSwitch micSwitch;
    /**
     * Track drawables mirror each switch's checked state and must be updated next to every
     * setChecked call, as each setter here does.
     */
    private SwitchDrawable cameraTrack;
    private SwitchDrawable micTrack;
    private ImageView closeButton;



    private ImageView menuButton;
    private CCClickControlSwitch orientationSwitch;
    private SwitchDrawable orientationTrack;
    private CCClickControlSwitch mirrorSwitch;
    private SwitchDrawable mirrorTrack;

    /**
     * Main-thread handler used only for the once-per-second class-time refresh.
     */
    private Handler timerHandler = new Handler();
    // 每秒刷新一次上课时长，计时停止后不再继续
    private Runnable timerRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1736, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The flag is checked as well as removeCallbacks in stopTimer, so a run already
            // dequeued when the timer stops neither redraws nor re-posts itself.
            if (!timerRunning) {
                return;
            }
            updateClassTime();
            timerHandler.postDelayed(this, 1000L);
        }
    };
    private TextView classTimeView;
    /**
     * Class start time in milliseconds from the listener; zero or below means no class is running,
     * which updateClassTime shows as the no-class text and startTimer treats as a reason not to
     * tick.
     */
    private long startTime;
    private boolean timerRunning = false;

    /**
     * Read only by the settings-button branch of onClick; false makes that button ignore taps
     * unless inspect mode is on.
     */
    private boolean menuEnabled = true;
    /**
     * Last front/back choice from the orientation switch; the mirror row is only shown while this
     * is true.
     */
    private boolean frontCamera = true;
    // endregion

    // region 手举字段
    private boolean handUpClickable;
    private Button handUpButton;
    private LinearLayout orientationLayout;
    private LinearLayout cameraLayout;
    private LinearLayout micLayout;
    private LinearLayout mirrorLayout;
    private ImageView settingButton;
    private Button stopLiveButton;
    private TextView classNameView;

    private TextView delayView;
    private TextView lossView;
    private TextView networkView;
    private Button exitButton;

    /**
     * Room kind set by setRoomType; the value 4 switches toasts, the time label and the stop/exit
     * button texts to meeting wording.
     */
    private int roomType;
    // endregion

    public RoomMenuToolPresenter(Context context, View topView, boolean left, MenuCallback callback) {
        // Binds all views from topView and installs the default press-and-hold hand-up handler;
        // switch listeners read layout fields looked up further down, so nothing should toggle a
        // switch before this constructor finishes.
        mContext = context;
        this.callback = callback;
        leftLayout = left;
        //菜单按钮
        handUpButton= topView.findViewById(R.id.menu_handup_iv);
        closeButton = topView.findViewById(R.id.menu_close_iv);
        closeButton.setOnClickListener(this);
        // Press-and-hold mode: ACTION_DOWN starts hand-up only while the room is live, and
        // ACTION_UP always reaches handleHandUp, which shows the not-started toast when the room
        // is not live. Returning true consumes every event, so no click is ever delivered to the
        // button.
        handUpButton.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 1733, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (boolean) proxyResult.result;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN && CCAtlasClient.getInstance().isRoomLive()) {
                    handleHandUp(true);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    handleHandUp(false);
                }
                return true;
            }
        });
        settingButton = topView.findViewById(R.id.menu_setting_iv);
        settingButton.setOnClickListener(this);
        menuButton = topView.findViewById(R.id.menu_iv);
        menuButton.setOnClickListener(this);
        menuButton.setImageResource(left ? R.drawable.left_menu_selector : R.drawable.menu_selector);
        settingButton.setImageResource(left ? R.drawable.left_menu_setting_selector : R.drawable.menu_setting_selector);
        // 弹窗
        settingPanel = topView.findViewById(R.id.menu_setting_ll);
        statusPanel = topView.findViewById(R.id.menu_status_ll);
        SettingHintClickListener settingHintClickListener = new SettingHintClickListener();
        //摄像头关闭按钮
        cameraSwitch = topView.findViewById(R.id.menu_switch_camera);
        cameraTrack = new SwitchDrawable(context, Tools.getString(R.string.cc_saas_off), Tools.getString(R.string.cc_saas_on));
        cameraSwitch.setTrackDrawable(cameraTrack);
        cameraSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1738, new Class[]{CompoundButton.class, boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                Tools.log(TAG, "menu_switch_camera onCheckedChanged :" + isChecked + ", buttonView.isPressed()=" + buttonView.isPressed());
                //isPressed() 判断只允许手动点击之后的点击
                if (!buttonView.isPressed()) {
                    return;
                }
                Tools.log(TAG, "menu_switch_camera  isPressed  onCheckedChanged  :" + isChecked);
                // Only reached for user presses; setCameraStatus, reset and onClick call
                // setChecked directly, and this guard keeps those programmatic changes from being
                // reported back to the listener.
                cameraTrack.setChecked(isChecked);
                if (listener != null) {
                    listener.onCameraEnabledChanged(isChecked);
                }
                //摄像头是否打开，显示，隐藏控制前后切换和镜像反转
                if (!isChecked) {
                    orientationLayout.setVisibility(View.GONE);
                    mirrorLayout.setVisibility(View.GONE);
                } else {
                    orientationLayout.setVisibility(View.VISIBLE);
                    // Turning the camera on restores the front/back row, but the mirror row only
                    // when the front camera is chosen, matching the orientation listener's rule.
                    if (frontCamera) {
                        mirrorLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        orientationLayout = topView.findViewById(R.id.menu_switch_orientation_ll);
        orientationSwitch = topView.findViewById(R.id.menu_switch_orientation);
        orientationTrack = new SwitchDrawable(context, Tools
                .getString(R.string.cc_saas_back), Tools.getString
                (R.string.cc_saas_font));
        orientationSwitch.setTrackDrawable(orientationTrack);
        cameraLayout = topView.findViewById(R.id.menu_switch_camera_ll);
        micLayout = topView.findViewById(R.id.menu_switch_mic_enable_ll);
        // 摄像头前后置切换按钮
        orientationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1739, new Class[]{CompoundButton.class, boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Checked means front camera. This listener has no isPressed guard, so a
                // programmatic setChecked that changes the state, as in reset, also notifies
                // onFrontCameraChanged.
                orientationTrack.setChecked(isChecked);
                frontCamera = isChecked;
                Tools.log(TAG, "menu_switch_orientation  camera isFrontCamera :" + frontCamera);
                // Mirroring is only offered for the front camera, so the row hides as soon as the
                // back camera is chosen.
                mirrorLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                if (RoomMenuToolPresenter.this.listener != null) {
                    RoomMenuToolPresenter.this.listener.onFrontCameraChanged(frontCamera);
                }
            }
        });
        mirrorLayout = topView.findViewById(R.id.menu_switch_mirror_ll);
        mirrorSwitch = topView.findViewById(R.id.menu_switch_mirror);
        mirrorTrack = new SwitchDrawable(context, Tools.getString(R.string.cc_saas_off), Tools.getString(R.string.cc_saas_on));
        mirrorSwitch.setTrackDrawable(mirrorTrack);
        //显示关闭镜像反转
        mirrorSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1740, new Class[]{CompoundButton.class, boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // No isPressed guard here either: reset's mirrorSwitch.setChecked(true) reports
                // onMirrorChanged whenever the switch was off.
                mirrorTrack.setChecked(isChecked);
                if (listener != null) {
                    listener.onMirrorChanged(isChecked);
                }
            }
        });
        micSwitch = topView.findViewById(R.id.menu_switch_mic);
        micTrack = new SwitchDrawable(context, Tools.getString(R.string.cc_saas_off), Tools.getString(R.string.cc_saas_on));
        micSwitch.setTrackDrawable(micTrack);
        //显示关闭麦克风按钮
        micSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1741, new Class[]{CompoundButton.class, boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Unlike the camera switch, programmatic changes through setMicStatus, reset or
                // syncWithUserSetting reach onMicEnabledChanged too, whenever they actually flip
                // the state.
                micTrack.setChecked(isChecked);
                if (listener != null) {
                    listener.onMicEnabledChanged(isChecked);
                }
            }
        });


        // One shared click callback on all four switches; it only shows the setting hint toast and
        // changes no state.
        cameraSwitch.setOnClickListener(settingHintClickListener);
        orientationSwitch.setOnClickListener(settingHintClickListener);
        mirrorSwitch.setOnClickListener(settingHintClickListener);
        micSwitch.setOnClickListener(settingHintClickListener);

        exitButton = topView.findViewById(R.id.menu_exit_btn);
        // Exit is delegated to the listener; with no listener set, the tap does nothing.
        exitButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1742, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (listener != null) {
                    listener.onExitRoom();
                }
            }
        });

        classNameView = topView.findViewById(R.id.menu_status_classname);
        classTimeView = topView.findViewById(R.id.menu_status_class_time);


        delayView = topView.findViewById(R.id.menu_status_delay);
        lossView = topView.findViewById(R.id.menu_status_loss);
        networkView = topView.findViewById(R.id.menu_status_network);
        // 停止直播
        stopLiveButton = topView.findViewById(R.id.cc_stop_live);
        stopLiveButton.setOnClickListener(this);
    }

    /**
     * Stores the action listener that most other methods need, so call this before enableControls
     * or any button use. With handUpEnable true, the press-and-hold touch handler is removed and a
     * plain click is forwarded to MenuCallback.onHandUpClicked instead; with false, the
     * constructor's touch handler stays.
     */
    public void setMenuListener(boolean handUpEnable, MenuActionListener menuListener) {
        if (PatchProxy.proxy(new Object[]{new Byte(handUpEnable ? (byte) 1 : (byte) 0), menuListener}, this, changeQuickRedirect, false, 1708, new Class[]{boolean.class, MenuActionListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.handUpClickable = handUpEnable;
        this.listener = menuListener;
        if (handUpEnable) {
            // The constructor's touch listener returns true and would swallow the taps, so it must
            // be removed for the click listener below to fire.
            handUpButton.setOnTouchListener(null);
            handUpButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1743, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    //通知外界点击事件
                    if (callback != null) {
                        callback.onHandUpClicked();
                    }

                }
            });
        }

    }

    //隐藏弹窗
    public void hideSettingPanel() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1709, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Closes only the settings panel; the status panel and its timer are left as they are.
        settingButton.setSelected(false);
        settingPanel.setVisibility(View.GONE);
    }

    public MenuActionListener getMenuListener() {
        return listener;
    }

    /**
     * Tears down everything that outlives the views: cancels a pending hand-up request, drops all
     * queued ticks on both handlers, and clears the callback and listener so later clicks reach
     * nothing.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1710, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (handUpRequest != null) {
            handUpRequest.cancleRequest();
            handUpRequest = null;
        }
        countdownRunnable = null;
        timerRunnable = null;
        // A null token removes every message and posted runnable on mHandler, stopping both
        // countdown loops at once.
        mHandler.removeCallbacksAndMessages(null);
        callback = null;
        listener = null;
        timerHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Pulls the allowed-video and allowed-audio flags from the client's interact bean and pushes
     * them into the switches, only where they differ. The mic change reaches the listener through
     * the mic switch's change handler; the camera change does not, because of that switch's
     * isPressed guard.
     */
    public void syncWithUserSetting() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1711, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final UserSetting userSetting = CCAtlasClient.getInstance().getInteractBean().getUserSetting();
        if (cameraSwitch.isChecked() != userSetting.isAllowVideo()) {
            setCameraStatus(userSetting.isAllowVideo());
        }
        if (micSwitch.isChecked() != userSetting.isAllowAudio()) {
            setMicStatus(userSetting.isAllowAudio());
        }

    }


    /**
     * Returns every switch to on: mic and camera allowed, front camera, mirroring on. Orientation
     * and mirror changes made here are reported to the listener whenever the state actually flips.
     */
    public void reset() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1712, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        setMicStatus(true);
        setCameraStatus(true);
        orientationSwitch.setChecked(true);
        orientationTrack.setChecked(true);
        mirrorSwitch.setChecked(true);
        mirrorTrack.setChecked(true);
    }

    /**
     * Restarts the display-only countdown: any queued countdownMessage is dropped so two chains
     * never tick together. The message is only queued, so when this runs on the handler's thread
     * the count of 20 is set before the first tick reads it.
     */
    public void restartCountdown() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1713, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        mHandler.removeMessages(countdownMessage);
        mHandler.sendEmptyMessage(countdownMessage);
        countdown = handUpTimeout;
    }


    /**
     * Single click handler for the settings, menu, stop-live and close buttons, dispatched by view
     * id.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1714, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        if (id == R.id.menu_setting_iv) {
            // In inspect mode the settings button is shown as an exit icon, so the tap leaves the
            // room and skips the menuEnabled check.
            if (inspectMode) {
                if (listener != null) {
                    listener.onExitRoom();
                }
                return;
            }

            if (!menuEnabled) {
                return;
            }
            // Each tap first reloads all three switches and their tracks from the listener, so the
            // panel shows current device state before it opens or closes. The camera-change
            // handler is not triggered by these calls because the switch is not pressed.
            if (listener != null) {
                boolean isAllowVideo =  listener.isCameraEnabled();
                cameraSwitch.setChecked(isAllowVideo);
                cameraTrack.setChecked(isAllowVideo);
                // Here the mirror row follows the camera alone, without the frontCamera check that
                // setCameraStatus and the camera listener apply.
                if (!isAllowVideo) {
                    //不显示鏡像反轉和前後置切換
                    orientationLayout.setVisibility(View.GONE);
                    mirrorLayout.setVisibility(View.GONE);
                } else {
                    orientationLayout.setVisibility(View.VISIBLE);
                    mirrorLayout.setVisibility(View.VISIBLE);
                }
                boolean mirror = listener.isMirrorEnabled();
                mirrorSwitch.setChecked(mirror);
                mirrorTrack.setChecked(mirror);
                boolean isAllowAudio = listener.isMicEnabled();
                micSwitch.setChecked(isAllowAudio);
                micTrack.setChecked(isAllowAudio);

            }
            // Opening the settings panel closes the status panel (stopping its timer) so only one
            // panel is visible.
            if (settingPanel.getVisibility() == View.GONE) {
                settingButton.setSelected(true);
                settingPanel.setVisibility(View.VISIBLE);
                if (callback != null) {
                    callback.onMenuOpened();
                }
                hideStatusBar();
            } else {
                settingButton.setSelected(false);
                settingPanel.setVisibility(View.GONE);
            }
        } else if (id == R.id.menu_iv) {
            toggleStatusBar();
        } else if (id == R.id.cc_stop_live) {
            if (listener != null) {
                listener.onStopLive();
            }
        } else if (id == R.id.menu_close_iv) {
            //关闭浮窗按钮点击事件

            listener.onExitRoom();
        }
    }

    // 切换顶部统计窗
    public void toggleStatusBar() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1715, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The room name and start time are refreshed on every toggle, closing included; when
        // closing, the timer started here is stopped again by hideStatusBar.
        if (listener != null) {
            classNameView.setText(listener.getRoomName());
            startTime = listener.getStartTime();
            startTimer();
        }
        // Opening the status panel closes the settings panel and deselects its button, the reverse
        // of what the settings branch of onClick does.
        if (statusPanel.getVisibility() == View.GONE) {
            statusPanel.setVisibility(View.VISIBLE);
            menuButton.setSelected(true);
            if (callback != null) {
                callback.onMenuOpened();
            }

            settingButton.setSelected(false);
            settingPanel.setVisibility(View.GONE);
        } else {
            hideStatusBar();
        }
    }

    /**
     * Idempotent wrapper over toggleStatusBar: it toggles only when the current visibility differs
     * from toShow, so calling it twice with the same value changes nothing.
     */
    public void setStatusBar(boolean toShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(toShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1716, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (toShow) {
            if (statusPanel.getVisibility() == View.GONE) {
                toggleStatusBar();
            }
        } else {
            if (statusPanel.getVisibility() != View.GONE) {
                toggleStatusBar();
            }
        }
    }

    /**
     * Hand-up entry for the press-and-hold mode. A press while a countdown is running is ignored,
     * since handUpCounting is still true. Otherwise press shows the pressed background and calls
     * sendHandUpRequest, and release starts the 20-second countdown with the number drawn on the
     * button and calls sendHandUpRequest again.
     */
    private void handleHandUp(boolean down) {
        if (PatchProxy.proxy(new Object[]{new Byte(down ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1717, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is sent outside a live room; room type 4 picks the meeting wording for the
        // toast.
        if (!CCAtlasClient.getInstance().isRoomLive()) {
            if(roomType !=4){
                RoomUtils.showToast(mContext.getResources().getString(R.string.cc_live_not_start_handup_hind));
            }else {
                RoomUtils.showToast(mContext.getResources().getString(R.string.cc_live_not_start_handup_hind_meeting));
            }

            return;
        }
        if (!handUpCounting) {
            countdown = handUpTimeout;
            if (down) {
                handUpCounting = false;
                handUpButton.setBackgroundResource(leftLayout ? R.mipmap.left_menu_handp_selectored :R.mipmap.menu_handup_h);
                sendHandUpRequest(true);
            } else {
                handUpCounting = true;
                handUpButton.setBackgroundResource(leftLayout ? R.mipmap.left_menu_handup_bg :R.mipmap.menu_handup_bg);
                handUpButton.setText(String.valueOf(handUpTimeout));
                // The first poll comes one tick after release and has countdown drop from 20 to
                // 19; the handler's pollMessage branch runs the rest of the loop.
                mHandler.postDelayed(countdownRunnable, tickInterval);
                sendHandUpRequest(true);
            }
        }
    }

    /**
     * Builds a RaiseHandRequest from the client's pusher user id, user name, room id and live id,
     * and keeps it in handUpRequest so release can cancel it. Success logs the result; both
     * success and failure clear the field.
     */
    private void sendHandUpRequest(boolean on) {
        if (PatchProxy.proxy(new Object[]{new Byte(on ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1718, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new request replaces the field without cancelling any earlier one, so only the most
        // recent request can be cancelled by release.
        handUpRequest = new RaiseHandRequest(CCAtlasClient.getInstance().getUserIdInPusher(), CCAtlasClient.getInstance().getUserName(),
                CCAtlasClient.getInstance().getRoomId(), CCAtlasClient.getInstance().getInteractBean().getLiveId(),
                new CCRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 1734, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                Tools.log(obj.toString());
                handUpRequest = null;
            }

            @Override
            public void onFailure(int errorCode, String failureMsg) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(errorCode), failureMsg}, this, changeQuickRedirect, false, 1735, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                handUpRequest = null;
            }
        });
    }

    /**
     * Closing the status panel always stops the per-second time refresh, since nothing on screen
     * shows it any more.
     */
    public void hideStatusBar() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1719, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        menuButton.setSelected(false);
        statusPanel.setVisibility(View.GONE);
        stopTimer();
    }

    /**
     * Formats the time since startTime as HH:MM:SS. Minutes and seconds are remainders after whole
     * hours and whole minutes; for example 3,725,000 ms gives 1 hour, 62 − 60 = 2 minutes and 3725
     * − 3720 = 5 seconds, shown as "01:02:05". Hours are not wrapped, so 100 hours shows as "100".
     */
    private void updateClassTime() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1720, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // startTime of zero or less means no class or meeting, which replaces the clock with the
        // matching no-class or no-meeting label.
        if (startTime > 0) {
            long duration = Tools.getCurrentTimeMillis() - startTime;
            long hours = TimeUnit.MILLISECONDS.toHours(duration);
            long mins = TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS
                    .toMinutes(TimeUnit.MILLISECONDS.toHours(duration));
            long secs = TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES
                    .toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration));
            String message = String.format("%02d:%02d:%02d", hours, mins, secs);
            if(roomType !=4){
                classTimeView.setText(Tools.getString(R.string.cc_saas_view_in_class) + "：" + message);
            }else {
                classTimeView.setText(Tools.getString(R.string.cc_saas_view_in_meeting) + "：" + message);
            }
        } else {
            if(roomType !=4){
                classTimeView.setText(Tools.getString(R.string.cc_saas_view_no_class));
            }else {
                classTimeView.setText(Tools.getString(R.string.cc_saas_view_no_meeting));
            }
        }
    }


    /**
     * Makes the four switches touchable again and restarts the class timer from the listener's
     * start time. It reads listener without a null check, so setMenuListener must come first.
     */
    public void enableControls() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1721, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        cameraSwitch.setCanTouch(true);
        orientationSwitch.setCanTouch(true);
        mirrorSwitch.setCanTouch(true);
        micSwitch.setCanTouch(true);
        startTime = listener.getStartTime();
        startTimer();
    }

    /**
     * Locks the switches, stops the restartCountdown ticks and resets the hand-up button, then
     * zeroes startTime before updateClassTime so the label shows the no-class text. It ends with
     * reset, which turns every switch back on.
     */
    public void disableControls() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1722, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        cameraSwitch.setCanTouch(false);
        orientationSwitch.setCanTouch(false);
        mirrorSwitch.setCanTouch(false);
        micSwitch.setCanTouch(false);
        // Only countdownMessage ticks are removed here; countdownRunnable posts are left queued.
        mHandler.removeMessages(countdownMessage);
        handUpButton.setText("");
        handUpButton.setBackgroundResource(leftLayout ? R.mipmap.left_menu_handp_selector :R.mipmap.menu_handup);
        stopTimer();
        startTime = 0l;
        updateClassTime();
        reset();

    }


    // region 倒计时相关
    private void startTimer() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1723, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Starts ticking only once and only with a valid start time; the first redraw then comes a
        // second later. In every other case, including an already running timer, the label is
        // redrawn once right away.
        if (!timerRunning && startTime > 0) {
            timerRunning = true;
            timerHandler.postDelayed(timerRunnable, 1000);
        } else {
            updateClassTime();
        }
    }

    private void stopTimer() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1724, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing the flag before removing callbacks lets a run already in progress return
        // without re-posting.
        if (timerRunning) {
            timerRunning = false;
            timerHandler.removeCallbacks(timerRunnable);
        }
    }
    // endregion

    public void setMenuEnabled(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1725, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The same flag also drives the settings button's selected look, so disabling the menu
        // shows it unselected.
        menuEnabled = enable;
        settingButton.setSelected(enable);
    }

    /**
     * Updates the mic switch and its track together; the switch's change handler reports the new
     * state to the listener when it differs.
     */
    public void setMicStatus(boolean isAllowAudio) {
        if (PatchProxy.proxy(new Object[]{new Byte(isAllowAudio ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1726, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        micSwitch.setChecked(isAllowAudio);
        micTrack.setChecked(isAllowAudio);
    }

    /**
     * Each call replaces the mic switch's touch listener. When not clickable, every touch is
     * consumed so the switch never toggles, and lifting the finger shows the teacher-muted toast;
     * when clickable, false is returned and the switch handles touches normally.
     */
    public void setMicClickStatus(final boolean clickable) {
        if (PatchProxy.proxy(new Object[]{new Byte(clickable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1727, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        micSwitch.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, ev}, this, changeQuickRedirect, false, 1737, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (boolean) proxyResult.result;
                }
                if (ev.getAction() == MotionEvent.ACTION_UP && !clickable) {
                    RoomUtils.showToast(Tools.getString(R.string.cc_saas_teacher_mute_mic_hint));

                }
                return !clickable;
            }
        });
    }

    /**
     * Sets the camera switch, its track and the row visibility without notifying the listener,
     * since the camera change handler ignores unpressed changes.
     */
    public void setCameraStatus(boolean isAllowVideo) {
        if (PatchProxy.proxy(new Object[]{new Byte(isAllowVideo ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1728, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        cameraSwitch.setChecked(isAllowVideo);
        cameraTrack.setChecked(isAllowVideo);
        Tools.log(TAG, "setCameraStatus  :" + isAllowVideo + "，isFrontCamera " + frontCamera);

        if (!isAllowVideo) {
            //不显示鏡像反轉和前後置切換
            orientationLayout.setVisibility(View.GONE);
            mirrorLayout.setVisibility(View.GONE);
        } else {
            //显示鏡像反轉和前後置切換
            orientationLayout.setVisibility(View.VISIBLE);
            // With the back camera chosen the mirror row is not made visible; it keeps whatever
            // visibility it already had.
            if (frontCamera) {
                mirrorLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Fills the status panel's network rows. Status 0 to 3 maps to excellent, good, medium and
     * poor; any other value keeps the excellent default. For example (2, 120, 3) shows the medium
     * label, "120ms" and "3%".
     */
    public void setNetworkStatus(int newStatus, int delay, int loss) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(newStatus), Integer.valueOf(delay), Integer.valueOf(loss)}, this, changeQuickRedirect, false, 1729, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String status = Tools.getString(R.string.cc_saas_excellent);
        switch (newStatus) {
            case 0:
                status = Tools.getString(R.string.cc_saas_excellent);
                break;
            case 1:
                status = Tools.getString(R.string.cc_saas_good);
                break;
            case 2:
                status = Tools.getString(R.string.cc_saas_medium);
                break;
            case 3:
                status = Tools.getString(R.string.cc_saas_poor);
                break;
        }
        networkView.setText(Tools.getString(R.string.cc_saas_network) + "：" + status);
        delayView.setText(Tools.getString(R.string.cc_saas_delay) + "：" + delay + "ms");
        lossView.setText(Tools.getString(R.string.cc_saas_packet_loss) + "：" + loss + "%");

    }

    /**
     * The button is always made visible; enable only decides whether it can be tapped.
     */
    public void setStopLiveEnable(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1730, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        stopLiveButton.setVisibility(View.VISIBLE);
        stopLiveButton.setEnabled(enable);
    }

    /**
     * Turning inspect mode on swaps the settings icon for the exit icon (left variant on the left
     * layout) and hides the hand-up and close buttons. Turning it off shows the hand-up button
     * again and keeps the close button hidden; the settings icon is not restored here.
     */
    public void setInspectView(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1731, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        this.inspectMode = enable;
        if (enable) {
            settingButton.setImageResource(R.mipmap.icon_tool_exit);
            if (leftLayout) {
                settingButton.setImageResource(R.mipmap.icon_tool_exit_left);
            }
            handUpButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
        } else {
            handUpButton.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);

        }
    }
    public void setRoomType(int roomType) {
        if (PatchProxy.proxy(new Object[]{roomType}, this, changeQuickRedirect, false, 1732, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        this.roomType = roomType;
        // Only type 4 changes the button texts; any other type leaves the texts as they are.
        if(roomType ==4){
            stopLiveButton.setText(Tools.getString(R.string.cc_end_meeting));
            exitButton.setText(Tools.getString(R.string.cc_exit_meeting));


        }

    }

    // region mem interface定义，setting点击类
    public interface MenuCallback {
        /**
         * Called when either the settings panel or the status panel opens.
         */
        void onMenuOpened();

        /**
         * Called on a hand-up click, only once setMenuListener has been given handUpEnable true.
         */
        void onHandUpClicked();
    }

    /**
     * Shared ClickCallback for the four setting switches; each callback shows the same setting
     * hint toast and changes no state.
     */
    private class SettingHintClickListener implements CCClickControlSwitch.ClickCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        SettingHintClickListener() {
        }

        @Override
        public void onClick() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1746, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            RoomUtils.showToast(Tools.getString(R.string.cc_setting_hint));
        }
    }
    // endregion
}
