/*
 * Shows one reply as a list header, pages through its child replies below it, and lets the user
 * post a comment on it from a bottom dialog. initView reads the reply's details from the launching
 * Intent, builds the header and wires the refresh layout and adapter. initData and the pull-down,
 * pull-up and comment-success paths all ask the presenter for a page of child replies. The
 * presenter answers through showDataSuccess, showDataError, applyResult and showCommentSuccess.
 * Those callbacks share currentPage and isLoadMore with the refresh callbacks, and that shared
 * state decides whether a result replaces the list or is appended to it.
 */
package com.quaretor.gold.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.adapter.AllReplayAdapter;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.contract.AllReplyContract;
import com.quaretor.gold.entity.AllReplyEntity;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.presenter.AllReplyPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.RefreshUtil;
import com.quaretor.gold.util.UriUtils;
import com.quaretor.gold.widget.SeriousEdit;

import java.util.ArrayList;

public class AllReplyActivity extends BaseActivity<AllReplyPresenter, AllReplyEntity> implements AllReplyContract.View, View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, AllReplayAdapter.OnNickNameClickListener {
    /**
     * Package-private, unlike most fields, so the view binding class can assign it; it is null
     * until that binding has run.
     */
    RecyclerView allReplyRecylcerView;
    /**
     * Holds childReplyList as its data and the header view; setNewData and addData in
     * showDataSuccess change what it shows.
     */
    private AllReplayAdapter allReplayAdapter;
    /**
     * Set only in getPresenter; initView and every request use it, so getPresenter has to run
     * before them.
     */
    private AllReplyPresenter allReplyPresenter;
    /**
     * Page number sent with each request; 1 means the list is replaced on success, and anything
     * higher means it is appended.
     */
    private int currentPage = 1;
    private ArrayList<AllReplyEntity.EntityBean.ListBean> childReplyList;
    /**
     * Id of the reply whose children are listed, read from the Intent with -1 as the default; it
     * is also sent as the reply target of every comment.
     */
    private int replyId;
    /**
     * Once applyResult sets it, pull-up loading is refused until a pull-down refresh or a
     * successful comment clears it.
     */
    private boolean isLoadMore;
    /**
     * Package-private so the view binding class can assign it.
     */
    BGARefreshLayout allReplyRefresh;
    /**
     * 下拉刷新和上拉加载更多
     */
    private BGAMeiTuanRefreshViewHolder refreshHolder;
    private View headView;
    private SimpleDraweeView headAvatar;
    private TextView headName;
    private TextView headDate;
    private TextView headContent;
    private ImageView headComment;
    private String questionName;
    private int questionId;
    private int toUserId;
    private String replyDate;
    private String avatarUrl;
    private String questionContent;

    @Override
    protected View injectTarget() {
        // Returns the refresh layout as the view this screen hands to BaseActivity.
        return findViewById(R.id.all_reply_refresh);
    }

    @Override
    protected void reloadActivity() {
        // Requests the current page again without resetting it, so a reload after a failed page 3
        // asks for page 3 again.
        allReplyPresenter.getChildReplyListByReplyId(String.valueOf(replyId), String.valueOf(currentPage));
    }

    @Override
    public AllReplyPresenter getPresenter() {
        allReplyPresenter = new AllReplyPresenter(this);
        return allReplyPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_reply;
    }

    @Override
    public void setAdapter() {
    }

    @Override
    protected void initView() {
        allReplyPresenter.attachView(this, this);
        // Each integer extra falls back to -1 and each string extra to null when the Intent does
        // not carry it.
        replyId = getIntent().getIntExtra(Constant.TARGET_REPLY_ID, -1);
        questionId = getIntent().getIntExtra(Constant.QUESTIONID_KEY, -1);
        toUserId = getIntent().getIntExtra(Constant.TO_USER_ID, -1);
        questionName = getIntent().getStringExtra(Constant.USER_NAME_KEY);
        replyDate = getIntent().getStringExtra(Constant.REPLY_DATE);
        avatarUrl = getIntent().getStringExtra(Constant.AVATAR_URL);
        questionContent = getIntent().getStringExtra(Constant.QUESTION_CONTENT);
        initHead();
        refreshHolder = RefreshUtil.getRefreshHolder(true);
        allReplyRefresh.setRefreshViewHolder(refreshHolder);
        allReplyRefresh.setDelegate(this);
        allReplyRecylcerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Kept only if non-null, so the adapter starts on any list that is already there instead
        // of a new one.
        if (childReplyList == null) {
            childReplyList = new ArrayList<>();
        }
        allReplayAdapter = new AllReplayAdapter(R.layout.item_all_reply, childReplyList);
        allReplayAdapter.addHeaderView(headView);
        allReplayAdapter.setOnNickNameClickListener(this);
        allReplyRecylcerView.setAdapter(allReplayAdapter);
    }

    private void initHead() {
        getHeaderView();
    }

    private void getHeaderView() {
        // Inflated with no parent, because the adapter attaches it as a header rather than this
        // activity's layout.
        headView = getLayoutInflater().inflate(R.layout.head_all_reply, null, false);
        headAvatar = (SimpleDraweeView) headView.findViewById(R.id.all_replay_avatar_simg);
        headName = (TextView) headView.findViewById(R.id.all_reply_name);
        headDate = (TextView) headView.findViewById(R.id.all_reply_date);
        headContent = (TextView) headView.findViewById(R.id.all_reply_content);
        headComment = (ImageView) headView.findViewById(R.id.all_replay_comment);
        // This is the only view registered with onClick here, so a tap on the comment icon replies
        // to the header's author.
        headComment.setOnClickListener(this);
        headName.setText(questionName);
        headDate.setText(replyDate);
        // An empty or null URL falls back to the bundled default avatar instead of loading from
        // the network.
        if (!TextUtils.isEmpty(avatarUrl)) {
            headAvatar.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, avatarUrl));
        } else {
            headAvatar.setImageURI(UriUtils.getUri(Constant.LOCALRESOURCE, R.drawable.me_default_avatar));
        }
        headContent.setText(questionContent);

    }

    @Override
    protected void initData() {
        showLoadingView();
        allReplyPresenter.getChildReplyListByReplyId(String.valueOf(replyId), String.valueOf(currentPage));
    }

    @Override
    public void showDataSuccess(AllReplyEntity entity) {
        if (currentPage == 1) {
            allReplayAdapter.setNewData(entity.getEntity().getList());
        } else {
            allReplayAdapter.addData(entity.getEntity().getList());
        }
        // Both indicators are ended, because this one callback serves both the pull-down and the
        // pull-up path.
        allReplyRefresh.endLoadingMore();
        allReplyRefresh.endRefreshing();
    }

    @Override
    public void applyResult() {
        // Blocks further pull-up loading until a pull-down refresh or a successful comment resets
        // the flag.
        isLoadMore = true;
        allReplyRefresh.endLoadingMore();
        allReplyRefresh.endRefreshing();
    }

    @Override
    public void showDataError(String msg) {
        if (allReplyRefresh.isLoadingMore()) {
            currentPage -= 1;
        }
        showShortToast(msg);
        allReplyRefresh.endLoadingMore();
        allReplyRefresh.endRefreshing();
    }

    public void onViewClicked() {
        finish();
    }

    @Override
    public void onClick(View view) {
        showCommentDialog(questionName, replyId, toUserId);
    }

    @Override
    public void onNickNameClick(String replyName, int toUserId) {
        showCommentDialog(replyName, replyId, toUserId);
    }

    @Override
    public void onToNickNameClick(String toName, int toUserId) {
        showCommentDialog(toName, replyId, toUserId);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resets to page 1 so showDataSuccess replaces the list instead of appending to it.
        currentPage = 1;
        allReplyPresenter.getChildReplyListByReplyId(String.valueOf(replyId), String.valueOf(currentPage));
        isLoadMore = false;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (isLoadMore) {
            return false;
        }
        // The page is advanced before the request; showDataError steps it back after a failed
        // load, so the next pull-up asks for the failed page again.
        currentPage += 1;
        allReplyPresenter.getChildReplyListByReplyId(String.valueOf(replyId), String.valueOf(currentPage));
        return true;

    }

    /**
     * Builds the bottom input dialog; replyTo is sent as the reply id and toUserId as the
     * addressee when the comment is posted.
     */
    private void showCommentDialog(String replayName, int replyTo, int toUserId) {
        NiceDialog.init()
                .setLayoutId(R.layout.course_commit_layout)     //设置dialog布局文件
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        SeriousEdit editInput = holder.getView(R.id.edit_input);//获取控件id
                        Button sendCotense = holder.getView(R.id.send_cotense);
                        TextView text_count = holder.getView(R.id.text_count);
                        LinearLayout linearLayout = holder.getView(R.id.linearLayout);//获取控件id
                        // Outside taps are disabled by setOutCancel(false) below, so this
                        // container's click is what dismisses the dialog.
                        linearLayout.setOnClickListener((View v) -> dialog.dismiss());
                        if (!TextUtils.isEmpty(replayName)) {
                            editInput.setHint("回复:" + replayName);//并不会真的添加评论,只是发送一个回复某人标识
                        }
                        editInput.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // Remaining characters are counted down from
                                // Constant.MAX_INPUT_COUNT.
                                int number = (Constant.MAX_INPUT_COUNT - s.length());
                                text_count.setText(String.valueOf(number));
                                // At 0 remaining, a toast is shown and the button is left as it
                                // was. With no text, remaining equals the maximum and sending is
                                // disabled. Any other count, including a negative one, enables
                                // sending.
                                if (number == 0) {
                                    showShortToast(getResources().getString(R.string.over_flow_max_input));
                                } else if (number < Constant.MAX_INPUT_COUNT) {
                                    sendCotense.setEnabled(true);
                                } else if (number == Constant.MAX_INPUT_COUNT) {
                                    sendCotense.setEnabled(false);
                                }
                            }
                        });
                        sendCotense.setOnClickListener((View v) -> {
                            // Only the trimmed text is checked and sent, so text made only of
                            // spaces counts as empty; the dialog closes in both branches.
                            if (TextUtils.isEmpty(editInput.getText().toString().trim())) {
                                showShortToast("请输入评论内容！");
                            } else {
                                allReplyPresenter.comment(String.valueOf(questionId), editInput.getText().toString().trim(), String.valueOf(replyTo), String.valueOf(toUserId));
                            }
                            dialog.dismiss();
                        });
                        // Posted to the view's queue so the keyboard request runs after the
                        // dialog's content has been attached and laid out.
                        editInput.post(() -> {
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.showSoftInput(editInput, 0);
                        });
                    }
                })
                .setShowBottom(true)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    @Override
    public void showCommentSuccess(PublicEntity publicEntity) {
        // Reloads from page 1 so the new comment shows up in a fresh list, and clears isLoadMore
        // so paging works again.
        currentPage = 1;
        allReplyPresenter.getChildReplyListByReplyId(String.valueOf(replyId), String.valueOf(currentPage));
        isLoadMore = false;
    }

    @Override
    public void unRegisterSomething() {
        // Drops the refresh header reference when the screen tears down.
        refreshHolder = null;
    }
}
