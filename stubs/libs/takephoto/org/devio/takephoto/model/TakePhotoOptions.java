/* Stand-in for the TakePhoto library (org.devio.takephoto, not served by the registry): options of
 * TakePhoto; correctImage turns images upright by their EXIF orientation. */
package org.devio.takephoto.model;

public class TakePhotoOptions {

    private boolean correctImage;

    private TakePhotoOptions() {
    }

    public boolean isCorrectImage() {
        return correctImage;
    }

    public void setCorrectImage(boolean correctImage) {
        this.correctImage = correctImage;
    }

    public static class Builder {
        private final TakePhotoOptions options = new TakePhotoOptions();

        public Builder() {
        }

        public TakePhotoOptions create() {
            return options;
        }
    }
}
