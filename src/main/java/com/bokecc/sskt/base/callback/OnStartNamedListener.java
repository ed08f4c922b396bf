/*
 * Single callback with a result flag and the list of names returned.
 */
package com.bokecc.sskt.base.callback;

import java.util.ArrayList;

/**
 * Room callback of CCAtlasClient.
 */
public interface OnStartNamedListener {
    void onStartNamedResult(boolean result, ArrayList<String> names);
}
