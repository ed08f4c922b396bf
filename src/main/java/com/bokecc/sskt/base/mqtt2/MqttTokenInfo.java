/*
 * Reads MQTT connection settings from the data object of a token response: the server at the top
 * level, the two topics and the credentials inside a nested token object, and an IM token.
 */
package com.bokecc.sskt.base.mqtt2;

import org.json.JSONObject;

/**
 * <p>
 * Mqtt参数Token
 */
public class MqttTokenInfo {
    private String mqttServer;
    private String toBackend;
    private String toFrontend;
    private String username;
    private String password;
    private String imToken;

    /**
     * Uses opt lookups, so a missing string key yields an empty string instead of an exception. If
     * token is absent, the topics and credentials stay null; if jsonObject itself is null, the
     * NullPointerException is caught and every field stays null.
     */
    public MqttTokenInfo(JSONObject jsonObject) {
        try {
            mqttServer = jsonObject.optString("mqtt_server");
            JSONObject token = jsonObject.optJSONObject("token");
            if (token != null) {
                toBackend = token.optString("to_backend");
                toFrontend = token.optString("to_frontend");
                username = token.optString("username");
                password = token.optString("password");
            }
            imToken = jsonObject.optString("im_token");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getMqttServer() {
        return mqttServer;
    }

    public void setMqttServer(String mqttServer) {
        this.mqttServer = mqttServer;
    }

    public String getToBackend() {
        return toBackend;
    }

    public void setToBackend(String toBackend) {
        this.toBackend = toBackend;
    }

    public String getToFrontend() {
        return toFrontend;
    }

    public void setToFrontend(String toFrontend) {
        this.toFrontend = toFrontend;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getImToken() {
        return imToken;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }
}
