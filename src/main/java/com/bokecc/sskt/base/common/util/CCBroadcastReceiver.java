/*
 * Reacts to audio-routing broadcasts by switching the speakerphone, the microphone mute and
 * Bluetooth SCO. Each broadcast first puts the AudioManager into communication mode. Two
 * independent decision chains then run: one only for SCO state updates, and one for noisy-audio,
 * headset-plug and all other actions. As a result, an SCO update can pass through both chains.
 */
package com.bokecc.sskt.base.common.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;

/**
 * 音频设备广播监听器
 */
public class CCBroadcastReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fetched lazily from the first broadcast's context and reused afterwards.
     */
    private AudioManager audioManager;


    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 970, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (audioManager == null) {

                audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            }
            // Applied on every broadcast, before any action is checked.
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

            if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(intent.getAction())) {

                // Bluetooth is checked before the wired headset, so Bluetooth wins when both are
                // present.
                if (isBluetoothHeadsetConnected()) {
                    audioManager.setSpeakerphoneOn(false);
                    Tools.log("AudioBroadcastReceiver", "蓝牙连接====");
                } else if (audioManager.isWiredHeadsetOn()) {
                    audioManager.setSpeakerphoneOn(false);
                    // With a wired headset, this branch unmutes the microphone, as the
                    // ACTION_HEADSET_PLUG branch below does.
                    audioManager.setMicrophoneMute(false);
                    Tools.log("AudioBroadcastReceiver", "有线耳机连接====");
                } else {
                    audioManager.setSpeakerphoneOn(true);
                    audioManager.setMicrophoneMute(false);
                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    Tools.log("AudioBroadcastReceiver", "有限无线耳机都没有连接====");
                }
            }
            // A separate if rather than else-if, so this chain also runs for SCO updates. Those
            // match neither test here and fall through to the final else.
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                audioManager.setSpeakerphoneOn(true);
                audioManager.setMicrophoneMute(false);

                Tools.log("AudioBroadcastReceiver", "ACTION_AUDIO_BECOMING_NOISY");

            } else if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction()) && audioManager.isWiredHeadsetOn()) {
                //插拔耳机
                audioManager.setSpeakerphoneOn(false);
                audioManager.setMicrophoneMute(false);
                Tools.log("AudioBroadcastReceiver", "ACTION_HEADSET_PLUG");
            } else {
                // Reached for any action other than noisy audio or a plug with a wired headset on,
                // including a headset-plug broadcast sent on unplug. A connected Bluetooth headset
                // then gets SCO started.
                if (isBluetoothHeadsetConnected()) {
                    audioManager.setSpeakerphoneOn(false);
                    audioManager.setMicrophoneMute(false);
                    audioManager.setBluetoothScoOn(true);
                    audioManager.startBluetoothSco();
                    Tools.log("AudioBroadcastReceiver", "isBluetoothHeadsetConnected");
                }
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, so routing steps taken before it stay
            // applied.
            e.printStackTrace();
        }
    }


    private boolean isBluetoothHeadsetConnected() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 971, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // False on devices without a default adapter; otherwise true only when the headset-profile
        // state equals 2.
        return mBluetoothAdapter != null
                && 2 == mBluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET);
    }
}
