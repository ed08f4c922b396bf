package com.bokecc.sskt.base.callback;

/**
 * Registered for stream network statistics; the client reports none through it yet.
 */
public interface OnStreamNetStatsListener {
}
