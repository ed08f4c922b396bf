package com.calvelia.sdk;

/**
 * 频道常量
 */
public final class Channel {
    /**
     * 标清
     */
    public final static int CHANNEL_LOW = 1;
    /**
     * 高清
     */
    public final static int CHANNEL_HIGH = 2;
    /**
     * 音频
     */
    public final static int CHANNEL_AUDIO = 3;
}
