// Stand-in for ShareSDK's PlatformDb (Mob ShareSDK, vendor-only): the signed-in account of a platform; empty until an authorize succeeds.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {
    private final Map<String, String> values = new HashMap<>();

    public String get(String key) {
        return values.get(key);
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    public String getUserId() {
        return get("userID");
    }

    public String getUserName() {
        return get("nickname");
    }

    public String getUserIcon() {
        return get("icon");
    }

    public String getToken() {
        return get("token");
    }

    public boolean isValid() {
        return getToken() != null;
    }

    public void removeAccount() {
        values.clear();
    }
}
