package com.dradarex.a2048.adapters;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dradarex.a2048.activities.SettingsActivity;
import com.dradarex.a2048.utils.CommonFunctions;

import java.io.File;

/**
 * Every saved step of every game, one row per save, in "a2048.db" of the app's databases folder
 * (the file SettingsActivity backs up and restores). Columns are RowItem's fields; the 82 cell
 * columns c_zero..c_eighty_one map to CommonFunctions.setRowItem/getRowItem4value slots 0..81.
 * Lookups that find nothing return -10.
 */
public class a2048DBAdapter {
    static final String TABLE = "t_game";
    /**
     * cell() can name slots up to 99, but only slots 0..81 are columns.
     */
    static final int CELLS = 82;
    /**
     * Order matters: create() adds the columns in this order and getEntryCursor reads them by
     * position 1..17.
     */
    static final String[] META = {"c_idx", "c_number_in_row", "c_number_in_column", "c_name", "c_ico", "c_created",
            "c_state", "c_comment", "c_step", "c_chronometer", "c_score", "c_timerush", "c_time_limit", "c_auto",
            "c_best_score", "c_best_step", "c_best_chronometer"};
    private static final String[] UNITS = {"zero", "one", "two", "three", "four", "five", "six", "seven", "eight",
            "nine", "ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen", "seventeen", "eighteen",
            "nineteen"};
    private static final String[] TENS = {"twenty", "thirty", "forty", "fifty", "sixty", "seventy", "eighty"};

    private final Context context;
    private SQLiteDatabase db;

    public a2048DBAdapter(Context context) {
        this.context = context;
    }

    /** Column of cell slot i: c_zero, ..., c_twenty, c_twenty_one, ..., c_eighty_one. */
    static String cell(int i) {
        if (i < 20) return "c_" + UNITS[i];
        // For example, cell(21) is TENS[0] plus UNITS[1], giving c_twenty_one, and cell(30) is
        // c_thirty.
        return "c_" + TENS[i / 10 - 2] + (i % 10 == 0 ? "" : "_" + UNITS[i % 10]);
    }

    /** Opens an existing database holding the table; false when the file or table is missing. */
    public boolean open() {
        File f = context.getDatabasePath(SettingsActivity.DATABASE_NAME);
        // Nothing is created here; callers get false and can call create().
        if (!f.exists()) return false;
        try {
            db = SQLiteDatabase.openDatabase(f.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
            // Plain rollback journal: the backup copies a2048.db alone, so nothing may wait in a -wal file.
            db.disableWriteAheadLogging();
            // Touches the table, so a file without t_game fails here and not on first use.
            db.rawQuery("SELECT count(*) FROM " + TABLE, null).close();
            return true;
        } catch (Exception e) {
            // After a failed open, db is null again.
            close();
            return false;
        }
    }

    public void create() {
        // Any handle still open is dropped before reopening with create rights.
        close();
        File f = context.getDatabasePath(SettingsActivity.DATABASE_NAME);
        // The databases folder may not exist yet on a fresh install.
        f.getParentFile().mkdirs();
        db = SQLiteDatabase.openOrCreateDatabase(f, null);
        db.disableWriteAheadLogging();
        // IF NOT EXISTS keeps the rows of a table that is already there.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + TABLE
                + " (c_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (String c : META) {
            // Only name, icon and comment are text; times, scores and states are integers.
            sql.append(", ").append(c).append(c.equals("c_name") || c.equals("c_ico") || c.equals("c_comment") ? " TEXT" : " INTEGER");
        }
        for (int i = 0; i < CELLS; i++) sql.append(", ").append(cell(i)).append(" INTEGER");
        db.execSQL(sql.append(")").toString());
    }

    public void close() {
        if (db != null) db.close();
        db = null;
    }

    public long insertEntry(RowItem r) {
        ContentValues v = new ContentValues();
        v.put("c_idx", r.getIdx());
        v.put("c_number_in_row", r.getNumberInRow());
        v.put("c_number_in_column", r.getNumberInColumn());
        v.put("c_name", r.getName());
        v.put("c_ico", r.getIco());
        v.put("c_created", r.getCreated());
        v.put("c_state", r.getState());
        v.put("c_comment", r.getComment());
        v.put("c_step", r.getStep());
        v.put("c_chronometer", r.getChronometer());
        v.put("c_score", r.getScore());
        v.put("c_timerush", r.getTimerush());
        v.put("c_time_limit", r.getTimeLimit());
        v.put("c_auto", r.getAuto());
        v.put("c_best_score", r.getBestScore());
        v.put("c_best_step", r.getBestStep());
        v.put("c_best_chronometer", r.getBestChronometer());
        // Slots 0..81 go to the cell columns in the same order.
        for (int i = 0; i < CELLS; i++) v.put(cell(i), CommonFunctions.getRowItem4value(r, i));
        // Returns the new c_id, or -1 when SQLite refuses the row.
        return db.insert(TABLE, null, v);
    }

    /** The row with that id as a RowItem; an empty RowItem when there is none. */
    public RowItem getEntryCursor(long id) {
        RowItem r = new RowItem();
        StringBuilder cols = new StringBuilder("c_id");
        for (String m : META) cols.append(", ").append(m);
        for (int i = 0; i < CELLS; i++) cols.append(", ").append(cell(i));
        try (Cursor c = db.rawQuery("SELECT " + cols + " FROM " + TABLE + " WHERE c_id = ?", new String[]{String.valueOf(id)})) {
            if (!c.moveToFirst()) return r;
            // positions follow the column list: c_id, META in order, then the cells
            r.setId(c.getInt(0));
            r.setIdx(c.getLong(1));
            r.setNumberInRow(c.getInt(2));
            r.setNumberInColumn(c.getInt(3));
            r.setName(c.getString(4));
            r.setIco(c.getString(5));
            r.c_created = c.getLong(6); // setCreated() only stamps the current time
            r.setState(c.getInt(7));
            r.setComment(c.getString(8));
            r.setStep(c.getInt(9));
            r.setChronometer(c.getLong(10));
            r.setScore(c.getLong(11));
            r.setTimerush(c.getInt(12));
            r.setTimeLimit(c.getLong(13));
            r.setAuto(c.getInt(14));
            r.setBestScore(c.getLong(15));
            r.setBestStep(c.getInt(16));
            r.setBestChronometer(c.getLong(17));
            // Cells start at position 18, right after c_id and the 17 META columns.
            for (int i = 0; i < CELLS; i++) CommonFunctions.setRowItem(r, i, c.getInt(18 + i));
        }
        return r;
    }

    /** First column of the first row of the query as a long, or dflt when there is no row. */
    private long first(String sql, long dflt, Object... args) {
        String[] a = new String[args.length];
        // rawQuery binds strings only; the INTEGER affinity of the compared columns lets them
        // match numbers.
        for (int i = 0; i < args.length; i++) a[i] = String.valueOf(args[i]);
        try (Cursor c = db.rawQuery(sql, a)) {
            return c.moveToFirst() ? c.getLong(0) : dflt;
        }
    }

    private String select(String col, String where) {
        // c_id grows with every insert, so the largest c_id is the latest save.
        return "SELECT " + col + " FROM " + TABLE + " WHERE " + where + " ORDER BY c_id DESC LIMIT 1";
    }

    /** Newest row of game idx at that step, -10 when none. */
    public int selectId(long idx, int step) {
        return (int) first(select("c_id", "c_idx = ? AND c_step = ?"), -10, idx, step);
    }

    /** Newest row of game idx, -10 when none. */
    public int selectId4idx(long idx) {
        return (int) first(select("c_id", "c_idx = ?"), -10, idx);
    }

    public boolean checkGame4idx(long idx) {
        return selectId4idx(idx) != -10;
    }

    /** State of the newest row of game idx, -10 when none. */
    public int getLastState(long idx) {
        return (int) first(select("c_state", "c_idx = ?"), -10, idx);
    }

    /** Game idx of the newest row with that size, play mode and state, -10 when none. */
    public long getLastIdx(int numberInRow, int timerush, int state) {
        return first(select("c_idx", "c_number_in_row = ? AND c_timerush = ? AND c_state = ?"), -10, numberInRow, timerush, state);
    }

    /** Row holding the best score of that size and play mode (by absolute value, minus mode is negative), -10 when none. */
    public int selectId4maxBestScore(int numberInRow, int timerush) {
        // abs() ranks -512 above 256; ties go to the newest row.
        return (int) first("SELECT c_id FROM " + TABLE + " WHERE c_number_in_row = ? AND c_timerush = ?"
                + " ORDER BY abs(c_best_score) DESC, c_id DESC LIMIT 1", -10, numberInRow, timerush);
    }

    public long selectBestScore4id(int id) {
        // Gives 0, not -10, when the id is missing.
        return first(select("c_best_score", "c_id = ?"), 0, id);
    }

    public long selectBestScoreTime4id(int id) {
        return first(select("c_best_chronometer", "c_id = ?"), 0, id);
    }

    public int selectBestScoreStep4id(int id) {
        return (int) first(select("c_best_step", "c_id = ?"), 0, id);
    }

    private void update(String col, long idx, int value) {
        ContentValues v = new ContentValues();
        v.put(col, value);
        // Updates every saved step of game idx, not just the newest row.
        db.update(TABLE, v, "c_idx = ?", new String[]{String.valueOf(idx)});
    }

    public void updateEntryState4idx(long idx, int state) {
        update("c_state", idx, state);
    }

    public void updateEntryZero4idx(long idx, int zero) {
        update("c_zero", idx, zero);
    }

    public void removeEntry(int id) {
        db.delete(TABLE, "c_id = ?", new String[]{String.valueOf(id)});
    }

    /** Drops every game of that size and play mode except game idx. */
    public void removeEntry4numberInRow_Timerush_ExcludeIdx(int numberInRow, int timerush, long idx) {
        // All saved steps of those games go; other sizes and modes stay.
        db.delete(TABLE, "c_number_in_row = ? AND c_timerush = ? AND c_idx <> ?",
                new String[]{String.valueOf(numberInRow), String.valueOf(timerush), String.valueOf(idx)});
    }

    /** Ids of the rows in that state, comma separated ("" when none). */
    public String get_id_4_state(int state) {
        StringBuilder ids = new StringBuilder();
        try (Cursor c = db.rawQuery("SELECT c_id FROM " + TABLE + " WHERE c_state = ?", new String[]{String.valueOf(state)})) {
            while (c.moveToNext()) ids.append(ids.length() > 0 ? "," : "").append(c.getLong(0));
        }
        return ids.toString();
    }

    /** Removes the rows whose ids the comma separated string lists (as get_id_4_state gives them). */
    public void removeInEntry4string(String ids) {
        // Blank input deletes nothing; splitting "" would give one empty part that Long.parseLong
        // rejects.
        String[] parts = ids.trim().isEmpty() ? new String[0] : ids.split(",");
        if (parts.length == 0) return;
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            // A part that is not a long throws NumberFormatException before anything is deleted.
            parts[i] = String.valueOf(Long.parseLong(parts[i].trim()));
            marks.append(i > 0 ? ",?" : "?");
        }
        // One placeholder per id, so the ids are bound and never pasted into the SQL.
        db.delete(TABLE, "c_id IN (" + marks + ")", parts);
    }
}
