/*
 * Implements a hold-to-talk voice button that records MP3 audio and reports the finished clip
 * through a listener. A long press starts a new Mp3Recorder, which writes to a timestamped file.
 * The recorder's volume callback drives the elapsed-time display and stops the recording once
 * MAX_TIME is reached. Touch moves over the remove or play icon mark the release as cancel or
 * preview. Releasing deletes the file, opens the preview layout, or sends the file after a 200 ms
 * delay. Several fields are static, so every instance shares one listener and one start timestamp.
 */
package com.zenreren.onlineclass.selfstudyclass.view.voice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.ToastUtils;
import com.ibbhub.mp3recorderlib.Mp3Recorder;
import com.ibbhub.mp3recorderlib.listener.AudioRecordListener;
import com.zenreren.onlineclass.selfstudyclass.R;
import com.socks.library.KLog;

import java.io.File;

public class RecordButton extends AppCompatTextView {

    private static final String TAG = "RecordButton";
    private String mFileName = null;
    /**
     * Every new recording is written under this directory on external storage.
     */
    private final String SAVE_PATH = Environment.getExternalStorageDirectory() + "/zenreren/VoiceCache";
    /**
     * Set true only by the long-click listener. Touch moves and releases act on a recording only
     * while this is set.
     */
    private boolean mReady = false;
    /**
     * Last touch Y in view coordinates. The volume callback reads it and computes a level only
     * when it is not negative.
     */
    private float y;
    private long startMills;
    private long endMills;
    /**
     * Set while the finger is over the remove icon. On release it forces a cancel, whatever the
     * final position.
     */
    private boolean iswantToCancel = false;
    /**
     * Elapsed time in milliseconds, written by the volume callback. finishRecord uses it instead
     * of the clock once it has reached MAX_TIME.
     */
    private long mrecordTime = 0;
    /**
     * Guards cancelRecord against running twice. finishRecord also sets it, so a later cancel
     * cannot delete a file that has already been finished.
     */
    private boolean miscanceled = false;
    private ObtainDecibelThread thread;
    /**
     * Static, so the listener set on any instance replaces it for all instances.
     */
    private static OnFinishedRecordListener finishedListener;
    private static int[] res = {R.drawable.mic_2, R.drawable.mic_3, R.drawable.mic_4, R.drawable.mic_5};
    private static ImageView view;
    /**
     * Static so that the static ShowVolumeHandler can compute the elapsed display time from it.
     */
    private static long startTime;
    private VoiceTopLayout top_layout;
    private ShowVolumeHandler volumeHandler;
    private Mp3Recorder recorder;
    private RecordViewLayout recordViewLayout;
    private ImageView iv_play_icon;
    private ImageView iv_remove_icon;
    private AppCompatActivity mActivity;
    /**
     * Recordings shorter than this many milliseconds are discarded.
     */
    private static final int MIN_INTERVAL_TIME = 1000;
    /**
     * Upper bound in milliseconds. Reaching it ends the recording and sends it automatically.
     */
    public static final int MAX_TIME = 60500;
    private int mSeconds;
    private static final float ICON_OFFSET = 20;
    private final int FINISH_RECCORD = 0;
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * created the view. finishRecord(true) for the max-time stop is routed through it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == FINISH_RECCORD) {
                finishRecord(true);
            }
        }
    };
    /**
     * Set when the max time is reached, so the later ACTION_UP leaves the already finished
     * recording alone.
     */
    private boolean mIsToMaxTime = false;
    /**
     * Cleared at max time, so volume callbacks that arrive after the stop return early.
     */
    private boolean mIsRunning = false;

    /**
     * Creates the parent directories when the file does not exist yet, then stores the path as the
     * current recording file. For example, "/a/b/c.mp3" creates "/a/b/".
     */
    public void setSavePath(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file = new File(path.substring(0, path.lastIndexOf("/") + 1));
            file.mkdirs();
        }
        mFileName = path;
    }

    /**
     * 回调接口
     */
    public interface OnFinishedRecordListener {
        /**
         * 发送录音
         */
        void onFinishedRecordSend(String audioPath, int audioTime);

        /**
         * 开始录音
         */
        void onStartRecord();
    }

    /**
     * The setter writes the static field, so the change reaches every RecordButton.
     */
    public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
        finishedListener = listener;
        Log.i(TAG, "setOnFinishedRecordListener: " + finishedListener);
    }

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

    /**
     * The long-click listener returns false, so the touch stream keeps flowing to onTouchEvent
     * after recording starts.
     */
    private void init() {
        volumeHandler = new ShowVolumeHandler();
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mReady = true;
                // startTime is set before the recorder starts, so the first volume callback
                // already sees a valid origin for the elapsed time.
                startTime = System.currentTimeMillis();
                startRecording();
                startMills = System.currentTimeMillis();
                return false;
            }
        });

    }

    public void setActivity(AppCompatActivity activity) {
        this.mActivity = activity;
    }

    /**
     * Requires recordViewLayout to be set first, because DOWN, UP and CANCEL call it without a
     * null check; RecordViewLayout sets it in its constructor. Every branch ends in
     * super.onTouchEvent, which is where the long press that starts recording is detected.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        y = event.getY();
        switch (action) {
            // Only prepares the UI and clears the flags left by the previous gesture; recording
            // itself begins later, on long press.
            case MotionEvent.ACTION_DOWN:
                setText("松开发送");
                miscanceled = false;
                mIsToMaxTime = false;
                recordViewLayout.showPlayRemoveIcon(true);
                break;
            // Icons are hit-tested against raw screen coordinates. The cancel state lasts only
            // while the finger stays over the remove icon.
            case MotionEvent.ACTION_MOVE:
                if (mReady) {
                    event.getRawX();
                    event.getRawY();
                    if (isInRemoveIcon(event)) {
                        iswantToCancel = true;
                        setText("松手取消发送");
                        setRemoveIconPress(true);
                    } else if (isInPlayIcon(event)) {
                        iswantToCancel = false;
                        setRemoveIconPress(false);
                        setText("松手试听");
                        setPlayIconPress(true);
                    } else {
                        setRemoveIconPress(false);
                        setText("");
                        iswantToCancel = false;
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                Log.i(TAG, "onTouchEvent: ACTION_UP " + y);
                // The recording was already finished and sent by mHandler, so the release has
                // nothing left to stop.
                if (mIsToMaxTime) {
                    return super.onTouchEvent(event);
                }
                // The finger was lifted before the long press fired, so no recording exists. reset
                // leaves the file alone because mReady is false.
                if (!mReady) {
                    reset();
                    return super.onTouchEvent(event);
                }
                setText("按住说话");
                setRemoveIconPress(false);
                setPlayIconPress(false);
                recordViewLayout.showPlayRemoveIcon(false);
                // A cancel state set during the move wins. Otherwise the release position decides:
                // remove cancels, play opens the preview without sending, and anywhere else sends.
                if (iswantToCancel) {
                    cancelRecord();
                    iswantToCancel = false;
                } else {
                    if (isInRemoveIcon(event)) {
                        cancelRecord();
                    } else if (isInPlayIcon(event)) {
                        finishRecord(false);
                    } else {
                        finishRecord(true);
                    }
                    iswantToCancel = false;
                }

                break;
            // The system took over the gesture, so any recording in progress is discarded.
            case MotionEvent.ACTION_CANCEL:
                cancelRecord();
                setRemoveIconPress(false);
                setPlayIconPress(false);
                recordViewLayout.showPlayRemoveIcon(false);
                break;
        }
        return super.onTouchEvent(event);
    }


    /**
     * Hit test on the screen rectangle grown by ICON_OFFSET on each side. For example, an icon at
     * left 100 with width 60 matches x strictly between 80 and 180. It returns false when no icon
     * has been set.
     */
    private boolean isInRemoveIcon(MotionEvent event) {

        if (iv_remove_icon != null) {
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            int[] location = new int[2];
            iv_remove_icon.getLocationOnScreen(location);
            float left = location[0];
            float top = location[1];
            int width = iv_remove_icon.getWidth();
            int height = iv_remove_icon.getHeight();
            if (x > (left - ICON_OFFSET) && x < (left + width + ICON_OFFSET)
                    && y > (top - ICON_OFFSET) && y < (top + height + ICON_OFFSET)) {
                KLog.w("在removeIcon中");
                return true;
            }
        }
        KLog.w("不在removeIcon中");
        return false;
    }

    /**
     * 设置删除icon是否按下
     */
    private void setRemoveIconPress(boolean isPress) {
        if (iv_remove_icon != null) {
            if (isPress) {

                iv_remove_icon.setBackgroundResource(R.drawable.aio_voice_operate_press);
                iv_remove_icon.setImageResource(R.drawable.aio_voice_operate_delete_press);
                iv_remove_icon.setScaleX(1.5f);
                iv_remove_icon.setScaleY(1.5f);
            } else {
                iv_remove_icon.setBackgroundResource(R.drawable.aio_voice_operate_nor);
                iv_remove_icon.setImageResource(R.drawable.aio_voice_operate_delete_nor);
                iv_remove_icon.setScaleX(1f);
                iv_remove_icon.setScaleY(1f);
            }

        }
    }

    /**
     * 设置播放icon是否按下
     */
    private void setPlayIconPress(boolean isPress) {
        if (iv_play_icon != null) {
            if (isPress) {
                iv_play_icon.setBackgroundResource(R.drawable.aio_voice_operate_press);
                iv_play_icon.setImageResource(R.drawable.aio_voice_operate_listen_press);

                iv_play_icon.setScaleX(1.5f);
                iv_play_icon.setScaleY(1.5f);
            } else {

                iv_play_icon.setBackgroundResource(R.drawable.aio_voice_operate_nor);
                iv_play_icon.setImageResource(R.drawable.aio_voice_operate_listen_nor);

                iv_play_icon.setScaleX(1f);
                iv_play_icon.setScaleY(1f);
            }
        }
    }

    /**
     * Same grown-rectangle test as isInRemoveIcon, applied to the play icon.
     */
    private boolean isInPlayIcon(MotionEvent event) {

        if (iv_play_icon != null) {
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();

            int[] location = new int[2];
            iv_play_icon.getLocationOnScreen(location);
            float left = location[0];
            float top = location[1];
            int width = iv_play_icon.getWidth();
            int height = iv_play_icon.getHeight();
            if (x > (left - ICON_OFFSET) && x < (left + width + ICON_OFFSET)
                    && y > (top - ICON_OFFSET) && y < (top + height + ICON_OFFSET)) {
                KLog.w("在playIcon中");
                return true;
            }
        }
        KLog.w("不在playIcon中");
        return false;
    }

    /**
     * Returns the button to idle after a release that came before the long press.
     */
    private void reset() {
        cancelRecord();
        iswantToCancel = false;
        mReady = false;
        setText("按住说话");
    }


    /**
     * flag true sends the clip; flag false shows the preview layout with its length. The elapsed
     * time is re-read from the clock unless the max time was hit. For example, release at 3400 ms
     * gives mSeconds 3, a max-time stop at 60500 gives 60, and anything under 1000 ms deletes the
     * file without calling the listener.
     */
    private void finishRecord(boolean flag) {
        miscanceled = true;
        mReady = false;
        stopRecording();
        //结束录音保存录音文件
        long intervalTime = mrecordTime;
        if (intervalTime < MAX_TIME) {
            intervalTime = System.currentTimeMillis() - startTime;
        }
        if (intervalTime < MIN_INTERVAL_TIME) {
            ToastUtils.showShort("时间太短");
            File file = new File(mFileName);
            file.delete();
            return;
        }
        if (finishedListener != null) {
            mSeconds = (int) (intervalTime / 1000);
            // Nothing is posted when no listener is set, so the preview layout also stays closed
            // in that case.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (finishedListener != null) {
                        if (flag) {
                            finishedListener.onFinishedRecordSend(mFileName, mSeconds);
                            recordViewLayout.showPlayAudioLayout(false, 0);
                        } else {
                            recordViewLayout.showPlayAudioLayout(true, mSeconds);
                        }
                    }
                }
            }, 200);
        }


    }

    /**
     * Stops the recorder and deletes the file only when a long-press recording exists. The
     * miscanceled guard makes a second call, or a call after finishRecord, do nothing.
     */
    public void cancelRecord() {
        Log.i(TAG, "cancelRecord: ");
        if (miscanceled) {
            //防止二次取消
            Log.i(TAG, "cancelRecord: return");
            return;
        }
        miscanceled = true;
        stopRecording();
        if (mReady && mFileName != null) {
            File file = new File(mFileName);
            file.delete();
        }
        iswantToCancel = false;
        mReady = false;
    }


    /**
     * Each recording gets a fresh Mp3Recorder and a new file named with the current milliseconds.
     * The listener is told before the file exists.
     */
    private void startRecording() {
        if (finishedListener != null) {
            finishedListener.onStartRecord();
        }
        String fName = SAVE_PATH + "/" + "tmp_sound_" + System.currentTimeMillis() + ".mp3";
        setSavePath(fName);
        recorder = new Mp3Recorder();
        recorder.start(mFileName);
        mIsRunning = true;
        recorder.setAudioListener(new AudioRecordListener() {
            @Override
            public void onGetVolume(int vol) {
                if(!mIsRunning){
                    return;
                }
                // Converts the raw level to 10*log10(vol). For example, vol 1000 gives 30, which
                // falls in the 26 to 32 band and sends message 1. A vol of 0 is skipped because
                // its logarithm is negative infinity.
                if (vol != 0 && y >= 0) {
                    int db = (int) ((10 * Math.log(vol)) / Math.log(10));
                    if (db < 26) {
                        volumeHandler.sendEmptyMessage(0);
                    } else if (db < 32) {
                        volumeHandler.sendEmptyMessage(1);
                    } else if (db < 38) {
                        volumeHandler.sendEmptyMessage(2);
                    } else {
                        volumeHandler.sendEmptyMessage(3);
                    }
                }
                // Sent on every callback, whatever the level, to refresh the elapsed-time text.
                volumeHandler.sendEmptyMessage(-1);


                mrecordTime = System.currentTimeMillis() - startTime;
                Log.i(TAG, "run: recored time" + mrecordTime);
                // The stop itself goes through mHandler, while the flags set here stop later
                // callbacks and make ACTION_UP ignore the release.
                if (mrecordTime >= MAX_TIME) {
                    //说话时间到达最大时间
                    mHandler.sendEmptyMessage(FINISH_RECCORD);
                    mIsToMaxTime = true;
                    mIsRunning = false;
                    setText("按住说话");
                    setRemoveIconPress(false);
                    setPlayIconPress(false);
                    recordViewLayout.showPlayRemoveIcon(false);

                }

            }
        });


        //启动震动
        Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(100);


    }


    /**
     * Static, so it reaches elapsed time only through the static startTime. It does nothing until
     * setTopLayout is called.
     */
    static class ShowVolumeHandler extends Handler {
        private VoiceTopLayout topLayout;

        public void setTopLayout(VoiceTopLayout topLayout) {
            this.topLayout = topLayout;
        }

        @Override
        public void handleMessage(Message msg) {

            if (topLayout != null) {
                // Message -1 formats whole seconds as "00:ss". For example, 7 gives "00:07" and 42
                // gives "00:42".
                if (msg.what == -1) {
                    //设置计时
                    long intervalTime = (System.currentTimeMillis() - startTime) / 1000;

                    String duration = intervalTime < 10 ? "00:0" + intervalTime : "00:" + intervalTime;

                    topLayout.setTimeDuration(duration);

                    topLayout.startAnim(true);
                }


            }

        }
    }


    /**
     * Nulls both references after stopping them, so repeated calls are harmless.
     */
    private void stopRecording() {
        Log.i(TAG, "stopRecording: ");
        if (thread != null) {
            thread.exit();
            thread = null;
        }
        if (recorder != null) {
            recorder.stop();
            recorder = null;
        }


    }

    /**
     * Polls every 200 ms until exit is called or the recorder is gone. While the cancel state is
     * set, it refreshes mrecordTime and the timer text.
     */
    private class ObtainDecibelThread extends Thread {

        private volatile boolean running = true;

        public void exit() {
            running = false;
        }

        @Override
        public void run() {
            while (running) {
                if (recorder == null || !running) {
                    break;
                }
                if (iswantToCancel) {
                    Log.i(TAG, "run: iswantToCancel ");
                    mrecordTime = System.currentTimeMillis() - startTime;
                    try {
                        sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    volumeHandler.sendEmptyMessageDelayed(-1, 0);

                } else {
                    try {
                        sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }

        }
    }

    /**
     * 设置删除按钮，和播放按钮
     */
    public void setPlayRemoveIcon(ImageView iv_play_icon, ImageView iv_remove_icon) {
        this.iv_play_icon = iv_play_icon;
        this.iv_remove_icon = iv_remove_icon;
    }

    public void setRecordViewLayout(RecordViewLayout recordViewLayout) {
        this.recordViewLayout = recordViewLayout;

    }

    public String getFilePath() {
        return mFileName;
    }

    /**
     * Sends the file kept from the last recording together with its last computed length, if a
     * path exists.
     */
    public void sendPathFile() {
        if (!TextUtils.isEmpty(mFileName)) {
            if (finishedListener != null) {
                finishedListener.onFinishedRecordSend(mFileName, mSeconds);
            }
        }
    }

    /**
     * Without this call the volume handler has no target, so the timer text never updates.
     */
    public void setTopVoiceLayout(VoiceTopLayout top_layout) {
        this.top_layout = top_layout;
        volumeHandler.setTopLayout(top_layout);
    }
}
