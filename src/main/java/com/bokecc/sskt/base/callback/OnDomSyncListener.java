/*
 * Passes DOM sync data through as a raw string.
 */
package com.bokecc.sskt.base.callback;

public interface OnDomSyncListener {
    void onOnDomSync(String domSyncData);
}
