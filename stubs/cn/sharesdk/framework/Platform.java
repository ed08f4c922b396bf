// Stand-in for ShareSDK's Platform (Mob ShareSDK, vendor-only).
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * No QQ/WeChat client exists on this
 * machine: isClientValid answers false, and share/authorize report onError to the listener.
 */
public class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** true disables single sign-on through the client app. */
    public void SSOSetting(boolean disable) {
        this.ssoDisabled = disable;
    }

    /** Whether the platform's client app is installed: never on this machine. */
    public boolean isClientValid() {
        return false;
    }

    public void isClientValid(final ShareSDKCallback<Boolean> callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCallback(isClientValid());
            }
        });
    }

    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    /**
     * Never opens a login: the real Platform authorizes through the platform's client app or a web
     * page, while this stub only posts onError, so the db stays empty.
     */
    public void authorize() {
        fail(ACTION_AUTHORIZING);
    }

    /**
     * params is ignored and only onError is posted; the real Platform hands the share to the
     * platform's client app or web page.
     */
    public void share(ShareParams params) {
        fail(ACTION_SHARE);
    }

    private void fail(final int action) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onError(Platform.this, action, new ClientNotExistException(name + " client is not installed"));
            }
        });
    }

    /** Reported through onError when the platform's client app is missing. */
    public static class ClientNotExistException extends Exception {
        public ClientNotExistException(String message) {
            super(message);
        }
    }

    /** The values of one share; read back with the getters. */
    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<>();

        public ShareParams() {
        }

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public void setTitle(String title) {
            params.put("title", title);
        }

        public String getTitle() {
            return (String) params.get("title");
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public String getText() {
            return (String) params.get("text");
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public String getUrl() {
            return (String) params.get("url");
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public String getImageUrl() {
            return (String) params.get("imageUrl");
        }

    }
}
