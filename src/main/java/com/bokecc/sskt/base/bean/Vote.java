/*
 * Describes a vote to start: a publisher id, a vote id, a count and a type. The type is a plain
 * int, so values other than SINGLE and Multiple are accepted. With no setter call it is 0, which
 * equals SINGLE.
 */
package com.bokecc.sskt.base.bean;

import com.bokecc.robust.ChangeQuickRedirect;

/**
 * 发起投票需要的对象
 */
public class Vote {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String mPublisherId;
    private int mVoteCount;
    private String mVoteId;
    private int mVoteType;

    public static final int SINGLE = 0;
    public static final int Multiple = 1;

    public String getPublisherId() {
        return mPublisherId;
    }

    public void setPublisherId(String publisherId) {
        mPublisherId = publisherId;
    }

    public int getVoteCount() {
        return mVoteCount;
    }

    public void setVoteCount(int voteCount) {
        mVoteCount = voteCount;
    }

    public String getVoteId() {
        return mVoteId;
    }

    public void setVoteId(String voteId) {
        mVoteId = voteId;
    }

    public int getVoteType() {
        return mVoteType;
    }

    public void setVoteType(int voteType) {
        mVoteType = voteType;
    }
}
