/*
 * Shows a ballot as a dialog, lets the user pick options and commit, and keeps the selection in
 * static RoomConstants state that BallotResultDialog reads later. The constructor stores the
 * ballot and calls show, which runs onCreate and then initView. initView wires the close, commit
 * and item-click handlers, then resets the shared RoomConstants fields before binding the ballot's
 * options to the adapter. Option clicks update RoomConstants.messageIds, a list of selected
 * adapter positions, and the touch handler enables the commit button only while that list is
 * non-empty. Once lockSubmit is called, both click handlers ignore further taps.
 */
package com.bokecc.room.drag.view.interact;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.config.RoomConstants;
import com.bokecc.room.drag.listener.RecyclerItemClickListener;
import com.bokecc.room.drag.listener.SimpleItemTouchCallback;
import com.bokecc.sskt.base.bean.Ballot;
import com.bokecc.sskt.base.common.dialog.CustomDialog;

/**
 * 描述：投票(choose)
 */
public class BallotDialog extends CustomDialog {

    private BallotCommitListener commitListener;
    private Context mContext;
    private TextView tipLabel, chooseLabel;
    private BallotAdapter choiceAdapter;
    private Button commitButton;
    /**
     * Text of the option last reported by the adapter's item listener.
     */
    private String selectedContent;
    /**
     * Set only by lockSubmit; both click handlers return early while it is true.
     */
    private boolean submitted;

    /**
     * The fields are assigned before show because show runs onCreate, and initView reads ballot
     * and commitListener from there.
     */
    public BallotDialog(Context context, Ballot ballot, BallotCommitListener commitListener) {
        super(context);
        this.mContext = context;
        this.ballot = ballot;
        this.commitListener = commitListener;
        this.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.cc_dialog_ballot_layout);
        setCanceledOnTouchOutside(false);
        super.onCreateWrapContent(savedInstanceState);
        //屏蔽BACK按钮
        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                // Other keys return false, so the dialog's default key handling still runs for
                // them.
                return false;
            }
        });
        initView();
    }

    private Ballot ballot;

    private void initView() {
        chooseLabel = (TextView) findViewById(R.id.id_ballot_choose);
        tipLabel = (TextView) findViewById(R.id.id_ballot_tip);
        RecyclerView contentView = (RecyclerView) findViewById(R.id.id_ballot_content);
        commitButton = (Button) findViewById(R.id.id_ballot_commit);
        contentView.setLayoutManager(new LinearLayoutManager(mContext));
        // The spacing is in pixels, because item offsets are applied as raw pixel values.
        contentView.addItemDecoration(new SpacingDecoration(15));
        choiceAdapter = new BallotAdapter(mContext);
        contentView.setAdapter(choiceAdapter);
        // -1 means no option is highlighted yet.
        choiceAdapter.setSelectedPosition(-1);
        findViewById(R.id.id_ballot_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closing dismisses without calling the commit listener, so RoomConstants.flag
                // stays false.
                dismiss();
            }
        });
        commitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                if (commitListener != null) {
                    commitListener.onCommit();
                    // flag is set only when a listener exists; initView resets it to false for
                    // each new dialog.
                    RoomConstants.flag = true;
                }
            }
        });
        contentView.addOnItemTouchListener(new RecyclerItemClickListener(contentView, new SimpleItemTouchCallback() {

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                if (submitted) { // 已经提交了就不允许再选择了
                    return;
                }
                // The adapter position is the index into ballot.getContent(), and in the result
                // dialog it picks the letter icon.
                int position = contentView.getChildAdapterPosition(vh.itemView);
                if (ballot.getBallotType() == 0) { // 单选
                    // Single choice keeps exactly one entry: the position tapped last.
                    RoomConstants.messageIds.clear();
                    RoomConstants.messageIds.add(position);
                } else { // 多选
                    if (position == lastPosition) { // 与上一个一致,如果已经选上了再点击一下则取消选择,所以移除此选项
                        if (RoomConstants.messageIds.size() > 0) {
                            for (int i = 0; i < RoomConstants.messageIds.size(); i++) {
                                Log.i("2", "onClick: " + RoomConstants.messageIds.get(i));
                                if (RoomConstants.messageIds.get(i) == position) {
                                    RoomConstants.messageIds.remove(i);
                                }
                            }
                        }
                        // With lastPosition reset to -1, a further tap on the same item goes
                        // through the else branch as a fresh selection.
                        lastPosition = -1;
                    } else {
                        if (RoomConstants.messageIds.size() >= 0) {
                            // Any entry equal to position is removed and pendingRemoval is
                            // recorded, so tapping a selected item that was not the last one
                            // tapped also deselects it. Example: taps on 0 then 1 give [0, 1] with
                            // lastPosition 1; tapping 0 again removes it here, pendingRemoval
                            // skips the add, and [1] remains.
                            for (int i = 0; i < RoomConstants.messageIds.size(); i++) {
                                Log.i("1", "onClick: " + RoomConstants.messageIds.get(i));
                                if (RoomConstants.messageIds.get(i) == position) {
                                    RoomConstants.messageIds.remove(i);
                                    pendingRemoval = true;
                                }
                            }

                            if (RoomConstants.messageIds.size() > ballot.getContent().size()) { // 如果超出最大选择值则不添加此数据
                                for (int i = 0; i < RoomConstants.messageIds.size(); i++) {
                                    Log.i("1", "onClick: " + RoomConstants.messageIds.get(i));
                                    if (RoomConstants.messageIds.get(i) == position) {
                                        RoomConstants.messageIds.remove(i);
                                    }
                                }
                                lastPosition = -1;
                            } else {
                                if (!pendingRemoval) { // 如果待删除标志为false则添加当前项的位置
                                    RoomConstants.messageIds.add(position);
                                    lastPosition = position;
                                }
                                pendingRemoval = false; // 每次添加状态后都设置待删除的flag为false，再更新删除状态
                            }

                        }
                    }
                }
                // 选中的操作
                choiceAdapter.setSelectedPosition(position);
                // The commit button follows whether anything is still selected, so deselecting the
                // last option disables it again.
                if (RoomConstants.messageIds.isEmpty()) {
                    commitButton.setEnabled(false);
                } else {
                    commitButton.setEnabled(true);
                }
            }
        }));

        // Selecting through the adapter callback adds the position once, following single choice
        // mode, on top of the touch listener above.
        choiceAdapter.setBallotItemListener(new BallotAdapter.BallotItemListener() {
            @Override
            public void onItemClick(int position, Ballot.Statisic statistic) {
                if (submitted) { // 已经提交了就不允许再选择了
                    return;
                }
                selectedContent = statistic.getContent();
                if (ballot.getBallotType() == 0) { // 单选
                    RoomConstants.messageIds.clear();
                }
                if (!RoomConstants.messageIds.contains(position)) {
                    RoomConstants.messageIds.add(position);
                }
                // Unlike the touch handler, this path enables commit without checking the list,
                // because it only ever adds.
                commitButton.setEnabled(true);
            }
        });

        choiceAdapter.clear();
        // mode and pendingValue carry the ballot type and title to BallotResultDialog, which shows
        // them without the Ballot object.
        RoomConstants.mode = ballot.getBallotType();
        RoomConstants.pendingValue = ballot.getTileName();
        if (RoomConstants.mode == 0) {
            chooseLabel.setText(Tools.getString(R.string.cc_saas_single_choice));
        } else {
            chooseLabel.setText(Tools.getString(R.string.cc_saas_multiple_choice));
        }
        tipLabel.setText(Tools.getString(R.string.cc_saas_theme) + "：" + ballot.getTileName());
        commitButton.setEnabled(false);
        // The shared selection, names, statistics, flag and counter are cleared here, so nothing
        // from a previous ballot carries into this one.
        RoomConstants.messageIds.clear();
        RoomConstants.messageNames.clear();
        RoomConstants.statisticLists.clear();
        RoomConstants.flag = false;
        RoomConstants.counter = 0;
        lastPosition = -1;
        choiceAdapter.setSelectedPosition(-1);
        // After the clear above, statisticLists holds only this ballot's option list.
        RoomConstants.statisticLists.add(ballot.getContent());
        choiceAdapter.bindDatas(ballot.getContent());
        choiceAdapter.notifyDataSetChanged();
    }

    /**
     * Once called, both click handlers return before touching the selection, and the commit button
     * stays disabled.
     */
    public void lockSubmit() {
        // 已经提交成功了就别让改了
        submitted = true;
        commitButton.setEnabled(false);
    }

    /**
     * Adds spacing on the left, right and bottom of each item, and on top of the first item only,
     * so neighbouring items are separated by one spacing rather than two.
     */
    public class SpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;
            if (parent.getChildPosition(view) == 0) {
                outRect.top = spacing;
            }
        }
    }

    /**
     * -1 means no item counts as the last one tapped, either at the start or after a deselection.
     */
    private int lastPosition = -1; // choice模式下记录已经选的item位置
    private boolean pendingRemoval = false; // choice模式下记录本次是否已经执行过了删除操作

    /**
     * Called by the commit button after the dialog has been dismissed.
     */
    public interface BallotCommitListener {
        void onCommit();
    }
}
