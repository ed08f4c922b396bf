/*
 * Receives the Intent WeChat sends back, lets the IWXAPI parse it and dispatch it to onReq or
 * onResp, and finishes in every path. It shares WechatPay's IWXAPI once init has run. Pay answers
 * go to WXPayEntryActivity.postPayResult, so they reach the order screens the same way whichever
 * entry screen receives them.
 */
package com.quaretor.gold.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.quaretor.gold.util.Constant;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The screen WeChat opens with the answer of a sign-in or a share (name and package fixed by the
 * WeChat SDK: {@code <package>.wxapi.WXEntryActivity}, exported). Sign-in and share results reach
 * the app through the sharing SDK's own listeners, so here they are only logged; a payment answer
 * that arrives here is handed on like in {@link WXPayEntryActivity}. It shows nothing and closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WechatPay wechatPay = WechatPay.getInstance();
        // Prefers the instance registered with the server's app id; the constant app id is used
        // only when init has not run in this process.
        api = wechatPay != null ? wechatPay.getWXApi() : WXAPIFactory.createWXAPI(this, Constant.WECHAT_PAY_APPID);
        // handleIntent returns false for an Intent that is not a WeChat answer, and the screen
        // then closes at once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new Intent so that getIntent returns it from now on.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not served here; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            WXPayEntryActivity.postPayResult(resp.errCode);
        } else {
            // Non-pay answers carry nothing used here, so only their type and code are logged.
            Log.i("wechat", "微信回调:type=" + resp.getType() + ",errCode=" + resp.errCode);
        }
        finish();
    }
}
