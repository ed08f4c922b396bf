// Stand-in for ShareSDK's ShareSDKCallback (Mob ShareSDK, vendor-only): asynchronous answer of Platform.isClientValid.
package cn.sharesdk.framework;

public interface ShareSDKCallback<T> {
    void onCallback(T result);
}
