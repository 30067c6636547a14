/* Stand-in for the TakePhoto library (org.devio.takephoto, not served by the registry): starts the
 * gallery (ACTION_GET_CONTENT) or the camera (ACTION_IMAGE_CAPTURE) for a result, copies what comes
 * back into a file, turns it upright (TakePhotoOptions.correctImage), compresses it by CompressConfig
 * and calls takeSuccess / takeFail / takeCancel on the main thread. */
package org.devio.takephoto.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class TakePhotoImpl implements TakePhoto {

    private static final int PICK_FROM_GALLERY = 1001;
    private static final int PICK_MULTIPLE = 1002;
    private static final int PICK_FROM_CAPTURE = 1003;

    private final TContextWrap contextWrap;
    private final TakeResultListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private CompressConfig compressConfig;
    private boolean showCompressDialog;
    private TakePhotoOptions takePhotoOptions;
    private int limit = 1;
    /** file the captured photo ends in */
    private String captureFile;
    /** uri handed to the camera app */
    private Uri cameraUri;
    /** true when cameraUri is a MediaStore row made for the capture */
    private boolean cameraUriInMediaStore;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(activity);
        this.listener = listener;
    }

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(fragment);
        this.listener = listener;
    }

    // ------------------------------------------------------------------ state

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        compressConfig = (CompressConfig) savedInstanceState.getSerializable("takephoto.compressConfig");
        showCompressDialog = savedInstanceState.getBoolean("takephoto.showCompressDialog");
        limit = savedInstanceState.getInt("takephoto.limit", 1);
        captureFile = savedInstanceState.getString("takephoto.captureFile");
        cameraUri = savedInstanceState.getParcelable("takephoto.cameraUri");
        cameraUriInMediaStore = savedInstanceState.getBoolean("takephoto.cameraUriInMediaStore");
        if (savedInstanceState.containsKey("takephoto.correctImage")) {
            takePhotoOptions = new TakePhotoOptions.Builder().create();
            takePhotoOptions.setCorrectImage(savedInstanceState.getBoolean("takephoto.correctImage"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("takephoto.compressConfig", compressConfig);
        outState.putBoolean("takephoto.showCompressDialog", showCompressDialog);
        outState.putInt("takephoto.limit", limit);
        outState.putString("takephoto.captureFile", captureFile);
        outState.putParcelable("takephoto.cameraUri", cameraUri);
        outState.putBoolean("takephoto.cameraUriInMediaStore", cameraUriInMediaStore);
        if (takePhotoOptions != null) {
            outState.putBoolean("takephoto.correctImage", takePhotoOptions.isCorrectImage());
        }
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        this.compressConfig = config;
        this.showCompressDialog = showCompressDialog;
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        this.takePhotoOptions = options;
    }

    // ------------------------------------------------------------------ pickers

    @Override
    public void onPickFromGallery() {
        limit = 1;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        start(intent, PICK_FROM_GALLERY);
    }

    @Override
    public void onPickMultiple(int limit) {
        this.limit = Math.max(1, limit);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, this.limit > 1);
        start(intent, PICK_MULTIPLE);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        Context context = contextWrap.getActivity();
        File target = null;
        if (outPutUri != null && ContentResolver.SCHEME_FILE.equals(outPutUri.getScheme())) {
            target = new File(outPutUri.getPath());
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            if (parent == null || !parent.canWrite()) {
                target = null;
            }
        }
        if (target == null) {
            target = newCacheFile(context, "capture", ".jpg");
        }
        captureFile = target.getAbsolutePath();
        cameraUriInMediaStore = false;
        if (outPutUri != null && ContentResolver.SCHEME_CONTENT.equals(outPutUri.getScheme())) {
            cameraUri = outPutUri;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            cameraUri = Uri.fromFile(target);
        } else {
            cameraUri = fileProviderUri(context, target);
            if (cameraUri == null) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, target.getName());
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                try {
                    cameraUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    cameraUriInMediaStore = cameraUri != null;
                } catch (RuntimeException e) {
                    cameraUri = null;
                }
            }
            if (cameraUri == null) {
                fail(null, "无法创建拍照文件");
                return;
            }
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(intent, PICK_FROM_CAPTURE);
    }

    /** A content uri for the file from one of the app's FileProviders whose paths cover it. */
    private static Uri fileProviderUri(Context context, File file) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PROVIDERS);
            if (info.providers == null) {
                return null;
            }
            for (ProviderInfo provider : info.providers) {
                Class<?> cls;
                try {
                    cls = Class.forName(provider.name);
                } catch (ClassNotFoundException e) {
                    continue;
                }
                if (!FileProvider.class.isAssignableFrom(cls) || provider.authority == null) {
                    continue;
                }
                for (String authority : provider.authority.split(";")) {
                    try {
                        return FileProvider.getUriForFile(context, authority, file);
                    } catch (IllegalArgumentException ignored) {
                        // this provider's paths do not cover the file
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException | RuntimeException ignored) {
            // no provider to use
        }
        return null;
    }

    private void start(Intent intent, int requestCode) {
        try {
            Fragment fragment = contextWrap.getFragment();
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                contextWrap.getActivity().startActivityForResult(intent, requestCode);
            }
        } catch (ActivityNotFoundException | SecurityException e) {
            fail(null, "没有找到可用的应用：" + e.getMessage());
        }
    }

    // ------------------------------------------------------------------ results

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_FROM_GALLERY && requestCode != PICK_MULTIPLE && requestCode != PICK_FROM_CAPTURE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == PICK_FROM_CAPTURE) {
                dropMediaStoreRow();
            }
            listener.takeCancel();
            return;
        }
        final ArrayList<Uri> uris = new ArrayList<>();
        if (requestCode == PICK_FROM_CAPTURE) {
            uris.add(cameraUri);
        } else if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount() && uris.size() < limit; i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        if (uris.isEmpty()) {
            fail(null, "没有获取到图片");
            return;
        }
        final boolean capture = requestCode == PICK_FROM_CAPTURE;
        final Context context = contextWrap.getActivity().getApplicationContext();
        final ProgressDialog dialog = showCompressDialog && compressConfig != null
                ? ProgressDialog.show(contextWrap.getActivity(), null, "正在压缩照片...", true, false) : null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<TImage> images = new ArrayList<>();
                String error = null;
                try {
                    for (Uri uri : uris) {
                        File file = capture ? capturedFile(context, uri) : toFile(context, uri);
                        if (takePhotoOptions != null && takePhotoOptions.isCorrectImage()) {
                            correctOrientation(file);
                        }
                        TImage image = new TImage(file.getAbsolutePath());
                        if (compressConfig != null) {
                            image.setCompressPath(compress(context, file, compressConfig));
                        }
                        images.add(image);
                    }
                } catch (IOException | RuntimeException e) {
                    error = e.getMessage() == null ? e.toString() : e.getMessage();
                }
                final String msg = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (msg == null) {
                            listener.takeSuccess(TResult.of(images));
                        } else {
                            listener.takeFail(TResult.of(images), msg);
                        }
                    }
                });
            }
        }).start();
    }

    private void fail(TImage image, String msg) {
        listener.takeFail(TResult.of(image), msg);
    }

    private void dropMediaStoreRow() {
        if (cameraUriInMediaStore && cameraUri != null) {
            try {
                contextWrap.getActivity().getContentResolver().delete(cameraUri, null, null);
            } catch (RuntimeException ignored) {
                // row already gone
            }
            cameraUriInMediaStore = false;
        }
    }

    /** The capture file; copied from the camera uri when the camera did not write the file itself. */
    private File capturedFile(Context context, Uri uri) throws IOException {
        File file = new File(captureFile);
        boolean written = file.isFile() && file.length() > 0;
        if (!written || cameraUriInMediaStore) {
            copy(context.getContentResolver(), uri, file);
            dropMediaStoreRow();
        }
        return file;
    }

    /** A file with the picked image: file uris as they are, content uris copied into the cache. */
    private static File toFile(Context context, Uri uri) throws IOException {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        String type = context.getContentResolver().getType(uri);
        String ext = type != null && type.endsWith("png") ? ".png" : ".jpg";
        File file = newCacheFile(context, "pick", ext);
        copy(context.getContentResolver(), uri, file);
        return file;
    }

    private static File newCacheFile(Context context, String prefix, String ext) {
        File dir = new File(context.getCacheDir(), "takephoto_cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, prefix + "_" + System.currentTimeMillis() + "_" + (int) (Math.random() * 10000) + ext);
    }

    private static void copy(ContentResolver resolver, Uri uri, File file) throws IOException {
        InputStream in = resolver.openInputStream(uri);
        if (in == null) {
            throw new IOException("无法读取图片：" + uri);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    private static void correctOrientation(File file) throws IOException {
        int degrees;
        switch (new ExifInterface(file.getAbsolutePath())
                .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
            default:
                return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        OutputStream out = new FileOutputStream(file);
        try {
            rotated.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } finally {
            out.close();
        }
    }

    /** Path of the compressed copy, or of the file itself when it is already within the limits. */
    private static String compress(Context context, File file, CompressConfig config) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("无法解析图片：" + file.getAbsolutePath());
        }
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        boolean pixelOk = !config.isEnablePixelCompress() || longest <= config.getMaxPixel();
        boolean sizeOk = !config.isEnableQualityCompress() || file.length() <= config.getMaxSize();
        if (pixelOk && sizeOk) {
            return file.getAbsolutePath();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (!pixelOk) {
            int sample = 1;
            while (longest / (sample * 2) >= config.getMaxPixel()) {
                sample *= 2;
            }
            options.inSampleSize = sample;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("无法解析图片：" + file.getAbsolutePath());
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (!pixelOk && side > config.getMaxPixel()) {
            float scale = (float) config.getMaxPixel() / side;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        while (config.isEnableQualityCompress() && bos.size() > config.getMaxSize() && quality > 10) {
            quality -= 10;
            bos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        }
        File out = newCacheFile(context, "compress", ".jpg");
        OutputStream os = new FileOutputStream(out);
        try {
            bos.writeTo(os);
        } finally {
            os.close();
        }
        return out.getAbsolutePath();
    }
}
