// Stand-in for the Aliyun Player SDK 5.x (vendor repo): one audio, video or subtitle track of a source.
package com.aliyun.player.nativeclass;

public class TrackInfo {
    public enum Type { TYPE_VIDEO, TYPE_AUDIO, TYPE_SUBTITLE, TYPE_VOD }

    public int index;
    public Type mType = Type.TYPE_VIDEO;
    public String description;
    public int videoBitrate;
    public int videoWidth;
    public int videoHeight;

    public int getIndex() {
        return index;
    }

    public Type getType() {
        return mType;
    }

    public String getDescription() {
        return description;
    }
}
