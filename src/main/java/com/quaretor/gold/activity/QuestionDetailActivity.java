/*
 * Shows one question and its paged list of replies, and lets the user post a comment or reply to a
 * chosen comment. initView reads the question id from the intent and wires up the photo grid, the
 * refresh layout and the comment adapter. initData then asks the presenter for the question and
 * for page 1 of replies. The presenter answers through the callbacks findQuestionByIdResult,
 * queryReplyListByQaIdResult, saveQuestionReplyResult, applyResult, showDataError and
 * showEmptyView. currentPage decides whether a reply result replaces or extends the list. The
 * comment ids set by tapping a comment go out with the next post and are cleared by a touch
 * outside the input.
 */
package com.quaretor.gold.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;
import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quaretor.gold.R;
import com.quaretor.gold.adapter.QuestionCommentAdapter;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.contract.QuestionDetailContract;
import com.quaretor.gold.entity.BaseBean;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.entity.QuestionDetailBean;
import com.quaretor.gold.entity.ReplyListEntity;
import com.quaretor.gold.presenter.QuestionDetailPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.RefreshUtil;
import com.quaretor.gold.util.ToastUtil;
import com.quaretor.gold.util.UriUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 问答详情acivity
 *
 */
public class QuestionDetailActivity extends BaseActivity<QuestionDetailPresenter, PublicEntity> implements QuestionDetailContract.View {

    /**
     * These view fields are filled by QuestionDetailActivity_ViewBinding and set back to null by
     * its unbind.
     */
    SimpleDraweeView ivHead;
    TextView tvPhone;
    TextView tvTime;
    TextView tvContext;
    BGASortableNinePhotoLayout putQuestionImgSet;
    TextView tvScaleType;
    TextView tvCommentCount;
    BGARefreshLayout commentRefresh;
    RecyclerView commentRecyclerView;
    EditText etPushChatInput;
    LinearLayout mPrivateChatInputLayout;
    QuestionDetailPresenter questionDetailPresenter;
    LinearLayout llContent;
    TextView emptyMessage;

    //问答id
    String questionId;
    /**
     * Page number of the reply list, counted from 1. It returns to 1 on pull-to-refresh and after
     * a post, and goes up by one on each accepted load-more.
     */
    private int currentPage = 1;
    /**
     * Id of the comment being replied to, together with currentCommentUserId. Both are null until
     * a comment is tapped and become null again after a touch outside the input.
     */
    private String currentCommentId;
    private String currentCommentUserId;
    QuestionCommentAdapter questionCommentAdapter;


    @Override
    protected View injectTarget() {
        return findViewById(R.id.ll_comment);
    }

    @Override
    public QuestionDetailPresenter getPresenter() {
        // Each call builds a new presenter and keeps it in questionDetailPresenter. initView and
        // the callbacks depend on this, so getPresenter must have run before initView.
        questionDetailPresenter = new QuestionDetailPresenter(this);
        return questionDetailPresenter;
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_question_detail;
    }


    @Override
    protected void initView() {

        // A missing extra falls back to 0, so questionId is never null. For example, an extra of
        // 42 gives "42" and no extra gives "0".
        questionId = getIntent().getIntExtra(Constant.QUESTIONID_KEY, 0) + "";
        // The guard prevents a second EventBus registration, which EventBus rejects with an
        // exception, if initView runs again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        questionDetailPresenter.attachView(this, this);

        //初始化photo
        putQuestionImgSet.setMaxItemCount(4);
        // The grid shows up to four images read-only: no editing, no add button and no drag
        // sorting.
        putQuestionImgSet.setEditable(false);
        putQuestionImgSet.setPlusEnable(false);
        putQuestionImgSet.setSortable(false);

        putQuestionImgSet.setDelegate(new BGASortableNinePhotoLayout.Delegate() {
            @Override
            public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
                // A tap opens the picker's preview on the tapped image, passing the full list both
                // as the images and as the selection, with request code 1.
                startActivityForResult(BGAPhotoPickerPreviewActivity.newIntent(QuestionDetailActivity.this, putQuestionImgSet.getMaxItemCount(), models, models, position, true), 1);

            }

            @Override
            public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {


            }

            @Override
            public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
            }
        });

        //刷新
        commentRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // A pull-down resets to page 1 so that queryReplyListByQaIdResult replaces the
                // list instead of appending to it.
                currentPage = 1;
                questionDetailPresenter.queryReplyListByQaId(questionId, currentPage + "");
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Load-more only starts while the presenter's isLoad flag is true, and applyResult
                // sets it back to true. Returning false tells the layout that nothing is loading.
                // Example: after page 1, a load-more sets currentPage to 2 and requests "2".
                if (questionDetailPresenter.isLoad) {
                    currentPage++;
                    questionDetailPresenter.queryReplyListByQaId(questionId, currentPage + "");
                    return true;
                } else {
                    return false;
                }


            }
        });
        commentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        //刷新风格
        BGAMeiTuanRefreshViewHolder refreshViewHolder = RefreshUtil.getRefreshHolder(true);
        commentRefresh.setRefreshViewHolder(refreshViewHolder);

        // Tapping a comment stores its id and author as the reply target, puts the commenter's
        // name in the hint and opens the keyboard. The next press of tv_push sends these ids with
        // the text.
        questionCommentAdapter = new QuestionCommentAdapter(R.layout.item_comment, new QuestionCommentAdapter.OnCommentClickListener() {
            @Override
            public void onCommentClick(int commentId, int position, String commentName, String commentUser) {
                etPushChatInput.requestFocus();
                currentCommentId = commentId + "";
                currentCommentUserId = commentUser;
                etPushChatInput.setHint("回复：" + commentName);
                showInput(etPushChatInput);
            }
        });
        //初始化动画
        questionCommentAdapter.openLoadAnimation(Constant.GLOPBALLANIMA);
        //每次加载都播放动画
        questionCommentAdapter.isFirstOnly(false);
        // Stable ids let the RecyclerView keep item views matched to their rows when setNewData or
        // addData changes the list.
        questionCommentAdapter.setHasStableIds(true);
        commentRecyclerView.setAdapter(questionCommentAdapter);


    }


    @Override
    protected void initData() {
        questionDetailPresenter.findQuestionById(questionId);
        questionDetailPresenter.queryReplyListByQaId(questionId, currentPage + "");

    }

    @Override
    public void applyResult() {
        // Turns load-more back on and stops both refresh indicators.
        questionDetailPresenter.isLoad = true;
        commentRefresh.endRefreshing();
        commentRefresh.endLoadingMore();
    }

    @Override
    public void showDataError(String message) {
        ToastUtil.showShort(message);
        // Both indicators are stopped on failure as well, so the layout does not stay in its
        // refreshing or loading state.
        commentRefresh.endRefreshing();
        commentRefresh.endLoadingMore();
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(PublicEntity publicEntity) {

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;

            case R.id.tv_push:
                // Only text that is non-empty after trimming is posted, so a whitespace-only input
                // does nothing. The reply-target ids are null when no comment was tapped.
                if (etPushChatInput.getText().toString().trim().length() > 0) {


                    //提交 回复/评论
                    mPresenter.saveQuestionReply(questionId, etPushChatInput.getText().toString().trim(), currentCommentId, currentCommentUserId);

                }


                break;
        }

    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a touch-down outside the focused input, the reply target and hint are reset and the
        // keyboard is hidden. The event is always passed on to super, so the touch still reaches
        // the views underneath.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isHideInput(view, ev)) {
                currentCommentId = null;
                currentCommentUserId = null;
                etPushChatInput.setHint("输入评论");
                hideInput();
                // view cannot be null here, because isHideInput returns true only for an EditText.
                view.clearFocus();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 是否需要隐藏输入法：焦点在输入框且触摸点在输入区域外时返回true
     */
    private boolean isHideInput(View v, MotionEvent ev) {
        // The box takes its left and top from the EditText's position in the window and its height
        // from the EditText, but its width from mPrivateChatInputLayout. Example: left 0, top
        // 1500, height 100 and a layout width of 1080 give the box 0–1080 by 1500–1600. A touch at
        // (500, 1550) then returns false and one at (500, 1400) returns true. The comparisons are
        // strict, so a touch exactly on an edge counts as outside.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + mPrivateChatInputLayout.getWidth();
            return !(ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    /**
     * 显示输入法
     */
    public void showInput(final EditText et) {
        // The soft keyboard is only shown for a view that has focus, so focus is requested first.
        et.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);

    }

    /**
     * 隐藏输入框
     */
    protected void hideInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null before the window has a decor view, and in that case nothing
        // is hidden.
        View v = getWindow().peekDecorView();
        if (null != v) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }


    @Override
    public void findQuestionByIdResult(QuestionDetailBean bean) {
        // addMoreData appends to the grid, so each call of this callback adds the images again on
        // top of what is there.
        if (bean.getEntity().getImageArr() != null) {
            putQuestionImgSet.addMoreData(bean.getEntity().getImageArr());
        }
        // The avatar URI is used only when a user with a non-empty avatar exists; otherwise the
        // default head drawable is shown.
        if (bean.getEntity().getUser() != null && !TextUtils.isEmpty(bean.getEntity().getUser().getAvatar())) {
            ivHead.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, bean.getEntity().getUser().getAvatar()));
        } else {
            ivHead.setImageDrawable(mContext.getDrawable(R.drawable.my_question_head));
        }

        String title;
        // The display name is the nickname if one is set, then the mobile number if set, and "学员"
        // if there is no user or both are empty.
        if (bean.getEntity().getUser() == null) {
            title = "学员";
        } else if (!TextUtils.isEmpty(bean.getEntity().getUser().getNickname())) {
            title = bean.getEntity().getUser().getNickname();
        } else if (TextUtils.isEmpty(bean.getEntity().getUser().getNickname()) && !TextUtils.isEmpty(bean.getEntity().getUser().getMobile())) {
            title = bean.getEntity().getUser().getMobile();
        } else {
            title = "学员";
        }

        tvPhone.setText(title);

        tvContext.setText(bean.getEntity().getContext());

        tvTime.setText(bean.getEntity().getCreateTime());
        tvScaleType.setText("#" + bean.getEntity().getTypeName());

    }

    @Override
    public void showEmptyView(String message) {
        // The emptyMessage text is fixed whatever message says, and message is passed only to the
        // base class. Hiding commentRefresh leaves only the empty view visible.
        super.showEmptyView(message);
        commentRefresh.setVisibility(View.GONE);
        emptyMessage.setText("还没有相关评论,请稍后再来吧!");
    }


    @Override
    public void queryReplyListByQaIdResult(ReplyListEntity replyListEntity) {
        // The refresh layout is made visible again because showEmptyView may have hidden it
        // earlier.
        commentRefresh.setVisibility(View.VISIBLE);
        List<ReplyListEntity.EntityBean.ListBean> list = replyListEntity.getEntity().getList();
        // Page 1 replaces the adapter data and later pages append to it. Example: a refresh loads
        // page 1 and replaces the list, then a load-more loads page 2 and adds to it.
        if (currentPage == 1) {
            //刷新
            questionCommentAdapter.setNewData(list);
        } else {
            questionCommentAdapter.addData(list);
        }

        commentRefresh.endRefreshing();
        commentRefresh.endLoadingMore();
        // The count comes from the server's total, not from the number of rows loaded so far.
        tvCommentCount.setText("全部评论（" + replyListEntity.getEntity().getTotal() + "）");


    }

    @Override
    public void saveQuestionReplyResult(BaseBean baseBean) {
        // After a post succeeds, the keyboard is hidden, the input is emptied and page 1 is
        // reloaded so the new reply appears. The reply-target ids stay as they are until a touch
        // outside the input clears them.
        hideInput();

        etPushChatInput.setText("");

        //清除输入法的组合文本
        etPushChatInput.clearComposingText();
        //刷新
        currentPage = 1;
        questionDetailPresenter.queryReplyListByQaId(questionId, 1 + "");
    }
}
