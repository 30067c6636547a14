/*
 * Runs as a bound service that streams screen-capture frames to a server over a native TCP
 * connection. A client binds and calls startRecord with a MediaProjection. That call starts a
 * sender thread, builds a ScreenCaputre at the configured PC resolution and connects on a
 * background thread; capture starts only after the connection succeeds. Frames from the capture
 * listener go into a shared static Vector guarded by wlock, and the sender thread takes them
 * oldest first and splits each into packets with a header. Outcomes are posted as EventBus
 * MessageEvents, and orientation changes during projection rebuild the capture with new dimensions
 * and bitrate.
 */
package com.zenreren.listenclass.screenbroadcast;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.projection.MediaProjection;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.blankj.utilcode.util.ScreenUtils;
import com.zenreren.listenclass.common.ListenClassConstDefine;
import com.zenreren.listenclass.common.MessageEvent;
import com.socks.library.KLog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramSocket;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ScreenService extends Service {
    private static final String TAG = "ScreenService";

    private ScreenCaputre screenCaputre;

    /**
     * Shared by the capture listener and SendThread so that adding a frame and taking a frame
     * never overlap.
     */
    private Object wlock = new Object();

    /**
     * Keeps the SendThread loop running and gates rotation handling; startRecord sets it, and
     * stopScreen or a failed send clears it.
     */
    private boolean misrun= false;


    /**
     * Kept so that onConfigurationChanged can rebuild the capture on the same projection.
     */
    private MediaProjection mmediaProjection;

    private String ip = "192.168.2.97";

    private DatagramSocket socket;


    /**
     * Defaults only; startRecord and onConfigurationChanged overwrite both values before any
     * capture is built.
     */
    private int mwidth = 1728;
    private int mheight = 1080;



    @Override
    public void onCreate() {
        super.onCreate();
        // Paired with the unregister in onDestroy so the bus holds no reference to a destroyed
        // service.
        EventBus.getDefault().register(this);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        KLog.i();

        EventBus.getDefault().unregister(this);



    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder, and every binder controls this same service instance.
        return new MyBinder();
    }


    /**
     * FIFO queue of encoded frames: the listener appends at the end and SendThread removes index
     * 0.
     */
    private static Vector<byte[]> datas = new Vector<>();

    /**
     * Reads the frame in chunks of up to 14988 bytes, one packet per chunk. Chunks are flagged 0
     * until the running total reaches the frame length, and the final chunk is flagged 1. For
     * example, a 30000-byte frame gives chunks of 14988, 14988 and 24 bytes, flagged 0, 0 and 1. A
     * frame of 14988 bytes or less goes out as a single packet flagged 1.
     */
    private void sendDataByTcp(byte[] src) {
        byte[] realdata = new byte[14988];
        short pack_id = 0;///包序
        int pack_length = src.length;
        pack_id = (short) Math.ceil(src.length / 1460);
        InputStream inputStream = new ByteArrayInputStream(src);

        try {
            byte[] tempbuf = new byte[realdata.length];

            int readlen = -1;
            int sentlen = 0;

            while ((readlen = inputStream.read(tempbuf)) > 0) {
                sentlen += readlen;
                byte[] pack = null;
                if (sentlen < pack_length) {

                    pack = countPacketByTcp(0, readlen, pack_id, tempbuf, pack_length);   //跳过包头的序号  服务端才会处理
                } else {
                    pack = countPacketByTcp(1, readlen, pack_id, tempbuf, pack_length);   //跳过包头的序号  服务端才会处理
                }

                int sendtcp = JniTest.sendtcp(pack, pack.length);
                KLog.i("tcp sen flag " + sendtcp);
                // A -1 from the native send drops the rest of this frame, clears misrun so
                // SendThread ends, and posts a send-failure event.
                if(sendtcp == -1){
                    misrun = false;
                    EventBus.getDefault().post(new MessageEvent("MSG_SCREEN_PROJECTION_SEND_FAIL", null));
                    break;
                }
                try {
                    // Pauses 1 ms between packets of the same frame.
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
     * 切割数据包并添加包头
     * @param option 包的标记 0-中间包 1-最后一个包
     * @param realLenth 数据区实际长度
     * @param index 包序
     * @param data 数据区
     * @param pack_length 总数据量长度
     * @return
     */
    private byte[] countPacketByTcp(int option, int realLenth, short index, byte[] data, int pack_length) {

        byte[] realLength = int2Bytes(realLenth); //数据区实际长度
        byte[] pac_id = short2byte(index);//包id
        byte[] data_code = int2Bytes(data.length);//数据的长度

        byte[] tot_len = int2Bytes(pack_length);
        byte flag = (byte) option;//标记
        byte[] sub_service = "SUB".getBytes();
        //包 = 数据区+包头  包头=服务标识+标记+总数据量长度+本包实际数据长度
        byte[] pack = new byte[realLenth +  12];
        // The header takes 12 bytes: "SUB", the flag byte, the total frame length, then this
        // chunk's length, with both lengths little-endian. For example, the last 24-byte chunk of
        // a 30000-byte frame starts with S,U,B,1,0x30,0x75,0,0,0x18,0,0,0, and the whole packet is
        // 36 bytes.
        pack[0] = sub_service[0];
        pack[1] = sub_service[1];
        pack[2] = sub_service[2];
        pack[3] = flag;
        pack[4] = tot_len[0];
        pack[5] = tot_len[1];
        pack[6] = tot_len[2];
        pack[7] = tot_len[3];
        pack[8] = realLength[0];
        pack[9] = realLength[1];
        pack[10] = realLength[2];
        pack[11] = realLength[3];

        // Copies only realLenth bytes, because the caller's reused buffer may still hold bytes
        // from an earlier, longer read past that point.
        System.arraycopy(data, 0, pack, 12, realLenth);
        return pack;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // Asks the system to recreate the service if it is killed after being started.
        return START_STICKY;//黏性开启
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Log.i(TAG, "onConfigurationChanged: ");
        // Rotation is ignored unless a projection is running, because only then does a capture
        // exist to rebuild.
        if (!misrun) return;//未在投屏时不处理

        // In landscape the old capture is stopped and replaced by one at the PC resolution, with
        // the shared bitrate set to 4200000 before the new capture is built.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){//横屏
            screenCaputre.stop();
            screenCaputre = null;

            mwidth = ListenClassConstDefine.pcwidth;
            mheight = ListenClassConstDefine.pcheight;
            ListenClassConstDefine.bit_bate = 4200000;
            screenCaputre = new ScreenCaputre(mwidth, mheight, mmediaProjection);
            screenCaputre.setScreenCaputreListener(caputreListener);
            screenCaputre.start();


        }else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){//竖屏

            // In portrait a 1080-high target uses a fixed 674x1080 size. Otherwise the width is
            // scaled to keep the screen's aspect ratio at the PC height; for example, a width of
            // 1080, an app height of 2200 and a PC height of 720 give 1080*720/2200 = 353.
            if(ListenClassConstDefine.pcheight == 1080){
                mheight = 1080;
                mwidth = 674;
            }else{
                mwidth = ScreenUtils.getScreenWidth() * ListenClassConstDefine.pcheight / ScreenUtils.getAppScreenHeight();
                mheight = ListenClassConstDefine.pcheight;
            }

            //宽高取偶数
            if ((mwidth & 1) == 1) {
                mwidth -= 1;
            }
            if ((mheight & 1) == 1) {
                mheight -= 1;
            }


            screenCaputre.stop();
            screenCaputre = null;
            ListenClassConstDefine.bit_bate = 3200000;
            screenCaputre = new ScreenCaputre(mwidth, mheight, mmediaProjection);
            screenCaputre.setScreenCaputreListener(caputreListener);
            screenCaputre.start();

        }
    }



    /**
     * Little-endian encoding, lowest byte first; for example, 30000 (0x7530) becomes {0x30, 0x75,
     * 0x00, 0x00}.
     */
    private byte[] int2Bytes(int value)
    {
        byte[] src = new byte[4];
        src[0] = (byte) (value & 0xFF);
        src[1] = (byte) ((value >> 8) & 0xFF);
        src[2] = (byte) ((value >> 16) & 0xFF);
        src[3] = (byte) ((value >> 24) & 0xFF);
        return src;
    }

    /**
     * Little-endian two-byte form, low byte first.
     */
    public byte[] short2byte(short n){
        byte[] b = new byte[2];
        b[0] = (byte) (n & 0xff);
        b[1] = (byte) (n >> 8 & 0xff);
        return b;
    }



    private byte[] countPacket(int option, int realLenth, short index, byte[] data, int pack_length) {

        byte[] realLength = int2Bytes(realLenth); //数据区实际长度
        byte[] pac_id = short2byte(index);//包id
        byte[] data_code = int2Bytes(data.length);//数据的长度

        byte[] tot_len = int2Bytes(pack_length);

        byte flag = (byte) option;//标记
        byte[] sub_service = "SUB".getBytes();
        //包 = 数据区+包头  包头=服务标识+标记+总数据量长度+本包实际数据长度


        byte[] pack = new byte[data.length + 12];

        pack[0] = sub_service[0];
        pack[1] = sub_service[1];
        pack[2] = sub_service[2];
        pack[3] = flag;
        pack[4] = tot_len[0];
        pack[5] = tot_len[1];
        pack[6] = tot_len[2];
        pack[7] = tot_len[3];
        pack[8] = realLength[0];
        pack[9] = realLength[1];
        pack[10] = realLength[2];
        pack[11] = realLength[3];

        System.arraycopy(data, 0, pack, 12, data.length);
        return pack;
    }

    /**
     * Runs once per encoded frame and queues it under wlock. SendThread sends while holding the
     * same lock, so this call waits until any frame being sent has gone out.
     */
    private ScreenCaputre.ScreenCaputreListener caputreListener = new ScreenCaputre.ScreenCaputreListener() {

        @Override
        public void onImageData(byte[] imageData) {
            synchronized (wlock) {
                Log.i(TAG, "onImageData: " + imageData.length);
                datas.add(imageData);

            }
        }
    };

    /**
     * Polls every 10 ms while the queue is empty. The size check is repeated inside the lock
     * because the first check is made without it.
     */
    private class SendThread extends Thread{
        @Override
        public void run() {

            while(misrun){
                if(datas.size() > 0){

                    synchronized (wlock){
                        if(datas.size() > 0){
                            byte[] data = datas.get(0);
                            datas.remove(0);
                            sendDataByTcp(data);
                        }
                    }
                    Log.i(TAG, "run: datas size " + datas.size());

                }else{
                    try {
                        sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }


                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Connects on a worker thread so the binder call returns at once. The capture is copied to a
     * local first, so that a stopScreen before the connection completes closes the socket instead
     * of starting a capture.
     */
    private void connectServer() {


        new Thread(new Runnable() {
            @Override
            public void run() {



                int flag = JniTest.inittcp(ListenClassConstDefine.screen_projection_ip, ListenClassConstDefine.screen_projection_port);
                ScreenCaputre capture = screenCaputre;
                if(capture == null){
                    JniTest.closeTcp();
                    return;
                }
                // A non-negative result means the connection succeeded. Capture starts only here,
                // so no frames are queued before the socket is open.
                if(flag > -1){
                    ListenClassConstDefine.isscreenprojecting = true;
                    capture.start();
                    EventBus.getDefault().post(new MessageEvent("MSG_SCREEN_PROJECTION_SUCCESS", null));

                }else{
                    JniTest.closeTcp();
                    EventBus.getDefault().post(new MessageEvent("MSG_SCREEN_PROJECTION_CONNECT_FAIL", null));
                }

            }
        }).start();



    }

    @Subscribe
    public void receiveMessage(MessageEvent messageEvent) {



    }

    public class MyBinder extends Binder {

        public ScreenService getService(){
            return ScreenService.this;
        }

        public void startRecord(MediaProjection mediaProjection){
            // Must be set before the thread starts, or SendThread's loop would exit at once.
            misrun = true;


            SendThread t = new SendThread();
            t.start();



            ScreenService.this.mmediaProjection = mediaProjection;
            mwidth = ListenClassConstDefine.pcwidth;
            mheight = ListenClassConstDefine.pcheight;
            // Assigned before connectServer because the connect thread reads this field.
            screenCaputre = new ScreenCaputre(mwidth, mheight, mediaProjection);
            screenCaputre.setScreenCaputreListener(caputreListener);

            connectServer();//连接

        }



        public void stopScreen() {
            // Cleared first so SendThread stops taking frames before the capture and connection
            // are closed.
            misrun = false;
            if(screenCaputre != null){
                screenCaputre.stop();
                screenCaputre = null;
            }
            JniTest.closeTcp();

        }
    }



}
