/*
 * Runs one exam screen as a chain of calls: initData reads the intent extras and calls load, the
 * presenter's reply reaches showDataSuccess, which asks for the first page of questions, and
 * setExamQuestion builds one ExamContentFragment per question and starts the elapsed-time tick.
 * Page answers arrive as EventBus messages on the main thread and pass through save, which updates
 * the answers map and sends each answer to the server at once. That map drives the question-card
 * jump and the choice of submit dialog, and seconds is what a normal submission reports. Both
 * submit callbacks stop the tick, open a report and finish.
 */
package com.quaretor.gold.exam.acticity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quaretor.gold.R;
import com.quaretor.gold.activity.CourseExamReportActivity;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.entity.ExamForCourseEntity;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.exam.adapter.QuestionPagerAdapter;
import com.quaretor.gold.exam.contract.ExamBeginContract;
import com.quaretor.gold.exam.entity.ExamCardEntity2;
import com.quaretor.gold.exam.entity.ExamNormalAnswerMessage;
import com.quaretor.gold.exam.entity.ExamQuestionEntity;
import com.quaretor.gold.exam.entity.ExamQusDetailsEntity;
import com.quaretor.gold.exam.entity.ExamSubAnswerMessage;
import com.quaretor.gold.exam.fragment.ExamContentFragment;
import com.quaretor.gold.exam.presenter.ExamBeginPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ExamMediaManager;
import com.quaretor.gold.widget.ExamExitPop;
import com.quaretor.gold.widget.ExamFinishPop;
import com.quaretor.gold.widget.ExamUnFinishPop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 答题: runs one exam record. The questions (api/exam/bank/goToExam, then the question pages) are
 * shown one per page (ExamContentFragment); every answer a page posts (ExamNormalAnswerMessage, and
 * ExamSubAnswerMessage for a sub-question of a case question) is saved at once; "交卷" submits the
 * record and opens the report. The shared audio and video players
 * of the question pages live here ({@link #audioManager}, {@link #videoManager}), with the video
 * controller of the layout. Start with {@link #start(Context, int)}, or, for a course chapter's
 * in-class exercise, with the course form its callers put (COURSEID, CATALOG_ID and "Course"):
 * api/play/exercises/listInClassExercise gives the exercise's record and "交卷" saves it with
 * api/play/exercises/saveExercises, then the exercise report opens. Views are bound by
 * ExamBeginAcitivity_ViewBinding.
 */
public class ExamBeginAcitivity extends BaseActivity<ExamBeginPresenter, ExamQusDetailsEntity>
        implements ExamBeginContract.View {
    TextView examTitleName;
    ImageView examSetting;
    ImageView collectionIcon;
    ViewPager examViewpager;
    TextView examAnswerTime;
    TextView examTrueAnswerTime;
    LinearLayout bottomBtn;
    LinearLayout examChangeAnswer;
    SurfaceView examSurfaceView;
    ImageView examVideoPlay;
    TextView examVideoPosition;
    TextView examVideoDuration;
    SeekBar examVideoSeekBar;
    ImageView examVideoFull;
    FrameLayout examVideoContent;
    ProgressBar examVideoProgress;
    LinearLayout controllerContent;

    /** Players shared by all question pages, so only one plays at a time. */
    public ExamMediaManager videoManager = new ExamMediaManager();
    public ExamMediaManager audioManager = new ExamMediaManager();

    private ExamBeginPresenter examBeginPresenter;
    /**
     * Bound to the main looper, so tick runs on the UI thread and may set examAnswerTime directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Questions in page order; index i here is page i of the pager, entry i of pages and key i of
     * answers and subAnswers.
     */
    private final List<ExamQuestionEntity.EntityBean.ListBean> questions = new ArrayList<>();
    /** Answered questions by page position. */
    private final Map<Integer, String> answers = new HashMap<>();
    /** The sub-question answers of the case questions, by page position. */
    private final Map<Integer, JsonArray> subAnswers = new HashMap<>();
    /**
     * Kept as text; initData turns a missing extra into "0", and for a course exercise
     * showDataSuccess replaces it with the record the exercise runs in.
     */
    private String examRecordId;
    /** The started record's type, handed to the report. */
    private int examType;
    /** The course form: the exercise of a course chapter. */
    private boolean isCourse;
    private int courseId;
    private int catalogId;
    /**
     * Seconds counted by tick; never reset in this class, so a reload keeps counting from the old
     * value, and submit sends it as the time used.
     */
    private int seconds;
    /**
     * True while a tick is posted; it keeps startTiming from posting a second tick, which would
     * make the clock count twice per second.
     */
    private boolean timing;
    /** The settings' choice (Constant.EXAM_SHOW_ANSWER), handed to every page. */
    private boolean isShowAnswer;
    /**
     * The fragments handed to the pager, rebuilt by every setExamQuestion; onActivityResult casts
     * each to ExamContentFragment, which holds because only those are ever added.
     */
    private final ArrayList<Fragment> pages = new ArrayList<>();

    /**
     * Adds one second, shows it, and posts itself again one second later, so it keeps running
     * until stopTiming removes it.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds++;
            examAnswerTime.setText(formatTime(seconds));
            handler.postDelayed(this, 1000);
        }
    };

    /** Opens the exam of an exam record. */
    public static void start(Context context, int examRecordId) {
        Intent intent = new Intent(context, ExamBeginAcitivity.class);
        intent.putExtra(Constant.EXAM_RECORD_ID, examRecordId);
        context.startActivity(intent);
    }

    /** Opens the exam of an exam record given as text (the id a created exam returns). */
    public static void start(Context context, String examRecordId) {
        // Starts at 0, so a text that is not a number still opens the screen, with record 0.
        int id = 0;
        try {
            // Null becomes an empty string and spaces are trimmed; for example " 42 " gives 42,
            // while null or "abc" throws and leaves 0.
            id = Integer.parseInt(examRecordId == null ? "" : examRecordId.trim());
        } catch (NumberFormatException ignored) {
            // Not a number: the screen shows that there are no questions.
        }
        start(context, id);
    }

    /** Opens a created exam record; showAnswer (练习模式) starts with each question's answer and analysis shown. */
    public static void start(Context context, String examRecordId, boolean showAnswer) {
        Intent intent = new Intent(context, ExamBeginAcitivity.class);
        // Passed through toInt, so any text that is not a plain int opens record 0.
        intent.putExtra(Constant.EXAM_RECORD_ID, toInt(examRecordId));
        intent.putExtra(Constant.EXAM_SHOW_ANSWER, showAnswer);
        context.startActivity(intent);
    }

    @Override
    public ExamBeginPresenter getPresenter() {
        // Created on the first call and the same instance returned afterwards; load, initView and
        // the handlers below read the field directly.
        if (examBeginPresenter == null) {
            examBeginPresenter = new ExamBeginPresenter(this);
        }
        return examBeginPresenter;
    }

    @Override
    protected View injectTarget() {
        // Runs before the views are bound, so the pager is looked up here.
        return findViewById(R.id.exam_viewpager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_begin;
    }

    @Override
    protected void reloadActivity() {
        load();
    }

    /**
     * Chooses the request by form: the course form asks for the chapter's exercise by courseId and
     * catalogId, the other starts the record in examRecordId; both initData and reloadActivity
     * call this.
     */
    private void load() {
        if (isCourse) {
            examBeginPresenter.getCourseExam(String.valueOf(courseId), "", String.valueOf(catalogId));
        } else {
            examBeginPresenter.startExam(examRecordId);
        }
    }

    @Override
    protected void initView() {
        // Gives the presenter this screen as its view, the receiver of the contract callbacks
        // handled below.
        examBeginPresenter.attachView(this, this);
        // The video area starts hidden; the submit label goes on examTrueAnswerTime, while
        // examAnswerTime shows the running clock.
        examVideoContent.setVisibility(View.GONE);
        examTrueAnswerTime.setText("交卷");
        examViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Leaving a page stops its media.
                videoManager.reset();
                audioManager.reset();
            }
        });
        examSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The surface exists only once this callback runs, so the video player gets its
                // display here rather than in initView.
                videoManager.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
    }

    @Override
    protected void initData() {
        // Read from int extras; a missing record id gives "0", and a missing course flag gives the
        // normal form.
        examRecordId = String.valueOf(getIntent().getIntExtra(Constant.EXAM_RECORD_ID, 0));
        isCourse = getIntent().getBooleanExtra("Course", false);
        courseId = getIntent().getIntExtra(Constant.COURSEID, 0);
        catalogId = getIntent().getIntExtra(Constant.CATALOG_ID, 0);
        isShowAnswer = getIntent().getBooleanExtra(Constant.EXAM_SHOW_ANSWER, false);
        load();
    }

    @Override
    public void showDataSuccess(ExamQusDetailsEntity entity) {
        // The started record carries only its id and type, no exam name; a course exercise
        // answers with the record it runs in.
        examTitleName.setText(isCourse ? "随堂练习" : "答题");
        // A reply without entity keeps examType at its last value (0 at first) and, for a course,
        // keeps examRecordId as read from the intent.
        if (entity.getEntity() != null) {
            examType = entity.getEntity().getType();
            if (isCourse) {
                examRecordId = String.valueOf(entity.getEntity().getId());
            }
        }
        // Always asks for page 1, with the record id as an int; toInt turns a record that is not a
        // number into 0.
        examBeginPresenter.getExamQuestion(examType, toInt(examRecordId), 1);
    }

    @Override
    public void showExamErrorData(ExamQusDetailsEntity entity) {
        // A null reply or an empty message falls back to the fixed text.
        String msg = entity == null ? null : entity.getMessage();
        showShortToast(TextUtils.isEmpty(msg) ? "考试没有可用的试题" : msg);
    }

    @Override
    public void setExamQuestion(ExamQuestionEntity eqEntity) {
        // Replaces rather than appends, so a second reply does not duplicate pages.
        questions.clear();
        if (eqEntity.getEntity() != null && eqEntity.getEntity().getList() != null) {
            questions.addAll(eqEntity.getEntity().getList());
        }
        // With no questions the pager gets no adapter and the clock does not start.
        if (questions.isEmpty()) {
            showEmptyView("没有对应的课题数据,请稍后再来");
            return;
        }
        pages.clear();
        for (int i = 0; i < questions.size(); i++) {
            ExamContentFragment fragment = new ExamContentFragment();
            fragment.setShowAnswer(isShowAnswer);
            Bundle bundle = new Bundle();
            // Each page gets the total and its 1-based number, e.g. index 2 of 10 questions gets 3
            // and 10, plus its question as a Serializable.
            bundle.putInt(Constant.EXAM_TOTAL_NUM, questions.size());
            bundle.putInt(Constant.EXAM_NOW_NUM, i + 1);
            bundle.putSerializable(Constant.EXAM_DATA, questions.get(i));
            fragment.setArguments(bundle);
            pages.add(fragment);
        }
        examViewpager.setAdapter(new QuestionPagerAdapter(getSupportFragmentManager(), pages));
        // The clock starts only once questions are shown; a repeated reply posts no second tick
        // because of timing.
        startTiming();
    }

    private void startTiming() {
        if (!timing) {
            timing = true;
            handler.postDelayed(tick, 1000);
        }
    }

    private void stopTiming() {
        timing = false;
        // Removing the callback also drops a tick already posted, so the count stops at once.
        handler.removeCallbacks(tick);
    }

    /** An answer from a question page: remembered and saved right away. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnswer(ExamNormalAnswerMessage message) {
        // Messages whose position and question id do not match this screen's page are dropped.
        ExamQuestionEntity.EntityBean.ListBean question = question(message.position, message.questionId);
        if (question == null) {
            return;
        }
        String answer = message.answer;
        // Types 4 and 5 go as answer JSON; any other type with multi set goes as its options
        // joined by commas, e.g. [A, C] gives "A,C", and otherwise message.answer is sent as it
        // is.
        int type = question.getExamQuestion().getTemplateContent().getType();
        if (type == 4 || type == 5) {
            // a fill-in's blanks and a subjective text go as the answer JSON (options go as keys "A,B")
            JsonObject json = answerJson(type, message.answer, message.multi);
            // An answer with nothing in it yields null JSON and so the empty string, which save
            // treats as unanswered.
            answer = json == null ? "" : json.toString();
        } else if (message.multi != null) {
            answer = TextUtils.join(",", message.multi);
        }
        save(message.position, message.examRecordId, message.questionId, answer);
    }

    /** An answer to a sub-question of a case question: saved with the answers of its other sub-questions. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubAnswer(ExamSubAnswerMessage message) {
        ExamQuestionEntity.EntityBean.ListBean question = question(message.position, message.questionId);
        if (question == null) {
            return;
        }
        // Built once per page and then kept, so later sub-answers update the same array.
        JsonArray subs = subAnswers.get(message.position);
        if (subs == null) {
            // the sub-questions' answers saved before (an exam continued), as their rows show them
            subs = new JsonArray();
            for (ExamQuestionEntity.EntityBean.ListBean.ExamQuestionBean.TemplateContentBean.SubTrunkListBean sub
                    : question.getExamQuestion().getTemplateContent().getSubTrunkList()) {
                ExamQuestionEntity.EntityBean.ListBean.ExamQuestionBean.TemplateContentBean.SubTrunkListBean.UserAnswerJsonBean saved = sub.getUserAnswerJson();
                List<String> blanks = new ArrayList<>();
                if (saved != null && saved.getBlankAnswerMapList() != null) {
                    for (ExamQuestionEntity.EntityBean.ListBean.ExamQuestionBean.TemplateContentBean.SubTrunkListBean.UserAnswerJsonBean.BlankAnswerMapListBean blank : saved.getBlankAnswerMapList()) {
                        blanks.add(blank.getUserAnswer() == null ? "" : blank.getUserAnswer());
                    }
                }
                // For a type 4 sub-question the blank texts are used, with nulls turned into empty
                // strings; for other types the saved option list; a sub-question with no saved
                // answer gets an empty object.
                JsonObject json = saved == null ? null : answerJson(sub.getType(), saved.getSpecialAnswer(), sub.getType() == 4 ? blanks : saved.getAnswerOptList());
                subs.add(json == null ? new JsonObject() : json);
            }
            subAnswers.put(message.position, subs);
        }
        JsonObject json = answerJson(message.type, message.answer, message.multi);
        // index is 1-based: index 1 replaces element 0. An index outside the sub-question count
        // makes set throw, since it only replaces existing elements.
        subs.set(message.index - 1, json == null ? new JsonObject() : json);
        // any is true when at least one sub-question has a non-empty answer object; if none has,
        // the empty string is saved, which marks the page unanswered.
        boolean any = false;
        for (JsonElement sub : subs) {
            any |= sub.getAsJsonObject().size() > 0;
        }
        JsonObject answer = new JsonObject();
        answer.add("subTrunkAnswerList", subs);
        save(message.position, message.examRecordId, message.questionId, any ? answer.toString() : "");
    }

    /** The question of this screen's page, or null for a page of another exam screen. */
    private ExamQuestionEntity.EntityBean.ListBean question(int position, int questionId) {
        // For example position 3 with the id of questions[3] returns that question, while a wrong
        // id or a position past the list returns null.
        return position >= 0 && position < questions.size() && questions.get(position).getId() == questionId ? questions.get(position) : null;
    }

    /** The answer JSON of a question of this type (a subjective text, blanks or options), or null when nothing is given. */
    private static JsonObject answerJson(int type, String text, List<String> multi) {
        JsonObject json = new JsonObject();
        // A subjective type 5 answer is {"userSpecialAnswer": text}, and null when text is null or
        // empty.
        if (type == 5) {
            json.addProperty("userSpecialAnswer", text);
            return TextUtils.isEmpty(text) ? null : json;
        }
        // multi wins over text; text alone becomes a one-item list, and with neither the list is
        // empty.
        List<String> given = multi != null ? multi : text == null ? new ArrayList<>() : Collections.singletonList(text);
        json.add(type == 4 ? "answerBlankList" : "answerOptList", new Gson().toJsonTree(given));
        // Null when the items joined are empty or blank, e.g. ["", " "]; ["x", ""] gives
        // {"answerBlankList":["x",""]} for type 4, keeping the empty blank in its place.
        return TextUtils.join("", given).trim().isEmpty() ? null : json;
    }

    /** Remembers whether the question of this page is answered and saves its answer. */
    private void save(int position, int recordId, int questionId, String answer) {
        // An empty answer removes the page from answers, so it counts as unanswered again for the
        // card jump and the submit dialog, yet it is still sent to the server as an empty answer.
        if (TextUtils.isEmpty(answer)) {
            answers.remove(position);
        } else {
            answers.put(position, answer);
        }
        // A message record id of 0 falls back to this screen's record.
        String record = recordId != 0 ? String.valueOf(recordId) : examRecordId;
        examBeginPresenter.saveQuestionRecord(record, String.valueOf(questionId), answer == null ? "" : answer);
    }

    @Override
    public void setExamCard(ExamCardEntity2 examCard) {
    }

    @Override
    public void questionCollection(boolean isSuccess, String message, boolean result) {
        // The icon follows the server's result only on success; any message is shown either way.
        if (isSuccess) {
            collectionIcon.setSelected(result);
        }
        if (!TextUtils.isEmpty(message)) {
            showShortToast(message);
        }
    }

    @Override
    public void saveExamRecordSuccess(PublicEntity cardEntity) {
        // Stops the clock before leaving; the report receives the record id as an int and the
        // record's type from showDataSuccess.
        stopTiming();
        Intent intent = new Intent(this, ExamExerciseReportActivity.class);
        intent.putExtra(Constant.EXAM_RECORD_ID, toInt(examRecordId));
        intent.putExtra(Constant.EXAM_TYPE_KEY, examType);
        startActivity(intent);
        finish();
    }

    @Override
    public void saveCourseExam(ExamForCourseEntity entity) {
        // The course report gets only the record id, which for this form came from
        // showDataSuccess.
        stopTiming();
        Intent intent = new Intent(this, CourseExamReportActivity.class);
        intent.putExtra(Constant.EXAM_RECORD_ID, toInt(examRecordId));
        startActivity(intent);
        finish();
    }

    @Override
    public void showDataError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            showShortToast(msg);
        }
    }

    /**
     * Dispatches the layout's clicks by view id; ids not listed do nothing.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.exam_back) {
            askExit();
        } else if (id == R.id.exam_true_answer_time || id == R.id.exam_change_answer) {
            askSubmit();
        } else if (id == R.id.exam_question_card) {
            // Jumps to the first page without an entry in answers, e.g. with pages 0 and 1
            // answered and 2 not, to page 2.
            int next = nextUnanswered();
            if (next >= 0) {
                examViewpager.setCurrentItem(next);
            } else {
                showShortToast("已全部作答");
            }
        } else if (id == R.id.exam_answer_time) {
            // The timer shows the time spent; tapping it pauses or resumes.
            if (timing) {
                stopTiming();
                showShortToast("已暂停");
            } else {
                startTiming();
            }
        } else if (id == R.id.exam_setting) {
            Bundle bundle = new Bundle();
            bundle.putBoolean(Constant.EXAM_SHOW_ANSWER, isShowAnswer);
            // Opens settings with the current choice; the new one comes back through
            // onActivityResult.
            startActivityForResult(ExamSettingActivity.class, bundle, 802);
        } else if (id == R.id.exam_question_collection) {
            int pos = examViewpager.getCurrentItem();
            if (pos >= 0 && pos < questions.size()) {
                // Asks for the opposite of the icon's state; the icon itself changes only when
                // questionCollection reports success.
                boolean collect = !collectionIcon.isSelected();
                ExamQuestionEntity.EntityBean.ListBean question = questions.get(pos);
                // Sends 1 to collect or 0 to remove, with the record id and the nested exam
                // question's id, or the row's own id when there is none.
                examBeginPresenter.questionCollection(localUserId, collect ? 1 : 0, toInt(examRecordId),
                        question.getExamQuestion() != null ? question.getExamQuestion().getId() : question.getId());
            }
        } else if (id == R.id.exam_put_question) {
            showShortToast("请在课程详情中向老师提问");
        }
    }

    /** The settings' choice (result code 802): pages not yet shown take it, the shown ones redraw (Message 101). */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks the result code, not the request code, so any screen returning 802 with data sets
        // the choice.
        if (resultCode == 802 && data != null) {
            isShowAnswer = data.getBooleanExtra(Constant.EXAM_SHOW_ANSWER, false);
            for (Fragment page : pages) {
                ((ExamContentFragment) page).setShowAnswer(isShowAnswer);
            }
            // The message carries the Boolean in obj under what SEND_ISSHOWANSWER, so receivers
            // must cast obj.
            Message message = Message.obtain();
            message.what = Constant.SEND_ISSHOWANSWER;
            message.obj = isShowAnswer;
            EventBus.getDefault().post(message);
        }
    }

    /**
     * Returns the lowest page index missing from answers, or -1 when every page has one.
     */
    private int nextUnanswered() {
        for (int i = 0; i < questions.size(); i++) {
            if (!answers.containsKey(i)) {
                return i;
            }
        }
        return -1;
    }

    private void askSubmit() {
        // Fewer entries in answers than questions picks the unfinished dialog; both dialogs call
        // submit only on confirm and do nothing on continue.
        if (answers.size() < questions.size()) {
            ExamUnFinishPop pop = new ExamUnFinishPop(this);
            pop.setOnExamUnFinishClickListener(new ExamUnFinishPop.OnExamUnFinishClickListener() {
                @Override
                public void onExamUnFinishClick() {
                    submit();
                }

                @Override
                public void onExamContinueClick() {
                }
            });
            pop.showPopupWindow();
        } else {
            ExamFinishPop pop = new ExamFinishPop(this);
            pop.setOnExamFinishClickListener(new ExamFinishPop.OnExamFinishClickListener() {
                @Override
                public void onExamFinishClick() {
                    submit();
                }

                @Override
                public void onExamDoneContinueClick() {
                }
            });
            pop.showPopupWindow();
        }
    }

    /** Status 2 is a submitted record (1 would leave it open to continue, as the history list shows). */
    private void submit() {
        // The course form saves the exercise by course, chapter and record; the normal form sends
        // the elapsed seconds, e.g. 125 for a clock at 00:02:05.
        if (isCourse) {
            examBeginPresenter.saveCourseExam(String.valueOf(courseId), String.valueOf(catalogId), examRecordId);
        } else {
            examBeginPresenter.saveExamRecord(examRecordId, String.valueOf(seconds), "2");
        }
    }

    private void askExit() {
        // Leaving through this dialog finishes without submitting; answers already saved stay
        // sent.
        ExamExitPop pop = new ExamExitPop(this);
        pop.setOnExamExitClickListener(new ExamExitPop.OnExamExitClickListener() {
            @Override
            public void onExamExitClick() {
                finish();
            }

            @Override
            public void onExamExitContinueClick() {
            }
        });
        pop.showPopupWindow();
    }

    /** Switches between portrait and full-screen landscape for the question video. */
    public void changeScreenOrientation() {
        // Decides from the current orientation: in landscape it goes back to portrait and leaves
        // full screen, otherwise it turns landscape and enters full screen.
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        videoManager.toggleFullScreen(!landscape);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in landscape only leaves full screen; in portrait it asks before exiting. Returning
        // true consumes the key, so back never closes the screen directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                changeScreenOrientation();
            } else {
                askExit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both players pause when the screen leaves the foreground; they are released only in
        // onDestroy.
        videoManager.pause(false);
        audioManager.pause(false);
    }

    @Override
    protected void onDestroy() {
        // Removes the pending tick so it cannot touch views after the screen is gone, then frees
        // both players before the base class tears down.
        stopTiming();
        videoManager.release();
        audioManager.release();
        super.onDestroy();
    }

    private static String formatTime(int totalSeconds) {
        // Hours, minutes and seconds with two digits each; 3725 gives 01:02:05, and past 99 hours
        // the hour field just grows.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", totalSeconds / 3600, totalSeconds / 60 % 60, totalSeconds % 60);
    }

    /**
     * Returns 0 for null or any text that is not a plain int, without trimming, e.g. "12" gives 12
     * and " 12" gives 0.
     */
    private static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
