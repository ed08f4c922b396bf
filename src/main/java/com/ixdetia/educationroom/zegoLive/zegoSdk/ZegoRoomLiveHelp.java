/*
 * Drives one classroom's live session through the Zego Express engine singleton, fetched with
 * ZegoExpressEngine.getEngine() on each call rather than held in a field. enterRoom builds the
 * room user from global parameters, sets orientation and capture/encode resolution, then logs in.
 * After that, startLocalVideo and startPreview publish and show the local camera,
 * openIdRemoteVideo plays another stream, and the control methods mute the published audio or
 * video. exitHelp stops publishing before leaving the room, while plain URL playback goes through
 * a separate TTTRtcEngine ijk player instead of Zego.
 */
package com.ixdetia.educationroom.zegoLive.zegoSdk;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.ixdetia.educationroom.room.global.GlobalParams;
import com.ixdetia.educationroom.util.LogAarUtil;
import com.wushuangtech.jni.RoomJni;
import com.wushuangtech.wstechapi.TTTRtcEngine;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.constants.ZegoOrientation;
import im.zego.zegoexpress.constants.ZegoViewMode;
import im.zego.zegoexpress.entity.ZegoCanvas;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoUser;
import im.zego.zegoexpress.entity.ZegoVideoConfig;

import ttt.ijk.media.exo.widget.media.IjkVideoView;

public class ZegoRoomLiveHelp {


    private static final int DISCONNECT = 100;
    /**
     * These profile strings are matched exactly, case included, by the switch in getVideoProfile,
     * so a GlobalParams value spelled any other way falls to the 320x180 default.
     */
    private static final String PROFILE_120P = "120P";
    private static final String PROFILE_180P = "180P";
    private static final String PROFILE_240P = "240P";
    private static final String PROFILE_360P = "360P";
    private static final String PROFILE_480P = "480P";
    private static final String PROFILE_720P = "720P";
    private static final String PROFILE_1080P = "1080P";


    private Activity mContext;
    private static final String TAG_LOG = "ZegoRoomLiveHelp";


    public ZegoRoomLiveHelp(Activity mContext) {
       this.mContext = mContext;
    }
    /**
     * Acts only when the engine already exists; otherwise it logs the failure and returns without
     * logging in. The resolution is applied before loginRoom so the room starts with the
     * configured profile.
     */
    public void enterRoom(String roomId, String uid, int videoRotation) {


        LogAarUtil.i(TAG_LOG, " host : " + GlobalParams.getInstance().getSdkHost() + " port : " + GlobalParams.getInstance().getSdkPort()+
                "   roomId   "+roomId);

        ZegoExpressEngine express = ZegoExpressEngine.getEngine();
        if (express!=null){
            ZegoRoomConfig zegoRoomConfig = new ZegoRoomConfig();
            // Asks the SDK to report other users joining and leaving the room.
            zegoRoomConfig.isUserStatusNotify = true;

            String nickName = GlobalParams.getInstance().getNickName();
            ZegoUser user;
            // The display name falls back to the uid when no nickname is set, so it is filled
            // whenever uid is.
            if (!TextUtils.isEmpty(nickName)){
                user = new ZegoUser(uid,nickName);
            }else {
                user = new ZegoUser(uid,uid);
            }

            // A rotation of 0 leaves the engine's orientation untouched; any other value, whatever
            // its size, selects a fixed 90 or 270 degree orientation rather than being passed
            // through.
            if (videoRotation != 0) {
                // The single device model matched here gets 270 degrees; every other model gets
                // 90.
                if ("F1A600".equals(Build.MODEL)) {
                    express.setAppOrientation(ZegoOrientation.ORIENTATION_270);
                }else {
                    express.setAppOrientation(ZegoOrientation.ORIENTATION_90);
                }
            }

            setVideoProfile(express);
            express.loginRoom(roomId,user,zegoRoomConfig);
        }else {
            Log.e(TAG_LOG, " 初始化失败");
        }
    }

    public void startLocalVideo(String streamID) {

        ZegoExpressEngine express = ZegoExpressEngine.getEngine();
        express.startPublishingStream(streamID);
    }


    public void stopLocalVideo(){
        ZegoExpressEngine express = ZegoExpressEngine.getEngine();
        express.stopPublishingStream();
    }

    /**
     * The preview fills the view and crops any overflow (ASPECT_FILL), whereas remote streams in
     * openIdRemoteVideo are fitted whole, possibly with bars (ASPECT_FIT).
     */
    public void startPreview(View view) {
        ZegoCanvas canvas = new ZegoCanvas(view);
        canvas.viewMode = ZegoViewMode.ASPECT_FILL;
        ZegoExpressEngine express = ZegoExpressEngine.getEngine();
        express.startPreview(canvas);
    }

    public void stopPreview(){
        ZegoExpressEngine express = ZegoExpressEngine.getEngine();
        express.stopPreview();
    }


    public void openIdRemoteVideo(TextureView textureView , String streamId) {
        ZegoExpressEngine express = ZegoExpressEngine.getEngine();
        ZegoCanvas canvas = new ZegoCanvas(textureView);
        canvas.viewMode = ZegoViewMode.ASPECT_FIT;
        express.startPlayingStream(streamId,canvas);
    }

    /**
     * 设置混流视频窗口
     * @param container 混流窗口的容器
     */
    public void setupRemoteVideoMixer(ViewGroup container,boolean isAdd,boolean isPlayback) {

    }


    /**
     * 设置分辨率
     */
    private void setVideoProfile(ZegoExpressEngine express) {

        String videoProfile = GlobalParams.getInstance().getVideoProfile();
        ZegoVideoConfig videoProfileType;
        // A null or empty profile from GlobalParams falls back to 240P, which getVideoProfile
        // turns into 320x240.
        if (!TextUtils.isEmpty(videoProfile)){
            videoProfileType = getVideoProfile(videoProfile);

        }else{
            //移动直播默认240P
            videoProfileType = getVideoProfile(PROFILE_240P);

        }
        express.setVideoConfig(videoProfileType);

    }

    /**
     * 设置sdk地址
     */
    private void setSdkAddress() {
        String sdkHost = GlobalParams.getInstance().getSdkHost();
        String sdkPort = GlobalParams.getInstance().getSdkPort();
        // The server address is set only when a host is configured, and the port string is then
        // parsed as an int, so it has to hold digits whenever the host is non-empty.
        if (!TextUtils.isEmpty(sdkHost)){
            RoomJni.getInstance().setServerAddress(sdkHost, Integer.parseInt(sdkPort));
        }
    }

    /**
     *  关闭或打开本地麦克风
     * @param stop 关闭或打开
     */
    public void controlLocalAudio(boolean stop) {

            // true mutes the microphone track of the published stream and false restores it, while
            // the stream itself keeps publishing.
            ZegoExpressEngine.getEngine().mutePublishStreamAudio(stop);

    }

    /**
     *    关闭或打开本地摄像头
     * @param stop 关闭或打开
     */
        public void controlLocalVideo(boolean stop) {
            ZegoExpressEngine.getEngine().mutePublishStreamVideo(stop);
        }


    /**
     *  获取ijkVideo
     */
    public IjkVideoView getIjkVideoView(Context context) {
        IjkVideoView ijkVideoView = TTTRtcEngine.getInstance().CreateIjkRendererView(context);//创建ijkPlayer播放控件
        return ijkVideoView;
    }

    /**
     * ijk播放
     */
    public void startIjkPlayer(String url) {
        TTTRtcEngine engine = TTTRtcEngine.getInstance();
        if (engine!=null){
            // Skipped when no TTT engine instance is available; the second argument is always
            // passed as true.
            engine.startIjkPlayer(url,true);
        }
    }

    /**
     * ijk停止播放
     */
    public void stopIjkPlayer() {
        TTTRtcEngine engine = TTTRtcEngine.getInstance();
        if (engine!=null){
            engine.stopIjkPlayer();
        }
    }


    /**
     * 退出房间
     */
    public void exitHelp(String channel) {
        ZegoExpressEngine express = ZegoExpressEngine.getEngine();
        // Does nothing unless the engine exists and a channel name is given; publishing is stopped
        // first, then the room named by channel is left.
        if (express!=null&&!TextUtils.isEmpty(channel)){
            stopLocalVideo();
            express.logoutRoom(channel);
        }
    }

    /**
     * Maps a profile name to one config whose capture and encode resolutions are equal, e.g.
     * "480P" gives 848x480 for both.
     */
    private ZegoVideoConfig  getVideoProfile(String type) {
        ZegoVideoConfig zegoVideoConfig = new ZegoVideoConfig();
        // Used for any name not listed below, the same as 180P: e.g. "540P" yields 320x180.
        int width = 320;
        int height = 180;
        switch (type) {
            case PROFILE_120P:
                width = 160;
                height = 120;
                break;
            case PROFILE_240P:
                width = 320;
                height = 240;
                break;
            case PROFILE_360P:
                width = 640;
                height = 360;
                break;
            case PROFILE_480P:
                width = 848;
                height = 480;
                break;
            case PROFILE_720P:
                width = 1280;
                height = 720;
                break;
            case PROFILE_1080P:
                width = 1920;
                height = 1080;
                break;
            case PROFILE_180P:
                width = 320;
                height = 180;
                break;
        }

        zegoVideoConfig.setCaptureResolution(width,height);
        zegoVideoConfig.setEncodeResolution(width,height);
        return zegoVideoConfig;
    }


}
