/*
 * Shows the user's chosen subjects with their child subjects, plus a second list of attached
 * subjects, and lets the user add either kind through LearningAddActivity. The presenter's
 * myAcademic fetches the data on start, on reload and after each successful save. showDataSuccess
 * sets the visibility of the views and the canAddSub/canAddChild flags, and fills both expandable
 * adapters via generateDatas and generateSubDatas. The add buttons open LearningAddActivity for a
 * result, and onActivityResult sends the returned ids to userAddSubject, whose success triggers
 * myAcademic again.
 */
package com.quaretor.gold.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quaretor.gold.R;
import com.quaretor.gold.adapter.LearningHorSubAdapter;
import com.quaretor.gold.adapter.LearningHorSubChildAdapter;
import com.quaretor.gold.adapter.LearningHorSubTestAdapter;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.contract.LearningContract;
import com.quaretor.gold.entity.LearningEntity;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.presenter.LearningPresenter;
import com.quaretor.gold.util.Constant;

import java.util.ArrayList;
import java.util.List;

public class LearningActivity extends BaseActivity<LearningPresenter, LearningEntity> implements LearningContract.View, LearningHorSubTestAdapter.OnStudyListener {

	private List<LearningEntity.EntityBean.SubjectListBean> entity;
	private List<LearningEntity.EntityBean.SubjectListBean> parentMaps;
	private ArrayList<LearningEntity.EntityBean.SubjectListBean> parentMapsBeen;
	private ArrayList<LearningEntity.EntityBean.AttachSubjectListBean> subMpsBeen;
	private ArrayList<MultiItemEntity> leveloneDatas;
	RecyclerView learningRecyclerView;
	TextView subjectMsg;
	TextView subjectChildMsg;
	RecyclerView learningChildRecyclerView;

	RelativeLayout titleMsgLayout;
	LinearLayout nodata_lin;

	TextView empty_message;

	/**
	 * Comma-joined ids of the chosen subjects, set only when the list is non-empty;
	 * add_childsubject refuses to open the picker while this is null or empty.
	 */
	private String parentIds;

	private LearningHorSubAdapter learningHorSubAdapter;
	private LearningHorSubTestAdapter subTestAdapter;
	private LearningHorSubChildAdapter learningHorSubChildAdapter;

	private LearningPresenter learningPresenter;

	/**
	 * Gate the add actions: canAddSub allows picking another subject, and canAddChild allows
	 * picking child subjects.
	 */
	private boolean canAddSub, canAddChild;

	LinearLayout addSubject;
	TextView addChildsubject;

	private Bundle bundle;
	//接收专业跳转请求码
	private int REQUESTCODE_ONE = 0x42;
	//接收子专业跳转请求码
	private int REQUESTCODE_TWO = 0x43;

	@Override
	public int getLayoutId() {
		return R.layout.activity_learning;
	}

	@Override
	protected View injectTarget() {
		return findViewById(R.id.learning_state_view);
	}

	@Override
	protected void reloadActivity() {
		learningPresenter.myAcademic();
	}

	@Override
	public void setAdapter() {

	}

	@Override
	public void applyResult() {

	}

	@Override
	public LearningPresenter getPresenter() {
		// The created presenter is kept in learningPresenter, which initView uses at once, so
		// getPresenter must run before initView.
		return learningPresenter = new LearningPresenter(this);
	}

	@Override
	protected void initView() {
		learningPresenter.attachView(this, this);
		empty_message.setText("\u6682\u65e0\u4e13\u4e1a");
		// This manager is replaced further down by a plain vertical one, so only the child list
		// keeps a non-scrolling manager.
		learningRecyclerView.setLayoutManager(new LinearLayoutManager(LearningActivity.this) {
			@Override
			public boolean canScrollVertically() {//禁止滚动
				return false;
			}

			@Override
			public boolean canScrollHorizontally() {//禁止滚动
				return false;
			}
		});

		learningChildRecyclerView.setLayoutManager(new LinearLayoutManager(LearningActivity.this) {
			@Override
			public boolean canScrollVertically() {//禁止滚动
				return false;
			}

			@Override
			public boolean canScrollHorizontally() {//禁止滚动
				return false;
			}
		});

		parentMapsBeen = new ArrayList<>();
		subMpsBeen = new ArrayList<>();

		/**
		 * subTestAdapter 用来管理专业信息及其子专业信息
		 */
		subTestAdapter = new LearningHorSubTestAdapter(null);
		subTestAdapter.setOnStudyListener(this);
		learningRecyclerView.setAdapter(subTestAdapter);
		learningRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));


		/**
		 * learningHorSubChildAdapter 用来管理选择子专业
		 */
		learningHorSubChildAdapter = new LearningHorSubChildAdapter(null);
		learningChildRecyclerView.setAdapter(learningHorSubChildAdapter);
	}

	@Override
	protected void initData() {
		// One Bundle is reused for every picker launch, so keys set by one launch stay for the
		// next; for example, SUBJECT_IDS is still present when add_subject opens the picker.
		bundle = new Bundle();
		learningPresenter.myAcademic();
	}

	@Override
	public void showDataSuccess(LearningEntity data) {
		// A null list and an empty list both show the empty view and allow only adding a subject;
		// a non-empty list is shown and its flags are computed below.
		if (null != data.getEntity().getSubjectList()) {
			parentMaps = data.getEntity().getSubjectList();
			if (parentMaps.size() == 0) {
				// nothing chosen yet, as for a null list: a subject may be added but no child subject
				canAddSub = true;
				canAddChild = false;
				nodata_lin.setVisibility(View.VISIBLE);
				learningRecyclerView.setVisibility(View.GONE);
			} else {
				nodata_lin.setVisibility(View.GONE);
				learningRecyclerView.setVisibility(View.VISIBLE);
				// Builds ids with a trailing comma, e.g. subjects 4 and 9 give "4,9,".
				StringBuilder stringBuilder = new StringBuilder(1024);
				for (LearningEntity.EntityBean.SubjectListBean maps : parentMaps) {
					stringBuilder.append(maps.getId() + ",");
				}
				parentIds = stringBuilder.toString();

				// Three or more subjects block adding another subject. For example, 2 subjects
				// allow both adding a subject and adding a child subject, while 3 allow only child
				// subjects.
				if (parentMaps.size() >= 3) {
					canAddSub = false;
					canAddChild = true;
				} else {
					if (parentMaps.size() == 0) {
						canAddSub = true;
						canAddChild = false;
					} else {
						canAddSub = true;
						canAddChild = true;
					}
				}
				if (parentMaps.size() == 0) {
					subjectMsg.setText("\u60a8\u8fd8\u6ca1\u6709\u9009\u62e9\u4e13\u4e1a---\u70b9\u51fb\u9009\u62e9");
				} else {
					subjectMsg.setText("\u60a8\u5df2\u7ecf\u9009\u62e9\u7684\u4e13\u4e1a");
				}

				ArrayList<MultiItemEntity> adapterData = generateDatas(data);
				subTestAdapter.setNewData(adapterData);
				// expandAll runs only on non-empty data, so child rows start expanded under their
				// parents.
				if (!adapterData.isEmpty()) {
					subTestAdapter.expandAll();
				}
			}
		} else {
			canAddSub = true;
			canAddChild = false;
			nodata_lin.setVisibility(View.VISIBLE);
			learningRecyclerView.setVisibility(View.GONE);
		}

		// The attached list is handled apart from the subject list, so it refreshes even when no
		// subjects are chosen; a null list keeps the adapter's previous data.
		if (null != data.getEntity().getAttachSubjectList()) {
			ArrayList<MultiItemEntity> adapterSubData = generateSubDatas(data);
			learningHorSubChildAdapter.setNewData(adapterSubData);
			if (!adapterSubData.isEmpty()) {
				learningHorSubChildAdapter.expandAll();
			}
		}
	}

	private ArrayList<MultiItemEntity> generateDatas(LearningEntity data) {
		// leveloneDatas is reused across calls and cleared first, so setNewData receives the same
		// list object each time.
		if (leveloneDatas == null) {
			leveloneDatas = new ArrayList<>();
		} else {
			leveloneDatas.clear();
		}
		entity = data.getEntity().getSubjectList();
		for (int i = 0; i < entity.size(); i++) {
			Log.i("ceshiLive",entity.get(i).getSubjectName()+"-------one");
			leveloneDatas.add(entity.get(i));
			// Each child becomes a sub item of its parent bean, which lets expandAll show it
			// beneath the parent; a null child list leaves the parent with no sub items.
			if (entity.get(i).getChildSubjectList() != null) {
				for (int j = 0; j < entity.get(i).getChildSubjectList().size(); j++) {
					Log.i("ceshiLive",entity.get(i).getChildSubjectList().get(j).getSubjectName()+"-------two");
					entity.get(i).addSubItem(entity.get(i).getChildSubjectList().get(j));
				}
			}
		}
		return leveloneDatas;
	}

	private ArrayList<MultiItemEntity> generateSubDatas(LearningEntity data) {
		// Unlike generateDatas, this builds a fresh list on every call.
		ArrayList<MultiItemEntity> leveloneDatas = new ArrayList<>();
		List<LearningEntity.EntityBean.AttachSubjectListBean> entity = data.getEntity().getAttachSubjectList();
		for (int i = 0; i < entity.size(); i++) {
			leveloneDatas.add(entity.get(i));
			if (entity.get(i).getChildSubjectList() != null) {
				for (int j = 0; j < entity.get(i).getChildSubjectList().size(); j++) {
					entity.get(i).addSubItem(entity.get(i).getChildSubjectList().get(j));
				}
			}
		}
		return leveloneDatas;
	}

	@Override
	public void showDataError(String error) {
		showShortToast(error);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code tells which picker returned, and the result code must match as well. A
		// subject pick is wrapped as "," + id + ",0", so id 12 gives ",12,0"; a child pick passes
		// its id string unchanged.
		if ((resultCode == 69) && (requestCode == REQUESTCODE_ONE)) {
			String subjectId = data.getStringExtra(Constant.SUBJECT_ID);
			learningPresenter.userAddSubject("," + subjectId + ",0");
		} else if ((resultCode == 70) && (requestCode == REQUESTCODE_TWO)) {
			String subjectIds = data.getStringExtra(Constant.SUBJECT_CHILD_IDS);
			learningPresenter.userAddSubject(subjectIds);
		}
	}

	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.learning_title_back:
				finish();
				break;

			case R.id.title_close:
				// Hides the title message bar; nothing here shows it again.
				if (titleMsgLayout.getVisibility() == View.VISIBLE) {
					titleMsgLayout.setVisibility(View.GONE);
				}
				break;

			case R.id.add_subject:
				// When canAddSub is false, a toast is shown instead of the picker.
				if (canAddSub) {
					bundle.putInt(Constant.LEARNING_FLAG, Constant.LEARNING_SUB);
					startActivityForResult(LearningAddActivity.class, bundle, REQUESTCODE_ONE);
				} else {
					showShortToast("\u4e13\u4e1a\u5df2\u8fbe\u4e0a\u9650,\u4e0d\u53ef\u589e\u52a0");
				}
				break;

			case R.id.add_childsubject:
				// parentIds stays empty until a non-empty subject list has been loaded, so the
				// child picker cannot open before then.
				if (TextUtils.isEmpty(parentIds)) {
					showShortToast("\u53ef\u80fd\u51fa\u4e86\u70b9\u95ee\u9898,\u8bf7\u7a0d\u540e\u518d\u8bd5~");
				} else {
					if (canAddChild) {
						bundle.putString(Constant.SUBJECT_IDS, parentIds);
						bundle.putInt(Constant.LEARNING_FLAG, Constant.LEARNING_SUB_CHILD);
						startActivityForResult(LearningAddActivity.class, bundle, REQUESTCODE_TWO);
					} else {
						showShortToast("\u60a8\u8fd8\u6ca1\u6709\u9009\u62e9\u4e13\u4e1a,\u8bf7\u5148\u9009\u62e9\u4e13\u4e1a");
					}
				}
				break;

		}
	}

	/**
	 * 保存专业请求成功
	 *
	 * @param data
	 */
	@Override
	public void showSaveAddSuccessData(PublicEntity data) {
		// Reloading after a save refreshes both lists and both flags from the server.
		learningPresenter.myAcademic();
	}

	/**
	 * 为某一专业添加子专业
	 *
	 * @param position
	 */
	@Override
	public void onStudyListener(int position) {
		// The adapter position is sent as SUBJECT_IDS in place of a parentIds string, and the
		// result returns under REQUESTCODE_TWO, the same path as the add_childsubject button.
		bundle.putString(Constant.SUBJECT_IDS, String.valueOf(position));
		bundle.putInt(Constant.LEARNING_FLAG, Constant.LEARNING_SUB_CHILD);
		startActivityForResult(LearningAddActivity.class, bundle, REQUESTCODE_TWO);
	}
}
