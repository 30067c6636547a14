/* Stand-in for the MNImageBrowser library com.maning.imagebrowserlibrary (not served by the
 * registry): the image loader the browser calls for each page. progressView may be shown while
 * loading and hidden when done; customImageView is null in this stand-in. */
package com.maning.imagebrowserlibrary;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView, View progressView, View customImageView);
}
