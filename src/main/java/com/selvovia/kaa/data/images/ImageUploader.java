/*
 * Lets an activity pick and crop an image, shrink it to a JPEG under a size cap, and upload it,
 * reporting progress through a listener. startPickImageActivity launches the cropper. The host
 * activity must forward its activity results to handleActivityResult, which passes the cropped
 * file URI to upload on success. upload first rewrites the image into one cache file via
 * compressImage, then posts it as a multipart part and maps the response to its first image.
 */
package com.selvovia.kaa.data.images;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.util.LogUtil;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;

public class ImageUploader {

    private static final int MAX_IMAGE_SIZE = 1024 * 1024 * 4; // 4MB

    private final Activity context;
    private final ImageUploadListener listener;
    private final boolean forceSquare;

    public ImageUploader(Activity context, ImageUploadListener listener, boolean forceSquare) {
        this.context = context;
        this.listener = listener;
        this.forceSquare = forceSquare;
    }

    public void startPickImageActivity() {
        CropImage.ActivityBuilder builder = CropImage.activity()
            .setAllowFlipping(false)
            .setCropShape(CropImageView.CropShape.RECTANGLE)
            .setAspectRatio(1, 1);

        // The aspect ratio is always preset to 1:1; forceSquare only decides whether the user is
        // held to it.
        builder.setFixAspectRatio(forceSquare);

        builder.start(context);
    }

    private void upload(Uri imageUri) {
        Uri newUri = compressImage(imageUri);
        File imageFile = new File(newUri.getPath());

        // The compressed file is sent as the form field named "file".
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);

        MultipartBody.Part body = MultipartBody.Part.createFormData("file", imageFile.getName(), requestFile);

        RestClient.getInstance().uploadFile(body)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(listener::onUploadStarted)
            .map(ImageUploadResponse::getFirst)
            .doAfterTerminate(listener::onUploadEnded)
            .subscribe(listener::onUploadSuccess, listener::onUploadFailure);
    }


    private Uri compressImage(Uri imageUri) {
        // A fixed file name means each call overwrites the previous compressed image.
        File f = new File(context.getCacheDir(), "compressed.jpg");
        if (f.exists()) {
            f.delete();
        }

        // Reads from the URI's path, so it expects a file URI such as the cropper's output.
        Bitmap bitmap = BitmapFactory.decodeFile(imageUri.getPath());

        // Starts at 105 so the first pass, after the decrement, compresses at quality 100.
        int quality = 105;
        // Seeded at the cap so the loop runs at least once.
        int streamLength = MAX_IMAGE_SIZE;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Tries quality 100, 95, 90 and so on until the output drops below 4 MB. It stops after
        // the pass at quality 5, even if that result is still over the cap.
        while (streamLength >= MAX_IMAGE_SIZE && quality > 5) {
            try {
                bos.flush();
                // Resetting drops the previous attempt, so the size reflects only the current
                // quality.
                bos.reset();
            } catch (IOException e) {
                LogUtil.logException(e);
            }

            quality -= 5;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            streamLength = bos.size();
        }

        try {
            FileOutputStream fos = new FileOutputStream(f);
            fos.write(bos.toByteArray());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            LogUtil.logException(e);
        }

        return Uri.fromFile(f);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored, so the host can forward every result here.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                upload(result.getUri());
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // Crop errors are only logged, and the listener is not called.
                LogUtil.logException(result.getError());
            }
        }
    }

    public interface ImageUploadListener {
        void onUploadStarted();

        void onUploadSuccess(Image image);

        void onUploadFailure(Throwable error);

        void onUploadEnded();
    }
}
