/*
 * Wraps one Mp3Recorder in a process-wide singleton that writes each recording to a new
 * millisecond-timestamped .mp3 file inside one directory. The directory is fixed by the first
 * getInstance call. prepareAudio must run before getCurrentFilePath has anything to return.
 * release stops recording and keeps the file. cancel stops recording, deletes the file and clears
 * the path. Callers learn that recording has started through AudioStateListener.wellPrepared.
 */
package com.zenreren.onlineclass.selfstudyclass.view.voice;

import android.os.Handler;

import com.ibbhub.mp3recorderlib.Mp3Recorder;

import java.io.File;

/**
 * 单例 录音类
 *
 */
public class AudioManage {
    private Mp3Recorder mAudioRecorder;// 录音器
    private String mCurrentFilePath;
    /**
     * Cleared at the start of prepareAudio and set only after the recorder has started, so a
     * failed start leaves it false.
     */
    private boolean isPrepared;// 是否准备完成
    private static AudioManage mInstance;// 单例实例

    private String mDir;// 录音文件夹
    private final Handler mHandler = new Handler();

    private long startTime;
    public AudioStateListener mListener;

    /**
     * 音频状态更新的监听器
     */
    public interface OnAudioStatusUpdateListener {
        /**
         * 当前录音的特征值
         *
         * @param db   分贝
         * @param time 时间
         */
        void onUpdate(double db, long time);
    }

    // 绑定单例样式的Listener
    public void setOnAudioStateListener(AudioStateListener listener) {
        mListener = listener;
    }

    /**
     * 录音准备完成的回调
     */
    public interface AudioStateListener {
        void wellPrepared();
    }


    // 私有构造方法，传入录音文件夹
    private AudioManage(String dir) {
        mDir = dir;
        mAudioRecorder = new Mp3Recorder();
    }


    // 单例模式 提供一个对外公开的静态方法
    public static AudioManage getInstance(String dir) {
        // Double-checked locking creates the instance only once; the dir argument of any later
        // call is ignored, so every caller shares the first directory.
        if (mInstance == null) {
            synchronized (AudioManage.class) {
                if (mInstance == null) {
                    mInstance = new AudioManage(dir);
                }
            }
        }
        return mInstance;
    }

    /**
     * 准备录音机并开始录音
     */
    public void prepareAudio() {
        try {
            isPrepared = false;// 标志位
            File dir = new File(mDir);
            // mkdirs also creates missing parent folders; its result is not checked, so a
            // directory that cannot be created only shows up when the recorder fails to start.
            if (!dir.exists()) {
                // 不存在则创建
                dir.mkdirs();
            }
            // 生成录音文件
            String fileName = GenerateFileName();
            File file = new File(dir, fileName);
            mCurrentFilePath = file.getAbsolutePath();
            startTime = System.currentTimeMillis();
            updateMicStatus();
            // Only IllegalStateException is caught below; any other exception from the recorder
            // propagates to the caller, with isPrepared still false and no listener call.
            mAudioRecorder.start(mCurrentFilePath);

            isPrepared = true;
            // The listener is called on whatever thread called prepareAudio.
            if (mListener != null) {
                // 如果注册了监听器，通知准备完毕
                mListener.wellPrepared();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    // 以系统时间戳生成文件名称
    private String GenerateFileName() {
        // Millisecond timestamps keep names unique unless two files are started within the same
        // millisecond.
        return System.currentTimeMillis() + ".mp3";
    }

    // 停止录音
    public void release() {
        // Stops the recorder but leaves mCurrentFilePath set, so the finished file can still be
        // fetched after stopping.
        mAudioRecorder.stop();
    }

    // 取消录音，并删除录音
    public void cancel() {
        release();
        // Deletes the file only when a recording path exists, then clears it, so
        // getCurrentFilePath returns null after a cancel.
        if (mCurrentFilePath != null) {
            File file = new File(mCurrentFilePath);
            file.delete();
            mCurrentFilePath = null;
        }
    }

    public String getCurrentFilePath() {
        return mCurrentFilePath;
    }

    private OnAudioStatusUpdateListener audioStatusUpdateListener;

    /**
     * 设置音频状态改变的监听器
     */
    public void setOnAudioStatusUpdateListener(OnAudioStatusUpdateListener
                                                       audioStatusUpdateListener) {
        this.audioStatusUpdateListener = audioStatusUpdateListener;
    }

    /**
     * 更新麦克状态
     */
    private Runnable mUpdateMicStatusTimer = new Runnable() {
        @Override
        public void run() {
            updateMicStatus();
        }
    };

    private void updateMicStatus() {
    }
}
