/*
 * Edits the integer preference "threshold" (default 170) through a text field, a seek bar from 0
 * to 2000 and a default button. Each value is also pushed to the SettingsManager singleton. Typed
 * values pass through the seek bar, which clamps them before they are saved. Moving the seek bar
 * updates SettingsManager and rewrites the text, saving on release. The button resets all three to
 * 170.
 */
package com.dradarex.a2048.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;

import com.dradarex.a2048.R;
import com.dradarex.a2048.utils.SettingsManager;

public class TimeThresholdActivity extends Activity {

	EditText etTimeThreshold;
	SeekBar thresholdSeekbar;
	Button defBtn;

	private SettingsManager settings;
	/**
	 * This is the seek bar's maximum. Typed values above it are applied and saved as 2000.
	 */
	private static int MAX_OFFSET = 2000;
	private SharedPreferences mSp;
	private SharedPreferences.Editor mEditor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.time_threshold_dialog);
		mSp = PreferenceManager.getDefaultSharedPreferences(this);
		// One editor is reused, and each commit writes synchronously.
		mEditor = mSp.edit();

		settings = SettingsManager.getInstance();

		etTimeThreshold = (EditText) findViewById(R.id.time_threshold);
		etTimeThreshold.setText(String.format("%d", mSp.getInt("threshold", 170)));
		etTimeThreshold.setSelection(etTimeThreshold.getText().length());
		etTimeThreshold.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Deleting every digit changes nothing, so the last saved value stays.
				if (!TextUtils.isEmpty(s)) {
					try {
						// Moving the seek bar here calls onProgressChanged, which rewrites the
						// text. The field must therefore be set before this listener is added, or
						// the two would keep updating each other.
						// The seek bar keeps a typed value within 0..MAX_OFFSET, so its progress is
						// what is applied and saved.
						thresholdSeekbar.setProgress(Integer.parseInt(s.toString()));
						settings.setTimeThreshold(thresholdSeekbar.getProgress());
						mEditor.putInt("threshold", thresholdSeekbar.getProgress()).commit();
					} catch (NumberFormatException e) {
						// Text that cannot be parsed, such as a number beyond int range, is
						// replaced with the saved value. A negative number parses and is clamped
						// to 0 by the seek bar.
						etTimeThreshold.setText(String.valueOf(mSp.getInt("threshold", 170)));
						etTimeThreshold.setSelection(etTimeThreshold.getText().length());
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Assigned after the watcher is added; the watcher reads it only on later edits.
		thresholdSeekbar = (SeekBar) findViewById(R.id.time_threshold_seekbar);
		thresholdSeekbar.setMax(MAX_OFFSET);
		// Set before the change listener is registered, so this initial value does not run
		// onProgressChanged.
		thresholdSeekbar.setProgress(mSp.getInt("threshold", 170));

		thresholdSeekbar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						// A drag is saved only when released, while onProgressChanged updates
						// SettingsManager at every step.
						mEditor.putInt("threshold", seekBar.getProgress()).commit();
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						settings.setTimeThreshold(progress);
						// The setText call runs the watcher, which sets the same progress again;
						// an unchanged progress fires no further event, so the cycle stops.
						etTimeThreshold.setText(String.format("%d",
								SettingsManager.getTimeThreshold()));
						etTimeThreshold.setSelection(etTimeThreshold.getText().length());
					}
				});

		defBtn = (Button) findViewById(R.id.default_time_threshold);
		defBtn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickImageButton(v);
			}
		});
	}

	/**
	 * Only the default button is handled. Its setProgress(170) also runs onProgressChanged, which
	 * rewrites the text as 170.
	 */
	public void onClickImageButton(View v) {
		switch (v.getId()) {
		case R.id.default_time_threshold:
			mEditor.putInt("threshold", 170).commit();
			settings.setTimeThreshold(170);
			etTimeThreshold.setText("170");
			etTimeThreshold.setSelection(etTimeThreshold.getText().length());
			thresholdSeekbar.setProgress(170);
			break;

		}
	}
}
