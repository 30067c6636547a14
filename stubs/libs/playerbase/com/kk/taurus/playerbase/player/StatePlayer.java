/* Stand-in for the PlayerBase framework com.kk.taurus.playerbase (not served by the registry): the built-in internal
 * player (plan 0). Decoding is not rebuilt: it keeps the play state, the position (advanced by
 * wall-clock time while started) and reports the matching player events. A snapshot writes a plain
 * frame (one solid colour) as a PNG to the given path; a recording keeps its state and creates its
 * file at the given path (empty, nothing being decoded). */
package com.kk.taurus.playerbase.player;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.BundlePool;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.log.PLog;

import java.io.FileOutputStream;
import java.io.IOException;

public class StatePlayer extends BaseInternalPlayer {

    private DataSource dataSource;
    private int positionAtStart;
    private long startedAt;
    private float speed = 1f;
    private boolean recording;

    @Override
    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
        positionAtStart = dataSource == null ? 0 : Math.max(0, dataSource.getStartPos());
        // Initialized, prepared and PREPARED are all reported at once inside this call, while a
        // MediaPlayer-backed player prepares asynchronously and reports PREPARED later.
        updateStatus(STATE_INITIALIZED);
        updateStatus(STATE_PREPARED);
        submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PREPARED, null);
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_SURFACE_HOLDER_UPDATE, null);
    }

    @Override
    public void setSurface(Surface surface) {
        submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_SURFACE_UPDATE, null);
    }

    /**
     * The volume is ignored: nothing is decoded, so there is no audio to scale.
     */
    @Override
    public void setVolume(float left, float right) {
    }

    @Override
    public void setSpeed(float speed) {
        positionAtStart = getCurrentPosition();
        startedAt = SystemClock.elapsedRealtime();
        this.speed = speed;
    }

    @Override
    public boolean isPlaying() {
        return getState() == STATE_STARTED;
    }

    @Override
    public int getCurrentPosition() {
        if (getState() == STATE_STARTED) {
            return positionAtStart + (int) ((SystemClock.elapsedRealtime() - startedAt) * speed);
        }
        return positionAtStart;
    }

    /**
     * Duration, audio session id and video size are fixed at 0 here, while a decoding player
     * reports those of the media it opened.
     */
    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public void start() {
        if (dataSource == null || getState() == STATE_STARTED) {
            return;
        }
        if (getState() == STATE_STOPPED || getState() == STATE_PLAYBACK_COMPLETE) {
            positionAtStart = 0;
        }
        startedAt = SystemClock.elapsedRealtime();
        updateStatus(STATE_STARTED);
        submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_START, null);
    }

    @Override
    public void start(int msc) {
        positionAtStart = Math.max(0, msc);
        start();
    }

    @Override
    public void pause() {
        if (getState() == STATE_STARTED) {
            positionAtStart = getCurrentPosition();
            updateStatus(STATE_PAUSED);
            submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE, null);
        }
    }

    @Override
    public void resume() {
        if (getState() == STATE_PAUSED) {
            startedAt = SystemClock.elapsedRealtime();
            updateStatus(STATE_STARTED);
            submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_RESUME, null);
        }
    }

    @Override
    public void seekTo(int msc) {
        if (dataSource == null) {
            return;
        }
        positionAtStart = Math.max(0, msc);
        startedAt = SystemClock.elapsedRealtime();
        Bundle bundle = BundlePool.obtain();
        bundle.putInt(EventKey.INT_DATA, msc);
        // The seek finishes at once, so SEEK_COMPLETE follows SEEK_TO within the same call, with
        // no buffering events between them.
        submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_TO, bundle);
        submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_COMPLETE, null);
    }

    @Override
    public void stop() {
        if (getState() != STATE_IDLE && getState() != STATE_STOPPED) {
            positionAtStart = 0;
            updateStatus(STATE_STOPPED);
            submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_STOP, null);
        }
    }

    @Override
    public void reset() {
        dataSource = null;
        positionAtStart = 0;
        updateStatus(STATE_IDLE);
        submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_RESET, null);
    }

    @Override
    public void destroy() {
        dataSource = null;
        updateStatus(STATE_END);
        submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_DESTROY, null);
    }

    @Override
    public void saveCurImage(String path) {
        Bitmap frame = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.DKGRAY);
        try (FileOutputStream out = new FileOutputStream(path)) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            PLog.e("StatePlayer", "cannot save the frame to " + path + ": " + e);
        }
    }

    @Override
    public boolean isRecord() {
        return recording;
    }

    @Override
    public void recordVideo(String path) {
        try {
            new FileOutputStream(path).close();
            recording = true;
        } catch (IOException e) {
            PLog.e("StatePlayer", "cannot record to " + path + ": " + e);
        }
    }

    @Override
    public void stopRecord() {
        recording = false;
    }
}
