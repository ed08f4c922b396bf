// Stand-in for ShareSDK's Wechat platform (Mob ShareSDK, vendor-only): a Platform whose client app is not installed.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }
}
