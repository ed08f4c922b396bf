/*
 * Parses each incoming MQTT payload as a JSON object and hands it to one optional listener; the
 * connection and delivery callbacks do nothing. A payload that is not a JSON object is logged and
 * dropped, and nothing is delivered while no listener is set.
 */
package com.bokecc.sskt.base.mqtt;

import android.util.Log;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonMessageCallback implements MqttCallbackExtended {

    private JsonMessageListener listener;

    @Override
    public void connectComplete(boolean reconnect, String serverURI) {

    }

    @Override
    public void connectionLost(Throwable cause) {

    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        Log.i("ContentValues", "messageArrived: " + message.toString());
        try {
            // The payload bytes are decoded with the platform default charset, and a parse failure
            // skips the listener entirely.
            JSONObject jsonObject = new JSONObject(new String(message.getPayload()));
            if (listener != null){
                listener.onMessage(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {

    }

    public void setListener(JsonMessageListener listener) {
        this.listener = listener;
    }

    public interface JsonMessageListener {
        void onMessage(JSONObject json);
    }
}
