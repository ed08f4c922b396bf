/*
 * Holds one process-wide IWXAPI registered with the app id the server sends, and runs one payment
 * at a time. init picks or rebuilds the instance, doPay checks the pay data and sends a PayReq,
 * and the answer comes back through WXPayEntryActivity into onResp. The callback is kept from
 * doPay until the first answer or failure and then cleared, so each payment reports to it at most
 * once. Failures found before WeChat opens go through fail with the codes declared below.
 */
package com.quaretor.gold.wxapi;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * WeChat Pay of an order. The app id comes with the pay data of the server
 * ({@code weixinInfo.get("appid")} of api/pay/gotoPay), so {@link #init} is called just before
 * {@link #doPay}. WeChat answers through {@link WXPayEntryActivity}, which posts the result on the
 * event bus (what 121 paid, 122 not) and hands failures and cancels back here with {@link #onResp}.
 */
public class WechatPay {

    /** WeChat is not installed. */
    public static final int NO_OR_LOW_WX = 1;
    /** The pay data of the server lacks a field WeChat needs. */
    public static final int ERROR_PAY_PARAM = 2;
    /** WeChat refused the request. */
    public static final int ERROR_PAY = 3;

    /**
     * Read and written only under the class lock, in init and getInstance.
     */
    private static WechatPay instance;

    private final IWXAPI api;
    private final String appId;
    private WXPayResultCallBack callback;

    /** The payer's screen: told when a payment fails or is cancelled. */
    public interface WXPayResultCallBack {
        void onWechatPaySuccess();

        void onWechatPayError(int errorCode);

        void onWechatPayCancel();
    }

    private WechatPay(Context context, String appId) {
        this.appId = appId;
        // Built from the application context, so the shared instance holds no screen. The app id
        // goes to registerApp rather than to createWXAPI.
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), null);
        api.registerApp(appId);
    }

    /** Sets up WeChat for the app id the server sent; a new id replaces the old set-up. */
    public static synchronized void init(Context context, String appId) {
        // The same id keeps the instance along with its pending callback; TextUtils.equals treats
        // two nulls as equal.
        if (instance == null || !TextUtils.equals(instance.appId, appId)) {
            instance = new WechatPay(context, appId);
        }
    }

    public static synchronized WechatPay getInstance() {
        return instance;
    }

    public IWXAPI getWXApi() {
        return api;
    }

    /**
     * Opens WeChat to pay with the server's pay data (appid, partnerid, prepayid, noncestr,
     * timestamp, package, sign).
     */
    public void doPay(Map<String, String> payInfo, WXPayResultCallBack callback) {
        // Stored before the checks so that fail can reach it.
        this.callback = callback;
        if (!api.isWXAppInstalled()) {
            fail(NO_OR_LOW_WX);
            return;
        }
        // Only prepayid and sign are required here; other fields may be empty and are left to
        // checkArgs.
        if (payInfo == null || TextUtils.isEmpty(payInfo.get("prepayid")) || TextUtils.isEmpty(payInfo.get("sign"))) {
            fail(ERROR_PAY_PARAM);
            return;
        }
        PayReq req = new PayReq();
        // The server's appid wins, and the id from init fills in when the server sends none.
        req.appId = TextUtils.isEmpty(payInfo.get("appid")) ? appId : payInfo.get("appid");
        req.partnerId = payInfo.get("partnerid");
        req.prepayId = payInfo.get("prepayid");
        req.nonceStr = payInfo.get("noncestr");
        req.timeStamp = payInfo.get("timestamp");
        req.packageValue = payInfo.get("package");
        req.sign = payInfo.get("sign");
        // checkArgs rejects a malformed request before anything is sent, and sendReq returning
        // false means WeChat did not take the request; both report ERROR_PAY.
        if (!req.checkArgs() || !api.sendReq(req)) {
            fail(ERROR_PAY);
        }
    }

    /**
     * The answer of WeChat (BaseResp.errCode): success is left to the event of
     * {@link WXPayEntryActivity}, which the screens act on; cancels and failures go to the callback.
     */
    public void onResp(int errCode) {
        if (callback == null) {
            return;
        }
        // A cancel is -2. Any other nonzero code goes to onWechatPayError as WeChat's own code;
        // those codes are negative, so they do not clash with 1 to 3 from fail.
        if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            callback.onWechatPayCancel();
        } else if (errCode != BaseResp.ErrCode.ERR_OK) {
            callback.onWechatPayError(errCode);
        }
        // Cleared on every answer, success included, so a repeated answer reaches no callback.
        callback = null;
    }

    /**
     * Reports a payment that never reached WeChat, then clears the callback so a later answer
     * cannot report a second time.
     */
    private void fail(int code) {
        Log.i("wechat", "微信支付未发起:" + code);
        if (callback != null) {
            callback.onWechatPayError(code);
            callback = null;
        }
    }
}
