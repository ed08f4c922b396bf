/*
 * The listener the classroom's upload code reports to. It has separate success and failure
 * callbacks for server uploads, object-storage uploads of screenshots and images, saving a
 * snapshot preview, and sign-in.
 */
package com.ixdetia.educationroom.Interface;

import com.ixdetia.educationroom.base.BaseResponse;
import com.ixdetia.educationroom.bean.UploadImageBean;

/**
 * Results of the classroom's uploads (device pictures, chat images, whiteboard snapshots) and of
 * sign-in.
 */
public interface UploadFileUIInterface {

    void onUploadSuccess(UploadImageBean uploadImageBean);

    void onUploadScreenshotSuccess();

    void onUploadOssSuc(String url);

    void onUploadOssFailed(String message);

    /**
     * A failed server upload carries the server's error info, not a message string.
     */
    void onUploadFailed(BaseResponse.ErrorInfoBean errorInfoBean);

    /**
     * A whiteboard snapshot was saved to paths.
     */
    void screenshotsSuccess(String paths);

    void saveScreenshotPreview(boolean saved);

    void imageUploadSuccess(BaseResponse<UploadImageBean> imageBean);

    void imageUploadOssSuc(String url);

    void imageUploadOssFailed(String message);

    void signInUserSuccess();
}
