/*
 * Provides bitmap and drawable helpers: cropping an image to a circle with an optional border,
 * building media URLs, decoding a resource bitmap as an Observable, and setting or clearing tints.
 * Tints apply to an ImageView drawable or to one TextView compound drawable, chosen by the LEFT,
 * TOP, RIGHT or BOTTOM index.
 */
package com.selvovia.kaa.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import rx.Observable;

public class ImageUtils {
    /**
     * These values follow the order of getCompoundDrawables, which returns left, top, right and
     * bottom.
     */
    public static int LEFT = 0;
    public static int TOP = 1;
    public static int RIGHT = 2;
    public static int BOTTOM = 3;

    public static Bitmap toCircle(Bitmap bitmap, int borderColor) {
        // This is the side of the largest centered square. A 200x100 bitmap gives 100, cropped
        // from x 50, y 0.
        int diameter = Math.min(bitmap.getWidth(), bitmap.getHeight());

        // Get center crop
        Bitmap source = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - diameter) / 2,
                (bitmap.getHeight() - diameter) / 2, diameter, diameter);
        // createBitmap can return the very same object when the crop covers the whole bitmap. The
        // original is therefore recycled only when a new bitmap was made.
        if (source != bitmap) {
            bitmap.recycle(); // We are done with the original
        }

        // Init final bitmap
        Bitmap output = Bitmap.createBitmap(diameter, diameter,
                bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);

        // Init BitmapShader that scales source bitmap to needed shape
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        paint.setShader(shader);
        paint.setAntiAlias(true);

        // Full circle
        float radius = diameter / 2.0f;
        canvas.drawCircle(radius, radius, radius, paint);

        source.recycle();

        // Draw border
        if (borderColor != -1) {
            paint = new Paint();
            paint.setColor(borderColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            paint.setStrokeWidth(2);

            canvas.drawCircle(radius, radius, radius - 1, paint);
        }

        return output;
    }

    public static String buildImageUrl(String imagePath) {
        return buildImageUrl("api", imagePath);
    }

    public static String buildImageUrl(String subdomain, String imagePath) {
        String domain = ".media-host.example";

        // Double slashes are collapsed before the scheme is added, so the scheme's own slashes
        // survive. Spaces are encoded, so a path such as /img//a b.png becomes /img/a%20b.png.
        String fullPath = "https://" + (subdomain + domain + imagePath)
        .replace("//", "/")
        .replace(" ", "%20");

        return fullPath;
    }

    public static Observable<Bitmap> decodeBitmap(Context context, int resId) {
        // Emits the decoded bitmap, or signals an error with NullPointerException when the
        // resource cannot be decoded.
        return Observable.create(subscriber -> {
            Bitmap image = BitmapFactory.decodeResource(context.getResources(), resId);
            if (image != null) {
                subscriber.onNext(image);
            } else {
                subscriber.onError(new NullPointerException());
            }
            subscriber.onCompleted();
        });
    }

    public static void applyTint(ImageView imageView, int color) {
        Drawable wrapDrawable = DrawableCompat.wrap(imageView.getDrawable());
        DrawableCompat.setTint(wrapDrawable, color);
    }

    public static void applyTint(TextView textView, int location, int color) {
        Drawable wrapDrawable = DrawableCompat.wrap(textView.getCompoundDrawables()[location]);
        DrawableCompat.setTint(wrapDrawable, color);
    }

    public static void removeTint(ImageView imageView) {
        Drawable wrapDrawable = DrawableCompat.wrap(imageView.getDrawable());
        DrawableCompat.setTintList(wrapDrawable, null);
    }

    public static void removeTint(TextView textView, int location) {
        Drawable wrapDrawable = DrawableCompat.wrap(textView.getCompoundDrawables()[location]);
        DrawableCompat.setTintList(wrapDrawable, null);
    }
}
