// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app, vendor-only).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * No Alipay app or service
 * exists here: every payment answers unpaid ("6001", cancelled).
 */
public class PayTask {
    /** Status the stand-in answers: user cancelled / not paid. */
    public static final String STATUS_NOT_PAID = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Pays the order string; answers {resultStatus, result, memo}. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", STATUS_NOT_PAID);
        result.put("result", "");
        result.put("memo", "Alipay is not available on this device");
        return result;
    }

    /**
     * A fixed "0"; the real PayTask answers its SDK's version string.
     */
    public String getVersion() {
        return "0";
    }
}
