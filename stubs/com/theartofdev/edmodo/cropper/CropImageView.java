/*
 * Stand-in for com.theartofdev.edmodo.cropper.CropImageView (Android-Image-Cropper), which is not
 * served. data/images/ImageUploader only names its CropShape, so only that is here, with the one
 * shape the stand-in's CropImageActivity makes.
 */
package com.theartofdev.edmodo.cropper;

public final class CropImageView {

    private CropImageView() {
    }

    public enum CropShape {
        RECTANGLE
    }
}
