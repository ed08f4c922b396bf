// Stand-in for ZEGO Express 2.x (vendor repo): media events of a played stream.
package im.zego.zegoexpress.constants;

public enum ZegoPlayerMediaEvent {
    AUDIO_BREAK_OCCUR(0),
    AUDIO_BREAK_RESUME(1),
    VIDEO_BREAK_OCCUR(2),
    VIDEO_BREAK_RESUME(3);

    private final int value;

    ZegoPlayerMediaEvent(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

}
