/*
 * Selection screen whose mode comes from the LEARNING_FLAG fragment argument. With LEARNING_SUB it
 * shows subjects from querySubjectList, labels the button to save, and returns the chosen subject
 * id as an activity result before finishing. Otherwise it shows the top-level entries of the
 * vocation map from getVocationData, and the button posts the chosen entry's children over
 * EventBus tagged GUIDE_CHOOSE_EXAM_SUB. In both modes an adapter selection of -1 means nothing is
 * chosen and shows a toast; doRetry repeats whichever request the flag selects.
 */
package com.quaretor.gold.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.adapter.GuideChooseLessonOneAdapter;
import com.quaretor.gold.adapter.LearningSubAdapter;
import com.quaretor.gold.base.BaseFragment;
import com.quaretor.gold.contract.MajorSelectContract;
import com.quaretor.gold.entity.AllSubjectEntity;
import com.quaretor.gold.entity.VocationNewEntity;
import com.quaretor.gold.presenter.MajorSelectPresenter;
import com.quaretor.gold.util.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GuideChooseLessonOne extends BaseFragment<MajorSelectPresenter, VocationNewEntity> implements MajorSelectContract.View {
    RecyclerView guideChooseLessonOneRecyclerView;
    TextView guideNext;
    private MajorSelectPresenter majorSelectPresenter;
    /**
     * Result code passed to setResult when a subject is saved; 0X45 is 69 in decimal.
     */
    private int RESULTCODE = 0X45;
    private List<VocationNewEntity.chilllBean> entityList;
    private GuideChooseLessonOneAdapter guideChooseLessonOneAdapter;
    /**
     * Whole response map keyed by parent id as a string; key "0" holds the top-level entries.
     */
    private HashMap<String, List<VocationNewEntity.chilllBean>> dataList;
    /**
     * One Message is created in initData and reused for every post from onViewClicked.
     */
    private Message message;
    private LearningSubAdapter learningSubAdapter;
    private ArrayList<AllSubjectEntity.EntityBean> mSubDataList;

    @Override
    protected void doRetry() {
        // Reads the same flag as initData, so a retry repeats the request for the current mode;
        // arguments must have been set.
        if (getArguments().getInt(Constant.LEARNING_FLAG) == Constant.LEARNING_SUB) {
            majorSelectPresenter.querySubjectList();
        } else {
            majorSelectPresenter.getVocationData();
        }
    }


    @Override
    public MajorSelectPresenter getPresenter() {
        majorSelectPresenter = new MajorSelectPresenter(getActivity());
        return majorSelectPresenter;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_choose_lesson_one;
    }

    @Override
    protected int injectTarget() {
        return R.id.guide_choose_lesson_one_stateView;
    }

    @Override
    protected void initView() {
        guideChooseLessonOneRecyclerView.setHasFixedSize(true);
        guideChooseLessonOneRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        message = new Message();
        // The presenter comes from getPresenter and is attached here rather than in initView.
        majorSelectPresenter.attachView(this, getActivity());
        Bundle arguments = getArguments();
        int learning_flag = arguments.getInt(Constant.LEARNING_FLAG);
        if (learning_flag == Constant.LEARNING_SUB) {
            guideNext.setText("保存");
            // mSubDataList must exist before showAllData clears and refills it.
            if (mSubDataList == null) {
                mSubDataList = new ArrayList<>();
            }
            learningSubAdapter = new LearningSubAdapter(getContext());
            guideChooseLessonOneRecyclerView.setAdapter(learningSubAdapter);
            majorSelectPresenter.querySubjectList();
        } else {
            if (entityList == null) {
                entityList = new ArrayList<>();
            }
            showContentView();
            guideChooseLessonOneAdapter = new GuideChooseLessonOneAdapter(getContext());
            guideChooseLessonOneRecyclerView.setAdapter(guideChooseLessonOneAdapter);
            // Only an empty entityList triggers getVocationData; a list that already has entries
            // leads only to a notify on the new adapter.
            if (entityList.size() == 0) {
                majorSelectPresenter.getVocationData();
            } else {
                guideChooseLessonOneAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showDataSuccess(VocationNewEntity entity) {
        // After the clear, entityList is replaced by the map's "0" list, so the field then refers
        // to that list rather than the one created in initData.
        dataList = entity.getEntity();
        entityList.clear();
        entityList = entity.getEntity().get("0");
        guideChooseLessonOneAdapter.setDataSource(entityList);
        guideChooseLessonOneAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDataError(String error) {
    }


    public void onViewClicked() {
        Bundle arguments = getArguments();
        int learning_flag = arguments.getInt(Constant.LEARNING_FLAG);
        if (learning_flag == Constant.LEARNING_SUB) {
            // Any value other than -1 indexes mSubDataList, which showAllData keeps in the same
            // order as the adapter's data.
            int selectedPos = learningSubAdapter.getSelectedPos();
            if (selectedPos != -1) {
                Intent intent = new Intent();
                intent.putExtra(Constant.SUBJECT_ID, mSubDataList.get(selectedPos).getId());
                // setResult followed by finish hands the subject id back to the activity that
                // started this one.
                getActivity().setResult(RESULTCODE, intent);
                getActivity().finish();
            } else {
                showShortToast("您还没有选择喜欢的专业!");
            }
        } else {
            int selectedPos = guideChooseLessonOneAdapter.getSelectedPos();
            if (selectedPos != -1) {
                // The selected entry's id as a string is the dataList key for its children; for
                // example, id 12 looks up "12". If no key matches, obj is null.
                int Father = entityList.get(selectedPos).getId();
                message.what = Constant.GUIDE_CHOOSE_EXAM_SUB;
                message.obj = dataList.get(Father + "");
                EventBus.getDefault().post(message);
            } else {
                showShortToast("您还没有选择喜欢的专业!");
            }
        }

    }

    @Override
    public void showAllData(AllSubjectEntity entity) {
        // The list is rebuilt from each response, so a repeated response does not double the
        // entries. Selection indexes into mSubDataList, so it must stay aligned with the adapter's
        // data.
        mSubDataList.clear();
        mSubDataList.addAll(entity.getEntity());
        learningSubAdapter.setDataSource(entity.getEntity());
        learningSubAdapter.notifyDataSetChanged();
    }

    @Override
    public void applyResult() {

    }

}
