/*
 * Turns drag gestures over the player into seeking, volume changes or brightness changes, and
 * shows one of three boxes while the finger moves. onDown records the starting play position,
 * music volume and window brightness. onScroll chooses the mode once per gesture, on its first
 * move, and computes each new value from the total offset against that snapshot, not by adding up
 * the per-event deltas. onEndGesture sends any pending seek and hides the boxes. The fields carry
 * this per-gesture state, so the callbacks must arrive as down, then scrolls, then end.
 */
package com.zenreren.common.v523.ijk.cover;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.kk.taurus.playerbase.event.BundlePool;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.PlayerStateGetter;
import com.kk.taurus.playerbase.touch.OnTouchGestureListener;
import com.zenreren.ijkvideoviewlib.R;

import java.util.Locale;

/**
 * Touch gestures over the video: a horizontal drag seeks (the target time shows while dragging
 * and is applied when the finger lifts), a vertical drag on the right half sets the volume and on
 * the left half the screen brightness.
 */
public class GestureCover extends BaseCover implements OnTouchGestureListener {

    private View mFastForwardBox;
    private TextView mTvStepTime;
    private TextView mTvProgressTime;
    private View mVolumeBox;
    private TextView mTvVolume;
    private View mBrightnessBox;
    private TextView mTvBrightness;

    private final AudioManager mAudioManager;
    /**
     * Stays 0 when there is no audio service; onScroll then skips the volume branch entirely.
     */
    private final int mMaxVolume;

    private boolean mFirstTouch;
    private boolean mHorizontalSlide;
    private boolean mRightVerticalSlide;
    private int mStartPosition;
    /**
     * -1 means no seek target is pending, and onEndGesture only seeks when this is 0 or more.
     */
    private int mSeekProgress = -1;
    private int mStartVolume;
    private float mStartBrightness;

    public GestureCover(Context context) {
        super(context);
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = mAudioManager == null ? 0 : mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    protected View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_gesture_cover, null);
    }

    @Override
    public int getCoverLevel() {
        return levelLow(0);
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        mFastForwardBox = findViewById(R.id.cover_player_gesture_operation_fast_forward_box);
        mTvStepTime = findViewById(R.id.cover_player_gesture_operation_fast_forward_text_view_step_time);
        mTvProgressTime = findViewById(R.id.cover_player_gesture_operation_fast_forward_text_view_progress_time);
        mVolumeBox = findViewById(R.id.cover_player_gesture_operation_volume_box);
        mTvVolume = findViewById(R.id.cover_player_gesture_operation_volume_text);
        mBrightnessBox = findViewById(R.id.cover_player_gesture_operation_brightness_box);
        mTvBrightness = findViewById(R.id.cover_player_gesture_operation_brightness_text);
        // All boxes start hidden so that nothing shows until a drag picks a mode.
        hideBoxes();
    }

    private void hideBoxes() {
        mFastForwardBox.setVisibility(View.GONE);
        mVolumeBox.setVisibility(View.GONE);
        mBrightnessBox.setVisibility(View.GONE);
    }

    private static String formatTime(int ms) {
        // Negatives clamp to 0 and integer division drops the leftover milliseconds: 125900 ms
        // gives 125 s, shown as "02:05". Minutes do not wrap at 60, so 3700000 ms shows as
        // "61:40".
        int totalSeconds = Math.max(ms, 0) / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }

    @Override
    public void onDown(MotionEvent event) {
        mFirstTouch = true;
        mSeekProgress = -1;
        PlayerStateGetter stateGetter = getPlayerStateGetter();
        // Every seek step is added to this position captured at finger-down, not to the live
        // position, so the target does not drift while playback continues.
        mStartPosition = stateGetter == null ? 0 : stateGetter.getCurrentPosition();
        mStartVolume = mAudioManager == null ? 0 : mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // A window brightness of -1 means the system setting applies, and a non-Activity context
        // gives no window, so both cases start the drag from 0.5.
        mStartBrightness = -1f;
        if (getContext() instanceof Activity) {
            mStartBrightness = ((Activity) getContext()).getWindow().getAttributes().screenBrightness;
        }
        if (mStartBrightness < 0f) {
            mStartBrightness = 0.5f;
        }
    }

    @Override
    public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Without both the down event and the current event there is no total offset to measure.
        if (e1 == null || e2 == null) {
            return;
        }
        float deltaX = e2.getX() - e1.getX();
        // The Y subtraction is reversed so that dragging upward gives a positive delta, which
        // raises the value.
        float deltaY = e1.getY() - e2.getY();
        int width = getView().getWidth();
        int height = getView().getHeight();
        // Before layout the size is 0, and the offsets below are divided by it.
        if (width <= 0 || height <= 0) {
            return;
        }
        if (mFirstTouch) {
            // The mode comes from the first scroll step only, and a tie counts as horizontal.
            // Later drift cannot switch modes, and the left/right split uses where the finger
            // first went down.
            mHorizontalSlide = Math.abs(distanceX) >= Math.abs(distanceY);
            mRightVerticalSlide = e1.getX() > width / 2f;
            mFirstTouch = false;
        }
        if (mHorizontalSlide) {
            PlayerStateGetter stateGetter = getPlayerStateGetter();
            int duration = stateGetter == null ? 0 : stateGetter.getDuration();
            if (duration <= 0) {
                return;
            }
            // The full view width maps to at most two minutes of seek, or to the whole duration if
            // that is shorter. For example, width 1000, a drag of 250 px and duration 600000 give
            // 0.25 × 120000 = 30000 ms; with duration 60000 the same drag gives 15000.
            int step = (int) (deltaX / width * Math.min(duration, 120000));
            // Clamped to the range 0 to duration; the player is only asked to seek here when the
            // finger lifts.
            mSeekProgress = Math.max(0, Math.min(duration, mStartPosition + step));
            mFastForwardBox.setVisibility(View.VISIBLE);
            // The sign comes from step, but step/1000 truncates toward zero, so -900 ms shows
            // "-0s".
            mTvStepTime.setText((step >= 0 ? "+" : "-") + Math.abs(step / 1000) + "s");
            mTvProgressTime.setText(formatTime(mSeekProgress) + "/" + formatTime(duration));
        } else if (mRightVerticalSlide) {
            if (mAudioManager == null || mMaxVolume <= 0) {
                return;
            }
            // The full height spans the whole volume range. For example, max 15, height 800 and a
            // drag 400 px up add (int) 7.5 = 7, and the result is clamped to 0 to max.
            int volume = Math.max(0, Math.min(mMaxVolume, mStartVolume + (int) (deltaY / height * mMaxVolume)));
            // Flags 0 sets the stream volume without showing the system volume UI.
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            mVolumeBox.setVisibility(View.VISIBLE);
            // Integer percentage: 7 of 15 shows "46%".
            mTvVolume.setText(volume * 100 / mMaxVolume + "%");
        } else if (getContext() instanceof Activity) {
            // The full height spans the whole 0 to 1 range, and the floor of 0.01 keeps the value
            // above zero. For example, 0.5 plus a quarter-height drag upward gives 0.75.
            float brightness = Math.max(0.01f, Math.min(1f, mStartBrightness + deltaY / height));
            WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow().getAttributes();
            // The changed attributes must be set back on the window to take effect, and they
            // affect only this window, not the system setting.
            lp.screenBrightness = brightness;
            ((Activity) getContext()).getWindow().setAttributes(lp);
            mBrightnessBox.setVisibility(View.VISIBLE);
            mTvBrightness.setText((int) (brightness * 100) + "%");
        }
    }

    @Override
    public void onEndGesture() {
        // Fires only for a horizontal gesture that computed a target. A tap or a vertical drag
        // leaves mSeekProgress at the -1 set by onDown.
        if (mHorizontalSlide && mSeekProgress >= 0) {
            // The target position in milliseconds travels to the player in EventKey.INT_DATA of a
            // pooled bundle.
            Bundle bundle = BundlePool.obtain();
            bundle.putInt(EventKey.INT_DATA, mSeekProgress);
            requestSeek(bundle);
        }
        mSeekProgress = -1;
        hideBoxes();
    }

    @Override
    public void onSingleTapConfirmed(MotionEvent event) {
    }

    @Override
    public void onLongPress(MotionEvent event) {
    }

    @Override
    public void onDoubleTap(MotionEvent event) {
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }
}
