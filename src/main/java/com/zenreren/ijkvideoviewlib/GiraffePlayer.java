/*
 * Wraps an IjkVideoView for a page. It keeps its own status code, updates the page's loading and
 * error views, and forwards the view's prepared, completion, error, info and seek callbacks to
 * listeners that the page sets through the chained on... methods. Status is changed both by play,
 * start, pause and stop and by the view's callbacks, which is why start and pause leave some
 * states alone. Page views are looked up by id on each use, and a missing one is skipped.
 */
package com.zenreren.ijkvideoviewlib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 播放控制器：驱动页面布局里 id 为 video_view 的 IjkVideoView，
 * 记录播放状态，把准备、出错、缓冲、完成、拖动结束等事件交给页面设置的监听，
 * 点击画面时切换控制栏（app_video_top_box / app_video_bottom_box）并通知页面。
 * 页面里没有 video_view 时（例如只播放音频）使用一个不显示的 IjkVideoView。
 */
public class GiraffePlayer {

    /**
     * These are the values of status. STATUS_LOADING is the only one that shows the loading view,
     * and STATUS_ERROR is the only one that shows the error tip.
     */
    public static final int STATUS_ERROR = -1;
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_PLAYING = 2;
    public static final int STATUS_PAUSE = 3;
    public static final int STATUS_COMPLETED = 4;

    /*控制栏自动隐藏的时间*/
    private static final int DEFAULT_HIDE_TIMEOUT = 3000;

    protected final Activity activity;
    protected final IjkVideoView videoView;
    /*直播流没有时长，不能拖动*/
    private final boolean isLive;
    /**
     * Bound to the main looper, so the delayed hide runs on the UI thread where the bars can be
     * changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private String url;
    private int status = STATUS_IDLE;
    private boolean isShowing = false;

    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnPreparedListener onPreparedListener;
    private onMoveSeekListener onMoveSeekListener;
    private OnControlPanelVisibilityChangeListener onControlPanelVisibilityChangeListener;
    private Runnable oncomplete;

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            showControlPanel(false);
        }
    };

    public GiraffePlayer(final Activity activity, boolean isLive) {
        this.activity = activity;
        this.isLive = isLive;
        // Nothing here adds a fallback view to a window, so its surface is never created and the
        // player plays without a picture.
        View view = activity.findViewById(R.id.video_view);
        if (view instanceof IjkVideoView) {
            videoView = (IjkVideoView) view;
        } else {
            videoView = new IjkVideoView(activity);
        }
        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                // A source whose width and height are both 0 has no picture. Such a source leaves
                // loading as soon as it is prepared, instead of waiting for an info event below.
                if (status == STATUS_LOADING && mp.getVideoWidth() == 0 && mp.getVideoHeight() == 0) {
                    statusChange(STATUS_PLAYING);
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mp);
                }
            }
        });
        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                // Completion is recorded before the page's runnable runs, so the runnable sees
                // STATUS_COMPLETED.
                statusChange(STATUS_COMPLETED);
                if (oncomplete != null) {
                    oncomplete.run();
                }
            }
        });
        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                statusChange(STATUS_ERROR);
                if (onErrorListener != null) {
                    onErrorListener.onError(what, extra);
                }
                // IjkVideoView does not use this return value when forwarding, so returning true
                // has no effect on the underlying player.
                return true;
            }
        });
        videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                switch (what) {
                    // Buffering start shows the loading view, while buffering end or the first
                    // rendered frame returns to playing. Other codes only reach the page's
                    // listener.
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        statusChange(STATUS_LOADING);
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        statusChange(STATUS_PLAYING);
                        break;
                    default:
                        break;
                }
                if (onInfoListener != null) {
                    onInfoListener.onInfo(what, extra);
                }
                return true;
            }
        });
        videoView.setOnSeekCompleteListener(new IjkVideoView.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
                if (onMoveSeekListener != null) {
                    onMoveSeekListener.onSeek();
                }
            }
        });
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the press toggles the bars, once per touch. Returning false leaves the
                // event to the view's own handling.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    showControlPanel(!isShowing);
                }
                return false;
            }
        });
    }

    /**
     * 播放地址；每次调用都会从头重新打开。
     */
    public void play(String url) {
        this.url = url;
        // For an empty or null url, statusChange first sets the error tip to the retry text, and
        // showStatus then overwrites it with the empty-url text, so this order matters.
        if (TextUtils.isEmpty(url)) {
            statusChange(STATUS_ERROR);
            showStatus(activity.getString(R.string.ijk_url_empty));
            return;
        }
        statusChange(STATUS_LOADING);
        // setVideoPath prepares asynchronously, so the start here only records that playback is
        // wanted, and IjkVideoView starts it once preparing ends.
        videoView.setVideoPath(url);
        videoView.start();
    }

    public void start() {
        videoView.start();
        // While loading, the prepared and info callbacks move status to playing. After an error,
        // only a new play call reopens the source, so the error tip stays.
        if (status != STATUS_LOADING && status != STATUS_ERROR) {
            statusChange(STATUS_PLAYING);
        }
    }

    public void pause() {
        videoView.pause();
        // An error status is kept, so a pause does not hide the error tip.
        if (status != STATUS_ERROR) {
            statusChange(STATUS_PAUSE);
        }
    }

    public void stop() {
        videoView.stopPlayback();
        statusChange(STATUS_IDLE);
    }

    public void onDestroy() {
        // Drops a pending auto-hide so it cannot touch the page's views after destruction; status
        // is left as it was.
        handler.removeCallbacksAndMessages(null);
        videoView.stopPlayback();
    }

    /**
     * @param msec                 目标位置（毫秒）
     * @param showControlPanelView 是否同时显示控制栏
     */
    public void seekTo(int msec, boolean showControlPanelView) {
        if (isLive) {
            return;
        }
        // Before the view is prepared, the position is stored and then applied when preparing
        // finishes.
        videoView.seekTo(msec);
        if (showControlPanelView) {
            showControlPanel(true);
        }
    }

    public int getDuration() {
        return videoView.getDuration();
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public String getUrl() {
        return url;
    }

    /**
     * 切换播放状态，并在布局里有对应视图时显示加载中或出错提示。
     */
    public void statusChange(int newStatus) {
        // Example: STATUS_LOADING shows app_video_loading and hides app_video_status, while
        // STATUS_ERROR hides the loading view and shows app_video_status with the retry text.
        status = newStatus;
        View loading = activity.findViewById(R.id.app_video_loading);
        if (loading != null) {
            loading.setVisibility(newStatus == STATUS_LOADING ? View.VISIBLE : View.GONE);
        }
        if (newStatus == STATUS_ERROR) {
            showStatus(activity.getString(R.string.ijk_refresh_again));
        } else {
            View statusView = activity.findViewById(R.id.app_video_status);
            if (statusView != null) {
                statusView.setVisibility(View.GONE);
            }
        }
    }

    public int getStatus() {
        return status;
    }

    private void showStatus(String text) {
        View statusView = activity.findViewById(R.id.app_video_status);
        if (statusView != null) {
            statusView.setVisibility(View.VISIBLE);
        }
        View textView = activity.findViewById(R.id.app_video_status_text);
        // The text is set only when the view with that id is a TextView.
        if (textView instanceof TextView) {
            ((TextView) textView).setText(text);
        }
    }

    /**
     * 显示或隐藏控制栏；显示后 3 秒自动隐藏。
     */
    protected void showControlPanel(boolean show) {
        // Cancelling first gives a fresh show the full 3 seconds instead of letting an older timer
        // cut it short, and a hide leaves no timer behind.
        handler.removeCallbacks(hideRunnable);
        isShowing = show;
        setVisible(R.id.app_video_top_box, show);
        setVisible(R.id.app_video_bottom_box, show);
        if (show) {
            handler.postDelayed(hideRunnable, DEFAULT_HIDE_TIMEOUT);
        }
        // The listener hears every show and hide, including the automatic hide.
        if (onControlPanelVisibilityChangeListener != null) {
            onControlPanelVisibilityChangeListener.change(show);
        }
    }

    private void setVisible(int id, boolean visible) {
        View view = activity.findViewById(id);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Each on... setter replaces any earlier listener and returns this so calls can be chained; a
     * null listener turns that callback off.
     */
    public GiraffePlayer onError(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
        return this;
    }

    public GiraffePlayer onInfo(OnInfoListener onInfoListener) {
        this.onInfoListener = onInfoListener;
        return this;
    }

    public GiraffePlayer onPrepared(OnPreparedListener onPreparedListener) {
        this.onPreparedListener = onPreparedListener;
        return this;
    }

    public GiraffePlayer onComplete(Runnable complete) {
        this.oncomplete = complete;
        return this;
    }

    public GiraffePlayer onSeek(onMoveSeekListener onMoveSeekListener) {
        this.onMoveSeekListener = onMoveSeekListener;
        return this;
    }

    public GiraffePlayer onControlPanelVisibilityChange(OnControlPanelVisibilityChangeListener listener) {
        this.onControlPanelVisibilityChangeListener = listener;
        return this;
    }

    public interface OnErrorListener {
        void onError(int what, int extra);
    }

    public interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    public interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    public interface onMoveSeekListener {
        void onSeek();
    }

    public interface OnControlPanelVisibilityChangeListener {
        void change(boolean isShowing);
    }
}
