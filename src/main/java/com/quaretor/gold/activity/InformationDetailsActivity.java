/*
 * Fetches one article by id and fills in its title, time, view count and HTML body, then lists the
 * recommended articles below it. loadArticle builds the signed request and keeps the call in
 * request. That lets the call be dropped when a newer load starts or the screen is destroyed.
 * showArticle and showNoData switch between the content layout and the no-data layout. Tapping a
 * recommendation reloads this same screen with the tapped id.
 */
package com.quaretor.gold.activity;

import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.adapter.InformationDetailsAdapter;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.entity.InformationListEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.RetrofitUtil;
import com.quaretor.gold.widget.ShareDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.TreeMap;

/**
 * 资讯详情: one article (/api/article/findArticleInfo, extra "articleId") with its title, time,
 * views and rich-text body, and the recommended articles below it. Views are bound by
 * InformationDetailsActivity_ViewBinding.
 */
public class InformationDetailsActivity extends BaseActivity {
    ImageView ivBack;
    RecyclerView rcl;
    TextView tvTitle;
    ImageView tvHeadline;
    ImageView infoShare;
    TextView tvCount;
    TextView tvTime;
    TextView recommendation;
    TextView btn_share;
    LinearLayout llInformatinoDetails;
    LinearLayout nodata_lin;
    TextView tvRichText;

    /**
     * The id currently shown; a tapped recommendation replaces it before the reload.
     */
    private String articleId;
    /**
     * showArticle always sets this to "", so the share buttons show a toast instead of opening
     * ShareDialog.
     */
    private String shareUrl;
    private String shareImage;
    private InformationDetailsAdapter adapter;
    /**
     * The request in flight, or the last one; it is disposed before a new load and in onDestroy.
     */
    private Disposable request;

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_information_details;
    }

    @Override
    protected void reloadActivity() {
        loadArticle();
    }

    @Override
    protected void initView() {
        rcl.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is turned off so the list scrolls together with the article around it.
        rcl.setNestedScrollingEnabled(false);
        adapter = new InformationDetailsAdapter(R.layout.item_information_list, null);
        // A recommendation without an id is ignored; one with an id loads in place, so no new
        // screen is opened.
        adapter.setOnItemClickListener((a, view, position) -> {
            InformationListEntity.EntityBean.RecommendListBean item = adapter.getItem(position);
            String id = item == null ? "" : item.getId();
            if (!TextUtils.isEmpty(id)) {
                articleId = id;
                loadArticle();
            }
        });
        rcl.setAdapter(adapter);
        // Lets links in the HTML body respond to taps.
        tvRichText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void initData() {
        // The extra is read as Object and passed through String.valueOf, so both an int and a
        // String id work. A missing extra leads to the no-data view.
        Object id = getIntent().getExtras() == null ? null : getIntent().getExtras().get("articleId");
        articleId = id == null ? null : String.valueOf(id);
        loadArticle();
    }

    private void loadArticle() {
        if (TextUtils.isEmpty(articleId)) {
            showNoData();
            return;
        }
        // The shared parameter map is reset first so values left from another request do not enter
        // this signature. The timestamp comes from the same map, so it matches the one that was
        // signed.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("articleId", articleId);
        TreeMap<String, String> params = ParameterUtils.getParamsMap();
        // Drops a slower earlier request so its reply cannot overwrite the article chosen later.
        if (request != null) {
            request.dispose();
        }
        request = RetrofitUtil.getDemoApi()
                .getFindInfo(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(params), params.get(Constant.TIME_STAMP), articleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showArticle, throwable -> showNoData());
    }

    private void showArticle(InformationListEntity data) {
        InformationListEntity.EntityBean.ArticleBean article = data.getEntity() == null ? null : data.getEntity().getArticle();
        String title = article == null ? "" : article.getTitle();
        // A reply without a title is treated the same as no article.
        if (TextUtils.isEmpty(title)) {
            showNoData();
            return;
        }
        nodata_lin.setVisibility(View.GONE);
        llInformatinoDetails.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
        tvTime.setText(article.getCreateTime());
        String clickNum = article.getClickNum();
        // A missing count shows as "0浏览".
        tvCount.setText((TextUtils.isEmpty(clickNum) ? "0" : clickNum) + "浏览");
        String content = article.getContent() == null ? "" : article.getContent();
        // FROM_HTML_MODE_LEGACY exists from API 24; older devices use the one-argument fromHtml.
        if (Build.VERSION.SDK_INT >= 24) {
            tvRichText.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
        } else {
            tvRichText.setText(Html.fromHtml(content));
        }
        // The article reply carries no share url.
        shareUrl = "";
        // The share image is taken only when both maps are present; otherwise it is null.
        shareImage = article.getImageMap() == null || article.getImageMap().getMobileUrlMap() == null
                ? null : article.getImageMap().getMobileUrlMap().getLarge();
        List<InformationListEntity.EntityBean.RecommendListBean> recommends = data.getEntity().getRecommendList();
        // The "recommended" heading is hidden when the list is null or empty.
        recommendation.setVisibility(recommends == null || recommends.isEmpty() ? View.GONE : View.VISIBLE);
        adapter.setNewData(recommends);
    }

    private void showNoData() {
        llInformatinoDetails.setVisibility(View.GONE);
        nodata_lin.setVisibility(View.VISIBLE);
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.info_share || id == R.id.btn_share) {
            if (TextUtils.isEmpty(shareUrl)) {
                showShortToast("暂不支持分享");
            } else {
                String title = tvTitle.getText().toString();
                // Only reached when shareUrl is not empty; the article title is used both as the
                // share title and as its text.
                new ShareDialog(shareUrl, title, title, shareImage).show(this, 0);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing here stops a late reply from updating views after the screen is gone.
        if (request != null) {
            request.dispose();
        }
        super.onDestroy();
    }
}
