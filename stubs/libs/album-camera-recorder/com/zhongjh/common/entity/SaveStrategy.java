/* Stand-in for the AlbumCameraRecorder library com.zhongjh (not served by the registry): where captured files
 * are saved (public or app storage), the FileProvider authority and the folder. */
package com.zhongjh.common.entity;

public class SaveStrategy {

    public final boolean isPublic;
    public final String authority;
    public final String directory;

    public SaveStrategy(boolean isPublic, String authority, String directory) {
        this.isPublic = isPublic;
        this.authority = authority;
        this.directory = directory;
    }
}
