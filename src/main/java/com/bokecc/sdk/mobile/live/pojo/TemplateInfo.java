/*
 * Built either from a whole template object or field by field through parse. The three panel flags
 * default to "0", so a template that omits one shows that panel off, while name and type stay
 * null.
 */
package com.bokecc.sdk.mobile.live.pojo;

import org.json.JSONObject;

/**
 * The room template: which panels it has ("1" on, "0" off): document, chat and Q&A.
 */
public class TemplateInfo {
    private String pdfView = "0";
    private String chatView = "0";
    private String qaView = "0";
    private String name;
    private String type;

    public TemplateInfo() {
    }

    public TemplateInfo(JSONObject json) {
        // The current value as the fallback keeps the "0" default when a key is missing.
        pdfView = json.optString("pdfView", pdfView);
        chatView = json.optString("chatView", chatView);
        qaView = json.optString("qaView", qaView);
        // The null fallback keeps a missing name or type null rather than empty.
        name = json.optString("name", null);
        type = json.optString("type", null);
    }

    /** Sets one field from a template.json key; unknown keys are ignored. */
    public void parse(String key, String value) {
        if (key == null) {
            return;
        }
        switch (key) {
            case "pdfView":
                // Unlike the constructor, parse stores value as given, so passing null here
                // replaces the "0" default with null.
                pdfView = value;
                break;
            case "chatView":
                chatView = value;
                break;
            case "qaView":
                qaView = value;
                break;
            case "name":
                name = value;
                break;
            case "type":
                type = value;
                break;
            default:
                break;
        }
    }

    public String getPdfView() {
        return pdfView;
    }

    public String getChatView() {
        return chatView;
    }

    public String getQaView() {
        return qaView;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
