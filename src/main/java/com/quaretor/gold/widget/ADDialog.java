/*
 * Shows an advertisement image in a dialog and closes it when the user taps either the close
 * button or the image. Only a tap on the image first notifies the registered OnCloseListener.
 */
package com.quaretor.gold.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseDialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

public class ADDialog extends BaseDialogFragment {
    @BindView(R.id.ADImage)
    ImageView ADImage;
    private OnCloseListener onCloseListener;
    @Override
    protected int setContentView() {
        return R.layout.dialog_ad;
    }

    @Override
    protected void initComponent(View v, Bundle savedInstanceState) {
        // The dialog must be created with arguments carrying an "ImageUrl" string. Glide loads
        // that URL asynchronously into ADImage, which has to be bound before this runs.
        Bundle arguments = getArguments();
        String imageUrl = arguments.getString("ImageUrl");
        Glide.with(requireActivity())
                .load(imageUrl)
                .into(ADImage);

    }


    @OnClick({R.id.ADClose,R.id.ADImage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ADClose:
                cancel();
                break;
            case R.id.ADImage:
                // The listener is optional; when none is set, a tap on the image just closes the
                // dialog.
                if (onCloseListener!= null){
                    onCloseListener.OnClose();
                }
                cancel();
                break;
        }
    }

    public interface OnCloseListener{
        void OnClose();
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    @Override
    protected boolean setCanceledOnTouchOutside() {
        return false;
    }

    @Override
    protected boolean onKeyBack() {
        return false;
    }
}
