/*
 * A lambda can supply the check, since test is the only method.
 */
package com.bokecc.sskt.base.common.util;

/**
 * A check that a permission really works (e.g. that the camera opens); test returns false or
 * throws when it does not.
 */
public interface PermissionTest {
    boolean test() throws Throwable;
}
