/*
 * onCreate builds the tab UI and registers this activity with DWLive as the room listener, with
 * docView for the document. It plays DWLive's play URL with an IjkMediaPlayer on the TextureView's
 * surface. Both onSurfaceTextureAvailable and onStreamStart call startPlayback, which needs a
 * surface and a URL, so whichever happens last starts the stream. Every DWLive callback posts its
 * work to the UI thread, so views, adapters and the two maps are only touched there. onDestroy
 * detaches from DWLive and stops it.
 */
package com.bokecc.livemodule;

import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.doc.DocView;
import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.quaretor.gold.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The live room screen the app opens after DWLive's login (startActivityForResult, no extras):
 * the stream in the video area, and below it the chat, the Q&A and the document, fed by the
 * room listener of DWLive. Panels the room template turns off are hidden. Leaving returns
 * RESULT_OK, which ends the study record of the caller.
 */
public class LivePlayActivity extends AppCompatActivity implements DWLiveListener, TextureView.SurfaceTextureListener {

    private static final int TAB_CHAT = 0;
    private static final int TAB_QA = 1;
    private static final int TAB_DOC = 2;
    /**
     * Text colour of the selected tab; selectTab paints all other tabs dark gray.
     */
    private static final int SELECTED_COLOR = Color.parseColor("#FF7E00");

    private TextView statusText;
    private TextView userCountText;
    private TextView announcementText;
    private TextView emptyText;
    private TextView[] tabs;
    private ListView chatList;
    private ListView qaList;
    private DocView docView;
    private EditText input;
    private ArrayAdapter<String> chatAdapter;
    private ArrayAdapter<String> qaAdapter;
    /**
     * Question text keyed by question id. The LinkedHashMap keeps arrival order for the Q&A list,
     * and a repeated id replaces the text but keeps its place.
     */
    private final Map<String, String> questions = new LinkedHashMap<>();
    /**
     * Answer rows keyed by question id. Answers whose question has not arrived are kept, but
     * rebuildQa shows them only once that question is in questions.
     */
    private final Map<String, List<String>> answers = new LinkedHashMap<>();
    /**
     * Decides which list is shown, which empty hint appears and where send() posts the text.
     */
    private int currentTab = TAB_CHAT;
    private IjkMediaPlayer player;
    /**
     * Non-null only between onSurfaceTextureAvailable and onSurfaceTextureDestroyed.
     */
    private Surface surface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_play);
        statusText = findViewById(R.id.live_video_status);
        userCountText = findViewById(R.id.live_user_count);
        announcementText = findViewById(R.id.live_announcement);
        emptyText = findViewById(R.id.live_empty);
        chatList = findViewById(R.id.live_chat_list);
        qaList = findViewById(R.id.live_qa_list);
        docView = findViewById(R.id.live_doc_view);
        input = findViewById(R.id.live_input);
        tabs = new TextView[]{findViewById(R.id.live_tab_chat), findViewById(R.id.live_tab_qa), findViewById(R.id.live_tab_doc)};
        TextureView textureView = findViewById(R.id.live_video_texture);
        // Registered before any startPlayback call can happen, so the surface callback cannot be
        // missed.
        textureView.setSurfaceTextureListener(this);

        chatAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        qaAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        chatList.setAdapter(chatAdapter);
        qaList.setAdapter(qaAdapter);

        findViewById(R.id.live_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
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
        findViewById(R.id.live_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });

        // The template is applied before the first tab is chosen so the choice below sees the
        // final visibilities. Without a template, the tabs keep the layout's visibility.
        applyTemplate(DWLive.getInstance().getTemplateInfo());
        // Cleared again with nulls in onDestroy.
        DWLive.getInstance().setDWLivePlayParams(this, docView);
        // Chooses chat, else Q&A, else the document tab, even when the document tab is hidden too.
        selectTab(tabs[TAB_CHAT].getVisibility() == View.VISIBLE ? TAB_CHAT
                : tabs[TAB_QA].getVisibility() == View.VISIBLE ? TAB_QA : TAB_DOC);
        // This text stays until the player prepares or fails, or the stream ends.
        statusText.setText(DWLive.getInstance().isLoggedIn() ? R.string.live_not_started : R.string.live_not_login);
    }

    private void applyTemplate(TemplateInfo templateInfo) {
        if (templateInfo == null) {
            return;
        }
        // Only the exact string "1" shows a panel; null or any other value hides it.
        tabs[TAB_CHAT].setVisibility("1".equals(templateInfo.getChatView()) ? View.VISIBLE : View.GONE);
        tabs[TAB_QA].setVisibility("1".equals(templateInfo.getQaView()) ? View.VISIBLE : View.GONE);
        tabs[TAB_DOC].setVisibility("1".equals(templateInfo.getPdfView()) ? View.VISIBLE : View.GONE);
    }

    private void selectTab(int index) {
        currentTab = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == index ? SELECTED_COLOR : Color.DKGRAY);
        }
        chatList.setVisibility(index == TAB_CHAT ? View.VISIBLE : View.GONE);
        qaList.setVisibility(index == TAB_QA ? View.VISIBLE : View.GONE);
        docView.setVisibility(index == TAB_DOC ? View.VISIBLE : View.GONE);
        // The input bar is hidden on the document tab, since send() posts only to Q&A or to public
        // chat.
        findViewById(R.id.live_input_bar).setVisibility(index == TAB_DOC ? View.GONE : View.VISIBLE);
        updateEmpty();
    }

    private void updateEmpty() {
        // The document tab never shows the empty hint.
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

    private void send() {
        // Text is trimmed, so whitespace alone sends nothing; the box is cleared only after a
        // send.
        String text = input.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (currentTab == TAB_QA) {
            // On the Q&A tab the text goes out as a question; on any other tab it goes to public
            // chat. The text is not added to the local lists here.
            DWLive.getInstance().sendQuestionMsg(text);
        } else {
            DWLive.getInstance().sendPublicChatMsg(text);
        }
        input.setText("");
    }

    private void startPlayback() {
        String url = DWLive.getInstance().getPlayUrl();
        // With no surface or no URL yet, it returns and waits for the other event to call again.
        if (surface == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Releasing first means a repeated stream start or a new surface never leaves two players
        // at once.
        releasePlayer();
        player = new IjkMediaPlayer();
        player.setSurface(surface);
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                statusText.setText("");
                mp.start();
            }
        });
        player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                statusText.setText(R.string.live_play_error);
                // Returning true tells the player the error has been handled here.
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

    private void releasePlayer() {
        if (player != null) {
            player.release();
            // Nulled so later calls skip the release and startPlayback builds a new player.
            player = null;
        }
    }

    /**
     * Rebuilds the whole Q&A list on every question or answer: each question row is followed by
     * its answers in arrival order, so question q1 with answers a1 and a2 gives three rows.
     */
    private void rebuildQa() {
        List<String> rows = new ArrayList<>();
        for (Map.Entry<String, String> entry : questions.entrySet()) {
            rows.add(getString(R.string.live_question_prefix) + entry.getValue());
            List<String> replies = answers.get(entry.getKey());
            if (replies != null) {
                for (String reply : replies) {
                    rows.add(getString(R.string.live_answer_prefix) + reply);
                }
            }
        }
        qaAdapter.clear();
        qaAdapter.addAll(rows);
        updateEmpty();
    }

    // ---- DWLiveListener (worker threads) ----

    @Override
    public void onStreamStart() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startPlayback();
            }
        });
    }

    @Override
    public void onStreamEnd(boolean normal) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                releasePlayer();
                statusText.setText(R.string.live_ended);
            }
        });
    }

    @Override
    public void onPublicChatMessage(final ChatMessage message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Rows are appended in arrival order, with the name and the text joined by a
                // full-width colon.
                chatAdapter.add(message.getUserName() + "：" + message.getMessage());
                updateEmpty();
            }
        });
    }

    @Override
    public void onQuestion(final Question question) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stored by id and the list rebuilt, so answers that came earlier for this id now
                // appear under it.
                questions.put(question.getId(), question.getQuestionUserName() + "：" + question.getContent());
                rebuildQa();
            }
        });
    }

    @Override
    public void onAnswer(final Answer answer) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The answer list of a question id is created on its first answer.
                List<String> replies = answers.get(answer.getQuestionId());
                if (replies == null) {
                    replies = new ArrayList<>();
                    answers.put(answer.getQuestionId(), replies);
                }
                replies.add(answer.getAnswerUserName() + "：" + answer.getContent());
                rebuildQa();
            }
        });
    }

    @Override
    public void onAnnouncement(final boolean isRemove, final String announcement) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                announcementText.setText(announcement);
                // The text is set even on removal; the view is hidden when the announcement is
                // removed or empty.
                announcementText.setVisibility(isRemove || TextUtils.isEmpty(announcement) ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void onUserCountMessage(final int count) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The count fills the live_user_count format string.
                userCountText.setText(getString(R.string.live_user_count, count));
            }
        });
    }

    @Override
    public void onKickOut() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(LivePlayActivity.this, R.string.live_being_kicked, Toast.LENGTH_SHORT).show();
                // Leaves through onBackPressed, so a kicked-out user gives the caller the same
                // RESULT_OK as leaving normally.
                onBackPressed();
            }
        });
    }

    @Override
    public void onException(final DWLiveException exception) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only shows the message; playback and the registration with DWLive stay as they
                // are.
                Toast.makeText(LivePlayActivity.this, exception.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // ---- TextureView ----

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // Playback begins here when DWLive already knows the play URL.
        surface = new Surface(texture);
        startPlayback();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        releasePlayer();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself once this returns.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set for every exit path: the system back key, the back view and a kick-out.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        releasePlayer();
        // Clears the listener and document view set in onCreate, then stops DWLive.
        DWLive.getInstance().setDWLivePlayParams(null, null);
        DWLive.getInstance().stop();
        super.onDestroy();
    }
}
