/*
 * Drives the exam-taking screen by turning each user action into one signed server request on
 * ExamBeginModel and mapping the reply onto view states. Every request follows the same order:
 * reset the static ParameterUtils builder, put this call's fields, take the map, sign it, and read
 * the timestamp back from that map; the subscription then goes to addSubscription. The user id is
 * read from preferences once, when the presenter is built, and reused by every method except
 * questionCollection. Replies branch on isSuccess(): success hands the entity to the view, failure
 * shows a message or empty view, and stream errors are logged and fall back to a view state.
 */
package com.quaretor.gold.exam.presenter;

import android.content.Context;
import android.util.Log;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.exam.contract.ExamBeginContract;
import com.quaretor.gold.exam.entity.ExamQusDetailsEntity;
import com.quaretor.gold.exam.model.ExamBeginModel;
import com.quaretor.gold.exam.model.ExamErrorTestModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;

import java.util.TreeMap;

public class ExamBeginPresenter extends BasePresenter<ExamBeginContract.View> implements ExamBeginContract.Presenter {

    private final Context mContext;
    private final ExamBeginModel examBeginModel;
    /**
     * Fixed for the presenter's lifetime, so a change of stored user id is only seen by a
     * presenter created afterwards; kept as a String because every request field is sent as text.
     */
    private final String userId;
    private final ExamErrorTestModel examErrorTestModel;

    public ExamBeginPresenter(Context context) {
        mContext = context;
        examBeginModel = new ExamBeginModel();
        examErrorTestModel = new ExamErrorTestModel();
        // Reads the stored int id, falling back to Constant.USERDEFAULTID, and converts it with
        // String.valueOf, so a stored 42 becomes "42".
        userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY, Integer.valueOf(Constant.USERDEFAULTID)));
    }

    @Override
    public void startExam(String examRecordId) {
        mView.showLoadingView();
        // ParameterUtils is static and shared by every presenter here, so it is reset before this
        // request's fields are added, keeping entries put by an earlier call out of this map and
        // its signature.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("examRecordId", examRecordId);
        // The signature and the timestamp both come from this one map, and the model receives the
        // same values again as arguments; when adding a field, add it in both places so the signed
        // set and the sent values agree.
        final TreeMap<String, String> params = ParameterUtils.getParamsMap();
        addSubscription(examBeginModel.startExam(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(params),
                params.get(Constant.TIME_STAMP), userId, examRecordId)
                .subscribe(examQusDetailsEntity -> {
                    // On success the entity goes to the view before the content view is shown; on
                    // failure the empty view is shown and the entity is still passed to
                    // showExamErrorData so the view can read the server's message.
                    if (examQusDetailsEntity.isSuccess()) {
                        mView.showDataSuccess(examQusDetailsEntity);
                        mView.showContentView();
                    } else {
                        mView.showEmptyView("没有对应的课题数据,请稍后再来");
                        mView.showExamErrorData(examQusDetailsEntity);
                    }
                }, e -> {
                    mView.showEmptyView("没有对应的课题数据,请稍后再来");
                    // A stream error has no server entity, so an empty ExamQusDetailsEntity
                    // carrying only a fixed message is built, letting showExamErrorData receive
                    // the same type on both failure paths.
                    ExamQusDetailsEntity entity = new ExamQusDetailsEntity();
                    entity.setMessage("考试没有可用的试题");
                    mView.showExamErrorData(entity);
                    Log.i("zqerror", "获取考试数据异常" + e.getMessage());
                }));
    }

    @Override
    public void getExamQuestion(int type, int examRecordId, int currentPage) {
        // The int arguments are converted with String.valueOf for both the map and the model call,
        // so type 2, record 15 and page 3 are sent as "2", "15" and "3"; each of the three result
        // paths ends with showContentView, clearing this loading view.
        mView.showLoadingView();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("type", String.valueOf(type));
        ParameterUtils.putParams("examRecordId", String.valueOf(examRecordId));
        ParameterUtils.putParams("currentPage", String.valueOf(currentPage));
        final TreeMap<String, String> params = ParameterUtils.getParamsMap();
        addSubscription(examBeginModel.getExamQuestion(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(params),
                params.get(Constant.TIME_STAMP), userId, String.valueOf(type), String.valueOf(examRecordId), String.valueOf(currentPage))
                .subscribe(examQuestionEntity -> {
                    // An unsuccessful response shows the server's message and then the content
                    // view.
                    if (examQuestionEntity.isSuccess()) {
                        mView.setExamQuestion(examQuestionEntity);
                        mView.showContentView();
                    } else {
                        mView.showDataError(examQuestionEntity.getMessage());
                        mView.showContentView();
                    }
                }, e -> {
                    // A stream error only restores the content view; the user gets no message and
                    // the cause goes to the log.
                    mView.showContentView();
                    Log.i("zqerror", "获取考试试题异常" + e.getMessage());
                }));
    }

    @Override
    public void getCourseExam(String courseId, String subjectId, String catalogId) {
        // No loading view is shown here, so none of the paths below needs to clear one.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("courseId", courseId);
        ParameterUtils.putParams("catalogId", catalogId);
        ParameterUtils.putParams("userId", userId);
        final TreeMap<String, String> params = ParameterUtils.getParamsMap();
        addSubscription(examBeginModel.getNewCourseExam(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(params),
                params.get(Constant.TIME_STAMP), courseId, catalogId, userId)
                .subscribe(courseExamEntity -> {
                    if (courseExamEntity.isSuccess()) {
                        // A successful reply with a null entity means there is nothing to show, so
                        // the empty view is used instead of passing data to the view.
                        if (courseExamEntity.getEntity() != null) {
                            mView.showDataSuccess(courseExamEntity);
                            mView.showContentView();
                        } else {
                            mView.showCommentEmptyView();
                        }
                    } else {
                        mView.showDataError(courseExamEntity.getMessage());
                        mView.showContentView();
                    }
                }, e -> {
                    Log.e("zqerror", "获取随堂练习数据异常:" + e.getMessage());
                    // Unlike most methods here, a stream error shows the network error view rather
                    // than falling back to content.
                    mView.showNetErrorView();
                }));
    }

    @Override
    public void saveCourseExam(String courseId, String catalogId, String examRecordId) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("courseId", courseId);
        ParameterUtils.putParams("catalogId", catalogId);
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("examRecordId", examRecordId);
        final TreeMap<String, String> params = ParameterUtils.getParamsMap();
        addSubscription(examBeginModel.saveCourseExam(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(params),
                params.get(Constant.TIME_STAMP), courseId, catalogId, userId, examRecordId)
                .subscribe(publicEntity -> {
                    // Success hands the whole reply to the view and leaves view state to it; only
                    // failure and error switch to the content view.
                    if (publicEntity.isSuccess()) {
                        mView.saveCourseExam(publicEntity);
                    } else {
                        mView.showDataError(publicEntity.getMessage());
                        mView.showContentView();
                    }
                }, er -> {
                    Log.e("zqerror", "随堂练习交卷异常:" + er.getMessage());
                    // The error text shown to the user includes the throwable's own message after
                    // a fixed prefix.
                    mView.showDataError("随堂练习交卷异常:" + er.getMessage());
                    mView.showContentView();
                }));
    }

    @Override
    public void getExamCard(int examRecordId) {
        mView.showLoadingView();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("examRecordId", String.valueOf(examRecordId));
        final TreeMap<String, String> params = ParameterUtils.getParamsMap();
        addSubscription(examBeginModel.getExamCard(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(params),
                params.get(Constant.TIME_STAMP), userId, String.valueOf(examRecordId))
                .subscribe(examCardEntity -> {
                    // As in getExamQuestion, a non-success response shows the server's message
                    // and then the content view.
                    if (examCardEntity.isSuccess()) {
                        mView.setExamCard(examCardEntity);
                        mView.showContentView();
                    } else {
                        mView.showDataError(examCardEntity.getMessage());
                        mView.showContentView();
                    }
                }, e -> {
                    // As with question loading, a stream error restores content without telling
                    // the user.
                    mView.showContentView();
                    Log.i("zqerror", "获取考试试题异常" + e.getMessage());
                }));
    }

    @Override
    public void saveQuestionRecord(String examRecordId, String questionId, String answer) {
        // Answers are saved without touching the view: success, failure and error are only logged,
        // so the screen never learns whether an answer was stored.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("examRecordId", examRecordId);
        // The questionId argument is sent under the key "questionRecordId" and answer under
        // "userAnswer", so the map keys differ from the parameter names.
        ParameterUtils.putParams("questionRecordId", questionId);
        ParameterUtils.putParams("userAnswer", answer);
        final TreeMap<String, String> params = ParameterUtils.getParamsMap();
        addSubscription(examBeginModel.saveQuestionRecord(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(params),
                params.get(Constant.TIME_STAMP), userId, examRecordId, questionId, answer)
                .subscribe(publicEntity -> {
                    if (publicEntity.isSuccess()) {
                        Log.e("zqerror", "保存答案成功");
                    } else {
                        Log.e("zqerror", "保存答案失败");
                    }
                }, e -> {
                    Log.e("zqerror", "保存答案异常" + e.getMessage());
                }));
    }

    @Override
    public void saveExamRecord(String examRecordId, String time, String status) {
        // Loading shown here is cleared by every failure path; on success clearing it is left to
        // saveExamRecordSuccess.
        mView.showLoadingView();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("examRecordId", examRecordId);
        ParameterUtils.putParams("examTime", time);
        ParameterUtils.putParams("status", status);
        final TreeMap<String, String> params = ParameterUtils.getParamsMap();
        addSubscription(examBeginModel.saveExamRecord(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(params),
                params.get(Constant.TIME_STAMP), userId, examRecordId, time, status)
                .subscribe(publicEntity -> {
                    if (publicEntity.isSuccess()) {
                        mView.saveExamRecordSuccess(publicEntity);
                    } else if (!publicEntity.isSuccess()) {
                        // Failure and stream error run the same three calls in the same order:
                        // message, applyResult, then content; the error path shows a fixed message
                        // instead of the exception's.
                        mView.showDataError(publicEntity.getMessage());
                        mView.applyResult();
                        mView.showContentView();
                    }
                }, e -> {
                    mView.showDataError("服务器开小差了~~~,请稍后重试");
                    mView.applyResult();
                    mView.showContentView();
                    Log.e("zqerror", "保存考试记录异常" + e.getMessage());
                }));
    }

    @Override
    public void questionCollection(long userId, int type, int examRecordId, int questionId) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", String.valueOf(userId));
        ParameterUtils.putParams("type", String.valueOf(type));
        ParameterUtils.putParams("examRecordId", String.valueOf(examRecordId));
        ParameterUtils.putParams("questionId", String.valueOf(questionId));
        final TreeMap<String, String> params = ParameterUtils.getParamsMap();
        addSubscription(examBeginModel.questionCollection(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(params),
                params.get(Constant.TIME_STAMP), userId, type, examRecordId, questionId)
                .subscribe(collectionQuestionEntity -> {
                    if (collectionQuestionEntity.isSuccess()) {
                        // isEntity() reports the state after the toggle: true gives the collected
                        // message, false the uncollected one, and that flag is passed through to
                        // the view.
                        if (collectionQuestionEntity.isEntity()) {
                            mView.questionCollection(true, "收藏成功", collectionQuestionEntity.isEntity());
                        } else {
                            mView.questionCollection(true, "取消收藏成功", collectionQuestionEntity.isEntity());
                        }
                    } else {
                        // Server failure and stream error report the same thing to the view: not
                        // successful, a fixed failure message and a false state.
                        mView.questionCollection(false, "操作失败", false);
                    }
                }, e -> {
                    mView.questionCollection(false, "操作失败", false);
                    Log.e("demoError", "收藏试题异常" + e.getMessage());
                }));
    }
}
