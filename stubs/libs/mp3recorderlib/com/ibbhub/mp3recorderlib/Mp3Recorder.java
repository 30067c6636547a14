/* Stand-in for the Mp3Recorder library com.ibbhub.mp3recorderlib (not served by the registry). Its
 * native LAME MP3 encoder is an engine and is not rebuilt: the platform MediaRecorder records the
 * microphone as AAC (ADTS stream) into the given path, and the input level is polled every 100 ms
 * and passed to the AudioRecordListener. */
package com.ibbhub.mp3recorderlib;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ibbhub.mp3recorderlib.listener.AudioRecordListener;

public class Mp3Recorder {

    private static final String TAG = "Mp3Recorder";
    private static final long LEVEL_INTERVAL_MS = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private AudioRecordListener audioListener;
    private boolean recording;

    private final Runnable levelPoller = new Runnable() {
        @Override
        public void run() {
            if (!recording || recorder == null) {
                return;
            }
            int level = 0;
            try {
                level = recorder.getMaxAmplitude();
            } catch (RuntimeException e) {
                Log.w(TAG, "cannot read level", e);
            }
            if (audioListener != null) {
                audioListener.onGetVolume(level);
            }
            handler.postDelayed(this, LEVEL_INTERVAL_MS);
        }
    };

    public void start(String filePath) {
        if (recording) {
            return;
        }
        MediaRecorder r = new MediaRecorder();
        try {
            r.setAudioSource(MediaRecorder.AudioSource.MIC);
            r.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            r.setAudioSamplingRate(44100);
            r.setAudioEncodingBitRate(96000);
            r.setAudioChannels(1);
            r.setOutputFile(filePath);
            r.prepare();
            r.start();
        } catch (Exception e) {
            Log.e(TAG, "cannot start recording to " + filePath, e);
            r.release();
            return;
        }
        recorder = r;
        recording = true;
        handler.postDelayed(levelPoller, LEVEL_INTERVAL_MS);
    }

    public void stop() {
        handler.removeCallbacks(levelPoller);
        if (recorder == null) {
            return;
        }
        recording = false;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            Log.w(TAG, "stopped before any audio was recorded", e);
        } finally {
            recorder.release();
            recorder = null;
        }
    }

    public void setAudioListener(AudioRecordListener listener) {
        this.audioListener = listener;
    }

    public boolean isRecording() {
        return recording;
    }
}
