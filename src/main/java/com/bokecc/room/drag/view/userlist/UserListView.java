/*
 * Shows the room's user list as swipeable pages: a talker page, plus an audience page only when
 * the room is a big room. Presenters and assistants also get bottom buttons for one-key reward,
 * mute all and kick all off the mic. init wires the views and click handlers, and show() builds
 * the tabs once through initTabs and then refreshes the lists. The child list views report counts
 * through UserCountListener, which rewrites tabTitles and rebinds tabLayout. Role and room type
 * can be set before the tabs exist: they are stored and applied when the tabs are built, while
 * cycleLiveStats is deferred through a one-shot creation listener.
 */
package com.bokecc.room.drag.view.userlist;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.ccdocview.DensityUtil;
import com.bokecc.ccdocview.SPUtil;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.room.drag.view.userlist.adapter.UserListPagerAdapter;
import com.bokecc.room.drag.view.userlist.fragment.AudienceListView;
import com.bokecc.room.drag.view.userlist.fragment.BaseUserListView;
import com.bokecc.room.drag.view.userlist.fragment.TalkerListView;
import com.bokecc.room.drag.view.widget.SlidingTabLayout;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.Count;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.example.ccchatlibrary.CCChatCallBack;

import java.util.ArrayList;

public class UserListView extends RelativeLayout {

    private final String TAG = "UserListView";

    private TextView titleText;
    private TextView titleNameText;
    private RelativeLayout bottomLayout;
    private TextView awardButton;
    private TextView muteButton;
    private TextView downMicButton;

    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private ImageView refreshButton;

    private TalkerListView talkerListView;
    private AudienceListView audienceListView;

    private Context context;

    private int roomType;    // 房间类型
    private Integer role;    // 身份，未设置时为 null
    /**
     * Besides the click handler, updateMuteButton overwrites this, so it mirrors the text last put
     * on the mute button.
     */
    private boolean allAllowAudio = true;   // 全体禁言状态,true未禁言
    private boolean cycleLiveStats = false;     // 是否从循环直播进入

    private String cycleListTitle = Tools.getString(R.string.cc_cycle_list);
    private String studentListTitle = Tools.getString(R.string.cc_saas_student);
    private String guestListTitle = Tools.getString(R.string.cc_saas_guest);
    private String cycleListGuestTitle = Tools.getString(R.string.cc_cycle_list_guest);

    /**
     * These three flags block repeated clicks while a request is pending: each is set false just
     * before its request and set back to true in both the success and failure callbacks.
     */
    private boolean awardEnabled = true;
    private boolean muteEnabled = true;
    private boolean downMicEnabled = true;

    /**
     * Preference key whose stored value defaults to true, so the cycle-live tip appears only on
     * the first show() after install and is then persisted as false.
     */
    private final String firstOpenKey = "UserListFirstOpen";

    private UserSelectable listener;

    /**
     * Index 0 is always the talker tab and index 1 exists only in big rooms; the count callbacks
     * write by index, so this order must hold.
     */
    private ArrayList<String> tabTitles = new ArrayList<>();

    public UserListView(Context context) {
        super(context);
        init(context);
    }

    public UserListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setListener(UserSelectable listener) {
        this.listener = listener;
    }

    /**
     * Every constructor runs this; the layout is inflated into this view first, so every
     * findViewById below depends on that step.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.cc_saas_view_user_list_layout2, this, true);

        titleText = (TextView) findViewById(R.id.user_list_title);
        titleNameText = (TextView) findViewById(R.id.tv_title_name);
        bottomLayout = (RelativeLayout) findViewById(R.id.rl_user_list_bottom);
        awardButton = (TextView) findViewById(R.id.tv_user_list_key_award);
        muteButton = (TextView) findViewById(R.id.tv_user_list_key_mute);
        downMicButton = (TextView) findViewById(R.id.tv_user_list_key_down_mic);

        refreshButton = (ImageView) findViewById(R.id.user_list_refresh);
        // Refresh reloads only the audience list; the page listener below hides this button on the
        // talker page.
        refreshButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (audienceListView != null) {
                    audienceListView.refresh(true);
                }
            }
        });

        awardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!awardEnabled) {
                    Tools.showToast(Tools.getString(R.string.cc_userlist_quick));
                    return;
                }

                // When the room is not live, roomType 4 shows the meeting-start tip and any other
                // type shows the class-start tip; the mute and down-mic handlers repeat the same
                // branch.
                if (CCAtlasClient.getInstance().isRoomLive()) {
                    // Reward is refused unless at least one user in the client's list has the
                    // TALKER role.
                    if (!hasRoleOneUser()) {
                        Tools.showToast(Tools.getString(R.string.cc_userlist_no_people));
                        return;
                    }
                    // The flag is cleared before sending; awardCallback restores it whether the
                    // request succeeds or fails.
                    awardEnabled = false;
                    CCAtlasClient.getInstance().OneKeyReward(CCAtlasClient.getInstance().getUserIdInPusher(), CCAtlasClient.getInstance().getRoomId(), awardCallback);
                } else {
                    if (roomType != 4) {
                        RoomUtils.showToast(context.getResources().getString(R.string.cc_class_start_tip));
                    } else {
                        RoomUtils.showToast(context.getResources().getString(R.string.cc_meeting_start_tip));
                    }
                }
            }
        });
        muteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!muteEnabled) {
                    Tools.showToast(Tools.getString(R.string.cc_userlist_quick));
                    return;
                }
                if (CCAtlasClient.getInstance().isRoomLive()) {
                    muteEnabled = false;
                    // The current state is read from the client rather than from the local field,
                    // and the opposite is requested. For example, if isAllAllowAudio is true, it
                    // sends changeRoomAudioState(false) and calls updateMuteButton(false), so the
                    // button shows the cancel-mute text before the callback arrives.
                    allAllowAudio = CCAtlasClient.getInstance().getInteractBean().isAllAllowAudio();
                    CCAtlasClient.getInstance().changeRoomAudioState(!allAllowAudio, muteCallback);
                    updateMuteButton(!allAllowAudio);
                } else {
                    if (roomType != 4) {
                        RoomUtils.showToast(context.getResources().getString(R.string.cc_class_start_tip));
                    } else {
                        RoomUtils.showToast(context.getResources().getString(R.string.cc_meeting_start_tip));
                    }
                }
            }
        });
        downMicButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!downMicEnabled) {
                    Tools.showToast(Tools.getString(R.string.cc_userlist_quick));
                    return;
                }
                if (CCAtlasClient.getInstance().isRoomLive()) {
                    if (!hasRoleOneUser()) {
                        Tools.showToast(Tools.getString(R.string.cc_userlist_no_people));
                        return;
                    }
                    // An attached listener can veto the action; this return shows no toast and
                    // leaves downMicEnabled unchanged.
                    if (listener != null && !listener.isSelectable()) {
                        return;
                    }
                    downMicEnabled = false;
                    kickAllDownMic();
                } else {
                    if (roomType != 4) {
                        RoomUtils.showToast(context.getResources().getString(R.string.cc_class_start_tip));
                    } else {
                        RoomUtils.showToast(context.getResources().getString(R.string.cc_meeting_start_tip));
                    }
                }
            }
        });

        tabLayout = (SlidingTabLayout) findViewById(R.id.id_slidingtab_indicator);
        tabLayout.setIndicatorMargin(0, 0, 0, 0);
        tabLayout.setIndicatorGravity(Gravity.TOP);
        tabLayout.setSlidingTabLayoutIndicationPadding(DensityUtil.dp2px(getContext(), 24));

        viewPager = (ViewPager) findViewById(R.id.user_list_viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is the talker list, which has no refresh action, so the button is shown
                // only on the audience page.
                if (position == 0) {
                    refreshButton.setVisibility(GONE);
                } else {
                    refreshButton.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Linear scan of the client's user list that stops at the first TALKER; an empty list gives
     * false.
     */
    private boolean hasRoleOneUser() {
        ArrayList<CCUser> userList = CCAtlasClient.getInstance().getUserList();
        for (int i = 0; i < userList.size(); i++) {
            CCUser ccUser = userList.get(i);
            if (ccUser.getUserRole() == CCAtlasClient.TALKER) {
                return true;
            }
        }

        return false;
    }

    /**
     * Runs once per view: after talkerListView exists, later calls return at once, so the tab set
     * is fixed by isBigRoom at the first show().
     */
    private void initTabs() {
        if(talkerListView!=null){
            return;
        }
        ArrayList<BaseUserListView> views = new ArrayList<>();
        talkerListView = new TalkerListView(context, new BaseUserListView.UserCountListener() {
            @Override
            public void onCountChanged(int count) {
                tabTitles.set(0, (roomType != 4 ? cycleListTitle : cycleListGuestTitle) + "(" + count + ")");
                tabLayout.setViewPager(viewPager, tabTitles);
            }

            @Override
            public void onRoleCountChanged(int cNumber, int pNumber) {
                // The header shows two counts with labels picked by roomType: the teacher and
                // assistant labels for classes, the president and mate labels when roomType is 4.
                titleText.setText((roomType != 4 ? Tools.getString(R.string.cc_saas_teacher_1) : Tools.getString(R.string.cc_saas_president)) + ":" + cNumber + Tools.getString(R.string.cc_group_people) + "　" + (roomType != 4 ? Tools.getString(R.string.cc_saas_assint) : Tools.getString(R.string.cc_saas_mate)) + ":" + pNumber + Tools.getString(R.string.cc_group_people));
            }
        });
        talkerListView.setRoomType(roomType);
        // role stays null until setRole is called, so the talker list keeps its own default until
        // then.
        if (role != null) {
            talkerListView.setRole(role);
        }
        views.add(talkerListView);
        tabTitles.add(roomType != 4 ? cycleListTitle : cycleListGuestTitle);

        // Delivers a pending setCycleLiveStats value to the freshly built talker list.
        if (talkerListViewListener != null) talkerListViewListener.onCreated(talkerListView);

        if (CCAtlasClient.getInstance().isBigRoom()) {
            audienceListView = new AudienceListView(context, new BaseUserListView.UserCountListener() {
                @Override
                public void onCountChanged(int count) {
                    tabTitles.set(1, (roomType != 4 ? studentListTitle : guestListTitle) + "(" + count + ")");
                    tabLayout.setViewPager(viewPager, tabTitles);
                }

                @Override
                public void onRoleCountChanged(int cNumber, int pNumber) {

                }
            });
            views.add(audienceListView);
            tabTitles.add(roomType != 4 ? studentListTitle : guestListTitle);
        } else {
            // With only the talker tab, the tab strip is narrowed to 115dp.
            ViewGroup.LayoutParams params = tabLayout.getLayoutParams();
            params.width = DensityUtil.dp2px(getContext(), 115);
            tabLayout.setLayoutParams(params);
        }

        UserListPagerAdapter pagerAdapter = new UserListPagerAdapter(views);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager, tabTitles);
    }

    /**
     * 加载数据
     */
    public void initData() {
        // Syncs the mute button text with the room's current all-audio state held by the client.
        updateMuteButton(CCAtlasClient.getInstance().getInteractBean().isAllAllowAudio());
    }

    /**
     * 刷新发言者列表
     */
    public void refreshTalkerList() {
        if (talkerListView != null) {
            talkerListView.refresh(true);
        }
    }

    public void show() {
        final FrameLayout tip = (FrameLayout) findViewById(R.id.cc_user_list_tip);
        if (cycleLiveStats) {
            // The tip is shown only in cycle-live mode and only while the stored flag is still
            // true; the flag is then written false so later shows hide it.
            if (SPUtil.getIntsance().getBoolean(firstOpenKey, true)) {
                tip.setVisibility(VISIBLE);
                SPUtil.getIntsance().put(firstOpenKey, false);
            } else {
                tip.setVisibility(GONE);
            }
        } else {
            tip.setVisibility(GONE);
        }
        // The tabs must be built before the refresh calls below, otherwise both list fields are
        // still null on the first show.
        initTabs();
        refreshTalkerList();

        if (audienceListView != null) {
            audienceListView.refresh(true);
        }

        setVisibility(VISIBLE);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Lets each created child list release its resources when this view leaves the window;
        // lists that were never built are skipped.
        if (talkerListView != null) {
            talkerListView.onRelease();
        }
        if (audienceListView != null) {
            audienceListView.onRelease();
        }
    }

    /**
     * 一键下麦
     */
    private void kickAllDownMic() {
        // downMicEnabled is restored on both outcomes, so a failed request does not leave the
        // button locked; a failure also toasts the server message.
        CCAtlasClient.getInstance().allKickDownMai(new CCChatCallBack<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                downMicEnabled = true;
            }

            @Override
            public void onFailure(String msg) {
                downMicEnabled = true;
                RoomUtils.showToast(msg);
            }
        });
    }

    /**
     * 一键奖励回调
     */
    private CCAtlasCallBack<String> awardCallback = new CCAtlasCallBack<String>() {

        @Override
        public void onSuccess(String s) {
            awardEnabled = true;
            if (talkerListView != null) {
                // The talker list receives the clicked button and its view id as a string.
                talkerListView.onBatchActionSuccess(awardButton, "" + awardButton.getId());
            }
        }

        @Override
        public void onFailure(int code, final String msg) {
            awardEnabled = true;
            RoomUtils.showToast(msg);
        }
    };

    /**
     * 全体禁言/解除禁言回调
     */
    private CCChatCallBack<Void> muteCallback = new CCChatCallBack<Void>() {

        @Override
        public void onSuccess(Void aVoid) {
            muteEnabled = true;
            if (talkerListView != null) {
                talkerListView.onBatchActionSuccess(muteButton, "" + muteButton.getId());
            }
        }

        @Override
        public void onFailure(String msg) {
            muteEnabled = true;
            RoomUtils.showToast(msg);
        }
    };

    /**
     * 设置全体禁言状态
     *
     * @param state
     */
    public void setRoomAudioState(boolean state) {
        // The argument is inverted: state true calls updateMuteButton(false) and shows the
        // cancel-mute text, while false shows mute-all.
        updateMuteButton(!state);
    }

    /**
     * 设置身份
     *
     * @param role
     */
    public void setRole(int role) {
        // Stored so that initTabs can apply it to a talker list that does not exist yet.
        this.role = role;
        if (talkerListView != null) {
            talkerListView.setRole(role);
        }
        // Only presenters and assistants see the batch-action buttons; every other role hides the
        // whole bottom bar.
        if (role == CCAtlasClient.PRESENTER || role == CCAtlasClient.ASSISTANT) {
            bottomLayout.setVisibility(VISIBLE);
        } else {
            bottomLayout.setVisibility(GONE);
        }
    }

    /**
     * 更新全体禁言按钮
     *
     * @param mute true 时按钮显示全体禁言，false 时显示解除禁言
     */
    public void updateMuteButton(boolean mute) {
        // The resulting allAllowAudio always equals the argument.
        if (mute) {   // 按钮显示全体禁言
            muteButton.setText(Tools.getString(R.string.cc_saas_mute_all));
            allAllowAudio = true;
        } else {    // 按钮显示解除禁言
            muteButton.setText(Tools.getString(R.string.cc_saas_cancel_mute_all));
            allAllowAudio = false;
        }
    }

    /**
     * 重置发言者列表
     */
    public void resetTalkerList() {
        if (talkerListView != null) {
            talkerListView.reset();
        }
    }

    /**
     * 搜索发言者
     *
     * @param keyWord
     */
    public void searchTalkers(String keyWord) {
        if (talkerListView != null) {
            talkerListView.searchTalkers(keyWord);
        }
    }

    /**
     * 更新发言者状态
     */
    public void updateTalkerState(String userId, boolean offLine) {
        if (talkerListView != null) {
            talkerListView.updateUserState(userId, offLine);
        }
    }

    public void refreshAudienceList() {
        if (audienceListView != null) {
            // Refreshes with false, while show() and the refresh button pass true.
            audienceListView.refresh(false);
        }
    }

    public void updateAudienceCount(Count count) {
        // Ignored when count is null or when there is no audience tab. Otherwise the three
        // audience levels are summed, so for example 2 + 3 + 4 gives "(9)" on tab 1.
        if(count!=null)
            if (tabTitles.size() >= 2) {
                tabTitles.set(1, (roomType != 4 ? studentListTitle : guestListTitle) + "(" + (count.getAuLow() + count.getAuMiddle() + count.getAuHigh()) + ")");
                tabLayout.setViewPager(viewPager, tabTitles);
            }
    }

    public void setAuditorNumNum(int num) {
    }

    /**
     * 设置是否来自循环观看
     *
     * @param cycleLiveStats
     */
    public void setCycleLiveStats(final boolean cycleLiveStats) {
        // When the talker list already exists, the value is applied at once. Otherwise a listener
        // holds it until initTabs creates the list, and a later call before creation replaces the
        // earlier pending listener.
        this.cycleLiveStats = cycleLiveStats;
        if (talkerListView != null) {
            talkerListView.setCycleLiveStats(cycleLiveStats);
        } else {
            setOnTalkerListViewCreatedListener(new TalkerListViewListener() {
                @Override
                public void onCreated(TalkerListView talkerListView) {
                    talkerListView.setCycleLiveStats(cycleLiveStats);
                }
            });
        }
    }

    /**
     * 设置设备房间类型
     *
     * @param roomType
     */
    public void setRoomType(int roomType) {
        // Only roomType 4 changes the title name; other values leave it as it is. Tab titles read
        // roomType each time they are rebuilt, so they pick up the new value.
        this.roomType = roomType;
        if (talkerListView != null) {
            talkerListView.setRoomType(roomType);
        }
        if (roomType == 4) {
            titleNameText.setText(Tools.getString(R.string.cc_saas_attendess));
        }
    }

    /**
     * Holds at most one pending callback; initTabs invokes it once, right after the talker list is
     * created.
     */
    private TalkerListViewListener talkerListViewListener;

    private void setOnTalkerListViewCreatedListener(TalkerListViewListener listener) {
        talkerListViewListener = listener;
    }

    interface TalkerListViewListener {
        void onCreated(TalkerListView listView);
    }
}
