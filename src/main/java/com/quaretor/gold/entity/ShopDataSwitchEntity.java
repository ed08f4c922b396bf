package com.quaretor.gold.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 商品详情页面的数据开关实体
 */

public class ShopDataSwitchEntity implements Serializable {
    private String type;
    private String context;
    private String courseYear;    //课程有效期
    private String buyNumber;   //购买人数
    private String copyRight;   //著作权单位
    private String copyRightEndTime;
    private String coupon; //优惠券
    private String courseCons; //支持咨询
    private String courseEval; //课程评价
    private String courseInte; //分享有惊喜
    private String eventInfo; //活动介绍
    private String pledge; //购课无忧
    private String courseDown; //课程是否可以下载
    private String countnum; //课程人数开关


    /**
     * Getters compare against ON case-sensitively, so "On" or " on" read as off. Calling equals on
     * the constant also means a null field never throws.
     */
    public final String ON = "on";
    public final String OFF = "off";

    /**
     * For example: countnum null gives isEmpty true, so the result is true; "on" gives true; "off"
     * gives false; "yes" gives false.
     */
    public boolean getCountnum() {
        return ON.equals(countnum) || TextUtils.isEmpty(countnum);
    }

    /**
     * Same rule: a reply without courseDown reads as downloads allowed.
     */
    public boolean getCourseDown() {
        return ON.equals(courseDown) || TextUtils.isEmpty(courseDown);
    }

    public boolean getBuyNumber() {
        return ON.equals(buyNumber) || TextUtils.isEmpty(buyNumber);
    }

    public boolean getCopyRight() {
        return ON.equals(copyRight) || TextUtils.isEmpty(copyRight);
    }

    public boolean getCoupon() {
        return ON.equals(coupon) || TextUtils.isEmpty(coupon);
    }

    public boolean getCourseCons() {
        return ON.equals(courseCons) || TextUtils.isEmpty(courseCons);
    }

    public boolean getCourseEval() {
        return ON.equals(courseEval) || TextUtils.isEmpty(courseEval);
    }

    public boolean getCourseInte() {
        return ON.equals(courseInte) || TextUtils.isEmpty(courseInte);
    }

    public boolean getEventInfo() {
        return ON.equals(eventInfo) || TextUtils.isEmpty(eventInfo);
    }

    public boolean getPledge() {
        return ON.equals(pledge) || TextUtils.isEmpty(pledge);
    }

    /**
     * The getter reads this field as a switch, not as a period. A stored value like "2" is neither
     * "on" nor empty, so it reads as false.
     */
    public boolean getCourseYear() {
        return ON.equals(courseYear) || TextUtils.isEmpty(courseYear);
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCourseYear(String courseYear) {
        this.courseYear = courseYear;
    }

    public void setBuyNumber(String buyNumber) {
        this.buyNumber = buyNumber;
    }

    public void setCopyRight(String copyRight) {
        this.copyRight = copyRight;
    }

    public String getCopyRightEndTime() {
        return copyRightEndTime;
    }

    public void setCopyRightEndTime(String copyRightEndTime) {
        this.copyRightEndTime = copyRightEndTime;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setCourseCons(String courseCons) {
        this.courseCons = courseCons;
    }

    public void setCourseEval(String courseEval) {
        this.courseEval = courseEval;
    }

    public void setCourseInte(String courseInte) {
        this.courseInte = courseInte;
    }

    public void setEventInfo(String eventInfo) {
        this.eventInfo = eventInfo;
    }

    public void setPledge(String pledge) {
        this.pledge = pledge;
    }

    public void setCourseDown(String courseDown) {
        this.courseDown = courseDown;
    }

    public void setCountnum(String countnum) {
        this.countnum = countnum;
    }
}
