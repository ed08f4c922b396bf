/*
 * Shows one exam question inside the exam screen and reports the user's answers as
 * ExamNormalAnswerMessage events on EventBus. initView reads the question from the fragment
 * arguments and, by template type, builds an option list with a header (types 1–3), a fill-in list
 * (type 4), a free-text box (type 5) or a list of sub-questions (any other type). initAnalysis
 * then adds or removes the answer and analysis footers according to isShowAnswer, which an
 * EventBus Message can change later. Audio and video playback go through two ExamMediaManager
 * instances owned by the hosting ExamBeginAcitivity, so each play action resets the other manager
 * and installs this fragment's listener, and hiding the page resets both. One fromUser flag and a
 * 5-second timer coordinate the seek bars with the video controller.
 */
package com.quaretor.gold.exam.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseFragment;
import com.quaretor.gold.exam.acticity.ExamBeginAcitivity;
import com.quaretor.gold.exam.acticity.ExamPhotoActivity;
import com.quaretor.gold.exam.adapter.ExamFillInAdapter;
import com.quaretor.gold.exam.adapter.ExamOptionAdapter;
import com.quaretor.gold.exam.adapter.ExamSubTrunkAdapter;
import com.quaretor.gold.exam.entity.ExamNormalAnswerMessage;
import com.quaretor.gold.exam.entity.ExamQuestionEntity;
import com.quaretor.gold.exam.entity.ExamSection2;
import com.quaretor.gold.exam.entity.FillInEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.DensityUtil;
import com.quaretor.gold.util.ExamMediaManager;
import com.quaretor.gold.util.HtmlFormat;
import com.quaretor.gold.util.TimeUtils;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.ImageFixCallback;
import com.zzhoujay.richtext.callback.OnImageClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;

/**
 * Implements item clicks for the option list and image clicks for RichText, so taps on options and
 * on images inside question text both come back to this fragment.
 */
public class ExamContentFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, OnImageClickListener {
    /**
     * ButterKnife fills the annotated fields below from fragment_exam_content; the media listeners
     * check several of them for null before touching them.
     */
    @BindView(R.id.exam_question_content_tv)
    TextView examQuestionContentTv;
    @BindView(R.id.examRightAnswerLl)
    LinearLayout examRightAnswerLl;
    @BindView(R.id.examYourAnswerLl)
    LinearLayout examYourAnswerLl;
    @BindView(R.id.examTotalquestionCount)
    TextView examTotalquestionCount;
    @BindView(R.id.examQuestionIndex)
    TextView examQuestionIndex;
    @BindView(R.id.examTypeName)
    TextView examTypeName;
    @BindView(R.id.examRightAnswer)
    TextView examRightAnswer;
    @BindView(R.id.examIsRight)
    ImageView examIsRight;
    @BindView(R.id.examYourAnswer)
    TextView examYourAnswer;
    @BindView(R.id.examYourIsRight)
    ImageView examYourIsRight;
    @BindView(R.id.audioPlay)
    ImageView audioPlay;
    @BindView(R.id.audioPosition)
    TextView audioPosition;
    @BindView(R.id.audioDuration)
    TextView audioDuration;
    @BindView(R.id.audioSeekBar)
    SeekBar audioSeekBar;
    @BindView(R.id.videoPlay)
    ImageView videoPlay;
    @BindView(R.id.videoPosition)
    TextView videoPosition;
    @BindView(R.id.videoDuration)
    TextView videoDuration;
    @BindView(R.id.videoSeekBar)
    SeekBar videoSeekBar;
    @BindView(R.id.videoFull)
    ImageView videoFull;
    @BindView(R.id.videoProgress)
    ProgressBar videoProgress;
    @BindView(R.id.surfaceView)
    SurfaceView surfaceView;
    @BindView(R.id.examSplitviewRl)
    RelativeLayout examSplitviewRl;
    @BindView(R.id.audioProgress)
    ProgressBar audioProgress;
    @BindView(R.id.examAnswerEdit)
    EditText examAnswerEdit;
    @BindView(R.id.examRecyclerview)
    RecyclerView examOptionRecyclerView;
    @BindView(R.id.audioContent)
    LinearLayout audioContent;
    @BindView(R.id.videoContent)
    FrameLayout videoContent;
    @BindView(R.id.videoFrame)
    ImageView videoFrame;
    @BindView(R.id.examSubQuestionRecyclerview)
    RecyclerView examSubQuestionRecyclerview;
    @BindView(R.id.controller)
    LinearLayout controller;
    @BindView(R.id.examAnswerLayout)
    LinearLayout examAnswerLayout;
    @BindView(R.id.answer_content)
    TextView answerContent;
    @BindView(R.id.answer_content_layout)
    LinearLayout answerContentLayout;
    @BindView(R.id.answer_analysis_content)
    TextView answerAnalysisContent;
    @BindView(R.id.answer_exam_point_content)
    TextView answerExamPointContent;
    @BindView(R.id.videoProgressView)
    View videoProgressView;
    /**
     * The plain fields from here on are set only when the header or a footer is inflated, so they
     * stay null for question types that never build that view.
     */
    private View headView;
    private View botoomView;
    private View subBotoomView;
    private TextView yourAnswer;
    private ImageView yourImg;
    private TextView rightAnswer;
    private ImageView rightImg;
    private TextView analysisContent;
    private TextView examPointContent;
    private TextView subExamPointContent;
    /**
     * The question shown by this page, read from the arguments in initView; almost every method
     * dereferences it, so it must be set before anything else runs.
     */
    private ExamQuestionEntity.EntityBean.ListBean questionsBean;
    private ExamOptionAdapter examOptionAdapter;
    private ExamFillInAdapter examFillInAdapter;
    private ExamSubTrunkAdapter examSubTrunkAdapter;
    private LinearLayout examAudioContent;
    private TextView examAudioPosition;
    private TextView examAudioDuration;
    private ImageView examAudioPlay;
    private SeekBar examAudioSeekBar;
    private SurfaceView examSurfaceView;
    private TextView examOptionTv;
    private ProgressBar examAudioProgress;
    private LinearLayout controllerContent;
    private FrameLayout examVideoContent;
    private LinearLayout rightLl;
    private LinearLayout yourLl;
    /**
     * Decides whether answers and analysis are shown; setShowAnswer and the EventBus subscriber
     * change it, and initAnalysis applies it.
     */
    private boolean isShowAnswer;
    /**
     * Template type taken from the question: 1–3 option questions, 4 fill-in, 5 subjective,
     * anything else sub-questions; every switch in this class branches on it.
     */
    private int questionType;
    private LinearLayout footAnswerContentLayout;
    private TextView footAnswerContent;
    private ProgressBar examVideoProgress;
    private TextView examMediaType;
    /**
     * Shared by both audio paths: true means the next play tap must prepare the source again,
     * false means it only resumes; onPrepared clears it and onCompletion sets it.
     */
    private boolean initAudio = true;
    /**
     * The media URL of this question, stored by whichever media setup method ran; the play and
     * frame click handlers read it when tapped, not when the handler is created.
     */
    private String mediaUrl;
    /**
     * Set while the user drags any seek bar; the onProgress callbacks and the controller auto-hide
     * skip their work while it is true, so playback updates do not fight the drag.
     */
    private boolean fromUser;
    /**
     * Drives the audio controls of the main layout (used by fill-in, subjective and sub-question
     * pages) from the shared audio manager; installed by setSubjectiveAudio after the manager's
     * other listeners are cleared.
     */
    private ExamMediaManager.OnMediaListener subjectiveAudioListener = new ExamMediaManager.OnMediaListener() {

        @Override
        public void onPrepared(int totalDuration) {
            // Skips the update when any of these bound views is null; audioProgress is used below
            // without this check.
            if (audioPlay == null || audioDuration == null || audioSeekBar == null) {
                return;
            }
            audioPlay.setImageResource(R.drawable.exam_play);
            audioDuration.setText(TimeUtils.convertMillis(totalDuration));
            audioSeekBar.setMax(totalDuration);
            // Hides the loading spinner that the play tap showed and brings the play button back,
            // which the play tap had made invisible.
            audioProgress.setVisibility(View.GONE);
            audioPlay.setVisibility(View.VISIBLE);
            // From now on a play tap calls start() on the prepared source instead of preparing it
            // again.
            initAudio = false;
        }

        @Override
        public void onProgress(int currentDuration) {
            // While the user drags, playback progress is ignored so the thumb stays where the
            // finger is.
            if (fromUser) {
                return;
            }
            if (audioPosition == null || audioSeekBar == null) {
                return;
            }
            audioPosition.setText(TimeUtils.convertMillis(currentDuration));
            audioSeekBar.setProgress(currentDuration);
        }

        @Override
        public void onCompletion() {
            if (audioPlay == null || audioPosition == null || audioSeekBar == null) {
                return;
            }
            audioPlay.setImageResource(R.drawable.exam_play);
            // Resets the display to 0:00 and sets initAudio, so the next play tap resets the
            // manager and loads the source from the start.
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
     * Drives the video player in the main layout; installed by the videoFrame click in
     * setSubjectiveVideo.
     */
    private ExamMediaManager.OnMediaListener subjectiveVideoListener = new ExamMediaManager.OnMediaListener() {

        @Override
        public void onPrepared(int totalDuration) {
            if (videoPlay == null || videoDuration == null || videoSeekBar == null) {
                return;
            }
            videoPlay.setImageResource(R.drawable.exam_play);
            videoDuration.setText(TimeUtils.convertMillis(totalDuration));
            videoSeekBar.setMax(totalDuration);
            // When the source is ready the loading overlay goes away and the controller appears.
            // Since controller is visible by then, toggleController skips its show branch and only
            // posts the delayed hide, keeping the older controllerInterval (0 if never set), so
            // the controller hides after 5 s unless it was re-shown meanwhile.
            videoProgress.setVisibility(View.GONE);
            videoProgressView.setVisibility(View.GONE);
            controller.setVisibility(View.VISIBLE);
            toggleController(false, controller);
        }

        @Override
        public void onSeekComplete() {
            // Ends the spinner that onStartTrackingTouch showed for the seek.
            videoProgress.setVisibility(View.GONE);
        }

        @Override
        public void onVideoSizeChanged(int width, int height) {
            // Fits the surface to the video's aspect ratio inside the 16:9 container; see
            // resizePlayer.
            resizePlayer(width, height, videoContent, surfaceView);
        }

        @Override
        public void onProgress(int currentDuration) {
            if (fromUser) {
                return;
            }
            if (videoPosition == null || videoSeekBar == null) {
                return;
            }
            videoPosition.setText(TimeUtils.convertMillis(currentDuration));
            videoSeekBar.setProgress(currentDuration);
        }

        @Override
        public void onCompletion() {
            if (videoPlay == null || videoPosition == null || videoSeekBar == null || videoFrame ==
                    null) {
                return;
            }
            videoPlay.setImageResource(R.drawable.exam_play);
            videoPosition.setText("0:00");
            videoDuration.setText("0:00");
            videoSeekBar.setProgress(0);
            // Brings back the cover frame and loading overlay and hides the controller, so the
            // next tap lands on the frame, which prepares the source again; unlike the audio
            // listeners this does not touch initAudio.
            videoFrame.setVisibility(View.VISIBLE);
            videoProgress.setVisibility(View.VISIBLE);
            videoProgressView.setVisibility(View.VISIBLE);
            controller.setVisibility(View.GONE);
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
     * Same role as subjectiveAudioListener but for the audio controls inside the option-list
     * header; it shares initAudio with it.
     */
    private ExamMediaManager.OnMediaListener audioListener = new ExamMediaManager.OnMediaListener() {

        @Override
        public void onPrepared(int totalDuration) {
            if (examAudioPlay == null || examAudioDuration == null || examAudioSeekBar == null) {
                return;
            }
            examAudioPlay.setImageResource(R.drawable.exam_play);
            examAudioDuration.setText(TimeUtils.convertMillis(totalDuration));
            examAudioSeekBar.setMax(totalDuration);
            examAudioProgress.setVisibility(View.GONE);
            examAudioPlay.setVisibility(View.VISIBLE);
            initAudio = false;
        }

        @Override
        public void onProgress(int currentDuration) {
            if (fromUser) {
                return;
            }
            if (examAudioPosition == null || examAudioSeekBar == null) {
                return;
            }
            examAudioPosition.setText(TimeUtils.convertMillis(currentDuration));
            examAudioSeekBar.setProgress(currentDuration);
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
    private ImageView videoInitFrame;
    private ImageView examVideoPlay;
    private View examVideoProgressView;
    private TextView examVideoPosition;
    private TextView examVideoDuration;
    private SeekBar examVideoSeekBar;
    private ImageView examVideoFull;
    /**
     * Same role as subjectiveVideoListener but for the video player inside the option-list header,
     * installed by the videoInitFrame click in setVideo.
     */
    private ExamMediaManager.OnMediaListener videoListener = new ExamMediaManager.OnMediaListener() {

        @Override
        public void onPrepared(int totalDuration) {
            if (examVideoPlay == null || examVideoDuration == null || examVideoSeekBar == null) {
                return;
            }
            examVideoPlay.setImageResource(R.drawable.exam_play);
            examVideoDuration.setText(TimeUtils.convertMillis(totalDuration));
            examVideoSeekBar.setMax(totalDuration);
            examVideoProgress.setVisibility(View.GONE);
            examVideoProgressView.setVisibility(View.GONE);
            controllerContent.setVisibility(View.VISIBLE);
            toggleController(false, controllerContent);
        }

        @Override
        public void onSeekComplete() {
            examVideoProgress.setVisibility(View.GONE);
        }

        @Override
        public void onVideoSizeChanged(int width, int height) {
            resizePlayer(width, height, examVideoContent, examSurfaceView);
        }

        @Override
        public void onProgress(int currentDuration) {
            if (fromUser) {
                return;
            }
            if (examVideoPosition == null || examVideoSeekBar == null) {
                return;
            }
            examVideoPosition.setText(TimeUtils.convertMillis(currentDuration));
            examVideoSeekBar.setProgress(currentDuration);
        }

        @Override
        public void onCompletion() {
            if (examVideoPlay == null || examVideoPosition == null || examVideoSeekBar == null ||
                    videoInitFrame == null) {
                return;
            }
            examVideoPlay.setImageResource(R.drawable.exam_play);
            examVideoPosition.setText("0:00");
            examVideoDuration.setText("0:00");
            examVideoSeekBar.setProgress(0);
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
     * Question number from the arguments; answer messages send examIndex - 1 as their position,
     * e.g. number 3 becomes position 2.
     */
    private int examIndex;
    /**
     * Registered on both surfaces. Only surfaceChanged acts; the other two callbacks just log.
     */
    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Log.i("ExamMediaManager", "surfaceCreated" + examIndex);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Only a visible fragment hands its surface to the activity's single video manager, so
            // a page that is not shown cannot take over the display.
            if (getUserVisibleHint()) {
                Log.i("ExamMediaManager", "surfaceChanged" + examIndex);
                ((ExamBeginAcitivity) requireActivity()).videoManager.setDisplay(holder);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.i("ExamMediaManager", "surfaceDestroyed" + examIndex);
        }
    };

    public ExamContentFragment() {
        // Required empty public constructor
    }


    @Override
    public void applyResult() {

    }

    @Override
    protected void doRetry() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_exam_content;
    }

    @Override
    protected int injectTarget() {
        return 0;
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataError(String errMsg) {

    }

    @Override
    public void showDataSuccess(Object data) {

    }

    @Override
    protected void initView() {
        // The RichText cache directory is set up before any question text is rendered below.
        RichText.initCacheDir(getActivity());
        // initData registers too; the isRegistered guard keeps the second call from registering
        // the same subscriber again, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The main video container gets the height that DensityUtil computes for a 16:9 frame on
        // this activity.
        ViewGroup.LayoutParams layoutParams = videoContent.getLayoutParams();
        layoutParams.height = DensityUtil.get16_9_height(requireActivity());
        videoContent.setLayoutParams(layoutParams);
        // Missing counts default to 0; getArguments() itself must be non-null.
        int totalNum = getArguments().getInt(Constant.EXAM_TOTAL_NUM, 0);
        examTotalquestionCount.setText(String.valueOf(totalNum));
        examIndex = getArguments().getInt(Constant.EXAM_NOW_NUM, 0);
        examQuestionIndex.setText(String.valueOf(examIndex));
        // The question is required: the next lines dereference it without a null check.
        questionsBean =
                (ExamQuestionEntity.EntityBean.ListBean) getArguments().getSerializable(Constant.EXAM_DATA);
        examTypeName.setText(questionsBean.getTemplateName());
        questionType =
                questionsBean.getExamQuestion().getTemplateContent().getType();
        // Any type outside 1–5 is shown as a question with sub-questions.
        switch (questionType) {
            case 1:// 单选
            case 2:// 多选
            case 3:// 判断
                showQuestion();
                break;
            case 4:// 填空
                showFillInQuestion();
                break;
            case 5:// 主观题
                showAnswerTypeQuestion();
                break;
            default:
                showSubTrunkTypeQuestion();
                break;
        }
    }

    /**
     * Builds a question whose sub-questions are listed under the shared trunk text, with the media
     * player from setSubjectiveQuestion above them.
     */
    private void showSubTrunkTypeQuestion() {
        examSplitviewRl.setVisibility(View.VISIBLE);
        examOptionRecyclerView.setVisibility(View.GONE);
        examAnswerEdit.setVisibility(View.GONE);
        examSubQuestionRecyclerview.setVisibility(View.VISIBLE);
        setRichTextContent(questionsBean.getExamQuestion().getTemplateContent().getTrunk(),
                examQuestionContentTv);
        setSubjectiveQuestion();
        examSubQuestionRecyclerview.setLayoutManager(new LinearLayoutManager(getContext(),
                RecyclerView.VERTICAL, false));
        List<ExamQuestionEntity.EntityBean.ListBean.ExamQuestionBean.TemplateContentBean.SubTrunkListBean> subTrunkList =
                questionsBean.getExamQuestion().getTemplateContent().getSubTrunkList();
        // Each sub-question gives two rows: a header section holding its trunk text and the bean,
        // then a content section wrapping the same bean; 3 sub-questions give 6 rows.
        ArrayList<ExamSection2> list = new ArrayList<>();
        for (int i = 0; i < subTrunkList.size(); i++) {
            ExamSection2 section = new ExamSection2(true,
                    subTrunkList.get(i).getTrunk());
            section.t = subTrunkList.get(i);
            list.add(section);
            list.add(new ExamSection2(subTrunkList.get(i)));
        }
        // The adapter also gets the question number, exam record id and question id, which it
        // needs for the answers it handles.
        examSubTrunkAdapter = new ExamSubTrunkAdapter(R.layout.item_sub_trunk, R.layout.item_sub_head_exam, list, examIndex, questionsBean.getExamRecordId(), questionsBean.getId());
        examSubQuestionRecyclerview.setAdapter(examSubTrunkAdapter);
    }

    /**
     * Builds a subjective question answered in the free-text box, with optional media.
     */
    private void showAnswerTypeQuestion() {
        examSplitviewRl.setVisibility(View.VISIBLE);
        examAnswerEdit.setVisibility(View.VISIBLE);
        examOptionRecyclerView.setVisibility(View.GONE);
        examSubQuestionRecyclerview.setVisibility(View.GONE);
        setRichTextContent(questionsBean.getExamQuestion().getTemplateContent().getTrunk(),
                examQuestionContentTv);
        setSubjectiveQuestion();
        // The saved answer is filled in before the watcher is added, so restoring it does not post
        // an answer message; this expects a non-null user answer record.
        examAnswerEdit.setText(questionsBean.getUserAnswerJson().getUserSpecialAnswer());
        examAnswerEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit posts the whole current text, not the change, so the latest message
                // always holds the full answer.
                ExamNormalAnswerMessage examAnswerMessage = new ExamNormalAnswerMessage();
                examAnswerMessage.position = examIndex - 1;
                examAnswerMessage.answer = s.toString();
                examAnswerMessage.questionId = questionsBean.getId();
                examAnswerMessage.examRecordId = questionsBean.getExamRecordId();
                examAnswerMessage.type = questionsBean.getExamQuestion().getTemplateContent().getType();
                EventBus.getDefault().post(examAnswerMessage);
            }
        });
    }

    /**
     * 填空题
     */
    private void showFillInQuestion() {
        // Fill-in blanks are listed in examSubQuestionRecyclerview, which is otherwise used for
        // sub-questions.
        examSplitviewRl.setVisibility(View.VISIBLE);
        examOptionRecyclerView.setVisibility(View.GONE);
        setRichTextContent(questionsBean.getExamQuestion().getTemplateContent().getTrunk(),
                examQuestionContentTv);
        setSubjectiveQuestion();
        List<String> optionList =
                questionsBean.getExamQuestion().getTemplateContent().getOptionList();
        List<String> answerBlankList;
        // Unlike showQuestion and showAnswerTypeQuestion, this path tolerates a missing user
        // answer record.
        if (questionsBean.getUserAnswerJson() != null) {
            answerBlankList = questionsBean.getUserAnswerJson().getAnswerBlankList();
        } else {
            answerBlankList = null;
        }

        List<FillInEntity> list = new ArrayList<>();
        // With no saved answers there is one empty blank per entry of optionList; otherwise one
        // per saved answer. Example: 3 options and nothing saved give labels "1,", "2,", "3," with
        // empty text.
        if (answerBlankList == null || answerBlankList.size() <= 0) {
            for (int i = 0; i < optionList.size(); i++) {
                list.add(new FillInEntity((i + 1) + ",", ""));
            }
        } else {
            for (int i = 0; i < answerBlankList.size(); i++) {
                list.add(new FillInEntity((i + 1) + ",", answerBlankList.get(i)));
            }
        }
        LinearLayoutManager manager = new LinearLayoutManager(getContext(),
                RecyclerView.VERTICAL, false);
        examSubQuestionRecyclerview.setLayoutManager(manager);
        examFillInAdapter = new ExamFillInAdapter(R.layout.item_fill_in_answer, list, examIndex
                , -1, questionsBean.getExamRecordId(), questionsBean.getId(), 0);
        // Any child click inside a blank scrolls the list so item 0 is at the top; see
        // moveToPosition.
        examFillInAdapter.setOnItemChildClickListener((adapter1, view,
                                                       position) -> moveToPosition(manager, examSubQuestionRecyclerview, 0));
        examSubQuestionRecyclerview.setAdapter(examFillInAdapter);
    }

    /**
     * 设置单选题、多选题、判断题
     */
    private void showQuestion() {
        // Option questions use only the option list; the split view with media and the text box
        // stays hidden.
        examSplitviewRl.setVisibility(View.GONE);
        examOptionRecyclerView.setVisibility(View.VISIBLE);
        examOptionRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                RecyclerView.VERTICAL, false));
        List<ExamQuestionEntity.EntityBean.ListBean.ExamQuestionBean.TemplateContentBean.OptionContextListBean> optionContextList =
                questionsBean.getExamQuestion().getTemplateContent().getOptionContextList();
        // Marks every option whose key matches a saved answer key, e.g. saved A and C check A and
        // C of A–D. This changes the option beans in place and requires a non-null user answer
        // record.
        for (String answerKey : questionsBean.getUserAnswerJson().getAnswerOptList()) {
            int size = optionContextList.size();
            for (int i = 0; i < size; i++) {
                if (answerKey.equals(optionContextList.get(i).getKey())) {
                    optionContextList.get(i).setClick(true);
                }
            }
        }

        // initHead must run before the trunk is rendered, because examOptionTv and all header
        // media views are only found when the header is inflated.
        examOptionAdapter =
                new ExamOptionAdapter(R.layout.item_exam_begin_tab, optionContextList,
                        getActivity());
        examOptionAdapter.setOnItemClickListener(this);
        initHead();
        setRichTextContent(questionsBean.getExamQuestion().getTemplateContent().getTrunk(), examOptionTv);
        examOptionRecyclerView.setAdapter(examOptionAdapter);
        // No media type means no media; "1" selects video and any other non-empty value selects
        // audio, shown in the header.
        if (TextUtils.isEmpty(questionsBean.getExamQuestion().getTemplateContent().getMediaType())) {
            return;
        }
        if (questionsBean.getExamQuestion().getTemplateContent().getMediaType().equals("1")) {
            examMediaType.setText("视频");
            examVideoContent.setVisibility(View.VISIBLE);
            setVideo(questionsBean.getExamQuestion().getTemplateContent().getMediaUrl());
        } else {
            examMediaType.setText("音频");
            examAudioContent.setVisibility(View.VISIBLE);
            setAudio(questionsBean.getExamQuestion().getTemplateContent().getMediaUrl());
        }
    }

    /**
     * Only stores the flag; it takes effect the next time initAnalysis runs.
     */
    public void setShowAnswer(boolean isShowAnswer) {
        this.isShowAnswer = isShowAnswer;
    }

    /**
     * Runs on the main thread for Messages whose what is SEND_ISSHOWANSWER; obj must be a Boolean,
     * and the footers are rebuilt or removed at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isShowAnswer(Message message) {
        if (message.what == Constant.SEND_ISSHOWANSWER) {
            isShowAnswer = (boolean) message.obj;
            initAnalysis();
        }
    }

    /**
     * Empty content leaves the TextView as it was, so earlier text is not cleared.
     */
    private void setRichTextContent(String content, TextView textView) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        try {
            if (content.contains("<img src=")) {
                HtmlFormat.getNewExamContent(content);
            }
            // Rendered text is clickable, images use fit_center with a placeholder on error, and
            // image taps go to imageClicked.
            RichText.from(TextUtils.isEmpty(content) ? "无" : content)
                    .clickable(true)
                    .scaleType(ImageHolder.ScaleType.fit_center)
                    .errorImage((rawImg, onImageStatusListener, params) -> getResources().getDrawable(R.drawable.richtext_placeholder))
                    .fix(new ImageFixCallback() {
                        @Override
                        public void onInit(ImageHolder holder) {

                        }

                        @Override
                        public void onLoading(ImageHolder holder) {

                        }

                        @Override
                        public void onSizeReady(ImageHolder holder, int imageWidth, int imageHeight, ImageHolder.SizeHolder sizeHolder) {

                        }

                        @Override
                        public void onImageReady(ImageHolder holder, int width, int height) {
                            // Once an image loads, its holder takes the loaded width and height.
                            holder.setSize(width, height);
                        }

                        @Override
                        public void onFailure(ImageHolder holder, Exception e) {

                        }
                    }) // 图片适应大小
                    .imageClick(this)
                    .into(textView);
        } catch (Exception e) {
            // Any exception while setting up RichText shows the placeholder text instead.
            textView.setText("无");
        }

    }

    /**
     * Opens ExamPhotoActivity with the one image URL passed under EXAM_PHOTOS.
     */
    private void startShowBigPhoto(String s) {
        Intent intent = new Intent();
        intent.putExtra(Constant.EXAM_PHOTOS, s);
        intent.setClass(getActivity(), ExamPhotoActivity.class);
        startActivity(intent);
    }

    /**
     * Adds the header that holds the question text and media player on top of the option list.
     */
    private void initHead() {
        View headView = getHeaderView();
        examOptionAdapter.addHeaderView(headView);
    }

    private View getHeaderView() {
        // Inflated with the list's parent for layout params but not attached; the adapter attaches
        // it. Each call inflates a fresh header and rebinds every header field.
        headView = getActivity().getLayoutInflater().inflate(R.layout.head_exam,
                (ViewGroup) examOptionRecyclerView.getParent(), false);
        examOptionTv = headView.findViewById(R.id.exam_option_content);
        examMediaType = headView.findViewById(R.id.examMediaType);
        examAudioContent = headView.findViewById(R.id.examAudioContent);
        examAudioPlay = headView.findViewById(R.id.examAudioPlay);
        examAudioPosition = headView.findViewById(R.id.examAudioPosition);
        examAudioDuration = headView.findViewById(R.id.examAudioDuration);
        examAudioSeekBar = headView.findViewById(R.id.examAudioSeekBar);

        examVideoContent = headView.findViewById(R.id.examVideoContent);
        controllerContent = headView.findViewById(R.id.controllerContent);
        examSurfaceView = headView.findViewById(R.id.examSurfaceView);
        examVideoPlay = headView.findViewById(R.id.examVideoPlay);
        videoInitFrame = headView.findViewById(R.id.videoInitFrame);
        examVideoProgress = headView.findViewById(R.id.examVideoProgress);
        examVideoProgressView = headView.findViewById(R.id.examVideoProgressView);
        examAudioProgress = headView.findViewById(R.id.examAudioProgress);
        examVideoPosition = headView.findViewById(R.id.examVideoPosition);
        examVideoDuration = headView.findViewById(R.id.examVideoDuration);
        examVideoSeekBar = headView.findViewById(R.id.examVideoSeekBar);
        examVideoFull = headView.findViewById(R.id.examVideoFull);
        // The header video container also gets the 16:9 height, matching the main video container.
        ViewGroup.LayoutParams layoutParams = examVideoContent.getLayoutParams();
        layoutParams.height = DensityUtil.get16_9_height(requireActivity());
        examVideoContent.setLayoutParams(layoutParams);
        return headView;
    }

    /**
     * 底部答案
     */
    private void addFoot() {
        // Adds the answer footer only when the option adapter has none; with one footer already
        // there nothing changes, so repeated calls do not stack footers.
        View footerView = getFooterView();
        if (examOptionAdapter != null && examOptionAdapter.getFooterLayoutCount() == 1) {

        } else if (examOptionAdapter != null && examOptionAdapter.getFooterLayoutCount() == 0) {
            examOptionAdapter.addFooterView(footerView);
            // The "your answer" row stays hidden; only the correct answer, analysis and knowledge
            // points are shown.
            yourLl.setVisibility(View.GONE);
            switch (questionType) {
                case 1:
                    // Single-choice and true/false show the first entry of the answer list, which
                    // must not be empty.
                    rightAnswer.setText(questionsBean.getExamQuestion().getTemplateContent().getAnswerOptList().get(0));
                    setRichTextContent(questionsBean.getExamQuestion().getTemplateContent().getAnswerOptList().get(0), footAnswerContent);
                    footAnswerContentLayout.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    // Joins the answers with commas, e.g. A and C give "A,C". A comma is added
                    // only when the text so far is non-empty, so an empty first answer leaves no
                    // leading comma: "" and B give "B".
                    StringBuilder answer = new StringBuilder();
                    for (String answerItem : questionsBean.getExamQuestion().getTemplateContent().getAnswerOptList()) {
                        if (!TextUtils.isEmpty(answer)) {
                            answer.append(",");
                            answer.append(answerItem);
                        } else {
                            answer.append(answerItem);
                        }
                    }
                    rightAnswer.setText(answer.toString());
                    setRichTextContent(answer.toString(), footAnswerContent);
                    footAnswerContentLayout.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    rightAnswer.setText(questionsBean.getExamQuestion().getTemplateContent().getAnswerOptList().get(0));
                    setRichTextContent(questionsBean.getExamQuestion().getTemplateContent().getAnswerOptList().get(0), footAnswerContent);
                    footAnswerContentLayout.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    StringBuilder fillInAnswer = new StringBuilder();
                    for (String answerItem : questionsBean.getExamQuestion().getTemplateContent().getAnswerBlankList()) {
                        if (!TextUtils.isEmpty(fillInAnswer)) {
                            fillInAnswer.append(",");
                            fillInAnswer.append(answerItem);
                        } else {
                            fillInAnswer.append(answerItem);
                        }
                    }
                    rightAnswer.setText(fillInAnswer.toString());
                    setRichTextContent(fillInAnswer.toString(), footAnswerContent);
                    footAnswerContentLayout.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    rightAnswer.setText(questionsBean.getExamQuestion().getTemplateContent().getSpecialAnswer());
                    setRichTextContent(questionsBean.getExamQuestion().getTemplateContent().getSpecialAnswer(), footAnswerContent);
                    footAnswerContentLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            // Analysis text is rendered the same way for every type.
            setRichTextContent(questionsBean.getExamQuestion().getTemplateContent().getAnalyzeContext(), analysisContent);
            // Knowledge points are the map's values in insertion order, each followed by a
            // newline, and keys are ignored; e.g. two entries give "Tenses\nClauses\n". A null map
            // leaves the view untouched.
            LinkedHashMap<String, String> loresetDataMap = questionsBean.getLoresetDataMap();
            StringBuilder sb1 = new StringBuilder();
            if (loresetDataMap != null) {
                Set<Map.Entry<String, String>> entries = loresetDataMap.entrySet();
                for (Map.Entry<String, String> stringStringEntry : entries) {
                    sb1.append(stringStringEntry.getValue());
                    sb1.append("\n");
                }
                setRichTextContent(sb1.toString(), examPointContent);
            }
        }
    }

    /**
     * 移除底部
     */
    private void removeFoot() {
        // Removes footers only when exactly one is present, matching what addFoot adds.
        if (examOptionAdapter != null && examOptionAdapter.getFooterLayoutCount() == 1) {
            examOptionAdapter.removeAllFooterView();
        }
    }

    /**
     * Sub-question pages get a footer with only the knowledge points; per-sub-question answers are
     * shown by the adapter through setIsShowAnswer.
     */
    private void addSubFoot() {
        View footerView = getSubFootView();
        getFooterView();
        // Adds nothing when a footer is already present, so showing answers twice gives one
        // footer.
        if (examSubTrunkAdapter != null && examSubTrunkAdapter.getFooterLayoutCount() == 1) {

        } else if (examSubTrunkAdapter != null && examSubTrunkAdapter.getFooterLayoutCount() == 0) {
            examSubTrunkAdapter.addFooterView(footerView);
            LinkedHashMap<String, String> loresetDataMap = questionsBean.getLoresetDataMap();
            StringBuilder sb1 = new StringBuilder();
            if (loresetDataMap != null) {
                Set<Map.Entry<String, String>> entries = loresetDataMap.entrySet();
                for (Map.Entry<String, String> stringStringEntry : entries) {
                    sb1.append(stringStringEntry.getValue());
                    sb1.append("\n");
                }
                setRichTextContent(sb1.toString(), subExamPointContent);
            }
        }
    }

    /**
     * Counterpart of addSubFoot, removing only a single existing footer.
     */
    private void removeSubFoot() {
        if (examSubTrunkAdapter != null && examSubTrunkAdapter.getFooterLayoutCount() == 1) {
            examSubTrunkAdapter.removeAllFooterView();
        }
    }

    /**
     * Inflates a new answer footer and rebinds all footer fields to it; callers attach it only if
     * their adapter has no footer yet.
     */
    private View getFooterView() {
        botoomView = getActivity().getLayoutInflater().inflate(R.layout.foot_exam,
                (ViewGroup) examOptionRecyclerView.getParent(), false);
        rightLl = botoomView.findViewById(R.id.exam_right_answer_ll);
        rightAnswer = botoomView.findViewById(R.id.exam_right_answer);
        rightImg = botoomView.findViewById(R.id.exam_is_right);
        yourLl = botoomView.findViewById(R.id.exam_your_answer_ll);
        yourAnswer = botoomView.findViewById(R.id.exam_your_answer);
        yourImg = botoomView.findViewById(R.id.exam_your_is_right);
        analysisContent = botoomView.findViewById(R.id.analysis_content);
        examPointContent = botoomView.findViewById(R.id.exam_point_content);
        footAnswerContent = botoomView.findViewById(R.id.answer_content);
        footAnswerContentLayout = botoomView.findViewById(R.id.answer_content_layout);
        return botoomView;
    }

    /**
     * Inflates the knowledge-point footer for sub-question pages, using the option list's parent
     * for layout params.
     */
    private View getSubFootView() {
        subBotoomView = getActivity().getLayoutInflater().inflate(R.layout.sub_foot_exam,
                (ViewGroup) examOptionRecyclerView.getParent(), false);
        subExamPointContent = subBotoomView.findViewById(R.id.sub_exam_point_content);

        return subBotoomView;
    }

    /**
     * Registers for the answer-visibility Message, then applies the current isShowAnswer to the
     * views initView built.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initAnalysis();
    }

    /**
     * Shows or hides the answer parts for the current type; it relies on initView having set
     * questionType and created the matching adapter.
     */
    private void initAnalysis() {
        switch (questionType) {
            case 1:// 单选
            case 2:// 多选
            case 3:// 判断
                if (isShowAnswer) {
                    addFoot();
                } else {
                    removeFoot();
                }
                break;
            case 4:// 填空
                if (isShowAnswer) {
                    addFillInFoot();
                } else {
                    removeFillInFoot();
                }
                break;
            case 5:// 主观题
                if (isShowAnswer) {
                    // Subjective questions have no list to carry a footer, so the answer block in
                    // the main layout is filled and shown instead.
                    getFooterView();
                    examAnswerLayout.setVisibility(View.VISIBLE);
                    examYourAnswerLl.setVisibility(View.GONE);
                    examIsRight.setVisibility(View.GONE);
                    // The reference answer is rendered into both the right-answer row and the
                    // answer-content block.
                    setRichTextContent(questionsBean.getExamQuestion().getTemplateContent().getSpecialAnswer(), examRightAnswer);
                    setRichTextContent(questionsBean.getExamQuestion().getTemplateContent().getSpecialAnswer(), answerContent);
                    answerContentLayout.setVisibility(View.VISIBLE);
                    setRichTextContent(questionsBean.getExamQuestion().getTemplateContent().getAnalyzeContext(), answerAnalysisContent);
                    LinkedHashMap<String, String> loresetDataMap = questionsBean.getLoresetDataMap();
                    StringBuilder sb = new StringBuilder();
                    if (loresetDataMap != null) {
                        Set<Map.Entry<String, String>> entries = loresetDataMap.entrySet();
                        for (Map.Entry<String, String> stringStringEntry : entries) {
                            sb.append(stringStringEntry.getValue());
                            sb.append("\n");
                        }
                        setRichTextContent(sb.toString(), answerExamPointContent);
                    }
                } else {
                    // Hiding only collapses the block; the rendered text stays for the next time
                    // it is shown.
                    examAnswerLayout.setVisibility(View.GONE);
                }
                break;
            default:
                if (isShowAnswer) {
                    addSubFoot();
                } else {
                    removeSubFoot();
                }
                // Sub-question answers are switched by the adapter itself; this line needs
                // examSubTrunkAdapter, which showSubTrunkTypeQuestion creates for every type this
                // branch handles.
                examSubTrunkAdapter.setIsShowAnswer(isShowAnswer);
                break;
        }
    }

    /**
     * Removes the fill-in footer only when exactly one exists.
     */
    private void removeFillInFoot() {
        if (examFillInAdapter != null && examFillInAdapter.getFooterLayoutCount() == 1) {
            examFillInAdapter.removeAllFooterView();
        }
    }

    /**
     * Adds the answer footer to the fill-in list once; the right/wrong icon and "your answer" row
     * stay hidden.
     */
    private void addFillInFoot() {
        View footerView = getFooterView();
        if (examFillInAdapter != null && examFillInAdapter.getFooterLayoutCount() == 1) {

        } else if (examFillInAdapter != null && examFillInAdapter.getFooterLayoutCount() == 0) {
            examFillInAdapter.addFooterView(footerView);
            yourLl.setVisibility(View.GONE);
            rightImg.setVisibility(View.GONE);
            if (questionType == 4) {
                StringBuilder fillInAnswer = new StringBuilder();
                // The correct blanks are joined with commas the same way as multi-choice answers,
                // e.g. blanks "cat" and "dog" give "cat,dog".
                for (String answerItem : questionsBean.getExamQuestion().getTemplateContent().getAnswerBlankList()) {
                    if (!TextUtils.isEmpty(fillInAnswer)) {
                        fillInAnswer.append(",");
                        fillInAnswer.append(answerItem);
                    } else {
                        fillInAnswer.append(answerItem);
                    }
                }
                rightAnswer.setText(fillInAnswer.toString());
                setRichTextContent(fillInAnswer.toString(), footAnswerContent);
                footAnswerContentLayout.setVisibility(View.VISIBLE);
            }
            setRichTextContent(questionsBean.getExamQuestion().getTemplateContent().getAnalyzeContext(), analysisContent);
            LinkedHashMap<String, String> loresetDataMap = questionsBean.getLoresetDataMap();
            StringBuilder sb1 = new StringBuilder();
            if (loresetDataMap != null) {
                Set<Map.Entry<String, String>> entries = loresetDataMap.entrySet();
                for (Map.Entry<String, String> stringStringEntry : entries) {
                    sb1.append(stringStringEntry.getValue());
                    sb1.append("\n");
                }
                setRichTextContent(sb1.toString(), examPointContent);
            }
        }
    }

    /**
     * Single-choice and true/false select one option and post its key; multi-choice toggles the
     * option and posts all checked keys. Other types add no handling here.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        switch (questionType) {
            case 1:// 单选
            case 3:// 判断
                examOptionAdapter.setCheckPosition(position);
                sentToNext(examOptionAdapter, position);
                break;
            case 2:// 多选
                examOptionAdapter.setMultiCheckPosition(true, position);
                sendToMultiOptionData(examOptionAdapter, position);
                break;
        }

    }

    /**
     * Collects the keys of all checked options in list order, e.g. B and D checked give ["B","D"],
     * and posts them as the multi answer; the message has no single answer set.
     */
    private void sendToMultiOptionData(ExamOptionAdapter examOptionAdapter, int position) {
        List<ExamQuestionEntity.EntityBean.ListBean.ExamQuestionBean.TemplateContentBean.OptionContextListBean> data =
                examOptionAdapter.getData();
        List<String> multiList = new ArrayList<>();
        int count = data.size();
        for (int i = 0; i < count; i++) {
            if (data.get(i).isClick()) {
                multiList.add(data.get(i).getKey());
            }
        }
        ExamNormalAnswerMessage examAnswerMessage = new ExamNormalAnswerMessage();
        examAnswerMessage.position = examIndex - 1;
        examAnswerMessage.questionId = questionsBean.getId();
        examAnswerMessage.examRecordId = questionsBean.getExamRecordId();
        examAnswerMessage.type =
                questionsBean.getExamQuestion().getTemplateContent().getType();
        examAnswerMessage.multi = multiList;
        EventBus.getDefault().post(examAnswerMessage);
    }

    /**
     * Posts the key of the tapped option as the answer, with position examIndex - 1 and the
     * question's ids and type.
     */
    private void sentToNext(ExamOptionAdapter examOptionAdapter, int position) {
        ExamNormalAnswerMessage examAnswerMessage = new ExamNormalAnswerMessage();
        examAnswerMessage.position = examIndex - 1;
        examAnswerMessage.answer = examOptionAdapter.getItem(position).getKey();
        examAnswerMessage.questionId = questionsBean.getId();
        examAnswerMessage.examRecordId = questionsBean.getExamRecordId();
        examAnswerMessage.type = questionsBean.getExamQuestion().getTemplateContent().getType();
        EventBus.getDefault().post(examAnswerMessage);
    }

    /**
     * Releases RichText's resources and stops receiving EventBus messages; registration is checked
     * first so a second call does nothing.
     */
    @Override
    public void unRegisterSomething() {
        RichText.recycle();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Brings item mIndex to the top of the list. With mIndex 0, the case used here, 0 <= firstItem
     * always holds, so scrollToPosition(0) runs.
     */
    private void moveToPosition(LinearLayoutManager llm, RecyclerView rvBase,
                                int mIndex) {
        //先从RecyclerView获取第一个可见的ItemPosition和最后一个可见的ItemPosition
        int firstItem = llm.findFirstVisibleItemPosition(); //这个取（部分）隐藏的item
        int lastItem = llm.findLastVisibleItemPosition();//这个取（部分）隐藏的item
        if (mIndex <= firstItem) { //当要置顶的项在当前显示的第一个项的前面时
            rvBase.scrollToPosition(mIndex);
        } else if (mIndex <= lastItem) { //当要置顶的项已经在屏幕上显示时
            // For an item already on screen, its child view's top offset is scrolled away, e.g.
            // top 120 px scrolls by 120 px and the item lands at the top.
            int top = rvBase.getChildAt(mIndex - firstItem).getTop();
            rvBase.scrollBy(0, top);
        } else {   //当要置顶的项在当前显示的最后一项的后面时
            rvBase.scrollToPosition(mIndex);
        }
    }

    /**
     * Opens the tapped image from question text in the photo viewer.
     */
    @Override
    public void imageClicked(List<String> urls, int position) {
        startShowBigPhoto(urls.get(position));
    }

    /**
     * 视频 音频
     */
    private void setSubjectiveQuestion() {
        // Media for fill-in, subjective and sub-question pages lives in the main layout; "1" picks
        // video, any other non-empty type audio.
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
     * 主观题音频
     */
    private void setSubjectiveAudio(String mediaUrl) {
        Log.i("ExamMediaManager", "setSubjectiveAudio");
        // Stores the URL for the click handler, which reads the field when tapped.
        this.mediaUrl = mediaUrl;
        ExamMediaManager audioManager =
                (((ExamBeginAcitivity) requireActivity())).audioManager;
        audioPlay.setOnClickListener(v -> {
            // Pauses only when playing and progress has moved past 0; otherwise the tap either
            // prepares the source or resumes it, depending on initAudio.
            if (audioManager.isPlaying() && audioSeekBar.getProgress() > 0) {
                audioManager.pause(true);
            } else {
                // A fresh start stops any video, resets audio, shows the spinner and hides the
                // play button, and makes subjectiveAudioListener the only listener before loading
                // the URL; onPrepared then restores the button.
                if (initAudio) {
                    (((ExamBeginAcitivity) requireActivity())).videoManager.reset();
                    audioManager.reset();
                    audioProgress.setVisibility(View.VISIBLE);
                    audioPlay.setVisibility(View.INVISIBLE);
                    audioManager.clearOnMediaListener();
                    audioManager.addOnMediaListener(subjectiveAudioListener);
                    audioManager.setDataSource(this.mediaUrl);
                } else {
                    audioManager.start();
                }
            }
        });

        // Dragging updates the time label only; the actual seek happens once, when the finger
        // lifts.
        audioSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Last position picked by the user, kept between callbacks of this one listener.
            int userSelectedPosition = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    userSelectedPosition = progress;
                    audioPosition.setText(TimeUtils.convertMillis(userSelectedPosition));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Sets the shared flag so onProgress stops moving the thumb during the drag.
                fromUser = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                fromUser = false;
                audioManager.seekTo(userSelectedPosition);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getUserVisibleHint()) {
            // 1 is Configuration.ORIENTATION_PORTRAIT: the main surface is shown in portrait and
            // hidden in landscape, and only on the visible page.
            if (newConfig.orientation == 1) {
                surfaceView.setVisibility(View.VISIBLE);
            } else {
                surfaceView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 主观题视频
     */
    private void setSubjectiveVideo(String mediaUrl) {
        Log.i("ExamMediaManager", "setSubjectiveVideo");
        // Stores the URL and wires the main video player; playback starts only when the cover
        // frame is tapped.
        this.mediaUrl = mediaUrl;
        ExamMediaManager videoManager =
                (((ExamBeginAcitivity) requireActivity())).videoManager;
        // Lets this surface become the shared player's display when it changes while the page is
        // visible.
        surfaceView.getHolder().addCallback(surfaceCallback);
        // The play button only pauses or resumes and also starts the controller's auto-hide timer.
        videoPlay.setOnClickListener(v -> {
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
                // Tapping the cover while playing pauses; otherwise it stops audio, resets the
                // video manager, installs this page's video listener and loads the URL.
                if (videoManager.isPlaying() && videoSeekBar.getProgress() > 0) {
                    videoManager.pause(true);
                } else {
                    (((ExamBeginAcitivity) requireActivity())).audioManager.reset();
                    videoManager.reset();
                    videoFrame.setVisibility(View.GONE);
                    videoManager.clearOnMediaListener();
                    videoManager.addOnMediaListener(subjectiveVideoListener);
                    // The display is set before the data source, so the prepared video renders on
                    // this surface.
                    videoManager.setDisplay(surfaceView.getHolder());
                    videoManager.setDataSource(ExamContentFragment.this.mediaUrl);
                }
            }
        });
        // Orientation switching is done by the activity.
        videoFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                (((ExamBeginAcitivity) requireActivity())).changeScreenOrientation();
            }
        });

        // Tapping the video area shows a hidden controller or hides a visible one at once.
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
                // Shows the spinner during the drag; onSeekComplete hides it.
                videoProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                fromUser = false;
                // Restarts the auto-hide timer after the drag; fromUser is cleared first so the
                // timer is not skipped.
                toggleController(false, controller);
                videoManager.seekTo(userSelectedPosition);
            }
        });
    }

    /**
     * Header version of setSubjectiveAudio for option questions, using the header controls and
     * audioListener.
     */
    private void setAudio(String mediaUrl) {
        Log.i("ExamMediaManager", "setAudio");
        this.mediaUrl = mediaUrl;
        ExamMediaManager audioManager =
                (((ExamBeginAcitivity) requireActivity())).audioManager;
        examAudioPlay.setOnClickListener(v -> {
            // Same rule as the main audio: pause only when playing past position 0, else prepare
            // or resume based on initAudio.
            if (audioManager.isPlaying() && examAudioSeekBar.getProgress() > 0) {
                audioManager.pause(true);
            } else {
                if (initAudio) {
                    (((ExamBeginAcitivity) requireActivity())).videoManager.reset();
                    audioManager.reset();
                    examAudioProgress.setVisibility(View.VISIBLE);
                    examAudioPlay.setVisibility(View.INVISIBLE);
                    audioManager.clearOnMediaListener();
                    audioManager.addOnMediaListener(audioListener);
                    audioManager.setDataSource(this.mediaUrl);
                } else {
                    audioManager.start();
                }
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
     * Header version of setSubjectiveVideo for option questions, using the header surface,
     * controls and videoListener.
     */
    private void setVideo(String mediaUrl) {
        Log.i("ExamMediaManager", "setVideo");
        this.mediaUrl = mediaUrl;
        ExamMediaManager videoManager =
                (((ExamBeginAcitivity) requireActivity())).videoManager;
        examSurfaceView.getHolder().addCallback(surfaceCallback);
        examVideoPlay.setOnClickListener(v -> {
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
                // Same rule as the main cover frame: pause while playing, otherwise stop audio and
                // prepare this video on the header surface.
                if (videoManager.isPlaying() && examVideoSeekBar.getProgress() > 0) {
                    videoManager.pause(true);
                } else {
                    (((ExamBeginAcitivity) requireActivity())).audioManager.reset();
                    videoManager.reset();
                    videoInitFrame.setVisibility(View.GONE);
                    videoManager.clearOnMediaListener();
                    videoManager.addOnMediaListener(videoListener);
                    videoManager.setDisplay(examSurfaceView.getHolder());
                    videoManager.setDataSource(ExamContentFragment.this.mediaUrl);
                }
            }
        });
        examVideoFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                (((ExamBeginAcitivity) requireActivity())).changeScreenOrientation();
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
     * 父容器是16:9 自适应子view的尺寸
     */
    private void resizePlayer(int width, int height, View container, View videoView) {
        // A zero width or height is ignored, which also prevents dividing by zero.
        if (width != 0 && height != 0) {
            FrameLayout.LayoutParams layoutParams =
                    (FrameLayout.LayoutParams) videoView.getLayoutParams();
            layoutParams.height = container.getHeight();
            // Width follows the container height times the video's aspect ratio, multiplied before
            // dividing so integer math keeps precision: height 360 with a 640×480 video gives
            // 360*640/480 = 480, where 640/480 first would give 1 and width 360.
            layoutParams.width = container.getHeight() * width / height;
            layoutParams.gravity = Gravity.CENTER;
            videoView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Time the controller was last shown from GONE; the delayed hide compares against it.
     */
    private long controllerInterval;

    /**
     * Shows a GONE controller and stamps the time; a visible one is hidden at once only when
     * isAdjust is true. In every other case a hide is posted for 5 s later.
     */
    private void toggleController(boolean isAdjust, View controller) {
        if (controller.getVisibility() == View.GONE) {
            controllerInterval = System.currentTimeMillis();
            controller.setVisibility(View.VISIBLE);
        } else {
            if (isAdjust) {
                controller.setVisibility(View.GONE);
                return;
            }
        }
        // The check runs 5 s later on the current thread's looper. Example: shown at t=0, hidden
        // by a tap, shown again at t=4 s; the t=0 check at t=5 s sees 1 s elapsed and keeps it,
        // and the t=4 s check at 9 s hides it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (fromUser) {
                    return;
                }
                // Hides only if more than 5000 ms passed since the last show, so a check left over
                // from an earlier show does not hide a newly shown controller.
                if (System.currentTimeMillis() - controllerInterval > 5000) {
                    controller.setVisibility(View.GONE);
                }
            }
        }, 5000);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before the fragment is attached, when requireActivity
        // would throw, so nothing is done then.
        if (!isAdded()) {
            return;
        }
        // Leaving the page stops both shared players and hides the sub-question surfaces; becoming
        // visible shows those surfaces again but does not resume playback.
        if (!isVisibleToUser) {
            (((ExamBeginAcitivity) requireActivity())).videoManager.reset();
            (((ExamBeginAcitivity) requireActivity())).audioManager.reset();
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
