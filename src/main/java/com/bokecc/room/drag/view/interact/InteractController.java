/*
 * Drives the student-side classroom interactions for a CCRoomActivity. These cover the timer,
 * roll-call view and vote view found in the activity layout, plus dialogs for a teacher's mic
 * invitation, brainstorm, ballot, ballot result, vote result and the teacher roll-call countdown.
 * Most show methods first close what would conflict, often through dismissDialogs, which closes
 * the brainstorm, ballot and ballot-result dialogs. They then create a fresh dialog and keep it in
 * a field so the matching dismiss method can close it later. Student answers go back to the server
 * from the listeners through the CCAtlasClient singleton, and resetInteractions runs the hide and
 * dismiss steps together.
 */
package com.bokecc.room.drag.view.interact;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.config.RoomConstants;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.room.drag.model.MyEBEvent;
import com.bokecc.room.drag.view.base.CCRoomActivity;
import com.bokecc.room.drag.view.dialog.TimerDialog;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.Ballot;
import com.bokecc.sskt.base.bean.BallotResult;
import com.bokecc.sskt.base.bean.BrainStom;
import com.bokecc.sskt.base.bean.Vote;
import com.bokecc.sskt.base.bean.VoteResult;
import com.bokecc.sskt.base.common.dialog.CustomTextViewDialog;
import com.example.ccbarleylibrary.CCBarLeyCallBack;

import java.util.ArrayList;

public  class  InteractController {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Room type codes; the constructor only tells the default type apart from the others.
     */
    public static final int ROOM_TYPE_DEFAULT = 0;
    public static final int ROOM_TYPE_SECONDARY = 1;
    public static final int ROOM_TYPE_TERTIARY = 2;

    private CCRoomActivity activity;

    // 当前房间类型
    private int mRoomType = 0;

    /**
     * Teacher roll-call dialog, kept across calls so updateCountdown, dispatchEvent and
     * releaseCountdownTip reach the same instance.
     */
    private TeacherRollCallDialog countdownDialog;

    // 公共
    protected TimerDialog timerDialog;  // 计时器
    protected CallNameView callNameView;   // 点名
    private VoteView voteView;        // 投票

    private CustomTextViewDialog teacherInviteDialog; // 老师邀请连麦
    private BrainStormDialog brainStormDialog;  //头脑风暴
    private VoteResultDialog voteResultDialog;    //投票结果
    /**
     * Indexes the student committed in the current vote. They are handed to VoteResultDialog when
     * results arrive and cleared afterwards.
     */
    private ArrayList<Integer> selectedVoteOptions;   // 投票选项

    private BallotDialog ballotDialog;        // 答题器
    private BallotResultDialog ballotResultDialog;  // 答题结果

    public InteractController(CCRoomActivity activity, int roomType) {
        this.activity = activity;
        this.mRoomType = roomType;

        // 初始化配置timerDialog
        timerDialog = (TimerDialog) activity.findViewById(R.id.id_student_timer_dialog);
        // 初始化点名UI
        callNameView = (CallNameView) this.activity.findViewById(R.id.call_name_view);
        // 初始化配置投票UI
        voteView = (VoteView) this.activity.findViewById(R.id.vote_view);

        // Any non-default room type moves the timer to the left and gives the vote view small
        // buttons. The cast needs the timer's parent to be a FrameLayout, or a ClassCastException
        // is thrown.
        if (this.mRoomType != ROOM_TYPE_DEFAULT) {
            // 设置
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)timerDialog.getLayoutParams();
            params.gravity = Gravity.LEFT;
            timerDialog.setLayoutParams(params);

            voteView.useSmallButtons();   // 投票使用小按钮
        }
    }

    /**
     * 设置投票视图的边距并置于底部
     */
    public void setVoteMargins(int leftMargin, int rightMargin, int bottomMargin) {
        if (PatchProxy.proxy(new Object[]{leftMargin, rightMargin, bottomMargin}, this, changeQuickRedirect, false, 1516, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Gravity is replaced by BOTTOM rather than combined, so any gravity set earlier is lost.
        // The margins are applied as pixels.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)voteView.getLayoutParams();
        params.leftMargin = leftMargin;
        params.rightMargin = rightMargin;
        params.bottomMargin = bottomMargin;
        params.gravity = Gravity.BOTTOM;
        voteView.setLayoutParams(params);
    }

    // 显示并处理老师邀请
    public void showTeacherInvite() {
        // As in the other methods here, a supported PatchProxy result makes the method return
        // before its body runs.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1517, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only one invitation dialog is kept: an older one still showing is dismissed before the
        // new one replaces the field.
        dismissTeacherInvite();   // 如果存在请先关闭提示
        teacherInviteDialog = new CustomTextViewDialog(activity);
        String message = Tools.getString(R.string.cc_saas_teacher_invite_mic);
        teacherInviteDialog.setMessage(message);
        // The left button accepts and the right button refuses. Both show the loading indicator
        // until CCAtlasClient answers, and both turn a failure message into a toast.
        teacherInviteDialog.setBtn(Tools.getString(R.string.cc_saas_accept), Tools.getString(R.string.cc_saas_refuse), new CustomTextViewDialog.CustomClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLeftClickListener() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1542, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // 接受老师邀请上麦
                activity.showLoading();
                CCAtlasClient.getInstance().acceptTeacherInvite(new CCBarLeyCallBack<Void>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(Void avoid) {
                        if (PatchProxy.proxy(new Object[]{avoid}, this, changeQuickRedirect, false, 1544, new Class[]{Void.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        activity.dismissLoading();
                    }

                    @Override
                    public void onFailure(String message) {
                        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 1545, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        activity.dismissLoading();
                        RoomUtils.showToast(message);
                    }
                });
            }

            @Override
            public void onRightClickListener() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1543, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // 拒绝老师邀请上麦
                activity.showLoading();
                CCAtlasClient.getInstance().refuseTeacherInvite( new CCBarLeyCallBack<Void>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(Void avoid) {
                        if (PatchProxy.proxy(new Object[]{avoid}, this, changeQuickRedirect, false, 1546, new Class[]{Void.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        activity.dismissLoading();
                    }

                    @Override
                    public void onFailure(String message) {
                        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 1547, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        activity.dismissLoading();
                        RoomUtils.showToast(message);
                    }
                });
            }

            @Override
            public void onOneBtnClickListener() {

            }
        });
    }

    public void dismissTeacherInvite() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1518, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The field is nulled only when the dialog was showing. A hidden dialog stays referenced
        // until the next showTeacherInvite replaces it.
        if (teacherInviteDialog != null && teacherInviteDialog.isShowing()) {
            teacherInviteDialog.dismiss();
            teacherInviteDialog = null;
        }
    }


    // 显示投票
    public void showVote(final Vote vote) {
        if (PatchProxy.proxy(new Object[]{vote}, this, changeQuickRedirect, false, 1519, new Class[]{Vote.class}, Void.TYPE).isSupported) {
            return;
        }

        voteView.show(activity, vote, new VoteView.VoteCommitListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCommit(boolean anonymous, ArrayList<Integer> selectedIndexes) {
                if (PatchProxy.proxy(new Object[]{new Byte(anonymous ? (byte) 1 : (byte) 0), selectedIndexes}, this, changeQuickRedirect, false, 1548, new Class[]{Boolean.TYPE, ArrayList.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Stores the committed indexes so showVoteResult can pass them to the result
                // dialog.
                selectedVoteOptions = selectedIndexes;
                CCAtlasClient.getInstance().sendVoteSelected(vote.getVoteId(), vote.getPublisherId(), anonymous, selectedIndexes);
            }
        });
    }

    public void hideVote() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1520, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The stored selection is cleared only when the vote view was visible.
        if (voteView != null && voteView.getVisibility() == View.VISIBLE) {
            voteView.setVisibility(View.GONE);
            if (selectedVoteOptions != null) {
                selectedVoteOptions.clear();
            }
            selectedVoteOptions = null;
        }
    }

    public void updateVoteStats(int webViewWidth, int webViewHeight) {
        if (PatchProxy.proxy(new Object[]{new Integer(webViewWidth), new Integer(webViewHeight)}, this, changeQuickRedirect, false, 1521, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //更新投票结果画面
        if(voteResultDialog != null && voteResultDialog.isShowing()) {
            voteResultDialog.setWindowPosition(webViewWidth, webViewHeight);
        }

        if (voteView != null && voteView.getVisibility() == View.VISIBLE) {
            voteView.onLayoutChanged(webViewWidth, webViewHeight);
        }
    }

    public void showVoteResult(VoteResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 1522, new Class[]{VoteResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Hides the vote input before the result dialog is built from the stored selection, which
        // is then cleared.
        hideVote();
        voteResultDialog = new VoteResultDialog(activity, result, selectedVoteOptions);
        // 清空已选选项
        if (selectedVoteOptions != null) {
            selectedVoteOptions.clear();
        }
    }

    public void dismissVoteResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1523, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (voteResultDialog != null && voteResultDialog.isShowing()) {
            voteResultDialog.dismiss();
            voteResultDialog = null;
        }
    }

    public void showBrainStorm(final BrainStom brainStorm) {
        if (PatchProxy.proxy(new Object[]{brainStorm}, this, changeQuickRedirect, false, 1524, new Class[]{BrainStom.class}, Void.TYPE).isSupported) {
            return;
        }
        // Closes any brainstorm, ballot or ballot-result dialog first, so only the new brainstorm
        // dialog of these three is on screen afterwards.
        dismissDialogs();
        brainStormDialog = new BrainStormDialog(activity, brainStorm, new BrainStormDialog.OnSubmitListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSubmit(String content) {
                if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 1549, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Sends the brainstorm id, the typed content and the title. An exception is shown
                // as a toast with its message instead of propagating.
                try {
                    CCAtlasClient.getInstance().sendBrainStomData(brainStorm.getBrainStomID(), content, brainStorm.getTileName());
                } catch (Exception e) {
                    RoomUtils.showToast(e.getMessage());
                }
            }
        });
    }

    public void dismissBrainStorm() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1525, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike the other dismiss methods, this keeps the field set after dismissing.
        if (brainStormDialog != null && brainStormDialog.isShowing()) {
            brainStormDialog.dismiss();
        }
    }

    public void showBallot(final Ballot ballot) {
        if (PatchProxy.proxy(new Object[]{ballot}, this, changeQuickRedirect, false, 1526, new Class[]{Ballot.class}, Void.TYPE).isSupported) {
            return;
         }
        // Same clearing as showBrainStorm, so an open ballot or brainstorm is closed before the
        // new ballot dialog is created.
        dismissDialogs();
        ballotDialog = new BallotDialog(activity, ballot, new BallotDialog.BallotCommitListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCommit() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1550, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                try {
                    // Sends the ballot id, the shared RoomConstants.messageIds and the title.
                    // Errors become a toast.
                    CCAtlasClient.getInstance().sendBallotData(ballot.getBallotId(), RoomConstants.messageIds, ballot.getTileName());
                } catch (Exception e) {
                    RoomUtils.showToast(e.getMessage());
                }
            }
        });
    }

    public void dismissBallot() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1527, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (ballotDialog != null && ballotDialog.isShowing()) {
            ballotDialog.dismiss();
            ballotDialog = null;
        }
    }

    public void showBallotResult(final BallotResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 1528, new Class[]{BallotResult.class}, Void.TYPE).isSupported) {
            return;
        }
        dismissDialogs();
        dismissBallotResult();
        // The new result dialog replaces the field.
        ballotResultDialog = new BallotResultDialog(activity, result);
    }

    public void dismissBallotResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1529, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != ballotResultDialog && ballotResultDialog.isShowing()) {
            ballotResultDialog.dismiss();
            ballotResultDialog = null;
        }
    }

    private void dismissDialogs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1530, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 关闭头脑风暴
        dismissBrainStorm();

        // 关闭答题器
        dismissBallot();

        // 关闭答题结果框
        dismissBallotResult();

    }

    private void dismissTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1531, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only a showing timer is dismissed here, whereas closeTimer calls close() on it whenever
        // it exists.
        if (timerDialog != null && timerDialog.isShowing()) {
            timerDialog.dismiss();
        }
    }

    // 显示点名
    public void showCallName(int seconds) {
        if (PatchProxy.proxy(new Object[]{seconds}, this, changeQuickRedirect, false, 1532, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Closes the brainstorm and ballot dialogs, then releases and hides a visible roll-call
        // view before any new one starts.
        dismissDialogs();
        if (callNameView != null && callNameView.getVisibility() == View.VISIBLE) {
            callNameView.release();
            callNameView.setVisibility(View.GONE);
        }

        // A count of 0 acts as a cancel: the old roll call is already hidden and nothing new is
        // shown. Example: showCallName(0) only closes, while showCallName(30) shows a fresh
        // 30-second roll call.
        if (seconds == 0) {
            return;
        }

        if (callNameView.getVisibility() == View.GONE) {
            callNameView.setVisibility(View.VISIBLE);
        }

        // 获取并配置点名界面，显示倒计时
        callNameView.show(activity, seconds, new CallNameView.OnAnswerListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnswer() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1551, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // 发送点名反馈
                CCAtlasClient.getInstance().studentNamed();
            }
        });
    }

    public void hideCallName() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1533, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Hides the view without calling release, unlike the path in showCallName.
        if (callNameView != null && callNameView.getVisibility() == View.VISIBLE) {
            callNameView.setVisibility(View.GONE);
        }
    }

    // 配置限时测验
    public void showTimer(long countdown) {
        if (PatchProxy.proxy(new Object[]{countdown}, this, changeQuickRedirect, false, 1534, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dismissDialogs();
        dismissTimer();
        // countdown is in milliseconds and integer division cuts it to whole seconds: 90500
        // becomes 90, and anything under 1000 becomes 0.
        timerDialog.startCountdown(countdown / 1000);
    }

    public void closeTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1535, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (timerDialog != null) {
            timerDialog.close();
        }
    }

    public void showCountdownTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1536, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A roll-call dialog that is already showing is left as it is. Otherwise any old instance
        // is stopped and replaced by a new one that is shown at once.
        if(countdownDialog != null && countdownDialog.isShowing()) {
            return;
        }

        if (countdownDialog != null) {
            countdownDialog.stopRollCall();
        }

        countdownDialog = new TeacherRollCallDialog(activity);
        countdownDialog.show();
    }

    public void dispatchEvent(MyEBEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1537, new Class[]{MyEBEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Events are forwarded only to an existing roll-call dialog and are dropped when none has
        // been created.
        if (countdownDialog != null) {
            countdownDialog.onRollCallListReceived(event);
        }
    }

    public void releaseCountdownTip(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1538, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Forwards to incrementCheckIn on the current roll-call dialog, if there is one.
        if(countdownDialog != null) {
            countdownDialog.incrementCheckIn();
        }
    }

    private void hideCountdownTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1539, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stops the roll call only while the dialog is showing; the instance stays in the field
        // for reuse.
        if(countdownDialog != null && countdownDialog.isShowing()) {
            countdownDialog.stopRollCall();
        }
    }

    public void updateCountdown(int remainingSeconds) {
        if (PatchProxy.proxy(new Object[]{new Integer(remainingSeconds)}, this, changeQuickRedirect, false, 1540, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A positive count starts the teacher roll call once. For example, updateCountdown(60)
        // with no dialog creates, shows and starts it at 60, while a later updateCountdown(55)
        // returns early because the roll call has started. Zero or less stops it.
        if(remainingSeconds > 0) {
            if (countdownDialog != null && countdownDialog.isRollCallStarted()) {
                return;
            }
            // An existing dialog whose roll call has not started is reused instead of being
            // replaced.
            if (countdownDialog == null) {
                countdownDialog = new TeacherRollCallDialog(activity);
            }
            countdownDialog.show();
            countdownDialog.startRollCall(remainingSeconds);
        } else {
            hideCountdownTip();
        }
    }

    public void resetInteractions() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1541, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Tears down in this order: the brainstorm and ballot dialogs, the timer, the vote view
        // and its selection, the vote result, the roll-call view and the teacher roll-call
        // countdown.
        dismissDialogs();
        dismissTimer();
        hideVote();
        dismissVoteResult();
        hideCallName();
        hideCountdownTip();
    }
}
