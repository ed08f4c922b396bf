/*
 * Keeps one MQTT connection per classroom. connect stores the room, token and listener, then on a
 * worker thread builds TLS options, connects, publishes the token to a system topic and subscribes
 * to the room topic. Incoming messages are parsed as JSON and routed by their type field to one
 * SignalListener method. On automatic reconnect the token upload and subscription are repeated
 * from the stored roomId and mqToken, because a clean session drops earlier subscriptions. release
 * disconnects and closes the client and clears the singleton.
 */
package com.bokecc.sskt.base.mqtt;

import android.text.TextUtils;

import com.bokecc.common.utils.Tools;
import com.bokecc.common.http.ClassroomHost;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MqttManager {

    private final String TAG = MqttManager.class.getSimpleName();
    private static MqttManager instance = null;
    private MqttConnectOptions connectOptions;
    private MqttClient client;
    private MqttCallbackExtended callback;
    private SignalListener listener;
    private String roomId;
    private String mqToken;

    //公告
    private final String typeKey = "type";
    private final String pageChangeType = "notice_page_change";//公告消息
    private final String classMessageSeqType = "notice_class_message_seq";//拉取增量聊天消息
    private final String domOperateType = "notice_dom_operate_message";//文档操作命令

    /**
     * One callback per manager, reused by every client that connect creates; it reads listener,
     * roomId and mqToken when it runs, so a later connect changes what it uses.
     */
    private MqttManager() {
        callback = new MqttCallbackExtended() {

            /**
             * MQTT 连接成功后会调用 connectComplete 方法，在掉线重连的情况下 reconnect 为 true
             */
            @Override
            public void connectComplete(boolean reconnect, String serverURI) {
                // Only reconnects re-register here, since the first connection is handled by
                // connect's own thread. uploadToken waits for delivery, so this work runs off the
                // callback thread.
                if (reconnect) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            uploadToken(mqToken);
                            subscribe(roomId);
                        }
                    }).start();
                }
            }

            /**
             * 当连接丢失时被调用
             * 当Mqtt异常退出时，或者网络发生变化时，会触发该回调，应用里程序可以根据需要自动重新连接 MQTT
             */
            @Override
            public void connectionLost(Throwable cause) {
                Tools.log(TAG, cause.getMessage());
            }

            /**
             * 接收到的 MQTT 消息，将其解析为 json 格式，并按 type 分发
             * 由于这里只订阅了一个主题，因此可以将 MQTT 消息解析代码写在这里。当同时订阅了多个主题的时候，
             * 应该在消息分发后在进行解析，从而提高接口的通用性。
             */
            @Override
            public void messageArrived(String topic, MqttMessage message) throws Exception {
                try {
                    String msg = new String(message.getPayload());
                    Tools.log(TAG, "receive mqtt message \n" + msg);
                    JSONObject jsonObject = new JSONObject(msg);

                    //事件分发
                    String type = jsonObject.optString("type");
                    if (TextUtils.equals(type, classMessageSeqType)) {
                        //聊天消息更新
                        JSONObject data = jsonObject.optJSONObject("class_message_seq");
                        if (listener != null) {
                            listener.onClassMessageSeq(data);
                        }
                    } else if (TextUtils.equals(type, "list_sync")) {
                        // Unlike the opt branches, these get calls throw when data or timestamp is
                        // missing; the outer catch logs the error and no listener method runs.
                        long timestamp = jsonObject.getJSONObject("data").getLong("timestamp");
                        //刷新音视频列表
                        if (listener != null) {
                            listener.onListSync(timestamp);
                        }
                    } else if (TextUtils.equals(type, "doc_sync")) {
                        //文档操作
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (listener != null) {
                            listener.onDocSync(data);
                        }
                    } else if (jsonObject.optString("action").equals("avMedia")) {
                    } else if (type.equals(pageChangeType)) {
                        //获取翻页消息，页面变化
                        JSONArray pageChange = jsonObject.optJSONArray("page_change");
                        if (listener != null) {
                            listener.onPageChange(pageChange);
                        }
                    } else if (type.equals(domOperateType)) {
                        JSONArray domList = jsonObject.optJSONArray("dom_operate_message");
                        if (listener != null) {
                            listener.onDocDomOperationSync(domList);
                        }
                    } else if (type.equals("add") || type.equals("delete") || type.equals("clear")
                            || type.equals("move") || type.equals("rotate") || type.equals("scale") || type.equals("textEdited")) {
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        if (listener != null) {
                            listener.onElementOperate(type, dataObject);
                        }
                    }
                } catch (Exception e) {
                    Tools.handleException(TAG, e);
                    e.printStackTrace();
                }
            }

            /**
             * 用来指示已完成向服务器传递消息
             * Token传递到此方法，应使用Token.getMessage()执行取回消息
             * 确保消息使用异步发布的send()或publish()方法传递
             */
            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        };
    }

    /**
     * Creates the shared manager lazily; once release has cleared it, the next call builds a new
     * manager with a new callback.
     */
    public static MqttManager getInstance() {
        if (instance == null) {
            instance = new MqttManager();
        }
        return instance;
    }

    /**
     * The fields are set before the thread starts so the reconnect callback uses the same room and
     * token. The method returns at once, and connection errors go to Tools.handleException on the
     * worker thread.
     */
    public void connect(final String mqSendUrl, final String roomId,
                              final String mqToken, SignalListener listener) {
        Tools.log(TAG, "createConnect?mqSendUrl=" + mqSendUrl + "&roomId=" + roomId);
        this.listener = listener;
        this.roomId = roomId;
        this.mqToken = mqToken;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String tmpDir = System.getProperty("java.io.tmpdir");//这个是临时目录，不区分linux和windows等操作系统,mqqt客户端的持久化存储
                    MqttDefaultFilePersistence dataStore = new MqttDefaultFilePersistence(tmpDir);

                    connectOptions = new MqttConnectOptions();
                    String url = MqttConstants.sslPrefix + mqSendUrl + ":8883";
                    url = ClassroomHost.mqtt(url); // the broker is a setting
                    connectOptions.setServerURIs(new String[]{url});
                    connectOptions.setCleanSession(true);//设置是否清空session,这里如果设置为false表示服务器会保留客户端的连接记录，这里设置为true表示每次连接到服务器都以新的身份连接 （是否清除会话 ）
                    connectOptions.setKeepAliveInterval(100);//设置心跳间隔时间， 单位：秒 ，默认心跳是60秒
                    connectOptions.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1_1);//设置MQTT协议版本，MQTT3.1的版本需要设置为MQTT_VERSION_3_1
                    connectOptions.setAutomaticReconnect(true);//设置是否自动重连， 这里设置为true。
                    client = new MqttClient(url, MqttConstants.clientId, dataStore);
                    client.setCallback(callback);
                    // The token is uploaded only after a successful connect. subscribe runs in
                    // either case and returns false when there is no connection.
                    if (doConnect()) {
                        uploadToken(mqToken);
                    }
                    subscribe(roomId);
                } catch (Exception e) {
                    Tools.handleException(e);
                }
            }
        }).start();
    }

    /**
     * Returns true only when connect finishes without throwing; a null client or any failure gives
     * false.
     */
    private boolean doConnect() {
        boolean isDoConnected = false;
        if (client != null) {
            try {
                client.connect(connectOptions);
                isDoConnected = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isDoConnected;
    }

    /**
     * Acts on the static instance rather than this. disconnect waits on the broker, so it runs on
     * its own thread.
     */
    public void release() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Tools.log(TAG, "release");
                    if (instance != null) {
                        instance.disconnect();
                        instance = null;
                    }
                } catch (Exception e) {
                    Tools.handleException(e);
                }
            }
        }).start();
    }

    /**
     * Publishes at QoS 2 to the topic prefix plus roomId, using default-charset bytes. Nothing is
     * sent until connect has created the client.
     */
    public void publish2(String roomId, String jsonData) {
        Tools.log(TAG, "publish?roomId=" + roomId + "&jsonData=" + jsonData);
        MqttMessage message = new MqttMessage(jsonData.getBytes());
        message.setQos(2);
        try {
            if (client != null) {
                client.publish(MqttConstants.topicPrefix + roomId, message);
            }
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    /**
     * Sends {"token":…, "type":"RW"} at QoS 1 to $SYS/uploadToken and blocks until the broker
     * acknowledges it; failures are only printed.
     */
    private void uploadToken(String mqToken) {
        try {
            if (client != null) {
                JSONObject json = new JSONObject();
                json.put("token", mqToken);
                json.put("type", "RW");
                MqttMessage message = new MqttMessage(json.toString().getBytes());
                message.setQos(1);
                client.getTopic("$SYS/uploadToken").publish(message).waitForCompletion();
            }
        } catch (MqttException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Subscribes at QoS 0 to the room topic, and returns false without trying when there is no
     * client or no connection.
     */
    private boolean subscribe(String roomId) {
        if (client != null && client.isConnected()) {
            try {
                client.subscribe(MqttConstants.topicPrefix + roomId, 0);
                return true;
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Disconnects first when connected, then closes the client; a closed client cannot be reused.
     */
    private void disconnect() throws MqttException {
        if (client != null) {
            if (client.isConnected()) {
                client.disconnect();
            }
            client.close();
        }
    }
}
