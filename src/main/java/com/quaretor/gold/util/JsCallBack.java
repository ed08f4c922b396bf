/*
 * Bridges JavaScript in a WebView to native handlers. Each @JavascriptInterface method takes the
 * page's call, posts a task to a main-looper Handler, and that task forwards the same arguments to
 * the single registered OnJsActionListener. WebView runs bridge methods on its own background
 * thread, so this post is what moves every listener call onto the UI thread, in the order the
 * calls were queued. The listener field is the only shared state. A task finds no listener and
 * does nothing unless setOnJsActionListener has supplied one by the time it runs.
 */
package com.quaretor.gold.util;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * js交互
 *
 */
public class JsCallBack {

    /**
     * Handler bound to the main looper. Every bridge method posts through it, so listener code may
     * touch views even though the bridge thread may not.
     */
    private Handler deliver = new Handler(Looper.getMainLooper());
    /**
     * The one receiver for all page actions. It stays null until setOnJsActionListener is called,
     * and each posted task checks it before dispatching.
     */
    private OnJsActionListener onJsActionListener;

    /**
     * Takes no arguments and returns at once. onBack runs later on the main thread, so the page
     * does not wait for it.
     */
    @JavascriptInterface
    public void goBack() {
        deliver.post(() -> {
            // The null check sits inside the task, so a listener set between the page's call and
            // the task's run still receives the call.
            if (onJsActionListener != null) {
                onJsActionListener.onBack();
            }
        });
    }

    /**
     * 处理充值事件
     */
    @JavascriptInterface
    public void recharge() {
        // Dispatches to onRecharge. The page gets no result back and cannot tell whether a
        // listener handled it.
        deliver.post(() -> {
            if (onJsActionListener != null)
                onJsActionListener.onRecharge();
        });
    }

    /**
     * 绑定微信
     */
    @JavascriptInterface
    public void bindingWithWechat() {
        deliver.post(() -> {
            if (onJsActionListener != null)
                onJsActionListener.onBindingWithWechat();
        });
    }

    /**
     * js代码调试
     */
    @JavascriptInterface
    public void jsLog(String msg) {
        // msg is captured by the lambda and passed unchanged, null included, to onJsLog on the
        // main thread.
        deliver.post(() -> {
            if (onJsActionListener != null)
                onJsActionListener.onJsLog(msg);
        });
    }

    /**
     * 进入课程详情页面
     *
     * @param courseId 课程id
     * @param subject  科目code
     * @param from     代理商渠道
     * @param classId  班级id
     */
    @JavascriptInterface
    public void enterCourse(String courseId, String subject, String from, String classId) {
        // The four strings are passed by position. All share one type, so swapping the order on
        // either side still compiles and runs but hands the listener the wrong values.
        deliver.post(() -> {
            if (onJsActionListener != null)
                onJsActionListener.onEnterCourse(courseId, subject, from, classId);
        });
    }

    /**
     * 进入直播
     *
     * @param courseId 课程id
     * @param subject  科目code
     */
    @JavascriptInterface
    public void enterLive(String courseId, String subject) {
        // Still dispatches to onEnterLive, which the listener interface marks deprecated, so
        // listeners must keep implementing it.
        deliver.post(() -> {
            if (onJsActionListener != null)
                onJsActionListener.onEnterLive(courseId, subject);
        });
    }

    /**
     * 进入观看老直播课-新规范
     *
     * @subject 科目id
     * @catgId 直播id
     * @courseName 课程名称
     * @roomId 老课码
     * @areaId 区域id
     * @baseURL 域名
     * @liveTime 直播时间
     * @liveStartTime 直播开始时间
     * @liveEndTime 直播结束时间
     */
    @JavascriptInterface
    public void enterLiveRoom(String subject, String catgId, String courseName,
                              String roomId, String areaId, String baseURL,
                              String liveTime, String liveStartTime, String liveEndTime) {
        // Forwards nine strings in the declared order, from subject to liveEndTime, so the page
        // must send them in this same order.
        deliver.post(() -> {
            if (onJsActionListener != null)
                onJsActionListener.onEnterLiveRoom(subject, catgId, courseName, roomId, areaId, baseURL,
                        liveTime, liveStartTime, liveEndTime);
        });
    }

    /**
     * 进入观看新直播课
     *
     * @subject 科目id
     * @classId 班级id
     * @courseName 课程名称
     * @roomId 老课码
     * @areaId 区域id
     * @baseURL 域名
     * @liveTime 直播时间
     * @liveStartTime 直播开始时间
     * @liveEndTime 直播结束时间
     */
    @JavascriptInterface
    public void enterClassLiveRoom(String subject, String classId, String courseName,
                              String roomId, String areaId, String baseURL,
                              String liveTime, String liveStartTime, String liveEndTime) {
        // Same shape as enterLiveRoom, except that the second argument goes to
        // onEnterClassLiveRoom as classId instead of to onEnterLiveRoom as catgId.
        deliver.post(() -> {
            if (onJsActionListener != null)
                onJsActionListener.onEnterClassLiveRoom(subject, classId, courseName, roomId, areaId, baseURL,
                        liveTime, liveStartTime, liveEndTime);
        });
    }

    /**
     * 进入课程回放
     *
     * @baseURL 域名
     * @roomId 老课码
     * @liveId  直播id
     * @subject 科目id
     * @courseName   课程名称
     * @scheduleId   课次id
     * @playbackURL   回播路径
     * @lessonID   Sensors打点
     * @businessCode  Sensors打点
     * @paperCode  Sensors打点
     * @level  Sensors打点
     * @subtitle  Sensors打点
     * @scheduleName  Sensors打点
     */
    @JavascriptInterface
    public void replay(String baseURL, String roomId, String liveId, String subject, String courseName,
                       String scheduleId, String playbackURL, String lessonID, String businessCode,
                       String paperCode, String level, String subtitle, String scheduleName) {
        // Forwards thirteen strings by position to onReplay. The last six, documented as
        // event-tracking fields, pass through untouched.
        deliver.post(() -> {
            if (onJsActionListener != null)
                onJsActionListener.onReplay(baseURL, roomId, liveId, subject, courseName,
                        scheduleId, playbackURL, lessonID, businessCode,
                        paperCode, level, subtitle, scheduleName);
        });
    }


    /**
     * app重新登录
     */
    @JavascriptInterface
    public void reLogin() {
        deliver.post(() -> {
            if (onJsActionListener != null)
                onJsActionListener.onReLogin();
        });
    }

    /**
     * 复制
     */
    @JavascriptInterface
    public void copyPath(String str) {
        // The bridge name copyPath maps to copyPosterUrl, whose default does nothing, so the copy
        // happens only if the listener overrides it.
        deliver.post(() -> {
            if (onJsActionListener != null)
                onJsActionListener.copyPosterUrl(str);
        });
    }

    //微信分享
    @JavascriptInterface
    public void shareWxPath() {
        // Maps to sharePosterWithWechat. Like the QQ share below, it has a no-op default, so
        // listeners may leave it out.
        deliver.post(() -> {
            if (onJsActionListener != null)
                onJsActionListener.sharePosterWithWechat();
        });
    }

    //QQ分享
    @JavascriptInterface
    public void shareQQPath() {
        deliver.post(() -> {
            if (onJsActionListener != null)
                onJsActionListener.sharePosterWithQQ();
        });
    }

    /**
     * 返回
     */
    @JavascriptInterface
    public String mcqGoBack(String str) {
        // Returns the empty string to the page right after posting, before onBack has run. The str
        // argument is ignored.
        deliver.post(() -> {
            if (onJsActionListener != null) {
                onJsActionListener.onBack();
            }
        });

        return "";
    }

    /**
     * Same as the String overload: flag is ignored and onBack is queued the same way.
     */
    @JavascriptInterface
    public String mcqGoBack(boolean flag) {
        deliver.post(() -> {
            if (onJsActionListener != null) {
                onJsActionListener.onBack();
            }
        });

        return "";
    }

    /**
     * No-argument form. All three mcqGoBack overloads and goBack end in the same onBack call.
     */
    @JavascriptInterface
    public String mcqGoBack() {
        deliver.post(() -> {
            if (onJsActionListener != null) {
                onJsActionListener.onBack();
            }
        });

        return "";
    }

    /**
     * 进入直播
     */
    @JavascriptInterface
    public void enterLiveRoomBy3T(String subject, String catgId, String courseNameEncode, String roomIdEncode,
                                  String accountIDEncode, String liveTimeEncode, String classIdEncode,
                                  String liveStartTimeEncode) {
        // Forwards eight strings in order to the listener's enterLiveRoomBy3T. That method has a
        // no-op default, so listeners that do not override it drop the call.
        deliver.post(() -> {
            if (onJsActionListener != null)
                onJsActionListener.enterLiveRoomBy3T(subject, catgId, courseNameEncode, roomIdEncode,
                        accountIDEncode, liveTimeEncode, classIdEncode, liveStartTimeEncode);
        });
    }

    /**
     * 进入直播
     */
    @JavascriptInterface
    public void enterClassLiveRoomBy3T(String subject, String catgId, String courseNameEncode, String roomIdEncode,
                                  String accountIDEncode, String liveTimeEncode, String classIdEncode,
                                  String liveStartTimeEncode) {
        // Same arguments as enterLiveRoomBy3T, but routed to enterClassLiveRoomBy3T, which is also
        // a no-op by default.
        deliver.post(() -> {
            if (onJsActionListener != null)
                onJsActionListener.enterClassLiveRoomBy3T(subject, catgId, courseNameEncode, roomIdEncode,
                        accountIDEncode, liveTimeEncode, classIdEncode, liveStartTimeEncode);
        });
    }

    /**
     * Every method here is called only from tasks posted on the main looper, so implementations
     * run on the UI thread.
     */
    public interface OnJsActionListener {
        void onBack();

        void onRecharge();

        void onBindingWithWechat();

        void onEnterCourse(String courseId, String subject, String from, String classId);

        /**
         *
         * @param courseId 课程id
         * @param subject  科目code
         */
        @Deprecated
        void onEnterLive(String courseId, String subject);

        /**
         * 进入观看老直播课-新规范
         *
         * @subject 科目id
         * @catgId 直播id
         * @courseName 课程名称
         * @roomId 老课码
         * @areaId 区域id
         * @baseURL 域名
         * @liveTime 直播时间
         * @liveStartTime 直播开始时间
         * @liveEndTime 直播结束时间
         */
        void onEnterLiveRoom(String subject, String catgId, String courseName,
                              String roomId, String areaId, String baseURL,
                              String liveTime, String liveStartTime, String liveEndTime);

        /**
         * 进入观看新直播课-新规范
         *
         * @subject 科目id
         * @classId 班级id
         * @courseName 课程名称
         * @roomId 老课码
         * @areaId 区域id
         * @baseURL 域名
         * @liveTime 直播时间
         * @liveStartTime 直播开始时间
         * @liveEndTime 直播结束时间
         */
        void onEnterClassLiveRoom(String subject, String classId, String courseName,
                             String roomId, String areaId, String baseURL,
                             String liveTime, String liveStartTime, String liveEndTime);

        /**
         * 进入课程回放
         *
         * @baseURL 域名
         * @roomId 老课码
         * @liveId  直播id
         * @subject 科目id
         * @courseName   课程名称
         * @scheduleId   课次id
         * @playbackURL   回播路径
         * @lessonID   Sensors打点
         * @businessCode  Sensors打点
         * @paperCode  Sensors打点
         * @level  Sensors打点
         * @subtitle  Sensors打点
         * @scheduleName  Sensors打点
         */
        void onReplay(String baseURL, String roomId, String liveId, String subject, String courseName,
                      String scheduleId, String playbackURL, String lessonID, String businessCode,
                      String paperCode, String level, String subtitle, String scheduleName);

        void onReLogin();

        void onJsLog(String msg);

        /**
         * The last five methods have empty defaults, so a listener needs to implement only the
         * abstract ones above to compile.
         */
        default void copyPosterUrl(String str){}

        default void sharePosterWithWechat(){}

        default void sharePosterWithQQ(){}

        default void enterLiveRoomBy3T(String subject, String catgId, String courseNameEncode, String roomIdEncode,
                                       String accountIDEncode, String liveTimeEncode, String classIdEncode,
                                       String liveStartTimeEncode){}

        default void enterClassLiveRoomBy3T(String subject, String catgId, String courseNameEncode, String roomIdEncode,
                                       String accountIDEncode, String liveTimeEncode, String classIdEncode,
                                       String liveStartTimeEncode){}
    }

    /**
     * Replaces the listener seen by every task that has not yet run, including tasks already
     * queued. Passing null makes later tasks do nothing.
     */
    public void setOnJsActionListener(OnJsActionListener l) {
        this.onJsActionListener = l;
    }
}
