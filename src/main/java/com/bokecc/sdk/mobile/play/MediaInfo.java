/*
 * Holds the playable copies of one media item, grouped into audio and video maps keyed by quality,
 * and tracks the selected mode, the definition (quality key) and the index of the current backup
 * URL. The constructor fills both maps from a JSON array and picks a starting definition. The get
 * and next URL methods then walk that definition's copies. Changing the mode or the definition
 * resets the backup index, and that single index is shared by the audio and video lookups.
 */
package com.bokecc.sdk.mobile.play;

import android.text.TextUtils;

import com.bokecc.common.utils.Tools;

import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MediaInfo {
  private static final String TAG = "g";
  /**
   * TreeMaps sort keys ascending, so firstEntry always gives the lowest quality.
   */
  private TreeMap<Integer, VideoCopy> videoMap, audioMap;
  /**
   * Index into the current definition's copy list, shared by the audio and video methods.
   */
  private int currentIndex = 0;
  /**
   * Stays 0 when the map for the chosen mode is empty.
   */
  private int definition;
  private MediaMode mode;

  public MediaInfo(JSONArray jsonObject, Integer defaultDefinition, MediaMode defaultMode,
      boolean https) throws JSONException {
    videoMap = new TreeMap<Integer, VideoCopy>();
    audioMap = new TreeMap<Integer, VideoCopy>();
    Tools.logi(TAG, "MediaInfo jsonObject:" + jsonObject.toString());
    Tools.logi(TAG, "MediaInfo defaultDefinition:" + defaultDefinition);
    Tools.logi(TAG, "MediaInfo defaultMode:" + defaultMode);
    Tools.logi(TAG, "MediaInfo isHttps:" + https);
    for (int i = 0; i < jsonObject.length(); i++) {
      JSONObject json = jsonObject.getJSONObject(i);
      VideoCopy videocopy = new VideoCopy(json, https);
      // mediatype: 2-音频, 其余为视频
      if ("2".equals(json.optString("mediatype"))) {
        // A repeated quality value replaces the earlier copy for that map.
        audioMap.put(json.getInt("quality"), videocopy);
      } else {
        videoMap.put(json.getInt("quality"), videocopy);
      }
    }
    mode = defaultMode;
    if (defaultDefinition == null || defaultDefinition == 0) {
      // 无默认清晰度的情况
      // 默认加载低清晰度内容
      if (mode == MediaMode.AUDIO) {
        if (audioMap.size() > 0) {
          definition = audioMap.firstEntry().getKey();
        }
      } else {
        if (videoMap.size() > 0) {
          definition = videoMap.firstEntry().getKey();
        }
      }
    } else {
      // A requested quality is kept only if present: with video keys {10, 20, 30}, asking for 20
      // gives 20 and asking for 25 falls back to 10.
      if (mode == MediaMode.AUDIO) {
        if (audioMap.size() > 0 && audioMap.containsKey(defaultDefinition)) {
          definition = defaultDefinition;
        } else if (audioMap.size() > 0) {
          // Falls back to the lowest quality when the map for this mode is not empty.
          definition = audioMap.firstEntry().getKey();
        }
      } else {
        if (videoMap.size() > 0 && videoMap.containsKey(defaultDefinition)) {
          definition = defaultDefinition;
        } else if (videoMap.size() > 0) {
          definition = videoMap.firstEntry().getKey();
        }
      }

    }
  }

  public void setMediaMode(MediaMode mode) {
    this.mode = mode;
    // A mode switch always selects the lowest quality of the new mode, discarding the current
    // definition.
    if (mode == MediaMode.AUDIO) {
      if (audioMap.size() > 0) {
        definition = audioMap.firstEntry().getKey();
      }
    } else {
      if (videoMap.size() > 0) {
        definition = videoMap.firstEntry().getKey();
      }
    }
    currentIndex = 0;
  }

  public int getCurrentDefinition() {
    return definition;
  }

  public boolean hasAudio() {
    return audioMap != null && audioMap.size() > 0;
  }

  public boolean hasVideo() {
    return videoMap != null && videoMap.size() > 0;
  }

  public int getAudioPriority() {
    if (!hasAudio()) return 0;
    VideoCopy copy = audioMap.get(definition);
    if (copy == null) return 0;
    List<VideoCopy.PlayUrlBean> copies = copy.getCopies();
    // Unlike getVideoUrl, this does not wrap the index, so it expects currentIndex to be within
    // the list.
    if (copies != null && copies.size() > 0 && copies.get(currentIndex) != null
        && !TextUtils.isEmpty(copies.get(currentIndex).getPlayurl())) {
      return copies.get(currentIndex).getPriority();
    }
    return 0;

  }

  public int getVideoPriority() {
    if (!hasVideo()) return 0;
    VideoCopy copy = videoMap.get(definition);
    if (copy == null) return 0;
    List<VideoCopy.PlayUrlBean> copies = copy.getCopies();
    if (copies != null && copies.size() > 0 && copies.get(currentIndex) != null
        && !TextUtils.isEmpty(copies.get(currentIndex).getPlayurl())) {
      return copies.get(currentIndex).getPriority();
    }
    return 0;

  }

  public String nextVideoUrl() {
    // 当前video下一备份
    currentIndex = currentIndex + 1;
    return getVideoUrl();
  }

  public String nextAudioUrl() {
    // 当前audio下一备份
    currentIndex = currentIndex + 1;
    return getAudioUrl();
  }

  public void setCurrentDefinition(int definition) {
    // The backup index resets only when the quality actually changes, so setting the same value
    // keeps the current backup.
    if (this.definition != definition) {
      currentIndex = 0;
    }
    this.definition = definition;
  }

  public String getVideoUrl() {
    if (!hasVideo()) return null;
    VideoCopy copy = videoMap.get(definition);
    if (copy == null) return null;
    List<VideoCopy.PlayUrlBean> copies = copy.getCopies();
    if (copies != null && copies.size() > 0) {
      // An out-of-range index is rewritten to 0 here, which changes the shared state as a side
      // effect.
      if (copies.size() <= currentIndex) currentIndex = 0;
      if (copies.get(currentIndex) != null
          && !TextUtils.isEmpty(copies.get(currentIndex).getPlayurl())) {
        return copies.get(currentIndex).getPlayurl();
      }
    }
    return null;
  }

  public String getAudioUrl() {
    if (!hasAudio()) return null;
    VideoCopy copy = audioMap.get(definition);
    if (copy == null) return null;
    List<VideoCopy.PlayUrlBean> copies = copy.getCopies();

    if (copies != null && copies.size() > 0) {
      if (copies.size() <= currentIndex) currentIndex = 0;
      if (copies.get(currentIndex) != null
          && !TextUtils.isEmpty(copies.get(currentIndex).getPlayurl())) {
        return copies.get(currentIndex).getPlayurl();
      }
    }
    return null;
  }

  public TreeMap<Integer, VideoCopy> getVideoMap() {
    return videoMap;
  }

  public TreeMap<Integer, VideoCopy> getAudioMap() {
    return audioMap;
  }
}
