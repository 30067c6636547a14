/* Stand-in for the Share2 library gdut.bsx.share2 (not served by the registry): shares one file (or
 * text) through the system share sheet (ACTION_SEND in a chooser). */
package gdut.bsx.share2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class Share2 {

    private static final String TAG = "Share2";

    private final Activity activity;
    private final String contentType;
    private final Uri shareFileUri;
    private final String title;

    private Share2(Builder builder) {
        this.activity = builder.activity;
        this.contentType = builder.contentType;
        this.shareFileUri = builder.shareFileUri;
        this.title = builder.title;
    }

    public void shareBySystem() {
        if (shareFileUri == null) {
            Log.w(TAG, "nothing to share");
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType(contentType == null ? "*/*" : contentType);
        send.putExtra(Intent.EXTRA_STREAM, shareFileUri);
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(send, title);
        chooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(chooser);
    }

    public static class Builder {
        private final Activity activity;
        private String contentType = "*/*";
        private Uri shareFileUri;
        private String title;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setShareFileUri(Uri uri) {
            this.shareFileUri = uri;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Share2 build() {
            return new Share2(this);
        }
    }
}
