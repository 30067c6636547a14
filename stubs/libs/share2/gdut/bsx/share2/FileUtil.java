/* Stand-in for the Share2 library gdut.bsx.share2 (not served by the registry): turns a local file
 * into a Uri another app may read: the MediaStore entry for a shared image/video/audio file when
 * there is one, otherwise a FileProvider uri (authority "<package>.fileprovider"), otherwise a
 * file:// uri. */
package gdut.bsx.share2;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUtil {

    private static final String TAG = "Share2.FileUtil";

    public static Uri getFileUri(Context context, String shareContentType, File file) {
        if (context == null || file == null || !file.exists()) {
            return null;
        }
        Uri collection = null;
        if (shareContentType != null) {
            if (shareContentType.startsWith("image/")) {
                collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if (shareContentType.startsWith("video/")) {
                collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if (shareContentType.startsWith("audio/")) {
                collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }
        }
        if (collection != null) {
            Uri media = queryMediaStore(context, collection, file);
            if (media != null) {
                return media;
            }
        }
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (Exception e) {
            Log.w(TAG, "no FileProvider covers " + file + ", sharing a file uri", e);
            return Uri.fromFile(file);
        }
    }

    @SuppressWarnings("deprecation")
    private static Uri queryMediaStore(Context context, Uri collection, File file) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(collection, new String[]{MediaStore.MediaColumns._ID},
                    MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()}, null);
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(collection, cursor.getLong(0));
            }
        } catch (Exception e) {
            Log.w(TAG, "MediaStore lookup failed for " + file, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
