/*
 * Wraps the native SmartPlayerJniV2 stream player in a FrameLayout that holds one renderer
 * SurfaceView, and offers a video-view style API: set a URL, pause or stop, take snapshots,
 * record, and register listeners. The native player is identified by playerHandle, where 0 means
 * no player is open. initAndSetConfig opens it lazily when setVideoPath or recordVideo needs it,
 * and pause and recordVideo close it and reset it to 0. isPlaying and isRecording track what the
 * handle is doing, and they decide whether a call must stop, close or reopen it. Native events
 * come back through EventHandeV2, which logs them and forwards a few to the ijk-style listeners.
 */
package com.daniulive.smartplayer;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.eventhandle.NTSmartEventCallbackV2;
import com.videoengine.NTRenderer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 大牛视频封装类
 */
public class DaniuVideoView extends FrameLayout implements SurfaceHolder.Callback {
    private static final String TAG = "DaniuVideoView";

    /**
     * Created once in init; every native call goes through this object together with playerHandle.
     */
    private SmartPlayerJniV2 libPlayer = null;
    private SurfaceView sSurfaceView;

    private boolean isPlaying = false; // 播放器正在播放
    /**
     * Read in CreateView, setVideoPath and surfaceCreated; when true, this view registers for
     * surface callbacks so surfaceCreated can refresh the hardware render surface.
     */
    private boolean is_enable_hardware_render_mode = false;
    /**
     * Applied in initAndSetConfig, so it takes effect each time a new handle is opened, not on a
     * player that is already running.
     */
    private int mPlayBuffer = 200; // 播放缓冲时间

    private boolean isLowLatency = false; // 低延时模式
    private boolean isFastStartup = true; // 快速启动模式
    private boolean isHardwareDecoder = false; // 硬解码

    private String imageSavePath; // 截图保存路径
    /**
     * Native player handle; 0 means no player is open. SmartPlayerOpen supplies it, and pause and
     * recordVideo set it back to 0 after SmartPlayerClose.
     */
    private long playerHandle;
    /**
     * Passed to SmartPlayerSetHWRenderMode only when hardware decoding and hardware render mode
     * are both on.
     */
    private int hwRenderMode = 1; // 快速渲染

    // 录像相关
    private boolean isRecording = false;
    /**
     * recordVideo replaces this with a subfolder per recording name before configRecorderFuntion
     * creates the folder.
     */
    private String recDir = "/sdcard/daniulive/playrec";

    // 分辨率信息
    private OnSizeInfoListener mOnSizeInfoListener;
    /**
     * These listeners may stay null; EventHandeV2 checks each one before calling it and passes
     * null as the player argument.
     */
    private IMediaPlayer.OnInfoListener mOnInfoListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;

    static {
        // Loads the native library once, when the class is first used, before any instance makes a
        // SmartPlayerJniV2 call.
        System.loadLibrary("SmartPlayer");
    }

    /**
     * The other constructors chain here, so init runs once for each view.
     */
    public DaniuVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public DaniuVideoView(Context context) {
        this(context, null);
    }

    public DaniuVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds the renderer, adds it as the first child and resolves the snapshot folder. The native
     * player is not opened here; that waits for setVideoPath or recordVideo.
     */
    private void init() {
        // 小米设备 android 11 及以上使用软解码
        if (RomUtils.isXiaomi() && DeviceUtils.getSDKVersionCode() >= Build.VERSION_CODES.R) {
            // When the RomUtils device check matches on SDK R or later, hardware decoding is
            // forced off; otherwise the flag keeps its field default.
            isHardwareDecoder = false;
        }
        android.util.Log.w(TAG, "软解-硬解-->" + isHardwareDecoder);
        libPlayer = new SmartPlayerJniV2();
        if (CreateView()) {
            inflateLayout(1);
        }
        // Uses a folder on external storage when storage is mounted and write permission is
        // granted, and the app cache directory otherwise.
        imageSavePath = getOwnCacheDirectory(getContext(), "daniuimage").getPath();
        android.util.Log.i(TAG, "快照存储路径: " + imageSavePath);
    }

    /**
     * Opens a new native player and applies settings before playback: event callback, buffer, fast
     * startup, snapshot support, an RTSP timeout of 10 and automatic RTSP TCP/UDP switching. If
     * the open returns 0, it returns early and leaves playerHandle at 0.
     */
    private void initAndSetConfig() {
        playerHandle = libPlayer.SmartPlayerOpen(getContext());
        if (playerHandle == 0) {
            android.util.Log.e(TAG, "surfaceHandle with nil..");
            return;
        }

        libPlayer.SetSmartPlayerEventCallbackV2(playerHandle, new EventHandeV2());
        libPlayer.SmartPlayerSetBuffer(playerHandle, mPlayBuffer);
        libPlayer.SmartPlayerSetFastStartup(playerHandle, isFastStartup ? 1 : 0); // 设置快速启动
        libPlayer.SmartPlayerSaveImageFlag(playerHandle, 1);  // 是否保存快照
        libPlayer.SmartPlayerSetRTSPTimeout(playerHandle, 10); // rtsp超时时间
        libPlayer.SmartPlayerSetRTSPAutoSwitchTcpUdp(playerHandle, 1); // 开启自动切换 rtsp tcp 和 udp模式播放
    }

    /**
     * Sizes the renderer to fill this layout and inserts it at index 0, so any other children draw
     * above it.
     */
    private void inflateLayout(int layoutId) {
        sSurfaceView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(sSurfaceView, 0);
    }

    /**
     * Creates the renderer only when sSurfaceView is still null and reuses it otherwise. Returns
     * false when NTRenderer gives none, and init then skips adding it. In hardware render mode
     * this view also subscribes to the holder's surface callbacks.
     */
    private boolean CreateView() {
        if (sSurfaceView == null) {
            android.util.Log.i(TAG, "CreateView..");
            String manufacturer = Build.MANUFACTURER;
            android.util.Log.i(TAG, "CreateView, current manufacturer: " + manufacturer);
            // The flag passed to CreateRenderer is false only in hardware render mode.
            if (is_enable_hardware_render_mode) {
                sSurfaceView = NTRenderer.CreateRenderer(getContext(), false);
            } else {
                if ("huawei".equalsIgnoreCase(manufacturer)) {
                    sSurfaceView = NTRenderer.CreateRenderer(getContext(), true);
                } else {
                    sSurfaceView = NTRenderer.CreateRenderer(getContext(), true);
                }
            }
        }

        if (sSurfaceView == null) {
            android.util.Log.i(TAG, "Create render failed..");
            return false;
        }

        if (is_enable_hardware_render_mode) {
            SurfaceHolder surfaceHolder = sSurfaceView.getHolder();
            if (surfaceHolder == null) {
                android.util.Log.e(TAG, "CreateView, surfaceHolder with null..");
            }
            surfaceHolder.addCallback(this);
        }

        return true;
    }

    // 播放状态
    public boolean isIsPlaying() {
        return isPlaying;
    }

    // 设置静音
    public void setMute(boolean isMute) {
        // Uses the current handle, which is 0 when no player is open.
        if (libPlayer != null) {
            libPlayer.SmartPlayerSetMute(playerHandle, isMute ? 1 : 0);
        }
    }

    // 停止播放
    public void pause() {
        // Acts only while playing. It mutes first, stops any recording, then stops and closes the
        // native player and clears the handle so the next setVideoPath opens a fresh one.
        if (isPlaying) {
            // 停止前，先设置静音
            setMute(true);

            if (isRecording) {
                libPlayer.SmartPlayerStopRecorder(playerHandle);
                isRecording = false;
            }

            // 停止播放
            libPlayer.SmartPlayerStopPlay(playerHandle);
            libPlayer.SmartPlayerClose(playerHandle);
            playerHandle = 0;

            sSurfaceView.setVisibility(View.GONE);
            sSurfaceView.setVisibility(View.VISIBLE);

            isPlaying = false;
            android.util.Log.i(TAG, "Stop playback stream--");
        }
    }

    public void start() {

    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener mOnCompletionListener) {
        this.mOnCompletionListener = mOnCompletionListener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener mOnErrorListener) {
        this.mOnErrorListener = mOnErrorListener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener mOnInfoListener) {
        this.mOnInfoListener = mOnInfoListener;
    }

    // 录像状态
    public boolean isRecord() {
        return isRecording;
    }

    public void setOnSizeInfoListener(OnSizeInfoListener mOnSizeInfoListener) {
        this.mOnSizeInfoListener = mOnSizeInfoListener;
    }

    /**
     * Plays url on this view, and an empty or null url is rejected. If a stream is already
     * playing, it is stopped and closed first; if the first stop call fails, the method returns
     * and changes no state. A handle is opened if none exists. Then the surface, scale mode 1,
     * audio output type 1, the low-latency flag and unmute are applied before the URL is set and
     * playback starts.
     */
    public void setVideoPath(String url) {
        if (TextUtils.isEmpty(url)) {
            android.util.Log.e(TAG, "url is null");
            return;
        }

        if (isPlaying) {
            android.util.Log.i(TAG, "Stop playback stream++");
            int result = libPlayer.SmartPlayerStopPlay(playerHandle);
            if (0 != result) {
                android.util.Log.e(TAG, "Call SmartPlayerStopPlay failed..");
                return;
            }
            libPlayer.SmartPlayerStopPlay(playerHandle);
            libPlayer.SmartPlayerClose(playerHandle);
            playerHandle = 0;
            sSurfaceView.setVisibility(View.GONE);
            sSurfaceView.setVisibility(View.VISIBLE);
        }
        if (playerHandle == 0) {
            initAndSetConfig();
        }
        libPlayer.SmartPlayerSetSurface(playerHandle, sSurfaceView);  // 设置显示视频的surface
        libPlayer.SmartPlayerSetRenderScaleMode(playerHandle, 1); // 设置显示模式
        // Uses the same two-flag condition as surfaceCreated.
        if (isHardwareDecoder && is_enable_hardware_render_mode) {
            libPlayer.SmartPlayerSetHWRenderMode(playerHandle, hwRenderMode); // 设置快速渲染
        }
        libPlayer.SmartPlayerSetAudioOutputType(playerHandle, 1); // 设置音频输出类型
        libPlayer.SmartPlayerSetLowLatencyMode(playerHandle, isLowLatency ? 1 : 0); // 设置低延时模式开关

        setMute(false); // 取消静音

        libPlayer.SmartPlayerSetUrl(playerHandle, url);
        // Requests HEVC and H.264 hardware decoding; the returned values are only logged, and
        // playback is started either way.
        if (isHardwareDecoder) {
            int isSupportHevcHwDecoder = libPlayer.SetSmartPlayerVideoHevcHWDecoder(playerHandle, 1);
            int isSupportH264HwDecoder = libPlayer.SetSmartPlayerVideoHWDecoder(playerHandle, 1);
            android.util.Log.i(TAG, "isSupportH264HwDecoder: " + isSupportH264HwDecoder + ", isSupportHevcHwDecoder: " + isSupportHevcHwDecoder);
        }

        int result = libPlayer.SmartPlayerStartPlay(playerHandle);
        isPlaying = true;
        if (0 != result) {
            android.util.Log.e(TAG, "StartPlayback strem failed..");
        }
    }

    /**
     * Same effect as pause and stop: the native player is stopped and closed, not suspended.
     */
    public void stopPlayback() {
        pause();
    }

    public void stop() {
        pause();
    }

    public void toggleAspectRatio() {

    }

    public void setAspectRatio(int scaleType) {

    }

    public int getCurrentPosition() {
        return 0;
    }

    public int getBufferPercentage() {
        return 0;
    }

    public int getDuration() {
        return 0;
    }

    public void seekTo(int msec) {

    }

    /**
     * Receives native player events by id, and each listed id writes a log line. Only a few ids do
     * more. One reports an error through mOnErrorListener, and one reports buffering start through
     * mOnInfoListener. The size event sends buffering end to mOnInfoListener and passes width and
     * height from param1 and param2 to mOnSizeInfoListener. The snapshot and recording-finished
     * events also show a short toast.
     */
    public class EventHandeV2 implements NTSmartEventCallbackV2 {
        private static final String TAG = "EventHandeV2";

        @Override
        public void onNTSmartEventCallbackV2(long handle, int id, long param1, long param2, String param3, String param4, Object param5) {
            switch (id) {
                case 16777218:
                    android.util.Log.i(TAG, "连接中。。");
                    break;
                case 16777219:
                    android.util.Log.i(TAG, "连接失败。。");
                    break;
                case 16777220:
                    android.util.Log.i(TAG, "连接成功。。");
                    break;
                case 16777221:
                    android.util.Log.i(TAG, "连接断开。。");
                    break;
                case 16777224:
                    if (mOnErrorListener != null) mOnErrorListener.onError(null, 0, 0);
                    android.util.Log.i(TAG, "收不到媒体数据，可能是url错误。。");
                    break;
                case 16777223: {
                    android.util.Log.i(TAG, "分辨率信息: width: " + param1 + ", height: " + param2);
                    if (mOnInfoListener != null) mOnInfoListener.onInfo(null, IMediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
                    if (mOnSizeInfoListener != null) mOnSizeInfoListener.size(param1, param2);
                }
                break;
                case 16777226: {
                    android.util.Log.i(TAG, "快照: " + param1 + " 路径:" + param3);
                    // A param1 of 0 counts as success; any other value is treated as failure.
                    if (param1 == 0) {
                        android.util.Log.i(TAG, "截取快照成功。.");
                        ToastUtils.showShort("抓图成功");
                    } else {
                        android.util.Log.i(TAG, "截取快照失败。.");
                        ToastUtils.showShort("抓图失败");
                    }
                }
                break;
                case 16777361: {
                    // param1 is bytes per second. For 125000 B/s the log shows 1000 kbps
                    // (125000*8/1000) and 122 KB/s (integer 125000/1024).
                    android.util.Log.i(TAG, "download_speed:" + param1 + "Byte/s, " + param1 * 8 / 1000 + "kbps, " + param1 / 1024 + "KB/s");
                }
                break;
                case 16777225:
                    android.util.Log.i(TAG, "切换播放 URL。。");
                    break;
                case 16777217:
                    android.util.Log.i(TAG, "开始。。");
                    if (mOnInfoListener != null) mOnInfoListener.onInfo(null, IMediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
                    break;
                case 16777222:
                    android.util.Log.i(TAG, "停止播放。。");
                    break;
                case 16777249: {
                    android.util.Log.i(TAG, "[record]开始一个新的录像文件 : " + param3);
                }
                break;
                case 16777250: {
                    android.util.Log.i(TAG, "[record]已生成一个录像文件 : " + param3);
                    ToastUtils.showShort("已生成一个录像");
                }
                break;
                case 16777346:
                    android.util.Log.i(TAG, "Buffering:" + param1 + "%");
                    break;
                case 16777345:
                    android.util.Log.i(TAG, "Start_Buffering");
                    break;
                case 16777347:
                    android.util.Log.i(TAG, "Stop_Buffering");
                    break;
                // Any id not listed above is only logged as unknown.
                default:
                    android.util.Log.w(TAG, "未知信息");
                    break;
            }
        }
    }

    // surfaceView
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        android.util.Log.i(TAG, "surfaceChanged..");
    }

    /**
     * Called only when CreateView registered this view. If the surface is recreated during
     * hardware-decoded, hardware-rendered playback, the native player is told to use the new
     * surface.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        android.util.Log.i(TAG, "surfaceCreated..");
        if (isHardwareDecoder && is_enable_hardware_render_mode && isPlaying) {
            libPlayer.SmartPlayerUpdateHWRenderSurface(playerHandle);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        android.util.Log.i(TAG, "surfaceDestroyed..");
    }

    // 快照
    public void saveCurImage(String outputDir) {
        // The file is named dn_<outputDir>_<yyyyMMdd_HHmmss>.png inside imageSavePath, so
        // outputDir becomes part of the name, not a folder.
        String name = "dn_" + outputDir + "_" + (new SimpleDateFormat("yyyyMMdd_HHmmss")).format(new Date());
        String imagePathPrefix = imageSavePath + "/" + name + ".png";
        android.util.Log.i(TAG, "imagePath:" + imagePathPrefix);
        libPlayer.SmartPlayerSaveCurImage(playerHandle, imagePathPrefix);
    }

    // 录像
    public void recordVideo(String recName) {
        // Toggles recording, and recName becomes a subfolder of the fixed record root on every
        // call, including stops. When stopping, a failed stop leaves isRecording true. When
        // starting, isRecording is set only if the start call returns 0.
        recDir = "/sdcard/daniulive/playrec/" + recName;

        if (isRecording) {
            int result = libPlayer.SmartPlayerStopRecorder(playerHandle);
            if (0 != result) {
                android.util.Log.e(TAG, "Call SmartPlayerStopRecorder failed..");
                return;
            }

            // A handle opened only for recording is closed once recording stops while nothing is
            // playing.
            if (!isPlaying) {
                libPlayer.SmartPlayerClose(playerHandle);
                playerHandle = 0;
            }

            isRecording = false;
        } else {
            android.util.Log.i(TAG, "onClick start recorder..");

            // Without playback there is no open handle, so one is opened just for recording.
            if (!isPlaying) {
                initAndSetConfig();
            }

            // 配置录像模块
            configRecorderFuntion();

            // 开始录像
            int result = libPlayer.SmartPlayerStartRecorder(playerHandle);
            if (0 != result) {
                android.util.Log.e(TAG, "Failed to start recorder.");
                return;
            }

            isRecording = true;
        }
    }

    /***************************录像相关操作***************************/
    void configRecorderFuntion() {
        // Turns on AAC audio transcoding for recordings and creates recDir. It then sets recDir as
        // the output directory and sets a maximum file size of 200. A failed step logs and stops
        // configuring, but the caller still tries to start recording.
        if (libPlayer != null) {
            // 设置录像音频转码AAC
            libPlayer.SmartPlayerSetRecorderAudioTranscodeAAC(playerHandle, 1);

            if (recDir == null) return;

            if (recDir.isEmpty() == false) {
                int result = libPlayer.SmartPlayerCreateFileDirectory(recDir);
                if (0 == result) {
                    // --设置录像文件存储路径
                    result = libPlayer.SmartPlayerSetRecorderDirectory(playerHandle, recDir);
                    if (0 != result) {
                        android.util.Log.e(TAG, "Set recoder dir failed , path:" + recDir);
                        return;
                    }

                    // --设置单个录像文件大小上限
                    result = libPlayer.SmartPlayerSetRecorderFileMaxSize(playerHandle, 200);
                    if (result != 0) {
                        android.util.Log.e(TAG, "SmartPublisherSetRecorderFileMaxSize failed.");
                        return;
                    }
                } else {
                    android.util.Log.e(TAG, "Create recorder dir failed, path:" + recDir);
                }
            }
        }
    }

    /**
     * Returns a folder named cacheDir on external storage when storage is mounted, write
     * permission is held and the folder exists or can be created. Otherwise it returns the app's
     * internal cache directory.
     */
    public static File getOwnCacheDirectory(Context context, String cacheDir) {
        File appCacheDir = null;
        if ("mounted".equals(Environment.getExternalStorageState()) && hasExternalStoragePermission(context)) {
            appCacheDir = new File(Environment.getExternalStorageDirectory(), cacheDir);
            android.util.Log.i(TAG, "appCacheDir: " + appCacheDir);
        }

        // && binds tighter than ||, so the fallback applies when there is no external candidate,
        // or when it is missing and mkdirs fails.
        if (appCacheDir == null || !appCacheDir.exists() && !appCacheDir.mkdirs()) {
            appCacheDir = context.getCacheDir();
        }

        return appCacheDir;
    }

    /**
     * checkCallingOrSelfPermission also passes when the app itself holds the permission.
     */
    private static boolean hasExternalStoragePermission(Context context) {
        int perm = context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
        return perm == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Receives the video width and height from the native size event.
     */
    public interface OnSizeInfoListener {
        void size(long width, long height);
    }
}
