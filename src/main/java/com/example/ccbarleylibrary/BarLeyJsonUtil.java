/*
 * Static JSON helpers for speak messages and server answers: one pulls the user id out of a
 * message, and the other accepts an answer only when its result is OK and turns any other result
 * into an ApiException.
 */
package com.example.ccbarleylibrary;

import android.text.TextUtils;

import com.bokecc.sskt.base.common.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON helpers of the speak messages and answers.
 */
public final class BarLeyJsonUtil {

    private BarLeyJsonUtil() {
    }

    /** The user a speak message is about: "userid" (or "userId"); "" when it names none. */
    public static String parseUserId(String msg) throws JSONException {
        if (TextUtils.isEmpty(msg)) {
            return "";
        }
        JSONObject json = new JSONObject(msg);
        String userId = json.optString("userid", "");
        // A "userid" that is present but empty also falls through to "userId".
        if (userId.length() == 0) {
            userId = json.optString("userId", "");
        }
        return userId;
    }

    /**
     * Checks a server answer {"result":"OK"|"FAIL", "errorMsg":...}: returns it as JSON when the
     * result is OK, otherwise throws ApiException with the server's message.
     */
    public static JSONObject checkResult(String response) throws JSONException, ApiException {
        if (TextUtils.isEmpty(response)) {
            throw new JSONException("empty response");
        }
        JSONObject json = new JSONObject(response);
        String result = json.optString("result");
        // The comparison ignores case, so "ok" passes; a missing result reads as "" and fails.
        if (!"OK".equalsIgnoreCase(result)) {
            String message = json.optString("errorMsg");
            if (TextUtils.isEmpty(message)) {
                // Falls back to "error_msg", then to a generic text; for example,
                // {"result":"FAIL"} throws "request failed: FAIL".
                message = json.optString("error_msg", "request failed: " + result);
            }
            throw new ApiException(message);
        }
        return json;
    }
}
