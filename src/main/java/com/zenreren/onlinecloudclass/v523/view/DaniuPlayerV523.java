/*
 * Wraps a DaniuVideoView found inside rootView: the constructor attaches the player's error, info
 * and completion callbacks, and each forwards to whatever caller listener is set at the time the
 * event fires. The fluent on* setters can therefore be chained after construction, and play hands
 * a url to the view. Taps on rootView toggle a showing flag, and while it is true a main-thread
 * timer hides it again after five seconds. The caller only receives visibility changes through the
 * panel listener and draws the panel itself.
 */
package com.zenreren.onlinecloudclass.v523.view;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.daniulive.smartplayer.DaniuVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 大牛直播播放控制：驱动 rootView 里的 DaniuVideoView（id video_view），把它的错误、缓冲、分辨率和
 * 结束回调转给调用者，点击 rootView 时切换控制面板的显示状态。
 */
public class DaniuPlayerV523 {

    /**
     * 控制面板显示后自动隐藏的时间
     */
    private static final int DEFAULT_HIDE_TIMEOUT = 5000;

    private final DaniuVideoView videoView;
    /**
     * Bound to the main looper so the hide timer always runs on the UI thread, whichever thread
     * posted it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnControlPanelVisibilityChangeListener onControlPanelVisibilityChangeListener;
    private Runnable onCompleteListener;

    /**
     * Current panel state as last reported to the listener; it starts hidden.
     */
    private boolean isShowing;

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            show(false);
        }
    };

    /**
     * @param fullScreenOnly true 时页面固定横屏
     */
    public DaniuPlayerV523(Activity activity, View rootView, boolean fullScreenOnly) {
        // May be null if the layout has no video_view; every use of videoView below checks for
        // this.
        this.videoView = rootView.findViewById(com.zenreren.ijkvideoviewlib.R.id.video_view);
        if (fullScreenOnly) {
            // Only forces landscape; when fullScreenOnly is false the orientation request is left
            // untouched.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        if (videoView != null) {
            videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer mp, int what, int extra) {
                    if (onErrorListener != null) {
                        onErrorListener.onError(what, extra);
                    }
                    // Returning true reports the error as handled to the player, whether or not a
                    // caller listener exists.
                    return true;
                }
            });
            videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                    if (onInfoListener != null) {
                        onInfoListener.onInfo(what, extra);
                    }
                    // Returning false leaves the info event unhandled for the player.
                    return false;
                }
            });
            videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer mp) {
                    if (onCompleteListener != null) {
                        onCompleteListener.run();
                    }
                }
            });
        }

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the state; a tap while showing hides at once and cancels the
                // pending auto-hide.
                show(!isShowing);
            }
        });
    }

    /**
     * 播放（或切换到）url
     */
    public void play(String url) {
        // Without a video view there is nothing to play, so the caller hears about it as an error
        // with what and extra both 0.
        if (videoView == null) {
            if (onErrorListener != null) {
                onErrorListener.onError(0, 0);
            }
            return;
        }
        videoView.setVideoPath(url);
    }

    private void show(boolean showing) {
        // Cancelling first means only one hide is ever pending, so each show restarts the full
        // five seconds.
        handler.removeCallbacks(hideRunnable);
        // The listener fires only on a real change, so calling show(true) while already showing
        // just extends the timer.
        if (isShowing != showing) {
            isShowing = showing;
            if (onControlPanelVisibilityChangeListener != null) {
                onControlPanelVisibilityChangeListener.change(showing);
            }
        }
        if (showing) {
            // Example: shown at 0s, the panel hides at 5s; shown again at 3s, the first hide is
            // removed and it hides at 8s.
            handler.postDelayed(hideRunnable, DEFAULT_HIDE_TIMEOUT);
        }
    }

    public DaniuPlayerV523 onError(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
        return this;
    }

    public DaniuPlayerV523 onInfo(OnInfoListener onInfoListener) {
        this.onInfoListener = onInfoListener;
        return this;
    }

    public DaniuPlayerV523 onSizeInfo(DaniuVideoView.OnSizeInfoListener onSizeInfoListener) {
        if (videoView != null) {
            // Goes straight to the view, so unlike the other setters it is dropped when there is
            // no video view.
            videoView.setOnSizeInfoListener(onSizeInfoListener);
        }
        return this;
    }

    public DaniuPlayerV523 onControlPanelVisibilityChange(OnControlPanelVisibilityChangeListener listener) {
        this.onControlPanelVisibilityChangeListener = listener;
        return this;
    }

    public DaniuPlayerV523 onComplete(Runnable callback) {
        this.onCompleteListener = callback;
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
