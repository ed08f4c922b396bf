/*
 * Plays a replay in an IjkMediaPlayer drawn on a TextureView, and shows its chat, Q&A and
 * broadcast messages as playback passes their times. The player is built only when both a surface
 * and a play URL exist, in onSurfaceTextureAvailable and then startPlayback. The prepared flag
 * guards every call that needs a ready player. A one-second tick on the main-thread handler drives
 * updatePosition, which moves the seek bar, adds messages that are now due through the shownChat
 * and shownQa cursors, and seeks the document. Listener data reaches the shared lists only through
 * runOnUiThread, and the STOP event is posted at most once.
 */
package com.bokecc.livemodule;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bokecc.livemodule.utils.ReplayEvent;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.doc.DocView;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayAnswerMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayBroadCastMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;
import com.quaretor.gold.R;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The replay screen the app opens after DWLiveReplay's login, with the extra "duration" (the
 * saved position in seconds to resume from): the replay video with play/pause and a seek bar,
 * and below it the chat, the Q&A and the document of the replay, fed by DWLiveReplay's data
 * listener. The chat and Q&A show the messages up to the play position. It posts ReplayEvent
 * 1 start, 2 play, 3 pause and 4 stop on the app's EventBus, and returns RESULT_OK with the
 * position reached in seconds as "time".
 */
public class ReplayPlayActivity extends AppCompatActivity implements DWLiveReplayListener, TextureView.SurfaceTextureListener {

    public static final String EXTRA_DURATION = "duration";
    /**
     * Set only in onBackPressed, as whole seconds cut down from the player's position in
     * milliseconds.
     */
    public static final String RESULT_TIME = "time";

    private static final int TAB_CHAT = 0;
    private static final int TAB_QA = 1;
    private static final int TAB_DOC = 2;
    private static final int SELECTED_COLOR = Color.parseColor("#FF7E00");
    /**
     * Period of the tick, so messages and the document move forward in steps of up to one second.
     */
    private static final long TICK_MS = 1000L;

    /**
     * Bound to the main looper, so the tick runs on the UI thread next to the views it changes.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView statusText;
    private TextView positionText;
    private TextView durationText;
    private TextView emptyText;
    private ImageView playPauseImage;
    private SeekBar seekBar;
    private TextView[] tabs;
    private ListView chatList;
    private ListView qaList;
    private DocView docView;
    private ArrayAdapter<String> chatAdapter;
    private ArrayAdapter<String> qaAdapter;
    /**
     * Full message sets from the listener, copied in the TreeSet's order; showMessagesUpTo stops
     * at the first entry whose time is past the position, so later entries wait even if their own
     * time is earlier.
     */
    private final List<ReplayChatMsg> chatMsgs = new ArrayList<>();
    private final List<ReplayQAMsg> qaMsgs = new ArrayList<>();
    /**
     * Broadcast texts go at the top of the chat adapter on every reset, whatever the play time.
     */
    private final List<ReplayBroadCastMsg> broadCastMsgList = new ArrayList<>();
    /**
     * Counts of chatMsgs and qaMsgs entries already added to the adapters; both go back to 0
     * whenever the lists are rebuilt.
     */
    private int shownChat;
    private int shownQa;
    private int currentTab = TAB_CHAT;
    private IjkMediaPlayer player;
    private Surface surface;
    /**
     * True from onPrepared until release or an error; play, the seek-bar release and
     * updatePosition do nothing while it is false.
     */
    private boolean prepared;
    /**
     * Changed only by the play/pause button, so a player rebuilt after the surface comes back
     * starts on its own unless the user had paused it.
     */
    private boolean userPaused;
    /**
     * True while the user drags the thumb, so the tick leaves the thumb and the position text
     * alone.
     */
    private boolean seeking;
    /**
     * Milliseconds to seek to after the next prepare. It starts from the intent extra and is
     * replaced by the position saved when the surface is destroyed; onBackPressed also reports it
     * when no prepared player exists.
     */
    private long resumePositionMs;
    /**
     * Keeps a back press followed by onDestroy from posting STOP twice.
     */
    private boolean stopPosted;

    /**
     * Schedules itself again every TICK_MS; play, pause and releasePlayer remove it first, so only
     * one chain runs.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            updatePosition();
            handler.postDelayed(this, TICK_MS);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_replay);
        // Example: an extra of 95 gives 95000 ms; a missing or negative extra gives 0, which
        // onPrepared takes as nothing to resume.
        resumePositionMs = Math.max(0, getIntent().getIntExtra(EXTRA_DURATION, 0)) * 1000L;
        statusText = findViewById(R.id.live_replay_status);
        positionText = findViewById(R.id.live_replay_position);
        durationText = findViewById(R.id.live_replay_duration);
        emptyText = findViewById(R.id.live_replay_empty);
        playPauseImage = findViewById(R.id.live_replay_play_pause);
        seekBar = findViewById(R.id.live_replay_seekbar);
        chatList = findViewById(R.id.live_replay_chat_list);
        qaList = findViewById(R.id.live_replay_qa_list);
        docView = findViewById(R.id.live_replay_doc_view);
        tabs = new TextView[]{findViewById(R.id.live_replay_tab_chat), findViewById(R.id.live_replay_tab_qa),
                findViewById(R.id.live_replay_tab_doc)};
        // Each adapter starts with its own empty list; all later rows come from resetShownMessages
        // and showMessagesUpTo.
        chatAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        qaAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        chatList.setAdapter(chatAdapter);
        qaList.setAdapter(qaAdapter);
        ((TextureView) findViewById(R.id.live_replay_texture)).setSurfaceTextureListener(this);

        findViewById(R.id.live_replay_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        playPauseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
        // During a drag only the text follows the thumb; the real seek happens once, on release,
        // in milliseconds, because the bar's max is the duration in ms.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    positionText.setText(format(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                seeking = false;
                if (player != null && prepared) {
                    player.seekTo(bar.getProgress());
                    // Rebuilds both lists from zero so rows past the new position go away;
                    // updatePosition then adds back the ones due at the player's reported
                    // position.
                    resetShownMessages();
                }
            }
        });
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
        }
        // The template flags decide which tabs show; with no template all three keep their layout
        // visibility.
        applyTemplate(DWLiveReplay.getInstance().getTemplateInfo());
        // Takes the first visible tab in the order chat, Q&A, doc, and falls back to the doc tab
        // when neither chat nor Q&A is visible.
        selectTab(tabs[TAB_CHAT].getVisibility() == View.VISIBLE ? TAB_CHAT
                : tabs[TAB_QA].getVisibility() == View.VISIBLE ? TAB_QA : TAB_DOC);
        // START is posted before the listener is registered, whether or not a play URL exists.
        EventBus.getDefault().post(new ReplayEvent(ReplayEvent.START));
        // Registers this activity as the data listener and docView as the document target; chat,
        // Q&A and broadcast data then arrive through the listener methods below.
        DWLiveReplay.getInstance().setReplayParams(this, docView);
        if (TextUtils.isEmpty(DWLiveReplay.getInstance().getPlayUrl())) {
            statusText.setText(R.string.live_no_play_url);
        }
    }

    private void applyTemplate(TemplateInfo templateInfo) {
        if (templateInfo == null) {
            return;
        }
        // Only the exact string "1" shows a tab; null or any other value hides it.
        tabs[TAB_CHAT].setVisibility("1".equals(templateInfo.getChatView()) ? View.VISIBLE : View.GONE);
        tabs[TAB_QA].setVisibility("1".equals(templateInfo.getQaView()) ? View.VISIBLE : View.GONE);
        tabs[TAB_DOC].setVisibility("1".equals(templateInfo.getPdfView()) ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows one of the three content views and recolours the labels; the empty hint is checked
     * again because it depends on the current tab.
     */
    private void selectTab(int index) {
        currentTab = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == index ? SELECTED_COLOR : Color.DKGRAY);
        }
        chatList.setVisibility(index == TAB_CHAT ? View.VISIBLE : View.GONE);
        qaList.setVisibility(index == TAB_QA ? View.VISIBLE : View.GONE);
        docView.setVisibility(index == TAB_DOC ? View.VISIBLE : View.GONE);
        updateEmpty();
    }

    /**
     * The doc tab never shows the hint, and the chat tab counts as non-empty when it holds only
     * broadcasts, since they share its adapter.
     */
    private void updateEmpty() {
        if (currentTab == TAB_CHAT && chatAdapter.isEmpty()) {
            emptyText.setText(R.string.live_no_chat);
            emptyText.setVisibility(View.VISIBLE);
        } else if (currentTab == TAB_QA && qaAdapter.isEmpty()) {
            emptyText.setText(R.string.live_no_qa);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }
    }

    /**
     * Needs both a surface and a URL. Any earlier player is released first, so a new surface never
     * shares a player.
     */
    private void startPlayback() {
        String url = DWLiveReplay.getInstance().getPlayUrl();
        if (surface == null || TextUtils.isEmpty(url)) {
            return;
        }
        releasePlayer();
        prepared = false;
        player = new IjkMediaPlayer();
        player.setSurface(surface);
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                prepared = true;
                statusText.setText("");
                // The duration in ms becomes the seek-bar range, so bar progress and player
                // position use the same unit.
                seekBar.setMax((int) mp.getDuration());
                durationText.setText(format(mp.getDuration()));
                // Resumes only when the saved time lies inside the video; for example, a saved
                // 95000 ms in a 60000 ms replay starts from the beginning.
                if (resumePositionMs > 0 && resumePositionMs < mp.getDuration()) {
                    mp.seekTo(resumePositionMs);
                }
                // A user's pause holds across a rebuild; otherwise playback starts at once.
                if (!userPaused) {
                    play();
                }
            }
        });
        // Resets the icon and posts PAUSE; the player stays prepared, so the button's play path
        // calls start on the same player again.
        player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                playPauseImage.setImageResource(R.drawable.live_play);
                EventBus.getDefault().post(new ReplayEvent(ReplayEvent.PAUSE));
            }
        });
        player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                // Clearing prepared stops the tick's work and blocks play; returning true marks
                // the error as handled.
                prepared = false;
                statusText.setText(R.string.live_play_error);
                return true;
            }
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (IOException e) {
            statusText.setText(R.string.live_play_error);
        }
    }

    private void play() {
        if (player == null || !prepared) {
            return;
        }
        player.start();
        playPauseImage.setImageResource(R.drawable.live_pause);
        // Removing before posting keeps one tick chain when play is called again; the first tick
        // runs right away.
        handler.removeCallbacks(tick);
        handler.post(tick);
        EventBus.getDefault().post(new ReplayEvent(ReplayEvent.PLAY));
    }

    private void pause() {
        // The isPlaying check keeps PAUSE from being posted when nothing is playing, for example
        // in onPause before prepare.
        if (player == null || !player.isPlaying()) {
            return;
        }
        player.pause();
        playPauseImage.setImageResource(R.drawable.live_play);
        handler.removeCallbacks(tick);
        EventBus.getDefault().post(new ReplayEvent(ReplayEvent.PAUSE));
    }

    /**
     * userPaused records the choice so that onPrepared respects it after a rebuild.
     */
    private void togglePlay() {
        if (player != null && player.isPlaying()) {
            userPaused = true;
            pause();
        } else {
            userPaused = false;
            play();
        }
    }

    /**
     * Turns milliseconds into whole seconds for the messages and the document: at 125400 ms the
     * text shows 02:05, and messages with a time of 125 or less are revealed.
     */
    private void updatePosition() {
        if (player == null || !prepared) {
            return;
        }
        long position = player.getCurrentPosition();
        if (!seeking) {
            seekBar.setProgress((int) position);
            positionText.setText(format(position));
        }
        showMessagesUpTo((int) (position / 1000));
        DWLiveReplay.getInstance().seekDocument(position / 1000);
    }

    /**
     * Puts broadcasts first, then replays the timed chat and Q&A up to the current position; runs
     * after each seek and each new data set.
     */
    private void resetShownMessages() {
        shownChat = 0;
        shownQa = 0;
        chatAdapter.clear();
        for (ReplayBroadCastMsg msg : broadCastMsgList) {
            chatAdapter.add(msg.getContent());
        }
        qaAdapter.clear();
        updatePosition();
    }

    /** Adds the chat and Q&A entries whose time (seconds) has been reached. */
    private void showMessagesUpTo(int seconds) {
        // Walks forward from the cursor and stops at the first message past the position, so each
        // tick only appends; nothing is cleared here.
        while (shownChat < chatMsgs.size() && chatMsgs.get(shownChat).getTime() <= seconds) {
            ReplayChatMsg msg = chatMsgs.get(shownChat++);
            chatAdapter.add(msg.getUserName() + "：" + msg.getContent());
        }
        // Entries with no question were dropped in onQuestionAnswer, so the question is never null
        // here; each question adds one row, plus a second row when it has an answer.
        while (shownQa < qaMsgs.size() && qaMsgs.get(shownQa).getReplayQuestionMsg().getTime() <= seconds) {
            ReplayQAMsg msg = qaMsgs.get(shownQa++);
            qaAdapter.add(getString(R.string.live_question_prefix) + msg.getReplayQuestionMsg().getQuestionUserName()
                    + "：" + msg.getReplayQuestionMsg().getContent());
            ReplayAnswerMsg answer = msg.getReplayAnswerMsg();
            if (answer != null) {
                qaAdapter.add(getString(R.string.live_answer_prefix) + answer.getAnswerUserName() + "：" + answer.getContent());
            }
        }
        updateEmpty();
    }

    /**
     * Minutes don't roll into hours: 3725000 ms gives 62:05.
     */
    private static String format(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Stops the tick first so it cannot read a released player, and always leaves prepared false.
     */
    private void releasePlayer() {
        handler.removeCallbacks(tick);
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }

    // ---- DWLiveReplayListener (worker threads) ----

    @Override
    public void onChatMessage(final TreeSet<ReplayChatMsg> msgs) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Replaces the list rather than appending, so a repeated delivery adds no
                // duplicate rows.
                chatMsgs.clear();
                chatMsgs.addAll(msgs);
                resetShownMessages();
            }
        });
    }

    @Override
    public void onQuestionAnswer(final TreeSet<ReplayQAMsg> msgs) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                qaMsgs.clear();
                for (ReplayQAMsg msg : msgs) {
                    // Skips entries with no question, which showMessagesUpTo would otherwise
                    // dereference.
                    if (msg.getReplayQuestionMsg() != null) {
                        qaMsgs.add(msg);
                    }
                }
                resetShownMessages();
            }
        });
    }

    @Override
    public void onBroadCastMessage(final ArrayList<ReplayBroadCastMsg> broadCastMsgs) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                broadCastMsgList.clear();
                broadCastMsgList.addAll(broadCastMsgs);
                resetShownMessages();
                // resetShownMessages refreshes the hint only through updatePosition, which returns
                // early without a prepared player, so the hint is refreshed here directly.
                updateEmpty();
            }
        });
    }

    @Override
    public void onException(final DWLiveException exception) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Once the player is prepared, SDK errors no longer replace the status text.
                if (!prepared) {
                    statusText.setText(exception.getMessage());
                }
            }
        });
    }

    // ---- TextureView ----

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // The player is rebuilt each time a surface appears, and resumes from resumePositionMs.
        surface = new Surface(texture);
        startPlayback();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (player != null) {
            // Saved before release so that the rebuilt player seeks back here in onPrepared.
            resumePositionMs = player.getCurrentPosition();
        }
        releasePlayer();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Doesn't set userPaused, and there is no onResume override; playback goes on through the
        // button or a rebuilt player.
        pause();
    }

    @Override
    public void onBackPressed() {
        // Example: at 125400 ms the result is 125; with no prepared player the saved resume
        // position is reported instead.
        long position = player != null && prepared ? player.getCurrentPosition() : resumePositionMs;
        Intent data = new Intent();
        data.putExtra(RESULT_TIME, (int) (position / 1000));
        setResult(RESULT_OK, data);
        // STOP goes out before finish; stopPosted keeps onDestroy from posting it again.
        postStop();
        finish();
    }

    private void postStop() {
        if (!stopPosted) {
            stopPosted = true;
            EventBus.getDefault().post(new ReplayEvent(ReplayEvent.STOP));
        }
    }

    @Override
    protected void onDestroy() {
        releasePlayer();
        postStop();
        // Also tears down the replay SDK state; LiveSDKHelper.onTerminate calls this same
        // onDestroy.
        DWLiveReplay.getInstance().onDestroy();
        super.onDestroy();
    }
}
