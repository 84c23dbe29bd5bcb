package com.dradarex.a2048;

/**
 * One tile of the board. x and y are its cell; value is its number (negative in minus mode).
 */
public class Tile {
    /** Value of the X tile of mode 4: no real tile is 1 or -1, so it is saved and restored as a plain int. */
    public static final int X = 1;

    public int x;
    public int y;
    /**
     * value is final, so a tile showing a different number must be a new Tile.
     */
    public final int value;

    public Tile(int x, int y, int value) {
        this.x = x;
        this.y = y;
        this.value = value;
    }
}
