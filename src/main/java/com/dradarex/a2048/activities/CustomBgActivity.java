/*
 * Lets the user set a custom game background image and tune the panels drawn over it, storing
 * every choice in default shared preferences. onCreate sizes the preview, creates the 2048 folder
 * on external storage, and loads each seek bar and color button from its key and default. onResume
 * then points mBgImg at bg1.jpg and shows it or the bundled background. Tapping the preview area
 * opens an image picker asked to write a cropped JPEG to bg1.jpg, which onActivityResult reloads.
 * Each inner listener writes one key, and the reset button restores every key to the defaults
 * onCreate uses.
 */
package com.dradarex.a2048.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.dradarex.a2048.ColorPickerDialog;
import com.dradarex.a2048.R;

import java.io.File;

public class CustomBgActivity extends Activity {

	/**
	 * Shared by both picker launchers, so either result lands in the same branch of
	 * onActivityResult.
	 */
	private static final int REQUEST_CODE_PICK_IMAGE = 1;
	private SharedPreferences mSp;
    /**
     * One editor is shared by every listener; each putInt is followed by its own commit, so every
     * change is written at once.
     */
    private SharedPreferences.Editor mEditor;
	private String mStrDir2048;
	private String mBgImg1Path;
	/**
	 * Set in onResume and again by the reset button; onClickFun reads it for the picker's output
	 * file, so it must run after onResume has assigned it.
	 */
	private File mBgImg;
	/**
	 * Filled in by onClickFun from the visible window frame and sent to the picker as the crop
	 * aspect ratio.
	 */
	private int mFrameHeight;
	private int mFrameWidth;
	Context context;
	private ImageView mBgView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_bg_dialog);

		mSp = PreferenceManager.getDefaultSharedPreferences(this);
		mEditor = mSp.edit();

		mBgView = (ImageView) findViewById(R.id.bg_img_view);
		//设置定制的背景图大小，使之不失真
		LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) mBgView
				.getLayoutParams();
		// The layout height is rescaled by screen height minus 50 over screen width, multiplying
		// before dividing to keep integer precision; e.g. a 1080x1920 screen with a 200 px layout
		// height gives 1870*200/1080 = 346 px.
		int height = getWindowManager().getDefaultDisplay().getHeight(); // 获取屏幕分辨率高度
		int width = getWindowManager().getDefaultDisplay().getWidth();// 获取屏幕分辨率宽度
		para.height = (height-50)*para.height/width;

		mBgView.setLayoutParams(para);

		// mkdir creates only the last level, so this relies on the external storage root already
		// existing.
		mStrDir2048 = Environment.getExternalStorageDirectory() + "/2048/";
		File selfDir = new File(mStrDir2048);
		if (!selfDir.exists()) {
			selfDir.mkdir();
		}
		mBgImg1Path = mStrDir2048 + "bg1.jpg";

		//点击选择自定义背景图片
		LinearLayout ll = (LinearLayout) findViewById(R.id.ll_custom_bg);
		ll.setOnClickListener(new onClickLinearLayout());

        final SeekBar scoreSeekbar = (SeekBar) findViewById(R.id.score_seekbar);
        // Each seek bar starts from its saved value, defaulting to 127 (63 for the grid), the same
        // numbers the reset button writes back.
        scoreSeekbar.setProgress(mSp.getInt("scoreBgTP", 127));
		scoreSeekbar.setOnSeekBarChangeListener(new CustomBgActivity.onClickSeekBarScore());

        final SeekBar btn_seekbar = (SeekBar) findViewById(R.id.btn_seekbar);
        btn_seekbar.setProgress(mSp.getInt("chronometerBgTP", 127));
		btn_seekbar.setOnSeekBarChangeListener(new CustomBgActivity.onClickSeekBarChronometer());

        SeekBar step_seekbar = (SeekBar) findViewById(R.id.step_seekbar);
        step_seekbar.setProgress(mSp.getInt("stepBgTP", 127));
		step_seekbar.setOnSeekBarChangeListener(new CustomBgActivity.onClickSeekBarStep());

        final SeekBar grid_seekbar = (SeekBar) findViewById(R.id.grid_seekbar);
        grid_seekbar.setProgress(mSp.getInt("gridBgTP", 63));
		grid_seekbar.setOnSeekBarChangeListener(new CustomBgActivity.onClickSeekBarGrid());

		final Button txtBtnBs = (Button) findViewById(R.id.text_bs_color_btn);
		// setBackgroundColor makes the button's background a ColorDrawable, which the color picker
		// listeners cast it to when they read the starting color.
		txtBtnBs.setBackgroundColor(mSp.getInt("custom_bg_2_txt_color", Color.WHITE));
		txtBtnBs.setOnClickListener(new CustomBgActivity.onClickChangeTextColorBs());

		final Button txtBtnS = (Button) findViewById(R.id.text_s_color_btn);
		txtBtnS.setBackgroundColor(mSp.getInt("custom_bg_3_txt_color", Color.WHITE));
		txtBtnS.setOnClickListener(new CustomBgActivity.onClickChangeTextColorS());

		final Button txtBtnTime = (Button) findViewById(R.id.text_time_color_btn);
		txtBtnTime.setBackgroundColor(mSp.getInt("custom_bg_4_txt_color", Color.rgb(58, 0, 157)));
		txtBtnTime.setOnClickListener(new CustomBgActivity.onClickChangeTextColorTime());

		final Button txtBtnStep = (Button) findViewById(R.id.text_step_color_btn);
		txtBtnStep.setBackgroundColor(mSp.getInt("custom_bg_5_txt_color", Color.rgb(58, 0, 157)));
		txtBtnStep.setOnClickListener(new CustomBgActivity.onClickChangeTextColorStep());

		final Button txtBtn = (Button) findViewById(R.id.text_color_btn);
		txtBtn.setBackgroundColor(mSp.getInt("custom_bg_1_txt_color", Color.rgb(143, 122, 102)));
		txtBtn.setOnClickListener(new CustomBgActivity.onClickChangeTextColor());

        Button default_btn = (Button) findViewById(R.id.default_bg_btn);
        // The reset listener gets every seek bar and color button so it can update what is on
        // screen as well as the stored values.
        default_btn.setOnClickListener(new CustomBgActivity.onClickDefaultBackground(scoreSeekbar, btn_seekbar, grid_seekbar, step_seekbar, txtBtn, txtBtnBs, txtBtnS, txtBtnTime, txtBtnStep));
	}

	//从相册中获取照片
	public void onClickFun(View view) {
		// The visible display frame excludes the status bar, so the requested crop matches the
		// area the game can actually draw in.
		Rect frame = new Rect();
		CustomBgActivity.this.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		mFrameWidth = frame.width();
		mFrameHeight = frame.height();

		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		// These extras ask the chosen picker to crop to the frame's aspect ratio and save a JPEG
		// straight into bg1.jpg; whether a picker honors them depends on that app.
		i.putExtra("crop", "true");
		i.putExtra("aspectX", mFrameWidth);
		i.putExtra("aspectY", mFrameHeight);
		i.setType("image/*");
		i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mBgImg));
		i.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		// Wrapping the intent in a chooser lets the user pick which gallery or file app handles
		// the request.
		startActivityForResult(
			Intent.createChooser(i, getString(R.string.select_pic)),
			REQUEST_CODE_PICK_IMAGE);
	}

	/** Picks an image from the gallery (ACTION_PICK). */
	protected void getImageFromAlbum() {
		// This launcher sends no output file or crop extras, yet its result is handled the same
		// way, by reloading bg1.jpg.
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
	}

	/** After processing the image.*/
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent imageReturnedIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
		switch (requestCode) {
		// The preview is reloaded from bg1.jpg whatever the result code, so a cancelled pick
		// shows the file as it was.
		case REQUEST_CODE_PICK_IMAGE:
			// Drawable.createFromPath decodes the file afresh, so a newly written image replaces
			// the old one even though the path is unchanged.
			mBgView.setImageDrawable(Drawable.createFromPath(mBgImg
				.getAbsolutePath()));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilt on every resume, so a file added or removed while the activity was paused is
		// picked up before the preview is drawn.
		mBgImg = new File(mBgImg1Path);
		if (mBgImg.exists()) {
			mBgView.setImageDrawable(Drawable.createFromPath(mBgImg
					.getAbsolutePath()));
		} else {
			// With no custom file, the bundled background is shown, matching what the reset button
			// shows after deleting the file.
			mBgView.setImageResource(R.drawable.bg);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

    class onClickDefaultBackground implements View.OnClickListener {
        private final SeekBar scoreSeekbar;
        private final SeekBar btn_seekbar;
        private final SeekBar grid_seekbar;
        private final SeekBar step_seekbar;
        private final Button txtBtn;
		private final Button txtBtnBs;
		private final Button txtBtnS;
		private final Button txtBtnTime;
		private final Button txtBtnStep;

        onClickDefaultBackground(SeekBar scoreSeekbar, SeekBar btn_seekbar, SeekBar grid_seekbar, SeekBar step_seekbar, Button txtBtn, Button txtBtnBs, Button txtBtnS, Button txtBtnTime, Button txtBtnStep) {
			this.scoreSeekbar = scoreSeekbar;
			this.btn_seekbar = btn_seekbar;
			this.grid_seekbar = grid_seekbar;
			this.step_seekbar = step_seekbar;
			this.txtBtn = txtBtn;
			this.txtBtnBs = txtBtnBs;
			this.txtBtnS = txtBtnS;
			this.txtBtnTime = txtBtnTime;
			this.txtBtnStep = txtBtnStep;
		}

		@Override
        public void onClick(View view) {
            // The preview is swapped to the bundled image only when a file was actually deleted;
            // with no file it already shows that image from onResume.
            mBgImg = new File(mBgImg1Path);
            if (mBgImg.exists()) {
                mBgImg.delete();
                mBgView.setImageResource(R.drawable.bg);
            }
            // Each on-screen control and its stored key are reset together, with the same defaults
            // onCreate falls back to, so the screen and preferences agree.
            scoreSeekbar.setProgress(127);
            mEditor.putInt("scoreBgTP", 127).commit();
            btn_seekbar.setProgress(127);
            mEditor.putInt("chronometerBgTP", 127).commit();
            step_seekbar.setProgress(127);
            mEditor.putInt("stepBgTP", 127).commit();
            grid_seekbar.setProgress(63);
            mEditor.putInt("gridBgTP", 63).commit();

			// Each text color goes back to its default, and the matching button is repainted so it
			// shows the color the picker will start from next time.
			mEditor.putInt("custom_bg_1_txt_color", Color.rgb(143, 122, 102)).commit();
			txtBtn.setBackgroundColor(Color.rgb(143, 122, 102));
			mEditor.putInt("custom_bg_2_txt_color", Color.WHITE).commit();
			txtBtnBs.setBackgroundColor(Color.WHITE);
			mEditor.putInt("custom_bg_3_txt_color", Color.WHITE).commit();
			txtBtnS.setBackgroundColor(Color.WHITE);
			mEditor.putInt("custom_bg_4_txt_color", Color.rgb(58, 0, 157)).commit();
			txtBtnTime.setBackgroundColor(Color.rgb(58, 0, 157));
			mEditor.putInt("custom_bg_5_txt_color", Color.rgb(58, 0, 157)).commit();
			txtBtnStep.setBackgroundColor(Color.rgb(58, 0, 157));
        }
    }

    class onClickLinearLayout implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Forwards to onClickFun, which reads the window frame and starts the image picker.
			onClickFun(v);
		}
	}

    class onClickSeekBarScore implements SeekBar.OnSeekBarChangeListener {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// The value is saved only when the user lifts a finger from the bar, not on every step
			// of progress.
			mEditor.putInt("scoreBgTP", seekBar.getProgress()).commit();
		}

	}

    class onClickSeekBarChronometer implements SeekBar.OnSeekBarChangeListener {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Saves the chronometer panel setting under its own key once dragging stops.
			mEditor.putInt("chronometerBgTP", seekBar.getProgress()).commit();
		}

	}

    class onClickSeekBarStep implements SeekBar.OnSeekBarChangeListener {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Saves the step panel setting under its own key once dragging stops.
			mEditor.putInt("stepBgTP", seekBar.getProgress()).commit();
		}

	}

    class onClickSeekBarGrid implements SeekBar.OnSeekBarChangeListener {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Saves the grid setting once dragging stops; its default here is 63 rather than the
			// 127 used by the other bars.
			mEditor.putInt("gridBgTP", seekBar.getProgress()).commit();
		}

	}

	//修改文字颜色
	class onClickChangeTextColor implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// The picker starts from the button's current background color.
			ColorPickerDialog dialog = new ColorPickerDialog(view.getContext(), ((ColorDrawable) view
				.getBackground()).getColor(), getResources().getString(R.string.title_color_picker), new CustomBgActivity.onClickChangeTextColor.onClickColorPickerDialog(view));
			dialog.show();
		}

		/**
		 * Keeps the clicked button so the chosen color can be shown on it right after it is saved.
		 */
		class onClickColorPickerDialog implements ColorPickerDialog.OnColorChangedListener {
			private final View valbtnView;

			onClickColorPickerDialog(View view) {
				valbtnView = view;
			}

			@Override
			public void colorChanged(int color) {
				// Stores the new color first, then repaints the button, so the picker opens on
				// this color the next time it is shown.
				mEditor.putInt("custom_bg_1_txt_color", color).commit();
				valbtnView.setBackgroundColor(color);
			}
		}
	}

	//修改文字颜色
	class onClickChangeTextColorBs implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// Same flow as the main text color, but for the custom_bg_2 key.
			ColorPickerDialog dialog = new ColorPickerDialog(view.getContext(), ((ColorDrawable) view
					.getBackground()).getColor(), getResources().getString(R.string.title_color_picker), new onClickColorPickerDialog(view));
			dialog.show();
		}

		class onClickColorPickerDialog implements ColorPickerDialog.OnColorChangedListener {
			private final View valbtnView;

			onClickColorPickerDialog(View view) {
				valbtnView = view;
			}

			@Override
			public void colorChanged(int color) {
				// Writes the custom_bg_2 key; the other color listeners differ only in which key
				// they write.
				mEditor.putInt("custom_bg_2_txt_color", color).commit();
				valbtnView.setBackgroundColor(color);
			}
		}
	}

	//修改文字颜色
	class onClickChangeTextColorS implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// Same flow as above, for the custom_bg_3 key.
			ColorPickerDialog dialog = new ColorPickerDialog(view.getContext(), ((ColorDrawable) view
					.getBackground()).getColor(), getResources().getString(R.string.title_color_picker), new onClickColorPickerDialog(view));
			dialog.show();
		}

		class onClickColorPickerDialog implements ColorPickerDialog.OnColorChangedListener {
			private final View valbtnView;

			onClickColorPickerDialog(View view) {
				valbtnView = view;
			}

			@Override
			public void colorChanged(int color) {
				mEditor.putInt("custom_bg_3_txt_color", color).commit();
				valbtnView.setBackgroundColor(color);
			}
		}
	}

	//修改文字颜色
	class onClickChangeTextColorTime implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// Same flow as above, for the custom_bg_4 key, whose default is the same purple as
			// custom_bg_5.
			ColorPickerDialog dialog = new ColorPickerDialog(view.getContext(), ((ColorDrawable) view
					.getBackground()).getColor(), getResources().getString(R.string.title_color_picker), new onClickColorPickerDialog(view));
			dialog.show();
		}

		class onClickColorPickerDialog implements ColorPickerDialog.OnColorChangedListener {
			private final View valbtnView;

			onClickColorPickerDialog(View view) {
				valbtnView = view;
			}

			@Override
			public void colorChanged(int color) {
				mEditor.putInt("custom_bg_4_txt_color", color).commit();
				valbtnView.setBackgroundColor(color);
			}
		}
	}

	//修改文字颜色
	class onClickChangeTextColorStep implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// Same flow as above, for the custom_bg_5 key.
			ColorPickerDialog dialog = new ColorPickerDialog(view.getContext(), ((ColorDrawable) view
					.getBackground()).getColor(), getResources().getString(R.string.title_color_picker), new onClickColorPickerDialog(view));
			dialog.show();
		}

		class onClickColorPickerDialog implements ColorPickerDialog.OnColorChangedListener {
			private final View valbtnView;

			onClickColorPickerDialog(View view) {
				valbtnView = view;
			}

			@Override
			public void colorChanged(int color) {
				// Stores the step text color and repaints its button to match.
				mEditor.putInt("custom_bg_5_txt_color", color).commit();
				valbtnView.setBackgroundColor(color);
			}
		}
	}
}
