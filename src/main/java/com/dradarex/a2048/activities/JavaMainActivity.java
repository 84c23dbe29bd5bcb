/*
 * Drives the main screen of a tile-merging puzzle game. It builds a MainView as a square the width
 * of the screen, and turns key presses, pop-up menu picks and shakes into moves, restarts, and
 * mode or board-size changes. Game state lives in view.game and is written through a2048DBAdapter
 * as rows keyed by game idx and step. Default SharedPreferences hold the settings, the current
 * play mode and, for each mode and board size, the idx of the last game. onResume reads those
 * preferences, rebuilds the view when the skin or size changed, then loads the saved game or
 * starts a new one as strategy decides. Three Handlers run repeating tasks (auto-play moves, a
 * one-second time-rush countdown and a half-second survival tile spawner); each start method posts
 * its runnable and the matching stop or end method removes it.
 */
package com.dradarex.a2048.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradarex.a2048.InputListener2;
import com.dradarex.a2048.MainView;
import com.dradarex.a2048.PopMenu;
import com.dradarex.a2048.R;
import com.dradarex.a2048.Tile;
import com.dradarex.a2048.adapters.RowItem;
import com.dradarex.a2048.adapters.a2048DBAdapter;
import com.dradarex.a2048.dialogs.AboutDialog;
import com.dradarex.a2048.seismic.ShakeListener;
import com.dradarex.a2048.utils.CommonFunctions;
import com.dradarex.a2048.utils.PreferencesManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.Locale;

public class JavaMainActivity extends FragmentActivity {
    public static final boolean flag_user_debug = false;
    /**
     * When true, each lifecycle callback shows a toast naming itself before running its normal
     * work.
     */
    boolean flag_toast_debug = false;
    /**
     * Gates the cleanup in onDestroy that passes the board size, play mode and current idx to the
     * adapter's removal call.
     */
    public boolean flag_delete = true;
    /**
     * When true, the timed modes make the menu, grid, auto and switch buttons unclickable while a
     * round runs, and the end methods make them clickable again.
     */
    boolean flag_button_lock = false;
    /**
     * When true, undoFromDb deletes the row of the step being undone; when false that row stays in
     * the database and only the step counter moves back.
     */
    boolean flag_undo_delete = false;
    /**
     * True while the bottom bar shows its icons; onClickImageButton flips it, and rushDraw,
     * autoDraw and the auto-play start and stop change icons only while it is true.
     */
    private boolean flag_btn_menu = true;
    /**
     * Counts presses of the menu button; an even count before the press hides the bar and an odd
     * one shows it, so the first press hides.
     */
    int count_press_menu = 0;
    /**
     * Set when any undo runs; nothing in this class resets it.
     */
    boolean flag_ib_undo = false;
    /**
     * Controls both whether the banner request is sent and whether the interstitial is shown when
     * exiting with Back.
     */
    boolean flag_admob = true;

    /**
     * Square layout params (screen width by screen width), reused each time the MainView is
     * replaced so the board keeps its size.
     */
    private LinearLayout.LayoutParams mViewllparams;
    /**
     * Container of the MainView; restart and checkSkin remove the old view from it and add a new
     * one.
     */
    private static LinearLayout mainLayout = null;
    private AdView mAdView;
    private WindowManager mWindowManager;
    private TextView mNightView = null; // night mode
    /**
     * Night mode as last applied to the window; checkNightMode adds or removes the overlay only
     * when the night_mode preference differs from this.
     */
    private boolean mbNightMode = false;

    /**
     * Shake detector created in onCreate to open the restart dialog; paused in onPause and
     * onDestroy and resumed in onResume.
     */
    private ShakeListener sl;

    Handler mAutoHandler = null; // handler for auto-run
    Handler mRushHandler = null; // handler for rush mode
    Handler mSurvivalHandler = null;
    /**
     * True between startAutoMove and stopAutoMove; getAuto reports 0 whenever it is false.
     */
    private boolean isAutoRun = false;
    private boolean mIsTimeRush = false; // true, time rush mode; false, normal
    /**
     * Seconds left in the running time rush, recomputed by RushRunnable on each tick and read by
     * onResume.
     */
    private int mLeftTime = 0;
    public int mRushTime = 0; // rush mode time limit
    private TextView mScoreTv = null;
    private TextView mBestTv = null;
    private TextView mScoreTitleTv = null;
    private TextView mBestTitleTv = null;
    /**
     * Set by setHighLightRestart after a failure; newGame and restart clear it through
     * setNormalRestart.
     */
    private boolean mFailFlag = false;

    /**
     * Row most recently read from the database by loadGame4db or undoFromDb.
     */
    public RowItem newItem = new RowItem();
    private PopMenu mPopTimeMenu = null;
    private PopMenu mPopAutoMenu = null;
    private PopMenu mPopSettingMenu = null;
    private PopMenu mPopGridMenu = null;
    private PopMenu mPopPlayModeMenu = null;

    /**
     * Delay in milliseconds between auto-play steps, read from the autorun_interval preference in
     * loadConfig.
     */
    private int mAutoMoveTime = 200;
    /**
     * Auto-play strategy that AutoRunnable dispatches on: 1 corner, 2 swing, 3 swirl, 4 random;
     * any other value makes a tick move nothing.
     */
    private int mAutoRunMode = 0;
    /**
     * Holds 0 or 1 for corner and swing and 0 to 3 for swirl; startAutoMove resets it to 0.
     */
    private int mDir = 0; // current direction
    private TextView mInstructionTv = null;
    /**
     * Prefix of the countdown text, read once in onCreate and reused on every tick.
     */
    private String mRemainTimeText = null;

    MainView view;
    final int RC_RESOLVE = 5000;
    final int RC_UNUSED = 5001;
    public Chronometer mChronometer;
    /**
     * Updated on each chronometer tick with the milliseconds since the chronometer base.
     */
    public long elapsedMillis;
    public a2048DBAdapter itemDBAdapter;
    public ImageButton mUndoBtn;
    private TextView tvSteps;
    /**
     * Return value of the last insertEntry call made by saveGame2db.
     */
    public long check;
    private boolean mSoundSwitch = false;
    private boolean mFiveOneTwoSwitch;
    private boolean mbAnimation = true;
    private boolean mbGravity = false;

    private int mCurPlayMode = 1; // 1, classic; 2, time rush; 3, survive; 4, x tiles; 5, minus five one two
    /**
     * Directions for corner auto-play, set by getCornerSettings from the corner_setting
     * preference; corner() uses the first pair when mDir is 0 and the second pair when it is 1.
     */
    private int mCorner1 = 0, mCorner2 = 1, mCorner3 = 2, mCorner4 = 3;
    private boolean mbUseCustomBg = false;
    /**
     * Time of the last Back press that only showed the hint; a second press within 2000 ms of it
     * exits.
     */
    private long mExitTime = 0;

    InterstitialAd mInterstitialAd;

    // buttons on main bar
    private ImageButton mMenuBtn;
    private ImageButton mGridBtn; // size button
    private ImageButton mRushBtn; // mode button
    private ImageButton mAutoBtn;
    private ImageButton mSwitchBtn; // right button
    /**
     * One auto-play task instance, held so stopAutoMove can cancel it with removeCallbacks.
     */
    Runnable runnable = new AutoRunnable();

    /**
     * Pop-up menu listeners, created once and attached in createPopmenu; each maps a list position
     * to an action.
     */
    AdapterView.OnItemClickListener gridItemClickListener = new GridItemClickListener();
    AdapterView.OnItemClickListener autoItemClickListener = new AutoItemClickListener();
    AdapterView.OnItemClickListener timeItemClickListener = new TimeItemClickListener();
    AdapterView.OnItemClickListener playModeItemClickListener = new onClickPlayMode();
    AdapterView.OnItemClickListener settingsItemClickListener = new SettingsItemClickListener();
    /**
     * Countdown and survival tasks, held so endTimeRush, endSurvival and onDestroy can cancel the
     * exact posted instances.
     */
    Runnable rushRunnable = new RushRunnable();
    Runnable survivalRunnable = new SurvivalRunnable();

    long highScore;
    long highScoreTime = 0;
    int highScoreStep = 0;

    /**
     * Screen size in pixels captured in onCreate; the board view is a square of mScreenWidth.
     */
    public static int mScreenWidth = 0;
    public static int mScreenHeight = 0;
    /**
     * Suffix of the preference keys that store the last game idx, for example timerush_5_game_idx
     * or 4_game_idx.
     */
    public static final String GAME_IDX = "game_idx";

    /**
     * Sets up in a fixed order: open or create the database, apply the language, inflate the
     * layout, write default preferences, wire the views and menus, then create the MainView that
     * later calls reach through view.game. Ads and the shake listener are set up last; the game
     * itself is loaded or started in onResume, not here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When open reports failure, create builds the database before anything reads from it.
        itemDBAdapter = new a2048DBAdapter(this);
        if(itemDBAdapter.open()==false){
            itemDBAdapter.create();
        }

        // Runs before setContentView so the layout's strings resolve under the locale it may
        // switch to.
        settingLanguage();
        setContentView(R.layout.main);
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Defaults are written before getPlayMode and the later preference reads that depend on
        // them.
        this.setDefaultConfig();

        Typeface typeface = getSansTypeface();
        mBestTitleTv = (TextView) findViewById(R.id.best_title);
        mBestTitleTv.setTypeface(typeface);
        mBestTv = (TextView) findViewById(R.id.best_value);
        mScoreTitleTv = (TextView) findViewById(R.id.score_title);
        mScoreTitleTv.setTypeface(typeface);
        mScoreTv = (TextView) findViewById(R.id.score_value);

        // chronometer and tick listener
        mChronometer = (Chronometer) findViewById(R.id.chronometer);
        mChronometer.setTypeface(typeface);
        // Puts the base at the current time without starting the clock; restart and loadGame4db
        // start it.
        onResetChronometer();
        mChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            public void onChronometerTick(Chronometer arg0) {
                elapsedMillis = SystemClock.elapsedRealtime() - mChronometer.getBase();
            }
        });

        // step TextView
        tvSteps = (TextView) findViewById(R.id.tvSteps);
        tvSteps.setTypeface(typeface);

        mRemainTimeText = getString(R.string.remain_time_text);

        Display display = getWindowManager().getDefaultDisplay();
        // Display size in pixels; the width also sizes the square board a few lines below.
        mScreenWidth = display.getWidth();
        mScreenHeight = display.getHeight();

        mInstructionTv = (TextView) findViewById(R.id.instruction_tv);
        // read skin configuration
        mbUseCustomBg = settings.getBoolean("UseCustomSkinBg1", true);

        mCurPlayMode = getPlayMode();

        // The buttons must be found before createPopmenu and the draw calls below touch them.
        setBtnAction();  // set up button actions
        createPopmenu();

        mainLayout = (LinearLayout) findViewById(R.id.view_layout);
        // The view must be attached before the cheat listener, the draw calls and onResume reach
        // view.game.
        view = new MainView(this);
        mViewllparams = new LinearLayout.LayoutParams(mScreenWidth, mScreenWidth * 1);
        view.setLayoutParams(mViewllparams);
        mainLayout.addView(view);

        // toggle cheat mode by long pressing the score title
        mScoreTitleTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View arg0) {
                // Toggles the cheat flag on view.game; when switching it on, the toast appends the
                // skin's text for tile value 2.
                if (view.game.flag_cheat == true) {
                    view.game.flag_cheat = false;
                    Toast.makeText(getApplicationContext(), getString(R.string.cheat_off), Toast.LENGTH_SHORT).show();
                } else {
                    view.game.flag_cheat = true;
                    String cheat_1st_value = view.getSkinTextByValue(2);
                    Toast.makeText(getApplicationContext(), getString(R.string.cheat_on) + cheat_1st_value, Toast.LENGTH_SHORT).show();
                }
                // Returning the new flag consumes the long press only when cheat mode was switched
                // on.
                return view.game.flag_cheat;
            }
        });

        // Sets the bar icons from preferences before any game is loaded.
        gridDraw();
        rushDraw();
        autoDraw();

        mAdView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The request is built either way but sent only when flag_admob is set.
        if (flag_admob == true) {
            mAdView.loadAd(adRequest);
        }

        // Prepare interstitial
        mInterstitialAd = new InterstitialAd(this);
        String is_ad_unit_id = getString(R.string.interstitial_ad_unit_id);
        mInterstitialAd.setAdUnitId(is_ad_unit_id);
        // Requests the first interstitial early so it may be loaded by the time
        // displayInterstitial or the Back exit calls show.
        requestNewInterstitial();

        // Shows the about dialog while the preferences manager reports it should be shown.
        if (PreferencesManager.getInstance(this).getShowAbout()) {
            AboutDialog logOutDialog = new AboutDialog();
            logOutDialog.show(getSupportFragmentManager(), "dialog");
        }

        // 摇一摇重新开始
        Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        sl = new ShakeListener(this);
        sl.setOnShakeListener(new ShakeListener.OnShakeListener() {
            public void onShake() {
                // Vibrates for 100 ms, then asks for confirmation instead of restarting at once.
                vibe.vibrate(100);
                restartDialog();
            }
        });
    }

    /**
     * Attaches an InputListener2 built for the given view to the outer ll_layout, so touches on
     * that whole layout are handled for that view.
     */
    public void setAllScreenListener(MainView v) {
        LinearLayout ll = (LinearLayout) findViewById(R.id.ll_layout);
        ll.setOnTouchListener(new InputListener2(v));
    }

    /**
     * Maps the d-pad to move codes (up 0, right 1, down 2, left 3) and consumes those keys. Back
     * needs two presses within 2000 ms: the first shows a hint and records the time, the second
     * saves, shows the interstitial when ads are on, finishes and ends the process. The menu key
     * and any other key go to the default handler.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag_return = false;
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            flag_return = super.onKeyDown(keyCode, event);
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            view.game.move(2);
            flag_return = true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            view.game.move(0);
            flag_return = true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            view.game.move(3);
            flag_return = true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            view.game.move(1);
            flag_return = true;
        } else if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a hint press at t=10000 stores mExitTime; a press at 11500 is 1500 ms
            // later, not over 2000, so the app exits, while one at 12500 only shows the hint
            // again.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(getApplicationContext(), getString(R.string.exit_tips), Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
                flag_return = true;
            } else {
                // Saving comes before finish and System.exit, because ending the process here
                // means the later stop and destroy callbacks may not run.
                save();//保存数据
                if (flag_admob == true) {
                    mInterstitialAd.show();
                }
                finish();
                System.exit(0);
                flag_return = true;
            }
        } else {
            flag_return = super.onKeyDown(keyCode, event);
        }

        return flag_return;
    }

    @Override
    protected void onStart() {
        // Only adds a debug toast before the default behavior.
        if (flag_toast_debug == true) {
            Toast.makeText(getApplicationContext(), "onStart()", Toast.LENGTH_LONG).show();
        }
        super.onStart();

    }

    /**
     * Pauses the shake listener and the banner; onResume resumes both.
     */
    @Override
    protected void onPause() {
        if (flag_toast_debug == true) {
            Toast.makeText(getApplicationContext(), "onPause()", Toast.LENGTH_LONG).show();
        }
        sl.pause();
        mAdView.pause();
        super.onPause();
    }

    /**
     * Re-applies what the settings screen may have changed: night overlay, board size, skin and
     * config. When checkSize already switched size it has reloaded the game itself, so the rest of
     * this block is skipped. Otherwise each mode loads its saved game or starts fresh as strategy
     * decides: classic, x tile and minus modes load, while time rush and survival begin a new
     * round.
     */
    @Override
    protected void onResume() {
        if (flag_toast_debug == true) {
            Toast.makeText(getApplicationContext(), "onResume()", Toast.LENGTH_LONG).show();
        }
        sl.resume();
        checkNightMode();
        if (checkSize() == false) {
            checkSkin();
            loadConfig();
            setInstructionText();

            switch (mCurPlayMode) {
                case 1://classic
                    if (this.strategy(1) == true) {
                        load();
                    } else {
                        newGame();
                    }
                    break;
                case 2://timerush
                    if (this.strategy(2) == true) {
                        load();
                    } else {
                        // mLeftTime at or below zero means the previous countdown ran out; its
                        // result line is written before endTimeRush and tryAgainTimeRush start the
                        // next round.
                        if (mLeftTime <= 0) {
                            mInstructionTv.setText(" " + mRushTime + getString(R.string.time_rush_result) + " " + view.game.score + "  "
                                    + getString(R.string.best_record) + ": " + view.game.highScore);
                        }
                        // Passing true cancels any pending tick and marks the view as timed out
                        // before the new round starts.
                        endTimeRush(true);
                        tryAgainTimeRush();
                    }
                    break;

                case 3://surival
                    if (this.strategy(3) == true) {
                        load();
                    } else {
                        endSurvival(true);
                        tryAgainSurvival();
                    }
                    break;

                case 4://x_tile
                    if (this.strategy(4) == true) {
                        load();
                    } else {
                        newGame();
                    }
                    break;

                case 5://minus_five_one_two
                    if (this.strategy(5) == true) {
                        load();
                    } else {
                        newGame();
                    }
                    break;

                default:
                    break;
            }
            // Refreshes the grid and mode icons after any load or restart above.
            gridDraw();
            rushDraw();
        }
        mAdView.resume();
        super.onResume();
    }

    /**
     * Stops auto-play so no moves run while hidden, saves the game, and removes the night overlay;
     * freeNightView resets mbNightMode so the next onResume adds the overlay again.
     */
    @Override
    protected void onStop() {
        if (flag_toast_debug == true) {
            Toast.makeText(getApplicationContext(), "onStop()", Toast.LENGTH_LONG).show();
        }
        stopAutoMove();
        save();
        freeNightView();
        super.onStop();
    }

    @Override
    public void onRestart() {
        if (flag_toast_debug == true) {
            Toast.makeText(getApplicationContext(), "onRestart()", Toast.LENGTH_LONG).show();
        }
        super.onRestart();
    }


    /**
     * Saves, asks the adapter to trim stored rows, stops the shake listener and the timed tasks,
     * then destroys the banner and closes the database last, because save and the cleanup both use
     * it.
     */
    @Override
    public void onDestroy() {
        if (flag_toast_debug == true) {
            Toast.makeText(getApplicationContext(), "onDestroy()", Toast.LENGTH_LONG).show();
        }

        // 在游戏退出时保存数据
        save();
        long _idx = getIdx4xml();
        if (_idx != 0 || _idx != -10) {
            // Runs only while flag_delete is true, and reads view.game, so the view must still
            // exist at this point.
            if (flag_delete == true) {
                itemDBAdapter.removeEntry4numberInRow_Timerush_ExcludeIdx(view.game.grid.field.length, mCurPlayMode, _idx);
            }
        }
        sl.pause();
        // The time rush and survival ticks would outlive the activity and use the closed database.
        if (mRushHandler != null) {
            mRushHandler.removeCallbacks(rushRunnable);
        }
        if (mSurvivalHandler != null) {
            mSurvivalHandler.removeCallbacks(survivalRunnable);
        }

        // Destroy the AdView
        mAdView.destroy();
        itemDBAdapter.close();
        super.onDestroy();
    }

    /**
     * Looks up the row id string for a given state and removes that entry; returns false when
     * either adapter call throws and true otherwise.
     */
    public boolean clearEntry4state(int _state) {
        boolean _clear = true;
        try {
            String s_id = itemDBAdapter.get_id_4_state(_state);
            itemDBAdapter.removeInEntry4string(s_id);
        } catch (Exception e) {
            e.printStackTrace();
            _clear = false;
        }
        return _clear;
    }

    /**
     * Comparing the stored preference with the last applied mode means repeated resumes never add
     * a second overlay.
     */
    private void checkNightMode() {
        boolean isNight = (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("night_mode", false));
        if (isNight != mbNightMode) {
            mbNightMode = isNight;
            if (mbNightMode == true) {
                night();
            } else {
                day();
            }
        }
    }

    // custom jpg background
    private void setCustomSkinTP() {
        // restore background
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Uses bg1.jpg in the 2048 folder of external storage when that file exists, otherwise the
        // bundled bg drawable.
        LinearLayout layout = (LinearLayout) findViewById(R.id.ll_layout);
        String strPath = Environment.getExternalStorageDirectory() + "/2048/bg1.jpg";
        if (new File(strPath).exists()) {
            Drawable background = Drawable.createFromPath(strPath);
            layout.setBackgroundDrawable(background);
        } else {
            layout.setBackgroundResource(R.drawable.bg);
        }

        // restore best score & score box
        int iScoreTp = sp.getInt("scoreBgTP", 0x7f);
        mScoreTv.getBackground().setAlpha(iScoreTp);
        int ichronometerBgTP = sp.getInt("chronometerBgTP", 0x7f);
        mChronometer.getBackground().setAlpha(ichronometerBgTP);
        int istepBgTP = sp.getInt("stepBgTP", 0x7f);
        tvSteps.getBackground().setAlpha(istepBgTP);

        // Text colors come from the custom_bg_1 to custom_bg_5 preferences, with the same
        // fallbacks that setNormalSkinTP applies directly.
        int iTextColor = sp.getInt("custom_bg_4_txt_color", -12975971);
        mChronometer.setTextColor(iTextColor);

        iTextColor = sp.getInt("custom_bg_5_txt_color", -12975971);
        tvSteps.setTextColor(iTextColor);

        iTextColor = sp.getInt("custom_bg_2_txt_color", Color.WHITE);
        mBestTitleTv.setTextColor(iTextColor);
        mBestTv.setTextColor(iTextColor);

        iTextColor = sp.getInt("custom_bg_3_txt_color", Color.WHITE);
        mScoreTitleTv.setTextColor(iTextColor);
        mScoreTv.setTextColor(iTextColor);

        iTextColor = sp.getInt("custom_bg_1_txt_color", -7374234);
        mInstructionTv.setTextColor(iTextColor);
    }

    /**
     * Clears the custom background and restores the fixed text colors; box alphas set by
     * setCustomSkinTP are left as they are.
     */
    private void setNormalSkinTP() {
        // restore background
        LinearLayout layout = (LinearLayout) findViewById(R.id.ll_layout);
        layout.setBackgroundDrawable(null);
        // restore best score & score box
        int iTextColor = -12975971;
        mChronometer.setTextColor(iTextColor);
        tvSteps.setTextColor(iTextColor);

        iTextColor = Color.WHITE;
        mBestTitleTv.setTextColor(iTextColor);
        mBestTv.setTextColor(iTextColor);

        iTextColor = Color.WHITE;
        mScoreTitleTv.setTextColor(iTextColor);
        mScoreTv.setTextColor(iTextColor);

        iTextColor = -7374234;
        mInstructionTv.setTextColor(iTextColor);
    }

    /**
     * Replaces the MainView when the skin preference differs from the view's skin, when the skin
     * type is 5, 6 or 7, when the custom background setting changed, or whenever it is on; then
     * applies the matching colors. Replacing the view drops the running game, which is why
     * onResume loads or starts one right after. Exceptions are printed and otherwise ignored.
     */
    private void checkSkin() {
        try {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
            boolean bUseBg = sp.getBoolean("UseCustomSkinBg1", true);
            if (getSkinType() != view.getSkin() || getSkinType() == 5
                    || getSkinType() == 6 || getSkinType() == 7
                    || mbUseCustomBg != bUseBg || bUseBg) {
                mbUseCustomBg = bUseBg;
                // The game reference is cleared before the view is detached and a new one is built
                // with the shared square layout params.
                view.game = null;
                mainLayout.removeView(view); //移除view
                mainLayout.invalidate();
                view = null;
                view = new MainView(this);
                view.setLayoutParams(mViewllparams); //设置布局参数
                mainLayout.addView(view); //向布局文件添加view
                mainLayout.invalidate();
            }
            if (mbUseCustomBg) {
                setCustomSkinTP();
            } else {
                setNormalSkinTP();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single save path used by Back, onStop, onDestroy and the time menu.
     */
    private void save() {
        saveGame2db();
    }

    /**
     * Loads the saved game only when the stored idx is not 0, the current mode allows loading,
     * checkGame4idx is true and the last state is not -1; any failed check starts a new game. A
     * missing key yields -10, which is not 0, so it still reaches the database checks.
     */
    public void load() { // read game first
        long idx = getIdx4xml();
        if (idx != 0) {
            if (this.strategy(mCurPlayMode) == true) {
                if (itemDBAdapter.checkGame4idx(idx) == true) {
                    if (itemDBAdapter.getLastState(idx) != -1) {
                        // restart builds a fresh view and clock before the saved board is written
                        // into the new grid.
                        restart();
                        loadGame4db(idx);
                    } else {
                        newGame();
                    }
                } else {
                    newGame();
                }
            } else {
                newGame(); //开始新的游戏
            }
        } else { // for the first time load the game
            newGame();
        }
    }

    /**
     * Reads the last game idx for the current mode and board size, or -10 when none is stored. Key
     * examples: classic on 4x4 reads 4_game_idx, survival on 6x6 reads survival_6_game_idx. It
     * keys on mCurPlayMode while saveIdx2xml keys on the preference; setPlayMode keeps the two
     * equal.
     */
    public long getIdx4xml() {
        String prefix = "";
        if (mCurPlayMode == 2) {
            prefix = "timerush_";
        } else if (mCurPlayMode == 3) {
            prefix = "survival_";
        } else if (mCurPlayMode == 4) {
            prefix = "x_tile_";
        } else if (mCurPlayMode == 5) {
            prefix = "minus_five_one_two_";
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        return sp.getLong(prefix + view.game.grid.field.length + "_" + GAME_IDX, -10);
    }

    /**
     * Restores a stored game: scalar fields first, then mode, time limit and auto mode, then the
     * board, the clock and any mode task. Cells are walked with y outer and x inner from slot k=1,
     * so slot k is y*width + x + 1; on 4x4, cell x=2, y=1 is slot 7.
     */
    public void loadGame4db(long idx) {
        int length_x = view.game.grid.field.length;
        int length_y = view.game.grid.field[0].length;
        int k = 1;
        // Pending animations are cancelled so they do not play over the restored board.
        view.game.aGrid.cancelAnimations();

        newItem = lastGameFromDb4idx2rowItem(idx); // get data from db

        // Creating field with saved state of tiles
        view.game.idx = newItem.getIdx();
        view.game.gameState = newItem.getState();
        view.game.score = newItem.getScore();
        view.game.numSteps = newItem.getStep();
        // A game with at least one step has something to undo, so the undo icon is shown.
        if (view.game.numSteps > 0) {
            mUndoBtn.setImageResource(R.drawable.undo);
        }

        setPlayMode(newItem.getTimerush());
        setTimeLimit(CommonFunctions.milliseconds2second(newItem.getTimeLimit()));
        setAutoRunMode(newItem.getAuto());
        for (int y = 0; y < length_y; y++)
            for (int x = 0; x < length_x; x++) {
                int value = getFieldValueFromRowItem(newItem, k); // getting value of every tile
                // Value 0 leaves the cell empty; any other value becomes a Tile at x, y.
                if (value != 0)
                    view.game.grid.field[x][y] = new Tile(x, y, value); // creating tile with coordinates and value
                else if (value == 0)
                    view.game.grid.field[x][y] = null;
                k++;
            }

        view.flag_check_best = true;
        // Modes that load resume the clock by moving its base back by the saved elapsed
        // milliseconds; other modes start from zero. Example: 90000 saved puts the base 90 s
        // before now, so the display reads 01:30.
        if (strategy(newItem.getTimerush()) == false) {
            onResetChronometer();
            mChronometer.start();
        } else {
            mChronometer.setBase(SystemClock.elapsedRealtime() - newItem.getChronometer());
            mChronometer.start();
        }

        // time rush
        if (getPlayMode() == 2) {
            this.endTimeRush(false);
            startTimeRush4load(CommonFunctions.milliseconds2second(newItem.getTimeLimit()), newItem.getChronometer());
        }

        // survival
        if (getPlayMode() == 3 && (newItem.getZero() != -10)) {
            this.endSurvival(false);
            startSurvival4load();
        }

        // five one two
        if (getPlayMode() == 5) {
            view.game.grid.add2tile(view.game.grid.field);
        }
    }


    // 根据棋盘尺寸从数据库中读取相应的最高纪录
    //前面的参数表示表单的范围，由grid动态的显示几个，例如grid为3，则表示为3*3
    public void getBest(int length_x, int timerush) {
        // Looks up the id of the best-score row for this size and mode; -10 means no such row, and
        // all three best values then reset to 0.
        int id = itemDBAdapter.selectId4maxBestScore(length_x, timerush);
        if (id != -10) {
            long best_score = itemDBAdapter.selectBestScore4id(id);
            long best_time = itemDBAdapter.selectBestScoreTime4id(id);
            int best_step = itemDBAdapter.selectBestScoreStep4id(id);
            view.game.highScore = best_score;
            view.game.highScoreTime = best_time;
            view.game.highScoreStep = best_step;
        } else {
            view.game.highScore = 0;
            view.game.highScoreTime = 0;
            view.game.highScoreStep = 0;
        }
    }


    /**
     * Same lookup as getBest but keyed by game idx, and it also refreshes the best-score text when
     * a row is found.
     */
    public void getBest4idx(long idx) {
        int id = itemDBAdapter.selectId4idx(idx);
        if (id != -10) {
            long best_score = itemDBAdapter.selectBestScore4id(id);
            long best_time = itemDBAdapter.selectBestScoreTime4id(id);
            int best_step = itemDBAdapter.selectBestScoreStep4id(id);
            setBestScoreText(best_score, best_time, best_step);
            view.game.highScore = best_score;
            view.game.highScoreTime = best_time;
            view.game.highScoreStep = best_step;
        } else {
            view.game.highScore = 0;
            view.game.highScoreTime = 0;
            view.game.highScoreStep = 0;
        }
    }


    /**
     * Writes the current game as a new row. The chronometer text gives the elapsed time, the best
     * values are replaced when the score's magnitude reaches the best's, the grid serializes
     * itself into rowItem, and the inserted row's id is read back by idx and step. The idx is then
     * stored so getIdx4xml and load can find this game.
     */
    public void saveGame2db() {
        view.game._milliseconds = stepMilliseconds(mChronometer);
        // Magnitudes are compared so negative scores rank too: score -40 against best -32 gives 40
        // >= 32 and becomes the new best. A tie also overwrites, taking the current steps and
        // time.
        if (Math.abs(view.game.score) >= Math.abs(view.game.highScore)) {
            view.game.highScore = view.game.score;
            view.game.highScoreStep = view.game.numSteps;
            view.game.highScoreTime = view.game._milliseconds;
        }
        view.game.rowItem = view.game.grid.saveGame2rowItem(view.game.rowItem, view.game.idx, view.game.numSteps, view.game._milliseconds, view.game.score,
                view.game.gameState, view.getPlayMode(),
                this.mAutoRunMode, view.game.highScore, view.game.highScoreStep, view.game.highScoreTime, getTimeRushTime());

        // Insert comes first because selectId finds the new row by its idx and step.
        check = itemDBAdapter.insertEntry(view.game.rowItem);
        view.game.id = itemDBAdapter.selectId(view.game.rowItem.getIdx(), view.game.numSteps);
        view.game.rowItem.setId(view.game.id);
        // Only a nonzero state triggers the update keyed by idx; state 0 is carried by the
        // inserted row alone.
        if (view.game.gameState != 0) {
            itemDBAdapter.updateEntryState4idx(view.game.rowItem.getIdx(), view.game.gameState);
        }
        // The -10 restart flag in slot zero is likewise written for the whole idx.
        if (view.game.rowItem.getZero() == -10) { // flag for restart
            itemDBAdapter.updateEntryZero4idx(view.game.rowItem.getIdx(), view.game.rowItem.getZero());
        }

        // save idx to its xml file
        saveIdx2xml(view.game.rowItem.getIdx());
    }

    /**
     * Stores the idx under the key pattern getIdx4xml reads, with the prefix chosen from the
     * play_mode_current preference and the size from the current grid.
     */
    public void saveIdx2xml(long _idx) {
        String prefix = "";
        if (getPlayMode() == 2) {
            prefix = "timerush_";
        } else if (getPlayMode() == 3) {
            prefix = "survival_";
        } else if (getPlayMode() == 4) {
            prefix = "x_tile_";
        } else if (getPlayMode() == 5) {
            prefix = "minus_five_one_two_";
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        Editor ed = sp.edit();
        ed.putLong(prefix + view.game.grid.field.length + "_" + GAME_IDX, _idx);
        // commit writes synchronously, so the key is stored before save returns to onStop or the
        // Back exit.
        ed.commit();
    }

    /**
     * Finds the newest idx for a size, mode and state, then loads its row; on any exception an
     * empty RowItem is returned.
     */
    public RowItem lastGameFromDb2rowItem(int number_in_row, int timerush, int state) {
        RowItem _row = new RowItem();

        try {
            // 最近游戏的idx
            long _idx = itemDBAdapter.getLastIdx(number_in_row, timerush, state);
            _row = getRowItemFromTable4idx(_idx);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return _row;
    }

    /**
     * Returns the row for an idx, or an empty RowItem if the lookup throws.
     */
    public RowItem lastGameFromDb4idx2rowItem(long _idx) {
        RowItem _row = new RowItem();
        try {
            _row = getRowItemFromTable4idx(_idx);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return _row;
    }

    /**
     * Returns the row id for one step of one game, or -10 when the adapter throws.
     */
    public Integer getIdFromTable(long _idx, int _step) {
        int _id = -10;
        try {
            _id = itemDBAdapter.selectId(_idx, _step);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return _id;
    }

    /**
     * Returns the row id the adapter pairs with an idx, or -10 when the adapter throws.
     */
    public Integer getIdFromTable4idx(long _idx) {
        int _id = -10;
        try {
            _id = itemDBAdapter.selectId4idx(_idx);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return _id;
    }

    /**
     * Reads the row for a given idx and step; an id of -10 leaves the empty RowItem as the result.
     */
    public RowItem getRowItemFromTable(long _idx, int _step) {
        RowItem _newItem = new RowItem();
        try {
            long _id = getIdFromTable(_idx, _step).intValue();
            if (_id != -10) {
                _newItem = itemDBAdapter.getEntryCursor(_id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return _newItem;
    }

    /**
     * Like getRowItemFromTable but keyed by idx only; a missing row starts a new game as a side
     * effect and the empty RowItem is still returned.
     */
    public RowItem getRowItemFromTable4idx(long _idx) {
        RowItem _newItem = new RowItem();
        try {
            long _id = getIdFromTable4idx(_idx).intValue();
            if (_id != -10) {
                _newItem = itemDBAdapter.getEntryCursor(_id);
            } else {
                newGame();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return _newItem;
    }


    /**
     * Maps a slot number to RowItem's numbered getter. Slot 0 is the zero field that carries the
     * -10 restart flag, and slots from 1 hold board cells in the order loadGame4db and undoFromDb
     * walk them, so an 8x8 board uses slots 1 to 64. Slots outside 0 to 81 return -10.
     */
    public int getFieldValueFromRowItem(RowItem newItem, int i) {
        int value = -10;
        switch (i) {
            case 0:
                value = newItem.getZero();
                break;
            case 1:
                value = newItem.getOne();
                break;
            case 2:
                value = newItem.getTwo();
                break;
            case 3:
                value = newItem.getThree();
                break;
            case 4:
                value = newItem.getFour();
                break;
            case 5:
                value = newItem.getFive();
                break;
            case 6:
                value = newItem.getSix();
                break;
            case 7:
                value = newItem.getSeven();
                break;
            case 8:
                value = newItem.getEight();
                break;
            case 9:
                value = newItem.getNine();
                break;
            case 10:
                value = newItem.getTen();
                break;
            case 11:
                value = newItem.getEleven();
                break;
            case 12:
                value = newItem.getTwelve();
                break;
            case 13:
                value = newItem.getThirteen();
                break;
            case 14:
                value = newItem.getFourteen();
                break;
            case 15:
                value = newItem.getFifteen();
                break;
            case 16:
                value = newItem.getSixteen();
                break;
            case 17:
                value = newItem.getSeventeen();
                break;
            case 18:
                value = newItem.getEighteen();
                break;
            case 19:
                value = newItem.getNineteen();
                break;
            case 20:
                value = newItem.getTwenty();
                break;
            case 21:
                value = newItem.getTwentyOne();
                break;
            case 22:
                value = newItem.getTwentyTwo();
                break;
            case 23:
                value = newItem.getTwentyThree();
                break;
            case 24:
                value = newItem.getTwentyFour();
                break;
            case 25:
                value = newItem.getTwentyFive();
                break;
            case 26:
                value = newItem.getTwentySix();
                break;
            case 27:
                value = newItem.getTwentySeven();
                break;
            case 28:
                value = newItem.getTwentyEight();
                break;
            case 29:
                value = newItem.getTwentyNine();
                break;
            case 30:
                value = newItem.getThirty();
                break;
            case 31:
                value = newItem.getThirtyOne();
                break;
            case 32:
                value = newItem.getThirtyTwo();
                break;
            case 33:
                value = newItem.getThirtyThree();
                break;
            case 34:
                value = newItem.getThirtyFour();
                break;
            case 35:
                value = newItem.getThirtyFive();
                break;
            case 36:
                value = newItem.getThirtySix();
                break;
            case 37:
                value = newItem.getThirtySeven();
                break;
            case 38:
                value = newItem.getThirtyEight();
                break;
            case 39:
                value = newItem.getThirtyNine();
                break;
            case 40:
                value = newItem.getForty();
                break;
            case 41:
                value = newItem.getFortyOne();
                break;
            case 42:
                value = newItem.getFortyTwo();
                break;
            case 43:
                value = newItem.getFortyThree();
                break;
            case 44:
                value = newItem.getFortyFour();
                break;
            case 45:
                value = newItem.getFortyFive();
                break;
            case 46:
                value = newItem.getFortySix();
                break;
            case 47:
                value = newItem.getFortySeven();
                break;
            case 48:
                value = newItem.getFortyEight();
                break;
            case 49:
                value = newItem.getFortyNine();
                break;
            case 50:
                value = newItem.getFifty();
                break;
            case 51:
                value = newItem.getFiftyOne();
                break;
            case 52:
                value = newItem.getFiftyTwo();
                break;
            case 53:
                value = newItem.getFiftyThree();
                break;
            case 54:
                value = newItem.getFiftyFour();
                break;
            case 55:
                value = newItem.getFiftyFive();
                break;
            case 56:
                value = newItem.getFiftySix();
                break;
            case 57:
                value = newItem.getFiftySeven();
                break;
            case 58:
                value = newItem.getFiftyEight();
                break;
            case 59:
                value = newItem.getFiftyNine();
                break;
            case 60:
                value = newItem.getSixty();
                break;
            case 61:
                value = newItem.getSixtyOne();
                break;
            case 62:
                value = newItem.getSixtyTwo();
                break;
            case 63:
                value = newItem.getSixtyThree();
                break;
            case 64:
                value = newItem.getSixtyFour();
                break;
            case 65:
                value = newItem.getSixtyFive();
                break;
            case 66:
                value = newItem.getSixtySix();
                break;
            case 67:
                value = newItem.getSixtySeven();
                break;
            case 68:
                value = newItem.getSixtyEight();
                break;
            case 69:
                value = newItem.getSixtyNine();
                break;
            case 70:
                value = newItem.getSeventy();
                break;
            case 71:
                value = newItem.getSeventyOne();
                break;
            case 72:
                value = newItem.getSeventyTwo();
                break;
            case 73:
                value = newItem.getSeventyThree();
                break;
            case 74:
                value = newItem.getSeventyFour();
                break;
            case 75:
                value = newItem.getSeventyFive();
                break;
            case 76:
                value = newItem.getSeventySix();
                break;
            case 77:
                value = newItem.getSeventySeven();
                break;
            case 78:
                value = newItem.getSeventyEight();
                break;
            case 79:
                value = newItem.getSeventyNine();
                break;
            case 80:
                value = newItem.getEighty();
                break;
            case 81:
                value = newItem.getEightyOne();
                break;
        }
        return value;
    }

    // 读取配置文件
    public void loadConfig() {
        // Reads the auto-play interval and mode, sound, color, animation, gravity and tile-count
        // settings and the corner directions, then pushes them into view.game and the view. A
        // parse failure resets the interval to 200 and the auto mode to 0, while the other values
        // keep the defaults set above.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        boolean bSound = false;
        boolean bFiveOneTwoColor = false;
        boolean bAnimation = true;
        boolean bGravity = false;
        int popTileNum = 2;

        try {
            // Both values are stored as strings, hence parseInt; for example "350" makes each auto
            // step wait 350 ms.
            mAutoMoveTime = Integer.parseInt(sp.getString("autorun_interval", "200"));
            mAutoRunMode = Integer.parseInt(sp.getString("autorun_mod", "3"));

            bSound = sp.getBoolean("sound_switch", false);
            bFiveOneTwoColor = sp.getBoolean("five_one_two_switch", false);
            bAnimation = sp.getBoolean("animation_switch", true);
            bGravity = sp.getBoolean("gravity_mode", false);
            // Number of tiles passed to setPopTileNum, 2 when the preference is unset.
            popTileNum = Integer.valueOf(sp.getString("pop_more_tile", "2"));
            this.getCornerSettings();
        } catch (Exception e) {
            mAutoMoveTime = 200;
            mAutoRunMode = 0;
            e.printStackTrace();
        }

        mSoundSwitch = bSound;
        mFiveOneTwoSwitch = bFiveOneTwoColor;
        view.game.setSoundSwitch(mSoundSwitch);
        view.setFiveOneTwoSwitch(mFiveOneTwoSwitch);

        mbAnimation = bAnimation;
        view.game.setAnimation(mbAnimation);

        view.game.setPopTileNum(popTileNum);

        mbGravity = bGravity;
        view.setGravity(mbGravity);
    }


    // 分享给朋友
    public void share() {
        // Builds a plain-text message with the best score, board size, mode name, best time and
        // best step count, and lets the user pick the target app through a chooser.
        Intent localIntent = new Intent("android.intent.action.SEND");
        localIntent.setType("text/plain");
        localIntent.putExtra("android.intent.extra.SUBJECT", getString(R.string.share_out));
        localIntent.putExtra("android.intent.extra.TEXT",
                String.format(getString(R.string.share_score),
                        Long.valueOf(view.game.highScore)) + " (" + getSize() + ", " + getName() + ", "
                        + getString(R.string.best_time) + " " + CommonFunctions.milliseconds2time(view.game.highScoreTime)
                        + ", " + getString(R.string.best_step) + " " + String.valueOf(view.game.highScoreStep) + "): "
                        + "http://play.google.com/store/apps/details?id=com.dradarex.a2048");
        startActivity(Intent.createChooser(localIntent, getString(R.string.share_choose)));
    }


    /**
     * Maps board widths 3 to 8 to their labels; any other width gives an empty string.
     */
    private String getSize() {
        String result = "";
        switch (view.game.numSquaresX) {
            case 3:
                result = getString(R.string.x3);
                break;
            case 4:
                result = getString(R.string.x4);
                break;
            case 5:
                result = getString(R.string.x5);
                break;
            case 6:
                result = getString(R.string.x6);
                break;
            case 7:
                result = getString(R.string.x7);
                break;
            case 8:
                result = getString(R.string.x8);
                break;
        }

        return result;
    }

    /**
     * Maps mCurPlayMode 1 to 5 to its mode name; any other value gives an empty string.
     */
    private String getName() {
        String result = "";
        switch (mCurPlayMode) {
            case 1:
                result = getString(R.string.classic);
                break;
            case 2:
                result = getString(R.string.timerush);
                break;

            case 3:
                result = getString(R.string.survival);
                break;
            case 4:
                result = getString(R.string.x_tile);
                break;
            case 5:
                result = getString(R.string.minus_five_one_two);
                break;
        }

        return result;
    }

    /**
     * Opens an email compose screen with the app version in the subject; if the package lookup
     * fails the version stays empty, and a failed start is only printed.
     */
    public void feedback() {
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:feedback@mail.example"));
        intent.putExtra(Intent.EXTRA_EMAIL, "feedback@mail.example");
        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.feed_back) + " v" + versionName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens the store page; any failure to start the activity is printed and ignored.
     */
    public void rate() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dradarex.a2048&feature=search result"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Dispatches option items: auto-play toggles, exit finishes, fullscreen and night mode toggle,
     * restart asks first, settings opens its activity, share sends, and x3 to x8 switch board
     * size. It returns false for every item.
     */
    public boolean onOptionsItemSelected(MenuItem paramMenuItem) {
        switch (paramMenuItem.getItemId()) {
            case R.id.autorun:
                if (!this.isAutoRun) {
                    startAutoMove();
                } else {
                    stopAutoMove();
                }
                break;
            case R.id.exit:
                finish();
                break;

            case R.id.fullscreen:
                fullScreenChange();
                break;

            case R.id.night_mode:
                changeNightMode();
                break;

            case R.id.restart:
                restartDialog();
                break;

            case R.id.settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;

            case R.id.share:
                share();
                break;

            case R.id.x3:
                switchSizeMode(3);
                break;

            case R.id.x4:
                switchSizeMode(4);
                break;

            case R.id.x5:
                switchSizeMode(5);
                break;

            case R.id.x6:
                switchSizeMode(6);
                break;

            case R.id.x7:
                switchSizeMode(7);
                break;

            case R.id.x8:
                switchSizeMode(8);
                break;

            default:
                break;
        }

        return false;
    }


    /**
     * Does nothing when numX already equals size, with 8 when unset. Otherwise it commits numX,
     * numY and grid_size, rebuilds the view through restart, loads or starts a game for the
     * current mode as onResume does, and refreshes the bar icons. Example: going from 4 to 6,
     * restart builds the new view and classic mode then looks up the 6_game_idx key.
     */
    private void switchSizeMode(int size) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        if (settings.getInt("numX", 8) != size) {
            Editor editor = settings.edit();
            editor.putInt("numX", size);
            editor.putInt("numY", size);
            // checkSize and gridDraw read the size from grid_size.
            editor.putString("grid_size", String.valueOf(size));
            editor.commit();

            restart(); //开始新的游戏
            switch (mCurPlayMode) {
                case 1://classic
                    if (this.strategy(1) == true) {
                        load();
                    } else {
                        newGame();
                    }
                    break;

                case 2://timerush
                    if (this.strategy(2) == true) {
                        load();
                    } else {
                        endTimeRush(true);
                        tryAgainTimeRush();
                    }
                    break;

                case 3://surival
                    if (this.strategy(3) == true) {
                        load();
                    } else {
                        endSurvival(true);
                        tryAgainSurvival();
                    }
                    break;

                case 4://x_tile
                    if (this.strategy(4) == true) {
                        load();
                    } else {
                        newGame(); //开始新的游戏
                    }
                    break;

                case 5://minus_five_one_two
                    if (this.strategy(5) == true) {
                        load();
                    } else {
                        newGame(); //开始新的游戏
                    }
                    break;

                default:
                    break;
            }
            gridDraw();
            rushDraw();
            autoDraw();
        }
    }


    /**
     * Toggles fullscreen from the fullScreen preference: when set it clears FLAG_FULLSCREEN and
     * FLAG_LAYOUT_NO_LIMITS and stores false, otherwise it adds both and stores true.
     */
    public void fullScreenChange() {
        SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean fullScreen = mPreferences.getBoolean("fullScreen", false);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (fullScreen) {
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            mPreferences.edit().putBoolean("fullScreen", false).commit();
        } else {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            mPreferences.edit().putBoolean("fullScreen", true).commit();
        }
    }


    /**
     * Resets the game on the existing view, so unlike restart the MainView is kept. Auto-play
     * stops first so no queued move runs on the new board, and the timeout and survival-fail marks
     * are cleared.
     */
    private void newGame() {
        stopAutoMove(); //停止自动游戏

        view.game.newGame();
        view.mTimeOut = false;
        view.mSurvivalFail = false;
        view.game.setSoundSwitch(mSoundSwitch);
        view.setFiveOneTwoSwitch(mFiveOneTwoSwitch);
        view.game.setAnimation(mbAnimation);
        view.setGravity(mbGravity);

        if (mFailFlag) {
            setNormalRestart(); //恢复正常重启
        }

        view.flag_check_best = true;
    }


    /**
     * Replaces the MainView with a new one, applies the current switches to it, clears a flagged
     * failure, refreshes the instruction text and restarts the clock from zero.
     */
    private void restart() {
        stopAutoMove();
        view.game = null;
        mainLayout.removeView(view); //移除view
        mainLayout.invalidate();
        view = null; //将view置空
        view = new MainView(this);
        view.setLayoutParams(mViewllparams); //设置布局参数
        mainLayout.addView(view); //向布局文件添加view
        mainLayout.invalidate();

        view.game.setSoundSwitch(mSoundSwitch);
        view.setFiveOneTwoSwitch(mFiveOneTwoSwitch);
        view.game.setAnimation(mbAnimation);
        view.setGravity(mbGravity);

        if (mFailFlag) {
            setNormalRestart(); //恢复正常重启
        }

        setInstructionText();

        //restart chronometer
        onResetChronometer(); //重置计时器
        mChronometer.start(); //开始计时

        view.flag_check_best = true;
    }


    /**
     * Creates the auto handler on first use with the calling thread's looper, marks auto-play on,
     * resets mDir and posts the first step after mAutoMoveTime ms. The runnable reposts itself, so
     * only stopAutoMove ends the loop.
     */
    public void startAutoMove() {
        if (mAutoHandler == null) {
            mAutoHandler = new Handler();
        }

        isAutoRun = true;
        view.game.setIsAutoRun(true);
        // getAuto reads isAutoRun, so this call must follow the assignment above to report the
        // strategy instead of 0.
        view.game.setIsAutoMode(this.getAuto());
        mDir = 0;
        mAutoHandler.postDelayed(runnable, mAutoMoveTime);
        view.mTimeOut = false;
        view.mSurvivalFail = false;

        // The stop icon is set only while the bar is shown.
        if (flag_btn_menu == true) {
            mAutoBtn.setImageResource(R.drawable.stop); //自动按钮为停止
        }
        view.invalidate(); //view重画
        view.refreshLastTime = true;
    }


    /**
     * Removes the pending step and tells the game auto-play ended, after which getAuto returns 0.
     * When auto-play never started, the null check skips the removal.
     */
    public void stopAutoMove() {
        if (mAutoHandler != null) {
            mAutoHandler.removeCallbacks(runnable);
        }
        isAutoRun = false;
        view.game.setIsAutoRun(false);
        view.game.setIsAutoMode(this.getAuto());
        if (flag_btn_menu == true) {
            mAutoBtn.setImageResource(R.drawable.start);
        }
    }

    /**
     * One auto-play step: runs the selected strategy, refreshes the auto icon, then schedules
     * itself again.
     */
    class AutoRunnable implements Runnable {
        @Override
        public void run() {
            switch (getAutoRunMode()) {
                case 1:
                    corner();
                    break;

                case 2:
                    swing();
                    break;

                case 3:
                    swirl();
                    break;

                case 4:
                    random();
                    break;
            }
            autoDraw();

            // Posting itself again keeps the loop going until stopAutoMove removes it.
            mAutoHandler.postDelayed(this, mAutoMoveTime);
        }
    }

    /**
     * Makes two moves per step from the corner pairs. When view.game.moved is false, mDir flips
     * between 0 and 1 to use the other pair. With corner_setting 1, mDir 0 plays 0 then 3 and mDir
     * 1 plays 0 then 1.
     */
    public void corner() {
        if (!view.game.moved) {
            mDir = 1 - mDir;
        }


        if (mDir == 0) {
            view.game.move(mCorner1);
            try {
                Thread.currentThread();
                // Sleeps 20 ms on the calling thread between the two moves of the pair.
                Thread.sleep(20);
                view.game.move(mCorner2);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {

            view.game.move(mCorner3);
            try {
                Thread.currentThread();
                Thread.sleep(20);
                view.game.move(mCorner4);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Alternates opposite pairs: mDir 0 plays 0 then 2, mDir 1 plays 1 then 3, and the pair
     * switches when view.game.moved is false.
     */
    public void swing() {
        if (!view.game.moved) {
            mDir = 1 - mDir;
        }
        if (mDir == 0) {
            view.game.move(0);
            try {
                Thread.currentThread();
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            view.game.move(2);
        } else {
            view.game.move(1);
            try {
                Thread.currentThread();
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            view.game.move(3);
        }
    }


    /**
     * Cycles through the four codes; since startAutoMove sets mDir to 0, the first move is 1, then
     * 2, 3, 0 and so on.
     */
    public void swirl() {
        mDir = (mDir + 1) % 4;
        view.game.move(mDir);
    }

    /**
     * Math.random() is in [0, 1), so the product truncates to 0, 1, 2 or 3.
     */
    public void random() {
        view.game.move((int) (Math.random() * 4));
    }


    /**
     * Titles the night item with the mode it would switch to.
     */
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.night_mode).setTitle(mbNightMode ? R.string.day_mode : R.string.night_mode);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Shows the best score followed by the best time, formatted by
     * CommonFunctions.milliseconds2time, and the best step count.
     */
    public void setBestScoreText(long bestScore, long bestScoreTime, int bestScoreStep) {
        mBestTv.setText(bestScore + " " + getString(R.string.best_time) + " " + String.valueOf(CommonFunctions.milliseconds2time(bestScoreTime))
                + ", " + getString(R.string.best_step) + " " + String.valueOf(bestScoreStep));
    }

    public void setScoreText(long score) {
        mScoreTv.setText(String.valueOf(score));
    }

    public void setStepText(int _step) {
        tvSteps.setText(String.valueOf(_step));
    }

    /**
     * Creates the typeface from the ClearSans-Bold.ttf asset on each call.
     */
    public Typeface getSansTypeface() {
        Typeface typeface = Typeface.createFromAsset(this.getAssets(), "ClearSans-Bold.ttf");
        return typeface;
    }

    /**
     * Finds the bar buttons and wires them: menu hides or shows the bar, grid and mode open their
     * pop-up menus below themselves, auto opens or stops auto-play, switch opens the settings menu
     * and undo steps back.
     */
    private void setBtnAction() {
        mMenuBtn = (ImageButton) this.findViewById(R.id.btn_menu);
        mMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickImageButton(v);
            }
        });

        mGridBtn = (ImageButton) this.findViewById(R.id.btn_grid);
        mGridBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                mPopGridMenu.showAsDropDown(view);
            }
        });

        mRushBtn = (ImageButton) this.findViewById(R.id.btn_timerush);
        mRushBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                mPopPlayModeMenu.showAsDropDown(view);
            }
        });

        mAutoBtn = (ImageButton) this.findViewById(R.id.btn_auto);
        mAutoBtn.setOnClickListener(new AutoButtonClickListener());


        mSwitchBtn = (ImageButton) this.findViewById(R.id.btn_switch);
        mSwitchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopSettingMenu.showAsDropDown(view);
            }
        });
        mUndoBtn = (ImageButton) findViewById(R.id.btn_undo);
        mUndoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                undo();
            }
        });
    }

    /**
     * Shows the bar icons and makes the four buttons clickable, or blanks them with the zero
     * drawable and disables them. Example: a press at count 0 hides, at count 1 shows, at count 2
     * hides again.
     */
    public void onClickImageButton(View v) {
        switch (v.getId()) {
            case R.id.btn_menu:
                if (count_press_menu % 2 == 0) {
                    flag_btn_menu = false;
                } else {
                    flag_btn_menu = true;
                }
                if (flag_btn_menu == true) {
                    mMenuBtn.setImageResource(R.drawable.popmenu_btn_touch);
                    gridDraw();
                    rushDraw();
                    autoDraw();
                    mSwitchBtn.setImageResource(R.drawable.edit);

                    mGridBtn.setClickable(true);
                    mRushBtn.setClickable(true);
                    mAutoBtn.setClickable(true);
                    mSwitchBtn.setClickable(true);
                } else {
                    mMenuBtn.setImageResource(R.drawable.popmenu_btn_icon);
                    mGridBtn.setImageResource(R.drawable.zero);
                    mRushBtn.setImageResource(R.drawable.zero);
                    mAutoBtn.setImageResource(R.drawable.zero);
                    mSwitchBtn.setImageResource(R.drawable.zero);
                    mGridBtn.setClickable(false);
                    mRushBtn.setClickable(false);
                    mAutoBtn.setClickable(false);
                    mSwitchBtn.setClickable(false);
                }
                count_press_menu++;
                break;

            default:
                break;
        }
    }

    /**
     * While auto-play is off the click opens the strategy menu; while it runs, the click stops it
     * directly.
     */
    class AutoButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (!isAutoRun) { //不是自动的
                mPopAutoMenu.showAsDropDown(view);
            } else {
                stopAutoMove();
            }
        }
    }

    // 重新开始
    private void restartDialog() {
        // Asks before restarting. Yes replaces the view when the skin preference no longer matches
        // it, otherwise restarts by mode: time rush and survival end and begin their timed round
        // again, other modes call newGame. Any exception here falls back to newGame.
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
        localBuilder.setMessage(getString(R.string.restart_tips))
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        paramDialogInterface.cancel();
                        try {
                            if (getSkinType() != view.getSkin()) { //皮肤已经改变
                                restart();
                            } else {
                                switch (getPlayMode()) {
                                    case 1://classic
                                        newGame();
                                        break;
                                    case 2: //timerush
                                        endTimeRush(true);
                                        tryAgainTimeRush();
                                        break;
                                    case 3://surival
                                        endSurvival(true);
                                        tryAgainSurvival();
                                        break;
                                    case 4://x_tile
                                        newGame();
                                        break;
                                    case 5://minus_five_one_two
                                        newGame();
                                        break;

                                    default:
                                        newGame();
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            newGame();
                        }
                    }
                }).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                paramDialogInterface.cancel();
            }
        });

        localBuilder.create().show();
    }

    /**
     * Marks that the game failed; the next newGame or restart clears it.
     */
    public void setHighLightRestart() {
        mFailFlag = true;
    }

    public void setNormalRestart() {
        mFailFlag = false;
    }

    /**
     * Item order here fixes the positions the listeners switch on, so reordering an array requires
     * the matching listener change.
     */
    private void createPopmenu() {
        mPopSettingMenu = new PopMenu(this);
        mPopSettingMenu.addItems(new String[]{getString(R.string.share), getString(R.string.settings),
                getString(R.string.rate), getString(R.string.feedback)});
        mPopSettingMenu.setOnItemClickListener(settingsItemClickListener);

        mPopGridMenu = new PopMenu(this);
        mPopGridMenu.addItems(new String[]{getString(R.string.x3), getString(R.string.x4), getString(R.string.x5),
                getString(R.string.x6), getString(R.string.x7), getString(R.string.x8)});
        mPopGridMenu.setOnItemClickListener(gridItemClickListener);

        mPopPlayModeMenu = new PopMenu(this);
        mPopPlayModeMenu.addItems(new String[]{getString(R.string.classic), getString(R.string.timerush),
                getString(R.string.survival), getString(R.string.x_tile), getString(R.string.minus_five_one_two)});
        mPopPlayModeMenu.setOnItemClickListener(playModeItemClickListener);

        mPopAutoMenu = new PopMenu(this);
        mPopAutoMenu.addItems(new String[]{getString(R.string.corner), getString(R.string.swing),
                getString(R.string.swirl), getString(R.string.random)});
        mPopAutoMenu.setOnItemClickListener(autoItemClickListener);

        mPopTimeMenu = new PopMenu(this);
        mPopTimeMenu.addItems(new String[]{getString(R.string.s30), getString(R.string.s60), getString(R.string.s120),
                getString(R.string.s200), getString(R.string.s300), getString(R.string.s600)});
        mPopTimeMenu.setOnItemClickListener(timeItemClickListener);
    }

    /**
     * Positions 0 to 5 set limits of 30, 60, 120, 200, 300 and 600 seconds; the game is saved,
     * then time rush starts with the new limit.
     */
    class TimeItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            switch (position) {
                case 0:
                    setTimeLimit(30);
                    break;
                case 1:
                    setTimeLimit(60);
                    break;
                case 2:
                    setTimeLimit(120);
                    break;
                case 3:
                    setTimeLimit(200);
                    break;
                case 4:
                    setTimeLimit(300);
                    break;
                case 5:
                    setTimeLimit(600);
                    break;
            }
            save(); //保存数据
            startTimeRush(mRushTime);
            mPopTimeMenu.dismiss();
        }
    }


    /**
     * Position p selects strategy p+1, so position 2 is swirl (3). Only position 0 stops a running
     * auto-play; the other positions do nothing while it runs.
     */
    class AutoItemClickListener implements AdapterView.OnItemClickListener {
        // 0, none auto
        // 1, corner
        // 2, swing
        // 3, swirl
        // 4, random
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            switch (position) {
                case 0:
                    if (!isAutoRun) {
                        setAutoRunMode(1);
                        startAutoMove();
                    } else {
                        stopAutoMove();
                    }
                    break;
                case 1:
                    if (!isAutoRun) {
                        setAutoRunMode(2);
                        startAutoMove();
                    }
                    break;
                case 2:
                    if (!isAutoRun) {
                        setAutoRunMode(3);
                        startAutoMove();
                    }
                    break;
                case 3:
                    if (!isAutoRun) {
                        setAutoRunMode(4);
                        startAutoMove();
                    }
                    break;
            }
            mPopAutoMenu.dismiss();
            autoDraw();
        }
    }

    /**
     * Countdown tick: left time is the limit minus the chronometer's elapsed time converted by
     * milliseconds2second. At zero or below it stops auto-play, shows the final score and best,
     * ends the round as timed out and saves; otherwise it updates the text and ticks again in 1000
     * ms. Example: a 60 s limit with 45 converted leaves 15.
     */
    class RushRunnable implements Runnable {
        @Override
        public void run() {
            mLeftTime = mRushTime - CommonFunctions.milliseconds2second(stepMilliseconds(mChronometer));
            if (mLeftTime <= 0) { // 判断剩多少时间
                stopAutoMove();
                mInstructionTv.setText(" " + mRushTime + getString(R.string.time_rush_result)
                        + " " + view.game.score + "  " + getString(R.string.best_record) + ": " + view.game.highScore);
                endTimeRush(true);
                saveGame2db();
            } else {
                mInstructionTv.setText(" " + mRemainTimeText + " " + mLeftTime);
                // Reposting only in this branch means the countdown stops by itself once time runs
                // out.
                mRushHandler.postDelayed(this, 1000);
            }
        }
    }

    /**
     * Spawn tick: adds one random tile, and when the grid is full it stops auto-play, shows the
     * score and best, ends survival as failed and saves.
     */
    class SurvivalRunnable implements Runnable {
        @Override
        public void run() {
            view.game.addRandomTileForSurvival();
            if (view.game.isFullGrid()) {
                stopAutoMove();
                mInstructionTv.setText(" " + getString(R.string.survival_mode) + ": " + view.game.score
                        + "  " + getString(R.string.best_record) + ": " + view.game.highScore);
                endSurvival(true);
                saveGame2db();
            } else {
                // Reposts every 500 ms while the grid has room. endSurvival removes the callback
                // and nulls the handler.
                mSurvivalHandler.postDelayed(this, 500);
                view.invalidate(); //要求framework 重画layout
                mInstructionTv.setText(" " + getString(R.string.survival_mode) + ": " + getString(R.string.survival_mode_desc));
            }
        }
    }

    /**
     * Position p sets board size p+3, so 0 is 3x3 and 5 is 8x8.
     */
    class GridItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            switch (position) {
                case 0:
                    setGridSize(3);
                    break;
                case 1:
                    setGridSize(4);
                    break;
                case 2:
                    setGridSize(5);
                    break;
                case 3:
                    setGridSize(6);
                    break;
                case 4:
                    setGridSize(7);
                    break;
                case 5:
                    setGridSize(8);
                    break;
            }
            mPopGridMenu.dismiss();
        }
    }

    /**
     * Positions 0 to 3 share, open settings, rate and send feedback.
     */
    class SettingsItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            switch (position) {
                case 0:
                    share();
                    break;
                case 1:
                    startActivity(new Intent(JavaMainActivity.this, SettingsActivity.class));
                    break;
                case 2:
                    rate();
                    break;
                case 3:
                    feedback();
                    break;
            }
            mPopSettingMenu.dismiss();
        }
    }


    /**
     * Positions 0 to 4 select modes 1 to 5; picking the current mode does nothing, and the mode
     * icon is redrawn either way.
     */
    class onClickPlayMode implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            switch (position) {
                case 0:
                    if (mCurPlayMode != 1) {
                        playClassic();
                    }
                    break;
                case 1:
                    if (mCurPlayMode != 2) {
                        playTimeRush(); //开始时间游戏
                    }
                    break;
                case 2: //survival
                    if (mCurPlayMode != 3) {
                        playSurvival();
                    }
                    break;
                case 3: //xtiles
                    if (mCurPlayMode != 4) {
                        playXtiles();
                    }
                    break;
                case 4:
                    if (mCurPlayMode != 5) {
                        playMinusTiles();
                    }
                    break;
            }
            mPopPlayModeMenu.dismiss();
            rushDraw();
        }
    }

    /**
     * Shows the endless text when gameState is 2, otherwise the goal for this board size and mode.
     * Targets for sizes 3 to 8 are 512, 2048, 8192, 32768, 131072 and 4194304, with the x tile
     * mode using its own wording; the minus mode uses 8, 32, 128, 512, 2048 and 8192 through
     * getSkinMinusTextByValue. Sizes outside 3 to 8 use the size-8 values.
     */
    public void setInstructionText() {
        if (view.game.gameState == 2) {
            mInstructionTv.setText(getString(R.string.endless_mode_text));
        } else {
            String text = "";
            if (view.game.numSquaresX == 3) {
                if (mCurPlayMode == 4) {
                    text = String.format(getString(R.string.xtile_mode_instr), view.getSkinTextByValue(256));
                } else if (mCurPlayMode == 5) {
                    text = String.format(getString(R.string.instructions), view.getSkinMinusTextByValue(Math.abs(-8)));
                } else {
                    text = String.format(getString(R.string.instructions), view.getSkinTextByValue(512));
                }
            } else if (view.game.numSquaresX == 4) {
                if (mCurPlayMode == 4) {
                    text = String.format(getString(R.string.xtile_mode_instr), view.getSkinTextByValue(2048));
                } else if (mCurPlayMode == 5) {
                    text = String.format(getString(R.string.instructions), view.getSkinMinusTextByValue(Math.abs(-32)));
                } else {
                    text = String.format(getString(R.string.instructions), view.getSkinTextByValue(2048));
                }
            } else if (view.game.numSquaresX == 5) {
                if (mCurPlayMode == 4) {
                    text = String.format(getString(R.string.xtile_mode_instr), view.getSkinTextByValue(8192));
                } else if (mCurPlayMode == 5) {
                    text = String.format(getString(R.string.instructions), view.getSkinMinusTextByValue(Math.abs(-128)));
                } else {
                    text = String.format(getString(R.string.instructions), view.getSkinTextByValue(8192));
                }
            } else if (view.game.numSquaresX == 6) {
                if (mCurPlayMode == 4) {
                    text = String.format(getString(R.string.xtile_mode_instr), view.getSkinTextByValue(32768));
                } else if (mCurPlayMode == 5) {
                    text = String.format(getString(R.string.instructions), view.getSkinMinusTextByValue(Math.abs(-512)));
                } else {
                    text = String.format(getString(R.string.instructions), view.getSkinTextByValue(32768));
                }
            } else if (view.game.numSquaresX == 7) {
                if (mCurPlayMode == 4) {
                    text = String.format(getString(R.string.xtile_mode_instr), view.getSkinTextByValue(131072));
                } else if (mCurPlayMode == 5) {
                    text = String.format(getString(R.string.instructions), view.getSkinMinusTextByValue(Math.abs(-2048)));
                } else {
                    text = String.format(getString(R.string.instructions), view.getSkinTextByValue(131072));
                }
            } else if (view.game.numSquaresX == 8) {
                if (mCurPlayMode == 4) {
                    text = String.format(getString(R.string.xtile_mode_instr), view.getSkinTextByValue(4194304));
                } else if (mCurPlayMode == 5) {
                    text = String.format(getString(R.string.instructions), view.getSkinMinusTextByValue(Math.abs(-8192)));
                } else {
                    text = String.format(getString(R.string.instructions), view.getSkinTextByValue(4194304));
                }
            } else {
                if (mCurPlayMode == 4) {
                    text = String.format(getString(R.string.xtile_mode_instr), view.getSkinTextByValue(4194304));
                } else if (mCurPlayMode == 5) {
                    text = String.format(getString(R.string.instructions), view.getSkinMinusTextByValue(Math.abs(-8192)));
                } else {
                    text = String.format(getString(R.string.instructions), view.getSkinTextByValue(4194304));
                }
            }

            mInstructionTv.setText(text);
        }
    }

    /**
     * Adds a full-window black overlay with alpha 0x66 through WindowManager; it is neither
     * focusable nor touchable, so input still reaches the game. The view is created once and
     * reused, and a failed add is printed.
     */
    private void night() {
        if (mNightView == null) {
            mNightView = new TextView(this);
            mNightView.setBackgroundColor(0x66000000);
        }

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.BOTTOM;
        lp.y = 10;

        try {
            mWindowManager.addView(mNightView, lp);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Removes the overlay if it was ever created; a failure, such as it not being attached, is
     * printed.
     */
    private void day() {
        if (mNightView != null) {
            try {
                mWindowManager.removeView(mNightView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called on stop: removes the overlay and resets mbNightMode so checkNightMode sees a change
     * on resume and adds it back.
     */
    private void freeNightView() {
        if (mbNightMode == true) {
            try {
                mWindowManager.removeView(mNightView);
                mbNightMode = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Toggles night mode, stores it, and applies it at once.
     */
    private void changeNightMode() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        mbNightMode = !mbNightMode;
        sp.edit().putBoolean("night_mode", mbNightMode).commit();
        if (mbNightMode) {
            night();
        } else {
            day();
        }
    }

    /**
     * Fills in missing preferences: animation on, interval 200, time rush limit 30, two popped
     * tiles, play mode 1 unless 2 to 5, auto mode 3, board size 8 and corner setting 1. Sentinel
     * defaults detect absence, so a missing grid_size reads "0" and is replaced by "8". A parse
     * failure writes that block's defaults.
     */
    private void setDefaultConfig() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        Editor editor = sp.edit();

        if (sp.getBoolean("animation_switch", true)) {
            editor.putBoolean("animation_switch", true).commit();
        }

        try {
            int autorun_interval = Integer.parseInt(sp.getString("autorun_interval", "0"));
            if (autorun_interval == 0) {
                editor.putString("autorun_interval", "200");
                editor.commit();
            }

            String play_mode_timerush = sp.getString("play_mode_timerush", "0");
            if (play_mode_timerush == "0") {
                editor.putString("play_mode_timerush", "30");
                editor.commit();
            }

            String pop_more_tile = sp.getString("pop_more_tile", "0");
            if (pop_more_tile == "0") {
                editor.putString("pop_more_tile", "2");
                editor.commit();
            }

            int play_mode_current = sp.getInt("play_mode_current", 1);
            // Any stored mode outside 2 to 5, including an absent one read as 1, is stored as 1.
            if (play_mode_current != 2 && play_mode_current != 3 && play_mode_current != 4 && play_mode_current != 5) {
                editor.putInt("play_mode_current", 1);
                editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
            editor.putString("autorun_interval", "200");
            editor.putString("play_mode_timerush", "30");
            editor.putString("pop_more_tile", "2");
            editor.commit();
        }

        try {
            int autorun_mod = Integer.parseInt(sp.getString("autorun_mod", "100"));
            if (autorun_mod == 100) {
                editor.putString("autorun_mod", "3");
                editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
            editor.putString("autorun_mod", "3");
            editor.commit();
        }

        try {
            int grid_size = Integer.parseInt(sp.getString("grid_size", "0"));
            if (grid_size == 0) {
                editor.putString("grid_size", "8");
                editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
            editor.putString("grid_size", "8");
            editor.commit();
        }

        try {
            String corner_setting = sp.getString("corner_setting", "1");
            if (corner_setting == "1") {
                editor.putString("corner_setting", "1");
                editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
            editor.putString("corner_setting", "1");
            editor.commit();
        }

    }

    /**
     * Returns the skin from the skin preference, writing 1 back when it is missing, "0", or not a
     * number.
     */
    public int getSkinType() {
        int type = 1;
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        try {
            type = Integer.valueOf(mSharedPreferences.getString("skin", "0"));
            if (type == 0) {
                Editor editor = mSharedPreferences.edit();
                editor.putString("skin", "1");
                editor.commit();
                type = 1;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Editor editor = mSharedPreferences.edit();
            editor.putString("skin", "1");
            editor.commit();
            type = 1;
        }

        return type;
    }

    /**
     * Compares grid_size with the current board width and switches when they differ; it returns
     * true only after a switch, which tells onResume the game was already reloaded.
     */
    private boolean checkSize() {
        try {
            SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            int size = Integer.valueOf(mSharedPreferences.getString("grid_size", "8"));
            if (size != view.game.numSquaresX) {
                switchSizeMode(size);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Ignores sizes outside 3 to 8, stores the size, and switches only when it differs from the
     * current board.
     */
    private void setGridSize(int size) {
        if (size < 3 || size > 8) return;

        try {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
            sp.edit().putString("grid_size", String.valueOf(size)).commit();
            if (size != view.game.numSquaresX) {
                switchSizeMode(size);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void undo() {
        undoFromDb();
    }

    /**
     * Steps back one move using stored rows. The current step's id is looked up and, if found,
     * numSteps is decremented. If the count is still 0 or more, the board, score and best values
     * are rebuilt from the row at that step; if it went below 0 it is set back to 0 and the undo
     * icon is blanked. Example: at step 5, the row for step 4 is loaded.
     */
    public void undoFromDb() {
        flag_ib_undo = true;
        long idx = getIdx4xml();
        int length_x = view.game.grid.field.length;
        int length_y = view.game.grid.field[0].length;
        int k = 1;
        int id;

        if (view.game.numSteps >= 0) { // drop the current step
            id = getIdFromTable(view.game.idx, view.game.numSteps);
            if (id != -10) {
                if (flag_undo_delete == true) {
                    itemDBAdapter.removeEntry(id);
                }
                view.game.numSteps--;
            }
        }

        if (view.game.numSteps >= 0) { // read previous step
            tvSteps.setText(String.valueOf(view.game.numSteps));
            if (mSoundSwitch == true) {
                view.game.playSound(1, 0);
            }
            // Cells are restored in the same slot order as loadGame4db.
            try {
                newItem = getRowItemFromTable(idx, view.game.numSteps); // get data from db
                view.game.aGrid.cancelAnimations();
                for (int y = 0; y < length_y; y++) {
                    for (int x = 0; x < length_x; x++) {
                        int value = getFieldValueFromRowItem(newItem, k); // getting value of every tile
                        if (value != 0) {
                            view.game.grid.field[x][y] = new Tile(x, y, value); // creating tile with coordinates and value
                        } else if (value == 0) {
                            view.game.grid.field[x][y] = null;
                        }
                        k++;
                    }
                }

                // five one two
                if (getPlayMode() == 5) {
                    view.game.grid.add2tile(view.game.grid.field);
                }

                view.game.score = newItem.getScore();
                view.game.highScore = newItem.getBestScore();
                view.game.highScoreStep = newItem.getBestStep();
                view.game.highScoreTime = newItem.getBestChronometer();
                view.refreshLastTime = true;
                view.invalidate();

                mUndoBtn.setImageResource(R.drawable.undo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Setting it back to 0 keeps the counter from going negative on further undos.
            view.game.numSteps = 0;
            mUndoBtn.setImageResource(R.drawable.zero);
        }
    }

    /**
     * Starts a time rush of the given seconds: sets limit and left time, shows the countdown,
     * loads or starts a game as strategy(2) decides, and posts the first tick one second later.
     * Callers set mode 2 first so getIdx4xml uses the time rush key.
     */
    public void startTimeRush(int second) {
        if (mRushHandler == null) {
            mRushHandler = new Handler();
        }
        mRushTime = second;
        mLeftTime = second;

        if(flag_button_lock){
            buttonClickable(false);
        }

        mInstructionTv.setText(" " + mRemainTimeText + " " + mLeftTime); //设置剩余时间的参数
        mIsTimeRush = true;

        long idx = getIdx4xml();
        if (idx == 0 && idx == -10) {
            newGame();
        } else if (this.strategy(2) == true) {
            load();
        } else {
            newGame();
        }
        rushDraw();
        autoDraw();
        // The first tick runs one second after the round starts.
        mRushHandler.postDelayed(rushRunnable, 1000);
    }


    /**
     * Resumes a loaded time rush: the limit is restored and the left time reduced by the saved
     * elapsed time, then ticking restarts without touching the board.
     */
    public void startTimeRush4load(int time_limit, long chronometer) {
        if (mRushHandler == null) {
            mRushHandler = new Handler();
        }
        setTimeLimit(time_limit);
        setLeftTimeLimit(time_limit, chronometer);

        // Buttons are locked during timed modes only when flag_button_lock is set. endTimeRush and
        // endSurvival unlock them.
        if(flag_button_lock){
            buttonClickable(false);
        }

        mInstructionTv.setText(" " + mRemainTimeText + " " + mLeftTime); //设置剩余时间的参数
        mIsTimeRush = true;

        rushDraw();
        autoDraw();
        mRushHandler.postDelayed(rushRunnable, 1000);
    }


    /**
     * Reads the play_mode_timerush preference in seconds, 30 when unset or not a number.
     */
    private int getTimeRushTime() {
        int timerush = 30;
        try {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
            timerush = Integer.valueOf(sp.getString("play_mode_timerush", "30"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timerush;
    }

    public void setTimeLimit(int time_limit) {
        mRushTime = time_limit;
    }

    /**
     * Left time is the limit minus the saved elapsed milliseconds converted by
     * milliseconds2second.
     */
    public void setLeftTimeLimit(int time_limit, long chronometer) {
        mLeftTime = time_limit - CommonFunctions.milliseconds2second(chronometer);
    }

    /**
     * Starts a new round with the limit from preferences.
     */
    public void tryAgainTimeRush() {
        startTimeRush(getTimeRushTime());
    }


    /**
     * Passes straight through to startTimeRush4load.
     */
    public void tryAgainTimeRush4load(int time_limit, long chronometer) {
        startTimeRush4load(time_limit, chronometer);
    }

    /**
     * Cancels the pending countdown tick, unlocks the buttons when they were locked, and sets the
     * view's timeout mark to the argument, which is true when the round really ran out.
     */
    public void endTimeRush(boolean timeout) {
        if (mRushHandler != null) {
            mRushHandler.removeCallbacks(rushRunnable);
        }

        if(flag_button_lock){
            buttonClickable(true);
        }

        mIsTimeRush = false;
        view.mTimeOut = timeout;

        view.invalidate();
    }


    /**
     * Starts the survival spawner 500 ms out; with newGame false in a mode that does not load, the
     * current board is kept.
     */
    public void startSurvival(boolean newGame) {
        if (mSurvivalHandler == null) {
            mSurvivalHandler = new Handler();
        }

        if(flag_button_lock){
            buttonClickable(false);
        }

        long idx = getIdx4xml();
        if (idx == 0 && idx == -10) {
            newGame();
        } else if (this.strategy(3) == true) {
            load();
        } else {
            if (newGame) {
                newGame();
            }
        }

        rushDraw();
        autoDraw();
        mSurvivalHandler.postDelayed(survivalRunnable, 500);
    }


    /**
     * Restarts only the spawner for a loaded survival game, leaving the board as restored.
     */
    public void startSurvival4load() {
        if (mSurvivalHandler == null) {
            mSurvivalHandler = new Handler();
        }

        if(flag_button_lock){
            buttonClickable(false);
        }

        rushDraw();
        autoDraw();
        mSurvivalHandler.postDelayed(survivalRunnable, 500);
    }


    public void tryAgainSurvival() {
        startSurvival(true);
    }

    /**
     * Acts only while a survival handler exists, so a second call does nothing. It removes the
     * tick, drops the handler so the next start makes a new one, unlocks the buttons, and marks
     * the view failed when bGameOver is true.
     */
    public void endSurvival(boolean bGameOver) {
        if (mSurvivalHandler != null) {
            mSurvivalHandler.removeCallbacks(survivalRunnable);
            mSurvivalHandler = null;
            if(flag_button_lock){
                buttonClickable(true);
            }
            view.mSurvivalFail = bGameOver;

            view.invalidate();
        }
    }

    /**
     * Ends survival so its spawner stops before the countdown starts; setPlayMode comes before
     * startTimeRush so the time rush key is used.
     */
    private void playTimeRush() {
        endSurvival(false);
        setPlayMode(2);
        startTimeRush(getTimeRushTime());
    }

    /**
     * Ends a running time rush before switching to survival.
     */
    private void playSurvival() {
        if (mIsTimeRush) {
            endTimeRush(false);
        }
        setPlayMode(3);
        startSurvival(true);
    }

    /**
     * Stops both timed modes, then loads or starts an x tile game and refreshes the instruction
     * text and icons.
     */
    private void playXtiles() {
        endSurvival(false);
        setPlayMode(4);
        if (mIsTimeRush) {
            endTimeRush(false);
        }

        long idx = getIdx4xml();
        if (idx == 0 && idx == -10) {
            newGame();
        } else if (this.strategy(4) == true) {
            load();
        } else {
            newGame(); //开始新的游戏
        }
        setInstructionText(); // set classic,il 2048,x,5|1|2 instruction
        rushDraw();
        autoDraw();
    }

    /**
     * Like playXtiles, but restart replaces the view after the mode is set and before the game is
     * loaded.
     */
    private void playMinusTiles() {
        endSurvival(false);
        if (mIsTimeRush) {
            endTimeRush(false);
        }
        setPlayMode(5);

        restart();

        long idx = getIdx4xml();
        if (idx == 0 && idx == -10) {
            newGame();
        } else if (this.strategy(5) == true) {
            load();
        } else {
            newGame(); // 开始新的游戏
        }
        setInstructionText(); // set classic,il 2048,x,5|1|2 instruction
        rushDraw();
        autoDraw();
    }

    /**
     * Stops the timed modes, then loads or starts a classic game and refreshes the instruction
     * text and icons.
     */
    private void playClassic() {
        endSurvival(false);
        setPlayMode(1);
        if (mIsTimeRush) {
            endTimeRush(false);
        }

        long idx = getIdx4xml();
        if (idx == 0 && idx == -10) {
            newGame();
        } else if (this.strategy(1) == true) {
            load();
        } else {
            newGame(); //开始新的游戏
        }

        setInstructionText(); // set classic,il 2048,x,5|1|2 instruction
        rushDraw();
        autoDraw();
    }


    /**
     * Reads play_mode_current, 1 when unset.
     */
    public int getPlayMode() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        int p = sp.getInt("play_mode_current", 1);
        return p;
    }

    /**
     * Keeps the preference, mCurPlayMode and the view's mode equal; load, getIdx4xml and
     * saveIdx2xml rely on this.
     */
    public void setPlayMode(int playMode) {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("play_mode_current", playMode).commit();
        mCurPlayMode = playMode;
        view.mPlayMode = playMode;
    }

    /**
     * Switches the default locale and the base resources to English when use_english is set; it
     * affects resources loaded afterwards, which is why onCreate calls it before inflating the
     * layout.
     */
    private void settingLanguage() {
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("use_english", false)) {
            if (Locale.getDefault() != Locale.ENGLISH) {
                Locale locale = Locale.ENGLISH;
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                getBaseContext().getResources().updateConfiguration(config,
                        getBaseContext().getResources().getDisplayMetrics());
            }
        }
    }


    // directions used by the corner auto-run mode
    private void getCornerSettings() {
        // Sets the two pairs corner() uses from corner_setting 1 to 6; for example, type 3 gives 2
        // then 3 for mDir 0 and 2 then 1 for mDir 1. An unlisted type keeps the previous values,
        // and a parse failure falls back to the type 1 pairs.
        try {
            int type = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(this).getString("corner_setting", "1"));
            if (type == 1) {
                mCorner1 = 0;
                mCorner2 = 3;
                mCorner3 = 0;
                mCorner4 = 1;
            } else if (type == 2) {
                mCorner1 = 0;
                mCorner2 = 3;
                mCorner3 = 2;
                mCorner4 = 1;
            } else if (type == 3) {
                mCorner1 = 2;
                mCorner2 = 3;
                mCorner3 = 2;
                mCorner4 = 1;
            } else if (type == 4) {
                mCorner1 = 2;
                mCorner2 = 3;
                mCorner3 = 0;
                mCorner4 = 1;
            } else if (type == 5) {
                mCorner1 = 0;
                mCorner2 = 1;
                mCorner3 = 2;
                mCorner4 = 1;
            } else if (type == 6) {
                mCorner1 = 0;
                mCorner2 = 3;
                mCorner3 = 2;
                mCorner4 = 3;
            }
        } catch (Exception e) {
            e.printStackTrace();
            mCorner1 = 0;
            mCorner2 = 3;
            mCorner3 = 0;
            mCorner4 = 1;
        }

    }

    public boolean getAutorunState() {
        return isAutoRun;
    }

    public boolean isUseCustomBg() {
        return mbUseCustomBg;
    }

    /**
     * Sends a new load request for the interstitial.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Shows the interstitial when loaded, otherwise only requests another.
     */
    public void displayInterstitial() {
        if (mInterstitialAd.isLoaded()) { //广告显示
            mInterstitialAd.show();
        } else {
            requestNewInterstitial(); //重新请求广告
        }
    }


    /**
     * Sets the grid icon from the grid_size preference rather than the live board; sizes outside 3
     * to 8 show the 4 icon.
     */
    public void gridDraw() {
        try {
            int size = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(this).getString("grid_size", "8"));
            switch (size) {
                case 3:
                    mGridBtn.setImageResource(R.drawable.three);
                    break;
                case 4:
                    mGridBtn.setImageResource(R.drawable.four);
                    break;
                case 5:
                    mGridBtn.setImageResource(R.drawable.five);
                    break;
                case 6:
                    mGridBtn.setImageResource(R.drawable.six);
                    break;
                case 7:
                    mGridBtn.setImageResource(R.drawable.seven);
                    break;
                case 8:
                    mGridBtn.setImageResource(R.drawable.eight);
                    break;
                default:
                    mGridBtn.setImageResource(R.drawable.four);
                    break;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Sets the mode icon for mCurPlayMode only while the bar is shown, so a hidden bar keeps its
     * blank icons.
     */
    public void rushDraw() {
        try {
            if (flag_btn_menu == true) {
                switch (mCurPlayMode) {
                    case 1:
                        mRushBtn.setImageResource(R.drawable.timeb);
                        break;
                    case 2:
                        mRushBtn.setImageResource(R.drawable.timer);
                        break;
                    case 3:
                        mRushBtn.setImageResource(R.drawable.timee);
                        break;
                    case 4:
                        mRushBtn.setImageResource(R.drawable.x);
                        break;
                    case 5:
                        mRushBtn.setImageResource(R.drawable.minus);
                        break;
                    default:
                        mRushBtn.setImageResource(R.drawable.timeb);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * While auto-play runs the icon names the strategy, otherwise it shows start; nothing changes
     * while the bar is hidden.
     */
    public void autoDraw() {
        try {
            if (flag_btn_menu == true) {
                if (view.game.getIsAutoRun()) {
                    //0, no auto; corner	1; swing	2; swirl	3; random	4
                    switch (mAutoRunMode) {
                        case 1:
                            mAutoBtn.setImageResource(R.drawable.corner);
                            break;
                        case 2:
                            mAutoBtn.setImageResource(R.drawable.swing);
                            break;
                        case 3:
                            mAutoBtn.setImageResource(R.drawable.swirl);
                            break;
                        case 4:
                            mAutoBtn.setImageResource(R.drawable.random);
                            break;
                        default:
                            mAutoBtn.setImageResource(R.drawable.stop);
                            break;
                    }
                } else {
                    mAutoBtn.setImageResource(R.drawable.start);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the undo icon when there is at least one step to undo, otherwise blanks it.
     */
    public void undoDraw() {
        try {
            if (view.game.numSteps > 0) {
                mUndoBtn.setImageResource(R.drawable.undo);
            } else {
                mUndoBtn.setImageResource(R.drawable.zero);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns mCurPlayMode; the -10 initial value is kept only if the assignment throws.
     */
    public int getTimeRush() {
        int _timerush = -10; // flag for overstep the boundary
        try {
            _timerush = mCurPlayMode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return _timerush;
    }

    /**
     * Returns the strategy while auto-play runs and 0 otherwise; this is the value passed to the
     * game and saved with rows.
     */
    public int getAuto() {
        int _auto = -10; // flag for overstep the boundary
        try {
            if (isAutoRun == true) {
                _auto = mAutoRunMode;
            } else {
                _auto = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return _auto;
    }

    // chronometer
    public void onStartChronometer() {
        // Restarts the clock from zero.
        mChronometer.setBase(SystemClock.elapsedRealtime());
        mChronometer.start();
    }

    public void onStopChronometer() {
        mChronometer.stop();
    }

    /**
     * Moves the base to now without starting or stopping the clock.
     */
    public void onResetChronometer() {
        mChronometer.setBase(SystemClock.elapsedRealtime());
    }

    // milliseconds shown by the chronometer
    public long stepMilliseconds(Chronometer _chronometer) {
        // Parses the chronometer's displayed text, so the result has whole-second resolution.
        // MM:SS gives minutes*60000 + seconds*1000, so 05:30 is 330000; H:MM:SS adds
        // hours*3600000, so 1:02:03 is 3723000. Any other shape returns 0.
        long _milliseconds = 0;
        String[] array = _chronometer.getText().toString().split(":");
        if (array.length == 2) {
            _milliseconds = Integer.parseInt(array[0]) * 60 * 1000 + Integer.parseInt(array[1]) * 1000;
        } else if (array.length == 3) { // hour enters
            _milliseconds = Integer.parseInt(array[0]) * 60 * 60 * 1000 + Integer.parseInt(array[1]) * 60 * 1000 + Integer.parseInt(array[2]) * 1000;
        }
        return _milliseconds;
    }


    /**
     * Decides whether a mode resumes its saved game: 1, 4 and 5 load, 2 and 3 start fresh, and any
     * other value loads.
     */
    public boolean strategy(int play_mode) {
        // true : game loads
        // false : new game shows up
        boolean load_game = true;
        switch (play_mode) {
            case 1:
                load_game = true;
                break;
            case 2:
                load_game = false;
                break;
            case 3:
                load_game = false;
                break;
            case 4:
                load_game = true;
                break;
            case 5:
                load_game = true;
                break;
        }
        return load_game;
    }

    /**
     * Sets the clickability of the auto, grid, switch and menu buttons together; the mode and undo
     * buttons are not included.
     */
    public void buttonClickable(boolean on_off){
        mAutoBtn.setClickable(on_off);
        mGridBtn.setClickable(on_off);
        mSwitchBtn.setClickable(on_off);
        mMenuBtn.setClickable(on_off);
    }

    public void setAutoRunMode(int _auto) {
        mAutoRunMode = _auto;
    }

    public int getAutoRunMode() {
        return mAutoRunMode;
    }

    public void setState(int _state) {
        // Writes the state directly; 2 is the state that setInstructionText treats as endless.
        view.game.gameState = _state;
    }

    public int getState() {
        return view.game.gameState;
    }

}
