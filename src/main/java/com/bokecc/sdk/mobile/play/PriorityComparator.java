package com.bokecc.sdk.mobile.play;

import java.util.Comparator;

/**
 * Orders play URL copies by ascending priority, so a sort puts the lowest priority value first.
 */
class PriorityComparator implements Comparator<VideoCopy.PlayUrlBean> {
   final VideoCopy copy;
    PriorityComparator(VideoCopy _copy) {
        copy = _copy;
    }
		@Override
		public int compare(VideoCopy.PlayUrlBean lhs, VideoCopy.PlayUrlBean rhs) {
			// Subtracting the two values gives a negative, zero or positive result as the
			// comparator contract requires.
			return lhs.getPriority() - rhs.getPriority();
		}
	}
