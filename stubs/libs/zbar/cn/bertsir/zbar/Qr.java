/* Stand-in for the ZBar scanner library cn.bertsir.zbar (not served by the registry): the result
 * of one scan (decoded text and code type). */
package cn.bertsir.zbar;

import java.io.Serializable;

public class Qr {

    public static class ScanResult implements Serializable {
        public static final int CODE_QR = 1;
        public static final int CODE_BARCODE = 2;

        public String content;
        public int type;

        public ScanResult() {
        }

        public ScanResult(String content, int type) {
            this.content = content;
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public int getType() {
            return type;
        }

        @Override
        public String toString() {
            return "ScanResult{content='" + content + "', type=" + type + "}";
        }
    }
}
