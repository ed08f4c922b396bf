/*
 * Follows the same flow as WXEntryActivity: the IWXAPI parses WeChat's Intent and calls onResp,
 * which hands pay answers to postPayResult. WXEntryActivity calls that same static method, so both
 * entry screens publish results identically, and every path ends with finish.
 */
package com.quaretor.gold.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.quaretor.gold.util.Constant;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * The screen WeChat opens with the answer of a payment (its name and package are fixed by the
 * WeChat SDK: {@code <package>.wxapi.WXPayEntryActivity}, exported). It shows nothing: it posts the
 * answer as a sticky {@link Message} on the event bus ({@link #WECHAT_PAY_SUCCESS} 121 paid,
 * {@link #WECHAT_PAY_FAILED} 122 not paid), which the order screens act on, tells
 * {@link WechatPay} (whose callback hears cancels and failures) and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public static final int WECHAT_PAY_SUCCESS = 121;
    public static final int WECHAT_PAY_FAILED = 122;

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WechatPay wechatPay = WechatPay.getInstance();
        // Reuses WechatPay's registered IWXAPI when one exists, and otherwise builds one with the
        // constant app id.
        api = wechatPay != null ? wechatPay.getWXApi() : WXAPIFactory.createWXAPI(this, Constant.WECHAT_PAY_APPID);
        // An Intent that is not a WeChat answer makes handleIntent return false, and the screen
        // closes.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Answers of any other type are dropped without an event.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            postPayResult(resp.errCode);
        }
        finish();
    }

    /** Posts the answer of WeChat Pay (BaseResp.errCode) for the order screens and WechatPay. */
    static void postPayResult(int errCode) {
        Log.i("wechat", "微信支付结果:" + errCode);
        Message message = Message.obtain();
        // Only ERR_OK (0) counts as paid. A cancel (-2) gives what 122 with arg1 -2, so a listener
        // can tell a cancel from a failure by arg1.
        message.what = errCode == BaseResp.ErrCode.ERR_OK ? WECHAT_PAY_SUCCESS : WECHAT_PAY_FAILED;
        message.arg1 = errCode;
        // The post is sticky, so a screen that registers after it still receives the latest
        // result; it stays until it is removed from the bus.
        EventBus.getDefault().postSticky(message);
        // The event is posted first and the callback told after. A success reaches screens only
        // through the event, since WechatPay.onResp ignores ERR_OK.
        WechatPay wechatPay = WechatPay.getInstance();
        if (wechatPay != null) {
            wechatPay.onResp(errCode);
        }
    }
}
