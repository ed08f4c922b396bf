/*
 * Turns JSON responses and socket payloads from the classroom service into bean objects, and maps
 * numeric role codes back to their wire strings. Responses wrapped in a result envelope go first
 * through getJsonObj, which checks the "result" field and turns a failure into an ApiException
 * before any other field is read. Socket-style payloads are parsed directly after isEmptyAndLog
 * rejects empty input. The login parsers build a CCInteractBean; parseRoomContext and the settings
 * parsers later update online users and the bean's UserSetting, carrying state forward from the
 * previous user list the caller passes in. Every method is static and the private constructor
 * blocks instances.
 */
package com.bokecc.sskt.base.common.util;

import android.text.TextUtils;
import android.util.Log;

import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.Ballot;
import com.bokecc.sskt.base.bean.BallotResult;
import com.bokecc.sskt.base.bean.BrainStom;
import com.bokecc.sskt.base.bean.CCAuditBean;
import com.bokecc.sskt.base.bean.CCCallBackLogin;
import com.bokecc.sskt.base.bean.CCCityInteractBean;
import com.bokecc.sskt.base.bean.CCCityListSet;
import com.bokecc.sskt.base.bean.CCCustomBean;
import com.bokecc.sskt.base.bean.CCDispatchBean;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCRtmpBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.Count;
import com.bokecc.sskt.base.bean.NamedInfo;
import com.bokecc.sskt.base.bean.NamedResult;
import com.bokecc.sskt.base.bean.PicToken;
import com.bokecc.sskt.base.bean.PingNetEntity;
import com.bokecc.sskt.base.bean.Room;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.RoomDomain;
import com.bokecc.sskt.base.bean.SendReward;
import com.bokecc.sskt.base.bean.SpeakRotate;
import com.bokecc.sskt.base.bean.UserSetting;
import com.bokecc.sskt.base.bean.UserSettingResult;
import com.bokecc.sskt.base.bean.Vote;
import com.bokecc.sskt.base.bean.VoteResult;
import com.bokecc.sskt.base.common.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseUtil {
	/**
	 * Log tag for the Log.i calls in this class.
	 */
	private static final String TAG = ParseUtil.class.getSimpleName();
	/**
	 * 响应结果：成功
	 */
	private static final String OK = "OK";
	/**
	 * 响应结果：失败
	 */
	private static final String FAILED = "FAIL";
	/**
	 * 安卓
	 */
	private static final String ANDROID = "2";
	/**
	 * ios
	 */
	private static final String IOS = "3";
	/**
	 * 主持人
	 */
	private static final String PRESNETER = "presenter";

	/**
	 * Wire string for the talker role; _parseOnLineUsers maps it to CCAtlasClient.TALKER and
	 * parseRole maps that constant back to it.
	 */
	private static final String TALKER = "talker";

	/**
	 * 助理
	 */
	private static final String ASSISTANT = "assistant";

	/**
	 * Throwing here means even a reflective call cannot create an instance of this static helper.
	 */
	private ParseUtil() {
		throw new UnsupportedOperationException();
	}

	/**
	 * 如果为空则抛出异常 否则打印返回的json字符串
	 *
	 * @param tag
	 * @param jsonData
	 * @param showLog
	 * @throws JSONException
	 */
	private static void isEmptyAndLog(String tag, String jsonData, boolean showLog) throws JSONException {
		// TextUtils.isEmpty treats both null and "" as empty; a JSONException is thrown so callers
		// can handle empty input in the same catch as malformed JSON.
		if (TextUtils.isEmpty(jsonData)) {
			throw new JSONException("[ " + tag + " ] json data is empty");
		}
		// Only parseUserCount passes false, so its payloads are parsed without being logged.
		if (showLog) {
			Tools.log(tag, jsonData);
		}
	}

	/**
	 * 获取返回的json对象
	 *
	 * @param response
	 * @return
	 * @throws JSONException
	 * @throws ApiException
	 */
	public static JSONObject getJsonObj(String response) throws JSONException, ApiException {
			// Because the response is null or empty here, the message brackets hold only "null" or
			// nothing.
			if (TextUtils.isEmpty(response)) {
				throw new JSONException("[ " + response + " ] json data is empty");
			}
			JSONObject temp = new JSONObject(response);
			// getString throws JSONException when "result" is missing, so a payload without it
			// counts as a parse error, not an ApiException.
			String result = temp.getString("result");
			switch (result) {
				case OK:
					// nothing to do
					break;
				// The error text falls back through errorMsg, then string, then reason, then the
				// whole response; for example {"result":"FAIL","reason":"x"} yields an
				// ApiException with message "x".
				case FAILED:
					String errorMsg = temp.optString("errorMsg");
					if (TextUtils.isEmpty(errorMsg)) {
						errorMsg = temp.optString("string");
					}
					if (TextUtils.isEmpty(errorMsg)) {
						errorMsg = temp.optString("reason");
					}
					if (TextUtils.isEmpty(errorMsg)) {
						errorMsg = response;
					}
					ApiException e = new ApiException(errorMsg);
					// The exception is reported through Tools.handleException first and then still
					// thrown, so the caller always sees it.
					Tools.handleException(e);
					throw e;
				// Matching is exact and case-sensitive, so any other value, including "ok" or
				// "fail", ends up here as "unknown error".
				default:
					ApiException ee = new ApiException("unknown error");
					Tools.handleException(ee);
					throw ee;
			}
			// Returns the whole envelope, not its "data" part; callers pick the fields they need.
			return temp;
	}

	/**
	 * 获取sessionid
	 *
	 * @param jsonDataStr
	 * @return
	 * @throws JSONException
	 * @throws ApiException
	 */
	public static String parseSessionid(String jsonDataStr) throws JSONException, ApiException {
		// Empty input is rejected first, then the envelope result is checked, then data.sessionid
		// is read; a missing data object or sessionid throws JSONException.
		isEmptyAndLog("parseDelResult", jsonDataStr, true);
		return getJsonObj(jsonDataStr).getJSONObject("data").getString("sessionid");
	}

	/**
	 * 解析登录信息
	 *
	 * @param jsonObject
	 * @return
	 * @throws JSONException
	 * @throws ApiException
	 */
	public static CCInteractBean parseLogin(JSONObject jsonObject) throws JSONException, ApiException {
		// Takes the already unwrapped data object, so no result check happens here. Most fields
		// are guarded by isNull, so a missing key or JSON null leaves the bean's default;
		// doc_server, live, user, warm_video and media are read with get calls and throw when
		// missing.
		CCInteractBean interactBean = new CCInteractBean();
		Room room = new Room();
		if (!jsonObject.isNull("chart_server")) {
			// Only the first chat server is used; an empty array throws.
			interactBean.setChatURL(jsonObject.getJSONArray("chart_server").getString(0));
		}
		if (!jsonObject.isNull("show_exit")) {
			interactBean.setShowExit(jsonObject.getInt("show_exit"));
		}
		if (!jsonObject.isNull("assist_switch")) {
			interactBean.setAssistantSwitch(jsonObject.getInt("assist_switch"));
		}
		if (!jsonObject.isNull("manual_record")) {
			interactBean.setManualRecord(jsonObject.getInt("manual_record"));
		}
		if (!jsonObject.isNull("pubcdn_switch")) {
			interactBean.setPubCdnSwitch(jsonObject.getInt("pubcdn_switch"));
		}
		if (!jsonObject.isNull("double_tech_switch")) {
			interactBean.setDoubleTechSwitch(jsonObject.getInt("double_tech_switch"));
		}
		if (!jsonObject.isNull("bitrate_limit")) {
			interactBean.setBitrateLimit(jsonObject.getInt("bitrate_limit"));
		}
		if (!jsonObject.isNull("tech_roomid")) {
			interactBean.setTechRoomId(jsonObject.getString("tech_roomid"));
		}
		if (!jsonObject.isNull("talker_audio")) {
			interactBean.setTalkerOpenAudio(jsonObject.getInt("talker_audio"));
		}
		if (!jsonObject.isNull("allow_subscribe")) {
			interactBean.setAllowSubscribe(jsonObject.optInt("allow_subscribe"));
		}
		// doc_server is required here even though an empty array is allowed below.
		JSONArray jsonArray = jsonObject.getJSONArray("doc_server");
		String childRtmpPushUrl = jsonObject.optString("rtspurl");
		// optString returns "" for a missing key, so a built-in default push URL is used instead.
		if (TextUtils.isEmpty(childRtmpPushUrl)) {
			childRtmpPushUrl = "rtmp://push1.live.example/origin/";
		}
		String docServer = "https://document.live.example/";
		// The first listed document server replaces the default; an empty array keeps the default.
		if (jsonArray.length() > 0) {
			docServer = jsonObject.getJSONArray("doc_server").getString(0);
		}
		if (!jsonObject.isNull("allow_audio")) {
			interactBean.setAllAllowAudio(jsonObject.getBoolean("allow_audio"));
		}
		if (!jsonObject.isNull("room_timer")) {
			// optJSONObject returns null when room_timer is not an object, in which case last is
			// stored as -1 and start time as 0.
			JSONObject room_timer = jsonObject.optJSONObject("room_timer");
			long last = -1, start_time = 0;
			if (room_timer != null) {
				last = room_timer.getLong("last");
				start_time = room_timer.getLong("start_time");
			}
			interactBean.setStartTime(start_time);
			interactBean.setLastTime(last);
		}
		if (!jsonObject.isNull("service_platform")) {
			interactBean.setPlatform(jsonObject.getInt("service_platform"));
		}
		if (!jsonObject.isNull("ago_rtmp_cdn")) {
			interactBean.setAgoRtmpCdn(jsonObject.getString("ago_rtmp_cdn"));
		}

		// live is required; every field inside it is optional.
		JSONObject live = jsonObject.getJSONObject("live");
		if (!live.isNull("atlas_token")) {
			interactBean.setLiveToken(live.getString("atlas_token"));
		}
		if (!live.isNull("ago_token")) {
			interactBean.setAgoToken(live.getString("ago_token"));
		}
		if (!live.isNull("ago_appid")) {
			interactBean.setAgoAppId(live.getString("ago_appid"));
		}
		if (!live.isNull("status")) {
			interactBean.setLiveStatus(live.getInt("status"));
		}
		if (!live.isNull("startTime")) {
			interactBean.setLiveTime(live.optString("startTime"));
		}
		if (!live.isNull("area_code")) {
			interactBean.setAreaCode(live.getString("area_code"));
		}
		if (!live.isNull("isp")) {
			interactBean.setIsp(live.getString("isp"));
		}
		if (!live.isNull("id")) {
			interactBean.setLiveId(live.getString("id"));
		}
		if (!live.isNull("atlas_token_parent")) {
			interactBean.setOtherToken(live.getString("atlas_token_parent"));
		}

		// Each comma-separated token is parsed as base-16 and narrowed to a byte, so "0a,ff"
		// becomes {10, -1}; a token that is not hex throws NumberFormatException, which this
		// method does not catch.
		if (!live.isNull("zego_anroid_appsign")) {
			String[] array = live.getString("zego_anroid_appsign").split(",");
			byte[] data = new byte[array.length];
			for (int i = 0; i < array.length; i++) {
				data[i] = (byte) Integer.parseInt(array[i], 16);
			}
			interactBean.setZegoAppsign(data);
		}
		if (!live.isNull("zego_appid")) {
			interactBean.setZegoAppId(live.getLong("zego_appid"));
		}
		if (!live.isNull("zego_token")) {
			interactBean.setZegoToken(live.getString("zego_token"));
		}

		if (live != null) {
			// optInt and optString give 0 and "" when these keys are missing.
			interactBean.setTrtc_appid(live.optInt("trtc_appid"));
			interactBean.setTrtc_user_sig(live.optString("trtc_user_sig"));
			interactBean.setTrtc_user_id(live.optString("trtc_user_id"));
		}

		// user is required; its fields are optional.
		JSONObject user = jsonObject.getJSONObject("user");
		if (!user.isNull("name")) {
			interactBean.setUserName(user.getString("name"));
		}
		if (!user.isNull("id")) {
			interactBean.setUserId(user.getString("id"));
		}
		if (!user.isNull("uid")) {
			// uid arrives as a string and is converted to an Integer; a non-numeric value throws
			// NumberFormatException.
			interactBean.setAid(Integer.valueOf(user.getString("uid")));
		}
		// roleZego stays "" when no role is given, so the stream id below becomes for example
		// "u1-0--1".
		String roleZego = "";
		if (!user.isNull("role")) {
			String role = user.getString("role");
			interactBean.setUserRole(role);
			roleZego = role;
		}
		if (!user.isNull("sessionid")) {
			interactBean.setUserSessionId(user.getString("sessionid"));
		}
		if (!user.isNull("roomid")) {
			room.setRoomId(user.getString("roomid"));
		}
		if (!user.isNull("id")) {
			// Stream id is built as id, "-0-", role, "-1"; id "u1" with role "talker" gives
			// "u1-0-talker-1".
			interactBean.setZegoStreamId((user.getString("id") + "-0-" + roleZego + "-1"));
		}

		if (!jsonObject.isNull("video_zoom")) {
			interactBean.setVideZoom(jsonObject.getString("video_zoom"));
		}
		// warm_video is required; video id and media type are only set when video_id is present.
		JSONObject warm_video = jsonObject.getJSONObject("warm_video");
		if (!warm_video.isNull("video_id")) {
			String video_id = warm_video.getString("video_id");
			// media_type defaults to 1 when the warm video has an id but no media_type.
			int media_type = 1;
			if (!warm_video.isNull("media_type")) {
				media_type = warm_video.getInt("media_type");
			}
			interactBean.setVideoId(video_id);
			interactBean.setMediaType(media_type);
		}
		// optJSONObject makes speak_rotate optional; when absent no SpeakRotate is set on the
		// bean.
		JSONObject speakRotateObj = jsonObject.optJSONObject("speak_rotate");
		if (speakRotateObj != null) {
			SpeakRotate speakRotate = new SpeakRotate();
			if (!speakRotateObj.isNull("amount")) {
				speakRotate.setAmount(speakRotateObj.getInt("amount"));
			}
			if (!speakRotateObj.isNull("period")) {
				speakRotate.setPeriod(speakRotateObj.getInt("period"));
			}
			if (!speakRotateObj.isNull("status")) {
				speakRotate.setStatus(speakRotateObj.getInt("status"));
			}
			interactBean.setSpeakRotate(speakRotate);
		}
		if (!jsonObject.isNull("talker_bitrate")) {
			interactBean.setTalkerBitrate(jsonObject.getInt("talker_bitrate"));
		}
		if (!jsonObject.isNull("publisher_bitrate")) {
			interactBean.setPresenterBitrate(jsonObject.getInt("publisher_bitrate"));
		}
		if (!jsonObject.isNull("name")) {
			room.setRoomName(jsonObject.getString("name"));
		}
		if (!jsonObject.isNull("desc")) {
			room.setRoomDesc(jsonObject.getString("desc"));
		}
		if (!jsonObject.isNull("video_mode")) {
			// video_mode 2 maps to media mode 0 and any other value to 1; the same mapping is used
			// in both parseSetting methods.
			interactBean.setMediaMode(jsonObject.getInt("video_mode") == 2 ? 0 : 1);
		}
		if (!jsonObject.isNull("max_streams")) {
			interactBean.setRoomMaxMaiCount(jsonObject.getInt("max_streams"));
		}
		if (!jsonObject.isNull("max_users")) {
			interactBean.setVunionCount(jsonObject.getInt("max_users"));
		}
		if (!jsonObject.isNull("is_follow")) {
			interactBean.setFollowId(jsonObject.getString("is_follow"));
		}
		if (!jsonObject.isNull("allow_chat")) {
			interactBean.setAollowChat(jsonObject.getBoolean("allow_chat"));
		}
		if (!jsonObject.isNull("class_type")) {
			int class_type = jsonObject.getInt("class_type");
			// class_type 2 maps to lianmai mode 0, 3 stays 3, and every other value becomes 1; for
			// example 1 gives 1 and 4 gives 1.
			int lianmaiMode = class_type == 2 ? 0 : (class_type == 3 ? 3 : 1);
			interactBean.setLianmaiMode(lianmaiMode);
		}
		if (!jsonObject.isNull("template")) {
			interactBean.setTemplate(jsonObject.getInt("template"));
		}
		// media is required; all three flags are cleared first so the bean reflects only the keys
		// present in this response.
		JSONObject media = jsonObject.getJSONObject("media");

		interactBean.setHasMedia(false);
		interactBean.setHasAudioMedia(false);
		interactBean.setHasVideoMedia(false);
		// has() is true even when the value is JSON null, and getJSONObject then throws.
		if (media.has("audio")) {
			interactBean.setHasMedia(true);
			interactBean.setHasAudioMedia(true);
			interactBean.setAudio(media.getJSONObject("audio"));
		}
		if (media.has("video")) {
			interactBean.setHasMedia(true);
			interactBean.setHasVideoMedia(true);
			interactBean.setVideo(media.getJSONObject("video"));
			if (!media.getJSONObject("video").isNull("mediaid")){
				interactBean.setMediaId(media.getJSONObject("video").getString("mediaid"));
			}
		}
		if (!jsonObject.isNull("mq_token")) {
			// mq_token is read as an array holding the server at index 0 and the token at index 1;
			// fewer than two entries throws.
			interactBean.setNewMqServer(jsonObject.getJSONArray("mq_token").getString(0));
			interactBean.setMqServerToken(jsonObject.getJSONArray("mq_token").getString(1));
		}

		if (!jsonObject.isNull("group_id")){
			interactBean.setmGroupId(jsonObject.optString("group_id"));
		}
		// optInt gives 0 for each of these when the key is missing.
		interactBean.setInsertMediaType(jsonObject.optInt("insert_media_webrtc"));
		
		interactBean.setMax_resolution(jsonObject.optInt("max_resolution"));
		interactBean.setDefault_resolution(jsonObject.optInt("default_resolution"));
		interactBean.setDocServer(docServer);
		interactBean.setPushUrl(childRtmpPushUrl);

		/***默认用户的设置属性**/
		interactBean.setUserSetting(new UserSetting());

		// The Room collects roomid from the user object and name and desc from the top level.
		interactBean.setRoom(room);
		interactBean.setBig_room(jsonObject.optInt("big_room"));

		return interactBean;
	}

	/**
	 * Unlike parseLogin, takes the raw response, checks the envelope and reads the data object
	 * itself; nearly every field is required through get calls, so any missing one throws
	 * JSONException.
	 */
	public static CCInteractBean parseAuitCCInteractBeanLogin(String jsonDataStr) throws JSONException, ApiException {
		CCInteractBean interactBean;
		isEmptyAndLog("parseLogin", jsonDataStr, true);
		JSONObject temp = null;
		try {
			// The catch only prints the trace and rethrows the same exception, so callers still
			// receive the JSONException or ApiException.
			temp = getJsonObj(jsonDataStr);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

		JSONObject data = temp.getJSONObject("data");

		String name = data.getString("name");

		String desc = data.getString("desc");

		boolean allow_chat = data.getBoolean("allow_chat");

		String chatServer = data.getJSONArray("chart_server").getString(0);
		// An empty doc_server array keeps the built-in default document server; the array itself
		// must exist.
		String docServer = "https://document.live.example/";
		if (data.getJSONArray("doc_server").length() > 0) {
			docServer = data.getJSONArray("doc_server").getString(0);
		}
		JSONObject live = data.getJSONObject("live");
		int status = live.getInt("status");
		String liveId = "";
		String startTime = "";
		int liveLast = 0;
		// Live id, last and startTime are read only when status is 1; otherwise they stay "", 0
		// and "".
		if (status == 1) {
			liveId = live.getString("id");
			liveLast = live.getInt("last");
			startTime = live.optString("startTime");
		}

		JSONObject user = data.getJSONObject("user");
		String userName = user.getString("name");
		String userId = user.getString("id");
		String userRole = user.getString("role");
		// The session id is read from "sid" here, while parseLogin reads "sessionid".
		String userSessionId = user.getString("sid");
		String userRoomId = user.getString("roomid");

		// No fallback is applied, so a missing rtmpurl leaves the push URL as "".
		String childRtmpPushUrl = data.optString("rtmpurl");
		interactBean = new CCInteractBean();
		JSONObject media = data.getJSONObject("media");
		// Only the combined hasMedia flag is set here; the separate audio and video flags of the
		// bean are not touched.
		interactBean.setHasMedia(false);
		if (media.has("audio")) {
			interactBean.setHasMedia(true);
			interactBean.setAudio(media.getJSONObject("audio"));
		}
		if (media.has("video")) {
			interactBean.setHasMedia(true);
			interactBean.setVideo(media.getJSONObject("video"));
		}
		Room room = new Room();
		room.setRoomId(userRoomId);
		room.setRoomName(name);
		room.setRoomDesc(desc);
		interactBean.setRoom(room);
		interactBean.setChatURL(chatServer);
		interactBean.setDocServer(docServer);
		interactBean.setAollowChat(allow_chat);
		interactBean.setLiveId(liveId);
		interactBean.setLastTime(liveLast);
		interactBean.setLiveTime(startTime);
		interactBean.setLiveStatus(status);
		interactBean.setUserName(userName);
		interactBean.setUserId(userId);
		interactBean.setUserRole(userRole);
		interactBean.setUserSessionId(userSessionId);
		interactBean.setPushUrl(childRtmpPushUrl);

		/***默认用户的设置属性**/
		interactBean.setUserSetting(new UserSetting());
		return interactBean;
	}

	/**
	 * Reads the same fields as parseAuitCCInteractBeanLogin, apart from allow_chat, into a
	 * CCAuditBean, setting separate audio and video flags instead of a combined one.
	 */
	public static CCAuditBean parseAuitLogin(String jsonDataStr) throws JSONException, ApiException {
		CCAuditBean CCAuditBean;
		isEmptyAndLog("parseLogin", jsonDataStr, true);
		JSONObject temp = null;
		try {
			temp = getJsonObj(jsonDataStr);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

		JSONObject data = temp.getJSONObject("data");

		String name = data.getString("name");

		String desc = data.getString("desc");

		String chatServer = data.getJSONArray("chart_server").getString(0);
		String docServer = "https://document.live.example/";
		if (data.getJSONArray("doc_server").length() > 0) {
			docServer = data.getJSONArray("doc_server").getString(0);
		}
		JSONObject live = data.getJSONObject("live");
		int status = live.getInt("status");
		String liveId = "";
		String startTime = "";
		int liveLast = 0;
		// As in the other audit login, id, last and startTime are only required when status is 1.
		if (status == 1) {
			liveId = live.getString("id");
			liveLast = live.getInt("last");
			startTime = live.optString("startTime");
		}

		String childRtmpPushUrl = data.optString("rtmpurl");

		JSONObject user = data.getJSONObject("user");
		String userName = user.getString("name");
		String userId = user.getString("id");
		String userRole = user.getString("role");
		String userSessionId = user.getString("sid");
		String userRoomId = user.getString("roomid");

		JSONObject media = data.getJSONObject("media");
		CCAuditBean = new CCAuditBean();
		CCAuditBean.setHasAudioMedia(false);
		CCAuditBean.setHasVideoMedia(false);
		if (media.has("audio")) {
			CCAuditBean.setHasAudioMedia(true);
			CCAuditBean.setAudio(media.getJSONObject("audio"));
		}
		if (media.has("video")) {
			CCAuditBean.setHasVideoMedia(true);
			CCAuditBean.setVideo(media.getJSONObject("video"));
		}
		CCAuditBean.setName(name);
		CCAuditBean.setDesc(desc);
		CCAuditBean.setmChatServer(chatServer);
		CCAuditBean.setmDocServer(docServer);
		CCAuditBean.setmLiveId(liveId);
		CCAuditBean.setmLiveLast(liveLast);
		CCAuditBean.setmLiveStartTime(startTime);
		CCAuditBean.setmLiveStatus(status);
		CCAuditBean.setmPushUrl(childRtmpPushUrl);
		CCAuditBean.setmUserName(userName);
		CCAuditBean.setmUserId(userId);
		CCAuditBean.setmUserRole(userRole);
		CCAuditBean.setmUserSessionId(userSessionId);
		CCAuditBean.setmUserRoomId(userRoomId);
		Room room = new Room();
		room.setRoomId(userRoomId);
		room.setRoomName(name);
		room.setRoomDesc(desc);
		CCAuditBean.setRoom(room);
		return CCAuditBean;
	}

	/**
	 * After the envelope check only data.room.name and data.room.desc are read; both are required.
	 */
	public static CCCallBackLogin parseCallbackLogin(String jsonDataStr) throws JSONException, ApiException {
		CCCallBackLogin login;
		isEmptyAndLog("parseLogin", jsonDataStr, true);
		JSONObject temp = null;
		try {
			temp = getJsonObj(jsonDataStr);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

		JSONObject data = temp.getJSONObject("data");
		JSONObject room = data.getJSONObject("room");
		String name = room.getString("name");

		String desc = room.getString("desc");

		login = new CCCallBackLogin();

		login.setDesc(desc);
		login.setName(name);
		return login;
	}

	/**
	 * Builds a new list in the order of onlineUsers; a user also found in oldUsers, matched
	 * through CCUser.equals, inherits the earlier pre-status and settings. oldUsers may be null,
	 * which skips that carry-over.
	 */
	private static ArrayList<CCUser> _parseOnLineUsers(JSONArray onlineUsers, ArrayList<CCUser> oldUsers) throws JSONException {
		ArrayList<CCUser> users = new ArrayList<>();
		for (int i = 0; i < onlineUsers.length(); i++) {
			JSONObject userJson = onlineUsers.getJSONObject(i);

			// id, name, role, ip, platform, status, requestTime, publishTime, socketId and
			// joinTime are required; uid and streamId fall back to "".
			String id = userJson.getString("id");
			String uid = userJson.optString("uid");
			String name = userJson.getString("name");
			String role = userJson.getString("role");
			String ip = userJson.getString("ip");
			String streamId = userJson.optString("streamId");
			String platform = userJson.getString("platform");
			int status = userJson.getInt("status");
			// Status values 0 to 5 are kept as they are; anything else becomes 0, so 7 is stored
			// as 0.
			switch (status) {
				case 0:
					status = 0;
					break;
				case 1:
					status = 1;
					break;
				case 2:
					status = 2;
					break;
				case 3:
					status = 3;
					break;
				case 4:
					status = 4;
					break;
				case 5:
					status = 5;
					break;

				default:
					status = 0;
					break;
			}
			String requestTime = userJson.getString("requestTime");
			String publishTime = userJson.getString("publishTime");
			String socketId = userJson.getString("socketId");
			String joinTime = userJson.getString("joinTime");
			CCUser user = new CCUser();
			user.setUserId(id);
			user.setUserName(name);
			user.setUserIp(ip);
			user.setUID(uid);
			// A role other than these three leaves the CCUser's role at its default.
			if (role.equals(PRESNETER)) {
				user.setUserRole(CCAtlasClient.PRESENTER);
			} else if (role.equals(TALKER)) {
				user.setUserRole(CCAtlasClient.TALKER);
			}else if (role.equals(ASSISTANT)){
				user.setUserRole(CCAtlasClient.ASSISTANT);
			}
			user.setStreamId(streamId);
			// Platform "2" or "3" maps to 1 and every other value, including an unknown string,
			// maps to 0.
			if (platform.equals(IOS) || platform.equals(ANDROID)) {
				user.setPlatForm(1);
			} else {
				user.setPlatForm(0);
			}
			user.setLianmaiStatus(status);
			user.setRequestTime(requestTime);
			user.setPublishTime(publishTime);
			user.setJoinTime(joinTime);
			user.setSocketId(socketId);
			// Both flags start false; they can only become true below, for a user matched in
			// oldUsers whose status is unchanged.
			user.setUpmai(false);
			user.setDownmai(false);
			user.setUserSetting(new UserSetting());

			// A blank custom value counts as 0; a non-numeric one is logged and leaves custom
			// unset.
			try {
				if (!userJson.isNull("custom")){
					String custom = userJson.getString("custom");
					if (custom.trim().length() == 0){
						user.setCustom(0);
					}else {
						user.setCustom(Integer.parseInt(custom));
					}
				}
			} catch (Exception e) {
				Log.i(TAG, "_parseOnLineUsers: "+e.getMessage());
			}

			// A missing or non-boolean lock is logged and leaves the default.
			try {
				user.setLock(userJson.getBoolean("lock"));
			} catch (Exception e) {
				Log.i(TAG,"_parseOnLineUsers: "+e.getMessage());
			}

			if (oldUsers != null && oldUsers.contains(user)) {

				CCUser old = oldUsers.get(oldUsers.indexOf(user));
				// Same status as before keeps the old pre-status and sets upmai when status is 2
				// or downmai when 0; a changed status records the old one as pre-status, so old 1
				// and new 2 give pre-status 1 with upmai false.
				if (status == old.getLianmaiStatus()) {
					user.setLianmaiStatusPre(old.getLianmaiStatusPre());
					user.setUpmai(status == 2 ? true : false);
					user.setDownmai(status == 0 ? true : false);
				} else {
					user.setLianmaiStatusPre(old.getLianmaiStatus());
				}


				// Keeps the settings gathered from earlier updates; parseRoomContext may still
				// overwrite them afterwards.
				if (old.getUserSetting() != null) {
					user.setUserSetting(old.getUserSetting());
				}
			}
			users.add(user);
		}
		return users;
	}

	/**
	 * @param jsonDataStr
	 * @return
	 * @throws JSONException
	 */
	public static long parseTimestamp(String jsonDataStr) throws JSONException {
		// No envelope check; "time" is required and read as a long.
		isEmptyAndLog("parseTimestamp", jsonDataStr, true);
		JSONObject jsonObject = new JSONObject(jsonDataStr);
		return jsonObject.getLong("time");
	}

	/**
	 * @param jsonDataStr
	 * @return
	 * @throws JSONException
	 */
	public static boolean parseAllowQuestion(String jsonDataStr) throws JSONException {
		isEmptyAndLog("parseTimestamp", jsonDataStr, true);
		JSONObject jsonObject = new JSONObject(jsonDataStr);
		// allow_question comes from the nested roomSettings object and is false when that key is
		// missing.
		JSONObject roomSettings = jsonObject.optJSONObject("roomSettings");
		return roomSettings.optBoolean("allow_question");
	}

	/**
	 * @param jsonStr
	 * @param old
	 * @return
	 * @throws JSONException
	 */
	public static ArrayList<CCUser> parseOnLineUsers(String jsonStr, ArrayList<CCUser> old) throws JSONException {

		// onlineUsers is required; old may be null for a first load.
		isEmptyAndLog("parseOnLineUsers", jsonStr, true);
		JSONObject jsonObject = new JSONObject(jsonStr);
		JSONArray onlineUsers = jsonObject.getJSONArray("onlineUsers");
		return _parseOnLineUsers(onlineUsers, old);
	}

	/**
	 * @param jsonObject
	 * @return
	 * @throws JSONException
	 */
	public static ArrayList<CCUser> parseOnLineUsers(JSONObject jsonObject, ArrayList<CCUser> old) throws JSONException {
		// Takes an already parsed object; old may be null, as in the string overload.
		JSONArray onlineUsers = jsonObject.optJSONArray("onlineUsers");
		return _parseOnLineUsers(onlineUsers, old);

	}

	/**
	 * Builds one UserSetting per key of userSettings, keyed by user id. Boolean flags go through
	 * optBooleanValue, so missing or null values are false, and allow_share is true only for the
	 * integer 1.
	 */
	private static Map<String, UserSetting> _parseUserSetting(JSONObject userSettings) throws JSONException {

		Iterator<String> it = userSettings.keys();
		Map<String, UserSetting> userSet = new HashMap<>();
		while (it.hasNext()) {
			String userid = it.next();
			JSONObject setting = userSettings.getJSONObject(userid);
			boolean allowChat = optBooleanValue(setting, "allow_chat");
			boolean allowVideo = optBooleanValue(setting, "allow_video");
			boolean allowAudio = optBooleanValue(setting, "allow_audio");
			boolean allowDraw = optBooleanValue(setting, "allow_draw");
			boolean hand_up = optBooleanValue(setting, "hand_up");
			boolean allowTrigger = optBooleanValue(setting, "allow_trigger");
			boolean allowAssistant = optBooleanValue(setting, "allow_assistant");
			String camera_angle = setting.optString("camera_angle");
			String device_status = setting.optString("device_status");

			UserSetting us = new UserSetting(allowChat, allowVideo, allowAudio, allowDraw,
					allowAssistant, allowTrigger, camera_angle, device_status);
			us.setHandUp(hand_up);
			int allow_share = setting.optInt("allow_share");
			// allow_share 1 gives true; 0, 2 or a missing key give false.
			us.setAllowShare(allow_share == 1 ? true : false);
			userSet.put(userid, us);
			Log.i(TAG, "dbg-------->_parseUserSetting: " + allowAudio + "---->" + allowVideo);
		}
		return userSet;
	}

	/**
	 * optString renders a missing key as "" and a JSON null as "null", both of which mean false;
	 * otherwise getBoolean accepts true, false or the strings "true" and "false", and any other
	 * value such as "yes" is reported and yields false.
	 */
	private static boolean optBooleanValue(JSONObject setting, String name) {
		String result = String.valueOf(setting.optString(name));
		if (TextUtils.isEmpty(result) || "null".equals(result)) {
			return false;
		}
		try {
			return setting.getBoolean(name);
		} catch (Exception e) {
			Tools.handleException(e);
		}
		return false;
	}

	/**
	 * @param jsonStr
	 * @param old
	 * @param bean
	 * @return
	 * @throws JSONException
	 */
	public static RoomContext parseRoomContext(String jsonStr, RoomContext old, CCInteractBean bean) throws JSONException {
		// Steps run in this order: users are rebuilt from onlineUsers with carry-over from the old
		// context, roomId and userCount are set when present, each user then receives its entry
		// from userSettings, and finally the local bean gets its own entry. old and bean may both
		// be null.
		isEmptyAndLog("parseRoomContext", jsonStr, true);
		JSONObject jsonObject = new JSONObject(jsonStr);
		JSONArray onlineUsers = jsonObject.getJSONArray("onlineUsers");
		ArrayList<CCUser> users = _parseOnLineUsers(onlineUsers, old != null ? old.getOnLineUsers() : null);
		RoomContext context = new RoomContext();

		int userCount = jsonObject.optInt("userCount");
		String roomId = jsonObject.optString("roomId");
		if (!TextUtils.isEmpty(roomId)) {
			context.setRoomId(roomId);
		}
		// A zero or missing userCount leaves the context's default count.
		if (userCount > 0) {
			context.setUserCount(userCount);
		}
		// userSettings is required, even when it has no entries.
		JSONObject userSettings = jsonObject.getJSONObject("userSettings");
		Map<String, UserSetting> maps = _parseUserSetting(userSettings);
		// Replaces any setting carried over by _parseOnLineUsers; a user without an entry gets a
		// fresh default, so settings from earlier updates are dropped for that user.
		for (CCUser user : users) {
			if (maps.get(user.getUserId()) != null) {
				user.setUserSetting(maps.get(user.getUserId()));
			} else {
				user.setUserSetting(new UserSetting());
			}

		}
		// Only the bean's own user id is looked up; when absent the bean keeps its current
		// settings.
		if (bean != null) {
			if (maps.get(bean.getUserId()) != null) {
				bean.setUserSetting(maps.get(bean.getUserId()));
			}

		}


		// Builds the settings a second time per key; for the bean's own id the bean ends up with
		// this new UserSetting instance, separate from the one stored in maps.
		Iterator<String> it = userSettings.keys();
		while (it.hasNext()) {
			String userid = it.next();
			JSONObject setting = userSettings.getJSONObject(userid);
			boolean allowChat = optBooleanValue(setting, "allow_chat");
			boolean allowVideo = optBooleanValue(setting, "allow_video");
			boolean allowAudio = optBooleanValue(setting, "allow_audio");
			boolean allowDraw = optBooleanValue(setting, "allow_draw");
			boolean hand_up = optBooleanValue(setting, "hand_up");
			boolean allowTrigger = optBooleanValue(setting, "allow_trigger");
			boolean allowAssistant = optBooleanValue(setting, "allow_assistant");
			String camera_angle = setting.optString("camera_angle");
			String device_status = setting.optString("device_status");

			UserSetting us = new UserSetting(allowChat, allowVideo, allowAudio, allowDraw,
					allowAssistant, allowTrigger, camera_angle, device_status);
			us.setHandUp(hand_up);
			int allow_share = setting.optInt("allow_share");
			us.setAllowShare(allow_share == 1 ? true : false);

			for (CCUser user : users) {
				if (user.getUserId().equals(userid)) {
					user.setUserSetting(user.getUserSetting());
				}
			}
			Log.i(TAG, "dbg-------->parseRoomContext: " + allowAudio + "---->" + allowVideo);
			if (bean != null) {
				try {
					// TextUtils.equals also handles a null user id on the bean without throwing.
					if (TextUtils.equals(bean.getUserId(), userid)) {
						bean.setUserSetting(us);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// The user list is attached only after every setting has been applied to it.
		context.setOnLineUsers(users);

		return context;
	}

	/**
	 * @param jsonStr
	 * @return
	 * @throws JSONException
	 */
	public static ArrayList<String> parseChangeAction(String jsonStr) throws JSONException {
		// "changed" may be an array or a single value; getJSONArray fails for anything that is not
		// an array, and the value is then wrapped as a one-item list, so {"changed":"allow_chat"}
		// gives ["allow_chat"] and a missing key gives [""].
		isEmptyAndLog("parseChangeAction", jsonStr, true);
		JSONObject jsonObject = new JSONObject(jsonStr);
		JSONArray changeds = null;
		try {
			changeds = jsonObject.getJSONArray("changed");
		} catch (Exception e) {
			changeds = new JSONArray();
			changeds.put(jsonObject.optString("changed"));
		}
		ArrayList<String> changed = new ArrayList<>();
		for (int i = 0; i < changeds.length(); i++) {
			changed.add(changeds.getString(i));
		}
		return changed;
	}

	/**
	 * Updates the given bean in place; each setting sits in its own try, so a missing or wrongly
	 * typed key only skips that field. These keys are templatetype and classtype, while parseLogin
	 * reads template and class_type.
	 */
	public static void parseSetting(String jsonStr, CCInteractBean interactBean) throws JSONException {
		isEmptyAndLog("parseSetting", jsonStr, true);
		JSONObject jsonObject = new JSONObject(jsonStr);
		// The settings object is required; without it the method throws before any field changes.
		JSONObject settings = jsonObject.getJSONObject("settings");
		try {
			interactBean.setTemplate(settings.getInt("templatetype"));
		} catch (JSONException e) {
			Log.i(TAG, "parseLogin: " + e);
		}
		try {
			interactBean.setAollowChat(settings.getBoolean("allow_chat"));
		} catch (JSONException e) {
			Log.i(TAG, "parseLogin: " + e);
		}
		try {
			interactBean.setFollowId(settings.getString("is_follow"));
		} catch (JSONException e) {
			Log.i(TAG, "parseLogin: " + e);
		}
		try {
			interactBean.setPresenterBitrate(settings.getInt("publisher_bitrate"));
		} catch (JSONException e) {
			Log.i(TAG, "parseLogin: " + e);
		}
		try {
			// video_mode 2 maps to media mode 0, any other value to 1.
			interactBean.setMediaMode(settings.getInt("video_mode") == 2 ? 0 : 1);
		} catch (JSONException e) {
			Log.i(TAG, "parseLogin: " + e);
		}
		try {
			int classtype = settings.getInt("classtype");
			// classtype 2 maps to 0, 3 stays 3, and any other value becomes 1.
			int lianmaiMode = classtype == 2 ? 0 : (classtype == 3 ? 3 : 1);
			interactBean.setLianmaiMode(lianmaiMode);
		} catch (JSONException e) {
			Log.i(TAG, "parseLogin: " + e);
		}
		try {
			interactBean.setTalkerBitrate(settings.getInt("talker_bitrate"));
		} catch (JSONException e) {
			Log.i(TAG, "parseLogin: " + e);
		}
		try {
			interactBean.setRoomMaxMaiCount(settings.getInt("max_streams"));
		} catch (JSONException e) {
			Log.i(TAG, "parseLogin: " + e);
		}
		try {
			interactBean.setAllAllowAudio(settings.getBoolean("allow_audio"));
		} catch (JSONException e) {
			Log.i(TAG, "parseLogin: " + e);
		}
		try {
			interactBean.setTalkerOpenAudio(settings.getInt("talker_audio"));
		} catch (JSONException e) {
			Log.i(TAG, "parseLogin: " + e);
		}
		try {
			interactBean.setAllowSubscribe(settings.getInt("allow_subscribe"));
		} catch (JSONException e) {
			Log.i(TAG, "parseLogin: " + e);
		}
	}

	/**
	 * Writes into the bean held by the CCAtlasClient singleton and returns that same object, so
	 * its changes are visible to every holder of the bean.
	 */
	public static CCInteractBean parseSetting(String jsonStr) throws JSONException {
		isEmptyAndLog("parseSetting", jsonStr, true);
		CCInteractBean interactBean = CCAtlasClient.getInstance().getInteractBean();
		JSONObject jsonObject = new JSONObject(jsonStr);
		JSONObject settings = jsonObject.getJSONObject("settings");
		try {
			interactBean.setTemplate(settings.getInt("templatetype"));
		} catch (JSONException e) {
			Log.i(TAG, "parseLogin: " + e);
		}
		try {
			interactBean.setAollowChat(settings.getBoolean("allow_chat"));
		} catch (JSONException e) {
			Log.i(TAG, "parseLogin: " + e);
		}
		try {
			interactBean.setFollowId(settings.getString("is_follow"));
		} catch (JSONException e) {
			Log.i(TAG, "parseLogin: " + e);
		}
		try {
			interactBean.setPresenterBitrate(settings.getInt("publisher_bitrate"));
		} catch (JSONException e) {
			Log.i(TAG, "parseLogin: " + e);
		}
		try {
			interactBean.setMediaMode(settings.getInt("video_mode") == 2 ? 0 : 1);
		} catch (JSONException e) {
			Log.i(TAG, "parseLogin: " + e);
		}
		try {
			int classtype = settings.getInt("classtype");
			int lianmaiMode = classtype == 2 ? 0 : (classtype == 3 ? 3 : 1);
			interactBean.setLianmaiMode(lianmaiMode);
		} catch (JSONException e) {
			Log.i(TAG, "parseLogin: " + e);
		}
		try {
			interactBean.setTalkerBitrate(settings.getInt("talker_bitrate"));
		} catch (JSONException e) {
			Log.i(TAG, "parseLogin: " + e);
		}
		try {
			interactBean.setRoomMaxMaiCount(settings.getInt("max_streams"));
		} catch (JSONException e) {
			Log.i(TAG, "parseLogin: " + e);
		}
		try {
			interactBean.setAllAllowAudio(settings.getBoolean("allow_audio"));
		} catch (JSONException e) {
			Log.i(TAG, "parseLogin: " + e);
		}
		try {
			interactBean.setTalkerOpenAudio(settings.getInt("talker_audio"));
		} catch (JSONException e) {
			Log.i(TAG, "parseLogin: " + e);
		}
		// Unlike the per-key blocks above, these use opt calls, so a missing key sets
		// allow_question to false and allow_subscribe to 0 rather than leaving them unchanged.
		interactBean.setAllow_question(settings.optBoolean("allow_question"));
		interactBean.setAllowSubscribe(settings.optInt("allow_subscribe"));
		return interactBean;
	}

	/**
	 * @param jsonObject
	 * @return
	 * @throws JSONException
	 */
	public static UserSettingResult parseUserSetting(JSONObject jsonObject) throws JSONException {
		UserSettingResult result = new UserSettingResult();
		// seq stays null when settingSeq is absent, so a caller can tell a missing sequence from
		// 0.
		Integer seq = null;
		if (jsonObject.has("settingSeq")) {
			seq = jsonObject.optInt("settingSeq");
		}
		// changed and userId are required.
		String changed = jsonObject.getString("changed");
		String userId = jsonObject.getString("userId");

		result.setSettingSeq(seq);
		result.setChanged(changed);
		result.setUserId(userId);

		JSONObject settings = jsonObject.getJSONObject("settings");
		boolean allowChat = settings.optBoolean("allow_chat");
		// When changed is "reset", video and audio are forced to true and hand_up to false
		// whatever the settings say; otherwise each is read with optBoolean, false when missing.
		// For example "reset" with allow_video false gives true.
		boolean allowVideo = changed.equals("reset") || settings.optBoolean("allow_video");
		boolean allowAudio = changed.equals("reset") || settings.optBoolean("allow_audio");
		boolean handUp = !changed.equals("reset") && settings.optBoolean("hand_up");

		UserSetting setting = null;
		// The reset branch does not read allow_share, so that flag keeps the UserSetting default.
		if (changed.equals("reset")) {
			String device_status = settings.optString("device_status");

			boolean allow_assistant = settings.optBoolean("allow_assistant");
			boolean allowDraw = settings.optBoolean("allow_draw");
			boolean allowTrigger = settings.optBoolean("allow_trigger");
			String cameraAngle = settings.optString("camera_angle");
			setting = new UserSetting(allowChat, allowVideo, allowAudio, allowDraw,
					allow_assistant, allowTrigger, cameraAngle, device_status);

		} else {
			String device_status = settings.optString("device_status");
			boolean allowDraw = settings.optBoolean("allow_draw");
			boolean allow_assistant = settings.optBoolean("allow_assistant");
			boolean allowTrigger = settings.optBoolean("allow_trigger");
			String cameraAngle = settings.optString("camera_angle");
			setting = new UserSetting(allowChat, allowVideo, allowAudio, allowDraw,
					allow_assistant, allowTrigger, cameraAngle, device_status);

			int allow_share = settings.optInt("allow_share");
			setting.setAllowShare(allow_share == 1 ? true : false);

		}
		// The hand-up value computed above applies in both branches.
		setting.setHandUp(handUp);
		result.setUserSetting(setting);
		return result;
	}

	/**
	 * @param liveSetJson
	 * @return
	 * @throws JSONException
	 */
	public static Count parseUserCount(String liveSetJson) throws JSONException {
		// The only caller that turns off logging of the payload.
		isEmptyAndLog("parseUserCount", liveSetJson, false);
		JSONObject jsonObject = new JSONObject(liveSetJson);
		Count count = new Count();
		// Audience is the sum of live_user_count and class_spectator_count, so 10 and 3 give 13;
		// all three counts are required.
		int audiencecount = jsonObject.getInt("live_user_count") + jsonObject.getInt("class_spectator_count");
		int classcount = jsonObject.getInt("class_user_count");
		count.setAudienceCount(audiencecount);
		count.setClassCount(classcount);
		return count;
	}

	/**
	 * @param jsonDataStr
	 * @return
	 * @throws JSONException
	 * @throws ApiException
	 */
	public static CCRtmpBean parseAuitCCRtmpBeanLogin(String jsonDataStr) throws JSONException, ApiException {
		// After the envelope check, reads "live" from the top level of the response, not from a
		// data object; liveId stays null when absent, while status, stream, host and audioStream
		// are required.
		CCRtmpBean liveBean;
		isEmptyAndLog("parseLogin", jsonDataStr, true);
		JSONObject temp = null;
		try {
			temp = getJsonObj(jsonDataStr);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

		List<String> host = new ArrayList<>();
		List<String> audioStream = new ArrayList<>();

		JSONObject live = temp.getJSONObject("live");
		int status = live.getInt("status");
		String liveId = null;
		if (live.has("liveId"))
			liveId = live.getString("liveId");
		String stream = live.getString("stream");

		JSONArray hosts = live.getJSONArray("host");
		JSONArray audioStreams = live.getJSONArray("audioStream");

		// Both arrays are copied item by item into plain lists, keeping their order.
		for (int i = 0; i < hosts.length(); i++) {
			host.add(hosts.getString(i));
		}

		for (int i = 0; i < audioStreams.length(); i++) {
			audioStream.add(audioStreams.getString(i));
		}

		liveBean = new CCRtmpBean();
		liveBean.setStatus(status);
		liveBean.setLiveId(liveId);
		liveBean.setStream(stream);
		liveBean.setHost(host);
		liveBean.setAudioStream(audioStream);
		return liveBean;
	}

	/**
	 * @param jsonDataStr
	 * @return
	 * @throws JSONException
	 */
	public static String parseRouterAction(String jsonDataStr) throws JSONException {
		// No envelope check; the action field is required.
		isEmptyAndLog("parseRouterAction", jsonDataStr, true);
		JSONObject json = new JSONObject(jsonDataStr);
		return json.getString("action");
	}

	/**
	 * @param jsonDataStr
	 * @return
	 * @throws JSONException
	 */
	public static String parseRouterType(String jsonDataStr) throws JSONException {
		// Same parsing as parseRouterAction but reads the type field, also required.
		isEmptyAndLog("parseRouterAction", jsonDataStr, true);
		JSONObject json = new JSONObject(jsonDataStr);
		return json.getString("type");
	}

	/**
	 * @param jsonDataStr
	 * @return
	 * @throws JSONException
	 * @throws ApiException
	 */
	public static RoomDomain parseRoomDomain(String jsonDataStr) throws JSONException, ApiException {

		// No isEmptyAndLog here; empty input still fails inside getJsonObj with a JSONException,
		// and a failed result becomes an ApiException.
		JSONObject temp = getJsonObj(jsonDataStr);
		JSONArray jsonArray = temp.getJSONArray("data");
		ArrayList<CCDispatchBean> mListData = new ArrayList<>();
		for (int i = 0; i < jsonArray.length(); i++) {
			mListData.add(parseDocInfoList(jsonArray.getJSONObject(i)));
		}
		RoomDomain roomDomain = new RoomDomain();
		roomDomain.setDispatchBean(mListData);
		return roomDomain;
	}

	/**
	 * @param jsonObject
	 * @return
	 * @throws JSONException
	 */
	private static CCDispatchBean parseDocInfoList(JSONObject jsonObject) throws JSONException {
		// domain, area_code and is_abroad are all required for each entry.
		String domain = jsonObject.getString("domain");
		String area_code = jsonObject.getString("area_code");
		int is_abroad = jsonObject.getInt("is_abroad");
		CCDispatchBean dispatchBean = new CCDispatchBean();
		dispatchBean.setAreaCode(area_code);
		dispatchBean.setDomain(domain);
		dispatchBean.setAbroad(is_abroad);
		return dispatchBean;
	}

	/**
	 * @param jsonDataStr
	 * @return
	 * @throws JSONException
	 */
	public static NamedInfo parseNamedInfo(String jsonDataStr) throws JSONException {
		isEmptyAndLog("parseNamedInfo", jsonDataStr, true);
		JSONObject jsonObject = new JSONObject(jsonDataStr);
		// duration, rollcallId and publisherId are all required.
		int duration = jsonObject.getInt("duration");
		String rollcallId = jsonObject.getString("rollcallId");
		String publisherId = jsonObject.getString("publisherId");
		return new NamedInfo(duration, rollcallId, publisherId);
	}

	/**
	 * @param jsonDataStr
	 * @return
	 * @throws JSONException
	 */
	public static NamedResult parseNamedResult(String jsonDataStr) throws JSONException {
		isEmptyAndLog("parseNamedResult", jsonDataStr, true);
		JSONObject jsonObject = new JSONObject(jsonDataStr);
		boolean allowRollcall = jsonObject.getBoolean("allowRollcall");
		JSONArray userList = jsonObject.getJSONArray("userList");
		ArrayList<String> namedIds = new ArrayList<>();
		for (int i = 0; i < userList.length(); i++) {
			JSONObject object = userList.getJSONObject(i);
			//去除名单中的主持人/助教
			String role = object.optString("role");
			// Entries whose role is presenter or assistant are dropped; a missing role reads as ""
			// and is kept, so roles talker, presenter and missing keep the first and third ids.
			if (TextUtils.isEmpty(role) || !role.equals("presenter")){
				if (!role.equals("assistant")){
					namedIds.add(object.getString("id"));
				}
			}
		}
		return new NamedResult(allowRollcall, namedIds);
	}

	/**
	 * @param jsonDataStr
	 * @return
	 * @throws JSONException
	 */
	public static String parseUserId(String jsonDataStr) throws JSONException {
		isEmptyAndLog("parseUserId", jsonDataStr, true);
		JSONObject jsonObject = new JSONObject(jsonDataStr);
		// No envelope check; userId is required.
		String userId = jsonObject.getString("userId");
		return userId;
	}

	/**
	 * @param jsonDataStr
	 * @return
	 * @throws JSONException
	 */
	public static long[] parseRoomTimer(String jsonDataStr) throws JSONException {
		isEmptyAndLog("parsePicToken", jsonDataStr, true);
		JSONObject jsonObject = new JSONObject(jsonDataStr);
		// Result holds start_time at index 0 and last at index 1; both are required.
		long[] times = new long[2];
		times[0] = jsonObject.getLong("start_time");// 开始时间
		times[1] = jsonObject.getLong("last");
		return times;
	}

	/**
	 * @param jsonDataStr
	 * @return
	 * @throws JSONException
	 */
	public static Vote parseVote(String jsonDataStr) throws JSONException {

		isEmptyAndLog("parsePicToken", jsonDataStr, true);
		JSONObject jsonObject = new JSONObject(jsonDataStr);
		// publisherId, voteCount, voteId and voteType are all required.
		String publisherId = jsonObject.getString("publisherId");
		int voteCount = jsonObject.getInt("voteCount");
		String voteId = jsonObject.getString("voteId");
		int voteType = jsonObject.getInt("voteType");
		Vote vote = new Vote();
		vote.setPublisherId(publisherId);
		vote.setVoteCount(voteCount);
		vote.setVoteId(voteId);
		vote.setVoteType(voteType);
		return vote;
	}

	/**
	 * @param jsonDataStr
	 * @return
	 * @throws JSONException
	 */
	public static String parseVoteId(String jsonDataStr) throws JSONException {
		isEmptyAndLog("parsePicToken", jsonDataStr, true);
		JSONObject jsonObject = new JSONObject(jsonDataStr);
		// Only voteId is read; it is required.
		String voteId = jsonObject.getString("voteId");
		return voteId;
	}

	/**
	 * @param jsonDataStr
	 * @return
	 * @throws JSONException
	 */
	public static VoteResult parseVoteResult(String jsonDataStr) throws JSONException {
		isEmptyAndLog("parsePicToken", jsonDataStr, true);
		JSONObject jsonObject = new JSONObject(jsonDataStr);
		VoteResult voteResult = new VoteResult();
		int answerCount = jsonObject.getInt("answerCount");
		// correctOption is either an array for several correct answers or a single number; get
		// throws when the key is missing.
		Object objCorrectOption = jsonObject.get("correctOption");
		boolean set = false;
		int correctOption = 0;
		List<Integer> correctLis = new ArrayList<>();
		if (objCorrectOption instanceof JSONArray) {
			JSONArray jsonArray = (JSONArray) objCorrectOption;
			int[] arr = new int[jsonArray.length()];
			// Each answer goes both into the list shared with every statistic below and into the
			// int array stored on the result.
			for (int i = 0; i < jsonArray.length(); i++) {
				correctLis.add(jsonArray.getInt(i));
				arr[i] = correctLis.get(i);

			}
			voteResult.setCorrectOptionMul(arr);
		}else {
			correctOption = (int) objCorrectOption;
			// A single value of -1 means no correct answer has been set, so 2 gives set true and
			// -1 gives set false; the array branch never calls setSet.
			set = correctOption != -1;
			voteResult.setSet(set);
			voteResult.setCorrectOptionSingle(correctOption);
			correctLis.add(correctOption);
		}

		int voteCount = jsonObject.getInt("voteCount");
		String voteId = jsonObject.getString("voteId");
		int voteType = jsonObject.getInt("voteType");

		voteResult.setAnswerCount(answerCount);
		voteResult.setVoteCount(voteCount);
		voteResult.setVoteId(voteId);
		voteResult.setVoteType(voteType);
		JSONArray statisics = jsonObject.getJSONArray("statisics");

		// Every statistic receives the same correct answers; in the array branch correctOption
		// stays 0, so only the list is meaningful there.
		ArrayList<VoteResult.Statisic> lisStat = new ArrayList<>();
		for (int i = 0; i < statisics.length(); i++) {
			JSONObject statistic = statisics.getJSONObject(i);
			int count = statistic.getInt("count");
			int option = statistic.getInt("option");
			String percent = statistic.getString("percent");
			VoteResult.Statisic statisic1 = new VoteResult.Statisic();
			statisic1.setCount(count);
			statisic1.setOption(option);
			statisic1.setPercent(percent);
			statisic1.setCorrectOptionSingle(correctOption);
			statisic1.setCorrectOptionMul(correctLis);
			lisStat.add(statisic1);
		}
		voteResult.setStatisics(lisStat);
		return voteResult;
	}

	public static JSONObject parseLockData(String jsonDataStr) throws JSONException {
		isEmptyAndLog("parseLockData", jsonDataStr, true);
		JSONObject jsonObject = new JSONObject(jsonDataStr);
		// Returns the nested user object as it is, without reading its fields.
		JSONObject user = jsonObject.getJSONObject("user");
		return user;
	}

	public static BrainStom parseBrainStomData(String jsonDataStr) throws JSONException {
		isEmptyAndLog("parseBrainStomData", jsonDataStr, true);
		// Fields come from the nested data object and all five are required.
		JSONObject data = new JSONObject(jsonDataStr).getJSONObject("data");
		String id = data.getString("id");
		String uid = data.getString("uid");
		String uname = data.getString("uname");
		String title = data.getString("title");
		String content = data.getString("content");
		BrainStom brainStom = new BrainStom();
		brainStom.setBrainStomID(id);
		brainStom.setPusherID(uid);
		brainStom.setPusherName(uname);
		brainStom.setTileName(title);
		brainStom.setContent(content);
		return brainStom;
	}

	public static CCCustomBean parseCustomData(String jsonDataStr) throws JSONException {
		isEmptyAndLog("parseCustomData", jsonDataStr, true);
		JSONObject data = new JSONObject(jsonDataStr).getJSONObject("data");
		CCCustomBean customBean = new CCCustomBean();
		// Both fields are optional and left unset when absent or null.
		if (!data.isNull("userid")){
			customBean.setUserId(data.getString("userid"));
		}
		if (!data.isNull("custom")){
			customBean.setCustom(data.getInt("custom"));
		}
		return customBean;
	}

	public static Ballot parseBallotData(String jsonDataStr) throws JSONException {
		isEmptyAndLog("parseBallotData", jsonDataStr, true);
		JSONObject data = new JSONObject(jsonDataStr).getJSONObject("data");
		String id = data.getString("id");
		String uid = data.getString("uid");
		String uname = data.getString("uname");
		String title = data.getString("title");
		int type = data.getInt("type");

		Ballot ballot = new Ballot();
		ballot.setBallotId(id);
		ballot.setPublisherId(uid);
		ballot.setPublishName(uname);
		ballot.setTileName(title);
		ballot.setBallotType(type);

		// Each choice string becomes a Statisic holding only its content, in array order.
		JSONArray choices = data.getJSONArray("choices");
		ArrayList<Ballot.Statisic> lisStat = new ArrayList<>();
		for (int i = 0; i < choices.length(); i++) {
			Ballot.Statisic statisic1 = new Ballot.Statisic();
			Log.i(TAG, "parseBallotData: "+choices.getString(i));
			statisic1.setContent(choices.getString(i));
			lisStat.add(statisic1);
		}
		ballot.setContent(lisStat);
		return ballot;
	}

	public static BallotResult parseBallotResultData(String jsonDataStr) throws JSONException {
		isEmptyAndLog("parseBallotResultData", jsonDataStr, true);
		JSONObject data = new JSONObject(jsonDataStr).getJSONObject("data");
		BallotResult ballotResult = new BallotResult();
		String id = data.getString("id");
		// id and votoListLen are required; each choice string becomes one entry, in array order.
		int votoListLen = data.getInt("votoListLen");
		ballotResult.setBallotResultId(id);
		ballotResult.setBallotResultNum(votoListLen);
		JSONArray choices = data.getJSONArray("choices");
		ArrayList<BallotResult.choices> lisStat = new ArrayList<>();
		for (int i = 0; i < choices.length(); i++) {
			BallotResult.choices statisics = new BallotResult.choices();
			Log.i(TAG, "parseBallotResultData: "+choices.getString(i));
			statisics.setContent(choices.getString(i));
			lisStat.add(statisics);
		}
		ballotResult.setContent(lisStat);
		return ballotResult;
	}

	public static SendReward parseRewardData(String jsonDataStr) throws JSONException {
		isEmptyAndLog("parseRewardData", jsonDataStr, true);

		JSONObject data = new JSONObject(jsonDataStr).getJSONObject("data");
		SendReward sendReward = new SendReward();
		String id = null;
		String uid = null;
		String uname = null;
		// id, uid and uname stay null when absent; sender sets the pusher id only when present and
		// not null.
		if (data.has("id"))
			id = data.getString("id");
		if (!data.isNull("uid"))
			uid = data.getString("uid");
		if (!data.isNull("uname"))
			uname = data.getString("uname");
		if (!data.isNull("sender"))
			sendReward.setPusherId(data.getString("sender"));
		sendReward.setRewardId(id);
		sendReward.setUserId(uid);
		sendReward.setUserName(uname);
		return sendReward;
	}

	public static List<SendReward> parseRewardDatas(String jsonDataStr) throws JSONException {
		isEmptyAndLog("parseRewardData", jsonDataStr, true);

		// Each entry of online_users gives one SendReward; here uid is stored as the reward id and
		// id as the user id, while parseRewardData stores id as the reward id and uid as the user
		// id.
		JSONArray data = new JSONObject(jsonDataStr).getJSONArray("online_users");
		List<SendReward> sendRewards = new ArrayList<>();
		for (int i = 0; i < data.length(); i++) {
			JSONObject users = data.getJSONObject(i);
			SendReward sendReward = new SendReward();
			String uid = users.getString("uid");
			String id = users.getString("id");
			String name = users.getString("name");
			if (!users.isNull("sender"))
				sendReward.setPusherId(users.getString("sender"));
			sendReward.setRewardId(uid);
			sendReward.setUserId(id);
			sendReward.setUserName(name);
			sendRewards.add(sendReward);
		}
		return sendRewards;
	}

	public static JSONObject parseRewardHistoryInfo(String jsontring) throws JSONException, ApiException {
		isEmptyAndLog("parseRewardHistoryInfo", jsontring, true);

		// Returns the nested data object without any result check.
		JSONObject data = new JSONObject(jsontring).getJSONObject("data");
		return data;
	}

	public static String getUploadImageUrl(String jsontring) throws JSONException, ApiException {
		isEmptyAndLog("getUploadImageUrl", jsontring, true);
		JSONObject data = new JSONObject(jsontring).getJSONObject("data");
		// upload_url inside data is required.
		String upload_url = data.getString("upload_url");
		return upload_url;
	}

	/**
	 * @param jsonDataStr
	 * @return
	 * @throws JSONException
	 */
	public static PicToken parsePicToken(String jsonDataStr) throws JSONException {
		isEmptyAndLog("parsePicToken", jsonDataStr, true);
		JSONObject jsonObject = new JSONObject(jsonDataStr);
		// All seven fields are required and read as strings, expire included.
		String accessid = jsonObject.getString("accessid");
		String callback = jsonObject.getString("callback");
		String dir = jsonObject.getString("dir");
		String expire = jsonObject.getString("expire");
		String host = jsonObject.getString("host");
		String policy = jsonObject.getString("policy");
		String signature = jsonObject.getString("signature");

		PicToken token = new PicToken();
		token.setAccessid(accessid);
		token.setCallback(callback);
		token.setDir(dir);
		token.setExpire(expire);
		token.setHost(host);
		token.setPolicy(policy);
		token.setSignature(signature);
		return token;
	}

	/**
	 * @param response
	 * @return
	 * @throws JSONException
	 * @throws ApiException
	 */
	public static String parseRoomMsg(String response) throws JSONException, ApiException {
		isEmptyAndLog("parseRoomMsg", response, true);
		// After the result check, the data object is serialised back to a JSON string for the
		// caller.
		JSONObject data = getJsonObj(response);
		return data.getJSONObject("data").toString();
	}

	/**
	 * 解析智能dispatch的返回信息
	 *
	 * @param dispatch
	 * @return
	 * @throws JSONException
	 * @throws ApiException
	 */
	public static CCCityListSet parseDispatch(String dispatch) throws JSONException, ApiException {
		// No envelope check; data, area_code, result and loc are all required, and the raw input
		// is kept on the result as its base JSON.
		Log.i(TAG, "initdispatch: " + dispatch);
		ArrayList<CCCityInteractBean> mListData = new ArrayList<>();
		JSONObject temp = new JSONObject(dispatch);
		JSONArray jsonArray = temp.getJSONArray("data");
		String areaCode = temp.getString("area_code");
		String result = temp.getString("result");
		String loc = temp.getString("loc");
		for (int i = 0; i < jsonArray.length(); i++) {
			mListData.add(parseDispatchData(jsonArray.getJSONObject(i)));
		}
		CCCityListSet liveRoomListSet = new CCCityListSet();
		liveRoomListSet.setareacode(areaCode);
		liveRoomListSet.setloc(loc);
		liveRoomListSet.setresult(result);
		liveRoomListSet.setBaseJson(dispatch);
		liveRoomListSet.setLiveListSet(mListData);
		return liveRoomListSet;
	}

	/**
	 * 解析智能dispatch的返回信息
	 *
	 * @param dispatch
	 * @return
	 * @throws JSONException
	 * @throws ApiException
	 */
	public static CCCityListSet parseDispatchDelay(String dispatch) throws JSONException, ApiException {
		Log.i(TAG, "initdispatch: " + dispatch);
		ArrayList<CCCityInteractBean> mListData = new ArrayList<>();
		JSONObject temp = new JSONObject(dispatch);
		JSONArray jsonArray = temp.getJSONArray("data");
		String areaCode = temp.getString("area_code");
		String result = temp.getString("result");
		String loc = temp.getString("loc");
		for (int i = 0; i < jsonArray.length(); i++) {
			// Passing a JSONObject selects the private overload, which pings each entry's domain
			// in turn before the next one is read.
			mListData.add(parseDispatchDelay(jsonArray.getJSONObject(i)));
		}
		CCCityListSet liveRoomListSet = new CCCityListSet();
		liveRoomListSet.setareacode(areaCode);
		liveRoomListSet.setloc(loc);
		liveRoomListSet.setresult(result);
		liveRoomListSet.setBaseJson(dispatch);
		liveRoomListSet.setLiveListSet(mListData);
		return liveRoomListSet;
	}

	/**
	 * 解析智能dispatch的返回信息
	 *
	 * @param jsonObject
	 * @return
	 * @throws JSONException
	 * @throws ApiException
	 */
	private static CCCityInteractBean parseDispatchDelay(JSONObject jsonObject) throws JSONException, ApiException {
		Log.i(TAG, "initdispatch: " + jsonObject);
		CCCityInteractBean dispatchBean = new CCCityInteractBean();
		String domain = jsonObject.getString("domain");
		// The ping runs before area_code and loc are read, so an entry missing those fields still
		// gets pinged before it throws.
		PingNetEntity request = new PingNetEntity(domain, 1, 1, new StringBuffer());
		PingNetEntity result = PingNet.ping(request);
		String area_code = jsonObject.getString("area_code");
		String loc = jsonObject.getString("loc");
		dispatchBean.setdataareacode(area_code);
		dispatchBean.setdataloc(loc);
		Log.i(TAG, "dbg---->parseDispatchDelay: " + result.getPingTime());
		// The measured ping time is stored so entries can be compared by delay.
		dispatchBean.setPingTime(result.getPingTime());
		return dispatchBean;
	}

	/**
	 * 解析智能dispatch的返回信息
	 *
	 * @param jsonObject
	 * @return
	 * @throws JSONException
	 * @throws ApiException
	 */
	private static CCCityInteractBean parseDispatchData(JSONObject jsonObject) throws JSONException, ApiException {
		Log.i(TAG, "initdispatch: " + jsonObject);
		CCCityInteractBean dispatchBean = new CCCityInteractBean();
		// domain must be present or this throws, though only area_code and loc are stored.
		jsonObject.getString("domain");
		String area_code = jsonObject.getString("area_code");
		String loc = jsonObject.getString("loc");
		dispatchBean.setdataareacode(area_code);
		dispatchBean.setdataloc(loc);
		return dispatchBean;
	}

	/**
	 * Maps a role constant to its wire string; a number matching no constant is returned in
	 * decimal, so 9 gives "9".
	 */
	public static String parseRole(int role) {
		if (role == CCAtlasClient.PRESENTER) {
			return PRESNETER;
		} else if (role == CCAtlasClient.TALKER) {
			return TALKER;
		} else if (role == CCAtlasClient.ASSISTANT) {
			return ASSISTANT;
		} else if (role == CCAtlasClient.AUDITOR) {
			return "auditor";
		} else if (role == CCAtlasClient.INSPECTOR) {
			return "inspector";
		} else {
			return String.valueOf(role);
		}
	}
}
