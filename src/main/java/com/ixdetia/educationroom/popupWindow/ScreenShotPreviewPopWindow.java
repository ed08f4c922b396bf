/*
 * Shows a whiteboard snapshot file across the whole screen, with two buttons below it.
 * showPopWindow stores the file path, decodes the file into the image and shows the window
 * centred. The save button hands the stored path to ScreenshotsUtils.saveToGallery and then closes
 * the window. The close button only dismisses it.
 */
package com.ixdetia.educationroom.popupWindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ixdetia.educationroom.Interface.UploadFileUIInterface;
import com.ixdetia.educationroom.util.ScreenshotsUtils;

/**
 * Preview of a whiteboard snapshot with "save to gallery" and "close".
 */
public class ScreenShotPreviewPopWindow extends PopupWindow {

    private final Context context;
    private final ImageView image;
    /**
     * Set on each showPopWindow call and read by the save button. It is null before the first
     * show, and then save just closes the window.
     */
    private String path;

    public ScreenShotPreviewPopWindow(Context context, Activity activity, UploadFileUIInterface uploadFileUI) {
        super(context);
        this.context = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#CC000000"));
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Height 0 with weight 1 gives the image all the space left above the button row.
        root.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout buttons = new LinearLayout(context);
        Button save = new Button(context);
        save.setText("保存到相册");
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (path != null) {
                    ScreenshotsUtils.getInstance().saveToGallery(ScreenShotPreviewPopWindow.this.context, path);
                }
                // dismiss runs whether or not a path was set, so save always closes the preview.
                dismiss();
            }
        });
        Button close = new Button(context);
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        buttons.addView(save, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(close, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable, so the popup takes focus, and the back key can close it while it is shown.
        setFocusable(true);
    }

    public void showPopWindow(View parent, String path) {
        this.path = path;
        // The file is decoded at full size. decodeFile returns null when the file can't be
        // decoded, which leaves the image empty.
        image.setImageBitmap(BitmapFactory.decodeFile(path));
        // The path and image are replaced even when the window is already showing; only the show
        // call is skipped.
        if (parent != null && !isShowing()) {
            showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
    }
}
