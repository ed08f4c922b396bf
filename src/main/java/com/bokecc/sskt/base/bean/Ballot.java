/*
 * Plain data holder for one vote: who published it, its id, type, title and the list of option
 * texts. Every value arrives through a setter and is returned unchanged by the matching getter,
 * with no checks or copying.
 */
package com.bokecc.sskt.base.bean;

import com.bokecc.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * 投票的bean
 */
public class Ballot {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**投票发布者姓名*/
	private String mPublishName;
	/**投票发布者ID */
	private String mPublisherId;
	/**投票类型*/
	private  int  mBallotType;
	/**投票ID*/
	private  String mBallotId;
	/**投票标题*/
	private  String mTileName;
	/**投票选项*/
	private List<Statisic> mContentSet;

	/**
	 * Values meant for mBallotType, SINGLE as 0 and Multiple as 1; setBallotType stores any int,
	 * so a caller must pass one of these itself.
	 */
	public  static final  int SINGLE = 0;
	public  static final  int Multiple = 1;

	public void setTileName(String tileName) {
		mTileName = tileName;
	}

	public String getTileName() {
		return mTileName;
	}

	public void setPublishName(String publishName) {
		mPublishName = publishName;
	}
	public String getPublishName() {
		return mPublishName;
	}
	public String getPublisherId() {
		return mPublisherId;
	}

	public void setPublisherId(String mPublisherId) {
		this.mPublisherId = mPublisherId;
	}

	public String getBallotId() {
		return mBallotId;
	}

	public void setBallotId(String mBallotId) {
		this.mBallotId = mBallotId;
	}

	public int getBallotType() {
		return mBallotType;
	}

	public void setBallotType(int mBallotType) {
		this.mBallotType = mBallotType;
	}

	/**
	 * Returns the stored list itself, which is null until setContent is called.
	 */
	public List<Statisic> getContent() {
		return mContentSet;
	}

	public void setContent(List<Statisic> mContentSet) {
		this.mContentSet = mContentSet;
	}

	/**
	 * One option of the vote, holding just its text.
	 */
	public static class Statisic{
		public static ChangeQuickRedirect changeQuickRedirect;
		/**投票选项*/
		private String mContent;

		public String getContent() {
			return mContent;
		}

		public void setContent(String mContent) {
			this.mContent = mContent;
		}
	}

}
