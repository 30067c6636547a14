/*
 * Plays a video URL in a VideoPlayer that is created in onViewCreated with the current murl, and
 * pauses or stops it when the fragment is hidden or sent to the background. show() records the
 * URL, classifies it with FileUtils.whatFileType and restarts the existing player only for VIDEO
 * material; before the view exists, the URL is just stored and initPlayer plays it later. After
 * each load, the info listener pauses on the first rendered frame, so a new video waits on its
 * first frame instead of running on. Control-panel visibility changes are forwarded over EventBus
 * unless the fragment is hidden. Thumbnails from getNetVideoBitmap are cached by URL in
 * mBitmapList and recycled in onDestroy.
 */
package com.zenreren.listenclass.fragment;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.zenreren.ijkvideoviewlib.VideoPlayer;
import com.zenreren.listenclass.R;
import com.zenreren.listenclass.common.MaterialType;
import com.zenreren.listenclass.common.MessageEvent;
import com.zenreren.listenclass.util.FileUtils;
import com.zenreren.listenclass.util.TransUtil;
import com.socks.library.KLog;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoFragment extends Fragment implements View.OnTouchListener {

    private VideoPlayer player;
    private ConstraintLayout clmusicBg;
    private ImageView ivrecordbg;
    private String murl;
    private MaterialType mMterialType;

    /**
     * When true, the control-panel listener posts no EventBus messages.
     */
    private boolean mishide;

    /**
     * Message codes for mHandler; only MSG_PAUSE_VIDEO and MSG_CHECK_VIDEO_PLAYING are handled,
     * and onDestroy removes pending messages with code 0.
     */
    private final int MSG_UPDATE_SEEKBAR = 0;
    private final int MSG_PAUSE_VIDEO = 1;
    private final int MSG_CHECK_VIDEO_PLAYING = 2;
    private int mDelayedTime = 300;

    /**
     * Keyed by video URL; a value can be null when frame extraction failed, and that null is
     * cached as well.
     */
    private HashMap<String, Bitmap> mBitmapList = new HashMap<>();

    /**
     * True from each show until the first rendered frame, which makes onInfoListener pause exactly
     * once per load.
     */
    private boolean misfirstload = true;
    /**
     * Set in onPause and cleared in onResume, so the resume handling runs only after a real trip
     * to the background.
     */
    private boolean mIsBackground = false;

    public static VideoFragment newInstance() {
        Bundle args = new Bundle();
        VideoFragment fragment = new VideoFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        clmusicBg = view.findViewById(R.id.cl_music_bg);
        ivrecordbg = view.findViewById(R.id.iv_frag_image);
        clmusicBg.setVisibility(View.GONE);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is stopped before it is destroyed, and queued handler messages are removed so
        // none reach a destroyed player.
        if (player != null) {
            player.stop();
            player.onDestroy();
            mHandler.removeMessages(0);
        }

        // Each cached frame is recycled unless it is null or already recycled, then the map is
        // emptied.
        for (String key : mBitmapList.keySet()) {
            Bitmap bitmap = mBitmapList.get(key);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        mBitmapList.clear();
        KLog.i();
    }

    public void show(String url) {
        KLog.i(url);
        // Reset so the new video also pauses on its first frame.
        misfirstload = true;
        murl = url;
        mMterialType = FileUtils.whatFileType(murl);
        if (mMterialType == MaterialType.VIDEO) {
            // Without a player (view not yet created) only murl is kept, and initPlayer plays it
            // later.
            if (player != null) {
                if (player.isPlaying())
                    player.pause();
                player.resetTime();
                player.play(TransUtil.encodeUrl(murl));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        KLog.i();
        mIsBackground = true;
        // player is used without a null check, so onPause must come after initPlayer has created
        // it.
        if (player.isPlaying())
            player.pause();
    }

    /**
     * Stops the player when one exists; onHiddenChanged calls it when the fragment is hidden.
     */
    public void PlayPaus() {
        if (player != null)
            player.stop();
    }

    public void play() {
        if (player != null)
            player.start();
    }

    public void setpreplayState(boolean state) {
        // Like isplaying, this needs a player, so it must not run before onViewCreated.
        player.setPreplaystate(state);
    }

    public boolean isplaying() {
        return player.isPlaying();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        KLog.i();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        KLog.i(hidden);
        mishide = hidden;
        if (hidden)
            //隐藏VideoFragment,就要停止视频
            PlayPaus();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        KLog.i();
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null && mIsBackground) {
            // Runs player.show(0) once per return from the background and then clears the flag, so
            // a normal resume does nothing here.
            player.show(0);
            mIsBackground = false;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * MSG_CHECK_VIDEO_PLAYING polls every 50 ms until the player reports playing and then pauses
     * it, so the first frame can appear before the pause.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_PAUSE_VIDEO:
                    player.pause();
                    break;
                case MSG_CHECK_VIDEO_PLAYING:
                    if (player.isPlaying()) {//如果还在播放，就暂停
                        player.pause();
                    } else {//否则再发个延时消息继续检测，有可能画面还没出来
                        KLog.i("MSG_CHECK_VIDEO_PLAYING");
                        mHandler.sendEmptyMessageDelayed(MSG_CHECK_VIDEO_PLAYING, 50);
                    }
                    break;
            }

        }
    };

    private void loadcover(final String url) {
        // A cache hit loads the stored cover directly; a miss posts the extraction through
        // ivThumbCover to its UI thread.
        if (mBitmapList.containsKey(url))
            player.loadCover(mBitmapList.get(url));
        else {
            ivThumbCover.post(new Runnable() {
                @Override
                public void run() {
                    getNetVideoBitmap(url);
                }
            });
        }
    }

    ImageView ivThumbCover;

    private VideoPlayer.OnInfoListener onInfoListener = new VideoPlayer.OnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {
            KLog.i(what);
            switch (what) {
                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    // The first rendered frame after a load pauses playback and calls show(0),
                    // leaving the new video on its first frame.
                    if (misfirstload) {
                        misfirstload = false;
                        player.pause();
                        player.show(0);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private IMediaPlayer.OnCompletionListener onCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            KLog.i();
            // Completion stops the animation on the background image.
            ivrecordbg.clearAnimation();
        }
    };

    private IMediaPlayer.OnErrorListener onErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            // Returns false, so the error is reported as not handled here.
            return false;
        }
    };


    /**
     * Extracts the sync frame nearest 100000 microseconds (0.1 s) into the video on the calling
     * thread. The result, even null, is cached under the URL and passed to player.loadCover.
     */
    public Bitmap getNetVideoBitmap(String videoUrl) {
        KLog.i(videoUrl);
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            //根据url获取缩略图
            retriever.setDataSource(videoUrl, new HashMap());
            bitmap = retriever.getFrameAtTime(100000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            // The retriever is released in finally, so it is freed even when setDataSource throws.
            try { retriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
        }

        mBitmapList.put(videoUrl, bitmap);
        player.loadCover(bitmap);
        return bitmap;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPlayer();
    }

    private void initPlayer() {
        // A new player is built for every created view; it gets the stored URL both as its url and
        // for the first play call.
        player = new VideoPlayer(getActivity());
        player.setUrl(TransUtil.encodeUrl(murl));
        player.play(TransUtil.encodeUrl(murl));
        player.onInfo(onInfoListener);
        player.onControlPanelVisibilityChang(new VideoPlayer.OnControlPanelVisibilityChangeListener() {
            @Override
            public void change(boolean state) {
                KLog.i(state);
                // The hidden check runs before the state branch, so a hidden fragment posts
                // neither visibility event.
                if (mishide)
                    return;
                if (state) {
                    //说明控制栏出现了，那么我的控制栏区域也开始要出现
                    EventBus.getDefault().post(new MessageEvent("MSG_VIDEO_SEEK_VISIBLE", null));
                } else {
                    EventBus.getDefault().post(new MessageEvent("MSG_VIDEO_SEEK_HIDE", null));
                }
            }
        });
    }
}
