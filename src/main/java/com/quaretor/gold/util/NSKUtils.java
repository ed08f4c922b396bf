/*
 * Resolves playable addresses for course media through the MediaServer SDK: online standard, HD
 * and audio streams from a media code, and downloaded audio or video files under
 * Const96k.DOWNLOAD_PATH. Each public set method stores the caller's listener in a field of the
 * singleton, then starts an asynchronous request. The SDK callback later reads that field and
 * reports either an address or an error. Online requests use the JSONObject variant of onPrepared,
 * read one key and pass its value through MediaServer.preparePlay, while local requests use the
 * String variant and hand that string straight over. Each kind has its own listener field, so a
 * new call of the same kind replaces the listener for any request of that kind still pending.
 */
package com.quaretor.gold.util;

import android.text.TextUtils;
import android.util.Log;

import com.calvelia.sdk.MediaServer;
import com.orhanobut.logger.Logger;
import com.quaretor.gold.course96k.video.Const96k;

import org.json.JSONObject;

/**
 * 网上课堂工具类
 */
public class NSKUtils {

    public static String DOWNLOAD96K_AUDIO_URL = "96k_audio_url";
    public static String DOWNLOAD96K_HIGH_URL = "96k_high_url";
    public static String DOWNLOAD96K_LOW_URL = "96k_low_url";
    private static NSKUtils instance;
    protected NskStandardResultUrlListener nskStandardResultUrlListener;
    protected NskHDResultUrlListener nskHDResultUrlListener;
    protected NskAudioResultUrlListener nskAudioResultUrlListener;
    protected NskLocalAudioResultUrlListener nskLocalAudioResultUrlListener;
    private NskLocalVideoResultUrlListener nskLocalVideoResultUrlListener;

    /**
     * 视频
     *
     *        VIDEO_LOW_URL    标清
     *        VIDEO_HIGH_URL   高清
     */
    public String VIDEO_LOW_URL_ENCODE = "96ke_low_url";
    /**
     * JSON key that the standard path reads. These key fields are public and mutable, so a change
     * affects every later request.
     */
    public String VIDEO_LOW_URL = "video_low_url";
    /**
     * JSON key that the HD path reads.
     */
    public String VIDEO_HIGH_URL = "96ke_high_url";
    //音频
    public String MP3_AUDIO_URL_ENCODE = "96ke_audio_url";
    /**
     * JSON key that the online audio path reads.
     */
    public String MP3_AUDIO_URL = "mp3_audio_url";
    public String DOWNLOAD_FILE_NAME = "/yzlvideodownload/";

    /**
     * The synchronized block covers both the null check and the creation, so concurrent first
     * calls share one instance. Every call takes the lock.
     */
    public static NSKUtils getInstance() {
        synchronized (NSKUtils.class) {
            if (instance == null) {
                instance = new NSKUtils();
            }
        }
        return instance;
    }


    /**
     * 返回标清在线地址
     */
    public void setNskStandardResultUrlListener(NskStandardResultUrlListener listener, String videoCode) {
        // The listener is stored before the request starts because the SDK callback reads the
        // field, not this parameter.
        this.nskStandardResultUrlListener = listener;
        getStandardNetUrl(videoCode);
    }

    /**
     * 返回标清在线地址
     */
    private void getStandardNetUrl(final String videoCode) {
        MediaServer.prepareNetworkStreamAsync(videoCode, false, new MediaServer.OnPreparedListener() {
            @Override
            public void onPrepared(JSONObject jsonObject) {
                try {
                    Log.i("zqnsk", "解析视频在线地址:" + jsonObject);
                    // A missing key makes getString throw, which lands in the catch with the
                    // exception's message. A present but empty value gets the fixed message
                    // instead.
                    String videoCodeEncode = jsonObject.getString(VIDEO_LOW_URL);
                    if (TextUtils.isEmpty(videoCodeEncode)) {
                        nskStandardResultUrlListener.nskStandardError("没有找到视频源，请联系管理员");
                    } else {
                        // The listener receives the result of preparePlay, not the raw value from
                        // the JSON.
                        nskStandardResultUrlListener.nskStandardResultUrl(MediaServer.preparePlay(videoCodeEncode));
                    }
                } catch (Exception e) {
                    Log.i("zqnsk", "视频码:" + videoCode);
                    Log.i("zqnsk", "解析视频在线地址异常:" + e.getMessage());
                    nskStandardResultUrlListener.nskStandardError(e.getMessage());
                    e.printStackTrace();
                }
            }

            // Network preparation is handled only through the JSONObject variant; this one is left
            // empty.
            @Override
            public void onPrepared(String s) {
            }

            @Override
            public void onError() {
                Log.i("zqnsk", "解析视频在线地址错误");
                nskStandardResultUrlListener.nskStandardError("解析视频在线地址错误");
            }
        });
    }

    /**
     * 返回标清url下载地址
     */
    private static String getStandardDownloadUrl(String videoCode) {
        return null;
    }

    /**
     * 返回高清在线地址
     */
    public void setNskHDResultUrlListener(NskHDResultUrlListener listener, String videoCode) {
        this.nskHDResultUrlListener = listener;
        getHDNetUrl(videoCode);
    }

    /**
     * 返回高清在线地址
     */
    private void getHDNetUrl(String videoCode) {
        MediaServer.prepareNetworkStreamAsync(videoCode, false, new MediaServer.OnPreparedListener() {
            @Override
            public void onPrepared(JSONObject jsonObject) {
                try {
                    // Unlike the standard path, there is no empty-value check here. Only a missing
                    // key or an exception from preparePlay reaches nskHDError.
                    nskHDResultUrlListener.nskHDResultUrl(MediaServer.preparePlay(jsonObject.getString(VIDEO_HIGH_URL)));
                } catch (Exception e) {
                    nskHDResultUrlListener.nskHDError(e.getMessage());
                    e.printStackTrace();
                }

            }

            @Override
            public void onPrepared(String s) {
            }

            @Override
            public void onError() {
                nskHDResultUrlListener.nskHDError("解析视频在线地址错误");
            }
        });
    }

    /**
     * 返回高清url下载地址
     */
    private static String getHDDownloadUrl(String videoCode) {
        return null;
    }

    /**
     * 音频在线地址监听
     */
    public void setNskAudioResultUrlListener(NskAudioResultUrlListener listener, String videoCode) {
        this.nskAudioResultUrlListener = listener;
        getAudioNetUrl(videoCode);
    }

    /**
     * 音频在线地址
     */
    private void getAudioNetUrl(String videoCode) {
        // Logs the media code before the request.
        Logger.i(videoCode);
        MediaServer.prepareNetworkStreamAsync(videoCode, false, new MediaServer.OnPreparedListener() {
            @Override
            public void onPrepared(JSONObject jsonObject) {
                try {
                    // Reads the audio key and passes its value through preparePlay, as the video
                    // paths do.
                    nskAudioResultUrlListener.nskAudioResultUrl(MediaServer.preparePlay(jsonObject.getString(MP3_AUDIO_URL)));
                } catch (Exception e) {
                    Log.i("zqnsk", "解析音频在线地址异常:" + e.getMessage());
                    // Unlike the video listeners, the audio error callback carries no message, so
                    // the listener learns only that resolution failed.
                    nskAudioResultUrlListener.nskAudioResultError();
                    e.printStackTrace();
                }
            }

            @Override
            public void onPrepared(String s) {
            }

            @Override
            public void onError() {
                Log.i("zqnsk", "解析音频在线地址错误");
                // Audio reports errors both from a failed preparation and from parsing, as the
                // standard and HD paths do.
                nskAudioResultUrlListener.nskAudioResultError();
            }
        });
    }

    /**
     * 返回音频url下载地址
     */
    private static String getAudioDownloadUrl(String videoCode) {
        return null;
    }

    /**
     * 本地音频地址监听
     *
     * @param nskLocalAudioResultUrlListener
     */
    public void setNskLocalAudioResultUrlListener(NskLocalAudioResultUrlListener nskLocalAudioResultUrlListener, String urlFileName) {
        // Stores the listener first, since the String callback reads this field when it fires.
        this.nskLocalAudioResultUrlListener = nskLocalAudioResultUrlListener;
        getAudioLocalUrl(urlFileName);
    }

    /**
     * 返回的音频本地地址
     */
    private void getAudioLocalUrl(String urlFileName) {
        // Builds the path by joining the download directory and the file name with "/". For
        // example, the name "lesson1" becomes DOWNLOAD_PATH + "/lesson1". The numeric arguments
        // here are 3 and 10, where the video path passes 2 and 10.
        MediaServer.prepareLocalFileAsync(Const96k.DOWNLOAD_PATH + "/" + urlFileName, 3, 10, new MediaServer.OnPreparedListener() {

            @Override
            public void onPrepared(String s) {
                // An exception thrown by the listener is caught and printed, so it does not
                // propagate into the SDK callback.
                try {
                    nskLocalAudioResultUrlListener.nskLocalAudioResultUrl(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Local preparation reports through the String variant only.
            @Override
            public void onPrepared(JSONObject jsonObject) {
            }

            @Override
            public void onError() {
                // Unlike onPrepared, this call is not wrapped in a try block, so an exception from
                // the listener propagates.
                nskLocalAudioResultUrlListener.nskLocalAudioResultError();
            }
        });
    }

    /**
     * 返回本地视频地址
     *
     * @param nskLocalVideoResultUrlListener
     */
    public void setNskLocalVideoResultUrlListener(NskLocalVideoResultUrlListener nskLocalVideoResultUrlListener, String urlFileName) {
        this.nskLocalVideoResultUrlListener = nskLocalVideoResultUrlListener;
        getLocalVideoUrl(urlFileName);
    }

    /**
     * 返回视频的本地地址
     */
    private void getLocalVideoUrl(String urlFileName) {
        // Logs the file name received from the caller before the path is built.
        Log.i("zq", "传递到工具类中的url" + urlFileName);
        // A local server that fails to start is reported through nskLocalVideoResultError.
        MediaServer.prepareLocalFileAsync(Const96k.DOWNLOAD_PATH + "/" + urlFileName, 2, 10, new MediaServer.OnPreparedListener() {
            @Override
            public void onPrepared(String s) {
                try {
                    Log.i("zq", "解析后的m3u8地址----" + s);
                    // The string from the SDK goes to the listener as is. Exceptions from the
                    // listener are printed and swallowed below.
                    nskLocalVideoResultUrlListener.nskLocalVideoResultUrl(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPrepared(JSONObject jsonObject) {
            }

            @Override
            public void onError() {
                nskLocalVideoResultUrlListener.nskLocalVideoResultError();
            }
        });
    }

    /**
     * Despite its name, errCode receives message text: either a fixed message or an exception's
     * getMessage().
     */
    public interface NskStandardResultUrlListener {
        void nskStandardResultUrl(String url);
        void nskStandardError(String errCode);
    }

    public interface NskHDResultUrlListener {
        void nskHDResultUrl(String url);
        void nskHDError(String errCode);
    }

    /**
     * The error callback takes no argument. It fires both when preparation fails and when reading
     * the key fails.
     */
    public interface NskAudioResultUrlListener {
        void nskAudioResultUrl(String url);
        void nskAudioResultError();
    }

    /**
     * Callbacks for downloaded audio; the url argument is the string the SDK passes to onPrepared.
     */
    public interface NskLocalAudioResultUrlListener {
        void nskLocalAudioResultUrl(String url);
        void nskLocalAudioResultError();
    }

    /**
     * Callbacks for downloaded video; nskLocalVideoResultError fires only from the SDK's onError.
     */
    public interface NskLocalVideoResultUrlListener {
        void nskLocalVideoResultUrl(String url);
        void nskLocalVideoResultError();
    }


}
