/*
 * Describes a page to switch to: document id, page index, page URL, file name, SDK flag, mode and
 * size. The no-argument constructor keeps the defaults: "WhiteBorad" for the id and file name, -1
 * for the page and "#" for the URL. The JSON constructor and setHistoryPageInfo overwrite the
 * fields from a JSONObject, each using its own key names.
 */
package com.bokecc.ccdocview.model;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文档切换参数
 */
public class PageInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String docId = "WhiteBorad";
    private int pageIndex = -1;
    private String pageUrl = "#";
    private String fileName = "WhiteBorad";
    private boolean useSDK;
    private int docMode;
    private int width;
    private int height;


    public PageInfo(){
    }

    /**
     * @param jsonObject 包含页面信息的json数据
     */
    public PageInfo(JSONObject jsonObject){
        // File name, id and page each come from a primary key with a fallback: "fileName" else
        // "docName", "docid" else "docId", "page" else "pageNum". The opt calls give "" or 0 for a
        // missing key, which replaces the defaults. For example, {"docName":"a","pageNum":3}
        // yields fileName "a", docId "", pageIndex 3 and pageUrl "".
        try {
            if ((jsonObject.has("fileName"))) {
                this.fileName = jsonObject.getString("fileName");
            } else {
                this.fileName = jsonObject.optString("docName");
            }

            if (jsonObject.has("docid")) {
                this.docId = jsonObject.getString("docid");
            } else {
                this.docId = jsonObject.optString("docId");
            }

            if (jsonObject.has("page")) {
                this.pageIndex = jsonObject.getInt("page");
            } else {
                this.pageIndex = jsonObject.optInt("pageNum");
            }

            this.pageUrl = jsonObject.optString("url");
            this.useSDK = jsonObject.optBoolean("useSDK");
            this.docMode = jsonObject.optInt("mode");
            this.width = jsonObject.optInt("width");
            this.height = jsonObject.optInt("height");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setWith pairs with getWith; both use the width field.
     */
    public void setWith(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Unlike the JSON constructor, this takes the id only from "encryptDocId" and the page only
     * from "pageNum", with the same file name fallback.
     */
    public void setHistoryPageInfo(JSONObject jsonObject) throws JSONException {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 307, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            this.docId = jsonObject.optString("encryptDocId");
            if (jsonObject.has("fileName")) {
                this.fileName = jsonObject.getString("fileName");
            } else {
                this.fileName = jsonObject.optString("docName");
            }
            this.pageIndex = jsonObject.optInt("pageNum");
            this.pageUrl = jsonObject.optString("url");
            this.useSDK = jsonObject.optBoolean("useSDK");
            this.docMode = jsonObject.optInt("mode");
            this.width = jsonObject.optInt("width");
            this.height = jsonObject.optInt("height");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isUseSDK() {
        return useSDK;
    }

    public void setUseSDK(boolean useSDK) {
        this.useSDK = useSDK;
    }

    public void setDocId(String docId){
        this.docId = docId;
    }

    public void setPageIndex(int pageIndex){
        this.pageIndex = pageIndex;
    }

    public void setPageUrl(String pageUrl){
        this.pageUrl = pageUrl;
    }

    public String getDocId() {
        return docId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getFileName(){
        return fileName;
    }

    /**
     * Only the id, page index and URL are shown; a new PageInfo() prints
     * PageInfo{docId='WhiteBorad', pageIndex=-1, pageUrl='#'}.
     */
    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 308, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return "PageInfo{" +
                "docId='" + docId + '\'' +
                ", pageIndex=" + pageIndex +
                ", pageUrl='" + pageUrl + '\'' +
                '}';
    }

    public void setDocMode(int docMode) {
        this.docMode = docMode;
    }

    public int getDocMode() {
        return docMode;
    }

    public int getWith() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
