package com.bokecc.sskt.base;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;
import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.common.exception.StreamException;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.request.InteractResultRequest;
import com.bokecc.sskt.base.common.network.request.StreamAddedRequest;
import com.bokecc.sskt.base.common.network.request.StreamRemovedRequest;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.push.CCSocketManager;
import com.bokecc.stream.bean.CCStream;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Wraps a BaseLiveManager for publishing, subscribing and media control in an interactive room.
 * Most operations do nothing, or return false or null, until interactBean or liveManager is set.
 */
public final class CCAtlasClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final HashMap<Object, SurfaceView> surfaceViews;
    private final HashMap<Object, CCAtlasCallBack> callbacksByKey;
    /**
     * Copy-on-write lists let iteration see a snapshot while other threads add or remove streams.
     */
    private CopyOnWriteArrayList<CCStream> pendingStreams;
    private CopyOnWriteArrayList<CCStream> subscribedStreams;
    private Context context;
    @Deprecated
    private boolean deprecatedFlag;
    private boolean published;
    private boolean cameraOpenFlag;
    private boolean audioEnabled;
    private CCInteractBean interactBean;
    private BaseLiveManager liveManager;
    /**
     * This value is static, so it is shared by every instance and sent with each stream add and
     * remove request.
     */
    private static int frameRate = 50;
    private int bitrate;
    private int resolution;
    private int role;

    public synchronized void unPublish(CCAtlasCallBack<Void> callBack) {
        // If a patch is installed for this method, its result replaces the whole body. Every
        // method in this class begins with the same check.
        if (PatchProxy.proxy(new Object[]{callBack}, this, changeQuickRedirect, false, 102, new Class[]{CCAtlasCallBack.class}, Void.TYPE).isSupported)
            return;
        Tools.log("CCAtlasClient", "1-5/unPublish");
        if (liveManager != null) {
            liveManager.stopPublish();
        }

        // The removal request is sent only when a publish was recorded. A repeated call stops the
        // local publish again but sends nothing to the server.
        if (published) {
            sendUnpublishRequest();
        }
        published = false;

        // The callback always reports success, even when liveManager is null.
        callbackSuccess(callBack, (Void) null);
    }

    /**
     * 发送发布流信息
     */
    private void sendPublishRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 103, new Class[0], Void.TYPE).isSupported)
            return;
        if (interactBean == null)
            return;
        // The request carries the current bitrate and resolution from setResolution plus the
        // shared frameRate. Set the resolution before publishing so the reported values match.
        new StreamAddedRequest(interactBean.getRoom().getRoomId(), interactBean.getUserId(), liveManager.getStreamId(), interactBean.getLiveId(), this.bitrate, frameRate, this.resolution);
    }

    private void sendUnpublishRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 104, new Class[0], Void.TYPE).isSupported)
            return;
        if (interactBean == null)
            return;
        new StreamRemovedRequest(interactBean.getRoom().getRoomId(), interactBean.getUserId(), liveManager.getStreamId(), interactBean.getLiveId(), this.bitrate, frameRate, this.resolution);
    }

    /**
     * 更新连麦状态
     *
     * @param streamid 流id
     * @param result   连麦结果
     */
    public void updateLianmaiStatusRequest(String streamid, String result) {
        if (PatchProxy.proxy(new Object[]{streamid, result}, this, changeQuickRedirect, false, 105, new Class[]{String.class, String.class}, Void.TYPE).isSupported)
            return;
        Tools.log("CCAtlasClient", "1-5/updateLianmaiStatusRequest?streamId=" + streamid + "&publishResult=" + result);
        if (interactBean == null)
            return;
        // The start time is taken before the request so the result log can measure the round trip.
        final long metricStartTime = System.currentTimeMillis();

        new InteractResultRequest(role, interactBean.getRoom().getRoomId(), interactBean.getLiveId(), interactBean.getUserId(), streamid, result, new CCRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object object) {
                if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 371, new Class[]{Object.class}, Void.TYPE).isSupported)
                    return;

                // Records whether the last mic status update succeeded. onFailure resets it to
                // false.
                deprecatedFlag = true;

                com.bokecc.sskt.base.common.logging.LogReporter.logUpdateMicResult(interactBean.getRoom().getRoomId(), interactBean.getUserId(), interactBean.getAid(), 200, "", metricStartTime);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 372, new Class[]{int.class, String.class}, Void.TYPE).isSupported)
                    return;
                deprecatedFlag = false;
                if (published) {
                    unpublish(null);
                }
                // This callback runs after the request completes, so interactBean and its room are
                // checked before logging.
                if (interactBean == null)
                    return;
                if (interactBean.getRoom() == null)
                    return;

                com.bokecc.sskt.base.common.logging.LogReporter.logUpdateMicResult(interactBean.getRoom().getRoomId(), interactBean.getUserId(), interactBean.getAid(), 400, msg, metricStartTime);
            }

        });
    }


    public void setResolution(final int mode) {
        if (PatchProxy.proxy(new Object[]{mode}, this, changeQuickRedirect, false, 106, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // The single-argument form always passes true as the second argument.
        CCAtlasClient.this.setResolution(mode, true);
    }

    public void setResolution(int res, boolean isPing) {
        if (PatchProxy.proxy(new Object[]{new Integer(res), new Byte(isPing ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 107, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        Tools.log("CCAtlasClient", "1-5/setResolution?resolution=" + res + "&isVideoRenderPortrait=" + isPing);

        // Only 240, 480, 720 and 1080 are accepted. Any other value, such as 360, is replaced by
        // getDefaultResolution() before clamping.
        if (res != 240 && res != 480 && res != 720 && res != 1080) {
            res = getDefaultResolution();
        }

        // clamp the requested resolution to the room's default resolution
        try {
            // If interactBean is null, the exception is caught and printed, so res stays
            // unclamped. A room default outside the four values also leaves res as is. Example:
            // room default 480 and a request of 720 gives 480.
            int d = interactBean.getDefault_resolution();
            if (d == 1080) {
                if (res > 1080) {
                    res = 1080;
                }
            } else if (d == 720) {
                if (res > 720) {
                    res = 720;
                }
            } else if (d == 480) {
                if (res > 480) {
                    res = 480;
                }
            } else if (d == 240) {
                if (res > 240) {
                    res = 240;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.resolution = res;
        // Bitrate follows the final resolution: up to 240 gives 250, up to 480 gives 500, up to
        // 720 gives 800, and anything higher gives 2000. Both values are later sent with the
        // stream add and remove requests.
        if (res <= 240) {
            this.bitrate = 250;
        } else if (res <= 480) {
            this.bitrate = 500;
        } else if (res <= 720) {
            this.bitrate = 800;
        } else {
            this.bitrate = 2000;
        }
        // resolution and bitrate are stored even without liveManager, so later stream requests
        // still report them.
        if (liveManager != null) {
            liveManager.setResolution(res, isPing);
        }

    }

    public int[] getResolution() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 108, new Class[0], int[].class);
        if (proxy.isSupported)
            return (int[]) proxy.result;
        Tools.log("CCAtlasClient", "1-5/getResolution");
        if (interactBean != null) {
            // Returns the ascending list of resolutions up to the room default. An unlisted
            // default, or no interactBean, yields all four.
            int quality = interactBean.getDefault_resolution();
            if (quality == 240) {
                return new int[]{240};
            } else if (quality == 480) {
                return new int[]{240, 480};
            } else if (quality == 720) {
                return new int[]{240, 480, 720};
            } else if (quality == 1080) {
                return new int[]{240, 480, 720, 1080};
            } else {
                return new int[]{240, 480, 720, 1080};
            }
        }
        return new int[]{240, 480, 720, 1080};
    }

    public int getDefaultResolution() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109, new Class[0], Integer.TYPE);
        if (proxy.isSupported)
            return (Integer) proxy.result;
        Tools.log("CCAtlasClient", "1-5/getDefaultResolution");
        int d = 240;
        if (interactBean != null) {
            d = interactBean.getDefault_resolution();
            // An unlisted room default above 720 maps to 720, and any other unlisted value maps to
            // 240. Example: 900 gives 720 and 360 gives 240. Without interactBean the result is
            // 240.
            if (!(d == 240 || d == 480 || d == 720 || d == 1080)) {
                if (d > 720) {
                    d = 720;
                } else {
                    d = 240;
                }
            }
        }
        return d;
    }

    public boolean setAppOrientation(boolean isPortrait) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(isPortrait ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 110, new Class[]{Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported)
            return (boolean) proxy.result;
        Tools.log("CCAtlasClient", "1-5/setAppOrientation?isPortrait=" + isPortrait);
        if (liveManager != null) {
            // Portrait maps to orientation 0 and landscape to 1. The method returns false when
            // there is no liveManager and nothing was applied.
            if (isPortrait) {
                liveManager.setAppOrientation(0);
            } else {
                liveManager.setAppOrientation(1);
            }
            return true;
        }
        return false;
    }

    public boolean setAppOrientation(int orientation) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(orientation)}, this, changeQuickRedirect, false, 111, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported)
            return (boolean) proxy.result;
        Tools.log("CCAtlasClient", "1-5/setAppOrientation?orientation=" + orientation);
        if (liveManager != null) {
            liveManager.setAppOrientation(orientation);
            return true;
        }
        return false;
    }

    public boolean setLocalVideoMirror(boolean mirror) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(mirror ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 112, new Class[]{Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported)
            return (boolean) proxy.result;
        Tools.log("CCAtlasClient", "1-5/setLocalVideoMirror?mirror=" + mirror);
        if (liveManager != null) {
            liveManager.setLocalVideoMirrorMode(mirror);
            return true;
        }
        return false;
    }

    public boolean switchCamera() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 113, new Class[0], Boolean.TYPE);
        if (proxy.isSupported)
            return (boolean) proxy.result;
        Tools.log("CCAtlasClient", "1-5/switchCamera");
        // Returns false when liveManager is absent. Otherwise the result comes from the live
        // manager.
        if (liveManager != null) {
            return liveManager.switchCamera();
        }
        return false;
    }

    public void enableVideo(boolean isDoBroadcast) {
        if (PatchProxy.proxy(new Object[]{new Byte(isDoBroadcast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 114, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        Tools.log("CCAtlasClient", "1-5/enableVideo?isDoBroadcast=" + isDoBroadcast);
        // The local camera state changes regardless of isDoBroadcast. The media permission update
        // and socket toggle happen only when isDoBroadcast is true and interactBean exists. The
        // second argument to updateMediaAllow is 1 for video and 0 for audio.
        if (liveManager != null) {
            liveManager.enableLocalVideo(true);
        }
        cameraOpenFlag = true;
        if (isDoBroadcast && interactBean != null) {
            updateMediaAllow(true, 1);
            CCSocketManager.getInstance().sockettoggleVideo(true, this.interactBean.getUserId());
        }
    }

    public void disableVideo(boolean isDoBroadcast) {
        if (PatchProxy.proxy(new Object[]{new Byte(isDoBroadcast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 115, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        Tools.log("CCAtlasClient", "1-5/disableVideo?isDoBroadcast=" + isDoBroadcast);
        if (liveManager != null) {
            liveManager.enableLocalVideo(false);
        }
        cameraOpenFlag = true;
        if (isDoBroadcast && interactBean != null) {
            updateMediaAllow(false, 1);
            CCSocketManager.getInstance().sockettoggleVideo(false, this.interactBean.getUserId());
        }

    }

    public void enableAudio(boolean isDoBroadcast) {
        if (PatchProxy.proxy(new Object[]{new Byte(isDoBroadcast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 116, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        Tools.log("CCAtlasClient", "1-5/enableAudio?isDoBroadcast=" + isDoBroadcast);
        if (liveManager != null) {
            liveManager.enableLocalAudio(true);
        }
        audioEnabled = true;
        // As with video, the socket broadcast requires both isDoBroadcast and an interactBean.
        if (isDoBroadcast && interactBean != null) {
            updateMediaAllow(true, 0);
            CCSocketManager.getInstance().sockettoggleAudio(true, this.interactBean.getUserId());
        }
    }

    public void disableAudio(boolean isDoBroadcast) {
        if (PatchProxy.proxy(new Object[]{new Byte(isDoBroadcast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 117, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        Tools.log("CCAtlasClient", "1-5/disableAudio?isDoBroadcast=" + isDoBroadcast);
        if (liveManager != null) {
            liveManager.enableLocalAudio(false);
        }
        audioEnabled = true;
        if (isDoBroadcast && interactBean != null) {
            updateMediaAllow(false, 0);
            CCSocketManager.getInstance().sockettoggleAudio(false, this.interactBean.getUserId());
        }
    }

    public View setViewCorner(View view, int degree) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, new Integer(degree)}, this, changeQuickRedirect, false, 118, new Class[]{View.class, Integer.TYPE}, View.class);
        if (proxy.isSupported)
            return (View) proxy.result;
        if (liveManager != null) {
            liveManager.setViewCorner(view, degree);
        }
        return null;
    }

    public View rotateView(View view, int degree, int width, int height) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, new Integer(degree), new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 119, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, View.class);
        if (proxy.isSupported)
            return (View) proxy.result;
        if (liveManager != null) {
            liveManager.rotateView(view, degree, width, height);
        }
        return null;
    }

    public synchronized void SubscribeStream(final CCStream remoteStream, final int renderMode, final CCAtlasCallBack<CCStream> callBack) throws StreamException {
        if (PatchProxy.proxy(new Object[]{remoteStream, new Integer(renderMode), callBack}, this, changeQuickRedirect, false, 120, new Class[]{CCStream.class, Integer.TYPE, CCAtlasCallBack.class}, Void.TYPE).isSupported)
            return;
        // Delegates with mirroring off.
        SubscribeStream(remoteStream, renderMode, callBack, false);
    }

    public synchronized void SubscribeStream(CCStream remoteStream, int renderMode, CCAtlasCallBack<CCStream> callBack, boolean mirror) throws StreamException {
        if (PatchProxy.proxy(new Object[]{remoteStream, new Integer(renderMode), callBack, new Byte(mirror ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 121, new Class[]{CCStream.class, Integer.TYPE, CCAtlasCallBack.class, Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        Tools.log("CCAtlasClient", "1-6/SubscribeStream?renderMode=" + renderMode + "&mirror=" + mirror);
        if (interactBean == null)
            throw new StreamException("InteractBean is null");
        if (remoteStream == null) {
            throw new StreamException("remoteStream is null");
        }
        // A stream already in subscribedStreams or in pendingStreams is refused with a
        // StreamException before any render setup happens.
        if (subscribedStreams.contains(remoteStream)) {
            throw new StreamException("Can not subscribe to a stream that has been subscribed");
        }
        if (pendingStreams.contains(remoteStream)) {
            throw new StreamException("Can not subscribe to a stream that has been removed");
        }
        // A subscribed stream starts with remote video and audio muted. unSubscribeStream lifts
        // both mutes before stopping the render.
        liveManager.muteRemoteVideoStream(remoteStream, true);
        liveManager.muteRemoteAudioStream(remoteStream, true);
        SurfaceView surfaceView = liveManager.setupRemoteVideo(context, remoteStream, renderMode, mirror);

        // When no view is produced, nothing is recorded and callBack is never invoked, so the
        // caller receives no result.
        if (surfaceView != null) {
            // surfaceViews and callbacksByKey are keyed by stream id, not by the stream object.
            surfaceViews.put(remoteStream.getStreamId(), surfaceView);
            remoteStream.setSurfaceView(surfaceView);
            subscribedStreams.add(remoteStream);
            callbacksByKey.put(remoteStream.getStreamId(), callBack);
            callbackSuccess(callBack, remoteStream);
            Tools.log("CCAtlasClient", "subscribe:success!");
        } else {
            Tools.log("CCAtlasClient", "subscribe:fail!");
        }
    }

    public synchronized void SubscribeStream2(Context context, final CCStream remoteStream, final int renderMode, boolean mirror, final CCAtlasCallBack<CCStream> callBack) throws StreamException {
        if (PatchProxy.proxy(new Object[]{context, remoteStream, new Integer(renderMode), new Byte(mirror ? (byte) 1 : (byte) 0), callBack}, this, changeQuickRedirect, false, 122, new Class[]{Context.class, CCStream.class, Integer.TYPE, Boolean.TYPE, CCAtlasCallBack.class}, Void.TYPE).isSupported)
            return;
        Tools.log("CCAtlasClient", "1-6/SubscribeStream2?renderMode=" + renderMode + "&mirror=" + mirror);
        if (interactBean == null)
            throw new StreamException("InteractBean is null");
        if (remoteStream == null) {
            throw new StreamException("remoteStream is null");
        }
        if (subscribedStreams.contains(remoteStream)) {
            throw new StreamException("Can not subscribe to a stream that has been subscribed");
        }
        if (pendingStreams.contains(remoteStream)) {
            throw new StreamException("Can not subscribe to a stream that has been removed");
        }
        muteStream(remoteStream);
        View surfaceView = liveManager.setupRemoteVideo2(context, remoteStream, renderMode, mirror);

        // Unlike SubscribeStream, this path adds the stream to neither subscribedStreams nor the
        // maps. Only the view is attached to the stream.
        if (surfaceView != null) {
            remoteStream.setView(surfaceView);
            callbackSuccess(callBack, remoteStream);
            Tools.log("CCAtlasClient", "subscribe:success!");
        } else {
            Tools.log("CCAtlasClient", "subscribe:fail!");
        }
    }

    public synchronized View subscribeRemoteStream(Context context, final CCStream remoteStream, final int renderMode, boolean mirror) throws StreamException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, remoteStream, new Integer(renderMode), new Byte(mirror ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 123, new Class[]{Context.class, CCStream.class, Integer.TYPE, Boolean.TYPE}, View.class);
        if (proxy.isSupported)
            return (View) proxy.result;
        Tools.log("CCAtlasClient", "1-6/subscribeRemoteStream?remoteStreamId" + (remoteStream != null ? remoteStream.getStreamId() : "null") + "&renderMode=" + renderMode + "&mirror=" + mirror);
        if (interactBean == null)
            throw new StreamException("InteractBean is null");
        if (remoteStream == null) {
            throw new StreamException("remoteStream is null");
        }
        if (subscribedStreams.contains(remoteStream)) {
            throw new StreamException("Can not subscribe to a stream that has been subscribed");
        }
        if (pendingStreams.contains(remoteStream)) {
            throw new StreamException("Can not subscribe to a stream that has been removed");
        }
        muteStream(remoteStream);
        View surfaceView = liveManager.setupRemoteVideo2(context, remoteStream, renderMode, mirror);

        // Returns the created view, or null when setup produced none. No callback is involved.
        if (surfaceView != null) {
            Tools.log("CCAtlasClient", "subscribe:success!");
            return surfaceView;
        } else {
            Tools.log("CCAtlasClient", "subscribe:fail!");
        }
        return null;
    }

    public synchronized void unSubscribeStream(final CCStream remoteStream, CCAtlasCallBack<Void> callBack) throws StreamException {
        if (PatchProxy.proxy(new Object[]{remoteStream, callBack}, this, changeQuickRedirect, false, 124, new Class[]{CCStream.class, CCAtlasCallBack.class}, Void.TYPE).isSupported)
            return;
        Tools.log("CCAtlasClient", "1-6/unSubscribeStream?remoteStreamId" + (remoteStream != null ? remoteStream.getStreamId() : "null"));
        // Without interactBean this returns silently and callBack is not called. A null stream
        // throws instead.
        if (interactBean == null)
            return;
        if (remoteStream == null) {
            throw new StreamException("remoteStream is null");
        }
        liveManager.muteRemoteAudioStream(remoteStream, false);
        liveManager.muteRemoteVideoStream(remoteStream, false);
        liveManager.stopRemoteVideo(remoteStream);
        // Removing a stream that is not in the list leaves the list unchanged.
        subscribedStreams.remove(remoteStream);
        callbackSuccess(callBack, (Void) null);
        Tools.log("CCAtlasClient", "unSubscribeStream:success!");
    }

    public SurfaceView setSubRender(Context context, CCStream remoteStream, int renderMode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, remoteStream, new Integer(renderMode)}, this, changeQuickRedirect, false, 125, new Class[]{Context.class, CCStream.class, Integer.TYPE}, SurfaceView.class);
        if (proxy.isSupported)
            return (SurfaceView) proxy.result;
        // Delegates with the last argument set to false.
        return setSubRender(context, remoteStream, renderMode, false);
    }

    private static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The instance is built on first access to this holder class, and JVM class initialisation
         * makes that happen once. CCInteractSDK must already hold its context by then.
         */
        private static CCAtlasClient instance = new CCAtlasClient(CCInteractSDK.getInstance().getContext());
    }
}
