/* Stand-in for the PlayerBase framework com.kk.taurus.playerbase (not served by the registry): the video view's
 * handler for receiver events. The base onAssistHandle carries out the play requests (pause,
 * resume, seek with "int_data", stop, reset, retry, replay, play a DataSource in
 * "serializable_data"); subclasses add their own codes. */
package com.kk.taurus.playerbase.assist;

import android.os.Bundle;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.widget.BaseVideoView;

public class OnVideoViewEventHandler {

    public void onAssistHandle(BaseVideoView videoView, int eventCode, Bundle bundle) {
        if (videoView == null) {
            return;
        }
        switch (eventCode) {
            case InterEvent.CODE_REQUEST_PAUSE:
                videoView.pause();
                break;
            case InterEvent.CODE_REQUEST_RESUME:
                videoView.resume();
                break;
            case InterEvent.CODE_REQUEST_SEEK:
                if (bundle != null) {
                    videoView.seekTo(bundle.getInt(EventKey.INT_DATA));
                }
                break;
            case InterEvent.CODE_REQUEST_STOP:
                videoView.stop();
                break;
            case InterEvent.CODE_REQUEST_RESET:
                videoView.stopPlayback();
                break;
            case InterEvent.CODE_REQUEST_RETRY:
                videoView.rePlay(videoView.getCurrentPosition());
                break;
            case InterEvent.CODE_REQUEST_REPLAY:
                videoView.rePlay(0);
                break;
            case InterEvent.CODE_REQUEST_PLAY_DATA_SOURCE:
                if (bundle != null && bundle.getSerializable(EventKey.SERIALIZABLE_DATA) instanceof DataSource) {
                    videoView.setDataSource((DataSource) bundle.getSerializable(EventKey.SERIALIZABLE_DATA));
                    videoView.start();
                }
                break;
            default:
                break;
        }
    }
}
