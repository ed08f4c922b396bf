/*
 * Binds the rows of a sectioned list that shows the analysis of one trunk question. Header rows
 * render each sub-question's rich-text stem and, when a media type is set, wire an audio or video
 * player. Content rows show the score and a type-specific result: an option list with an answer
 * footer, blank answers, or a subjective answer with optional score entry. Both media managers
 * belong to the hosting ExamAnalysisActivity, so every row shares them, and each row installs its
 * own listener before loading a source. Entered scores that fall in range are posted on the
 * EventBus as an ExamEvalMsg, and tapping an image in rich text opens ExamPhotoActivity.
 */
package com.quaretor.gold.exam.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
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
import android.widget.SeekBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.AnswerEntity;
import com.quaretor.gold.exam.acticity.ExamAnalysisActivity;
import com.quaretor.gold.exam.acticity.ExamPhotoActivity;
import com.quaretor.gold.exam.entity.ExamEvalMsg;
import com.quaretor.gold.exam.entity.ExamQuestionEntity;
import com.quaretor.gold.exam.entity.ExamSection2;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.DensityUtil;
import com.quaretor.gold.util.ExamMediaManager;
import com.quaretor.gold.util.TimeUtils;
import com.quaretor.gold.util.ToastUtil;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.RichTextConfig;
import com.zzhoujay.richtext.callback.DrawableGetter;
import com.zzhoujay.richtext.callback.ImageFixCallback;
import com.zzhoujay.richtext.callback.OnImageClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：试卷主干题中子题的adapter
 */

public class ExamSubTrunkAnalysisAdapter extends BaseSectionQuickAdapter<ExamSection2, BaseViewHolder> implements OnImageClickListener {

    /**
     * Recreated by showIsMultiType each time a choice row is bound, so it refers to whichever row
     * was bound last. It keeps its previous value if a type other than 1, 2 or 3 is passed.
     */
    private ExamOptionAnalysisAdapter examOptionAdapter;
    /**
     * Reused by every RichText load in this adapter. Each image's size is first forced to 300 by
     * 300 in onSizeReady, then replaced by the ready width and height in onImageReady.
     */
    private ImageFixCallback imageFixCallback;
    /**
     * True while any seek bar is being dragged. It is set in onStartTrackingTouch and cleared in
     * onStopTrackingTouch. While it is true, the progress callbacks of both media listeners return
     * early, and the auto-hide in toggleController does nothing. One flag serves both the audio
     * and the video bars.
     */
    private boolean fromUser;
    private final List<ExamSection2> dataList;
    /**
     * When true, subjective sub-questions show the layout for entering a score.
     */
    private boolean isEval;
    /**
     * Copied into every ExamEvalMsg together with questionId, so the receiver can tell which
     * question a posted score belongs to.
     */
    private int qusType;
    private final int questionId;
    /**
     * True until the audio manager reports onPrepared, and set back to true on completion. While
     * it is true, the audio play button reloads the source instead of resuming.
     */
    private boolean initAudio = true;
    /**
     * The sub-question whose audio was loaded last, compared by reference. A click on a different
     * row's play button therefore reloads even when initAudio is false.
     */
    private Object preparedAudioItem;
    /**
     * Read by surfaceChanged: while false, a resized surface is not handed to the video manager as
     * its display.
     */
    private boolean isShow = true;

    /**
     * Stores the list and the flags used later during binding. It also builds the single image-fix
     * callback that every rich-text load reuses.
     */
    public ExamSubTrunkAnalysisAdapter(int layoutResId, int sectionHeadResId, List<ExamSection2> data, int questionId, int qusType,
                                       boolean isEval) {
        super(layoutResId, sectionHeadResId, data);
        this.dataList = data;
        this.isEval = isEval;
        this.qusType = qusType;
        this.questionId = questionId;
        imageFixCallback = new ImageFixCallback() {
            @Override
            public void onInit(ImageHolder holder) {
            }

            @Override
            public void onLoading(ImageHolder holder) {

            }

            @Override
            public void onSizeReady(ImageHolder holder, int imageWidth, int imageHeight, ImageHolder.SizeHolder sizeHolder) {
                // Every image gets a 300 by 300 box at this stage, whatever its real size.
                // onImageReady below then replaces it with the loaded width and height.
                sizeHolder.setSize(300, 300);
            }

            @Override
            public void onImageReady(ImageHolder holder, int width, int height) {
                holder.setSize(width, height);
            }

            @Override
            public void onFailure(ImageHolder holder, Exception e) {
            }
        };
    }

    /**
     * Binds a section header. The stem number is derived from the adapter position and assumes
     * each header is followed by exactly one content row: position 0 gives 1, position 2 gives 2,
     * and position 4 gives 3. Media controls are wired only when the sub-question has a non-empty
     * media type.
     */
    @Override
    protected void convertHead(BaseViewHolder helper, ExamSection2 item) {
        TextView examOptionContent = helper.getView(R.id.exam_option_content);
        helper.getView(R.id.option_head).setOnClickListener(null);//去除点击，设置无效
        RichText
                .from("问题(" + (helper.getAdapterPosition() / 2 + 1) + "): " + item.header)
                .scaleType(ImageHolder.ScaleType.fit_center)
                .clickable(true)
                .fix(imageFixCallback)
                .errorImage(new DrawableGetter() {
                    @Override
                    public Drawable getDrawable(ImageHolder holder, RichTextConfig config, TextView target) {
                        // Drawn in place of any image in the stem that fails to load.
                        return mContext.getResources().getDrawable(R.drawable.richtext_placeholder);
                    }
                })
                .imageClick(this)
                .singleLoad(true)
                .into(examOptionContent);
        // Holds the sub-question of this section; the media listeners below read its media URL
        // when they load a source.
        final ExamQuestionEntity.EntityBean.ListBean.ExamQuestionBean.TemplateContentBean.SubTrunkListBean subTrunksBean = item.t;
        //判断是否为多媒体
        if (!TextUtils.isEmpty(subTrunksBean.getMediaType())) {

            ProgressBar examAudioProgress = helper.getView(R.id.examAudioProgress);
            ImageView examAudioPlay = helper.getView(R.id.examAudioPlay);
            TextView examAudioPosition = helper.getView(R.id.examAudioPosition);
            TextView examAudioDuration = helper.getView(R.id.examAudioDuration);
            SeekBar examAudioSeekBar = helper.getView(R.id.examAudioSeekBar);
            LinearLayout examAudioContent = helper.getView(R.id.examAudioContent);

            SurfaceView examSurfaceView = helper.getView(R.id.examSurfaceView);
            ImageView examVideoPlay = helper.getView(R.id.examVideoPlay);
            TextView examVideoPosition = helper.getView(R.id.examVideoPosition);
            TextView examVideoDuration = helper.getView(R.id.examVideoDuration);
            SeekBar examVideoSeekBar = helper.getView(R.id.examVideoSeekBar);
            ImageView examVideoFull = helper.getView(R.id.examVideoFull);
            LinearLayout controllerContent = helper.getView(R.id.controllerContent);
            ProgressBar examVideoProgress = helper.getView(R.id.examVideoProgress);
            View examVideoProgressView = helper.getView(R.id.examVideoProgressView);
            ImageView videoInitFrame = helper.getView(R.id.videoInitFrame);
            FrameLayout examVideoContent = helper.getView(R.id.examVideoContent);

            //每次重新计算视频区域高度
            ViewGroup.LayoutParams layoutParams = examVideoContent.getLayoutParams();
            // Recomputed on every bind, so a reused view does not keep a container height from
            // earlier state.
            layoutParams.height = DensityUtil.get16_9_height(mContext);
            examVideoContent.setLayoutParams(layoutParams);

            if (subTrunksBean.getMediaType().equals("1")) {//视频
                examVideoContent.setVisibility(View.VISIBLE);
                // The manager is owned by the activity and shared by all rows. mContext must be an
                // ExamAnalysisActivity, or the cast throws ClassCastException.
                final ExamMediaManager videoManager = ((ExamAnalysisActivity) mContext).videoManager;

                // The callback passes this surface's holder to the shared video manager whenever
                // the surface changes, as long as isShow is true.
                examSurfaceView.getHolder().addCallback(surfaceCallback);

                // Calling toggleController with isNow false shows the controller if it is hidden
                // and restarts the auto-hide wait. The button then pauses or resumes whatever
                // source the manager already holds; it never loads a new one.
                examVideoPlay.setOnClickListener(v -> {
                    toggleController(false, controllerContent);
                    if (videoManager.isPlaying()) {
                        videoManager.pause(true);
                    } else {
                        videoManager.start();
                    }
                });

                //初始图片
                videoInitFrame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Pauses only when video is playing and the bar has moved past 0.
                        // Otherwise the row is reloaded from the start, which is also the path
                        // taken after onCompletion has reset the progress to 0.
                        if (videoManager.isPlaying() && examVideoSeekBar.getProgress() > 0) {
                            videoManager.pause(true);
                        } else {//重新播放
                            ((ExamAnalysisActivity) mContext).audioManager.reset();
                            videoManager.reset();
                            examSurfaceView.setVisibility(View.VISIBLE);
                            videoInitFrame.setVisibility(View.GONE);

                            // The manager is shared, so the listeners of earlier rows are removed.
                            // Without this, callbacks would keep updating views that belong to
                            // another row.
                            videoManager.clearOnMediaListener();
                            videoManager.addOnMediaListener(addVideoListener(examVideoPlay, examVideoDuration, examVideoSeekBar, examVideoProgress,
                                    examVideoPosition, controllerContent, examVideoContent, examSurfaceView, videoInitFrame, examVideoProgressView));
                            // The listener and display are set before the source, so callbacks
                            // raised while loading reach this row's views and surface.
                            videoManager.setDisplay(examSurfaceView.getHolder());
                            videoManager.setDataSource(subTrunksBean.getMediaUrl());
                        }
                    }
                });

                examVideoFull.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ExamAnalysisActivity) mContext).changeScreenOrientation();
                    }
                });

                // Calling toggleController with isNow true hides a visible controller at once. If
                // the controller is gone, it shows it and schedules the auto-hide.
                examVideoContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleController(true, controllerContent);
                    }
                });

                // While dragging, only the position label follows the thumb. A single seekTo is
                // sent on release. The bar's max was set to the duration in onPrepared, so
                // progress is in milliseconds.
                examVideoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    // Keeps the last progress the user dragged to. Each row's listener holds its
                    // own value.
                    int userSelectedPosition = 0;
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (fromUser) {
                            userSelectedPosition = progress;
                            examVideoPosition.setText(TimeUtils.convertMillis(progress));
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        // The callback's fromUser parameter shadows the field, so the adapter
                        // field must be reached through the outer this.
                        ExamSubTrunkAnalysisAdapter.this.fromUser = true;
                        // Shows a spinner during the seek; onSeekComplete hides it again.
                        examVideoProgress.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        ExamSubTrunkAnalysisAdapter.this.fromUser = false;
                        // Calling toggleController with isNow false keeps the controller on screen
                        // after the drag and restarts its auto-hide wait.
                        toggleController(false, controllerContent);
                        videoManager.seekTo(userSelectedPosition);
                    }
                });

            } else {//音频
                // Reached for any non-empty media type other than "1".
                examAudioContent.setVisibility(View.VISIBLE);
                final ExamMediaManager audioManager = ((ExamAnalysisActivity) mContext).audioManager;

                examAudioPlay.setOnClickListener(v -> {
                    // The first branch pauses only when audio is playing and has moved past 0; the
                    // second branch is taken when nothing has been prepared yet, playback has
                    // completed or another row's audio was loaded.
                    if (audioManager.isPlaying() && examAudioSeekBar.getProgress() > 0) {
                        audioManager.pause(true);
                    } else if (initAudio || preparedAudioItem != subTrunksBean) {//重新开始
                        ((ExamAnalysisActivity) mContext).videoManager.reset();
                        audioManager.reset();
                        // Recorded before loading, so the next click on this same row resumes
                        // instead of reloading, once onPrepared has cleared initAudio.
                        preparedAudioItem = subTrunksBean;
                        examAudioProgress.setVisibility(View.VISIBLE);
                        // The play button is hidden behind a spinner until onPrepared shows it
                        // again.
                        examAudioPlay.setVisibility(View.INVISIBLE);

                        // Earlier rows' listeners are cleared so only this row's views receive
                        // audio callbacks.
                        audioManager.clearOnMediaListener();
                        audioManager.addOnMediaListener(addAudioListener(examAudioPlay, examAudioDuration, examAudioSeekBar, examAudioProgress,
                                examAudioPosition));
                        audioManager.setDataSource(subTrunksBean.getMediaUrl());
                    } else {
                        // Same row, already prepared, and not playing (or still at progress 0):
                        // resume without reloading.
                        audioManager.start();
                    }
                });

                // Works like the video seek bar, but has no spinner and no controller to keep
                // visible.
                examAudioSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    int userSelectedPosition = 0;
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (fromUser) {
                            userSelectedPosition = progress;
                            examAudioPosition.setText(TimeUtils.convertMillis(progress));
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        ExamSubTrunkAnalysisAdapter.this.fromUser = true;
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        ExamSubTrunkAnalysisAdapter.this.fromUser = false;
                        // A single seek is sent on release, using the last position the user
                        // dragged to.
                        audioManager.seekTo(userSelectedPosition);
                    }
                });

            }
        }


    }

    /**
     * Builds a listener tied to one row's audio views. onPrepared sizes the seek bar in
     * milliseconds: for a duration of 95000, the max becomes 95000 and the duration label shows
     * TimeUtils.convertMillis(95000). onPrepared also clears initAudio, which switches later
     * clicks on this row from reload to resume.
     */
    private ExamMediaManager.OnMediaListener addAudioListener(ImageView examAudioPlay, TextView examAudioDuration, SeekBar examAudioSeekBar,
                                                              ProgressBar examAudioProgress, TextView examAudioPosition) {
        return new ExamMediaManager.OnMediaListener() {
            @Override
            public void onPrepared(int duration) {
                if(examAudioPlay == null || examAudioDuration == null || examAudioSeekBar == null) {
                    return;
                }
                examAudioPlay.setImageResource(R.drawable.exam_play);
                examAudioDuration.setText(TimeUtils.convertMillis(duration));
                examAudioSeekBar.setMax(duration);
                examAudioProgress.setVisibility(View.GONE);
                examAudioPlay.setVisibility(View.VISIBLE);

                // From here on, clicks on the same row's play button resume playback instead of
                // reloading.
                initAudio = false;
            }

            @Override
            public void onProgress(int progress) {
                // Progress updates are ignored while the user drags, so the manager does not pull
                // the thumb away from the finger.
                if(fromUser){
                    return;
                }

                if(examAudioPosition != null && examAudioSeekBar != null) {
                    examAudioPosition.setText(TimeUtils.convertMillis(progress));
                    examAudioSeekBar.setProgress(progress);
                }
            }

            @Override
            public void onCompletion() {
                if(examAudioPlay == null || examAudioPosition == null || examAudioSeekBar == null) {
                    return;
                }

                examAudioPlay.setImageResource(R.drawable.exam_play);
                // Both labels return to "0:00" and the bar to 0. Setting initAudio to true makes
                // the next click reload the source from the start.
                examAudioPosition.setText("0:00");
                examAudioDuration.setText("0:00");
                examAudioSeekBar.setProgress(0);
                initAudio = true;
            }

            @Override
            public void onStart() {
                if(examAudioPlay == null) {
                    return;
                }

                examAudioPlay.setImageResource(R.drawable.exam_pause);
            }

            @Override
            public void onPause() {
                if(examAudioPlay == null) {
                    return;
                }

                examAudioPlay.setImageResource(R.drawable.exam_play);
            }
        };
    }

    /**
     * Builds a listener tied to one row's video views. onPrepared hides the loading spinner and
     * overlay, shows the controller, hides the preview frame, and starts the controller's
     * auto-hide wait. onCompletion restores the row's initial look, so the next tap on the preview
     * frame reloads.
     */
    private ExamMediaManager.OnMediaListener addVideoListener(ImageView examVideoPlay, TextView examVideoDuration, SeekBar examVideoSeekBar,
                                                              ProgressBar examVideoProgress, TextView examVideoPosition, LinearLayout controllerContent,
                                                              FrameLayout examVideoContent, SurfaceView examSurfaceView, ImageView videoInitFrame,
                                                              View examVideoProgressView) {
        return new ExamMediaManager.OnMediaListener() {
            @Override
            public void onPrepared(int duration) {
                if(examVideoPlay == null || examVideoDuration == null || examVideoSeekBar == null) {
                    return;
                }

                examVideoPlay.setImageResource(R.drawable.exam_play);
                examVideoDuration.setText(TimeUtils.convertMillis(duration));
                examVideoSeekBar.setMax(duration);
                examVideoProgress.setVisibility(View.GONE);
                examVideoProgressView.setVisibility(View.GONE);
                controllerContent.setVisibility(View.VISIBLE);
                videoInitFrame.setVisibility(View.GONE);

                toggleController(false, controllerContent);
            }

            @Override
            public void onSeekComplete() {
                // Hides the spinner that onStartTrackingTouch showed.
                examVideoProgress.setVisibility(View.GONE);
            }

            @Override
            public void onVideoSizeChanged(int width, int height) {
                // Resizes the surface inside its container to fit the video's aspect ratio.
                resizePlayer(width, height, examVideoContent, examSurfaceView);
            }

            @Override
            public void onProgress(int progress) {
                // Progress updates are ignored while the user drags, so the thumb is not pulled
                // back.
                if(fromUser){
                    return;
                }

                if(examVideoPosition != null && examVideoSeekBar != null) {
                    examVideoPosition.setText(TimeUtils.convertMillis(progress));
                    examVideoSeekBar.setProgress(progress);
                }
            }

            @Override
            public void onCompletion() {
                if(examVideoPlay == null || examVideoPosition == null || examVideoSeekBar == null || videoInitFrame == null) {
                    return;
                }

                // The preview frame, spinner and overlay become visible, while the controller and
                // surface are hidden. With the seek bar back at 0, the next preview tap takes the
                // reload branch.
                examVideoPlay.setImageResource(R.drawable.exam_play);
                examVideoPosition.setText("0:00");
                examVideoDuration.setText("0:00");
                examVideoSeekBar.setProgress(0);
                videoInitFrame.setVisibility(View.VISIBLE);
                examVideoProgress.setVisibility(View.VISIBLE);
                examVideoProgressView.setVisibility(View.VISIBLE);
                controllerContent.setVisibility(View.GONE);

                examSurfaceView.setVisibility(View.GONE);
            }

            @Override
            public void onStart() {
                if(examVideoPlay == null) {
                    return;
                }

                examVideoPlay.setImageResource(R.drawable.exam_pause);
            }

            @Override
            public void onPause() {
                if(examVideoPlay == null) {
                    return;
                }
                examVideoPlay.setImageResource(R.drawable.exam_play);
            }

            // Hides this row's surface while full screen is on and shows it again when full screen
            // ends.
            @Override
            public void onToggleFullScreen(boolean isFull) {
                if(isFull) {
                    examSurfaceView.setVisibility(View.GONE);
                } else {
                    examSurfaceView.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    /**
     * Binds a content row. The score turns red only when the text is exactly "0"; "0.0" stays in
     * the default color. Type 1 (single choice) and type 3 (true/false) show options with one
     * answer, and type 2 (multiple choice) shows options with joined answers. Type 4
     * (fill-in-the-blank) shows blank lists, and type 5 (subjective) shows text answers. Any other
     * type shows only the score.
     */
    @Override
    protected void convert(BaseViewHolder helper, ExamSection2 item) {
        final ExamQuestionEntity.EntityBean.ListBean.ExamQuestionBean.TemplateContentBean.SubTrunkListBean item1 = item.t;
        helper.setGone(R.id.user_exam_grade_layout, true);
        TextView user_exam_grade = helper.getView(R.id.user_exam_grade);
        String userScore = item1.getUserAnswerJson().getUserScore();
        if (userScore.equals("0")) {
            user_exam_grade.setText(userScore);
            user_exam_grade.setTextColor(Color.RED);
        } else {
            user_exam_grade.setText(userScore);
        }
        // Content rows are not recycled, so the nested adapters and text watcher added here stay
        // with the item they were created for.
        helper.setIsRecyclable(false);
        switch (item1.getType()) {
            case 1://单选题
            case 3://判断题
                helper.setVisible(R.id.sub_trunk_recyclerView, true)
                        .setVisible(R.id.item_exam_answer_layout, false);
                RecyclerView sub_trunk_recyclerView = helper.getView(R.id.sub_trunk_recyclerView);
                // Vertical scrolling is disabled so the option list lays out in full inside the
                // outer list, which keeps all scrolling.
                sub_trunk_recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                showIsMultiType(item1, item1.getType(), sub_trunk_recyclerView, false);
                break;
            case 2://多选题
                helper.setVisible(R.id.sub_trunk_recyclerView, true)
                        .setVisible(R.id.item_exam_answer_layout, false);
                RecyclerView sub_recyclerView = helper.getView(R.id.sub_trunk_recyclerView);
                sub_recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                showIsMultiType(item1, item1.getType(), sub_recyclerView, true);
                break;
            case 4://填空题
            case 5://主观题
                // Fill-in-the-blank and subjective rows hide the option list and the markers that
                // only apply to choice questions.
                helper.setVisible(R.id.sub_trunk_recyclerView, false)
                        .setVisible(R.id.item_exam_answer_layout, true)
                        .setVisible(R.id.exam_is_right, false)
                        .setVisible(R.id.exam_point_title, false)
                        .setVisible(R.id.exam_point_content, false)
                        .setVisible(R.id.exam_your_is_right, false);


                TextView analysis_content = helper.getView(R.id.analysis_content);
                setRichTextContent(item1.getAnalyzeContext(), analysis_content);
                TextView exam_right_answer = helper.getView(R.id.exam_right_answer);
                TextView exam_your_answer = helper.getView(R.id.exam_your_answer);

                LinearLayout user_answer_list_layout = helper.getView(R.id.user_answer_list_layout);
                LinearLayout answer_list_layout = helper.getView(R.id.answer_list_layout);

                LinearLayout exam_your_answer_ll = helper.getView(R.id.exam_your_answer_ll);
                LinearLayout exam_right_answer_ll = helper.getView(R.id.exam_right_answer_ll);

                RecyclerView answer_list = helper.getView(R.id.answer_list);
                RecyclerView user_answer_list = helper.getView(R.id.user_answer_list);
                switch (item1.getType()) {
                    case 4://填空
                        user_answer_list_layout.setVisibility(View.VISIBLE);
                        answer_list_layout.setVisibility(View.VISIBLE);
                        answer_list.setLayoutManager(new LinearLayoutManager(mContext));
                        answer_list.setNestedScrollingEnabled(false);
                        AnswerAdapter answerAdapter = new AnswerAdapter();
                        answer_list.setAdapter(answerAdapter);
                        List<AnswerEntity> entities = new ArrayList<>();
                        // Adds one entry per correct blank answer. The show flag is not set here,
                        // so whether a marker appears depends on AnswerEntity's default.
                        for (int i = 0; i < item1.getQuestionAnswerJson().getAnswerBlankList().size(); i++) {
                            AnswerEntity answer = new AnswerEntity();
                            answer.setAnswer(item1.getQuestionAnswerJson().getAnswerBlankList().get(i));
                            entities.add(answer);
                        }
                        answerAdapter.addData(entities);
                        user_answer_list.setLayoutManager(new LinearLayoutManager(mContext));
                        user_answer_list.setNestedScrollingEnabled(false);
                        AnswerAdapter answerAdapter1 = new AnswerAdapter();
                        user_answer_list.setAdapter(answerAdapter1);
                        List<AnswerEntity> answerList = new ArrayList<>();
                        // The user's answers get show set to true and their correctness from
                        // status, so AnswerAdapter draws a tick or a cross beside each one.
                        for (int j = 0; j < item1.getUserAnswerJson().getBlankAnswerMapList().size(); j++) {
                            AnswerEntity answer = new AnswerEntity();
                            answer.setAnswer(item1.getUserAnswerJson().getBlankAnswerMapList().get(j).getAnswer());
                            answer.setTrue(item1.getUserAnswerJson().getBlankAnswerMapList().get(j).isStatus());
                            answer.setShow(true);
                            answerList.add(answer);
                        }
                        answerAdapter1.addData(answerList);
                        break;
                    case 5:
                        exam_your_answer_ll.setVisibility(View.VISIBLE);
                        exam_right_answer_ll.setVisibility(View.VISIBLE);

                        exam_right_answer.setText(item1.getSpecialAnswer());
                        exam_your_answer.setText(item1.getUserAnswerJson().getSpecialAnswer());
                        EditText exam_score_user_input = helper.getView(R.id.exam_score_user_input);
                        TextView exam_score_subTrunk = helper.getView(R.id.exam_score_subTrunk);
                        // The sub-question's maximum score, shown as text here and used as the
                        // upper bound when checking input.
                        String trunkScore = String.valueOf(item1.getScore());//子题总分
                        exam_score_subTrunk.setText(trunkScore);
                        LinearLayout user_input_score_layout = helper.getView(R.id.user_input_score_layout);
                        LinearLayout user_input_score = helper.getView(R.id.user_input_score);
                        user_input_score.setVisibility(View.GONE);
                        if (isEval) {
                            user_input_score_layout.setVisibility(View.VISIBLE);
                        } else {
                            user_input_score_layout.setVisibility(View.GONE);
                        }
                        // Restores a score typed before, so rebinding this row keeps the input.
                        // The watcher is added after this call, so the restore itself posts
                        // nothing.
                        if (!TextUtils.isEmpty(item1.getInPutScore())) {
                            exam_score_user_input.setText(item1.getInPutScore());
                        }

                        // The position at bind time is stored in the tag; the watcher acts only
                        // while the holder is still at that position.
                        exam_score_user_input.setTag(helper.getAdapterPosition());
                        exam_score_user_input.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                int tag = (int) exam_score_user_input.getTag();
                                if (tag == helper.getAdapterPosition()) {
                                    ExamEvalMsg examEvalMsg = new ExamEvalMsg();
                                    // Converts the layout position back to the sub-question
                                    // number: position 1, the row after header 0, gives 1, and
                                    // position 3 gives 2.
                                    examEvalMsg.index = (helper.getLayoutPosition() + 1) / 2;
                                    examEvalMsg.type = qusType;
                                    examEvalMsg.questionId = questionId;
                                    if (!TextUtils.isEmpty(exam_score_user_input.getText().toString().trim())) {
                                        int score = Integer.parseInt(exam_score_user_input.getText().toString().trim());
                                        // The valid range is 0 to the maximum, inclusive. With a
                                        // maximum of 10, an entry of 10 is posted, while 11 only
                                        // shows the toast and posts nothing.
                                        if (score > item1.getScore() || score < 0) {
                                            ToastUtil.showShort("您输入的分值错误,请检查重新输入");
                                        } else {
                                            examEvalMsg.self_score = score;
                                            EventBus.getDefault().post(examEvalMsg);
                                        }
                                    }
                                    // The raw text is saved whether or not it was valid, so a
                                    // rebind shows exactly what was typed.
                                    item1.setInPutScore(s.toString());
                                }

                            }
                        });
                        break;
                    default:
                        break;

                }

                break;
            default:
                break;

        }
    }


    /**
     * Lists blank answers, one line per blank. Each line is labelled with its 1-based position,
     * and a tick or cross image appears only when the entry's show flag is set.
     */
    static class AnswerAdapter extends BaseQuickAdapter<AnswerEntity, BaseViewHolder> {
        public AnswerAdapter() {
            super(R.layout.item_blank_answer_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, AnswerEntity answerEntity) {
            if (answerEntity.isShow()) {
                helper.setVisible(R.id.item_answer_img, true);
                if (answerEntity.isTrue()) {
                    helper.setImageResource(R.id.item_answer_img, R.drawable.answer_right);
                } else {
                    helper.setImageResource(R.id.item_answer_img, R.drawable.answer_wrong);
                }
            } else {
                helper.setVisible(R.id.item_answer_img, false);
            }
            // For example, the entry at position 0 with answer "x" shows "空1：x".
            helper.setText(R.id.item_answer_tv, "空" + (helper.getAdapterPosition() + 1) + "：" + answerEntity.getAnswer());
            Log.i("wtf", "空" + (helper.getAdapterPosition() + 1) + "：" + answerEntity.getAnswer());

        }
    }

    /**
     * @param item            题目数据
     * @param isMultipleWhich 单复选
     * @param sub_recyclerView 选项列表
     * @param isMult          是否多选
     */
    private void showIsMultiType(ExamQuestionEntity.EntityBean.ListBean.ExamQuestionBean.TemplateContentBean.SubTrunkListBean item, int isMultipleWhich, RecyclerView sub_recyclerView,boolean isMult) {
        //单选，复选
        switch (isMultipleWhich) {
            case 1://单选
            case 3://判断
                // For single choice and true/false, the first user answer is the selected one; an
                // empty answer list selects nothing.
                examOptionAdapter = new ExamOptionAnalysisAdapter(R.layout.item_exam_begin_tab, item.getOptionContextList(), mContext,
                        item.getUserAnswerJson().getAnswerOptList().isEmpty() ? "" : item.getUserAnswerJson().getAnswerOptList().get(0), isMult);
                break;
            // Joins the user's chosen options with commas: ["A", "C"] becomes "A,C", and an empty
            // list becomes "".
            case 2://多选
                StringBuilder builder = new StringBuilder();
                for (String optStr : item.getUserAnswerJson().getAnswerOptList()) {
                    if (!TextUtils.isEmpty(builder)) {
                        builder.append(",").append(optStr);
                    } else {
                        builder.append(optStr);
                    }
                }
                examOptionAdapter = new ExamOptionAnalysisAdapter(R.layout.item_exam_begin_tab, item.getOptionContextList(), mContext, builder.toString(), isMult);
                break;
            default:
                break;
        }
        // The parent is used only to create layout params; the footer is not attached here but
        // added to the option adapter below.
        View examFooterView = mLayoutInflater.inflate(R.layout.foot_exam, (ViewGroup) (sub_recyclerView.getParent()), false);
        LinearLayout exam_right_answer_ll = examFooterView.findViewById(R.id.exam_right_answer_ll);//正确答案
        TextView exam_right_answer = examFooterView.findViewById(R.id.exam_right_answer);
        LinearLayout exam_your_answer_ll = examFooterView.findViewById(R.id.exam_your_answer_ll);//你的答案
        TextView exam_your_answer = examFooterView.findViewById(R.id.exam_your_answer);
        ImageView exam_your_is_right = examFooterView.findViewById(R.id.exam_your_is_right);
        ImageView exam_is_right = examFooterView.findViewById(R.id.exam_is_right);
        TextView analysis_content = examFooterView.findViewById(R.id.analysis_content);
        TextView exam_point_content = examFooterView.findViewById(R.id.exam_point_content);//考点内容
        TextView exam_point_title = examFooterView.findViewById(R.id.exam_point_title);//考点整体标签
        TextView user_exam_grade = examFooterView.findViewById(R.id.user_exam_grade);

        LinearLayout user_exam_grade_layout = examFooterView.findViewById(R.id.user_exam_grade_layout);

        exam_right_answer_ll.setVisibility(View.VISIBLE);
        user_exam_grade_layout.setVisibility(View.VISIBLE);
        exam_is_right.setVisibility(View.GONE);
        // The adapter was just created, so it normally has no footer and takes the second branch.
        // The empty first branch leaves an adapter that already has one footer unchanged.
        if (examOptionAdapter != null && examOptionAdapter.getFooterLayoutCount() == 1) {
        } else if (examOptionAdapter != null && examOptionAdapter.getFooterLayoutCount() == 0) {
            examOptionAdapter.addFooterView(examFooterView);
            exam_your_answer_ll.setVisibility(View.VISIBLE);
            user_exam_grade.setText(item.getUserAnswerJson().getUserScore());
            if (item.getUserAnswerJson().isOptAnswer()) {
                exam_your_is_right.setBackgroundResource(R.drawable.answer_right);
            } else {
                exam_your_is_right.setBackgroundResource(R.drawable.answer_wrong);
            }

            // Multiple choice joins both the correct and the user option lists with commas, using
            // the same loop as above.
            if (isMultipleWhich == 2) {
                StringBuilder rightAnswerBuilder = new StringBuilder();
                for (String answerRight : item.getQuestionAnswerJson().getAnswerOptList()) {//正确答案
                    if (!TextUtils.isEmpty(rightAnswerBuilder)) {
                        rightAnswerBuilder.append(",").append(answerRight);
                    } else {
                        rightAnswerBuilder.append(answerRight);
                    }
                }
                exam_right_answer.setText(rightAnswerBuilder.toString());

                StringBuilder yourAnswerBuilder = new StringBuilder();
                for (String answerRight2 : item.getUserAnswerJson().getAnswerOptList()) {//用户答案
                    if (!TextUtils.isEmpty(yourAnswerBuilder)) {
                        yourAnswerBuilder.append(",").append(answerRight2);
                    } else {
                        yourAnswerBuilder.append(answerRight2);
                    }
                }
                exam_your_answer.setText(yourAnswerBuilder.toString());
            } else {
                // Single choice and true/false show the first entry of each list. The
                // correct-answer list is expected to have at least one entry, while an empty user
                // list shows "".
                exam_right_answer.setText(item.getAnswerOptList().get(0));//正确答案
                exam_your_answer.setText(item.getUserAnswerJson().getAnswerOptList().isEmpty() ? "" : item.getUserAnswerJson().getAnswerOptList().get(0));//用户答案
            }
            setRichTextContent(item.getAnalyzeContext(),analysis_content);
            exam_point_title.setVisibility(View.GONE);
            exam_point_content.setVisibility(View.GONE);
        }

        // Attached after the footer is added, so the option list renders with the answer section
        // below it.
        sub_recyclerView.setAdapter(examOptionAdapter);
    }
    /**
     * Renders text that may contain images with the shared image callback and error drawable. A
     * null string is shown as "无". If building the rich text throws, the original string is set as
     * plain text instead.
     */
    private void setRichTextContent(String originStr, TextView contentTv) {

        try {
            RichText
                    .from(originStr == null ? "无" : originStr)
                    .clickable(true)
                    .scaleType(ImageHolder.ScaleType.fit_center)
                    .fix(imageFixCallback)
                    .errorImage(new DrawableGetter() {
                        @Override
                        public Drawable getDrawable(ImageHolder holder, RichTextConfig config, TextView target) {
                            return mContext.getResources().getDrawable(R.drawable.richtext_placeholder);
                        }
                    })
                    .imageClick(this)
                    .into(contentTv);
        } catch (Exception e) {
            contentTv.setText(originStr);
        }

    }


    /**
     * Rebinds every row, then opens ExamPhotoActivity with only the URL of the image that was
     * tapped.
     */
    @Override
    public void imageClicked(List<String> imageUrls, int position) {
        notifyDataSetChanged();
        Intent intent = new Intent();
        intent.putExtra(Constant.EXAM_PHOTOS, imageUrls.get(position));
        intent.setClass(mContext, ExamPhotoActivity.class);
        mContext.startActivity(intent);
    }

    /*是否显示Subsurface*/
    public void showSubSurface(boolean isShow) {
        // Read only by surfaceCallback.surfaceChanged; while false, surface changes do not
        // reassign the video display.
        this.isShow = isShow;
    }

    /**
     * Time at which the controller was last made visible; the delayed auto-hide check measures
     * against it.
     */
    private long controllerInterval;
    /**
     * If the controller is gone, it is shown, its time is recorded, and a hide check is scheduled.
     * If it is visible and isNow is true, it is hidden at once. If it is visible and isNow is
     * false, only a new check is scheduled. Each check runs 5000 ms later and hides the controller
     * only if no drag is active and more than 5000 ms have passed since the last show. For
     * example, shown at 0 and hidden and shown again at 3000, the check from 0 sees 2000 ms
     * elapsed and leaves it visible.
     */
    private void toggleController(boolean isNow, View examControllerContent) {
        if (examControllerContent.getVisibility() == View.GONE) {
            controllerInterval = System.currentTimeMillis();
            examControllerContent.setVisibility(View.VISIBLE);
        } else if (isNow) {
            examControllerContent.setVisibility(View.GONE);
            return;
        }

        // The Handler is created on the calling thread, here the UI thread, so the view change
        // runs there too.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(fromUser){
                    return;
                }
                if(System.currentTimeMillis() - controllerInterval > 5000) {
                    examControllerContent.setVisibility(View.GONE);
                }
            }
        }, 5000);
    }

    /*调整视频大小，以适应不同视频的宽高比.在onVideoSizeChanged中调用*/
    private void resizePlayer(int width, int height, View viewContainer, View viewPlayer) {
        // A zero size would divide by zero below, so the layout is left unchanged.
        if (width == 0 || height == 0) {
            return;
        }

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) viewPlayer.getLayoutParams();
        lp.height = viewContainer.getHeight();
        // Matches the container height and scales the width to the video's ratio, multiplying
        // before dividing in integers. A 540-high container and a 1920x1080 video give a width of
        // 540 * 1920 / 1080 = 960.
        lp.width = viewContainer.getHeight() * width / height;
        lp.gravity = Gravity.CENTER;
        viewPlayer.setLayoutParams(lp);
    }

    /**
     * One callback shared by every video header row. Only surfaceChanged acts, passing the new
     * holder to the activity's video manager when isShow is true; the other two methods just log.
     */
    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Log.i("ExamMediaManager", "surfaceCreated sub");
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            if (isShow) {
                Log.i("ExamMediaManager", "surfaceChanged sub");
                ((ExamAnalysisActivity) mContext).videoManager.setDisplay(holder);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.i("ExamMediaManager", "surfaceDestroyed sub");
        }
    };
}
