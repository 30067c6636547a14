/*
 * Minimal player control overlay built entirely in code. onCreateCoverView builds the bar, and
 * onReceiverBind wires its clicks to pause, resume and seek requests. The player's timer and event
 * callbacks refresh the time texts, the seek bar and the play icon. The play icon changes only on
 * player events, not on the click, so it follows the player's reported state. Timer updates are
 * ignored while the seek bar is dragged.
 */
package com.zenreren.common.v523.ijk.cover;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.player.IPlayer;
import com.kk.taurus.playerbase.player.OnTimerUpdateListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.touch.OnTouchGestureListener;

/**
 * Play controls of a previewed video: play/pause, position, seek bar, length and the full-screen
 * switch (which calls the ControllerCallback). A tap shows or hides the bar.
 */
public class ControllerCover extends BaseCover implements OnTimerUpdateListener, OnTouchGestureListener {

    /**
     * Host hook for the full-screen button; the cover does not change layout or orientation
     * itself.
     */
    public interface ControllerCallback {
        void onToggleFull();
    }

    private final ControllerCallback mCallback;
    private LinearLayout mBottomBar;
    private ImageView mIvPlay;
    private TextView mTvCurr;
    private TextView mTvTotal;
    private SeekBar mSeekBar;
    private ImageView mIvSwitchScreen;
    /**
     * True from the start to the stop of a seek-bar drag.
     */
    private boolean mTracking;

    public ControllerCover(Context context, ControllerCallback callback) {
        super(context);
        this.mCallback = callback;
    }

    @Override
    protected View onCreateCoverView(Context context) {
        FrameLayout root = new FrameLayout(context);
        float density = context.getResources().getDisplayMetrics().density;
        mBottomBar = new LinearLayout(context);
        mBottomBar.setOrientation(LinearLayout.HORIZONTAL);
        mBottomBar.setGravity(Gravity.CENTER_VERTICAL);
        mBottomBar.setBackgroundColor(0x88000000);
        int pad = (int) (8 * density);
        mBottomBar.setPadding(pad, pad, pad, pad);
        mIvPlay = new ImageView(context);
        mIvPlay.setImageResource(android.R.drawable.ic_media_play);
        mTvCurr = new TextView(context);
        mTvCurr.setTextColor(Color.WHITE);
        mTvCurr.setText(TimeText.of(0));
        mSeekBar = new SeekBar(context);
        mTvTotal = new TextView(context);
        mTvTotal.setTextColor(Color.WHITE);
        mTvTotal.setText(TimeText.of(0));
        mIvSwitchScreen = new ImageView(context);
        mIvSwitchScreen.setImageResource(android.R.drawable.ic_menu_crop);
        // Both icons are fixed 32 dp squares; the seek bar's zero width with weight 1 takes the
        // rest of the row.
        int icon = (int) (32 * density);
        mBottomBar.addView(mIvPlay, new LinearLayout.LayoutParams(icon, icon));
        mBottomBar.addView(mTvCurr);
        mBottomBar.addView(mSeekBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        mBottomBar.addView(mTvTotal);
        mBottomBar.addView(mIvSwitchScreen, new LinearLayout.LayoutParams(icon, icon));
        // The bar is pinned to the bottom of a full-size frame, leaving the rest of the video area
        // clear.
        root.addView(mBottomBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return root;
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        mIvPlay.setOnClickListener(v -> {
            // Only STATE_STARTED counts as playing. Any other state, or a missing state getter,
            // sends a resume request.
            boolean playing = getPlayerStateGetter() != null && getPlayerStateGetter().getState() == IPlayer.STATE_STARTED;
            if (playing) {
                requestPause(null);
            } else {
                requestResume(null);
            }
        });
        mIvSwitchScreen.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onToggleFull();
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the time text here, because onTimerUpdate sets it for
                // programmatic progress.
                if (fromUser) {
                    mTvCurr.setText(TimeText.of(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mTracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Clearing the flag lets the next timer update move the bar again.
                mTracking = false;
                Bundle bundle = new Bundle();
                // The seek target is the progress value, which onTimerUpdate keeps in the same
                // units as curr and duration.
                bundle.putInt(EventKey.INT_DATA, seekBar.getProgress());
                requestSeek(bundle);
            }
        });
    }

    /** Shows the "leave full screen" icon when full is true. */
    public void setSwitchScreenIcon(boolean full) {
        mIvSwitchScreen.setImageResource(full ? android.R.drawable.ic_menu_close_clear_cancel : android.R.drawable.ic_menu_crop);
    }

    @Override
    public void onTimerUpdate(int curr, int duration, int bufferPercentage) {
        // Skipped during a drag so that the timer does not pull the thumb away from the finger.
        if (mTracking) {
            return;
        }
        // A negative duration is clamped to a maximum of 0.
        mSeekBar.setMax(Math.max(duration, 0));
        mSeekBar.setProgress(curr);
        // Buffered part as a share of the duration: 200000 ms at 50 percent gives 100000.
        mSeekBar.setSecondaryProgress(duration * bufferPercentage / 100);
        mTvCurr.setText(TimeText.of(curr));
        mTvTotal.setText(TimeText.of(duration));
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        // Start and resume show the pause icon. Pause, stop and completion show the play icon.
        // Other events leave it unchanged.
        switch (eventCode) {
            case OnPlayerEventListener.PLAYER_EVENT_ON_START:
            case OnPlayerEventListener.PLAYER_EVENT_ON_RESUME:
                mIvPlay.setImageResource(android.R.drawable.ic_media_pause);
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE:
            case OnPlayerEventListener.PLAYER_EVENT_ON_STOP:
            case OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE:
                mIvPlay.setImageResource(android.R.drawable.ic_media_play);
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
        // A tap toggles the whole bar between visible and gone; nothing hides it on a timer.
        mBottomBar.setVisibility(mBottomBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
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

    @Override
    public int getCoverLevel() {
        // Medium level group, index 1, in the library's cover stacking.
        return levelMedium(1);
    }
}
