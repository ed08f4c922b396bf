/*
 * Holds update details: an information text, a URL, a force flag and a version string, each stored
 * and returned as given. The version is kept as text and this class never compares versions.
 * is_force defaults to false and the strings to null.
 */
package com.bokecc.sskt.base.bean;

import com.bokecc.robust.ChangeQuickRedirect;

public class UpdateInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String update_infos;
    private String url;
    private boolean is_force;
    private String version;

    public String getUpdate_infos() {
        return update_infos;
    }

    public void setUpdate_infos(String update_infos) {
        this.update_infos = update_infos;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isIs_force() {
        return is_force;
    }

    public void setIs_force(boolean is_force) {
        this.is_force = is_force;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
