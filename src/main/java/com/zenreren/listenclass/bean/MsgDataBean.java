/*
 * Builds an outgoing socket message from a string. The library's ISendable path calls parse to get
 * the bytes to send. parse encodes the text as GBK and puts it behind a fixed 28-byte header. The
 * header holds a 0x04 marker, the ASCII tag HEAD, and the payload length stored low byte first by
 * intToBytes2.
 */
package com.zenreren.listenclass.bean;

import com.zenreren.listenclass.common.ListenClassConstDefine;
import com.socks.library.KLog;
import com.xuhao.didi.core.iocore.interfaces.ISendable;

import java.io.UnsupportedEncodingException;

public class MsgDataBean implements ISendable {

    private static final String TAG = "MsgDataBean";
    private String content;
    private byte[] byteData;

    public MsgDataBean(String content) {
        this.content = content;
    }

    /**
     * Builds content from the shared local IP, then "S|", then opr.
     */
    public MsgDataBean(String opr, String deviceId) {
        content = ListenClassConstDefine.localIp + "S|" + opr;
    }

    public void setByteData(byte[] byteData) {
        this.byteData = byteData;
    }

    @Override
    public byte[] parse() {

        KLog.i(TAG, "parse: content " + content);
        byte[] rawData = null;
        try {
            rawData = content.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Header bytes not set below stay zero and the payload starts at offset 28, so a 2-byte
        // payload gives a 30-byte frame.
        byte[] data = new byte[rawData.length + 28];
        data[0] = (byte) 0x04;
        char[] charArray = "HEAD".toCharArray();
        data[1] = (byte) charArray[0];
        data[2] = (byte) charArray[1];
        data[3] = (byte) charArray[2];
        data[4] = (byte) charArray[3];
        byte[] bytes3 = intToBytes2(rawData.length);
        data[12] = bytes3[0];
        data[13] = bytes3[1];
        data[14] = bytes3[2];
        data[15] = bytes3[3];
        data[24] = (byte) 0x00;
        System.arraycopy(rawData, 0, data, 28, rawData.length);
        return data;
    }

    public static byte[] intToBytes2(int n) {
        byte[] b = new byte[4];
        for (int i = 0; i < 4; i++) {
            // Writes the low byte first: for n = 300 (0x12C) this yields {0x2C, 0x01, 0x00, 0x00}.
            b[3 - i] = (byte) (n >> 24 - i * 8);
        }
        return b;
    }

}
