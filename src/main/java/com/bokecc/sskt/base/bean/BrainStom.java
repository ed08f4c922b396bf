/*
 * Plain data holder for one brainstorm item: its id, the name and id of the person who started it,
 * a title and one content string. Each setter stores its argument and the matching getter returns
 * it unchanged.
 */
package com.bokecc.sskt.base.bean;

import com.bokecc.robust.ChangeQuickRedirect;

public class BrainStom {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**头脑风暴的ID*/
	private String BrainStomID;
	/**发起者姓名*/
	private String PusherName;
	/**发起者的ID*/
	private String PusherID;
	/**头脑风暴标题*/
	private String TileName;
	/**头脑风暴选项*/
	private String Content;

	public void setBrainStomID(String brainStomID) {
		BrainStomID = brainStomID;
	}

	public String getBrainStomID() {
		return BrainStomID;
	}

	public void setPusherID(String pusherID) {
		PusherID = pusherID;
	}

	public String getPusherID() {
		return PusherID;
	}

	public void setPusherName(String pusherName) {
		PusherName = pusherName;
	}

	public String getPusherName() {
		return PusherName;
	}

	public void setTileName(String tileName) {
		TileName = tileName;
	}

	public String getTileName() {
		return TileName;
	}



	public void setContent(String content) {
		Content = content;
	}

	public String getContent() {
		return Content;
	}
}
