/*
 * Holds room-wide settings for a class session as plain fields with getters and setters: nested
 * info objects, feature switches, numeric modes, background and camera options. No method
 * validates or derives anything; each value is stored and returned exactly as set, so defaults
 * come only from field initializers or Java defaults (false, 0 or null). The class implements
 * Serializable, so the whole configuration can travel as one Java-serialized object, and the
 * static hook field is left out of that form.
 */
package com.bokecc.sskt.base.bean;

import com.bokecc.robust.ChangeQuickRedirect;

import java.io.Serializable;

import org.json.JSONObject;

public class CCRoomConfig implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 课件云id和直播id
     **/
    private CCInteractiveInfo cCInteractiveInfo;

    /**
     * 练习房信息
     **/
    private CCPracticeInfo practiceInfo;

    /**
     * 版本信息
     **/
    private CCVersionInfo versionInfo;

    /**
     * 翻页同步开关
     */
    private boolean page_change_switch = false;

    /**
     * 是否开启声音质量检测
     */
    private boolean sound_quality = false;

    /**
     * 助教切流，用来控制开播前助教伪直播段对用户的隐身，默认0不隐身(代表旧流程)
     */
    private int assistant_stealth = 0;

    /**
     * 进出提示音设置
     */
    private int in_out_sound = 0;

    /**
     * 题库答题功能开关
     */
    private boolean question_answer = false;

    /**
     * 背景替换
     */
    private boolean switch_background = false;

    /**
     * 私聊开关
     */
    private boolean private_chat = false;

    /**
     * 机位发言条件设置(0无设置，1音频设置，2视频设置，3音频和视频设置)
     */
    private int wheat_condition = 0;

    /**
     * 白板类型
     * 1.视频助教为排麦视频
     */
    private int whiteboardType;

    /**
     * 是否自动上麦
     */
    private boolean autoUpMic;

    /**
     * 是否翻译语音
     */
    private boolean translate;

    /**
     * 试听课件，如果不是试听课件这个字段不存在
     */
    private JSONObject preview_document;

    /**
     * 课件背景数据
     */
    private String background_url;
    /**
     * 如果没有URL，选择颜色作为背景
     */
    private String background_color;

    /**
     * 视频是否镜像
     */
    private boolean mirror;

    /**
     * 课前预热流程中助教的主屏流
     */
    private String cameraAngle;

    /**
     * 是否支持视频小窗
     */
    private boolean pipPermission;

    /**
     * 课前预热流程中视频切流
     * 是否助教切流
     */
    private boolean assistCamera;

    /**
     * 课前预热流程中视频切流
     * 是否单流单发
     */
    private boolean stream_separate;

    /**
     * 直播间分组状态，1开启，0关闭
     */
    private int group_status = 0;

    /**
     * 倒计时下课信息
     */
    private CCCountClassOverInfo ccCountClassOverInfo;

    /**
     * The accessor pair keeps the field's lowercase c prefix in its name; it returns null until
     * setcCInteractiveInfo is called because the field has no initializer.
     */
    public CCInteractiveInfo getcCInteractiveInfo() {
        return cCInteractiveInfo;
    }

    public void setcCInteractiveInfo(CCInteractiveInfo cCInteractiveInfo) {
        this.cCInteractiveInfo = cCInteractiveInfo;
    }

    /**
     * Like the other nested info objects, practiceInfo and versionInfo start as null, so callers
     * must handle a missing value.
     */
    public CCPracticeInfo getPracticeInfo() {
        return practiceInfo;
    }

    public void setPracticeInfo(CCPracticeInfo practiceInfo) {
        this.practiceInfo = practiceInfo;
    }

    public CCVersionInfo getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(CCVersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }

    /**
     * whiteboardType has no initializer, so it reads 0 until set, and the setter accepts any int
     * without checking it.
     */
    public int getWhiteboardType() {
        return whiteboardType;
    }

    public void setWhiteboardType(int whiteboardType) {
        this.whiteboardType = whiteboardType;
    }

    /**
     * autoUpMic, translate and mirror have no initializers and read false until their setters run.
     */
    public boolean isAutoUpMic() {
        return autoUpMic;
    }

    public void setAutoUpMic(boolean autoUpMic) {
        this.autoUpMic = autoUpMic;
    }

    /**
     * Both background_url and background_color are stored independently and both start null;
     * nothing here chooses between them.
     */
    public String getBackground_url() {
        return background_url;
    }

    public void setBackground_url(String background_url) {
        this.background_url = background_url;
    }

    public String getBackground_color() {
        return background_color;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    public boolean isMirror() {
        return mirror;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    /**
     * These boolean accessors use a get prefix rather than is, unlike most booleans in this class.
     */
    public boolean getStream_separate() {
        return stream_separate;
    }

    public void setStream_separate(boolean stream_separate) {
        this.stream_separate = stream_separate;
    }

    public boolean getAssistCamera() {
        return assistCamera;
    }

    public void setAssistCamera(boolean assistCamera) {
        this.assistCamera = assistCamera;
    }

    public boolean getPipPermission() {
        return pipPermission;
    }

    public void setPipPermission(boolean pipPermission) {
        this.pipPermission = pipPermission;
    }

    public String getCameraAngle() {
        return cameraAngle;
    }

    public void setCameraAngle(String cameraAngle) {
        this.cameraAngle = cameraAngle;
    }

    /**
     * The setter stores any int; values other than the 1 and 0 described on the field are kept as
     * given.
     */
    public int getGroup_status() {
        return group_status;
    }

    public void setGroup_status(int group_status) {
        this.group_status = group_status;
    }

    public CCCountClassOverInfo getCcCountClassOverInfo() {
        return ccCountClassOverInfo;
    }

    public void setCcCountClassOverInfo(CCCountClassOverInfo ccCountClassOverInfo) {
        this.ccCountClassOverInfo = ccCountClassOverInfo;
    }

    /**
     * Returns the stored JSONObject itself with no copy, so edits made through it change this
     * configuration; it is null when no preview document was set.
     */
    public JSONObject getPreview_document() {
        return preview_document;
    }

    public void setPreview_document(JSONObject preview_document) {
        this.preview_document = preview_document;
    }

    public boolean isTranslate() {
        return translate;
    }

    public void setTranslate(boolean translate) {
        this.translate = translate;
    }

    public boolean isPage_change_switch() {
        return page_change_switch;
    }

    public void setPage_change_switch(boolean page_change_switch) {
        this.page_change_switch = page_change_switch;
    }

    public boolean isSound_quality() {
        return sound_quality;
    }

    public int getWhiteboard_page() {
        return whiteboard_page;
    }

    public void setWhiteboard_page(int whiteboard_page) {
        this.whiteboard_page = whiteboard_page;
    }

    /**
     * Declared after its accessors; field order has no effect on them, and like the other ints it
     * starts at 0.
     */
    private int whiteboard_page;

    public void setSound_quality(boolean sound_quality) {
        this.sound_quality = sound_quality;
    }

    /**
     * Starts at 0, the default flow described on the field; any other value is stored as given.
     */
    public int getAssistant_stealth() {
        return assistant_stealth;
    }

    public void setAssistant_stealth(int assistant_stealth) {
        this.assistant_stealth = assistant_stealth;
    }

    /**
     * in_out_sound is a plain int mode, 0 by default, with no range check.
     */
    public int getIn_out_sound() {
        return in_out_sound;
    }

    public void setIn_out_sound(int in_out_sound) {
        this.in_out_sound = in_out_sound;
    }

    public boolean isQuestion_answer() {
        return question_answer;
    }

    public void setQuestion_answer(boolean question_answer) {
        this.question_answer = question_answer;
    }

    public boolean isSwitch_background() {
        return switch_background;
    }

    public void setSwitch_background(boolean switch_background) {
        this.switch_background = switch_background;
    }

    public boolean isPrivate_chat() {
        return private_chat;
    }

    public void setPrivate_chat(boolean private_chat) {
        this.private_chat = private_chat;
    }

    /**
     * The field note lists 0 to 3, but the setter does not enforce that range; for example 4 is
     * stored and returned unchanged.
     */
    public int getWheat_condition() {
        return wheat_condition;
    }

    public void setWheat_condition(int wheat_condition) {
        this.wheat_condition = wheat_condition;
    }
}
