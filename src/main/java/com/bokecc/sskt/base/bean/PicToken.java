/*
 * Bundles the values returned for an upload-token request: account id, callback, save directory,
 * expiry, host, policy, signature and a media CDN domain, all kept as strings. Nothing is parsed
 * or checked, so the expiry stays text and any field left unset is null.
 */
package com.bokecc.sskt.base.bean;

import com.bokecc.robust.ChangeQuickRedirect;

/**
 * 获取toekn 需要的对象
 */

public class PicToken {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String mAccessid;//阿里云账号id
    private String mCallback;//阿里云回调地址
    private String mDir;//阿里云文件的保存目录。以/结尾，如：media/
    private String mExpire;//阿里云到期时间
    private String mHost;//阿里云域名
    private String mPolicy;//阿里云policy
    private String mSignature;//阿里云signature
    private String nMediaCDNUrl;//阿里云媒体CDN域名

    public String getAccessid() {
        return mAccessid;
    }

    public void setAccessid(String accessid) {
        mAccessid = accessid;
    }

    public String getCallback() {
        return mCallback;
    }

    public void setCallback(String callback) {
        mCallback = callback;
    }

    public String getDir() {
        return mDir;
    }

    /**
     * No trailing slash is added or checked here. Per the field comment the directory should
     * already end in '/', so a caller that joins it with a file name relies on the value carrying
     * that slash.
     */
    public void setDir(String dir) {
        mDir = dir;
    }

    public String getExpire() {
        return mExpire;
    }

    public void setExpire(String expire) {
        mExpire = expire;
    }

    public String getHost() {
        return mHost;
    }

    public void setHost(String host) {
        mHost = host;
    }

    public String getPolicy() {
        return mPolicy;
    }

    public void setPolicy(String policy) {
        mPolicy = policy;
    }

    public String getSignature() {
        return mSignature;
    }

    public void setSignature(String signature) {
        mSignature = signature;
    }

    /**
     * These accessors keep the field's n prefix (getnMediaCDNUrl/setnMediaCDNUrl), while the other
     * accessors in this class drop their field's m prefix.
     */
    public String getnMediaCDNUrl() {
        return nMediaCDNUrl;
    }

    public void setnMediaCDNUrl(String nMediaCDNUrl) {
        this.nMediaCDNUrl = nMediaCDNUrl;
    }
}
