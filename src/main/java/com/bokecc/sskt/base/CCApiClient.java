package com.bokecc.sskt.base;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sskt.base.bean.CCSharePBaseUtil;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyOKHttp;
import com.bokecc.sskt.base.common.network.net.EasyOptions;
import com.bokecc.sskt.base.common.util.CollectCrashToFile;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The type Cc api client.
 * 用于Api的请求。
 */
public final class CCApiClient {

  /**
   * The constant BASE_URL. 响应请求URL
   */
  private static String BASE_URL;
  /**
   * When the redirect hook reports isSupported, every method in this class returns the hook's
   * result and skips its own body. This static field is the hook that each method consults first.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * The three timeouts are only read when the http client is first built, in setBaseUrl or
   * restoreBaseUrl. Changing them after that has no effect on the existing client.
   */
  private long readTimeout = 10000L;
  private long connectTimeout = 10000L;
  private long writeTimeout = 10000L;

  /**
   * Stays null until setBaseUrl or restoreBaseUrl builds it. Every request method except startLive
   * dereferences it with no check, so it throws NullPointerException if called before either of
   * those.
   */
  private EasyOKHttp http;
  /**
   * The base url that http was last built with.
   */
  private String httpUrl;

  /**
   * Lazy holder idiom: the single instance is created on first call, and class initialization
   * makes that thread-safe without locking.
   */
  public static CCApiClient getInstance() {
    return SingletonHolder.INSTANCE;
  }

  private CCApiClient() {
  }

  /**
   * Call this before setBaseUrl or restoreBaseUrl. Once http exists, the new values are stored but
   * never applied.
   */
  public void setTimeouts(long readTimeout, long connectTimeout, long writeTimeout) {
    this.readTimeout = readTimeout;
    this.connectTimeout = connectTimeout;
    this.writeTimeout = writeTimeout;
  }

  /**
   * 设置BaseUrl
   *
   * @param url the base url
   */
  public void setBaseUrl(String url) {
    // The trailing number passed to PatchProxy.proxy identifies this method to the hook. Each
    // method uses its own value (1 through 57), so keep those values unique and stable.
    if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 1, new Class[]{String.class},
        void.class).isSupported) {
      return;
    }
    // BASE_URL and the stored "severUrl" are updated on every call. http is rebuilt only when the
    // url differs from the one it was built with.
    BASE_URL = url;
    // Persisted so restoreBaseUrl can rebuild the client from the last url set, for example after
    // the process is recreated.
    CCSharePBaseUtil.getInstance().put("severUrl", BASE_URL);
    // Reusing the existing client for the same url keeps any token already given to it by setToken.
    if (http == null || (url != null && !url.equals(httpUrl))) {
      httpUrl = url;
      http = new EasyOKHttp.Builder().baseUrl(url)
          .readTimeout(readTimeout)
          .connectTimeout(connectTimeout)
          .writeTimeout(writeTimeout)
          .build();
    }
  }

  public String getBaseUrl() {
    return BASE_URL;
  }

  /**
   * 恢复BaseUrl地址
   */
  public void restoreBaseUrl() {
    // Rebuilds http from the persisted url, using the current timeout fields.
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2, new Class[0], void.class).isSupported) {
      return;
    }
    // With no persisted url, http is left as it was, which may be null. Callers must not assume a
    // client exists after this returns.
    if (CCSharePBaseUtil.getInstance().getString("severUrl") == null) return;
    // An existing client is kept as is, even if the stored url differs from the one it was built
    // with.
    if (http == null) {
      httpUrl = CCSharePBaseUtil.getInstance().getString("severUrl");
      http = new EasyOKHttp.Builder().baseUrl(CCSharePBaseUtil.getInstance().getString("severUrl"))
          .readTimeout(readTimeout)
          .connectTimeout(connectTimeout)
          .writeTimeout(writeTimeout)
          .build();
    }
  }

  /**
   * Sets token.
   * 设置token
   *
   * @param token the token
   */
  public void setToken(String token) {
    if (PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 3, new Class[]{String.class},
        void.class).isSupported) {
      return;
    }
    // Needs http to exist, so call setBaseUrl or restoreBaseUrl first. The token is held by the
    // client and applies to the requests it makes after this.
    http.setOKHttpToken(token);
  }

  /**
   * Build options options.
   * 构建请求Options
   *
   * @param paths  the paths
   * @param params the params
   * @return the options
   */
  private EasyOptions buildOptions(String paths, Map<String, Object> params) {
    // The hook may supply the options object itself. Otherwise the options carry the path and
    // params with no extra headers.
    PatchProxyResult result = PatchProxy.proxy(new Object[]{paths, params}, this, changeQuickRedirect, false, 4,
        new Class[]{String.class, Map.class}, EasyOptions.class);
    if (result.isSupported) {
      return (EasyOptions) result.result;
    }
    // The path is passed both here and to createCall, so the two must name the same endpoint.
    return new EasyOptions.OKHttpOptionsBuilder().path(paths).params(params).build();
  }

  /**
   * Build options with headers options.
   * 构建参数
   *
   * @param paths   the paths
   * @param params  the params
   * @param headers the headers
   * @return the options
   */
  private EasyOptions buildOptionsWithHeaders(String paths, Map<String, Object> params,
      Map<String, String> headers) {
    // Same as buildOptions, but also attaches per-request headers. joinRoom and both login methods
    // use this.
    PatchProxyResult result = PatchProxy.proxy(new Object[]{paths, params, headers}, this, changeQuickRedirect, false,
        5, new Class[]{String.class, Map.class, Map.class}, EasyOptions.class);
    if (result.isSupported) {
      return (EasyOptions) result.result;
    }
    return new EasyOptions.OKHttpOptionsBuilder().path(paths)
        .params(params)
        .header(headers)
        .build();
  }

  /**
   * 进入房间前的房间授权
   *
   * @param roomId -  the room id 房间号
   * @param userId -  the user id 用户id
   * @param role -  the role 用户身份
   * @param userName -  the name 用户姓名
   * @param password -  the password 密码
   * @param callback - callback
   * @return Easy call
   */
  EasyCall requestRoomAuth(String roomId, String userId, int role, String userName, String password,
      EasyCallback callback) {
    // The int role is boxed here because the hook takes an Object array. The matching int.class
    // entry in the class array keeps the signature exact.
    PatchProxyResult result = PatchProxy.proxy(new Object[]{roomId, userId, new Integer(role), userName, password,
        callback}, this, changeQuickRedirect, false, 6,
        new Class[]{String.class, String.class, int.class, String.class, String.class, EasyCallback.class},
        EasyCall.class);
    if (result.isSupported) {
      return (EasyCall) result.result;
    }
    // Params are sent with fixed lowercase keys. role goes out as a String here, while
    // createAtlasToken sends it as an Integer.
    Map<String, Object> params = new HashMap<>();
    params.put("roomid", roomId);
    params.put("userid", userId);
    params.put("role", String.valueOf(role));
    params.put("name", userName);
    params.put("password", password);
    // client is always "1" for auth and for both token-creation methods.
    params.put("client", "1");
    // Every request method follows the same order: build the params, create the call, enqueue it,
    // and return the call so the caller can cancel it. enqueue runs asynchronously, so the
    // callback fires later, not before this returns.
    EasyCall call = http.createCall(ApiPaths.ROOM_AUTH, buildOptions(ApiPaths.ROOM_AUTH, params));
    call.enqueue(callback);
    return call;
  }

  /**
   * 信令服务器调度
   *
   * @param userId the user id
   * @param callback the callback
   * @return the easy call
   */
  EasyCall requestDispatch(String userId,
      final EasyCallback callback) {
    // Sends the same request as refreshDispatch: the same DISPATCH path with only userid.
    PatchProxyResult result = PatchProxy.proxy(new Object[]{userId, callback}, this, changeQuickRedirect, false, 7,
        new Class[]{String.class, EasyCallback.class}, EasyCall.class);
    if (result.isSupported) {
      return (EasyCall) result.result;
    }
    Map<String, Object> params = new HashMap<>();
    params.put("userid", userId);
    EasyCall call = http.createCall(ApiPaths.DISPATCH, buildOptions(ApiPaths.DISPATCH, params));
    call.enqueue(callback);
    return call;
  }

  /**
   * 创建ATLAS的token
   *
   * @param roomId the room id
   * @param userId the user id
   * @param region the region
   * @param role the role
   * @param excludeIsp the exclude isp
   * @param callback the callback
   * @return the easy call
   */
  EasyCall createAtlasToken(String roomId, String userId, String region, int role, String excludeIsp,
      final EasyCallback callback) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{roomId, userId, region, new Integer(role), excludeIsp,
        callback}, this, changeQuickRedirect, false, 8,
        new Class[]{String.class, String.class, String.class, int.class, String.class, EasyCallback.class},
        EasyCall.class);
    if (result.isSupported) {
      return (EasyCall) result.result;
    }
    Map<String, Object> params = new HashMap<>();
    params.put("roomid", roomId);
    params.put("userid", userId);
    params.put("region", region);
    // role is put as a boxed Integer, not a String. How it is serialized depends on EasyOptions.
    params.put("role", role);
    params.put("exclude_isp", excludeIsp);
    EasyCall call =
        http.createCall(ApiPaths.ATLAS_TOKEN_CREATE, buildOptions(ApiPaths.ATLAS_TOKEN_CREATE, params));
    call.enqueue(callback);
    return call;
  }

  /**
   * 获取ATLAS的token
   *
   * @param roomId the room id
   * @param userId the user id
   * @param callback the callback
   * @return the easy call
   */
  EasyCall getAtlasToken(String roomId, String userId, final EasyCallback callback) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{roomId, userId, callback}, this, changeQuickRedirect,
        false, 9, new Class[]{String.class, String.class, EasyCallback.class}, EasyCall.class);
    if (result.isSupported) {
      return (EasyCall) result.result;
    }
    Map<String, Object> params = new HashMap<>();
    params.put("roomid", roomId);
    params.put("userid", userId);
    EasyCall call =
        http.createCall(ApiPaths.ATLAS_TOKEN_GET, buildOptions(ApiPaths.ATLAS_TOKEN_GET, params));
    call.enqueue(callback);
    return call;
  }

  /**
   * 加入房间
   *
   * @param userId -  the user id
   * @param sessionId -  the session id
   * @param isp -  the isp
   * @param callback - callback
   * @return Easy call
   */
  EasyCall joinRoom(String userId, String sessionId, String isp,
                    final EasyCallback callback) {
    // joinRoom is one of the methods that send headers. Here the only header is the SDK version
    // string.
    PatchProxyResult result = PatchProxy.proxy(new Object[]{userId, sessionId, isp, callback}, this,
        changeQuickRedirect, false, 10,
        new Class[]{String.class, String.class, String.class, EasyCallback.class}, EasyCall.class);
    if (result.isSupported) {
      return (EasyCall) result.result;
    }
    Map<String, String> headers = new HashMap<>();
    //设置版本号
    headers.put("SDKVersion", "6.10.13");
    Map<String, Object> params = new HashMap<>();
    params.put("sessionid", sessionId);
    params.put("userid", userId);
    params.put("isp", isp);
    EasyCall call = http.createCall(ApiPaths.ROOM_JOIN, buildOptionsWithHeaders(ApiPaths.ROOM_JOIN, params, headers));
    call.enqueue(callback);
    return call;
  }

  /**
   * 断开流
   *
   * @param userId the user id
   * @param roomId the room id
   * @param callback the callback
   * @return the easy call
   */
  EasyCall breakStream(String userId, String roomId, final EasyCallback callback) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{userId, roomId, callback}, this, changeQuickRedirect,
        false, 11, new Class[]{String.class, String.class, EasyCallback.class}, EasyCall.class);
    if (result.isSupported) {
      return (EasyCall) result.result;
    }
    Map<String, Object> params = new HashMap<>();
    params.put("userid", userId);
    params.put("roomid", roomId);
    EasyCall call =
        http.createCall(ApiPaths.STREAM_BREAK, buildOptions(ApiPaths.STREAM_BREAK, params));
    call.enqueue(callback);
    return call;
  }



  /**
   * 构建流参数
   *
   * @param roomId -  the room id 房间号
   * @param userId -  the user id 用户id
   * @param streamid -  the streamid 流id
   * @param videoBitrate -  the video bitrate 视频质量
   * @param audioBitrate -  the audio bitrate 音频质量
   * @param resolution -  the resolution 分辨率
   * @param time -  the time 时间戳
   * @return the params
   */
  private synchronized Map<String, Object> buildStreamParams(String roomId,
      String userId, String streamid, int videoBitrate, int audioBitrate,
      int resolution, long time) {
    // synchronized on the singleton, but each call builds and returns its own new map, so callers
    // never share one.
    PatchProxyResult result = PatchProxy.proxy(new Object[]{roomId, userId, streamid, new Integer(videoBitrate),
        new Integer(audioBitrate), new Integer(resolution), new Long(time)}, this, changeQuickRedirect, false, 12,
        new Class[]{String.class, String.class, String.class, int.class, int.class, int.class, long.class},
        Map.class);
    if (result.isSupported) {
      return (Map<String, Object>) result.result;
    }
    // Resolution is included only by this builder. Only addStream uses it. Remove, subscribe and
    // unsubscribe go through the NoResolution variant.
    Map<String, Object> params = new HashMap<>();
    params.put("userid", userId);
    params.put("roomid", roomId);
    params.put("streamid", streamid);
    params.put("video_bitrate", videoBitrate);
    params.put("audio_bitrate", audioBitrate);
    params.put("resolution", resolution);
    // time is the caller-supplied long, sent unchanged as a boxed Long.
    params.put("time", time);
    return params;
  }

  /**
   * 构建参数
   *
   * @param roomId -  the room id 房间号
   * @param userId -  the user id 用户id
   * @param streamid -  the streamid 流id
   * @param videoBitrate -  the video bitrate 视频质量
   * @param audioBitrate -  the audio bitrate 音频质量
   * @param time -  the time 时间戳
   * @return the params
   */
  private synchronized Map<String, Object> buildStreamParamsNoResolution(
      String roomId, String userId, String streamid, int videoBitrate,
      int audioBitrate, long time) {
    // Same keys as buildStreamParams minus resolution. Shared by removeStream, subscribeStream and
    // unsubscribeStream.
    PatchProxyResult result = PatchProxy.proxy(new Object[]{roomId, userId, streamid, new Integer(videoBitrate),
        new Integer(audioBitrate), new Long(time)}, this, changeQuickRedirect, false, 13,
        new Class[]{String.class, String.class, String.class, int.class, int.class, long.class}, Map.class);
    if (result.isSupported) {
      return (Map<String, Object>) result.result;
    }
    Map<String, Object> params = new HashMap<>();
    params.put("userid", userId);
    params.put("roomid", roomId);
    params.put("streamid", streamid);
    params.put("video_bitrate", videoBitrate);
    params.put("audio_bitrate", audioBitrate);
    params.put("time", time);
    return params;
  }

  /**
   * Add stream easy call.
   * 标注在ATLAS上发布一路流
   *
   * @param roomId -  the room id 房间号
   * @param userId -  the user id 用户id
   * @param streamid -  the streamid 流id
   * @param videoBitrate -  the video bitrate 视频质量
   * @param audioBitrate -  the audio bitrate 音频质量
   * @param resolution -  the resolution 分辨率
   * @param time -  the time 时间戳
   * @param callback - callback
   * @return the easy call
   */
  EasyCall addStream(String roomId, String userId,
      String streamid, int videoBitrate, int audioBitrate, int resolution,
      long time, EasyCallback callback) {
    // Seven parameters plus the callback. The Object array, the Class array and the method's own
    // parameter order must all line up, or the hook sees a different signature.
    PatchProxyResult result = PatchProxy.proxy(new Object[]{roomId, userId, streamid, new Integer(videoBitrate),
        new Integer(audioBitrate), new Integer(resolution), new Long(time), callback}, this, changeQuickRedirect,
        false, 14,
        new Class[]{String.class, String.class, String.class, int.class, int.class, int.class, long.class,
        EasyCallback.class}, EasyCall.class);
    if (result.isSupported) {
      return (EasyCall) result.result;
    }
    EasyCall call = http.createCall(ApiPaths.STREAM_ADDED,
        buildOptions(ApiPaths.STREAM_ADDED, buildStreamParams(roomId, userId,
            streamid, videoBitrate, audioBitrate, resolution, time)));
    call.enqueue(callback);
    return call;
  }

  /**
   * Remove stream easy call.
   * 标注这路流从ATLAS上撤下，停止发布
   *
   * @param roomId -  the room id 房间号
   * @param userId -  the user id 用户id
   * @param streamid -  the streamid 流id
   * @param videoBitrate -  the video bitrate 视频质量
   * @param audioBitrate -  the audio bitrate 音频质量
   * @param time -  the time 时间戳
   * @param callback - callback
   * @return the easy call
   */
  EasyCall removeStream(String roomId, String userId,
      String streamid, int videoBitrate, int audioBitrate, long time,
      EasyCallback callback) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{roomId, userId, streamid, new Integer(videoBitrate),
        new Integer(audioBitrate), new Long(time), callback}, this, changeQuickRedirect, false, 15,
        new Class[]{String.class, String.class, String.class, int.class, int.class, long.class,
        EasyCallback.class}, EasyCall.class);
    if (result.isSupported) {
      return (EasyCall) result.result;
    }
    // Sends to the same STREAM_REMOVE path as removeStreamWithSourceType, but without source_type.
    EasyCall call = http.createCall(ApiPaths.STREAM_REMOVE,
        buildOptions(ApiPaths.STREAM_REMOVE, buildStreamParamsNoResolution(
            roomId, userId, streamid, videoBitrate, audioBitrate, time)));
    call.enqueue(callback);
    return call;
  }

  /**
   * 撤下流并标注来源类型
   *
   * @param roomId -  the room id
   * @param userId -  the user id
   * @param streamid -  the streamid
   * @param videoBitrate -  the video bitrate
   * @param audioBitrate -  the audio bitrate
   * @param time -  the time
   * @param callback - callback
   * @return Easy call
   */
  EasyCall removeStreamWithSourceType(String roomId, String userId, String streamid, int videoBitrate, int audioBitrate, long time, EasyCallback callback) {
    // Same parameters as removeStream. It differs only in adding source_type=1 to the params.
    PatchProxyResult result = PatchProxy.proxy(new Object[]{roomId, userId, streamid, new Integer(videoBitrate),
        new Integer(audioBitrate), new Long(time), callback}, this, changeQuickRedirect, false, 16,
        new Class[]{String.class, String.class, String.class, int.class, int.class, long.class,
        EasyCallback.class}, EasyCall.class);
    if (result.isSupported) {
      return (EasyCall) result.result;
    }
    Map<String, Object> params = new HashMap<>();
    params.put("userid", userId);
    params.put("roomid", roomId);
    params.put("streamid", streamid);
    params.put("video_bitrate", videoBitrate);
    params.put("audio_bitrate", audioBitrate);
    params.put("time", time);
    // source_type is the Integer 1 and is fixed. Callers cannot choose another value.
    params.put("source_type", 1);
    EasyCall call = http.createCall(ApiPaths.STREAM_REMOVE, buildOptions(ApiPaths.STREAM_REMOVE, params));
    call.enqueue(callback);
    return call;
  }

  /**
   * Subscribe stream easy call.
   * 订阅一路ATLAS上的流
   *
   * @param roomId -  the room id 房间号
   * @param userId -  the user id 用户id
   * @param streamid -  the streamid 流id
   * @param videoBitrate -  the video bitrate 视频质量
   * @param audioBitrate -  the audio bitrate 音频质量
   * @param time -  the time 时间戳
   * @param callback - callback
   * @return the easy call
   */
  EasyCall subscribeStream(String roomId, String userId,
      String streamid, int videoBitrate, int audioBitrate, long time,
      EasyCallback callback) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{roomId, userId, streamid, new Integer(videoBitrate),
        new Integer(audioBitrate), new Long(time), callback}, this, changeQuickRedirect, false, 17,
        new Class[]{String.class, String.class, String.class, int.class, int.class, long.class,
        EasyCallback.class}, EasyCall.class);
    if (result.isSupported) {
      return (EasyCall) result.result;
    }
    EasyCall call = http.createCall(ApiPaths.STREAM_SUBSCRIBE,
        buildOptions(ApiPaths.STREAM_SUBSCRIBE, buildStreamParamsNoResolution(
            roomId, userId, streamid, videoBitrate, audioBitrate, time)));
    call.enqueue(callback);
    return call;
  }

  /**
   * Unsubscribe stream easy call.
   * 取消订阅一路ATLAS上的流
   *
   * @param roomId -  the room id 房间号
   * @param userId -  the user id 用户id
   * @param streamid -  the streamid 流id
   * @param videoBitrate -  the video bitrate 视频质量
   * @param audioBitrate -  the audio bitrate 音频质量
   * @param time -  the time 时间戳
   * @param callback - callback
   * @return the easy call
   */
  EasyCall unsubscribeStream(String roomId, String userId,
      String streamid, int videoBitrate, int audioBitrate, long time,
      EasyCallback callback) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{roomId, userId, streamid, new Integer(videoBitrate),
        new Integer(audioBitrate), new Long(time), callback}, this, changeQuickRedirect, false, 18,
        new Class[]{String.class, String.class, String.class, int.class, int.class, long.class,
        EasyCallback.class}, EasyCall.class);
    if (result.isSupported) {
      return (EasyCall) result.result;
    }
    EasyCall call = http.createCall(ApiPaths.STREAM_UNSUBSCRIBE,
        buildOptions(ApiPaths.STREAM_UNSUBSCRIBE, buildStreamParamsNoResolution(
            roomId, userId, streamid, videoBitrate, audioBitrate, time)));
    call.enqueue(callback);
    return call;
  }

  /**
   * Gets live stat.
   * 用户获取直播状态,是否在上课中
   *
   * @param roomId -  the roomId
   * @param callback - callback
   * @return the live stat
   */
  EasyCall getLiveStat(String roomId, EasyCallback callback) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{roomId, callback}, this, changeQuickRedirect, false, 19,
        new Class[]{String.class, EasyCallback.class}, EasyCall.class);
    if (result.isSupported) {
      return (EasyCall) result.result;
    }
    Map<String, Object> params = new HashMap<>();
    params.put("roomid", roomId);
    EasyCall call =
        http.createCall(ApiPaths.LIVE_STAT, buildOptions(ApiPaths.LIVE_STAT, params));
    call.enqueue(callback);
    return call;
  }

  /**
   * Start live easy call.
   * 开始上课
   *
   * @param roomId -  the roomId
   * @param userId -  the userId
   * @param playback -  the playback
   * @param callback - callback
   * @return the easy call
   */
  EasyCall startLive(String roomId, String userId, int playback,
      EasyCallback callback) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{roomId, userId, new Integer(playback), callback}, this,
        changeQuickRedirect, false, 20, new Class[]{String.class, String.class, int.class, EasyCallback.class},
        EasyCall.class);
    if (result.isSupported) {
      return (EasyCall) result.result;
    }
    // startLive is the only request method that tries to recover a null client. If no url was ever
    // persisted, restoreBaseUrl leaves http null and the next line throws.
    if (http == null){
      restoreBaseUrl();
    }
    Map<String, Object> params = new HashMap<>();
    params.put("roomid", roomId);
    params.put("userid", userId);
    // playback is sent under the key isrecord.
    params.put("isrecord", playback);
    EasyCall call =
        http.createCall(ApiPaths.LIVE_START, buildOptions(ApiPaths.LIVE_START, params));
    call.enqueue(callback);
    return call;
  }

  /**
   * Stop live easy call.
   * 下课
   *
   * @param roomId -  the roomId
   * @param userId -  the userId
   * @param callback - callback
   * @return the easy call
   */
  EasyCall stopLive(String roomId, String userId, EasyCallback callback) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{roomId, userId, callback}, this, changeQuickRedirect,
        false, 21, new Class[]{String.class, String.class, EasyCallback.class}, EasyCall.class);
    if (result.isSupported) {
      return (EasyCall) result.result;
    }
    Map<String, Object> params = new HashMap<>();
    params.put("roomid", roomId);
    params.put("userid", userId);
    EasyCall call =
        http.createCall(ApiPaths.LIVE_STOP, buildOptions(ApiPaths.LIVE_STOP, params));
    call.enqueue(callback);
    return call;
  }

  /**
   * Create room token easy call.
   * 进入房间
   *
   * @param userId -  the user id 用户id
   * @param roomId -  the room id 房间号
   * @param userName -  the user name 用户昵称
   * @param roomPassword -  the room password 密码
   * @param callback - callback
   * @return Easy call
   */
  EasyCall createRoomToken(String userId, String roomId, String userName,
      String roomPassword, EasyCallback callback) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{userId, roomId, userName, roomPassword, callback}, this,
        changeQuickRedirect, false, 22,
        new Class[]{String.class, String.class, String.class, String.class, EasyCallback.class}, EasyCall.class);
    if (result.isSupported) {
      return (EasyCall) result.result;
    }
    Map<String, Object> params = new HashMap<>();
    params.put("userid", userId);
    params.put("roomid", roomId);
    params.put("name", userName);
    params.put("password", roomPassword);
    // role is fixed at "2" for room tokens, whatever the caller's actual role, and the same holds
    // in createRoomTokenWithRecord.
    params.put("role", "2");
    params.put("client", "1");
    EasyCall call =
        http.createCall(ApiPaths.ROOM_TOKEN_CREATE, buildOptions(ApiPaths.ROOM_TOKEN_CREATE, params));
    call.enqueue(callback);
    return call;
  }

  /**
   * Login room easy call.
   * 加入直播间
   *
   * @param userId -  the user id
   * @param isp -  the isp
   * @param token -  the token
   * @param clientId -  the client id
   * @param callback - callback
   * @return Easy call
   */
  EasyCall loginRoom(String userId, String isp, String token,
      String clientId, EasyCallback callback) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{userId, isp, token, clientId, callback}, this,
        changeQuickRedirect, false, 23,
        new Class[]{String.class, String.class, String.class, String.class, EasyCallback.class}, EasyCall.class);
    if (result.isSupported) {
      return (EasyCall) result.result;
    }
    Map<String, String> headers = new HashMap<>();
    // token and clientId travel as request headers, not as params. Both login methods use the same
    // header names.
    headers.put("token", token);
    headers.put("clientId", clientId);
    Map<String, Object> params = new HashMap<>();
    params.put("userid", userId);
    params.put("isp", isp);
    EasyCall call =
        http.createCall(ApiPaths.ROOM_LOGIN, buildOptionsWithHeaders(ApiPaths.ROOM_LOGIN, params, headers));
    call.enqueue(callback);
    return call;
  }

  /**
   * Gets rtmp play url.
   * 获取http地址播放直播
   *
   * @param userId -  the user id
   * @param roomId -  the room id
   * @param callback - callback
   * @return the rtmp play url
   */
  EasyCall getRtmpPlayUrl(String userId, String roomId,
      EasyCallback callback) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{userId, roomId, callback}, this, changeQuickRedirect,
        false, 24, new Class[]{String.class, String.class, EasyCallback.class}, EasyCall.class);
    if (result.isSupported) {
      return (EasyCall) result.result;
    }
    Map<String, Object> params = new HashMap<>();
    params.put("userid", userId);
    params.put("roomid", roomId);
    EasyCall call =
        http.createCall(ApiPaths.RTMP_PLAY, buildOptions(ApiPaths.RTMP_PLAY, params));
    call.enqueue(callback);
    return call;
  }

  /**
   * 创建插播直播房间token
   *
   * @param userId the user id
   * @param roomId the room id
   * @param liveId the live id 直播id
   * @param recordId the record id 录制id
   * @param userName the user name
   * @param roomPassword the room password
   * @param callback the callback
   * @return Easy call
   */
  EasyCall createRoomTokenWithRecord(String userId, String roomId, String liveId, String recordId, String userName,
                                     String roomPassword, EasyCallback callback) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{userId, roomId, liveId, recordId, userName,
        roomPassword, callback}, this, changeQuickRedirect, false, 25,
        new Class[]{String.class, String.class, String.class, String.class, String.class, String.class,
        EasyCallback.class}, EasyCall.class);
    if (result.isSupported) {
      return (EasyCall) result.result;
    }
    Map<String, Object> params = new HashMap<>();
    params.put("userid", userId);
    params.put("roomid", roomId);
    params.put("name", userName);
    params.put("password", roomPassword);
    params.put("role", "2");
    params.put("client", "1");
    // Same endpoint and fixed fields as createRoomToken, with liveid and recordid added.
    params.put("liveid", liveId);
    params.put("recordid", recordId);
    EasyCall call =
        http.createCall(ApiPaths.ROOM_TOKEN_CREATE, buildOptions(ApiPaths.ROOM_TOKEN_CREATE, params));
    call.enqueue(callback);
    return call;
  }

  /**
   * 登录插播直播房间
   *
   * @param userId   the user id
   * @param token    the token
   * @param clientId the client id
   * @param isp      the isp
   * @param callback the callback
   * @return Easy call
   */
  EasyCall loginRoomViewer(String userId, String token, String clientId, String isp, EasyCallback callback) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{userId, token, clientId, isp, callback}, this,
        changeQuickRedirect, false, 26,
        new Class[]{String.class, String.class, String.class, String.class, EasyCallback.class}, EasyCall.class);
    if (result.isSupported) {
      return (EasyCall) result.result;
    }
    Map<String, String> headers = new HashMap<>();
    headers.put("token", token);
    headers.put("clientId", clientId);
    Map<String, Object> params = new HashMap<>();
    params.put("userid", userId);
    params.put("isp", isp);
    // isview=1 is the only param that separates this viewer login from loginRoom, which uses the
    // same ROOM_LOGIN path.
    params.put("isview", 1);
    EasyCall call =
        http.createCall(ApiPaths.ROOM_LOGIN, buildOptionsWithHeaders(ApiPaths.ROOM_LOGIN, params, headers));
    call.enqueue(callback);
    return call;
  }


  /**
   * 获取当前已结束直播的录播信息
   *
   * @param userId the user id
   * @param roomId the room id
   * @param liveId the live id
   * @param callback the callback
   * @return the callback info
   */
  EasyCall getCallbackInfo(String userId, String roomId, String liveId, EasyCallback callback) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{userId, roomId, liveId, callback}, this,
        changeQuickRedirect, false, 27,
        new Class[]{String.class, String.class, String.class, EasyCallback.class}, EasyCall.class);
    if (result.isSupported) {
      return (EasyCall) result.result;
    }
    Map<String, Object> params = new HashMap<>();
    params.put("userid", userId);
    params.put("roomid", roomId);
    params.put("liveid", liveId);
    EasyCall call = http.createCall(ApiPaths.CALLBACK_INFO, buildOptions(ApiPaths.CALLBACK_INFO, params));
    call.enqueue(callback);
    return call;
  }

  /**
   * 获取回放登录相关信息
   *
   * @param userId the user id
   * @param recordId the record id
   * @param rnd the rnd
   * @param callback the callback
   * @return playback playback info
   */
  EasyCall getPlaybackToken(String userId, String recordId, int rnd, EasyCallback callback) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{userId, recordId, new Integer(rnd), callback}, this,
        changeQuickRedirect, false, 28, new Class[]{String.class, String.class, int.class, EasyCallback.class},
        EasyCall.class);
    if (result.isSupported) {
      return (EasyCall) result.result;
    }
    Map<String, Object> params = new HashMap<>();
    params.put("userid", userId);
    params.put("recordid", recordId);
    params.put("rnd", rnd);
    EasyCall call = http.createCall(ApiPaths.CALLBACK_PLAY, buildOptions(ApiPaths.CALLBACK_PLAY, params));
    call.enqueue(callback);
    return call;
  }

  /**
   * 搜索可用录播
   *
   * @param userId the user id
   * @param recordId the record id
   * @param callback the callback
   * @return record info
   */
  EasyCall searchRecord(String userId, String recordId, EasyCallback callback) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{userId, recordId, callback}, this, changeQuickRedirect,
        false, 29, new Class[]{String.class, String.class, EasyCallback.class}, EasyCall.class);
    if (result.isSupported) {
      return (EasyCall) result.result;
    }
    Map<String, Object> params = new HashMap<>();
    params.put("userid", userId);
    params.put("recordid", recordId);
    EasyCall call = http.createCall(ApiPaths.RECORD_SEARCH, buildOptions(ApiPaths.RECORD_SEARCH, params));
    call.enqueue(callback);
    return call;
  }


  /**
   * 下台
   *
   * @param userId   the user id 用户Id
   * @param roomId   the room id 房间号
   * @param callback - callback callback
   * @return Easy call
   */
  EasyCall presenterDown(String userId, String roomId, EasyCallback callback) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{userId, roomId, callback}, this, changeQuickRedirect,
        false, 30, new Class[]{String.class, String.class, EasyCallback.class}, EasyCall.class);
    if (result.isSupported) {
      return (EasyCall) result.result;
    }
    Map<String, Object> params = new HashMap<>();
    params.put("userid", userId);
    params.put("roomid", roomId);
    // The millisecond time is sent as a whole number, as in prespeak and assistDown.
    params.put("time", System.currentTimeMillis());
    EasyCall call = http.createCall(ApiPaths.PRESENTER_DOWN, buildOptions(ApiPaths.PRESENTER_DOWN, params));
    call.enqueue(callback);
    return call;
  }

  /**
   * 连麦前置接口
   *
   * @param userId   the user id 用户Id
   * @param roomId   the room id 房间Id
   * @param callback - callback callback
   * @return Easy call
   */
  EasyCall prespeak(String userId, String roomId, EasyCallback callback) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{userId, roomId, callback}, this, changeQuickRedirect,
        false, 31, new Class[]{String.class, String.class, EasyCallback.class}, EasyCall.class);
    if (result.isSupported) {
      return (EasyCall) result.result;
    }
    Map<String, Object> params = new HashMap<>();
    params.put("userid", userId);
    params.put("roomid", roomId);
    // The millisecond time is sent as a whole number.
    params.put("time", System.currentTimeMillis());
    EasyCall call = http.createCall(ApiPaths.PRESPEAK, buildOptions(ApiPaths.PRESPEAK, params));
    call.enqueue(callback);
    return call;
  }

  /**
   * Assist down easy call.
   * 助教下台
   *
   * @param userId -  the userId
   * @param roomId -  the roomId
   * @param callback - callback
   * @return the easy call
   */
  EasyCall assistDown(String userId, String roomId, EasyCallback callback) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{userId, roomId, callback}, this, changeQuickRedirect,
        false, 32, new Class[]{String.class, String.class, EasyCallback.class}, EasyCall.class);
    if (result.isSupported) {
      return (EasyCall) result.result;
    }
    Map<String, Object> params = new HashMap<>();
    params.put("userid", userId);
    params.put("roomid", roomId);
    // The millisecond time is sent as a whole number.
    params.put("time", System.currentTimeMillis());
    EasyCall call =
        http.createCall(ApiPaths.ASSIST_DOWN, buildOptions(ApiPaths.ASSIST_DOWN, params));
    call.enqueue(callback);
    return call;
  }

  /**
   * 上报助教连麦结果
   *
   * @param userId    the user id 用户Id
   * @param roomId    the room id 房间Id
   * @param published the published
   * @param streamId  the stream id
   * @param callback - callback callback
   * @return Easy call
   */
  EasyCall assistResult(String userId, String roomId, String published, String streamId, EasyCallback callback) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{userId, roomId, published, streamId, callback}, this,
        changeQuickRedirect, false, 33,
        new Class[]{String.class, String.class, String.class, String.class, EasyCallback.class}, EasyCall.class);
    if (result.isSupported) {
      return (EasyCall) result.result;
    }
    Map<String, Object> params = new HashMap<>();
    params.put("roomid", roomId);
    params.put("userid", userId);
    // The time is sent as the full decimal string of the millisecond clock, with no rounding.
    params.put("time", String.valueOf(System.currentTimeMillis()));
    params.put("published", published);
    params.put("streamid", streamId);
    EasyCall call = http.createCall(ApiPaths.ASSIST_RESULT, buildOptions(ApiPaths.ASSIST_RESULT, params));
    call.enqueue(callback);
    return call;
  }

  /**
   * 重新调度
   *
   * @param userId   the user id
   * @param callback - callback
   * @return the refresh dispatch
   */
  EasyCall refreshDispatch(String userId, final EasyCallback callback) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{userId, callback}, this, changeQuickRedirect, false, 34,
        new Class[]{String.class, EasyCallback.class}, EasyCall.class);
    if (result.isSupported) {
      return (EasyCall) result.result;
    }
    Map<String, Object> params = new HashMap<>();
    params.put("userid", userId);
    EasyCall call =
        http.createCall(ApiPaths.DISPATCH, buildOptions(ApiPaths.DISPATCH, params));
    call.enqueue(callback);
    return call;
  }

  /**
   * 退出房间
   *
   * @param sessionId -  the session id
   * @param callback - callback
   * @return the logout
   */
  EasyCall logout(String sessionId, EasyCallback callback) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{sessionId, callback}, this, changeQuickRedirect, false,
        35, new Class[]{String.class, EasyCallback.class}, EasyCall.class);
    if (result.isSupported) {
      return (EasyCall) result.result;
    }
    Map<String, Object> params = new HashMap<>();
    params.put("sessionid", sessionId);
    EasyCall call =
        http.createCall(ApiPaths.USER_LOGOUT, buildOptions(ApiPaths.USER_LOGOUT, params));
    call.enqueue(callback);
    return call;
  }

  /**
   * 上传客户端日志的oss Token
   *
   * @param userId   the user id
   * @param roomId   the roomId
   * @param callback - callback
   * @return the easy call
   */
  EasyCall getOssClientLogToken(String userId, String roomId, EasyCallback callback) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{userId, roomId, callback}, this, changeQuickRedirect,
        false, 36, new Class[]{String.class, String.class, EasyCallback.class}, EasyCall.class);
    if (result.isSupported) {
      return (EasyCall) result.result;
    }
    Map<String, Object> params = new HashMap<>();
    params.put("userid", userId);
    params.put("roomid", roomId);
    // type selects what the token is for. Here it is "clientlog", and getOssChatImgToken sends
    // "chatimg". Note that the two use different paths.
    params.put("type", "clientlog");
    EasyCall call = http.createCall(ApiPaths.OSS_CLIENT_LOG_TOKEN, buildOptions(ApiPaths.OSS_CLIENT_LOG_TOKEN, params));
    call.enqueue(callback);
    return call;
  }

  /**
   * 直播打赏功能
   *
   * @param roomId   the roomId
   * @param liveId   the live id
   * @param callback - callback
   * @return the easy call
   */
  EasyCall rewardLive(String roomId, String liveId, EasyCallback callback) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{roomId, liveId, callback}, this, changeQuickRedirect,
        false, 37, new Class[]{String.class, String.class, EasyCallback.class}, EasyCall.class);
    if (result.isSupported) {
      return (EasyCall) result.result;
    }
    Map<String, Object> params = new HashMap<>();
    params.put("roomid", roomId);
    params.put("liveid", liveId);
    EasyCall call = http.createCall(ApiPaths.LIVE_REWARD, buildOptions(ApiPaths.LIVE_REWARD, params));
    call.enqueue(callback);
    return call;
  }

  /**
   * 添加转换的文档任务
   *
   * @param accountId the account id
   * @param docName   the doc name
   * @param docSize   the doc size
   * @param roomId    the cc room id
   * @param callback  the callback
   * @return the easy call
   */
  EasyCall addDocument(String accountId, String docName, long docSize, String roomId, EasyCallback callback) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{accountId, docName, new Long(docSize), roomId, callback},
        this, changeQuickRedirect, false, 38,
        new Class[]{String.class, String.class, long.class, String.class, EasyCallback.class}, EasyCall.class);
    if (result.isSupported) {
      return (EasyCall) result.result;
    }
    Map<String, Object> params = new HashMap<>();
    // This endpoint uses snake_case keys (room_id, account_id), unlike the roomid/userid style of
    // most other requests.
    params.put("room_id", roomId);
    params.put("account_id", accountId);
    params.put("doc_name", docName);
    // docSize is sent as a boxed Long.
    params.put("doc_size", docSize);
    EasyCall call = http.createCall(ApiPaths.DOC_ADD, buildOptions(ApiPaths.DOC_ADD, params));
    call.enqueue(callback);
    return call;
  }

  /**
   * 上传聊天图片的oss Token
   *
   * @param userId   the user id
   * @param roomId   the roomId
   * @param callback - callback
   * @return the easy call
   */
  EasyCall getOssChatImgToken(String userId, String roomId, EasyCallback callback) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{userId, roomId, callback}, this, changeQuickRedirect,
        false, 39, new Class[]{String.class, String.class, EasyCallback.class}, EasyCall.class);
    if (result.isSupported) {
      return (EasyCall) result.result;
    }
    Map<String, Object> params = new HashMap<>();
    params.put("roomid", roomId);
    params.put("userid", userId);
    params.put("type", "chatimg");
    EasyCall call = http.createCall(ApiPaths.OSS_TOKEN, buildOptions(ApiPaths.OSS_TOKEN, params));
    call.enqueue(callback);
    return call;
  }

  /**
   * 开始录制
   *
   * @param liveId   the liveId
   * @param callback - callback
   * @return Easy call
   */
  EasyCall startRecord(String liveId, EasyCallback callback) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{liveId, callback}, this, changeQuickRedirect, false, 40,
        new Class[]{String.class, EasyCallback.class}, EasyCall.class);
    if (result.isSupported) {
      return (EasyCall) result.result;
    }
    Map<String, Object> params = new HashMap<>();
    params.put("liveid", liveId);
    EasyCall call = http.createCall(ApiPaths.RECORD_START, buildOptions(ApiPaths.RECORD_START, params));
    call.enqueue(callback);
    return call;
  }

  /**
   * 结束录制
   *
   * @param liveId   the liveId
   * @param callback - callback
   * @return Easy call
   */
  EasyCall endRecord(String liveId, EasyCallback callback) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{liveId, callback}, this, changeQuickRedirect, false, 41,
        new Class[]{String.class, EasyCallback.class}, EasyCall.class);
    if (result.isSupported) {
      return (EasyCall) result.result;
    }
    Map<String, Object> params = new HashMap<>();
    params.put("liveid", liveId);
    EasyCall call = http.createCall(ApiPaths.RECORD_END, buildOptions(ApiPaths.RECORD_END, params));
    call.enqueue(callback);
    return call;
  }

  /**
   * 暂停录制
   *
   * @param liveId   the liveId
   * @param callback - callback
   * @return Easy call
   */
  EasyCall pauseRecord(String liveId, EasyCallback callback) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{liveId, callback}, this, changeQuickRedirect, false, 42,
        new Class[]{String.class, EasyCallback.class}, EasyCall.class);
    if (result.isSupported) {
      return (EasyCall) result.result;
    }
    Map<String, Object> params = new HashMap<>();
    params.put("liveid", liveId);
    EasyCall call = http.createCall(ApiPaths.RECORD_PAUSE, buildOptions(ApiPaths.RECORD_PAUSE, params));
    call.enqueue(callback);
    return call;
  }

  /**
   * 继续录制
   *
   * @param liveId   the liveId
   * @param callback - callback
   * @return Easy call
   */
  EasyCall resumeRecord(String liveId, EasyCallback callback) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{liveId, callback}, this, changeQuickRedirect, false, 43,
        new Class[]{String.class, EasyCallback.class}, EasyCall.class);
    if (result.isSupported) {
      return (EasyCall) result.result;
    }
    Map<String, Object> params = new HashMap<>();
    params.put("liveid", liveId);
    EasyCall call = http.createCall(ApiPaths.RECORD_RESUME, buildOptions(ApiPaths.RECORD_RESUME, params));
    call.enqueue(callback);
    return call;
  }

  /**
   * 获取房间描述信息
   *
   * @param roomId   the room id
   * @param callback the callback
   * @return the room desc
   */
  EasyCall getRoomDesc(String roomId, EasyCallback callback) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{roomId, callback}, this, changeQuickRedirect, false, 44,
        new Class[]{String.class, EasyCallback.class}, EasyCall.class);
    if (result.isSupported) {
      return (EasyCall) result.result;
    }
    Map<String, Object> params = new HashMap<>();
    params.put("roomid", roomId);
    EasyCall call = http.createCall(ApiPaths.ROOM_DESC, buildOptions(ApiPaths.ROOM_DESC, params));
    call.enqueue(callback);
    return call;
  }

  /**
   * 通过视频Id获取视频在线播放的HTTP地址
   *
   * @param account_id the account id
   * @param video_id   the video id
   * @param media_type the media type
   * @param callback   the callback
   * @return the video play url
   */
  EasyCall getVideoPlayUrl(String account_id, String video_id, String media_type, EasyCallback callback) {
    // VIDEO_PLAY_URL and VIDEO_PLAY_URL_MEDIA resolve to the same path. The two methods differ
    // only in where media_type comes from.
    PatchProxyResult result = PatchProxy.proxy(new Object[]{account_id, video_id, media_type, callback}, this,
        changeQuickRedirect, false, 45,
        new Class[]{String.class, String.class, String.class, EasyCallback.class}, EasyCall.class);
    if (result.isSupported) {
      return (EasyCall) result.result;
    }
    Map<String, Object> params = new HashMap<>();
    params.put("account_id", account_id);
    params.put("video_id", video_id);
    params.put("media_type", media_type);
    EasyCall call = http.createCall(ApiPaths.VIDEO_PLAY_URL, buildOptions(ApiPaths.VIDEO_PLAY_URL, params));
    call.enqueue(callback);
    return call;
  }

  /**
   * 设置ATLAS混流
   *
   * @param userId   the user id
   * @param roomId   the room id
   * @param streamId the stream id
   * @param role     the role
   * @param callback the callback
   * @return the easy call
   */
  EasyCall mixStream(String userId, String roomId, String streamId, int role, EasyCallback callback) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{userId, roomId, streamId, new Integer(role), callback},
        this, changeQuickRedirect, false, 46,
        new Class[]{String.class, String.class, String.class, int.class, EasyCallback.class}, EasyCall.class);
    if (result.isSupported) {
      return (EasyCall) result.result;
    }
    Map<String, Object> params = new HashMap<>();
    params.put("userid", userId);
    params.put("roomid", roomId);
    params.put("streamid", streamId);
    params.put("role", role);
    EasyCall call = http.createCall(ApiPaths.ATLAS_MIX_PATH, buildOptions(ApiPaths.ATLAS_MIX_PATH, params));
    call.enqueue(callback);
    return call;
  }


  /**
   * 通过视频Id获取视频在线播放的HTTP地址
   *
   * @param tenantId the tenant id
   * @param videoId  the video id
   * @param callback the callback
   * @return the video play url
   */
  EasyCall getVideoPlayUrlMedia(String tenantId, String videoId, EasyCallback callback) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{tenantId, videoId, callback}, this, changeQuickRedirect,
        false, 47, new Class[]{String.class, String.class, EasyCallback.class}, EasyCall.class);
    if (result.isSupported) {
      return (EasyCall) result.result;
    }
    Map<String, Object> params = new HashMap<>();
    params.put("account_id", tenantId);
    // media_type is fixed at "1" here, while getVideoPlayUrl takes it from the caller.
    params.put("media_type", "1");
    params.put("video_id", videoId);
    EasyCall call = http.createCall(ApiPaths.VIDEO_PLAY_URL_MEDIA, buildOptions(ApiPaths.VIDEO_PLAY_URL_MEDIA, params));
    call.enqueue(callback);
    return call;
  }

  /**
   * 替换流
   *
   * @param roomid   the roomid
   * @param userid   the userid
   * @param streamid the streamid
   * @param role     the role
   * @param callback the callback
   * @return the easy call
   */
  EasyCall replaceStream(String roomid, String userid, String streamid, int role, EasyCallback callback) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{roomid, userid, streamid, new Integer(role), callback},
        this, changeQuickRedirect, false, 48,
        new Class[]{String.class, String.class, String.class, int.class, EasyCallback.class}, EasyCall.class);
    if (result.isSupported) {
      return (EasyCall) result.result;
    }
    Map<String, Object> params = new HashMap<>();
    params.put("roomid", roomid);
    params.put("userid", userid);
    params.put("streamid", streamid);
    params.put("role", role);
    EasyCall call =
        http.createCall(ApiPaths.STREAM_REPLACE, buildOptions(ApiPaths.STREAM_REPLACE, params));
    call.enqueue(callback);
    return call;
  }

  /**
   * 上下台接口
   *
   * @param roomid   the roomid
   * @param userid   the userid
   * @param status   the status
   * @param streamid the streamid
   * @param callback the callback
   * @return the easy call
   */
  EasyCall patchSpeakStatus(String roomid, String userid, int status, String streamid, EasyCallback callback) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{roomid, userid, new Integer(status), streamid, callback},
        this, changeQuickRedirect, false, 49,
        new Class[]{String.class, String.class, int.class, String.class, EasyCallback.class}, EasyCall.class);
    if (result.isSupported) {
      return (EasyCall) result.result;
    }
    Map<String, Object> params = new HashMap<>();
    params.put("roomid", roomid);
    params.put("userid", userid);
    params.put("status", status);
    // A null streamid leaves the key out entirely rather than sending a null value.
    if (streamid != null) params.put("streamid", streamid);
    EasyCall call =
        http.createCall(ApiPaths.SPEAK_PATCH, buildOptions(ApiPaths.SPEAK_PATCH, params));
    call.enqueue(callback);
    return call;
  }

  /**
   * 切换设备
   *
   * @param roomid   the roomid
   * @param userid   the userid
   * @param status   the status
   * @param callback the callback
   * @return the easy call
   */
  EasyCall updateSpeakDevice(String roomid, String userid, int status, EasyCallback callback) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{roomid, userid, new Integer(status), callback}, this,
        changeQuickRedirect, false, 50, new Class[]{String.class, String.class, int.class, EasyCallback.class},
        EasyCall.class);
    if (result.isSupported) {
      return (EasyCall) result.result;
    }
    Map<String, Object> params = new HashMap<>();
    params.put("roomid", roomid);
    params.put("userid", userid);
    params.put("status", status);
    EasyCall call =
        http.createCall(ApiPaths.SPEAK_DEVICE, buildOptions(ApiPaths.SPEAK_DEVICE, params));
    call.enqueue(callback);
    return call;
  }

  /**
   * 修改房间属性
   *
   * @param userid        the userid
   * @param liveRoomId    the liveRoomId
   * @param talkerAudio   the talker audio
   * @param callback      the callback
   * @return the easy call
   */
  EasyCall updateRoom(String userid,
                      String liveRoomId, int talkerAudio, EasyCallback callback) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{userid, liveRoomId, new Integer(talkerAudio), callback},
        this, changeQuickRedirect, false, 51, new Class[]{String.class, String.class, int.class, EasyCallback.class},
        EasyCall.class);
    if (result.isSupported) {
      return (EasyCall) result.result;
    }
    Map<String, Object> params = new HashMap<>();
    params.put("userid", userid);
    // This request uses live_roomid and talker_audio rather than roomid. Its path is under "own/",
    // not "api/".
    params.put("live_roomid", liveRoomId);
    params.put("talker_audio", talkerAudio);
    EasyCall call = http.createCall(ApiPaths.ROOM_UPDATE, buildOptions(ApiPaths.ROOM_UPDATE, params));
    call.enqueue(callback);
    return call;
  }

  /**
   * 获得声网token
   *
   * @param roomId     the room id
   * @param userId     the user id
   * @param uid        the uid
   * @param callback   the callback
   * @return the ago token
   */
  EasyCall getAgoToken(String roomId, String userId, final int uid, final EasyCallback callback) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{roomId, userId, new Integer(uid), callback}, this,
        changeQuickRedirect, false, 52, new Class[]{String.class, String.class, int.class, EasyCallback.class},
        EasyCall.class);
    if (result.isSupported) {
      return (EasyCall) result.result;
    }
    Map<String, Object> params = new HashMap();
    params.put("roomid", roomId);
    params.put("userid", userId);
    // uid is turned into its decimal String, for example 42 becomes "42".
    params.put("uid", "" + uid);
    EasyCall call = http.createCall(ApiPaths.AGO_TOKEN, buildOptions(ApiPaths.AGO_TOKEN, params));
    call.enqueue(callback);
    return call;
  }

  /**
   * 上报"连麦中"状态
   *
   * @param userId    the user id
   * @param roomId    the room id
   * @param published the published
   * @param streamId  the stream id
   * @param callback  the callback
   * @return the easy call
   */
  EasyCall updateSpeakResult(String userId, String roomId, String published, String streamId, EasyCallback callback) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{userId, roomId, published, streamId, callback}, this,
        changeQuickRedirect, false, 53,
        new Class[]{String.class, String.class, String.class, String.class, EasyCallback.class}, EasyCall.class);
    if (result.isSupported) {
      return (EasyCall) result.result;
    }
    // The log line is written before the request is queued, using wall-clock HH:mm:ss from
    // getTime.
    CollectCrashToFile.getInstance()
        .writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: updateLianmaiStatus start!" + roomId + "userid:" + userId + "time:" + System.currentTimeMillis() + "published:" + published + "streamid" + streamId);
    Map<String, Object> params = new HashMap<>();
    params.put("roomid", roomId);
    params.put("userid", userId);
    // The clock is read again here, so the logged time and the sent time can differ by a few
    // milliseconds.
    params.put("time", String.valueOf(System.currentTimeMillis()));
    params.put("published", published);
    params.put("streamid", streamId);
    EasyCall call = http.createCall(ApiPaths.SPEAK_RESULT, buildOptions(ApiPaths.SPEAK_RESULT, params));
    call.enqueue(callback);
    // This runs right after enqueue returns. It marks that the request was queued, not that the
    // server answered. The answer arrives later through the callback.
    CollectCrashToFile.getInstance()
        .writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: updateLianmaiStatus end!");
    return call;
  }

  /**
   * 网络探测
   *
   * @param userId   the user id 用户Id
   * @param callback - callback callback
   * @return Easy call
   */
  EasyCall detect(String userId, EasyCallback callback) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{userId, callback}, this, changeQuickRedirect, false, 54,
        new Class[]{String.class, EasyCallback.class}, EasyCall.class);
    if (result.isSupported) {
      return (EasyCall) result.result;
    }
    Map<String, Object> params = new HashMap<>();
    params.put("userid", userId);
    EasyCall call = http.createCall(ApiPaths.DETECT, buildOptions(ApiPaths.DETECT, params));
    call.enqueue(callback);
    return call;
  }

  /**
   * 同步音视频到远端
   *
   * @param value      the value
   * @param isAudio    the is audio
   * @param changeId   the change id
   * @param role       the role
   * @param roomId     the room id
   * @param liveId     the live id
   * @param operatorId the operator id
   * @param callback   the callback
   * @return the easy call
   */
  EasyCall switchMedia(String value, boolean isAudio, String changeId, String role, String roomId, String liveId, String operatorId, EasyCallback callback) {
    // The boolean is passed to the hook as a Byte, 1 for true and 0 for false, while the Class
    // array still says boolean.class.
    PatchProxyResult result = PatchProxy.proxy(new Object[]{value, new Byte(isAudio ? (byte) 1 : (byte) 0), changeId,
        role, roomId, liveId, operatorId, callback}, this, changeQuickRedirect, false, 55,
        new Class[]{String.class, boolean.class, String.class, String.class, String.class, String.class,
        String.class, EasyCallback.class}, EasyCall.class);
    if (result.isSupported) {
      return (EasyCall) result.result;
    }
    Map<String, Object> params = new HashMap<>();
    // The changed field is "allow_audio" when isAudio is true, otherwise "allow_video". The user
    // whose media is changed is sent as userid, taken from changeId. The caller is sent as
    // operator.
    params.put("changed", isAudio ? "allow_audio" : "allow_video");
    params.put("value", value);
    params.put("role", role);
    params.put("userid", changeId);
    params.put("liveid", liveId);
    params.put("roomid", roomId);
    params.put("operator", operatorId);

    StringBuilder sb = new StringBuilder();
    for (Map.Entry<String, Object> p : params.entrySet()) {
      sb.append(p.getKey()).append("=").append(p.getValue()).append("&");
    }

    EasyCall call =
        http.createCall(ApiPaths.AUDIO_SWITCH, buildOptions(ApiPaths.AUDIO_SWITCH, params));
    call.enqueue(callback);
    return call;
  }

  /**
   * 直播打赏功能
   *
   * @param liveId   the live id
   * @param roomId   the room id
   * @param callback the callback
   * @return the easy call
   */
  EasyCall rewardLiveByLiveId(String liveId, String roomId, EasyCallback callback) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{liveId, roomId, callback}, this, changeQuickRedirect,
        false, 56, new Class[]{String.class, String.class, EasyCallback.class}, EasyCall.class);
    if (result.isSupported) {
      return (EasyCall) result.result;
    }
    Map<String, Object> params = new HashMap<>();
    params.put("liveid", liveId);
    params.put("roomid", roomId);
    // Same LIVE_REWARD path and same two params as rewardLive. Only the argument order of the Java
    // method differs.
    EasyCall call = http.createCall(ApiPaths.LIVE_REWARD, buildOptions(ApiPaths.LIVE_REWARD, params));
    call.enqueue(callback);
    return call;
  }

  /**
   * Gets time.
   *
   * @param timeStamp 当前时间戳
   * @return the time
   */
  private String getTime(long timeStamp) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(timeStamp)}, this, changeQuickRedirect, false,
        57, new Class[]{long.class}, String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    // A new formatter is made on every call, so concurrent callers do not share SimpleDateFormat
    // state. It uses the default time zone and shows only the time of day. For example, a
    // timestamp at 09:05:03 local time gives "09:05:03".
    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
    java.util.Date dt = new Date(timeStamp);
    String sDateTime = sdf.format(dt);
    return sDateTime;
  }

  /**
   * Each path is relative to the base url given to the client. Most start with "api/". ROOM_DESC,
   * ROOM_UPDATE and LIVE_REWARD do not, and must stay exactly as written for the server routes
   * they reach.
   */
  public static final class ApiPaths {
    public static String BASE_URL = "https://api.service.example/";

    private static final String API_PREFIX = "api/";
    private static final String LIVE_PREFIX = API_PREFIX + "live/";
    private static final String STREAM_PREFIX = API_PREFIX + "atlas/stream/";
    private static final String ROOM_PREFIX = API_PREFIX + "room/";
    static final String STREAM_ADDED = STREAM_PREFIX + "added";
    static final String STREAM_REMOVE = STREAM_PREFIX + "remove";
    static final String STREAM_SUBSCRIBE = STREAM_PREFIX + "subscribe";
    static final String STREAM_UNSUBSCRIBE = STREAM_PREFIX + "unsubscribe";
    static final String LIVE_STAT = LIVE_PREFIX + "stat";
    static final String LIVE_START = LIVE_PREFIX + "start";
    static final String LIVE_STOP = LIVE_PREFIX + "stop";
    static final String ROOM_JOIN = ROOM_PREFIX + "join";
    static final String STREAM_BREAK = STREAM_PREFIX + "break";
    static final String DISPATCH = API_PREFIX + "dispatch";
    static final String ATLAS_TOKEN_CREATE = API_PREFIX + "atlas/token/create";
    static final String ATLAS_TOKEN_GET = API_PREFIX + "atlas/token/get";
    static final String USER_LOGOUT = API_PREFIX + "user/logout";
    /**
     * SPEAK_PREFIX has no "api/" of its own. Users add API_PREFIX in front, as in SPEAK_RESULT and
     * SPEAK_PATCH.
     */
    static final String SPEAK_PREFIX = "user/speak/";
    static final String ROOM_TOKEN_CREATE = API_PREFIX + "v1/serve/room/token/create";
    static final String ROOM_LOGIN = API_PREFIX + "v1/serve/room/login";
    static final String ROOM_AUTH = API_PREFIX + "room/auth";
    static final String RTMP_PLAY = API_PREFIX + "v1/serve/rtmp/play";
    static final String CALLBACK_LOGIN = API_PREFIX + "v1/serve/callback/login";
    static final String CALLBACK_INFO = API_PREFIX + "v1/serve/callback/info";
    static final String CALLBACK_PLAY = API_PREFIX + "v1/serve/callback/play/mobilesdk";
    static final String RECORD_SEARCH = API_PREFIX + "record/search";
    /**
     * Resolves to "api/user/speak/result".
     */
    static final String SPEAK_RESULT = API_PREFIX + SPEAK_PREFIX + "result";
    static final String ASSIST_RESULT = API_PREFIX + "user/assist/result";
    static final String ASSIST_DOWN = API_PREFIX + "user/assist/down";
    static final String PRESENTER_DOWN = API_PREFIX + "user/presenter/down";
    static final String PRESPEAK = API_PREFIX + "user/speak/prespeak";
    static final String OSS_CLIENT_LOG_TOKEN = API_PREFIX + "v1/serve/oss/token";
    static final String DOC_ADD = API_PREFIX + "v1/serve/doc/add";
    static final String OSS_TOKEN = API_PREFIX + "oss/token";
    static final String RECORD_START = API_PREFIX + "record/start";
    static final String RECORD_END = API_PREFIX + "record/end";
    static final String RECORD_PAUSE = API_PREFIX + "record/pause";
    static final String RECORD_RESUME = API_PREFIX + "record/resume";
    static final String VIDEO_PLAY_URL = API_PREFIX + "v1/serve/video/playurl";
    static final String ATLAS_MIX_PATH = STREAM_PREFIX + "mix";
    /**
     * This resolves to the same string as VIDEO_PLAY_URL.
     */
    static final String VIDEO_PLAY_URL_MEDIA = API_PREFIX + "v1/serve/video/playurl";
    static final String STREAM_REPLACE = STREAM_PREFIX + "replace";
    static final String SPEAK_PATCH = API_PREFIX + SPEAK_PREFIX + "patch";
    static final String SPEAK_DEVICE = API_PREFIX + "user/speak/device";
    /**
     * Resolves to "own/api/room/update", so API_PREFIX sits after "own/" here.
     */
    static final String ROOM_UPDATE = "own/" + ROOM_PREFIX + "update";
    static final String AGO_TOKEN = API_PREFIX + "v1/serve/room/ago/token";
    /**
     * Resolves to "api/room/room_desc", because ROOM_PREFIX already contains "api/".
     */
    static final String ROOM_DESC = ROOM_PREFIX + "room_desc";
    static final String DETECT = API_PREFIX + "detect";
    static final String AUDIO_SWITCH = API_PREFIX + "user/audio/switch";
    static final String LIVE_REWARD = "backend/live/reward";
  }

  /**
   * The instance is built when this holder is first loaded, which happens on the first getInstance
   * call.
   */
  private static final class SingletonHolder {
    static CCApiClient INSTANCE = new CCApiClient();
  }
}
