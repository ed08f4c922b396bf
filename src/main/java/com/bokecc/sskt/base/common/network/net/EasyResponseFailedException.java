/*
 * An IOException that carries an EasyResponse whose HTTP status was not successful, so a failure
 * handler can still reach the full response.
 */
package com.bokecc.sskt.base.common.network.net;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;

import java.io.IOException;

public class EasyResponseFailedException extends IOException {
    public static ChangeQuickRedirect changeQuickRedirect;

    private EasyResponse mResponse;

    public EasyResponseFailedException(EasyResponse response) {
        super();
        mResponse = response;
    }

    public EasyResponse getResponse() {
        return mResponse;
    }


    /**
     * The message is the response's HTTP status message, so mResponse must not be null.
     */
    @Override
    public String getMessage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 899, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return mResponse.message();
    }
}
