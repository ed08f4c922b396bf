/*
 * Routes a picture to the classroom client when its path is an http or https url, and otherwise to
 * a logged error and a toast. The public send and the private send use the same check.
 */
package com.example.ccchatlibrary;

import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;

/**
 * Sends chat pictures through the classroom client. A picture is sent as the url of an image
 * already on a server. Uploading a local picture needs the object-storage client, which this
 * build does not have; such a picture is not sent and the failure is logged and shown.
 */
public class CCChatManager {

    private static final String TAG = "CCChatManager";
    private static final CCChatManager INSTANCE = new CCChatManager();

    private CCChatManager() {
    }

    public static CCChatManager getInstance() {
        return INSTANCE;
    }

    /** Sends the picture to everyone. */
    public void sendPic(String path) {
        if (isRemote(path)) {
            CCAtlasClient.getInstance().sendPic(path);
        } else {
            reportNoUpload(path);
        }
    }

    /** Sends the picture to one user. */
    public void sendPrivatePic(String path, CCUser user) {
        if (isRemote(path)) {
            CCAtlasClient.getInstance().sendPrivatePic(path, user);
        } else {
            reportNoUpload(path);
        }
    }

    static boolean isRemote(String path) {
        return path != null && (path.startsWith("http://") || path.startsWith("https://"));
    }

    private void reportNoUpload(String path) {
        // Nothing is thrown and no callback runs, so the caller learns of the failure only through
        // the log and the toast.
        Tools.loge(TAG, "cannot upload local picture " + path + ": no object-storage client in this build");
        Tools.showToast("picture upload is not available");
    }
}
