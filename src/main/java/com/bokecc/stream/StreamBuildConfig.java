/*
 * Holds fixed build constants for the stream package, and every field is static final.
 */
package com.bokecc.stream;

public final class StreamBuildConfig {
    /**
     * Because this is a constant false, branches guarded by it never run.
     */
    public static final boolean DEBUG = false;

    public static final String APPLICATION_ID = "com.bokecc.stream";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";
}
