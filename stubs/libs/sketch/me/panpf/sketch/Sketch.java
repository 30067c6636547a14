/* Stand-in for the Sketch image library me.panpf.sketch (not served by the registry): the entry point
 * for showing an image (URL or local path) in a SketchImageView; loading is handed to Glide. */
package me.panpf.sketch;

import android.content.Context;

import me.panpf.sketch.request.DisplayOptions;

public class Sketch {

    private final Context context;

    private Sketch(Context context) {
        this.context = context;
    }

    public static Sketch with(Context context) {
        return new Sketch(context);
    }

    public DisplayHelper display(String uri, SketchImageView imageView) {
        return new DisplayHelper(uri, imageView);
    }

    public static class DisplayHelper {
        private final String uri;
        private final SketchImageView imageView;
        private final DisplayOptions options;

        DisplayHelper(String uri, SketchImageView imageView) {
            this.uri = uri;
            this.imageView = imageView;
            this.options = imageView.getOptions().copy();
        }

        public DisplayHelper loadingImage(int drawableResId) {
            options.setLoadingImage(drawableResId);
            return this;
        }

        public DisplayHelper errorImage(int drawableResId) {
            options.setErrorImage(drawableResId);
            return this;
        }

        public DisplayHelper decodeGifImage() {
            options.setDecodeGifImage(true);
            return this;
        }

        public void commit() {
            imageView.load(uri, options);
        }
    }
}
