/*
 * Mirrors the nested shape of the mode-switch message, with data holding mode and screenRatio.
 * Both stay strings here, while RoomSocketMsg.modeChangeReq takes the ratio as a double.
 */
package com.ixdetia.educationroom.room.messagebean;

/**
 * The display-mode switch message: its data carries the mode and the screen ratio.
 */
public class SwitchModeBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String mode;
        private String screenRatio;

        public String getMode() {
            return mode;
        }

        public String getScreenRatio() {
            return screenRatio;
        }
    }
}
