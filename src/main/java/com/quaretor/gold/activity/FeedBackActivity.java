/*
 * Collects a course rating and submits it through FeedBackPresenter. It gathers three seek-bar
 * scores, a recommend value, a comment and a doubt text for the course and catalog ids passed in
 * the intent. On success it shows the server message, posts a sticky RefreshCourseFeedBackEvent
 * and closes; on error it only shows the message.
 */
package com.quaretor.gold.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.contract.FeedBackContract;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.entity.RefreshCourseFeedBackEvent;
import com.quaretor.gold.presenter.FeedBackPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 课程评价的界面
 */

public class FeedBackActivity extends BaseActivity<FeedBackPresenter, PublicEntity> implements FeedBackContract.View {

    @BindView(R.id.replay_course_back)
    ImageView replayCourseBack;
    @BindView(R.id.replay_put_btn)
    TextView replayPutBtn;
    @BindView(R.id.replay_edit)
    EditText replayEdit;
    /**
     * Assigned in getPresenter and attached to this view in initView before any submit.
     */
    private FeedBackPresenter feedBackPresenter;
    private int courseId;
    private int catalogId;
    @BindView(R.id.qualitySeekBar)
    SeekBar qualitySeekBar;
    @BindView(R.id.teacherTalkSeekBar)
    SeekBar teacherTalkSeekBar;
    @BindView(R.id.complexSeekBar)
    SeekBar complexSeekBar;
    @BindView(R.id.doubt_edit)
    EditText doubt_edit;
    @BindView(R.id.recommend_seekBar)
    SeekBar recommend_seekBar;
    /**
     * 课程的质量
     */
    private int quality;
    /**
     * 老师授课
     */
    private int teacherTalk;
    /**
     * 课程难度
     */
    private int complex;

    @Override
    protected View injectTarget() {
        return findViewById(R.id.feedback_stateView);
    }

    @Override
    protected void reloadActivity() {
    }

    @Override
    public FeedBackPresenter getPresenter() {
        return feedBackPresenter = new FeedBackPresenter(this);
    }

    @Override
    public void setAdapter() {
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        feedBackPresenter.attachView(this, this);
        //获取课程的id
        getIntentMessage();
    }

    /**
     * 获取intent信息
     */
    private void getIntentMessage() {
        // Both ids default to 0 when the intent lacks the extra, and 0 is then sent to the server.
        courseId = getIntent().getIntExtra(Constant.COURSEID, 0);
        catalogId = getIntent().getIntExtra(Constant.CATALOG_ID, 0);
    }

    @Override
    public void applyResult() {
    }

    @Override
    public void showDataSuccess(PublicEntity publicEntity) {
        // The event is posted sticky, so a subscriber that registers after this screen closes
        // still receives it.
        ToastUtil.showShort(publicEntity.getMessage());
        //刷新
        EventBus.getDefault().postSticky(new RefreshCourseFeedBackEvent());
        //退出
        finish();
    }

    /**
     * Only a toast; the screen stays open, so the user can edit and submit again.
     */
    @Override
    public void showDataError(String message) {
        ToastUtil.showShort(message);
    }

    @OnClick({R.id.replay_course_back, R.id.replay_put_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.replay_course_back:
                finish();
                break;
            // The three scores are progress plus one, so progress 0 sends "1" and progress 4 sends
            // "5". Recommend is sent as raw progress. Both texts are trimmed and sent even when
            // empty.
            case R.id.replay_put_btn:
                //评分取进度加一
                quality = qualitySeekBar.getProgress() + 1;
                teacherTalk = teacherTalkSeekBar.getProgress() + 1;
                complex = complexSeekBar.getProgress() + 1;
                //评价内容
                String replayContent = replayEdit.getText().toString().trim();
                //是否有疑问
                String doubt = doubt_edit.getText().toString().trim();
                //是否推荐
                int recommend = recommend_seekBar.getProgress();
                // Every value is passed as a String, in the parameter order commentCourse expects.
                feedBackPresenter.commentCourse(String.valueOf(courseId), String.valueOf(catalogId), String.valueOf(quality), String.valueOf(teacherTalk), replayContent, String.valueOf(complex),String.valueOf(recommend),doubt);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back;
    }

}
