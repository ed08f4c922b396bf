/*
 * Orders VideoStreamView items by their join time strings, earliest first; compare casts both
 * arguments, so any other element type throws ClassCastException, and delegates to
 * compareJoinTime.
 */
package com.bokecc.room.drag.common.utils;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.room.drag.model.VideoStreamView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

/**
 * 加入时间比较器
 */

public class JoinTimeComparator implements Comparator {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int compare(Object o1, Object o2) {
        VideoStreamView a = (VideoStreamView) o1;
        VideoStreamView b = (VideoStreamView) o2;
        int ret = compareJoinTime(a, b);
        return ret;
    }

    public int compareJoinTime(VideoStreamView a, VideoStreamView b) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{a, b}, this, changeQuickRedirect, false, 143, new Class[]{VideoStreamView.class, VideoStreamView.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Join times must match this pattern, with dots between hour, minute and second; a new
        // formatter is built per call so no SimpleDateFormat instance is shared between threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss");
        try {
            Date dt1 = sdf.parse(a.getJoinTime());
            Date dt2 = sdf.parse(b.getJoinTime());
            // Returns -1, 1 or 0 from the millisecond difference, so a stream that joined one
            // second earlier sorts before the other.
            if (dt1.getTime() - dt2.getTime() < 0) {
                return -1;
            } else if (dt1.getTime() - dt2.getTime() > 0) {
                return 1;
            } else {
                return 0;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If either string fails to parse, the pair compares as equal and keeps its relative order
        // in a stable sort.
        return 0;
    }
}
