/*
 * Turns JSON responses from the document service into DocInfo and RoomDocs objects, or raises
 * JSONException or ApiException. Public parsers first pass the text to checkJsonData, which
 * rejects empty input and logs it. Next, getJsonObj, or an inline check in parseRoomDoc, reads the
 * top-level result field and throws on any value it does not accept. Per-document fields go
 * through parseDocInfo or parseDocInfoBasic, which also derive page image URLs from picDomain.
 * parseRoomDocs and parseDoneRoomDocs reset and refill the static cachedDoneDocs list on each
 * call, and every method first offers the call to PatchProxy, which may supply the result instead.
 */
package com.bokecc.ccdocview;

import android.text.TextUtils;
import android.util.Log;

import com.bokecc.ccdocview.model.DocInfo;
import com.bokecc.ccdocview.model.RoomDocs;
import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sskt.base.common.exception.ApiException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析类
 */

public class DocParser {

    private static final String TAG = "b";

    /**
     * Shared across all parses. parseRoomDocs and parseDoneRoomDocs clear and refill this same
     * list and hand out a copy of it as doneDocs, so a RoomDocs returned earlier does not change
     * when a later parse runs. Not synchronised.
     */
    private static ArrayList<DocInfo> cachedDoneDocs = new ArrayList<>();
    /**
     * Values of the top-level result field that getJsonObj and parseRoomDoc branch on; only
     * parseRoomDoc accepts CONVERT.
     */
    private static final String RESULT_CONVERT = "CONVERT";
    private static final String RESULT_OK = "OK";
    private static final String RESULT_FAIL = "FAIL";
    private static final String TALKER = "talker";
    private static final String PRESENTER = "presenter";
    private static final String CODE_TWO = "2";
    private static final String CODE_THREE = "3";
    /**
     * Hook consulted at the start of every method here; each method passes its own distinct
     * integer, and static methods pass null as the target.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Throwing here stops instances being made even through reflection; the class is used only
     * through its static methods.
     */
    private DocParser() {
        throw new UnsupportedOperationException();
    }

    /**
     * 解析前校验
     * @throws JSONException
     */
    private static void checkJsonData(String methodName, String json, boolean doLog) throws JSONException {
        if (PatchProxy.proxy(new Object[]{methodName, json, new Byte((byte) (doLog ? 1 : 0))}, (Object) null, changeQuickRedirect, true, 139, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty json both fail TextUtils.isEmpty, so the exception message names the
        // calling method, not the content.
        if (TextUtils.isEmpty(json)) {
            throw new JSONException("[ " + methodName + " ] json data is empty");
        } else if (doLog) {
            Tools.log(TAG, json);
        }
    }

    /**
     * 得到当前结果的JsonObject
     * @throws JSONException
     * @throws ApiException
     */
    private static JSONObject getJsonObj(String json) throws JSONException, ApiException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json}, (Object) null, changeQuickRedirect, true, 140, new Class[]{String.class}, JSONObject.class);
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonObject = new JSONObject(json);
            // c stays at its start value unless result exactly equals OK (0) or FAIL (1). The
            // hashCode case only narrows the match and equals confirms it, so any other string,
            // including a differently cased one, goes to default.
            char c = 65535;
            // getString throws JSONException when result is absent, before any ApiException can be
            // raised.
            String result = jsonObject.getString("result");
            switch (result.hashCode()) {
                case 2524:
                    if (result.equals(RESULT_OK)) {
                        c = 0;
                        break;
                    }
                    break;
                case 2336663:
                    if (result.equals(RESULT_FAIL)) {
                        c = 1;
                        break;
                    }
            }
            switch (c) {
                case 0:
                    return jsonObject;
                case 1:
                    // The error text falls back from errorMsg to string to reason, and finally to
                    // the raw json. optString yields an empty string for missing keys, so
                    // {"result":"FAIL","reason":"x"} throws ApiException("x").
                    String error = jsonObject.optString("errorMsg");
                    if (TextUtils.isEmpty(error)) {
                        error = jsonObject.optString("string");
                    }
                    if (TextUtils.isEmpty(error)) {
                        error = jsonObject.optString("reason");
                    }
                    throw new ApiException(TextUtils.isEmpty(error) ? json : error);
                default:
                    throw new ApiException("unknown error");
            }
        } else {
            throw new JSONException("[ " + json + " ] json data is empty");
        }
    }

    /**
     * 解析删除结果
     * @throws JSONException
     * @throws ApiException
     */
    public static void parseDelResult(String json) throws JSONException, ApiException {
        if (!PatchProxy.proxy(new Object[]{json}, (Object) null, changeQuickRedirect, true, 141, new Class[]{String.class}, Void.TYPE).isSupported) {
            checkJsonData("parseDelResult", json, true);
            // Only success matters: the OK object is discarded, and any failure reaches the caller
            // as an exception.
            getJsonObj(json);
        }
    }

    /**
     * 解析删除结果
     * @throws JSONException
     * @throws ApiException
     */
    public static void parseDelResultQuiet(String json) throws JSONException, ApiException {
        if (!PatchProxy.proxy(new Object[]{json}, (Object) null, changeQuickRedirect, true, 142, new Class[]{String.class}, Void.TYPE).isSupported) {
            // Behaves exactly like parseDelResult, including logging the json and naming
            // parseDelResult in the empty-input message.
            checkJsonData("parseDelResult", json, true);
            getJsonObj(json);
        }
    }

    /**
     * 解析文档信息
     * @throws JSONException
     * @throws ApiException
     */
    public static RoomDocs parseRoomDocs(String json) throws JSONException, ApiException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json}, (Object) null, changeQuickRedirect, true, 143, new Class[]{String.class}, RoomDocs.class);
        if (proxy.isSupported) {
            return (RoomDocs) proxy.result;
        }
        checkJsonData("parseRoomDocs", json, true);
        // Cleared before the envelope check. A FAIL response therefore still empties the
        // cached done list.
        cachedDoneDocs.clear();
        // picDomain, docs and undoneDocs are all required; a missing one throws JSONException
        // after the cache has already been cleared.
        JSONObject jsonObj = getJsonObj(json);
        String imgHost = jsonObj.getString("picDomain");
        JSONArray jsonArray = jsonObj.getJSONArray("docs");
        // If an entry fails to parse, the exception leaves cachedDoneDocs holding only the entries
        // before it.
        for (int i = 0; i < jsonArray.length(); i++) {
            DocInfo docInfo = parseDocInfo(imgHost, jsonArray.getJSONObject(i));
            cachedDoneDocs.add(docInfo);
        }
        JSONArray undoneJsonArray = jsonObj.getJSONArray("undoneDocs");
        // Undone documents go into a fresh list each call and are never cached.
        ArrayList undoneDocs = new ArrayList();
        for (int i = 0; i < undoneJsonArray.length(); i++) {
            DocInfo docInfo = parseDocInfo(imgHost, undoneJsonArray.getJSONObject(i));
            undoneDocs.add(docInfo);
        }
        RoomDocs roomDocs = new RoomDocs();
        roomDocs.setImgHost(imgHost);
        // Copying keeps the returned list independent of later clear() calls on the shared cache.
        roomDocs.setDoneDocs(new ArrayList<>(cachedDoneDocs));
        roomDocs.setUndoneDocs(undoneDocs);
        return roomDocs;
    }

    /**
     * 得到DocInfo信息
     * @throws JSONException
     */
    private static DocInfo parseDocInfo(String picDomain, JSONObject doc) throws JSONException {
        boolean useSDK = true;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{picDomain, doc}, (Object) null, changeQuickRedirect, true, 144, new Class[]{String.class, JSONObject.class}, DocInfo.class);
        if (proxy.isSupported) {
            return (DocInfo) proxy.result;
        }
        // id, name, md5, pageSize, roomId, useSDK and size are required; a missing one throws
        // JSONException, which aborts the whole enclosing parse.
        String docId = doc.getString("id");
        String title = doc.getString("name");
        String md5 = doc.getString("md5");
        int pageSize = doc.getInt("pageSize");
        String roomId = doc.getString("roomId");
        int mode = 0;
        // mode is optional: a missing or non-numeric value is logged and left at 0.
        try {
            mode = doc.getInt("mode");
        } catch (JSONException e) {
            Log.i(TAG, "parseLogin: " + e);
        }
        // useSDK starts true and turns false only when the field is 0; any other value, e.g. 2,
        // keeps it true.
        useSDK = doc.getInt("useSDK") != 0 ? useSDK : false;
        long size = doc.getLong("size");
        DocInfo docInfo = new DocInfo();
        docInfo.setDocId(docId);
        docInfo.setName(title);
        docInfo.setMD5(md5);
        docInfo.setPageTotalNum(pageSize);
        docInfo.setRoomId(roomId);
        docInfo.setUseSDK(useSDK);
        docInfo.setSize(size);
        docInfo.setDocMode(mode);
        // The thumbnail is always the first page's image, and it is set even when pageSize is 0.
        docInfo.setThumbnailsUrl(picDomain + "/image/" + roomId + "/" + docId + "/0.jpg");
        ArrayList imgUrls = new ArrayList();
        // One URL per page index from 0 to pageSize-1: with picDomain "P", roomId "r", docId "d"
        // and pageSize 2 the list is P/image/r/d/0.jpg and P/image/r/d/1.jpg. A zero or negative
        // pageSize gives an empty list.
        for (int i = 0; i < pageSize; i++) {
            imgUrls.add(picDomain + "/image/" + roomId + "/" + docId + "/" + i + ".jpg");
        }
        docInfo.setAllImgUrls(imgUrls);
        return docInfo;
    }

    /**
     * 解析已经转换完成的Document信息
     * @throws JSONException
     * @throws ApiException
     */
    public static RoomDocs parseDoneRoomDocs(String json) throws JSONException, ApiException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json}, (Object) null, changeQuickRedirect, true, 145, new Class[]{String.class}, RoomDocs.class);
        if (proxy.isSupported) {
            return (RoomDocs) proxy.result;
        }
        checkJsonData("parseRoomDocs", json, true);
        JSONObject jsonObj = getJsonObj(json);
        // Unlike parseRoomDocs, clearing happens after getJsonObj, so a FAIL or unknown result
        // leaves the cached list as it was.
        cachedDoneDocs.clear();
        String imgHost = jsonObj.getString("picDomain");
        JSONArray jsonArray = jsonObj.getJSONArray("docs");
        for (int i = 0; i < jsonArray.length(); i++) {
            // Uses the basic per-document parser, so these entries carry a status but no md5.
            DocInfo docInfo = parseDocInfoBasic(imgHost, jsonArray.getJSONObject(i));
            cachedDoneDocs.add(docInfo);
        }
        // Only imgHost and doneDocs are set; undoneDocs is neither read from the response nor
        // assigned here.
        RoomDocs roomDocs = new RoomDocs();
        roomDocs.setImgHost(imgHost);
        roomDocs.setDoneDocs(new ArrayList<>(cachedDoneDocs));
        return roomDocs;
    }

    /**
     * 得到docInfo
     * @throws JSONException
     */
    private static DocInfo parseDocInfoBasic(String picDomain, JSONObject doc) throws JSONException {
        boolean useSDK = true;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{picDomain, doc}, (Object) null, changeQuickRedirect, true, 146, new Class[]{String.class, JSONObject.class}, DocInfo.class);
        if (proxy.isSupported) {
            return (DocInfo) proxy.result;
        }
        // Differs from parseDocInfo: md5 is not read, and status is required and stored as the
        // document status.
        String docId = doc.getString("id");
        String title = doc.getString("name");
        int pageSize = doc.getInt("pageSize");
        String roomId = doc.getString("roomId");
        // useSDK and status are read before the optional mode, so either one missing throws no
        // matter what mode holds.
        int useSDKInt = doc.getInt("useSDK");
        int isTransfered = doc.getInt("status");
        int mode = 0;
        try {
            mode = doc.getInt("mode");
        } catch (JSONException e) {
            Log.i(TAG, "parseLogin: " + e);
        }
        // Only 0 turns useSDK off; 1 or 2 both leave it true, matching parseDocInfo.
        if (useSDKInt == 0) {
            useSDK = false;
        }
        long size = doc.getLong("size");
        DocInfo docInfo = new DocInfo();
        docInfo.setDocId(docId);
        docInfo.setName(title);
        docInfo.setPageTotalNum(pageSize);
        docInfo.setRoomId(roomId);
        docInfo.setUseSDK(useSDK);
        docInfo.setDocMode(mode);
        docInfo.setSize(size);
        docInfo.setDocStatus(isTransfered);
        // Same URL scheme as parseDocInfo, so both parsers produce identical image lists for the
        // same document.
        docInfo.setThumbnailsUrl(picDomain + "/image/" + roomId + "/" + docId + "/0.jpg");
        ArrayList imgUrls = new ArrayList();
        for (int i = 0; i < pageSize; i++) {
            imgUrls.add(picDomain + "/image/" + roomId + "/" + docId + "/" + i + ".jpg");
        }
        docInfo.setAllImgUrls(imgUrls);
        return docInfo;
    }

    /**
     * 解析得到docInfo
     * @throws JSONException
     * @throws ApiException
     */
    public static DocInfo parseRoomDoc(String json) throws JSONException, ApiException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json}, (Object) null, changeQuickRedirect, true, 147, new Class[]{String.class}, DocInfo.class);
        if (proxy.isSupported) {
            return (DocInfo) proxy.result;
        }
        checkJsonData("parseRoomDoc", json, true);
        // Reads the envelope inline rather than through getJsonObj, since getJsonObj would throw
        // on CONVERT, which must come back as null here.
        JSONObject jsonObject = new JSONObject(json);
        int i = -1;
        String string = jsonObject.getString("result");
        // Maps OK to 0, FAIL to 1 and CONVERT to 2; the equals check after each hash case guards
        // against hash collisions, and anything else keeps -1.
        switch (string.hashCode()) {
            case 2524:
                if (string.equals(RESULT_OK)) {
                    i = 0;
                    break;
                }
                break;
            case 2336663:
                if (string.equals(RESULT_FAIL)) {
                    i = 1;
                    break;
                }
                break;
            case 67190390:
                if (string.equals(RESULT_CONVERT)) {
                    i = 2;
                    break;
                }
                break;
        }
        if (i == 0) {
            // picDomain is taken from the top-level object and the document fields from its doc
            // object.
            return parseDocInfo(jsonObject.getString("picDomain"), jsonObject.getJSONObject("doc"));
        } else if (i == 1) {
            // This fallback chain tries data where getJsonObj tries string, then reason, then the
            // raw json.
            String optString = jsonObject.optString("errorMsg");
            if (TextUtils.isEmpty(optString)) {
                optString = jsonObject.optString("data");
            }
            if (TextUtils.isEmpty(optString)) {
                optString = jsonObject.optString("reason");
            }
            if (TextUtils.isEmpty(optString)) {
                optString = json;
            }
            throw new ApiException(optString);
        } else if (i != 2) {
            throw new ApiException("unkown error : " + json);
        } else {
            // CONVERT yields null instead of a DocInfo, so callers must check for null before
            // using the result.
            return null;
        }
    }

    /**
     * log方法
     */
    public static void log(String filePrefex, String msg) {
        if (!PatchProxy.proxy(new Object[]{filePrefex, msg}, (Object) null, changeQuickRedirect, true, 148, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            // Forwards straight to Tools.log with the given prefix and message.
            Tools.log(filePrefex, msg);
        }
    }
}
