/*
 * Sends a GET request as soon as it is built and turns the response body into one CommonListJson
 * page of documents or videos for the callback. onParserBody accepts two body shapes: a "docs"
 * array parsed field by field through parseDocBean, keeping only status 1 entries, or a "videos"
 * object whose "video" array Gson maps with the listType given to the constructor. Success and
 * failure are passed to the callback unchanged, and onHandleCode returns false for every code. The
 * parse, success and failure overrides and parseDocBean first ask PatchProxy whether a patch
 * replaces them and return its result if so.
 */
package com.bokecc.room.drag.common.network;

import android.app.Activity;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.room.drag.model.CommonListJson;
import com.bokecc.room.drag.model.DocLibDocBean;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocListRequest extends CCBaseRequest implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Page number reported back in the result; it starts as the constructor's page and is
     * overwritten by the "current" field of a "docs" response, while a "videos" response keeps the
     * constructor value.
     */
    private int current = 0;
    /**
     * Element type Gson uses to map the "video" array; only the "videos" branch reads it.
     */
    private Type listType;

    public DocListRequest(Activity activity, int currentPage, String url, HashMap<String, Object> params,
                                Type listType, CCRequestCallback<CommonListJson> callback) {
        super(activity, callback);

        this.listType = listType;
        this.current = currentPage;

        // The request starts here with this object as listener, so listType and current are
        // assigned above before any parse can run.
        onGet(url, params,this);
    }

    @Override
    public Object onParserBody(JSONObject object) {
        // If a patch is registered for this method, its result replaces the whole parse.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 49, new Class[]{JSONObject.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }

        CommonListJson playbackInfos = new CommonListJson();

        JSONArray objectArrays = null;
        ArrayList<DocLibDocBean> videoList = new ArrayList<>();

        int totalSize = 0;
        if (object.has("docs")) {
            objectArrays = object.optJSONArray("docs");
            String picDomain = object.optString("picDomain");
            // The server's page number wins over the one passed to the constructor.
            current = object.optInt("current");
            totalSize = object.optInt("total");
            for (int i = 0; i < objectArrays.length(); i++) {
                try {
                    DocLibDocBean docBean = parseDocBean(objectArrays.getJSONObject(i),picDomain);
                    // Entries whose status is not 1 are dropped, and an entry that throws
                    // JSONException is logged and skipped without stopping the loop.
                    if (docBean.getStatus() == 1)
                        videoList.add(docBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (object.has("videos")) {
            // Video lists nest both the array and the total inside the "videos" object.
            objectArrays = object.optJSONObject("videos").optJSONArray("video");
            totalSize = object.optJSONObject("videos").optInt("total");
            videoList = new Gson().fromJson(objectArrays.toString(), listType);
        }

        // Page count is the ceiling of total over 50 items per page: 120 gives 120/50 = 2 with
        // remainder 20, so 3 pages; 100 gives exactly 2; 0 gives 0.
        int pages = totalSize%50>0?totalSize/50+1:totalSize/50;
        // A body with neither "docs" nor "videos" leaves objectArrays null, so null is returned
        // instead of an empty page.
        if (objectArrays == null) {
            return null;
        } else {
            playbackInfos.setPages(pages);
            playbackInfos.setCurrent(current);
            playbackInfos.setDocs(videoList);
            return playbackInfos;
        }
    }

    @Override
    public void onRequestSuccess(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 50, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The callback is the one handed to the CCBaseRequest constructor; data is the object
        // returned by onParserBody.
        callback.onSuccess(data);
    }

    @Override
    public void onRequestFailed(int code, String message) {
        if (PatchProxy.proxy(new Object[]{code,message}, this, changeQuickRedirect, false, 51, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.onFailure(code,message);
    }

    @Override
    public boolean onHandleCode(int code, String message, Object data) {
        // Returning false for every code means no response code is handled here.
        return false;
    }

    @Override
    public void onRequestCancel() {

    }

    /**
     * 解析doc
     */
    public static DocLibDocBean parseDocBean(JSONObject jsonObject, String picDomain) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject, picDomain}, null, changeQuickRedirect, true, 52, new Class[]{JSONObject.class, String.class}, DocLibDocBean.class);
        if (result.isSupported) {
            return (DocLibDocBean) result.result;
        }
        DocLibDocBean mDoc = new DocLibDocBean();
        if (!jsonObject.isNull("useSDK")) {
            mDoc.setUseSDK(jsonObject.getInt("useSDK"));
        }

        if (!jsonObject.isNull("pageSize")) {
            mDoc.setPageSize(jsonObject.getInt("pageSize"));
        }

        if (!jsonObject.isNull("status")) {
            mDoc.setStatus(jsonObject.getInt("status"));
        }

        if (!jsonObject.isNull("size")) {
            mDoc.setSize(jsonObject.getInt("size"));
        }

        if (!jsonObject.isNull("mode")) {
            mDoc.setMode(jsonObject.getInt("mode"));
        }

        if (!jsonObject.isNull("retainMedia")) {
            mDoc.setRetainMedia(jsonObject.getInt("retainMedia"));
        }

        if (!jsonObject.isNull("roomId")) {
            mDoc.setRoomId(jsonObject.getString("roomId"));
        }

        if (!jsonObject.isNull("create_time")) {
            mDoc.setCreate_time(jsonObject.getString("create_time"));
        }

        if (!jsonObject.isNull("id")) {
            mDoc.setId(jsonObject.getString("id"));
        }

        if (!jsonObject.isNull("name")) {
            mDoc.setName(jsonObject.getString("name"));
        }

        mDoc.setPicDomain(picDomain);

        return mDoc;
    }

}
