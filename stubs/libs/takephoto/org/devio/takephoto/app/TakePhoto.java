/* Stand-in for the TakePhoto library (org.devio.takephoto, not served by the registry): picks images
 * from the gallery or the camera and hands them, compressed if asked, to a TakeResultListener. */
package org.devio.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;

public interface TakePhoto {

    /** One image from the gallery. */
    void onPickFromGallery();

    /** Up to limit images from the gallery. */
    void onPickMultiple(int limit);

    /** A photo from the camera, saved to outPutUri. */
    void onPickFromCapture(Uri outPutUri);

    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void setTakePhotoOptions(TakePhotoOptions options);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
