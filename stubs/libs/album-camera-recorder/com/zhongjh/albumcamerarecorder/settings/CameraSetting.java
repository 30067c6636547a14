/* Stand-in for the AlbumCameraRecorder library com.zhongjh (not served by the registry): the camera options
 * (which media types may be captured). */
package com.zhongjh.albumcamerarecorder.settings;

import com.zhongjh.common.enums.MimeType;

import java.util.Set;

public class CameraSetting {

    Set<MimeType> mimeTypes = MimeType.ofAll();

    public CameraSetting mimeTypeSet(Set<MimeType> mimeTypes) {
        if (mimeTypes != null) {
            this.mimeTypes = mimeTypes;
        }
        return this;
    }
}
