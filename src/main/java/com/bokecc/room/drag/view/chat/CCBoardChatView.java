/*
 * Compact overlay that shows only the latest three public chat messages on the board and dims them
 * after a pause. Messages, whether live or loaded from chat history, enter through addChatEntity,
 * which caps the shared list and scrolls to the newest. A background HandlerThread times the fade:
 * MSG_HIDE restores full opacity on the UI thread and schedules MSG_SHOW three seconds later,
 * which lowers alpha to 0.7. Visibility follows the "is_open_chat" preference, and the thread is
 * stopped on detach and rebuilt on attach.
 */
package com.bokecc.room.drag.view.chat;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.ChatEntity;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.ChatMsgHistory;
import com.bokecc.sskt.base.bean.ChatPublic;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.common.util.SharedPreferencesUtils;

import java.util.ArrayList;

/**
 * @Description 画板公聊View
 */
public class CCBoardChatView extends LinearLayout {

    /**
     * Cap on the list size; addChatEntity drops the oldest entry once it is reached, and history
     * loading skips all but the newest this many.
     */
    public static final int MAX_SHOW_COUNT = 3;

    /**
     * Delay in milliseconds (3000) between a MSG_HIDE and the MSG_SHOW that dims the view.
     */
    public static final int DELAY_HIDE_MILLIS = 3 * 1000;
    public static final int MSG_SHOW = 0X1001;
    public static final int MSG_HIDE = 0X1002;

    /**
     * The adapter is given this same list, so changes made here appear after notifyDataSetChanged.
     */
    private ArrayList<ChatEntity> chatList = new ArrayList<>(MAX_SHOW_COUNT);
    private int roomType;

    private ChatAdapter chatAdapter;
    private RecyclerView recyclerView;
    private Handler handler;
    private HandlerThread mHandlerThread;


    public CCBoardChatView(Context context) {
        super(context);
        initView(context);
    }

    public CCBoardChatView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CCBoardChatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(final Context context) {
        View rootView = View.inflate(context, R.layout.cc_view_board_chat, null);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_board_chat_view);
        // roomType is still its default 0 here; setRoomType later forwards the real value to the
        // adapter.
        chatAdapter = new ChatAdapter(context,roomType);
        recyclerView.setAdapter(chatAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        chatAdapter.setChatList(chatList);

        addView(rootView);
        initHandler();
    }

    private void initHandler() {
        // This thread is quit when the view is detached and started again on attach. Messages only
        // schedule alpha changes, which are posted back to the UI thread.
        mHandlerThread = new HandlerThread("chat_alph");
        mHandlerThread.start();

        // Messages are handled on the background looper, but alpha is only changed inside
        // runOnUiThread; getContext must be an Activity for the cast to work.
        handler = new Handler(mHandlerThread.getLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(msg.what== MSG_SHOW){
                    ((Activity)getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Dimmed state reached after three seconds without a new MSG_HIDE.
                            setAlpha(0.7f);
                        }
                    });
                }else if(msg.what==MSG_HIDE){
                    ((Activity)getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setAlpha(1.0f);

                            // Removing a pending MSG_SHOW first restarts the timer, so each new
                            // message or refresh keeps the view fully opaque for another three
                            // seconds.
                            handler.removeMessages(MSG_SHOW);
                            handler.sendEmptyMessageDelayed(MSG_SHOW,DELAY_HIDE_MILLIS);
                        }
                    });
                }

            }
        };
    }

    /**
     *  刷新显示状态
     *
     * @param context
     */
    public void refreshVisibility(final Context context) {
        if(getVisibility()==VISIBLE){
            // Sent only if the view was visible before the preference is reapplied below.
            handler.sendEmptyMessage(MSG_HIDE);
        }
        this.setVisibility(SharedPreferencesUtils.getBoolean(context, "is_open_chat", false) ? VISIBLE : GONE);
        // History entries pass through addChatEntity, so they are appended after any entries
        // already held and the cap drops the older ones.
        getHistoryChat();
    }

    /**
     *  添加公聊消息
     * @param chatEntity 聊天数据
     */
    public void addChatEntity(ChatEntity chatEntity){
        if(getVisibility()==VISIBLE){
            handler.sendEmptyMessage(MSG_HIDE);
        }

        // Example: with three entries held, a fourth removes index 0, leaving the newest three.
        if(chatList.size()>=MAX_SHOW_COUNT){
            chatList.remove(0);
        }
        chatList.add(chatEntity);
        chatAdapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(chatList.size()-1);
    }

    /**
     * 获取历史聊天记录
     */
    public void getHistoryChat() {
        // Failures are ignored, so the list keeps whatever it already held.
        CCAtlasClient.getInstance().getChatHistory(new CCAtlasCallBack() {
            @Override
            public void onSuccess(Object obj) {
                handleHistory((ChatMsgHistory) obj);

            }
            @Override
            public void onFailure(int code, String err) {
            }

            public void handleHistory(ChatMsgHistory msgHistory) {
                int differ = 0;//差值
                // Only the newest entries are copied: with 5 history items, differ is 2 and the
                // loop takes items 2 to 4.
                if(msgHistory.getChatHistoryData().size() > MAX_SHOW_COUNT){
                    differ = msgHistory.getChatHistoryData().size()-MAX_SHOW_COUNT;
                }
                for (int j =differ; j<msgHistory.getChatHistoryData().size();j++) {
                    ChatPublic cp = msgHistory.getChatHistoryData().get(j);
                    ChatEntity ce = new ChatEntity();
                    ce.setType(cp.getMsg().getType());
                    ce.setUserId(cp.getFrom().getUserId());
                    ce.setUserName(cp.getFrom().getUserName());
                    ce.setMsg(cp.getMsg().getMsg());
                    String time = cp.getMsg().getTime();
                    String liveTime = CCAtlasClient.getInstance().getInteractBean().getLiveTime();
                    if(time != null && liveTime !=null){
                        // Message time is multiplied by 1000 and added to the live time; for time
                        // "12" and live time "1000" this gives 13000. If either value is null the
                        // entry gets no time.
                        long t0 = Long.parseLong(time) * 1000 + Long.parseLong(liveTime);
                        ce.setTime(Tools.getTimeLongToString(t0));
                    }
                    String userId = cp.getFrom().getUserId();
                    // Marks the entry as the user's own when the sender id equals the current user
                    // id.
                    boolean isSelf = userId.equals(CCAtlasClient.getInstance().getInteractBean().getUserId());
                    ce.setSelf(isSelf);
                    ce.setUserRole(cp.getFrom().getUserRole());

                    //添加到集合
                    addChatEntity(ce);
                }

            }
        });

    }

    /**
     *  设置聊天View显示或者隐藏
     * @param ctx 上下文
     */
    public void setBoardChatViewVisiable(final Context ctx) {
        this.setVisibility(SharedPreferencesUtils.getBoolean(ctx, "is_open_chat", false) ? VISIBLE : GONE);
        // Unlike refreshVisibility, the preference is applied first, so the timer restarts only
        // when the view ends up visible, and no history is loaded.
        if(getVisibility()==VISIBLE){
            handler.sendEmptyMessage(MSG_HIDE);
        }
    }

    /**
     *  设置房间类型
     *
     * @param roomType 房间类型
     */
    public void setRoomType(int roomType) {
        this.roomType=roomType;
        if(chatAdapter!=null){
            chatAdapter.setRoomType(roomType);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After a detach the thread field is null, so a new thread and handler are built; on first
        // attach the ones made in the constructor are kept.
        if(mHandlerThread==null){
            initHandler();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(mHandlerThread!=null){
            // Pending fade messages are dropped before the looper quits, and the field is cleared
            // so the next attach rebuilds both.
            handler.removeCallbacksAndMessages(null);
            mHandlerThread.quit();
            mHandlerThread=null;
        }
    }

}
