/*
 * Shows one topic and its paged comments. initData reads the extras, fills the class row, attaches
 * the presenter and calls loadAll, which asks for the topic and for comment page 1. The presenter
 * answers through the view callbacks: onDetailsSuccess fills the header and counters,
 * showDataSuccess replaces or appends comments depending on currentPage, and applyResult stops
 * both spinners. Comment, like and report first pass needLogin, which sends a signed-out user to
 * LoginActivity instead.
 */
package com.quaretor.gold.community;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.othershe.nicedialog.NiceDialog;
import com.quaretor.gold.R;
import com.quaretor.gold.activity.LoginActivity;
import com.quaretor.gold.adapter.TopicDetailsListAdapter;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.contract.TopicDetailsContract;
import com.quaretor.gold.entity.LikeTopicEntity;
import com.quaretor.gold.entity.TopicDetailsEntity;
import com.quaretor.gold.entity.TopicEntity;
import com.quaretor.gold.presenter.TopicDetailsPresenter;
import com.quaretor.gold.util.BundleFactory;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RefreshUtil;
import com.quaretor.gold.util.UriUtils;
import com.quaretor.gold.widget.ReportPop;
import com.quaretor.gold.widget.ShareDialog;

import java.util.List;

/**
 * 话题详情: the topic (header) and its paged comments, with comment, like, report and share. Extras:
 * TOPIC_ID, and optionally CLASS_ID_KEY, CLASS_NAME and USER_HEAD_URL (the class icon) for the
 * class row, which opens ClassDetailsActivity. Views are bound by TopicDetailsActivity_ViewBinding.
 */
public class TopicDetailsActivity extends BaseActivity<TopicDetailsPresenter, TopicDetailsEntity>
        implements TopicDetailsContract.View, BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Filled by the view binding, which is why these fields are package-visible and not final.
     */
    ImageView back;
    ImageView report;
    SimpleDraweeView classIcon;
    TextView className;
    TextView topicCommentNum;
    TextView topicLikeNum;
    ImageView topicShareNum;
    RecyclerView commentListView;
    BGARefreshLayout commentListRefresh;
    LinearLayout toClassLin;

    /** Used by the comment dialog (TopicCommentDialogBinder). */
    TopicDetailsPresenter presenter;
    /**
     * Read by TopicCommentDialogBinder when a comment is sent; null if the intent carried no
     * extras.
     */
    String topicId;

    private String classId;
    private String classNameText;
    private String classIconUrl;
    private TopicDetailsListAdapter adapter;
    private View header;
    /**
     * The one-based comment page last requested. loadAll and onCommentSuccess reset it to 1, and
     * load-more increments it before each request. showDataSuccess reads it to choose between
     * replacing and appending, so it must be set before the request goes out.
     */
    private int currentPage = 1;
    /**
     * Shown on the comment button; set from the details and increased locally after a successful
     * comment.
     */
    private int commentCount;
    /**
     * Shown on the like button; set from the details and then from each like response.
     */
    private int likeCount;
    /**
     * Null until the details arrive, and share stays unavailable until then.
     */
    private String shareUrl;
    private String topicTitle;
    /**
     * Built on the first report tap and reused afterwards.
     */
    private ReportPop reportPop;

    @Override
    public TopicDetailsPresenter getPresenter() {
        // Created once; the same instance serves BaseActivity and the direct uses in this class
        // and in the dialog binder.
        if (presenter == null) {
            presenter = new TopicDetailsPresenter(this);
        }
        return presenter;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.comment_list_refresh);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_topic_details;
    }

    @Override
    protected void reloadActivity() {
        // A reload starts over like the first load: the details plus comment page 1.
        loadAll();
    }

    @Override
    protected void initView() {
        commentListRefresh.setDelegate(this);
        commentListRefresh.setRefreshViewHolder(RefreshUtil.getRefreshHolder(true));
        commentListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new TopicDetailsListAdapter(R.layout.item_topic_comment, this);
        // Inflated against the list to get its layout params but not attached. The adapter holds
        // it as a header, and onDetailsSuccess fills its views.
        header = LayoutInflater.from(this).inflate(R.layout.head_topic_details, commentListView, false);
        adapter.addHeaderView(header);
        commentListView.setAdapter(adapter);

        back.setOnClickListener(v -> finish());
        report.setOnClickListener(v -> {
            // Report needs a signed-in user; when needLogin returns true it has already opened the
            // login screen.
            if (needLogin()) {
                return;
            }
            if (reportPop == null) {
                reportPop = new ReportPop(this);
                // topicReport receives the reason, the topic id and the type, in that order.
                reportPop.setOnReportClickListener((type, reason) -> presenter.topicReport(reason, topicId, type));
            }
            reportPop.showPopupWindow();
        });
        topicCommentNum.setOnClickListener(v -> {
            if (!needLogin()) {
                // The dialog's view is built by TopicCommentDialogBinder, and the sheet is
                // anchored to the bottom.
                NiceDialog.init()
                        .setLayoutId(R.layout.course_commit_layout)
                        .setConvertListener(new TopicCommentDialogBinder(this))
                        .setShowBottom(true)
                        .show(getSupportFragmentManager());
            }
        });
        topicLikeNum.setOnClickListener(v -> {
            if (!needLogin()) {
                presenter.likeTopic(topicId);
            }
        });
        topicShareNum.setOnClickListener(v -> {
            // shareUrl is empty until the details load, and stays empty when the server sends
            // none.
            if (TextUtils.isEmpty(shareUrl)) {
                showShortToast("暂不支持分享");
            } else {
                new ShareDialog(shareUrl, topicTitle, topicTitle, classIconUrl).show(this, 0);
            }
        });
    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        // Without extras every id stays null; the class row is then hidden and the requests go out
        // with a null topic id.
        if (extras != null) {
            topicId = extras.getString(Constant.TOPIC_ID);
            classId = extras.getString(Constant.CLASS_ID_KEY);
            classNameText = extras.getString(Constant.CLASS_NAME);
            classIconUrl = extras.getString(Constant.USER_HEAD_URL);
        }
        if (!TextUtils.isEmpty(classNameText)) {
            className.setText(classNameText);
        }
        // The icon is set only for a value containing a slash, e.g. "img/c.png" loads and "c.png"
        // is skipped.
        if (!TextUtils.isEmpty(classIconUrl) && classIconUrl.contains("/")) {
            classIcon.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, classIconUrl));
        }
        toClassLin.setVisibility(TextUtils.isEmpty(classId) ? View.GONE : View.VISIBLE);
        // Attached before loadAll so the first responses have a view to reach.
        presenter.attachView(this, this);
        showLoadingView();
        loadAll();
    }

    private void loadAll() {
        // Reset first so that showDataSuccess treats the answer as a fresh page and replaces the
        // list.
        currentPage = 1;
        presenter.getTopicDetails(topicId);
        presenter.getTopicDetailsComment(null, topicId, currentPage);
    }

    private boolean needLogin() {
        // A stored user id equal to USERDEFAULTID means no one is signed in, and returning true
        // tells the caller to stop.
        if (PreferencesUtils.getInt(this, Constant.USERIDKEY) == Constant.USERDEFAULTID) {
            startActivity(LoginActivity.class, bundleHere);
            return true;
        }
        return false;
    }

    /** The class row opens the class. */
    public void onViewClicked() {
        if (TextUtils.isEmpty(classId)) {
            return;
        }
        startActivity(ClassDetailsActivity.class, BundleFactory.builder()
                .putData(Constant.CLASS_ID_KEY, classId)
                .putData(Constant.CLASS_NAME, classNameText)
                .putData(Constant.USER_HEAD_URL, classIconUrl)
                .end());
    }

    @Override
    public void onDetailsSuccess(TopicEntity bean) {
        // Without an entity or a topic, the header and counters keep whatever they showed before.
        if (bean.getEntity() == null || bean.getEntity().getTopic() == null) {
            return;
        }
        TopicEntity.EntityBean.TopicBean topic = bean.getEntity().getTopic();
        shareUrl = bean.getEntity().getShareUrl();
        topicTitle = topic.getTitle();
        ((TextView) header.findViewById(R.id.topic_header_title)).setText(topic.getTitle());
        ((TextView) header.findViewById(R.id.topic_header_time)).setText(topic.getCreateTime());
        // A null or empty view count shows as 0浏览.
        String lookNum = topic.getLookNum();
        ((TextView) header.findViewById(R.id.topic_header_look)).setText((TextUtils.isEmpty(lookNum) ? "0" : lookNum) + "浏览");
        // The content is rendered as HTML, and null is treated as empty so Html.fromHtml always
        // gets a string.
        String content = topic.getContent() == null ? "" : topic.getContent();
        ((TextView) header.findViewById(R.id.topic_header_content)).setText(Html.fromHtml(content));
        // The name and avatar are left untouched when the author is missing.
        if (topic.getCreateUser() != null) {
            ((TextView) header.findViewById(R.id.topic_header_name)).setText(topic.getCreateUser().getNickname());
            Uri avatar = UriUtils.getUri(Constant.ONLINEPIC, topic.getCreateUser().getAvatar());
            ((SimpleDraweeView) header.findViewById(R.id.topic_header_avatar)).setImageURI(avatar);
        }
        commentCount = topic.getReplyNum();
        likeCount = topic.getLikeNum();
        showCounts();
    }

    private void showCounts() {
        topicCommentNum.setText(String.valueOf(commentCount));
        topicLikeNum.setText(String.valueOf(likeCount));
    }

    @Override
    public void showDataSuccess(TopicDetailsEntity entity) {
        List<TopicDetailsEntity.EntityBean.ListBean> list = entity.getEntity().getList();
        // Page 1 replaces the rows and later pages append, e.g. a refresh after page 3 resets to 1
        // and replaces the rows of all three pages.
        if (currentPage == 1) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
    }

    @Override
    public void onEmpty() {
        // Clears the comment rows; the adapter keeps the header apart from the data.
        adapter.setNewData(null);
    }

    @Override
    public void onCommentSuccess(String msg) {
        showShortToast(TextUtils.isEmpty(msg) ? "评论成功" : msg);
        // The count is increased locally rather than reloaded, while page 1 of the comments is
        // fetched again so the new comment appears.
        commentCount++;
        showCounts();
        currentPage = 1;
        presenter.getTopicDetailsComment(null, topicId, currentPage);
    }

    @Override
    public void onLikeSuccess(LikeTopicEntity bean) {
        // The response carries the total, which replaces the local count rather than adding one to
        // it.
        likeCount = bean.getEntity().getLikeNum();
        showCounts();
        if (!TextUtils.isEmpty(bean.getMessage())) {
            showShortToast(bean.getMessage());
        }
    }

    @Override
    public void onReportSuccess(String msg) {
        showShortToast(TextUtils.isEmpty(msg) ? "举报成功" : msg);
        // The popup closes only on success; on an error showDataError only shows a toast and the
        // popup stays open.
        if (reportPop != null) {
            reportPop.dismiss();
        }
    }

    @Override
    public void showDataError(String msg) {
        // An empty message is dropped without a toast.
        if (!TextUtils.isEmpty(msg)) {
            showShortToast(msg);
        }
    }

    @Override
    public void applyResult() {
        // Both are ended whichever one started, so one call covers refresh and load-more.
        commentListRefresh.endRefreshing();
        commentListRefresh.endLoadingMore();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh reloads the header as well as comment page 1.
        loadAll();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // presenter.isMore decides whether more can load. The page is advanced before the request
        // so showDataSuccess appends. Returning true keeps the load-more view until applyResult,
        // and false tells the layout there is nothing more to load.
        if (presenter.isMore) {
            currentPage++;
            presenter.getTopicDetailsComment(null, topicId, currentPage);
            return true;
        }
        return false;
    }
}
