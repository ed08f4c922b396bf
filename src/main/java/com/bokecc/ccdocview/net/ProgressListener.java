/*
 * Receives the start, the cumulative byte counts and the end of a body being written.
 */
package com.bokecc.ccdocview.net;

/**
 * Transfer progress of a request or response body.
 */
public interface ProgressListener {

    /** @param total the body length in bytes, -1 when unknown */
    void onProgressStart(long total);

    /** @param current bytes transferred so far; @param total the body length, -1 when unknown */
    void onProgressChanged(long current, long total);

    void onProgressFinish();
}
