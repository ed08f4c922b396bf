/*
 * Builds the current device time as an ISO 8601 string with milliseconds and a UTC offset, unless
 * PatchProxy supplies a result first.
 */
package com.bokecc.sskt.base.common.util;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ToolsTemp {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 创建ISO8601格式的时间,包含时分秒
     */
    public static String getLocalTimeISO8601() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1077, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Formats in the default time zone, so the XXX offset reads "Z" for UTC or a value such as
        // "+08:00". A new formatter is made per call.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
        return df.format(new Date());// new Date()为获取当前系统时间
    }
}
