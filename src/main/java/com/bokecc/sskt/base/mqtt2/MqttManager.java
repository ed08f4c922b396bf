package com.bokecc.sskt.base.mqtt2;

import com.bokecc.common.utils.Tools;
import com.bokecc.common.http.ClassroomHost;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence;

/**
 * <p>
 * Mqtt
 */
public class MqttManager {
    private final String TAG = MqttManager.class.getSimpleName();

    /**
     * Created lazily by getInstance and shared by every caller.
     */
    private static MqttManager instance;

    /**
     * Copied from connect: publish writes to toBackend, and connectComplete subscribes to
     * toFrontend.
     */
    private String toBackend;
    private String toFrontend;

    private MqttCallbackExtended callback;
    private MqttConnectOptions connectOptions;
    private MqttClient mqttClient;


    /**
     * Receives both the payloads from messageArrived and the setup errors from createConnect.
     */
    private MqttMessageCallback listener;

    /**
     * QoS 2 is the MQTT exactly-once level, and it is used both for the subscription and for every
     * publish.
     */
    private final int qos = 2;

    private MqttManager() {
        // Built once; each new MqttClient in createConnect gets this same instance, and it reads
        // mqttClient, toFrontend and listener from the fields at the moment each callback fires.
        callback = new MqttCallbackExtended() {

            //重连
            @Override
            public void connectComplete(boolean b, String s) {
                // Runs after the first connect and after every automatic reconnect. With a clean
                // session the broker keeps no subscription between connections, so subscribing
                // here is what restores the frontend topic each time.
                try {
                    mqttClient.subscribe(toFrontend, qos);
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }

            //断开
            @Override
            public void connectionLost(Throwable throwable) {
                // Only logs the cause; recovery relies on the automatic reconnect enabled in
                // createConnect.
                Tools.log(TAG, throwable.getMessage());
            }

            //接收参数
            @Override
            public void messageArrived(String topic, MqttMessage mqttMessage) {
                try {
                    Tools.log(TAG, "messageArrived?topic=" + topic + "&message=" + mqttMessage);
                    // Decodes the payload with the platform default charset, matching getBytes in
                    // publish. An exception thrown by the listener is caught here, so it does not
                    // propagate back into the MQTT client.
                    String str = new String(mqttMessage.getPayload());
                    listener.onMessage(str);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //发送确认
            @Override
            public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
                Tools.log(TAG, "deliveryComplete?token=" + iMqttDeliveryToken);
            }
        };
    }


    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static MqttManager getInstance() {
        if (instance == null) {
            instance = new MqttManager();
        }
        return instance;
    }


    /**
     * 初始化MQ
     *
     * @param toBackendTopic  向后台发消息
     * @param toFrontendTopic 接收后台消息
     * @param mqSendUrl       地址
     * @param username        用户名
     * @param password        密码
     */
    public void connect(final String toBackendTopic, final String toFrontendTopic, final String mqSendUrl,
                        final String username, final String password, final MqttMessageCallback listener) {
        // Calling this again replaces the listener and the topics, and the callback then reads the
        // new values. The previous client is closed before a new one is built.
        this.listener = listener;
        this.toBackend = toBackendTopic;
        this.toFrontend = toFrontendTopic;
        createConnect(mqSendUrl, username, password);
    }

    private void createConnect(final String mqSendUrl, final String username, final String password) {
        // The id is computed on the caller's thread, before the worker thread starts.
        String clientId = getClientId();

        // Only the password is masked in this log; the username and the client id appear as they
        // are.
        Tools.log(TAG, "createConnect?mqSendUrl=" + mqSendUrl + "&username=" + username + "&password=***" + "&clientId=" + clientId);

        // Connecting blocks, so the work runs on a new thread and connect returns at once. Success
        // shows up only when connectComplete subscribes, and failure only through
        // listener.onError.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String tmpDir = System.getProperty("java.io.tmpdir");
                    // File persistence in the JVM temp directory holds the state of in-flight QoS
                    // 2 messages.
                    MqttDefaultFilePersistence dataStore = new MqttDefaultFilePersistence(tmpDir);
                    String uri = "ssl://" + mqSendUrl + ":8883";
                    uri = ClassroomHost.mqtt(uri); // the broker is a setting

                    connectOptions = new MqttConnectOptions();
                    connectOptions.setCleanSession(true);
                    connectOptions.setAutomaticReconnect(true);
                    connectOptions.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1_1);
                    // Both values are in seconds: up to 30 to establish the connection, and a
                    // keep-alive ping every 30.
                    connectOptions.setConnectionTimeout(30);
                    connectOptions.setKeepAliveInterval(30);
                    connectOptions.setUserName(username);
                    // A null password throws here and is reported as onError(-1, ...).
                    connectOptions.setPassword(password.toCharArray());

                    // The old client is held in a local so it can be torn down even though the
                    // field is reassigned below. Each step has its own catch, so a failed forced
                    // disconnect still lets close run.
                    MqttClient previous = mqttClient;
                    if (previous != null) {
                        try {
                            previous.disconnectForcibly();
                        } catch (MqttException e) {
                            e.printStackTrace();
                        }
                        try {
                            previous.close();
                        } catch (MqttException e) {
                            e.printStackTrace();
                        }
                    }
                    // The callback is attached before connect so that connectComplete fires for
                    // this very connection.
                    mqttClient = new MqttClient(uri, clientId, dataStore);
                    mqttClient.setCallback(callback);
                    mqttClient.connect(connectOptions);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The string concatenation keeps msg non-null: a null exception message
                    // becomes the text "null".
                    listener.onError(-1, e.getMessage() + "");
                }
            }
        }).start();
    }

    private String getClientId() {
        // Combines a fixed prefix, the current time in milliseconds and Tools.getRandom(6), so
        // successive connections normally get different ids.
        return "GID_hdb_class@@@Android_" + System.currentTimeMillis() + Tools.getRandom(6);
    }

    /**
     * 只要mq连接了，一直返回成功
     */
    public boolean publish(String jsonData) {
        try {
            Tools.log(TAG, "publish?jsonData=" + jsonData);
            // Returns false without throwing when connect was never called, when the worker has
            // not yet connected, or when the link is down; it returns true only once publish has
            // returned.
            if (mqttClient != null && mqttClient.isConnected()) {
                // Sent at QoS 2, not retained, as default-charset bytes; this runs on the caller's
                // thread, unlike connect and disconnect.
                mqttClient.publish(toBackend, jsonData.getBytes(), qos, false);
                return true;
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void disconnect() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only disconnects and does not close the client, so a later connect closes it
                    // as the previous client.
                    if (mqttClient != null && mqttClient.isConnected()) {
                        mqttClient.disconnect();
                    }
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
