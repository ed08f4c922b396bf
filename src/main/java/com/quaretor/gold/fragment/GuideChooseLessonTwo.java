/*
 * Shows subjects as selectable tags and turns the selection into a comma-separated id list. The
 * presenter is created in getPresenter and attached in initData, and its callbacks fill or use
 * childList. childList is shared: the tag adapter is built from it, and onViewClicked maps the
 * selected tag positions back into it. A selection is saved through the presenter unless the
 * arguments ask for it to be returned. After a successful save, an EventBus message is posted and
 * the activity finishes with RESULT_OK.
 */
package com.quaretor.gold.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.adapter.GuideChooseLessonTwoAdapter;
import com.quaretor.gold.base.BaseFragment;
import com.quaretor.gold.contract.GuideChooseLessonContract;
import com.quaretor.gold.entity.AllChildSubjectEntity;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.entity.VocationNewEntity;
import com.quaretor.gold.presenter.GuideChooseLessonPresenter;
import com.quaretor.gold.util.Constant;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Second step of choosing lessons: the subjects under the chosen major are shown as tags; the
 * selected ones are saved with api/user/savePerfectSubject. Arguments: CHILD_LIST (the subjects,
 * from GuideChooseLessonOne's GUIDE_CHOOSE_EXAM_SUB message), or LEARNING_FLAG
 * LEARNING_SUB_CHILD with SUBJECT_IDS (then the children are loaded by parent ids).
 * After saving it posts Message {@link #SAVED_WHAT} over EventBus and finishes its activity; with
 * LEARNING_SUB_CHILD it hands the chosen ids back as its activity's result instead of saving.
 */
public class GuideChooseLessonTwo extends BaseFragment<GuideChooseLessonPresenter, PublicEntity>
        implements GuideChooseLessonContract.View {
    /** Argument key of the ArrayList of VocationNewEntity.chilllBean to show. */
    public static final String CHILD_LIST = "guide_child_list";
    /** Message.what posted after the subjects are saved. */
    public static final int SAVED_WHAT = 0x5101;
    /** Result code 0x46 (70) with SUBJECT_CHILD_IDS, which LearningActivity waits for. */
    private static final int RESULTCODE = 0x46;

    /**
     * initData dereferences this field, so getPresenter must run before initData.
     */
    private GuideChooseLessonPresenter guideChooseLessonPresenter;
    private TagFlowLayout tagFlowLayout;
    private TextView guideFinish;
    /**
     * The field is final and refilled in place, and tag positions from the flow layout are indexes
     * into it, so it must match the adapter on screen.
     */
    private final List<VocationNewEntity.chilllBean> childList = new ArrayList<>();

    @Override
    public GuideChooseLessonPresenter getPresenter() {
        guideChooseLessonPresenter = new GuideChooseLessonPresenter(getActivity());
        return guideChooseLessonPresenter;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_choose_lesson_two;
    }

    @Override
    protected int injectTarget() {
        return 0;
    }

    @Override
    protected void doRetry() {
    }

    @Override
    protected void initView() {
        View root = rootView;
        tagFlowLayout = root.findViewById(R.id.guide_choose_lesson_two_flow);
        guideFinish = root.findViewById(R.id.guide_choose_lesson_two_finish);
        // The lambda sends clicks to onViewClicked, which is public and can also be called
        // directly.
        guideFinish.setOnClickListener(v -> onViewClicked());
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData(Bundle savedInstanceState) {
        // The view is attached before any request, because querySubjectByParentIds below answers
        // through it.
        guideChooseLessonPresenter.attachView(this, getActivity());
        Bundle arguments = getArguments();
        if (arguments == null) {
            // Without arguments, nothing is shown or loaded, and the tags stay empty.
            return;
        }
        // getSerializable gives null when the key is missing, which fails instanceof and falls to
        // the id branch.
        Object list = arguments.getSerializable(CHILD_LIST);
        if (list instanceof List) {
            childList.clear();
            // The cast is unchecked: only the list type is tested, so items of another type would
            // fail later, when a position is read as chilllBean.
            childList.addAll((List<VocationNewEntity.chilllBean>) list);
            showChildren();
        } else if (arguments.getInt(Constant.LEARNING_FLAG) == Constant.LEARNING_SUB_CHILD) {
            String subjectIds = arguments.getString(Constant.SUBJECT_IDS);
            if (!TextUtils.isEmpty(subjectIds)) {
                guideChooseLessonPresenter.querySubjectByParentIds(subjectIds);
            }
        }
    }

    private void showChildren() {
        // tagFlowLayout is null until initView has run, and then no adapter is set.
        if (tagFlowLayout != null) {
            // A new adapter is set each time, so a reload replaces the tags and clears any
            // selection made before.
            tagFlowLayout.setAdapter(new GuideChooseLessonTwoAdapter(childList, tagFlowLayout));
        }
    }

    public void onViewClicked() {
        // A missing layout counts as no selection.
        Set<Integer> selected = tagFlowLayout == null ? null : tagFlowLayout.getSelectedList();
        if (selected == null || selected.isEmpty()) {
            showShortToast("您还没有选择科目!");
            return;
        }
        StringBuilder childIds = new StringBuilder();
        String parentId = null;
        for (Integer pos : selected) {
            // Positions outside childList are skipped, for example a stale position after the list
            // was reloaded with fewer items.
            if (pos == null || pos < 0 || pos >= childList.size()) {
                continue;
            }
            VocationNewEntity.chilllBean bean = childList.get(pos);
            if (childIds.length() > 0) {
                childIds.append(',');
            }
            // The ids are joined with commas, without a leading comma: selecting beans with ids 11
            // and 13 gives "11,13".
            childIds.append(bean.getId());
            // parentId is overwritten on each pass, so it comes from the last valid position in
            // the set's iteration order.
            parentId = String.valueOf(bean.getParentId());
        }
        // A null parentId means every selected position was skipped, which is treated like no
        // selection.
        if (parentId == null) {
            showShortToast("您还没有选择科目!");
            return;
        }
        if (getArguments() != null && getArguments().getInt(Constant.LEARNING_FLAG) == Constant.LEARNING_SUB_CHILD) {
            // adding subjects in 学习规程: LearningActivity saves them
            Intent intent = new Intent();
            intent.putExtra(Constant.SUBJECT_CHILD_IDS, childIds.toString());
            // The ids go back to the calling activity under RESULTCODE, and nothing is saved here.
            getActivity().setResult(RESULTCODE, intent);
            getActivity().finish();
            return;
        }
        // A successful save arrives later in showDataSuccess; a failure arrives in showDataError.
        guideChooseLessonPresenter.setUserSubjectData(parentId, childIds.toString());
    }

    @Override
    public void showAllChildData(AllChildSubjectEntity entity) {
        childList.clear();
        // A null entity leaves the list empty, and showChildren then shows no tags.
        if (entity.getEntity() != null) {
            childList.addAll(entity.getEntity());
        }
        showChildren();
    }

    @Override
    public void showDataSuccess(PublicEntity publicEntity) {
        // A new Message is built for each save rather than taken with Message.obtain; only what is
        // set.
        Message message = new Message();
        message.what = SAVED_WHAT;
        EventBus.getDefault().post(message);
        // The activity may already be gone when the answer arrives, so it is checked before the
        // result is set.
        if (getActivity() != null) {
            getActivity().setResult(android.app.Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    public void showDataError(String msg) {
        // Null or empty messages are skipped, so a failure without server text shows no toast.
        if (!TextUtils.isEmpty(msg)) {
            showShortToast(msg);
        }
    }

    @Override
    public void applyResult() {
    }

    @Override
    public void setAdapter() {
    }
}
