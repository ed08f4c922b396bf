/*
 * Sorts DomVideoBean items by z-index, lowest first.
 */
package com.bokecc.room.drag.model;

import com.bokecc.common.utils.Tools;

import java.util.Comparator;

/**
 * 按照z_index进行排序
 *
 */


public class CCViewComparator implements Comparator<DomVideoBean> {
    @Override
    public int compare(DomVideoBean lhs, DomVideoBean rhs) {
        try {
            int lPosition = lhs.getValue().getData().getPosition().getzIndex();
            int rPosition = rhs.getValue().getData().getPosition().getzIndex();
            // For example, z-indexes 2 and 5 give -3, which places lhs first.
            return lPosition - rPosition;

        } catch (Exception e) {
            Tools.handleException(e);
            // Any failure along the getter chain, such as a null step, goes to
            // Tools.handleException, and lhs is then treated as greater.
            return 1;
        }
    }
}
