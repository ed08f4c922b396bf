/*
 * Wraps a PopupWindow that holds only a sign-in button, sized to its content and shown centred
 * over a parent layout. A tap closes the popup first and then reports the sign-in through
 * UploadFileUIInterface.signInUserSuccess, if an interface was given. Show and dismiss both check
 * isShowing, so repeated calls change nothing.
 */
package com.ixdetia.educationroom.popupWindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.ixdetia.educationroom.Interface.UploadFileUIInterface;

/**
 * The sign-in button the teacher opens for the class; tapping it signs the user in
 * (signInUserSuccess) and closes it.
 */
public class SignInRoomPipWindow {

    private final PopupWindow popupWindow;

    public SignInRoomPipWindow(Context context, Activity activity, final UploadFileUIInterface uploadFileUI) {
        Button button = new Button(context);
        button.setText("签到");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means the button is already gone when the
                // callback runs.
                dismissPopWindow();
                if (uploadFileUI != null) {
                    uploadFileUI.signInUserSuccess();
                }
            }
        });
        // The button is the whole content view, and WRAP_CONTENT sizes the popup to the button.
        popupWindow = new PopupWindow(button, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background leaves only the button visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showPopWindow(RelativeLayout parent) {
        if (parent != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
    }

    public void dismissPopWindow() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
