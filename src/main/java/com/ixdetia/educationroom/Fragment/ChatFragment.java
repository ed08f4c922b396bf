/*
 * Shows a room's chat as a RecyclerView over a list the fragment owns, built in code with an input
 * line and a send button below it. sendText builds a ChatMessageBean, sends it through SendUtils
 * and appends it locally through addMessage, the same path incoming messages take. Each added
 * message passes through markTime, which flags it to show its time when it comes more than
 * TIME_GAP_SECONDS after the last flagged one. The banned flag can be set before or after the view
 * exists, because applyBanned runs again once the widgets are built.
 */
package com.ixdetia.educationroom.Fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixdetia.educationroom.adapter.ChatAdapter;
import com.ixdetia.educationroom.room.global.GlobalParams;
import com.ixdetia.educationroom.room.messagebean.ChatMessageBean;
import com.ixdetia.educationroom.util.SendUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat page of the large class: the message list and an input line. Sent texts go to the
 * room socket and into the list; a banned user cannot type. A message shows its time when it is
 * more than five minutes after the last shown time.
 */
public class ChatFragment extends Fragment {

    /**
     * This is 300, compared directly with the difference between bean times, so bean times must be
     * in the same unit.
     */
    private static final long TIME_GAP_SECONDS = 5 * 60;

    private final ArrayList<ChatMessageBean> messages = new ArrayList<>();
    private ChatAdapter adapter;
    private RecyclerView recyclerView;
    private EditText input;
    private Button send;
    private String roomId;
    private String userId;
    private boolean banned;
    /**
     * Starts at 0, so the first message whose time is above 300 is flagged.
     */
    private long lastShownTime;

    /**
     * Only stores the ids. userId is stamped on every sent message, so this must be called before
     * the user sends; roomId is only read back by getRoomId.
     */
    public void setDate(String roomId, String userId) {
        this.roomId = roomId;
        this.userId = userId;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ChatAdapter(getContext());
        adapter.setSmglist(messages);
        recyclerView.setAdapter(adapter);
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout bar = new LinearLayout(getContext());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        input = new EditText(getContext());
        input.setSingleLine(true);
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        send = new Button(getContext());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        bar.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Applies a ban that was set before the view existed.
        applyBanned();
        return root;
    }

    private void sendText() {
        String text = input.getText().toString().trim();
        // A send from a banned user is dropped here too. Blank or whitespace-only input is ignored
        // and left in the field.
        if (banned || TextUtils.isEmpty(text)) {
            return;
        }
        ChatMessageBean bean = new ChatMessageBean();
        bean.setUserId(userId);
        bean.setNickName(GlobalParams.getInstance().getNickName());
        bean.setContent(text);
        bean.setType("1");
        bean.setTime(GlobalParams.getInstance().getDifferenceTime());
        // The text goes to the room before the local copy is added, and nothing here waits for the
        // send to succeed.
        SendUtils.sendTextMessage(userId, text, "1");
        addMessage(bean);
        input.setText("");
    }

    public void addMessage(ChatMessageBean bean) {
        if (bean == null) {
            return;
        }
        markTime(bean);
        messages.add(bean);
        // Before onCreateView has run, the message is only stored in the list and time-marked.
        if (adapter != null) {
            adapter.notifyItemInserted(messages.size() - 1);
            recyclerView.scrollToPosition(messages.size() - 1);
        }
    }

    public void addAllMessage(List<ChatMessageBean> list) {
        if (list == null) {
            return;
        }
        for (ChatMessageBean bean : list) {
            addMessage(bean);
        }
    }

    private void markTime(ChatMessageBean bean) {
        // For example, with times 100, 350 and 500, only 350 is flagged: 100 is within 300 of the
        // start value 0, and 500 is 150 after 350. An earlier time gives a negative gap and is
        // never flagged.
        if (bean.getTime() - lastShownTime > TIME_GAP_SECONDS) {
            bean.setTimeType(true);
            lastShownTime = bean.getTime();
        }
    }

    public void setmBanned(boolean banned) {
        this.banned = banned;
        applyBanned();
    }

    private void applyBanned() {
        // input and send are created together in onCreateView, so checking input covers both.
        if (input != null) {
            input.setEnabled(!banned);
            input.setHint(banned ? "禁言中" : "说点什么...");
            send.setEnabled(!banned);
        }
    }

    public String getRoomId() {
        return roomId;
    }
}
