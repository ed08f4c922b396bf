/*
 * Holds the list of dispatch server entries built when joining a room fails. The list is stored
 * and returned by reference and is null until it is set.
 */
package com.bokecc.sskt.base.bean;

import com.bokecc.robust.ChangeQuickRedirect;

import java.util.ArrayList;

/**
 * 当加入房间失败，构造的对象
 */
public class RoomDomain {

    public static ChangeQuickRedirect changeQuickRedirect;

    // 当加入教室的ID不正确时，返回的对象
    // 提供的服务器列表
    private ArrayList<CCDispatchBean> mDispatchBean;

    public ArrayList<CCDispatchBean> getDispatchBean() {
        return mDispatchBean;
    }

    public void setDispatchBean(ArrayList<CCDispatchBean> dispatchBean) {
        mDispatchBean = dispatchBean;
    }
}
