/*
 * Three type-plus-boolean callbacks for PPT triggers, authorization and teacher status.
 */
package com.bokecc.sskt.base.callback;

public interface OnOperationDocListener {

    void onPPTTigger(String type, boolean status);

    void onAuth(String type, boolean status);

    void onSetTeacherStatus(String type, boolean status);
}
