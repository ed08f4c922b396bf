/*
 * Uploads in two asynchronous steps: fetches a token from CCAtlasClient, then sends the file as a
 * multipart form to the token's host. It reports the picture URL or the first failure to the
 * caller's callback. Failures from either step pass their code and message through unchanged.
 */
package com.bokecc.room.drag.common.utils;

import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.PicToken;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.OkhttpNet.MultipartUploadImageViewRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads a chat picture: asks the room for an upload token, posts the file with the token's
 * policy form to the token's host, and answers the picture's address (media host + key).
 */
public class FileUploader {

    private FileUploader() {
    }

    public static void upload(final File file, final CCAtlasCallBack callBack) {
        CCAtlasClient.getInstance().getPicUploadToken(new CCAtlasCallBack<PicToken>() {
            @Override
            public void onSuccess(PicToken token) {
                // The object key is the token's directory prefix plus the file name; a null
                // directory gives just the file name.
                final String key = (token.getDir() == null ? "" : token.getDir()) + file.getName();
                Map<String, String> params = new HashMap<>();
                params.put("key", key);
                params.put("policy", token.getPolicy());
                params.put("OSSAccessKeyId", token.getAccessid());
                params.put("signature", token.getSignature());
                // A form field that asks for a 200 reply on success.
                params.put("success_action_status", "200");
                // The callback field is sent only when the token provides one.
                if (token.getCallback() != null) {
                    params.put("callback", token.getCallback());
                }
                // The returned address prefers the CDN host, while the upload itself always goes
                // to token.getHost().
                final String mediaHost = token.getnMediaCDNUrl() != null ? token.getnMediaCDNUrl() : token.getHost();
                new MultipartUploadImageViewRequest(null, token.getHost(), file, params, new CCRequestCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // Adds a slash only when the host lacks one: host "h" with key "k" gives
                        // "h/k", and host "h/" also gives "h/k".
                        callBack.onSuccess(mediaHost + (mediaHost.endsWith("/") ? "" : "/") + key);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        callBack.onFailure(code, msg);
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callBack.onFailure(errorCode, errorMsg);
            }
        });
    }
}
