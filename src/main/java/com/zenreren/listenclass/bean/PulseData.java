/*
 * Builds the heartbeat frame the socket library sends to keep the connection alive. It uses the
 * same 28-byte header as MsgDataBean. It also appends one trailing zero byte after the GBK payload
 * and counts that byte in the length field.
 */
package com.zenreren.listenclass.bean;

import com.zenreren.listenclass.common.ListenClassConstDefine;
import com.socks.library.KLog;
import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;

import java.io.UnsupportedEncodingException;

/**
 * 心跳包
 */
public class PulseData implements IPulseSendable {
    private String heartBeat;

    public PulseData() {
        heartBeat = ListenClassConstDefine.localIp + "S|HeartBeat";
    }

    @Override
    public byte[] parse() {
        byte[] rawData = null;
        try {
            rawData = heartBeat.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // For a 20-byte payload the frame is 49 bytes and the length field is 21, stored as {0x15,
        // 0x00, 0x00, 0x00}.
        byte[] bytes = new byte[rawData.length + 29];
        bytes[0] = (byte) 0x04;
        char[] charArray = "HEAD".toCharArray();
        bytes[1] = (byte) charArray[0];
        bytes[2] = (byte) charArray[1];
        bytes[3] = (byte) charArray[2];
        bytes[4] = (byte) charArray[3];
        byte[] bytes3 = intToBytes2(rawData.length + 1);
        bytes[12] = bytes3[0];
        bytes[13] = bytes3[1];
        bytes[14] = bytes3[2];
        bytes[15] = bytes3[3];
        bytes[24] = (byte) 0x00;
        bytes[bytes.length - 1] = (byte) 0x00;
        System.arraycopy(rawData, 0, bytes, 28, rawData.length);
        return bytes;
    }

    /**
     * Same low-byte-first conversion as in MsgDataBean: 21 becomes {0x15, 0x00, 0x00, 0x00}.
     */
    public static byte[] intToBytes2(int n) {
        byte[] b = new byte[4];
        for (int i = 0; i < 4; i++) {
            b[3 - i] = (byte) (n >> 24 - i * 8);
        }
        return b;
    }

    /**
     * Replaces the whole payload, so the local IP prefix set in the constructor is dropped unless
     * the caller includes it.
     */
    public void setHeartBeat(String heartBeat) {
        KLog.i(heartBeat);
        this.heartBeat = heartBeat;
    }
}
