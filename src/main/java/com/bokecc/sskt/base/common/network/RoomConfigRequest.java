/*
 * Fetches a room's configuration and flattens the reply into one CCRoomConfig. The constructor
 * keeps the callback in its own field and sends a GET with only the room id to
 * ServerConfig.ROOM_CONFIG_PATH. onParserBody reads flags, nested sections and plain values, then
 * copies them into the config. onRequestSuccess casts that result back and forwards it, and
 * failures forward their code and message. Both callbacks are skipped when no callback was given.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.bean.CCCountClassOverInfo;
import com.bokecc.sskt.base.bean.CCInteractiveInfo;
import com.bokecc.sskt.base.bean.CCPracticeInfo;
import com.bokecc.sskt.base.bean.CCRoomConfig;
import com.bokecc.sskt.base.bean.CCVersionInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 房间配置接口
 */
public class RoomConfigRequest extends CCBaseRequest implements RequestListener {
    /**
     * Typed callback kept so that onRequestSuccess can deliver a CCRoomConfig; the constructor
     * sets it directly rather than passing it to super.
     */
    private CCRequestCallback<CCRoomConfig> callback;

    public RoomConfigRequest(String roomId, CCRequestCallback<CCRoomConfig> callback) {
        this.callback = callback;
        Map<String, Object> params = new HashMap<>();
        params.put("roomId", roomId);
        onGet(ServerConfig.BASE_URL + ServerConfig.ROOM_CONFIG_PATH, params, this);
    }

    @Override
    public Object onParserBody(JSONObject jsonObject) throws Exception {

        // optString gives "" for a missing URL or color, and optInt gives 0 for a missing wheat
        // condition.
        String backgroundUrl = jsonObject.optString("background_url");
        String backgroundColor = jsonObject.optString("background_color");
        int wheatCondition = jsonObject.optInt("wheat_condition");
        // A switch counts as on only for the exact value 1; 0, 2 or a missing key all give false.
        boolean switchBackground = jsonObject.optInt("switch_background") == 1;
        boolean privateChat = jsonObject.optInt("private_chat") == 1;
        boolean questionAnswer = jsonObject.optInt("question_answer") == 1; // 问答开关
        boolean isMirror = jsonObject.optInt("mirror_mode") == 1; // 是否开启镜像
        boolean autoUp = jsonObject.optInt("auto_up") == 1; // 是否自动上麦
        boolean isAssistCamera = false;
        // The has() check keeps the default false when the key is absent.
        if (jsonObject.has("operate_settings")) { // 是否展示视频辅流开关
            isAssistCamera = jsonObject.optJSONObject("operate_settings").optInt("assistCamera") == 1;
        }
        boolean isPipPermission = false;
        if (jsonObject.has("pic_in_pic_permission")) { // 是否展示画中画功能
            isPipPermission = jsonObject.optInt("pic_in_pic_permission") == 1;
        }
        // This reads "operate_settings" without the has() guard used above; a body lacking that
        // object yields an empty angle.
        JSONObject operateSettings = jsonObject.optJSONObject("operate_settings");
        String assistCameraAngle = operateSettings != null ? operateSettings.optString("assistCameraAngle") : ""; // 辅流旋转角度
        // 版本升级信息
        JSONObject jsonObject1 = jsonObject.optJSONObject("version_info");
        // Version, practice and interactive info objects are always created, so the config holds
        // an object even when the reply lacks that section; only the setters are skipped.
        CCVersionInfo versionInfo = new CCVersionInfo();
        if (jsonObject1 != null) {
            versionInfo.setVersionCheck(jsonObject1.optInt("version_check"));
            versionInfo.setUpdateDesc(jsonObject1.optString("update_desc"));
        }
        // 练习功能
        JSONObject jsonObject2 = jsonObject.optJSONObject("practice_info");
        CCPracticeInfo practiceInfo = new CCPracticeInfo();
        if (jsonObject2 != null) {
            practiceInfo.setStartTime(jsonObject2.optLong("start_time"));
            practiceInfo.setRoomPracticingStatus(jsonObject2.optInt("room_practicing_status"));
            practiceInfo.setTeacherSubUserId(jsonObject2.optString("teacher_sub_user_id"));
            practiceInfo.setStatus(jsonObject2.optInt("status"));
        }

        // 互动信息
        JSONObject interactive_info = jsonObject.optJSONObject("interactive_info");
        CCInteractiveInfo cCInteractiveInfo = new CCInteractiveInfo();
        if (interactive_info != null) {
            cCInteractiveInfo.setDice_activity_id(interactive_info.optString("dice_activity_id"));
            cCInteractiveInfo.setDice_activity_status(interactive_info.optInt("dice_activity_status"));
        }

        // 课末自动下课
        JSONObject countClassOver = jsonObject.optJSONObject("count_class_over");
        // Unlike the sections above, this stays null when "count_class_over" is missing, so
        // getCcCountClassOverInfo can return null.
        CCCountClassOverInfo countClassOverInfo = null;
        if (countClassOver != null) {
            countClassOverInfo = new CCCountClassOverInfo();
            // Example: {"classover_time_open":1,"classover_time":5} gives open true and time 5,
            // with tips defaulting to "" and end_time to 0.
            countClassOverInfo.setClassover_time_open(countClassOver.optInt("classover_time_open") == 1);
            countClassOverInfo.setClassover_time(countClassOver.optInt("classover_time"));
            countClassOverInfo.setClassover_tips(countClassOver.optString("classover_tips"));
            countClassOverInfo.setEnd_time(countClassOver.optLong("end_time"));
        }
        // The preview document is kept as the raw JSONObject, or null if absent.
        JSONObject documentJson = jsonObject.optJSONObject("preview_document");
        int assistantStealth = jsonObject.optInt("assistant_stealth");
        int inOutSound = jsonObject.optInt("in_out_sound");
        CCRoomConfig ccRoomConfig = new CCRoomConfig();
        ccRoomConfig.setSwitch_background(switchBackground);
        ccRoomConfig.setQuestion_answer(questionAnswer);
        ccRoomConfig.setVersionInfo(versionInfo);
        ccRoomConfig.setPracticeInfo(practiceInfo);
        ccRoomConfig.setBackground_url(backgroundUrl);
        ccRoomConfig.setBackground_color(backgroundColor);
        ccRoomConfig.setMirror(isMirror);
        ccRoomConfig.setAutoUpMic(autoUp);
        ccRoomConfig.setAssistCamera(isAssistCamera);
        ccRoomConfig.setPipPermission(isPipPermission);
        ccRoomConfig.setWhiteboardType(jsonObject.optInt("whiteboard_type"));
        ccRoomConfig.setCameraAngle(assistCameraAngle);
        ccRoomConfig.setGroup_status(jsonObject.optInt("group_status"));
        ccRoomConfig.setcCInteractiveInfo(cCInteractiveInfo);
        ccRoomConfig.setCcCountClassOverInfo(countClassOverInfo);
        ccRoomConfig.setPreview_document(documentJson);
        ccRoomConfig.setTranslate(jsonObject.optInt("translate") == 1);//是否打开实时人声翻译功能
        ccRoomConfig.setStream_separate(jsonObject.optInt("stream_separate") == 1); // 混成分流开关
        ccRoomConfig.setIn_out_sound(inOutSound);
        ccRoomConfig.setPrivate_chat(privateChat);
        ccRoomConfig.setWheat_condition(wheatCondition);
        JSONObject loggerConfig = jsonObject.optJSONObject("logger_config");
        // Without "logger_config" the page-change setter is never called, and the config keeps its
        // default.
        if (loggerConfig != null) { // 日志配置
            ccRoomConfig.setPage_change_switch(loggerConfig.optInt("page_change_switch") == 1);
        }
        ccRoomConfig.setSound_quality(jsonObject.optInt("sound_quality") == 1);//是否为高音质模式
        // Stored as the raw int instead of being reduced to a boolean like the other switches.
        ccRoomConfig.setWhiteboard_page(jsonObject.optInt("whiteboard_page"));//是否开启翻页
        ccRoomConfig.setAssistant_stealth(assistantStealth); // 1：隐身 0：显示助教


        return ccRoomConfig;
    }

    @Override
    public void onRequestSuccess(Object o) {
        Tools.log("DocHistoryRequest", "onRequestSuccess");
        if (callback != null) {
            // The parsed object is cast back to CCRoomConfig, the type onParserBody returns.
            callback.onSuccess((CCRoomConfig) o);
        }
    }

    @Override
    public void onRequestFailed(int i, String s) {
        Tools.log("DocHistoryRequest", "onRequestFailed=" + i);
        if (callback != null) {
            callback.onFailure(i, s);
        }
    }

    @Override
    public boolean onHandleCode(int i, String s, Object o) {
        return false;
    }

    @Override
    public void onRequestCancel() {

    }
}
