/*
 * Plain data holder for a vote result: a count, an id and the list of chosen options, each set and
 * read back unchanged.
 */
package com.bokecc.sskt.base.bean;

import com.bokecc.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * 投票结果的bean
 */
public class BallotResult {
	public static ChangeQuickRedirect changeQuickRedirect ;

	/**
	 * Both start at Java defaults, 0 and null, until their setters run.
	 */
	private int mBallotResultNum;
	private String mBallotResultId;
	private List<choices> mContentSet;


	public int getBallotResultNum() {
		return mBallotResultNum;
	}

	public void setBallotResultNum(int ballotResultNum) {
		mBallotResultNum = ballotResultNum;
	}

	public String getBallotResultId() {
		return mBallotResultId;
	}
	public void setBallotResultId(String mBallotResultId) {
		this.mBallotResultId = mBallotResultId;
	}
	public List<choices> getContent() {
		return mContentSet;
	}

    public void setContent(List<choices> mContentSet) {
        this.mContentSet = mContentSet;
    }

    /**
     * One chosen option, holding just its text; the lowercase class name is used as it stands.
     */
    public static class choices{
		public static ChangeQuickRedirect changeQuickRedirect;

		private String mContent;

        public String getContent() {
            return mContent;
        }

        public void setContent(String mContent) {
            this.mContent = mContent;
        }
    }
}
