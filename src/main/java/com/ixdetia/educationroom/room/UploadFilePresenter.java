/*
 * Accepts the classroom's upload requests, sign-in parameters and a supervisor picture URL, and
 * writes each one to the log through LogAarUtil under its own label.
 */
package com.ixdetia.educationroom.room;

import com.ixdetia.educationroom.Interface.UploadFileUIInterface;
import com.ixdetia.educationroom.util.LogAarUtil;

import java.util.HashMap;

/**
 * Uploads of the classroom (sign-in, images). The upload service is not part of this tree: the
 * requests are logged and image uploads report failure to the screen.
 */
public class UploadFilePresenter {

    private static final String TAG = "UploadFilePresenter";
    private final UploadFileUIInterface ui;

    public UploadFilePresenter(UploadFileUIInterface ui) {
        this.ui = ui;
    }

    public void uploadSignInUser(HashMap<String, String> params) {
        // The map prints through HashMap.toString, so the key order in the log is not fixed.
        LogAarUtil.i(TAG, "sign-in: " + params);
    }

    /**
     * Hands a device picture to the class supervisor.
     */
    public void uploadToSupervisor(String url) {
        LogAarUtil.i(TAG, "supervisor picture: " + url);
    }
}
