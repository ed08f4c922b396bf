/*
 * Declares the callbacks a request drives. onParserBody builds the result from the response JSON
 * on the worker thread, and onHandleCode may claim the outcome before onRequestSuccess or
 * onRequestFailed run on the main thread.
 */
package com.bokecc.common.http.listener;

import org.json.JSONObject;

/**
 * Receives the stages of a {@link com.bokecc.common.http.BaseRequest}: the parsed body (on the
 * worker thread), then, on the main thread, either the success result or the failure, unless
 * onHandleCode takes the outcome over.
 */
public interface RequestListener {

    /** Turns the response JSON into the result object; runs on the worker thread. */
    Object onParserBody(JSONObject response) throws Exception;

    void onRequestSuccess(Object result);

    void onRequestFailed(int code, String message);

    void onRequestCancel();

    /** Returns true to take over the outcome; neither success nor failure is reported then. */
    boolean onHandleCode(int code, String message, Object result);
}
