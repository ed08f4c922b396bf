/*
 * Plain serializable holder for one selectable network line: area code, location, average latency,
 * an abroad flag, priority level, id, short and English names, detection file address and request
 * domain. Each setter stores its value and the getter returns it.
 */
package com.bokecc.sskt.base.bean;

import com.bokecc.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class CCCityInteractBean implements Serializable{

/**
 * Static, so Java serialization skips it along with the other static fields.
 */
public static ChangeQuickRedirect changeQuickRedirect;
	
	/**城市地区编码*/
	private String mDataAreaCode;
	/**
	 * Lowercase accessor names such as setdataareacode are used as they stand.
	 */
	public void setdataareacode(String dataareacode){
		this.mDataAreaCode = dataareacode;
	}
	public String getdataareacode(){
		return mDataAreaCode;
	}
	
	
	/**城市区域位置*/
	private String mDataLoc;
	public void setdataloc(String dataloc){
		this.mDataLoc = dataloc;
	}
	public String getdataloc(){
		return mDataLoc;
	}
	
	/**平均时延*/
	private String pingTime;

	public String getPingTime() {
		return pingTime;
	}

	public void setPingTime(String pingTime) {
		this.pingTime = pingTime;
	}

	/**是否是国外线路*/
	private int is_abroad;

	public int getIs_abroad() {
		return is_abroad;
	}

	public void setIs_abroad(int is_abroad) {
		this.is_abroad = is_abroad;
	}

	/**线路优先级*/
	private int level;

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**线路名称(简称)*/
	private String loc_short;

	public String getLoc_short() {
		return loc_short;
	}

	public void setLoc_short(String loc_short) {
		this.loc_short = loc_short;
	}

	/**线路名称（英文）*/
	private String loc_en;

	public String getLoc_en() {
		return loc_en;
	}

	public void setLoc_en(String loc_en) {
		this.loc_en = loc_en;
	}

	/**文件地址*/
	private String detect_url;

	public String getDetect_url() {
		return detect_url;
	}

	public void setDetect_url(String detect_url) {
		this.detect_url = detect_url;
	}

	/**请求的服务器域名*/
	private String domain;

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}
}
