/*
 * Callback contract through which a player reports status changes and errors with a message.
 */
package com.bokecc.stream.ali;

public interface CCPlayerListener {

    public void onPlayerStatusChange(CCBasePlayer.CCPlayerStatus playerStatus);

    public void onPlayerError(CCBasePlayer.CCPlayerError playerError, String msg);
}
