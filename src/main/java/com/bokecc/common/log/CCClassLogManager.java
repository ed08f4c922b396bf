/*
 * Builds one JSON record per classroom event from the event's own fields plus the identity set by
 * init and setBaseInfo, keeps the newest records in a capped queue and echoes each one to the
 * debug log. getInstance creates the single shared manager lazily. log copies whatever identity
 * values are current when it runs, so values set later apply only to later entries. Reads and
 * writes of the shared fields happen under the instance lock; the debug write and the callback run
 * outside it.
 */
package com.bokecc.common.log;

import com.bokecc.common.utils.Tools;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Collects the classroom's event logs (joins, live start, heartbeats ...). Each entry carries the
 * business id, SDK version and base info (room, user, role ...) set before it. Entries are kept in
 * a bounded in-memory queue and written to the debug log. No log server is configured in this
 * build, so {@link #reportLogInfo} uploads nothing and reports a failure.
 */
public class CCClassLogManager {

    private static final String TAG = "CCClassLogManager";
    /** Entries kept in memory; the oldest is dropped beyond this. */
    static final int MAX_ENTRIES = 200;
    public static final int ERROR_NO_LOG_SERVER = -1;

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile CCClassLogManager instance;

    private String businessId;
    private String sdkVersion;
    private final Map<String, Object> baseInfo = new HashMap<>();
    private final LinkedList<JSONObject> entries = new LinkedList<>();

    private CCClassLogManager() {
    }

    public static CCClassLogManager getInstance() {
        if (instance == null) {
            synchronized (CCClassLogManager.class) {
                if (instance == null) {
                    instance = new CCClassLogManager();
                }
            }
        }
        return instance;
    }

    public synchronized void init(String businessId, String sdkVersion) {
        this.businessId = businessId;
        this.sdkVersion = sdkVersion;
    }

    public synchronized void setBaseInfo(HashMap<String, Object> info) {
        // Replaces rather than merges: keys from an earlier call vanish, and null just clears the
        // info.
        baseInfo.clear();
        if (info != null) {
            baseInfo.putAll(info);
        }
    }

    public void log(String event, int code, long responseTime, int level, Map<String, Object> data) {
        log(event, code, responseTime, level, data, null);
    }

    /**
     * Records one event. The callback (if any) gets the recorded entry as a JSON string.
     *
     * @param level 3 for heartbeats, 4 for other events
     */
    public void log(String event, int code, long responseTime, int level, Map<String, Object> data,
                    CCLogRequestCallback callback) {
        JSONObject entry;
        synchronized (this) {
            entry = new JSONObject();
            try {
                entry.put("event", event);
                entry.put("code", code);
                entry.put("responseTime", responseTime);
                entry.put("level", level);
                // org.json drops a key whose value is null, so before init the entry has no
                // business or version key.
                entry.put("business", businessId);
                entry.put("version", sdkVersion);
                entry.put("time", System.currentTimeMillis());
                // Base-info keys are written after the fixed fields, so a key such as "event" or
                // "time" in the base info overwrites the fixed value.
                for (Map.Entry<String, Object> e : baseInfo.entrySet()) {
                    entry.put(e.getKey(), JSONObject.wrap(e.getValue()));
                }
                if (data != null) {
                    entry.put("data", new JSONObject(data));
                }
            } catch (Exception e) {
                Tools.handleException(TAG, e);
            }
            // Even when a put fails, the partly filled entry is still queued and logged.
            entries.add(entry);
            // With MAX_ENTRIES at 200, adding the 201st entry removes the first, so the queue
            // holds the newest 200.
            while (entries.size() > MAX_ENTRIES) {
                entries.removeFirst();
            }
        }
        Tools.log(TAG, entry.toString());
        if (callback != null) {
            callback.onSuccess(entry.toString());
        }
    }

    /** Uploading the room's log file needs a log server, which this build does not have. */
    public void reportLogInfo(String record, CCLogRequestCallback callback) {
        Tools.log(TAG, "reportLogInfo " + record + ": no log server configured");
        if (callback != null) {
            callback.onFailure(ERROR_NO_LOG_SERVER, "no log server configured");
        }
    }
}
