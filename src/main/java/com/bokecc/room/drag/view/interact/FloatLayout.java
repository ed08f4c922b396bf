/*
 * Adds no state: every method forwards to an inherited InteractController method, turning null
 * Integer values into 0 first so unboxing cannot throw. Several public names share one target:
 * stopRollCall and dismissRollCall both hide the call name, and dismissAll and clearViews both
 * reset the interactions. The three assistant names call onStatusEvent, onEvent and onResetEvent,
 * so changing those three also changes the assistant's behaviour.
 */
package com.bokecc.room.drag.view.interact;

import com.bokecc.room.drag.model.MyEBEvent;
import com.bokecc.room.drag.view.base.CCRoomActivity;

/**
 * The interactions floating over the room (roll call, timer, vote, brainstorm, ballot) under the
 * names the room screens use; the work is InteractController's.
 */
public class FloatLayout extends InteractController {

    public FloatLayout(CCRoomActivity activity, int roomType) {
        super(activity, roomType);
    }

    /**
     * Teacher or assistant: opens the roll call panel.
     */
    public void startRollCall() {
        showCountdownTip();
    }

    /**
     * Student: a roll call of the given seconds started.
     */
    public void startRollCall(Integer seconds) {
        // A null seconds value starts the student's roll call with 0 seconds.
        showCallName(seconds == null ? 0 : seconds);
    }

    public void stopRollCall() {
        hideCallName();
    }

    public void dismissRollCall() {
        hideCallName();
    }

    /**
     * The teacher's float panel: the roll call panel.
     */
    public void showPanel() {
        showCountdownTip();
    }

    public void startTimer(long countdown) {
        showTimer(countdown);
    }

    public void stopTimer() {
        closeTimer();
    }

    public void stopVote() {
        hideVote();
    }

    public void dismissVote() {
        hideVote();
    }

    public void stopBrainStorm() {
        dismissBrainStorm();
    }

    public void dismissAll() {
        resetInteractions();
    }

    public void clearViews() {
        resetInteractions();
    }

    /**
     * Roll call received with the remaining seconds (event 4117).
     */
    public void onStatusEvent(Integer remainingSeconds) {
        // A null value updates the countdown to 0 rather than throwing.
        updateCountdown(remainingSeconds == null ? 0 : remainingSeconds);
    }

    /**
     * Roll call started, with the list of names (event 4118).
     */
    public void onEvent(MyEBEvent event) {
        dispatchEvent(event);
    }

    /**
     * A user answered the roll call (event 4119).
     */
    public void onResetEvent() {
        releaseCountdownTip();
    }

    /** The assistant's name for onStatusEvent. */
    public void updatePacketLoss(Integer remainingSeconds) {
        onStatusEvent(remainingSeconds);
    }

    /** The assistant's name for onEvent. */
    public void updateRttDelay(MyEBEvent event) {
        onEvent(event);
    }

    /** The assistant's name for onResetEvent. */
    public void checkNetworkDelay() {
        onResetEvent();
    }
}
