/*
 * Single-method callback that receives the current template type as an int.
 */
package com.bokecc.sskt.base.callback;

/**
 * Room callback of CCAtlasClient.
 */
public interface OnTemplateTypeUpdateListener {
    void onTemplateUpdate(int current);
}
