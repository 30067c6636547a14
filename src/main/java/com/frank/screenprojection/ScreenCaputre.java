/*
 * Mirrors the screen into an H.264 encoder and passes each encoded frame to a listener. start
 * configures the encoder and backs a virtual display with the encoder's input surface, then starts
 * a worker thread that runs drain while running is true. stop clears that flag, waits briefly for
 * the worker, and releases everything. start and stop are synchronized against each other, but
 * drain reads config and listener without that lock.
 */
package com.frank.screenprojection;

import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Records the screen through a MediaProjection into an H.264 encoder (width x height at the given
 * bit rate, 25 frames a second, a key frame each second) and hands each encoded frame to its
 * listener; key frames carry the stream's SPS/PPS in front, so a receiver can start at any key
 * frame.
 */
public class ScreenCaputre {

    private static final String MIME = MediaFormat.MIMETYPE_VIDEO_AVC;
    private static final int FRAME_RATE = 25;
    private static final int I_FRAME_INTERVAL = 1;
    /**
     * Each dequeue waits at most 10 ms, so the worker sees a cleared running flag within about
     * that time plus the time spent in the listener.
     */
    private static final long DEQUEUE_TIMEOUT_US = 10000;

    private final int width;
    private final int height;
    private final int bitrate;
    private final MediaProjection mediaProjection;
    private ScreenCaputreListener listener;

    private MediaCodec encoder;
    private Surface inputSurface;
    private VirtualDisplay virtualDisplay;
    private Thread encodeThread;
    private volatile boolean running;
    /**
     * Set and read only on the worker thread; it is held back rather than delivered, and only
     * prepended to later key frames.
     */
    private byte[] config;

    public ScreenCaputre(int width, int height, int bitrate, MediaProjection mediaProjection) {
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.mediaProjection = mediaProjection;
    }

    public void setScreenCaputreListener(ScreenCaputreListener listener) {
        this.listener = listener;
    }

    /** Starts encoding; a second call while running does nothing. */
    public synchronized void start() {
        if (running) {
            return;
        }
        try {
            MediaFormat format = MediaFormat.createVideoFormat(MIME, width, height);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL);
            encoder = MediaCodec.createEncoderByType(MIME);
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // The input surface must be created after configure and before start, as MediaCodec
            // requires.
            inputSurface = encoder.createInputSurface();
            encoder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // Frees whatever was created before the failure; running stays false, so a later start
            // can try again.
            release();
            return;
        }
        // The display draws onto the encoder's input surface, so each frame shown there becomes
        // encoder input without any copying in this class.
        virtualDisplay = mediaProjection.createVirtualDisplay("ScreenCaputre", width, height, 1,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, inputSurface, null, null);
        // Set before the thread starts so the loop in drain does not exit at once.
        running = true;
        encodeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                drain();
            }
        }, "ScreenCaputre");
        encodeThread.start();
    }

    /** Stops encoding and releases the encoder and the virtual display (not the projection). */
    public synchronized void stop() {
        running = false;
        if (encodeThread != null) {
            try {
                // Waits at most 500 ms; if the listener blocks longer, release runs while the
                // worker is still alive.
                encodeThread.join(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            encodeThread = null;
        }
        release();
    }

    private void drain() {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // stop may release the encoder (and null the field) while this thread still waits in the
        // listener: the thread keeps its own reference and ends at the released codec's
        // IllegalStateException
        MediaCodec codec = encoder;
        while (running) {
            int index;
            try {
                index = codec.dequeueOutputBuffer(info, DEQUEUE_TIMEOUT_US);
            } catch (IllegalStateException e) {
                break;
            }
            // Negative results (a timeout or a format or buffer change notice) carry no data and
            // are skipped.
            if (index < 0) {
                continue;
            }
            ByteBuffer buffer = codec.getOutputBuffer(index);
            if (buffer != null && info.size > 0) {
                byte[] data = new byte[info.size];
                // Limits the read to the valid region and copies it out, because the buffer goes
                // back to the codec right after.
                buffer.position(info.offset);
                buffer.limit(info.offset + info.size);
                buffer.get(data);
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    config = data;
                } else {
                    if ((info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0 && config != null) {
                        // Example: a 30-byte config and a 5000-byte key frame give a 5030-byte
                        // array with the config first.
                        byte[] withConfig = new byte[config.length + data.length];
                        System.arraycopy(config, 0, withConfig, 0, config.length);
                        System.arraycopy(data, 0, withConfig, config.length, data.length);
                        data = withConfig;
                    }
                    if (listener != null) {
                        listener.onImageData(data);
                    }
                }
            }
            try {
                // Reached for empty buffers too, so every dequeued buffer is returned and the
                // codec does not run out of output buffers.
                codec.releaseOutputBuffer(index, false);
            } catch (IllegalStateException e) {
                break;
            }
        }
    }

    /**
     * Releases the display first so nothing draws into a stopped encoder; each field is nulled, so
     * a second call does nothing.
     */
    private void release() {
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (encoder != null) {
            try {
                encoder.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            encoder.release();
            encoder = null;
        }
        if (inputSurface != null) {
            inputSurface.release();
            inputSurface = null;
        }
    }

    public interface ScreenCaputreListener {
        void onImageData(byte[] data);
    }
}
