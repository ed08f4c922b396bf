/*
 * Pairs a view typed on PublicEntity with a presenter that edits user info, uploads image files,
 * sets the avatar and reloads user info.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.ImgEntity;
import com.quaretor.gold.entity.PublicEntity;

import java.io.File;
import java.util.ArrayList;

public interface PersonalCenterContract {
    interface View extends BaseViewI<PublicEntity> {
        /**
         * Shares its name with Presenter.updateImg, which takes the files. The two differ only in
         * parameter type, so one class implementing both gets two overloads.
         */
        void updateImg(ImgEntity imgEntity);
    }

    interface Presenter {
        /**
         * 修改用户信息
         */
        void updateUserInfo(String name, String sex, String birthday);

        /**
         * 图片上传
         */
        void updateImg(ArrayList<File> files);

        /**
         * 更新头像
         */
        void updataUserAvatar(String path);

        void getUserInfo();
    }
}
