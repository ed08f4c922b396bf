/*
 * Drives a teacher's roll-call dialog through three states: idle with a duration picker, running
 * with a one-second countdown, and ended with a result summary and a re-roll button. A roll call
 * begins in one of two ways: from the start button, which asks CCAtlasClient.startNamed to start
 * it, or from startRollCall with a given duration. Both share the countdown Runnable, which ends
 * the roll call through onRollCallEnded once remainingTime drops below zero. Outside callers feed
 * progress through onRollCallListReceived and incrementCheckIn, and every count change goes
 * through updateStatistics to redraw the hint, rate, progress bar and absent-list toggle. The
 * flags rollCalling, rollCallStarted and rollCallTime are shared by all these paths, and onCreate
 * must run before any other method because it binds the views they use.
 */
package com.bokecc.room.drag.view.interact;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bokecc.sskt.base.common.network.OkhttpNet.NetUtil;
import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.network.RollCallEndRequest;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.room.drag.listener.IndexedDataListener;
import com.bokecc.room.drag.model.MyEBEvent;
import com.bokecc.room.drag.model.RollCallEndBean;
import com.bokecc.room.drag.view.base.CCRoomActivity;
import com.bokecc.room.drag.view.dialog.CommonDialog;
import com.bokecc.room.drag.view.dialog.DefaultStyleDialog;
import com.bokecc.room.drag.view.dialog.SelectItemAdapter;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.NamedInfo;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The start button's text doubles as state: once onRollCallEnded sets it to the re-roll string,
 * the next click resets instead of starting. Each method first asks PatchProxy with
 * changeQuickRedirect and returns at once when the call is reported as supported.
 */
public class TeacherRollCallDialog extends DefaultStyleDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "CCTeacherRollCallDialog";
    /**
     * Time left in the running countdown, lowered by one per one-second tick; the roll call ends
     * when it goes below zero.
     */
    private long remainingTime;
    /**
     * Built on the first showTimePopup call and reused afterwards.
     */
    private PopupWindow timePopup;
    /**
     * Filled from a string array resource in onCreate; defaultTimeIndex must be a valid index into
     * it.
     */
    private ArrayList<String> timeOptions;
    /**
     * Text of the chosen duration, parsed by RoomUtils.parseDuration when a roll call starts.
     */
    private String selectedTime;
    private boolean absentListExpanded;
    /**
     * Set only by onStartButtonClick and cleared only by onRollCallEnded, so startRollCall never
     * sets it.
     */
    private boolean rollCallStarted = false;
    /**
     * True while the countdown runs; it gates the countdown task, the close confirmation and the
     * total recomputation in updateStatistics.
     */
    private boolean rollCalling;
    /**
     * Duration passed to startNamed; zero means no roll call, and onRollCallListReceived ignores
     * events while it is not positive.
     */
    private long rollCallTime;
    private NamedInfo rollCallInfo;
    /**
     * Number of users expected to check in; replaced by the server count in requestRollCallResult.
     */
    private int userTotal;
    /**
     * These three strings are joined around userTotal and checkedInCount in updateStatistics, and
     * their lengths fix the span offsets there.
     */
    private String prefix = Tools.getString(R.string.cc_saas_in_total);
    private String rollCallOnline = Tools.getString(R.string.cc_saas_roll_call_online);
    private String personText = Tools.getString(R.string.cc_saas_person);
    /**
     * Starts each roll call at -1 so that the following incrementCheckIn brings it to 0 and
     * redraws.
     */
    private int checkedInCount;
    /**
     * Index into timeOptions restored by resetRollCall and used as the adapter's initial
     * selection.
     */
    private int defaultTimeIndex = 2;

    private ImageView closeButton;
    private TextView hintText;
    private View selectTimeView;
    private TextView currentTimeText;
    private View arrowView;
    private TextView absentListText;
    private View checkInLayout;
    private TextView startButton;
    private ProgressBar checkInProgress;
    private TextView checkInRateText;
    private ImageView absentListArrow;
    private View absentListLayout;
    private Context mContext;
    private SelectItemAdapter selectTimeAdapter;
    /**
     * Created on the first close request made while a roll call is running.
     */
    private CommonDialog endHintDialog;

    public TeacherRollCallDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1444, new Class[]{Bundle.class}, Void.TYPE).isSupported)
            return;
        setContentView(R.layout.cc_saas_roll_call_dialog);
        setCanceledOnTouchOutside(false);
        super.onCreateWrapContent(savedInstanceState, true);

        // Consumes the back key so the dialog can only be left through the close button and its
        // confirmation flow; other keys fall through to default handling.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

        closeButton = (ImageView) findViewById(R.id.id_named_close);
        hintText = (TextView) findViewById(R.id.cc_saas_roll_call_hint);
        hintText.setBackground(Tools.getGradientDrawable(Color.parseColor("#4D999999"), 25));
        selectTimeView = findViewById(R.id.roll_call_select_time);
        currentTimeText = (TextView) findViewById(R.id.roll_call_current_time);
        arrowView = findViewById(R.id.roll_call_arrow);

        absentListText = (TextView) findViewById(R.id.roll_call_absent_list);
        absentListText.setBackground(Tools.getGradientDrawable(Color.parseColor("#4D999999"), 4));
        // Lets a long list of absent names scroll inside the text view.
        absentListText.setMovementMethod(ScrollingMovementMethod.getInstance());
        startButton = (TextView) findViewById(R.id.roll_call_start);
        // The selected look marks the button as ready; it is cleared while a roll call runs.
        startButton.setSelected(true);
        checkInLayout = findViewById(R.id.start_check_in_layout);
        checkInProgress = (ProgressBar) findViewById(R.id.check_in_progress);
        checkInRateText = (TextView) findViewById(R.id.check_in_rate);
        absentListArrow = (ImageView) findViewById(R.id.absent_list_arrow);
        absentListLayout = findViewById(R.id.absent_list_layout);

        absentListLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1460, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                // Toggles only the names text and its arrow; resetRollCall and updateStatistics
                // hide the whole layout instead.
                absentListExpanded = !absentListExpanded;
                absentListText.setVisibility(absentListExpanded ? View.VISIBLE : View.GONE);
                if (absentListExpanded) {
                    absentListArrow.setImageResource(R.mipmap.cc_saas_absent_list_arrow_up);
                } else {
                    absentListArrow.setImageResource(R.mipmap.cc_saas_absent_list_arrow_down);
                }
            }
        });

        startButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1461, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                onStartButtonClick();
            }
        });

        selectTimeView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1462, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                showTimePopup();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1463, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                close();
            }
        });

        // Reads the duration choices; an array of fewer than three items makes
        // get(defaultTimeIndex) throw.
        String[] arr = mContext.getResources().getStringArray(R.array.cc_saas_roll_call);
        timeOptions = new ArrayList<>();
        Collections.addAll(timeOptions, arr);
        selectedTime = timeOptions.get(defaultTimeIndex);
        currentTimeText.setText(selectedTime);
    }

    /**
     * Builds the duration text from validTime plus the cc_util_second unit string and parses it
     * into both rollCallTime and remainingTime. Unlike onStartButtonClick it does not call
     * startNamed or set rollCallStarted.
     */
    public void startRollCall(int validTime) {
        if (PatchProxy.proxy(new Object[]{validTime}, this, changeQuickRedirect, false, 1445, new Class[]{int.class}, Void.TYPE).isSupported)
            return;
        selectedTime = validTime + Tools.getString(R.string.cc_util_second);
        rollCallTime = RoomUtils.parseDuration(selectedTime);
        remainingTime = RoomUtils.parseDuration(selectedTime);
        // The countdown is posted before the network check; if the check fails, the task still
        // runs but returns at once unless rollCalling is already true.
        hintText.post(countDownTask);

        if (!NetUtil.isNetworkAvailable(mContext)) {
            Tools.showToast(R.string.net_error, false);
            return;
        }

        rollCalling = true;
        startButton.setSelected(false);
        startButton.setEnabled(false);
        selectTimeView.setVisibility(View.GONE);
        checkInLayout.setVisibility(View.VISIBLE);
        absentListText.setVisibility(View.GONE);
        absentListArrow.setImageResource(R.mipmap.cc_saas_absent_list_arrow_down);

        try {
            int teacherCount = 0;
            int assistantCount = 0;
            // Counts presenters and assistants so the total holds only the other users; for
            // example 30 users with one presenter and two assistants give 27. Any exception leaves
            // userTotal unchanged.
            for (int index = 0; index < CCAtlasClient.getInstance().getUserList().size(); index++) {
                if (CCAtlasClient.getInstance().getUserList().get(index).getUserRole() == CCAtlasClient.PRESENTER) {
                    teacherCount++;
                } else if (CCAtlasClient.getInstance().getUserList().get(index).getUserRole() == CCAtlasClient.ASSISTANT) {
                    assistantCount++;
                }
            }
            // 总人数 = 全部人数 - 老师人数 - 助教人数
            userTotal = CCAtlasClient.getInstance().getUserList().size() - teacherCount - assistantCount;
        } catch (Exception e) {
            Tools.handleException(e);
        }
        // Going through incrementCheckIn rather than setting zero redraws the statistics in the
        // same step.
        checkedInCount = -1;
        incrementCheckIn();
    }

    public boolean isRollCallStarted() {
        return rollCallStarted;
    }

    private void onStartButtonClick() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1446, new Class[]{}, Void.TYPE).isSupported)
            return;
        // 先判断是否处于点名的状态
        if (TextUtils.equals(startButton.getText(), Tools.getString(R.string.cc_saas_re_roll))) {
            // A click after a finished roll call returns to the idle picker without starting a new
            // one.
            resetRollCall();
            return;
        }
        // 先请求网络判断网络状态
        if (!NetUtil.isNetworkAvailable(mContext)) {
            Tools.showToast(Tools.getString(R.string.net_error));
            return;
        }
        // Switches to the running layout before the roll call is started on the client, so a
        // failed start is undone by resetRollCall below.
        rollCalling = true;
        startButton.setSelected(false);
        startButton.setEnabled(false);
        selectTimeView.setVisibility(View.GONE);
        checkInLayout.setVisibility(View.VISIBLE);
        absentListText.setVisibility(View.GONE);
        absentListArrow.setImageResource(R.mipmap.cc_saas_absent_list_arrow_down);

        try {
            // 总人数 = 全部人数 - 老师人数
            userTotal = CCAtlasClient.getInstance().getUserList().size() - 1;
        } catch (Exception e) {
            Tools.handleException(e);
        }
        // Because rollCalling is already true, the updateStatistics call reached through
        // incrementCheckIn recomputes userTotal from roles, replacing the size minus one set above
        // unless that recomputation throws.
        checkedInCount = -1;
        incrementCheckIn();

        // rollCallTime is set only after the first redraw; onRollCallListReceived ignores list
        // events until it is positive.
        rollCallTime = RoomUtils.parseDuration(selectedTime);
        remainingTime = RoomUtils.parseDuration(selectedTime);
        rollCallStarted = true;
        // A false return from startNamed undoes the running state; the countdown is still posted
        // afterwards but returns at once, since resetRollCall cleared rollCalling.
        if (!CCAtlasClient.getInstance().startNamed(rollCallTime)) {
            resetRollCall();
        }
        hintText.post(countDownTask);
    }

    /**
     * Each run shows remainingTime, lowers it, and reposts itself one second later on hintText's
     * queue; starting from 30 it shows 30 down to 0 over 31 runs and then ends the roll call. A
     * run after rollCalling turns false stops the chain.
     */
    private Runnable countDownTask = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1467, new Class[]{}, Void.TYPE).isSupported)
                return;
            Tools.log(TAG, "mCountTask startCountDown:" + rollCalling + ",remainingTime:" + remainingTime);
            if (!rollCalling) {
                return;
            }
            startButton.setText(RoomUtils.formatDuration(remainingTime));
            remainingTime--;
            if (remainingTime < 0) {
                // The publisher id of the client's current roll call info names the roll call
                // whose results are fetched.
                String publisherId = CCAtlasClient.getInstance().getRollCallInfo().getPublisherId();
                onRollCallEnded(publisherId);
            } else {
                hintText.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Builds the dropdown once, then shows it under the time selector on each click; the arrow's
     * selected state tracks whether the popup is open.
     */
    private void showTimePopup() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1447, new Class[]{}, Void.TYPE).isSupported)
            return;
        if (timePopup == null) {
            RecyclerView recyclerView = new RecyclerView(mContext);
            currentTimeText.setText(selectedTime);
            selectTimeAdapter = new SelectItemAdapter(mContext, defaultTimeIndex, new IndexedDataListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataEvent(int index, Object data) {
                    if (PatchProxy.proxy(new Object[]{index, data}, this, changeQuickRedirect, false, 1464, new Class[]{int.class, Object.class}, Void.TYPE).isSupported)
                        return;
                    // Stores the picked item's text as the new duration and closes the popup,
                    // which clears the arrow through the dismiss listener.
                    selectedTime = String.valueOf(data);
                    currentTimeText.setText(selectedTime);
                    timePopup.dismiss();
                }
            });
            selectTimeAdapter.setItems(timeOptions);
            recyclerView.setBackground(Tools.getGradientDrawable(Color.parseColor("#44464E"), 1));
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(selectTimeAdapter);
            timePopup = new PopupWindow(recyclerView, Tools.dipToPixel(158), Tools.dipToPixel(80), true);
            timePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDismiss() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1465, new Class[]{}, Void.TYPE).isSupported)
                        return;
                    arrowView.setSelected(false);
                }
            });
        }
        if (!timePopup.isShowing()) {
            arrowView.setSelected(true);
        }
        timePopup.showAsDropDown(selectTimeView);
    }

    private void close() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1448, new Class[]{}, Void.TYPE).isSupported)
            return;
        // A running roll call needs confirmation before it can be closed. Otherwise any roll call
        // info still on the client is ended and its result is requested, and the dialog closes.
        if (rollCalling) {
            showEndHintDialog();
        } else {
            rollCallTime = 0;
            rollCallInfo = CCAtlasClient.getInstance().getRollCallInfo();
            if (rollCallInfo != null) {
                String publisherId = rollCallInfo.getPublisherId();
                // Calling startNamed with zero is how this class ends a roll call on the client,
                // as stopRollCall also does.
                CCAtlasClient.getInstance().startNamed(rollCallTime);
                onRollCallEnded(publisherId);
            }
            dismiss();
        }
    }

    private void showEndHintDialog() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1449, new Class[]{}, Void.TYPE).isSupported)
            return;
        if (endHintDialog == null) {
            endHintDialog = new CommonDialog();
            endHintDialog.setArguments(endHintDialog.getBundle(Tools.getString(R.string.cc_saas_roll_ing_end_hint)));
            endHintDialog.setListener(new CommonDialog.CommonDialogListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1466, new Class[]{}, Void.TYPE).isSupported)
                        return;
                    // Confirming ends the roll call the same way close() does for an idle dialog,
                    // but without dismissing this dialog, so the result stays on screen.
                    rollCallTime = 0;
                    rollCallInfo = CCAtlasClient.getInstance().getRollCallInfo();
                    String publisherId = rollCallInfo.getPublisherId();
                    CCAtlasClient.getInstance().startNamed(rollCallTime);
                    onRollCallEnded(publisherId);
                }
            });
        }
        // The confirmation is shown in the hosting activity, so mContext must be a CCRoomActivity
        // or the cast throws.
        endHintDialog.showInActivity((CCRoomActivity) mContext);
    }

    /**
     * Returns to the idle state by stopping the countdown, restoring the send button and hint, and
     * showing the duration picker. It hides the check-in area and the absent-list toggle. The
     * duration goes back to the default option, and if the popup was ever built its adapter
     * redraws its rows.
     */
    private void resetRollCall() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1450, new Class[]{}, Void.TYPE).isSupported)
            return;
        rollCalling = false;
        hintText.removeCallbacks(countDownTask);
        startButton.setEnabled(true);
        startButton.setSelected(true);
        startButton.setText(Tools.getString(R.string.cc_saas_send_roll));
        hintText.setText(Tools.getString(R.string.cc_saas_roll_call_hint));
        selectTimeView.setVisibility(View.VISIBLE);
        checkInLayout.setVisibility(View.GONE);
        setAbsentListVisible(false);
        checkedInCount = 0;
        // Clearing rollCallTime makes later onRollCallListReceived events be ignored.
        rollCallTime = 0;
        selectedTime = timeOptions.get(defaultTimeIndex);
        currentTimeText.setText(selectedTime);
        if (selectTimeAdapter != null) {
            selectTimeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Marks the roll call finished and turns the start button into the re-roll button. A progress
     * bar maximum of zero or less means no users were counted, so no result request is made and
     * the absent list stays hidden.
     */
    private void onRollCallEnded(String chairmanId) {
        if (PatchProxy.proxy(new Object[]{chairmanId}, this, changeQuickRedirect, false, 1451, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        rollCallStarted = false;
        rollCalling = false;
        startButton.setEnabled(true);
        startButton.setSelected(true);
        startButton.setText(Tools.getString(R.string.cc_saas_re_roll));

        if (checkInProgress.getMax() <= 0) {
            setAbsentListVisible(false);
            return;
        }

        requestRollCallResult(chairmanId);
    }

    /**
     * Fetches the final counts and absent names for the roll call published by chairmanId in the
     * current live room.
     */
    private void requestRollCallResult(String chairmanId) {
        if (PatchProxy.proxy(new Object[]{chairmanId}, this, changeQuickRedirect, false, 1452, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        String roomId = CCAtlasClient.getInstance().getInteractBean().getLiveId();
        new RollCallEndRequest(roomId, chairmanId, new CCRequestCallback<RollCallEndBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(RollCallEndBean data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 1458, new Class[]{RollCallEndBean.class}, Void.TYPE).isSupported)
                    return;
                Tools.logw(TAG, data.toString());
                // The server counts replace the local ones before the redraw. updateStatistics
                // keeps this total because no roll call is running.
                userTotal = data.getRollcallCount();
                checkedInCount = data.getRealRollcallCount();
                updateStatistics();
                // Names are joined with the 、 separator; a null entry adds no name but still gets
                // a separator, so A, null, C gives A、、C, and an empty list clears the text.
                ArrayList<RollCallEndBean.NotRollCallBean> absentList = data.getNotRollCallList();
                if (absentList.isEmpty()) {
                    absentListText.setText("");
                } else {
                    StringBuilder notRollBuilder = new StringBuilder("");
                    RollCallEndBean.NotRollCallBean bean = null;
                    for (int index = 0; index < absentList.size(); index++) {
                        bean = absentList.get(index);
                        if (bean != null) {
                            notRollBuilder.append(bean.getUserName());
                        }
                        if (index != absentList.size() - 1) {
                            notRollBuilder.append("、");
                        }
                    }
                    absentListText.setText(notRollBuilder);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (PatchProxy.proxy(new Object[]{code, message}, this, changeQuickRedirect, false, 1459, new Class[]{int.class, String.class}, Void.TYPE).isSupported)
                    return;
                // On failure the message is shown and logged, the hint keeps its last local
                // counts, and the absent-list toggle is hidden.
                Tools.showToast(message);
                Tools.loge(TAG, message);
                setAbsentListVisible(false);
            }
        });
    }

    private void setAbsentListVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{visible}, this, changeQuickRedirect, false, 1453, new Class[]{boolean.class}, Void.TYPE).isSupported)
            return;
        // INVISIBLE keeps the toggle's space in the layout, and disabling it stops clicks from
        // expanding a list that is hidden.
        absentListLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        absentListLayout.setEnabled(visible);
    }

    /**
     * Handles the client's reply to a roll call start. event.obj must be a Boolean, and false
     * resets. event.obj2 as a list gives the users asked to check in; anything else resets.
     */
    public void onRollCallListReceived(MyEBEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1454, new Class[]{MyEBEvent.class}, Void.TYPE).isSupported)
            return;
        Tools.log(TAG, "receiveRollCallList ");
        // Events that arrive while no roll call has a positive duration, such as after a reset or
        // close, are dropped.
        if (rollCallTime <= 0) return;
        boolean result = (Boolean) event.obj;
        if (!result) {
            Tools.showToast(Tools.getString(R.string.cc_saas_send_roll_call_fail));
            resetRollCall();
            return;
        }
        if (event.obj2 instanceof ArrayList) {
            ArrayList<String> userList = (ArrayList<String>) event.obj2;
            Tools.log(TAG, "check in total num is " + userList.size());
            // While rollCalling is true, updateStatistics below replaces this total and the
            // progress maximum with the role-based count.
            userTotal = userList.size();
            checkInProgress.setMax(userList.size());
            updateStatistics();
            if (userList.isEmpty()) Tools.logw(TAG, "当前直播间没有学生");
        } else {
            resetRollCall();
            Tools.logw(TAG, "系统繁忙，请稍后重试！");
        }
    }

    /**
     * Redraws the hint text, the rate and the progress bar. While a roll call runs, the total is
     * recomputed as all users minus role 0 and role 4, whatever value was set before.
     */
    private void updateStatistics() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1455, new Class[]{}, Void.TYPE).isSupported)
            return;
        try {
            int teacherCount = 0;
            int assistantCount = 0;
            for (int index = 0; index < CCAtlasClient.getInstance().getUserList().size(); index++) {
                if (CCAtlasClient.getInstance().getUserList().get(index).getUserRole() == CCAtlasClient.PRESENTER) {
                    teacherCount++;
                } else if (CCAtlasClient.getInstance().getUserList().get(index).getUserRole() == CCAtlasClient.ASSISTANT) {
                    assistantCount++;
                }
            }
            // 总人数 = 全部人数 - 老师人数 - 助教人数
            if (rollCalling) {
                userTotal = CCAtlasClient.getInstance().getUserList().size() - teacherCount - assistantCount;
            }
        } catch (Exception e) {
            Tools.handleException(e);
        }
        // Worked example: with a prefix of length 2, userTotal 25, rollCallOnline of length 5 and
        // checkedInCount 12, the spans color offsets 2 to 4 and 9 to 11, which are the two
        // numbers.
        String content = prefix + userTotal +
                rollCallOnline + checkedInCount + personText;
        SpannableString ss = new SpannableString(content);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.cc_saas_main_color));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.cc_saas_main_color));
        int index1 = (prefix + userTotal).length();
        int index2 = index1 + rollCallOnline.length();
        int index3 = index2 + String.valueOf(checkedInCount).length();
        ss.setSpan(colorSpan1, prefix.length(), index1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(colorSpan2, index2, index3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hintText.setText(ss);
        // A zero total gives a rate of 0 instead of dividing by zero; 12 of 25 gives 48.0.
        double rate = userTotal == 0 ? 0 : 100.0 * checkedInCount / userTotal;
        checkInRateText.setText(RoomUtils.formatPercent(rate));
        // The absent-list toggle appears only after the roll call ends and only when someone is
        // missing, that is when the rate is below 100.
        if (rollCalling) {
            setAbsentListVisible(false);
        } else {
            setAbsentListVisible(rate < 100);
        }
        // This maximum is what onRollCallEnded later checks to decide whether to request results.
        checkInProgress.setMax(userTotal);
        checkInProgress.setProgress(checkedInCount);
    }

    /**
     * Called once per new check-in; each call adds one and redraws all statistics.
     */
    public void incrementCheckIn() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1456, new Class[]{}, Void.TYPE).isSupported)
            return;
        checkedInCount++;
        updateStatistics();
    }

    /**
     * Cancels the pending countdown, dismisses the dialog and, only if a roll call is running,
     * ends it on the client with startNamed(0). Unlike close, no result is requested and
     * rollCallStarted is left as it was.
     */
    public void stopRollCall() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1457, new Class[]{}, Void.TYPE).isSupported)
            return;
        try {
            hintText.removeCallbacks(countDownTask);
            dismiss();
            if (rollCalling) {
                CCAtlasClient.getInstance().startNamed(0);
            }
            rollCalling = false;
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }
}
