package com.dradarex.a2048;

import android.os.SystemClock;

import java.util.ArrayList;

/**
 * Running tile animations of the last move: tiles slide for SLIDE ms, then new and merged tiles
 * pop in until TOTAL ms. Each entry is {type, fromX, fromY, toX, toY, value}.
 */
public class AnimationGrid {
    static final int MOVE = 0, APPEAR = 1, MERGE = 2;
    static final long SLIDE = 100, TOTAL = 150;

    final ArrayList<int[]> anims = new ArrayList<>();
    private long start;

    void add(int type, int fromX, int fromY, int toX, int toY, int value) {
        // The clock starts only with the first entry after the list was empty, so all entries of
        // one move share one start time.
        if (anims.isEmpty()) {
            start = SystemClock.uptimeMillis();
        }
        anims.add(new int[]{type, fromX, fromY, toX, toY, value});
    }

    public void cancelAnimations() {
        anims.clear();
    }

    long elapsed() {
        return SystemClock.uptimeMillis() - start;
    }

    boolean isActive() {
        // Expired entries are cleared here, so after TOTAL ms covers() finds nothing and the board
        // draws its own tiles again.
        if (!anims.isEmpty() && elapsed() >= TOTAL) {
            anims.clear();
        }
        return !anims.isEmpty();
    }

    /** True when an animation draws cell (x, y) now, so the board must not draw its tile. */
    boolean covers(int x, int y, boolean sliding) {
        for (int[] a : anims) {
            if (a[3] == x && a[4] == y && (sliding || a[0] != MOVE)) {
                return true;
            }
        }
        return false;
    }
}
