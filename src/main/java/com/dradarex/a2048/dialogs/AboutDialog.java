/*
 * Supplies the about box as a DialogFragment whose dialog is a plain AlertDialog built entirely
 * from string resources.
 */
package com.dradarex.a2048.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.dradarex.a2048.R;

/** Tells what the app is; OK closes it. */
public class AboutDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null listener on the positive button means OK only dismisses.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.app_name)
                .setMessage(R.string.about_text)
                .setPositiveButton(R.string.ok, null)
                .create();
    }
}
