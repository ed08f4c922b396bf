/*
 * Wraps the inherited socket IM client as one shared instance that sends chat, general and
 * broadcast messages and hands incoming socket events to app listeners. Each outgoing send builds
 * a JSON envelope with buildMessageJson or buildBroadcastJson and emits it with an acknowledgement
 * on the default channel. The Boolean ack then becomes onSuccess, or onFailure with a numeric
 * code. Incoming traffic goes the other way: connection hooks go to socketListener,
 * bindInteractEvent routes bluetooth and dice events to practiceListener, and setMessageListener
 * and addEventListener wait for a successful connect before subscribing. Every method first offers
 * its arguments to PatchProxy and returns that result instead of running its own body when the
 * result reports isSupported.
 */
package com.bokecc.sskt.base.im;

import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import io.socket.emitter.Emitter;
import com.bokecc.sskt.base.R;
import com.bokecc.sskt.base.bean.CCDiceInfo;
import com.bokecc.sskt.base.im.listener.CCPracticeListener;
import com.bokecc.sskt.base.im.listener.CCSocketListener;
import com.bokecc.sskt.base.im.request.CompleteCallback;
import com.bokecc.sskt.base.im.request.MessageRequest;
import com.bokecc.sskt.base.im.request.RequestCallback;
import com.bokecc.sskt.base.im.request.ValueCallback2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses socket, eventName, appName and extras inherited from AbstractImClient; the listener fields
 * below are single references, so each setter call replaces the earlier listener.
 */
public class CCIMManager extends AbstractImClient {
    private static final String TAG = "CCIMManager";
    /**
     * Static redirect handed to every PatchProxy.proxy call below; a method skips its own body
     * only when that call reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives connection lifecycle callbacks; while it is null those callbacks are dropped.
     */
    private CCSocketListener socketListener;
    /**
     * Receives bluetooth drawing, page change and dice events; every handler checks it for null
     * first, so events that arrive while it is unset are ignored.
     */
    private CCPracticeListener practiceListener;

    /**
     * Channel on which each acknowledged send in this class is emitted.
     */
    private String defaultChannel = "default";
    /**
     * Socket event under which sendGeneralEvent wraps the caller's own event name.
     */
    private String generalEventName = "general";

    // 蓝牙功能
    private String bluetoothDrawEventName = "bluetooth_draw";
    /**
     * Socket event names that bindInteractEvent subscribes; changing them changes which incoming
     * events reach practiceListener.
     */
    private String bluetoothPageChangeEventName = "bluetooth_page_change";
    // 抽奖功能
    private final String wheelEventName = "wheel";
    // 抢答功能
    private final String diceStatusEventName = "dice_status";
    /**
     * Dice events carry their JSON payload as the second socket argument, which the dice listeners
     * parse.
     */
    private final String diceResultEventName = "dice_result";

    /**
     * Public, so callers can create instances beyond the getInstance one; such instances keep
     * their own listener fields.
     */
    public CCIMManager() {
    }

    /**
     * Holder idiom: the instance is created only when getInstance first touches this class, and
     * class initialization runs once.
     */
    private static class InstanceHolder {
        private static CCIMManager instance = new CCIMManager();
    }

    /**
     * Returns the lazily created shared instance unless PatchProxy supplies a replacement object.
     */
    public static CCIMManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1145, new Class[0], CCIMManager.class);
        if (result.isSupported) {
            return (CCIMManager) result.result;
        }
        return InstanceHolder.instance;
    }

    /**
     * Takes effect for the next lifecycle hook; earlier hooks are not replayed.
     */
    public void setSocketListener(CCSocketListener socketListener) {
        this.socketListener = socketListener;
    }

    /**
     * Must be set before bluetooth or dice events arrive, because the handlers drop events while
     * it is null rather than buffering them.
     */
    public void setPracticeListener(CCPracticeListener practiceListener) {
        this.practiceListener = practiceListener;
    }

    /**
     * Overrides the base class hook for an established connection, so the spelling must stay as
     * the base class declares it.
     */
    @Override
    public void onConnet() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1146, new Class[0], void.class).isSupported) {
            return;
        }
        // This hook and the three after it forward to socketListener only if one is set, so calls
        // made before setSocketListener are lost rather than queued.
        if (socketListener != null) {
            socketListener.onConnect();
        }
    }

    @Override
    public void onReconnecting() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1147, new Class[0], void.class).isSupported) {
            return;
        }
        if (socketListener != null) {
            socketListener.onReconnecting();
        }
    }

    @Override
    public void onReconnect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1148, new Class[0], void.class).isSupported) {
            return;
        }
        if (socketListener != null) {
            socketListener.onReconnect();
        }
    }

    @Override
    public void onDisconnect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1149, new Class[0], void.class).isSupported) {
            return;
        }
        if (socketListener != null) {
            socketListener.onDisconnect();
        }
    }

    @Override
    public void bindInteractEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1150, new Class[0], void.class).isSupported) {
            return;
        }
        // Binds the four listener fields; socket.io's Emitter.on appends a listener on each call,
        // so calling this twice on the same socket delivers each event twice.
        socket.on(bluetoothDrawEventName, bleDrawListener);
        socket.on(bluetoothPageChangeEventName, blePageChangeListener);
        socket.on(diceStatusEventName, diceStatusListener);
        socket.on(diceResultEventName, diceResultListener);
    }

    /**
     * 发送一般事件
     *
     * @param eventName
     * @param data
     */
    public void sendGeneralEvent(final String eventName, final String data) {
        if (PatchProxy.proxy(new Object[]{eventName, data}, this, changeQuickRedirect, false, 1151, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // The caller's event name travels as the first payload argument under the shared general
        // event, so receivers must dispatch on that argument.
        emit(generalEventName, eventName, data);
    }

    /**
     * 发送聊天消息
     *
     * @param data
     * @param callback
     */
    public void sendChatMessage(final String data, final RequestCallback callback) {
        if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 1152, new Class[]{String.class, RequestCallback.class}, void.class).isSupported) {
            return;
        }
        // Sends to the room from getRoomId with an empty msgId and no recipient list; the
        // inherited eventName, not a parameter, names the message.
        String message = buildMessageJson("", getRoomId(), null, eventName, data);
        emitWithAck(defaultChannel, new ValueCallback2() {
            @Override
            public void onResult(Object o) {
                // The ack value is cast to Boolean before the PatchProxy check; true reports
                // success and false reports failure 40001 with the localized send-fail text.
                Boolean b = (Boolean) o;
                if (PatchProxy.proxy(new Object[]{b}, this, changeQuickRedirect, false, 1169, new Class[]{Boolean.class}, void.class).isSupported) {
                    return;
                }
                // With a null callback the send still happens and the ack is ignored.
                if (callback != null) {
                    if (b) {
                        callback.onSuccess(b);
                    } else {
                        callback.onFailure(40001, Tools.getString(R.string.cc_im_send_fail));
                    }
                }
            }
        }, message);
    }

    /**
     * 发送状态信息
     *
     * @param data
     * @param liveId
     * @param eventName
     * @param functionCode
     * @param callback
     */
    public void sendBroadcastMessage(final String data, final String liveId, final String eventName, final String functionCode, final RequestCallback callback) {
        if (PatchProxy.proxy(new Object[]{data, liveId, eventName, functionCode, callback}, this, changeQuickRedirect, false, 1153, new Class[]{String.class, String.class, String.class, String.class, RequestCallback.class}, void.class).isSupported) {
            return;
        }
        // isStore 0 gives actionList ["broadcast"], and the null recipient list leaves
        // toUserIdList out of the JSON.
        String message = buildBroadcastJson("", 0, liveId, null, eventName, functionCode, data);
        emitWithAck(defaultChannel, new ValueCallback2() {
            @Override
            public void onResult(Object o) {
                Boolean b = (Boolean) o;
                if (PatchProxy.proxy(new Object[]{b}, this, changeQuickRedirect, false, 1170, new Class[]{Boolean.class}, void.class).isSupported) {
                    return;
                }
                // Failure here uses the same code 40001 as sendChatMessage, so that code alone
                // does not tell the two sends apart.
                if (callback != null) {
                    if (b) {
                        callback.onSuccess(b);
                    } else {
                        callback.onFailure(40001, Tools.getString(R.string.cc_im_send_fail));
                    }
                }
            }
        }, message);
    }

    /**
     * 发送状态信息到指定用户
     *
     * @param userIds
     * @param data
     * @param liveId
     * @param eventName
     * @param functionCode
     * @param callback
     */
    public void sendBroadcastToUsers(final List userIds, final String data, final String liveId, final String eventName, final String functionCode,
                                     final RequestCallback callback) {
        if (PatchProxy.proxy(new Object[]{userIds, data, liveId, eventName, functionCode, callback}, this, changeQuickRedirect, false, 1154, new Class[]{List.class, String.class, String.class, String.class, String.class, RequestCallback.class}, void.class).isSupported) {
            return;
        }
        // Same envelope as sendBroadcastMessage plus the recipient list; failure reports code
        // 40002.
        String message = buildBroadcastJson("", 0, liveId, userIds, eventName, functionCode, data);
        emitWithAck(defaultChannel, new ValueCallback2() {
            @Override
            public void onResult(Object o) {
                Boolean b = (Boolean) o;
                if (PatchProxy.proxy(new Object[]{b}, this, changeQuickRedirect, false, 1171, new Class[]{Boolean.class}, void.class).isSupported) {
                    return;
                }
                 if (callback != null) {
                     if (b) {
                         callback.onSuccess(b);
                     } else {
                         callback.onFailure(40002, Tools.getString(R.string.cc_im_send_fail));
                     }
                 }
            }
        }, message);
    }

    /**
     * 发送状态信息并存储到指定用户
     *
     * @param userIds
     * @param data
     * @param liveId
     * @param eventName
     * @param functionCode
     * @param callback
     */
    public void sendBroadcastAndStoreToUsers(final List userIds, final String data, final String liveId, final String eventName, final String functionCode,
                                             final RequestCallback callback) {
        if (PatchProxy.proxy(new Object[]{userIds, data, liveId, eventName, functionCode, callback}, this, changeQuickRedirect, false, 1155, new Class[]{List.class, String.class, String.class, String.class, String.class, RequestCallback.class}, void.class).isSupported) {
            return;
        }
        // isStore 1 gives actionList ["broadcast","store"]; failure reports code 40003, so each of
        // the three broadcast variants is distinguishable by code.
        String message = buildBroadcastJson("", 1, liveId, userIds, eventName, functionCode, data);
        emitWithAck(defaultChannel, new ValueCallback2() {
            @Override
            public void onResult(Object o) {
                Boolean b = (Boolean) o;
                if (PatchProxy.proxy(new Object[]{b}, this, changeQuickRedirect, false, 1172, new Class[]{Boolean.class}, void.class).isSupported) {
                    return;
                }
                if (callback != null) {
                    if (b) {
                        callback.onSuccess(b);
                    } else {
                        callback.onFailure(40003, Tools.getString(R.string.cc_im_send_fail));
                    }
                }
            }
        }, message);
    }

    /**
     * 构造消息json
     *
     * @param msgId
     * @param liveId
     * @param toUserIds
     * @param eventName
     * @param data
     */
    private String buildMessageJson(String msgId, String liveId, List toUserIds, String eventName, String data) {
        // functionCode comes from the inherited appName, and actionList comes from the inherited
        // extras when set and is otherwise an empty array; unlike buildBroadcastJson, neither is
        // chosen by the caller.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msgId, liveId, toUserIds, eventName, data}, this, changeQuickRedirect, false, 1156, new Class[]{String.class, String.class, List.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            JSONObject object = new JSONObject();
            JSONArray actionList = new JSONArray();
            TimeZone tz = TimeZone.getTimeZone("UTC");
            // SimpleDateFormat keeps mutable state, so a new one per call avoids sharing it across
            // threads; setting the UTC zone makes the literal Z suffix accurate and gives
            // millisecond precision.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            df.setTimeZone(tz);
            Date date = new Date();

            try {
                object.put("msgId", msgId);
                object.put("functionCode", appName);
                if (extras != null) {
                    object.put("actionList", extras);
                } else {
                    object.put("actionList", actionList);
                }
                object.put("liveId", liveId);
                object.put("localTime", df.format(date));

                // org.json removes a key whose value is null, so toUserIds null yields no
                // toUserIdList key; a list of "a" and "b" becomes the array ["a","b"] in list
                // order.
                JSONArray toUserIdList = null;
                if (toUserIds != null) {
                    toUserIdList = new JSONArray();
                    for (int i = 0; i < toUserIds.size(); i++) {
                        toUserIdList.put(toUserIds.get(i));
                    }
                }
                object.put("toUserIdList", toUserIdList);
                object.put("eventName", eventName);
                object.put("data", data);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return object.toString();
        }
    }

    /**
     * 构造状态消息json
     *
     * @param msgId
     * @param isStore
     * @param liveId
     * @param toUserIds
     * @param eventName
     * @param functionCode
     * @param data
     */
    private String buildBroadcastJson(String msgId, int isStore, String liveId, List toUserIds, String eventName, String functionCode, String data) {
        // Here functionCode is the caller's argument and actionList is derived from isStore; all
        // three callers in this class pass an empty msgId.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msgId, new Integer(isStore), liveId, toUserIds, eventName, functionCode, data}, this, changeQuickRedirect, false, 1157, new Class[]{String.class, int.class, String.class, List.class, String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            JSONObject object = new JSONObject();
            JSONArray actionList = new JSONArray();
            TimeZone tz = TimeZone.getTimeZone("UTC");
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            df.setTimeZone(tz);
            Date date = new Date();

            try {
                object.put("msgId", msgId);
                object.put("functionCode", functionCode);

                // Only 0 means broadcast without storage; any other value, such as 2, behaves like
                // 1 and adds "store".
                if (isStore == 0) {
                    actionList.put("broadcast");
                    object.put("actionList", actionList);
                } else {
                    actionList.put("broadcast");
                    actionList.put("store");
                    object.put("actionList", actionList);
                }
                object.put("liveId", liveId);
                object.put("localTime", df.format(date));

                JSONArray toUserIdList = null;
                if (toUserIds != null) {
                    toUserIdList = new JSONArray();
                    for (int i = 0; i < toUserIds.size(); i++) {
                        toUserIdList.put(toUserIds.get(i));
                    }
                }
                object.put("toUserIdList", toUserIdList);
                object.put("eventName", eventName);
                object.put("data", data);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return object.toString();
        }
    }

    /**
     * Connects to the IM server with the token for the user, subscribing to the group of
     * appName/eventName; same as connectWithGroup.
     */
    public void connect(String token, String userId, String roomId, String userName, String appName, String eventName,
                        JSONArray extras, RequestCallback callback) {
        connectWithGroup(token, userId, roomId, userName, appName, eventName, extras, callback);
    }

    /**
     * Sets the receiver of the group's messages; same as setMessageListener.
     */
    public void setMessageCallback(CompleteCallback listener) {
        setMessageListener(listener);
    }

    /**
     * 重设接收消息监听者
     *
     * @param listener
     */
    public void setMessageListener(final CompleteCallback listener) {
        // Replaces no socket handler directly; it registers a connect listener, so nothing is
        // subscribed until that listener's onSuccess runs.
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 1158, new Class[]{CompleteCallback.class}, void.class).isSupported) {
            return;
        } else {
            setConnectListener(new ConnectListener() {
                @Override
                public void onSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1173, new Class[0], void.class).isSupported) {
                        return;
                    } else {
                        // Subscribes to the inherited eventName at connect time; the event's first
                        // argument is taken as the message text.
                        socket.on(eventName, new Emitter.Listener() {
                            @Override
                            public void call(Object... args) {
                                if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 1174, new Class[]{Object[].class}, void.class).isSupported) {
                                    return;
                                }
                                if (listener != null) {
                                    try {
                                        // A non-String first argument fails the cast, and that
                                        // exception and any exception thrown by the listener go to
                                        // Tools.handleException instead of escaping the emitter
                                        // call.
                                        listener.onComplete((String) args[0]);
                                    } catch (Exception e) {
                                        Tools.handleException(e);
                                    }
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * 添加事件监听
     *
     * @param eventName
     * @param listener
     */
    public void addEventListener(final String eventName, final CompleteCallback listener) {
        if (PatchProxy.proxy(new Object[]{eventName, listener}, this, changeQuickRedirect, false, 1159, new Class[]{String.class, CompleteCallback.class}, void.class).isSupported) {
            return;
        } else {
            // Same deferred subscription as setMessageListener, but for a caller-chosen event
            // name.
            setConnectListener(new ConnectListener() {
                @Override
                public void onSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1162, new Class[0], void.class).isSupported) {
                        return;
                    } else {
                        socket.on(eventName, new Emitter.Listener() {
                            @Override
                            public void call(Object... args) {
                                if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 1163, new Class[]{Object[].class}, void.class).isSupported) {
                                    return;
                                }
                                if (listener != null) {
                                    // Unlike setMessageListener, nothing catches here, so a
                                    // non-String first argument or a throwing listener propagates
                                    // out of the emitter call.
                                    listener.onComplete((String) args[0]);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    public void requestChannelInfo(String userId, String liveId, final RequestCallback callback) {
        if (PatchProxy.proxy(new Object[]{userId, liveId, callback}, this, changeQuickRedirect, false, 1160, new Class[]{String.class, String.class, RequestCallback.class}, void.class).isSupported) {
            return;
        }
        // Builds a MessageRequest with the client's token; success hands the result string through
        // onChannelInfo to callback.onSuccess, and failure passes code and message through
        // unchanged.
        new MessageRequest(getToken(), userId, liveId, new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                // onSuccess has no PatchProxy check of its own; the check runs inside
                // onChannelInfo.
                onChannelInfo((String) o);
            }

            @Override
            public void onFailure(int code, String message) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 1165, new Class[]{int.class, String.class}, void.class).isSupported) {
                    return;
                }
                // callback is dereferenced without a null check here and in onChannelInfo, so
                // callers must pass a non-null callback.
                callback.onFailure(code, message);
            }

            public void onChannelInfo(String channelInfo) {
                if (PatchProxy.proxy(new Object[]{channelInfo}, this, changeQuickRedirect, false, 1164, new Class[]{String.class}, void.class).isSupported) {
                    return;
                } else {
                    callback.onSuccess(channelInfo);
                }
            }
        });
    }

    //***************************蓝牙画笔
    //b画笔
    private Emitter.Listener bleDrawListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 1161, new Class[]{Object[].class}, void.class).isSupported) {
                return;
            }
            // The JSON payload is the second argument; the length > 1 guard skips events with
            // fewer arguments, and String.valueOf accepts non-String payloads.
            if (practiceListener != null && args != null && args.length > 1) {
                String json = String.valueOf(args[1]);
                Tools.log("CCIMManager__mBleDrawEventListener", json);
                practiceListener.onDraw(json);
            }
        }
    };
    //b页变化
    private Emitter.Listener blePageChangeListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 1166, new Class[]{Object[].class}, void.class).isSupported) {
                return;
            }
            // Same argument layout and guard as bleDrawListener; the raw JSON goes unparsed to
            // pageChange.
            if (practiceListener != null && args != null && args.length > 1) {
                String json = String.valueOf(args[1]);
                Tools.log("CCIMManager__mBlePageChangeListener", json);
                practiceListener.pageChange(json);
            }
        }
    };

    //***************************抢答
    //抢答开始
    protected Emitter.Listener diceStatusListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 1167, new Class[]{Object[].class}, void.class).isSupported) {
                return;
            }
            try {
                // args[1] is read before the listener check and without a length guard; a missing
                // argument, a non-String value or malformed JSON lands in the catch, and the event
                // is dropped.
                Tools.log(ImConstants.SOCKETLOG, "mDiceStatusListener ->" + (String) args[1]);
                if (practiceListener != null) {
                    JSONObject jsonObject = new JSONObject((String) args[1]);
                    CCDiceInfo diceInfo = new CCDiceInfo();
                    // optInt and optString fall back to 0 and an empty string, so a payload
                    // without status yields a CCDiceInfo whose status is 0.
                    diceInfo.setStatus(jsonObject.optInt("status"));
                    diceInfo.setActivityId(jsonObject.optString("activityId"));
                    diceInfo.setType(jsonObject.optInt("type"));
                    diceInfo.setUsername(jsonObject.optString("userName"));
                    practiceListener.onDiceStart(diceInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    //抢答结果
    protected Emitter.Listener diceResultListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 1168, new Class[]{Object[].class}, void.class).isSupported) {
                return;
            }
            try {
                // Logs with the status listener's label, so log lines from the two dice events
                // look alike apart from their payload.
                Tools.log(ImConstants.SOCKETLOG, "mDiceStatusListener ->" + (String) args[1]);
                if (practiceListener != null) {
                    JSONObject jsonObject = new JSONObject((String) args[1]);
                    CCDiceInfo diceInfo = new CCDiceInfo();
                    // The result payload fills only dicePoint and the username; other CCDiceInfo
                    // fields keep whatever the new object starts with.
                    diceInfo.setDicePoint(jsonObject.optInt("dicePoint"));
                    diceInfo.setUsername(jsonObject.optString("userName"));
                    practiceListener.onDiceResult(diceInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
