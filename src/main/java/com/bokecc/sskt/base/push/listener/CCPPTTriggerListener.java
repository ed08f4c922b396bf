/*
 * Callback contract of three methods, each handed one string argument.
 */
package com.bokecc.sskt.base.push.listener;

public interface CCPPTTriggerListener {
    void onCCPPTTriggerListener(String jsonStr);
    void PageChangeListener(String string);
    void PPtAnimationListener(String string);
}
