/* Stand-in for the ZBar scanner library cn.bertsir.zbar (not served by the registry). The camera
 * scanner and the ZBar decoder are a device and an engine and are not rebuilt: startScan keeps the
 * options and the caller's callback, and whatever scanner is present hands its decoded text to
 * getResultCallback(). */
package cn.bertsir.zbar;

import android.app.Activity;

public class QrManager {

    private static final QrManager INSTANCE = new QrManager();

    private QrConfig options;
    private OnScanResultCallback resultCallback;

    public static QrManager getInstance() {
        return INSTANCE;
    }

    public QrManager init(QrConfig options) {
        this.options = options;
        return this;
    }

    public QrConfig getOptions() {
        return options;
    }

    public void startScan(Activity activity, OnScanResultCallback callback) {
        if (options == null) {
            options = new QrConfig.Builder().create();
        }
        this.resultCallback = callback;
    }

    public OnScanResultCallback getResultCallback() {
        return resultCallback;
    }

    public interface OnScanResultCallback {
        void onScanSuccess(Qr.ScanResult result);
    }
}
