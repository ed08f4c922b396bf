/*
 * Downloads and holds the metadata of a replay session. A rule document is fetched first on a pool
 * thread and parsed into dataRule and metaId, and every later acquire call is refused until that
 * has happened, or once cancelRequest has been called. Each acquire call walks the item list from
 * the rule and tries each data base URL in turn. Pages, animations and global draws are parsed
 * straight into memory lists. Chats, QAs, broadcasts, practices and page draw shards are saved as
 * files under a per-user directory, their paths are recorded, and the getters parse those files
 * lazily. pendingRequests counts queued tasks, and callBack.onMetaLoadSuccess fires when the count
 * drops to zero.
 */
package com.bokecc.sdk.mobile.live.engine;

import android.content.Context;
import android.text.TextUtils;

import com.bokecc.common.utils.FileUtil;
import com.bokecc.sdk.mobile.live.Exception.ErrorCode;
import com.bokecc.sdk.mobile.live.HttpClient;
import com.bokecc.sdk.mobile.live.data.replay.meta.MetaData;
import com.bokecc.sdk.mobile.live.data.replay.meta.MetaData.DrawItem;
import com.bokecc.sdk.mobile.live.data.replay.meta.MetaRule;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayCacheDrawData;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayDrawData;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayStaticBroadCastMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayStaticChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayStaticPageAnimation;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayStaticPageInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayStaticPracticeMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayStaticQAMsg;
import com.bokecc.sdk.mobile.live.util.IOThreadPoolManager;
import com.bokecc.sdk.mobile.live.util.JsonStream;
import com.bokecc.sdk.mobile.live.util.ThreadPoolManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;

/**
 * Fields are written from pool threads and read by callers without a shared lock. The one
 * exception is the merge into cacheDrawMap, which is done while holding this instance.
 */
public class ReplayMetaDataApi {
    private static final String TAG = "ReplayMetaDataApi";
    /**
     * Full rule document addresses, tried in list order until one returns text.
     */
    private final List<String> ruleUrls;
    /**
     * Base addresses for data. The request address is base + metaId + item key, so base "B",
     * metaId "M" and key "K" give "BMK".
     */
    private final List<String> dataUrls;
    /**
     * Built as files dir + "/metadata/" + userId, so "/f" and user "u1" give "/f/metadata/u1".
     * loadMetaRule deletes it on every call, before any new file is saved.
     */
    private final String metadataDir;
    private final byte[] emptyKey = new byte[]{};
    /**
     * Receives a per-category onResult and the final onMetaLoadSuccess, always on a pool thread.
     */
    public RequestCallBack callBack;

    /**
     * Stays null until loadMetaRule parses a rule, and isFetchBlocked refuses every acquire call
     * while it is null.
     */
    private MetaData dataRule;
    private String metaId;
    /**
     * Each message list is built by its getter from saved files, or directly by the matching load
     * method, which replaces it with a new list.
     */
    private ArrayList<ReplayStaticChatMsg> chatMsgs;
    private ArrayList<ReplayStaticQAMsg> qaMsgs;
    private ArrayList<ReplayStaticBroadCastMsg> broadCastMsgs;
    private ArrayList<ReplayStaticPracticeMsg> practiceMsgs;
    private ArrayList<ReplayStaticPageAnimation> animationList;
    private ArrayList<ReplayStaticPageInfo> pagesList;
    /**
     * Scratch list used only inside loadDraws while merging one page, and reset to null after each
     * merge.
     */
    private ArrayList<ReplayDrawData> tempDrawList = null;
    private ArrayList<ReplayDrawData> globalList;

    /**
     * Maps docId to pageNum to parsed draws, and only loadDraws writes to it. When it is non-null,
     * getDrawDatas serves from it and ignores cacheDrawMap.
     */
    private ConcurrentHashMap<String, ConcurrentHashMap<Integer, ArrayList<ReplayDrawData>>> drawDatasByDoc;
    /**
     * Maps docId to pageNum to the file paths of that page's saved draw shards. saveDrawToStorage
     * fills it and getDrawDatas reads it.
     */
    private ConcurrentHashMap<String, ConcurrentHashMap<Integer, ReplayCacheDrawData>> cacheDrawMap;
    /**
     * Every draw file path downloaded so far. loadReplayDraws checks it so that calling
     * acquireReplayDraw again does not download shards that already exist on disk.
     */
    private final List<String> savedFilePaths = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Nothing in this class resets it. Loops check it at the top of each item and inside every URL
     * fallback loop.
     */
    private final AtomicBoolean cancelled = new AtomicBoolean(false);
    /**
     * Raised before each task or shard is queued and lowered by onTaskFinished. A task that
     * returns early on cancel never lowers it.
     */
    private final AtomicInteger pendingRequests = new AtomicInteger(0);

    /**
     * Copies both URL lists from the rule source and fixes the per-user metadata directory.
     * Nothing is fetched until acquireReplayMetaRule is called.
     */
    public ReplayMetaDataApi(ReplayLoginInfo replayInfo, Context context, MetaRule metaRule) {
        ruleUrls = metaRule.getRuleUrls();
        dataUrls = metaRule.getDataUrls();
        String baseDir = getDownloadDirectory(context).getAbsolutePath();
        metadataDir = baseDir + "/metadata/" + replayInfo.getUserId();
    }

    /**
     * The what values are the same numeric codes the load methods pass, so a saved file and an
     * in-memory load of one category report under one code.
     */
    public interface RequestCallBack {
        void onResult(int what, boolean success);
        void onMetaLoadSuccess();
    }

    /**
     * Only sets the flag. Tasks already running notice it at their next check, and tasks that
     * return early skip both callBack and onTaskFinished.
     */
    public void cancelRequest() {
        cancelled.set(true);
    }

    /**
     * Must run first. Every other acquire call depends on dataRule, which this sets on a pool
     * thread, so callers should wait for the callback before going on.
     */
    public void acquireReplayMetaRule(final DataEngine.Callback<DataEngine.Response> callback) {
        ELog.d(TAG, "acquireReplayMetaRule");
        loadMetaRule(callback);
    }

    /**
     * If fetching is blocked, failure code 65 is reported on the caller thread. If the rule lists
     * no pages, nothing is queued and the callback is never called.
     */
    public void acquireReplayPages(final DataEngine.Callback<DataEngine.Response> callback) {
        if (isFetchBlocked()) {
            ELog.e(TAG, "acquireReplayPages error:cannotFetchMeta");
            if (callback != null) {
                DataEngine.Response response = new DataEngine.Response(65, false);
                response.msg = "metaData fetch Failed!";
                callback.onResult(response);
            }
            return;
        }
        List<MetaData.DrawItem> items = dataRule.getPages();
        if (items != null && items.size() > 0) {
            ELog.d(TAG, "acquireReplayPages");
            // The count is raised before the task is queued, so the decrement in loadPages'
            // onTaskFinished balances it.
            pendingRequests.incrementAndGet();
            loadPages(callback, items);
        }
    }

    /**
     * Needs acquireReplayPages first. pagesList is created at once but filled on a pool thread, so
     * only the pages loaded by the time this runs get their draws fetched.
     */
    public void acquireReplayDraw() {
        if (isFetchBlocked()) {
            return;
        }
        if (pagesList == null) {
            ELog.e(TAG, "acquireReplayDraw error,acquireReplayPages not call");
            return;
        }
        ELog.d(TAG, "acquireReplayDraw");
        MetaData.DrawCallback drawInfo = dataRule.getDrawInfo();
        // Global draws are fetched only when the rule supplies a URL, while per-page draws are
        // always attempted.
        if (!TextUtils.isEmpty(drawInfo.url)) {
            loadGlobalDraws(drawInfo);
        }
        loadReplayDraws(drawInfo);
    }

    public void acquireReplayAnimation() {
        if (isFetchBlocked()) {
            return;
        }
        List<MetaData.DrawItem> items = dataRule.getAnimations();
        if (items != null && items.size() > 0) {
            ELog.d(TAG, "acquireReplayAnimation");
            pendingRequests.incrementAndGet();
            loadAnimations(items);
        }
    }

    public void acquireReplayChats() {
        if (isFetchBlocked()) {
            return;
        }
        List<MetaData.DrawItem> items = dataRule.getChats();
        // An empty list ends the call here with no callback, so pendingRequests is left unchanged.
        if (items.size() == 0) {
            return;
        }
        ELog.d(TAG, "acquireReplayChats");
        pendingRequests.incrementAndGet();
        // Chats are only saved to files here; getStaticChatMsgs parses them later.
        saveChatsToStorage(items);
    }

    public void acquireReplayBroadCasts() {
        if (isFetchBlocked()) {
            return;
        }
        List<MetaData.DrawItem> items = dataRule.getBroadCasts();
        if (items.size() == 0) {
            return;
        }
        ELog.d(TAG, "acquireReplayBroadCasts");
        pendingRequests.incrementAndGet();
        saveBroadCastsToStorage(items);
    }

    public void acquireReplayQas() {
        if (isFetchBlocked()) {
            return;
        }
        List<MetaData.DrawItem> items = dataRule.getQas();
        if (items.size() == 0) {
            return;
        }
        ELog.d(TAG, "acquireReplayQAs");
        pendingRequests.incrementAndGet();
        saveQasToStorage(items);
    }

    public void acquireReplayPractices() {
        if (isFetchBlocked()) {
            return;
        }
        List<MetaData.DrawItem> items = dataRule.getPractices();
        if (items.size() == 0) {
            return;
        }
        ELog.d(TAG, "acquireReplayPractices");
        pendingRequests.incrementAndGet();
        savePracticesToStorage(items);
    }

    public void setRequestCallBack(RequestCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Returns the live list, which a pool thread may still be filling, or a fresh empty list if
     * pages were never requested.
     */
    public ArrayList<ReplayStaticPageInfo> getPagesList() {
        return pagesList == null ? new ArrayList<ReplayStaticPageInfo>() : pagesList;
    }

    /**
     * Returns the draws for one page. Without drawDatasByDoc, it re-reads and re-parses every
     * saved shard file of that page on each call and caches nothing. Unknown docId or page gives
     * an empty list.
     */
    public List<ReplayDrawData> getDrawDatas(String docId, int pageNum) {
        if (cacheDrawMap == null) {
            return new ArrayList<>();
        }
        if (drawDatasByDoc == null) {
            ConcurrentHashMap<Integer, ReplayCacheDrawData> pageMap = cacheDrawMap.get(docId);
            if (pageMap == null) {
                return new ArrayList<>();
            }
            ReplayCacheDrawData drawData = pageMap.get(pageNum);
            if (drawData == null) {
                return new ArrayList<>();
            }
            final ArrayList<ReplayDrawData> drawList = new ArrayList<>();
            List<String> filePaths = drawData.filePaths;
            for (int i = 0; i < filePaths.size(); i++) {
                String path = filePaths.get(i);
                // A shard that fails to read is logged and skipped, but objects already streamed
                // from it before the failure stay in the list.
                try {
                    JsonStream.analysisArray(JsonStream.getFileReader(path), ReplayDrawData.class, new JsonStream.CallBack<ReplayDrawData>() {
                        @Override
                        public void onNext(ReplayDrawData obj) {
                           drawList.add(obj);
                        }
                    });
                } catch (Exception e) {
                    ELog.e(TAG, "getDrawDatas:" + e.toString());
                }
            }
            // Sorts ascending by time. For example, times 500 and 1200 give -700, so 500 comes
            // first. A pair where either side is null counts as equal.
            Collections.sort(drawList, new Comparator<ReplayDrawData>() {
                @Override
                public int compare(ReplayDrawData o1, ReplayDrawData o2) {
                    if (o1 != null && o2 != null) {
                        return o1.getTime() - o2.getTime();
                    }
                    return 0;
                }
            });
            return drawList;
        }
        // In-memory path. The stored list itself is returned, not a copy.
        ConcurrentHashMap<Integer, ArrayList<ReplayDrawData>> tempMap = drawDatasByDoc.get(docId);
        if (tempMap == null) {
            return new ArrayList<>();
        }
        ArrayList<ReplayDrawData> drawList = tempMap.get(pageNum);
        return drawList == null ? new ArrayList<ReplayDrawData>() : drawList;
    }

    public ArrayList<ReplayDrawData> getGlobalList() {
        return globalList == null ? new ArrayList<ReplayDrawData>() : globalList;
    }

    public ArrayList<ReplayStaticPageAnimation> getAnimationList() {
        return animationList == null ? new ArrayList<ReplayStaticPageAnimation>() : animationList;
    }

    /**
     * Built once from the filePath that saveChatsToStorage set on each chat item, and cached.
     * Later calls return the same list even if more files finish downloading afterwards. An item
     * that fails to read is logged and skipped.
     */
    public ArrayList<ReplayStaticChatMsg> getStaticChatMsgs() {
        if (dataRule == null) {
            return new ArrayList<>();
        }
        if (chatMsgs == null) {
            chatMsgs = new ArrayList<>();
            List<DrawItem> chats = dataRule.getChats();
            for (DrawItem item : chats) {
                try {
                    String filePath = item.filePath;
                    JsonStream.analysisArray(JsonStream.getFileReader(filePath), ReplayStaticChatMsg.class, new JsonStream.CallBack<ReplayStaticChatMsg>() {
                        @Override
                        public void onNext(ReplayStaticChatMsg obj) {
                           chatMsgs.add(obj);
                        }
                    });
                } catch (Exception e) {
                    ELog.e(TAG, "getStaticChatMsgs:" + e.toString());
                }
            }
        }
        return chatMsgs;
    }

    /**
     * Same lazy, build-once parse as the chat getter, over the QA items' saved files.
     */
    public ArrayList<ReplayStaticQAMsg> getStaticQaMsgs() {
        if (dataRule == null) {
            return new ArrayList<>();
        }
        if (qaMsgs == null) {
            qaMsgs = new ArrayList<>();
            List<DrawItem> items = dataRule.getQas();
            for (DrawItem item : items) {
                try {
                    String filePath = item.filePath;
                    JsonStream.analysisArray(JsonStream.getFileReader(filePath), ReplayStaticQAMsg.class, new JsonStream.CallBack<ReplayStaticQAMsg>() {
                        @Override
                        public void onNext(ReplayStaticQAMsg obj) {
                            qaMsgs.add(obj);
                        }
                    });
                } catch (Exception e) {
                    ELog.e(TAG, "getStaticQaMsgs:" + e.toString());
                }
            }
        }
        return qaMsgs;
    }

    /**
     * Same lazy, build-once parse, over the practice items' saved files.
     */
    public ArrayList<ReplayStaticPracticeMsg> getStaticPracticeMsgs() {
        if (dataRule == null) {
            return new ArrayList<>();
        }
        if (practiceMsgs == null) {
            practiceMsgs = new ArrayList<>();
            List<DrawItem> items = dataRule.getPractices();
            for (DrawItem item : items) {
                try {
                    String filePath = item.filePath;
                    JsonStream.analysisArray(JsonStream.getFileReader(filePath), ReplayStaticPracticeMsg.class, new JsonStream.CallBack<ReplayStaticPracticeMsg>() {
                        @Override
                        public void onNext(ReplayStaticPracticeMsg obj) {
                            practiceMsgs.add(obj);
                        }
                    });
                } catch (Exception e) {
                    ELog.e(TAG, "getStaticQaMsgs:" + e.toString());
                }
            }
        }
        return practiceMsgs;
    }

    /**
     * Same lazy, build-once parse, over the broadcast items' saved files.
     */
    public ArrayList<ReplayStaticBroadCastMsg> getStaticBroadCastMsgs() {
        if (dataRule == null) {
            return new ArrayList<>();
        }
        if (broadCastMsgs == null) {
            broadCastMsgs = new ArrayList<>();
            List<DrawItem> items = dataRule.getBroadCasts();
            for (DrawItem item : items) {
                try {
                    String filePath = item.filePath;
                    JsonStream.analysisArray(JsonStream.getFileReader(filePath), ReplayStaticBroadCastMsg.class, new JsonStream.CallBack<ReplayStaticBroadCastMsg>() {
                        @Override
                        public void onNext(ReplayStaticBroadCastMsg obj) {
                            broadCastMsgs.add(obj);
                        }
                    });
                } catch (Exception e) {
                    ELog.e(TAG, "getStaticBroadCastMsgs:" + e.toString());
                }
            }
        }
        return broadCastMsgs;
    }

    public MetaData getDataRule() {
        return dataRule;
    }

    /**
     * The app's internal files directory, which the constructor uses as the root for metadata.
     */
    public File getDownloadDirectory(Context context) {
        return context.getFilesDir();
    }

    /**
     * Blocked after cancelRequest, or while no rule has been parsed yet.
     */
    private boolean isFetchBlocked() {
        if (cancelled.get()) {
            return true;
        }
        return dataRule == null;
    }

    /**
     * The argument is only a label. For example, with pages and animations queued the count is 2:
     * the first finish leaves 1, and the second reaches 0 and fires onMetaLoadSuccess. It fires
     * again each time later work brings the count back to zero.
     */
    private void onTaskFinished(String method) {
        int remaining = pendingRequests.decrementAndGet();
        if (remaining <= 0 && callBack != null) {
            callBack.onMetaLoadSuccess();
        }
    }

    /**
     * Returns the first non-null response. It returns null when every base fails, when the list is
     * empty, or when cancelled, because the loop then does not run.
     */
    private String fetchFromUrls(String key) {
        String result = null;
        for (int i = 0; i < dataUrls.size() && result == null && !cancelled.get(); i++) {
            result = HttpClient.retrieve(dataUrls.get(i) + "" + metaId + key, 8000);
        }
        return result;
    }

    /**
     * Same fallback as fetchFromUrls, but it writes to filePath and reports whether any base
     * succeeded. It is false under cancel.
     */
    private boolean downloadToFile(String key, String filePath) {
        boolean success = false;
        for (int i = 0; i < dataUrls.size() && !success && !cancelled.get(); i++) {
            success = HttpClient.download(dataUrls.get(i) + "" + metaId + key, filePath, emptyKey);
        }
        return success;
    }

    /**
     * Uses each rule address as it is, with no metaId or key appended.
     */
    private String fetchRuleText() {
        String result = null;
        for (int i = 0; i < ruleUrls.size() && result == null && !cancelled.get(); i++) {
            result = HttpClient.retrieve(ruleUrls.get(i), 8000);
        }
        return result;
    }

    /**
     * On a pool thread, fetches the rule and clears the user's metadata directory whatever the
     * outcome. It then reports code 5 with success or the GET_META_DATA_FAILED code. metaId
     * changes only when parsing succeeds.
     */
    private void loadMetaRule(final DataEngine.Callback<DataEngine.Response> callback) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String retrieve = fetchRuleText();
                // Deleting here means files saved by an earlier session for this user are gone
                // before any new download starts.
                FileUtil.deleteFile(metadataDir);
                DataEngine.Response response;
                if (retrieve != null) {
                    try {
                        dataRule = new MetaData(retrieve);
                        metaId = dataRule.getMetaId();
                        response = new DataEngine.Response(5, true);
                    } catch (JSONException e) {
                        ELog.e(TAG, "acquireReplayMetaRule:" + e.toString());
                        response = new DataEngine.Response(5, false, ErrorCode.GET_META_DATA_FAILED.getCode(),
                                e.toString());
                    }
                } else {
                    ELog.e(TAG, "acquireReplayMetaRule: retrieve == null");
                    response = new DataEngine.Response(5, false, ErrorCode.GET_META_DATA_FAILED.getCode(),
                            "retrieve metadata rule failed");
                }
                if (callback != null) {
                    callback.onResult(response);
                }
            }
        });
    }

    /**
     * In-memory chat load. A fetch failure stops at that item and skips the rest, while a parse
     * failure skips only that item. Both make result 62 false.
     */
    private void loadChatMsgs(final List<DrawItem> items) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                chatMsgs = new ArrayList<>();
                boolean isSuccess = true;
                boolean isAllSuccess = true;
                for (int i = 0; i < items.size(); i++) {
                    // Returning on cancel skips both callBack and onTaskFinished for this task.
                    if (cancelled.get()) {
                        return;
                    }
                    String url = items.get(i).url;
                    String retrieve = fetchFromUrls(url);
                    if (retrieve == null) {
                        ELog.e(TAG, "acquireReplayChats retrieve is null");
                        isAllSuccess = false;
                        break;
                    }
                    try {
                        List<ReplayStaticChatMsg> chatMsgList = ReplayStaticChatMsg.toReplayChatMsgTreeSet(retrieve);
                        chatMsgs.addAll(chatMsgList);
                    } catch (JSONException e) {
                        ELog.e(TAG, "acquireReplayChats error:" + e.toString());
                        isSuccess = false;
                    }
                }
                if (callBack != null) {
                    callBack.onResult(62, isAllSuccess && isSuccess);
                }
                onTaskFinished("acquireReplayQAs");
            }
        });
    }

    /**
     * Saves each chat item to its own file. The file name is url + index, so "chat.json" at index
     * 1 becomes "chat.json1". A failed download does not stop the loop, but it makes result 62
     * false.
     */
    private void saveChatsToStorage(final List<DrawItem> items) {
        IOThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = true;
                for (int i = 0; i < items.size(); i++) {
                    if (cancelled.get()) {
                        return;
                    }
                    String url = items.get(i).url;
                    String key = url + i;
                    String filePath = new File(metadataDir, key).getAbsolutePath();
                    if (!downloadToFile(url, filePath)) {
                        ELog.e(TAG, "saveChatToStorage error:" + url);
                        isSuccess = false;
                    } else {
                        // Index i matches because items is the same list that dataRule.getChats()
                        // returned in acquireReplayChats.
                        dataRule.getChats().get(i).filePath = filePath;
                    }
                }
                if (callBack != null) {
                    callBack.onResult(62, isSuccess);
                }
                onTaskFinished("acquireReplayChats");
            }
        });
    }

    /**
     * Saves page items to files and records their paths. Nothing is reported and the pending count
     * is not touched.
     */
    private void savePagesToStorage(final List<DrawItem> items) {
        IOThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < items.size(); i++) {
                    if (cancelled.get()) {
                        return;
                    }
                    String url = items.get(i).url;
                    String key = url + i;
                    String filePath = new File(metadataDir, key).getAbsolutePath();
                    if (downloadToFile(url, filePath)) {
                        dataRule.getPages().get(i).filePath = filePath;
                        ELog.d(TAG, "savePagesToStorage success");
                    }
                }
            }
        });
    }

    /**
     * Has no cancel check of its own. Under cancel, fetchFromUrls returns null, so the loop
     * breaks, reports 63 as false and still calls onTaskFinished.
     */
    private void loadQaMsgs(final List<DrawItem> items) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                qaMsgs = new ArrayList<>();
                boolean isSuccess = true;
                boolean isAllSuccess = true;
                for (int i = 0; i < items.size(); i++) {
                    String url = items.get(i).url;
                    String retrieve = fetchFromUrls(url);
                    if (retrieve == null) {
                        ELog.e(TAG, "requestQa retrieve is null");
                        isAllSuccess = false;
                        break;
                    }
                    try {
                        List<ReplayStaticQAMsg> qaMsgList = ReplayStaticQAMsg.toReplayQAMsg(retrieve);
                        qaMsgs.addAll(qaMsgList);
                    } catch (JSONException e) {
                        ELog.e(TAG, "requestQa error:" + e.toString());
                        isSuccess = false;
                    }
                }
                if (callBack != null) {
                    callBack.onResult(63, isAllSuccess && isSuccess);
                }
                onTaskFinished("acquireReplayPractices");
            }
        });
    }

    /**
     * Without a cancel check, every remaining item's downloadToFile returns false after cancel, so
     * they count as failures and 63 is reported as false.
     */
    private void saveQasToStorage(final List<DrawItem> items) {
        IOThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = true;
                for (int i = 0; i < items.size(); i++) {
                    String url = items.get(i).url;
                    String key = url + i;
                    String filePath = new File(metadataDir, key).getAbsolutePath();
                    if (!downloadToFile(url, filePath)) {
                        ELog.e(TAG, "saveQAToStorage error:" + url);
                        isSuccess = false;
                    } else {
                        dataRule.getQas().get(i).filePath = filePath;
                    }
                }
                if (callBack != null) {
                    callBack.onResult(63, isSuccess);
                }
                onTaskFinished("acquireReplayQAs");
            }
        });
    }

    /**
     * In-memory practice load with the same fetch-stops and parse-skips rules as the chat and QA
     * loaders, reported as 64.
     */
    private void loadPracticeMsgs(final List<DrawItem> items) {
        IOThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                practiceMsgs = new ArrayList<>();
                boolean isSuccess = true;
                boolean isAllSuccess = true;
                for (int i = 0; i < items.size(); i++) {
                    String url = items.get(i).url;
                    String retrieve = fetchFromUrls(url);
                    if (retrieve == null) {
                        ELog.e(TAG, "acquireReplayPractices retrieve is null");
                        isAllSuccess = false;
                        break;
                    }
                    try {
                        List<ReplayStaticPracticeMsg> practicMsgList = ReplayStaticPracticeMsg.toReplayPracticeList(retrieve);
                        practiceMsgs.addAll(practicMsgList);
                    } catch (JSONException e) {
                        ELog.e(TAG, "requestQa error:" + e.toString());
                        isSuccess = false;
                    }
                }
                if (callBack != null) {
                    callBack.onResult(64, isAllSuccess && isSuccess);
                }
                onTaskFinished("acquireReplayPractices");
            }
        });
    }

    /**
     * Saves each practice item to url + index and records its path. Every failure, including one
     * caused by cancel, makes 64 false.
     */
    private void savePracticesToStorage(final List<DrawItem> items) {
        IOThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = true;
                for (int i = 0; i < items.size(); i++) {
                    String url = items.get(i).url;
                    String key = url + i;
                    String filePath = new File(metadataDir, key).getAbsolutePath();
                    if (!downloadToFile(url, filePath)) {
                        ELog.e(TAG, "saveQAToStorage error:" + url);
                        isSuccess = false;
                    } else {
                        dataRule.getPractices().get(i).filePath = filePath;
                    }
                }
                if (callBack != null) {
                    callBack.onResult(64, isSuccess);
                }
                onTaskFinished("acquireReplayPractices");
            }
        });
    }

    /**
     * Saves the rule document as "rule.json1" under metadataDir, trying rule addresses in order
     * and passing null as the last download argument. The result is not reported.
     */
    private void downloadRuleFile() {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String filePath = new File(metadataDir, "rule.json1").getAbsolutePath();
                boolean success = false;
                for (int i = 0; i < ruleUrls.size() && !success && !cancelled.get(); i++) {
                    success = HttpClient.download(ruleUrls.get(i), filePath, null);
                }
            }
        });
    }

    /**
     * In-memory broadcast load reported as 61. Cancel returns without callback or counter change.
     */
    private void loadBroadCasts(final List<DrawItem> items) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                broadCastMsgs = new ArrayList<>();
                boolean isSuccess = true;
                boolean isAllSuccess = true;
                for (int i = 0; i < items.size(); i++) {
                    if (cancelled.get()) {
                        return;
                    }
                    String url = items.get(i).url;
                    String retrieve = fetchFromUrls(url);
                    if (retrieve == null) {
                        ELog.e(TAG, "acquireReplayBroadCasts retrieve is null");
                        isAllSuccess = false;
                        break;
                    }
                    try {
                        List<ReplayStaticBroadCastMsg> broadCastMsgList = ReplayStaticBroadCastMsg.toReplayBroadCastMsg(retrieve);
                        broadCastMsgs.addAll(broadCastMsgList);
                    } catch (JSONException e) {
                        ELog.e(TAG, "acquireReplayBroadCasts error:" + e.toString());
                        isSuccess = false;
                    }
                }
                if (callBack != null) {
                    callBack.onResult(61, isAllSuccess && isSuccess);
                }
                onTaskFinished("acquireReplayBroadCasts");
            }
        });
    }

    /**
     * Saves broadcast files and records their paths on the rule's broadcast items. Cancel ends it
     * silently, without reporting 61 or lowering the count.
     */
    private void saveBroadCastsToStorage(final List<DrawItem> items) {
        IOThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = true;
                for (int i = 0; i < items.size(); i++) {
                    if (cancelled.get()) {
                        return;
                    }
                    String url = items.get(i).url;
                    String key = url + i;
                    String filePath = new File(metadataDir, key).getAbsolutePath();
                    if (!downloadToFile(url, filePath)) {
                        ELog.e(TAG, "saveBroadCastToStorage error:" + url);
                        isSuccess = false;
                    } else {
                        dataRule.getBroadCasts().get(i).filePath = filePath;
                    }
                }
                if (callBack != null) {
                    callBack.onResult(61, isSuccess);
                }
                onTaskFinished("acquireReplayBroadCasts");
            }
        });
    }

    /**
     * Saves animation files and records their paths, with no callback or counter change.
     */
    private void saveAnimationsToStorage(final List<DrawItem> items) {
        IOThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < items.size(); i++) {
                    if (cancelled.get()) {
                        return;
                    }
                    String url = items.get(i).url;
                    String key = url + i;
                    String filePath = new File(metadataDir, key).getAbsolutePath();
                    if (downloadToFile(url, filePath)) {
                        dataRule.getAnimations().get(i).filePath = filePath;
                        ELog.d(TAG, "saveAnimationToStorage success");
                    }
                }
            }
        });
    }

    /**
     * animationList is replaced on the caller thread before queuing, so getAnimationList returns
     * the new list at once, possibly still partial. Any exception from parsing, not only
     * JSONException, marks result 66 as false.
     */
    private void loadAnimations(final List<DrawItem> items) {
        animationList = new ArrayList<>();
        IOThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = true;
                boolean isFullSuccess = true;
                for (int i = 0; i < items.size(); i++) {
                    if (cancelled.get()) {
                        return;
                    }
                    String url = items.get(i).url;
                    String retrieve = fetchFromUrls(url);
                    if (retrieve == null) {
                        ELog.e(TAG, "saveAnimationToMemory retrieve is null");
                        isFullSuccess = false;
                        break;
                    }
                    try {
                        List<ReplayStaticPageAnimation> animations = ReplayStaticPageAnimation.toList(retrieve);
                        animationList.addAll(animations);
                    } catch (Exception e) {
                        ELog.e(TAG, "saveAnimationToMemory error:" + e.toString());
                        isSuccess = false;
                    }
                }
                if (callBack != null) {
                    callBack.onResult(66, isFullSuccess && isSuccess);
                }
                onTaskFinished("acquireReplayAnimation");
            }
        });
    }

    /**
     * pagesList is replaced on the caller thread, so acquireReplayDraw sees a non-null list
     * straight away. After fetching, pages are sorted, then both callbacks get a result and the
     * count is lowered.
     */
    private void loadPages(final DataEngine.Callback<DataEngine.Response> callback, final List<DrawItem> items) {
        pagesList = new ArrayList<>();
        IOThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = true;
                boolean isAllSuccess = true;
                for (int i = 0; i < items.size(); i++) {
                    if (cancelled.get()) {
                        return;
                    }
                    String url = items.get(i).url;
                    String retrieve = fetchFromUrls(url);
                    // For example, with 3 items and the second fetch failing, the first item's
                    // pages stay. The callback then reports success, because the list is non-empty
                    // and no parse failed, while callBack reports false.
                    if (retrieve == null) {
                        ELog.e(TAG, "acquireReplayPages retrieve is null");
                        isAllSuccess = false;
                        break;
                    }
                    try {
                        List<ReplayStaticPageInfo> pages = ReplayStaticPageInfo.toList(retrieve);
                        pagesList.addAll(pages);
                    } catch (JSONException e) {
                        ELog.e(TAG, "acquireReplayPages error:" + e.toString());
                        isSuccess = false;
                        isAllSuccess = false;
                    }
                }
                // Sorts by time, and ties are ordered by serverTime, with the difference cast to
                // int.
                Collections.sort(pagesList, new Comparator<ReplayStaticPageInfo>() {
                    @Override
                    public int compare(ReplayStaticPageInfo o1, ReplayStaticPageInfo o2) {
                        if (o1.getTime() - o2.getTime() == 0) {
                            return (int) (o1.getServerTime() - o2.getServerTime());
                        }
                        return o1.getTime() - o2.getTime();
                    }
                });
                if (callback != null) {
                    DataEngine.Response response = new DataEngine.Response(65, pagesList.size() > 0 && isSuccess);
                    callback.onResult(response);
                }
                if (callBack != null) {
                    callBack.onResult(65, isAllSuccess);
                }
                onTaskFinished("acquireReplayPages");
            }
        });
    }

    /**
     * globalList is replaced and the count raised on the caller thread. The draws are sorted by
     * time before being appended, so the list is filled in one step.
     */
    private void loadGlobalDraws(final MetaData.DrawCallback drawInfo) {
        ELog.d(TAG, "acquireReplayDrawGlobal");
        globalList = new ArrayList<>();
        pendingRequests.incrementAndGet();
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String url = drawInfo.url;
                String retrieve = fetchFromUrls(url);
                if (retrieve != null) {
                    try {
                        List<ReplayDrawData> globalDraws = ReplayDrawData.toGlobalList(retrieve);
                        Collections.sort(globalDraws, new Comparator<ReplayDrawData>() {
                            @Override
                            public int compare(ReplayDrawData o1, ReplayDrawData o2) {
                                return o1.getTime() - o2.getTime();
                            }
                        });
                        globalList.addAll(globalDraws);
                    } catch (JSONException e) {
                        ELog.e(TAG, "acquireReplayDraw global error:" + e.toString());
                    }
                } else {
                    // Failures are only logged. onTaskFinished still runs, so the pending count
                    // stays balanced and no result code is reported for global draws.
                    ELog.e(TAG, "acquireReplayDraw global retrieve is null");
                }
                onTaskFinished("acquireReplayDrawGlobal");
            }
        });
    }

    /**
     * For each page with n draw shards, raises the count by n and then queues a save for each
     * shard not already on disk.
     */
    private void loadReplayDraws(final MetaData.DrawCallback drawInfo) {
        ELog.d(TAG, "acquireReplyDrawReal");
        if (pagesList == null) {
            ELog.e(TAG, "acquireReplyDrawReal error,not call acquireReplayPages");
            return;
        }
        if (cacheDrawMap == null) {
            cacheDrawMap = new ConcurrentHashMap<>();
        }
        int size = pagesList.size();
        ELog.e(TAG, "acquireReplyDrawReal,pagesList size = " + size);
        for (int i = 0; i < size; i++) {
            ReplayStaticPageInfo item = pagesList.get(i);
            int count = item.getDrawShardCount();
            if (count != 0) {
                // The whole page's count is added before any shard is handled, so the immediate
                // decrement for an already-saved shard cannot bring the count to zero while that
                // page's other shards are pending.
                pendingRequests.addAndGet(count);
                final String docId = item.getDocId();
                final int pageNum = item.getPageNum();
                for (int j = 0; j < count; j++) {
                    String fileName = resolveDrawPath(item, drawInfo.pathTemplate, j);
                    // For example, docId "d", page 3 and fileName "d/3/0.json" give key
                    // "dd/3/0.json3".
                    String key = docId + fileName + pageNum;
                    String filePath = new File(metadataDir, key).getAbsolutePath();
                    if (savedFilePaths.contains(filePath)) {
                        onTaskFinished("acquireReplyDrawReal");
                        continue;
                    } else {
                        saveDrawToStorage(docId, pageNum, fileName, filePath);
                    }
                }
            }
        }
    }

    /**
     * Downloads one shard. On success it records the path and merges it into cacheDrawMap.
     * onTaskFinished runs whether or not the download succeeded.
     */
    private void saveDrawToStorage(final String docId, final int pageNum, final String fileName, final String filePath) {
        IOThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!downloadToFile(fileName, filePath)) {
                    ELog.e(TAG, "saveDrawToStorage error:" + fileName);
                } else {
                    savedFilePaths.add(filePath);
                    // The get, create and put steps must not interleave. Without the lock, two
                    // shards of a new page could each build their own map, and the later put would
                    // drop the other's path.
                    synchronized (ReplayMetaDataApi.this) {
                        ConcurrentHashMap<Integer, ReplayCacheDrawData> pageMap = cacheDrawMap.get(docId);
                        ReplayCacheDrawData drawData = null;
                        if (pageMap == null) {
                            pageMap = new ConcurrentHashMap<>();
                        } else {
                            drawData = pageMap.get(pageNum);
                        }
                        if (drawData == null) {
                            drawData = new ReplayCacheDrawData();
                            drawData.filePaths.add(filePath);
                        } else {
                            // Skips a path that is already listed, so a page's shard list holds no
                            // duplicates.
                            if (!drawData.filePaths.contains(filePath)) {
                                drawData.filePaths.add(filePath);
                            }
                        }
                        drawData.pageNum = pageNum;
                        drawData.docId = docId;
                        pageMap.put(pageNum, drawData);
                        cacheDrawMap.put(docId, pageMap);
                    }
                }
                onTaskFinished("acquireReplyDrawReal");
            }
        });
    }

    /**
     * In-memory alternative to saveDrawToStorage. It fetches one shard, parses it and appends it
     * to the docId and pageNum list in drawDatasByDoc, and the count is lowered in every case.
     */
    private void loadDraws(final String docId, final int pageNum, final String fileName) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String retrieve = fetchFromUrls(fileName);
                if (retrieve != null) {
                    try {
                        List<ReplayDrawData> drawDatas = ReplayDrawData.toDrawList(retrieve);
                        ConcurrentHashMap<Integer, ArrayList<ReplayDrawData>> tempMap = drawDatasByDoc.get(docId);
                        if (tempMap == null) {
                            tempMap = new ConcurrentHashMap<>();
                            tempDrawList = new ArrayList<>();
                        } else {
                            tempDrawList = tempMap.get(pageNum);
                            if (tempDrawList == null) {
                                tempDrawList = new ArrayList<>();
                            }
                        }
                        tempDrawList.addAll(drawDatas);
                        tempMap.put(pageNum, tempDrawList);
                        drawDatasByDoc.put(docId, tempMap);
                        tempDrawList = null;
                    } catch (JSONException e) {
                        ELog.e(TAG, "acquireReplayDraw error:" + e.toString());
                    }
                } else {
                    ELog.e(TAG, "acquireReplayDraw retrieve is null");
                }
                onTaskFinished("acquireReplyDrawReal");
            }
        });
    }

    /**
     * Fills the template's ${docId}, ${pageNum} and ${index} placeholders. For example,
     * "${docId}/${pageNum}/${index}.json" with docId "d", page 3 and index 0 gives "d/3/0.json".
     */
    private String resolveDrawPath(ReplayStaticPageInfo item, String pathTemplate, int index) {
        String docId = item.getDocId();
        int pageNum = item.getPageNum();
        return pathTemplate
                .replace("${docId}", docId)
                .replace("${pageNum}", Integer.toString(pageNum))
                .replace("${index}", Integer.toString(index));
    }
}
