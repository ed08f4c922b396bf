/*
 * Binds the sub-questions of one composite exam question into a sectioned list. Each header row
 * shows the numbered stem and, when the sub-question has a media type, an audio or video player.
 * Each item row shows the answer area for its type. Option taps and free-text edits are posted on
 * the default EventBus as ExamSubAnswerMessage objects carrying the exam record, question and
 * sub-question numbers, and fill-in rows are handed to ExamFillInAdapter with the same
 * identifiers. Playback goes through the hosting activity's shared audio and video
 * ExamMediaManager instances, and starting one resets the other. Calling setIsShowAnswer re-binds
 * every row so the correct-answer and analysis views appear or disappear.
 */
package com.quaretor.gold.exam.adapter;

import android.content.Intent;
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
import com.quaretor.gold.exam.acticity.ExamBeginAcitivity;
import com.quaretor.gold.exam.acticity.ExamPhotoActivity;
import com.quaretor.gold.exam.entity.ExamQuestionEntity;
import com.quaretor.gold.exam.entity.ExamSection2;
import com.quaretor.gold.exam.entity.ExamSubAnswerMessage;
import com.quaretor.gold.exam.entity.FillInEntity;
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
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The numbering formulas below assume headers and items alternate in adapter order, with each
 * header at an even position and its item right after. On that layout position / 2 + 1 for a
 * header and (position + 1) / 2 for an item both give 1 for positions 0 and 1, and 2 for positions
 * 2 and 3. The class is also the image click listener for every rich text it renders.
 */
public class ExamSubTrunkAdapter extends BaseSectionQuickAdapter<ExamSection2, BaseViewHolder> implements OnImageClickListener {

    private final List<ExamSection2> dataList;
    /**
     * Number of the enclosing question as passed in; every posted message carries index - 1 in its
     * position field, so a value of 1 yields position 0.
     */
    private final int index;
    /**
     * When true, bound rows show the correct answer and analysis. It changes only through
     * setIsShowAnswer, which re-binds all rows.
     */
    private boolean isShowAnswer;
    /**
     * Copied into every answer message and passed to each fill-in adapter together with
     * questionId.
     */
    private int examRecordId;
    private int questionId;
    /**
     * Fill-in answer rows of the sub-question being bound. Built on its first bind and reused by
     * later binds of the same sub-question.
     */
    private ArrayList<FillInEntity> editNum;
    /**
     * Holds one fill-in row list per sub-question object, compared by identity rather than equals,
     * so blanks typed earlier are found again when the same object is bound again.
     */
    private final Map<Object, ArrayList<FillInEntity>> editNumMap = new IdentityHashMap<>();
    /**
     * True until the current audio source reports prepared, and set back to true on completion.
     * While it is true, pressing play loads the source again instead of resuming.
     */
    private boolean initAudio = true;
    /**
     * The sub-question whose audio source was last loaded into the shared audio manager.
     */
    private Object audioOwner;
    /**
     * Shared by every RichText render in this adapter, so stems, answers and analyses all size
     * their images the same way.
     */
    private ImageFixCallback imageFixCallback;
    /**
     * Gates surfaceChanged: only while this is true does a surface change re-attach its holder to
     * the activity's video manager. It is set through showSubSurface.
     */
    private boolean isShow = true;

    /**
     * Stores the identifiers and question number used in answer messages and builds the image
     * sizing callback used by convertHead and setRichTextContent.
     */
    public ExamSubTrunkAdapter(int layoutResId, int partHeadLayoutId, List<ExamSection2> dataList, int index, int examRecordId, int questionId) {
        super(layoutResId, partHeadLayoutId, dataList);
        this.dataList = dataList;
        this.index = index;
        this.examRecordId = examRecordId;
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
                // Every image gets a fixed 300 by 300 size as soon as its size is known.
                sizeHolder.setSize(300, 300);
            }

            @Override
            public void onImageReady(ImageHolder holder, int width, int height) {
                // Once loaded, the image takes the width and height reported for it.
                holder.setSize(width, height);
            }

            @Override
            public void onFailure(ImageHolder holder, Exception e) {
            }
        };
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ExamSection2 item) {
        TextView tvHead = (TextView) helper.getView(R.id.exam_option_content);
        // Removes any click handler previously set on the header container.
        helper.getView(R.id.option_head).setOnClickListener(null);
        // Numbers the stem from the header's adapter position: position 0 shows 1 and position 2
        // shows 2. Failed images show the placeholder drawable, and image taps reach imageClicked.
        RichText.from("问题(" + (helper.getAdapterPosition() / 2 + 1) + "): " + item.header).scaleType(ImageHolder.ScaleType.fit_center)
                .clickable(true).fix(imageFixCallback).errorImage(new DrawableGetter() {
            @Override
            public Drawable getDrawable(ImageHolder holder, RichTextConfig config, TextView textView) {
                return mContext.getResources().getDrawable(R.drawable.richtext_placeholder);
            }
        }).imageClick(this).singleLoad(true).into(tvHead);
        final ExamQuestionEntity.EntityBean.ListBean.ExamQuestionBean.TemplateContentBean.SubTrunkListBean t = item.t;
        // Sub-questions with no media type get no player wiring; the method stops after rendering
        // the stem.
        if (TextUtils.isEmpty(t.getMediaType()))
            return;
        // Views for both players are looked up first, and only the branch for the media type wires
        // them.
        final ProgressBar mProgressBar = (ProgressBar) helper.getView(R.id.examAudioProgress);
        final ImageView play_btn = (ImageView) helper.getView(R.id.examAudioPlay);
        final TextView position = (TextView) helper.getView(R.id.examAudioPosition);
        final TextView duration = (TextView) helper.getView(R.id.examAudioDuration);
        final SeekBar seekBar = (SeekBar) helper.getView(R.id.examAudioSeekBar);
        final LinearLayout audio_content = (LinearLayout) helper.getView(R.id.examAudioContent);
        final SurfaceView surfaceView = (SurfaceView) helper.getView(R.id.examSurfaceView);

        final ImageView play_video_btn = (ImageView) helper.getView(R.id.examVideoPlay);
        final TextView position_video = (TextView) helper.getView(R.id.examVideoPosition);
        final TextView duration_video = (TextView) helper.getView(R.id.examVideoDuration);
        final SeekBar seekBar_video = (SeekBar) helper.getView(R.id.examVideoSeekBar);
        final ImageView video_full = (ImageView) helper.getView(R.id.examVideoFull);
        final LinearLayout controllerContent = (LinearLayout) helper.getView(R.id.controllerContent);
        final ProgressBar videoProgress = (ProgressBar) helper.getView(R.id.examVideoProgress);
        final View mask = helper.getView(R.id.examVideoProgressView);
        final ImageView videoInitFrame = (ImageView) helper.getView(R.id.videoInitFrame);

        // Fixes the video container to a 16:9 height for the device. Its visibility is only
        // switched on in the video branch below.
        FrameLayout video_content = (FrameLayout) helper.getView(R.id.examVideoContent);
        ViewGroup.LayoutParams params = video_content.getLayoutParams();
        params.height = DensityUtil.get16_9_height(mContext);
        video_content.setLayoutParams(params);
        // A media type of "1" selects the video player, and any other non-empty type uses the
        // audio player.
        if (t.getMediaType().equals("1")) {
            video_content.setVisibility(View.VISIBLE);
            // The activity owns this manager, so all video rows bound by this adapter drive one
            // shared player.
            final ExamMediaManager videoManager = ((ExamBeginAcitivity) mContext).videoManager;
            // Registers the adapter's single surface callback on this row's SurfaceView. Surface
            // changes re-attach the display only while isShow is true.
            surfaceView.getHolder().addCallback(surfaceCallback);
            // The play button only pauses or resumes the source already loaded; loading is done by
            // the initial frame. It also keeps the controller shown and schedules its auto-hide
            // check.
            play_video_btn.setOnClickListener(v -> {
                toggleController(false, controllerContent);
                if (videoManager.isPlaying()) {
                    videoManager.pause(true);
                } else {
                    videoManager.start();
                }
            });
            // Tapping the initial frame pauses when a video is playing past its start. Otherwise
            // it loads this row's video from scratch.
            videoInitFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (videoManager.isPlaying() && seekBar_video.getProgress() > 0) {
                        videoManager.pause(true);
                    } else {
                        ((ExamBeginAcitivity) mContext).audioManager.reset();
                        videoManager.reset();
                        surfaceView.setVisibility(View.VISIBLE);
                        videoInitFrame.setVisibility(View.GONE);
                        // Clearing the old listeners means only this row's views receive player
                        // events from now on, not the row that loaded a source before it.
                        videoManager.clearOnMediaListener();
                        videoManager.addOnMediaListener(addVideoListener(play_video_btn, duration_video, seekBar_video, videoProgress, position_video,
                                controllerContent, video_content, surfaceView, videoInitFrame, mask));
                        videoManager.setDisplay(surfaceView.getHolder());
                        videoManager.setDataSource(t.getMediaUrl());
                    }
                }
            });
            // The full-screen button only asks the activity to change orientation. This row's
            // listener reacts through onToggleFullScreen.
            video_full.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ExamBeginAcitivity) mContext).changeScreenOrientation();
                }
            });
            // Tapping the video area passes manual = true: a visible controller hides at once and
            // a hidden one appears.
            video_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleController(true, controllerContent);
                }
            });

            //播放进度条拖动改变事件监听
            seekBar_video.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                // Position picked by dragging, in the same milliseconds unit as the bar maximum
                // set in onPrepared. The seek is applied only when the drag ends.
                int userSelectedPosition = 0;

                //拖动条停止拖动的时候调用
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Clearing the shared fromUser flag lets progress callbacks move the bar
                    // again. The controller timer is restarted before the seek is issued.
                    fromUser = false;
                    toggleController(false, controllerContent);
                    videoManager.seekTo(userSelectedPosition);
                }

                //拖动条开始拖动的时候调用
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // While fromUser is true, progress callbacks leave the thumb where the finger
                    // put it. The spinner shown here stays up until onSeekComplete hides it.
                    fromUser = true;
                    videoProgress.setVisibility(View.VISIBLE);
                }

                //拖动条进度改变的时候调用
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress,
                                              boolean fromUser) {
                    // This parameter shadows the adapter's fromUser field, so only real drags
                    // update the chosen position and the time label, not setProgress calls made by
                    // the player listener.
                    if (fromUser) {
                        userSelectedPosition = progress;
                        position_video.setText(TimeUtils.convertMillis(progress));
                    }
                }
            });
        } else {
            // Audio branch: the activity's single audio manager plays one source at a time for all
            // rows.
            audio_content.setVisibility(View.VISIBLE);
            final ExamMediaManager audioManager = ((ExamBeginAcitivity) mContext).audioManager;
            // There are three cases. If audio is playing with progress past zero, the tap pauses
            // it. If no source is prepared, or the loaded source belongs to another sub-question,
            // the tap resets both managers and loads this one. Otherwise it resumes. For example,
            // after this row's audio completes, initAudio is true again, so the next tap reloads
            // from the URL.
            play_btn.setOnClickListener(v -> {
                if (audioManager.isPlaying() && seekBar.getProgress() > 0) {
                    audioManager.pause(true);
                } else if (initAudio || audioOwner != t) {
                    ((ExamBeginAcitivity) mContext).videoManager.reset();
                    audioManager.reset();
                    // Recorded by identity, so the next tap on this same sub-question resumes
                    // instead of reloading.
                    audioOwner = t;
                    // The spinner replaces the play button until onPrepared swaps them back.
                    mProgressBar.setVisibility(View.VISIBLE);
                    play_btn.setVisibility(View.INVISIBLE);
                    audioManager.clearOnMediaListener();
                    audioManager.addOnMediaListener(addAudioListener(play_btn, duration, seekBar, mProgressBar, position));
                    audioManager.setDataSource(t.getMediaUrl());
                } else {
                    audioManager.start();
                }
            });

            // 音频进度拖动改变事件监听
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                // Dragged position in milliseconds, applied when the finger lifts.
                int userSelectedPosition = 0; // 初始位置

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Unlike the video bar, releasing only seeks; no spinner or controller is
                    // involved.
                    fromUser = false;
                    audioManager.seekTo(userSelectedPosition);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    fromUser = true;
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        userSelectedPosition = progress;
                        position.setText(TimeUtils.convertMillis(progress));
                    }
                }
            });
        }
    }

    /**
     * Shared by every seek bar this adapter wires, audio and video alike, and true while one of
     * them is being dragged. Progress callbacks and the controller auto-hide check both skip their
     * work while it is set.
     */
    private boolean fromUser;

    /**
     * One callback instance serves every video row. It keeps no per-row state, so the holder
     * passed in decides which surface is attached.
     */
    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Log.i("ExamMediaManager", "surfaceCreated sub");
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Re-attaches the changed surface to the video manager, unless showSubSurface(false)
            // has turned this off.
            if (isShow) {
                Log.i("ExamMediaManager", "surfaceChanged sub");
                ((ExamBeginAcitivity) mContext).videoManager.setDisplay(holder);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.i("ExamMediaManager", "surfaceDestroyed sub");
        }

    };

    /**
     * Builds a listener tied to one row's audio controls. The caller clears the manager's
     * listeners before adding it, so only the row that last loaded a source is updated.
     */
    private ExamMediaManager.OnMediaListener addAudioListener(final ImageView play_btn, final TextView duration, final SeekBar seekBar, final ProgressBar audioProgressBar, final TextView position) {
        ExamMediaManager.OnMediaListener listener = new ExamMediaManager.OnMediaListener() {

            @Override
            public void onPrepared(int duration_sum) {
                if (play_btn == null || duration == null || seekBar == null)
                    return;
                play_btn.setImageResource(R.drawable.exam_play);
                duration.setText(TimeUtils.convertMillis(duration_sum));
                // 设置进度条的最大距离为音频总长度
                seekBar.setMax(duration_sum);
                audioProgressBar.setVisibility(View.GONE);
                play_btn.setVisibility(View.VISIBLE);
                // Marks the source as loaded, so the next play tap on the same sub-question
                // resumes rather than reloads.
                initAudio = false;
            }

            @Override
            public void onPause() {
                if (play_btn == null)
                    return;
                play_btn.setImageResource(R.drawable.exam_play);
            }

            @Override
            public void onStart() {
                if (play_btn == null)
                    return;
                play_btn.setImageResource(R.drawable.exam_pause);
            }

            @Override
            public void onCompletion() {
                if (play_btn == null || position == null || seekBar == null)
                    return;
                play_btn.setImageResource(R.drawable.exam_play);
                // Returns the row to its idle look with both time labels at zero, and sets
                // initAudio so the next tap reloads from the start.
                position.setText("0:00");
                duration.setText("0:00");
                seekBar.setProgress(0);
                initAudio = true;
            }

            @Override
            public void onProgress(int progress) {
                // Skips updates during a drag so the player does not pull the thumb away from the
                // finger.
                if (fromUser)
                    return;
                if (position == null || seekBar == null)
                    return;
                position.setText(TimeUtils.convertMillis(progress));
                seekBar.setProgress(progress);
            }
        };

        return listener;
    }

    /**
     * Works like the audio listener, but also drives the video overlay (spinner, mask, initial
     * frame, controller and surface) and resizes the surface to the video's aspect ratio.
     */
    private ExamMediaManager.OnMediaListener addVideoListener(final ImageView play_video_btn, final TextView duration_video, final SeekBar seekBar_video,
                                                              final ProgressBar videoProgress, final TextView position_video, final LinearLayout controllerContent,
                                                              final FrameLayout viewHolder, final SurfaceView surfaceView, final ImageView videoInitFrame, final View mask) {
        ExamMediaManager.OnMediaListener listener = new ExamMediaManager.OnMediaListener() {

            @Override
            public void onPrepared(int duration_sum) {
                if (play_video_btn == null || duration_video == null || seekBar_video == null)
                    return;
                play_video_btn.setImageResource(R.drawable.exam_play);
                duration_video.setText(TimeUtils.convertMillis(duration_sum));
                // 设置进度条的最大距离为视频总长度
                seekBar_video.setMax(duration_sum);
                videoProgress.setVisibility(View.GONE);
                // Hides the loading overlays and shows the controller, then starts its auto-hide
                // timer.
                mask.setVisibility(View.GONE);
                controllerContent.setVisibility(View.VISIBLE);
                videoInitFrame.setVisibility(View.GONE);
                toggleController(false, controllerContent);
            }

            @Override
            public void onSeekComplete() {
                // Ends the spinner that was shown when a seek drag started.
                videoProgress.setVisibility(View.GONE);
            }

            @Override
            public void onVideoSizeChanged(int videoWidth, int videoHeight) {
                resizePlayer(videoWidth, videoHeight, viewHolder, surfaceView);
            }

            @Override
            public void onPause() {
                if (play_video_btn == null)
                    return;
                play_video_btn.setImageResource(R.drawable.exam_play);
            }

            @Override
            public void onStart() {
                if (play_video_btn == null)
                    return;
                play_video_btn.setImageResource(R.drawable.exam_pause);
            }

            @Override
            public void onCompletion() {
                if (play_video_btn == null || position_video == null || seekBar_video == null || videoInitFrame == null)
                    return;
                play_video_btn.setImageResource(R.drawable.exam_play);
                position_video.setText("0:00");
                duration_video.setText("0:00");
                seekBar_video.setProgress(0);
                // Restores the pre-play look: initial frame, mask and spinner visible, controller
                // and surface hidden. The next tap on the frame therefore reloads the video.
                videoInitFrame.setVisibility(View.VISIBLE);
                videoProgress.setVisibility(View.VISIBLE);
                mask.setVisibility(View.VISIBLE);
                controllerContent.setVisibility(View.GONE);
                surfaceView.setVisibility(View.GONE);
            }

            @Override
            public void onProgress(int progress) {
                // Same drag guard as the audio listener.
                if (fromUser)
                    return;
                if (position_video == null || seekBar_video == null)
                    return;
                position_video.setText(TimeUtils.convertMillis(progress));
                seekBar_video.setProgress(progress);
            }

            @Override
            public void onToggleFullScreen(boolean full) {
                // Hides this row's surface while the player is in full screen and shows it again
                // when leaving.
                if (full) {
                    surfaceView.setVisibility(View.GONE);
                } else {
                    surfaceView.setVisibility(View.VISIBLE);
                }
            }
        };

        return listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, ExamSection2 section) {
        // Binds the answer area by sub-question type. Types 1 to 3 use a nested option list, 4 a
        // nested fill-in list and 5 a free-text box; any other type leaves the row as inflated.
        final ExamQuestionEntity.EntityBean.ListBean.ExamQuestionBean.TemplateContentBean.SubTrunkListBean t = section.t;
        // Marks the holder non-recyclable, so this view, with the listeners and nested adapters
        // attached below, is not handed to a different sub-question.
        helper.setIsRecyclable(false);
        final int type = t.getType();
        switch (type) {
            case 1://单选题
                // Option types show the nested list and hide the free-text box.
                helper.setVisible(R.id.sub_trunk_recyclerView, true).setVisible(R.id.sub_trunk_answer_edit, false);
                final RecyclerView subRecyclerView = (RecyclerView) helper.getView(R.id.sub_trunk_recyclerView);
                // Turns off vertical scrolling in the nested list so it does not scroll inside the
                // outer list.
                subRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                // Marks each option whose key appears in the saved user answer. For example, a
                // saved ["B"] against options A to D sets the clicked flag only on B. The flags
                // are set on the sub-question's own option objects, which the nested adapter then
                // receives.
                final List<ExamQuestionEntity.EntityBean.ListBean.ExamQuestionBean.TemplateContentBean.OptionContextListBean> optionContextList = t.getOptionContextList();
                for (String key : t.getUserAnswerJson().getAnswerOptList()) {
                    int size = optionContextList.size();
                    for (int j = 0; j < size; j++) {
                        if (key.equals(optionContextList.get(j).getKey())) {
                            optionContextList.get(j).setClick(true);
                        }
                    }
                }
                final ExamOptionAdapter subAdapter = new ExamOptionAdapter(R.layout.item_exam_begin_tab, optionContextList, mContext);
                // The adapter is kept as the view's tag so the click handler reads it from the
                // view at click time.
                subRecyclerView.setTag(subAdapter);
                // The touch listener reports the tapped position within the nested option list.
                subRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                    @Override
                    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                        ExamOptionAdapter subAdapter = (ExamOptionAdapter) subRecyclerView.getTag();
                        subAdapter.setCheckPosition(position);
                        ExamSubAnswerMessage message = new ExamSubAnswerMessage();
                        // position is index - 1. index is this item's sub-question number: layout
                        // position 3 gives (3 + 1) / 2 = 2, matching header number 2 just above
                        // it.
                        message.position = index - 1;
                        message.index = (helper.getLayoutPosition() + 1) / 2;
                        // A single-choice answer is the key of the tapped option.
                        message.answer = subAdapter.getItem(position).getKey();
                        message.type = type;
                        message.questionId = questionId;
                        message.examRecordId = examRecordId;
                        EventBus.getDefault().post(message);
                    }
                });
                // With answers shown, a footer is added only when the nested adapter has none. It
                // fills in the correct answer and analysis and hides the user-answer row and the
                // exam point fields.
                if (isShowAnswer) {
                    View foot = mLayoutInflater.inflate(R.layout.foot_exam, (ViewGroup) subRecyclerView.getParent(), false);
                    LinearLayout exam_right_answer_ll = (LinearLayout) foot.findViewById(R.id.exam_right_answer_ll);
                    TextView exam_right_answer = (TextView) foot.findViewById(R.id.exam_right_answer);
                    ImageView exam_is_right = (ImageView) foot.findViewById(R.id.exam_is_right);

                    LinearLayout exam_your_answer_ll = (LinearLayout) foot.findViewById(R.id.exam_your_answer_ll);
                    TextView exam_your_answer = (TextView) foot.findViewById(R.id.exam_your_answer);
                    ImageView exam_your_is_right = (ImageView) foot.findViewById(R.id.exam_your_is_right);

                    TextView analysis_content = (TextView) foot.findViewById(R.id.analysis_content);
                    TextView exam_point_content = (TextView) foot.findViewById(R.id.exam_point_content);
                    TextView exam_point_title = (TextView) foot.findViewById(R.id.exam_point_title);
                    TextView answer_content = (TextView) foot.findViewById(R.id.answer_content);
                    LinearLayout answer_content_layout = (LinearLayout) foot.findViewById(R.id.answer_content_layout);

                    if (subAdapter.getFooterLayoutCount() == 1) {

                    } else if (subAdapter.getFooterLayoutCount() == 0) {
                        subAdapter.addFooterView(foot);

                        exam_your_answer_ll.setVisibility(View.GONE);
                        // Single choice shows only the first correct key, for example "C" in both
                        // answer views.
                        exam_right_answer.setText(t.getAnswerOptList().get(0));
                        answer_content.setText(t.getAnswerOptList().get(0));
                        answer_content_layout.setVisibility(View.VISIBLE);

                        // The analysis is rendered through setRichTextContent, which falls back to
                        // fixed text when it is null.
                        setRichTextContent(t.getAnalyzeContext(), analysis_content);

                        exam_point_title.setVisibility(View.GONE);
                        exam_point_content.setVisibility(View.GONE);
                    }

                } else {
                    // With answers hidden, an existing footer is removed.
                    if (subAdapter.getFooterLayoutCount() == 1) {
                        subAdapter.removeAllFooterView();
                    }
                }
                // The adapter is attached only after its footer state is settled.
                subRecyclerView.setAdapter(subAdapter);
                break;
            case 2://多选题
                helper.setVisible(R.id.sub_trunk_recyclerView, true).setVisible(R.id.sub_trunk_answer_edit, false);
                final RecyclerView subMulRecyclerView = (RecyclerView) helper.getView(R.id.sub_trunk_recyclerView);
                subMulRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                final List<ExamQuestionEntity.EntityBean.ListBean.ExamQuestionBean.TemplateContentBean.OptionContextListBean> optionContextList2 = t.getOptionContextList();
                for (String key : t.getUserAnswerJson().getAnswerOptList()) {
                    int size = optionContextList2.size();
                    for (int j = 0; j < size; j++) {
                        if (key.equals(optionContextList2.get(j).getKey())) {
                            optionContextList2.get(j).setClick(true);
                        }
                    }
                }
                final ExamOptionAdapter subAdapter2 = new ExamOptionAdapter(R.layout.item_exam_begin_tab, optionContextList2, mContext);
                subMulRecyclerView.setTag(subAdapter2);
                subMulRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                    @Override
                    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                        ExamOptionAdapter subAdapter2 = (ExamOptionAdapter) subMulRecyclerView.getTag();
                        // Toggles the tapped option without clearing the others. All clicked keys
                        // are then collected in list order, so A and C clicked gives ["A", "C"].
                        subAdapter2.setMultiCheckPosition(true, position);
                        List<ExamQuestionEntity.EntityBean.ListBean.ExamQuestionBean.TemplateContentBean.OptionContextListBean> data = subAdapter2.getData();
                        List<String> s = new ArrayList<>();
                        int size = data.size();
                        for (int i = 0; i < size; i++) {
                            if (data.get(i).isClick())
                                s.add(data.get(i).getKey());
                        }
                        ExamSubAnswerMessage message = new ExamSubAnswerMessage();
                        message.position = index - 1;
                        message.type = type;
                        message.questionId = questionId;
                        message.examRecordId = examRecordId;
                        message.index = (helper.getLayoutPosition() + 1) / 2;
                        // Multi-choice messages carry the whole selection in multi, and their
                        // answer field is left unset.
                        message.multi = s;
                        EventBus.getDefault().post(message);
                    }
                });
                if (isShowAnswer) {
                    View foot = mLayoutInflater.inflate(R.layout.foot_exam, (ViewGroup) subMulRecyclerView.getParent(), false);
                    LinearLayout exam_right_answer_ll = (LinearLayout) foot.findViewById(R.id.exam_right_answer_ll);
                    TextView exam_right_answer = (TextView) foot.findViewById(R.id.exam_right_answer);
                    ImageView exam_is_right = (ImageView) foot.findViewById(R.id.exam_is_right);

                    LinearLayout exam_your_answer_ll = (LinearLayout) foot.findViewById(R.id.exam_your_answer_ll);
                    TextView exam_your_answer = (TextView) foot.findViewById(R.id.exam_your_answer);
                    ImageView exam_your_is_right = (ImageView) foot.findViewById(R.id.exam_your_is_right);

                    TextView analysis_content = (TextView) foot.findViewById(R.id.analysis_content);
                    TextView exam_point_content = (TextView) foot.findViewById(R.id.exam_point_content);
                    TextView exam_point_title = (TextView) foot.findViewById(R.id.exam_point_title);

                    TextView answer_content = (TextView) foot.findViewById(R.id.answer_content);
                    LinearLayout answer_content_layout = (LinearLayout) foot.findViewById(R.id.answer_content_layout);

                    if (subAdapter2.getFooterLayoutCount() == 1) {
                    } else if (subAdapter2.getFooterLayoutCount() == 0) {
                        subAdapter2.addFooterView(foot);

                        // Joins the correct keys with commas: the first is appended bare and each
                        // later one after a comma, so ["A", "C"] becomes "A,C".
                        StringBuilder stringBuilder = new StringBuilder();
                        for (String anaList : t.getAnswerOptList()) {
                            if (!TextUtils.isEmpty(stringBuilder)) {
                                stringBuilder.append(",");
                                stringBuilder.append(anaList);
                            } else {
                                stringBuilder.append(anaList);
                            }
                        }

                        exam_your_answer_ll.setVisibility(View.GONE);
                        exam_right_answer.setText(stringBuilder.toString());//正确答案
                        answer_content.setText(stringBuilder.toString());
                        answer_content_layout.setVisibility(View.VISIBLE);
                        setRichTextContent(t.getAnalyzeContext(), analysis_content);
                        exam_point_title.setVisibility(View.GONE);
                        exam_point_content.setVisibility(View.GONE);
                    }
                } else {
                    if (subAdapter2.getFooterLayoutCount() == 1) {
                        subAdapter2.removeAllFooterView();
                    }
                }
                subMulRecyclerView.setAdapter(subAdapter2);
                break;
            case 3://判断题
                // True/false items work like single choice: each tap selects one option and posts
                // its key as the answer.
                helper.setVisible(R.id.sub_trunk_recyclerView, true).setVisible(R.id.sub_trunk_answer_edit, false);
                final RecyclerView subJudRecyclerView = (RecyclerView) helper.getView(R.id.sub_trunk_recyclerView);
                subJudRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                final List<ExamQuestionEntity.EntityBean.ListBean.ExamQuestionBean.TemplateContentBean.OptionContextListBean> optionContextList3 = t.getOptionContextList();
                for (String key : t.getUserAnswerJson().getAnswerOptList()) {
                    int size = optionContextList3.size();
                    for (int j = 0; j < size; j++) {
                        if (key.equals(optionContextList3.get(j).getKey())) {
                            optionContextList3.get(j).setClick(true);
                        }
                    }
                }
                final ExamOptionAdapter judAdapter = new ExamOptionAdapter(R.layout.item_exam_begin_tab, optionContextList3, mContext);
                subJudRecyclerView.setTag(judAdapter);
                subJudRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                    @Override
                    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                        ExamOptionAdapter subAdapter2 = (ExamOptionAdapter) subJudRecyclerView.getTag();
                        subAdapter2.setCheckPosition(position);
                        ExamSubAnswerMessage message = new ExamSubAnswerMessage();
                        message.position = index - 1;
                        message.type = type;
                        message.questionId = questionId;
                        message.examRecordId = examRecordId;
                        message.index = (helper.getLayoutPosition() + 1) / 2;
                        message.answer = subAdapter2.getItem(position).getKey();
                        EventBus.getDefault().post(message);
                    }
                });

                judAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int i) {

                    }
                });
                if (isShowAnswer) {
                    View foot = mLayoutInflater.inflate(R.layout.foot_exam, (ViewGroup) subJudRecyclerView.getParent(), false);
                    LinearLayout exam_right_answer_ll = (LinearLayout) foot.findViewById(R.id.exam_right_answer_ll);
                    TextView exam_right_answer = (TextView) foot.findViewById(R.id.exam_right_answer);
                    ImageView exam_is_right = (ImageView) foot.findViewById(R.id.exam_is_right);

                    LinearLayout exam_your_answer_ll = (LinearLayout) foot.findViewById(R.id.exam_your_answer_ll);
                    TextView exam_your_answer = (TextView) foot.findViewById(R.id.exam_your_answer);
                    ImageView exam_your_is_right = (ImageView) foot.findViewById(R.id.exam_your_is_right);

                    TextView analysis_content = (TextView) foot.findViewById(R.id.analysis_content);
                    TextView exam_point_content = (TextView) foot.findViewById(R.id.exam_point_content);
                    TextView exam_point_title = (TextView) foot.findViewById(R.id.exam_point_title);
                    TextView answer_content = (TextView) foot.findViewById(R.id.answer_content);
                    LinearLayout answer_content_layout = (LinearLayout) foot.findViewById(R.id.answer_content_layout);

                    if (judAdapter.getFooterLayoutCount() == 1) {

                    } else if (judAdapter.getFooterLayoutCount() == 0) {
                        judAdapter.addFooterView(foot);

                        exam_your_answer_ll.setVisibility(View.GONE);
                        // As with single choice, only the first correct key is shown.
                        exam_right_answer.setText(t.getAnswerOptList().get(0));
                        answer_content.setText(t.getAnswerOptList().get(0));
                        answer_content_layout.setVisibility(View.VISIBLE);

                        setRichTextContent(t.getAnalyzeContext(), analysis_content);

                        exam_point_title.setVisibility(View.GONE);
                        exam_point_content.setVisibility(View.GONE);
                    }

                } else {
                    if (judAdapter.getFooterLayoutCount() == 1) {
                        judAdapter.removeAllFooterView();
                    }
                }
                subJudRecyclerView.setAdapter(judAdapter);
                break;
            case 4://填空
                // Fill-in items also use the nested list area, with one ExamFillInAdapter row per
                // blank.
                helper.setVisible(R.id.sub_trunk_recyclerView, true).setVisible(R.id.sub_trunk_answer_edit, false);
                RecyclerView blankRecyclerView = (RecyclerView) helper.getView(R.id.sub_trunk_recyclerView);
                List<ExamQuestionEntity.EntityBean.ListBean.ExamQuestionBean.TemplateContentBean.SubTrunkListBean.UserAnswerJsonBean.BlankAnswerMapListBean> blankAnswerMapList = t.getUserAnswerJson().getBlankAnswerMapList();
                // Rows built on an earlier bind of this same sub-question object are reused. New
                // rows are made only when none exist.
                editNum = editNumMap.get(t);
                // New rows are labelled "1,", "2,", and so on, and prefilled with the saved user
                // answers. For example, saved answers "x" and "" give rows ("1,", "x") and ("2,",
                // ""). When the saved list is null or empty, the row list is empty.
                if (blankAnswerMapList != null && blankAnswerMapList.size() > 0 && editNum == null) {
                    editNum = new ArrayList<>();
                    for (int i = 0; i < blankAnswerMapList.size(); i++) {
                        editNum.add(new FillInEntity((i + 1) + ",", blankAnswerMapList.get(i).getUserAnswer()));
                    }
                } else if (editNum == null) {
                    editNum = new ArrayList<>();
                    for (int i = 0; blankAnswerMapList != null && i < blankAnswerMapList.size(); i++) {
                        editNum.add(new FillInEntity((i + 1) + ",", ""));
                    }
                }
                // Stored back on each bind, so the map holds the list handed to the current
                // fill-in adapter.
                editNumMap.put(t, editNum);
                blankRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                // ti is computed the same way convertHead numbers its stem. For an item at
                // position 1, both ti and the (position + 1) / 2 value passed after it are 1.
                int ti = helper.getAdapterPosition() / 2 + 1;
                ExamFillInAdapter examFillInAdapter = new ExamFillInAdapter(R.layout.item_fill_in_answer, editNum, index, ti, examRecordId, questionId, (helper.getLayoutPosition() + 1) / 2);
                examFillInAdapter.setIsSub(true);
                if (isShowAnswer) {
                    View foot = mLayoutInflater.inflate(R.layout.foot_exam, (ViewGroup) blankRecyclerView.getParent(), false);
                    LinearLayout exam_right_answer_ll = (LinearLayout) foot.findViewById(R.id.exam_right_answer_ll);
                    TextView exam_right_answer = (TextView) foot.findViewById(R.id.exam_right_answer);
                    ImageView exam_is_right = (ImageView) foot.findViewById(R.id.exam_is_right);

                    LinearLayout exam_your_answer_ll = (LinearLayout) foot.findViewById(R.id.exam_your_answer_ll);
                    TextView exam_your_answer = (TextView) foot.findViewById(R.id.exam_your_answer);
                    ImageView exam_your_is_right = (ImageView) foot.findViewById(R.id.exam_your_is_right);

                    TextView analysis_content = (TextView) foot.findViewById(R.id.analysis_content);
                    TextView exam_point_content = (TextView) foot.findViewById(R.id.exam_point_content);
                    TextView exam_point_title = (TextView) foot.findViewById(R.id.exam_point_title);

                    TextView answer_content = (TextView) foot.findViewById(R.id.answer_content);
                    LinearLayout answer_content_layout = (LinearLayout) foot.findViewById(R.id.answer_content_layout);

                    if (examFillInAdapter.getFooterLayoutCount() == 1) {
                    } else if (examFillInAdapter.getFooterLayoutCount() == 0) {
                        examFillInAdapter.addFooterView(foot);
                        exam_your_answer_ll.setVisibility(View.GONE);
                        // Fill-in footers also hide the right/wrong icon.
                        exam_is_right.setVisibility(View.GONE);
                        StringBuilder stringBuilder = new StringBuilder();
                        // Correct blanks are joined with commas in the same way as the
                        // multi-choice keys, so ["4", "9"] gives "4,9".
                        for (String anaList : t.getAnswerBlankList()) {
                            if (!TextUtils.isEmpty(stringBuilder)) {
                                stringBuilder.append(",");
                                stringBuilder.append(anaList);
                            } else {
                                stringBuilder.append(anaList);
                            }
                        }
                        exam_right_answer.setText(stringBuilder.toString());//正确答案
                        answer_content.setText(stringBuilder.toString());
                        answer_content_layout.setVisibility(View.VISIBLE);

                        setRichTextContent(t.getAnalyzeContext(), analysis_content);

                        exam_point_title.setVisibility(View.GONE);
                        exam_point_content.setVisibility(View.GONE);
                    }
                } else {
                    if (examFillInAdapter.getFooterLayoutCount() == 1) {
                        examFillInAdapter.removeAllFooterView();
                    }
                }
                blankRecyclerView.setAdapter(examFillInAdapter);
                break;
            case 5://简答、计算题
                // The free-text type swaps visibility: the edit box shows and the nested list
                // hides.
                helper.setVisible(R.id.sub_trunk_answer_edit, true).setVisible(R.id.sub_trunk_recyclerView, false);
                // The saved text is set before the watcher is attached, so filling in the stored
                // answer posts no message.
                if (t.getUserAnswerJson().isOptAnswer()) {
                    helper.setText(R.id.sub_trunk_answer_edit, t.getUserAnswerJson().getSpecialAnswer());
                } else {
                    helper.setText(R.id.sub_trunk_answer_edit, "");
                }
                EditText editText = (EditText) helper.getView(R.id.sub_trunk_answer_edit);
                // Tags the box with its adapter position at bind time. The watcher posts only
                // while the holder still reports that same position.
                editText.setTag(helper.getAdapterPosition());
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if ((int) editText.getTag() == helper.getAdapterPosition()) {
                            // The text is saved on the sub-question first, so a later bind shows
                            // it through isOptAnswer, and then it is posted.
                            t.getUserAnswerJson().setOptAnswer(true);
                            t.getUserAnswerJson().setSpecialAnswer(s.toString());
                            ExamSubAnswerMessage message = new ExamSubAnswerMessage();
                            message.position = index - 1;
                            message.answer = s.toString();
                            message.type = type;
                            message.questionId = questionId;
                            message.examRecordId = examRecordId;
                            message.index = (helper.getLayoutPosition() + 1) / 2;
                            EventBus.getDefault().post(message);
                        }
                    }
                });

                if (isShowAnswer) {

                    // For free text, the answer display uses views inside the item layout rather
                    // than a footer. setGone with true makes the answer content layout visible.
                    helper.setVisible(R.id.item_exam_answer_layout, true)
                            .setVisible(R.id.exam_point_title, false)
                            .setVisible(R.id.exam_point_content, false)
                            .setVisible(R.id.exam_your_answer_ll, false)
                            .setGone(R.id.answer_content_layout, true)
                            .setVisible(R.id.exam_is_right, false)
                    ;
                    // The reference answer is rich text and is rendered into both answer views.
                    setRichTextContent(t.getSpecialAnswer(), (TextView) helper.getView(R.id.exam_right_answer));
                    setRichTextContent(t.getSpecialAnswer(), (TextView) helper.getView(R.id.answer_content));

                    setRichTextContent(t.getAnalyzeContext(), (TextView) helper.getView(R.id.analysis_content));

                } else {
                    // With answers hidden, the whole answer block inside the item is hidden.
                    helper.setVisible(R.id.item_exam_answer_layout, false);
                }
                break;
        }

    }

    /**
     * Renders text through RichText with the shared image sizing, the placeholder for failed
     * images and this adapter as image click listener.
     */
    private void setRichTextContent(String analyzeContext, TextView tv) {
        try {
            // Null text is replaced by a fixed fallback before rendering.
            RichText.from(analyzeContext == null ? "无" : analyzeContext).clickable(true).scaleType(ImageHolder.ScaleType.fit_center).fix(imageFixCallback)
                    .errorImage(new DrawableGetter() {
                        @Override
                        public Drawable getDrawable(ImageHolder holder, RichTextConfig config, TextView textView) {
                            return mContext.getResources().getDrawable(R.drawable.richtext_placeholder);
                        }
                    }).imageClick(this).into(tv);
        } catch (Exception e) {
            // Any exception while building the render leaves the view showing the same fallback
            // text.
            tv.setText("无");
        }
    }


    @Override
    public void imageClicked(List<String> imageUrls, int position) {
        // Re-binds all rows before opening the viewer.
        this.notifyDataSetChanged();
        Intent intent = new Intent();
        // Only the tapped image's URL is passed, picked from imageUrls by position.
        intent.putExtra(Constant.EXAM_PHOTOS, imageUrls.get(position));
        intent.setClass(mContext, ExamPhotoActivity.class);
        mContext.startActivity(intent);

    }

    /**
     * Changing the flag re-binds every row, which adds or removes the answer footers and the
     * free-text answer block.
     */
    public void setIsShowAnswer(boolean b) {
        isShowAnswer = b;
        this.notifyDataSetChanged();
    }

    /**
     * Affects only whether later surfaceChanged calls re-attach the display; no view is hidden
     * here.
     */
    public void showSubSurface(boolean flag) {
        isShow = flag;
    }

    /**
     * Time in milliseconds at which a controller was last made visible. The delayed hide check
     * compares against it.
     */
    private long controllerInterval;

    /**
     * A hidden controller is shown and its show time recorded. A visible one is hidden at once
     * when manual is true; otherwise it stays visible without refreshing the recorded time. Every
     * path except the manual hide schedules a check 5000 ms later.
     */
    private void toggleController(final boolean manual, final View controllerContent) {
        if (controllerContent.getVisibility() == View.GONE) {
            controllerInterval = System.currentTimeMillis();
            controllerContent.setVisibility(View.VISIBLE);
        } else if (manual) {
            controllerContent.setVisibility(View.GONE);
            return;
        }

        // Each call posts its own check, and a check hides the controller only when more than 5000
        // ms have passed since the latest show and no drag is active. For example, if it is shown
        // at t=0, hidden by tap at t=2000 and shown again at t=4000, the check from t=0 fires near
        // t=5000, finds about 1000 ms elapsed and leaves it visible.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (fromUser)
                    return;

                if (System.currentTimeMillis() - controllerInterval > 5000)
                    controllerContent.setVisibility(View.GONE);
            }
        }, 5000);
    }

    /**
     * Fits the surface to the container's height, scales its width by the video's aspect ratio and
     * centres it. Zero dimensions are ignored, which also avoids dividing by zero.
     */
    private void resizePlayer(int videoWidth, int videoHeight, View viewHolder, View textureView) {
        if (videoWidth == 0 || videoHeight == 0)
            return;

        int videoViewHeight = viewHolder.getHeight();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textureView.getLayoutParams();
        params.height = videoViewHeight;
        // For example, a 540 px container and a 1280 by 720 video give 540 * 1280 / 720 = 960 px
        // wide, using integer division.
        params.width = videoViewHeight * videoWidth / videoHeight;
        params.gravity = Gravity.CENTER;
        textureView.setLayoutParams(params);
    }
}
