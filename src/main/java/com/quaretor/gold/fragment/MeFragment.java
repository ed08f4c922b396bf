/*
 * Fills a profile header for the logged-in user from three presenter requests and sends each
 * tapped entry to its screen. Whenever localUserId equals Constant.USERDEFAULTID, the header shows
 * a login prompt, no request is made, and every tap opens login instead. The presenter created in
 * getPresenter is attached in initData, so getPresenter must have run before initData. The results
 * come back through the contract callbacks: showDataSuccess, showUserUnReadMsg, showIntegralName
 * and showCheckAgentSuccess.
 */
package com.quaretor.gold.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quaretor.gold.R;
import com.quaretor.gold.activity.CouponActivity;
import com.quaretor.gold.activity.H5Activity;
import com.quaretor.gold.activity.LoginActivity;
import com.quaretor.gold.activity.MyCourseActivity;
import com.quaretor.gold.activity.MyMemberActivity;
import com.quaretor.gold.activity.MyOrderActivity;
import com.quaretor.gold.activity.MyQuestionActivity;
import com.quaretor.gold.activity.MyTopicActivity;
import com.quaretor.gold.activity.PersonalCenterActivity;
import com.quaretor.gold.activity.PrePromotionCenterActivity;
import com.quaretor.gold.activity.PromotionCenterActivity;
import com.quaretor.gold.activity.StudyCenterActivity;
import com.quaretor.gold.activity.SysFeedBackActivity;
import com.quaretor.gold.activity.SysSettingActivity;
import com.quaretor.gold.activity.SystemMessageActivity;
import com.quaretor.gold.base.BaseFragment;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.MeFragmentContract;
import com.quaretor.gold.entity.BaseBean;
import com.quaretor.gold.entity.CouponActivityEntity;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.entity.UserUnreadMsgEntity;
import com.quaretor.gold.exam.acticity.ExamMyHistoryActivity;
import com.quaretor.gold.presenter.MeFragmentPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.UriUtils;

import java.util.List;

/**
 * The earlier "我的" page (the tab now uses PersonalCenterFragment): the user's header (avatar,
 * name, signature, VIP, unread messages, points) and the entries to the personal screens; a guest
 * is sent to login first. Views are bound by MeFragment_ViewBinding.
 */
public class MeFragment extends BaseFragment<MeFragmentPresenter, PublicEntity> implements MeFragmentContract.View {
    /**
     * These views are read directly by initView and the callbacks, so they must be bound before
     * initView runs.
     */
    SimpleDraweeView meAvatorSimg;
    TextView meMyMember;
    TextView meNickName;
    TextView meSignText;
    TextView messageNumTv;
    TextView myCreditTv;
    TextView meSetting;
    ImageView applyPromotion;
    ImageView meIsVip;
    ImageView hasLiveImage;
    View memberLine;
    TextView me_my_cons;

    private MeFragmentPresenter meFragmentPresenter;

    @Override
    public MeFragmentPresenter getPresenter() {
        // Each call builds a new presenter and replaces the field, so initData attaches the most
        // recently created one.
        meFragmentPresenter = new MeFragmentPresenter(getActivity());
        return meFragmentPresenter;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_me;
    }

    @Override
    protected int injectTarget() {
        return 0;
    }

    @Override
    protected void doRetry() {
        // A retry goes through the same guest check as the first load.
        loadUser();
    }

    @Override
    protected void initView() {
        meSetting.setOnClickListener(v -> startActivity(SysSettingActivity.class));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The view is attached before loadUser starts the requests, so the presenter has a view
        // when they begin.
        meFragmentPresenter.attachView(this, getActivity());
        loadUser();
    }

    private void loadUser() {
        // In the guest case only the name, signature and badge are reset. The avatar and credit
        // text keep whatever they showed before.
        if (localUserId == Constant.USERDEFAULTID) {
            meNickName.setText("登录/注册");
            meSignText.setText("");
            messageNumTv.setVisibility(View.GONE);
            return;
        }
        // The three requests are independent, and each one updates its own part of the header.
        meFragmentPresenter.getUserInfo();
        meFragmentPresenter.getUserUnReadMsg();
        meFragmentPresenter.getIntegralName();
    }

    @Override
    public void updateEvent() {
        super.updateEvent();
        // The base handling runs first. Then the header is reloaded, and the guest check is made
        // again.
        loadUser();
    }

    @Override
    public void showDataSuccess(PublicEntity entity) {
        meNickName.setText(entity.getEntity().getNickname());
        meSignText.setText(entity.getEntity().getUserInfo());
        String avatar = entity.getEntity().getAvatar();
        // With an empty avatar the current image is left as it is.
        if (!TextUtils.isEmpty(avatar)) {
            meAvatorSimg.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, avatar));
        }
        // The user reply carries no membership.
        meIsVip.setVisibility(View.GONE);
    }

    @Override
    public void showIntegralName(String signGain, boolean isDataSuccess, String balanceAmount, String pointsName) {
        // Example: a pointsName of "" with balance "120" gives "积分 120". A pointsName of "金币" with
        // a null balance gives "金币 ", with a trailing space.
        myCreditTv.setText((TextUtils.isEmpty(pointsName) ? "积分" : pointsName) + " " + (balanceAmount == null ? "" : balanceAmount));
    }

    @Override
    public void showCheckAgentSuccess(BaseBean<Integer> message) {
        // The null check comes first so that comparing with 2 never unboxes a null. A null entity
        // or any value other than 2 opens the pre-promotion screen.
        if (message.getEntity() != null && message.getEntity() == 2) {
            startActivity(PromotionCenterActivity.class);
        } else {
            startActivity(PrePromotionCenterActivity.class);
        }
    }

    /**
     * The coupon, adapter and apply callbacks of the contract have empty bodies on this page.
     */
    @Override
    public void showCouponData(List<CouponActivityEntity.EntityBean> data) {
    }

    @Override
    public void takeCouponSuccess(boolean isLogin) {
    }

    @Override
    public void showUserUnReadMsg(UserUnreadMsgEntity bean) {
        // Example: 0 hides the badge but still sets its text to "0", while 5 shows "5".
        int count = bean.getEntity();
        messageNumTv.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        messageNumTv.setText(String.valueOf(count));
    }

    @Override
    public void showDataError(String msg) {
        // A null or empty message gives no toast.
        if (!TextUtils.isEmpty(msg)) {
            showShortToast(msg);
        }
    }

    @Override
    public void setAdapter() {
    }

    @Override
    public void applyResult() {
    }

    public void onViewClicked(View view) {
        // For a guest, any entry, whatever its id, opens login with bundleHere.
        if (localUserId == Constant.USERDEFAULTID) {
            startActivity(LoginActivity.class, bundleHere);
            return;
        }
        int id = view.getId();
        // The avatar and the personal-center entry open the same screen. An id not matched below
        // does nothing.
        if (id == R.id.me_avator_simg || id == R.id.me_personal_center) {
            startActivity(PersonalCenterActivity.class);
        } else if (id == R.id.me_my_member) {
            startActivity(MyMemberActivity.class);
        } else if (id == R.id.me_my_course) {
            startActivity(MyCourseActivity.class);
        } else if (id == R.id.me_my_exam) {
            startActivity(ExamMyHistoryActivity.class);
        } else if (id == R.id.me_my_order) {
            startActivity(MyOrderActivity.class);
        } else if (id == R.id.me_my_ticket) {
            startActivity(CouponActivity.class);
        } else if (id == R.id.me_my_topic) {
            startActivity(MyTopicActivity.class);
        } else if (id == R.id.me_my_question) {
            MyQuestionActivity.start(requireActivity(), true);
        } else if (id == R.id.me_my_msg) {
            startActivity(SystemMessageActivity.class);
        } else if (id == R.id.me_my_feedback) {
            startActivity(SysFeedBackActivity.class);
        } else if (id == R.id.me_my_popularize) {
            // This entry does not navigate by itself; the presenter's answer chooses the screen in
            // showCheckAgentSuccess.
            meFragmentPresenter.checkAgentUser();
        } else if (id == R.id.me_my_playHistory) {
            startActivity(StudyCenterActivity.class);
        } else if (id == R.id.me_my_account) {
            // The account entry opens the H5 screen with tag 1 and the account URL.
            Bundle bundle = new Bundle();
            bundle.putInt("tag", 1);
            bundle.putString("url", Address.ACCOUNT_URL);
            startActivity(H5Activity.class, bundle);
        }
    }
}
