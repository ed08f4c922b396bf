/*
 * Gives the document module's room screens a shared base and a static log that forwards to
 * Tools.log.
 */
package com.bokecc.ccdocview;

import android.app.Activity;

import com.bokecc.common.utils.Tools;

/**
 * Base of the document module's room screens; its static log is the module's debug log.
 */
public abstract class BaseRoomActivity extends Activity {

    public static void log(String tag, String msg) {
        Tools.log(tag, msg);
    }
}
