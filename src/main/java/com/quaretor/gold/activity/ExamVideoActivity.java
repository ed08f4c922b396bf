/*
 * Shows the exam videos of one assessment record. initData reads the record id from the intent,
 * attaches the presenter, requests the video list, sizes the player to 16:9 and wires a horizontal
 * list of entries and a five-column grid of clips. When showDataSuccess receives entries, the
 * first one is marked chosen and loaded into the entry list, and initViewVideo rebuilds the clip
 * grid and hands the entry's first URL to the player. Each entry's videoUrl holds comma-separated
 * clip URLs, and a clip's grid position is its index in that split. entityBean holds the current
 * entry, which tab clicks, entry clicks and clip clicks all share.
 */
package com.quaretor.gold.activity;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaretor.gold.R;
import com.quaretor.gold.adapter.AssessmentVideoCaseAdapter;
import com.quaretor.gold.adapter.VideoSegmentationAdapter;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.contract.MyExamVideoContract;
import com.quaretor.gold.entity.MyExamVideoBean;
import com.quaretor.gold.entity.ViewVideoBean;
import com.quaretor.gold.presenter.MyExamVideoPresenter;
import com.peldetec.videomodule.VideoSDKHelper;
import com.peldetec.videomodule.player.PlayerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：成绩单 考试视频查看
 */
public class ExamVideoActivity extends BaseActivity<MyExamVideoPresenter, MyExamVideoBean> implements MyExamVideoContract.View {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_information)
    TextView tv_information;
    @BindView(R.id.tv_problem)
    TextView tv_problem;
    @BindView(R.id.tv_script)
    TextView tv_script;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_time)
    TextView tv_time;
    /**
     * Bound to the window's content frame, which is the parent the player moves into while
     * fullscreen.
     */
    @BindView(android.R.id.content)
    FrameLayout rootView;
    /**
     * Holds the player in normal mode; initData gives it the screen width and a 16:9 height.
     */
    @BindView(R.id.player_frame)
    FrameLayout playerFrame;
    @BindView(R.id.detail_player)
    PlayerView playerView;
    @BindView(R.id.ll_two)
    LinearLayout ll_two;
    @BindView(R.id.ll_three)
    LinearLayout ll_three;
    @BindView(R.id.tv_two_one)
    TextView tv_two_one;
    @BindView(R.id.tv_two_two)
    TextView tv_two_two;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rv_case)
    RecyclerView rv_case;
    //切片Adapter
    private  VideoSegmentationAdapter videoSegmentationAdapter;
    //考试视频列表
    private List<MyExamVideoBean.EntityBean> entity;
    /**
     * Taken from the "assessmentrecordId" intent extra and passed unchanged to the presenter's
     * query.
     */
    private String assessmentrecordId;
    /**
     * Backs the clip grid and is reused for every entry: initViewVideo clears and refills it
     * rather than replacing it.
     */
    private ArrayList<ViewVideoBean> viewVideoBeans;
    private AssessmentVideoCaseAdapter assessmentVideoCaseAdapter;
    /**
     * Assigned in getPresenter, so getPresenter must run before initData uses it.
     */
    private MyExamVideoPresenter myExamVideoPresenter;
    /**
     * Entry currently shown; a clip click reads it to choose which URL list to index.
     */
    private MyExamVideoBean.EntityBean entityBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_video;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.ll_content);
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    protected void initData() {
        // Created before the query is sent, so the result callback always finds a list to clear.
        viewVideoBeans = new ArrayList<>();
        assessmentrecordId = getIntent().getStringExtra("assessmentrecordId");
        // The view is attached before the query so the result has a view to reach.
        myExamVideoPresenter.attachView(this,this);
        myExamVideoPresenter.queryMobileMyExamVideo(assessmentrecordId);
        //播放View设置
        final ViewGroup.LayoutParams params = playerFrame.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        // The height follows the width at 16:9; a width of 1080 gives 1080 / 1.777… = 607.5, cast
        // down to 607.
        params.height = (int) (params.width / (16f / 9));
        playerFrame.setLayoutParams(params);
        playerView.setAudioEnable(false);
        // Account id and key come from the VideoSDKHelper singleton.
        playerView.setAccountInfo(VideoSDKHelper.getInstance().getAccountId(), VideoSDKHelper.getInstance().getApikey());
        playerView.setOnPlayerListener(new PlayerView.OnPlayerListener() {
            @Override
            public void onPrepared() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onCompletion() {
                // Leaves fullscreen once a clip finishes playing.
                playerView.requireFullscreen(false);
            }

            @Override
            public void onCoverPlay() {

            }

            @Override
            public void onError(String msg) {
                showShortToast(msg);
            }

            @Override
            public void onScreenChanged(boolean fullscreen) {
                // A View can have only one parent, so the player is removed from one container
                // before being added to the other; fullscreen fills the content frame with
                // MATCH_PARENT.
                if (fullscreen) {
                    playerFrame.removeView(playerView);
                    rootView.addView(playerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                } else {
                    rootView.removeView(playerView);
                    playerFrame.addView(playerView);
                }
            }

            @Override
            public void onSwitchAudio(long time) {

            }
        });
        // Clips are laid out five per row, so seven clips make two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        videoSegmentationAdapter = new VideoSegmentationAdapter(R.layout.item_segmentation, null);
        recyclerView.setAdapter(videoSegmentationAdapter);
        videoSegmentationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice: every flag is cleared before the tapped one is set, then only the
                // URL changes and the grid is not rebuilt.
                List<ViewVideoBean> data = videoSegmentationAdapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setChoice(false);
                }
                data.get(position).setChoice(true);
                videoSegmentationAdapter.notifyDataSetChanged();
                PlayViewVideo(entityBean,position);
            }
        });
        // Entries scroll sideways in one row.
        rv_case.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        assessmentVideoCaseAdapter = new AssessmentVideoCaseAdapter(R.layout.item_report_case, null);
        rv_case.setAdapter(assessmentVideoCaseAdapter);
        assessmentVideoCaseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<MyExamVideoBean.EntityBean> data = assessmentVideoCaseAdapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setChoice(false);
                }
                data.get(position).setChoice(true);
                assessmentVideoCaseAdapter.notifyDataSetChanged();
                // Picking another entry rebuilds the clip grid and starts at its first clip.
                entityBean = data.get(position);
                initViewVideo(entityBean, 0);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses whenever the activity leaves the foreground.
        playerView.pause();
    }

    @Override
    public void onBackPressed() {
        // Back only closes the screen when the player reports it can go back; otherwise the press
        // is ignored here.
        if (playerView.canBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public MyExamVideoPresenter getPresenter() {
        // The new presenter is also kept in a field so initData can attach and query through it.
        myExamVideoPresenter = new MyExamVideoPresenter(this);
        return myExamVideoPresenter;
    }

    @Override
    public void showDataSuccess(MyExamVideoBean bean) {
        // A null result changes nothing; an empty entry list hides ll_title and loads no video.
        if (bean != null) {
            entity = bean.getEntity();
            if (entity.size() > 0) {
                entityBean = entity.get(0);
                entityBean.setChoice(true);
                assessmentVideoCaseAdapter.setNewData(entity);
                initViewVideo(entityBean, 0);
            } else {
                ll_title.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Splits the entry's URLs and passes only the chosen one to the player, e.g. "a.mp4,b.mp4"
     * with pos 1 plays "b.mp4".
     */
    private void PlayViewVideo(MyExamVideoBean.EntityBean entityBean ,int pos) {
        if (entityBean != null) {
            String videoUrl = entityBean.getVideoUrl();
            String[] split = videoUrl.split(",");
            String url = split[pos];
            playerView.setDataSource(url);
        }
    }

    /**
     * Rebuilds the clip grid from the entry, sets its name and time, and plays clip pos.
     */
    private void initViewVideo(MyExamVideoBean.EntityBean entityBean ,int pos) {
        if (entityBean != null) {
            String name = entityBean.getExamName();
            String time = entityBean.getCreateTime();
            String videoUrl = entityBean.getVideoUrl();
            String[] split = videoUrl.split(",");
            if (viewVideoBeans != null) {
                viewVideoBeans.clear();
            }
            // One unchosen grid item per split URL, so three URLs give three items.
            for (int i = 0; i < split.length; i++) {
                ViewVideoBean viewVideoBean = new ViewVideoBean();
                viewVideoBean.setChoice(false);
                viewVideoBean.setUrl(viewVideoBean.getUrl());
                viewVideoBeans.add(viewVideoBean);
            }
            // setNewData replaces the grid's contents with the refreshed list.
            videoSegmentationAdapter.setNewData(viewVideoBeans);
            String url = split[pos];
            tv_name.setText(name);
            tv_time.setText(time);
            playerView.setDataSource(url);
        }
    }

    /**
     * The first three tabs and the last two form two groups. Each tap restyles its group so the
     * tapped tab is white text on a selected shape and the others are blue, then loads the entry
     * at a fixed index (0, 1 or 2) from clip 0.
     */
    @OnClick({R.id.iv_back, R.id.tv_information, R.id.tv_problem, R.id.tv_script,R.id.tv_two_one, R.id.tv_two_two})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_information:
                tv_information.setBackgroundResource(R.drawable.shape_assessment_top_s);
                tv_information.setTextColor(Color.parseColor("#FFFFFF"));
                tv_problem.setBackgroundResource(R.drawable.shape_analog_middle);
                tv_problem.setTextColor(Color.parseColor("#5087F8"));
                tv_script.setBackgroundResource(R.drawable.shape_assessment_right_n);
                tv_script.setTextColor(Color.parseColor("#5087F8"));
                // The first tab of each group shows entity 0, the second entity 1 and the third
                // entity 2.
                entityBean = entity.get(0);
                initViewVideo(entityBean,0);
                break;
            case R.id.tv_problem:
                tv_information.setBackgroundResource(R.drawable.shape_assessment_top_n);
                tv_information.setTextColor(Color.parseColor("#5087F8"));
                tv_problem.setBackgroundResource(R.drawable.shape_assessment_center_s);
                tv_problem.setTextColor(Color.parseColor("#FFFFFF"));
                tv_script.setBackgroundResource(R.drawable.shape_assessment_right_n);
                tv_script.setTextColor(Color.parseColor("#5087F8"));
                entityBean = entity.get(1);
                initViewVideo(entityBean,0);
                break;
            case R.id.tv_script:
                tv_information.setBackgroundResource(R.drawable.shape_assessment_top_n);
                tv_information.setTextColor(Color.parseColor("#5087F8"));
                tv_problem.setBackgroundResource(R.drawable.shape_analog_middle);
                tv_problem.setTextColor(Color.parseColor("#5087F8"));
                tv_script.setBackgroundResource(R.drawable.shape_assessment_right_s);
                tv_script.setTextColor(Color.parseColor("#FFFFFF"));
                entityBean = entity.get(2);
                initViewVideo(entityBean,0);
                break;
            case R.id.tv_two_one:
                tv_two_one.setBackgroundResource(R.drawable.shape_assessment_top_s);
                tv_two_one.setTextColor(Color.parseColor("#ffffffff"));
                tv_two_two.setBackgroundResource(R.drawable.shape_assessment_right_n);
                tv_two_two.setTextColor(Color.parseColor("#5087F8"));
                entityBean = entity.get(0);
                initViewVideo(entityBean,0);
                break;
            case R.id.tv_two_two:
                tv_two_one.setBackgroundResource(R.drawable.shape_assessment_top_n);
                tv_two_one.setTextColor(Color.parseColor("#5087F8"));
                tv_two_two.setBackgroundResource(R.drawable.shape_assessment_right_s);
                tv_two_two.setTextColor(Color.parseColor("#ffffffff"));
                entityBean = entity.get(1);
                initViewVideo(entityBean,0);
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released after the base teardown, once the screen is gone for good.
        playerView.release();
    }
}
