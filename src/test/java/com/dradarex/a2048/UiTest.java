/*
 * Drives the app's real activities under Robolectric and checks what each screen does, not how it
 * is drawn. Each test builds an activity through its lifecycle and acts on it by clicking views,
 * menu items or preferences, setting text or sending sensor events. It then checks the default
 * SharedPreferences, the next started intent, the latest dialog or popup, and the resource id
 * behind a button icon. The helpers main(), idle(), iconOf() and pick() share this build, settle
 * and inspect sequence across the tests.
 */
package com.dradarex.a2048;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dradarex.a2048.activities.CustomBgActivity;
import com.dradarex.a2048.activities.CustomSkinActivity;
import com.dradarex.a2048.activities.JavaMainActivity;
import com.dradarex.a2048.activities.SettingsActivity;
import com.dradarex.a2048.activities.TimeThresholdActivity;
import com.dradarex.a2048.utils.SettingsManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

/** The screens and their resources, driven through the real activities. */
@RunWith(RobolectricTestRunner.class)
public class UiTest {
    /**
     * The screens write to this default preferences file, so tests read it to check results. Two
     * tests seed it before building an activity so that the activity starts from those values.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(app);

    /**
     * setup() takes the activity through create, start and resume. The looper is then drained so
     * work posted during start-up has run before any assertion.
     */
    private JavaMainActivity main() {
        JavaMainActivity a = Robolectric.buildActivity(JavaMainActivity.class).setup().get();
        idle();
        return a;
    }

    /**
     * Runs the main-looper tasks that are due now without moving the clock, so delayed work such
     * as auto-play moves stays queued. Those need idleFor instead.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Compares by the drawable's source resource id, which the shadow records, so a test can match
     * R.drawable constants without comparing pixels.
     */
    private static int iconOf(Activity a, int id) {
        return shadowOf(((ImageButton) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Clicks the button, then the item of the drop-down it opened. */
    private void pick(Activity a, int button, int position) {
        // The popup must be showing after the button click and dismissed after the item click.
        // This proves the item was handled by the drop-down's own listener. The position doubles
        // as the item id and no item view is passed.
        a.findViewById(button).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView();
        list.performItemClick(null, position, position);
        assertFalse(popup.isShowing());
        idle();
    }

    /**
     * Each drop-down pick is checked by its stored effect. Grid item 0 writes both the string
     * grid_size "3" and the int numX 3. Mode item 3 stores play_mode_current 4, so list position
     * and stored mode differ by one here. getNextStartedActivity removes the intent it returns, so
     * the settings and share checks each see their own start.
     */
    @Test
    public void mainScreenShowsItsPartsAndEachPopMenuActs() {
        JavaMainActivity a = main();
        for (int id : new int[]{R.id.score_value, R.id.best_value, R.id.chronometer, R.id.tvSteps, R.id.instruction_tv,
                R.id.btn_menu, R.id.btn_grid, R.id.btn_timerush, R.id.btn_auto, R.id.btn_switch, R.id.btn_undo}) {
            assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());
        }
        assertTrue(((ViewGroup) a.findViewById(R.id.view_layout)).getChildAt(0) instanceof MainView);
        assertTrue(((android.widget.TextView) a.findViewById(R.id.instruction_tv)).getText().toString().contains("tile"));

        pick(a, R.id.btn_grid, 0); // 3x3
        assertEquals("3", sp.getString("grid_size", ""));
        assertEquals(3, sp.getInt("numX", 0));
        assertEquals(R.drawable.three, iconOf(a, R.id.btn_grid));

        pick(a, R.id.btn_timerush, 3); // x tiles
        assertEquals(4, sp.getInt("play_mode_current", 0));
        assertEquals(R.drawable.x, iconOf(a, R.id.btn_timerush));

        pick(a, R.id.btn_auto, 1); // swing starts auto-play
        assertEquals(R.drawable.swing, iconOf(a, R.id.btn_auto));
        a.findViewById(R.id.btn_auto).performClick(); // stops it
        assertEquals(R.drawable.start, iconOf(a, R.id.btn_auto));

        pick(a, R.id.btn_switch, 1); // settings
        assertEquals(SettingsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        pick(a, R.id.btn_switch, 0); // share
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
    }

    @Test
    public void optionsMenuItemsAct() {
        JavaMainActivity a = main();
        // Auto-play moves are delayed, so the clock is advanced two seconds for some to run and
        // change the step count from "0".
        shadowOf(a).clickMenuItem(R.id.autorun); // a fresh start runs the stored auto mode
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotEquals("0", ((TextView) a.findViewById(R.id.tvSteps)).getText().toString());
        shadowOf(a).clickMenuItem(R.id.autorun);
        assertEquals(R.drawable.start, iconOf(a, R.id.btn_auto));
        shadowOf(a).clickMenuItem(R.id.night_mode);
        assertTrue(sp.getBoolean("night_mode", false));
        shadowOf(a).clickMenuItem(R.id.night_mode);
        assertFalse(sp.getBoolean("night_mode", true));
        shadowOf(a).clickMenuItem(R.id.x5);
        assertEquals(5, sp.getInt("numX", 0));
        assertEquals("5", sp.getString("grid_size", "")); // so the next resume keeps 5x5
        shadowOf(a).clickMenuItem(R.id.fullscreen);
        assertTrue(sp.getBoolean("fullScreen", false));
        shadowOf(a).clickMenuItem(R.id.settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Restart only asks first: a confirm dialog with the restart_tips message appears and the
        // board is left as it is.
        shadowOf(a).clickMenuItem(R.id.restart);
        assertEquals(app.getString(R.string.restart_tips), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        shadowOf(a).clickMenuItem(R.id.exit);
        assertTrue(a.isFinishing());
    }

    /**
     * The second start expects no about dialog, so it must see what the first start stored in the
     * same test.
     */
    @Test
    public void aboutDialogShowsOnTheFirstStartOnly() {
        assertNotNull(main().getSupportFragmentManager().findFragmentByTag("dialog"));
        assertNull(main().getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    /**
     * The preference callbacks are called directly rather than through clicks. Changing the skin
     * list to "2" opens the custom skin editor.
     */
    @Test
    public void settingsOpensItsScreens() {
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        s.onPreferenceClick(s.getPreferenceScreen().findPreference("time_threshold"));
        assertEquals(TimeThresholdActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        s.onPreferenceClick(s.getPreferenceScreen().findPreference("custom_background"));
        assertEquals(CustomBgActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        s.onPreferenceChange(s.getPreferenceScreen().findPreference("custom_skin_ListPre"), "2");
        assertEquals(CustomSkinActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void timeThresholdIsSaved() {
        // Each setText is expected to save at once, with no confirm step, to both the preferences
        // and SettingsManager. Entering 5000 is clamped to 2000, and the clamped text is written
        // back into the field. The default button restores 170.
        TimeThresholdActivity t = Robolectric.buildActivity(TimeThresholdActivity.class).setup().get();
        ((EditText) t.findViewById(R.id.time_threshold)).setText("300");
        assertEquals(300, sp.getInt("threshold", 0));
        assertEquals(300, SettingsManager.getTimeThreshold());
        ((EditText) t.findViewById(R.id.time_threshold)).setText("5000"); // past the seek bar's 2000
        assertEquals("2000", ((EditText) t.findViewById(R.id.time_threshold)).getText().toString());
        assertEquals(2000, sp.getInt("threshold", 0));
        assertEquals(2000, SettingsManager.getTimeThreshold());
        t.findViewById(R.id.default_time_threshold).performClick();
        assertEquals(170, sp.getInt("threshold", 0));
    }

    @Test
    public void customBackgroundResetWritesDefaults() {
        // Non-default values are seeded first so the reset is visible: 10 becomes 127 and red
        // becomes rgb(143, 122, 102).
        sp.edit().putInt("scoreBgTP", 10).putInt("custom_bg_1_txt_color", Color.RED).commit();
        CustomBgActivity c = Robolectric.buildActivity(CustomBgActivity.class).setup().get();
        c.findViewById(R.id.default_bg_btn).performClick();
        assertEquals(127, sp.getInt("scoreBgTP", 0));
        assertEquals(Color.rgb(143, 122, 102), sp.getInt("custom_bg_1_txt_color", 0));
    }

    @Test
    public void customSkinNameAndPickedColourAreSaved() {
        // Choosing slot "2" makes the keys carry the slot number. The name goes to
        // custom_skin_name2, and colour button 8 saves under custom_skin_bg_color_2_8.
        sp.edit().putString("custom_skin_ListPre", "2").commit();
        CustomSkinActivity c = Robolectric.buildActivity(CustomSkinActivity.class).setup().get();
        ((EditText) c.findViewById(R.id.custom_skin_name_edit)).setText("Mine");
        assertEquals("Mine", sp.getString("custom_skin_name2", ""));

        // The colour buttons are found by a built name such as custom_skin_bg_color_8, so the
        // lookup goes through getIdentifier instead of an R.id constant.
        View button = c.findViewById(app.getResources().getIdentifier("custom_skin_bg_color_8", "id", app.getPackageName()));
        button.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof ColorPickerDialog);
        assertEquals(app.getString(R.string.title_color_picker), shadowOf(picker).getTitle());
        // The swatch is the fourth child of the picker's first content view. Its colour is read
        // before the click and is expected to be both saved and applied as the button's
        // background, after which the picker closes.
        View swatch = ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        swatch = ((ViewGroup) swatch).getChildAt(3);
        int color = ((ColorDrawable) swatch.getBackground()).getColor();
        swatch.performClick();
        assertEquals(color, sp.getInt("custom_skin_bg_color_2_8", 0));
        assertEquals(color, ((ColorDrawable) button.getBackground()).getColor());
        assertFalse(picker.isShowing());
    }

    @Test
    public void hardShakeAsksToRestartAndLightOneDoesNot() {
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is registered before main() so the activity finds it when it starts
        // listening.
        Sensor accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sm).addSensor(accel);
        main();
        // The latest dialog is remembered so the light reading can be shown to open nothing new.
        // Only the second, stronger reading should bring up the restart confirm. The timestamps
        // differ so the two readings count as separate events.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accel)
                .setValues(new float[]{3f, 1f, 9.8f}).setTimestamp(1).build());
        assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accel)
                .setValues(new float[]{30f, 5f, 9.8f}).setTimestamp(2).build());
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        assertEquals(app.getString(R.string.restart_tips), shadowOf(ask).getMessage());
    }
}
