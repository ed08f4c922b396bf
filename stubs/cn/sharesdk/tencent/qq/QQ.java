// Stand-in for ShareSDK's QQ platform (Mob ShareSDK, vendor-only): a Platform whose client app is not installed.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    public QQ() {
        super(NAME);
    }
}
