package com.bokecc.sskt.base.listener;

import com.bokecc.sskt.base.bean.CCUser;

import java.util.ArrayList;

/**
 * 用户列表监听
 */
public interface OnUserListUpdateListener {
    /**
     * 更新用户列表
     */
    void onUpdateUserList(ArrayList<CCUser> userList);
}
