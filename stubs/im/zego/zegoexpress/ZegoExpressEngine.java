// Stand-in for ZEGO Express 2.x ZegoExpressEngine (vendor repo).
package im.zego.zegoexpress;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import im.zego.zegoexpress.callback.IZegoDestroyCompletionCallback;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.constants.ZegoEngineState;
import im.zego.zegoexpress.constants.ZegoOrientation;
import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoRoomState;
import im.zego.zegoexpress.constants.ZegoScenario;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.entity.ZegoCanvas;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoStream;
import im.zego.zegoexpress.entity.ZegoUser;
import im.zego.zegoexpress.entity.ZegoVideoConfig;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * It sends and receives no media: it
 * keeps the state the code sets (room and user, preview canvas, published stream, played streams and
 * canvases, mute flags, video config, orientation) and reports room, publish and play state to the
 * IZegoEventHandler on the main thread the way the SDK does (requesting, then connected/publishing/playing).
 */
public class ZegoExpressEngine {
    private static ZegoExpressEngine engine;

    private final long appID;
    private final String appSign;
    private final Application application;
    private final Handler main = new Handler(Looper.getMainLooper());
    private IZegoEventHandler handler;
    private String roomID;
    private ZegoUser user;
    private ZegoRoomConfig roomConfig;
    private ZegoCanvas previewCanvas;
    private String publishingStreamID;
    private final Map<String, ZegoCanvas> playing = new LinkedHashMap<>();
    private boolean audioMuted;
    private boolean videoMuted;
    private ZegoVideoConfig videoConfig = new ZegoVideoConfig();
    private ZegoOrientation orientation = ZegoOrientation.ORIENTATION_0;
    private boolean engineStarted;

    private ZegoExpressEngine(long appID, String appSign, Application application, IZegoEventHandler handler) {
        this.appID = appID;
        this.appSign = appSign;
        this.application = application;
        this.handler = handler;
    }

    /** Creates the one engine (or returns the existing one). Needs an app id and sign. */
    public static synchronized ZegoExpressEngine createEngine(long appID, String appSign, boolean isTestEnv,
                                                              ZegoScenario scenario, Application application,
                                                              IZegoEventHandler eventHandler) {
        if (appID == 0 || appSign == null || appSign.isEmpty() || application == null) {
            return null;
        }
        if (engine == null) {
            engine = new ZegoExpressEngine(appID, appSign, application, eventHandler);
        } else if (eventHandler != null) {
            engine.handler = eventHandler;
        }
        return engine;
    }

    /** The engine created by createEngine, or null. */
    public static ZegoExpressEngine getEngine() {
        return engine;
    }

    public static void destroyEngine(final IZegoDestroyCompletionCallback callback) {
        ZegoExpressEngine e;
        synchronized (ZegoExpressEngine.class) {
            e = engine;
            engine = null;
        }
        if (e != null && e.roomID != null) {
            e.playing.clear();
            e.publishingStreamID = null;
            e.roomID = null;
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onDestroyCompletion();
                }
            });
        }
    }

    /**
     * Returns a fixed string in this stub, unlike the ZEGO Express SDK, where getVersion returns
     * the version of the SDK in use.
     */
    public static String getVersion() {
        return "standin";
    }

    private void post(final Event e) {
        main.post(new Runnable() {
            @Override
            public void run() {
                IZegoEventHandler h = handler;
                if (h != null) {
                    e.send(h);
                }
            }
        });
    }

    private interface Event {
        void send(IZegoEventHandler h);
    }

    private void startEngine() {
        if (!engineStarted) {
            engineStarted = true;
            post(new Event() {
                @Override
                public void send(IZegoEventHandler h) {
                    h.onEngineStateUpdate(ZegoEngineState.START);
                }
            });
        }
    }

    // ---- room ----

    public void loginRoom(String roomID, ZegoUser user) {
        loginRoom(roomID, user, new ZegoRoomConfig());
    }

    /** Reports CONNECTING then CONNECTED; a missing room id or user is reported as DISCONNECTED with an error. */
    public void loginRoom(final String roomID, ZegoUser user, ZegoRoomConfig config) {
        if (roomID == null || roomID.isEmpty() || user == null || user.userID == null || user.userID.isEmpty()) {
            post(new Event() {
                @Override
                public void send(IZegoEventHandler h) {
                    h.onRoomStateUpdate(roomID, ZegoRoomState.DISCONNECTED, 1002001, new JSONObject());
                }
            });
            return;
        }
        this.roomID = roomID;
        this.user = user;
        this.roomConfig = config;
        startEngine();
        post(new Event() {
            @Override
            public void send(IZegoEventHandler h) {
                h.onRoomStateUpdate(roomID, ZegoRoomState.CONNECTING, 0, new JSONObject());
                h.onRoomStateUpdate(roomID, ZegoRoomState.CONNECTED, 0, new JSONObject());
                h.onRoomOnlineUserCountUpdate(roomID, 1);
            }
        });
    }

    public void logoutRoom(final String roomID) {
        if (roomID == null || !roomID.equals(this.roomID)) {
            return;
        }
        stopPublishingStream();
        playing.clear();
        this.roomID = null;
        post(new Event() {
            @Override
            public void send(IZegoEventHandler h) {
                h.onRoomStateUpdate(roomID, ZegoRoomState.DISCONNECTED, 0, new JSONObject());
            }
        });
    }

    public String getRoomID() {
        return roomID;
    }

    public ZegoUser getUser() {
        return user;
    }

    // ---- preview and publish ----

    public void startPreview(ZegoCanvas canvas) {
        boolean first = previewCanvas == null;
        previewCanvas = canvas;
        startEngine();
        if (first) {
            post(new Event() {
                @Override
                public void send(IZegoEventHandler h) {
                    h.onPublisherCapturedVideoFirstFrame(ZegoPublishChannel.MAIN);
                    h.onPublisherVideoSizeChanged(videoConfig.captureWidth, videoConfig.captureHeight, ZegoPublishChannel.MAIN);
                }
            });
        }
    }

    public void stopPreview() {
        previewCanvas = null;
    }

    /** Reports PUBLISH_REQUESTING then PUBLISHING; outside a room it reports NO_PUBLISH with an error. */
    public void startPublishingStream(final String streamID) {
        if (roomID == null || streamID == null || streamID.isEmpty()) {
            post(new Event() {
                @Override
                public void send(IZegoEventHandler h) {
                    h.onPublisherStateUpdate(streamID, ZegoPublisherState.NO_PUBLISH, 1003001, new JSONObject());
                }
            });
            return;
        }
        publishingStreamID = streamID;
        post(new Event() {
            @Override
            public void send(IZegoEventHandler h) {
                h.onPublisherStateUpdate(streamID, ZegoPublisherState.PUBLISH_REQUESTING, 0, new JSONObject());
                h.onPublisherStateUpdate(streamID, ZegoPublisherState.PUBLISHING, 0, new JSONObject());
            }
        });
    }

    public void stopPublishingStream() {
        final String streamID = publishingStreamID;
        if (streamID == null) {
            return;
        }
        publishingStreamID = null;
        post(new Event() {
            @Override
            public void send(IZegoEventHandler h) {
                h.onPublisherStateUpdate(streamID, ZegoPublisherState.NO_PUBLISH, 0, new JSONObject());
            }
        });
    }

    public void mutePublishStreamAudio(boolean mute) {
        audioMuted = mute;
    }

    public void mutePublishStreamVideo(boolean mute) {
        videoMuted = mute;
    }

    // ---- play ----

    public void startPlayingStream(String streamID) {
        startPlayingStream(streamID, null);
    }

    /** Reports PLAY_REQUESTING, PLAYING and the first frames; outside a room it reports NO_PLAY with an error. */
    public void startPlayingStream(final String streamID, ZegoCanvas canvas) {
        if (roomID == null || streamID == null || streamID.isEmpty()) {
            post(new Event() {
                @Override
                public void send(IZegoEventHandler h) {
                    h.onPlayerStateUpdate(streamID, ZegoPlayerState.NO_PLAY, 1004001, new JSONObject());
                }
            });
            return;
        }
        boolean already = playing.containsKey(streamID);
        playing.put(streamID, canvas);
        if (already) {
            return;
        }
        post(new Event() {
            @Override
            public void send(IZegoEventHandler h) {
                h.onPlayerStateUpdate(streamID, ZegoPlayerState.PLAY_REQUESTING, 0, new JSONObject());
                h.onPlayerStateUpdate(streamID, ZegoPlayerState.PLAYING, 0, new JSONObject());
                h.onPlayerRecvAudioFirstFrame(streamID);
                h.onPlayerRecvVideoFirstFrame(streamID);
                h.onPlayerRenderVideoFirstFrame(streamID);
                h.onPlayerVideoSizeChanged(streamID, videoConfig.encodeWidth, videoConfig.encodeHeight);
            }
        });
    }

    public void stopPlayingStream(final String streamID) {
        if (!playing.containsKey(streamID)) {
            return;
        }
        playing.remove(streamID);
        post(new Event() {
            @Override
            public void send(IZegoEventHandler h) {
                h.onPlayerStateUpdate(streamID, ZegoPlayerState.NO_PLAY, 0, new JSONObject());
            }
        });
    }

    // ---- config ----

    public void setVideoConfig(ZegoVideoConfig config) {
        if (config != null) {
            videoConfig = config;
        }
    }

    public void setAppOrientation(ZegoOrientation orientation) {
        if (orientation != null) {
            this.orientation = orientation;
        }
    }

    /**
     * For tests only: another user and their stream enter (true) or leave (false) the logged-in room,
     * reported as onRoomUserUpdate and onRoomStreamUpdate (ADD or DELETE).
     */
    public void remoteStreamForTest(final ZegoStream stream, final boolean added) {
        final String room = roomID;
        if (room == null || stream == null) {
            return;
        }
        post(new Event() {
            @Override
            public void send(IZegoEventHandler h) {
                ZegoUpdateType type = added ? ZegoUpdateType.ADD : ZegoUpdateType.DELETE;
                java.util.ArrayList<ZegoUser> users = new java.util.ArrayList<>();
                if (stream.user != null) {
                    users.add(stream.user);
                }
                java.util.ArrayList<ZegoStream> streams = new java.util.ArrayList<>();
                streams.add(stream);
                if (added) {
                    h.onRoomUserUpdate(room, type, users);
                    h.onRoomStreamUpdate(room, type, streams);
                } else {
                    h.onRoomStreamUpdate(room, type, streams);
                    h.onRoomUserUpdate(room, type, users);
                }
            }
        });
    }
}
