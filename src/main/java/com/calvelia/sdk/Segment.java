/*
 * One piece of a download, saved as three db lines: name, size and a 1 or 0 downloaded flag.
 */
package com.calvelia.sdk;

final class Segment {

    String name;
    long size;
    boolean isDownloaded;
}
