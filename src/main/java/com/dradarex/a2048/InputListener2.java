package com.dradarex.a2048;

import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.dradarex.a2048.utils.SettingsManager;

/**
 * Whole-screen touch listener: a swipe moves the board once by its larger axis (0 up, 1 right,
 * 2 down, 3 left), a tap reaches the controls the board draws. A move sooner than the time
 * threshold after the previous one is ignored.
 */
public class InputListener2 implements View.OnTouchListener {
    private final MainView view;
    private final float minDistance;
    private float downX, downY;
    private boolean swipeDone;
    /**
     * Half of MIN_VALUE, so eventTime - lastMoveTime cannot overflow and the first swipe always
     * passes the threshold.
     */
    private long lastMoveTime = Long.MIN_VALUE / 2;

    public InputListener2(MainView view) {
        this.view = view;
        // A swipe needs 30 dp along its larger axis.
        minDistance = 30 * view.getResources().getDisplayMetrics().density;
        SettingsManager.getInstance().setTimeThreshold(
                PreferenceManager.getDefaultSharedPreferences(view.getContext()).getInt("threshold", 170));
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
            swipeDone = false;
            // Taking the down event makes MOVE and UP of the same gesture arrive here.
            return true;
        }
        if ((action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) || swipeDone || view.game == null) {
            return false;
        }
        float dx = e.getX() - downX, dy = e.getY() - downY;
        if (Math.max(Math.abs(dx), Math.abs(dy)) >= minDistance) {
            swipeDone = true; // one swipe, one move at most
            // A swipe that comes too soon still sets swipeDone, so it is dropped rather than
            // firing later in the same gesture.
            if (e.getEventTime() - lastMoveTime >= SettingsManager.getTimeThreshold()) {
                lastMoveTime = e.getEventTime();
                view.game.move(Math.abs(dx) > Math.abs(dy) ? (dx > 0 ? 1 : 3) : (dy > 0 ? 2 : 0));
            }
        } else if (action == MotionEvent.ACTION_UP) {
            int[] from = new int[2], to = new int[2];
            // Converts the tap from v's coordinates to the board view's coordinates through their
            // screen offsets.
            v.getLocationOnScreen(from);
            view.getLocationOnScreen(to);
            view.onTap(e.getX() + from[0] - to[0], e.getY() + from[1] - to[1]);
        }
        return true;
    }
}
