/*
 * Shows the outcome of a ballot in a dialog. It combines the BallotResult passed in with the
 * RoomConstants state left by BallotDialog: the ballot type, the title and the list of positions
 * the user selected. The constructor calls show, which runs onCreate and then initView. initView
 * sets RoomConstants.counter to the total vote number so BallotResultAdapter can turn each
 * option's count into a percentage. It then marks the user's choices with letter icons and binds
 * the result's options to the adapter.
 */
package com.bokecc.room.drag.view.interact;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.config.RoomConstants;
import com.bokecc.sskt.base.bean.BallotResult;
import com.bokecc.sskt.base.common.dialog.CustomDialog;

/**
 * 描述：显示投票结果
 */
public class BallotResultDialog extends CustomDialog {

    private TextView tipLabel, chooseLabel, statisticsLabel, rightAnswerLabel;
    private BallotResultAdapter resultAdapter;
    private BallotResult result;
    private Context context;
    private ImageView[] rightImages;
    /**
     * One icon per option position 0 to 4. Values in RoomConstants.messageIds index this array,
     * and rightImages holds the five slots they are drawn into.
     */
    private final int[] rightIcons = new int[]{
            R.mipmap.a_right_icon,
            R.mipmap.b_right_icon,
            R.mipmap.c_right_icon,
            R.mipmap.d_right_icon,
            R.mipmap.e_right_icon,
    };

    public BallotResultDialog(Context context, BallotResult result) {
        super(context);
        this.context = context;
        this.result = result;
        // result is assigned before show because show runs onCreate, which reads it.
        this.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.cc_dialog_ballot_result_layout);
        setCanceledOnTouchOutside(false);
        super.onCreateWrapContent(savedInstanceState);
        // 屏蔽BACK按钮
        this.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                // Only BACK is consumed; other keys keep their default handling.
                return false;
            }
        });
        initView();

    }

    private void initView() {
        chooseLabel = (TextView) findViewById(R.id.id_ballot_reslut_choose);
        tipLabel = (TextView) findViewById(R.id.id_ballot_result_tip);
        statisticsLabel = (TextView) findViewById(R.id.id_ballot_result_statistics);
        rightAnswerLabel = (TextView) findViewById(R.id.id_vote_result_right);
        RecyclerView contentView = (RecyclerView) findViewById(R.id.id_ballot_result_content);
        ImageView right1 = (ImageView) findViewById(R.id.id_ballot_result_right_img1);
        ImageView right2 = (ImageView) findViewById(R.id.id_ballot_result_right_img2);
        ImageView right3 = (ImageView) findViewById(R.id.id_ballot_result_right_img3);
        ImageView right4 = (ImageView) findViewById(R.id.id_ballot_result_right_img4);
        ImageView right5 = (ImageView) findViewById(R.id.id_ballot_result_right_img5);
        contentView.setLayoutManager(new LinearLayoutManager(context));
        resultAdapter = new BallotResultAdapter(context);
        contentView.setAdapter(resultAdapter);
        rightImages = new ImageView[]{right1, right2, right3, right4, right5};
        findViewById(R.id.id_ballot_reslut_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 内容为空直接返回
        if (RoomConstants.messageNames.size()==0){
            // Returning here leaves the labels, icons and list as the layout defines them.
            return;
        }
        if (RoomConstants.mode == 0) {
            chooseLabel.setText(Tools.getString(R.string.cc_saas_single_choice));
        } else {
            chooseLabel.setText(Tools.getString(R.string.cc_saas_multiple_choice));
        }
        tipLabel.setText(Tools.getString(R.string.cc_saas_theme) + "：" + RoomConstants.pendingValue);
        // Set before bindDatas so that every row bound afterwards divides by this total.
        RoomConstants.counter = result.getBallotResultNum();
        statisticsLabel.setText("（" + Tools.getString(R.string.cc_saas_already_have) + result.getBallotResultNum() + Tools.getString(R.string.cc_saas_people_vote) + "）");
        // With no votes, all five icons are hidden, and the options are still bound to the list.
        if (result.getBallotResultNum() == 0) {
            BallotResult res = new BallotResult();
            for (int i = 0; i < rightImages.length; i++) {
                rightImages[i].setVisibility(View.GONE);
            }
            resultAdapter.bindDatas(result.getContent());
            resultAdapter.notifyDataSetChanged();
        } else {
            if (RoomConstants.mode == 0) { // 单选
                // Single choice draws every selected position into the first slot. BallotDialog
                // keeps one entry in this mode, so that slot shows the one answer chosen.
                for (int i = 0; i < RoomConstants.messageIds.size(); i++) {
                    rightImages[0].setVisibility(View.VISIBLE);
                    rightImages[0].setImageResource(rightIcons[RoomConstants.messageIds.get(i)]);
                }
            } else {
                // Multiple choice fills slot i with the icon of the i-th selected position, so the
                // slot order follows the order of selection in messageIds.
                for (int i = 0; i < RoomConstants.messageIds.size(); i++) {
                    rightImages[i].setVisibility(View.VISIBLE);
                    rightImages[i].setImageResource(rightIcons[RoomConstants.messageIds.get(i)]);
                }
            }

            resultAdapter.bindDatas(result.getContent());
            resultAdapter.notifyDataSetChanged();
        }

    }


    /**
     * Callback with no arguments, like BallotDialog.BallotCommitListener.
     */
    public interface ResultCommitListener{
        void onCommit();
    }

}
