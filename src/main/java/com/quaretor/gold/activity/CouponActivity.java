/*
 * Coupon screen with two tabs, one for coupons and one for gift cards, plus a dialog for claiming
 * course coupons. Tapping the take-coupon view shows loading and asks the presenter for the list.
 * showCouponData then opens the dialog, or refreshes it if it is already visible. Claims go back
 * through takeCourseCoupon with the user id stored in preferences. takeCouponSuccess then either
 * reloads the list or closes the dialog.
 */
package com.quaretor.gold.activity;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.flyco.tablayout.SlidingTabLayout;
import com.quaretor.gold.R;
import com.quaretor.gold.adapter.StudyTabFragmentAdapter;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.contract.CouponActivityContract;
import com.quaretor.gold.entity.CouponActivityEntity;
import com.quaretor.gold.fragment.CouponFragment;
import com.quaretor.gold.fragment.GiftCardFragment;
import com.quaretor.gold.presenter.CouponActivityPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.widget.TakeCouponDialog;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends BaseActivity<CouponActivityPresenter,CouponActivityEntity> implements CouponActivityContract.View {

    ImageView myCouponBack;
    SlidingTabLayout couponTablayout;
    ViewPager couponViewpager;
    private ArrayList fmList;
    private ArrayList<String> titleNameList;
    private StudyTabFragmentAdapter studyTabFragmentAdapter;

    /**
     * One dialog instance is created in initView and reused for every list request.
     */
    private TakeCouponDialog takeCouponDialog;

    @Override
    public CouponActivityPresenter getPresenter() {
        return new CouponActivityPresenter();
    }

    @Override
    public void applyResult() {
        showContentView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.coupon_viewpager);
    }

    @Override
    protected void initView() {
        mPresenter.attachView(this,this);
        takeCouponDialog=new TakeCouponDialog();
        initTablayout();
    }

    private void initTablayout() {
        // Only the first two titles of R.array.coupons are used, one per fragment, so the array
        // needs at least two entries.
        String[] titleName = getResources().getStringArray(R.array.coupons);
        titleNameList = new ArrayList<>();
        titleNameList.add(titleName[0]);
        titleNameList.add(titleName[1]);

        fmList = new ArrayList();
        fmList.add(new CouponFragment());
        fmList.add(new GiftCardFragment());

        // The adapter is built only once; later calls reuse it.
        if (null == studyTabFragmentAdapter) {
            studyTabFragmentAdapter = new StudyTabFragmentAdapter(getSupportFragmentManager(), fmList, titleNameList);
        }

        couponViewpager.setAdapter(studyTabFragmentAdapter);
        couponTablayout.setViewPager(couponViewpager);
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void showDataSuccess(CouponActivityEntity data) {

    }

    @Override
    public void showDataError(String msg) {

    }

    @Override
    public void showCouponData(List<CouponActivityEntity.EntityBean> list) {
        showContentView();
        // If the dialog is not showing, the data and listener are set and the dialog is shown. If
        // it is already visible, only its data is replaced, so a reload after a single claim
        // updates the open dialog.
        if(!takeCouponDialog.isVisible()){
            takeCouponDialog.setCouponData(list);
            takeCouponDialog.setOnTakeCouponListener(new TakeCouponDialog.OnTakeCouponListener() {
                @Override
                public void onTakeCoupon(String couponId) {
                    // The stored int user id is sent as a string, and false marks a single coupon
                    // claim.
                    mPresenter.takeCourseCoupon(String.valueOf(PreferencesUtils.getInt(CouponActivity.this,Constant.USERIDKEY)),couponId,false);
                    Log.i("wtf","id："+couponId);
                }

                @Override
                public void onTakeAllCoupon(String ids) {
                    // The ids string is sent as given, and true marks a claim of all coupons.
                    mPresenter.takeCourseCoupon(String.valueOf(PreferencesUtils.getInt(CouponActivity.this,Constant.USERIDKEY)),ids,true);
                    Log.i("wtf","ids："+ids);
                }
            });
            takeCouponDialog.show(getSupportFragmentManager(),"TakeCouponDialog");
        }else {
            takeCouponDialog.setCouponData(list);
        }
    }

    @Override
    public void takeCouponSuccess(boolean all) {
        // After one coupon is claimed, the list is fetched again so the dialog shows what remains.
        // After all are claimed, the dialog is dismissed.
        if(!all){
            mPresenter.getCouponList(String.valueOf(PreferencesUtils.getInt(this,Constant.USERIDKEY)));
        }else{
            takeCouponDialog.cancel();
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_coupon_back:
                finish();
                break;
            case R.id.my_take_coupon:
                // Loading stays visible until showCouponData or applyResult calls showContentView.
                showLoadingView();
                mPresenter.getCouponList(String.valueOf(PreferencesUtils.getInt(this,Constant.USERIDKEY)));
                break;
        }
    }
}
