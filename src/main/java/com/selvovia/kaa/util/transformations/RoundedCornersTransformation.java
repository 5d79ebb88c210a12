/*
 * Picasso transformation that paints the source through a clamped shader as a same-size rounded
 * rectangle into a new bitmap, whose corners stay unpainted.
 */
package com.selvovia.kaa.util.transformations;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class RoundedCornersTransformation implements Transformation {

	private int radius;

	public RoundedCornersTransformation(int radius) {
		this.radius = radius;
	}

	@Override
	public Bitmap transform(Bitmap source) {
		Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
				source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888);

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

		new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
		// Picasso requires the source to be recycled when a new bitmap is returned.
		source.recycle();
		return result;
	}

	@Override
	public String key() {
		// The radius is part of the key, so each radius is cached apart.
		return "rounded(" + radius + ")";
	}
}
