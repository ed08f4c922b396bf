/*
 * Lists the patient cases of one assessment, which the presenter fetches by the "examineProjectId"
 * extra. initData attaches this view to the presenter, shows the loading state and asks for the
 * list. The reply arrives in showDataSuccess or showDataError. reloadActivity repeats the same
 * request. A tapped case opens ScriptInformationActivity with the tapped bean as its "entityBean"
 * extra.
 */
package com.quaretor.gold.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.quaretor.gold.R;
import com.quaretor.gold.adapter.CaseListAdapter;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.contract.PatientInformationContract;
import com.quaretor.gold.entity.ScriptInfoListBean;
import com.quaretor.gold.presenter.PatientInformationPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 剧本信息: the patient cases of a mock assessment ("examineProjectId" extra, text). A case opens
 * ScriptInformationActivity with its "entityBean".
 */
public class CaseListActivity extends BaseActivity<PatientInformationPresenter, ScriptInfoListBean>
        implements PatientInformationContract.View {
    /**
     * Created lazily by getPresenter; the other methods use this field directly.
     */
    private PatientInformationPresenter patientInformationPresenter;
    private RecyclerView caseList;
    private CaseListAdapter adapter;

    @Override
    public PatientInformationPresenter getPresenter() {
        // Creates the presenter on first call only, so later calls return the same instance.
        if (patientInformationPresenter == null) {
            patientInformationPresenter = new PatientInformationPresenter(this);
        }
        return patientInformationPresenter;
    }

    @Override
    protected View injectTarget() {
        // Runs before initView, so the list is looked up here.
        return findViewById(R.id.case_list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_case_list;
    }

    @Override
    protected void reloadActivity() {
        // Same request as initData, but it skips attachView and the loading view.
        patientInformationPresenter.findMobilePatientScriptInfoList(getIntent().getStringExtra("examineProjectId"));
    }

    @Override
    protected void initView() {
        caseList = findViewById(R.id.case_list);
        findViewById(R.id.case_list_back).setOnClickListener(v -> finish());
        caseList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new CaseListAdapter(R.layout.item_case_list, new ArrayList<>());
        // Reads the bean from the adapter instead of a local list, so taps still map to the right
        // rows after setNewData replaces the data.
        adapter.setOnItemClickListener((a, view, position) -> {
            ScriptInfoListBean.EntityBean bean = (ScriptInfoListBean.EntityBean) a.getItem(position);
            if (bean != null) {
                Intent intent = new Intent(this, ScriptInformationActivity.class);
                intent.putExtra("entityBean", bean);
                startActivity(intent);
            }
        });
        caseList.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The view must be attached before the request, or the reply has nowhere to go.
        patientInformationPresenter.attachView(this, this);
        showLoadingView();
        patientInformationPresenter.findMobilePatientScriptInfoList(getIntent().getStringExtra("examineProjectId"));
    }

    @Override
    public void showDataSuccess(ScriptInfoListBean data) {
        // A null entity list becomes an empty list, so the adapter is cleared and the empty view
        // "暂无案例" appears instead of a crash.
        List<ScriptInfoListBean.EntityBean> cases = data.getEntity() == null ? new ArrayList<>() : data.getEntity();
        adapter.setNewData(cases);
        if (cases.isEmpty()) {
            showEmptyView("暂无案例");
        }
    }

    @Override
    public void showDataError(String msg) {
        // An empty or null message is dropped silently; the loading state is not changed here.
        if (!TextUtils.isEmpty(msg)) {
            showShortToast(msg);
        }
    }
}
