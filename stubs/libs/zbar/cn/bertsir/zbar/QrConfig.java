/* Stand-in for the ZBar scanner library cn.bertsir.zbar (not served by the registry): the scan
 * options the callers set through QrConfig.Builder, kept as plain values. */
package cn.bertsir.zbar;

import java.io.Serializable;

/**
 * Builder owns one QrConfig made with the field defaults below; each setter writes a single field
 * and returns the builder. create returns that same instance rather than a copy, so setters called
 * after create still change it. The colour fields and looperWaitTime stay 0 unless they are set.
 */
public class QrConfig implements Serializable {

    public String desText = "";
    public boolean showDes = true;
    public boolean showLight = true;
    public boolean showTitle = true;
    public boolean showAlbum = true;
    public boolean showZoom = false;
    public boolean autoZoom = false;
    public boolean fingerZoom = false;
    public boolean needCrop = true;
    public boolean onlyCenter = false;
    public boolean playSound = true;
    public boolean doubleEngine = false;
    public boolean looperScan = false;
    public boolean autoLight = false;
    public boolean showVibrator = false;
    public int cornerColor;
    public int lineColor;
    public int lineSpeed = 1000;
    public int scanType = 1;
    public int scanViewType = 1;
    public int customBarcodeFormat = -1;
    public int titleBackgroundColor;
    public int titleTextColor;
    public int screenOrientation = 1;
    public int looperWaitTime;
    public int scanLineStyle = 1;
    public String titleText = "";
    public String openAlbumText = "";

    public static class Builder {
        private final QrConfig config = new QrConfig();

        public Builder setDesText(String text) { config.desText = text; return this; }
        public Builder setShowDes(boolean show) { config.showDes = show; return this; }
        public Builder setShowLight(boolean show) { config.showLight = show; return this; }
        public Builder setShowTitle(boolean show) { config.showTitle = show; return this; }
        public Builder setShowAlbum(boolean show) { config.showAlbum = show; return this; }
        public Builder setShowZoom(boolean show) { config.showZoom = show; return this; }
        public Builder setAutoZoom(boolean auto) { config.autoZoom = auto; return this; }
        public Builder setFingerZoom(boolean finger) { config.fingerZoom = finger; return this; }
        public Builder setNeedCrop(boolean crop) { config.needCrop = crop; return this; }
        public Builder setIsOnlyCenter(boolean onlyCenter) { config.onlyCenter = onlyCenter; return this; }
        public Builder setPlaySound(boolean play) { config.playSound = play; return this; }
        public Builder setDoubleEngine(boolean twoEngines) { config.doubleEngine = twoEngines; return this; }
        public Builder setLooperScan(boolean looper) { config.looperScan = looper; return this; }
        public Builder setAutoLight(boolean auto) { config.autoLight = auto; return this; }
        public Builder setShowVibrator(boolean vibrate) { config.showVibrator = vibrate; return this; }
        public Builder setCornerColor(int color) { config.cornerColor = color; return this; }
        public Builder setLineColor(int color) { config.lineColor = color; return this; }
        public Builder setLineSpeed(int speed) { config.lineSpeed = speed; return this; }
        public Builder setScanType(int type) { config.scanType = type; return this; }
        public Builder setScanViewType(int type) { config.scanViewType = type; return this; }
        public Builder setCustombarcodeformat(int format) { config.customBarcodeFormat = format; return this; }
        public Builder setTitleBackgroudColor(int color) { config.titleBackgroundColor = color; return this; }
        public Builder setTitleTextColor(int color) { config.titleTextColor = color; return this; }
        public Builder setTitleText(String text) { config.titleText = text; return this; }
        public Builder setScreenOrientation(int orientation) { config.screenOrientation = orientation; return this; }
        public Builder setOpenAlbumText(String text) { config.openAlbumText = text; return this; }
        public Builder setLooperWaitTime(int millis) { config.looperWaitTime = millis; return this; }
        public Builder setScanLineStyle(int style) { config.scanLineStyle = style; return this; }

        public QrConfig create() {
            return config;
        }
    }
}
