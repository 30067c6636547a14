/* Stand-in for the Daniulive SmartPlayer SDK (vendor libSmartPlayer.so, not served by the registry): the
 * native player is not rebuilt. This plain renderer stand-in decodes nothing; it keeps each handle's
 * settings and its play and record state, reports start/stop to the registered event callback, and
 * reports snapshots as failed (no frame). */
package com.daniulive.smartplayer;

import android.content.Context;

import com.eventhandle.NTSmartEventCallbackV2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SmartPlayerJniV2 {

    static final int EVENT_STARTED = 0x01000001;
    static final int EVENT_STOP = 0x01000006;
    static final int EVENT_CAPTURE_IMAGE = 0x0100000A;
    static final int EVENT_RECORDER_START_NEW_FILE = 0x01000021;

    private static long nextHandle = 1;

    private static class Player {
        NTSmartEventCallbackV2 callback;
        String url;
        Object surface;
        boolean playing;
        boolean recording;
        boolean mute;
        String recorderDirectory;
        final Map<String, Integer> settings = new HashMap<>();
    }

    private final Map<Long, Player> players = new HashMap<>();

    private Player get(long handle) {
        return players.get(handle);
    }

    /**
     * Settings are only stored per handle, and nothing here reads them back, so buffer, timeout,
     * decoder and render choices change nothing, whereas the native player applies them.
     */
    private int set(long handle, String key, int value) {
        Player p = get(handle);
        if (p == null) {
            return 1;
        }
        p.settings.put(key, value);
        return 0;
    }

    private void event(long handle, Player p, int id, long param1, String param3) {
        if (p.callback != null) {
            p.callback.onNTSmartEventCallbackV2(handle, id, param1, 0, param3, null, null);
        }
    }

    public synchronized long SmartPlayerOpen(Context context) {
        long handle = nextHandle++;
        players.put(handle, new Player());
        return handle;
    }

    public synchronized int SmartPlayerClose(long handle) {
        return players.remove(handle) == null ? 1 : 0;
    }

    public synchronized int SetSmartPlayerEventCallbackV2(long handle, NTSmartEventCallbackV2 callback) {
        Player p = get(handle);
        if (p == null) {
            return 1;
        }
        p.callback = callback;
        return 0;
    }

    public synchronized int SmartPlayerSetBuffer(long handle, int buffer) {
        return set(handle, "buffer", buffer);
    }

    public synchronized int SmartPlayerSetFastStartup(long handle, int isFastStartup) {
        return set(handle, "fastStartup", isFastStartup);
    }

    public synchronized int SmartPlayerSaveImageFlag(long handle, int flag) {
        return set(handle, "saveImageFlag", flag);
    }

    public synchronized int SmartPlayerSetRTSPTimeout(long handle, int timeout) {
        return set(handle, "rtspTimeout", timeout);
    }

    public synchronized int SmartPlayerSetRTSPAutoSwitchTcpUdp(long handle, int isAutoSwitch) {
        return set(handle, "rtspAutoSwitchTcpUdp", isAutoSwitch);
    }

    public synchronized int SmartPlayerSetRenderScaleMode(long handle, int mode) {
        return set(handle, "renderScaleMode", mode);
    }

    public synchronized int SmartPlayerSetHWRenderMode(long handle, int mode) {
        return set(handle, "hwRenderMode", mode);
    }

    public synchronized int SmartPlayerSetAudioOutputType(long handle, int type) {
        return set(handle, "audioOutputType", type);
    }

    public synchronized int SmartPlayerSetLowLatencyMode(long handle, int mode) {
        return set(handle, "lowLatency", mode);
    }

    public synchronized int SetSmartPlayerVideoHWDecoder(long handle, int isHWDecoder) {
        return set(handle, "h264HWDecoder", isHWDecoder);
    }

    public synchronized int SetSmartPlayerVideoHevcHWDecoder(long handle, int isHevcHWDecoder) {
        return set(handle, "hevcHWDecoder", isHevcHWDecoder);
    }

    public synchronized int SmartPlayerSetRecorderAudioTranscodeAAC(long handle, int isTranscode) {
        return set(handle, "recorderAudioTranscodeAAC", isTranscode);
    }

    public synchronized int SmartPlayerSetRecorderFileMaxSize(long handle, int size) {
        return set(handle, "recorderFileMaxSize", size);
    }

    public synchronized int SmartPlayerSetMute(long handle, int isMute) {
        Player p = get(handle);
        if (p == null) {
            return 1;
        }
        p.mute = isMute != 0;
        return 0;
    }

    public synchronized int SmartPlayerSetSurface(long handle, Object surface) {
        Player p = get(handle);
        if (p == null) {
            return 1;
        }
        p.surface = surface;
        return 0;
    }

    public synchronized int SmartPlayerUpdateHWRenderSurface(long handle) {
        return get(handle) == null ? 1 : 0;
    }

    public synchronized int SmartPlayerSetUrl(long handle, String url) {
        Player p = get(handle);
        if (p == null) {
            return 1;
        }
        p.url = url;
        return 0;
    }

    /**
     * The started event is sent at once and no stream is opened from the URL, unlike the native
     * player, which connects and decodes.
     */
    public synchronized int SmartPlayerStartPlay(long handle) {
        Player p = get(handle);
        if (p == null || p.url == null || p.url.isEmpty()) {
            return 1;
        }
        p.playing = true;
        event(handle, p, EVENT_STARTED, 0, null);
        return 0;
    }

    public synchronized int SmartPlayerStopPlay(long handle) {
        Player p = get(handle);
        if (p == null) {
            return 1;
        }
        if (p.playing) {
            p.playing = false;
            event(handle, p, EVENT_STOP, 0, null);
        }
        return 0;
    }

    /**
     * No frame is ever decoded, so the snapshot is reported as failed (param1 != 0).
     */
    public synchronized int SmartPlayerSaveCurImage(long handle, String imageName) {
        Player p = get(handle);
        if (p == null || !p.playing) {
            return 1;
        }
        event(handle, p, EVENT_CAPTURE_IMAGE, 1, imageName);
        return 0;
    }

    public synchronized int SmartPlayerCreateFileDirectory(String path) {
        if (path == null) {
            return 1;
        }
        File dir = new File(path);
        return (dir.isDirectory() || dir.mkdirs()) ? 0 : 1;
    }

    public synchronized int SmartPlayerSetRecorderDirectory(long handle, String path) {
        Player p = get(handle);
        if (p == null) {
            return 1;
        }
        p.recorderDirectory = path;
        return 0;
    }

    public synchronized int SmartPlayerStartRecorder(long handle) {
        Player p = get(handle);
        if (p == null || p.recorderDirectory == null) {
            return 1;
        }
        p.recording = true;
        event(handle, p, EVENT_RECORDER_START_NEW_FILE, 0, p.recorderDirectory);
        return 0;
    }

    public synchronized int SmartPlayerStopRecorder(long handle) {
        Player p = get(handle);
        if (p == null) {
            return 1;
        }
        p.recording = false;
        return 0;
    }
}
