// Stand-in for the Aliyun Player SDK 5.x (vendor repo): kinds of player information reported to OnInfoListener.
package com.aliyun.player.bean;

public enum InfoCode {
    Unknown, LoopingStart, BufferedPosition, CurrentPosition, AutoPlayStart, SwitchToSoftwareVideoDecoder,
    AudioCodecNotSupport, AudioDecoderDeviceError, VideoCodecNotSupport, VideoDecoderDeviceError, NetworkRetry,
    CacheSuccess, CacheError
}
