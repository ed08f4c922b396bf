// Stand-in for the ZEGO LiveRoom SDK (old vendor jar): role, publish-flag, view-mode and stream-update constants.
package com.zego.zegoliveroom.constants;

public final class ZegoConstants {
    private ZegoConstants() {
    }

    public static final class RoomRole {
        public static final int Anchor = 1;
        public static final int Audience = 2;
    }

    public static final class PublishFlag {
        public static final int JoinPublish = 0;
        public static final int MixStream = 2;
        public static final int SingleAnchor = 4;
    }

    public static final class ZegoVideoViewMode {
        public static final int ScaleAspectFit = 0;
        public static final int ScaleAspectFill = 1;
        public static final int ScaleToFill = 2;
    }

    public static final class StreamUpdateType {
        public static final int Added = 2001;
        public static final int Deleted = 2002;
    }

    public static final class PublishChannelIndex {
        public static final int MAIN = 0;
        public static final int AUX = 1;
    }
}
