/*
 * Drives playback of a recorded class by running a chain of asynchronous requests and then
 * replaying the fetched timeline against a play clock. The caller must first call replayPrepare.
 * doLogin then stores the session that every later request reads through checkLoggedIn. Media and
 * dot info are fetched on their own. Content data is a chain: rule address, then the rule that
 * creates metaDataApi, then fireMetaData, which loads pages, animations, chat and other lists into
 * that object. autoConfigureReplayAll runs the whole chain after login and shares a CountDownLatch
 * of five with the caller. Once data is loaded, dataEngineUpdatePlayTime moves page, animation and
 * draw cursors forward by time and pushes what is due to a DataCallBack.
 */
package com.bokecc.sdk.mobile.live.engine;

import android.content.Context;

import com.bokecc.sdk.mobile.live.Exception.ErrorCode;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.net.replay.api.request.DotInfoRequest;
import com.bokecc.sdk.mobile.live.net.replay.api.request.LoginRequest;
import com.bokecc.sdk.mobile.live.net.replay.api.request.MediaInfoRequest;
import com.bokecc.sdk.mobile.live.net.replay.api.request.MetaDataRequest;
import com.bokecc.sskt.base.im.request.RequestCallback;
import com.bokecc.sdk.mobile.live.net.replay.model.DotInfo;
import com.bokecc.sdk.mobile.live.net.replay.model.LoginResponse;
import com.bokecc.sdk.mobile.live.net.replay.model.MetaData;
import com.bokecc.sdk.mobile.live.net.replay.model.MetaRule;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayBroadCastMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayDrawData;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPracticeInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayStaticBroadCastMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayStaticChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayStaticPageAnimation;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayStaticPageInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayStaticPracticeMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayStaticQAMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayUrlInfo;
import com.bokecc.sdk.mobile.live.replay.b.ImageWatermarker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;

/**
 * <p>
 * 课程回放数据引擎。该引擎以播放课程回放为目的，通过接口与其它数据逻辑处理分开。
 * </p>
 * <p>
 * 调用{@link #autoConfigureReplayAll(Callback, AutoCallBack)}将自动进行初始化配置。
 * 如需更精准的控制数据，引擎提供以下几个阶段（每个阶段根据需求按需调用）的流程。
 * </p>
 * <p>
 * 若通过调用{@link #autoConfigureReplayAll(Callback, AutoCallBack)}自动获取数据，则初始化阶段的过程也是如此。
 * 其中地址和媒体等信息通过异步获得，为了监听这些状态，使用了计数器{@link #latch}。
 * </p>
 */
public class DataEngine {
    private static final String TAG = "DataEngine";

    /**
     * Receives one Response for each stage that is given it; it never carries data, which callers
     * read afterwards through the fetch methods.
     */
    public interface Callback<T> {
        void onResult(T response);
    }
    /**
     * Hands the engine back with the result, so autoConfigureReplayAll can start the next stages
     * from inside the login callback.
     */
    private interface InnerCallBack<T> {
        void onResult(DataEngine engine, T response);
    }

    /**
     * Passes the shared latch along with each stage result, so a caller can check how many stages
     * are still pending; the latch is null unless autoConfigureReplayAll has created it.
     */
    public interface AutoCallBack<T> {
        void onResult(CountDownLatch latch, T response);
    }

    /**
     * Values go into Response.type to show which stage produced a result; NOT_LOGIN marks the
     * precondition failures raised before any request is sent.
     */
    public interface EventType {
        int DEFAULT = 0;
        int NOT_LOGIN = -1;
        int LOGIN = 1;
        int DO_MEDIA = 2;
        int DO_DOT = 3;
        int DO_RULE_ADDRESS = 4;
        int DO_RULE = 5;
        int DO_META_DATA = 6;
        int AUTO_CONFIGURE = 7;

        int DO_META_DATA_BROADCAST = 61;
        int DO_META_DATA_CHAT = 62;
        int DO_META_DATA_QA = 63;
        int DO_META_DATA_PRACTICE = 64;
        int DO_META_DATE_PAGE = 65;
        int DO_META_DATE_ANIMATION = 66;
        int DO_META_DATE_DRAW = 66;

        int FETCH_MEDIA = 201;
        int FETCH_DOT = 301;
        int FETCH_RULE_ADDRESS = 401;
        int FETCH_RULE = 501;

        int FETCH_META_DATE_BROADCAST = 601;
        int FETCH_META_DATE_CHAT = 602;
        int FETCH_META_DATE_QA = 603;
        int FETCH_META_DATE_PRACTICE = 604;
        int FETCH_META_DATE_PAGE = 605;
        int FETCH_META_DATE_DRAW = 606;
        int FETCH_META_DATE_ANIMATION = 607;
    }

    public interface DataCallBack {

        void dataEngineDidFetchPageDataAtTime(long time, ReplayStaticPageInfo pageInfo);

        void dataEngineDidFetchAnimationDataAtTime(long time, ReplayStaticPageAnimation item);

        void dataEngineDidFetchDrawDataAtTime(long time, List<ReplayDrawData> drawDatas);

    }

    /**
     * 请求服务器返回信息实体
     */
    public static class Response {
        /**
         * 请求类型，为{@link com.bokecc.sdk.mobile.live.engine.DataEngine.EventType}
         */
        public int type;
        /**
         * 是否请求成功
         */
        public boolean isSuccess;
        /**
         * 返回码，为{@link ErrorCode#getCode()}
         */
        public int code;
        /**
         * 返回信息
         */
        public String msg = "";

        /**
         * Used for request outcomes that carry a server code and message.
         */
        public Response(int type, boolean isSuccess, int code, String msg) {
            this.code = code;
            this.msg = msg;
            this.isSuccess = isSuccess;
            this.type = type;
        }

        /**
         * Leaves code at 0 and msg at its empty-string default; here it reports meta-data success.
         */
        public Response(int type, boolean isSuccess) {
            this.type = type;
            this.isSuccess = isSuccess;
        }

        @Override
        public String toString() {
            return " Response{" +
                    "type=" + type +
                    ", isSuccess=" + isSuccess +
                    ", code=" + code +
                    ", msg='" + msg + '\'' +
                    '}';
        }

    }

    private Context context;

    private String roomId;

    private String sessionToken;

    private ReplayLoginInfo loginInfo;

    private LoginResponse loginResponse;

    /**
     * Request handles are kept so releaseReplay can cancel whatever is still in flight.
     */
    private LoginRequest loginRequest;

    private MediaInfoRequest mediaRequest;

    private DotInfoRequest dotRequest;

    private MetaDataRequest contentRoleRequest;

    /**
     * Created by fireContentRule and replaced on every call to it; all list fetch methods read
     * from it, so they return empty results until it exists.
     */
    private ReplayMetaDataApi metaDataApi;

    /**
     * Filled only by a successful media request and cleared by replayPrepare.
     */
    private ReplayUrlInfo mediaUrlInfo;

    private DotInfo dotInfo;

    /**
     * Set by fireContentRoleAddress; fireContentRule does nothing while it is null.
     */
    private MetaRule ruleAddress;

    /**
     * Created with a count of five by autoConfigureReplayAll; on success, media, dot, rule
     * address, rule and meta-data load each count it down once.
     */
    private CountDownLatch latch;

    /**
     * Set only after the dot callbacks have returned, and reset to false on failure.
     */
    private boolean dotFetched;

    enum DataFetchState {
        IDLE, FETCHING, FINISHED
    }

    /**
     * FETCHING blocks a second concurrent media request; FINISHED does not block a later refetch.
     */
    private DataFetchState mediaFetchState = DataFetchState.IDLE;

    /**
     * Tracks the content/meta-data chain: FETCHING from configureContentData or fireMetaData,
     * FINISHED on onMetaLoadSuccess, and IDLE again when a chain step fails. Draw playback waits
     * for FINISHED.
     */
    private DataFetchState fetchState = DataFetchState.IDLE;

    private final Object lock = new Object();

    /*animation play utils*/
    private List<ReplayDrawData> drawDatas;
    /**
     * Page list cached on first use by showDocPages, so pages loaded after that first read are not
     * picked up.
     */
    private ArrayList<ReplayStaticPageInfo> pages;
    /**
     * Page last announced to the caller; animations are filtered against it and draws are loaded
     * for it.
     */
    private ReplayStaticPageInfo currentPage;
    /**
     * Index where the next page scan starts, so forward playback does not rescan earlier pages.
     */
    private int pageIndex;
    /**
     * Set by the page request result; showDocPages does nothing until pages have loaded.
     */
    private boolean pagesReady;
    private List<ReplayStaticPageAnimation> animations;
    private int animationIndex;
    private int drawIndex;
    /**
     * Starts at -1 so the first update never counts as a backward seek.
     */
    private long lastPlayTime = -1;
    /**
     * Becomes false for good once the global draw list is found empty; nothing here sets it back
     * to true.
     */
    private boolean needGlobalMerge = true;

    /**
     * 准备阶段。准备资源，不做网络相关的初始化
     *
     * @param context 上下文
     * @param info    登录信息
     */
    public void replayPrepare(Context context, ReplayLoginInfo info) {
        // Clears only login, media and rule-address results, so doLogin must run again before any
        // request. dotInfo, metaDataApi and playback cursors are kept. info must not be null
        // because toString is called on it.
        this.context = context;
        loginInfo = info;
        loginResponse = null;
        mediaUrlInfo = null;
        ruleAddress = null;
        ELog.d(TAG, "replayPrepare:" + info.toString());
    }

    /**
     * 登录流程，
     */
    public void doLogin(Callback<Response> callback) {
        doLogin(callback, null);
    }

    /**
     * Both callbacks get the same Response object. On success the room id and session token are
     * stored, and every later request sends them.
     */
    public void doLogin(Callback<Response> callback, final InnerCallBack<Response> innerCallback) {
        ELog.d(TAG, "doLogin");
        loginRequest = new LoginRequest(loginInfo, new RequestCallback<LoginResponse>() {
            @Override
            public void onFailure(int code, String errMsg) {
                Response response = new Response(EventType.LOGIN, false, code, errMsg);
                ELog.e(TAG, "doLogin:" + response.toString());
                if (callback != null) {
                    callback.onResult(response);
                }
                if (innerCallback != null) {
                    innerCallback.onResult(DataEngine.this, response);
                }
            }

            @Override
            public void onSuccess(LoginResponse response) {
                // Must be stored before the callbacks run, because autoConfigureReplayAll starts
                // the next stages from the inner callback and they check loginResponse.
                loginResponse = response;
                roomId = response.getRoomId();
                sessionToken = response.getSessionToken();
                Response clientResponse = new Response(EventType.LOGIN, true, ErrorCode.SUCCESS.getCode(), "");
                if (callback != null) {
                    callback.onResult(clientResponse);
                }
                if (innerCallback != null) {
                    innerCallback.onResult(DataEngine.this, clientResponse);
                }
            }
        });
    }

    /**
     * 配置第一层级首次数据
     */
    public void configureFirstLevelData(final Callback<Response> callback, final AutoCallBack<Response> autoCallback) {
        // Runs the second half of the content chain: the rule request, then meta data. The next
        // step starts before the caller's callback hears about the rule result, and a failed rule
        // returns fetchState to IDLE.
        ELog.d(TAG, "configureFirstLevelData");
        fireContentRule(new Callback<Response>() {
            @Override
            public void onResult(Response response) {
                if (response.isSuccess) {
                    fireMetaData(callback, autoCallback);
                } else {
                    fetchState = DataFetchState.IDLE;
                }
                callback.onResult(response);
            }
        }, autoCallback);
    }

    /**
     * 获取动画数据
     */
    public ArrayList<ReplayStaticPageAnimation> fetchReplayAnimation() {
        // Before fireContentRule has created metaDataApi, each list fetch returns a new empty list
        // rather than null.
        if (metaDataApi != null) {
            return metaDataApi.getAnimationList();
        }
        return new ArrayList<>();
    }

    /**
     * 获取系统公告数据
     */
    public ArrayList<ReplayStaticBroadCastMsg> fetchReplayBroadCastMsgs() {
        if (metaDataApi != null) {
            return metaDataApi.getStaticBroadCastMsgs();
        }
        return new ArrayList<>();
    }

    /**
     * 获取经过处理后的系统公告数据。可用于展示
     */
    public ArrayList<ReplayBroadCastMsg> fetchReplayBroadCastMsgsForUser() {
        // Reuses the raw broadcast list; an empty raw list gives an empty converted list.
        return ReplayBroadCastMsg.toReplayBroadCastMsgList(fetchReplayBroadCastMsgs());
    }

    /**
     * 获取聊天记录数据
     */
    public ArrayList<ReplayStaticChatMsg> fetchReplayChatMsgs() {
        if (metaDataApi != null) {
            return metaDataApi.getStaticChatMsgs();
        }
        return new ArrayList<>();
    }

    /**
     * 获取经过处理后的聊天记录数据，可用于展示
     */
    public TreeSet<ReplayChatMsg> fetchReplayChatMsgsForUser() {
        // The TreeSet orders messages with ReplayChatMsg as its comparator, so messages it judges
        // equal are kept only once.
        List<ReplayChatMsg> chatMsgList = ReplayChatMsg.toReplayChatMsgList(fetchReplayChatMsgs());
        TreeSet<ReplayChatMsg> treeSet = new TreeSet<>(new ReplayChatMsg());
        treeSet.addAll(chatMsgList);
        return treeSet;
    }

    /**
     * 获取打点数据
     */
    public DotInfo fetchReplayDotInfo() {
        // Stays null until a dot request succeeds.
        return dotInfo;
    }

    /**
     * 获取指定页的绘制数据元数据
     */
    public List<ReplayDrawData> fetchReplayDrawDatas(String docId, int pageNum) {
        if (metaDataApi != null) {
            return metaDataApi.getDrawDatas(docId, pageNum);
        }
        // The empty fallback is a synchronized list, unlike the other fallbacks.
        return Collections.synchronizedList(new ArrayList<ReplayDrawData>());
    }

    /**
     * 获取全局绘制数据
     */
    public ArrayList<ReplayDrawData> fetchReplayGlobalList() {
        if (metaDataApi != null) {
            return metaDataApi.getGlobalList();
        }
        return new ArrayList<>();
    }

    /**
     * 获取媒体信息数据
     */
    public ReplayUrlInfo fetchReplayMedia() {
        return mediaUrlInfo;
    }

    /**
     * 获取元数据规则
     */
    public MetaData fetchReplayMetaDataRule() {
        if (metaDataApi != null) {
            return metaDataApi.getDataRule();
        }
        // Unlike the list fetches, this returns null when no metaDataApi exists.
        return null;
    }

    /**
     * 获取元数据规则地址
     */
    public MetaRule fetchReplayMetaDataRuleAddress() {
        return ruleAddress;
    }

    /**
     * 获取原始页次数据
     */
    public ArrayList<ReplayStaticPageInfo> fetchReplayPagesList() {
        if (metaDataApi != null) {
            return metaDataApi.getPagesList();
        }
        return new ArrayList<>();
    }

    /**
     * 获取经过处理后的页次数据，可用于展示
     */
    public ArrayList<ReplayPageInfo> fetchReplayPagesListForUser(ImageWatermarker watermarker) {
        // Builds display page info from the raw pages and hands the watermarker to the conversion.
        return ReplayStaticPageInfo.toReplayPageInfoList(fetchReplayPagesList(), watermarker);
    }

    /**
     * 获取测试数据
     */
    public ArrayList<ReplayStaticPracticeMsg> fetchReplayPracticeMsgs() {
        if (metaDataApi != null) {
            return metaDataApi.getStaticPracticeMsgs();
        }
        return new ArrayList<>();
    }

    /**
     * 获取经过处理后的测试数据，可用于展示
     */
    public ArrayList<ReplayPracticeInfo> fetchReplayPracticeMsgsForUser() {
        return ReplayPracticeInfo.toReplayPracticeList(fetchReplayPracticeMsgs());
    }

    /**
     * 获取经过处理后的问答数据，可用于展示
     */
    public TreeSet<ReplayQAMsg> fetchReplayQaMsgForUser() {
        return ReplayQAMsg.toReplayQAMsgList(fetchReplayQaMsgs());
    }

    /**
     * 获取问答数据
     */
    public ArrayList<ReplayStaticQAMsg> fetchReplayQaMsgs() {
        if (metaDataApi != null) {
            return metaDataApi.getStaticQaMsgs();
        }
        return new ArrayList<>();
    }

    /**
     * 获取媒体数据。该方法获得的数据将在{@link #mediaUrlInfo}属性中存储
     */
    public void doFetchMediaInfo(final Callback<Response> callback, final AutoCallBack<Response> autoCallback) {
        // checkLoggedIn has already reported NOT_LOGIN to the callback when it returns true.
        // callback must not be null here.
        if (checkLoggedIn(callback)) {
            return;
        }
        // A request already in flight makes this call return without any callback.
        if (mediaFetchState == DataFetchState.FETCHING) {
            return;
        }
        ELog.d(TAG, "doFetchMediaInfo");
        mediaFetchState = DataFetchState.FETCHING;
        mediaRequest = new MediaInfoRequest(loginInfo.getUserId(), roomId, loginInfo.getRecordId(), sessionToken, new RequestCallback<ReplayUrlInfo>() {
            @Override
            public void onFailure(int code, String errMsg) {
                Response response = new Response(EventType.DO_MEDIA, false, code, errMsg);
                ELog.e(TAG, "doFetchMediaInfo:" + response.toString());
                // The latch is counted down before the callbacks, so an AutoCallBack sees a count
                // that already includes this stage.
                if (latch != null) {
                    latch.countDown();
                }
                if (callback != null) {
                    callback.onResult(response);
                }
                if (autoCallback != null) {
                    autoCallback.onResult(latch, response);
                }
                // State changes only after both callbacks return, so isMediaFetched still reads
                // the old state inside them. A failure returns to IDLE so a retry is allowed.
                mediaFetchState = DataFetchState.IDLE;
            }

            @Override
            public void onSuccess(ReplayUrlInfo info) {
                mediaUrlInfo = info;
                if (latch != null) {
                    latch.countDown();
                }
                Response response = new Response(EventType.DO_MEDIA, true, ErrorCode.SUCCESS.getCode(), "");
                if (callback != null) {
                    callback.onResult(response);
                }
                if (autoCallback != null) {
                    autoCallback.onResult(latch, response);
                }
                mediaFetchState = DataFetchState.FINISHED;
            }
        });
    }

    /**
     * 获取打点数据。该方法获得的数据将在{@link #dotInfo}属性中存储
     */
    public void doFetchDotInfo(final Callback<Response> callback, final AutoCallBack<Response> autoCallback) {
        if (checkLoggedIn(callback)) {
            return;
        }
        ELog.d(TAG, "doFetchDotInfo");
        // No in-flight guard here: each call makes a new request and replaces dotRequest, so an
        // earlier request is no longer held for cancellation.
        dotRequest = new DotInfoRequest(sessionToken, loginInfo.getUserId(), loginInfo.getRecordId(), new RequestCallback<DotInfo>() {
            @Override
            public void onFailure(int code, String errMsg) {
                Response response = new Response(EventType.DO_DOT, false, code, errMsg);
                ELog.e(TAG, "doFetchDotInfo:" + response.toString());
                if (latch != null) {
                    latch.countDown();
                }
                if (callback != null) {
                    callback.onResult(response);
                }
                if (autoCallback != null) {
                    autoCallback.onResult(latch, response);
                }
                dotFetched = false;
            }

            @Override
            public void onSuccess(DotInfo dotInfo) {
                DataEngine.this.dotInfo = dotInfo;
                if (latch != null) {
                    latch.countDown();
                }
                Response response = new Response(EventType.DO_DOT, true, ErrorCode.SUCCESS.getCode(), "");
                if (callback != null) {
                    callback.onResult(response);
                }
                if (autoCallback != null) {
                    autoCallback.onResult(latch, response);
                }
                dotFetched = true;
            }
        });
    }

    /**
     * 获取内容角色列表地址。该方法获得的数据将在{@link #ruleAddress}属性中存储
     */
    public void fireContentRoleAddress(final Callback<Response> callback, final AutoCallBack<Response> autoCallback) {
        if (checkLoggedIn(callback)) {
            return;
        }
        // On success the rule address it stores is the precondition for fireContentRule.
        contentRoleRequest = new MetaDataRequest(sessionToken, loginInfo.getRecordId(), new RequestCallback<MetaRule>() {
            @Override
            public void onFailure(int code, String errMsg) {
                Response response = new Response(EventType.DO_RULE_ADDRESS, false, code, errMsg);
                ELog.e(TAG, "fireContentRoleAddress:" + response.toString());
                if (latch != null) {
                    latch.countDown();
                }
                if (callback != null) {
                    callback.onResult(response);
                }
                if (autoCallback != null) {
                    autoCallback.onResult(latch, response);
                }
            }

            @Override
            public void onSuccess(MetaRule metaRuleAddress) {
                ruleAddress = metaRuleAddress;
                if (latch != null) {
                    latch.countDown();
                }
                Response response = new Response(EventType.DO_RULE_ADDRESS, true, ErrorCode.SUCCESS.getCode(), "");
                if (callback != null) {
                    callback.onResult(response);
                }
                if (autoCallback != null) {
                    autoCallback.onResult(latch, response);
                }
            }
        });
    }

    /**
     * 获取内容角色列表。
     * 该方法获得的数据由{@link #metaDataApi}持有
     */
    public void fireContentRule(final Callback<Response> callback, final AutoCallBack<Response> autoCallback) {
        if (checkLoggedIn(callback)) {
            ELog.e(TAG, "fireContentRule error, not login");
            return;
        }
        // Returns without calling either callback, so a caller waiting on this stage gets no
        // result.
        if (ruleAddress == null) {
            ELog.e(TAG, "fireContentRule error,not call fireContentRoleAddress ");
            return;
        }
        ELog.d(TAG, "fireContentRule");
        // A new metaDataApi replaces the previous one, so lists fetched before are no longer
        // reachable through the fetch methods.
        metaDataApi = new ReplayMetaDataApi(loginInfo, context, ruleAddress);
        metaDataApi.acquireReplayMetaRule(new Callback<Response>() {
            @Override
            public void onResult(Response response) {
                if (latch != null) {
                    latch.countDown();
                }
                if (callback != null) {
                    callback.onResult(response);
                }
                if (autoCallback != null) {
                    autoCallback.onResult(latch, response);
                }
            }
        });
    }

    /**
     * 配置数据
     */
    public void configureContentData(Callback<Response> callback) {
        configureContentData(callback, null);
    }

    /**
     * 配置内容数据。
     * 配置内容角色和内容数据
     */
    public void configureContentData(final Callback<Response> callback, final AutoCallBack<Response> autoCallback) {
        // Sets FETCHING before the rule-address request so isMetaDataFetched stays false for the
        // whole chain. Because the wrapper callback is passed on, a not-logged-in result in a
        // later step also resets the state.
        if (checkLoggedIn(callback)) {
            return;
        }
        ELog.d(TAG, "configureContentData");
        fetchState = DataFetchState.FETCHING;
        fireContentRoleAddress(new Callback<Response>() {
            @Override
            public void onResult(Response response) {
                if (response.isSuccess) {
                    configureFirstLevelData(callback, autoCallback);
                } else {
                    fetchState = DataFetchState.IDLE;
                }
                // The caller is told about the rule-address result after the next stage has
                // already been started.
                callback.onResult(response);
            }
        }, autoCallback);
    }

    /**
     * 获取元数据。
     * 该方法获得的数据由{@link #metaDataApi}持有
     */
    public void fireMetaData(final Callback<Response> callback, final AutoCallBack<Response> autoCallback) {
        ELog.d(TAG, "fireMetaData");
        // Requires fireContentRule to have run first; otherwise it only logs and returns without a
        // callback.
        if (metaDataApi == null) {
            ELog.e(TAG, "fireMetaData metaDataApi == null");
            return;
        }
        // The listener is set before any acquire call so that onMetaLoadSuccess is not missed.
        // Only that overall success counts down the latch and marks FINISHED; per-type failures
        // are only logged.
        metaDataApi.setRequestCallBack(new ReplayMetaDataApi.RequestCallBack() {
            @Override
            public void onMetaLoadSuccess() {
                fetchState = DataFetchState.FINISHED;
                ELog.i(TAG, "fireMetaData onMetaLoadSuccess...");
                if (latch != null) {
                    latch.countDown();
                }
                Response response = new Response(EventType.DO_META_DATA, true);
                if (callback != null) {
                    callback.onResult(response);
                }
                if (autoCallback != null) {
                    autoCallback.onResult(latch, response);
                }
            }

            @Override
            public void onResult(int dataType, boolean isSeccess) {
                if (!isSeccess) {
                    ELog.e(TAG, "fireMetaData error dataType:" + dataType);
                }
            }
        });
        fetchState = DataFetchState.FETCHING;
        // Draw data is requested only after pages succeed; pagesReady opens showDocPages.
        metaDataApi.acquireReplayPages(new Callback<Response>() {
            @Override
            public void onResult(Response response) {
                if (response.isSuccess) {
                    pagesReady = true;
                    metaDataApi.acquireReplayDraw();
                } else {
                    pagesReady = false;
                }
                callback.onResult(response);
            }
        });
        // These acquisitions start right away in parallel and do not wait for pages.
        metaDataApi.acquireReplayAnimation();
        metaDataApi.acquireReplayBroadCasts();
        metaDataApi.acquireReplayChats();
        metaDataApi.acquireReplayQas();
        metaDataApi.acquireReplayPractices();
    }

    /**
     * 是否已获取到媒体数据
     *
     * @return true 请求到数据 false 未请求到
     */
    public boolean isMediaFetched() {
        // Reads FINISHED, which is set only after the media callbacks have run.
        return mediaFetchState == DataFetchState.FINISHED;
    }

    /**
     * 是否已获取到元数据。
     *
     * @return true 请求到数据 false 未请求到
     */
    public boolean isMetaDataFetched() {
        // True only after ReplayMetaDataApi reports onMetaLoadSuccess.
        return fetchState == DataFetchState.FINISHED;
    }

    /**
     * 是否已获取到打点数据。
     *
     * @return true 请求到数据 false 未请求到
     */
    public boolean isDotFetched() {
        return dotFetched;
    }

    /**
     * 获取登录信息
     */
    public ReplayLoginInfo getReplayLoginInfo() {
        return loginInfo;
    }

    /**
     * 获取登录返回信息
     */
    public LoginResponse getReplayLoginResponse() {
        return loginResponse;
    }

    /**
     * 停止引擎。引擎所有请求将被停止，销毁时应总是调用该方法
     */
    public void releaseReplay() {
        // Each request is cancelled and dropped. metaDataApi is cancelled but kept, so
        // already-loaded lists stay readable. Playback cursors and flags are not reset.
        if (loginRequest != null) {
            loginRequest.cancleRequest();
            loginRequest = null;
        }
        if (mediaRequest != null) {
            mediaRequest.cancleRequest();
            mediaRequest = null;
        }
        if (contentRoleRequest != null) {
            contentRoleRequest.cancleRequest();
            contentRoleRequest = null;
        }
        if (dotRequest != null) {
            dotRequest.cancleRequest();
            dotRequest = null;
        }
        if (metaDataApi != null) {
            metaDataApi.cancelRequest();
        }
    }

    /**
     * 自动配置所有数据。如需更精确的控制，应按配置阶段调用来操作流程
     */
    public void autoConfigureReplayAll(final Callback<Response> callback, final AutoCallBack<Response> autoCallback) {
        // Same precondition as checkLoggedIn, checked here because login itself needs loginInfo.
        if (loginInfo == null) {
            ELog.e(TAG, "autoConfigureReplayAll error,not call replayPrepare ");
            callback.onResult(new Response(EventType.NOT_LOGIN, false, ErrorCode.NOT_LOGIN.getCode(), "replay not login"));
            return;
        }
        // Login failure reaches callback through doLogin and creates no latch. On success a latch
        // of five is created before the three branches start: media and dot run alongside the
        // content chain, which counts down three times (address, rule, meta data).
        doLogin(callback, new InnerCallBack<Response>() {
            @Override
            public void onResult(DataEngine engine, Response response) {
                if (response.isSuccess) {
                    latch = new CountDownLatch(5);
                    engine.doFetchMediaInfo(callback, autoCallback);
                    engine.doFetchDotInfo(callback, autoCallback);
                    engine.configureContentData(callback, autoCallback);
                }
            }
        });
    }

    /**
     * Returns true and reports NOT_LOGIN to callback when replayPrepare or doLogin has not
     * completed; both cases give the same Response.
     */
    private boolean checkLoggedIn(Callback<Response> callback) {
        if (loginInfo == null) {
            ELog.e(TAG, "doGetMediaInfo error,not call replayPrepare ");
            callback.onResult(new Response(EventType.NOT_LOGIN, false, ErrorCode.NOT_LOGIN.getCode(), "replay not login"));
            return true;
        }
        if (loginResponse == null) {
            ELog.e(TAG, "doGetMediaInfo error,not call doLogin ");
            callback.onResult(new Response(EventType.NOT_LOGIN, false, ErrorCode.NOT_LOGIN.getCode(), "replay not login"));
            return true;
        }
        return false;
    }

    /**
     * 将全局绘制数据合并到当前页的绘制数据中
     */
    private void mergeGlobalDraws(List<ReplayDrawData> originalDrawDatas) {
        // Changes the page draw list in place. The global list is treated as ascending by time:
        // its first and last entries are read as its earliest and latest draws.
        if (needGlobalMerge) {
            // With no page draws nothing is merged, and the flag keeps its value for the next
            // page.
            if (originalDrawDatas.size() == 0) {
                return;
            }
            List<ReplayDrawData> globalDrawDatas = fetchReplayGlobalList();
            int globalSize = 0;
            if (globalDrawDatas == null || globalDrawDatas.size() <= 0) {
                needGlobalMerge = false;
            } else {
                globalSize = globalDrawDatas.size();
                needGlobalMerge = true;
            }
            if (needGlobalMerge) {
                // Every global draw is later than the page's last draw, so the list is left as it
                // is.
                if (originalDrawDatas.get(originalDrawDatas.size() - 1).getTime() < globalDrawDatas.get(0).getTime()) {
                    // 顺序排列在后，无需处理
                    return;
                }
                // Every global draw is earlier than the page's first draw, so only the latest one
                // is put at the head.
                if (originalDrawDatas.get(0).getTime() > globalDrawDatas.get(globalSize - 1).getTime()) {
                    // 顺序排列在前，将最后一条添加为头部
                    originalDrawDatas.add(0, globalDrawDatas.get(globalSize - 1));
                } else {
                    // Overlapping ranges: global draws earlier than the page's last draw are
                    // appended, then the list is sorted. Example: page 50,80 and global
                    // 10,30,60,90 give 10,30,50,60,80.
                    long lastPageDrawTime = originalDrawDatas.get(originalDrawDatas.size() - 1).getTime();
                    for (int i = 0; i < globalDrawDatas.size(); i++) {
                        ReplayDrawData drawData = globalDrawDatas.get(i);
                        if (drawData.getTime() < lastPageDrawTime) {
                            originalDrawDatas.add(drawData);
                        }
                    }
                    Collections.sort(originalDrawDatas, new Comparator<ReplayDrawData>() {

                        @Override
                        public int compare(ReplayDrawData lhs, ReplayDrawData rhs) {
                            return (lhs.getTime() - rhs.getTime());
                        }

                    });
                }
            }
        }
    }

    /**
     * 更新播放时间。
     * 通过该方法可以驱动动画播放引擎
     * 同步方法。
     */
    public synchronized void dataEngineUpdatePlayTime(long time, DataCallBack callBack) {
        // Pages go first because a backward seek there resets the animation and draw cursors. A
        // page change there also clears drawDatas before showDraws reloads them.
        showDocPages(time, callBack);
        showDocAnimation(time, callBack);
        showDraws(time, callBack);
    }

    /**
     * Fetched once and cached, so an empty list taken before meta data has loaded stays empty.
     */
    public void showDocAnimation(long time, DataCallBack callBack) {
        if (animations == null) {
            animations = fetchReplayAnimation();
        }
        // Scans the rest of the list without stopping and keeps the last animation whose time is
        // strictly before the play time. Example: times 10,20,30 at time 25 select 20 and set
        // animationIndex to 1.
        ListIterator<ReplayStaticPageAnimation> iterator = animations.listIterator(animationIndex);
        ReplayStaticPageAnimation selectedAnim = null;
        while (iterator.hasNext()) {
            ReplayStaticPageAnimation animation = iterator.next();
            if (time > animation.getTime()) {
                if (iterator.hasPrevious()) {
                    animationIndex = iterator.previousIndex();
                }
                selectedAnim = animation;
            }
        }
        if (selectedAnim != null) {
            // A selected animation is delivered only when it matches the current page's doc id and
            // page number. With no current page it is delivered without that check.
            if (currentPage != null) {
                String pageId = currentPage.getDocId();
                int pageIndex = currentPage.getPageNum();
                if (!pageId.equals(selectedAnim.getDocId()) || pageIndex != selectedAnim.getPageNum()) {
                    return;
                }
            }
            callBack.dataEngineDidFetchAnimationDataAtTime(time, selectedAnim);
        }
    }

    public void showDocPages(long time, DataCallBack callBack) {
        if (!pagesReady) return;
        // Moving backward in time resets every cursor, so scanning restarts from the beginning of
        // each list.
        if (lastPlayTime > time) {
            currentPage = null;
            pageIndex = 0;
            animationIndex = 0;
            drawIndex = 0;
        }
        lastPlayTime = time;
        if (pages == null) {
            pages = fetchReplayPagesList();
        }
        ListIterator<ReplayStaticPageInfo> iterator = pages.listIterator(pageIndex);
        ReplayStaticPageInfo selectedPageInfo = null;
        while (iterator.hasNext()) {
            ReplayStaticPageInfo pageInfo = iterator.next();
            // Time 0 takes the first page from the cursor and stops, because a page at time 0
            // would fail the strict test. Otherwise the last page strictly before the time is
            // chosen. Example: pages 0,100,250 at time 150 select index 1.
            if (time == 0 || time > pageInfo.getTime()) {
                if (time == 0) {
                    selectedPageInfo = pageInfo;
                    break;
                }
                if (iterator.hasPrevious()) {
                    pageIndex = iterator.previousIndex();
                }
                selectedPageInfo = pageInfo;
            }
        }
        // The page is compared by reference, so the same page is announced only once until
        // currentPage is cleared.
        if (selectedPageInfo != null && selectedPageInfo != currentPage) {
            currentPage = selectedPageInfo;
            callBack.dataEngineDidFetchPageDataAtTime(time, selectedPageInfo);
            // Draws for the new page are reloaded on the next showDraws, but only once meta data
            // has finished loading.
            if (fetchState == DataFetchState.FINISHED) {
                drawDatas = null;
                drawIndex = 0;
            }
        }
    }

    /**
     * Waits until all meta data has loaded and a page is current.
     */
    public void showDraws(long time, DataCallBack back) {
        if (fetchState != DataFetchState.FINISHED) {
            return;
        }
        if (currentPage == null) {
            ELog.i(TAG, "showDraws null,currentPageInfo is null");
            return;
        }
        // Loads the page's draws and merges global draws once per page; later calls reuse the list
        // and drawIndex.
        if (drawDatas == null) {
            drawDatas = fetchReplayDrawDatas(currentPage.getDocId(), currentPage.getPageNum());
            mergeGlobalDraws(drawDatas);
        }
        ListIterator<ReplayDrawData> iterator = drawDatas.listIterator(drawIndex);
        ArrayList<ReplayDrawData> selectedDrawDatas = new ArrayList<>();
        while (iterator.hasNext()) {
            ReplayDrawData drawData = iterator.next();
            // Draws due at or before the play time are delivered (inclusive, unlike pages).
            // drawIndex moves past each one delivered. Batches over 3000 are flushed early.
            if (drawData.getTime() <= time) {
                selectedDrawDatas.add(drawData);
                drawIndex = iterator.nextIndex();
                if (selectedDrawDatas.size() > 3000) {
                    back.dataEngineDidFetchDrawDataAtTime(time, selectedDrawDatas);
                    selectedDrawDatas = new ArrayList<>();
                }
            } else {
                // At the first future draw the cursor is set to its index, so the next call starts
                // there. Example: draws 5,10,20 at time 12 deliver 5 and 10 and leave drawIndex at
                // 2.
                if (iterator.hasPrevious()) {
                    drawIndex = iterator.previousIndex();
                }
                break;
            }
        }
        // Nothing is delivered when no draw was due.
        if (selectedDrawDatas.size() > 0) {
            back.dataEngineDidFetchDrawDataAtTime(time, selectedDrawDatas);
        }
    }

    /**
     * Forces the next update to announce the page again and reload its draws. pageIndex and
     * lastPlayTime are kept, so the page scan still starts from the saved index.
     */
    public void resetPage() {
        currentPage = null;
        drawDatas = null;
        drawIndex = 0;
    }

}
