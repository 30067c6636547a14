/*
 * Adapts a native streaming player, reached through SmartPlayerJniV2 and a native library loaded
 * when the class is initialized, to the BaseInternalPlayer contract so the player framework can
 * drive it as a decoder plan. A URL enters through setDataSource or setVideoPath, which lazily
 * builds the JNI wrapper and render view, opens a native handle via initAndSetConfig, applies
 * surface, decoding and latency options and starts playback. The single playerHandle and the
 * isPlaying and isRecording flags are shared by playback, recording, snapshots, stop and destroy,
 * and closing the handle resets it to zero. Native events return through EventHandeV2, which logs
 * them and forwards some to the registered listeners.
 */
package com.daniulive.smartplayer;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.RomUtils;
import com.eventhandle.NTSmartEventCallbackV2;
import com.kk.taurus.playerbase.config.AppContextAttach;
import com.kk.taurus.playerbase.config.PlayerConfig;
import com.kk.taurus.playerbase.config.PlayerLibrary;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.entity.DecoderPlan;
import com.kk.taurus.playerbase.player.BaseInternalPlayer;
import com.videoengine.NTRenderer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class DaniuPlayerV523 extends BaseInternalPlayer implements SurfaceHolder.Callback {

    /**
     * Registers this class under PLAN_ID and makes that plan the default before PlayerLibrary.init
     * runs, so the library is initialized with this decoder already selected.
     */
    public static void init(Context context) {
        PlayerConfig.addDecoderPlan(new DecoderPlan(PLAN_ID, DaniuPlayerV523.class.getName(), "daniuplayer"));
        PlayerConfig.setDefaultPlanId(PLAN_ID);
        PlayerLibrary.init(context);
    }

    private static final String TAG = "DaniuVideoView";

    public static final int PLAN_ID = 200;

    static {
        // Runs once when the class is initialized; every SmartPlayerJniV2 call depends on this
        // native library being loaded.
        System.loadLibrary("SmartPlayer");
    }

    private Context mContent;
    private SmartPlayerJniV2 libPlayer;

    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;
    private DaniuVideoView.OnSizeInfoListener mOnSizeInfoListener;

    private SurfaceView sSurfaceView;

    private boolean isPlaying = false;
    private boolean is_enable_hardware_render_mode = true;

    /**
     * Zero means no native player is open; every native call in this class passes this handle.
     */
    private long playerHandle;

    /**
     * Passed to SmartPlayerSetBuffer each time initAndSetConfig opens a new handle.
     */
    private int mPlayBuffer = 200;
    private boolean isLowLatency = false;
    private boolean isFastStartup = true;
    private  boolean isHardwareDecoder = false;

    private boolean isRecording = false;
    /**
     * Default only; recordVideo overwrites it with a per-call subfolder before any recording
     * starts.
     */
    private String recDir = "/sdcard/daniulive/playrec";

    /**
     * Called lazily from setVideoPath on first use; mContent must be set first because CreateView
     * builds the renderer with it.
     */
    private void init() {
        mContent = AppContextAttach.getApplicationContext();

        if (RomUtils.isXiaomi()) {
            if (DeviceUtils.getSDKVersionCode() >= 30) {
                isHardwareDecoder = false;
            }
        }

        Log.w(TAG, "软解-硬解-->" + isHardwareDecoder);
        libPlayer = new SmartPlayerJniV2();

        CreateView();

        // Resolved once per instance; getOwnCacheDirectory falls back to the internal cache when
        // external storage is unusable.
        imageSavePath = getOwnCacheDirectory(mContent, "daniuimage").getPath();
        Log.i(TAG, "快照存储路径: " + imageSavePath);
    }

    private String imageSavePath;

    /**
     * Builds a name such as "dn_cam1_<yyyyMMdd_HHmmss>.png" for path "cam1"; the native result
     * arrives later as a snapshot event in EventHandeV2, which shows a success or failure toast.
     */
    @Override
    public void saveCurImage(String path) {
        super.saveCurImage(path);
        String imagePath =  imageSavePath + "/" + "dn_" + path + "_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".png";
        Log.i(TAG, "imagePath:" + imagePath);
        libPlayer.SmartPlayerSaveCurImage(playerHandle, imagePath);
    }

    @Override
    public boolean isRecord() {
        return isRecording;
    }

    /**
     * Toggles recording on the shared handle. Stopping closes the handle when playback isn't
     * running, since recording was its only use; starting without playback opens a fresh handle
     * first. A native failure returns early and leaves isRecording unchanged.
     */
    @Override
    public void recordVideo(String path) {
        super.recordVideo(path);
        // Set on both start and stop, but read only on the next start; for path "cam1" this gives
        // "/sdcard/daniulive/playrec/cam1".
        recDir = "/sdcard/daniulive/playrec/" + path;
        if (isRecording) {
            int ret = libPlayer.SmartPlayerStopRecorder(playerHandle);
            if (ret != 0) {
                Log.e(TAG, "Call SmartPlayerStopRecorder failed..");
                return;
            }
            if (!isPlaying) {
                libPlayer.SmartPlayerClose(playerHandle);
                playerHandle = 0;
            }
            isRecording = false;
        } else {
            Log.i(TAG, "onClick start recorder..");
            if(!isPlaying) {
                initAndSetConfig();
            }
            configRecorderFuntion();

            int ret = libPlayer.SmartPlayerStartRecorder(playerHandle);
            if (ret != 0) {
                Log.e(TAG, "Failed to start recorder.");
                return;
            }
            isRecording = true;
        }
    }


    /**
     * AAC transcoding is enabled before any directory check. Directory creation, directory
     * selection and max file size are applied in that order, and each failure logs and returns,
     * skipping the later settings; the caller still tries to start the recorder.
     */
    void configRecorderFuntion() {
        if (libPlayer != null) {

            libPlayer.SmartPlayerSetRecorderAudioTranscodeAAC(playerHandle, 1);

            if (recDir != null && !recDir.isEmpty()) {

                int ret = -1;

                ret = libPlayer.SmartPlayerCreateFileDirectory(recDir);

                if (ret == 0) {

                    ret = libPlayer.SmartPlayerSetRecorderDirectory(playerHandle, recDir);
                    if (ret != 0) {
                        Log.e(TAG, "Set recoder dir failed , path:" + recDir);
                        return;
                    }

                    int maxFileSizeMin = 200;
                    // set recorder max file size
                    ret = libPlayer.SmartPlayerSetRecorderFileMaxSize(playerHandle, maxFileSizeMin);

                    if (ret != 0) {
                        Log.e(TAG, "SmartPublisherSetRecorderFileMaxSize failed.");
                        return;
                    }
                } else {
                    Log.e(TAG, "Create recorder dir failed, path:" + recDir);
                }
            }
        }
    }

    /**
     * Uses a folder under external storage only when it is mounted and write permission is
     * granted; for "daniuimage" that is the external root plus "/daniuimage".
     */
    public static File getOwnCacheDirectory(Context context, String cacheDir) {

        File appCacheDir = null;

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && hasExternalStoragePermission(context)) {

            appCacheDir = new File(Environment.getExternalStorageDirectory(), cacheDir);
            Log.i(TAG, "appCacheDir: " + appCacheDir);
        }

        // Falls back to context.getCacheDir() when external storage was not chosen or the folder
        // neither exists nor can be created; exists is checked first so mkdirs runs only for a
        // missing folder.
        if (appCacheDir == null || (!appCacheDir.exists() && !appCacheDir.mkdirs())) {
            appCacheDir = context.getCacheDir();
        }
        return appCacheDir;
    }

    private static boolean hasExternalStoragePermission(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Creates the renderer only once, passing false to NTRenderer.CreateRenderer in hardware
     * render mode and true otherwise. Returns false when creation yields null; init ignores the
     * result.
     */
    private boolean CreateView() {

        if (sSurfaceView == null) {

            Log.i(TAG, "CreateView..");

            String current_manufacturer = Build.MANUFACTURER;
            Log.i(TAG, "CreateView, current manufacturer: " + current_manufacturer);

            if (is_enable_hardware_render_mode) {
                sSurfaceView = NTRenderer.CreateRenderer(mContent, false);
            } else {
                if ("huawei".equalsIgnoreCase(current_manufacturer)) {
                    sSurfaceView = NTRenderer.CreateRenderer(mContent, true);
                } else {
                    sSurfaceView = NTRenderer.CreateRenderer(mContent, true);
                }
            }
        }

        if (sSurfaceView == null) {
            Log.i(TAG, "Create render failed..");
            return false;
        }

        // The callback is registered only in hardware render mode, because surfaceCreated only
        // acts in that mode.
        if (is_enable_hardware_render_mode) {
            SurfaceHolder surfaceHolder = sSurfaceView.getHolder();
            if (surfaceHolder == null) {
                Log.e(TAG, "CreateView, surfaceHolder with null..");
            }
            surfaceHolder.addCallback(this);
        }

        return true;
    }

    /**
     * A null data source is ignored; only its data string is used as the URL.
     */
    @Override
    public void setDataSource(DataSource dataSource) {
        if (dataSource != null) {
            String url = dataSource.getData();
            setVideoPath(url);
        }
    }

    /**
     * An empty or null URL returns before anything is created. A running stream is stopped and its
     * handle closed before a new one is opened, so only one native player is live at a time.
     */
    public void setVideoPath(String url) {

        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "url is null");
            return;
        }

        if (libPlayer == null) {
            init();
        }

        if (isPlaying) {

            Log.i(TAG, "Stop playback stream++");

            int ret = libPlayer.SmartPlayerStopPlay(playerHandle);
            if (ret != 0) {
                Log.e(TAG, "Call SmartPlayerStopPlay failed..");
                return;
            }

            libPlayer.SmartPlayerStopPlay(playerHandle);
            libPlayer.SmartPlayerClose(playerHandle);
            playerHandle = 0;

            sSurfaceView.setVisibility(View.GONE);
            sSurfaceView.setVisibility(View.VISIBLE);
        }

        // Opening comes first; every setter below needs the new handle, and the URL and decoder
        // options must be set before SmartPlayerStartPlay.
        initAndSetConfig();

        libPlayer.SmartPlayerSetSurface(playerHandle, sSurfaceView);

        libPlayer.SmartPlayerSetRenderScaleMode(playerHandle, 1);

        // Hardware render mode needs both hardware decoding and hardware rendering, the same
        // condition that surfaceCreated checks.
        if (isHardwareDecoder && is_enable_hardware_render_mode) {
            libPlayer.SmartPlayerSetHWRenderMode(playerHandle, 1);
        }

        libPlayer.SmartPlayerSetAudioOutputType(playerHandle, 1);
        libPlayer.SmartPlayerSetLowLatencyMode(playerHandle, isLowLatency ? 1 : 0);
        libPlayer.SmartPlayerSetUrl(playerHandle, url);
        if (isHardwareDecoder) {
            // The support results are only logged; playback starts whichever decoders were
            // accepted.
            int isSupportHevcHwDecoder = libPlayer.SetSmartPlayerVideoHevcHWDecoder(playerHandle, 1);
            int isSupportH264HwDecoder = libPlayer.SetSmartPlayerVideoHWDecoder(playerHandle, 1);
            Log.i(TAG, "isSupportH264HwDecoder: " + isSupportH264HwDecoder + ", isSupportHevcHwDecoder: " + isSupportHevcHwDecoder);
        }
        int ret = libPlayer.SmartPlayerStartPlay(playerHandle);

        isPlaying = true;
        // A failed start is only logged.
        if (ret != 0) {
            Log.e(TAG, "StartPlayback strem failed..");
        }
    }

    /**
     * Any open handle is closed first, stopping the recorder and clearing isRecording, so a new
     * open never leaks the old player. If SmartPlayerOpen returns 0 the handle stays 0 and no
     * options are applied.
     */
    private void initAndSetConfig() {

        if (playerHandle != 0) {
            if (isRecording) {
                libPlayer.SmartPlayerStopRecorder(playerHandle);
                isRecording = false;
            }
            libPlayer.SmartPlayerClose(playerHandle);
        }

        playerHandle = libPlayer.SmartPlayerOpen(mContent);

        if (playerHandle == 0) {
            Log.e(TAG, "surfaceHandle with nil..");
            return;
        }

        // A new handler is attached per handle; it reads the outer listener fields when each event
        // arrives, so listeners set later still take effect.
        libPlayer.SetSmartPlayerEventCallbackV2(playerHandle, new EventHandeV2());
        libPlayer.SmartPlayerSetBuffer(playerHandle, mPlayBuffer);

        libPlayer.SmartPlayerSetFastStartup(playerHandle, isFastStartup ? 1 : 0);

        libPlayer.SmartPlayerSaveImageFlag(playerHandle, 1);

        libPlayer.SmartPlayerSetRTSPTimeout(playerHandle, 10);

        libPlayer.SmartPlayerSetRTSPAutoSwitchTcpUdp(playerHandle, 1);
    }

    /**
     * Dispatches native events by id; the meaning of param1 to param3 depends on the case, for
     * example width and height, a result code and path, or a percentage. Listeners receive null as
     * the media player argument.
     */
    public class EventHandeV2  implements NTSmartEventCallbackV2 {

        private static final String TAG = "EventHandeV2";

        @Override
        public void onNTSmartEventCallbackV2(long handle, int id, long param1, long param2, String param3, String param4, Object param5) {

            switch (id) {
                case 16777218:
                    Log.i(TAG, "连接中。。");
                    break;
                case 16777219:
                    Log.i(TAG, "连接失败。。");
                    break;
                case 16777220:
                    Log.i(TAG, "连接成功。。");
                    break;
                case 16777221:
                    Log.i(TAG, "连接断开。。");
                    break;
                case 16777223:
                    // Forwards the size both as an info code to the info listener and as width and
                    // height to the size listener.
                    Log.i(TAG, "分辨率信息: width: " + param1 + ", height: " + param2);
                    if (mOnInfoListener  != null) {
                        mOnInfoListener.onInfo(null, 702, 0);
                    }
                    if (mOnSizeInfoListener  != null) {
                        mOnSizeInfoListener.size(param1, param2);
                    }
                    break;

                case 16777217: {
                    Log.i(TAG, "开始。。");
                    if (mOnInfoListener  != null) {
                        mOnInfoListener.onInfo(null, 701, 0);
                    }
                    break;
                }
                case 16777222: {
                    Log.i(TAG, "停止播放。。");
                    break;
                }
                case 16777225: {
                    Log.i(TAG, "切换播放 URL。。");
                    break;
                }
                case 16777226: {
                    Log.i(TAG, "快照: " + param1 + " 路径:" + param3);

                    // A result of 0 counts as success; any other value shows the failure toast.
                    if (param1 == 0) {
                        Log.i(TAG, "截取快照成功。.");
                        MyToastUtil.showShortCenter(mContent, "抓图成功");
                    } else {
                        Log.i(TAG, "截取快照失败。.");
                        MyToastUtil.showShortCenter(mContent, "抓图失败");
                    }

                    break;
                }
                case 16777224: {
                    // The only case that reaches the error listener, always with what and extra
                    // set to 0.
                    if (mOnErrorListener  != null) {
                        mOnErrorListener.onError(null, 0, 0);
                    }
                    Log.i(TAG, "收不到媒体数据，可能是url错误。。");
                    break;
                }
                case 16777361: {
                    // param1 is bytes per second: 250000 logs 250000*8/1000 = 2000 kbps and
                    // 250000/1024 = 244 KB/s, using long integer division.
                    Log.i(TAG, "download_speed:" + param1 + "Byte/s, " + param1 * 8 / 1000 + "kbps, " + param1 / 1024 + "KB/s");
                    break;
                }
                case 16777249: {
                    Log.i(TAG, "[record]开始一个新的录像文件 : " + param3);
                    break;
                }
                case 16777250: {
                    Log.i(TAG, "[record]已生成一个录像文件 : " + param3);

                    MyToastUtil.showShortCenter(mContent, "已生成一个录像");

                    break;
                }

                case 16777345: {
                    Log.i(TAG, "Start_Buffering");
                    break;
                }
                case 16777346: {
                    Log.i(TAG, "Buffering:" + param1 + "%");
                    break;
                }
                case 16777347: {
                    Log.i(TAG, "Stop_Buffering");
                    break;
                }

                // Ids without a case are only logged as unknown.
                default:
                    Log.w(TAG, "未知信息");
                    break;
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.i(TAG, "surfaceChanged..");
    }

    /**
     * When hardware decoding renders to the surface and playback is running, the native player is
     * told to rebind to the recreated surface.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.i(TAG, "surfaceCreated..");
        if (isHardwareDecoder && is_enable_hardware_render_mode) {
            if (isPlaying) {
                libPlayer.SmartPlayerUpdateHWRenderSurface(playerHandle);
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.i(TAG, "surfaceDestroyed..");
    }

    /**
     * Registers this class on the holder supplied by the framework, then reports the change
     * through a player event.
     */
    @Override
    public void setDisplay(SurfaceHolder holder) {
        holder.addCallback(this);
        submitPlayerEvent(-99002, null);
    }


    /**
     * The given Surface is ignored; the player's own render view is moved to child index 1 of the
     * container so it keeps a fixed place among the container's views.
     */
    @Override
    public void setSurface(Surface surface) {
        if (mSuperContainer != null) {
            if (sSurfaceView != null) {
                mSuperContainer.removeView(sSurfaceView);
                mSuperContainer.addView(sSurfaceView, 1);
            }
        }
        submitPlayerEvent(-99003, null);
        submitPlayerEvent(-99004, null);
    }

    @Override
    public void start() {

    }

    @Override
    public void start(int msc) {

    }

    /**
     * Stops native playback on the current handle while keeping the handle open and isPlaying
     * unchanged.
     */
    @Override
    public void pause() {
        if (libPlayer != null)
            libPlayer.SmartPlayerStopPlay(playerHandle);
    }

    @Override
    public void resume() {
    }

    /**
     * If the native stop fails the method returns with handle and flags unchanged. Otherwise
     * recording is stopped before the handle is closed, since the recorder runs on that handle.
     */
    @Override
    public void stop() {
        if (isPlaying) {

            Log.i(TAG, "Stop playback stream++");

            int ret = libPlayer.SmartPlayerStopPlay(playerHandle);
            if (ret != 0) {
                Log.e(TAG, "Call SmartPlayerStopPlay failed..");
                return;
            }

            libPlayer.SmartPlayerStopPlay(playerHandle);
            if (isRecording) {
                libPlayer.SmartPlayerStopRecorder(playerHandle);
                isRecording = false;
            }
            libPlayer.SmartPlayerClose(playerHandle);
            playerHandle = 0;

            // The renderer view is hidden and shown again after the handle is closed.
            sSurfaceView.setVisibility(View.GONE);
            sSurfaceView.setVisibility(View.VISIBLE);

            isPlaying = false;
        }
    }

    @Override
    public void reset() {
    }

    @Override
    public boolean isPlaying() {
        return isPlaying;
    }

    @Override
    public void seekTo(int msc) {
    }

    @Override
    public int getCurrentPosition() {
        return 0;
    }

    @Override
    public int getDuration() {
        return 0;
    }

    /**
     * Reports the render view's width rather than the stream's, and 0 before the JNI wrapper
     * exists; stream dimensions reach callers through the size listener.
     */
    @Override
    public int getVideoWidth() {
        if (available()) {
            return sSurfaceView.getWidth();
        }
        return 0;
    }

    @Override
    public int getVideoHeight() {

        if (available()) {
            return sSurfaceView.getHeight();
        }
        return 0;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
    }

    @Override
    public void setMute(boolean muted) {

        // Maps the flag to 1 for muted and 0 otherwise.
        if (libPlayer != null)
            libPlayer.SmartPlayerSetMute(playerHandle, muted ? 1 : 0);
    }

    @Override
    public void setSpeed(float speed) {

    }

    /**
     * stop only acts while playing, so a handle still open for recording alone, or after a failed
     * stop, is closed here. Both flags are cleared in every case.
     */
    @Override
    public void destroy() {
        stop();
        if (libPlayer != null && playerHandle != 0) {
            if (isRecording) {
                libPlayer.SmartPlayerStopRecorder(playerHandle);
            }
            libPlayer.SmartPlayerClose(playerHandle);
            playerHandle = 0;
        }
        isRecording = false;
        isPlaying = false;
    }


    @Override
    public int getAudioSessionId() {
        return 0;
    }

    /**
     * Checks only that the JNI wrapper exists, not that a native handle is open.
     */
    private boolean available() {
        return libPlayer != null;
    }

    @Override
    public void stopRecord() {

    }
}
