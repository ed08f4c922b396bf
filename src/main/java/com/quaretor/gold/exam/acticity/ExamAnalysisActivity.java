/*
 * Shows the analysis pages of a finished exam as a ViewPager of ExamAnalysisFragment pages and
 * hosts a full-screen video player for them. The question list arrives as a sticky DataEvent once
 * initView registers with EventBus, and initData turns it into one page per question, or in
 * self-evaluation mode into one page per type-5 item. In self-evaluation mode, fragments post
 * scores and input-error Messages over EventBus; the activity forwards each score to the presenter
 * and blocks submission and paging while an error is flagged. The video controls, a seek bar and a
 * controller bar that hides after five seconds all drive the shared videoManager, which swaps
 * between portrait and landscape views.
 */
package com.quaretor.gold.exam.acticity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.githang.statusbar.StatusBarCompat;
import com.orhanobut.logger.Logger;
import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.exam.adapter.QuestionPagerAdapter;
import com.quaretor.gold.exam.contract.ExamSelfEvalContract;
import com.quaretor.gold.exam.entity.DataEvent;
import com.quaretor.gold.exam.entity.ExamCardEntity;
import com.quaretor.gold.exam.entity.ExamCardEntity2;
import com.quaretor.gold.exam.entity.ExamCardSection;
import com.quaretor.gold.exam.entity.ExamEvalMsg;
import com.quaretor.gold.exam.entity.ExamQuestionEntity;
import com.quaretor.gold.exam.entity.QuestionContentEntity;
import com.quaretor.gold.exam.fragment.ExamAnalysisFragment;
import com.quaretor.gold.exam.presenter.ExamSelfEvalPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ExamMediaManager;
import com.quaretor.gold.util.TimeUtils;
import com.quaretor.gold.widget.ExamAnalysisCardPop;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as a page listener itself (added in initData, used to pull the user back to an invalid
 * score page) while initView adds a second, anonymous listener that only refreshes the collection
 * icon.
 */
public class ExamAnalysisActivity extends BaseActivity<ExamSelfEvalPresenter, PublicEntity> implements
        ExamSelfEvalContract.View, ViewPager.OnPageChangeListener {

    ViewPager analysisViewpager;
    LinearLayout questionCorrection;
    LinearLayout questionCard;
    LinearLayout analysisToReport;
    ImageView collectionIcon;
    TextView analysisToReportTv;
    Button examBottomEval;
    LinearLayout examBottomBtn;
    TextView examVideoPosition;
    SeekBar examVideoSeekBar;
    TextView examVideoDuration;
    ImageView examVideoPlay;
    ImageView examVideoFull;
    LinearLayout controllerContent;
    SurfaceView examSurfaceView;
    FrameLayout examVideoContent;
    private ExamAnalysisCardPop examCardPop;
    private ExamSelfEvalPresenter examSelfEvalPresenter;
    /**
     * Set from EXAM_EVAL_KEY; when true, only type-5 items get pages, the self-evaluation submit
     * button replaces the normal bottom bar, and the collection icon stays unfilled on page
     * changes.
     */
    private boolean isEval;
    /**
     * Counts the self-evaluation pages built in initData; each page's bundle gets the running
     * value, so only getTotalQuestion gives fragments the final count.
     */
    private int questionCount;
    /**
     * Maps a question id to its latest self score; created only in the self-evaluation branch of
     * initData and read on submit only to check that it is not empty.
     */
    private Map<Integer, Integer> selfEvalMap;
    /**
     * Stays true from a SCORE_INPUT_ERROR until a SCORE_INPUT_BINGO arrives; while true,
     * submitting is refused and any page change snaps back to pageIndex.
     */
    private boolean isInputError;
    /**
     * One-based page number of the last reported invalid input, hence the minus one wherever it is
     * passed to the pager.
     */
    private int pageIndex;
    /**
     * Outside self-evaluation, page i shows datas.get(i), which is why the collection and
     * correction handlers index it with the pager's current item.
     */
    private List<ExamQuestionEntity.EntityBean.ListBean> datas;
    private ArrayList<Fragment> fragments;
    private boolean isHistoryFrom;
    /**
     * When true, the bottom bar is hidden and no exam card is requested, so examCardPop stays
     * null.
     */
    private boolean parsing;
    private int recordId;
    /**
     * A value of 1 relabels the report button; collection requests are only sent when it is above
     * zero.
     */
    private int examType;
    private ArrayList<QuestionContentEntity.EntityBean.ExamPaperQuestionTypeListBean.ExamPaperQuestionListBean> questionsBeanArrayList;
    /**
     * 录音播放器
     */
    public ExamMediaManager audioManager;
    /**
     * 视频播放加载控件
     */
    public ExamMediaManager videoManager;
    /**
     * True while the seek bar thumb is being dragged; it stops progress updates from moving the
     * thumb and stops the delayed controller hide.
     */
    private boolean fromUser;
    TextView examTitleName;
    ProgressBar examVideoProgress;
    /**
     * Time of the latest toggleController call; a pending hide compares against it so a newer call
     * postpones hiding.
     */
    private long controllerInterval;

    @Override
    protected View injectTarget() {
        return findViewById(R.id.analysis_stateView);
    }

    @Override
    protected void reloadActivity() {
    }

    /**
     * Builds a new presenter on each call and keeps it in examSelfEvalPresenter, the instance that
     * initView attaches and the submit button uses.
     */
    @Override
    public ExamSelfEvalPresenter getPresenter() {
        return examSelfEvalPresenter = new ExamSelfEvalPresenter(this);
    }

    @Override
    protected void initView() {
        // Creates both media managers and registers with EventBus, whose sticky DataEvent delivery
        // fills datas, then reads the intent flags that decide the mode and the bottom bar.
        RichText.initCacheDir(this);
        audioManager = new ExamMediaManager();
        videoManager = new ExamMediaManager();
        examSelfEvalPresenter.attachView(this, this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        examType = getIntent().getIntExtra(Constant.EXAM_TYPE_KEY, 0);
        recordId = getIntent().getIntExtra(Constant.EXAM_RECORD_ID, 0);
        isEval = getIntent().getBooleanExtra(Constant.EXAM_EVAL_KEY, false);
        parsing = getIntent().getBooleanExtra("parsing", false);
        if (parsing) {
            examBottomBtn.setVisibility(View.GONE);
        }
        if (isEval) {
            examTitleName.setText("真题自评");
            examBottomBtn.setVisibility(View.GONE);
            examBottomEval.setVisibility(View.VISIBLE);
        } else {
            isHistoryFrom = getIntent().getBooleanExtra(Constant.HISTORY_TO_ANALYSIS, false);
            if (examType == 1) {
                analysisToReportTv.setText(getString(R.string.exam_report));
            }
        }
        // The exam card popup exists only after the presenter answers this request through
        // setExamCard.
        if (!parsing) {
            examSelfEvalPresenter.getExamCard(recordId);
        }
        analysisViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Bounds check keeps a stale or shorter datas list from throwing when the page
                // count is larger, as in self-evaluation mode.
                if (!isEval && datas != null && position < datas.size() && datas.get(position).isCollect()) {
                    collectionIcon.setImageResource(R.drawable.exam_collectioned);
                } else {
                    collectionIcon.setImageResource(R.drawable.exam_collection);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    @Override
    protected void initData() {
        // Resets and refills the page list, so it can be called again; if datas has not arrived
        // yet, only the video controls and page listener are set up.
        initFullVideo();

        if (questionsBeanArrayList == null) {
            questionsBeanArrayList = new ArrayList<>();
        } else {
            questionsBeanArrayList.clear();
        }
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }
        analysisViewpager.addOnPageChangeListener(this);
        // Without a delivered DataEvent there is nothing to page through, so the pager keeps no
        // adapter.
        if (datas == null) {
            return;
        }
        //远端数据查询是否收藏
        if (!datas.isEmpty() && datas.get(0).isCollect()) {
            collectionIcon.setImageResource(R.drawable.exam_collectioned);
        } else {
            collectionIcon.setImageResource(R.drawable.exam_collection);
        }
        // Example: items [type 5, type 6 with sub-trunks of types 5, 3, 5, type 1] give three
        // pages numbered 1, 2, 3, with EXAM_TOTAL_NUM also 1, 2, 3 because it is the running
        // count; each sub-trunk page gets the whole parent item, not the sub-trunk.
        if (isEval) {
            selfEvalMap = new HashMap<>();
            int nowNum = 0;
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).getExamQuestion().getTemplateContent().getType() == 5) {
                    questionCount++;
                    nowNum++;
                    ExamAnalysisFragment fragment = new ExamAnalysisFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt(Constant.EXAM_TOTAL_NUM, questionCount);
                    bundle.putInt(Constant.EXAM_NOW_NUM, nowNum);
                    bundle.putBoolean(Constant.EXAM_EVAL_KEY, isEval);
                    bundle.putSerializable(Constant.EXAM_DATA, datas.get(i));
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                } else if (datas.get(i).getExamQuestion().getTemplateContent().getType() == 6) {
                    int count = datas.get(i).getExamQuestion().getTemplateContent().getSubTrunkList().size();
                    for (int j = 0; j < count; j++) {
                        if (datas.get(i).getExamQuestion().getTemplateContent().getSubTrunkList().get(j).getType() ==
                                5) {
                            questionCount++;
                            nowNum++;
                            ExamAnalysisFragment fragment = new ExamAnalysisFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt(Constant.EXAM_TOTAL_NUM, questionCount);
                            bundle.putInt(Constant.EXAM_NOW_NUM, nowNum);
                            bundle.putBoolean(Constant.EXAM_EVAL_KEY, isEval);
                            bundle.putSerializable(Constant.EXAM_DATA, datas.get(i));
                            fragment.setArguments(bundle);
                            fragments.add(fragment);
                        }
                    }
                }
            }
            QuestionPagerAdapter adapter = new
                    QuestionPagerAdapter(getSupportFragmentManager(),
                    fragments);
            analysisViewpager.setAdapter(adapter);
        } else {
            // Every item gets one page, and each bundle carries the full total and a one-based
            // position.
            int total = datas.size();
            int count = datas.size();
            int nowNum = 0;
            for (int i = 0; i < count; i++) {
                nowNum++;
                ExamAnalysisFragment fragment = new ExamAnalysisFragment();
                Bundle bundle = new Bundle();
                bundle.putInt(Constant.EXAM_TOTAL_NUM, total);
                bundle.putInt(Constant.EXAM_NOW_NUM, nowNum);
                bundle.putSerializable(Constant.EXAM_DATA, datas.get(i));
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
            QuestionPagerAdapter adapter = new
                    QuestionPagerAdapter(getSupportFragmentManager(),
                    fragments);
            analysisViewpager.setAdapter(adapter);
            // The index is one-based; the default of -1 asks for item -2, which ViewPager clamps
            // to the first page.
            int index = getIntent().getIntExtra(Constant.EXAM_QUESTION_INDEX, -1);
            analysisViewpager.setCurrentItem(index - 1, false);
        }
    }

    @Override
    public void setAdapter() {

    }

    /**
     * Flattens the layered card data into one header section per layer followed by one section per
     * card; two layers of 3 and 2 cards give 7 sections.
     */
    @Override
    public void setExamCard(ExamCardEntity2 entity) {
        List<ExamCardSection> list = new ArrayList<>();
        int sum = entity.getEntity().getLayeredCardDataList().size();
        for (int i = 0; i < sum; i++) {
            list.add(new ExamCardSection(true, entity.getEntity().getLayeredCardDataList().get(i).getTemplateName()));
            int count = entity.getEntity().getLayeredCardDataList().get(i).getCardList().size();
            for (int j = 0; j < count; j++) {
                list.add(new ExamCardSection(new ExamCardEntity(entity.getEntity().getLayeredCardDataList().get(i).getCardList().get(j).getOrderlyIndex(),
                        entity.getEntity().getLayeredCardDataList().get(i).getCardList().get(j).getScoreState()
                )));
            }
        }
        examCardPop = new ExamAnalysisCardPop(this, list);
        // The popup reports a one-based card index, so one is subtracted to get the pager
        // position.
        examCardPop.setOnCardItemClickListener((index) ->
                analysisViewpager.setCurrentItem(index - 1, false));
    }

    /**
     * 给子Fragment回调 ，真题自评一共有多少个子活动
     */
    public int getTotalQuestion() {
        return questionCount;
    }

    @Override
    public void applyResult() {

    }

    @Override
    public void showDataSuccess(PublicEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.EXAM_RECORD_ID, recordId);
        bundle.putInt(Constant.EXAM_TYPE_KEY, examType);
        startActivity(ExamExerciseReportActivity.class, bundle);
        finish();
    }

    @Override
    public void questionCollection(boolean canSetIcon, String message, boolean isCollection) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        if (canSetIcon) {
            int position = analysisViewpager.getCurrentItem();
            datas.get(position).setCollect(isCollection);
            if (isCollection) {
                collectionIcon.setImageResource(R.drawable.exam_collectioned);
            } else {
                collectionIcon.setImageResource(R.drawable.exam_collection);
            }
        }
    }

    /**
     * Fragments report score input through EventBus Messages. Code SCORE_INPUT_ERROR marks the input on page
     * arg1 (1-based) as invalid, and code SCORE_INPUT_BINGO clears the flag. Only one invalid page is remembered
     * at a time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evalError(Message message) {
        if (message.what == Constant.SCORE_INPUT_ERROR) {
            pageIndex = message.arg1;
            Log.i("evalmsg", "evalError: ---" + pageIndex);
            isInputError = true;
        } else if (message.what == Constant.SCORE_INPUT_BINGO) {
            isInputError = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSelfScore(ExamEvalMsg msg) {
        selfEvalMap.put(msg.questionId, msg.self_score);
        Logger.i("试题记录的ID" + msg.questionId);
        mPresenter.examMarkScore(String.valueOf(msg.questionId),
                String.valueOf(msg.type), String.valueOf(msg.index), String.valueOf(msg.self_score));
    }

    @Override
    public void showDataError(String error) {
        showShortToast(error);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_analysis;
    }

    @Override
    public void unRegisterSomething() {
        RichText.clear(this);
        RichText.recycle();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Dispatches the toolbar and bottom-bar clicks by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.analysis_back:
                finish();
                break;
            case R.id.analysis_question_card:
                if (examCardPop != null) {
                    examCardPop.showPopupWindow(view);
                }
                break;
            case R.id.analysis_question_collection:
                // Collection needs a loaded, non-empty list and a positive exam type; otherwise
                // the click does nothing.
                if (datas != null && !datas.isEmpty() && examType > 0) {
                    int position = analysisViewpager.getCurrentItem();
                    mPresenter.questionCollection(localUserId, examType, recordId,
                            datas.get(position).getQuestionId());
                }
                break;
            case R.id.analysis_question_correction:
                int index = analysisViewpager.getCurrentItem();
                // Returns from the whole handler when no data has been delivered, so no correction
                // screen opens.
                if (datas == null) {
                    return;
                }
                int questionId = datas.get(index).getQuestionId();
                Bundle bundle = new Bundle();
                bundle.putInt(Constant.EXAM_QUESTION_ID_KEY, questionId);
                startActivity(ErrorCorrectionActivity.class, bundle);
                break;
            case R.id.analysis_to_report:
                // When opened from history, goes to the report with ANALYSIS_TO_REPORT set;
                // otherwise just closes, returning to whatever screen opened this one.
                if (isHistoryFrom) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putBoolean(Constant.ANALYSIS_TO_REPORT, true);
                    bundle1.putInt(Constant.EXAM_TYPE_KEY, examType);
                    bundle1.putInt(Constant.EXAM_RECORD_ID, recordId);
                    startActivity(ExamExerciseReportActivity.class, bundle1);
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.exam_bottom_eval:
                // Submission requires at least one recorded score and no pending input error; the
                // mark request uses only the record id, as scores were already sent one by one.
                if (selfEvalMap != null && !selfEvalMap.isEmpty()) {
                    if (isInputError) {
                        showShortToast("您输入的分值有误,请检查重新输入");
                    } else {
                        examSelfEvalPresenter.examMark(String.valueOf(recordId));
                    }
                } else {
                    showShortToast("您还没有任何自评分数!");
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // While an input error is flagged, the posted task returns the pager to the invalid page
        // 300 ms later and tells the user to fix the score, so the user cannot leave that page.
        if (isInputError) {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    analysisViewpager.setCurrentItem(pageIndex - 1, false);
                    showShortToast("请修改您输入的分值");
                }
            }, 300);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDataEvent(DataEvent event) {
        datas = event.getData();
    }

    @Override
    protected void onPause() {
        // Pauses both players when the activity leaves the foreground.
        super.onPause();
        audioManager.pause(false);
        videoManager.pause(false);
    }

    @Override
    protected void onRestart() {
        // Resuming in onRestart rather than onResume means playback resumes only after the
        // activity was stopped, not on first start.
        super.onRestart();
        audioManager.resume();
        videoManager.resume();
    }

    @Override
    protected void onDestroy() {
        // Releases both players after the base class teardown.
        super.onDestroy();
        audioManager.release();
        videoManager.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, Back leaves full screen instead of closing the activity, and the event is
        // reported as not handled.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                changeScreenOrientation();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait hides the full-screen surface and restores the status bar; landscape shows it
        // with a black status bar and brings up the controller, which then auto-hides.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setStatusBarNormal();
            examVideoContent.setVisibility(View.GONE);
            examSurfaceView.setVisibility(View.GONE);
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            StatusBarCompat.setStatusBarColor(this, Color.BLACK);
            examVideoContent.setVisibility(View.VISIBLE);
            toggleController(false);
            examSurfaceView.setVisibility(View.VISIBLE);
        }
    }

    public void changeScreenOrientation() {
        // Only an explicit portrait request enters full screen; any other requested orientation,
        // including unspecified, switches to portrait.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            //进入全屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            videoManager.toggleFullScreen(true);
        } else {
            //退出全屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            videoManager.toggleFullScreen(false);
        }
    }

    private void initFullVideo() {
        // Wires the full-screen surface, the media callbacks and the control listeners; initData
        // calls this on every run, so each run adds another surface callback and replaces the
        // click and seek listeners.
        examSurfaceView.getHolder().addCallback(surfaceCallback);
        videoManager.setOnFullMediaListener(videoListener);
        examVideoPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any tap on play keeps the controller visible and restarts its hide timer before
                // toggling playback.
                toggleController(false);
                if (videoManager.isPlaying()) {
                    videoManager.pause(true);
                } else {
                    videoManager.start();
                }
            }
        });
        examVideoFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeScreenOrientation();
            }
        });
        // Tapping the video area shows a hidden controller or hides a visible one.
        examVideoContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleController(true);
            }
        });
        examVideoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Holds the last position dragged to, so the seek happens once when the drag ends
            // rather than on every move.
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
                // The loading indicator stays visible from the start of a drag until
                // onSeekComplete or onPrepared hides it.
                ExamAnalysisActivity.this.fromUser = true;
                examVideoProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ExamAnalysisActivity.this.fromUser = false;
                toggleController(false);
                // The position label was already updated while dragging; the player jumps only
                // here.
                videoManager.seekTo(userSelectedPosition);
            }
        });
    }

    private void toggleController(boolean toggle) {
        // Example: calls at t=0 and t=3 s both leave the bar visible; the first check at 5 s sees
        // only 2 s since the latest call and keeps it, the second check at 8 s hides it.
        controllerInterval = System.currentTimeMillis();
        if (controllerContent.getVisibility() == View.GONE) {
            controllerContent.setVisibility(View.VISIBLE);
        } else if (toggle) {
            controllerContent.setVisibility(View.GONE);
            return;
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //拖动时不隐藏
                if (fromUser) {
                    return;
                }
                //大于5秒 且 不在播放操作中 隐藏
                if (System.currentTimeMillis() - controllerInterval > 5000) {
                    controllerContent.setVisibility(View.GONE);
                }
            }
        }, 5000);
    }

    /**
     * The display is handed to videoManager only in surfaceChanged, which follows creation, so the
     * player does not draw before the surface has its size.
     */
    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Log.i("ExamMediaManager", "full surfaceCreated");
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Log.i("ExamMediaManager", "full surfaceChanged");
            videoManager.setDisplay(holder);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.i("ExamMediaManager", "full surfaceDestroyed");
        }
    };
    /**
     * The null checks stop the callbacks from touching views that are not yet set.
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
            controllerContent.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSeekComplete() {
            examVideoProgress.setVisibility(View.GONE);
        }

        @Override
        public void onProgress(int progress) {
            if (fromUser) {
                return;
            }
            if (examVideoPosition == null || examVideoSeekBar == null) {
                return;
            }
            examVideoPosition.setText(TimeUtils.convertMillis(progress));
            examVideoSeekBar.setProgress(progress);
        }

        @Override
        public void onCompletion() {
            if (examVideoPlay == null || examVideoPosition == null || examVideoSeekBar == null) {
                return;
            }
            examVideoPlay.setImageResource(R.drawable.exam_play);
            examVideoPosition.setText("0:00");
            examVideoDuration.setText("0:00");
            examVideoSeekBar.setProgress(0);
            examVideoProgress.setVisibility(View.VISIBLE);
            controllerContent.setVisibility(View.GONE);

            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                return;
            }
            changeScreenOrientation();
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
}
