/*
 * Shows the exam home screen: a circular wave gauge filled to the user's accuracy, and text for
 * total count, paper count, average score and rank. It also offers entries to exam history, free
 * paper building and real-question simulation. getPresenter creates and stores the presenter,
 * initData attaches this fragment to it and asks for data, and showDataSuccess writes the entity
 * into the views and restarts the wave animation. isFirst turns false on the first onPause, after
 * which every onResume requests the data again. Entries send users whose stored id equals the
 * default id to the login screen.
 */
package com.quaretor.gold.exam.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gelitenight.waveview.library.WaveView;
import com.quaretor.gold.R;
import com.quaretor.gold.activity.LoginActivity;
import com.quaretor.gold.base.BaseFragment;
import com.quaretor.gold.exam.acticity.ExamFreeTestPaperActivity;
import com.quaretor.gold.exam.acticity.ExamMyHistoryActivity;
import com.quaretor.gold.exam.acticity.ExamRealTopicTestActivity;
import com.quaretor.gold.exam.contract.ExamMainContract;
import com.quaretor.gold.exam.entity.ExamMainEntity;
import com.quaretor.gold.exam.presenter.ExamMainPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.NoDoubleClickUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RecordStudyTools;
import com.quaretor.gold.widget.WaveHelper;

/*
*  考试首页
*/
public class ExamMainFragment extends BaseFragment<ExamMainPresenter, ExamMainEntity> implements ExamMainContract.View {

    @BindView(com.quaretor.gold.R.id.circle_waveview)
    WaveView circleWaveview;
    @BindView(com.quaretor.gold.R.id.exam_right_percent)
    TextView examRightPercent;
    @BindView(com.quaretor.gold.R.id.exam_dir)
    ImageView examDir;
    @BindView(com.quaretor.gold.R.id.exam_time)
    ImageView examTime;
    @BindView(com.quaretor.gold.R.id.exam_totalNum)
    TextView examTotalNum;
    @BindView(com.quaretor.gold.R.id.exam_paperNum)
    TextView examPaperNum;
    @BindView(com.quaretor.gold.R.id.exam_score)
    TextView examScore;
    @BindView(com.quaretor.gold.R.id.exam_rank)
    TextView examRank;

    /**
     * Assigned only inside getPresenter; initData dereferences it, so getPresenter must have run
     * before the first initData call.
     */
    private ExamMainPresenter examMainPresenter;
    /**
     * ARGB colour string: white with alpha 0x66 out of 0xff, used with mBorderWidth for the gauge
     * outline in initView.
     */
    private int mBorderColor = Color.parseColor("#66ffffff");
    private int mBorderWidth = 5;
    private WaveHelper waveHelper;
    /**
     * Sent as the "custom" extra when the free paper entry is opened; it stays null until the
     * first successful load.
     */
    private String custom;
    private boolean isFirst = true;            //记录是否是第一次加载数据   也是第一次调用 onResume  所以用该变量避免在第一次出现两次数据请求
    /**
     * Kept from the first initData so later reloads from onResume pass the same bundle.
     */
    private Bundle firstBundle;

    @Override
    public ExamMainPresenter getPresenter() {
        // Each call builds a fresh presenter, replaces the stored one and returns it through the
        // assignment expression.
        return (examMainPresenter = new ExamMainPresenter(getActivity()));
    }

    @Override
    public void initView() {
        //设置记录学习时长所在的页面
        RecordStudyTools.getInstance().savePageCount("4");
        // Circle shape, a 5-pixel semi-transparent white border, and the same translucent white
        // for both wave layers.
        circleWaveview.setShapeType(WaveView.ShapeType.CIRCLE);
        circleWaveview.setBorder(mBorderWidth, mBorderColor);
        circleWaveview.setWaveColor(Color.parseColor("#26ffffff"), Color.parseColor("#26ffffff"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped on the first resume because isFirst is still true; after any pause the screen
        // reloads its data each time it comes back.
        if (!isFirst) {
            initData(firstBundle);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Set here and never reset to true, so every resume after the first pause triggers a
        // reload.
        isFirst = false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        this.firstBundle = savedInstanceState;
        showStatusBar();
        // attachView runs on every load, including each reload from onResume, always before the
        // data request.
        examMainPresenter.attachView(this, getActivity());
        examMainPresenter.getExamData();

    }

    private void showStatusBar() {
        // Window.setStatusBarColor exists only from API 21, so older devices keep their default
        // status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getActivity().getWindow().getDecorView();
            // These flags let the layout draw under the status bar; together with the transparent
            // colour below, the header reaches the top edge of the screen.
            decorView.setSystemUiVisibility(
                    // 全屏显示内容，但状态栏不会被隐藏覆盖，状态栏依然可见，Activity顶端布局部分会被状态遮住
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            //防止系统栏隐藏时内容区域大小发生变化
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);  //设置无色
        }
    }

    @Override
    protected void doRetry() {

    }

    @Override
    protected int getLayoutResource() {
        return com.quaretor.gold.R.layout.fragment_exam_main;
    }

    @Override
    protected int injectTarget() {
        return com.quaretor.gold.R.id.exam_stateView;
    }

    @Override
    protected void showFragment() {
        // Reapplies the flags and transparent colour each time the fragment is shown, because the
        // window belongs to the activity and may carry other settings by then.
        showStatusBar();
    }

    /*
    获取数据成功
    */
    @Override
    public void showDataSuccess(ExamMainEntity examMainEntity) {

        // Each number goes through String.valueOf, so values appear in Java's default text form
        // with no formatting or percent sign added.
        examTotalNum.setText(String.valueOf(examMainEntity.getEntity().getTotalCount()));
        examRightPercent.setText(String.valueOf(examMainEntity.getEntity().getAccuracy()));
        examPaperNum.setText(String.valueOf(examMainEntity.getEntity().getExamCount()));
        examScore.setText(String.valueOf(examMainEntity.getEntity().getAvgScore()));
        examRank.setText(String.valueOf(examMainEntity.getEntity().getRank()));
        // Accuracy is a percentage. Dividing by 100 gives a water level from 0 to 1, for example
        // 85 becomes 0.85. getAccuracy is a float, so the division is not truncated.
        float level = examMainEntity.getEntity().getAccuracy() / 100;
        // A new helper is created on every successful load. The previous one is cancelled first,
        // and the latest is kept for cancel() in unRegisterSomething.
        if (waveHelper != null) {
            waveHelper.cancel();
        }
        waveHelper = new WaveHelper(circleWaveview, level);
        waveHelper.start();
        // Saved for the free_group click, which forwards it in its bundle.
        custom = examMainEntity.getEntity().getCustom();
    }

    @Override
    public void showDataError(String errorMessage) {
    }

    @OnClick({com.quaretor.gold.R.id.exam_dir, com.quaretor.gold.R.id.exam_time, com.quaretor.gold.R.id.free_group, com.quaretor.gold.R.id.test_sites, com.quaretor.gold.R.id.wrong_test, com.quaretor.gold.R.id.real_test})
    public void onViewClicked(View view) {
        // Read from preferences on every click, so a login completed after the fragment was
        // created is picked up.
        localUserId = PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY);
        // When isFastClick reports a rapid repeat, the whole click is ignored.
        if (!NoDoubleClickUtils.isFastClick()) {
            switch (view.getId()) {
                case com.quaretor.gold.R.id.exam_time:                       //考试考试记录
                    // An id equal to Constant.USERDEFAULTID counts as not logged in; the login
                    // screen receives bundleHere, while the other screens get no bundle or the one
                    // built below.
                    if (localUserId == Constant.USERDEFAULTID) {
                        this.startActivity(LoginActivity.class, bundleHere); //请先登录
                    } else {
                        this.startActivity(ExamMyHistoryActivity.class);
                    }
                    break;
                case com.quaretor.gold.R.id.test_sites:
                    if (localUserId == Constant.USERDEFAULTID) {
                        this.startActivity(LoginActivity.class, bundleHere); //请先登录
                    }
                    break;
                case com.quaretor.gold.R.id.wrong_test:                     //练习错题
                    if (localUserId == Constant.USERDEFAULTID) {
                        this.startActivity(LoginActivity.class, bundleHere); //请先登录
                    }
                    break;
                case com.quaretor.gold.R.id.free_group:                       //自由组卷
                    if (localUserId == Constant.USERDEFAULTID) {
                        this.startActivity(LoginActivity.class, bundleHere);  //请先登录
                    } else {
                        // Only this entry passes data: the custom string from the last successful
                        // load, or null if none has arrived yet.
                        Bundle bundle = new Bundle();
                        bundle.putString("custom", custom);
                        this.startActivity(ExamFreeTestPaperActivity.class, bundle);
                    }
                    break;
                case com.quaretor.gold.R.id.real_test:                    //真题模拟
                    if (localUserId == Constant.USERDEFAULTID) {
                        this.startActivity(LoginActivity.class, bundleHere); //请先登录
                    } else {
                        this.startActivity(ExamRealTopicTestActivity.class);

                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void unRegisterSomething() {
        // Stops the animation of the last helper created in showDataSuccess; before any successful
        // load there is no helper and nothing happens.
        if (waveHelper != null) {
            waveHelper.cancel();
        }
    }

    @Override
    public void applyResult() {

    }
}
