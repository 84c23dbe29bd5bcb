/*
 * Robolectric tests that run the real main activity, the settings screen and the file picker
 * against the on-disk a2048.db. They check that a game in progress, its undo history, best scores
 * and play mode survive destroy and relaunch, and that the adapter's lookups and deletions keep
 * their rules. They also check that backup and restore through ExDialog round-trip the file. The
 * helpers reach the private view field by reflection to get at the game, drive moves directly and
 * flatten the board for comparison. The ctl field holds the last launched controller so a test can
 * end that activity.
 */
package com.dradarex.a2048;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceScreen;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dradarex.a2048.activities.ExDialog;
import com.dradarex.a2048.activities.JavaMainActivity;
import com.dradarex.a2048.activities.SettingsActivity;
import com.dradarex.a2048.adapters.RowItem;
import com.dradarex.a2048.adapters.a2048DBAdapter;
import com.dradarex.a2048.utils.CommonFunctions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

/** Saving, resuming, undo, best scores, backup and restore on the real a2048.db. */
@RunWith(RobolectricTestRunner.class)
public class DbTest {
    /**
     * The test application, used as the Context for adapters and to look up expected strings.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controller of the activity launched most recently; tests call pause().stop().destroy() on
     * it.
     */
    private ActivityController<JavaMainActivity> ctl;

    private JavaMainActivity launch() {
        // setup() runs the activity through create, start and resume.
        ctl = Robolectric.buildActivity(JavaMainActivity.class).setup();
        // Runs anything the activity posted to the main looper during startup.
        idle(0);
        return ctl.get();
    }

    private static void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs what falls due; 0 runs only what
        // is already queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static MainGame game(JavaMainActivity a) throws Exception {
        // view is private, so reflection reads it; the MainView's game field then gives the
        // MainGame.
        Field f = JavaMainActivity.class.getDeclaredField("view");
        f.setAccessible(true);
        return ((MainView) f.get(a)).game;
    }

    /** Moves round the four directions until the step counter reaches steps. */
    private static void play(MainGame g, int steps) {
        // Only moves that raise numSteps count, so directions cycle 0, 1, 2, 3. At most 400 tries
        // are made, after which the assert fails if the target was not reached.
        for (int i = 0; g.numSteps < steps && i < 400; i++) g.move(i % 4);
        assertEquals(steps, g.numSteps);
    }

    private static int[] board(MainGame g) {
        Tile[][] f = g.grid.field;
        // Flattens field[x][y] row by row at index y * width + x. On a 4-wide board, cell x = 1, y
        // = 2 lands at 9; empty cells become 0.
        int[] b = new int[f.length * f[0].length];
        for (int x = 0; x < f.length; x++)
            for (int y = 0; y < f[0].length; y++) b[y * f.length + x] = f[x][y] == null ? 0 : f[x][y].value;
        return b;
    }

    /**
     * Minimal RowItem holding only game idx, board size, play mode and best score; the rest keeps
     * RowItem's defaults.
     */
    private static RowItem row(long idx, int n, int mode, long best) {
        RowItem r = new RowItem();
        r.setIdx(idx);
        r.setNumberInRow(n);
        r.setTimerush(mode);
        r.setBestScore(best);
        return r;
    }

    @Test
    public void gameInProgressComesBackAfterRestart() throws Exception {
        ctl = Robolectric.buildActivity(JavaMainActivity.class).setup();
        // Set before newGame() so the fresh game is created in that mode.
        ctl.get().setPlayMode(4); // x tiles: the mode comes back too
        MainGame g = game(ctl.get());
        g.newGame();
        play(g, 3);
        ctl.get().mChronometer.setBase(SystemClock.elapsedRealtime() - 5000); // 5 s played: it shows 00:05
        play(g, 6);
        long idx = g.idx, score = g.score;
        int[] b = board(g);
        // Ending the activity fully means the relaunch below has only what was stored to go on.
        ctl.pause().stop().destroy();

        JavaMainActivity a = launch();
        MainGame r = game(a);
        assertEquals(idx, r.idx);
        assertEquals(score, r.score);
        assertEquals(6, r.numSteps);
        assertArrayEquals(b, board(r));
        assertEquals(String.valueOf(score), ((TextView) a.findViewById(R.id.score_value)).getText().toString());
        // Integer division by 1000 tolerates the fraction of a second lost or gained across the
        // relaunch; for example, 5 400 ms still reads 5.
        assertEquals(5, (SystemClock.elapsedRealtime() - a.mChronometer.getBase()) / 1000);
    }

    @Test
    public void undoStepsBackOneMoveAtATimeAndBlanksAtZero() throws Exception {
        JavaMainActivity a = launch();
        MainGame g = game(a);
        // Index s holds the board and score after s steps, with s = 0 being the fresh board.
        int[][] boards = new int[4][];
        long[] scores = new long[4];
        for (int s = 0; s <= 3; s++) {
            play(g, s);
            boards[s] = board(g);
            scores[s] = g.score;
        }
        // Undo from step 3 should yield steps 2, 1 and 0 in turn, each matching the snapshot taken
        // on the way up.
        for (int s = 2; s >= 0; s--) {
            a.undo();
            assertEquals(s, g.numSteps);
            assertArrayEquals(boards[s], board(g));
            assertEquals(scores[s], g.score);
            // Child 0 of view_layout is the game view. It is drawn into a bitmap of its own size
            // so its onDraw runs.
            View v = ((ViewGroup) a.findViewById(R.id.view_layout)).getChildAt(0);
            v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888))); // the redraw refreshes the score box
            assertEquals(String.valueOf(scores[s]), ((TextView) a.findViewById(R.id.score_value)).getText().toString());
        }
        // A fourth undo, made at step 0, leaves the count at 0 and switches the undo button to the
        // zero drawable.
        a.undo();
        assertEquals(0, g.numSteps);
        assertEquals(R.drawable.zero, shadowOf(a.mUndoBtn.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void onDestroyKeepsOnlyTheCurrentGameAndItsBest() throws Exception {
        MainGame g = game(launch());
        // Moves until the first merge gives a score, bounded at 400 tries; the assert then needs a
        // best above 0.
        for (int i = 0; g.score == 0 && i < 400; i++) g.move(i % 4);
        long oldIdx = g.idx, best = g.highScore;
        assertTrue(best > 0);
        g.newGame(); // the new game starts with the best of its size and mode
        assertEquals(best, g.highScore);
        ctl.get().itemDBAdapter.insertEntry(row(1, 5, 1, 9)); // another size: kept
        ctl.pause().stop().destroy();

        // After destroy, the current game and the other-size row are expected to remain, while the
        // old game of the same size and mode is gone.
        a2048DBAdapter db = new a2048DBAdapter(app);
        assertTrue(db.open());
        assertFalse(db.checkGame4idx(oldIdx));
        assertTrue(db.checkGame4idx(g.idx));
        assertTrue(db.checkGame4idx(1));
        db.close();

        JavaMainActivity a = launch();
        assertEquals(best, game(a).highScore);
        // Only the start of the best box is checked: the score followed by a space.
        assertTrue(((TextView) a.findViewById(R.id.best_value)).getText().toString().startsWith(best + " "));
    }

    @Test
    public void adapterRules() {
        a2048DBAdapter db = new a2048DBAdapter(app);
        assertFalse(db.open()); // no file yet
        db.create();
        // -10 is first()'s default when no row matches.
        assertEquals(-10, db.selectId(3, 0));
        assertEquals(-10, db.selectId4idx(3));
        assertEquals(-10, db.selectId4maxBestScore(4, 5));
        assertEquals(-10, db.getLastIdx(4, 5, 0));

        // minus mode: -512 is a better score than 256
        RowItem r = row(3, 4, 5, -512);
        // Slot 81 is the last of the 82 cell columns, c_eighty_one.
        CommonFunctions.setRowItem(r, 81, -4);
        // insertEntry returns the new row's c_id, used below as the lookup key.
        int minus = (int) db.insertEntry(r);
        db.insertEntry(row(4, 4, 5, 256));
        db.insertEntry(row(5, 4, 1, 1024));
        // ORDER BY abs(c_best_score) ranks -512 above 256. The 1024 row is in mode 1, so the mode
        // filter leaves it out.
        assertEquals(minus, db.selectId4maxBestScore(4, 5));
        assertEquals(-512, db.selectBestScore4id(minus));
        assertEquals(-4, CommonFunctions.getRowItem4value(db.getEntryCursor(minus), 81));

        // rows of a state go by their comma separated ids
        db.updateEntryState4idx(4, -1);
        // Every row of games 4 and 5 moves to state -1. On the fresh table these are ids 2 and 3,
        // so get_id_4_state gives "2,3" and removeInEntry4string deletes them with c_id IN (?,?).
        db.updateEntryState4idx(5, -1);
        db.removeInEntry4string(db.get_id_4_state(-1));
        assertEquals("", db.get_id_4_state(-1));
        // Game 3's row is expected to still be in state 0, so it is the newest match.
        assertEquals(3, db.getLastIdx(4, 5, 0));
        db.close();
        // Reopening succeeds because the file and table that create() made stay on disk.
        assertTrue(db.open());
        db.close();
    }

    @Test
    public void exDialogListsFilesByNameAndBackCancels() throws Exception {
        // One subfolder and two files created out of name order, to check both sorting and that
        // only files are listed.
        File dir = new File(app.getCacheDir(), "list");
        new File(dir, "sub").mkdirs(); // folders are not listed
        new File(dir, "b.bak").createNewFile();
        new File(dir, "a.bak").createNewFile();
        ExDialog ex = Robolectric.buildActivity(ExDialog.class, new Intent().setData(Uri.fromFile(dir))
                .putExtra("explorer_title", "T")).setup().get();
        ListView lv = ex.getListView();
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("a.bak", lv.getAdapter().getItem(0));
        assertEquals("T", ex.getTitle().toString());
        // Position 1 after sorting is b.bak.
        lv.performItemClick(null, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(ex).getResultCode());
        assertEquals(Uri.fromFile(new File(dir, "b.bak")), shadowOf(ex).getResultIntent().getData());

        // listFiles() gives null for a missing folder, so the list comes up empty rather than
        // failing.
        ExDialog none = Robolectric.buildActivity(ExDialog.class, new Intent().setData(Uri.fromFile(new File(dir, "missing"))))
                .setup().get();
        assertEquals(0, none.getListView().getAdapter().getCount());
        // Back finishes without setResult, so the result stays RESULT_CANCELED.
        none.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(none).getResultCode());
    }

    @Test
    public void backupThenRestoreThroughExDialog() throws Exception {
        MainGame g = game(launch());
        play(g, 2);
        long idx = g.idx;
        ctl.pause().stop().destroy();

        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceScreen ps = s.getPreferenceScreen();
        // The backup preference is clicked directly. Exactly one file is then expected in the 2048
        // folder on external storage, and the dialog message must end with its name.
        s.onPreferenceClick(ps.findPreference("backup"));
        File[] baks = new File(Environment.getExternalStorageDirectory(), "2048").listFiles();
        assertEquals(1, baks.length);
        String msg = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(msg, msg.endsWith(baks[0].getName()));

        a2048DBAdapter db = new a2048DBAdapter(app);
        assertTrue(db.open());
        // -1 as the excluded idx matches no game, so every row of this size in mode 1 is deleted,
        // the current game included.
        db.removeEntry4numberInRow_Timerush_ExcludeIdx(g.numSquaresX, 1, -1); // lose the game
        assertFalse(db.checkGame4idx(idx));
        db.close();

        s.onPreferenceClick(ps.findPreference("restore"));
        // Restore must start ExDialog for a result. The test builds that ExDialog from the same
        // intent and picks its first file, which is the only backup, then hands the result back to
        // the settings activity.
        Intent pick = shadowOf(s).getNextStartedActivityForResult().intent;
        assertEquals(ExDialog.class.getName(), pick.getComponent().getClassName());
        ExDialog ex = Robolectric.buildActivity(ExDialog.class, pick).setup().get();
        ex.getListView().performItemClick(null, 0, 0);
        shadowOf(s).receiveResult(pick, shadowOf(ex).getResultCode(), shadowOf(ex).getResultIntent());
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the confirmation posted before the toast is read.
        idle(0);
        assertEquals(app.getString(R.string.restore_to), ShadowToast.getTextOfLatestToast());
        // The restored file brings back the game deleted above.
        assertTrue(db.open());
        assertTrue(db.checkGame4idx(idx));
        db.close();

        // the relaunched app shows the restored game
        assertEquals(JavaMainActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        // The relaunched main activity resumes the restored game.
        assertEquals(idx, game(launch()).idx);
    }

    @Test
    public void restoreRefusesAFileOutsideA2048FolderAndKeepsTheGameOnAFailedCopy() throws Exception {
        MainGame g = game(launch());
        play(g, 2);
        ctl.pause().stop().destroy();
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        s.onPreferenceClick(s.getPreferenceScreen().findPreference("restore"));
        Intent pick = shadowOf(s).getNextStartedActivityForResult().intent;
        // The tmpdir path lacks "2048", and restore is expected to reject it as not a valid
        // backup.
        File other = new File(System.getProperty("java.io.tmpdir"), "x.bak");
        assertFalse(other.getPath().contains("2048"));
        shadowOf(s).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(other)));
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(app.getString(R.string.not_valid_backup), ShadowToast.getTextOfLatestToast());

        // This path is inside the 2048 folder but missing, so it passes the folder check and then
        // the copy fails.
        File missing = new File(Environment.getExternalStorageDirectory(), "2048/gone.bak");
        shadowOf(s).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(missing)));
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(app.getString(R.string.restore_fail), ShadowToast.getTextOfLatestToast());
        // A failed copy must leave the current database, with the game, in place.
        a2048DBAdapter db = new a2048DBAdapter(app);
        assertTrue(db.open());
        assertTrue(db.checkGame4idx(g.idx));
        db.close();
    }
}
