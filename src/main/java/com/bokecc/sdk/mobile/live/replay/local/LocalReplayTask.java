/*
 * Loads an offline replay stored under a directory and publishes its parts as ReplayDrawInfo
 * events on the default CCEventBus, each stamped with the task's creation time and told apart by
 * an integer type. When started as a thread, run first posts the video path and then picks one of
 * two layouts. If template.json exists, loadLocalFiles streams separate JSON files and hands
 * several of them to ThreadPoolManager tasks; otherwise parseMeta reads everything from the single
 * meta.json document on this thread. Failures become type 2 events through postError, while an
 * exception escaping run becomes a type 1 event. The cancelled flag, set by cancel, is checked
 * only in run and parseMeta, between steps.
 */
package com.bokecc.sdk.mobile.live.replay.local;

import com.bokecc.sdk.mobile.live.eventbus.CCEventBus;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.pojo.RecordInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayBroadCastMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayDrawData;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayDrawInterface;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLiveInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageChange;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;
import com.bokecc.sdk.mobile.live.util.JsonStream;
import com.bokecc.sdk.mobile.live.util.SortUtils;
import com.bokecc.sdk.mobile.live.util.ThreadPoolManager;
import com.bokecc.sdk.mobile.live.util.json.JsonStreamReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalReplayTask extends Thread{

    /**
     * Prefix joined by plain concatenation with names that start with a slash, such as
     * "/room.json", to build every file path this task opens.
     */
    private final String rootDir;

    /**
     * Set by cancel, possibly from another thread, and polled by run and parseMeta; the atomic
     * makes the write visible to the thread doing the loading.
     */
    private final AtomicBoolean cancelled;

    /**
     * Captured once at construction and copied into the timestamp of every event this task posts,
     * through postEvent and postError, so a listener can compare an event's timestamp with
     * getCreateTime.
     */
    private final long createTime;

    private static final String TAG = "LocalTask";

    public LocalReplayTask(String dir) {
        this.rootDir = dir;
        this.createTime = System.currentTimeMillis();
        this.cancelled = new AtomicBoolean(false);
    }

    /**
     * 指定文件名读取本地文件
     */
    private String readFile(String fileName) throws IOException {
        // fileName is appended directly to rootDir, so callers pass names with a leading slash
        // such as "/meta.json".
        File fi = new File(rootDir + fileName);
        StringBuilder result = new StringBuilder();
        FileInputStream fr = null;
        InputStreamReader isr = null;
        BufferedReader rd = null;
        try {
            fr = new FileInputStream(fi);
            isr = new InputStreamReader(fr, "UTF-8");
            // readLine strips line terminators and the loop appends lines back to back, so the
            // result is the file's text without its line breaks; for JSON, whose line breaks can
            // only sit between tokens, the parsed content is unchanged.
            rd = new BufferedReader(isr, 5 * 1024 * 1024);
            String s;
            while ((s = rd.readLine()) != null) {
                result.append(s);
            }
        } catch (Exception e) {
            // Open and read failures, including a missing file, are reported here rather than
            // thrown: an error event is posted and the method returns whatever text was gathered,
            // so a missing file yields an empty string and the caller's later JSON parse fails.
            ELog.e(TAG, "readLocalMetas2:" + e.toString());
            postError("文档解析失败");
        } finally {
            // Because read errors are caught above, an IOException raised by one of these close
            // calls is the only one this method throws.
            if (fr != null) {
                fr.close();
            }
            if (isr != null) {
                isr.close();
            }
            if (rd != null) {
                rd.close();
            }
        }
        return result.toString();
    }

    private void sendVideoInfo() {
        // The video is looked up as c.mp4 first, then as c without an extension; if neither exists
        // the path stays empty and the type 3 event is still posted.
        File file = new File(rootDir + "/c.mp4");
        String videoPath = "";
        if (file.exists()) {
            videoPath = file.getAbsolutePath();
        } else {
            file = new File(rootDir + "/c");
            if (file.exists()) {
                videoPath = file.getAbsolutePath();
            }
        }
        ReplayDrawInfo replayDrawInfo = new ReplayDrawInfo();
        replayDrawInfo.setType(3);
        replayDrawInfo.setPayload(videoPath);
        replayDrawInfo.setTimestamp(createTime);
        postEvent(replayDrawInfo);
    }

    /**
     * Reads the separate-file layout. template.json, room.json and the optional record.json are
     * read on the calling thread, then the type 4 event is posted. After that, pool tasks start
     * for pages, live info, broadcasts and QA, with chat parsed inline before the QA task is
     * submitted.
     */
    private void loadLocalFiles() throws FileNotFoundException, JSONException {
        // 解析template.json
        Reader templateReader = JsonStream.getFileReader(rootDir + "/template.json");
        // template.json is an object read pairwise: the first nextValue yields the key and the
        // second its value, and each value is handed to TemplateInfo as a string.
        JsonStreamReader templateStream = new JsonStreamReader(templateReader);
        templateStream.beginObject();
        TemplateInfo templateInfo = new TemplateInfo();
        while (templateStream.hasNext()) {
            String name = String.valueOf(templateStream.nextValue());
            Object value = templateStream.nextValue();
            templateInfo.parse(name, String.valueOf(value));
        }
        templateStream.endObject();
        templateStream.close();



        // 解析room.json
        Reader roomReader = JsonStream.getFileReader(rootDir + "/room.json");
        // Room values are passed to RoomInfo.parse as the stream returned them rather than as
        // strings. A missing room.json throws FileNotFoundException out of this method, and run
        // turns it into a type 1 event.
        JsonStreamReader roomStream = new JsonStreamReader(roomReader);
        roomStream.beginObject();
        RoomInfo roomInfo = new RoomInfo();
        while (roomStream.hasNext()) {
            String name = String.valueOf(roomStream.nextValue());
            Object value = roomStream.nextValue();
            roomInfo.parse(name, value);
        }
        roomStream.endObject();
        roomStream.close();
        RecordInfo recordInfo;
        // The record source, in order, is record.json when present, then the room's base record
        // title and description, then null, which is attached as is. If closing record.json fails,
        // a RecordInfo is built from the base record instead, left empty when there is none.
        // Malformed record.json text throws JSONException out of the method.
        try {
            File fi = new File(rootDir + "/record.json");
            // 本地record.json存在则从文件读取，否则使用房间信息中的回放信息
            if (fi.getAbsoluteFile().exists()) {
                JSONObject object = new JSONObject(readFile("/record.json"));
                recordInfo = new RecordInfo(object);
            } else {
                if (roomInfo.getBaseRecordInfo() != null) {
                    recordInfo = new RecordInfo();
                    recordInfo.setTitle(roomInfo.getBaseRecordInfo().getTitle());
                    recordInfo.setDescription(roomInfo.getBaseRecordInfo().getDescription());
                } else {
                    recordInfo = null;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            recordInfo = new RecordInfo();
            if (roomInfo.getBaseRecordInfo() != null) {
                recordInfo.setTitle(roomInfo.getBaseRecordInfo().getTitle());
                recordInfo.setDescription(roomInfo.getBaseRecordInfo().getDescription());
            }
        }
        // The room carries the record and goes out as the marker of the type 4 event, with the
        // template as payload; this event is posted before any background task below is started.
        roomInfo.setReCordInfo(recordInfo);
        ReplayDrawInfo templateDrawInfo = new ReplayDrawInfo();
        templateDrawInfo.setType(4);
        templateDrawInfo.setPayload(templateInfo);
        templateDrawInfo.setMarker(roomInfo);
        postEvent(templateDrawInfo);

        // Pages and strokes load on a pool thread only when the template's pdf view flag is
        // exactly "1"; any other value, including null, skips them.
        if ("1".equals(templateInfo.getPdfView())) {
            // 启动线程
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Reader reader = JsonStream.getFileReader(rootDir + "/pageChange.json");
                        JsonStreamReader streamReader = new JsonStreamReader(reader);
                        streamReader.beginArray();
                        ArrayList<ReplayPageInfo> pageInfos = new ArrayList<>();
                        ArrayList<ReplayDrawInterface> drawInterfaces = new ArrayList<>();
                        while (streamReader.hasNext()) {
                            Object o = streamReader.nextValue();
                            // Each array element is turned back into text and reparsed as a
                            // JSONObject, and the same object feeds both a page-change drawable
                            // and a page-info entry, so each list gets one entry per element.
                            JSONObject pageElement = new JSONObject(String.valueOf(o));

                            drawInterfaces.add(new ReplayPageChange(pageElement, false));
                            pageInfos.add(new ReplayPageInfo(pageElement));
                        }
                        streamReader.endArray();
                        streamReader.close();

                        // 排序
                        Collections.sort(pageInfos, new Comparator<ReplayPageInfo>() {
                            @Override
                            public int compare(ReplayPageInfo o2, ReplayPageInfo o1) {
                                Integer time1 = o2.getTime();
                                Integer time2 = o1.getTime();
                                // Equal times compare as 0, so the stable sort keeps their file
                                // order. Otherwise the order
                                // is ascending by time.
                                if (time1.equals(time2)) {
                                    return 0;
                                }
                                return time1.compareTo(time2);
                            }
                        });

                        // The drawables get the same ascending time rule as the page infos, so for
                        // element times 30, 10, 20 both lists read 10, 20, 30.
                        Collections.sort(drawInterfaces, new Comparator<ReplayDrawInterface>() {
                            @Override
                            public int compare(ReplayDrawInterface o2, ReplayDrawInterface o1) {
                                Integer time1 = o2.getTime();
                                Integer time2 = o1.getTime();
                                if (time1.equals(time2)) {
                                    return 0;
                                }
                                return time1.compareTo(time2);
                            }
                        })
                        ;

                        // This first post carries the sorted pages with an empty stroke list and
                        // type 9, so pages are published before draw.json is even opened.
                        ReplayDrawInfo replayDrawInfo = new ReplayDrawInfo();
                        replayDrawInfo.setPayload(drawInterfaces);
                        replayDrawInfo.setMarker(pageInfos);
                        replayDrawInfo.setDrawData(new ArrayList<ReplayDrawData>());
                        replayDrawInfo.setType(9);
                        postEvent(replayDrawInfo);

                        // draw
                        Reader drawReader = JsonStream.getFileReader(rootDir + "/draw.json");
                        JsonStreamReader drawStreamReader = new JsonStreamReader(drawReader);
                        drawStreamReader.beginArray();
                        // Strokes keep the order of draw.json; nothing sorts them.
                        LinkedList<ReplayDrawData> replayDrawDatas = new LinkedList<>();
                        while (drawStreamReader.hasNext()) {
                            Object o = drawStreamReader.nextValue();
                            JSONObject drawObject = new JSONObject(String.valueOf(o));
                            replayDrawDatas.add(new ReplayDrawData(drawObject));
                        }
                        drawStreamReader.endArray();
                        drawStreamReader.close();

                        // The event object already posted as type 9 is reused: its payload and
                        // marker are set again, the parsed strokes replace the empty list, and it
                        // is posted a second time as type 10.
                        replayDrawInfo.setPayload(drawInterfaces);
                        replayDrawInfo.setMarker(pageInfos);
                        replayDrawInfo.setDrawData(replayDrawDatas);
                        replayDrawInfo.setType(10);
                        postEvent(replayDrawInfo);
                    } catch (FileNotFoundException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // Live info is loaded on a pool thread whatever the template flags say. The pool tasks run
        // alongside each other and the inline chat parsing, so the order of events 5 to 10 among
        // themselves is not fixed.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Reader reader = JsonStream.getFileReader(rootDir + "/liveinfo.json");
                    JsonStreamReader streamReader = new JsonStreamReader(reader);
                    streamReader.beginObject();
                    ReplayLiveInfo liveInfo = new ReplayLiveInfo();
                    // liveinfo.json is read as alternating keys and values like template.json;
                    // only a missing file is caught, and in that case no type 5 event is posted.
                    while (streamReader.hasNext()) {
                        String key = String.valueOf(streamReader.nextValue());
                        Object o = streamReader.nextValue();
                        liveInfo.parse(key, o);
                    }
                    streamReader.endObject();
                    streamReader.close();
                    ReplayDrawInfo drawInfo = new ReplayDrawInfo();
                    drawInfo.setType(5);
                    drawInfo.setPayload(liveInfo);
                    postEvent(drawInfo);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        // Broadcasts are always loaded too; any exception is printed and suppresses the type 6
        // event.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Reader reader = JsonStream.getFileReader(rootDir + "/broadcast.json");
                    JsonStreamReader broadcastReader = new JsonStreamReader(reader);
                    broadcastReader.beginArray();
                    ArrayList<ReplayBroadCastMsg> arrayList = new ArrayList<>();
                    while (broadcastReader.hasNext()) {
                        Object o = broadcastReader.nextValue();
                        JSONObject broadcastmsg = new JSONObject(String.valueOf(o));
                        // Messages are kept in file order here, whereas parseBroadcasts on the
                        // meta.json path sorts them by time.
                        arrayList.add(new ReplayBroadCastMsg(broadcastmsg));
                    }
                    broadcastReader.endArray();
                    broadcastReader.close();
                    ReplayDrawInfo drawInfo = new ReplayDrawInfo();
                    drawInfo.setType(6);
                    drawInfo.setPayload(arrayList);
                    postEvent(drawInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // 聊天
        if ("1".equals(templateInfo.getChatView())) {
            // Chat parses on the calling thread. A JSONException posts an error and returns from
            // the method, so the QA task below is never started. A missing chatLog.json is not
            // caught here and leaves the method as FileNotFoundException, which also skips QA.
            try {
                Reader reader = JsonStream.getFileReader(rootDir + "/chatLog.json");
                JsonStreamReader chatReader = new JsonStreamReader(reader);
                chatReader.beginArray();
                // The TreeSet orders messages with a ReplayChatMsg instance as comparator, and of
                // any messages it compares as equal only the first one added is kept.
                TreeSet<ReplayChatMsg> chatMsgs = new TreeSet<>(new ReplayChatMsg());
                while (chatReader.hasNext()) {
                    Object o = chatReader.nextValue();
                    JSONObject chatEle = new JSONObject(String.valueOf(o));
                    chatMsgs.add(new ReplayChatMsg(chatEle));
                }
                chatReader.endArray();
                chatReader.close();
                ReplayDrawInfo drawInfo = new ReplayDrawInfo();
                drawInfo.setType(7);
                drawInfo.setPayload(chatMsgs);
                postEvent(drawInfo);
            } catch (JSONException e) {
                postError("解析离线回放chatLog失败");
                return;
            }

        }

        // QA needs both question.json and answer.json; a missing file or bad JSON in either posts
        // one error and no type 8 event.
        if ("1".equals(templateInfo.getQaView())) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Reader reader = JsonStream.getFileReader(rootDir + "/question.json");
                        JsonStreamReader questionReader = new JsonStreamReader(reader);
                        questionReader.beginArray();
                        HashMap<String, ReplayQAMsg> qaMsgHashMap = new HashMap<>();
                        while (questionReader.hasNext()) {
                            Object o = questionReader.nextValue();
                            JSONObject jsEle = new JSONObject(String.valueOf(o));
                            ReplayQAMsg qaMsg = new ReplayQAMsg();
                            qaMsg.setQuestionMsg(jsEle);
                            // Questions are keyed by question id, so a later question with the
                            // same id replaces the earlier one.
                            qaMsgHashMap.put(qaMsg.getReplayQuestionMsg().getQuestionId(), qaMsg);
                        }
                        questionReader.endArray();
                        questionReader.close();

                        Reader answerReader = JsonStream.getFileReader(rootDir + "/answer.json");
                        JsonStreamReader sreamansw = new JsonStreamReader(answerReader);
                        sreamansw.beginArray();
                        while (sreamansw.hasNext()) {
                            Object o = sreamansw.nextValue();
                            JSONObject jsEle = new JSONObject(String.valueOf(o));
                            // getInt makes isPrivate mandatory: an answer without it throws
                            // JSONException and aborts the whole QA load. Answers marked 1 are
                            // skipped.
                            int ispr = jsEle.getInt("isPrivate");
                            if (ispr == 1) {
                                continue;
                            }
                            // An answer is attached to the question whose id equals its encryptId;
                            // answers with no matching question are dropped.
                            String encryptId = jsEle.getString("encryptId");
                            if (qaMsgHashMap.get(encryptId) != null) {
                                qaMsgHashMap.get(encryptId).setAnswerMsg(jsEle);
                            }
                        }
                        sreamansw.endArray();
                        sreamansw.close();
                        // The final order comes from the ReplayQAMsg comparator, not from file or
                        // map order, and entries it compares as equal collapse into one.
                        TreeSet<ReplayQAMsg> qaMsgs = new TreeSet<>(new ReplayQAMsg());
                        qaMsgs.addAll(qaMsgHashMap.values());
                        ReplayDrawInfo drawInfo = new ReplayDrawInfo();
                        drawInfo.setType(8);
                        drawInfo.setPayload(qaMsgs);
                        postEvent(drawInfo);
                    } catch (JSONException | FileNotFoundException e) {
                        postError("解析离线回放QA失败");
                    }
                }
            });

        }
    }

    @Override
    public void run() {
        //首先执行发送视频信息，然后从本地获取数据
        sendVideoInfo();
        try {
            // The video event is posted before this first cancel check, so even a task cancelled
            // right after it starts emits it.
            if (cancelled.get()) {
                return;
            }
            // 判断template.json是否存在
            File tmpFile = new File(rootDir + "/template.json");
            // The presence of template.json selects the layout: separate files through
            // loadLocalFiles, or the single meta.json document when it is absent.
            if (tmpFile.getAbsoluteFile().exists()) {
                loadLocalFiles();
            } else {
                if (cancelled.get()) {
                    return;
                }
                // 读取本地数据
                String datas = null;
                try {
                    // readFile reports its own read errors and still returns text, so this catch
                    // only sees a failure while closing; datas then stays null and parseMeta posts
                    // a second error for it.
                    datas = readFile("/meta.json");
                } catch (IOException e) {
                    ELog.e(TAG, "readLocalMetas2:" + e.toString());
                    postError("文档解析失败");
                }
                if (cancelled.get()) {
                    return;
                }

                // 解析元数据
                parseMeta(datas);
            }
        } catch (Exception ex) {
            // Anything thrown out of loading, such as a missing room.json or a JSONException, ends
            // up here as a type 1 event whose name is the exception's localized message.
            ReplayDrawInfo replayDrawInfo = new ReplayDrawInfo();
            replayDrawInfo.setType(1);
            replayDrawInfo.setName(ex.getLocalizedMessage());
            postEvent(replayDrawInfo);
        }
    }

    /**
     * 取消
     */
    public void cancel() {
        // Only sets the flag. run and parseMeta notice it at their next check, while work already
        // handed to the thread pool by loadLocalFiles carries on.
        this.cancelled.set(true);
    }

    /**
     * 解析本地元数据
     */
    private void parseMeta(String json) {
        // 请求元数据数据失败的情况
        if (json == null) {
            // run is the only caller, and it passes null only when reading meta.json failed while
            // closing.
            postError("离线回放配置文件读取失败");
            return;
        }

        JSONObject replayInfosJsonObject;
        try {
            replayInfosJsonObject = new JSONObject(json);
        } catch (JSONException e) {
            postError("获取对象replayInfosJsonObject失败");
            return;
        }

        try {
            // The value of success is not used. The call only requires the field to exist and be
            // readable as a boolean, so a document with success false still proceeds.
            replayInfosJsonObject.getBoolean("success");
        } catch (JSONException e) {
            postError("获取历史信息失败");
            return;
        }
        JSONObject datas;
        try {
            // datas holds everything else; the template and room inside it are required, and
            // parsing ends with an error when either is missing or malformed.
            datas = replayInfosJsonObject.getJSONObject("datas");
        } catch (JSONException e) {
            postError("解析离线回放datas字段失败");
            return;
        }

        // templateInfo 获取
        TemplateInfo templateInfo;
        try {
            JSONObject templateJsonObject = datas.getJSONObject("template");
            templateInfo = new TemplateInfo(templateJsonObject);
        } catch (JSONException e) {
            postError("解析离线回放template失败");
            return;
        }

        RoomInfo roomInfo;
        RecordInfo recordInfo = null;
        try {
            JSONObject roomJsonObject = datas.getJSONObject("room");
            roomInfo = new RoomInfo(roomJsonObject);
            try {
                // record is optional: any failure building it is swallowed and recordInfo stays
                // null.
                JSONObject recordJsonObject = datas.getJSONObject("record");
                recordInfo = new RecordInfo(recordJsonObject);
            } catch (Exception ex) {}
        } catch (JSONException e) {
            postError("解析离线回放room失败");
            return;
        }
        // Unlike loadLocalFiles, this path never attaches a null record. Without record data it
        // takes the room's base record title and description, or leaves the RecordInfo empty when
        // there is no base record.
        if (recordInfo == null) {
            recordInfo = new RecordInfo();
            if (roomInfo.getBaseRecordInfo() != null) {
                recordInfo.setDescription(roomInfo.getBaseRecordInfo().getDescription());
                recordInfo.setTitle(roomInfo.getBaseRecordInfo().getTitle());
            }
        }
        roomInfo.setReCordInfo(recordInfo);

        // 发送 TemplateInfo 和 RoomInfo
        ReplayDrawInfo templateDrawInfo = new ReplayDrawInfo();
        templateDrawInfo.setType(4);
        templateDrawInfo.setPayload(templateInfo);
        // 回放 marker 是 RoomInfo
        templateDrawInfo.setMarker(roomInfo);
        postEvent(templateDrawInfo);

        // Cancellation is checked between stages, so a cancelled task stops after the last event
        // it posted rather than partway through building one.
        if (cancelled.get()) {
            return;
        }

        ReplayLiveInfo liveInfo = new ReplayLiveInfo();
        // startTime and endTime fall back to the empty string when missing or when getString
        // fails, so the type 5 event is always posted.
        if (datas.has("startTime")) {
            try {
                liveInfo.setStartTime(datas.getString("startTime"));
            } catch (JSONException e) {
                liveInfo.setStartTime("");
            }
        } else {
            liveInfo.setStartTime("");
        }
        if (datas.has("endTime")) {
            try {
                liveInfo.setEndTime(datas.getString("endTime"));
            } catch (JSONException e) {
                liveInfo.setEndTime("");
            }
        } else {
            liveInfo.setEndTime("");
        }

        ReplayDrawInfo templateDrawInfo2 = new ReplayDrawInfo();
        templateDrawInfo2.setType(5);
        templateDrawInfo2.setPayload(liveInfo);
        postEvent(templateDrawInfo2);

        if (cancelled.get()) {
            return;
        }

        JSONObject metaJsonObject;
        try {
            // meta is required: without it the error ends parsing after the template, room and
            // live info events have already gone out.
            metaJsonObject = datas.getJSONObject("meta");
        } catch (JSONException e) {
            postError("解析离线回放meta失败");
            return;
        }

        // 广播消息
        if (metaJsonObject.has("broadcast")) {
            // Each optional section is skipped silently when its key is absent, and a parse
            // failure in one section posts an error and moves on to the next.
            try {
                ArrayList<ReplayBroadCastMsg> replayBroadCastMsgs = parseBroadcasts(metaJsonObject.getJSONArray("broadcast"));
                if (cancelled.get()) {
                    return;
                }
                ReplayDrawInfo drawInfo = new ReplayDrawInfo();
                drawInfo.setType(6);
                drawInfo.setPayload(replayBroadCastMsgs);
                postEvent(drawInfo);
            } catch (JSONException e) {
                postError("解析离线回放broadcast失败");
            }
        }

        // 如果配置了聊天
        if ("1".equals(templateInfo.getChatView())) {
            if (metaJsonObject.has("chatLog")) {
                try {
                    TreeSet<ReplayChatMsg> replayChatMsgs = parseChatLog(metaJsonObject.getJSONArray("chatLog"));
                    if (cancelled.get()) {
                        return;
                    }
                    ReplayDrawInfo drawInfo = new ReplayDrawInfo();
                    drawInfo.setType(7);
                    drawInfo.setPayload(replayChatMsgs);
                    postEvent(drawInfo);
                } catch (JSONException e) {
                    postError("解析离线回放chatLog失败");
                }
            }
        }


        if ("1".equals(templateInfo.getQaView())) {
            if (metaJsonObject.has("question")) {
                try {
                    // Only question is checked for presence. Once it exists, answer must exist
                    // too, or getJSONArray throws and the whole QA section is reported as failed.
                    HashMap<String, ReplayQAMsg> msgHash = parseQuestions(metaJsonObject.getJSONArray("question"));
                    parseAnswers(metaJsonObject.getJSONArray("answer"), msgHash);
                    TreeSet<ReplayQAMsg> qaMsgs = sortQaMessages(msgHash);

                    ReplayDrawInfo drawInfo = new ReplayDrawInfo();
                    drawInfo.setType(8);
                    drawInfo.setPayload(qaMsgs);
                    postEvent(drawInfo);
                } catch (JSONException e) {
                    postError("解析离线回放QA失败");
                }
            }
        }

        if ("1".equals(templateInfo.getPdfView())) {
            // pageInfo
            if (metaJsonObject.has("pageChange")) {
                try {
                    ELog.i(TAG, "start parser pageChange...");
                    ArrayList<ReplayPageInfo> pageInfos = new ArrayList<>();
                    // parsePageChanges fills pageInfos as a side effect while returning the
                    // drawables. Here only pageInfos is sorted, and the drawables keep the order
                    // of the pageChange array.
                    ArrayList<ReplayDrawInterface> pageChanges = parsePageChanges(metaJsonObject.getJSONArray("pageChange"), pageInfos);

                    Collections.sort(pageInfos, new Comparator<ReplayPageInfo>() {
                        @Override
                        public int compare(ReplayPageInfo o2, ReplayPageInfo o1) {
                            Integer time1 = o2.getTime();
                            Integer time2 = o1.getTime();
                            if (time1.equals(time2)) {
                                return 0;
                            }
                            return time1.compareTo(time2);
                        }
                    });

                    if (cancelled.get()) {
                        return;
                    }
                    ELog.i(TAG, "start parser draw...");
                    // draw is read without a has check, so a pageChange section without draw ends
                    // in the page error and no type 9 event.
                    LinkedList<ReplayDrawData> drawDatas = parseDraws(metaJsonObject.getJSONArray("draw"));
                    if (cancelled.get()) {
                        return;
                    }

                    // 发送翻页与画笔数据, marker 为 pageInfos
                    ReplayDrawInfo pageChangeDrawInfo = new ReplayDrawInfo();
                    pageChangeDrawInfo.setPayload(pageChanges);
                    pageChangeDrawInfo.setMarker(pageInfos);
                    pageChangeDrawInfo.setDrawData(drawDatas);
                    // This layout sends pages and strokes together in one type 9 event; no type 10
                    // event follows, unlike the separate-file layout.
                    pageChangeDrawInfo.setType(9);
                    postEvent(pageChangeDrawInfo);

                } catch (JSONException e) {
                    postError("解析离线回放翻页画笔数据失败");
                }

                // This is logged after the try, so it appears whether or not page parsing
                // succeeded.
                ELog.i(TAG, "start resort data...");
            }
        }
    }

    @SuppressWarnings("deprecation")
    private LinkedList<ReplayDrawData> parseDraws(JSONArray jsonArray) throws JSONException {
        // Strokes keep array order; an element that is not an object makes getJSONObject throw,
        // failing the whole list.
        LinkedList<ReplayDrawData> drawDatas = new LinkedList<ReplayDrawData>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            ReplayDrawData drawData = new ReplayDrawData(object);
            drawDatas.add(drawData);
        }
        return drawDatas;
    }

    private void postError(String msg) {
        // Errors are posted directly rather than through postEvent, but still carry createTime;
        // the message goes into the name field.
        ReplayDrawInfo replayDrawInfo = new ReplayDrawInfo();
        replayDrawInfo.setType(2);
        replayDrawInfo.setTimestamp(createTime);
        replayDrawInfo.setName(msg);
        CCEventBus.getDefault().post(replayDrawInfo);
    }

    @SuppressWarnings("deprecation")
    private TreeSet<ReplayChatMsg> parseChatLog(JSONArray jsonArray) throws JSONException {
        // Uses the same TreeSet as the separate-file path: of messages the ReplayChatMsg
        // comparator ranks equal, only the first is kept.
        TreeSet<ReplayChatMsg> chatMsgs = new TreeSet<ReplayChatMsg>(new ReplayChatMsg());
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            ReplayChatMsg chatMsg = new ReplayChatMsg(object);
            chatMsgs.add(chatMsg);
        }
        return chatMsgs;
    }

    public long getCreateTime() {
        return createTime;
    }

    @SuppressWarnings("deprecation")
    private ArrayList<ReplayBroadCastMsg> parseBroadcasts(JSONArray jsonArray) throws JSONException {
        ArrayList<ReplayBroadCastMsg> replayBroadCastMsgs = new ArrayList<ReplayBroadCastMsg>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            ReplayBroadCastMsg broadCastMsg = new ReplayBroadCastMsg(object);
            replayBroadCastMsgs.add(broadCastMsg);
        }

        // Sorting is skipped for zero or one message. Otherwise messages are ordered by ascending
        // time with a stable sort, so times 20, 5, 20 become 5, 20, 20 with the two 20s in array
        // order.
        if (replayBroadCastMsgs.size() > 1) {
            Collections.sort(replayBroadCastMsgs, new Comparator<ReplayBroadCastMsg>() {
                @SuppressWarnings("deprecation")
                @Override
                public int compare(ReplayBroadCastMsg o1, ReplayBroadCastMsg o2) {
                    return Integer.valueOf(o1.getTime()).compareTo(Integer.valueOf(o2.getTime()));
                }
            });
        }

        return replayBroadCastMsgs;
    }

    private HashMap<String, ReplayQAMsg> parseQuestions(JSONArray jsonArray) throws JSONException {
        HashMap<String, ReplayQAMsg> qaMsgs = new HashMap<String, ReplayQAMsg>();
        // The array goes through SortUtils.jsonArraySort with the time key and comes back as text
        // that is parsed again. Since entries then go into a map keyed by question id, that order
        // only decides which of two questions sharing an id survives: the later one.
        String qJsonArraySort = SortUtils.jsonArraySort(jsonArray, "time", false);
        JSONArray reverseQuestions = new JSONArray(qJsonArraySort);
        for (int i = 0; i < reverseQuestions.length(); i++) {
            ReplayQAMsg qaMsg = new ReplayQAMsg();
            qaMsg.setQuestionMsg(reverseQuestions.getJSONObject(i));
            qaMsgs.put(qaMsg.getReplayQuestionMsg().getQuestionId(), qaMsg);
        }
        return qaMsgs;
    }

    private void parseAnswers(JSONArray jsonArray, HashMap<String, ReplayQAMsg> qaMsgs) throws JSONException {
        // Answers pass through the same SortUtils call; their order fixes the order of
        // setAnswerMsg calls when several answers share an encryptId. Answers with isPrivate 1 are
        // skipped, and a missing isPrivate or encryptId throws.
        String aJsonArraySort = SortUtils.jsonArraySort(jsonArray, "time", false);
        JSONArray reverseAnswer = new JSONArray(aJsonArraySort);
        for (int i = 0; i < reverseAnswer.length(); i++) {
            int isPrivate = reverseAnswer.getJSONObject(i).getInt("isPrivate");
            if (isPrivate == 1) {
                continue;
            }

            String encryptId = reverseAnswer.getJSONObject(i).getString("encryptId");
            if (qaMsgs.get(encryptId) != null) {
                qaMsgs.get(encryptId).setAnswerMsg(reverseAnswer.getJSONObject(i));
            }
        }
    }

    private TreeSet<ReplayQAMsg> sortQaMessages(HashMap<String, ReplayQAMsg> msgHashMap) {
        // The ReplayQAMsg comparator, not the map, sets the output order; entries it ranks equal
        // collapse into one.
        TreeSet<ReplayQAMsg> qaMsgs = new TreeSet<ReplayQAMsg>(new ReplayQAMsg());
        qaMsgs.addAll(msgHashMap.values());
        return qaMsgs;
    }

    @SuppressWarnings("deprecation")
    private ArrayList<ReplayDrawInterface> parsePageChanges(JSONArray jsonArray, ArrayList<ReplayPageInfo> pageInfos
    ) throws JSONException {
        // Each element yields one drawable and one page info appended to the caller's pageInfos.
        // That list must be non-null, is not cleared first, and grows by the array length.
        ArrayList<ReplayDrawInterface> replayDrawInterfaceArrayList = new ArrayList<ReplayDrawInterface>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.getJSONObject(i);

            replayDrawInterfaceArrayList.add(new ReplayPageChange(object, false));
            pageInfos.add(new ReplayPageInfo(object));
        }
        return replayDrawInterfaceArrayList;
    }

    private void postEvent(ReplayDrawInfo drawInfo) {
        // Together with postError, this gives every event the task posts createTime as its
        // timestamp.
        drawInfo.setTimestamp(createTime);
        CCEventBus.getDefault().post(drawInfo);
    }

}
