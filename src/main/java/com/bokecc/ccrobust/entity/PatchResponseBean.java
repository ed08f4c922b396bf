/*
 * Holds one entry of the patch list with plain getters and setters; fromJson fills it from a
 * server JSON object.
 */
package com.bokecc.ccrobust.entity;

import org.json.JSONObject;

/**
 * One patch listed by the patch server: its id (also the name of its directory) and where to
 * download it.
 */
public class PatchResponseBean {
    private String id;
    private String downloadUrl;

    public PatchResponseBean() {
    }

    public PatchResponseBean(String id, String downloadUrl) {
        this.id = id;
        this.downloadUrl = downloadUrl;
    }

    /** Reads "id" and "downloadUrl" (or "download_url"). */
    public static PatchResponseBean fromJson(JSONObject json) {
        // downloadUrl is used when it is present and non-empty; missing keys read as empty
        // strings.
        String url = json.optString("downloadUrl", "");
        if (url.length() == 0) {
            url = json.optString("download_url", "");
        }
        return new PatchResponseBean(json.optString("id", ""), url);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
