/*
 * Holds a version check result code and an update description, both set and read as given; the int
 * starts at 0 and the string at null.
 */
package com.bokecc.sskt.base.bean;

import com.bokecc.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class CCVersionInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 版本检查结果
     */
    private int versionCheck;

    /**
     * 版本更新描述
     */
    private String updateDesc;

    public int getVersionCheck() {
        return versionCheck;
    }

    public void setVersionCheck(int versionCheck) {
        this.versionCheck = versionCheck;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    public void setUpdateDesc(String updateDesc) {
        this.updateDesc = updateDesc;
    }
}
