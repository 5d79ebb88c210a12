/*
 * Supplies TileView with tile bitmaps, decoding each tile's image from app storage under the map
 * id and the zoom level given by the tile's DetailLevelDescriptor. It then draws that level's
 * route paths over a copy of the image. getBitmap is the single entry point and always decodes
 * before overlaying. A tile that cannot be decoded, or a level without a solid or dashed path,
 * yields the decoded bitmap unchanged.
 */
package com.selvovia.kaa.ui.map.tiled;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;

import com.selvovia.kaa.data.maps.MapSettings;
import com.selvovia.kaa.util.Utils;
import com.qozix.tileview.graphics.BitmapProvider;
import com.qozix.tileview.tiles.Tile;

import java.util.Locale;

public class MapBitmapProvider implements BitmapProvider {

    private BitmapFactory.Options decodeOptions;
    private String rootStoragePath;
    private long mapId;
    private Context context;

    public MapBitmapProvider(Context context, long mapId, int dpi, boolean isAdjusted) {
        rootStoragePath = context.getFilesDir().getAbsolutePath();
        this.mapId = mapId;
        decodeOptions = new BitmapFactory.Options();
        // RGB_565 uses half the memory of ARGB_8888; tiles are decoded without alpha.
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        decodeOptions.inDensity = dpi;
        // BitmapFactory scales decoded tiles by inTargetDensity / inDensity. Example: dpi 320 with
        // a target of 160 gives tiles half as wide and tall; when isAdjusted is false the two
        // match and no scaling occurs.
        decodeOptions.inTargetDensity = isAdjusted ? (int) (Utils.getDensity() / MapSettings.mapAdjustmentScale) : dpi;
    }

    @Override
    public Bitmap getBitmap(Tile tile, Context context) {
        return overlayPath(tile, getTileBitmap(tile, context));
    }

    /*
        Overlay the grid tiles with our path
     */
    private Bitmap overlayPath(Tile tile, Bitmap gridTileBitmap) {
        DetailLevelDescriptor levelDescriptor = (DetailLevelDescriptor) tile.getData();

        // The highlight is optional, but both the solid and dashed paths are needed to draw any
        // overlay.
        if ((gridTileBitmap == null) || (levelDescriptor.getSolidPath() == null) || (levelDescriptor.getDashedPath() == null)) {
            // no tile or no path in this overlay
            return gridTileBitmap;
        }

        // offset the paths into tile coordinates
        Path solidPath = new Path();
        Path dashedPath = new Path();
        Path highlightPath = new Path();
        // Paths are stored in whole-map coordinates, and offset writes a shifted copy so the
        // shared descriptor paths stay untouched. For a tile at left 512, top 256, a map point
        // (600, 300) lands at (88, 44) in the tile.
        levelDescriptor.getSolidPath().offset(-tile.getLeft(), -tile.getTop(), solidPath);
        levelDescriptor.getDashedPath().offset(-tile.getLeft(), -tile.getTop(), dashedPath);
        Path highlight = levelDescriptor.getHighlightPath();
        if (highlight != null) {
            highlight.offset(-tile.getLeft(), -tile.getTop(), highlightPath);
        }

        // create a new bitmap to place our path on
        Bitmap bitmap = Bitmap.createBitmap(gridTileBitmap.getWidth(), gridTileBitmap.getHeight(), Bitmap.Config.ARGB_4444);

        // create canvas objects to draw
        Canvas c = new Canvas(bitmap);

        // copy grid tile to bitmap
        c.drawBitmap(gridTileBitmap, new Matrix(), null);

        // highlight stroke when required
        if (highlight != null) {
            // The highlight is drawn first so the solid and dashed strokes paint over it.
            c.drawPath(highlightPath, levelDescriptor.getHighlightPaint());
        }

        // draw our paths
        c.drawPath(solidPath, levelDescriptor.getSolidPaint());
        // The dashed path is drawn last, on top of the solid one.
        c.drawPath(dashedPath, levelDescriptor.getDashedPaint());

        return bitmap;
    }

    private Bitmap getTileBitmap(Tile tile, Context context) {
        DetailLevelDescriptor levelDescriptor = (DetailLevelDescriptor) tile.getData();
        // Example: column 3, row 7 gives "3-7-tile.png"; Locale.US keeps the digits ASCII whatever
        // the device locale.
        String gridTileName = String.format(Locale.US, "%1$d-%2$d-tile.png", tile.getColumn(), tile.getRow());
        return decodeFromFile(levelDescriptor.getZoomLevel(), gridTileName);
    }

    private Bitmap decodeFromFile(int zoomLevel, String filePath) {
        // Example: map 12 at zoom 2 resolves to <filesDir>/12/2/3-7-tile.png.
        String fullPath = String.format(Locale.US, "%1$s/%2$d/%3$d", rootStoragePath, mapId, zoomLevel) + "/" + filePath;

        // decodeFile returns null when the file is missing or cannot be decoded, and overlayPath
        // passes that null through.
        return BitmapFactory.decodeFile(fullPath, decodeOptions);
    }
}
