/*
 * Shows a large-class courseware web page at a fixed 16:9 size, with buttons for full screen,
 * reload and snapshot, a page counter, and overlays for playing media. initViews binds the views,
 * sizes and loads the web view through initWebView, then attaches the JavaScript bridge stored by
 * setDate, so setDate must run before the views are built for the bridge to be attached. After
 * that, the hosting activity drives the fragment through switchNoCourseware, setWebTextPage and
 * the media methods, most of which first check that the views are bound. The web view follows the
 * fragment's onResume, onPause and onDestroy.
 */
package com.ixdetia.educationroom.zegoLive.zegoLarge;

import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.ixdetia.educationroom.Interface.JsAndroidChangeInterface;
import com.ixdetia.educationroom.R;
import com.ixdetia.educationroom.base.BaseFragment;
import com.ixdetia.educationroom.bean.DocWebChangeBean;
import com.ixdetia.educationroom.bean.VerifySdkBean;
import com.ixdetia.educationroom.room.global.GlobalParams;
import com.ixdetia.educationroom.util.BaseTools;
import com.ixdetia.educationroom.util.JsWebChangeAndroid;
import com.ixdetia.educationroom.util.Tools;
import com.ixdetia.educationroom.util.X5WebView;
import com.ixdetia.educationroom.zegoLive.zegoSdk.ZegoRoomLiveHelp;

import java.util.concurrent.TimeUnit;

public class ZegoCourseWareFragment extends BaseFragment {

    /**
     * Courseware page view, bound in initViews and destroyed in onDestroy; getX5LargeViewWeb
     * returns null before the views are bound.
     */
    private X5WebView x5LargeViewWeb;
    private ImageView to_screen_bt;
    private LinearLayout llWhiteToolWeb;
    private LinearLayout no_courseware_root;
    private ImageView ivLoadWebView;
    /**
     * Bridge stored by setDate and attached to the web view only while initViews runs.
     */
    private JsAndroidChangeInterface mJsAndroidChangeInterface;
    /**
     * Window width in pixels, read once in initViews and used as the web view's width.
     */
    private int mapWidth;
    private ProgressBar progress;
    private TextureView textureMediaType;
    private ImageView ivMediaAudioType;
    private ImageView ivDownLoadView;
    private TextView tvLargeWebTotalPage;  //文档大窗模式的页数显示

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_largeclass_courseware;
    }

    @Override
    protected void initViews(View view) {
        x5LargeViewWeb = (X5WebView) view.findViewById(R.id.land_student_view_web);
        to_screen_bt = (ImageView) view.findViewById(R.id.to_screen_bt);
        llWhiteToolWeb = (LinearLayout) view.findViewById(R.id.ll_white_tool_web);
        no_courseware_root = (LinearLayout) view.findViewById(R.id.no_courseware_root);
        ivLoadWebView = (ImageView) view.findViewById(R.id.iv_load_web_view);
        textureMediaType = (TextureView) view.findViewById(R.id.texture_media_video_type);
        ivMediaAudioType = (ImageView) view.findViewById(R.id.iv_media_audio_type);
        ivDownLoadView = (ImageView) view.findViewById(R.id.iv_down_load_view);
        tvLargeWebTotalPage = (TextView) view.findViewById(R.id.tv_large_web_total_page);
        progress = (ProgressBar) view.findViewById(R.id.progress);
        // Must be read before initWebView, which derives the web view's width and height from it.
        mapWidth = BaseTools.getWindowsWidth(getActivity());

        initWebView();
        setX5LargeViewWeb(x5LargeViewWeb);
        setAndroidJsWebChange();


        // 限制按钮点击频率，防止过快
        RxView.clicks(to_screen_bt)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(v -> ((ZegoLargeActivity) getActivity()).showFullScreenLayout(true));
        // throttleFirst lets the first click through and drops further clicks within the next 200
        // ms; the full-screen handler above casts the host to ZegoLargeActivity, so this fragment
        // must be hosted by that activity.
        RxView.clicks(ivLoadWebView)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(v -> reloadWebView());
        RxView.clicks(ivDownLoadView)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(v -> JsWebChangeAndroid.getInstance().setWebTakeSnapshot(x5LargeViewWeb, "0.92"));

    }


    /**
     * Applies the settings, hides the progress bar when a page finishes, sizes and places the
     * view, and sets its zoom before loading the page.
     */
    private void initWebView() {

        int wbTop = GlobalParams.getInstance().getWbTop();       //获取课件顶部的高度

        x5LargeViewWeb.setWebViewSettings();
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

                // Pairs with reloadWebView, which shows the bar again before each reload.
                if (progress != null) progress.setVisibility(View.GONE);
            }

        };
        x5LargeViewWeb.setWebViewClient(webViewClient);
        //按当前宽度设置网页宽高比 16:9
        RelativeLayout.LayoutParams x5LayoutParams = (RelativeLayout.LayoutParams) x5LargeViewWeb.getLayoutParams();
        // Height is width × 9 / 16 in integer arithmetic, so a width of 1920 gives 1080 and a
        // width of 1000 gives 562.
        x5LayoutParams.height = mapWidth * 9 / 16;
        x5LayoutParams.width = mapWidth;

        // A top offset of 0 centres the page in its parent. Any other value pins the page to the
        // top, with that many dp converted to pixels as the margin; the margin is skipped when the
        // fragment has no context.
        if (wbTop == 0) {
            x5LayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);  //居中
        } else {
            x5LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);  //顶部对齐并偏移
            if (getContext() != null) {
                x5LayoutParams.topMargin = Tools.dip2px(getContext(), wbTop);
            }
        }

        x5LargeViewWeb.setLayoutParams(x5LayoutParams);

        // The initial scale is a percentage that never exceeds 100: a height of 1080 gives
        // 540/1080 × 100 = 50, a height of 270 gives 270/540 × 100 = 50, and exactly 540 takes the
        // else branch and gives 100.
        int windowsHeight = BaseTools.getWindowsHeight(getActivity());
        if (windowsHeight > 540) {
            x5LargeViewWeb.setInitialScale((int) (540 / (float) windowsHeight * 100));
        } else {
            x5LargeViewWeb.setInitialScale((int) (windowsHeight / 540f * 100));
        }

        //加载webView
        x5LargeViewWeb.loadWebVew();

    }

    private void setAndroidJsWebChange() {
        // Does nothing if setDate has not been called yet; calling setDate later does not attach
        // the bridge.
        if (x5LargeViewWeb != null && mJsAndroidChangeInterface != null) {
            x5LargeViewWeb.setJavascriptInterface(mJsAndroidChangeInterface);
        }
    }

    /**
     * Only stores the bridge, so call it before the fragment's views are initialised.
     */
    public void setDate(JsAndroidChangeInterface jsAndroidChangeInterface) {
        this.mJsAndroidChangeInterface = jsAndroidChangeInterface;
    }

    /**
     * true shows the no-courseware panel and hides the web tool bar, false does the reverse; the
     * call is ignored until the views are bound.
     */
    public void switchNoCourseware(boolean isCoursewareOff) {
        if (no_courseware_root != null && llWhiteToolWeb != null) {
            if (isCoursewareOff) {
                no_courseware_root.setVisibility(View.VISIBLE);
                llWhiteToolWeb.setVisibility(View.GONE);
            } else {
                no_courseware_root.setVisibility(View.GONE);
                llWhiteToolWeb.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (x5LargeViewWeb != null) {
            x5LargeViewWeb.onResume();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (x5LargeViewWeb != null) {
            x5LargeViewWeb.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (x5LargeViewWeb != null) {
            // In WebView, resumeTimers is process-wide, so calling it before destroy leaves timers
            // running for any other web view.
            x5LargeViewWeb.resumeTimers();
            x5LargeViewWeb.destroy();
        }
    }

    /**
     * The progress bar shown here is hidden again by the client's onPageFinished once the reload
     * completes.
     */
    public void reloadWebView() {
        if (x5LargeViewWeb != null) {
            progress.setVisibility(View.VISIBLE);
            x5LargeViewWeb.localReload();
        }
    }

    //设置正中屏文档的幻灯片数字
    public void setWebTextPage(String docPage) {

        // Expects JSON carrying the current page, total page and slide id; null or empty input
        // leaves the label unchanged.
        if (!TextUtils.isEmpty(docPage)) {
            DocWebChangeBean docWebChangeBean = new Gson().fromJson(docPage, DocWebChangeBean.class);
            if (docWebChangeBean != null) {
                int currentPage = docWebChangeBean.getCurrentPage();
                int totalPage = docWebChangeBean.getTotalPage();
                // The total is raised to the current page so the label never shows a smaller
                // total, e.g. current 5 with total 3 displays "5 / 5".
                if (currentPage > totalPage) totalPage = currentPage;
                String pageComplete = String.format("%1$s / %2$s", String.valueOf(currentPage), String.valueOf(totalPage));
                if (tvLargeWebTotalPage != null) {
                    if (!TextUtils.isEmpty(pageComplete))
                        tvLargeWebTotalPage.setText(pageComplete);
                }
                if (tvLargeWebTotalPage == null) return;
                // A slide id of 0 hides the label, and any other value shows it.
                if (docWebChangeBean.getSlideId() == 0) {
                    tvLargeWebTotalPage.setVisibility(View.GONE);
                } else {
                    tvLargeWebTotalPage.setVisibility(View.VISIBLE);
                }

            }
        }
    }


    // 媒体文件自动播放
    public void mediaStartVideoType(ZegoRoomLiveHelp zegoRoomLiveHelp, VerifySdkBean mediaMessage) {
        // Shows the video surface and asks the helper to render the remote stream for the
        // message's media id into it; both arguments must be non-null.
        ivMediaAudioType.setVisibility(View.GONE);
        textureMediaType.setVisibility(View.VISIBLE);
        zegoRoomLiveHelp.openIdRemoteVideo(textureMediaType, mediaMessage.getMediaId());
    }

    /**
     * Swaps the video surface for the audio icon; nothing changes if the views are not bound.
     */
    public void mediaStartAudioType() {
        if (textureMediaType != null) {
            textureMediaType.setVisibility(View.GONE);
            ivMediaAudioType.setVisibility(View.VISIBLE);
        }
    }

    /**
     * tag must be non-null. "mediaVideo" hides the video surface, "mediaAudio" hides the audio
     * icon, and any other tag does nothing.
     */
    public void mediaVideoStop(String tag) {
        if (tag.equals("mediaVideo")) {
            if (textureMediaType != null) textureMediaType.setVisibility(View.GONE);
        } else if (tag.equals("mediaAudio")) {
            ivMediaAudioType.setVisibility(View.GONE);
        }
    }


    /**
     * Hides both media overlays, but only when both views are bound.
     */
    public void removeMedias() {
        if (textureMediaType != null && ivMediaAudioType != null) {
            textureMediaType.setVisibility(View.GONE);
            ivMediaAudioType.setVisibility(View.GONE);
        }
    }

    public void setIvMediaAudioVisibility(boolean visibility) {
        if (ivMediaAudioType != null) {
            if (visibility) {
                ivMediaAudioType.setVisibility(View.VISIBLE);
            } else {
                ivMediaAudioType.setVisibility(View.GONE);
            }
        }
    }


    public X5WebView getX5LargeViewWeb() {
        return x5LargeViewWeb;
    }

    public void setX5LargeViewWeb(X5WebView x5LargeViewWeb) {
        this.x5LargeViewWeb = x5LargeViewWeb;
    }

}
