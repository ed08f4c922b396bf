/*
 * Compares CCUser objects by their request time string, parsed as a decimal number and truncated
 * to a whole value; TalkerListView uses it with Collections.sort to order users on the mic.
 */
package com.bokecc.room.drag.view.userlist;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sskt.base.bean.CCUser;

import java.util.Comparator;

public class RequestTimeComparator implements Comparator {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public int compare(Object lhs, Object rhs) {
    CCUser p1 = (CCUser) lhs;
    CCUser p2 = (CCUser) rhs;
    return compareRequestTime(p1, p2);
  }

  // Orders users by request time; users whose time cannot be parsed sort last
  public int compareRequestTime(CCUser p1, CCUser p2) {
    // If an installed patch handles this call, its result is returned and the body below is
    // skipped; many methods in these files begin with the same check.
    PatchProxyResult result = PatchProxy.proxy(new Object[]{p1, p2}, this, changeQuickRedirect, false, 2083, new Class[]{CCUser.class, CCUser.class}, Integer.TYPE);
    if (result.isSupported) {
      return (Integer) result.result;
    }
    long time;
    try {
      time = (long) Double.parseDouble(p1.getRequestTime());
    } catch (Exception e) {
      // Only p1 failed to parse here: if p2 fails too the pair counts as equal, otherwise 1 places
      // p1 after p2.
      try {
        Double.parseDouble(p2.getRequestTime());
      } catch (Exception e2) {
        return 0;
      }
      return 1;
    }
    long otherTime;
    try {
      otherTime = (long) Double.parseDouble(p2.getRequestTime());
    } catch (Exception e) {
      return -1;
    }
    // Example: "1500.7" and "1200" become 1500 and 1200, giving 300, so p1 sorts after p2.
    return (int) (time - otherTime);
  }
}
