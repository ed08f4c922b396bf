/*
 * Serializable container for a room's documents, split into doneDocs and undoneDocs lists of
 * DocInfo, plus an imgHost string. Setters store the given lists themselves and getters return
 * those same lists, so all holders share them. A list stays null until it is set.
 */
package com.bokecc.ccdocview.model;

import com.bokecc.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.ArrayList;

public class RoomDocs implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String imgHost;
    private ArrayList<DocInfo> doneDocs;
    private ArrayList<DocInfo> undoneDocs;

    public String getImgHost() {
        return imgHost;
    }

    public void setImgHost(String imgHost) {
        this.imgHost = imgHost;
    }

    public ArrayList<DocInfo> getDoneDocs() {
        return doneDocs;
    }

    public void setDoneDocs(ArrayList<DocInfo> doneDocs) {
        this.doneDocs = doneDocs;
    }

    public ArrayList<DocInfo> getUndoneDocs() {
        return undoneDocs;
    }

    public void setUndoneDocs(ArrayList<DocInfo> undoneDocs) {
        this.undoneDocs = undoneDocs;
    }
}
