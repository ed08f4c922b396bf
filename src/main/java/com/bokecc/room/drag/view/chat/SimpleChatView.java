/*
 * Shows a compact chat strip the user cannot drag, and opens the full ChatView when its mask is
 * tapped. init(Context) inflates the layout and binds a MessageAdapter to chatList, a list this
 * view owns and changes before notifying the adapter. configure, also reached through init and
 * initChatView, sizes the root, sets up ChatView and then fetches history, which goes ahead of any
 * live messages already added. addChatEntity feeds each live message to both this list and
 * ChatView. scrollToBottom keeps the newest row in view and toggles the empty-chat hint.
 */
package com.bokecc.room.drag.view.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bokecc.common.utils.DensityUtil;
import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.ChatEntity;
import com.bokecc.room.drag.view.menu.StatusListener;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.ChatMsgHistory;
import com.bokecc.sskt.base.bean.ChatPublic;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;

import java.util.ArrayList;
import java.util.List;

public class SimpleChatView extends FrameLayout {

    private static final String TAG = "SimpleChatView";
    private FrameLayout rootLayout;
    /**
     * The full chat panel; it also receives live messages, picked images, listeners, the enabled
     * state and the room type from this view.
     */
    private ChatView chatView;
    private Activity activity;
    private MessageAdapter adapter;
    /**
     * The same list object the adapter holds, so changes show after a notify call: history goes to
     * the front, live messages to the end.
     */
    private ArrayList<ChatEntity> chatList;
    private RecyclerView recyclerView;
    /**
     * True only inside scrollToBottom; the layout manager reads it, so the user cannot drag the
     * list.
     */
    private boolean autoScrolling;
    /**
     * Visible only while chatList is empty; rechecked after history fails and after every
     * scrollToBottom.
     */
    private View defaultHint;
    private TextView tipView;

    public SimpleChatView(Context context) {
        super(context);
        init(context);
    }

    public SimpleChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SimpleChatView(Context context, AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Runs from every constructor; most later methods use the views found here without null
     * checks, so this must finish first.
     */
    private void init(Context context) {

        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1021,
                new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        LayoutInflater.from(context).inflate(R.layout.cc_view_simple_chat_saas, this, true);
        rootLayout = findViewById(R.id.simpleRoot);
        defaultHint = findViewById(R.id.defaultChatHint);
        defaultHint.setBackground(Tools.getGradientDrawable(Color.parseColor("#4C000000"), 5));
        chatView = findViewById(R.id.menu_chat_view);
        chatView.setCloseEnable(true);
        recyclerView = findViewById(R.id.chatRecyclerView);
        View mask = findViewById(R.id.maskChatView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager (context) {
            public static ChangeQuickRedirect changeQuickRedirect;

            // the list only scrolls while it is being scrolled programmatically
            @Override
            public boolean canScrollVertically() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1032,
                        new Class[0], Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                return autoScrolling;
            }
        };
        // Tapping the mask opens the full chat panel through chatView.showChat.
        mask.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1033,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                if (chatView != null) {
                    chatView.showChat();
                }
            }
        });
        recyclerView.setLayoutManager(linearLayoutManager);
        // The list is attached at once and starts empty until history or live messages arrive.
        adapter = new MessageAdapter(context, 1, null);
        chatList = new ArrayList<>();
        adapter.setData(chatList);
        recyclerView.setAdapter(adapter);
        tipView = findViewById(R.id.tv_chat_tip);
    }

    public void configure(Activity activity, int right, int parentWidth, int topMargin,
                          StatusListener statusListener, ChatView.PrivateUserListener privateUserListener) {

        if (PatchProxy.proxy(new Object[]{activity, new Integer(right), new Integer(parentWidth),
                new Integer(topMargin), statusListener, privateUserListener}, this, changeQuickRedirect, false,
                1022, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, Integer.TYPE,
                        StatusListener.class, ChatView.PrivateUserListener.class}, Void.TYPE).isSupported) {
            return;
        }

        // Expects the root's params to be FrameLayout.LayoutParams. The root fills the height,
        // takes parentWidth as its width, and sits 10dp plus topMargin from the top and right
        // pixels from the right edge.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
        layoutParams.height = LayoutParams.MATCH_PARENT;
        layoutParams.width = parentWidth;
        layoutParams.topMargin = DensityUtil.dp2px(activity, 10.0F) + topMargin;
        layoutParams.rightMargin = right;
        layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        rootLayout.setLayoutParams(layoutParams);
        // ChatView's list gets a fixed 333dp width and the root's height, which is MATCH_PARENT
        // here.
        chatView.setListLayout(DensityUtil.dp2px(getContext(), 333.0F), layoutParams.height, 0, 0);
        // ChatView is set up and loaded before history is requested, so its state is ready when
        // history arrives.
        chatView.setup(activity, statusListener, null, privateUserListener);
        chatView.initData();
        getHistoryChat();
    }

    /** Same as configure (the name the student screen uses). */
    public void init(Activity activity, int right, int parentWidth, int topMargin,
                     StatusListener statusListener, ChatView.PrivateUserListener privateUserListener) {
        configure(activity, right, parentWidth, topMargin, statusListener, privateUserListener);
    }

    /** Same as configure (the name the inspector screen uses). */
    public void initChatView(Activity activity, int right, int parentWidth, int topMargin,
                             StatusListener statusListener, ChatView.PrivateUserListener privateUserListener) {
        configure(activity, right, parentWidth, topMargin, statusListener, privateUserListener);
    }

    /** Whether the user may chat (same as setEnabledState). */
    public void updateChatStatus(boolean enabled) {
        setEnabledState(enabled);
    }

    /** Whether the user may chat (same as setEnabledState). */
    public void setInteractionEnabled(boolean enabled) {
        setEnabledState(enabled);
    }

    /**
     * The request is asynchronous: handleHistory or onFailure runs later, possibly after live
     * messages have already been appended.
     */
    public void getHistoryChat() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1023, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        CCAtlasClient.getInstance().getChatHistory(new CCAtlasCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object t) {
                handleHistory((ChatMsgHistory) t);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {

                if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, this,
                        changeQuickRedirect, false, 1035, new Class[]{Integer.TYPE, String.class}, Void.TYPE)
                        .isSupported) {
                    return;
                }

                // On failure nothing is added, so the hint only reflects live messages already in
                // the list.
                defaultHint.setVisibility(chatList.isEmpty() ? VISIBLE : GONE);
            }

            public void handleHistory(ChatMsgHistory history) {

                if (PatchProxy.proxy(new Object[]{history}, this, changeQuickRedirect, false, 1034,
                        new Class[]{ChatMsgHistory.class}, Void.TYPE).isSupported) {
                    return;
                }

                List<ChatEntity> list = new ArrayList<>();
                // Each ChatPublic is copied into a ChatEntity; these go only to chatList, never to
                // chatView.
                for (int i = 0; i < history.getChatHistoryData().size(); i++) {
                    ChatPublic chatPublic = history.getChatHistoryData().get(i);
                    ChatEntity entity = new ChatEntity();
                    entity.setType(chatPublic.getMsg().getType());
                    entity.setUserId(chatPublic.getFrom().getUserId());
                    entity.setUserName(chatPublic.getFrom().getUserName());
                    entity.setMsg(chatPublic.getMsg().getMsg());
                    entity.setToUser(chatPublic.getmToUser());
                    String msgTime = chatPublic.getMsg().getTime();
                    String liveTime = CCAtlasClient.getInstance().getInteractBean().getLiveTime();
                    if (msgTime != null && liveTime != null) {
                        // msgTime is multiplied by 1000 and added to liveTime: liveTime "1000000"
                        // and msgTime "5" give 1005000. Both must parse as long, or Long.parseLong
                        // throws; if either is null the time stays unset.
                        long lastTime = Long.parseLong(liveTime) + (Long.parseLong(msgTime) * 1000);
                        entity.setTime(Tools.getTimeLongToString(lastTime));
                    }
                    // The entity is marked as self when the sender's id equals the local user's
                    // id, so the sender id must not be null.
                    entity.setSelf(chatPublic.getFrom().getUserId().equals(CCAtlasClient.getInstance().getInteractBean().getUserId()));
                    entity.setUserRole(chatPublic.getFrom().getUserRole());
                    list.add(entity);
                }
                // History is inserted at index 0 so messages added live while the request was
                // pending stay after it.
                chatList.addAll(0, list);
                adapter.notifyDataSetChanged();
                scrollToBottom();
            }
        });
    }

    private void scrollToBottom() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1024, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        // canScrollVertically returns true only while this flag is set, so the flag must wrap the
        // scroll call; leaving it true would let the user drag the list.
        autoScrolling = true;
        recyclerView.scrollToPosition(chatList.size() - 1);
        autoScrolling = false;
        defaultHint.setVisibility(chatList.isEmpty() ? VISIBLE : GONE);
    }

    public void addChatEntity(ChatEntity entity) {

        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 1025,
                new Class[]{ChatEntity.class}, Void.TYPE).isSupported) {
            return;
        }

        // The entity goes to both this list and chatView. Because it was appended, notifying the
        // adapter of the last position matches the change.
        chatList.add(entity);
        chatView.addEntity(entity);
        adapter.notifyItemInserted(chatList.size() - 1);
        scrollToBottom();
    }

    public void forwardIntent(Intent data) {

        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 1026,
                new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }

        if (chatView != null) {
            // The picked-image result is passed on to ChatView, and ignored if chatView is null.
            chatView.onImagePicked(data);
        }
    }

    public void setChatListener(ChatView.ChatOperationListener listener) {

        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 1027,
                new Class[]{ChatView.ChatOperationListener.class}, Void.TYPE).isSupported) {
            return;
        }

        if (chatView != null) {
            chatView.setOperationListener(listener);
        }
    }

    public void setEnabledState(boolean enabled) {

        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 1028, new
                Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (chatView != null) {
            chatView.setChatEnabled(enabled);
        }
        // Inspectors always get the say-hello tip, which replaces any text set through
        // setSimpleChatTipString; other roles keep their current tip.
        if (CCAtlasClient.INSPECTOR == CCAtlasClient.getInstance().getRole()) {
            tipView.setText(R.string.cc_saas_inspect_say_hello);
        }
    }

    /**
     * 如果为3 要把rv的高度改成wrap_content
     */
    public void setRoomType(int roomType) {

        if (PatchProxy.proxy(new Object[]{roomType}, this, changeQuickRedirect, false, 1029, new
                Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        chatView.setRoomType(roomType);
        // Other values leave the list's params as they are, so switching away from 3 does not undo
        // this change.
        if (roomType == 3) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
            layoutParams.height = LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;
            recyclerView.setLayoutParams(layoutParams);
        }
    }

    public void setSimpleChatTipString(String str) {

        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 1030, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Replaces the tip text; setEnabledState overwrites it again for inspectors.
        tipView.setText(str);
    }

    public void clearChat() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1031, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        // Only tells chatView that the private user left; chatList and this view's adapter keep
        // their rows.
        chatView.onPrivateUserLeft();
    }
}
