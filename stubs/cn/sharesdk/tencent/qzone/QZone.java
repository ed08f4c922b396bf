// Stand-in for ShareSDK's QZone platform (Mob ShareSDK, vendor-only): a Platform whose client app is not installed.
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
    public static final String NAME = "QZone";

    public QZone() {
        super(NAME);
    }
}
