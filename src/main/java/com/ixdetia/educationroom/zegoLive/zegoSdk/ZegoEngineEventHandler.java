/*
 * Receives callbacks from the Zego express engine and forwards the ones the app uses to the
 * ZegoSDKEventInterface given at construction: the room login outcome, streams and users arriving
 * or leaving, a stream starting to publish, and the first rendered frame of a remote video. Each
 * forwarding callback first logs its arguments, then picks the interface method from the numeric
 * value of the state or update type; values it does not test are only logged. Most other overrides
 * just call the superclass, a few only log, and onPlayerMediaEvent ignores its event. The
 * interface field is used without null checks, so it must be non-null.
 */
package com.ixdetia.educationroom.zegoLive.zegoSdk;

import android.util.Log;

import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.constants.ZegoEngineState;
import im.zego.zegoexpress.constants.ZegoPlayerMediaEvent;
import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoRemoteDeviceState;
import im.zego.zegoexpress.constants.ZegoRoomState;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.entity.ZegoBarrageMessageInfo;
import im.zego.zegoexpress.entity.ZegoBroadcastMessageInfo;
import im.zego.zegoexpress.entity.ZegoPlayStreamQuality;
import im.zego.zegoexpress.entity.ZegoPublishStreamQuality;
import im.zego.zegoexpress.entity.ZegoRoomExtraInfo;
import im.zego.zegoexpress.entity.ZegoStream;
import im.zego.zegoexpress.entity.ZegoStreamRelayCDNInfo;
import im.zego.zegoexpress.entity.ZegoUser;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class ZegoEngineEventHandler extends IZegoEventHandler {
    /**
     * Log tag shared by every log line in this handler.
     */
    private final static String TAG_LOG = "ZegoEngineEventHandler";
    /**
     * Receiver of forwarded events, set once in the constructor and called without a null check.
     */
    private ZegoSDKEventInterface eventInterface;

    public ZegoEngineEventHandler(ZegoSDKEventInterface eventInterface) {
        this.eventInterface = eventInterface;
    }


    /**
     * Overrides that only call super keep the superclass behaviour and forward nothing to the
     * interface.
     */
    @Override
    public void onDebugError(int errorCode, String funcName, String info) {
        super.onDebugError(errorCode, funcName, info);
    }

    @Override
    public void onEngineStateUpdate(ZegoEngineState state) {
        super.onEngineStateUpdate(state);
    }

    @Override
    public void onRoomStateUpdate(String roomID, ZegoRoomState state, int errorCode, JSONObject extendedData) {
        Log.d(TAG_LOG, "  onRoomStateUpdate  roomid : " + roomID + "  state : " + state.value() + "  errorCode : " + errorCode);
        // Value 2 calls enterRoomSuccess, and value 0 calls enterRoomFail with the error code; any
        // other value is only logged.
        if (state.value() == 2) {
            eventInterface.enterRoomSuccess();
        } else if (state.value() == 0) {
            eventInterface.enterRoomFail(errorCode);
        }

    }

    /**
     * Online user counts are not forwarded; only the lists of joining and leaving users reach the
     * interface, through onRoomUserUpdate.
     */
    @Override
    public void onRoomOnlineUserCountUpdate(String roomID, int count) {
        super.onRoomOnlineUserCountUpdate(roomID, count);
    }

    @Override
    public void onRoomStreamUpdate(String roomID, ZegoUpdateType updateType, ArrayList<ZegoStream> streamList) {

        // Logs one line per stream, so an empty list logs nothing but still reaches the forwarding
        // below.
        for (int m = 0; m < streamList.size(); m++) {
            Log.d(TAG_LOG, " onRoomStreamUpdate" + " roomid : " + roomID + "  updateType : " + updateType.value() + " streamID :" + streamList.get(m).streamID);
        }

        // Update type 0 forwards the list with true and type 1 with false, so one interface method
        // handles both directions and the boolean tells them apart; other values are ignored.
        if (updateType.value() == 0) {
            eventInterface.onRoomStreamEnter(roomID, streamList, true);

        } else if (updateType.value() == 1) {
            eventInterface.onRoomStreamEnter(roomID, streamList, false);
        }
    }

    @Override
    public void onRoomStreamExtraInfoUpdate(String roomID, ArrayList<ZegoStream> streamList) {
        super.onRoomStreamExtraInfoUpdate(roomID, streamList);
    }

    @Override
    public void onRoomExtraInfoUpdate(String roomID, ArrayList<ZegoRoomExtraInfo> roomExtraInfoList) {
        super.onRoomExtraInfoUpdate(roomID, roomExtraInfoList);
    }

    @Override
    public void onPublisherStateUpdate(String streamID, ZegoPublisherState state, int errorCode, JSONObject extendedData) {
        Log.d(TAG_LOG, " onPublisherStateUpdate" + " streamID : " + streamID + "  state : " + state.value());
        // Only value 2 is forwarded, with the stream id; other publisher states are only logged,
        // and the error code is not used.
        if (state.value() == 2) {
            eventInterface.onPublisherStateSuccess(streamID);
        }

    }

    @Override
    public void onPublisherQualityUpdate(String streamID, ZegoPublishStreamQuality quality) {
        super.onPublisherQualityUpdate(streamID, quality);

    }

    @Override
    public void onPublisherCapturedAudioFirstFrame() {
        super.onPublisherCapturedAudioFirstFrame();

    }

    /**
     * Only logs; no event is forwarded for the first captured local video frame.
     */
    @Override
    public void onPublisherCapturedVideoFirstFrame(ZegoPublishChannel channel) {
        Log.d(TAG_LOG, " onPublisherCapturedVideoFirstFrame " + " channel : " + channel.value());
    }

    @Override
    public void onPublisherVideoSizeChanged(int width, int height, ZegoPublishChannel channel) {
        super.onPublisherVideoSizeChanged(width, height, channel);

    }

    @Override
    public void onPublisherRelayCDNStateUpdate(String streamID, ArrayList<ZegoStreamRelayCDNInfo> infoList) {
        super.onPublisherRelayCDNStateUpdate(streamID, infoList);
    }

    /**
     * Player state changes, including error codes, are only logged and never forwarded.
     */
    @Override
    public void onPlayerStateUpdate(String streamID, ZegoPlayerState state, int errorCode, JSONObject extendedData) {
        Log.d(TAG_LOG, " onPlayerStateUpdate " + " streamID : " + streamID + "  state : " + state.value() + " errorCode : " + errorCode);
    }

    @Override
    public void onPlayerQualityUpdate(String streamID, ZegoPlayStreamQuality quality) {
        super.onPlayerQualityUpdate(streamID, quality);
    }

    @Override
    public void onPlayerRecvAudioFirstFrame(String streamID) {
        super.onPlayerRecvAudioFirstFrame(streamID);
    }

    /**
     * Receiving the first frame is only logged; the interface is told later, in
     * onPlayerRenderVideoFirstFrame, once the frame has been rendered.
     */
    @Override
    public void onPlayerRecvVideoFirstFrame(String streamID) {
        Log.d(TAG_LOG, " onPlayerRecvVideoFirstFrame " + " streamID : " + streamID);
    }

    @Override
    public void onPlayerRenderVideoFirstFrame(String streamID) {
        Log.d(TAG_LOG, " onPlayerRenderVideoFirstFrame " + " streamID : " + streamID);
        // Forwards the stream id once its first video frame has been rendered.
        eventInterface.onFirstRemoteVideoFrame(streamID);

    }

    @Override
    public void onPlayerVideoSizeChanged(String streamID, int width, int height) {
        super.onPlayerVideoSizeChanged(streamID, width, height);
    }

    @Override
    public void onPlayerRecvSEI(String streamID, byte[] data) {
        super.onPlayerRecvSEI(streamID, data);
    }

    @Override
    public void onMixerRelayCDNStateUpdate(String taskID, ArrayList<ZegoStreamRelayCDNInfo> infoList) {
        super.onMixerRelayCDNStateUpdate(taskID, infoList);
    }

    @Override
    public void onMixerSoundLevelUpdate(HashMap<Integer, Float> soundLevels) {
        super.onMixerSoundLevelUpdate(soundLevels);
    }

    @Override
    public void onCapturedSoundLevelUpdate(float soundLevel) {
        super.onCapturedSoundLevelUpdate(soundLevel);
    }

    @Override
    public void onRemoteSoundLevelUpdate(HashMap<String, Float> soundLevels) {
        super.onRemoteSoundLevelUpdate(soundLevels);
    }

    @Override
    public void onCapturedAudioSpectrumUpdate(float[] audioSpectrum) {
        super.onCapturedAudioSpectrumUpdate(audioSpectrum);
    }

    @Override
    public void onRemoteAudioSpectrumUpdate(HashMap<String, float[]> audioSpectrums) {
        super.onRemoteAudioSpectrumUpdate(audioSpectrums);
    }

    @Override
    public void onDeviceError(int errorCode, String deviceName) {
        super.onDeviceError(errorCode, deviceName);
    }

    @Override
    public void onRemoteCameraStateUpdate(String streamID, ZegoRemoteDeviceState state) {
        super.onRemoteCameraStateUpdate(streamID, state);
    }

    @Override
    public void onRemoteMicStateUpdate(String streamID, ZegoRemoteDeviceState state) {
        super.onRemoteMicStateUpdate(streamID, state);
    }

    @Override
    public void onIMRecvBroadcastMessage(String roomID, ArrayList<ZegoBroadcastMessageInfo> messageList) {
        super.onIMRecvBroadcastMessage(roomID, messageList);
    }

    @Override
    public void onIMRecvBarrageMessage(String roomID, ArrayList<ZegoBarrageMessageInfo> messageList) {
        super.onIMRecvBarrageMessage(roomID, messageList);
    }

    @Override
    public void onIMRecvCustomCommand(String roomID, ZegoUser fromUser, String command) {
        super.onIMRecvCustomCommand(roomID, fromUser, command);
    }

    /**
     * Overridden with an empty body, so player media events are dropped without reaching the
     * superclass.
     */
    @Override
    public void onPlayerMediaEvent(String streamID, ZegoPlayerMediaEvent event) {

    }

    @Override
    public void onRoomUserUpdate(String roomID, ZegoUpdateType updateType, ArrayList<ZegoUser> userList) {
        // Logs each user id, then forwards the whole list in one call.
        for (int m = 0; m < userList.size(); m++) {
            Log.d(TAG_LOG, " onRoomUserUpdate " + " roomId : " + roomID + " updatetype : " + updateType.value() + " userID :" + userList.get(m).userID);
        }

        // Update type 0 goes to onMemberZeGoEnter and type 1 goes to onMemberZeGoExit, each with
        // the room id and the full list; other values are ignored.
        if (updateType.value() == 0) {
            eventInterface.onMemberZeGoEnter(roomID, userList);

        } else if (updateType.value() == 1) {
            eventInterface.onMemberZeGoExit(roomID, userList);

        }
    }
}
