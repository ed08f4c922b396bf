/*
 * Wraps one static entry point, aliPay, around Alipay's PayTask. The call checks the order string,
 * runs payV2 on a new thread, then posts the answer to a main-looper Handler. There, report picks
 * the success or error callback, and message turns a status code into the text to show.
 */
package com.quaretor.gold.alipay.tools;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Alipay payment of an order string signed by the server ({@code orderInfo} of api/pay/gotoPay).
 *
 * PayTask blocks while the Alipay app or page runs, so it is called on a worker thread; its answer
 * comes back to the listener on the main thread: resultStatus "9000" is paid
 * ({@link OnRequestListener#onAlipaySuccess}), anything else (6001 cancelled, 4000 failed,
 * 8000/6004 unknown, ...) is not ({@link OnRequestListener#onAlipayError}).
 */
public class AliPayTools {

    /** resultStatus of a payment Alipay confirms. */
    public static final String STATUS_PAID = "9000";

    private AliPayTools() {
    }

    /** The payer's screen: told the outcome of the payment. */
    public interface OnRequestListener {
        /** Paid; the raw result of Alipay. */
        void onAlipaySuccess(String result);

        /** Not paid; the reason to show. */
        void onAlipayError(String errorMessage);
    }

    public static void aliPay(final Activity activity, final String orderInfo, final OnRequestListener listener) {
        // Bound to the main looper whatever thread calls aliPay, so the listener always runs on
        // the main thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(orderInfo)) {
            if (listener != null) {
                // Even the empty-order error is posted rather than called inline, so the listener
                // never fires before aliPay returns.
                mainHandler.post(() -> listener.onAlipayError("订单信息为空"));
            }
            return;
        }
        // The thread is named so the payment thread can be told apart in logs and thread dumps.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result;
                try {
                    result = new PayTask(activity).payV2(orderInfo, true);
                } catch (RuntimeException e) {
                    // Only runtime exceptions are caught; the null result then goes through the
                    // error path and reads 支付失败.
                    Log.e("alipay", "支付宝支付异常:" + e.getMessage());
                    result = null;
                }
                final Map<String, String> answer = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        report(answer, listener);
                    }
                });
            }
        }, "alipay-pay").start();
    }

    private static void report(Map<String, String> result, OnRequestListener listener) {
        if (listener == null) {
            return;
        }
        // A missing map or a missing status gives null, which fails the paid check.
        String status = result == null ? null : result.get("resultStatus");
        if (STATUS_PAID.equals(status)) {
            listener.onAlipaySuccess(result.get("result"));
        } else {
            listener.onAlipayError(message(status, result == null ? null : result.get("memo")));
        }
    }

    private static String message(String status, String memo) {
        if ("6001".equals(status)) {
            return "支付已取消";
        } else if ("8000".equals(status) || "6004".equals(status)) {
            return "支付结果确认中";
        } else if ("6002".equals(status)) {
            return "网络连接出错";
        }
        // Codes without their own text fall back to Alipay's memo, e.g. status 4000 with an empty
        // memo gives 支付失败.
        return TextUtils.isEmpty(memo) ? "支付失败" : memo;
    }
}
