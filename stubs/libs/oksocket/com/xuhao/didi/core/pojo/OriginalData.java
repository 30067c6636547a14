/* Stand-in for the OkSocket library com.xuhao.didi (not served by the registry): one frame read from
 * the socket, split into header and body as the reader protocol says. */
package com.xuhao.didi.core.pojo;

public class OriginalData {

    private byte[] headBytes;
    private byte[] bodyBytes;

    public byte[] getHeadBytes() {
        return headBytes;
    }

    public void setHeadBytes(byte[] headBytes) {
        this.headBytes = headBytes;
    }

    public byte[] getBodyBytes() {
        return bodyBytes;
    }

    public void setBodyBytes(byte[] bodyBytes) {
        this.bodyBytes = bodyBytes;
    }
}
