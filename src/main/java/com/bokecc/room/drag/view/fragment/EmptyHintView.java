/*
 * Drives a hint panel inside a screen: it finds the panel, its image, text and reload button by id
 * from either a room activity or a list fragment, then switches between empty-list,
 * no-search-result and network-error states. Only the network-error state shows the reload button,
 * whose click goes to the optional retry listener. showIfEmpty picks the state from whether the
 * device has a network connection. Views are looked up once in the constructor, so the panel must
 * already be in the layout at that point.
 */
package com.bokecc.room.drag.view.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bokecc.sskt.base.common.network.OkhttpNet.NetUtil;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.base.CCRoomActivity;

import java.util.List;

public class EmptyHintView implements View.OnClickListener {
    private View rootView;
    private ImageView hintImage;
    private TextView hintText;
    private View reloadButton;
    private OnRetryListener retryListener;
    /**
     * Used to reach resources and check connectivity; in the fragment constructors it is whatever
     * getActivity returns at construction time.
     */
    private Activity activity;

    public EmptyHintView(CCRoomActivity silentCCRoom) {
        this.activity = silentCCRoom;
        initViews(silentCCRoom);
    }

    public EmptyHintView(CommonListFragment fragment) {
        this.activity = fragment.getActivity();
        initViewsFromFragment(fragment);
    }

    public EmptyHintView(CCRoomActivity silentCCRoom,
                         OnRetryListener retryListener) {
        this.retryListener = retryListener;
        this.activity = silentCCRoom;
        initViews(silentCCRoom);
    }

    public EmptyHintView(CommonListFragment fragment,
                         OnRetryListener retryListener) {
        this.retryListener = retryListener;
        this.activity = fragment.getActivity();
        initViewsFromFragment(fragment);
    }

    private void initViews(CCRoomActivity silentCCRoom) {
        rootView = silentCCRoom.findViewById(R.id.errorHintRoot);
        reloadButton = silentCCRoom.findViewById(R.id.reLoad);
        hintImage = (ImageView) silentCCRoom.findViewById(R.id.hintImage);
        hintText = (TextView) silentCCRoom.findViewById(R.id.hintText);
        // This object is the click handler, and the reload button is the only view it is attached
        // to, so onClick runs just for reload.
        reloadButton.setOnClickListener(this);
    }

    private void initViewsFromFragment(CommonListFragment fragment) {
        rootView = fragment.findViewById(R.id.errorHintRoot);
        reloadButton = fragment.findViewById(R.id.reLoad);
        hintImage = (ImageView) fragment.findViewById(R.id.hintImage);
        hintText = (TextView) fragment.findViewById(R.id.hintText);
        reloadButton.setOnClickListener(this);
    }

    public void showNoRelevantFiles() {
        showMessage(Tools.getString(R.string.cc_saas_class_no_relevance), R.mipmap.doc_lib_list_empty);
    }

    public void showNoSearchResults() {
        showMessage(Tools.getString(R.string.cc_saas_no_search_file), R.mipmap.doc_lib_list_empty_search);
    }

    public void showEmptyMessage(String message) {
        showMessage(message, R.mipmap.doc_lib_list_empty);
    }

    public void showMessage(String message, int mipmap) {
        rootView.setVisibility(View.VISIBLE);
        // Message states hide the reload button, as an empty list has nothing to retry.
        reloadButton.setVisibility(View.GONE);
        // mipmap is a drawable resource id, resolved through the activity's resources.
        hintImage.setImageDrawable(activity.getResources().getDrawable(mipmap));
        hintText.setText(message);
    }

    public void showNetworkError() {
        rootView.setVisibility(View.VISIBLE);
        reloadButton.setVisibility(View.VISIBLE);
        hintImage.setImageDrawable(activity.getResources().getDrawable(R.mipmap.load_error_image));
        hintText.setText(R.string.cc_saas_no_net);
    }

    public void showIfEmpty(List list) {
        // Null and empty lists are treated alike: with network the no-relevant-files hint shows,
        // without it the network error with reload; a non-empty list only logs and leaves the
        // panel as it was.
        if (list == null || list.isEmpty()) {
            if (NetUtil.isNetworkAvailable(activity)) {
                showNoRelevantFiles();
            } else {
                showNetworkError();
            }
        } else {
            Tools.log("onError :");
        }
    }

    public boolean isShowing() {
        // Reports only the panel's own visibility, not whether any parent is on screen.
        return rootView.getVisibility() == View.VISIBLE;
    }

    public void setBackgroundColor(int color) {
        rootView.setBackgroundColor(color);
    }

    public void setRetryListener(OnRetryListener retryListener) {
        this.retryListener = retryListener;
    }

    @Override
    public void onClick(View v) {
        // A reload click with no retry listener set does nothing.
        if (retryListener != null) {
            retryListener.onRetry();
        }
    }

    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    /**
     * Takes a dip value, converts it to pixels and writes it as the top margin in the hint image's
     * existing layout params, which are cast to margin params.
     */
    public void setTopMargin(int dipMargin) {
        ((ViewGroup.MarginLayoutParams) hintImage.getLayoutParams()).topMargin = Tools.dipToPixel(dipMargin);
    }

    public interface OnRetryListener {
        void onRetry();
    }
}
