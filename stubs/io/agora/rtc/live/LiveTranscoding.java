// Stand-in for Agora RTC 2.x/3.x LiveTranscoding (vendor-only): the CDN mix layout (canvas, audio settings, user tiles).
package io.agora.rtc.live;

import java.util.ArrayList;
import java.util.List;

public class LiveTranscoding {
    public enum AudioSampleRateType {
        TYPE_32000, TYPE_44100, TYPE_48000
    }

    public enum VideoCodecProfileType {
        BASELINE, MAIN, HIGH
    }

    public static class TranscodingUser {
        public int uid;
        public int x;
        public int y;
        public int width;
        public int height;
        public int zOrder;
        public float alpha = 1f;
        public int audioChannel;
    }

    public int width = 360;
    public int height = 640;
    public int videoBitrate = 400;
    public int videoFramerate = 15;
    public int videoGop = 30;
    public VideoCodecProfileType videoCodecProfile = VideoCodecProfileType.HIGH;
    public AudioSampleRateType audioSampleRate = AudioSampleRateType.TYPE_44100;
    public int audioBitrate = 48;
    public int audioChannels = 1;
    private final ArrayList<TranscodingUser> users = new ArrayList<>();

    /**
     * Keeps duplicate uids; Agora keys users by uid, so the last one wins.
     */
    public void setUsers(List<TranscodingUser> users) {
        this.users.clear();
        if (users != null) {
            this.users.addAll(users);
        }
    }

    /**
     * Returns the live list, not Agora's fresh copy.
     */
    public ArrayList<TranscodingUser> getUsers() {
        return users;
    }

    public int getUserCount() {
        return users.size();
    }
}
