// Stand-in for AgentWeb 4.x (com.just.agentweb.WebChromeClient), which no registry here serves.
// Written from the callers in this tree: the framework WebChromeClient under the library's name; it also
// moves AgentWeb's progress indicator while a page loads.
package com.just.agentweb;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class WebChromeClient extends android.webkit.WebChromeClient {

    private ProgressBar indicator;

    void setIndicator(ProgressBar indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // In this stub the bar moves only while overrides call super; AgentWeb drives its
        // indicator itself.
        super.onProgressChanged(view, newProgress);
        if (indicator != null) {
            indicator.setProgress(newProgress);
            indicator.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
    }
}
