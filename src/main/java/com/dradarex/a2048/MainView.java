/*
 * Renders the board of game as a square grid centred in the view. Each tile is drawn with the
 * chosen skin's text and colours, followed by any running animations of aGrid and then an overlay
 * for time-out, survival failure, loss or win. skinText, tileBg and tileText map values to text
 * and colours, reading custom skins from shared preferences. Taps forwarded by InputListener2 only
 * act on the overlay button, switching a won game to endless or starting a new game after a loss.
 * With gravity on, an accelerometer listener moves the game on a tilt and must see the device
 * level again before the next move.
 */
package com.dradarex.a2048;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;
import android.view.View;

import com.dradarex.a2048.activities.JavaMainActivity;
import com.dradarex.a2048.utils.CommonFunctions;

/**
 * Draws the board of `game` with the chosen skin and the end states. It does not take touch
 * events: they reach InputListener2 on the whole screen, which forwards taps here.
 */
public class MainView extends View {
    public static final int TEXT_WHITE = 0xFFF9F6F2, TEXT_BLACK = 0xFF776E65, TEXT_BLUE = 0xFF3A009D,
            TEXT_YELLOW = 0xFFFFFF00, TEXT_RED = 0xFFFF4081, TEXT_GREEN = 0xFF009900;
    private static final float TILT = 4f; // m/s^2 across the screen that counts as a tilt

    public MainGame game;
    public boolean flag_check_best, refreshLastTime, mTimeOut, mSurvivalFail;
    public int mPlayMode;
    /**
     * Read once from preferences and clamped to 3..9; MainGame copies these values, so a size
     * change needs a new view.
     */
    final int numX, numY;

    private final SharedPreferences sp;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Typeface font;
    private int skin = 1;
    private boolean fiveOneTwo, gravityOn, tiltRegistered, tiltArmed = true;

    private final SensorEventListener tilt = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent e) {
            // A move fires once either axis reaches TILT (4), and both axes must then drop below
            // half that, 2, before another can fire. Example: x 5 and y 1 move left (3), since x
            // is the larger axis and positive; negative x moves right, positive y down and
            // negative y up.
            float x = e.values[0], y = e.values[1], ax = Math.abs(x), ay = Math.abs(y);
            if (ax < TILT / 2 && ay < TILT / 2) {
                tiltArmed = true; // level again: the next tilt may move
            } else if (tiltArmed && game != null && Math.max(ax, ay) >= TILT) {
                tiltArmed = false;
                game.move(ax > ay ? (x > 0 ? 3 : 1) : (y > 0 ? 2 : 0));
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /** Runs once the activity has put a game on this view: a resumed game gets its best of size and mode and its boxes. */
    private final Runnable checkBest = new Runnable() {
        @Override
        public void run() {
            JavaMainActivity a = jma();
            if (game != null && flag_check_best && a != null) { // game is null on a view the activity dropped
                flag_check_best = false;
                a.getBest(game.numSquaresX, mPlayMode);
                a.setBestScoreText(game.highScore, game.highScoreTime, game.highScoreStep);
                a.setScoreText(game.score);
                a.setStepText(game.numSteps);
            }
        }
    };

    public MainView(Context context) {
        super(context);
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to 8 when unset; stored values outside 3..9 are pulled to the nearest bound.
        numX = Math.min(Math.max(sp.getInt("numX", 8), 3), 9);
        numY = Math.min(Math.max(sp.getInt("numY", 8), 3), 9);
        try {
            skin = Integer.parseInt(sp.getString("skin", "1"));
        } catch (Exception e) {
            skin = 1;
        }
        // An unparsable or out-of-range skin falls back to skin 1, which shows plain numbers.
        if (skin < 1 || skin > 8) skin = 1;
        mPlayMode = sp.getInt("play_mode_current", 1);
        font = loadFont(context);
        // The game is created here, before the activity calls back, so it can already read numX,
        // numY and mPlayMode.
        game = new MainGame(context, this);
        if (context instanceof JavaMainActivity) {
            ((JavaMainActivity) context).setAllScreenListener(this);
            post(checkBest); // runs after the activity has loaded or started the game
        }
    }

    JavaMainActivity jma() {
        // Null when the view sits in any other context; callers skip activity updates then.
        return getContext() instanceof JavaMainActivity ? (JavaMainActivity) getContext() : null;
    }

    private Typeface loadFont(Context context) {
        // Custom skins 6, 7 and 8 read the flag under the bare key and then with the suffixes 2
        // and 3. With the flag set, the system bold font is used; otherwise the asset font is
        // loaded, with the same fallback if loading fails.
        if (skin >= 6 && sp.getBoolean("custom_skin_use_system_font" + (skin == 6 ? "" : skin - 5), false)) {
            return Typeface.DEFAULT_BOLD;
        }
        try {
            return Typeface.createFromAsset(context.getAssets(), "ClearSans-Bold.ttf");
        } catch (Exception e) {
            return Typeface.DEFAULT_BOLD;
        }
    }

    public int getPlayMode() {
        return mPlayMode;
    }

    public int getSkin() {
        return skin;
    }

    public String getSkinTextByValue(int v) {
        return v < 0 ? getSkinMinusTextByValue(v) : skinText(v);
    }

    /** Text of the negative tile -|v|. */
    public String getSkinMinusTextByValue(int v) {
        return "-" + skinText(Math.abs(v));
    }

    private String skinText(int v) {
        // Log base 2 of a power of two, e.g. 2048 gives 11; skins 2, 3 and 6 to 8 key off n rather
        // than v.
        int n = 31 - Integer.numberOfLeadingZeros(v); // v = 2^n
        switch (skin) {
            case 2:
                return String.valueOf(n);
            case 3: {
                String s = "";
                // Spreadsheet-column letters of n: 1 is A, 26 is Z and 27 is AA (k 27 gives A,
                // then k 1 gives A), so 2048 shows K.
                for (int k = n; k > 0; k = (k - 1) / 26) s = (char) ('A' + (k - 1) % 26) + s;
                return s;
            }
            case 4:
                // Shifts by 10, 20 or 30 bits: 2048 shows 2K and 1048576 shows 1M, while values
                // under 1024 stay as numbers.
                return v >= 1 << 30 ? (v >> 30) + "G" : v >= 1 << 20 ? (v >> 20) + "M" : v >= 1024 ? (v >> 10) + "K" : String.valueOf(v);
            case 6:
            case 7:
            case 8: {
                // One text per exponent and custom skin, e.g. skin 7 with tile 8 reads
                // custom_skin2_3; an empty or unset entry shows the number.
                String s = sp.getString("custom_skin" + (skin - 5) + "_" + n, "");
                return s.isEmpty() ? String.valueOf(v) : s;
            }
            default:
                return String.valueOf(v);
        }
    }

    private int customColor(String pre, int v) {
        // Skin 6 uses prefix plus value, and skins 7 and 8 insert the skin number and an
        // underscore: skin 7 with value 8 gives prefix + "2_8".
        return sp.getInt(pre + (skin == 6 ? "" : (skin - 5) + "_") + v, -1); // -1: not set
    }

    private int tileBg(int v) {
        // Negative tiles and the fiveOneTwo switch always take the common palette; only positive
        // tiles use the grey or custom skins.
        if (v > 0 && !fiveOneTwo) {
            if (skin == 5) {
                int g = greyOf(v);
                return Color.rgb(g, g, g);
            }
            if (skin >= 6 && customColor("custom_skin_bg_color_", v) != -1) return customColor("custom_skin_bg_color_", v);
        }
        return CommonFunctions.tileColor4Value(v);
    }

    private int tileText(int v) {
        if (v > 0 && !fiveOneTwo) {
            // Light greys (above 128) get dark text and darker ones white; 2048 has grey 75 and so
            // gets white text.
            if (skin == 5) return greyOf(v) > 128 ? 0xFF303030 : Color.WHITE;
            if (skin >= 6 && customColor("custom_skin_tx_color_", v) != -1) return customColor("custom_skin_tx_color_", v);
        }
        return CommonFunctions.tileColorTextInt4Value(v);
    }

    private static int greyOf(int v) {
        // Each doubling is 15 darker than the last, starting from 240: 2 is 225, 2048 is 75, and
        // from 2^16 on the value stays 0.
        return Math.max(0, 240 - 15 * (31 - Integer.numberOfLeadingZeros(v)));
    }

    public void setFiveOneTwoSwitch(boolean on) {
        fiveOneTwo = on;
        invalidate();
    }

    public void setGravity(boolean on) {
        gravityOn = on;
        setTiltListening(on);
    }

    private void setTiltListening(boolean on) {
        // Registers or unregisters only on a change of state. tiltRegistered holds
        // registerListener's result, so a refused registration stays false and is tried again next
        // time.
        SensorManager sm = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        if (sm == null) return;
        Sensor acc = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (on && !tiltRegistered && acc != null) {
            // Re-arming on registration lets the first tilt after switching on move at once.
            tiltArmed = true;
            tiltRegistered = sm.registerListener(tilt, acc, SensorManager.SENSOR_DELAY_GAME);
        } else if (!on && tiltRegistered) {
            sm.unregisterListener(tilt);
            tiltRegistered = false;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // gravityOn remembers the setting across a detach, which always unregisters, so listening
        // resumes on reattach.
        if (gravityOn) setTiltListening(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        setTiltListening(false);
        super.onDetachedFromWindow();
    }

    /** The button the board draws for "Continue" / "Try again". */
    RectF buttonRect() {
        // Shared by drawOverlay and onTap so the tap area matches the drawn button: the middle 44%
        // of the width, from 56% to 68% of the height.
        return new RectF(getWidth() * 0.28f, getHeight() * 0.56f, getWidth() * 0.72f, getHeight() * 0.68f);
    }

    /** A tap forwarded by InputListener2, in this view's coordinates. */
    void onTap(float x, float y) {
        // The time-out and survival overlays draw no button, so taps do nothing while they show.
        if (game == null || mTimeOut || mSurvivalFail || !buttonRect().contains(x, y)) return;
        if (game.gameState == 1) {
            game.gameState = 2; // play on, endless
            if (jma() != null) jma().setInstructionText();
            invalidate();
        } else if (game.gameState == -1) {
            game.newGame();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (game == null) return;
        int n = Math.max(numX, numY);
        float size = Math.min(getWidth(), getHeight()), left = (getWidth() - size) / 2, top = (getHeight() - size) / 2;
        // The square side holds n cells of 7 gaps each plus n + 1 gaps, 8n + 1 gaps in all. E.g.
        // side 900 and n 4 give gap 900/33 ≈ 27.3 and cell ≈ 190.9. A non-square board sizes by
        // the larger count and leaves the spare cells undrawn.
        float gap = size / (n * 8 + 1), cell = (size - gap * (n + 1)) / n, step = cell + gap;
        float x0 = left + gap + cell / 2, y0 = top + gap + cell / 2; // centre of cell (0, 0)
        JavaMainActivity a = jma();
        if (refreshLastTime && a != null) { // set by the activity after undo put back an older step
            refreshLastTime = false;
            a.setScoreText(game.score);
            a.setBestScoreText(game.highScore, game.highScoreTime, game.highScoreStep);
        }
        // With a custom background, the grid's alpha comes from gridBgTP (default 63); otherwise
        // it is opaque.
        int alpha = a != null && a.isUseCustomBg() ? sp.getInt("gridBgTP", 63) : 255;
        paint.setColor(0xFFBBADA0);
        paint.setAlpha(alpha);
        rect.set(left, top, left + size, top + size);
        canvas.drawRoundRect(rect, gap, gap, paint);
        paint.setColor(0xFFCDC1B4);
        paint.setAlpha(alpha);
        for (int x = 0; x < numX; x++)
            for (int y = 0; y < numY; y++) {
                rect.set(x0 + x * step - cell / 2, y0 + y * step - cell / 2, x0 + x * step + cell / 2, y0 + y * step + cell / 2);
                canvas.drawRoundRect(rect, cell / 12, cell / 12, paint);
            }

        AnimationGrid ag = game.aGrid;
        // isActive also clears the list once TOTAL has passed, so the elapsed time is only used
        // while a set of animations is live.
        boolean active = ag.isActive();
        long t = ag.elapsed();
        boolean sliding = active && t < AnimationGrid.SLIDE;
        Tile[][] f = game.grid.field;
        // Cells an animation draws are skipped here. During the slide, every animation's
        // destination cell is skipped; afterwards only APPEAR and MERGE cells are, whose tiles pop
        // in instead.
        for (int x = 0; x < f.length; x++)
            for (int y = 0; y < f[x].length; y++)
                if (f[x][y] != null && !(active && ag.covers(x, y, sliding)))
                    drawTile(canvas, f[x][y].value, x0 + x * step, y0 + y * step, cell);
        if (active) {
            for (int[] an : ag.anims) {
                if (sliding && an[0] == AnimationGrid.MOVE) {
                    // Linear slide: at t 50, a tile going from column 3 to column 0 is drawn at
                    // 1.5.
                    float p = t / (float) AnimationGrid.SLIDE;
                    drawTile(canvas, an[5], x0 + (an[1] + (an[3] - an[1]) * p) * step, y0 + (an[2] + (an[4] - an[2]) * p) * step, cell);
                } else if (!sliding && an[0] != AnimationGrid.MOVE) {
                    float p = (t - AnimationGrid.SLIDE) / (float) (AnimationGrid.TOTAL - AnimationGrid.SLIDE);
                    // APPEAR grows from 0 to full size over the last 50 ms, and MERGE swells to
                    // 1.15 at t 125 and then back to 1.
                    float scale = an[0] == AnimationGrid.APPEAR ? p : 1 + 0.15f * (float) Math.sin(Math.PI * p);
                    drawTile(canvas, an[5], x0 + an[3] * step, y0 + an[4] * step, cell * scale);
                }
            }
            // Keeps redrawing each frame until isActive reports the list empty.
            postInvalidateOnAnimation();
        }

        // Time-out and survival failure outrank the game state, and loss outranks a win; button 0
        // means no button is drawn.
        if (mTimeOut) drawOverlay(canvas, R.string.board_time_out, 0);
        else if (mSurvivalFail) drawOverlay(canvas, R.string.board_survival_over, 0);
        else if (game.gameState == -1) drawOverlay(canvas, R.string.board_game_over, R.string.board_try_again);
        else if (game.gameState == 1) drawOverlay(canvas, R.string.board_you_win, R.string.board_continue);
    }

    private void drawTile(Canvas c, int v, float cx, float cy, float size) {
        float h = size / 2;
        rect.set(cx - h, cy - h, cx + h, cy + h);
        if (v == Tile.X) { // the X tile: dark square with a white cross
            paint.setColor(0xFF3C3A32);
            c.drawRoundRect(rect, size / 12, size / 12, paint);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(size / 10);
            float d = size * 0.28f;
            c.drawLine(cx - d, cy - d, cx + d, cy + d, paint);
            c.drawLine(cx - d, cy + d, cx + d, cy - d, paint);
            return;
        }
        paint.setColor(tileBg(v));
        c.drawRoundRect(rect, size / 12, size / 12, paint);
        paint.setColor(tileText(v));
        paint.setTypeface(font);
        drawFitText(c, getSkinTextByValue(v), cx, cy, size * 0.5f, size * 0.85f);
    }

    private void drawFitText(Canvas c, String text, float cx, float cy, float textSize, float maxWidth) {
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
        float w = paint.measureText(text);
        // Scales the size down so the text fits, e.g. 200 px of text with a maximum of 150 at size
        // 40 becomes size 30; shorter text keeps its size.
        if (w > maxWidth) paint.setTextSize(textSize * maxWidth / w);
        // Shifting by half of ascent plus descent centres the glyphs vertically on cy instead of
        // sitting them on it as a baseline.
        c.drawText(text, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }

    private void drawOverlay(Canvas c, int message, int button) {
        float w = getWidth(), h = getHeight();
        paint.setColor(0xAAEEE4DA);
        // The translucent wash keeps the board visible under the message.
        c.drawRect(0, 0, w, h, paint);
        paint.setColor(0xFF776E65);
        paint.setTypeface(font);
        drawFitText(c, getContext().getString(message), w / 2, h * 0.42f, Math.min(w, h) / 9, w * 0.9f);
        if (button != 0) {
            RectF b = buttonRect();
            paint.setColor(0xFF8F7A66);
            c.drawRoundRect(b, b.height() / 6, b.height() / 6, paint);
            paint.setColor(TEXT_WHITE);
            drawFitText(c, getContext().getString(button), b.centerX(), b.centerY(), b.height() * 0.45f, b.width() * 0.9f);
        }
    }
}
