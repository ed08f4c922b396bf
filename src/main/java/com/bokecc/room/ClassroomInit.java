/*
 * Initializes both SDK singletons with one context, CCInteractSDK first; terminate notifies only
 * CCInteractSDK.
 */
package com.bokecc.room;

import android.content.Context;

import com.bokecc.room.drag.CCSaasRoomInteractSDK;
import com.bokecc.sskt.base.common.util.CCInteractSDK;

public class ClassroomInit {
    public static void init(Context context) {
        CCInteractSDK.getInstance().init(context);
        CCSaasRoomInteractSDK.getInstance().init(context);
    }

    public static void terminate() {
        CCInteractSDK.getInstance().onTerminate();
    }
}
