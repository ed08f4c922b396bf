/*
 * Single-method callback contract whose one argument, isAllow, is passed as a String.
 */
package com.bokecc.sskt.base.push.listener;

public interface CCSWitchOperateSettingListener {

    void onSWitchOperateSetting(String isAllow);
}
