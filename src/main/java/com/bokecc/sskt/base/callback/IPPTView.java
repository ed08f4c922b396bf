/*
 * Document view contract with two argument-free background setters and four methods driven by a
 * JSON root, covering PPT backgrounds and history replay.
 */
package com.bokecc.sskt.base.callback;

import org.json.JSONObject;

public interface IPPTView {

    void setNOPPTDocBackground();

    void setDocBackground();

    void setPPTDocBackground(JSONObject root);

    void setPPTBackground(JSONObject root, boolean isImageDoc);

    void setDocHistory(JSONObject root);

    void setPPTHistory(JSONObject root);
}
