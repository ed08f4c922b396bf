/*
 * Shows one question of a course exam and reports the user's answer through EventBus. initView
 * reads the question, its card entity, its 1-based position and the total count from the
 * arguments, then chooses a layout by question type. Types 1 and 3 (single choice and true/false,
 * per the comments) and type 2 (multiple choice) list options in examOptionRecyclerView, with the
 * stem shown as a header. Type 4 lists one blank per expected answer, and any other type lists
 * sub-questions. Option taps come back through onItemClick, which updates the option adapter's
 * answer string, sets the card's finish flag and posts an ExamAnswerEntity or an
 * ExamMultiOptionEntity.
 */
package com.quaretor.gold.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaretor.gold.R;
import com.quaretor.gold.adapter.CourseExamFillInAdapter;
import com.quaretor.gold.adapter.CourseExamOptionAdapter;
import com.quaretor.gold.adapter.CourseExamSubTrunkAdapter;
import com.quaretor.gold.base.BaseFragment;
import com.quaretor.gold.entity.CourseExamEntity;
import com.quaretor.gold.entity.CourseExamSection;
import com.quaretor.gold.exam.acticity.ExamPhotoActivity;
import com.quaretor.gold.exam.entity.ExamAnswerEntity;
import com.quaretor.gold.exam.entity.ExamCardEntity;
import com.quaretor.gold.exam.entity.ExamMultiOptionEntity;
import com.quaretor.gold.exam.entity.ExamSubCountMessage;
import com.quaretor.gold.exam.entity.FillInEntity;
import com.quaretor.gold.util.Constant;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.RichTextConfig;
import com.zzhoujay.richtext.callback.DrawableGetter;
import com.zzhoujay.richtext.callback.ImageFixCallback;
import com.zzhoujay.richtext.callback.OnImageClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CourseExamContentFragment extends BaseFragment implements OnImageClickListener, BaseQuickAdapter.OnItemClickListener {


    /**
     * Package-private view fields, filled in by CourseExamContentFragment_ViewBinding.
     */
    LinearLayout examAnswerLayout;
    TextView examTypeName;
    TextView examQuestionIndex;
    TextView examTotalquestionCount;
    TextView examQuestionContentTv;
    // 小题型
    RecyclerView examSubQuestionRecyclerview;

    RelativeLayout examSplitviewRl;
    RecyclerView examOptionRecyclerView;
    EditText examAnswerEdit;
    TextView examRightAnswer;
    ImageView examIsRight;
    LinearLayout examRightAnswerLl;
    TextView examYourAnswer;
    ImageView examYourIsRight;
    LinearLayout examYourAnswerLl;
    TextView answerAnalysisContent;
    TextView answerExamPointContent;
    /**
     * Set only by showQuestion, the only place where this fragment registers itself as an
     * item-click listener, so onItemClick never runs while this is null.
     */
    private CourseExamOptionAdapter courseExamOptionAdapter;
    /**
     * The stem view inside the option list's header. getHeaderView assigns it, so it stays null
     * until initHead has run.
     */
    private TextView examOptionTv;
    private CourseExamSubTrunkAdapter courseExamSubTrunkAdapter;
    private CourseExamFillInAdapter courseExamFillInAdapter;
    /**
     * Question data from the EXAM_DATA argument. Every show method and every posted event takes
     * the question id from here.
     */
    private CourseExamEntity.EntityBean.QuestionMapListBean questionMapListBean;
    /**
     * Type code read in initView; onItemClick reads it again to decide how a tap changes the
     * answer.
     */
    private int questionType;

    private View headView;
    private ExamCardEntity examCardEntity;
    /**
     * 1-based position from EXAM_NOW_NUM. It is displayed as is and posted as examIndex - 1.
     */
    private int examIndex;


    /**
     * Size hooks for every image in text passed through setRichTextContent. onSizeReady fixes the
     * display size at 300 by 300, then onImageReady sets the holder to the loaded width and
     * height; the other hooks only read sizes.
     */
    private ImageFixCallback imageFixCallback = new ImageFixCallback() {
        @Override
        public void onInit(ImageHolder holder) {
            int width = holder.getWidth();
            int height = holder.getHeight();
        }

        @Override
        public void onLoading(ImageHolder holder) {
            int width = holder.getWidth();
            int height = holder.getHeight();
        }

        @Override
        public void onSizeReady(ImageHolder holder, int imageWidth, int imageHeight, ImageHolder.SizeHolder sizeHolder) {
            int width = sizeHolder.getWidth();
            int height = sizeHolder.getHeight();
            // 这里设置固定的宽高
            sizeHolder.setSize(300, 300);
        }

        @Override
        public void onImageReady(ImageHolder holder, int width, int height) {
            holder.getWidth();
            holder.getHeight();
            holder.setSize(width, height);
        }

        @Override
        public void onFailure(ImageHolder holder, Exception e) {

        }
    };

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_exam_content;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {


    }

    @Override
    protected int injectTarget() {
        return 0;
    }

    @Override
    protected void initView() {
        // Sets up RichText's cache in the activity before any setRichTextContent call below uses
        // it.
        RichText.initCacheDir(getActivity());
        // A missing count defaults to 0 and is shown as "0".
        int totalnum = getArguments().getInt(Constant.EXAM_TOTAL_NUM, 0);
        examTotalquestionCount.setText(String.valueOf(totalnum));
        examIndex = getArguments().getInt(Constant.EXAM_NOW_NUM, 0);
        examQuestionIndex.setText(String.valueOf(examIndex));
        // Both entities arrive serialized in the arguments. The same examCardEntity reference is
        // handed to each adapter and is changed by the tap handlers in this class.
        questionMapListBean = (CourseExamEntity.EntityBean.QuestionMapListBean) getArguments().getSerializable(Constant.EXAM_DATA);
        examCardEntity = (ExamCardEntity) getArguments().getSerializable(Constant.EXAM_CARD_DATA);
        examTypeName.setText(questionMapListBean.getExamQuestionType().getName());
        questionType = questionMapListBean.getExamQuestionContent().getType();

        // For example, type 2 leads to showQuestion(true), while type 0 or 5 falls to the default
        // and is shown as a question with sub-questions.
        switch (questionType) {
            case 1:
                showQuestion(false);
                break;
            case 2: //多选
                showQuestion(true);
                break;
            case 3:
                showQuestion(false);
                break;
            case 4:
                showFillInQuestion();
                break;
            default:
                showSubTrunkTypeQuestion();
                break;
        }

    }


    // 选择题
    private void showQuestion(boolean isMulti) {
        // Choice questions hide the split stem-and-answer area and show the stem as the header of
        // the option list instead.
        examSplitviewRl.setVisibility(View.GONE);
        examOptionRecyclerView.setVisibility(View.VISIBLE);
        examOptionRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // 加入选择项
        LinkedHashMap<String, String> options = questionMapListBean.getExamQuestionContent().getOptions();
        // The list items are the option keys in the LinkedHashMap's insertion order, so options
        // appear in the order the question data gives them.
        courseExamOptionAdapter = new CourseExamOptionAdapter(R.layout.item_exam_begin_tab, new ArrayList<>(options.keySet()),
                getActivity(), options, examCardEntity, isMulti);
        courseExamOptionAdapter.setOnItemClickListener(this);
        // 加入头部的题干内容
        initHead();
        setRichTextContent(questionMapListBean.getExamQuestionContent().getTrunk(), examOptionTv);
        examOptionRecyclerView.setAdapter(courseExamOptionAdapter);

    }


    private void initHead() {

        View headerView = getHeaderView();
        // 加入头布局
        courseExamOptionAdapter.addHeaderView(headerView);

    }

    private View getHeaderView() {
        // Inflating against the list's parent with attachToRoot false gives the header that
        // parent's layout params without adding it there; the adapter adds it as a header instead.
        headView = getActivity().getLayoutInflater().inflate(R.layout.head_exam, (ViewGroup) examOptionRecyclerView.getParent(), false);

        examOptionTv = headView.findViewById(R.id.exam_option_content);
        return headView;
    }


    // 填空
    private void showFillInQuestion() {
        examSplitviewRl.setVisibility(View.VISIBLE);
        examOptionRecyclerView.setVisibility(View.GONE);
        // 题干
        setRichTextContent(questionMapListBean.getTrunk(), examQuestionContentTv);
        String rightAnswer = questionMapListBean.getAnswer();
        // The number of blanks equals the number of "@"-separated parts. For "Paris@London", two
        // rows are created, labelled "1," and "2,", each with empty input. String.split drops
        // trailing empty parts, so "a@b@" also gives two rows.
        String[] answers = rightAnswer.split("@");
        List<FillInEntity> fillInEntityList = new ArrayList<>();
        for (int i = 0; i < answers.length; i++) {
            FillInEntity fillInEntity = new FillInEntity((i + 1) + ",", "");
            fillInEntityList.add(fillInEntity);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        examSubQuestionRecyclerview.setLayoutManager(linearLayoutManager);
        courseExamFillInAdapter = new CourseExamFillInAdapter(R.layout.item_fill_in_answer, fillInEntityList, questionMapListBean.getId(),
                -1, examCardEntity);
        examSubQuestionRecyclerview.setAdapter(courseExamFillInAdapter);


    }


    private void showSubTrunkTypeQuestion() {
        examSplitviewRl.setVisibility(View.VISIBLE);
        examOptionRecyclerView.setVisibility(View.GONE);
        examAnswerEdit.setVisibility(View.GONE);
        examSubQuestionRecyclerview.setVisibility(View.VISIBLE);
        // 题干
        setRichTextContent(questionMapListBean.getTrunk(), examQuestionContentTv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        examSubQuestionRecyclerview.setLayoutManager(linearLayoutManager);
        List<CourseExamEntity.EntityBean.QuestionMapListBean.SubTrunksBean> subTrunks = questionMapListBean.getSubTrunks();
        ExamSubCountMessage messageEvent = new ExamSubCountMessage();
        // Tells the listener with flag EXAM_FRG_TO_ACTIVITY_SUB_COUNT how many sub-questions this question has, before the
        // sub-questions are listed.
        messageEvent.msgFlag = Constant.EXAM_FRG_TO_ACTIVITY_SUB_COUNT;
        messageEvent.subSize = subTrunks.size();
        messageEvent.questionId = questionMapListBean.getId();
        EventBus.getDefault().post(messageEvent);
        // Each sub-question adds two entries: a header built from its trunk text, then an item
        // built from the sub-question itself. Three sub-questions give six entries, with headers
        // at positions 0, 2 and 4.
        List<CourseExamSection> examSectionList = new ArrayList<>();
        for (int i = 0; i < subTrunks.size(); i++) {
            String trunk = subTrunks.get(i).getTrunk();
            CourseExamSection examSection = new CourseExamSection(true, trunk);
            examSectionList.add(examSection);
            CourseExamSection examSection1 = new CourseExamSection(subTrunks.get(i));
            examSectionList.add(examSection1);
        }
        courseExamSubTrunkAdapter = new CourseExamSubTrunkAdapter(R.layout.item_sub_trunk, R.layout.item_sub_head_exam, examSectionList, questionMapListBean.getId(), examCardEntity);
        examSubQuestionRecyclerview.setAdapter(courseExamSubTrunkAdapter);

    }

    // 富文本显示
    private void setRichTextContent(String result, TextView textview) {
        try {
            // A null stem is shown as "无", and any exception while building the RichText chain
            // also falls back to "无".
            if (result == null) {
                result = "无";
            }
            RichText.from(result).clickable(true).scaleType(ImageHolder.ScaleType.fit_center)
                    .errorImage(new DrawableGetter() {
                        @Override
                        public Drawable getDrawable(ImageHolder holder, RichTextConfig config, TextView textView) {
                            return getResources().getDrawable(R.drawable.richtext_placeholder);
                        }
                    }).fix(imageFixCallback).imageClick(CourseExamContentFragment.this).into(textview);
        } catch (Exception e) {
            textview.setText("无");
        }
    }

    // 点击图片类型回调
    @Override
    public void imageClicked(List<String> imageUrls, int position) {
        // 点击图片放大，到一个新界面去显示，只显示图片
        startShowBigPhoto(imageUrls.get(position));
    }

    /**
     * Sends only the tapped image's URL, under EXAM_PHOTOS, not the whole list.
     */
    private void startShowBigPhoto(String url) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ExamPhotoActivity.class);
        intent.putExtra(Constant.EXAM_PHOTOS, url);
        startActivity(intent);
    }

    @Override
    protected void doRetry() {

    }


    @Override
    public void applyResult() {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(Object data) {

    }

    @Override
    public void showDataError(String errorMsg) {

    }

    @Override
    public void unRegisterSomething() {
        // Pairs with initCacheDir in initView: RichText is recycled when this fragment unregisters
        // its resources.
        RichText.recycle();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps are handled only for types 1, 2 and 3. Any other type reaches this switch without a
        // matching case and does nothing.
        switch (questionType) {
            case 1:
            case 3: {
                //单选1判断3
                courseExamOptionAdapter.setUserAnswer(courseExamOptionAdapter.getItem(position));
                courseExamOptionAdapter.notifyDataSetChanged();
                examCardEntity.setFinish(true);
                sentToNext();
                break;
            }
            case 2: {
                //多选
                String userAnswer = courseExamOptionAdapter.getUserAnswer();
                String item = courseExamOptionAdapter.getItem(position);
                // Toggles the tapped key in the answer string. With "AC", tapping "C" gives "A"
                // and tapping "B" gives "ACB", so keys stay in tap order rather than option order.
                if (!TextUtils.isEmpty(userAnswer) && userAnswer.contains(item)) {
                    //包含就替换为空
                    userAnswer = userAnswer.replace(item, "");
                } else {
                    userAnswer = userAnswer + item;
                }

                courseExamOptionAdapter.setUserAnswer(userAnswer);
                courseExamOptionAdapter.notifyDataSetChanged();
                sendToMultiOptionData();
                break;
            }
        }


    }

    /**
     * Posts the current multi-choice answer with flag EXAM_FRG_TO_ACTIVITY_MULTI_OP; the card counts as finished only while
     * at least one option is picked.
     */
    private void sendToMultiOptionData() {
        ExamMultiOptionEntity examMultiOptionEntity = new ExamMultiOptionEntity();
        examMultiOptionEntity.msgFlag = Constant.EXAM_FRG_TO_ACTIVITY_MULTI_OP;
        examMultiOptionEntity.questionId = questionMapListBean.getId();
        // The toggled answer string is sent as is, for example "ACB".
        examMultiOptionEntity.optionsBeanCList = courseExamOptionAdapter.getUserAnswer();

        if (TextUtils.isEmpty(courseExamOptionAdapter.getUserAnswer())) {
            examCardEntity.setFinish(false);
            examMultiOptionEntity.isFinish = false;
        } else {
            examCardEntity.setFinish(true);
            examMultiOptionEntity.isFinish = true;
        }

        EventBus.getDefault().post(examMultiOptionEntity);

    }


    // 跳转到下一题
    private void sentToNext() {
        // Called only from the single-choice branch, so this is the one key just tapped.
        String yourAnswer = courseExamOptionAdapter.getUserAnswer();
        ExamAnswerEntity examAnswerEntity = new ExamAnswerEntity();
        examAnswerEntity.msgFlag = Constant.EXAM_FRG_TO_ACTIVITY;
        examAnswerEntity.index = examIndex - 1;  //examIndex从1开始
        examAnswerEntity.questionId = questionMapListBean.getId();
        ExamAnswerEntity.Answers answers = examAnswerEntity.getAnswers();
        answers.answer = yourAnswer;
        examAnswerEntity.setAnswers(answers);
        EventBus.getDefault().post(examAnswerEntity);
    }


}
