/*
 * Pairs a user id with a float level, unchecked, so the 0-100 range depends on the code that fills
 * it.
 */
package com.bokecc.stream.bean;

/**
 * The sound level (0-100) of one user's stream; an empty user id stands for the local capture.
 */
public class CCStreamSoundLevelInfo {

    private String userId;
    private float soundLevel;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public float getSoundLevel() {
        return soundLevel;
    }

    public void setSoundLevel(float soundLevel) {
        this.soundLevel = soundLevel;
    }
}
