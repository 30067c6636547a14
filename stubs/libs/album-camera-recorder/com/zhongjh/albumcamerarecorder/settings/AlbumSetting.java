/* Stand-in for the AlbumCameraRecorder library com.zhongjh (not served by the registry): the album options the
 * callers set. */
package com.zhongjh.albumcamerarecorder.settings;

import com.zhongjh.common.enums.MimeType;

import java.util.Set;

public class AlbumSetting {

    final boolean mediaTypeExclusive;
    Set<MimeType> mimeTypes = MimeType.ofAll();
    /**
     * In this stub, countable, gridExpectedSize, the original-file options and showSingleMediaType
     * are only stored. GlobalSetting.forResult reads only mimeTypes, whereas the library's album
     * screen applies all of these options.
     */
    boolean countable;
    int gridExpectedSize;
    boolean originalEnable;
    int maxOriginalSize = Integer.MAX_VALUE;
    boolean showSingleMediaType;

    public AlbumSetting(boolean mediaTypeExclusive) {
        this.mediaTypeExclusive = mediaTypeExclusive;
    }

    public AlbumSetting mimeTypeSet(Set<MimeType> mimeTypes) {
        if (mimeTypes != null) {
            this.mimeTypes = mimeTypes;
        }
        return this;
    }

    public AlbumSetting countable(boolean countable) {
        this.countable = countable;
        return this;
    }

    public AlbumSetting gridExpectedSize(int size) {
        this.gridExpectedSize = size;
        return this;
    }

    public AlbumSetting originalEnable(boolean enable) {
        this.originalEnable = enable;
        return this;
    }

    /** Largest original file, in MB. */
    public AlbumSetting maxOriginalSize(int sizeMb) {
        this.maxOriginalSize = sizeMb;
        return this;
    }

    public AlbumSetting showSingleMediaType(boolean single) {
        this.showSingleMediaType = single;
        return this;
    }
}
