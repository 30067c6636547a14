/*
 * Extends GiraffePlayer for a non-live page. It adds a rewind to the start, a cover image on
 * app_video_replay_icon and a second name for the visibility-listener setter.
 */
package com.zenreren.ijkvideoviewlib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * 课堂资料里的视频播放器：在 GiraffePlayer 之上多了封面图、预设地址、
 * 从头重播和按状态显示控制栏。
 */
public class VideoPlayer extends GiraffePlayer {
    private String mUrl;
    private boolean mPreplaystate;

    public VideoPlayer(Activity activity) {
        // Passing false marks the source as not live, so seekTo in GiraffePlayer is honoured.
        super(activity, false);
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    /**
     * 回到开头，下次 play/start 从头播放。
     */
    public void resetTime() {
        // Once the view is prepared, this seeks at once. Before that it stores 0, which the view
        // treats as no pending seek, so playback starts at the beginning anyway.
        videoView.seekTo(0);
    }

    /**
     * 显示控制栏；timeout 为 0 时与默认相同，显示后自动隐藏。
     */
    public void show(int timeout) {
        showControlPanel(true);
    }

    /**
     * 记下离开前的播放状态，回来时据此决定是否继续播放。
     */
    public void setPreplaystate(boolean state) {
        this.mPreplaystate = state;
    }

    /**
     * 在 app_video_replay_icon 上显示封面；没有封面时隐藏它。
     */
    public void loadCover(Bitmap bitmap) {
        View cover = activity.findViewById(R.id.app_video_replay_icon);
        if (cover instanceof ImageView) {
            // A null bitmap hides the cover and leaves its previous image set.
            if (bitmap != null) {
                ((ImageView) cover).setImageBitmap(bitmap);
                cover.setVisibility(View.VISIBLE);
            } else {
                cover.setVisibility(View.GONE);
            }
        }
    }

    public GiraffePlayer onControlPanelVisibilityChang(OnControlPanelVisibilityChangeListener listener) {
        return onControlPanelVisibilityChange(listener);
    }
}
