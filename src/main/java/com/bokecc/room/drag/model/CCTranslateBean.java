package com.bokecc.room.drag.model;

/**
 * The reply of a chat translation request, filled by Gson (TranslateRequest).
 */
public class CCTranslateBean {
}
