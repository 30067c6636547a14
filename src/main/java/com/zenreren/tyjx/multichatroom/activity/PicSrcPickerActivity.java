/*
 * Launches the camera or the gallery according to the "type" extra, passes the chosen image's Uri
 * back to its caller, then finishes. For the camera it creates a timestamped file under the image
 * directory and keeps that file's Uri across recreation, because the result is read from that Uri
 * rather than from the returned data.
 */
package com.zenreren.tyjx.multichatroom.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.zenreren.tyjx.multichatroom.constants.Constants;

import java.io.File;

/**
 * 选图来源：extra "type" 为 1 时拍照，2 时从相册选择。
 * 结果以 data 的 Uri 返回给调用方（RESULT_OK），取消时返回 RESULT_CANCELED。
 */
public class PicSrcPickerActivity extends AppCompatActivity {
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    private Uri mCaptureUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When recreated, for example after the system killed it while the camera was open, only
        // the capture Uri is restored and no new picker is started, so the pending result still
        // arrives here.
        if (savedInstanceState != null) {
            mCaptureUri = savedInstanceState.getParcelable("captureUri");
            return;
        }
        // Any value other than 1, including a missing extra, opens the gallery.
        int type = getIntent().getIntExtra("type", 2);
        if (type == 1) {
            File dir = new File(Constants.SAVE_IMG_PATH);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The millisecond timestamp in the name keeps successive captures from overwriting
            // each other.
            File file = new File(dir, System.currentTimeMillis() + ".jpg");
            // a file:// Uri handed to the camera throws FileUriExposedException from Android 7 on:
            // the app's FileProvider (external-path in provider_paths) shares the same file
            mCaptureUri = FileProvider.getUriForFile(this, "com.zenreren.listenclass.app.CloudClassProvider", file);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCaptureUri);
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, REQUEST_GALLERY);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("captureUri", mCaptureUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or any other non-OK code ends with RESULT_CANCELED and no data.
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent result = new Intent();
        if (requestCode == REQUEST_CAMERA) {
            result.setData(mCaptureUri);
        } else if (data != null) {
            result.setData(data.getData());
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
