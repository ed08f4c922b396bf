/*
 * Serializable holder for an area lookup result: the raw JSON, the area code and location
 * returned, a result status, and the list of CCCityInteractBean lines. Because the list is an
 * ArrayList of serializable beans, the whole set can be serialized together.
 */
package com.bokecc.sskt.base.bean;

import com.bokecc.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.ArrayList;

public class CCCityListSet implements Serializable{
public static ChangeQuickRedirect changeQuickRedirect;
	
	private String baseJson;
	
	public  String getBaseJson() {
		return baseJson;
	}

	public void setBaseJson(String baseJson) {
		this.baseJson = baseJson;
	}
	/**服务器查询到的地区编码*/
	private String mAreaCode;
	public void setareacode(String areacode){
		this.mAreaCode = areacode;
	}
	public String getareacode(){
		return mAreaCode;
	}
	
	/**服务器返回的城市区域位置*/
	private String mLoc;
	public void setloc(String loc){
		this.mLoc = loc;
	}
	public String getloc(){
		return mLoc;
	}
	
	/**地区编码查询结果*/
	private String mAreaCodeStatus;

	/**
	 * setresult and getresult read and write mAreaCodeStatus; the accessor names differ from the
	 * field name.
	 */
	public void setresult(String result){
		this.mAreaCodeStatus = result;
	}
	public String getresult(){
		return mAreaCodeStatus;
	}
	
	/**城市线路*/
	private ArrayList<CCCityInteractBean> mCityList;
	
	/**
	 * Returns the stored list itself, null until setLiveListSet runs.
	 */
	public ArrayList<CCCityInteractBean> getLiveListSet() {
		return mCityList;
	}
	
	public void setLiveListSet(ArrayList<CCCityInteractBean> CityList) {
		this.mCityList = CityList;
	}
}
