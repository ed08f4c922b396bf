/*
 * Shows a course web page in a WebView. initView turns on JavaScript, DOM storage and page
 * fitting, and installs a client that hands tel: links to the dialer. initData sets the title and
 * loads the URL from the intent, back steps through web history before leaving the screen, and
 * onDestroy releases the WebView.
 */
package com.quaretor.gold.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.contract.AdvisoryContract;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.presenter.AdvisoryPresenter;

/**
 * 在线咨询: the consultation web page of a course ("WEB_URL" extra; "title" replaces the default
 * title, e.g. "在线回放" for a web replay). tel: links open the dialer.
 */
public class AdvisoryActivity extends BaseActivity<AdvisoryPresenter, PublicEntity> implements AdvisoryContract.View {
    private WebView webView;
    private AdvisoryPresenter advisoryPresenter;

    @Override
    public AdvisoryPresenter getPresenter() {
        if (advisoryPresenter == null) {
            advisoryPresenter = new AdvisoryPresenter(this);
        }
        return advisoryPresenter;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void reloadActivity() {
        // Reloads the page now shown rather than reading the intent again.
        webView.reload();
    }

    @Override
    protected void initView() {
        webView = findViewById(R.id.web_view);
        findViewById(R.id.web_view_back).setOnClickListener(v -> finish());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport together with overview mode makes pages laid out for a desktop width fit
        // the screen's width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null && url.startsWith("tel:")) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                    // Returning true stops the WebView from loading the tel: URL itself; returning
                    // false lets every other link open inside the same WebView.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.web_view_title)).setText(TextUtils.isEmpty(title) ? "在线咨询" : title);
        String url = getIntent().getStringExtra("WEB_URL");
        // With no URL the WebView stays blank, and nothing is shown to the user.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page while web history exists, and only after that does it
        // close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Stops loading and destroys the WebView before the base class teardown, so the page
            // does not keep running after the screen is gone.
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }
}
