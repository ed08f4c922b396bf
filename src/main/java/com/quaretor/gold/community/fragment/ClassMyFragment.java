/*
 * Shows the signed-in user's joined classes in a vertical list, or a text prompt when there is
 * nothing to list. initView binds the list and the prompt. initData attaches the adapter and runs
 * the first load, and retry, updateEvent and login events run the same loadMyClasses again. Each
 * load disposes the request still running and keeps the new one in request, so unRegisterSomething
 * can cancel it. Guests never reach the network: they get a login prompt, and tapping it opens the
 * login screen.
 */
package com.quaretor.gold.community.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.activity.LoginActivity;
import com.quaretor.gold.adapter.ClassAllListAdapter;
import com.quaretor.gold.base.BaseFragment;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.entity.ClassAllEntity;
import com.quaretor.gold.entity.LoginEvent;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * "我的班级" tab of the class circle: the classes the user joined
 * (api/classes/personal/getMyClass). A guest sees a prompt that opens the login screen.
 */
public class ClassMyFragment extends BaseFragment {
    private RecyclerView classMyListView;
    private TextView classMyEmpty;
    private ClassAllListAdapter adapter;
    /**
     * The adapter is given this list when it is created; later results reach the adapter through
     * setNewData.
     */
    private final List<ClassAllEntity.EntityBean.ListBean> classList = new ArrayList<>();
    /**
     * The request in flight, if any. A new load or unRegisterSomething disposes it before its
     * callback can touch the views.
     */
    private Disposable request;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_class_my;
    }

    @Override
    protected int injectTarget() {
        return 0;
    }

    @Override
    protected void doRetry() {
        loadMyClasses();
    }

    @Override
    protected void initView() {
        classMyListView = rootView.findViewById(R.id.class_my_list);
        classMyEmpty = rootView.findViewById(R.id.class_my_empty);
        // The prompt can be tapped in every state but acts only for a guest; for a signed-in user
        // it shows texts such as "no classes", and taps do nothing.
        classMyEmpty.setOnClickListener(v -> {
            if (isGuest()) {
                startActivity(LoginActivity.class, bundleHere);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapter and layout manager must be set before loadMyClasses, because its success
        // callback calls adapter.setNewData.
        adapter = new ClassAllListAdapter(R.layout.item_class_all_list, classList);
        classMyListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        classMyListView.setAdapter(adapter);
        loadMyClasses();
    }

    private boolean isGuest() {
        // A guest is a stored user id equal to Constant.USERDEFAULTID; for anyone else, the same
        // stored id is sent as userId.
        return PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY) == Constant.USERDEFAULTID;
    }

    private void loadMyClasses() {
        // The guest check comes first, so no signed request is ever built with the default id.
        if (isGuest()) {
            showEmpty("登录后查看我加入的班级");
            return;
        }
        String userId = String.valueOf(PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY));
        // ParameterUtils keeps one shared parameter map, so it is reset first to keep fields from
        // an earlier request out of the sign. The timestamp passed to the call is read back from
        // that same map, so it matches the value that was signed.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("currentPage", "1");
        TreeMap<String, String> params = ParameterUtils.getParamsMap();
        // Disposing the previous request stops an older, slower response from overwriting a newer
        // one, for example when a login event and updateEvent fire close together.
        if (request != null) {
            request.dispose();
        }
        // The call runs on the io scheduler and delivers on the main thread, because both
        // callbacks change views. Page 1 is fixed in the signed fields and in the call, so only
        // the first page is ever shown.
        request = RetrofitUtil.getDemoApi()
                .getMyClassList(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(params),
                        params.get(Constant.TIME_STAMP), userId, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    // A failed response and a missing entity both give null, so they fall into the
                    // empty branch together with an empty list. A failure shows the server's
                    // message; a success with no classes shows the "not joined" text.
                    List<ClassAllEntity.EntityBean.ListBean> list = entity.isSuccess() && entity.getEntity() != null
                            ? entity.getEntity().getList() : null;
                    if (list == null || list.isEmpty()) {
                        showEmpty(entity.isSuccess() ? "您还没有加入班级" : entity.getMessage());
                    } else {
                        classMyEmpty.setVisibility(View.GONE);
                        classMyListView.setVisibility(View.VISIBLE);
                        adapter.setNewData(list);
                    }
                }, throwable -> showEmpty("获取班级失败,请稍后重试"));
    }

    /**
     * Only visibility and text change here; the adapter keeps its old items until a later
     * successful load passes new ones.
     */
    private void showEmpty(String text) {
        classMyListView.setVisibility(View.GONE);
        classMyEmpty.setVisibility(View.VISIBLE);
        classMyEmpty.setText(text);
    }

    @Override
    public void updateEvent() {
        super.updateEvent();
        loadMyClasses();
    }

    /**
     * Runs on the main thread because loadMyClasses touches views. After a login the stored id is
     * no longer the guest id, so this load goes to the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginRefresh(LoginEvent event) {
        loadMyClasses();
    }

    @Override
    public void unRegisterSomething() {
        // Disposing drops the pending callback so it never reaches the views of a torn-down
        // fragment; setting the field to null lets the next load skip the dispose.
        if (request != null) {
            request.dispose();
            request = null;
        }
    }
}
