package com.bokecc.sskt.base.common.network.net;

public interface EasyCallback {

    /**
     * This receives the call that failed together with its failure cause.
     */
    abstract void onFailure(EasyCall call, Throwable t);

    /* Called when a response has been received. */
    abstract void onResponse(EasyCall call, EasyResponse response);

}
