/*
 * Carries the outcome of a roll-call request: an allow flag and a list of id strings. The default
 * constructor leaves the flag false and the list null. The list is stored and returned by
 * reference, so changes made through it are seen by every holder.
 */
package com.bokecc.sskt.base.bean;

import com.bokecc.robust.ChangeQuickRedirect;

import java.util.ArrayList;

/**
 * 点名请求回调的对象
 */
public class NamedResult {

    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean isAllow;
    private ArrayList<String> mNamedids;

    public NamedResult() {
    }

    public NamedResult(boolean allow, ArrayList<String> namedids) {
        isAllow = allow;
        mNamedids = namedids;
    }

    public boolean isAllow() {
        return isAllow;
    }

    public void setAllow(boolean allow) {
        isAllow = allow;
    }

    public ArrayList<String> getNamedids() {
        return mNamedids;
    }

    public void setNamedids(ArrayList<String> namedids) {
        mNamedids = namedids;
    }
}
