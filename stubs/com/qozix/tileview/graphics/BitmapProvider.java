/*
 * Stand-in for com.qozix.tileview.graphics.BitmapProvider (TileView 2.x), which is not served.
 * What ui/map/tiled/MapBitmapProvider implements: the bitmap for one tile of a detail level.
 */
package com.qozix.tileview.graphics;

import android.content.Context;
import android.graphics.Bitmap;

import com.qozix.tileview.tiles.Tile;

public interface BitmapProvider {

    Bitmap getBitmap(Tile tile, Context context);
}
