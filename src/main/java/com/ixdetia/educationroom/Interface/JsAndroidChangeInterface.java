/*
 * The calls the courseware web page makes into the app: page state, snapshots, room exit, course
 * end, media zoom and class extension.
 */
package com.ixdetia.educationroom.Interface;

/**
 * Calls the courseware/whiteboard web page makes into the app (through X5WebView's JS bridge).
 */
public interface JsAndroidChangeInterface {

    /**
     * Page state of the courseware (JSON of current page, page count, slide id).
     */
    void parameterStrChange(String params);

    /**
     * The page's snapshot, as a base64 image (data URL or plain base64).
     */
    void webViewTakeSnapshot(String data);

    void rebootRoomExit(boolean isClassReboot);

    void endCourse();

    void mediaVideoZoom(String mediaId, boolean zoom);

    /**
     * The class was extended by timeLong minutes; "0" means it ends now.
     */
    void sendExtendClassTime(String timeLong);
}
