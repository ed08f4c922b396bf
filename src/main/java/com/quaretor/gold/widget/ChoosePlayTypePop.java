/*
 * A two-choice popup built on BasePopupWindow. onCreatePopupView inflates the layout into
 * popupView, and the constructor then relabels the confirm button as video and the cancel button
 * as audio. setData stores the lesson fields in the popup, and a tap on either button dismisses it
 * and passes those fields, plus the choice, to the registered listener. setData and the listener
 * must be set before the user taps, because the fields are read only at tap time.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.quaretor.gold.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * For a downloaded lesson that has both video and audio: asks how to play it and hands the lesson
 * (set with {@link #setData}) back with the chosen kind.
 */
public class ChoosePlayTypePop extends BasePopupWindow {
    private View popupView;
    private OnChoosePlayClickListener listener;
    private boolean hiddenCheckView;
    private int parentIndex;
    private String downloadFileName;
    private String localPath;
    private String downloadUrl;
    private String picUrl;

    public ChoosePlayTypePop(Context context) {
        super(context);
        setBackPressEnable(true);
        setDismissWhenTouchOuside(true);
        // popupView is set when the base class asks for the popup view; if that has not happened
        // yet, no buttons are wired.
        if (popupView != null) {
            ((TextView) popupView.findViewById(R.id.popup_choose_play_message)).setText("请选择播放方式");
            TextView video = popupView.findViewById(R.id.popup_choose_play_confirm);
            video.setText("视频播放");
            video.setOnClickListener(v -> choose(true));
            TextView audio = popupView.findViewById(R.id.popup_choose_play_cancel);
            audio.setText("音频播放");
            audio.setTextColor(0xFF3E83E5);
            // Both buttons go through choose and differ only in the flag.
            audio.setOnClickListener(v -> choose(false));
        }
    }

    public void setData(boolean hiddenCheckView, boolean isVedio, int parentIndex, String downloadFileName,
                        String localPath, String downloadUrl, String picUrl) {
        this.hiddenCheckView = hiddenCheckView;
        this.parentIndex = parentIndex;
        this.downloadFileName = downloadFileName;
        this.localPath = localPath;
        this.downloadUrl = downloadUrl;
        this.picUrl = picUrl;
    }

    private void choose(boolean video) {
        // Dismissed first, so the popup closes even when no listener is set.
        dismiss();
        if (listener != null) {
            // The second argument is the button choice: true for video, false for audio.
            listener.onChoosePlayClick(hiddenCheckView, video, parentIndex, downloadFileName, localPath, downloadUrl, picUrl);
        }
    }

    @Override
    protected Animation initShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public View getClickToDismissView() {
        // There is no click-to-dismiss view; taps outside still close the popup through
        // setDismissWhenTouchOuside.
        return null;
    }

    @Override
    public View onCreatePopupView() {
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_choose_play, null);
        return popupView;
    }

    @Override
    public View initAnimaView() {
        // The card view is the view the scale animation plays on.
        return popupView.findViewById(R.id.popup_choose_play_card_view);
    }

    public void setOnChoosePlayClickListener(OnChoosePlayClickListener listener) {
        this.listener = listener;
    }

    public interface OnChoosePlayClickListener {
        void onChoosePlayClick(boolean hiddenCheckView, boolean isVedio, int parentIndex, String downloadFileName,
                               String localPath, String downloadUrl, String picUrl);
    }
}
