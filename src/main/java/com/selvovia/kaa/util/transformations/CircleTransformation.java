/*
 * Picasso transformation that passes each bitmap through ImageUtils.toCircle with a stroke color,
 * which is white unless one is given.
 */
package com.selvovia.kaa.util.transformations;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.selvovia.kaa.util.ImageUtils;
import com.squareup.picasso.Transformation;

public class CircleTransformation implements Transformation {

	private int strokeColor;

	public CircleTransformation() {
		this.strokeColor = Color.WHITE;
	}

	public CircleTransformation(int strokeColor) {
		this.strokeColor = strokeColor;
	}

	@Override
	public Bitmap transform(Bitmap source) {
		Bitmap result = ImageUtils.toCircle(source, strokeColor);
		// Picasso expects the input to be recycled when a new bitmap is returned. When toCircle
		// returns the input itself, it must not be recycled, because it is the result.
		if (result != source) {
			source.recycle();
		}
		return result;
	}

	@Override
	public String key() {
		return "circle()";
	}
}
