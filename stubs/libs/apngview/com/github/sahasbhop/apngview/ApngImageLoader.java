/* Stand-in for the apng-view library com.github.sahasbhop.apngview (not served by the registry):
 * loads a PNG/APNG from "assets://", "file://", a plain path or http(s) on a worker thread, decodes
 * it into an ApngDrawable and puts it into the ImageView on the main thread. */
package com.github.sahasbhop.apngview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApngImageLoader {

    private static final String TAG = "ApngImageLoader";
    private static final ApngImageLoader INSTANCE = new ApngImageLoader();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;

    public static ApngImageLoader getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void displayImage(final String uri, final ImageView imageView) {
        if (uri == null || imageView == null) {
            return;
        }
        final Context ctx = context != null ? context : imageView.getContext().getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final ApngDrawable drawable = ApngDrawable.decode(readAll(open(ctx, uri)));
                    if (drawable == null) {
                        Log.w(TAG, "not a PNG: " + uri);
                        return;
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageDrawable(drawable);
                        }
                    });
                } catch (Exception e) {
                    Log.e(TAG, "cannot load " + uri, e);
                }
            }
        }, "apng-loader").start();
    }

    private static InputStream open(Context context, String uri) throws Exception {
        if (uri.startsWith("assets://")) {
            return context.getAssets().open(uri.substring("assets://".length()));
        }
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            return conn.getInputStream();
        }
        if (uri.startsWith("file://")) {
            uri = uri.substring("file://".length());
        }
        return new FileInputStream(uri);
    }

    private static byte[] readAll(InputStream in) throws Exception {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
