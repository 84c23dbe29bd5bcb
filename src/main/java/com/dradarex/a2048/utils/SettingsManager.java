package com.dradarex.a2048.utils;

/**
 * Shared swipe time threshold (ms): a second swipe sooner than this after the previous move is
 * ignored. InputListener2 loads it from the "threshold" preference, TimeThresholdActivity edits it.
 */
public class SettingsManager {
    private static final SettingsManager INSTANCE = new SettingsManager();
    /**
     * Static: one value per process, back to 170 ms at every start until the preference is loaded.
     */
    private static int sTimeThreshold = 170;

    public static SettingsManager getInstance() {
        return INSTANCE;
    }

    public void setTimeThreshold(int ms) {
        // Negative values become 0, which ignores no swipe.
        sTimeThreshold = Math.max(0, ms);
    }

    public static int getTimeThreshold() {
        return sTimeThreshold;
    }
}
