/*
 * Wraps the DaniuVideoView found in the activity's layout and tracks a playing flag changed by
 * play, pause, stop and onDestroy and by error and completion events. Error, info, size and
 * completion events are passed to listeners the page sets through chained setters. Each touch-down
 * on the video toggles a control panel state; showing it starts a 3 s timer that hides it again,
 * and each change goes to the visibility listener.
 */
package com.zenreren.tyjx.liveplay.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.daniulive.smartplayer.DaniuVideoView;
import com.zenreren.tyjx.liveplay.R;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 直播播放控制器：驱动页面布局里 id 为 video_view 的 DaniuVideoView（RTMP/RTSP），
 * 记录播放状态，把出错、缓冲、画面尺寸、结束等事件交给页面的监听，
 * 点击画面时切换控制栏显示并通知页面（3 秒后自动隐藏）。
 */
public class DaniuPlayer {

    /**
     * Milliseconds a shown control panel stays visible before hiding by itself.
     */
    private static final int DEFAULT_HIDE_TIMEOUT = 3000;

    private final Activity activity;
    private final DaniuVideoView videoView;
    /*是否显示自带的控制栏；页面都自己画控制栏*/
    private final boolean showControlPanel;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private String url;
    private boolean isShowing = false;
    /**
     * Follows the calls made and the error and completion events, not the real decoder state.
     */
    private boolean isPlaying = false;

    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnControlPanelVisibilityChangeListener onControlPanelVisibilityChangeListener;
    private Runnable oncomplete;

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setControlPanelShowing(false);
        }
    };

    public DaniuPlayer(Activity activity, boolean showControlPanel) {
        this.activity = activity;
        this.showControlPanel = showControlPanel;
        View view = activity.findViewById(R.id.video_view);
        // Without a matching view in the layout, a new one is created here; it is not added to any
        // layout.
        if (view instanceof DaniuVideoView) {
            videoView = (DaniuVideoView) view;
        } else {
            videoView = new DaniuVideoView(activity);
        }
        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                // Returns true to mark the error as handled by this class.
                isPlaying = false;
                if (onErrorListener != null) {
                    onErrorListener.onError(what, extra);
                }
                return true;
            }
        });
        videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                if (onInfoListener != null) {
                    onInfoListener.onInfo(what, extra);
                }
                return true;
            }
        });
        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                isPlaying = false;
                if (oncomplete != null) {
                    oncomplete.run();
                }
            }
        });
        // Toggles on ACTION_DOWN and returns false, so the view still handles the touch itself.
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setControlPanelShowing(!isShowing);
                }
                return false;
            }
        });
    }

    /**
     * 播放直播地址；空地址按出错处理。
     */
    public void play(String url) {
        this.url = url;
        // An empty address is reported as MEDIA_ERROR_UNKNOWN with extra 0, and the video view is
        // not touched.
        if (TextUtils.isEmpty(url)) {
            if (onErrorListener != null) {
                onErrorListener.onError(IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
            return;
        }
        videoView.setVideoPath(url);
        // Set as soon as the path is handed over, before any frame has played.
        isPlaying = true;
    }

    public void pause() {
        videoView.pause();
        isPlaying = false;
    }

    public void stop() {
        videoView.stopPlayback();
        isPlaying = false;
    }

    public void muteAudio(boolean muted) {
        videoView.setMute(muted);
    }

    public void onDestroy() {
        // Drops a pending auto-hide so it cannot call the listener after the page is gone.
        handler.removeCallbacksAndMessages(null);
        videoView.stopPlayback();
        isPlaying = false;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Each call cancels the pending hide, and a show starts a new 3 s one. Example: shown at 0 ms
     * means hidden at 3 000 ms unless a tap hides it sooner. The listener hears every call,
     * including the timer's.
     */
    private void setControlPanelShowing(boolean show) {
        handler.removeCallbacks(hideRunnable);
        isShowing = show;
        if (show) {
            handler.postDelayed(hideRunnable, DEFAULT_HIDE_TIMEOUT);
        }
        if (onControlPanelVisibilityChangeListener != null) {
            onControlPanelVisibilityChangeListener.change(show);
        }
    }

    /**
     * Each setter returns this, so the page can chain them after the constructor.
     */
    public DaniuPlayer onError(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
        return this;
    }

    public DaniuPlayer onInfo(OnInfoListener onInfoListener) {
        this.onInfoListener = onInfoListener;
        return this;
    }

    public DaniuPlayer onSizeInfo(DaniuVideoView.OnSizeInfoListener onSizeInfoListener) {
        videoView.setOnSizeInfoListener(onSizeInfoListener);
        return this;
    }

    public DaniuPlayer onComplete(Runnable complete) {
        this.oncomplete = complete;
        return this;
    }

    public DaniuPlayer onControlPanelVisibilityChange(OnControlPanelVisibilityChangeListener listener) {
        this.onControlPanelVisibilityChangeListener = listener;
        return this;
    }

    public interface OnErrorListener {
        void onError(int what, int extra);
    }

    public interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    public interface OnControlPanelVisibilityChangeListener {
        void change(boolean isShowing);
    }
}
