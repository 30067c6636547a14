package com.frank.screenprojection;

import android.app.Application;
import com.zenreren.listenclass.R;
import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.media.projection.MediaProjection;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.socks.library.KLog;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramSocket;
import java.util.Vector;

public class ScreenService extends Service {
    private static final String TAG = "ScreenService";
    /**
     * Static, so the queue is shared by every instance of the service.
     */
    private static Vector<byte[]> datas = new Vector<>();

    private ScreenCaputre screenCaputre;
    private MediaProjection mmediaProjection;
    private DatagramSocket socket;

    private Object wlock = new Object();
    private boolean misrun = false;
    private String ip = "192.168.2.97";
    private int mpcPort;
    private String mpcIP;
    private int mscreenWidth;
    private int mscreenHeight;
    private int mPcwidth = 1728;
    private int mPcheight = 1080;
    private LinearLayout mFloatLayout = null;
    private ScreenCallback mScreenCallback;

    /**
     * Appends the bytes to test.txt in external storage, creating the file first. Errors are only
     * printed.
     */
    public static void getFile(byte[] bytes) {
        String path = Environment.getExternalStorageDirectory() + "/test.txt";
        File targetFile;
        FileOutputStream out = null;
        BufferedOutputStream bos = null;
        try {
            targetFile = new File(path);
            if (!targetFile.exists()) {
                targetFile.createNewFile();
            }
            out = new FileOutputStream(targetFile, true);
            bos = new BufferedOutputStream(out);
            bos.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KLog.i();
        closeFloatView();
        if (misrun) {
            misrun = false;
            if (screenCaputre != null) {
                screenCaputre.stop();
                screenCaputre = null;
            }
            JniTest.closeTcp();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder, but all of them act on this one service.
        return new MyBinder();
    }

    /**
     * Keeps the phone's aspect ratio with the height capped at 1080. Phone 1080x2340 and PC height
     * 1080 give 1080*1080/2340 = 498 by 1080. PC height 720 gives 332 by 720. mscreenHeight must
     * be non-zero.
     */
    private int[] reinitWH() {
        int[] wh = new int[2];
        int width = 0;
        int height = 0;
        if (mPcheight >= 1080) {
            width = 1080 * mscreenWidth / mscreenHeight;
            height = 1080;
        } else {
            height = mPcheight;
            width = mPcheight * mscreenWidth / mscreenHeight;
        }

        // Odd sizes are rounded down by one so both sides are even, e.g. 1079 becomes 1078.
        if ((width & 1) == 1) {
            width = width - 1;
        }
        if ((height & 1) == 1) {
            height = height - 1;
        }
        KLog.i(" mwidth "+width + " mheight " +height);
        wh[0] = width;
        wh[1] = height;
        return wh;
    }


    private void sendDataByTcp(byte[] encodedFrame) {
        int OnePacketSize = 14988;
        byte[] packet = new byte[OnePacketSize];
        int size = encodedFrame.length;
        short number = (short) Math.ceil(encodedFrame.length / 1460);
        InputStream inputStream = new ByteArrayInputStream(encodedFrame);
        int iord = 0;
        int sent = 0;
        byte[] send;
        try {
            // Splits one encoded frame into chunks of up to 14988 bytes. A 30000-byte frame gives
            // chunks of 14988, 14988 and 24, sent as 15000, 15000 and 36 bytes with the last flag
            // set only on the third. The loop also stops mid-frame once misrun is cleared. An
            // empty frame sends nothing.
            while ((iord = inputStream.read(packet)) > 0 && misrun) {
                sent = sent + iord;
                send = null;
                // While bytes remain after this chunk the flag is 0; the chunk that brings sent up
                // to size is marked 1.
                if (sent < size) {
                    send = countPacketByTcp(0, iord, number, packet, size);
                } else {
                    send = countPacketByTcp(1, iord, number, packet, size);
                }
                // The length passed to sendtcp counts the 12 header bytes in front of the chunk.
                iord = iord + 12;
                //do send
                int res = 0;
                res = JniTest.sendtcp(send, iord);
                // -1 ends the session: capture is stopped and misrun cleared so SendThread exits
                // too, then the failure is reported.
                if (res == -1) {
                    misrun = false;
                    if (screenCaputre != null) {
                        screenCaputre.stop();
                        screenCaputre = null;
                    }
                    mScreenCallback.fail();
                    return;
                }
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one packet of a 12-byte header plus the first packetsize bytes of resource. Only
     * packetsize bytes are copied because the reused read buffer can still hold bytes from an
     * earlier chunk past that point. Layout: 0-2 "SUB", 3 last flag, 4-7 whole frame size, 8-11
     * chunk length, both little-endian.
     */
    private byte[] countPacketByTcp(int is_last, int packetsize, short number,
                            byte[] resource, int size) {
        byte[] lengthbyte = int2Bytes(packetsize);
        byte[] numberbyte = short2byte(number);
        int realcount = resource.length;
        byte[] realcountbyte = int2Bytes(realcount);
        byte[] sizebyte0 = int2Bytes(size);
        String head = "SUB";
        byte[] headBytes = head.getBytes();
        byte[] packet = new byte[packetsize + 12];

        //head
        packet[0] = headBytes[0];
        packet[1] = headBytes[1];
        packet[2] = headBytes[2];

        //whether the last packet
        packet[3] = (byte) is_last;

        //photo size
        packet[4] = sizebyte0[0];
        packet[5] = sizebyte0[1];
        packet[6] = sizebyte0[2];
        packet[7] = sizebyte0[3];

        //packet length
        packet[8] = lengthbyte[0];
        packet[9] = lengthbyte[1];
        packet[10] = lengthbyte[2];
        packet[11] = lengthbyte[3];
        //packet real data
        System.arraycopy(resource, 0, packet, 12, packetsize);
        return packet;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i(TAG, "onConfigurationChanged: ");
        // Rotation is ignored unless projecting, since screenCaputre is only set up during a
        // session.
        if (!misrun) {
            return;
        }
        // Landscape sends at the PC's own size and a higher bitrate. Portrait recomputes the
        // aspect-kept size.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenCaputre.stop();
            screenCaputre = null;
            int width = mPcwidth;
            int height = mPcheight;
            if ((width & 1) == 1) {
                width = width - 1;
            }
            if ((height & 1) == 1) {
                height = height - 1;
            }
            ConstDefine.isLanscape = true;
            ConstDefine.bit_bate = 4200000;
            KLog.i("mwidth "+width+"   mheight "+height);
            try {
                // Short pause after stopping the old capture before a new one reuses the same
                // MediaProjection.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            screenCaputre = new ScreenCaputre(width, height, ConstDefine.bit_bate, mmediaProjection);
            screenCaputre.setScreenCaputreListener(caputreListener);
            screenCaputre.start();

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ConstDefine.isLanscape = false;
            int width = 0;
            int height = 0;
            // Unlike reinitWH, a PC height above 1080 is used as is here.
            if (mPcheight == 1080) {
                width = 1080 * mscreenWidth / mscreenHeight;
                height = 1080;
            } else {
                height = mPcheight;
                width = mPcheight * mscreenWidth / mscreenHeight;
            }
            if ((width & 1) == 1) {
                width = width - 1;
            }
            if ((height & 1) == 1) {
                height = height - 1;
            }
            screenCaputre.stop();
            screenCaputre = null;
            ConstDefine.bit_bate = 3200000;
            screenCaputre = new ScreenCaputre(width, height, ConstDefine.bit_bate, mmediaProjection);
            screenCaputre.setScreenCaputreListener(caputreListener);
            screenCaputre.start();
        }

    }

    /**
     * Same header as countPacketByTcp, but the body is the whole of resource while the length
     * field takes packetsize.
     */
    private byte[] countPacket(int is_last, int packetsize, short number,
                               byte[] resource, int size) {

        byte[] lengthbyte = int2Bytes(packetsize);
        byte[] numberbyte = short2byte(number);
        int realcount = resource.length;
        byte[] realcountbyte = int2Bytes(realcount);
        byte[] sizebyte0 = int2Bytes(size);
        String head = "SUB";
        byte[] headBytes = head.getBytes();
        byte[] packet = new byte[resource.length + 12];
        //head
        packet[0] = headBytes[0];
        packet[1] = headBytes[1];
        packet[2] = headBytes[2];

        //whether the last packet
        packet[3] = (byte) is_last;

        //photo size
        packet[4] = sizebyte0[0];
        packet[5] = sizebyte0[1];
        packet[6] = sizebyte0[2];
        packet[7] = sizebyte0[3];

        //packet length
        packet[8] = lengthbyte[0];
        packet[9] = lengthbyte[1];
        packet[10] = lengthbyte[2];
        packet[11] = lengthbyte[3];
        //packet real data
        System.arraycopy(resource, 0, packet, 12,
                resource.length);
        return packet;
    }

    /**
     * Connects on a worker thread to keep network work off the main thread. Capture starts only
     * after the connection succeeds, so no frames are queued before then. The callbacks run on
     * this worker thread.
     */
    private void connectServer() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int res = JniTest.inittcp(mpcIP, mpcPort);
                if (res > -1) {
                    ConstDefine.isscreenprojecting = true;
                    if (screenCaputre != null) {
                        screenCaputre.start();
                    }
                    mScreenCallback.startScreenProjection();
                } else {
                    misrun = false;
                    mScreenCallback.fail();
                }
            }
        }).start();
    }

    /**
     * Clears the shared queue first so frames left from an earlier session are not sent. It polls,
     * sleeping 10 ms when the queue is empty, and ends once misrun is false.
     */
    private class SendThread extends Thread {
        @Override
        public void run() {
            datas.clear();
            byte[] frame = null;
            while (misrun) {
                if (datas.size() > 0) {
                    frame = null;
                    // The size check above is outside the lock, so emptiness is checked again
                    // under wlock before taking the head.
                    synchronized (wlock) {
                        if (!datas.isEmpty()) {
                            frame = datas.firstElement();
                            datas.remove(0);
                        }
                    }
                    if (frame != null) {
                        sendDataByTcp(frame);
                    }

                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            KLog.i("send over");
        }

    }


    /**
     * Frames are appended under the same lock SendThread takes from. The queue has no bound.
     */
    private ScreenCaputre.ScreenCaputreListener caputreListener = new ScreenCaputre.ScreenCaputreListener() {
        @Override
        public void onImageData(byte[] data) {
            synchronized (wlock) {
                datas.add(data);
            }
        }
    };

    /**
     * Adds a 1x1, non-focusable overlay window. The null check keeps a second start from adding it
     * twice. Android O and later needs TYPE_APPLICATION_OVERLAY for such windows.
     */
    private void createFloatView() {
        if (mFloatLayout != null)
            return;
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        WindowManager mWindowManager = (WindowManager) getApplication().getSystemService(getApplication().WINDOW_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        wmParams.format = PixelFormat.RGBA_8888;
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        wmParams.gravity = Gravity.LEFT | Gravity.TOP;
        // 以屏幕左上角为原点，设置x、y初始值，相对于gravity
        int windowWidth = mWindowManager.getDefaultDisplay().getWidth();
        int windowHeight = mWindowManager.getDefaultDisplay().getHeight();
        wmParams.x = (int) (windowWidth * 0.8);
        wmParams.y = (int) (windowHeight * 0.5);

        // 设置悬浮窗口长宽数据
        wmParams.width = 1;
        wmParams.height = 1;

        LayoutInflater inflater = LayoutInflater.from(getApplication());
        // 获取浮动窗口视图所在布局
        mFloatLayout = (LinearLayout) inflater.inflate(R.layout.alert_window_menu, null);
        // 添加mFloatLayout
        mWindowManager.addView(mFloatLayout, wmParams);
        mFloatLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    /**
     * Setting the field back to null lets createFloatView add the window again.
     */
    private void closeFloatView() {
        if (mFloatLayout != null) {
            WindowManager mWindowManager = (WindowManager) getApplication()
                    .getSystemService(getApplication().WINDOW_SERVICE);
            mWindowManager.removeView(mFloatLayout);
            mFloatLayout = null;
        }
    }

    /**
     * int to Bytes
     */
    private byte[] int2Bytes(int i) {
        byte[] arr = new byte[4];
        arr[0] = (byte) (0x000000FF & i >> 0);
        arr[1] = (byte) (0x000000FF & i >> 8);
        arr[2] = (byte) (0x000000FF & i >> 16);
        arr[3] = (byte) (0x000000FF & i >> 24);
        return arr;
    }

    /**
     * Low byte first, like int2Bytes.
     */
    public byte[] short2byte(short num) {
        byte[] bytes = new byte[2];
        bytes[0] = (byte) (0x0ff & num);
        bytes[1] = (byte) (0x0ff & (num >> 8));
        return bytes;
    }

    public class MyBinder extends Binder {
        public ScreenService getService() {
            return ScreenService.this;
        }

        /**
         * misrun is set before SendThread starts so its loop runs. The PC size is stored before
         * reinitWH reads it. The capture is built here but started only by connectServer on
         * success.
         */
        public void startRecord(MediaProjection mediaProjection, int screenWidth, int screenHeight,
                                int pcwidth, int pcHeight, String ip, int port, ScreenCallback screenCallback) {
            KLog.i("startRecord");
            createFloatView();
            misrun = true;
            mScreenCallback = screenCallback;
            mscreenWidth = screenWidth;
            mscreenHeight = screenHeight;
            mpcIP = ip;
            mpcPort = port;
            new SendThread().start();
            mPcwidth = pcwidth;
            mPcheight = pcHeight;
            int[] wh = reinitWH();
            mmediaProjection = mediaProjection;
            screenCaputre = new ScreenCaputre(wh[0], wh[1], ConstDefine.bit_bate, mediaProjection);
            screenCaputre.setScreenCaputreListener(caputreListener);
            connectServer();

        }

        /**
         * Clearing misrun ends both SendThread and any chunk loop in progress.
         */
        public void stopScreen() {
            KLog.i();
            misrun = false;
            if (screenCaputre != null) {
                screenCaputre.stop();
                screenCaputre = null;
            }
            JniTest.closeTcp();
        }


    }
}
