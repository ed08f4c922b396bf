/*
 * Status callbacks: argument-free invite, cancel, kick-out, down and forced-out events;
 * placeholder views passed as Object; int modes for onUpMai and onBarLeyMode; user list refreshes;
 * and hand-up status and cancellation with a reason.
 */
package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.CCUser;

import java.util.ArrayList;

/**
 * 房间辅助流接口
 * 提供教室用户状态监听
 */
public interface OnNotifyMaiStatusLisnter {
    void onInvite();

    void onCancel();

    void onKickOut();

    void onDownMai();

    void onForceOut();

    void onAddPlaceHolderView(Object obj);

    void onRemovePlaceHolderView(Object obj);

    void onUpMai(int mode);

    void onBarLeyMode(int mode);

    void onUpdateUserList(ArrayList<CCUser> users);

    void onUpdateBarLeyStatus(ArrayList<CCUser> users);

    void onHandupStatus(String type,boolean status);

    void OnCancelHandUp(String type,String reason);
}
