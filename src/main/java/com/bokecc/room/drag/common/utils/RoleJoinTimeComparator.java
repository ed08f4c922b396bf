/*
 * Orders VideoStreamView items so a presenter comes first and the rest follow by join time,
 * earliest first. compare casts both arguments and delegates to compareRoleJoinTime, which parses
 * join times with the same dotted pattern as JoinTimeComparator.
 */
package com.bokecc.room.drag.common.utils;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.room.drag.model.VideoStreamView;
import com.bokecc.sskt.base.CCAtlasClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

/**
 * 角色加入时间比较器
 */

public class RoleJoinTimeComparator implements Comparator {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int compare(Object o1, Object o2) {
        VideoStreamView a = (VideoStreamView) o1;
        VideoStreamView b = (VideoStreamView) o2;
        int ret = compareRoleJoinTime(a, b);
        return ret;
    }

    public int compareRoleJoinTime(VideoStreamView a, VideoStreamView b) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{a, b}, this, changeQuickRedirect, false, 144, new Class[]{VideoStreamView.class, VideoStreamView.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss");
        try {
            // The role check runs before any parsing, so a presenter is placed first even when its
            // join time string cannot be parsed.
            if (a.getRole() == CCAtlasClient.PRESENTER) {
                return -1;
            } else if (b.getRole() == CCAtlasClient.PRESENTER) {
                return 1;
            }

            // Reached only when neither item is a presenter; an earlier join time returns -1 and a
            // later one 1.
            Date dt1 = sdf.parse(a.getJoinTime());
            Date dt2 = sdf.parse(b.getJoinTime());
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
        // A parse failure makes two non-presenters compare as equal.
        return 0;
    }
}
