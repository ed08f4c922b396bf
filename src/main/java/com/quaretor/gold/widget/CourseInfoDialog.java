/*
 * Dialog that renders the course description, passed as HTML in the "courseInfo" argument, inside
 * a WebView created at runtime and placed in webRoot. The close button cancels the dialog.
 * onDestroy detaches the WebView, clears its state and destroys it.
 */
package com.quaretor.gold.widget;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseDialogFragment;
import com.quaretor.gold.util.DemoWebViewHelper;
import com.quaretor.gold.util.HtmlFormat;

import butterknife.BindView;

public class CourseInfoDialog extends BaseDialogFragment {
    @BindView(R.id.webRoot)
    LinearLayout webRoot;
    /**
     * Created in initComponent and torn down in onDestroy. It is nulled afterwards so that
     * teardown cannot run twice.
     */
    private DemoSafeWebView webView;

    @Override
    protected int setAnimation() {
        return 2;
    }

    @Override
    protected int setContentView() {
        return R.layout.dialog_course_info;
    }

    @Override
    protected int setStyle() {
        return R.style.CouponDialogTheme;
    }

    @Override
    protected void initComponent(View view, Bundle savedInstanceState) {
        // Logs the raw argument before it is formatted.
        Log.i("wtf", "courseInfo：" + getArguments().getString("courseInfo"));
        webView = new DemoSafeWebView(requireActivity());
        webRoot.addView(webView);
        DemoWebViewHelper.initWebView(requireActivity(), webView);
        // The argument passes through HtmlFormat.getNewContent and is then loaded as UTF-8 HTML,
        // with no base URL and no history URL.
        webView.loadDataWithBaseURL(null, HtmlFormat.getNewContent(getArguments().getString("courseInfo")), "text/html", "utf-8", null);

        view.findViewById(R.id.courseDialogClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The WebView is removed from its parent before destroy is called, because a WebView must
        // not be destroyed while it is still attached.
        if (webRoot != null) {
            webRoot.removeView(webView);
        }

        if (webView != null) {
            webView.stopLoading();
            webView.clearMatches();
            webView.clearHistory();
            webView.clearSslPreferences();
            webView.clearCache(true);
            // Replaces the displayed page with a blank one before the view is destroyed.
            webView.loadUrl("about:blank");
            webView.removeAllViews();
            webView.destroy();
        }
        webView = null;
    }
}
