/*
 * Hold-to-talk button. On press it checks the microphone permission; if the permission is missing
 * it asks for it and does not record. Otherwise it starts a MediaRecorder that writes an AAC ADTS
 * file named after the current millisecond time. Lifting the finger inside the button keeps the
 * recording, while lifting it outside or a cancel throws it away. Each finished recording is
 * reported to the listener, with a null path when nothing is to be sent, and the button text
 * switches between the hold and release prompts.
 */
package com.zenreren.tyjx.multichatroom.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zenreren.tyjx.multichatroom.constants.Constants;
import com.zenreren.tyjx.multichatroom.utils.Tool;

import java.io.File;
import java.io.IOException;

/**
 * 按住说话：按下开始录音（AAC，存到 SAVE_SOUND_PATH），松开结束并回调录音文件和秒数，
 * 手指移出按钮或被取消则放弃这段录音（回调的路径为 null）。不足 1 秒的录音不发送。
 */
public class RecordButton extends AppCompatButton {
    /**
     * Recordings shorter than this many whole seconds are thrown away.
     */
    private static final int MIN_SECONDS = 1;

    private AppCompatActivity mActivity;
    private OnFinishedRecordListener mListener;
    private MediaRecorder mRecorder;
    private String mFilePath;
    private long mStartTime;

    public interface OnFinishedRecordListener {
        void onFinishedRecord(String audioPath, int timer);

        void onStartRecord();
    }

    public RecordButton(Context context) {
        super(context);
        setText("按住 说话");
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("按住 说话");
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setText("按住 说话");
    }

    public void setActivity(AppCompatActivity activity) {
        this.mActivity = activity;
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
        this.mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled button takes no touches, so no recording can start.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Without a set activity the permission check is skipped. After a permission
                // request this press records nothing, so the user must press again.
                if (mActivity != null && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.RECORD_AUDIO}, 0);
                    return true;
                }
                startRecording();
                return true;
            case MotionEvent.ACTION_UP:
                float x = event.getX();
                float y = event.getY();
                // The coordinates are relative to the button, so values within 0..width and
                // 0..height mean the finger was lifted over it.
                boolean inside = x >= 0 && y >= 0 && x <= getWidth() && y <= getHeight();
                finishRecording(inside);
                return true;
            case MotionEvent.ACTION_CANCEL:
                finishRecording(false);
                return true;
            default:
                // Returning true for every other action, MOVE included, keeps the rest of the
                // gesture on this button.
                return true;
        }
    }

    private void startRecording() {
        File dir = new File(Constants.SAVE_SOUND_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        mFilePath = new File(dir, System.currentTimeMillis() + ".aac").getPath();
        mRecorder = new MediaRecorder();
        try {
            // MediaRecorder needs the source, then the output format, then the encoder and the
            // output file, before prepare and start. A different order throws
            // IllegalStateException, which the catch below handles.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(mFilePath);
            mRecorder.prepare();
            mRecorder.start();
            mStartTime = System.currentTimeMillis();
            setText("松开 结束");
            if (mListener != null) {
                mListener.onStartRecord();
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // Releasing sets mRecorder to null, so a later finishRecording returns at once.
            releaseRecorder();
            Tool.initToast(getContext(), "录音失败");
        }
    }

    private void finishRecording(boolean send) {
        // mRecorder is null when nothing is recording, such as after a failed start or a press
        // that only asked for permission.
        if (mRecorder == null) {
            return;
        }
        // Integer division rounds down: 1999 ms counts as 1 second, while 999 ms counts as 0 and
        // is rejected as too short.
        int seconds = (int) ((System.currentTimeMillis() - mStartTime) / 1000);
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            send = false;
        }
        releaseRecorder();
        setText("按住 说话");
        if (send && seconds < MIN_SECONDS) {
            Tool.initToast(getContext(), "录音时间太短");
            send = false;
        }
        if (send) {
            if (mListener != null) {
                mListener.onFinishedRecord(mFilePath, seconds);
            }
        } else {
            // The unused file is deleted before the listener is called.
            new File(mFilePath).delete();
            // 没有录音可发时也回调（路径为 null），让页面恢复录音前的状态。
            if (mListener != null) {
                mListener.onFinishedRecord(null, seconds);
            }
        }
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }
}
