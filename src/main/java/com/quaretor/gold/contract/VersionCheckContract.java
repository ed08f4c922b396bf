/*
 * Declares version checking. checkVersion is the only abstract request; fetching and closing a
 * dialog ad and showing it are empty defaults that implementers may override.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.ADEntity;
import com.quaretor.gold.entity.VersionCheckEntity;

/**
 * 版本更新
 */

public interface VersionCheckContract {


    //IXView定义对外界暴露的功能
    interface View extends BaseViewI<VersionCheckEntity> {
        default void showDialogAD(ADEntity data) {

        }
    }

    interface Presenter {
        default void getDialogAD(String adCode) {

        }

        default void ADClose(String viewId) {
        }
        void checkVersion();
    }
}
