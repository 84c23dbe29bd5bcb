/*
 * Holds one board and applies the game rules to it. move slides every line toward the chosen side,
 * merges equal tiles or cancels opposite ones (minus mode), treats X tiles as fixed walls, adds a
 * random tile, and updates score, step count and win or loss state. It then saves through the
 * activity and redraws the view. The animations of each step are queued in aGrid for MainView to
 * play. The view supplies the board size and play mode, and JavaMainActivity, when present,
 * receives the saved rows and score texts.
 */
package com.dradarex.a2048;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;
import android.preference.PreferenceManager;

import com.dradarex.a2048.activities.JavaMainActivity;
import com.dradarex.a2048.adapters.RowItem;

import java.util.Random;

/**
 * Rules and state of one board. gameState: 0 playing, 1 won (board offers "Continue"),
 * 2 endless after a win, -1 lost.
 */
public class MainGame {
    private static final Random RND = new Random();
    /**
     * Indexed by board width clamped to 3..8 minus 3, so a 3-wide board uses the first entry and
     * an 8- or 9-wide board the last; see target().
     */
    private static final int[] TARGETS = {512, 2048, 8192, 32768, 131072, 4194304};
    private static final int[] MINUS_TARGETS = {-8, -32, -128, -512, -2048, -8192};
    private static long lastIdx;

    public Grid grid;
    public final AnimationGrid aGrid = new AnimationGrid();
    public RowItem rowItem = new RowItem();
    public long idx, score, highScore, highScoreTime, _milliseconds;
    public int id, numSteps, highScoreStep, gameState;
    public final int numSquaresX, numSquaresY;
    public boolean moved, flag_cheat;

    private final Context ctx;
    private final MainView view;
    private boolean sound, animation = true, autoRun;
    private int popTileNum = 2, autoMode;
    private SoundPool pool;
    private int moveSoundId, winSoundId;

    MainGame(Context context, MainView view) {
        ctx = context;
        this.view = view;
        numSquaresX = view.numX;
        numSquaresY = view.numY;
        try {
            // A preference that does not parse leaves popTileNum at its initial 2; a parsed value
            // is clamped by setPopTileNum.
            setPopTileNum(Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pop_more_tile", "2")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        setupBoard();
    }

    /** A fresh board without touching the activity or the database (the view may not be attached yet). */
    private void setupBoard() {
        aGrid.cancelAnimations();
        grid = new Grid(numSquaresX, numSquaresY);
        score = 0;
        numSteps = 0;
        gameState = 0;
        moved = false;
        // Follows the clock but never repeats: two boards set up in the same millisecond t get t
        // and t + 1, because lastIdx is shared by all games.
        idx = lastIdx = Math.max(System.currentTimeMillis(), lastIdx + 1);
        rowItem = new RowItem();
        // Mode 4 places one X wall tile before the starting tiles, so the wall takes a random cell
        // first.
        if (view.getPlayMode() == 4) {
            grid.addTile(Tile.X);
        }
        // addRandomTile returns null once the board is full, so a count near the cell count simply
        // adds fewer tiles.
        for (int i = 0; i < popTileNum; i++) {
            addRandomTile();
        }
    }

    public void newGame() {
        setupBoard();
        JavaMainActivity a = view.jma();
        if (a != null) {
            a.getBest(numSquaresX, view.getPlayMode());
            a.onStartChronometer();
            a.setNormalRestart();
            a.saveGame2db(); // step 0, which undo reads back
            updateActivity(a);
        }
        view.invalidate();
    }

    private void updateActivity(JavaMainActivity a) {
        a.setScoreText(score);
        a.setStepText(numSteps);
        a.setBestScoreText(highScore, highScoreTime, highScoreStep);
        a.undoDraw();
    }

    private Tile addRandomTile() {
        // In mode 5 new tiles are 2 or -2 with equal chance; otherwise a tile is 2 nine times in
        // ten and 4 once, and the cheat flag forces 2 in every mode.
        if (view.getPlayMode() == 5 && !flag_cheat) {
            return grid.add2tile(grid.field);
        }
        return grid.addTile(flag_cheat || RND.nextInt(10) != 0 ? 2 : 4);
    }

    /** dir: 0 up, 1 right, 2 down, 3 left. */
    public void move(int dir) {
        // A won board waiting for Continue (state 1), a time-out, a survival failure or an invalid
        // direction ignores the move entirely.
        if (view.mTimeOut || view.mSurvivalFail || gameState == 1 || dir < 0 || dir > 3) {
            return;
        }
        if (gameState == -1) {
            // lost boards take no move, unless undo has put back a board that can still move
            if (!movesAvailable()) return;
            gameState = 0;
        }
        // Earlier animations are dropped so this move's entries start a fresh timer in aGrid.
        aGrid.cancelAnimations();
        moved = false;
        Tile[][] f = grid.field;
        int w = f.length, h = f[0].length;
        boolean horizontal = dir == 1 || dir == 3;
        // Each line is a row for left/right moves and a column for up/down moves. cellX and cellY
        // map position i along the line, counted from the side the tiles move to.
        int lines = horizontal ? h : w, len = horizontal ? w : h;
        for (int l = 0; l < lines; l++) {
            int target = 0; // next free position, counted from the side the tiles move to
            Tile prev = null; // last placed tile that has not merged in this move
            for (int i = 0; i < len; i++) {
                int x = cellX(dir, l, i, w), y = cellY(dir, l, i, h);
                Tile t = f[x][y];
                if (t == null) continue;
                if (t.value == Tile.X) { // a wall: tiles behind it stop here
                    target = i + 1;
                    prev = null;
                    continue;
                }
                f[x][y] = null;
                // Trace moving left on the row 2, 2, 4, empty. The first 2 goes to position 0. The
                // second 2 merges into it to make 4 and clears prev. The 4 then goes to position
                // 1, giving 4, 4, empty, empty with score +4. Clearing prev stops a tile from
                // merging twice in one move.
                if (prev != null && (prev.value == t.value || prev.value == -t.value)) {
                    int sum = prev.value + t.value; // 0: a tile met its opposite and both vanish
                    anim(AnimationGrid.MOVE, x, y, prev.x, prev.y, t.value);
                    f[prev.x][prev.y] = sum == 0 ? null : new Tile(prev.x, prev.y, sum);
                    if (sum == 0) {
                        // The merged slot is now empty, so the next tile takes it: 2, -2, 4 moving
                        // left ends as a single 4 at position 0.
                        target--;
                    } else {
                        anim(AnimationGrid.MERGE, prev.x, prev.y, prev.x, prev.y, sum);
                    }
                    score += sum;
                    moved = true;
                    prev = null;
                } else {
                    int tx = cellX(dir, l, target, w), ty = cellY(dir, l, target, h);
                    // A tile already at its target still gets a MOVE entry to itself; only a
                    // change of cell counts as moved.
                    moved |= tx != x || ty != y;
                    anim(AnimationGrid.MOVE, x, y, tx, ty, t.value);
                    t.x = tx;
                    t.y = ty;
                    f[tx][ty] = t;
                    prev = t;
                    target++;
                }
            }
        }
        // Nothing slid, so the self-to-self MOVE entries are dropped and no animation runs.
        if (!moved) {
            aGrid.cancelAnimations();
        }
        boolean won = false;
        if (moved) {
            numSteps++;
            Tile n = addRandomTile();
            if (n != null) anim(AnimationGrid.APPEAR, n.x, n.y, n.x, n.y, n.value);
            // Only state 0 can win; after Continue (state 2), reaching the target again changes
            // nothing.
            if (gameState == 0 && reachedTarget()) {
                gameState = 1;
                won = true;
            }
        }
        // A won board is never marked lost here, but an endless board (state 2) can be.
        boolean lost = gameState != 1 && !movesAvailable();
        if (lost) gameState = -1;
        JavaMainActivity a = view.jma();
        if (a != null && (moved || lost)) {
            a.saveGame2db(); // after the state check, so the row carries a win or loss
            updateActivity(a);
            if (lost) {
                a.setHighLightRestart();
                a.onStopChronometer();
                a.displayInterstitial();
            }
        }
        if (moved && sound) playSound(won ? 2 : 1, 0);
        view.invalidate();
    }

    /**
     * Left (3) walks x up from 0, right (1) walks x down from w - 1, and for vertical moves x is
     * the line; e.g. dir 1, w 4 and i 0 give x 3.
     */
    private static int cellX(int dir, int line, int i, int w) {
        return dir == 3 ? i : dir == 1 ? w - 1 - i : line;
    }

    /**
     * Up (0) walks y up from 0, down (2) walks it down from h - 1, and for horizontal moves y is
     * the line.
     */
    private static int cellY(int dir, int line, int i, int h) {
        return dir == 0 ? i : dir == 2 ? h - 1 - i : line;
    }

    private void anim(int type, int fx, int fy, int tx, int ty, int value) {
        // With animation off nothing is queued, so MainView draws the new board state straight
        // away.
        if (animation) aGrid.add(type, fx, fy, tx, ty, value);
    }

    /** Target tile of the size and mode, as JavaMainActivity.setInstructionText names it. */
    int target() {
        // Example: a 4-wide board gives i 1, so the target is 2048 normally and -32 in mode 5;
        // mode 4 on a 3-wide board uses 256 instead of 512.
        int i = Math.min(Math.max(numSquaresX, 3), 8) - 3;
        int mode = view.getPlayMode();
        if (mode == 5) return MINUS_TARGETS[i];
        return mode == 4 && i == 0 ? 256 : TARGETS[i];
    }

    private boolean reachedTarget() {
        int t = target();
        for (Tile[] col : grid.field)
            for (Tile tile : col)
                if (tile != null && tile.value != Tile.X && (t > 0 ? tile.value >= t : tile.value <= t)) return true;
        return false;
    }

    private boolean movesAvailable() {
        Tile[][] f = grid.field;
        for (int x = 0; x < f.length; x++)
            for (int y = 0; y < f[x].length; y++) {
                if (f[x][y] == null) return true;
                // Only the right and lower neighbours are checked, which covers each adjacent pair
                // once; any empty cell on its own means a move is possible.
                if ((x + 1 < f.length && canMerge(f[x][y], f[x + 1][y])) || (y + 1 < f[x].length && canMerge(f[x][y], f[x][y + 1])))
                    return true;
            }
        return false;
    }

    private static boolean canMerge(Tile a, Tile b) {
        // Callers have already ruled out a null a; a wall never merges, and equal or opposite
        // values do.
        return b != null && a.value != Tile.X && b.value != Tile.X && (a.value == b.value || a.value == -b.value);
    }

    /** Survival: one new tile on a random empty cell. */
    public void addRandomTileForSurvival() {
        Tile n = addRandomTile();
        if (n != null) anim(AnimationGrid.APPEAR, n.x, n.y, n.x, n.y, n.value);
        view.invalidate();
    }

    public boolean isFullGrid() {
        return grid.isFull();
    }

    public boolean getIsAutoRun() {
        return autoRun;
    }

    public void setIsAutoRun(boolean on) {
        autoRun = on;
    }

    public void setIsAutoMode(int mode) {
        autoMode = mode; // kept only: JavaMainActivity runs the auto moves
    }

    public void setAnimation(boolean on) {
        animation = on;
        if (!on) aGrid.cancelAnimations();
    }

    public void setPopTileNum(int n) {
        // Keeps at least one starting tile and leaves at least one cell free; e.g. a 4 by 4 board
        // allows 1 to 15.
        popTileNum = Math.max(1, Math.min(n, numSquaresX * numSquaresY - 1));
    }

    public void setSoundSwitch(boolean on) {
        sound = on;
        // Sounds load when the switch first turns on; switching off keeps the pool, and move then
        // plays nothing.
        if (on) initSounds();
    }

    private void initSounds() {
        if (pool == null) {
            // The pool is built once, and later calls reuse the sound IDs already loaded.
            pool = new SoundPool.Builder().setMaxStreams(2).build();
            moveSoundId = loadSound("sounds/move4.mp3");
            winSoundId = loadSound("sounds/win1.mp3");
        }
    }

    private int loadSound(String asset) {
        try (AssetFileDescriptor fd = ctx.getAssets().openFd(asset)) {
            // SoundPool.load returns the sound ID that playSound later passes to play.
            return pool.load(fd, 1);
        } catch (Exception e) {
            e.printStackTrace(); // a missing sound is only silent
            return 0;
        }
    }

    /** which: 1 move, 2 win. */
    public void playSound(int which, int loop) {
        // Loads the sounds if needed, so this works even when the sound switch was never turned
        // on.
        initSounds();
        int soundId = which == 2 ? winSoundId : moveSoundId;
        // A failed load left the ID at 0, which is skipped; loop 0 plays the sound once.
        if (soundId > 0) pool.play(soundId, 1f, 1f, 1, loop, 1f);
    }
}
