/* Stand-in for the AppChooser library io.julian.appchooser (not served by the registry): opens a file
 * with another app, chosen by the user from the apps that can view its MIME type (taken from the
 * file extension). The file is offered through a FileProvider uri ("<package>.fileprovider") when
 * one covers it, otherwise as a file:// uri. */
package io.julian.appchooser;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

public class AppChooser {

    private static final String TAG = "AppChooser";

    private final Activity activity;
    private File file;

    private AppChooser(Activity activity) {
        this.activity = activity;
    }

    public static AppChooser from(Activity activity) {
        return new AppChooser(activity);
    }

    public AppChooser file(File file) {
        this.file = file;
        return this;
    }

    public void load() {
        if (activity == null || file == null) {
            return;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String extension = dot >= 0 ? name.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (mime == null) {
            mime = "*/*";
        }
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        } catch (Exception e) {
            Log.w(TAG, "no FileProvider covers " + file, e);
            uri = Uri.fromFile(file);
        }
        Intent view = new Intent(Intent.ACTION_VIEW);
        view.setDataAndType(uri, mime);
        view.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(Intent.createChooser(view, "选择打开方式"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
