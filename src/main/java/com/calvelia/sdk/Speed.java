/*
 * Speed values; the number becomes part of the download id and picks the url key in GetUrlTask.
 */
package com.calvelia.sdk;

public final class Speed {

    public final static int SPEED_10X = 10;
    public final static int SPEED_12X = 12;
    public final static int SPEED_15X = 15;
}
