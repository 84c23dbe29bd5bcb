/*
 * Robolectric tests that drive JavaMainActivity and its MainView through moves, merges, scoring,
 * win and loss, undo, swipe timing, time rush, survival, X tiles, minus mode, skins, tilt and
 * board colours. start() writes the board size into the default preferences before launching, then
 * sets the play mode and starts a new game. board() overwrites the grid so each test controls the
 * exact position, and row() and tiles() read it back. Touches go straight to ll_layout's touch
 * listener with chosen timestamps, and idle() advances the main looper clock for the timed modes.
 */
package com.dradarex.a2048;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.dradarex.a2048.activities.JavaMainActivity;
import com.dradarex.a2048.adapters.RowItem;
import com.dradarex.a2048.utils.CommonFunctions;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;
import java.time.Duration;

/** The board and its game, driven through the real JavaMainActivity. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * The activity reads its settings from here. Tests write them before start(), or before a
     * pause and resume.
     */
    private final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    private ActivityController<JavaMainActivity> ctl;
    private JavaMainActivity act;

    /** Starts the activity on an n x n board in the given play mode with a fresh game. */
    private MainView start(int n, int mode) {
        // The size is written both as the grid_size string and as the numX and numY ints.
        sp.edit().putString("grid_size", "" + n).putInt("numX", n).putInt("numY", n).commit();
        ctl = Robolectric.buildActivity(JavaMainActivity.class).setup();
        act = ctl.get();
        // Runs what the activity posted during startup before the mode is changed.
        idle(0);
        act.setPlayMode(mode);
        view().game.newGame();
        return view();
    }

    @After
    public void tearDown() {
        // Some tests destroy the activity themselves, and destroying it twice would fail.
        if (!act.isDestroyed()) ctl.pause().stop().destroy();
    }

    private MainView view() {
        try {
            Field f = JavaMainActivity.class.getDeclaredField("view");
            f.setAccessible(true);
            return (MainView) f.get(act);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Sets the board row by row (y outer), 0 or missing = empty. */
    private static void board(MainGame g, int... v) {
        // Values fill the grid left to right, top to bottom. With n = 3, index 4 lands at x = 1, y
        // = 1. Each tile gets the same x and y as its cell.
        int n = g.numSquaresX;
        for (Tile[] col : g.grid.field) java.util.Arrays.fill(col, null);
        for (int i = 0; i < v.length; i++)
            g.grid.field[i % n][i / n] = v[i] == 0 ? null : new Tile(i % n, i / n, v[i]);
    }

    private static int[] row(MainGame g, int y) {
        int[] r = new int[g.numSquaresX];
        for (int x = 0; x < r.length; x++) r[x] = g.grid.field[x][y] == null ? 0 : g.grid.field[x][y].value;
        return r;
    }

    private static int tiles(MainGame g) {
        int c = 0;
        for (Tile[] col : g.grid.field) for (Tile t : col) if (t != null) c++;
        return c;
    }

    private static void touch(View.OnTouchListener l, View v, int action, float x, float y, long time) {
        // downTime 0 and eventTime time, so the listener sees the chosen timestamp. recycle()
        // returns the event to the pool once the listener is done.
        MotionEvent e = MotionEvent.obtain(0, time, action, x, y, 0);
        l.onTouch(v, e);
        e.recycle();
    }

    @Test
    public void classicMoveMergesScoresAndSaves() {
        MainGame g = start(4, 1).game;
        // Row 0 is 2, 2, 4, 8, and move 3 pushes it left. The 2s merge into 4 for a score of 4,
        // and the new tile may land anywhere else, so only the first three cells are checked.
        board(g, 2, 2, 4, 8);
        g.move(3);
        assertArrayEquals(new int[]{4, 4, 8}, java.util.Arrays.copyOf(row(g, 0), 3));
        assertEquals(4, g.score);
        assertEquals(1, g.numSteps);
        assertEquals(4, tiles(g)); // three tiles plus the new one
        // Slots count from 1 here: slot 3 is x = 2, y = 0, which holds the 8. Slot 16 is x = 3, y
        // = 3, following 1 + y * 4 + x.
        RowItem saved = act.itemDBAdapter.getEntryCursor(act.itemDBAdapter.selectId(g.idx, 1));
        assertEquals(4L, (long) saved.getScore());
        assertEquals(8, CommonFunctions.getRowItem4value(saved, 3));
        assertEquals(g.grid.field[3][3] == null ? 0 : g.grid.field[3][3].value, CommonFunctions.getRowItem4value(saved, 16));
    }

    @Test
    public void tilesMergeOncePerMove() {
        MainGame g = start(4, 1).game;
        // Move 1 pushes right: 2,2,2,2 becomes 0,0,4,4 and 4,2,2,0 becomes 0,0,4,4, so three
        // merges of 4 give 12.
        board(g, 2, 2, 2, 2, 4, 2, 2, 0);
        g.move(1);
        assertEquals(12, g.score); // 2+2, 2+2 and 2+2, never 8
        for (int y = 0; y < 2; y++) {
            assertEquals(4, g.grid.field[3][y].value);
            assertEquals(4, g.grid.field[2][y].value);
        }
    }

    @Test
    public void winShowsContinueTapPlaysOnEndless() {
        MainView v = start(3, 1);
        MainGame g = v.game;
        // On 3x3, the two 256s merging into 512 are expected to set gameState 1, the won state.
        board(g, 256, 256, 0);
        g.move(3);
        assertEquals(1, g.gameState);
        int steps = g.numSteps;
        g.move(1); // the won board takes no move
        assertEquals(steps, g.numSteps);
        // Drawing places the continue button so buttonRect() is valid. Math.max keeps the bitmap
        // at least 1x1, since createBitmap rejects a zero size.
        v.draw(new Canvas(Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888)));
        View ll = act.findViewById(R.id.ll_layout);
        View.OnTouchListener l = shadowOf(ll).getOnTouchListener();
        int[] a = new int[2], b = new int[2];
        ll.getLocationOnScreen(a);
        v.getLocationOnScreen(b);
        RectF r = v.buttonRect();
        // buttonRect() is in the view's coordinates. Adding the view's screen offset and
        // subtracting the layout's gives ll_layout coordinates, which is where the listener reads
        // events.
        float x = r.centerX() + b[0] - a[0], y = r.centerY() + b[1] - a[1];
        touch(l, ll, MotionEvent.ACTION_DOWN, x, y, 1000);
        touch(l, ll, MotionEvent.ACTION_UP, x, y, 1050);
        // A 50 ms tap on the button is expected to switch to gameState 2 and play on.
        assertEquals(2, g.gameState);
    }

    @Test
    public void lossStopsGameAndIsSaved() {
        MainGame g = start(3, 1).game;
        g.flag_cheat = true; // the new tile is a 2
        // The bottom row 16, 2, 0 slides right and the forced new 2 fills x = 0, giving 2, 16, 2.
        // No row or column then has equal neighbours, so the game is lost.
        board(g, 2, 4, 8, 4, 8, 32, 16, 2, 0);
        g.move(1);
        assertEquals(-1, g.gameState);
        assertEquals(-1, act.itemDBAdapter.getLastState(g.idx));
        assertArrayEquals(new int[]{2, 16, 2}, row(g, 2));
    }

    @Test
    public void undoRestoresThePreviousStepAndRevivesALostBoard() {
        MainGame g = start(3, 1).game;
        g.flag_cheat = true;
        board(g, 2, 4, 8, 4, 8, 32, 16, 2, 0);
        act.saveGame2db(); // step 0 holds this board
        g.move(1);
        assertEquals(-1, g.gameState);
        // Undo returns to the step-0 board saved above, and the lost game is expected to accept
        // moves again.
        act.undo();
        assertEquals(0, g.numSteps);
        assertArrayEquals(new int[]{16, 2, 0}, row(g, 2));
        g.move(1);
        assertEquals(1, g.numSteps);
    }

    @Test
    public void swipeMovesOnceAndRespectsTimeThreshold() {
        MainGame g = start(4, 1).game;
        board(g, 2);
        View ll = act.findViewById(R.id.ll_layout);
        View.OnTouchListener l = shadowOf(ll).getOnTouchListener();
        touch(l, ll, MotionEvent.ACTION_DOWN, 50, 50, 1000);
        // A 100 px drag right within 10 ms makes one move, and the 2 ends at x = 3.
        touch(l, ll, MotionEvent.ACTION_MOVE, 150, 60, 1010);
        touch(l, ll, MotionEvent.ACTION_MOVE, 250, 60, 1020); // same swipe: no second move
        assertEquals(1, g.numSteps);
        assertEquals(2, g.grid.field[3][0].value);
        touch(l, ll, MotionEvent.ACTION_DOWN, 150, 150, 1100);
        touch(l, ll, MotionEvent.ACTION_MOVE, 150, 280, 1120); // 110 ms after the last move: ignored
        assertEquals(1, g.numSteps);
        touch(l, ll, MotionEvent.ACTION_DOWN, 150, 150, 1300);
        // 1320 is 310 ms after the move at 1010, past SettingsManager's 170 ms default, so this
        // swipe counts.
        touch(l, ll, MotionEvent.ACTION_MOVE, 150, 280, 1320);
        assertEquals(2, g.numSteps);
    }

    @Test
    public void timeRushEndsAtTheLimitAndTakesNoMove() {
        // A 60 s time-rush limit, stored as a string preference.
        sp.edit().putString("play_mode_timerush", "60").commit();
        start(4, 2);
        act.tryAgainTimeRush();
        MainView v = view();
        act.mChronometer.setText("01:01"); // what the running chronometer shows after 61 s
        // Gives the chronometer's periodic check a chance to see the 01:01 past the limit.
        idle(1000);
        assertTrue(v.mTimeOut);
        board(v.game, 2);
        v.game.move(1);
        // After the timeout, the 2 stays at x = 0, so the right move changed nothing.
        assertEquals(2, v.game.grid.field[0][0].value);
    }

    @Test
    public void survivalFillsTheBoardThenEnds() {
        start(3, 3);
        act.tryAgainSurvival();
        MainView v = view();
        // Six seconds of looper time are expected to keep adding tiles until the 3x3 board is
        // full.
        idle(6000);
        assertTrue(v.game.isFullGrid());
        assertTrue(v.mSurvivalFail);

        // a round left running stops adding tiles once the activity is destroyed
        v.game.newGame();
        act.tryAgainSurvival();
        ctl.pause().stop().destroy();
        // After destroy, the same 6 s must leave the board short of full.
        idle(6000);
        assertFalse(v.game.isFullGrid());
    }

    @Test
    public void xTileStandsBlocksAndIsSaved() {
        MainGame g = start(4, 4).game;
        int x = 0;
        // A fresh mode-4 game is expected to hold exactly one X tile.
        for (Tile[] col : g.grid.field) for (Tile t : col) if (t != null && t.value == Tile.X) x++;
        assertEquals(1, x);
        board(g, 2, Tile.X, 0, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // The X at x = 1 stands still and blocks. The 2 at x = 3 slides left only to x = 2, so the
        // two 2s never meet, and slot 2 (x = 1, y = 0) saves Tile.X.
        g.move(3);
        assertArrayEquals(new int[]{2, Tile.X, 2}, java.util.Arrays.copyOf(row(g, 0), 3));
        assertEquals(Tile.X, CommonFunctions.getRowItem4value(g.rowItem, 2));
    }

    @Test
    public void minusTilesSumCancelAndWinAtNegativeTarget() {
        MainGame g = start(3, 5).game;
        // Moving left, -4 and -4 sum to -8 while 2 and -2 cancel to nothing. The score follows the
        // -8, and reaching -8 is expected to win this 3x3 minus board.
        board(g, -4, -4, 0, 2, -2, 0);
        g.move(3);
        assertEquals(-8, g.grid.field[0][0].value);
        assertEquals(-8, g.score);
        assertEquals(2, tiles(g)); // the 2 and -2 cancelled; one new tile
        assertEquals(1, g.gameState);
        // Every tile other than the -8 is the new one, which is 2 or -2.
        for (Tile[] col : g.grid.field) for (Tile t : col) if (t != null && t.value != -8) assertEquals(2, Math.abs(t.value));
    }

    @Test
    public void skinsGiveTileTexts() {
        start(4, 1);
        // With skin 7, custom_skin2_3 set to "eight" is expected to relabel the 8 tile, while 16
        // keeps its number.
        sp.edit().putString("skin", "7").putString("custom_skin2_3", "eight").commit();
        ctl.pause().resume(); // a changed skin rebuilds the view
        assertEquals("eight", view().getSkinTextByValue(8));
        assertEquals("16", view().getSkinTextByValue(16));
        sp.edit().putString("skin", "3").commit();
        ctl.pause().resume();
        assertEquals("-C", view().getSkinMinusTextByValue(8));
        sp.edit().putString("skin", "4").commit();
        ctl.pause().resume();
        assertEquals("1K", view().getSkinTextByValue(1024));
    }

    @Test
    public void tiltMovesOnceUntilLevelAgain() {
        // The fake accelerometer is registered before start() so the activity finds it when it
        // begins listening.
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sm).addSensor(accel);
        sp.edit().putBoolean("gravity_mode", true).commit();
        MainGame g = start(4, 1).game;
        board(g, 2);
        for (float x : new float[]{-6f, 6f}) { // tilted right, then left without levelling: one move
            // x = -6 with z = 7.7 is read as a right tilt, since the tile ends at x = 3. Swinging
            // to +6 without passing level must not move again.
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accel)
                    .setValues(new float[]{x, 0f, 7.7f}).build());
        }
        assertEquals(1, g.numSteps);
        assertEquals(2, g.grid.field[3][0].value);
    }

    /**
     * NATIVE graphics mode makes draw() paint real pixels, so getPixel() reports actual colours.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void boardColoursFollow512SwitchAndCustomBackground() {
        sp.edit().putString("skin", "5").putBoolean("five_one_two_switch", true).commit();
        MainView v = start(4, 1);
        board(v.game, 2);
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        // Assumes the gap is 1/33 of the shorter side and that four cells share the rest. A 330 px
        // side gives gap 10 and cell 70, so inTile = 20 falls in the top-left cell and inEmptyCell
        // = 100 in its right-hand neighbour.
        float size = Math.min(v.getWidth(), v.getHeight()), gap = size / 33, cell = (size - gap * 5) / 4;
        int inTile = (int) (gap + cell * 0.15f), inEmptyCell = (int) (gap * 2 + cell * 1.15f);
        assertEquals(CommonFunctions.tileColor4Value(2), b.getPixel(inTile, inTile)); // not the greyscale skin
        assertTrue(Color.alpha(b.getPixel(inEmptyCell, inTile)) < 255); // gridBgTP lets the background through
    }
}
