// Stand-in for Android-Image-Cropper's CropImageView: only its guideline options, which the stand-in's cropper (no crop window) has nothing to draw on.
package com.theartofdev.edmodo.cropper;

public final class CropImageView {
    private CropImageView() {
    }

    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }
}
