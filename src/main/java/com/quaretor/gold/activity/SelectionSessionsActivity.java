/*
 * Lists the dates of one project with their time slots, lets the user mark exactly one slot, and
 * submits that choice through the presenter. The dates come from the intent in initView. The
 * adapter reports taps back to choose with a date position and a slot position, and chosenSession
 * and chosenTime then index into the same sessions list. On a successful submit, the project and
 * the returned entity go on to RegistrationActivity and this screen closes.
 */
package com.quaretor.gold.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.adapter.SessionsListViewAdapter;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.contract.SelectionSessionsContract;
import com.quaretor.gold.entity.ExamineProjectByIdBean;
import com.quaretor.gold.entity.ProjectSubmitBean;
import com.quaretor.gold.presenter.SelectionSessionsPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择场次: the dates of an assessment (OSCE, MCQ) or activity, each with its time slots; the
 * user picks one slot and signs up. Extras: "ExamineProjectSession" (the dates), "applyFee",
 * "entity" (the project). The sign-up continues to its confirmation (RegistrationActivity), which
 * goes on to payment (AssessmentOrderActivity) when there is a fee; the kind comes from the stored
 * AssessmentType (0 OSCE, 1 MCQ, 2 activity).
 */
public class SelectionSessionsActivity extends BaseActivity<SelectionSessionsPresenter, ProjectSubmitBean>
        implements SelectionSessionsContract.View {
    private SelectionSessionsPresenter selectionSessionsPresenter;
    private SessionsListViewAdapter adapter;
    private final List<ExamineProjectByIdBean.EntityBean.ExamineProjectSessionBean> sessions = new ArrayList<>();
    private ExamineProjectByIdBean.EntityBean entity;
    /**
     * Read from the "applyFee" extra with 0 as the default, so a missing fee shows as free and is
     * sent as "0.0".
     */
    private double applyFee;
    /**
     * The stored AssessmentType, with 0 as the default; it is passed to the presenter unchanged.
     */
    private int type;
    /**
     * Stays -1 until the first choice; submit refuses while either index is still -1.
     */
    private int chosenSession = -1;
    private int chosenTime = -1;

    @Override
    public SelectionSessionsPresenter getPresenter() {
        if (selectionSessionsPresenter == null) {
            selectionSessionsPresenter = new SelectionSessionsPresenter(this);
        }
        return selectionSessionsPresenter;
    }

    @Override
    protected View injectTarget() {
        // The presenter shows the content state after a submit, which needs a state view.
        return findViewById(R.id.selection_sessions_list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_selection_sessions;
    }

    @Override
    protected void reloadActivity() {
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView() {
        findViewById(R.id.selection_sessions_back).setOnClickListener(v -> finish());
        findViewById(R.id.selection_sessions_submit).setOnClickListener(v -> submit());
        // Anything that is not a List, including null, leaves sessions empty, which gives an empty
        // list with nothing to choose.
        Object list = getIntent().getSerializableExtra("ExamineProjectSession");
        if (list instanceof List) {
            sessions.addAll((List<ExamineProjectByIdBean.EntityBean.ExamineProjectSessionBean>) list);
        }
        RecyclerView listView = findViewById(R.id.selection_sessions_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shares this very list, so changes made by choose show after
        // notifyDataSetChanged.
        adapter = new SessionsListViewAdapter(R.layout.item_sessions_list, sessions, this::choose);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        selectionSessionsPresenter.attachView(this, this);
        applyFee = getIntent().getDoubleExtra("applyFee", 0);
        entity = (ExamineProjectByIdBean.EntityBean) getIntent().getSerializableExtra("entity");
        type = PreferencesUtils.getInt(this, Constant.AssessmentType, 0);
        // A missing project falls back to the generic title. A positive fee is shown as entered,
        // for example 120.0 shows "报名费：¥120.0".
        String name = entity == null ? null : entity.getName();
        ((TextView) findViewById(R.id.selection_sessions_title)).setText(TextUtils.isEmpty(name) ? "选择场次" : name);
        ((TextView) findViewById(R.id.selection_sessions_fee)).setText(applyFee > 0 ? "报名费：¥" + applyFee : "免费报名");
    }

    /** One slot at a time: the previous choice is cleared. */
    private void choose(int sessionPosition, int timePosition) {
        // The choice flag lives on the slot objects themselves, so every slot of every date is
        // cleared before one is set; otherwise two rows could show as chosen.
        for (ExamineProjectByIdBean.EntityBean.ExamineProjectSessionBean session : sessions) {
            if (session.getExamineProjectSessionTime() != null) {
                for (ExamineProjectByIdBean.EntityBean.ExamineProjectSessionBean.ExamineProjectSessionTimeBean time : session.getExamineProjectSessionTime()) {
                    time.setChoice(false);
                }
            }
        }
        chosenSession = sessionPosition;
        chosenTime = timePosition;
        // Uses the indices just stored; they point into sessions and its slot list as the adapter
        // passes them.
        time().setChoice(true);
        adapter.notifyDataSetChanged();
    }

    private ExamineProjectByIdBean.EntityBean.ExamineProjectSessionBean.ExamineProjectSessionTimeBean time() {
        // Throws if either index is -1 or out of range, so callers check chosenSession and
        // chosenTime first, as submit does.
        return sessions.get(chosenSession).getExamineProjectSessionTime().get(chosenTime);
    }

    private void submit() {
        if (chosenSession < 0 || chosenTime < 0) {
            showShortToast("请选择场次");
            return;
        }
        ExamineProjectByIdBean.EntityBean.ExamineProjectSessionBean.ExamineProjectSessionTimeBean time = time();
        // A limit of 0 or less counts as no limit. For example, a limit of 30 with 30 registered
        // blocks the sign-up, while a limit of 0 never does.
        if (time.getNumberApplicants() > 0 && time.getNumberPeopleRegistered() >= time.getNumberApplicants()) {
            showShortToast("该场次名额已满");
            return;
        }
        // Without a project, the id is sent as an empty string.
        String projectId = entity == null ? "" : entity.getId();
        // The session times carry no id of their own.
        String timeId = "";
        // The date comes from the chosen session, the start and end times from the chosen slot,
        // and the fee is sent as text.
        selectionSessionsPresenter.examineProjectSubmit(projectId, sessions.get(chosenSession).getTestTime(),
                time.getExamStartTime(), time.getExamEndTime(), String.valueOf(applyFee), timeId, type);
    }

    @Override
    public void showDataSuccess(ProjectSubmitBean bean) {
        // On failure the server message is shown and the user stays here to pick again.
        if (!bean.isSuccess()) {
            showShortToast(bean.getMessage());
            return;
        }
        // The confirmation screen (20-minute hold) goes on to payment or to the sign-up result.
        Intent intent = new Intent(this, RegistrationActivity.class);
        intent.putExtra("entity", entity);
        intent.putExtra("entityBean", bean.getEntity());
        startActivity(intent);
        // Closed so that Back from the confirmation does not return to the choice that was already
        // submitted.
        finish();
    }

    @Override
    public void showDataError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            showShortToast(msg);
        }
    }
}
