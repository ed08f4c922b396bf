/*
 * Declares a call over an OkHttp Request, with blocking execute, asynchronous enqueue with an
 * EasyCallback, cancellation, status checks and cloning.
 */
package com.bokecc.sskt.base.common.network.net;

import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public interface EasyCall {

    Response execute() throws IOException;

    void enqueue(EasyCallback callback);

    void cancel();

    boolean isExecuted();

    boolean isCanceled();

    Request request();

    EasyCall clone();

}
