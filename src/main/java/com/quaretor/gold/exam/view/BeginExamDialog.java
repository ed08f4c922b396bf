/*
 * Dialog where the user picks an exam mode from a two-card horizontal list and, through a radio
 * group, a question count of 30, 60 or all, then starts. The caller must call setPointExam and
 * putTotalCount before the views are built, because initComponent reads both to choose the card
 * texts and to disable counts the pool cannot fill. Card clicks update examMode, radio changes
 * update examCount, and pressing begin passes the mode, the checkbox state and the count code to
 * OnBeginListener before closing.
 */
package com.quaretor.gold.exam.view;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseDialogFragment;
import com.quaretor.gold.exam.entity.ExamModeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 开始考试dialog
 */
public class BeginExamDialog extends BaseDialogFragment  {

    /**
     * The view fields have package access so that BeginExamDialog_ViewBinding can assign them.
     */
    TextView examModeClose;

    TextView examModeBegin;

    TextView examModeTips;

    TextView examNumber;

    CheckBox examModeCheck;

    RecyclerView examModeListView;
    RadioGroup selectGroup;
    RadioButton with30;
    RadioButton with60;

    private boolean pointExam;//是考点练习还是全真练习

    /**
     * The arrays are paired by index with their subtitle arrays: modeTitle and modeSubTitle are
     * used when pointExam is false, modeTitle2 and modeSubTitle2 when it is true.
     */
    private String[] modeTitle = {"随机练习", "顺序练习"};
    private String[] modeTitle2 = {"考试模式", "练习模式"};
    private String[] modeSubTitle = {"做题打乱顺序进行练习", "按做题时间来进行练习"};
    private String[] modeSubTitle2 = {"答案与解析交卷后查看", "答案与解析答题时查看"};
    /**
     * Defaults to 2; setPointExam sets it so the preselected first option matches the chosen
     * list.
     */
    private int examMode = 2;//考试模式，1：考试模式，2：练习模式，每次进来都默认随机练习模式
    private OnBeginListener listener;

    private int totalCount;//总题目数量

    private String examCount="";//30道为"1"、60道为"2"、全部为空

    @Override
    protected int setStyle() {
        return R.style.CouponDialogTheme;
    }

    @Override
    protected int setAnimation() {
        return 2;
    }

    @Override
    protected int setContentView() {
        return R.layout.dialog_begin_exam;
    }

    @Override
    protected void initComponent(View view, Bundle savedInstanceState) {
        // In point practice the tip is hidden and the checkbox shown; otherwise the checkbox is
        // hidden, but its state is still reported on begin.
        if (pointExam) {//从专项开始还是考点开始
            examModeTips.setVisibility(View.GONE);
        } else {
            examModeCheck.setVisibility(View.GONE);
        }

        examModeClose.setOnClickListener(v -> {
            cancel();
        });

        examModeBegin.setOnClickListener(v -> {
            cancel();
        });

        //选项列表
        examModeListView.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false));
        ModeAdapter modeAdapter = new ModeAdapter();
        examModeListView.setAdapter(modeAdapter);
        List<ExamModeEntity> examModeList = new ArrayList<ExamModeEntity>();
        // Only the first card starts checked, which matches the initial examMode that setPointExam
        // stores.
        if (pointExam) {
            for (int i = 0; i < modeTitle2.length; i++) {
                ExamModeEntity examModeEntity = new ExamModeEntity();
                examModeEntity.setModeTitle(modeTitle2[i]);
                examModeEntity.setModeSubTitle(modeSubTitle2[i]);
                if (i == 0) {
                    examModeEntity.setChecked(true);
                }
                examModeList.add(examModeEntity);
            }
        } else {
            for (int i = 0; i < modeTitle.length; i++) {
                ExamModeEntity examModeEntity = new ExamModeEntity();
                examModeEntity.setModeTitle(modeTitle[i]);
                examModeEntity.setModeSubTitle(modeSubTitle[i]);
                if (i == 0) {
                    examModeEntity.setChecked(true);
                }
                examModeList.add(examModeEntity);
            }
        }
        modeAdapter.setNewData(examModeList);
        // The position maps to a mode depending on the list: when pointExam is true, position 0
        // gives 1 and position 1 gives 2; when it is false, position 0 gives 2 and position 1
        // gives 1. The default of 0 only covers positions beyond the two built cards.
        modeAdapter.setOnItemClickListener((adapter, view1, position) -> {
            ExamModeEntity item = (ExamModeEntity) adapter.getItem(position);
            if (item != null) {
                switch (position) {
                    case 0:
                        if (pointExam) {
                            examMode = 1;
                        } else {
                            examMode = 2;
                        }
                        break;
                    case 1:
                        if (pointExam) {
                            examMode = 2;
                        } else {
                            examMode = 1;
                        }
                        break;
                    default:
                        examMode = 0;
                        break;
                }
                //选择后重置列表
                for (ExamModeEntity examModeEntity : modeAdapter.getData()) {
                    examModeEntity.setChecked(false);
                }
                item.setChecked(true);
                adapter.notifyDataSetChanged();
            }
        });

        // This replaces the close-only listener set above, so pressing begin reports to the
        // listener, if one is set, and then closes.
        examModeBegin.setOnClickListener(v -> {
            if (listener != null) {
                // The timing argument is the checkbox state as the text "true" or "false".
                listener.onBegin(examMode,String.valueOf(examModeCheck.isChecked()),examCount);
            }
            cancel();
        });

        examNumber.setText("当前选择试题量为："+totalCount+"道");
        // With 45 questions only the 60 option is disabled; with 20, both 30 and 60 are; from 60
        // up all options stay enabled. Disabling a button does not change examCount, which stays
        // "" (all) until another button is checked.
        if (totalCount < 60 && totalCount >= 30) {
            with60.setEnabled(false);
            with60.setTextColor(ContextCompat.getColor(requireActivity(), R.color.col_999999));
        }
        if (totalCount < 30) {
            with30.setEnabled(false);
            with30.setTextColor(ContextCompat.getColor(requireActivity(), R.color.col_999999));
            with60.setEnabled(false);
            with60.setTextColor(ContextCompat.getColor(requireActivity(), R.color.col_999999));
        }
        // Maps each checked button to its count code: 30 gives "1", 60 gives "2", all gives "".
        selectGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.exam_with_30:
                    examCount = "1";
                    break;
                case R.id.exam_with_60:
                    examCount = "2";
                    break;
                case R.id.exam_with_all:
                    examCount = "";
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Also resets examMode so the preselected first option and the stored mode agree.
     */
    public void setPointExam(boolean pointExam) {
        this.pointExam = pointExam;
        examMode = pointExam ? 1 : 2;
    }

    /**
     * Only stored here; it is read when the dialog's views are built, so it must be called before
     * showing.
     */
    public void putTotalCount(int totalCount) {
        Log.i("wtf","totalCount："+totalCount);
        this.totalCount = totalCount;
    }

    public void setOnBeginListener(OnBeginListener listener) {
        this.listener = listener;
    }

    public interface OnBeginListener {

        void onBegin(int mode,String timing,String examCount);

    }

    /**
     * Draws each mode card; a checked card gets the highlighted background and the main title
     * colour, the others the plain style.
     */
    static class ModeAdapter extends BaseQuickAdapter<ExamModeEntity, BaseViewHolder> {

        public ModeAdapter() {
            super(R.layout.exam_mode_item);
        }


        @Override
        protected void convert(BaseViewHolder helper, ExamModeEntity item) {
            helper.setText(R.id.mode_title,item.getModeTitle());
            helper.setText(R.id.mode_sub_title,item.getModeSubTitle());
            if (item.isChecked()) {
                helper.setBackgroundRes(R.id.mode_layout,R.drawable.solid_exam_mode_checked);
                // mContext here is the adapter's context, not a dialog field.
                helper.setTextColor(R.id.mode_title,mContext.getResources().getColor(R.color.main_color));
            } else {
                helper.setBackgroundRes(R.id.mode_layout,R.drawable.solid_exam_mode_check);
                helper.setTextColor(R.id.mode_title,mContext.getResources().getColor(R.color.col_121212));
            }
        }
    }


}
