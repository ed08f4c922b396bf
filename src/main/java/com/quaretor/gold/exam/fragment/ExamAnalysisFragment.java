/*
 * Shows the review page for one exam question inside ExamAnalysisActivity. The page holds the
 * question text, its options or blanks, the correct answer and the user's answer, the score, the
 * analysis and the knowledge points, plus optional audio or video. initData reads the question and
 * its flags from the fragment arguments and picks one of three builders by question type. Choice
 * and sub-question types render through a RecyclerView with an inflated header and footer; fill-in
 * and word-order types use the fragment's own scrolling layout. Playback goes through the
 * activity's shared audioManager and videoManager, so loading resets both players and swaps in
 * this page's listener. In evaluation mode typed scores are checked against the question's maximum
 * and posted on EventBus.
 */
package com.quaretor.gold.exam.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseFragment;
import com.quaretor.gold.entity.AnswerEntity;
import com.quaretor.gold.exam.acticity.ExamAnalysisActivity;
import com.quaretor.gold.exam.acticity.ExamPhotoActivity;
import com.quaretor.gold.exam.adapter.ExamOptionAnalysisAdapter;
import com.quaretor.gold.exam.adapter.ExamSubTrunkAnalysisAdapter;
import com.quaretor.gold.exam.entity.ExamEvalMsg;
import com.quaretor.gold.exam.entity.ExamQuestionEntity;
import com.quaretor.gold.exam.entity.ExamSection2;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.DensityUtil;
import com.quaretor.gold.util.ExamMediaManager;
import com.quaretor.gold.util.TimeUtils;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.RichTextConfig;
import com.zzhoujay.richtext.callback.DrawableGetter;
import com.zzhoujay.richtext.callback.ImageFixCallback;
import com.zzhoujay.richtext.callback.OnImageClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements OnImageClickListener so that images inside rich text open full screen, and
 * TextWatcher so that the score typed into examScoreUser on the fill-in and word-order layout is
 * validated.
 */
public class ExamAnalysisFragment extends BaseFragment implements OnImageClickListener, TextWatcher {


    /**
     * Question shown by this page, read from the EXAM_DATA argument in initData; every builder and
     * listener reads from it, so it must be set before any of them runs.
     */
    private ExamQuestionEntity.EntityBean.ListBean questionsBean;
    /**
     * True while the user drags a seek bar on this page. The media listeners skip onProgress
     * updates and the delayed hide in toggleController does nothing while it is set. Inside each
     * onProgressChanged the parameter of the same name shadows this field.
     */
    private boolean fromUser;
    /**
     * URL of this page's media, stored by the setAudio, setVideo and subjective variants and read
     * again when a play or first-frame click starts loading.
     */
    private String mediaUrl;


    /**
     * Passed to every RichText load in setRichTextContent; only onImageReady acts, giving each
     * image the width and height it reports once loaded.
     */
    private ImageFixCallback imageFixCallback = new ImageFixCallback() {
        @Override
        public void onInit(ImageHolder holder) {

        }

        @Override
        public void onLoading(ImageHolder holder) {

        }

        @Override
        public void onSizeReady(ImageHolder holder, int imageWidth, int imageHeight, ImageHolder.SizeHolder sizeHolder) {
            // 这里可以获取图片的尺寸
        }

        @Override
        public void onImageReady(ImageHolder holder, int width, int height) {
            // 在图片加载完成后修改图片大小
            holder.setSize(width, height);

        }

        @Override
        public void onFailure(ImageHolder holder, Exception e) {

        }
    };

    /**
     * ----------------------------普通答案----------------------------------------------
     */
    //音频
    LinearLayout audioContent;
    /**
     * Media widgets of the fragment's own layout, used only on the fill-in and word-order page
     * through setSubjectiveAudio, setSubjectiveVideo and their listeners; the exam* fields further
     * down are the header copies used by the RecyclerView pages.
     */
    ImageView audioPlay;
    TextView audioPosition;
    TextView audioDuration;
    SeekBar audioSeekBar;
    ProgressBar audioProgress;

    /**
     * controller is the video control bar that toggleController shows and hides; videoFrame is the
     * first-frame image whose click starts loading the video.
     */
    LinearLayout controller;
    ImageView videoPlay;
    TextView videoPosition;
    TextView videoDuration;
    SeekBar videoSeekBar;
    ImageView videoFull;
    ImageView videoFrame;
    //公共布局
    //曝光点
    TextView examPointTitle;
    TextView examPointContent;
    //解析
    TextView analysisContent;
    //试题内容
    TextView analysisQuestionContentTv;

    /**
     * surfaceView receives the video picture; videoContent is given a 16:9 height in initData and
     * tapping it toggles the controller.
     */
    SurfaceView surfaceView;
    FrameLayout videoContent;
    View videoProgressView;
    ProgressBar videoProgress;

    TextView userExamGrade;

    RecyclerView analysisRecyclerView;
    //试题标识
    TextView analysisTypeName;
    //试题索引
    TextView analysisQuestionIndex;
    //试题总数
    TextView analysisTotalquestionCount;

    /**
     * Scroll container shown only for fill-in and word-order questions; the RecyclerView builders
     * hide it.
     */
    NestedScrollView analysisAnswerTypeLayout;
    /*
     * 填空题、连词成句
     * */

    //填空答案
    RecyclerView rightAnswerList, userAnswerList;
    /**
     * Shown only for fill-in questions, holding the correct-blank and user-blank lists.
     */
    LinearLayout answerListLayout, userAnswerListLayout;
    //正误描述
    LinearLayout examRightAnswerLl;
    TextView examRightAnswer;
    ImageView examIsRight;
    LinearLayout examYourAnswerLl;
    TextView examYourAnswer;
    ImageView examYourIsRight;
    //解析
    Toolbar analysisContentToolBar;
    //主观题
    LinearLayout userExamGradeLayout;
    //输入分值
    LinearLayout userInputScore;
    /**
     * examScoreTrunk shows the question's maximum score and examScoreUser is where the grader
     * types a score, both visible only in evaluation mode.
     */
    TextView examScoreTrunk;
    EditText examScoreUser;

    //试题类型
    private int questionType;
    /**
     * Maximum score of the question, parsed from the template's score string and used as the upper
     * bound in sendInputErrorMsg. If parsing fails it keeps its earlier value, 0.0 on first use,
     * so any positive input is then rejected.
     */
    private double userScore;
    /**
     * Posted on EventBus when a typed score is out of range; initData sets its what to
     * SCORE_INPUT_ERROR and its arg1 to the question index.
     */
    private Message message;
    /**
     * Posted on EventBus when a typed score is accepted; its what is SCORE_INPUT_BINGO and no
     * argument is set. Both message objects are created once per page and reused for every post.
     */
    private Message msg;
    /**
     * Index read from EXAM_NOW_NUM, shown as is in the index label and appended to the surface log
     * lines.
     */
    private int examIndex;
    /**
     * From EXAM_EVAL_KEY; when true the score inputs appear, the toolbar uses the first color and
     * the total count comes from the activity.
     */
    private boolean isEval;
    private ExamOptionAnalysisAdapter examOptionAdapter;
    private ExamSubTrunkAnalysisAdapter examSubTrunkAdapter;
    /**
     * Most recent header view; getHeaderView reassigns it and all header widget fields each time
     * it runs.
     */
    private View headView;
    // 底部局控件
    private TextView analysisFootContent;
    /**
     * Footer widgets, reassigned each time getFooterView inflates a new footer.
     */
    private TextView analysisPointContent;
    private LinearLayout rightLl, yourLl;
    private TextView rightAnswer, yourAnswer;
    private ImageView rightImg, yourImg;
    private View botoomView;
    private LinearLayout footUserExamGradeLayout;
    private TextView footUserExamGrade;

    /**
     * Question text view inside the header; it stays null until getHeaderView runs, so the
     * builders set its text only after adding the header.
     */
    private TextView analysisOptionTv;

    //主观题子题
    private TextView subTrunkScore;
    /**
     * Score input inside the header, validated on every edit through sendInputErrorMsg.
     */
    private EditText subUserInput;
    private View subBotoomView;
    private TextView subExamPointContent;
    private LinearLayout subUserInputLayout;


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_analysis;
    }

    @Override
    protected void initView() {
        // The cache directory is set here, before initData starts any RichText load.
        RichText.initCacheDir(getActivity());
    }

    @Override
    protected int injectTarget() {
        return 0;
    }

    /**
     * Arguments must carry EXAM_DATA; EXAM_TOTAL_NUM and EXAM_NOW_NUM default to 0 and
     * EXAM_EVAL_KEY defaults to false. The type switch at the end picks the builder: type 2 goes
     * to showOptionType(true), types 1 and 3 to showOptionType(false), 4 and 5 to showAnswerType,
     * and any other value to showSubType.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        int alque = getArguments().getInt(Constant.EXAM_TOTAL_NUM, 0);
        message = new Message();
        msg = new Message();
        message.what = Constant.SCORE_INPUT_ERROR;
        msg.what = Constant.SCORE_INPUT_BINGO;
        examEvalMsg = new ExamEvalMsg();

        //试题索引
        examIndex = getArguments().getInt(Constant.EXAM_NOW_NUM, 0);
        // Only the error message carries the index; the accepted message has no arg1.
        message.arg1 = examIndex;
        analysisQuestionIndex.setText(String.valueOf(examIndex));

        //试题数据
        questionsBean = (ExamQuestionEntity.EntityBean.ListBean) getArguments().getSerializable(Constant.EXAM_DATA);
        analysisTypeName.setText(questionsBean.getTemplateName());
        questionType = questionsBean.getExamQuestion().getTemplateContent().getType();//试题类型
        isEval = getArguments().getBoolean(Constant.EXAM_EVAL_KEY, false);//是否是主观题
        examEvalMsg.questionId = questionsBean.getId();
        // Type 2 when the question has sub-questions, otherwise 1; the value travels in every
        // evaluation message and is passed to the sub-question adapter.
        if (questionsBean.getExamQuestion().getTemplateContent().isHaveSubTrunk()) {
            examEvalMsg.type = 2;
        } else {
            examEvalMsg.type = 1;
        }

        // Outside evaluation the total comes from the argument; in evaluation it comes from
        // getTotalQuestion on the host, which must be an ExamAnalysisActivity for the cast to
        // succeed.
        if (!isEval) {
            analysisTotalquestionCount.setText(String.valueOf(alque));
        } else {
            ExamAnalysisActivity activity = (ExamAnalysisActivity) getActivity();
            analysisTotalquestionCount.setText(String.valueOf(activity.getTotalQuestion()));
        }

        /**
         * --------------------客观题----------------------
         */
        if (isEval || questionsBean.getUserAnswerJson().isOptAnswer()) {
            // The first color is used when evaluating or when the user's answer is marked correct,
            // the second otherwise.
            analysisContentToolBar.setBackgroundResource(R.color.col_d5f4ec);
        } else {
            analysisContentToolBar.setBackgroundResource(R.color.col_f7e3e3);
        }

        //视频宽高比
        ViewGroup.LayoutParams layoutParams = videoContent.getLayoutParams();
        // The height is whatever DensityUtil computes as 16:9 for this activity; getHeaderView
        // applies the same rule to the header's video box.
        layoutParams.height = DensityUtil.get16_9_height(requireActivity());
        videoContent.setLayoutParams(layoutParams);
        switch (questionType) {
            case 1://单选
            case 3://判断题
                showOptionType(false);
                break;
            case 2://多选
                showOptionType(true);
                break;
            case 4://填空题
            case 5://连词成句
               showAnswerType();
                break;
            default://主观题
                showSubType();
                break;
        }

    }

    /**
     * Each sub-question adds two rows: a header section with its trunk text and t pointing at the
     * sub-question, then a content row. For example, three sub-questions give six rows in order
     * head, content, head, content, head, content.
     */
    private void showSubType() {
        analysisAnswerTypeLayout.setVisibility(View.GONE);
        analysisRecyclerView.setVisibility(View.VISIBLE);
        List<ExamQuestionEntity.EntityBean.ListBean.ExamQuestionBean.TemplateContentBean.SubTrunkListBean> subTrunkList = questionsBean.getExamQuestion().getTemplateContent().getSubTrunkList();


        analysisRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        ArrayList<ExamSection2> list = new ArrayList<>();
        for (int i = 0; i < subTrunkList.size(); i++) {
            ExamSection2 trunkSection = new ExamSection2(true, subTrunkList.get(i).getTrunk());
            trunkSection.t = subTrunkList.get(i);

            list.add(trunkSection);//标题
            ExamSection2 optionSection = new ExamSection2(subTrunkList.get(i));
            list.add(optionSection);//答案
        }

        examSubTrunkAdapter = new ExamSubTrunkAnalysisAdapter(R.layout.item_sub_trunk_analysis, R.layout.item_sub_head_exam, list, questionsBean.getId(),
                examEvalMsg.type, isEval);
        // The header must be added first, because analysisOptionTv and the exam* media fields used
        // below are only bound when getHeaderView inflates it.
        initSubTypeHead();
        addSubFoot();
        setRichTextContent(questionsBean.getExamQuestion().getTemplateContent().getTrunk(), analysisOptionTv);
        analysisRecyclerView.setAdapter(examSubTrunkAdapter);
        //加载媒体（音频，视频）
        if (TextUtils.isEmpty(questionsBean.getExamQuestion().getTemplateContent().getMediaType())) {
            return;
        }
        // A media type of "1" means video; any other non-empty value is treated as audio, and an
        // empty or null type returns above with no media shown.
        if (questionsBean.getExamQuestion().getTemplateContent().getMediaType().equals("1")) {
            examVideoContent.setVisibility(View.VISIBLE);
            setVideo(questionsBean.getExamQuestion().getTemplateContent().getMediaUrl());
        } else {
            examAudioContent.setVisibility(View.VISIBLE);
            setAudio(questionsBean.getExamQuestion().getTemplateContent().getMediaUrl());
        }
    }

    /**
     * Renders fill-in (type 4) and word-order (type 5) questions on the fragment's scroll layout,
     * with knowledge points and media on the same layout.
     */
    private void showAnswerType() {
        /**
         * ----------------填空题 连词成句-----------------------------------
         * */

        analysisAnswerTypeLayout.setVisibility(View.VISIBLE);
        analysisRecyclerView.setVisibility(View.GONE);
        setRichTextContent(questionsBean.getExamQuestion().getTemplateContent().getTrunk(), analysisQuestionContentTv);

        /**
         * -----------评测时----------------
         * */
        examIsRight.setVisibility(View.GONE);
        examYourIsRight.setVisibility(View.GONE);
        // In evaluation mode the maximum score is shown and this fragment starts watching the
        // score field; afterTextChanged then validates each edit.
        if (isEval) {
            userInputScore.setVisibility(View.VISIBLE);
            try {
                userScore = Double.parseDouble(questionsBean.getExamQuestion().getTemplateContent().getScore());

            } catch (Exception e) {
                e.printStackTrace();
            }
            examScoreTrunk.setText(String.valueOf(userScore));
            examScoreUser.addTextChangedListener(this);
        }
        // Fill-in questions list each blank; word-order questions compare one correct sentence
        // with the user's sentence.
        if (questionType == 4) {//填空题
            answerListLayout.setVisibility(View.VISIBLE);
            userAnswerListLayout.setVisibility(View.VISIBLE);
            //正确答案
            rightAnswerList.setLayoutManager(new LinearLayoutManager(getActivity()));
            // Nested scrolling is turned off so these lists scroll with the outer NestedScrollView
            // instead of on their own.
            rightAnswerList.setNestedScrollingEnabled(false);
            AnswerAdapter answerAdapter = new AnswerAdapter();
            rightAnswerList.setAdapter(answerAdapter);
            List<AnswerEntity> answerEntities = new ArrayList<>();
            // One row per correct blank, taken from the question's answer blank list in order.
            int answerTotal = questionsBean.getQuestionAnswerJson().getAnswerBlankList().size();
            for (int i = 0; i < answerTotal; i++) {
                AnswerEntity answerEntity = new AnswerEntity();
                answerEntity.setAnswer(questionsBean.getQuestionAnswerJson().getAnswerBlankList().get(i));
                answerEntities.add(answerEntity);
            }

            answerAdapter.addData(answerEntities);

            //个人答案
            userAnswerList.setLayoutManager(new LinearLayoutManager(getActivity()));
            userAnswerList.setNestedScrollingEnabled(false);
            AnswerAdapter answerAdapter2 = new AnswerAdapter();
            userAnswerList.setAdapter(answerAdapter2);
            List<AnswerEntity> answerEntities2 = new ArrayList<>();
            // User rows carry each blank's status and set show, so AnswerAdapter draws a right or
            // wrong icon beside them.
            int answerTotal2 = questionsBean.getUserAnswerJson().getBlankAnswerMapList().size();
            for (int i = 0; i < answerTotal2; i++) {
                AnswerEntity answerEntity = new AnswerEntity();
                answerEntity.setAnswer(questionsBean.getUserAnswerJson().getBlankAnswerMapList().get(i).getAnswer());
                answerEntity.setTrue(questionsBean.getUserAnswerJson().getBlankAnswerMapList().get(i).isStatus());
                answerEntity.setShow(true);
                answerEntities2.add(answerEntity);
            }
            answerAdapter2.addData(answerEntities2);
        } else {

            examYourAnswerLl.setVisibility(View.VISIBLE);
            examRightAnswerLl.setVisibility(View.VISIBLE);
            // The correct sentence goes through RichText while the user's sentence is set as plain
            // text.
            setRichTextContent(questionsBean.getExamQuestion().getTemplateContent().getSpecialAnswer(), examRightAnswer);
            examYourAnswer.setText(questionsBean.getUserAnswerJson().getSpecialAnswer());
            userExamGradeLayout.setVisibility(View.VISIBLE);
            userExamGrade.setText(questionsBean.getUserAnswerJson().getUserScore());

        }

        // The grade is then rendered through RichText for both types, so a null score shows the
        // placeholder text.
        setRichTextContent(questionsBean.getUserAnswerJson().getUserScore(), userExamGrade);
        userExamGradeLayout.setVisibility(View.VISIBLE);
        setRichTextContent(questionsBean.getExamQuestion().getTemplateContent().getAnalyzeContext(), analysisContent);


        // Values are joined in the map's insertion order, each followed by a newline; for example
        // values X and Y give "X\nY\n". A null or empty map leaves the view untouched.
        LinkedHashMap<String, String> loresetDataMap = questionsBean.getLoresetDataMap();
        if (loresetDataMap != null && !loresetDataMap.isEmpty()) {
            StringBuffer sb = new StringBuffer();
            for (Map.Entry<String, String> entry : loresetDataMap.entrySet()) {
                sb.append(entry.getValue() + "\n");
            }
            setRichTextContent(sb.toString(), examPointContent);
        }

        // Media for this layout uses the fragment's own widgets, not the header ones.
        setSubjectiveQuestion();
    }

    /**
     * Builds the option list for single-choice, true/false and multiple-choice questions.
     * Single-answer types pass only the first entry of the user's answer list, or an empty
     * string when that list is empty. Multiple choice joins all answers with commas, for
     * example [A, C] becomes "A,C".
     */
    private void showOptionType(boolean isMult) {
        // Choice questions render through the RecyclerView, so the scroll layout is hidden.
        analysisAnswerTypeLayout.setVisibility(View.GONE);
        analysisRecyclerView.setVisibility(View.VISIBLE);
        analysisRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));


        List<ExamQuestionEntity.EntityBean.ListBean.ExamQuestionBean.TemplateContentBean.OptionContextListBean> list = questionsBean.getExamQuestion().getTemplateContent().getOptionContextList();
        // Only types 1, 2 and 3 reach this method, so the adapter is set in one of these branches.
        switch (questionsBean.getExamQuestion().getTemplateContent().getType()) {
            case 1://单选
            case 3://判断题
                examOptionAdapter = new ExamOptionAnalysisAdapter(R.layout.item_exam_begin_tab, list, getActivity(), questionsBean.getUserAnswerJson().getAnswerOptList().isEmpty() ? "" : questionsBean.getUserAnswerJson().getAnswerOptList().get(0), isMult);
                break;
            case 2://多选
                // A comma is written only before items after the first; for example [B] gives "B"
                // and [A, B, D] gives "A,B,D".
                StringBuilder sb = new StringBuilder();
                List<String> answerOptList = questionsBean.getUserAnswerJson().getAnswerOptList();
                for (String Str : answerOptList) {
                    if (!TextUtils.isEmpty(sb)) {
                        sb.append(",");
                        sb.append(Str);
                    } else {
                        sb.append(Str);
                    }
                }
                examOptionAdapter = new ExamOptionAnalysisAdapter(R.layout.item_exam_begin_tab, list, getActivity(), sb.toString(), isMult);
                break;
        }
        // Header before footer before text: the question text view and the media fields exist only
        // after the header is inflated.
        initHead();
        addFoot();
        setRichTextContent(questionsBean.getUserAnswerJson().getUserScore(), footUserExamGrade);
        footUserExamGradeLayout.setVisibility(View.VISIBLE);
        setRichTextContent(questionsBean.getExamQuestion().getTemplateContent().getTrunk(), analysisOptionTv);
        analysisRecyclerView.setAdapter(examOptionAdapter);

        //加载媒体（音频，视频）
        if (TextUtils.isEmpty(questionsBean.getExamQuestion().getTemplateContent().getMediaType()))
            return;
        if (questionsBean.getExamQuestion().getTemplateContent().getMediaType().equals("1")) {
            examVideoContent.setVisibility(View.VISIBLE);
            setVideo(questionsBean.getExamQuestion().getTemplateContent().getMediaUrl());
        } else {
            examAudioContent.setVisibility(View.VISIBLE);
            setAudio(questionsBean.getExamQuestion().getTemplateContent().getMediaUrl());
        }
    }


    /**
     * 客观题-头部试题内容
     */
    private void initHead() {
        // The header holds the question text, the media player and the optional score input, shown
        // above the option rows.
        View headerView = getHeaderView();
        examOptionAdapter.addHeaderView(headerView);

    }

    /**
     * 客观题-尾部答案，解析
     */
    private void addFoot() {
        // A new footer is inflated and the footer fields point at it on every call, including when
        // the adapter already has a footer.
        View footerView = getFooterView();
        rightLl.setVisibility(View.VISIBLE);
        rightImg.setVisibility(View.GONE);
        yourLl.setVisibility(View.VISIBLE);
        //添加头尾的布局
        if (examOptionAdapter != null && examOptionAdapter.getFooterLayoutCount() == 1) {

        } else if (examOptionAdapter != null && examOptionAdapter.getFooterLayoutCount() == 0) {
            // On a new adapter the footer count is 0, so the footer is attached once here along
            // with all its content.
            examOptionAdapter.addFooterView(footerView);
            yourLl.setVisibility(View.VISIBLE);
            // The user's icon follows isOptAnswer; the correct-answer icon was hidden above.
            if (questionsBean.getUserAnswerJson().isOptAnswer()) {
                yourImg.setBackgroundResource(R.drawable.answer_right);
            } else {
                yourImg.setBackgroundResource(R.drawable.answer_wrong);
            }
            setRichTextContent(questionsBean.getUserAnswerJson().getUserScore(), footUserExamGrade);
            footUserExamGradeLayout.setVisibility(View.VISIBLE);

            // Both lists are joined with the same comma rule as in showOptionType; for example a
            // correct list [A, C] shows "A,C".
            if (questionType == 2) {//多选

                StringBuilder rightSb = new StringBuilder();
                List<String> rightanswerOptList = questionsBean.getQuestionAnswerJson().getAnswerOptList();
                for (String Str : rightanswerOptList) {
                    if (!TextUtils.isEmpty(rightSb)) {
                        rightSb.append(",");
                        rightSb.append(Str);
                    } else {
                        rightSb.append(Str);
                    }
                }
                rightAnswer.setText(rightSb.toString());

                StringBuilder yourSb = new StringBuilder();
                List<String> youranswerOptList = questionsBean.getUserAnswerJson().getAnswerOptList();
                for (String Str : youranswerOptList) {
                    if (!TextUtils.isEmpty(yourSb)) {
                        yourSb.append(",");
                        yourSb.append(Str);
                    } else {
                        yourSb.append(Str);
                    }
                }
                yourAnswer.setText(yourSb.toString());
            } else {//单选、判断
                // Single-choice and true/false questions show only the first correct and first
                // user option. An empty correct-answer list throws here.
                rightAnswer.setText(questionsBean.getExamQuestion().getTemplateContent().getAnswerOptList().get(0));
                yourAnswer.setText(questionsBean.getUserAnswerJson().getAnswerOptList().isEmpty() ? "" : questionsBean.getUserAnswerJson().getAnswerOptList().get(0));
            }
            // userExamGrade and its layout belong to the fragment's own layout, not to the footer.
            setRichTextContent(questionsBean.getUserAnswerJson().getUserScore(), userExamGrade);
            userExamGradeLayout.setVisibility(View.VISIBLE);
            setRichTextContent(questionsBean.getExamQuestion().getTemplateContent().getAnalyzeContext(), analysisFootContent);


            // Unlike showAnswerType, only a null map is skipped; an empty map still renders an
            // empty string, which becomes a bare paragraph.
            LinkedHashMap<String, String> loresetDataMap = questionsBean.getLoresetDataMap();
            StringBuffer sb = new StringBuffer();
            if (loresetDataMap != null) {
                for (Map.Entry<String, String> entry : loresetDataMap.entrySet()) {
                    sb.append(entry.getValue() + "\n");
                }
                setRichTextContent(sb.toString(), analysisPointContent);
            }

        }

    }

    private View getFooterView() {
        // Inflated with the RecyclerView's parent only for layout parameters and not attached;
        // addFoot attaches it to the adapter.
        botoomView = getActivity().getLayoutInflater().inflate(R.layout.foot_exam, (ViewGroup) analysisRecyclerView.getParent(), false);
        rightLl = botoomView.findViewById(R.id.exam_right_answer_ll);
        footUserExamGradeLayout = botoomView.findViewById(R.id.user_exam_grade_layout);
        rightAnswer = botoomView.findViewById(R.id.exam_right_answer);
        rightImg = botoomView.findViewById(R.id.exam_is_right);
        yourLl = botoomView.findViewById(R.id.exam_your_answer_ll);
        yourAnswer = botoomView.findViewById(R.id.exam_your_answer);
        footUserExamGrade = botoomView.findViewById(R.id.user_exam_grade);
        yourImg = botoomView.findViewById(R.id.exam_your_is_right);
        analysisFootContent = botoomView.findViewById(R.id.analysis_content);
        analysisPointContent = botoomView.findViewById(R.id.exam_point_content);
        return botoomView;
    }


    /**
     * A null content shows "无"; anything else is prefixed with "<p>", so "text<img src=...>" is
     * rendered as "<p>text<img src=...>". Images are fit-centered, failed images get the
     * placeholder drawable, clicks go to imageClicked, and any exception during setup falls back
     * to "无".
     */
    private void setRichTextContent(String content, TextView textView) {
        try {
            RichText.from(content == null ? "无" : "<p>" + content)
                    .clickable(true)
                    .scaleType(ImageHolder.ScaleType.fit_center)//缩放样式
                    .fix(imageFixCallback)//图片
                    .errorImage(new DrawableGetter() {
                        @Override
                        public Drawable getDrawable(ImageHolder holder, RichTextConfig config, TextView textView) {
                            return getResources().getDrawable(R.drawable.richtext_placeholder);
                        }
                    })
                    .imageClick(this)
                    .into(textView);
        } catch (Exception e) {
            textView.setText("无");
        }
    }


    @Override
    public void unRegisterSomething() {
        // Releases RichText's resources when the base fragment unregisters.
        RichText.recycle();
    }

    @Override
    public void showDataError(String message) {

    }

    @Override
    public void showDataSuccess(Object o) {

    }

    @Override
    public void applyResult() {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected void doRetry() {

    }

    /**
     * 客观题-头部布局
     */
    private View getHeaderView() {
        // Header for both RecyclerView builders. It binds the question text view, the score input
        // and all exam* media widgets, sizes the video box to 16:9 and reads the maximum score
        // again.
        headView = getActivity().getLayoutInflater().inflate(R.layout.head_exam_eval, (ViewGroup) analysisRecyclerView.getParent(), false);
        analysisOptionTv = headView.findViewById(R.id.exam_option_content);
        subUserInputLayout = (LinearLayout) headView.findViewById(R.id.user_input_score);
        //----------音频控件---------------------

        examAudioContent = headView.findViewById(R.id.examAudioContent);
        examAudioProgress = headView.findViewById(R.id.examAudioProgress);
        examAudioPlay = headView.findViewById(R.id.examAudioPlay);
        examAudioPosition = headView.findViewById(R.id.examAudioPosition);
        examAudioDuration = headView.findViewById(R.id.examAudioDuration);
        examAudioSeekBar = headView.findViewById(R.id.examAudioSeekBar);
        //----------视频控件---------------------

        examVideoContent = headView.findViewById(R.id.examVideoContent);
        examSurfaceView = headView.findViewById(R.id.examSurfaceView);
        controllerContent = headView.findViewById(R.id.controllerContent);
        examVideoPlay = headView.findViewById(R.id.examVideoPlay);
        examVideoPosition = headView.findViewById(R.id.examVideoPosition);
        examVideoDuration = headView.findViewById(R.id.examVideoDuration);
        examVideoSeekBar = headView.findViewById(R.id.examVideoSeekBar);
        examVideoFull = headView.findViewById(R.id.examVideoFull);
        examVideoProgressView = headView.findViewById(R.id.examVideoProgressView);
        examVideoProgress = headView.findViewById(R.id.examVideoProgress);
        videoInitFrame = headView.findViewById(R.id.videoInitFrame);

        //视频宽高比
        ViewGroup.LayoutParams layoutParams = examVideoContent.getLayoutParams();
        layoutParams.height = DensityUtil.get16_9_height(requireActivity());
        examVideoContent.setLayoutParams(layoutParams);

        // Shown only in evaluation; initSubTypeHead hides it afterwards for sub-question pages
        // regardless of this choice.
        if (isEval) {
            subUserInputLayout.setVisibility(View.VISIBLE);
        } else {
            subUserInputLayout.setVisibility(View.GONE);
        }

        subTrunkScore = headView.findViewById(R.id.exam_score_trunk);
        try {
            // Same parse and fallback as in showAnswerType; on failure userScore keeps its current
            // value.
            userScore = Double.parseDouble(questionsBean.getExamQuestion().getTemplateContent().getScore());

        } catch (Exception e) {
            e.printStackTrace();
        }
        subTrunkScore.setText(String.valueOf(userScore));
        subUserInput = headView.findViewById(R.id.exam_score_user);
        // Each edit validates the whole current text of the header input.
        subUserInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                String score = subUserInput.getText().toString();
                sendInputErrorMsg(score);

            }
        });
        return headView;
    }

    /**
     * First-frame image in the header; clicking it starts loading, it is hidden while the video is
     * loaded and shown again on completion.
     */
    private ImageView videoInitFrame;

    /**
     * 主观题 - 尾部幕后知识解析
     */
    private void addSubFoot() {
        // Attaches the knowledge-point footer once for sub-question pages; a new footer is
        // inflated on every call either way.
        View psubFootView = getSubFootView();
        //添加头尾的布局
        if (examSubTrunkAdapter != null && examSubTrunkAdapter.getFooterLayoutCount() == 1) {

        } else if (examSubTrunkAdapter != null && examSubTrunkAdapter.getFooterLayoutCount() == 0) {
            examSubTrunkAdapter.addFooterView(psubFootView);

            LinkedHashMap<String, String> loresetDataMap = questionsBean.getLoresetDataMap();

            StringBuffer sb = new StringBuffer();
            if (loresetDataMap != null) {
                for (Map.Entry<String, String> entry : loresetDataMap.entrySet()) {
                    sb.append(entry.getValue() + "\n");
                }
                // Only a null map is skipped; an empty map renders an empty string.
                setRichTextContent(sb.toString(), subExamPointContent);

            }

        }

    }

    private View getSubFootView() {
        // Inflated against the RecyclerView's parent for layout parameters only, then attached in
        // addSubFoot.
        subBotoomView = getActivity().getLayoutInflater().inflate(R.layout.sub_foot_exam, (ViewGroup) analysisRecyclerView.getParent(), false);
        subExamPointContent = subBotoomView.findViewById(R.id.sub_exam_point_content);
        return subBotoomView;
    }

    /**
     * 主观题 - 头部
     */
    private void initSubTypeHead() {
        // Reuses the choice-question header, then hides its score input so sub-question pages
        // never show a whole-question score field.
        View subHeaderView = getHeaderView();

        LinearLayout subUserInputScore = subHeaderView.findViewById(R.id.user_input_score);
        subUserInputScore.setVisibility(View.GONE);
        examSubTrunkAdapter.addHeaderView(subHeaderView);
    }


    @Override
    public void imageClicked(List<String> imageUrls, int position) {

        // Opens only the clicked image's URL, chosen from the list by its position.
        String url = imageUrls.get(position);
        startShowBigPhoto(url);

    }


    private void startShowBigPhoto(String photo) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ExamPhotoActivity.class);
        // A single URL string is passed under EXAM_PHOTOS, not the whole list.
        intent.putExtra(Constant.EXAM_PHOTOS, photo);
        startActivity(intent);
    }

    //填空题Adapter
    static class AnswerAdapter extends BaseQuickAdapter<AnswerEntity, BaseViewHolder> {

        /**
         * One row per blank; the same adapter class serves both the correct list and the user's
         * list.
         */
        public AnswerAdapter() {
            super(R.layout.item_blank_answer_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, AnswerEntity item) {
            // Only rows with isShow get an icon, and isTrue picks the right or wrong drawable.
            if (item.isShow()) {
                helper.setGone(R.id.item_answer_img, true);
                if (item.isTrue()) {
                    helper.setImageResource(R.id.item_answer_img, R.drawable.answer_right);
                } else {
                    helper.setImageResource(R.id.item_answer_img, R.drawable.answer_wrong);
                }
            } else {
                helper.setGone(R.id.item_answer_img, false);
            }
            // Labels are 1-based from the adapter position: a row at position 0 with answer "cat"
            // reads "空1：cat".
            helper.setText(R.id.item_answer_tv, "空" + (helper.getAdapterPosition() + 1) + "：" + item.getAnswer());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the fill-in and word-order score field and runs the same check as the header
        // input.
        String score = examScoreUser.getText().toString();
        sendInputErrorMsg(score);
    }

    /**
     * Validates a typed score against userScore, the maximum the question allows. A valid score
     * posts msg (what SCORE_INPUT_BINGO), records the score in examEvalMsg and posts examEvalMsg. An
     * out-of-range score shows a toast and posts message (what SCORE_INPUT_ERROR). Empty text is ignored, so
     * clearing the field sends nothing.
     */
    private void sendInputErrorMsg(String score) {
        if (!score.isEmpty()) {
            // A whole number is expected and compared with the double maximum: with a maximum of
            // 7.5, "7" is accepted while "8" and "-1" are rejected; the bounds are inclusive.
            int scoreInt = Integer.parseInt(score);
            if (scoreInt > userScore || scoreInt < 0) {
                showShortToast("您输入的分值错误,请检查重新输入");
                EventBus.getDefault().post(message);
            } else {
                EventBus.getDefault().post(msg);
                // The score is stored before posting so receivers see it; the same message object
                // is reused for every post.
                examEvalMsg.self_score = scoreInt;
                EventBus.getDefault().post(examEvalMsg);
            }
        }
    }

    /**
     * Created in initData with the question id and the type 1 or 2, then filled with self_score by
     * each accepted input.
     */
    private ExamEvalMsg examEvalMsg;

    /**
     * Uses the same media-type rule as the RecyclerView builders but with the fragment's own
     * widgets.
     */
    private void setSubjectiveQuestion() {
        if (TextUtils.isEmpty(questionsBean.getExamQuestion().getTemplateContent().getMediaType())) {
            return;
        }
        if (questionsBean.getExamQuestion().getTemplateContent().getMediaType().equals("1")) {
            videoContent.setVisibility(View.VISIBLE);
            setSubjectiveVideo(questionsBean.getExamQuestion().getTemplateContent().getMediaUrl());
        } else {
            audioContent.setVisibility(View.VISIBLE);
            setSubjectiveAudio(questionsBean.getExamQuestion().getTemplateContent().getMediaUrl());
        }
    }

    /**
     * True until audio is prepared; while true a play click loads the source, otherwise it
     * resumes. onCompletion sets it back to true, and both audio setups share it.
     */
    private boolean initAudio = true;

    private void setSubjectiveAudio(String mediaUrl) { //url
        Log.i("ExamMediaManager", "setSubjectiveAudio");
        this.mediaUrl = mediaUrl;
        // The host must be an ExamAnalysisActivity; its single audioManager is shared by all
        // pages.
        ExamMediaManager audioManager = ((ExamAnalysisActivity) requireActivity()).audioManager;
        audioPlay.setOnClickListener(view -> {
            // Pauses only when playing and the bar is past 0; otherwise it either loads or
            // resumes.
            if (audioManager.isPlaying() && audioSeekBar.getProgress() > 0) {
                audioManager.pause(true);
            } else if (initAudio) {
                ((ExamAnalysisActivity) requireActivity()).videoManager.reset();
                audioManager.reset();
                // The spinner replaces the play button until onPrepared swaps them back.
                audioProgress.setVisibility(View.VISIBLE);
                audioPlay.setVisibility(View.INVISIBLE);
                // Clearing first means only this page's listener receives events from the shared
                // manager.
                audioManager.clearOnMediaListener();
                audioManager.addOnMediaListener(subjectiveAudioListener);
                // Reads the field at click time, not the method parameter.
                audioManager.setDataSource(this.mediaUrl);
            } else {
                audioManager.start();
            }
        });
        audioSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Position chosen while dragging, in the same units as the duration that onPrepared
            // sets as the bar's maximum.
            int userSelectedPosition = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This is the callback parameter, not the fragment field of the same name.
                if (fromUser) {
                    userSelectedPosition = progress;
                    audioPosition.setText(TimeUtils.convertMillis(userSelectedPosition));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                fromUser = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                fromUser = false;
                // Seeks once on release rather than on every move, and clearing the field lets
                // onProgress update the bar again.
                audioManager.seekTo(userSelectedPosition);
            }
        });

    }

    private void setSubjectiveVideo(String mediaUrl) {//url
        Log.i("ExamMediaManager", "setSubjectiveVideo");
        this.mediaUrl = mediaUrl;
        ExamMediaManager videoManager = ((ExamAnalysisActivity) requireActivity()).videoManager;
        // The callback rebinds the shared player's display on surface changes while this page is
        // visible.
        surfaceView.getHolder().addCallback(surfaceCallback);
        videoPlay.setOnClickListener(view -> {
            // Showing the controller also schedules its auto-hide.
            toggleController(false, controller);
            if (videoManager.isPlaying()) {
                videoManager.pause(true);
            } else {
                videoManager.start();
            }
        });
        videoFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pauses when playing; otherwise stops both shared players and loads this page's
                // video from the start.
                if (videoManager.isPlaying() && videoSeekBar.getProgress() > 0) {
                    videoManager.pause(true);
                } else {
                    ((ExamAnalysisActivity) requireActivity()).audioManager.reset();
                    videoManager.reset();
                    videoFrame.setVisibility(View.GONE);
                    videoManager.clearOnMediaListener();
                    videoManager.addOnMediaListener(subjectiveVideoListener);
                    // The display is set before the data source, so the video has a surface to
                    // draw on.
                    videoManager.setDisplay(surfaceView.getHolder());
                    videoManager.setDataSource(ExamAnalysisFragment.this.mediaUrl);
                }
            }
        });
        videoFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ExamAnalysisActivity) requireActivity()).changeScreenOrientation();
            }
        });
        // Tapping the video area hides a visible controller or shows a hidden one.
        videoContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleController(true, controller);
            }
        });
        videoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int userSelectedPosition = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    userSelectedPosition = progress;
                    videoPosition.setText(TimeUtils.convertMillis(userSelectedPosition));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                fromUser = true;
                // The spinner stays until onSeekComplete hides it.
                videoProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                fromUser = false;
                // After release the controller is kept visible and a new hide check is scheduled.
                toggleController(false, controller);
                videoManager.seekTo(userSelectedPosition);
            }
        });
    }

    /**
     * Same three-way click and seek logic as setSubjectiveAudio, but on the header widgets with
     * audioListener.
     */
    private void setAudio(String mediaUrl) { //url
        Log.i("ExamMediaManager", "setAudio");
        this.mediaUrl = mediaUrl;
        ExamMediaManager audioManager = ((ExamAnalysisActivity) requireActivity()).audioManager;
        examAudioPlay.setOnClickListener(view -> {
            if (audioManager.isPlaying() && examAudioSeekBar.getProgress() > 0) {
                audioManager.pause(true);
            } else if (initAudio) {
                ((ExamAnalysisActivity) requireActivity()).videoManager.reset();
                audioManager.reset();
                examAudioProgress.setVisibility(View.VISIBLE);
                examAudioPlay.setVisibility(View.INVISIBLE);
                audioManager.clearOnMediaListener();
                audioManager.addOnMediaListener(audioListener);
                audioManager.setDataSource(this.mediaUrl);
            } else {
                audioManager.start();
            }
        });
        examAudioSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int userSelectedPosition = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    userSelectedPosition = progress;
                    examAudioPosition.setText(TimeUtils.convertMillis(userSelectedPosition));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                fromUser = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                fromUser = false;
                audioManager.seekTo(userSelectedPosition);
            }
        });
    }

    /**
     * Same flow as setSubjectiveVideo, but on the header widgets with videoListener and the header
     * controller.
     */
    private void setVideo(String mediaUrl) { //url
        Log.i("ExamMediaManager", "setVideo");
        this.mediaUrl = mediaUrl;
        ExamMediaManager videoManager = ((ExamAnalysisActivity) requireActivity()).videoManager;
        examSurfaceView.getHolder().addCallback(surfaceCallback);
        examVideoPlay.setOnClickListener(view -> {
            toggleController(false, controllerContent);
            if (videoManager.isPlaying()) {
                videoManager.pause(true);
            } else {
                videoManager.start();
            }
        });
        videoInitFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoManager.isPlaying() && examVideoSeekBar.getProgress() > 0) {
                    videoManager.pause(true);
                } else {
                    ((ExamAnalysisActivity) requireActivity()).audioManager.reset();
                    videoManager.reset();
                    videoInitFrame.setVisibility(View.GONE);
                    videoManager.clearOnMediaListener();
                    videoManager.addOnMediaListener(videoListener);
                    videoManager.setDisplay(examSurfaceView.getHolder());
                    videoManager.setDataSource(ExamAnalysisFragment.this.mediaUrl);
                }
            }
        });
        examVideoFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ExamAnalysisActivity) requireActivity()).changeScreenOrientation();
            }
        });
        examVideoContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleController(true, controllerContent);
            }
        });
        examVideoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int userSelectedPosition = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    userSelectedPosition = progress;
                    examVideoPosition.setText(TimeUtils.convertMillis(userSelectedPosition));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                fromUser = true;
                examVideoProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                fromUser = false;
                toggleController(false, controllerContent);
                videoManager.seekTo(userSelectedPosition);
            }
        });
    }

    /**
     * Keeps the container's height and scales the width by the aspect ratio: a container 540 high
     * with a 1280x720 video gives width 540*1280/720 = 960. A zero width or height returns without
     * change.
     */
    private void resizePlayer(int videoWidth, int videoHeight, View container, View player) {//固定高度
        if (videoWidth == 0 || videoHeight == 0) {
            return;
        }
        ViewGroup.LayoutParams lp = player.getLayoutParams();
        // The cast requires the player's parent to be a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lp;
        params.height = container.getHeight();
        params.width = container.getHeight() * videoWidth / videoHeight;
        params.gravity = Gravity.CENTER;
        player.setLayoutParams(params);
    }

    /**
     * Time the controller was last shown; only that moment starts the countdown for auto-hide.
     */
    private long controllerInterval;

    /**
     * When the controller is hidden it is shown and the clock is stamped. When it is visible and
     * expectedToHide is set it is hidden at once. Otherwise a check is scheduled to hide it 5000
     * ms later.
     */
    private void toggleController(boolean expectedToHide, View controller) {
        if (controller.getVisibility() == View.GONE) {
            controllerInterval = System.currentTimeMillis();
            controller.setVisibility(View.VISIBLE);
        } else if (expectedToHide) {
            controller.setVisibility(View.GONE);
            return;
        }
        // Calls while visible do not refresh the stamp: shown at t=0 and tapped again at t=3000,
        // the check at about t=8000 sees more than 5000 ms elapsed and hides it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // No hide while a seek bar is being dragged.
                if (fromUser) return;
                if (System.currentTimeMillis() - controllerInterval > 5000) {
                    controller.setVisibility(View.GONE);
                }
            }
        }, 5000);
    }


    private SurfaceView examSurfaceView;
    private FrameLayout examVideoContent;
    private LinearLayout controllerContent, examAudioContent;
    private ImageView examVideoPlay, examAudioPlay, examVideoFull;
    private TextView examVideoPosition, examVideoDuration, examAudioPosition, examAudioDuration;
    private SeekBar examVideoSeekBar, examAudioSeekBar;
    private View examVideoProgressView;
    private ProgressBar examVideoProgress, examAudioProgress;

    /**
     * Drives the header audio widgets; each callback returns early if the widgets it needs were
     * never bound.
     */
    private ExamMediaManager.OnMediaListener audioListener = new ExamMediaManager.OnMediaListener() {
        @Override
        public void onPrepared(int duration) {

            if (examAudioPlay == null || examAudioDuration == null || examAudioSeekBar == null) {
                return;
            }
            examAudioPlay.setImageResource(R.drawable.exam_play);
            examAudioDuration.setText(TimeUtils.convertMillis(duration));
            examAudioSeekBar.setMax(duration);
            examAudioProgress.setVisibility(View.GONE);
            examAudioPlay.setVisibility(View.VISIBLE);
            // Later play clicks resume instead of reloading.
            initAudio = false;

        }

        @Override
        public void onProgress(int duration) {
            // While dragging, the player's updates would overwrite the user's chosen position, so
            // they are skipped.
            if (fromUser) return;
            if (examAudioPosition != null && examAudioSeekBar != null) {
                examAudioPosition.setText(TimeUtils.convertMillis(duration));
                examAudioSeekBar.setProgress(duration);
            }
        }

        @Override
        public void onCompletion() {
            if (examAudioPlay == null || examAudioPosition == null || examAudioSeekBar == null) {
                return;
            }
            examAudioPlay.setImageResource(R.drawable.exam_play);
            examAudioPosition.setText("0:00");
            examAudioDuration.setText("0:00");
            examAudioSeekBar.setProgress(0);
            // The next play click reloads the source from the start.
            initAudio = true;
        }

        @Override
        public void onStart() {
            if (examAudioPlay == null) {
                return;
            }
            examAudioPlay.setImageResource(R.drawable.exam_pause);
        }

        @Override
        public void onPause() {
            if (examAudioPlay == null) {
                return;
            }
            examAudioPlay.setImageResource(R.drawable.exam_play);
        }
    };

    /**
     * Drives the header video widgets and the header controller.
     */
    private ExamMediaManager.OnMediaListener videoListener = new ExamMediaManager.OnMediaListener() {
        @Override
        public void onPrepared(int duration) {
            if (examVideoPlay == null || examVideoDuration == null || examVideoSeekBar == null) {
                return;
            }
            examVideoPlay.setImageResource(R.drawable.exam_play);
            examVideoDuration.setText(TimeUtils.convertMillis(duration));
            examVideoSeekBar.setMax(duration);
            examVideoProgress.setVisibility(View.GONE);
            examVideoProgressView.setVisibility(View.GONE);
            // The controller is made visible and then given its timed hide.
            controllerContent.setVisibility(View.VISIBLE);
            toggleController(false, controllerContent);
        }

        @Override
        public void onSeekComplete() {
            examVideoProgress.setVisibility(View.GONE);
        }

        @Override
        public void onVideoSizeChanged(int width, int height) {
            // Rescales the header surface to the new video size within the fixed-height box.
            resizePlayer(width, height, examVideoContent, examSurfaceView);
        }

        @Override
        public void onProgress(int duration) {
            if (fromUser) return;
            if (examVideoPosition != null && examVideoSeekBar != null) {
                examVideoPosition.setText(TimeUtils.convertMillis(duration));
                examVideoSeekBar.setProgress(duration);
            }
        }

        @Override
        public void onCompletion() {
            if (examVideoPlay == null || examVideoPosition == null || examVideoSeekBar == null || videoInitFrame == null) {
                return;
            }
            examVideoPlay.setImageResource(R.drawable.exam_play);
            examVideoPosition.setText("0:00");
            examVideoDuration.setText("0:00");
            examVideoSeekBar.setProgress(0);
            // Restores the first-frame image and spinners so the next click reloads.
            videoInitFrame.setVisibility(View.VISIBLE);
            examVideoProgress.setVisibility(View.VISIBLE);
            examVideoProgressView.setVisibility(View.VISIBLE);
            controllerContent.setVisibility(View.GONE);
        }

        @Override
        public void onStart() {
            if (examVideoPlay == null) {
                return;
            }
            examVideoPlay.setImageResource(R.drawable.exam_pause);
        }

        @Override
        public void onPause() {
            if (examVideoPlay == null) {
                return;
            }
            examVideoPlay.setImageResource(R.drawable.exam_play);
        }
    };

    /**
     * Same behaviour as audioListener, applied to the fragment's own audio widgets.
     */
    private ExamMediaManager.OnMediaListener subjectiveAudioListener = new ExamMediaManager.OnMediaListener() {
        @Override
        public void onPrepared(int duration) {
            if (audioPlay == null || audioDuration == null || audioSeekBar == null) {
                return;
            }
            audioPlay.setImageResource(R.drawable.exam_play);
            audioDuration.setText(TimeUtils.convertMillis(duration));
            audioSeekBar.setMax(duration);
            audioProgress.setVisibility(View.GONE);
            audioPlay.setVisibility(View.VISIBLE);
            initAudio = false;
        }

        @Override
        public void onProgress(int duration) {
            if (fromUser) return;
            if (audioPosition != null && audioSeekBar != null) {
                audioPosition.setText(TimeUtils.convertMillis(duration));
                audioSeekBar.setProgress(duration);
            }
        }

        @Override
        public void onCompletion() {
            if (audioPlay == null || audioPosition == null || audioSeekBar == null) {
                return;
            }
            audioPlay.setImageResource(R.drawable.exam_play);
            audioPosition.setText("0:00");
            audioDuration.setText("0:00");
            audioSeekBar.setProgress(0);
            initAudio = true;
        }

        @Override
        public void onStart() {
            if (audioPlay == null) {
                return;
            }
            audioPlay.setImageResource(R.drawable.exam_pause);
        }

        @Override
        public void onPause() {
            if (audioPlay == null) {
                return;
            }
            audioPlay.setImageResource(R.drawable.exam_play);
        }
    };

    /**
     * Same behaviour as videoListener, applied to the fragment's own video widgets, plus
     * full-screen handling.
     */
    private ExamMediaManager.OnMediaListener subjectiveVideoListener = new ExamMediaManager.OnMediaListener() {
        @Override
        public void onPrepared(int duration) {
            if (videoPlay == null || videoDuration == null || videoSeekBar == null) {
                return;
            }
            videoPlay.setImageResource(R.drawable.exam_play);
            videoDuration.setText(TimeUtils.convertMillis(duration));
            videoSeekBar.setMax(duration);
            videoProgress.setVisibility(View.GONE);
            videoProgressView.setVisibility(View.GONE);
            controller.setVisibility(View.VISIBLE);
            toggleController(false, controller);
        }

        @Override
        public void onSeekComplete() {
            videoProgress.setVisibility(View.GONE);
        }

        @Override
        public void onVideoSizeChanged(int width, int height) {
            resizePlayer(width, height, videoContent, surfaceView);
        }

        @Override
        public void onProgress(int duration) {
            if (fromUser) return;
            if (videoPosition != null && videoSeekBar != null) {
                videoPosition.setText(TimeUtils.convertMillis(duration));
                videoSeekBar.setProgress(duration);
            }
        }

        @Override
        public void onCompletion() {
            if (videoPlay == null || videoPosition == null || videoSeekBar == null || videoFrame == null) {
                return;
            }
            videoPlay.setImageResource(R.drawable.exam_play);
            videoPosition.setText("0:00");
            videoDuration.setText("0:00");
            videoSeekBar.setProgress(0);
            videoFrame.setVisibility(View.VISIBLE);
            videoProgress.setVisibility(View.VISIBLE);
            videoProgressView.setVisibility(View.VISIBLE);
            controller.setVisibility(View.GONE);
        }

        @Override
        public void onToggleFullScreen(boolean fullScreen) {
            // The page's surface is hidden in full screen and shown again on return.
            if (fullScreen) {
                surfaceView.setVisibility(View.GONE);
            } else {
                surfaceView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onStart() {
            if (videoPlay == null) {
                return;
            }
            videoPlay.setImageResource(R.drawable.exam_pause);
        }

        @Override
        public void onPause() {
            if (videoPlay == null) {
                return;
            }
            videoPlay.setImageResource(R.drawable.exam_play);
        }
    };

    /**
     * Shared by both video setups; only surfaceChanged acts, besides logging.
     */
    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Log.i("ExamMediaManager", "surfaceCreated" + examIndex);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Only the visible page binds its surface, so off-screen pages do not take over the
            // shared player.
            if (getUserVisibleHint()) {
                Log.i("ExamMediaManager", "surfaceChanged" + examIndex);
                ((ExamAnalysisActivity) requireActivity()).videoManager.setDisplay(holder);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.i("ExamMediaManager", "surfaceDestroyed" + examIndex);
        }
    };

    /**
     * Called as the user pages between questions; it stops shared playback on leaving and toggles
     * sub-question surfaces.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // requireActivity would throw before the fragment is attached, so nothing runs until then.
        if (!isAdded()) return;
        // Leaving the page resets both shared players and hides the sub-question surfaces.
        if (!isVisibleToUser) {
            ((ExamAnalysisActivity) requireActivity()).videoManager.reset();
            ((ExamAnalysisActivity) requireActivity()).audioManager.reset();
            if (examSubTrunkAdapter != null) {
                examSubTrunkAdapter.showSubSurface(false);
            }
        } else {
            if (examSubTrunkAdapter != null) {
                examSubTrunkAdapter.showSubSurface(true);
            }
        }
    }

}
