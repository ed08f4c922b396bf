/*
 * Holds a replay's title and description. The JSON constructor copies each of the two keys only
 * when the object has it and otherwise leaves the field null. parse sets one field per call from a
 * key/value pair and ignores any other key.
 */
package com.bokecc.sdk.mobile.live.pojo;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordInfo {

  // 回放介绍
  private String description;
  // 回放标题
  private String title;

  public RecordInfo() {
  }

  /**
   * 返回回放介绍
   *
   * @return 回放介绍
   */
  public String getDescription() {
    return description;
  }

  /**
   * 返回回放标题
   *
   * @return 回放标题
   */
  public String getTitle() {
    return title;
  }

  /**
   * 回放信息设置
   * 
   * @param key
   * @param value
   * @throws JSONException
   */
  public void parse(String key, Object value) throws JSONException {
    switch (key) {
      case "title":
        // String.valueOf turns a null value into the text "null" rather than a null field, and
        // turns any non-string value into its string form.
        title = String.valueOf(value);
        break;
      case "description":
        description = String.valueOf(value);
        break;
      default:
        break;
    }
  }

  /**
   * 设置回放介绍
   *
   * @param description
   */
  public void setDescription(String description) {
    this.description = description;
  }

  /**
   * 设置回放标题
   *
   * @param title
   */
  public void setTitle(String title) {
    this.title = title;
  }

  @Override
  public String toString() {
    return "RecordInfo{" + "description='" + description + '\'' + ", title='" + title + '\''
        + '}';
  }

  public RecordInfo(JSONObject jsonObject) {
    if (jsonObject != null) {
      if (jsonObject.has("description")) {
        description = jsonObject.optString("description");
      }
      if (jsonObject.has("title")) {
        title = jsonObject.optString("title");
      }
    }
  }
}
