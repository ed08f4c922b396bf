/*
 * Holds global live settings as public static fields that any code may read or overwrite.
 */
package com.bokecc.sdk.mobile.live;

/**
 * Settings of the live SDK.
 */
public final class LiveConfig {

    /** Base URL of the document page the doc web view loads; empty until the room provides one. */
    public static String dpBaseUrl = "";

    private LiveConfig() {
    }
}
