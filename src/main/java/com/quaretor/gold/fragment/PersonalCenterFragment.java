/*
 * Shows the user's account page: avatar, name, greeting, balance, coupon and gift-card counts,
 * plus entries that open other screens. The fragment asks its presenter for user info, integral
 * settings, the coupon list and an account summary, and the presenter answers through the
 * contract's show callbacks, which fill the views and cache values (entity, webUrl, explain) that
 * the click handlers read later. The same requests run again on resume, when the fragment is
 * unhidden, on retry and after any activity result, so the page keeps refreshing. Clicks are
 * throttled and send the user to login unless a user id is stored and user info has arrived. A
 * sticky EventBus message resets the views; registration happens in initData and is removed in
 * unRegisterSomething.
 */
package com.quaretor.gold.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quaretor.gold.R;
import com.quaretor.gold.activity.AnalogRecordingActivity;
import com.quaretor.gold.activity.ExamListActivity;
import com.quaretor.gold.activity.H5Activity;
import com.quaretor.gold.activity.LoginActivity;
import com.quaretor.gold.activity.MainActivity;
import com.quaretor.gold.activity.MyCourseActivity;
import com.quaretor.gold.activity.MyOrderActivity;
import com.quaretor.gold.activity.MyQuestionActivity;
import com.quaretor.gold.activity.PersonalCenterActivity;
import com.quaretor.gold.activity.PrePromotionCenterActivity;
import com.quaretor.gold.activity.PromotionCenterActivity;
import com.quaretor.gold.activity.StudyCenterActivity;
import com.quaretor.gold.activity.SubmitOrderActivity;
import com.quaretor.gold.activity.SysFeedBackActivity;
import com.quaretor.gold.activity.SysSettingActivity;
import com.quaretor.gold.activity.SystemMessageActivity;
import com.quaretor.gold.activity.TotalIncomeActivity;
import com.quaretor.gold.activity.WebBrowserActivity;
import com.quaretor.gold.app.DemoApplication;
import com.quaretor.gold.base.BaseFragment;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.PersonalFragmentContract;
import com.quaretor.gold.entity.AccountNavBean;
import com.quaretor.gold.entity.BaseBean;
import com.quaretor.gold.entity.CouponActivityEntity;
import com.quaretor.gold.entity.CourseDetailEntity;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.entity.UserUnreadMsgEntity;
import com.quaretor.gold.main.ActivityRecordActivity;
import com.quaretor.gold.main.AssessmentSwitchActivity;
import com.quaretor.gold.presenter.PersonalFragmentPresenter;
import com.quaretor.gold.util.BundleFactory;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.NoDoubleClickUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.UriUtils;
import com.quaretor.gold.widget.ClosePop;
import com.quaretor.gold.widget.MakeACallDialog;
import com.quaretor.gold.widget.TakeCouponDialog;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * The second type argument is the data type that showDataSuccess receives from the presenter's
 * user-info request.
 */
public class PersonalCenterFragment extends BaseFragment<PersonalFragmentPresenter, PublicEntity> implements PersonalFragmentContract.View {

    @BindView(R.id.me_avator_simg)
    SimpleDraweeView meAvatorSimg;
    @BindView(R.id.me_nickName)
    TextView meNickName;
    @BindView(R.id.me_signText)
    TextView meSignText;
    @BindView(R.id.me_setting)
    TextView meSetting;
    @BindView(R.id.me_personal_center)
    LinearLayout me_personal_center;
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.tv_couponCodeCount)
    TextView tv_couponCodeCount;
    @BindView(R.id.tv_giftCardCodeCount)
    TextView tv_giftCardCodeCount;
    @BindView(R.id.tv_online_consultation)
    TextView tv_online_consultation;
    @BindView(R.id.tv_assessment_record)
    TextView tv_assessment_record;//测评记录

    @BindView(R.id.tv_medical_forum)
    TextView tv_medical_forum;
    @BindView(R.id.ll_medical_forum)
    LinearLayout ll_medical_forum;
    @BindView(R.id.ll_utd_renew)
    LinearLayout llUtdRenew;
    @BindView(R.id.tv_utd_renew)
    TextView tvUtdRenew;

    /**
     * Copied from the user info in showDataSuccess; together with the server's agent switch it
     * picks which promotion screen a click opens.
     */
    private boolean isAgentUser;
    /**
     * Chooses the branch in showCheckAgentSuccess when the agent check returns; the
     * promotion-center click sets it to false before starting that check.
     */
    private boolean isInMySettlement;
    private String userName;
    private String userAvatarUrl;
    /**
     * Created in getPresenter and used by every request in this fragment, so it must exist before
     * initView, initData or any lifecycle refresh runs.
     */
    private PersonalFragmentPresenter personalFragmentPresenter;
    /**
     * Shared bundle that carries the user info to PersonalCenterActivity; it is created in
     * initData, so a click handled before initData would find it null.
     */
    private Bundle bundle;
    /**
     * publicEntity keeps the whole response, including the agent switch, while entity keeps only
     * its inner user record; both stay null until the first successful user-info load.
     */
    private PublicEntity publicEntity;
    private PublicEntity.EntityBean entity;
    /**
     * Consultation target from showIntegralName: a value containing "http" is opened as a web
     * page, and anything else is treated as a phone number.
     */
    private String webUrl;
    private Bundle firstBundle;
    /**
     * Promotion explanation from the user info, passed on to PromotionCenterActivity when the
     * agent check succeeds.
     */
    private String explain;
    /**
     * Built once in initView and reused, so showCouponData can check whether it is already on
     * screen and refresh its data in place.
     */
    private TakeCouponDialog takeCouponDialog;

    private String isPhoneCall;

    @Override
    protected int injectTarget() {
        return R.id.me_state_View;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_personal_center;
    }

    @Override
    protected void doRetry() {
        // User info and the coupon list are requested even without a login; unread messages and
        // the account summary need a stored user id other than the default.
        personalFragmentPresenter.getUserInfo();
        personalFragmentPresenter.getCouponList(String.valueOf(PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY)));
        if (localUserId != Constant.USERDEFAULTID) {
            personalFragmentPresenter.getUserUnReadMsg();
            personalFragmentPresenter.getAccountNav();
        }
    }

    public static PersonalCenterFragment getInstance() {
        return new PersonalCenterFragment();
    }


    @Override
    public PersonalFragmentPresenter getPresenter() {
        // The presenter is stored as well as returned, because the rest of this class calls it
        // through this field.
        personalFragmentPresenter = new PersonalFragmentPresenter(getActivity());
        return personalFragmentPresenter;
    }

    @Override
    protected void initView() {
        // The coupon dialog must exist before any coupon-list result arrives, since showCouponData
        // reads its visibility straight away.
        takeCouponDialog = new TakeCouponDialog();
        if (localUserId != Constant.USERDEFAULTID) {
            personalFragmentPresenter.getUserUnReadMsg();
        }
    }

    @Override
    protected void initData(Bundle firstBundle) {
        this.firstBundle = firstBundle;
        // The guard avoids registering twice, which EventBus rejects, because initData can run
        // again for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The view is attached before the requests below, so their results have somewhere to
        // arrive.
        personalFragmentPresenter.attachView(this, getActivity());
        bundle = new Bundle();
        personalFragmentPresenter.getUserInfo();
        personalFragmentPresenter.getIntegralName();
        personalFragmentPresenter.getCouponList(String.valueOf(PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY)));
        // Unlike doRetry, the account summary is requested here without checking the login first.
        personalFragmentPresenter.getAccountNav();
        //设置
        meSetting.setOnClickListener(view -> startActivity(SysSettingActivity.class));
        showStatusBar();

        // The consultation entry depends on webUrl, which only arrives through showIntegralName; a
        // tap before that shows the "no consultation" toast.
        tv_online_consultation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAdvisory();
            }
        });

    }

    private void showStatusBar() {
        // setStatusBarColor exists only from API 21, so older devices keep their normal status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //android 版本大于5.0才支持沉浸式。
            final Window window = getActivity().getWindow();
            //内容延伸到状态栏下方，状态栏透明
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // With the layout flags above, the page content draws under a transparent status bar;
            // this runs again on resume and unhide because other screens may change the window.
            window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        }
    }

    @Override
    public void showDataError(String errorCode) {
        // Only the logout error code is handled; the cast assumes the host activity is
        // MainActivity, and other error codes are ignored.
        if (getResources().getString(R.string.logout).equals(errorCode)) {
            ((MainActivity) getActivity()).showLogoutDialog();

        }
    }

    /**
     * 切换fragment则重新取用户头像
     *
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Refreshes everything except unread messages when the fragment becomes visible again
            // after a tab switch; hiding triggers nothing.
            personalFragmentPresenter.getUserInfo();
            personalFragmentPresenter.getIntegralName();
            personalFragmentPresenter.getCouponList(String.valueOf(PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY)));
            personalFragmentPresenter.getAccountNav();
            //动态设置状态栏
            showStatusBar();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The greeting is set first so that, for a logged-out user, the else branch below can
        // replace it with the login prompt.
        getTimeTips();
        personalFragmentPresenter.getUserInfo();
        personalFragmentPresenter.getIntegralName();
        // The user id is read again from preferences because a login or logout may have happened
        // on another screen while this one was paused.
        localUserId = PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY);
        if (localUserId != Constant.USERDEFAULTID) {
            personalFragmentPresenter.getUserUnReadMsg();
            personalFragmentPresenter.getAccountNav();
        } else {
            meSignText.setText("说点什么吧...");
        }
        showStatusBar();
    }

    @Override
    public void showDataSuccess(PublicEntity entity) {
        this.entity = entity.getEntity();
        publicEntity = entity;
        // The agent switch counts as open only for the exact string "ON"; any other value, such as
        // "OFF", closes promotion in the app-wide flag.
        DemoApplication.promoteOpen = entity.getAgentSwitch().equals("ON");
        if ((entity.getEntity().getAvatar() != null)) {
            userAvatarUrl = entity.getEntity().getAvatar();
            meAvatorSimg.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, userAvatarUrl));
        }
        // The display name falls back to the mobile number when the nickname is null or empty,
        // e.g. an empty nickname shows the stored mobile.
        userName = TextUtils.isEmpty(entity.getEntity().getNickname()) ? entity.getEntity().getMobile() : entity.getEntity().getNickname();
        meNickName.setText(TextUtils.isEmpty(entity.getEntity().getNickname()) ? entity.getEntity().getMobile() : entity.getEntity().getNickname());
        isAgentUser = entity.getEntity().isAgentUser();
        entity.getAgentSwitch();
        explain = entity.getEntity().getExplain();
        DemoApplication.promoteExplain = explain;


        String workName = this.entity.getWorkName();
        String regAddress = this.entity.getRegAddress();
        String proviceName = this.entity.getProviceName();
        String cityName = this.entity.getCityName();
        String townName = this.entity.getTownName();
        int provinceId = this.entity.getProvinceId();
        int cityId = this.entity.getCityId();
        int townId = this.entity.getTownId();
        // Profile and region fields are cached in preferences under fixed keys for other screens;
        // the numeric ids are stored as strings, e.g. cityId 42 becomes "42".
        PreferencesUtils.putString(getContext(),"workName",workName);
        PreferencesUtils.putString(getContext(),"regAddress",regAddress);
        PreferencesUtils.putString(getContext(),"proviceName",proviceName);
        PreferencesUtils.putString(getContext(),"cityName",cityName);
        PreferencesUtils.putString(getContext(),"townName",townName);
        PreferencesUtils.putString(getContext(),"provinceId",provinceId+"");
        PreferencesUtils.putString(getContext(),"cityId",cityId+"");
        PreferencesUtils.putString(getContext(),"townId",townId+"");

        // 仅当 UpToDateFlag 为 1 时显示续期入口
        llUtdRenew.setVisibility(this.entity.getUpToDateFlag() == 1 ? View.VISIBLE : View.GONE);
        // The expiry text is set even when the renew row is hidden.
        tvUtdRenew.setText(this.entity.getVaildEnd());
    }

    @OnClick({R.id.me_personal_center, R.id.ll_my_exercises, R.id.ll_my_course, R.id.ll_my_order, R.id.ll_learning_records, R.id.tv_analog_recording, R.id.tv_meessage_center, R.id.ll_promotion_center, R.id.tv_assessment_repor, R.id.tv_feedback, R.id.tv_assessment_record, R.id.tv_my_activity, R.id.tv_medical_forum,R.id.ll_utd_renew})
    public void onViewClicked(View view) {
        // A second tap inside the throttle window is dropped before any login check.
        if (NoDoubleClickUtils.isFastClick()) return;
        // Both a stored non-default user id and loaded user info are required; otherwise every
        // listed view leads to the login screen.
        if (PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY) != Constant.USERDEFAULTID && entity != null) {
            switch (view.getId()) {
                case R.id.me_personal_center://个人头像信息
                    if (entity != null) {
                        bundle.putSerializable(Constant.PERSONAL_INFO, entity);
                        Intent ePersonalCenter = new Intent(getActivity(), PersonalCenterActivity.class);
                        ePersonalCenter.putExtras(bundle);
                        // Request code 1 is not checked on return: onActivityResult refreshes the
                        // page for any result, so profile edits appear when the user comes back.
                        startActivityForResult(ePersonalCenter, 1);
                    }
                    break;
                case R.id.ll_my_exercises://我的作业
                    Bundle bh5 = new Bundle();
                    // H5Activity gets a numeric tag and the page URL through this bundle.
                    bh5.putInt("tag", 6);
                    bh5.putString("url", Address.MY_WORK_URL);
                    startActivity(H5Activity.class, bh5);
                    break;
                case R.id.ll_my_order://我的订单
                    startActivity(MyOrderActivity.class);
                    break;
                case R.id.ll_my_course://我的课程
                    Intent myCourseIntent = new Intent(getContext(), MyCourseActivity.class);
                    startActivity(myCourseIntent);
                    break;
                case R.id.ll_learning_records://学习中心
                    startActivity(StudyCenterActivity.class);
                    break;
                case R.id.tv_analog_recording:
                    Intent analogRecordingIntent = new Intent(getContext(), AnalogRecordingActivity.class);
                    startActivity(analogRecordingIntent);
                    break;
                case R.id.tv_meessage_center://消息中心
                    startActivity(SystemMessageActivity.class);
                    break;
                case R.id.ll_promotion_center://推广中心
                    if (publicEntity != null) {
                        // The switch is read from the last user-info response: when it is off, a
                        // popup appears instead of a screen; when on, non-agents get the
                        // pre-promotion page and agents wait for the server check.
                        if (publicEntity.getAgentSwitch().equals("ON")) {
                            if (isAgentUser) {
                                isInMySettlement = false;
                                // Asynchronous; the outcome arrives in showCheckAgentSuccess,
                                // which reads isInMySettlement.
                                personalFragmentPresenter.checkAgentUser();
                            } else {
                                startActivity(PrePromotionCenterActivity.class);
                            }
                        } else {
                            ClosePop pop = new ClosePop(getActivity());
                            pop.showPopupWindow();
                        }
                    }
                    break;
                //测评报告
                case R.id.tv_assessment_repor:
                    startActivity(ExamListActivity.class);
                    break;
                case R.id.tv_feedback://意见反馈
                    startActivity(SysFeedBackActivity.class);
                    break;
                case R.id.tv_assessment_record://测评记录
                    Intent intent = new Intent(getContext(), AssessmentSwitchActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_medical_forum://医疗论坛(我发布的所有贴子)
                    MyQuestionActivity.start(requireActivity(), true);
                    break;
                case R.id.tv_my_activity://ActivityRecordActivity
                    startActivity(ActivityRecordActivity.class);
                    break;
                case R.id.ll_utd_renew:
                    // 跳到续期商品的下单界面
                    CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.OtherShop otherShop = new CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.OtherShop();
                    // The renewal product is described by a fixed id and shop type, and the order
                    // is marked as a course order; SubmitOrderActivity receives both through the
                    // bundle built below.
                    otherShop.setId("1");
                    otherShop.setShopType("UPTODATE");
                    // This local bundle hides the field of the same name inside this case, so the
                    // shared profile bundle is not changed.
                    Bundle bundle = BundleFactory.builder()
                            .putData(Constant.ORDER_TYPE_KEY, Constant.ORDER_COURSE)
                            .putData(Constant.OTHERSHOP_TYPE_KEY, otherShop).end();
                    Intent renewIntent = new Intent(mContext, SubmitOrderActivity.class);
                    renewIntent.putExtras(bundle);
                    startActivity(renewIntent);
                    break;

            }
        } else {
            startActivity(LoginActivity.class, bundleHere);
        }
    }

    @Override
    public void showIntegralName(String integralName, boolean canExchange, String webUrl, String isPhoneCall) {
        // Only the consultation target and the phone-call value are kept; the integral name and
        // exchange flag are not shown here.
        this.webUrl = webUrl;
        this.isPhoneCall = isPhoneCall;
    }

    @Override
    public void showAccountNav(AccountNavBean entity) {
        // Either level of the summary may be missing; then the previous texts stay as they were.
        if (entity != null) {
            AccountNavBean.EntityBean entity1 = entity.getEntity();
            if (entity1 != null) {
                String balance = entity1.getBalance();
                int couponCodeCount = entity1.getCouponCodeCount();
                int giftCardCodeCount = entity1.getGiftCardCodeCount();
                // Values become text by string concatenation, e.g. a coupon count of 3 shows "3".
                tv_balance.setText("" + balance);
                tv_couponCodeCount.setText("" + couponCodeCount);
                tv_giftCardCodeCount.setText("" + giftCardCodeCount);
            }
        }

    }

    @Override
    public void showUserUnReadMsg(UserUnreadMsgEntity entity) {
        entity.getEntity();
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void applyResult() {

    }

    @Override
    protected void showFragment() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The page refreshes after any returned activity, whatever the request or result code.
        super.onActivityResult(requestCode, resultCode, data);
        personalFragmentPresenter.getUserInfo();
        personalFragmentPresenter.getCouponList(String.valueOf(PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY)));
        personalFragmentPresenter.getAccountNav();
    }

    @Override
    public void unRegisterSomething() {
        if (EventBus.getDefault().isRegistered(this)) {
            // Checked first because unregistering an object that is not registered is not allowed
            // by EventBus.
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Delivered on the main thread because the handler writes straight to views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @Override
    public void updateUserInfo(Message message) {
        // The event is sticky, so one posted before registration is still delivered on register in
        // initData. what UPDATE_USERINFO with arg1 RESET_USERINFO resets every account field to the logged-out look. Other
        // arg1 values are ignored.
        if (message.what == Constant.UPDATE_USERINFO) {

            if (message.arg1 == Constant.RESET_USERINFO) {
                meAvatorSimg.setImageURI(UriUtils.getUri(Constant.LOCALRESOURCE, R.drawable.me_default_avatar));
                meNickName.setText("未登录");
                tv_balance.setText("0.00");
                tv_couponCodeCount.setText("0");
                tv_giftCardCodeCount.setText("0");
                meSignText.setText("立即登录,发现更多");

            }
        }
    }

    @Override
    public void showCheckAgentSuccess(BaseBean<Integer> entity) {
        // When the settlement flag is set, the server answer is not inspected and the income
        // screen opens directly.
        if (isInMySettlement) {
            //我的结算
            startActivity(TotalIncomeActivity.class);
        } else {
            // Only an entity value of 2 opens the promotion center with the cached explanation;
            // any other value shows the server's message as a toast.
            if (entity.getEntity() == 2) {
                //结算商
                Bundle bundle = new Bundle();
                bundle.putString("explain", explain);
                startActivity(PromotionCenterActivity.class, bundle);
            } else {
                showShortToast(entity.getMessage());
            }
        }
    }

    @Override
    public void showCouponData(List<CouponActivityEntity.EntityBean> data) {
        // The dialog opens at most once per 24 hours (86400000 ms) unless it is already visible,
        // in which case new data is always applied. For example, with a stored time T, a result at
        // T+25h opens it, while one at T+2h is skipped.
        if (takeCouponDialog.isVisible() || System.currentTimeMillis() >= PreferencesUtils.getLong(getActivity(), "currentTime") + 86400000L) {
            // A visible dialog is updated in place instead of being shown a second time.
            if (!takeCouponDialog.isVisible()) {
                takeCouponDialog.setCouponData(data);
                takeCouponDialog.setOnTakeCouponListener(new TakeCouponDialog.OnTakeCouponListener() {
                    @Override
                    public void onTakeCoupon(String id) {
                        // Taking one coupon leads to takeCouponSuccess(false), which reloads the
                        // list so the open dialog refreshes.
                        mPresenter.takeCourseCoupon(String.valueOf(PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY)), id, false);
                    }

                    @Override
                    public void onTakeAllCoupon(String id) {
                        mPresenter.takeCourseCoupon(String.valueOf(PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY)), id, true);
                    }
                });
                takeCouponDialog.show(getFragmentManager(), "TakeCouponDialog");
            } else {
                takeCouponDialog.setCouponData(data);
            }
        }
        // The timestamp is written on every result, even a skipped one, so the 24-hour wait counts
        // from the latest coupon-list result, not from the last time the dialog was shown.
        PreferencesUtils.putLong(getActivity(), "currentTime", System.currentTimeMillis());
    }

    @Override
    public void takeCouponSuccess(boolean isAll) {
        // After a single take, the reload flows back into showCouponData; because the dialog is
        // still visible there, only its data changes. Taking all closes the dialog.
        if (!isAll)
            mPresenter.getCouponList(String.valueOf(PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY)));
        else
            takeCouponDialog.cancel();
    }

    public void openAdvisory() {
        // webUrl is empty or null until showIntegralName has delivered a value.
        if (TextUtils.isEmpty(webUrl)) {
            showShortToast("暂时没有咨询");
            return;
        }
        // Any value containing "http" anywhere counts as a web address; other values go through
        // the call dialog.
        if (webUrl.contains("http")) {
            Bundle bundleX = new Bundle();
            bundleX.putString("url", webUrl);
            bundleX.putString("title", "在线咨询");
            startActivity(WebBrowserActivity.class, bundleX);
        } else {

            MakeACallDialog dialog = new MakeACallDialog(getContext(), webUrl);
            dialog.show(getActivity().getSupportFragmentManager(), "MakeACallDialog");
            dialog.setOnAgreeListener(new MakeACallDialog.OnAgreeListener() {
                @Override
                public void onAgree(boolean isAgree) {
                    if (isAgree) {
                        // ACTION_DIAL only fills the dialer with the number; the user still has to
                        // place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + webUrl));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }

                }
            });


        }


    }

    private void getTimeTips() {
        //左上角的时间问候语
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH");
        long currentTime = System.currentTimeMillis();
        Date date = new Date(currentTime);
        int hour = Integer.parseInt(simpleDateFormat.format(date));
        // Each range includes its start and excludes its end, e.g. hour 14 falls in 13–17 and gets
        // the afternoon greeting. Hours 23, 0, 1 and 2 match no branch, so the text stays as it
        // was.
        if (hour >= 3 && hour < 6) {
            meSignText.setText("深夜了，注意休息，劳逸结合更有效率");
        } else if (hour >= 6 && hour < 8) {
            meSignText.setText("早晨好，欢迎来到学习中心，开启学习之旅");
        } else if (hour >= 8 && hour < 11) {
            meSignText.setText("上午好，欢迎来到学习中心，开启学习之旅");
        } else if (hour >= 11 && hour < 13) {
            meSignText.setText("中午好，欢迎来到学习中心，开启学习之旅");
        } else if (hour >= 13 && hour < 17) {
            meSignText.setText("下午好，欢迎来到学习中心，开启学习之旅");
        } else if (hour >= 17 && hour < 19) {
            meSignText.setText("傍晚好，欢迎来到学习中心，开启学习之旅");
        } else if (hour >= 19 && hour < 23) {
            meSignText.setText("晚上好，欢迎来到学习中心，开启学习之旅");
        }
    }

}
