/*
 * Declares three private string fields and no methods.
 */
package com.bokecc.sskt.base.bean;

public class CCVideoBean {
    private String mPushUrl;
    private String mChatURL;

    private String mDocServer;
}
