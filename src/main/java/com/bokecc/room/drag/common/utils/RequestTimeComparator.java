/*
 * Orders CCUser objects by request time ascending, reading each user's request time string as a
 * number; compare casts both arguments and delegates to compareRequestTime.
 */
package com.bokecc.room.drag.common.utils;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sskt.base.bean.CCUser;

import java.util.Comparator;

/**
 * 请求时间比较器
 */
public class RequestTimeComparator implements Comparator {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int compare(Object o1, Object o2) {
        CCUser a = (CCUser) o1;
        CCUser b = (CCUser) o2;
        int ret = compareRequestTime(a, b);
        return ret;
    }

    public int compareRequestTime(CCUser a, CCUser b) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{a, b}, this, changeQuickRedirect, false, 145, new Class[]{CCUser.class, CCUser.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The string is parsed as a double and truncated toward zero, so "12.9" becomes 12; a
        // non-numeric string throws NumberFormatException.
        long roleState1 = (long) Double.parseDouble(a.getRequestTime());
        long roleState2 = (long) Double.parseDouble(b.getRequestTime());
        // A negative result puts a before b, so earlier requests sort first.
        return (int) (roleState1 - roleState2);
    }
}
