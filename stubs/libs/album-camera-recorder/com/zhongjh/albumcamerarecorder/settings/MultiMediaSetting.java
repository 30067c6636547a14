/* Stand-in for the AlbumCameraRecorder library com.zhongjh (not served by the registry): starts a picker
 * request and turns the activity result into local files. Picked content is copied into the app's
 * cache so every result has a file path; a camera capture is returned from the file it was written
 * to. */
package com.zhongjh.albumcamerarecorder.settings;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;

import com.zhongjh.common.entity.LocalFile;
import com.zhongjh.common.enums.MimeType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class MultiMediaSetting {

    private static final String TAG = "MultiMediaSetting";

    static volatile Context sAppContext;
    static volatile File sPendingCapture;

    private final Activity activity;

    private MultiMediaSetting(Activity activity) {
        this.activity = activity;
        sAppContext = activity.getApplicationContext();
    }

    public static MultiMediaSetting from(Activity activity) {
        return new MultiMediaSetting(activity);
    }

    public GlobalSetting choose(Set<MimeType> mimeTypes) {
        return new GlobalSetting(activity, mimeTypes);
    }

    /**
     * The library collects the picks made in its own screens. This stub instead copies each
     * content URI into cache/picked, so that every result has a path. It falls back to the camera
     * file only when nothing was picked and that file is non-empty.
     */
    public static List<LocalFile> obtainLocalFileResult(Intent data) {
        List<LocalFile> result = new ArrayList<>();
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    if (clip.getItemAt(i).getUri() != null) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        Context context = sAppContext;
        for (Uri uri : uris) {
            LocalFile file = toLocalFile(context, uri);
            if (file != null) {
                result.add(file);
            }
        }
        File capture = sPendingCapture;
        if (result.isEmpty() && capture != null && capture.isFile() && capture.length() > 0) {
            String mime = capture.getName().endsWith(".mp4") ? "video/mp4" : "image/jpeg";
            result.add(new LocalFile(capture.getAbsolutePath(), Uri.fromFile(capture), mime, capture.length()));
        }
        sPendingCapture = null;
        return result;
    }

    private static LocalFile toLocalFile(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            File f = new File(uri.getPath());
            // A file URI is used in place, not copied, and its MIME type is left null.
            return new LocalFile(f.getAbsolutePath(), uri, null, f.length());
        }
        if (context == null) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        String name = null;
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (Exception e) {
            Log.w(TAG, "cannot query " + uri, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (name == null || name.length() == 0) {
            name = uri.getLastPathSegment() == null ? "picked" : uri.getLastPathSegment();
        }
        name = name.replace('/', '_');
        File dir = new File(context.getCacheDir(), "picked");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File target = new File(dir, System.currentTimeMillis() + "_" + name);
        try {
            InputStream in = resolver.openInputStream(uri);
            if (in == null) {
                return null;
            }
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
        } catch (Exception e) {
            Log.w(TAG, "cannot copy " + uri, e);
            return null;
        }
        return new LocalFile(target.getAbsolutePath(), uri, resolver.getType(uri), target.length());
    }
}
