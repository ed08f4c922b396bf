// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app, vendor-only).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * No Alipay app or service
 * exists here: every payment answers unpaid ("6001", cancelled) unless a test has set a result.
 */
public class PayTask {
    /** Status the stand-in answers: user cancelled / not paid. */
    public static final String STATUS_NOT_PAID = "6001";

    private static volatile String testResultStatus;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: the resultStatus the next payments answer (null restores the unpaid answer). */
    public static void setResultStatusForTest(String resultStatus) {
        testResultStatus = resultStatus;
    }

    /** Pays the order string; answers {resultStatus, result, memo}. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status = testResultStatus != null ? testResultStatus : STATUS_NOT_PAID;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "9000".equals(status) ? "" : "Alipay is not available on this device");
        return result;
    }

    /** Old string form: resultStatus={..};memo={..};result={..} */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> r = payV2(orderInfo, isShowPayLoading);
        return "resultStatus={" + r.get("resultStatus") + "};memo={" + r.get("memo") + "};result={" + r.get("result") + "}";
    }

    public String getVersion() {
        return "0";
    }
}
