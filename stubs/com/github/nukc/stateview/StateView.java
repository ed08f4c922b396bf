// Stand-in for StateView (com.github.nukc.stateview.StateView) in the form this app uses, with its extra
// showDiyView/showCommentEmpty/showNetError states; no registry here serves it. Written from the callers
// in this tree: StateView.inject(view) lays a state layer over the view (inside it when it is a
// FrameLayout or RelativeLayout, otherwise by wrapping it in a FrameLayout at its place in the parent).
// The layer shows a loading spinner, an empty/diy/comment-empty text (with an optional image), or a
// retry/net-error text that calls the OnRetryClickListener when tapped; showContent hides the layer.
package com.github.nukc.stateview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class StateView extends FrameLayout {

    public interface OnRetryClickListener {
        void onRetryClick();
    }

    private static final String EMPTY_TEXT = "暂无数据";
    private static final String RETRY_TEXT = "加载失败，点击重试";
    private static final String NET_ERROR_TEXT = "网络异常，点击重试";
    private static final String COMMENT_EMPTY_TEXT = "暂无评论";

    private final ProgressBar progressBar;
    private final LinearLayout messageBox;
    private final ImageView imageView;
    private final TextView textView;
    private OnRetryClickListener onRetryClickListener;
    private boolean retryMode;

    public StateView(Context context) {
        super(context);
        setClickable(true);
        setBackgroundColor(Color.WHITE);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        messageBox = new LinearLayout(context);
        messageBox.setOrientation(LinearLayout.VERTICAL);
        messageBox.setGravity(Gravity.CENTER_HORIZONTAL);
        imageView = new ImageView(context);
        messageBox.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(0xFF999999);
        textView.setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        textView.setPadding(pad, pad, pad, pad);
        messageBox.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(messageBox, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        messageBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryMode && onRetryClickListener != null) {
                    showLoading();
                    onRetryClickListener.onRetryClick();
                }
            }
        });
        setVisibility(GONE);
    }

    /** Puts a hidden state layer over the given view and returns it. */
    public static StateView inject(View view) {
        StateView stateView = new StateView(view.getContext());
        ViewGroup.LayoutParams full = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (view instanceof FrameLayout || view instanceof RelativeLayout) {
            ((ViewGroup) view).addView(stateView, full);
            return stateView;
        }
        ViewGroup parent = view.getParent() instanceof ViewGroup ? (ViewGroup) view.getParent() : null;
        if (parent == null) {
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).addView(stateView, full);
            }
            return stateView;
        }
        // Replaces the view with a FrameLayout that holds it and the state layer above it.
        int index = parent.indexOfChild(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        parent.removeViewAt(index);
        FrameLayout wrapper = new FrameLayout(view.getContext());
        wrapper.setId(View.generateViewId());
        wrapper.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        wrapper.addView(stateView, full);
        parent.addView(wrapper, index, params);
        return stateView;
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        this.onRetryClickListener = listener;
    }

    public void showLoading() {
        retryMode = false;
        progressBar.setVisibility(VISIBLE);
        messageBox.setVisibility(GONE);
        show();
    }

    public void showContent() {
        setVisibility(GONE);
    }

    public void showEmpty(String text) {
        showMessage(0, text == null ? EMPTY_TEXT : text, false);
    }

    /** An empty state with the app's own image resource and text. */
    public void showDiyView(int imageResId, String text) {
        showMessage(imageResId, text, false);
    }

    public void showCommentEmpty() {
        showMessage(0, COMMENT_EMPTY_TEXT, false);
    }

    public void showRetry() {
        showMessage(0, RETRY_TEXT, true);
    }

    public void showNetError() {
        showMessage(0, NET_ERROR_TEXT, true);
    }

    private void showMessage(int imageResId, String text, boolean retry) {
        retryMode = retry;
        progressBar.setVisibility(GONE);
        if (imageResId != 0) {
            imageView.setImageResource(imageResId);
            imageView.setVisibility(VISIBLE);
        } else {
            imageView.setVisibility(GONE);
        }
        textView.setText(text);
        messageBox.setVisibility(VISIBLE);
        show();
    }

    private void show() {
        setVisibility(VISIBLE);
        bringToFront();
    }
}
