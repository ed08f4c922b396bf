/*
 * Measures microphone loudness in decibels and reports it to a listener about ten times a second.
 * The constructor stores a minimum buffer size in the static BUFFER_SIZE, taken from the first
 * candidate sample rate that yields a positive size. startAcquisitionDB opens the recorder once
 * and starts a background thread that reads PCM samples, turns their mean energy into decibels and
 * calls the listener. setGetVoiceRun pauses or resumes that thread, and destoryAudioRecord ends it
 * and releases the recorder.
 */
package com.bokecc.sskt.base.common.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;

/**
 * 用于音频分贝的采集
 */
public class AcquisitionDB {
    /**
     * Static, so it is shared by every instance and recomputed by each constructor call.
     */
    private static int BUFFER_SIZE;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 采集线程是否继续运行
     */
    private boolean isVoiceRun = true;
    /**
     * 是否录音
     */
    private boolean isGetVoiceRun;
    /**
     * 用于控制采集间隔的锁
     */
    private Object mLock = new Object();
    private AudioRecord mAudioRecord;
    private OnGetVoiceVolumeListener mOnGetVoiceVolumeListener;
    private static final String TAG = "AudioRecord";
    public AcquisitionDB() {
        getValidSampleRates();
    }
    /* 默认采样率 */
    static final int SAMPLE_RATE_IN_HZ = 44100;


    private void getValidSampleRates() {
        // When PatchProxy reports the call as supported, the body is skipped; the same early
        // return guards the other methods here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 966, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Rates are tried in this order and the loop stops at the first positive size. If none is
        // positive, BUFFER_SIZE keeps the last rate's non-positive result.
        for (int rate : new int[]{SAMPLE_RATE_IN_HZ, 22050, 11025, 16000, 8000}) {  // add the rates you wish to check against
            /*
             * AudioRecord.getMinbufferSize：计算录音时所需要的最小缓冲区。
             * 第一个参数：采样率，不同的设备支持的频率也存在差异；
             * 第二个参数：设置采样通道；
             * 第三个参数：返回位深。
             */
            BUFFER_SIZE = AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);
            if (BUFFER_SIZE > 0) {
                break;
            }
        }
    }

    /**
     * 开始采集分贝
     */
    public void startAcquisitionDB() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 967, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Prevents a second reader thread while one is still reading.
        if (isGetVoiceRun) {
            Log.e(TAG, "还在录着呢");
            return;
        }
        //开始录音
        if (null == mAudioRecord) {
            /*
             * 第一个参数：声音来源（麦克风）
             * 第二个参数：采样率，也即是频率
             * 第三个参数：通道配置
             * 第四个参数：返回数据格式
             * 第五个参数：最小缓冲区
             */
            mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT, BUFFER_SIZE);
            try {
                // If starting fails, the recorder is released and nulled so a later call builds a
                // fresh one; isGetVoiceRun stays false.
                mAudioRecord.startRecording();
            } catch (Exception e) {
                Log.e(TAG, "startAcquisitionDB: ", e);
                mAudioRecord.release();
                mAudioRecord = null;
                return;
            }
        }
        // Set before the thread starts so its inner loop is entered immediately.
        isGetVoiceRun = true;
        new Thread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 969, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                //采样缓冲区
                short[] buffer = new short[BUFFER_SIZE];
                //开启录音
                while (isVoiceRun) {
                    // Leaves the inner loop when paused via setGetVoiceRun(false) or after
                    // destoryAudioRecord nulls the recorder.
                    while (isGetVoiceRun && mAudioRecord != null) {
                        /*
                         * r是实际读取的数据长度
                         * 一般r会小于minBufferSize
                         */
                        int r = mAudioRecord.read(buffer, 0, BUFFER_SIZE);
                        long v = 0;
                        // Sums squares over the whole buffer, not just the r samples read. Each
                        // product of two shorts is at most 2^30, so it fits an int before being
                        // added to the long.
                        for (int i = 0; i < buffer.length; i++) {
                            v += buffer[i] * buffer[i];
                        }
                        //平方和除以数据总长度，得到音量大小。
                        double mean = v / (double) r;
                        // Example: samples 100, -100, 100, -100 with r = 4 give v = 40000, mean =
                        // 10000 and volume = 10 * log10(10000) = 40. When r is 0 the volume stays
                        // 0 instead of using the infinite mean.
                        double volume = 0;
                        if (r != 0) {
                            //分贝 = 10 * log10(平均能量)
                            volume = 10 * Math.log10(mean);
                        }
                        // The listener runs on this background thread, not the caller's thread.
                        if (mOnGetVoiceVolumeListener != null) {
                            //监听采集到的数据
                            mOnGetVoiceVolumeListener.OnGetVoiceVolume(volume);
                        }
                        // mLock is never notified in this class, so each wait lasts the full 100
                        // ms unless interrupted.
                        synchronized (mLock) {
                            try {
                                //暂停 100毫秒
                                mLock.wait(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }).start();
    }


    /**
     * 开始停止录制
     *
     * @param getVoiceRun
     */
    public void setGetVoiceRun(boolean getVoiceRun) {
        // false pauses reading while the thread keeps running, and true resumes the same thread.
        // startAcquisitionDB returns early while this flag is true.
        isGetVoiceRun = getVoiceRun;
    }

    /**
     * 释放录音设备
     */
    public void destoryAudioRecord() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 968, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both flags are cleared before the recorder is released, so both loops exit on their next
        // check.
        isGetVoiceRun = false;
        isVoiceRun = false;

        if (mAudioRecord != null) {
            mAudioRecord.stop();
            mAudioRecord.release();//释放资源
            mAudioRecord = null;
        }
    }

    /**
     * 对外提供一个监听分贝回调的方法
     *
     * @param mOnGetVoiceVolumeListener
     */
    public void setOnGetVoiceVolumeListener(OnGetVoiceVolumeListener mOnGetVoiceVolumeListener) {
        this.mOnGetVoiceVolumeListener = mOnGetVoiceVolumeListener;
    }

    // 监听分贝大小
    public interface OnGetVoiceVolumeListener {
        void OnGetVoiceVolume(double volume);
    }
}
