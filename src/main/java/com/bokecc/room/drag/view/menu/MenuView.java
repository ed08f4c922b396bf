/*
 * Inflates its layout, finds the chat panel, the user list and their two buttons, and forwards
 * most calls to RoomMenuToolPresenter, ChatView or UserListView. showPanel is the single place
 * that decides visibility: at most one of the two panels is open, opening the chat clears the
 * unread mark, and the status listener hears whether any panel is open. initMenu should run before
 * the panels are used, since until then statusListener is null and the chat has no activity. Many
 * public methods are aliases for other screens; for example, onStartLive, onLiveStarted and
 * onStartClass all enable the stop button.
 */
package com.bokecc.room.drag.view.menu;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.ChatEntity;
import com.bokecc.room.drag.view.chat.ChatView;
import com.bokecc.room.drag.view.userlist.UserListView;
import com.bokecc.room.drag.view.userlist.UserSelectable;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.Count;

/**
 * The room menu of the one-to-many layout: the settings and status panels (RoomMenuToolPresenter),
 * and two buttons that open the chat panel and the user list. Messages that arrive while the chat
 * is closed are counted until the chat is opened or the count is reset.
 */
public class MenuView extends FrameLayout {

    private RoomMenuToolPresenter presenter;
    private ChatView chatView;
    private UserListView userListView;
    private View chatButton;
    private View userListButton;
    /**
     * Null until initMenu; while it is null, showPanel skips the notification.
     */
    private MenuStatusListener statusListener;
    /**
     * Counts messages added while the chat is hidden; resetCount sets it back to 0.
     */
    private int unreadCount;

    public MenuView(Context context) {
        this(context, null);
    }

    public MenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with attachToRoot true, so the findViewById calls below find the panels and
        // buttons inside this view.
        LayoutInflater.from(context).inflate(R.layout.cc_saas_view_menu_layout, this, true);
        presenter = new RoomMenuToolPresenter(context, this, false, new RoomMenuToolPresenter.MenuCallback() {
            @Override
            public void onMenuOpened() {
                // Opening the presenter's menu closes both panels and reports that none is open.
                showPanel(null);
            }

            @Override
            public void onHandUpClicked() {
            }
        });
        chatView = (ChatView) findViewById(R.id.menu_view_chat);
        userListView = (UserListView) findViewById(R.id.menu_view_user_list);
        chatButton = findViewById(R.id.menu_chat_iv);
        userListButton = findViewById(R.id.menu_user_list_iv);
        chatButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel(chatView);
            }
        });
        userListButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel(userListView);
            }
        });
    }

    /**
     * Connects the menu to the room: the menu actions, the menu status listener, the user list
     * actions and the chat listeners.
     */
    public void initMenu(Activity activity, boolean isSuper, MenuActionListener actionListener,
                         MenuStatusListener statusListener, UserSelectable userListListener,
                         ChatView.ChatOpenListener chatOpenListener,
                         ChatView.PrivateUserListener privateUserListener) {
        this.statusListener = statusListener;
        presenter.setMenuListener(isSuper, actionListener);
        // The chat receives the activity here; without it, picking a picture does nothing.
        chatView.setup(activity, statusListener, chatOpenListener, privateUserListener);
        userListView.setListener(userListListener);
    }

    public void initData() {
        chatView.initData();
        userListView.initData();
    }

    public void setRoomType(int roomType) {
        presenter.setRoomType(roomType);
        chatView.setRoomType(roomType);
        userListView.setRoomType(roomType);
    }

    public void setUserListRole(int role) {
        userListView.setRole(role);
    }

    public void setChatListener(ChatView.ChatOperationListener listener) {
        chatView.setOperationListener(listener);
    }

    public void addChatMessage(ChatEntity entity) {
        chatView.addEntity(entity);
        // Counts only while the chat is not visible. With the chat closed, three messages give
        // unreadCount 3 and a selected chat button; opening the chat resets both.
        if (chatView.getVisibility() != VISIBLE) {
            unreadCount++;
            chatButton.setSelected(true);
        }
    }

    public void clearChat() {
        // Empties the messages and clears the unread mark together, so the button does not point
        // to messages that are gone.
        chatView.initData();
        resetCount();
    }

    /**
     * Forgets the messages counted while the chat was closed.
     */
    public void resetCount() {
        unreadCount = 0;
        chatButton.setSelected(false);
    }

    public void updateChatStatus(boolean enabled) {
        // updateChatStatus and setInteractionEnabled do the same thing: turn sending on or off.
        chatView.setChatEnabled(enabled);
    }

    public void setInteractionEnabled(boolean enabled) {
        chatView.setChatEnabled(enabled);
    }

    public void refreshUserList() {
        // This and the next three methods each redraw the whole talker list rather than one row.
        userListView.refreshTalkerList();
    }

    /** The users on stage changed. */
    public void refreshMaiState() {
        userListView.refreshTalkerList();
    }

    /** A user raised a hand. */
    public void onUserSwitched(String userId) {
        userListView.refreshTalkerList();
    }

    /** A user's screen sharing started or stopped: the user list is drawn again. */
    public void updateUserState(String userId, Boolean enabled) {
        userListView.refreshTalkerList();
    }

    public void updateCount(Count count) {
        userListView.updateAudienceCount(count);
    }

    public void setAuditorNumNum(Integer num) {
        // A null count is passed on as 0.
        userListView.setAuditorNumNum(num == null ? 0 : num);
    }

    public void setCycleLiveStats(boolean cycleLive) {
        userListView.setCycleLiveStats(cycleLive);
    }

    /** The menu switches follow the user's setting on the server. */
    public void syncMenu() {
        presenter.syncWithUserSetting();
    }

    /** Same as syncMenu. */
    public void refreshMenuState() {
        syncMenu();
    }

    /** This menu shows no document list, so there is nothing to refresh. */
    public void refreshDocState() {
    }

    /** The stop button can be pressed while the room is live. */
    public void checkLiveStatus() {
        // Reads the live state from the client at call time, so the stop button matches the room's
        // current state.
        presenter.setStopLiveEnable(CCAtlasClient.getInstance().isRoomLive());
    }

    public void setStopLiveEnable(boolean enabled) {
        presenter.setStopLiveEnable(enabled);
    }

    public void setStatusBar(boolean enabled) {
        presenter.setStatusBar(enabled);
    }

    public void setMicStatus(boolean enabled) {
        presenter.setMicStatus(enabled);
    }

    public void setMicClickStatus(boolean enabled) {
        presenter.setMicClickStatus(enabled);
    }

    public void setCameraStatus(boolean enabled) {
        presenter.setCameraStatus(enabled);
    }

    public void setInspectView(boolean inspect) {
        presenter.setInspectView(inspect);
    }

    /** Network state: quality grade, delay (ms) and packet loss (%). */
    public void updateNetworkQuality(int quality, int rtt, int packetLoss) {
        presenter.setNetworkStatus(quality, rtt, packetLoss);
    }

    /** The whole room may (true) or may not use microphones (event 4244). */
    public void updateVideoState(Boolean allowAudio) {
        // A null flag is treated as not allowed, so both the user list and the mic button are
        // turned off.
        boolean allow = allowAudio != null && allowAudio;
        userListView.setRoomAudioState(allow);
        presenter.setMicClickStatus(allow);
    }

    /** Same as updateVideoState (the name the assistant screen uses). */
    public void setFullScreenStatus(boolean allowAudio) {
        updateVideoState(allowAudio);
    }

    public void onStartClass() {
        presenter.setStopLiveEnable(true);
    }

    public void onStartLive() {
        onStartClass();
    }

    public void onLiveStarted() {
        onStartClass();
    }

    public void onStopClass() {
        // Stopping also closes the settings panel; starting does not reopen it.
        presenter.setStopLiveEnable(false);
        presenter.hideSettingPanel();
    }

    public void onStopLive() {
        onStopClass();
    }

    public void onLiveEnded() {
        onStopClass();
    }

    public void reset() {
        // Resets the presenter and the unread mark; the chat messages stay in the list.
        presenter.reset();
        resetCount();
    }

    public void release() {
        presenter.release();
    }

    private void togglePanel(View panel) {
        // Tapping the button of the open panel closes it, and tapping the other button switches
        // panels. For example, with the chat open, the user list button hides the chat and shows
        // the list.
        showPanel(panel.getVisibility() == VISIBLE ? null : panel);
    }

    /**
     * Shows one of the chat and user list panels (or neither) and tells the status listener
     * whether one is open.
     */
    private void showPanel(View panel) {
        // Both visibilities are set first so the two panels are never open together; null hides
        // both.
        chatView.setVisibility(panel == chatView ? VISIBLE : GONE);
        userListView.setVisibility(panel == userListView ? VISIBLE : GONE);
        if (panel == chatView) {
            // showChat sets the chat visible again and tells its open listener. resetCount then
            // clears the unread mark, since the messages are now in view.
            chatView.showChat();
            resetCount();
        } else if (panel == userListView) {
            userListView.show();
        }
        if (statusListener != null) {
            // Reports true when either panel is open and false after both are closed.
            statusListener.onChanged(panel != null);
        }
    }
}
