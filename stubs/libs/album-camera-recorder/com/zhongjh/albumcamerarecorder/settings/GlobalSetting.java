/* Stand-in for the AlbumCameraRecorder library com.zhongjh (not served by the registry): the picker request.
 * forResult opens the system picker (ACTION_GET_CONTENT for the allowed MIME types, several at once
 * when more than one may be chosen) in a chooser that also offers the camera when a CameraSetting
 * is given; the camera writes into the SaveStrategy folder through its FileProvider authority. The
 * activity gets the result under the request code; MultiMediaSetting.obtainLocalFileResult reads it. */
package com.zhongjh.albumcamerarecorder.settings;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.zhongjh.common.engine.ImageEngine;
import com.zhongjh.common.entity.SaveStrategy;
import com.zhongjh.common.enums.MimeType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class GlobalSetting {

    private static final String TAG = "GlobalSetting";

    private final Activity activity;
    private final Set<MimeType> mimeTypes;
    private int requestedOrientation = -1;
    private AlbumSetting albumSetting;
    private CameraSetting cameraSetting;
    private SaveStrategy saveStrategy;
    private ImageEngine imageEngine;
    private int maxSelectable = 1;
    private int maxImageSelectable = 1;
    private int maxVideoSelectable = 1;
    private int maxAudioSelectable = 1;

    GlobalSetting(Activity activity, Set<MimeType> mimeTypes) {
        this.activity = activity;
        this.mimeTypes = mimeTypes;
    }

    public GlobalSetting setRequestedOrientation(int orientation) {
        // The orientation is stored but never applied in this stub, and so is the image engine.
        // The library applies both to its own picker screens.
        this.requestedOrientation = orientation;
        return this;
    }

    public GlobalSetting albumSetting(AlbumSetting albumSetting) {
        this.albumSetting = albumSetting;
        return this;
    }

    public GlobalSetting cameraSetting(CameraSetting cameraSetting) {
        this.cameraSetting = cameraSetting;
        return this;
    }

    public GlobalSetting allStrategy(SaveStrategy saveStrategy) {
        this.saveStrategy = saveStrategy;
        return this;
    }

    public GlobalSetting imageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    public GlobalSetting maxSelectablePerMediaType(Integer maxSelectable, Integer maxImageSelectable, Integer maxVideoSelectable,
                                                   Integer maxAudioSelectable, int alreadyImageCount, int alreadyVideoCount,
                                                   int alreadyAudioCount) {
        this.maxSelectable = maxSelectable == null ? 1 : maxSelectable;
        this.maxImageSelectable = maxImageSelectable == null ? 0 : Math.max(0, maxImageSelectable - alreadyImageCount);
        this.maxVideoSelectable = maxVideoSelectable == null ? 0 : Math.max(0, maxVideoSelectable - alreadyVideoCount);
        this.maxAudioSelectable = maxAudioSelectable == null ? 0 : Math.max(0, maxAudioSelectable - alreadyAudioCount);
        return this;
    }

    /**
     * This stub opens the system picker and camera through a chooser, not the library's own album
     * and camera screens. The count limits only decide EXTRA_ALLOW_MULTIPLE, so nothing caps how
     * many items are picked.
     */
    public void forResult(int requestCode) {
        Set<MimeType> albumTypes = albumSetting != null ? albumSetting.mimeTypes : mimeTypes;
        Intent album = new Intent(Intent.ACTION_GET_CONTENT);
        album.addCategory(Intent.CATEGORY_OPENABLE);
        List<String> names = new ArrayList<>();
        boolean allImages = true;
        boolean allVideos = true;
        for (MimeType type : albumTypes) {
            if (mimeTypes != null && !mimeTypes.contains(type)) {
                continue;
            }
            names.add(type.getMimeTypeName());
            allImages &= type.isImage();
            allVideos &= type.isVideo();
        }
        album.setType(names.isEmpty() ? "*/*" : allImages ? "image/*" : allVideos ? "video/*" : "*/*");
        if (!names.isEmpty()) {
            album.putExtra(Intent.EXTRA_MIME_TYPES, names.toArray(new String[0]));
        }
        // For example, maxSelectablePerMediaType(null, 9, 0, 0, 3, 0, 0) leaves 1, 6, 0 and 0.
        // Then most = max(1, 6) = 6, so multiple picks are allowed.
        int most = Math.max(maxSelectable, maxImageSelectable + maxVideoSelectable + maxAudioSelectable);
        album.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, most > 1);

        Intent chooser = Intent.createChooser(album, "选择");
        // The pending capture is cleared first, so a file from an earlier request is not returned
        // when this request offers no camera.
        MultiMediaSetting.sPendingCapture = null;
        if (cameraSetting != null) {
            Intent camera = cameraIntent();
            if (camera != null) {
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
            }
        }
        activity.startActivityForResult(chooser, requestCode);
    }

    private Intent cameraIntent() {
        boolean video = true;
        for (MimeType type : cameraSetting.mimeTypes) {
            video &= type.isVideo();
        }
        SaveStrategy strategy = saveStrategy != null ? saveStrategy
                : new SaveStrategy(false, activity.getPackageName() + ".fileprovider", "capture");
        File base = strategy.isPublic ? Environment.getExternalStorageDirectory() : activity.getExternalFilesDir(null);
        if (base == null) {
            base = activity.getFilesDir();
        }
        File dir = new File(base, strategy.directory == null ? "" : strategy.directory);
        if (!dir.exists() && !dir.mkdirs()) {
            Log.w(TAG, "cannot create " + dir);
            return null;
        }
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File file = new File(dir, (video ? "VID_" : "IMG_") + stamp + (video ? ".mp4" : ".jpg"));
        Uri output;
        try {
            output = FileProvider.getUriForFile(activity, strategy.authority, file);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "no FileProvider for " + strategy.authority + " covering " + file, e);
            return null;
        }
        Intent camera = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, output);
        camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        MultiMediaSetting.sPendingCapture = file;
        return camera;
    }
}
