/*
 * Single-method callback carrying one boolean for the join and leave sound prompt.
 */
package com.bokecc.sskt.base.callback;

/**
 * <p>
 * 用户进出提示是否开启
 */
public interface CCJoinUserInOutSoundListener {
    void isShowInOutSound(boolean isShow);
}
