/*
 * Builds its whole layout in code: a weighted message list, a hidden addressee list, and an input
 * row whose buttons call sendText, openAlbum or togglePrivateUsers, or hide the panel. setup must
 * run first, because openAlbum and onImagePicked return early while activity is null. State shared
 * across methods is the entities list behind the message adapter, privateUser (null meaning the
 * whole room) and chatEnabled. A picture takes this path: openAlbum opens the gallery, the album's
 * answer reaches onImagePicked, and the PhotoPicker callback hands a non-empty result to sendPic.
 */
package com.bokecc.room.drag.view.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.PhotoPicker;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.room.drag.model.ChatEntity;
import com.bokecc.room.drag.view.menu.StatusListener;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCUser;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat panel of the room: the messages, an input line with a send button, and a button that
 * opens the album to send a picture. Where the room allows private chat, a button names whom the
 * text goes to and opens the room's users (PrivateUserAdapter: everyone, or one user for a private
 * chat). Sending goes through CCAtlasClient; messages arrive through addEntity.
 */
public class ChatView extends LinearLayout {

    /** The panel was opened. */
    public interface ChatOpenListener {
        void onChatOpenChanged();
    }

    /** The panel leaves the room screen for the picture picker or a picture. */
    public interface ChatOperationListener {
        void onPickerOpening();

        void onPictureClick();
    }

    /** A user was chosen for a private chat. */
    public interface PrivateUserListener {
        void onUserSelected(CCUser user);
    }

    /**
     * Shared by openAlbum and onImagePicked, so the PhotoPicker that reads the album's answer uses
     * the same type as the call that opened the album.
     */
    private static final int REQUEST_ALBUM = PhotoPicker.TYPE_ALBUM;
    /** The addressee of a text that goes to the whole room. */
    private static final String EVERYONE = "所有人";

    private final RecyclerView listView;
    private final ChatEditText inputView;
    private final Button sendButton;
    private final Button pictureButton;
    private final Button closeButton;
    private final Button privateButton;
    private final RecyclerView privateUserList;
    private final PrivateUserAdapter privateUserAdapter;
    private final MessageAdapter adapter;
    /**
     * The list handed to the adapter in the constructor. addEntity and initData change it in place
     * and then only notify the adapter.
     */
    private final List<ChatEntity> entities = new ArrayList<>();

    private Activity activity;
    private StatusListener statusListener;
    private ChatOpenListener openListener;
    private PrivateUserListener privateUserListener;
    private ChatOperationListener operationListener;
    /**
     * Null means text goes to the whole room. It is set only in selectPrivateUser, which also
     * keeps privateButton's label in step.
     */
    private CCUser privateUser;
    /**
     * Starts true, so a panel that is never told otherwise can send. sendText and openAlbum check
     * it in addition to the disabled buttons.
     */
    private boolean chatEnabled = true;
    private int roomType;

    public ChatView(Context context) {
        this(context, null);
    }

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        listView = new RecyclerView(context);
        listView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MessageAdapter(context, 0, null);
        adapter.setData(entities);
        listView.setAdapter(adapter);
        // A height of 0 with weight 1 lets the list take all the height left after the addressee
        // list and input row, until setListLayout gives it a fixed height.
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        privateUserList = new RecyclerView(context);
        privateUserList.setLayoutManager(new LinearLayoutManager(context));
        // A tap in the addressee list goes through selectPrivateUser, which stores the user,
        // relabels the button, hides the list and tells privateUserListener.
        privateUserAdapter = new PrivateUserAdapter(context, new PrivateUserAdapter.UserSelectListener() {
            @Override
            public void onUserSelected(CCUser ccUser, int position) {
                selectPrivateUser(ccUser, position);
            }
        }, 0);
        privateUserList.setAdapter(privateUserAdapter);
        // Hidden until togglePrivateUsers fills and shows it.
        privateUserList.setVisibility(GONE);
        addView(privateUserList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout inputRow = new LinearLayout(context);
        inputRow.setOrientation(HORIZONTAL);
        privateButton = new Button(context);
        privateButton.setText(EVERYONE);
        // Stays hidden unless initData finds that the room allows private chat.
        privateButton.setVisibility(GONE);
        inputRow.addView(privateButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        pictureButton = new Button(context);
        pictureButton.setText("图片");
        inputRow.addView(pictureButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        inputView = new ChatEditText(context);
        inputView.setSingleLine(true);
        // Width 0 with weight 1 makes the input take the row's free width between the wrap-sized
        // buttons.
        inputRow.addView(inputView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        sendButton = new Button(context);
        sendButton.setText("发送");
        inputRow.addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        closeButton = new Button(context);
        closeButton.setText("关闭");
        // Hidden until setCloseEnable(true) is called.
        closeButton.setVisibility(GONE);
        inputRow.addView(closeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(inputRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        pictureButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlbum();
            }
        });
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the whole panel directly. Unlike showChat, this tells no listener.
                setVisibility(GONE);
            }
        });
        privateButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePrivateUsers();
            }
        });
    }

    /**
     * Whether the panel shows a close button.
     */
    public void setCloseEnable(boolean enable) {
        closeButton.setVisibility(enable ? VISIBLE : GONE);
    }

    /**
     * Opens the panel and tells the open listener.
     */
    public void showChat() {
        setVisibility(VISIBLE);
        if (openListener != null) {
            openListener.onChatOpenChanged();
        }
    }

    /**
     * The size of the message list and its offset in the panel, in pixels.
     */
    public void setListLayout(int width, int height, int left, int top) {
        // The cast holds because the constructor added listView with this layout's LinearLayout
        // params.
        LayoutParams params = (LayoutParams) listView.getLayoutParams();
        params.width = width;
        // A height of 0 or less keeps the weighted fill. A positive height also clears the weight
        // so the list cannot stretch past it. For example, setListLayout(300, 200, 8, 0) gives a
        // 300 by 200 list with an 8-pixel left margin.
        if (height > 0) {
            params.height = height;
            params.weight = 0;
        }
        params.leftMargin = left;
        params.topMargin = top;
        listView.setLayoutParams(params);
    }

    public void setup(Activity activity, StatusListener statusListener, ChatOpenListener openListener,
                      PrivateUserListener privateUserListener) {
        // Until this runs, activity is null, so the album does nothing, and the open and
        // private-user listeners are skipped.
        this.activity = activity;
        this.statusListener = statusListener;
        this.openListener = openListener;
        this.privateUserListener = privateUserListener;
    }

    /**
     * Starts an empty message list; the addressee button shows where the room allows private chat.
     */
    public void initData() {
        entities.clear();
        adapter.notifyDataSetChanged();
        // A null bean hides the button, as does a room that does not allow private chat.
        CCInteractBean bean = CCAtlasClient.getInstance().getInteractBean();
        privateButton.setVisibility(bean != null && bean.isPrivate_chat() ? VISIBLE : GONE);
    }

    public void addEntity(ChatEntity entity) {
        entities.add(entity);
        // The new item sits at index size - 1: for example, the fourth message is inserted and
        // scrolled to at 3, so the newest message stays in view.
        adapter.notifyItemInserted(entities.size() - 1);
        listView.scrollToPosition(entities.size() - 1);
    }

    /**
     * The album answered: the picture is compressed, uploaded and sent as a picture message.
     */
    public void onImagePicked(Intent data) {
        // Returns without doing anything when there is no activity yet or no answer from the
        // album.
        if (activity == null || data == null) {
            return;
        }
        new PhotoPicker(activity, REQUEST_ALBUM, data, new PhotoPicker.PickCallback() {
            @Override
            public void onImageReady(String result, int width, int height) {
                // Only a non-empty result is sent as a picture.
                if (!TextUtils.isEmpty(result)) {
                    CCAtlasClient.getInstance().sendPic(result);
                }
            }
        });
    }

    public void setOperationListener(ChatOperationListener listener) {
        operationListener = listener;
    }

    /**
     * Whether the user may send; the input and buttons are disabled while not.
     */
    public void setChatEnabled(boolean enabled) {
        // The private-chat button is left enabled, so the addressee can still be changed while
        // sending is off.
        chatEnabled = enabled;
        inputView.setEnabled(enabled);
        sendButton.setEnabled(enabled);
        pictureButton.setEnabled(enabled);
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    /**
     * The user of the private chat left: the chat goes back to everyone.
     */
    public void onPrivateUserLeft() {
        // Position 0 selects the everyone row, so the button reads EVERYONE again and
        // privateUserListener receives null.
        selectPrivateUser(null, 0);
    }

    /**
     * Opens the room's other users to pick the addressee (everyone first), or closes them.
     */
    private void togglePrivateUsers() {
        // A second tap closes the list without rebuilding it.
        if (privateUserList.getVisibility() == VISIBLE) {
            privateUserList.setVisibility(GONE);
            return;
        }
        List<CCUser> users = new ArrayList<>();
        // The current user is left out so nobody can address themselves. A null room list gives an
        // empty list, leaving only the everyone row.
        String me = CCAtlasClient.getInstance().getUserIdInPusher();
        List<CCUser> room = CCAtlasClient.getInstance().getUserList();
        if (room != null) {
            for (CCUser user : room) {
                if (!TextUtils.equals(user.getUserId(), me)) {
                    users.add(user);
                }
            }
        }
        privateUserAdapter.setData(users);
        // Rows are offset by one for the everyone row: the user at index 2 of users is row 3. If
        // privateUser is no longer in users, indexOf gives -1 and the selection falls back to row
        // 0.
        privateUserAdapter.setSelectedPosition(privateUser == null ? 0 : users.indexOf(privateUser) + 1);
        privateUserList.setVisibility(VISIBLE);
    }

    /**
     * The text goes to the user (a private chat) or, for null, to everyone.
     */
    private void selectPrivateUser(CCUser user, int position) {
        // Reached both from an adapter tap and from onPrivateUserLeft. It hides the list every
        // time, so making a choice also closes it.
        privateUser = user;
        privateButton.setText(user == null ? EVERYONE : user.getUserName());
        privateUserAdapter.setSelectedPosition(position);
        privateUserList.setVisibility(GONE);
        if (privateUserListener != null) {
            privateUserListener.onUserSelected(user);
        }
    }

    private void sendText() {
        // Blocks a send while chat is off, in addition to the disabled send button.
        if (!chatEnabled) {
            return;
        }
        // Trimmed, so text of only spaces counts as empty: a toast is shown and the input is left
        // as it was.
        String text = inputView.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            RoomUtils.showToast(Tools.getString(R.string.cc_saas_chat_send_empty));
            return;
        }
        // The last chosen addressee decides the call: a private message to privateUser, or a
        // message to everyone.
        if (privateUser != null) {
            CCAtlasClient.getInstance().sendPrivateMsg(text, privateUser);
        } else {
            CCAtlasClient.getInstance().sendMsg(text);
        }
        // Cleared only after a send call, so an empty attempt keeps what was typed.
        inputView.setText("");
    }

    private void openAlbum() {
        if (activity == null || !chatEnabled) {
            return;
        }
        // The listener is told before the gallery opens, so the room can prepare for leaving its
        // screen.
        if (operationListener != null) {
            operationListener.onPickerOpening();
        }
        PhotoPicker.openGallery(activity, REQUEST_ALBUM);
    }
}
