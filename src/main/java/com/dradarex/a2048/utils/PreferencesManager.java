package com.dradarex.a2048.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesManager {
    private static final String KEY_ABOUT_SHOWN = "about_shown";
    private final SharedPreferences mSp;

    private PreferencesManager(Context context) {
        mSp = context.getSharedPreferences("a2048_app", Context.MODE_PRIVATE);
    }

    public static PreferencesManager getInstance(Context context) {
        return new PreferencesManager(context.getApplicationContext()); // cheap; never holds a stale context
    }

    /** True only the first time it is asked on this install (the app's first start). */
    public boolean getShowAbout() {
        if (mSp.getBoolean(KEY_ABOUT_SHOWN, false)) {
            return false;
        }
        // commit() writes synchronously, so the flag is stored before true is returned.
        mSp.edit().putBoolean(KEY_ABOUT_SHOWN, true).commit();
        return true;
    }
}
