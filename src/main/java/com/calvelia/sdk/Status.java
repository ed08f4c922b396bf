/*
 * Download status codes, kept as plain ints in DownloadInfo and written as numbers to the db, so
 * existing codes must keep their values.
 */
package com.calvelia.sdk;

public final class Status {

    public final static int WAITING = 2;
    public final static int DOWNLOADING = 3;
    public final static int COMPLETED = 4;
    public final static int ERROR = 5;
    public final static int STOPPED = 6;
    public final static int DELETED = 7;
    public final static int PAUSED = 8;

    private Status() {
    }
}
