/* Stand-in for the apng-view library com.github.sahasbhop.apngview (not served by the registry): an
 * animated PNG drawable. decode() splits an APNG into its frames (each frame's data is rewrapped as a
 * plain PNG and decoded by BitmapFactory, then composed with the frame's dispose/blend ops); start()
 * plays the frames with their delays for numPlays loops (0 = forever). A plain PNG gives one frame. */
package com.github.sahasbhop.apngview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

public class ApngDrawable extends Drawable implements Animatable, Runnable {

    private static final byte[] SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};

    private final List<Bitmap> frames = new ArrayList<>();
    private final List<Integer> delays = new ArrayList<>();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private int width;
    private int height;
    private int fileNumPlays;
    private int numPlays = -1;
    private int currentFrame;
    private int playedLoops;
    private boolean running;

    public static ApngDrawable getFromView(ImageView imageView) {
        if (imageView == null) {
            return null;
        }
        Drawable drawable = imageView.getDrawable();
        return drawable instanceof ApngDrawable ? (ApngDrawable) drawable : null;
    }

    public void setNumPlays(int numPlays) {
        this.numPlays = numPlays;
    }

    public int getNumPlays() {
        return numPlays >= 0 ? numPlays : fileNumPlays;
    }

    public int getNumFrames() {
        return frames.size();
    }

    @Override
    public void start() {
        if (running || frames.size() < 2) {
            return;
        }
        running = true;
        playedLoops = 0;
        currentFrame = 0;
        invalidateSelf();
        scheduleSelf(this, SystemClock.uptimeMillis() + delays.get(0));
    }

    @Override
    public void stop() {
        if (running) {
            running = false;
            unscheduleSelf(this);
        }
        currentFrame = 0;
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        if (!running) {
            return;
        }
        int next = currentFrame + 1;
        if (next >= frames.size()) {
            playedLoops++;
            int plays = getNumPlays();
            if (plays > 0 && playedLoops >= plays) {
                running = false;
                return;
            }
            next = 0;
        }
        currentFrame = next;
        invalidateSelf();
        scheduleSelf(this, SystemClock.uptimeMillis() + delays.get(next));
    }

    @Override
    public void draw(Canvas canvas) {
        if (frames.isEmpty()) {
            return;
        }
        Bitmap bitmap = frames.get(Math.min(currentFrame, frames.size() - 1));
        canvas.drawBitmap(bitmap, null, getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    /** Decodes PNG or APNG bytes; returns null when the data is not a PNG. */
    static ApngDrawable decode(byte[] data) throws IOException {
        if (data == null || data.length < 8) {
            return null;
        }
        for (int i = 0; i < 8; i++) {
            if (data[i] != SIGNATURE[i]) {
                return null;
            }
        }
        ApngDrawable drawable = new ApngDrawable();
        byte[] ihdr = null;
        List<byte[]> shared = new ArrayList<>();
        boolean animated = false;
        Frame frame = null;
        boolean idatIsFrame = false;
        List<Frame> frameList = new ArrayList<>();
        int pos = 8;
        while (pos + 8 <= data.length) {
            int length = readInt(data, pos);
            String type = new String(data, pos + 4, 4, "US-ASCII");
            int start = pos + 8;
            if (length < 0 || start + length + 4 > data.length) {
                break;
            }
            switch (type) {
                case "IHDR":
                    ihdr = copy(data, start, length);
                    drawable.width = readInt(data, start);
                    drawable.height = readInt(data, start + 4);
                    break;
                case "acTL":
                    animated = true;
                    drawable.fileNumPlays = readInt(data, start + 4);
                    break;
                case "fcTL":
                    frame = new Frame();
                    frame.width = readInt(data, start + 4);
                    frame.height = readInt(data, start + 8);
                    frame.x = readInt(data, start + 12);
                    frame.y = readInt(data, start + 16);
                    int num = ((data[start + 20] & 0xff) << 8) | (data[start + 21] & 0xff);
                    int den = ((data[start + 22] & 0xff) << 8) | (data[start + 23] & 0xff);
                    frame.delay = Math.max(10, den == 0 ? num * 10 : num * 1000 / den);
                    frame.dispose = data[start + 24];
                    frame.blend = data[start + 25];
                    frameList.add(frame);
                    break;
                case "IDAT":
                    if (frame == null) {
                        // default image that is not part of the animation
                        if (!animated) {
                            frame = new Frame();
                            frame.width = drawable.width;
                            frame.height = drawable.height;
                            frameList.add(frame);
                        } else {
                            break;
                        }
                    } else {
                        idatIsFrame = true;
                    }
                    frame.data.write(data, start, length);
                    break;
                case "fdAT":
                    if (frame != null && length > 4) {
                        frame.data.write(data, start + 4, length - 4);
                    }
                    break;
                case "IEND":
                    pos = data.length;
                    continue;
                default:
                    if (frameList.isEmpty() && !"IDAT".equals(type)) {
                        // PLTE, tRNS, gAMA ... before the image data apply to every frame
                        ByteArrayOutputStream chunk = new ByteArrayOutputStream();
                        chunk.write(data, pos, length + 12);
                        shared.add(chunk.toByteArray());
                    }
                    break;
            }
            pos = start + length + 4;
        }
        if (ihdr == null || frameList.isEmpty()) {
            return null;
        }
        Bitmap canvasBitmap = Bitmap.createBitmap(Math.max(1, drawable.width), Math.max(1, drawable.height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(canvasBitmap);
        Paint clear = new Paint();
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        Paint src = new Paint();
        src.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        for (Frame f : frameList) {
            if (f.data.size() == 0) {
                continue;
            }
            byte[] png = buildPng(ihdr, f.width, f.height, shared, f.data.toByteArray());
            Bitmap part = BitmapFactory.decodeByteArray(png, 0, png.length);
            if (part == null) {
                continue;
            }
            Bitmap previous = f.dispose == 2 ? canvasBitmap.copy(Bitmap.Config.ARGB_8888, true) : null;
            canvas.drawBitmap(part, f.x, f.y, f.blend == 0 ? src : null);
            drawable.frames.add(canvasBitmap.copy(Bitmap.Config.ARGB_8888, false));
            drawable.delays.add(f.delay > 0 ? f.delay : 100);
            if (f.dispose == 1) {
                canvas.drawRect(new Rect(f.x, f.y, f.x + f.width, f.y + f.height), clear);
            } else if (previous != null) {
                canvas.drawBitmap(previous, 0, 0, src);
            }
            part.recycle();
        }
        if (!animated && idatIsFrame) {
            drawable.fileNumPlays = 1;
        }
        return drawable.frames.isEmpty() ? null : drawable;
    }

    private static byte[] buildPng(byte[] ihdr, int w, int h, List<byte[]> shared, byte[] idat) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(SIGNATURE);
        byte[] header = ihdr.clone();
        writeInt(header, 0, w);
        writeInt(header, 4, h);
        writeChunk(out, "IHDR", header);
        for (byte[] chunk : shared) {
            out.write(chunk);
        }
        writeChunk(out, "IDAT", idat);
        writeChunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void writeChunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        byte[] len = new byte[4];
        writeInt(len, 0, body.length);
        out.write(len);
        byte[] typeBytes = type.getBytes("US-ASCII");
        out.write(typeBytes);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(body);
        byte[] c = new byte[4];
        writeInt(c, 0, (int) crc.getValue());
        out.write(c);
    }

    private static int readInt(byte[] b, int off) {
        return ((b[off] & 0xff) << 24) | ((b[off + 1] & 0xff) << 16) | ((b[off + 2] & 0xff) << 8) | (b[off + 3] & 0xff);
    }

    private static void writeInt(byte[] b, int off, int v) {
        b[off] = (byte) (v >>> 24);
        b[off + 1] = (byte) (v >>> 16);
        b[off + 2] = (byte) (v >>> 8);
        b[off + 3] = (byte) v;
    }

    private static byte[] copy(byte[] data, int start, int length) {
        byte[] out = new byte[length];
        System.arraycopy(data, start, out, 0, length);
        return out;
    }

    private static class Frame {
        int width;
        int height;
        int x;
        int y;
        int delay = 100;
        int dispose;
        int blend;
        final ByteArrayOutputStream data = new ByteArrayOutputStream();
    }
}
