/*
 * A plain bean of eight string fields for an upload: dir, accessId, policy, signature, host, key,
 * contentType and callback. Each field is null until its setter runs. Every getter and setter
 * reads or stores its field directly, with no checks and no links between fields, so the caller
 * decides which fields must be filled before use.
 */
package com.bokecc.common.log.upload;

public class UploadParams {
    /**
     * dir, key and host are stored as separate strings; nothing here joins them into a path or
     * address, so a caller that needs the full target must combine them itself.
     */
    private String dir;
    private String accessId;
    private String policy;
    private String signature;
    private String host;
    private String key;
    private String contentType;
    private String callback;

    public void setKey(String key) {
        this.key = key;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getKey() {
        return key;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getContentType() {
        return contentType;
    }

    public void setAccessId(String accessId) {
        this.accessId = accessId;
    }

    public String getDir() {
        return dir;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public String getAccessId() {
        return accessId;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getCallback() {
        return callback;
    }

    public String getHost() {
        return host;
    }

    public String getPolicy() {
        return policy;
    }

    public String getSignature() {
        return signature;
    }

    public void setHost(String host) {
        this.host = host;
    }
}
