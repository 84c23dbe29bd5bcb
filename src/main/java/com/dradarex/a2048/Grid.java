package com.dradarex.a2048;

import com.dradarex.a2048.adapters.RowItem;
import com.dradarex.a2048.utils.CommonFunctions;

import java.util.ArrayList;
import java.util.Random;

/**
 * The board's cells: field[x][y] holds a Tile or null for an empty cell.
 */
public class Grid {
    private static final Random RND = new Random();
    public final Tile[][] field;

    Grid(int width, int height) {
        field = new Tile[width][height];
    }

    /** Puts a tile of the given value on a random empty cell of f; null when f is full. */
    static Tile addTile(Tile[][] f, int value) {
        // Free cells are collected first so the pick is uniform over the empty cells only.
        ArrayList<int[]> free = new ArrayList<>();
        for (int x = 0; x < f.length; x++)
            for (int y = 0; y < f[x].length; y++)
                if (f[x][y] == null) free.add(new int[]{x, y});
        if (free.isEmpty()) {
            return null;
        }
        int[] c = free.get(RND.nextInt(free.size()));
        // The tile is stored in f and also returned, holding its own cell coordinates.
        return f[c[0]][c[1]] = new Tile(c[0], c[1], value);
    }

    /** Minus mode: one new tile, 2 or -2, on a random empty cell. */
    public Tile add2tile(Tile[][] f) {
        // Each sign has an even chance.
        return addTile(f, RND.nextBoolean() ? 2 : -2);
    }

    Tile addTile(int value) {
        return addTile(field, value);
    }

    boolean isFull() {
        for (Tile[] col : field)
            for (Tile t : col)
                if (t == null) return false;
        return true;
    }

    /**
     * Returns a fresh RowItem holding the board (slot 1 + y*width + x, 0 for empty) and the game's
     * data. Slot 0 (the restart flag) is carried over from item. The time limit is in milliseconds.
     */
    public RowItem saveGame2rowItem(RowItem item, long idx, int numSteps, long milliseconds, long score, int gameState,
                                    int playMode, int autoRunMode, long highScore, int highScoreStep, long highScoreTime,
                                    int timeRushSeconds) {
        // A new item is built on every call; only slot 0 is copied from item, and no other field
        // of it is carried over.
        RowItem r = new RowItem();
        if (item != null && item.getZero() != null) {
            r.setZero(item.getZero());
        }
        // The board needs at least one column, since field[0] gives the height. Slot example on a
        // 4x4 board: the tile at x=2, y=1 goes to slot 1 + 1*4 + 2 = 7.
        int w = field.length, h = field[0].length;
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                if (field[x][y] != null) CommonFunctions.setRowItem(r, 1 + y * w + x, field[x][y].value);
        r.setIdx(idx);
        r.setNumberInRow(w);
        r.setNumberInColumn(h);
        r.setName(CommonFunctions.numberInRow2nameGame(w, h));
        r.setIco(CommonFunctions.numberInRow2icoFileName(w, h));
        r.setCreated();
        r.setState(gameState);
        r.setStep(numSteps);
        r.setChronometer(milliseconds);
        r.setScore(score);
        r.setTimerush(playMode);
        // Seconds to milliseconds: the 1000L keeps the product a long, so 90 becomes 90000.
        r.setTimeLimit(timeRushSeconds * 1000L);
        r.setAuto(autoRunMode);
        r.setBestScore(highScore);
        r.setBestStep(highScoreStep);
        r.setBestChronometer(highScoreTime);
        return r;
    }
}
