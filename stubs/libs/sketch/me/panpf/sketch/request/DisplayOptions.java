/* Stand-in for the Sketch image library me.panpf.sketch (not served by the registry): how one image is
 * shown (placeholder while loading, image on error, whether GIFs are animated). */
package me.panpf.sketch.request;

public class DisplayOptions {

    private int loadingImage;
    private int errorImage;
    private boolean decodeGifImage;

    public DisplayOptions setLoadingImage(int drawableResId) {
        this.loadingImage = drawableResId;
        return this;
    }

    public int getLoadingImage() {
        return loadingImage;
    }

    public DisplayOptions setErrorImage(int drawableResId) {
        this.errorImage = drawableResId;
        return this;
    }

    public int getErrorImage() {
        return errorImage;
    }

    public DisplayOptions setDecodeGifImage(boolean decodeGifImage) {
        this.decodeGifImage = decodeGifImage;
        return this;
    }

    public boolean isDecodeGifImage() {
        return decodeGifImage;
    }

    public DisplayOptions copy() {
        DisplayOptions copy = new DisplayOptions();
        copy.loadingImage = loadingImage;
        copy.errorImage = errorImage;
        copy.decodeGifImage = decodeGifImage;
        return copy;
    }
}
