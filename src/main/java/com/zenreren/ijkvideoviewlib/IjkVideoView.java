/*
 * Plays one path at a time with an android.media.MediaPlayer drawn on an inner SurfaceView, and
 * reports its events through IMediaPlayer-style listeners that receive a proxy instead of the
 * MediaPlayer. Two fields drive it: mCurrentState is what the player has reached, and mTargetState
 * is what the caller last asked for. Calls made before preparing finishes only set mTargetState or
 * mSeekWhenPrepared. The prepared callback then applies mute, the pending seek and a pending
 * start, in that order. setVideoPath builds a fresh player each time, and stopPlayback releases
 * it.
 */
package com.zenreren.ijkvideoviewlib;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 视频/音频播放视图。画面在内部的 SurfaceView 上，解码交给系统 MediaPlayer。
 * 记录播放状态（空闲、准备中、已准备、播放、暂停、完成、出错），
 * 在准备好之前调用 start()/seekTo() 会先记下来，准备好后再执行。
 */
public class IjkVideoView extends FrameLayout implements SurfaceHolder.Callback {

    /**
     * These are the values of mCurrentState and mTargetState. Calls reach the MediaPlayer only in
     * PREPARED, PLAYING, PAUSED or PLAYBACK_COMPLETED, and only while a player exists.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    private SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    private MediaPlayer mMediaPlayer;
    private String mPath;
    private int mCurrentState = STATE_IDLE;
    private int mTargetState = STATE_IDLE;
    /**
     * Pending seek in milliseconds. A value of 0 means none, so a seek to 0 before preparing is
     * the same as no seek.
     */
    private int mSeekWhenPrepared = 0;
    private boolean mMute = false;
    /**
     * One proxy is created for each view and handed to every callback.
     */
    private final IMediaPlayer mPlayerProxy = new PlayerProxy();

    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;

    public interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(this);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setVideoPath(String path) {
        mPath = path;
        // Clears a seek saved for the previous path, so it is not applied to the new one.
        mSeekWhenPrepared = 0;
        openVideo();
    }

    private void openVideo() {
        // Release keeps mTargetState, so a start requested before or during the reopen still
        // happens once the new player is prepared.
        release(false);
        // With no path, the view is left idle with no player.
        if (mPath == null || mPath.isEmpty()) {
            return;
        }
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // State is set before the seek and start below, so they act on the player instead
                // of being queued again.
                mCurrentState = STATE_PREPARED;
                // A mute set while no player existed is applied here.
                applyMute();
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(mPlayerProxy);
                }
                if (mSeekWhenPrepared != 0) {
                    seekTo(mSeekWhenPrepared);
                }
                if (mTargetState == STATE_PLAYING) {
                    start();
                }
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mCurrentState = STATE_PLAYBACK_COMPLETED;
                // The target changes too, so reopening through setVideoPath alone does not start
                // playback after a completion.
                mTargetState = STATE_PLAYBACK_COMPLETED;
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion(mPlayerProxy);
                }
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mCurrentState = STATE_ERROR;
                mTargetState = STATE_ERROR;
                if (mOnErrorListener != null) {
                    mOnErrorListener.onError(mPlayerProxy, what, extra);
                }
                // Returning true marks the error as handled, so MediaPlayer does not follow it
                // with a completion callback.
                return true;
            }
        });
        mMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (mOnInfoListener != null) {
                    mOnInfoListener.onInfo(mPlayerProxy, what, extra);
                }
                return true;
            }
        });
        mMediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (mOnSeekCompleteListener != null) {
                    mOnSeekCompleteListener.onSeekComplete();
                }
            }
        });
        try {
            mMediaPlayer.setDataSource(mPath);
            // If the surface is not ready yet, surfaceCreated attaches it later.
            if (mSurfaceHolder != null) {
                mMediaPlayer.setDisplay(mSurfaceHolder);
            }
            mMediaPlayer.setScreenOnWhilePlaying(true);
            mCurrentState = STATE_PREPARING;
            mMediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(mPlayerProxy, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    private boolean isInPlaybackState() {
        return mMediaPlayer != null && mCurrentState != STATE_ERROR && mCurrentState != STATE_IDLE
                && mCurrentState != STATE_PREPARING;
    }

    public void start() {
        if (isInPlaybackState()) {
            // A start called while idle, preparing or in error only records the target. For
            // example, play in GiraffePlayer calls setVideoPath and then start, and the prepared
            // callback starts playback.
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
        }
        mTargetState = STATE_PLAYING;
    }

    public void pause() {
        // A pause during preparing only sets the target to paused, so the prepared callback will
        // not start playback.
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentState = STATE_PAUSED;
        }
        mTargetState = STATE_PAUSED;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        if (isInPlaybackState()) {
            return mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public int getDuration() {
        if (isInPlaybackState()) {
            int duration = mMediaPlayer.getDuration();
            // MediaPlayer reports -1 when no duration is known, as for a live stream, and that
            // value becomes 0 here.
            return Math.max(duration, 0);
        }
        return 0;
    }

    public void seekTo(int msec) {
        // Example: seekTo(5000) while preparing stores 5000, and the prepared callback then seeks
        // there. Once prepared, a call seeks at once and clears any stored value.
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(msec);
            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    public void setMute(boolean mute) {
        mMute = mute;
        applyMute();
    }

    private void applyMute() {
        if (mMediaPlayer != null && mCurrentState != STATE_ERROR && mCurrentState != STATE_IDLE) {
            float volume = mMute ? 0f : 1f;
            mMediaPlayer.setVolume(volume, volume);
        }
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public void stopPlayback() {
        release(true);
    }

    private void release(boolean clearTargetState) {
        if (mMediaPlayer != null) {
            try {
                // stop throws IllegalStateException in states where the player does not allow it.
                // The exception is ignored so release still runs.
                mMediaPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mCurrentState = STATE_IDLE;
        // openVideo passes false to keep the requested state across a reopen, while stopPlayback
        // passes true.
        if (clearTargetState) {
            mTargetState = STATE_IDLE;
        }
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        mOnSeekCompleteListener = l;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The holder is kept for a player created later, and a player that already exists is
        // attached now.
        mSurfaceHolder = holder;
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detaching stops the player from drawing to a surface that is going away; surfaceCreated
        // attaches a new surface again.
        mSurfaceHolder = null;
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(null);
        }
    }

    /**
     * 回调里交给使用者的播放器，读的是当前这个视图的状态。
     */
    private class PlayerProxy implements IMediaPlayer {
        @Override
        public long getCurrentPosition() {
            return IjkVideoView.this.getCurrentPosition();
        }

        @Override
        public long getDuration() {
            return IjkVideoView.this.getDuration();
        }

        @Override
        public boolean isPlaying() {
            return IjkVideoView.this.isPlaying();
        }

        @Override
        public int getVideoWidth() {
            // Reads whatever player the view holds at the time of the call, and returns 0 when
            // there is none.
            return mMediaPlayer != null ? mMediaPlayer.getVideoWidth() : 0;
        }

        @Override
        public int getVideoHeight() {
            return mMediaPlayer != null ? mMediaPlayer.getVideoHeight() : 0;
        }
    }
}
