/*
 * Integer error codes the SDK reports, grouped by range: 1000 to 1009 for rejected operations,
 * 9001 and 9002 for two further cases, and 8001 to 8005 for results of joining a room.
 */
package com.bokecc.sskt.base.common.config;

/**
 * sdk报错码
 */
public final class ErrorConfig {

	/**
	 * First of the operation codes, which run from 1000 to 1009 with no gaps; a new code must keep
	 * its value unique across all ranges in this class.
	 */
	public static final int ERR_ROOM_STATE = 1000;
	//图集倒计时未结束，不能切换到另一页
	public static final int ERR_ATLAS = 1001;
	//音视频开关状态不对
	public static final int ERR_STREAM = 1002;
	//相机未开启或已经停止
	public static final int ERR_CAMERA = 1003;
	//接口不支持此角色调用
	public static final int ERR_INTERFACE = 1004;
	//传参错误 或 文档传入类型错误
	public static final int ERR_PARAM = 1005;
	//直播未开始不能上麦或者直播已结束或者直播暂停
	public static final int ERR_LIVE_STATUS = 1006;
	//重复上麦
	public static final int ERR_PUBLISH_ALREADY = 1007;
	//本地流为空 未上台不能下麦
	public static final int ERR_PUBLISH_NO_START = 1008;
	//上传异常返回数据，没有进行返回
	public static final int ERR_NO_InteractBean = 1009;


	/**
	 * These two sit in a separate 9000 range, so they cannot collide with the operation or join
	 * codes.
	 */
	public static final int ERR_Reward = 9001;
	public static final int ERR_WarmVideo= 9002;


	//==================SDK加入房间返回码=================
	/****平台错误**/
	public static final int CCErrorCode_JoinError_NO_Platform = 8001;

	/***非法角色****/
	public static final int CCErrorCode_JoinError_NO_Role = 8002;

	/*****socket连接失败***/
	public static final int CCErrorCode_JoinError_SOCKET_ConnectFailed = 8003;

	/****版本不匹配***/
	public static final int CCErrorCode_JoinError_Version_Error = 8004;


	/**同一对象进入***/
	public static final int CCErrorCode_JoinError_Repeat_Error = 8005;

}
