/*
 * Runs a dice throw and shows the throw record. A throw starts the frame animation, and in roll
 * mode it also draws a point from 1 to 6 and submits it; after ROLL_DURATION_MS a posted task
 * stops the animation, shows the face for the point and fetches the record. In view mode the point
 * arrives through setDiceResult instead. Each record fetch refills the one list the record adapter
 * holds, sets the mode from the returned dice type and, on the first non-empty load after creation
 * or reset, shows the first entry's point.
 */
package com.bokecc.room.drag.view.interact;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.network.RollDiceRequest;
import com.bokecc.room.drag.common.network.RollDiceResultRequest;
import com.bokecc.sskt.base.bean.CCRollDicePointRecodBean;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

/**
 * 扔骰子页面 
 */
public class RollDiceView extends LinearLayout implements View.OnClickListener {
    public static final String TAG = "RollDiceView";
    private int diceResult;
    private AnimationDrawable diceAnimation;
    private View recordLayout;
    private View rollDiceLayout;
    private ImageView diceImage;
    private DiceAdapter recordAdapter;
    private RecyclerView recordRecyclerView;
    private String iteractToken;
    private String iteractSessionId;
    private String iteractUserId;
    private String roomId;
    ImageView arrowImage;
    public Handler handler = new Handler();
    /**
     * Starts in MODE_VIEW; setRollDiceModel changes it, including from the dice type that each
     * record load returns.
     */
    private int rollDiceModel = MODE_VIEW;// 1-观看；2-扔骰子
    public static final int MODE_VIEW = 1;
    public static final int MODE_ROLL = 2;
    /**
     * The adapter displays the list inside this bean, so that list is cleared and refilled in
     * place and the bean is never replaced.
     */
    private CCRollDicePointRecodBean ccInteractiveInfo = new CCRollDicePointRecodBean();// 记录
    private TextView clickTipView;
    public static final int ROLL_DURATION_MS = 3000;

    public RollDiceView(Context context) {
        super(context);
        init(context);
    }

    public RollDiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        View v = View.inflate(context, R.layout.cc_saas_roll_dice_view, null);
        diceImage = v.findViewById(R.id.iv);
        v.findViewById(R.id.tv_roll_dice_recod).setOnClickListener(this);
        recordRecyclerView = v.findViewById(R.id.roll_recod_recycler_view);
        arrowImage = v.findViewById(R.id.arrow);
        recordRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        recordAdapter = new DiceAdapter(context);
        recordAdapter.setData(ccInteractiveInfo.diceLists);
        recordRecyclerView.setAdapter(recordAdapter);
        recordLayout = v.findViewById(R.id.ll_roll_dice_recod);
        clickTipView = v.findViewById(R.id.tv_roll_dice_click_tip);
        rollDiceLayout = v.findViewById(R.id.fl_roll_dice);
        recordLayout.setOnClickListener(this);
        // The dice image's background must be an AnimationDrawable; its frames also serve as
        // faces, with frame n-1 selected to show point n.
        diceAnimation = (AnimationDrawable) diceImage.getBackground();
        addView(v);
    }

    /**
     * 获取随机数
     */
    private void getRandomNumber() {
        // Math.random() lies in [0, 1), so the sum lies in [1, 7) and the cast gives 1 to 6; for
        // example, 0.5 yields 4.
        diceResult = (int) (Math.random() * 6 + 1);
        Tools.log(TAG, "getRandomNumber  ==" + diceResult);
        submitRollDice(diceResult);
    }

    /**
     * 上传扔骰子信息
     */
    private void submitRollDice(int diceResult) {
        // 提交获取到的骰子结果
        new RollDiceRequest(iteractToken, activityId, diceResult, groupId, 2, roomId, new CCRequestCallback() {

            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                Tools.log(TAG, errorMsg);
            }
        });
    }

    /**
     * 设置扔骰子模式
     *
     * @param model 1-观看；2-扔骰子
     */
    public void setRollDiceModel(int model) {
        this.rollDiceModel = model;
        // Clickability is set before the listeners because setOnClickListener makes a view
        // clickable; in view mode no listener is attached here, so both views end up unclickable.
        rollDiceLayout.setClickable(model == MODE_ROLL);
        diceImage.setClickable(model == MODE_ROLL);

        if (model != MODE_VIEW) {
            diceImage.setOnClickListener(this);
            rollDiceLayout.setOnClickListener(this);
            clickTipView.setVisibility(VISIBLE);
        } else {
            clickTipView.setVisibility(GONE);
        }
    }

    /**
     * 重置页面
     */
    public void reset() {
        // Removing the pending handler tasks stops an interrupted throw from running finishRoll
        // and repainting a face after the reset.
        if (diceAnimation.isRunning()) {
            diceAnimation.stop();
            handler.removeCallbacksAndMessages(null);
            diceResult = 0;
        }
        ccInteractiveInfo.diceLists.clear();
        recordAdapter.notifyDataSetChanged();
        recordRecyclerView.setVisibility(GONE);
        recordLayout.setVisibility(GONE);
        arrowImage.setBackgroundResource(R.mipmap.arrow_down);
        // Setting firstLoad again lets the next non-empty record load show its first entry's
        // point.
        firstLoad = true;
        // Frame 0 becomes the resting face.
        diceAnimation.selectDrawable(0);
        diceImage.setBackgroundDrawable(diceAnimation);
    }

    /**
     * 开始扔骰子
     */
    public void startRoll() {
        diceAnimation.start();
        // Only roll mode draws and submits a point here; in view mode diceResult comes from
        // setDiceResult.
        if (rollDiceModel == MODE_ROLL) {
            getRandomNumber();
        }
        // finishRoll runs on this handler after 3000 ms and reads diceResult at that moment, not
        // now.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                finishRoll();
            }
        }, ROLL_DURATION_MS);

    }

    /**
     * 结束扔骰子
     */
    private void finishRoll() {
        diceAnimation.stop();
        showDiceResult(diceResult);
    }

    /**
     * 设置扔骰子的点数 用于播放骰子动画
     */
    public void setDiceResult(int diceResult) {
        // In view mode this starts the animation, and because diceResult is assigned right
        // afterwards, the finishRoll that runs 3000 ms later shows the given point; for example,
        // setDiceResult(5) selects frame 4. In roll mode this only refreshes the record, though
        // diceResult is still overwritten.
        if (rollDiceModel != MODE_ROLL) {
            startRoll();
        } else {
            requestRecord();
        }
        this.diceResult = diceResult;
    }

    /**
     * 展示骰子图片 及  扔骰子的点数
     */
    private RollDiceView showDiceResult(int diceResult) {
        this.diceResult = diceResult;
        Log.d(TAG, "roll dice number :" + this.diceResult);
        // Points 1 to 6 select frames 0 to 5.
        diceAnimation.selectDrawable(this.diceResult - 1);
        diceImage.setBackgroundDrawable(diceAnimation);
        requestRecord();
        return this;

    }

    @Override
    public void onClick(View v) {

        //动画播放结束才可以点击;无法在动画正在播放时去修改是否可点击,点击无效
        if (!diceAnimation.isRunning()) {
            // A tap on the image or on its frame starts a throw and reveals the record bar.
            if (v.getId() == R.id.iv || v.getId() == R.id.fl_roll_dice) {
                startRoll();
                recordLayout.setVisibility(VISIBLE);
            } else if (v.getId() == R.id.ll_roll_dice_recod || v.getId() == R.id.tv_roll_dice_recod) {
                Tools.log(TAG, "requestRollRecod");
                // Each tap on the record bar toggles the list, with the arrow pointing up while
                // the list is shown, and fetches the record again.
                if (recordRecyclerView.getVisibility() == VISIBLE) {
                    arrowImage.setBackgroundResource(R.mipmap.arrow_down);
                    recordRecyclerView.setVisibility(GONE);
                } else {
                    arrowImage.setBackgroundResource(R.mipmap.arrow_up);
                    recordRecyclerView.setVisibility(VISIBLE);
                }
                requestRecord();
            }

        }
    }

    /**
     * 获取扔骰子记录
     */
    private void requestRecord() {
        new RollDiceResultRequest(iteractToken, activityId, new CCRequestCallback() {
            @Override
            public void onSuccess(Object data) {
                setRecod(data);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                Tools.log(TAG, errorMsg);
            }
        });
    }

    private boolean firstLoad = true;

    private void setRecod(Object data) {
        if (data != null) {
            CCRollDicePointRecodBean ccInteractiveInfo = (CCRollDicePointRecodBean) data;
            this.ccInteractiveInfo.diceType = ccInteractiveInfo.diceType;
            // The returned dice type goes to setRollDiceModel, so a type of 2 enables throwing and
            // 1 makes the view watch-only.
            setRollDiceModel(this.ccInteractiveInfo.diceType);

            this.ccInteractiveInfo.diceLists.clear();
            this.ccInteractiveInfo.diceLists.addAll(ccInteractiveInfo.diceLists);
            recordAdapter.notifyDataSetChanged();
            if (ccInteractiveInfo != null && ccInteractiveInfo.diceLists != null && ccInteractiveInfo.diceLists.size() != 0) {
                recordLayout.setVisibility(View.VISIBLE);
            }
            if (firstLoad && ccInteractiveInfo.diceLists.size() != 0) {
                //只在初次加载时,显示服务器返回的点数
                diceAnimation.selectDrawable(ccInteractiveInfo.diceLists.get(0).getDicePoint() - 1);
                diceImage.setBackgroundDrawable(diceAnimation);
                firstLoad = false;
            }
            Tools.log(TAG, "ccInteractiveInfo.diceLists.size == " + this.ccInteractiveInfo.diceLists.size());
        }

    }

    public void setIteractToken(String Token) {
        iteractToken = Token;
        // Setting the token also triggers the record request, so the activity id should be set
        // before this call.
        requestRecord();
    }

    private String activityId;
    private String groupId;

    /**
     * The dice activity the view belongs to (the throws and the record requests send it).
     */
    public RollDiceView setActivityId(String activityId) {
        this.activityId = activityId;
        return this;
    }

    /**
     * The user's group in the room (a throw sends it).
     */
    public RollDiceView setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    /** Same as reset. */
    public void resetDice() {
        reset();
    }

    public RollDiceView setSessionId(String sessionId) {
        iteractSessionId = sessionId;
        return this;
    }

    public RollDiceView setRoomId(String roomId) {
        this.roomId = roomId;
        return this;
    }

    public RollDiceView setUserId(String userId) {
        iteractUserId = userId;
        return this;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Hiding the view also collapses the record bar and resets its arrow; showing it leaves
        // both as they were.
        if (visibility == GONE) {
            recordLayout.setVisibility(View.GONE);
            arrowImage.setBackgroundResource(R.mipmap.arrow_down);
        }
    }
}
