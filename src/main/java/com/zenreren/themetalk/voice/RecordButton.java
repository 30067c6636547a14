/*
 * A push-to-talk button that records AAC audio from the microphone into the cache "voice" folder
 * while it is held. Touch down starts the MediaRecorder, a countdown dialog and a 200 ms timer.
 * Sliding more than 100 px above the button arms cancel. Release either deletes the file or hands
 * its path and length in seconds to the listener. Recording stops by itself at 60 s. The recorder
 * field being non-null marks an active recording; every stop path checks it first, so a second
 * stop does nothing.
 */
package com.zenreren.themetalk.voice;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.blankj.utilcode.util.ToastUtils;
import com.zenreren.themetalk.R;

import java.io.File;
import java.io.IOException;

/**
 * Push-to-talk button of the comment panels: hold to record an AAC clip, slide up to cancel,
 * release to hand the file and its length in seconds to the listener. The self-study record
 * button (mp3, with its own preview layout) works differently, so this one records on its own.
 */
public class RecordButton extends AppCompatButton {

    /**
     * onStartRecord fires only after the recorder has started; onFinishedRecord fires only for
     * clips of at least one second.
     */
    public interface OnFinishedRecordListener {
        void onFinishedRecord(String audioPath, int duration);

        void onStartRecord();
    }

    /**
     * Clips shorter than this many milliseconds are deleted as too short.
     */
    private static final int MIN_INTERVAL_TIME = 1000;
    private static final int MAX_TIME = 60 * 1000;
    /**
     * Pixels above the button's top edge the finger must pass to arm cancel.
     */
    private static final int CANCEL_DISTANCE = 100;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnFinishedRecordListener finishedListener;
    private MediaRecorder recorder;
    private String mFileName;
    private long startTime;
    private boolean isCanceled;
    private Dialog recordDialog;
    private TextView dialogLabel;
    private TextView dialogTime;
    private ImageView dialogIcon;

    /**
     * Ticks every 200 ms: it updates the elapsed seconds and finishes the recording once 60 000 ms
     * have passed.
     */
    private final Runnable timeTask = new Runnable() {
        @Override
        public void run() {
            long used = System.currentTimeMillis() - startTime;
            if (dialogTime != null) {
                // Example: 4 700 ms elapsed shows 4''.
                dialogTime.setText(used / 1000 + "''");
            }
            if (used >= MAX_TIME) {
                finishRecord();
            } else {
                mHandler.postDelayed(this, 200);
            }
        }
    };

    public RecordButton(Context context) {
        super(context);
        init();
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setText(R.string.push_to_speak);
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
        finishedListener = listener;
    }

    /**
     * Always returns true, so the button keeps receiving the MOVE and UP events of the gesture it
     * started.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecording();
                break;
            case MotionEvent.ACTION_MOVE:
                if (recorder != null) {
                    // getY is relative to the button's top, so a value below -100 means the finger
                    // is more than 100 px above it; moving back down clears the cancel state.
                    isCanceled = event.getY() < -CANCEL_DISTANCE;
                    if (dialogLabel != null) {
                        dialogLabel.setText(isCanceled ? R.string.release_to_cancel_send : R.string.slide_up_cancel_send);
                    }
                    setText(isCanceled ? R.string.release_to_cancel_send : R.string.release_to_send);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isCanceled) {
                    cancelRecord();
                } else {
                    finishRecord();
                }
                break;
            // A gesture taken away by the system always discards the clip.
            case MotionEvent.ACTION_CANCEL:
                cancelRecord();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Each touch-down makes a new file named by the current time, in the external cache if there
     * is one and in the internal cache otherwise.
     */
    private void startRecording() {
        File dir = new File(getContext().getExternalCacheDir() != null ? getContext().getExternalCacheDir()
                : getContext().getCacheDir(), "voice");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        mFileName = new File(dir, "voice_" + System.currentTimeMillis() + ".aac").getAbsolutePath();
        isCanceled = false;
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(mFileName);
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            releaseRecorder();
            ToastUtils.showShort("录音失败");
            return;
        }
        // startTime is set only after start() succeeds, so measured lengths leave out setup time.
        startTime = System.currentTimeMillis();
        setText(R.string.release_to_send);
        showDialog();
        mHandler.post(timeTask);
        if (finishedListener != null) {
            finishedListener.onStartRecord();
        }
    }

    private void showDialog() {
        recordDialog = new Dialog(getContext(), R.style.dialog);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.voicenotes_recorder_dialog, null);
        dialogIcon = view.findViewById(R.id.recorder_dialog_icon);
        dialogLabel = view.findViewById(R.id.recorder_dialog_label);
        dialogTime = view.findViewById(R.id.recorder_dialog_time_tv);
        if (dialogIcon != null) {
            dialogIcon.setImageResource(R.drawable.record_microphone);
        }
        if (dialogLabel != null) {
            dialogLabel.setText(R.string.slide_up_cancel_send);
        }
        recordDialog.setContentView(view);
        recordDialog.show();
    }

    /**
     * Always removes the timer and dialog, even without a recorder. Returns false when there was
     * no recorder or when stop() threw, which can happen when too little audio was captured.
     */
    private boolean stopRecording() {
        mHandler.removeCallbacks(timeTask);
        setText(R.string.push_to_speak);
        if (recordDialog != null) {
            recordDialog.dismiss();
            recordDialog = null;
        }
        if (recorder == null) {
            return false;
        }
        boolean ok = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            ok = false;
        }
        releaseRecorder();
        return ok;
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    /**
     * Both the timer and ACTION_UP can land here; the null check makes the second call return at
     * once.
     */
    private void finishRecord() {
        if (recorder == null) {
            return;
        }
        long intervalTime = System.currentTimeMillis() - startTime;
        boolean ok = stopRecording();
        // A failed stop or a clip under 1 000 ms is deleted and not reported.
        if (!ok || intervalTime < MIN_INTERVAL_TIME) {
            ToastUtils.showShort("时间太短");
            new File(mFileName).delete();
            return;
        }
        if (finishedListener != null) {
            // Length is whole seconds, capped at 60. Example: 2 350 ms gives 2, and a timer stop
            // at 60 150 ms gives 60.
            finishedListener.onFinishedRecord(mFileName, (int) (Math.min(intervalTime, MAX_TIME) / 1000));
        }
    }

    private void cancelRecord() {
        if (recorder == null) {
            return;
        }
        stopRecording();
        // Clears the cancel flag so the next press starts in send mode.
        isCanceled = false;
        if (mFileName != null) {
            new File(mFileName).delete();
        }
    }
}
