/*
 * An immutable snapshot of a download's progress, built on each read by NetUtils' counting body.
 */
package com.quaretor.gold.util.download;

/**
 * How far a download is: bytes read so far, the total (-1 when the server does not tell) and
 * whether the body has been read to its end.
 */
public class Progress {

    private final long currentBytes;
    private final long contentLength;
    private final boolean done;

    public Progress(long currentBytes, long contentLength, boolean done) {
        this.currentBytes = currentBytes;
        this.contentLength = contentLength;
        this.done = done;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public long getContentLength() {
        return contentLength;
    }

    /** Percent 0..100, or -1 when the total is unknown. */
    public int getPercent() {
        // Integer division rounds down: 512 of 2048 bytes gives 25, and 2047 of 2048 gives 99
        // until the last byte arrives. A length of 0 or -1 gives -1.
        return contentLength > 0 ? (int) (currentBytes * 100 / contentLength) : -1;
    }
}
