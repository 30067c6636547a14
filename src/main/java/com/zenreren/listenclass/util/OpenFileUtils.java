package com.zenreren.listenclass.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.zenreren.common.activity.PreviewTextActivity;
import com.zenreren.common.activity.TyjxPreviewMusicActivity;
import com.zenreren.common.activity.TyjxPreviewPhotoActivity;
import com.zenreren.common.activity.TyjxPreviewVideoActivity;
import com.zenreren.common.activity.TyjxPreviewWebView;
import com.zenreren.common.util.ToolUtil;

import java.io.File;
import java.util.Locale;

/**
 * Opens classroom files: downloaded files in an outside viewer app, classroom URLs in the
 * platform's preview screens, office documents in WPS.
 */
public class OpenFileUtils {

    /** Authority of the listen class's FileProvider (app.CloudClassProvider). */
    private static final String AUTHORITY = "com.zenreren.listenclass.app.CloudClassProvider";

    private static final String WPS_PACKAGE = "cn.wps.moffice_eng";

    /**
     * Opens a downloaded file with the app the system picks for its type; tells the user when no
     * app can open it.
     */
    public static void openFile(Context context, File file) {
        if (file == null || !file.exists()) {
            Toast.makeText(context, "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, mimeType(file.getName()));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a classroom file given by URL: video, audio, images and web pages in the preview
     * screens, text files in the text preview, office documents and pdf in WPS (when it is
     * installed).
     */
    public static void previewFile(Context context, String url, String name) {
        switch (FileUtils.getFileType(name)) {
            case 5:
                TyjxPreviewPhotoActivity.enterIn(context, url, name);
                break;
            case 6:
                TyjxPreviewVideoActivity.enterIn(context, url, name);
                break;
            case 7:
                startPreview(context, TyjxPreviewMusicActivity.class, url, name);
                break;
            case 8:
                TyjxPreviewWebView.entryIn(context, url);
                break;
            case 4:
                startPreview(context, PreviewTextActivity.class, url, name);
                break;
            case 0:
            case 1:
            case 2:
            case 3:
                if (isAppInstalled(context, WPS_PACKAGE)) {
                    openfile(url, context);
                } else {
                    Toast.makeText(context, "请安装WPS后进行预览", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                Toast.makeText(context, "暂不支持预览该类型文件", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /** True when the app with this package name is installed. */
    public static boolean isAppInstalled(Context context, String packageName) {
        return ToolUtil.isAppInstalled(context, packageName);
    }

    /** Opens a document URL read-only in WPS (web pages in the in-app web view). */
    public static void openfile(String filepath, Context context) {
        ToolUtil.openfile(filepath, context);
    }

    private static void startPreview(Context context, Class<?> screen, String url, String name) {
        Intent intent = new Intent(context, screen);
        intent.putExtra("data", url);
        intent.putExtra("title", name);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static String mimeType(String name) {
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type == null ? "*/*" : type;
    }
}
