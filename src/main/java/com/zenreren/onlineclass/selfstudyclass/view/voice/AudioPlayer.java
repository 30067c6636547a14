/*
 * Plays a single voice clip at a time with MediaPlayer. playUrl stops and releases any earlier
 * player, prepares the new one asynchronously and starts it once prepared. From then on a
 * main-thread task runs every 200 ms, writing the seconds played into the bound text view and
 * reporting progress to the callback. Completion, a player error or a failure to set the source
 * all end through finishPlay, which clears the playing flag, stops the task, puts back the view's
 * saved text and calls onEnd.
 */
package com.zenreren.onlineclass.selfstudyclass.view.voice;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.io.IOException;

/**
 * Plays one voice clip at a time from a url or a local path. While it plays, the bound text view
 * counts the seconds played ("3''"); at the end it shows the clip's length again.
 */
public class AudioPlayer {

    public interface Callback {
        void onStart();

        void onEnd();

        void onProgress(int mediaPosition, int mediaLength);
    }

    private final Context mContext;
    /**
     * Bound to the main looper, so the progress task and its text updates run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mMediaPlayer;
    private TextView mTextView;
    private CharSequence mOriginText;
    private Callback mCallback;
    /**
     * Becomes true only in onPrepared, and the progress task runs only while it holds.
     */
    private boolean mPlaying;

    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            // The task stops rescheduling itself once play has ended or the player is gone, which
            // also covers a run already queued when its callbacks are removed.
            if (mMediaPlayer != null && mPlaying) {
                int position = mMediaPlayer.getCurrentPosition();
                int length = mMediaPlayer.getDuration();
                if (mTextView != null) {
                    // Integer division gives whole seconds: 3450 ms shows as "3''".
                    mTextView.setText(position / 1000 + "''");
                }
                // Progress is reported only while the duration is known; MediaPlayer gives -1 when
                // it is not.
                if (mCallback != null && length > 0) {
                    mCallback.onProgress(position, length);
                }
                mHandler.postDelayed(this, 200);
            }
        }
    };

    public AudioPlayer(Context context) {
        this.mContext = context;
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    /**
     * The view that shows the progress of the next clip; the one shown before gets its text back.
     */
    public void setTextView(TextView textView) {
        // The previous view gets its own text back before the switch, so it does not keep a
        // progress count.
        restoreText();
        this.mTextView = textView;
        // Saved now so that restoreText can put it back after play.
        this.mOriginText = textView == null ? null : textView.getText();
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void playUrl(String url) {
        // Any earlier clip is stopped and released first, so only one player exists at a time.
        stopPlayer();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playing starts only here, because prepareAsync returns before the player is
                // ready.
                mp.start();
                mPlaying = true;
                if (mCallback != null) {
                    mCallback.onStart();
                }
                mHandler.post(mProgressTask);
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finishPlay();
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                finishPlay();
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener and finishPlay runs only once.
                return true;
            }
        });
        try {
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            e.printStackTrace();
            // A failure to set the source ends at once, so the callback gets onEnd without ever
            // getting onStart.
            finishPlay();
        }
    }

    public void pause() {
        // A playing clip is only paused and its player kept; in any other state, such as still
        // preparing, the player is released so that onPrepared cannot start it later. onEnd is
        // called in both cases.
        if (mMediaPlayer != null && mPlaying) {
            mMediaPlayer.pause();
        } else {
            stopPlayer();
        }
        mPlaying = false;
        mHandler.removeCallbacks(mProgressTask);
        restoreText();
        if (mCallback != null) {
            mCallback.onEnd();
        }
    }

    public void release() {
        // Unlike pause, this calls no onEnd and clears the callback, so no later event reaches the
        // caller.
        mHandler.removeCallbacks(mProgressTask);
        stopPlayer();
        restoreText();
        mCallback = null;
    }

    private void finishPlay() {
        mPlaying = false;
        mHandler.removeCallbacks(mProgressTask);
        restoreText();
        if (mCallback != null) {
            mCallback.onEnd();
        }
    }

    private void stopPlayer() {
        mPlaying = false;
        if (mMediaPlayer != null) {
            try {
                // stop throws IllegalStateException in states such as idle or preparing; catching
                // it lets release still run.
                mMediaPlayer.stop();
            } catch (IllegalStateException ignored) {
                // never prepared
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private void restoreText() {
        // Nothing is restored when no view is bound or no text was saved.
        if (mTextView != null && mOriginText != null) {
            mTextView.setText(mOriginText);
        }
    }
}
