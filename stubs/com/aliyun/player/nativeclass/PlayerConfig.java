// Stand-in for the Aliyun Player SDK 5.x (vendor repo): buffering and network settings of a player.
package com.aliyun.player.nativeclass;

public class PlayerConfig {
    public int mMaxDelayTime = 5000;
    public int mHighBufferDuration = 3000;
    public int mStartBufferDuration = 500;
    public int mMaxBufferDuration = 50000;
    public int mNetworkTimeout = 15000;
    public int mNetworkRetryCount = 2;
    public int mMaxProbeSize = -1;
    public String mReferrer;
    public String mHttpProxy;
    public String mUserAgent;
    public boolean mClearFrameWhenStop;
    public boolean mDisableVideo;
    public boolean mDisableAudio;
}
