/*
 * Stand-in for com.qozix.tileview.tiles.Tile (TileView 2.x), which is not served. One tile of a
 * detail level as the stand-in TileView hands it to its BitmapProvider: its column and row, its
 * position and size in pixels of that detail level, and the data given with the detail level.
 * ui/map/tiled/MapBitmapProvider reads getColumn, getRow, getLeft, getTop and getData.
 */
package com.qozix.tileview.tiles;

public class Tile {

    private final int column;
    private final int row;
    private final int left;
    private final int top;
    private final int width;
    private final int height;
    private final Object data;

    public Tile(int column, int row, int left, int top, int width, int height, Object data) {
        this.column = column;
        this.row = row;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.data = data;
    }

    public int getColumn() {
        return column;
    }

    public int getRow() {
        return row;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Object getData() {
        return data;
    }
}
