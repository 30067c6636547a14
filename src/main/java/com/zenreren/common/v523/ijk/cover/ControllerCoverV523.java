/*
 * Player control overlay inflated from a layout and wired in onReceiverBind. It reacts to button
 * touches, player timer and event callbacks, and receiver-group values that toggle the top bar and
 * set the route and recording-time texts. setControllerState switches between the full controls
 * and the thin bottom progress bar. A main-thread handler hides the controls through one shared
 * runnable that each interaction reschedules. Progress updates pause from the start of a seek drag
 * until the player reports the seek, a render start or a new source. On completion, the cover
 * passes the next list index to the host instead of changing the source itself.
 */
package com.zenreren.common.v523.ijk.cover;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.kk.taurus.playerbase.event.BundlePool;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.player.IPlayer;
import com.kk.taurus.playerbase.player.OnTimerUpdateListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.kk.taurus.playerbase.touch.OnTouchGestureListener;
import com.zenreren.common.v523.bean.BodItemBeanV523;
import com.zenreren.ijkvideoviewlib.R;

import java.util.List;
import java.util.Locale;

/**
 * Controller of the v523 recorded-course player (IjkVideoViewV523): a top bar (back, title, route
 * button, capture, record and the recording time; shown only while the group value
 * "controller_top_enable" is true) and a bottom bar (play/pause, time, seek bar, full screen).
 * A tap shows or hides it; it hides itself 5 s after the last touch. Back, full screen, capture and
 * record go to the screen as receiver events -100, -104, -112 and -113. The cover knows the
 * course's list of recordings; when one ends, the next one is asked for through
 * OnBodUrlChangListener.onChanged.
 */
public class ControllerCoverV523 extends BaseCover implements OnTimerUpdateListener, OnTouchGestureListener {

    /**
     * Event codes sent to the screen through notifyReceiverEvent; the screen must listen for these
     * same numbers.
     */
    private static final int EVENT_CODE_REQUEST_BACK = -100;
    private static final int EVENT_CODE_REQUEST_TOGGLE_SCREEN = -104;
    private static final int EVENT_CODE_REQUEST_CAPTURE = -112;
    private static final int EVENT_CODE_REQUEST_RECORD = -113;
    /**
     * Milliseconds the controls stay up after the last interaction.
     */
    private static final int HIDE_DELAY = 5000;

    /**
     * Course entries and the index of the one playing. Both are fixed for the cover's life and
     * decide the title and the index requested on completion.
     */
    private final List<BodItemBeanV523> mBodItemBeanList;
    private final int mCurrentPosition;
    /**
     * Source address, used only to derive a title when the entry has no course name.
     */
    private final String mUrl;
    private final OnBodUrlChangListener mOnBodUrlChangListener;
    /**
     * Main-looper handler, so the hide runnable touches views on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private View mTopContainer;
    private View mBottomContainer;
    private TextView mTvTitle;
    private ImageView mIvPlayState;
    private TextView mTvCurrTime;
    private TextView mTvTotalTime;
    private SeekBar mSeekBar;
    /**
     * Thin progress bar, shown only while the full controls are hidden.
     */
    private SeekBar mBottomSeekBar;
    private TextView mTvSwitchRoute;
    private TextView mTvRecordTime;

    /**
     * Mirror of the group value controller_top_enable. The top bar needs both this flag and the
     * controls to be shown.
     */
    private boolean mControllerTopEnable;
    /**
     * False from the start of a seek drag until the player reports seek completion, render start
     * or a new data source. This keeps stale times from moving the bar back.
     */
    private boolean mTimerUpdateProgressEnable = true;

    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            setControllerState(false);
        }
    };

    private final IReceiverGroup.OnGroupValueUpdateListener mOnGroupValueUpdateListener = new IReceiverGroup.OnGroupValueUpdateListener() {
        @Override
        public String[] filterKeys() {
            // Only these keys reach onValueUpdate.
            return new String[]{"controller_top_enable", "screen_switch", "update_record_time"};
        }

        @Override
        public void onValueUpdate(String key, Object value) {
            if ("controller_top_enable".equals(key)) {
                // Anything but Boolean.TRUE, including null, turns the top bar off.
                mControllerTopEnable = Boolean.TRUE.equals(value);
                mTopContainer.setVisibility(mControllerTopEnable && isControllerShow() ? View.VISIBLE : View.GONE);
                return;
            }
            // Non-string values, including null, become empty text.
            String text = value instanceof String ? (String) value : "";
            if ("screen_switch".equals(key)) {
                mTvSwitchRoute.setText(text);
            } else {
                mTvRecordTime.setText(text);
                // An empty recording time hides the text, so clearing the value removes it from
                // the bar.
                mTvRecordTime.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            }
        }
    };

    public ControllerCoverV523(Context context, List<BodItemBeanV523> bodItemBeanList, int currentPosition, String url,
                               OnBodUrlChangListener onBodUrlChangListener) {
        super(context);
        mBodItemBeanList = bodItemBeanList;
        mCurrentPosition = currentPosition;
        mUrl = url;
        mOnBodUrlChangListener = onBodUrlChangListener;
    }

    @Override
    protected View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_controller_cover_v523, null);
    }

    @Override
    public int getCoverLevel() {
        // Low level group, index 1, in the library's cover stacking.
        return levelLow(1);
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        mTopContainer = findViewById(R.id.cover_player_controller_top_container);
        mBottomContainer = findViewById(R.id.cover_player_controller_bottom_container);
        mTvTitle = findViewById(R.id.cover_player_controller_text_view_video_title);
        mIvPlayState = findViewById(R.id.cover_player_controller_image_view_play_state);
        mTvCurrTime = findViewById(R.id.cover_player_controller_text_view_curr_time);
        mTvTotalTime = findViewById(R.id.cover_player_controller_text_view_total_time);
        mSeekBar = findViewById(R.id.cover_player_controller_seek_bar);
        mBottomSeekBar = findViewById(R.id.cover_bottom_seek_bar);
        mTvSwitchRoute = findViewById(R.id.tv_switch_live_route);
        mTvRecordTime = findViewById(R.id.tv_record_time);

        // A null list or an out-of-range index means no entry, and the title falls back to the
        // address.
        BodItemBeanV523 current = mBodItemBeanList == null || mCurrentPosition < 0 || mCurrentPosition >= mBodItemBeanList.size()
                ? null : mBodItemBeanList.get(mCurrentPosition);
        if (current != null && !TextUtils.isEmpty(current.getCourseName())) {
            mTvTitle.setText(current.getCourseName());
        } else if (!TextUtils.isEmpty(mUrl)) {
            // The title is the last path segment: a/b/clip.mp4 gives clip.mp4. With no slash,
            // lastIndexOf returns -1 and the whole string is used.
            mTvTitle.setText(mUrl.substring(mUrl.lastIndexOf('/') + 1));
        }
        // Reads the route text already in the group, because the listener registered below only
        // hears later changes.
        String route = getGroupValue().getString("screen_switch");
        if (route != null) {
            mTvSwitchRoute.setText(route);
        }
        mTvRecordTime.setVisibility(View.GONE);
        // For the same reason, the initial flag is read directly, defaulting to false.
        mControllerTopEnable = getGroupValue().getBoolean("controller_top_enable", false);

        // Each of these buttons only forwards its event code and restarts the hide timer; the
        // screen does the work.
        click(R.id.cover_player_controller_image_view_back_icon, EVENT_CODE_REQUEST_BACK);
        click(R.id.cover_player_controller_image_view_switch_screen, EVENT_CODE_REQUEST_TOGGLE_SCREEN);
        click(R.id.iv_capture, EVENT_CODE_REQUEST_CAPTURE);
        click(R.id.iv_record, EVENT_CODE_REQUEST_RECORD);
        mTvSwitchRoute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBodUrlChangListener != null) {
                    // The route button is passed to the host as the anchor for its choice.
                    mOnBodUrlChangListener.switchScreen(v);
                }
            }
        });
        mIvPlayState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected means paused: a tap on the paused icon resumes, otherwise it pauses.
                // The icon flips at once, and the next status-change event sets it from the
                // player's reported state.
                boolean paused = mIvPlayState.isSelected();
                if (paused) {
                    requestResume(null);
                } else {
                    requestPause(null);
                }
                mIvPlayState.setSelected(!paused);
                sendDelayHide();
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    mTvCurrTime.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops timer updates and cancels the pending hide, so the controls stay up while
                // dragging.
                mTimerUpdateProgressEnable = false;
                mHandler.removeCallbacks(mHideRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek target is in the seek bar's units, which onTimerUpdate sets from the
                // player's duration. The progress freeze stays on until the player reports the
                // seek.
                Bundle bundle = BundlePool.obtain();
                bundle.putInt(EventKey.INT_DATA, seekBar.getProgress());
                requestSeek(bundle);
                sendDelayHide();
            }
        });
        // Registered after the views are found, because the listener changes them.
        getGroupValue().registerOnGroupValueUpdateListener(mOnGroupValueUpdateListener);
        // Starts hidden, showing only the thin progress bar.
        setControllerState(false);
    }

    private void click(int id, final int eventCode) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyReceiverEvent(eventCode, null);
                sendDelayHide();
            }
        });
    }

    @Override
    public void onReceiverUnBind() {
        super.onReceiverUnBind();
        // Drops a pending hide so that it cannot run on an unbound cover's views, then stops group
        // updates from reaching them.
        mHandler.removeCallbacks(mHideRunnable);
        getGroupValue().unregisterOnGroupValueUpdateListener(mOnGroupValueUpdateListener);
    }

    private boolean isControllerShow() {
        // The bottom bar's visibility is the record of whether the controls are shown; the top bar
        // may still be gone when it is visible.
        return mBottomContainer.getVisibility() == View.VISIBLE;
    }

    private void setControllerState(boolean show) {
        // The full bottom bar and the thin bar are set to opposite states here.
        mBottomContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        mTopContainer.setVisibility(show && mControllerTopEnable ? View.VISIBLE : View.GONE);
        mBottomSeekBar.setVisibility(show ? View.GONE : View.VISIBLE);
        // Showing starts a fresh 5 s countdown. Hiding cancels it, so no stale hide fires later.
        if (show) {
            sendDelayHide();
        } else {
            mHandler.removeCallbacks(mHideRunnable);
        }
    }

    private void sendDelayHide() {
        // Removing first keeps at most one pending hide, so every touch restarts the full delay.
        mHandler.removeCallbacks(mHideRunnable);
        mHandler.postDelayed(mHideRunnable, HIDE_DELAY);
    }

    private static String formatTime(int ms) {
        // Negative times show as zero. 3725000 ms gives 3725 s, shown as 1:02:05. 65000 ms gives
        // 01:05, because hours appear only when above zero.
        int totalSeconds = Math.max(ms, 0) / 1000;
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds / 60 % 60;
        int seconds = totalSeconds % 60;
        return hours > 0 ? String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    @Override
    public void onTimerUpdate(int curr, int duration, int bufferPercentage) {
        if (!mTimerUpdateProgressEnable) {
            return;
        }
        mSeekBar.setMax(duration);
        mSeekBar.setProgress(curr);
        // Buffered part: 600000 ms at 25 percent gives 150000 on the main bar. The thin bar shows
        // no buffer.
        mSeekBar.setSecondaryProgress(duration * bufferPercentage / 100);
        mBottomSeekBar.setMax(duration);
        mBottomSeekBar.setProgress(curr);
        mTvCurrTime.setText(formatTime(curr));
        mTvTotalTime.setText(formatTime(duration));
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET:
                // A new source clears the freeze and resets both bars to the start.
                mTimerUpdateProgressEnable = true;
                mSeekBar.setProgress(0);
                mBottomSeekBar.setProgress(0);
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_STATUS_CHANGE:
                if (bundle != null) {
                    // Sets the icon from the reported state, correcting the immediate flip made by
                    // a tap.
                    mIvPlayState.setSelected(bundle.getInt(EventKey.INT_DATA) == IPlayer.STATE_PAUSED);
                }
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START:
            case OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_COMPLETE:
                mTimerUpdateProgressEnable = true;
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE:
                // With a next entry, asks the host for it: position 2 of 4 entries asks for 3. On
                // the last entry, or without a list or listener, it shows the controls and cancels
                // the hide so they stay up.
                if (mOnBodUrlChangListener != null && mBodItemBeanList != null && mCurrentPosition + 1 < mBodItemBeanList.size()) {
                    mOnBodUrlChangListener.onChanged(mCurrentPosition + 1);
                } else {
                    setControllerState(true);
                    mHandler.removeCallbacks(mHideRunnable);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onSingleTapConfirmed(MotionEvent event) {
        // A tap toggles between the full controls and the thin bar.
        setControllerState(!isControllerShow());
    }

    @Override
    public void onLongPress(MotionEvent event) {
    }

    @Override
    public void onDoubleTap(MotionEvent event) {
    }

    @Override
    public void onDown(MotionEvent event) {
    }

    @Override
    public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    }

    @Override
    public void onEndGesture() {
    }

    /**
     * Implemented by the host. onChanged comes from playback completion and switchScreen from the
     * route button.
     */
    public interface OnBodUrlChangListener {
        /**
         * Asks to play the recording at position of the course's list.
         */
        void onChanged(int position);

        /**
         * The route button was tapped; the caller shows its route choice anchored on view.
         */
        void switchScreen(View view);
    }
}
