/*
 * Declares the feedback calls a classroom screen implements: a loading dialog shown with or
 * without an explicit context and dismissed later, a completion signal, three failure kinds (data
 * with a message, network, unknown), and touch dispatch.
 */
package com.ixdetia.educationroom.base;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.MotionEvent;

/**
 * What a classroom screen shows for loading and failures.
 */
public interface BaseUiInterface {

    Dialog showLoadingDialog();

    Dialog showLoadingDialog(Context context);

    void dismissLoadingDialog();

    void showLoadingComplete();

    void showDataException(@NonNull String message);

    void showNetworkException();

    void showUnknownException();

    boolean dispatchTouchEvent(MotionEvent ev);
}
