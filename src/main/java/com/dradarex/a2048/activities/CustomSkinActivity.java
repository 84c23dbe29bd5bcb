/*
 * An Android activity that edits one of several custom skins for the 2048 game: a skin name,
 * display text for each of 30 tiles (values 2 up to 2^30), a text color and a background color per
 * tile, and a system-font flag, all kept in the default SharedPreferences. onCreate reads the
 * selected skin index, builds the preference key prefixes from it, loads the stored values into
 * the views and then attaches listeners. Colors are committed as soon as a picker reports a
 * change, and the name on every edit. Tile texts and the font flag are committed in onStop. A
 * translucent overlay view is added to the window while the "night_mode" preference is on, and
 * removed again on stop.
 */
package com.dradarex.a2048.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradarex.a2048.ColorPickerDialog;
import com.dradarex.a2048.R;

import java.lang.reflect.Field;

public class CustomSkinActivity extends Activity{
	/**
	 * Tiles are addressed by exponent i from 1 to 30 with value 2^i, so the largest value, 2^30,
	 * still fits in an int.
	 */
	private static final int tiles_number = 30;
	/**
	 * Indexed by the tile exponent i, so index 1 belongs to the 2 tile and index 11 to the 2048
	 * tile.
	 */
	private int[] mDefaultColor;
	private EditText mCustomSkinNameEdt;
	TextView mNightView;
	private boolean mbNightMode = false;
	private WindowManager mWindowManager;
	private SharedPreferences mSp;
	private SharedPreferences.Editor mEditor;
	private String use_system_font = "custom_skin_use_system_font";
	private String mSkinIndex;
	private String skin_text_key_pre = "custom_skin";
	private String skin_text_color_key_pre = "custom_skin_tx_color_";
	private String skin_bg_color_key_pre = "custom_skin_bg_color_";
	private CheckBox mSystemFontChb;
	private String mSkinName;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_skin);
		initDefaultColorArray();

		mSp = PreferenceManager.getDefaultSharedPreferences(this);
		mEditor = mSp.edit();
		mWindowManager = (WindowManager) getSystemService("window");
		mSystemFontChb = (CheckBox) findViewById(R.id.system_font_chb);
        // The skin index is kept as a string and defaults to "1".
        mSkinIndex = mSp.getString("custom_skin_ListPre", "1");
        // Text keys always carry the index and use the exponent, not the value: for skin 2 the
        // 2048 tile's text is stored under "custom_skin2_11".
        skin_text_key_pre = "custom_skin" + mSkinIndex + "_";
        // Skin 1 keeps unsuffixed color and font keys, giving for example
        // "custom_skin_tx_color_2048", while skin 3 gives "custom_skin_tx_color_3_2048"; color
        // keys end in the tile value rather than the exponent.
        if(mSkinIndex.equals("1")){
        	skin_text_color_key_pre = "custom_skin_tx_color_";
        	skin_bg_color_key_pre = "custom_skin_bg_color_";
        	use_system_font = "custom_skin_use_system_font";
        }
        else{
        	skin_text_color_key_pre = "custom_skin_tx_color_" + mSkinIndex + "_";
        	skin_bg_color_key_pre = "custom_skin_bg_color_" + mSkinIndex + "_";
        	use_system_font = "custom_skin_use_system_font" + mSkinIndex;
        }
        
        // With no stored name, the default is the skin title string, a space and the index, for
        // example "<title> 2".
        mSkinName = mSp.getString("custom_skin_name" + mSkinIndex, getString(R.string.custom_skin_title) + " " + mSkinIndex); 
        
		// The name watcher is attached before loadSkinData sets the name, so loading fires the
		// watcher once and commits the same name back.
		initCustomSkinEdit();
		initDefaultBtn();
		loadSkinData();    
		// Click listeners go on only after loadSkinData has painted the buttons, because the
		// pickers start from each button's current background.
		setTextColorBtnCB();
		setBgColorBtnCB();
	}
	
	private void initDefaultColorArray(){
		mDefaultColor = new int[tiles_number + 2];
    	mDefaultColor[0] = 0xff787878;
    	mDefaultColor[1] = 0xffeee4da;	//2
    	mDefaultColor[2] = 0xffede0c8;	//4
    	mDefaultColor[3] = 0xfff2b179;
    	mDefaultColor[4] = 0xfff59563;
    	mDefaultColor[5] = 0xfff67c5f;
    	mDefaultColor[6] = 0xfff65e3b;
    	mDefaultColor[7] = 0xffedcf72;
    	mDefaultColor[8] = 0xffedcc61;
    	mDefaultColor[9] = 0xffedc850;
    	mDefaultColor[10] = 0xffedc53f;
    	mDefaultColor[11] = 0xffedc22e;
    	mDefaultColor[12] = 0x66a349a4;
    	mDefaultColor[13] = 0x99a349a4;
    	mDefaultColor[14] = 0xcca349a4;
    	mDefaultColor[15] = 0xff930093;
    	mDefaultColor[16] = 0xff750075;
    	mDefaultColor[17] = 0x993f48cc;
    	mDefaultColor[18] = 0xb23f48cc;
    	mDefaultColor[19] = 0xcc3f48cc;
    	mDefaultColor[20] = 0xe53f48cc;
    	mDefaultColor[21] = 0xff3f48cc;
    	mDefaultColor[22] = 0x66000000;
    	mDefaultColor[23] = 0x8c000000;
    	mDefaultColor[24] = 0xa5000000;
    	mDefaultColor[25] = 0xb2000000;
    	mDefaultColor[26] = 0xbf000000;
    	mDefaultColor[27] = 0xcc000000;
    	mDefaultColor[28] = 0xd8000000;
    	mDefaultColor[29] = 0xe5000000;
    	mDefaultColor[30] = 0xf2000000;
    	mDefaultColor[31] = 0xffed1c24;
		
	}
	
	private void initCustomSkinEdit(){
		mCustomSkinNameEdt = (EditText)findViewById(R.id.custom_skin_name_edit);
		mCustomSkinNameEdt.addTextChangedListener(new SkinNameTextWatcher());
	}
	
	private void initDefaultBtn(){
		Button btnTemp = (Button) findViewById(R.id.restore_default_btn);
		btnTemp.setOnClickListener(new RestoreDefaultClickListener());
	}
	
	/**
	 * Tile texts are reset only in the views and reach preferences in onStop. Text-color keys are
	 * removed, so the next load falls back to the defaults. Background colors are written out
	 * explicitly as the default values.
	 */
	private void restoreToDefault(){
		setTextToDefault();
		setTextColorToDefault();
		setBgColorToDefault();
		((LinearLayout)findViewById(R.id.ll_layout)).invalidate();
	}
	
	/**
	 * The name is also committed by the watcher; committing it here covers the case where the text
	 * never changed.
	 */
	private void saveSkinData(){
		//save name
		mSkinName = mCustomSkinNameEdt.getText().toString();
		mEditor.putString("custom_skin_name" + mSkinIndex, mSkinName).commit();
		//save tiles text
		for(int i = 1; i <= tiles_number; i ++){
			try {
				// The double-to-int cast is exact for exponents up to 30; i = 11 gives 2048, which
				// matches the view id "custom_skin_edit_2048".
				int iValue = (int) Math.pow(2.0, i);
			// getIdentifier returns 0 for an unknown name, so a missing view leads to a null
			// EditText; the catch then skips only that tile.
			EditText edtText = (EditText) findViewById(getResources().getIdentifier("custom_skin_edit_" + iValue, "id", "com.dradarex.a2048"));
			String strValue = edtText.getText().toString();
			mEditor.putString(skin_text_key_pre + i, strValue).commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
		mEditor.putBoolean(use_system_font, mSystemFontChb.isChecked()).commit();
		
	}
	
	/**
	 * Each tile reads its text by exponent and its two colors by value, so the key formats must
	 * match those used in saveSkinData, the color listeners and the restore methods.
	 */
	private void loadSkinData(){
		//load name
		EditText edtName = (EditText) findViewById(R.id.custom_skin_name_edit);
		edtName.setText(mSkinName);
		
		//load tiles text
	    for(int i = 1; i <= tiles_number; i++){
	    	EditText edtText = (EditText) findViewById(getResources().getIdentifier("custom_skin_edit_" + (int) Math.pow(2, i), "id", "com.dradarex.a2048"));
	    	try{
	    		// A tile with no stored text shows an empty field.
	    		String temp = mSp.getString(skin_text_key_pre + i, "");
                edtText.setText(temp);
	    	}catch(Exception e){
	    		e.printStackTrace();
	    	}
	    }
	    
	    //load text color
	  	for(int i = 1; i <= tiles_number; i++){
	  		int iKey = (int) Math.pow(2, i);
            Button btn = (Button) findViewById(getResources().getIdentifier("custom_skin_tx_color_" + iKey, "id", "com.dradarex.a2048"));
            try{
                // -1 marks "no stored color", so a stored 0xffffffff is indistinguishable from
                // that and also shows the default.
                int iColor = mSp.getInt(skin_text_color_key_pre + iKey, -1);
                if(iColor != -1){
                	btn.setBackgroundColor(iColor);
                }
                else{
                	// With no stored value, both text-color and background-color buttons show the
                	// same default from mDefaultColor.
                	btn.setBackgroundColor(mDefaultColor[i]);
                }
            }catch(Exception e){
    	     	e.printStackTrace();
           }
		}
	    
	  	//load bg color
	    for(int i = 1; i <= tiles_number; i++){
	    	int iKey = (int) Math.pow(2, i);
            Button btn = (Button) findViewById(getResources().getIdentifier("custom_skin_bg_color_" + iKey, "id", "com.dradarex.a2048"));
            try{
                int iColor = mSp.getInt(skin_bg_color_key_pre + iKey, -1);
                if(iColor != -1){
                	btn.setBackgroundColor(iColor);
                }
                else{
                	btn.setBackgroundColor(mDefaultColor[i]);
                }
            }catch(Exception e){
	    		e.printStackTrace();
	    	}
    	}
	    //load system font selected state
	    mSystemFontChb.setChecked(mSp.getBoolean(use_system_font, false));
	}
	
	

	@Override
	protected void onResume(){
		super.onResume();
		// The check runs on every resume, so a night-mode change made elsewhere takes effect when
		// the user returns.
		checkNightMode();
	}
	
	@Override
	protected void onStop(){
		// Data is saved before the overlay is freed. freeNightView clears mbNightMode, so the next
		// onResume sees a difference and adds the overlay again.
		saveSkinData();
		freeNightView();
		super.onStop();
	}
	
	@Override
	protected void onStart(){
		super.onStart();
	}
	
	/**
	 * Acts only when the preference differs from mbNightMode, which keeps night() from adding the
	 * same view twice.
	 */
	private void checkNightMode() {
		boolean isNight = PreferenceManager.getDefaultSharedPreferences(this)
				.getBoolean("night_mode", false);

		System.out.println("jdoe debug isNight=" + isNight + "mbNightMode=" + mbNightMode);
		if (isNight != mbNightMode) {
			mbNightMode = isNight;

			if (mbNightMode) {
				night();
			} else {
				day();
			}
		}
	}

	/**
	 * The overlay TextView is created once and reused. It fills the window, is translucent, and is
	 * neither touchable nor focusable, so input still reaches the activity below.
	 */
	private void night() {
		if (mNightView == null) {
			mNightView = new TextView(this);
			mNightView.setBackgroundColor(0x66000000);
		}

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		lp.gravity = Gravity.BOTTOM;
		lp.y = 10;

		// addView fails if the view is already attached; the exception is printed and the existing
		// overlay stays.
		try {
			mWindowManager.addView(mNightView, lp);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Removes the overlay; a failure, for example when it is not attached, is only printed.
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
	 * Removes the overlay only while mbNightMode is set, and resets the flag only if the removal
	 * succeeded.
	 */
	private void freeNightView(){
		if(mbNightMode){
			try {
				mWindowManager.removeView(mNightView);
				mbNightMode = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}
	
	/**
	 * On API 11 and above the color comes from ColorDrawable.getColor. Below that it reads the
	 * drawable's private state through reflection, and any failure leaves the result at 0. A
	 * background that is not a ColorDrawable throws at the cast.
	 */
	public int getBackgroundColor(Button btn) {
	    ColorDrawable buttonColor = (ColorDrawable) btn.getBackground();

	    int iColor = 0;
	    if (Build.VERSION.SDK_INT >= 11) {
	         iColor = buttonColor.getColor();
	    } else {
	        try {
	            Field colorField = buttonColor.getClass().getDeclaredField("mState");
	            colorField.setAccessible(true);
	            Object colorFieldObject = colorField.get(buttonColor);

	            colorField = colorFieldObject.getClass().getDeclaredField("mUseColor");
	            colorField.setAccessible(true);
	            iColor = colorField.getInt(colorFieldObject);
	        } catch (Exception e) {

	        }
	    }
	    return iColor;
	}
	
	/**
	 * Each button gets its own listener instance, and ids that do not resolve to a button are
	 * skipped.
	 */
	private void setTextColorBtnCB(){
		for(int i = 1; i <= tiles_number; i++){
			int iKey = (int) Math.pow(2, i);
			int id = getResources().getIdentifier("custom_skin_tx_color_" + iKey, "id", "com.dradarex.a2048");
			Button btn = (Button) findViewById(id);
			if(btn != null)
			{
				try {
					btn.setOnClickListener(new TextColorClickListener());
				} catch (Exception e) {
					e.printStackTrace();
				}	
			}
    	}
	}
	
	private void setBgColorBtnCB(){
		for(int i = 1; i <= tiles_number; i++){
			int iKey = (int) Math.pow(2, i);
			int id = getResources().getIdentifier("custom_skin_bg_color_" + iKey, "id", "com.dradarex.a2048");
			Button btn = (Button) findViewById(id);
			if(btn != null)
			{
				try {
					btn.setOnClickListener(new BgColorClickListener());
				} catch (Exception e) {
					e.printStackTrace();
				}	
			}
    	}
	}
	
	/**
	 * The break stops at the first tile that throws, leaving that tile and all later tiles with
	 * their current colors and stored values.
	 */
	private void setBgColorToDefault(){
		for(int i = 1; i <= tiles_number; i++){
			try {
				int iKey = (int) Math.pow(2, i);
				int id = getResources().getIdentifier("custom_skin_bg_color_" + iKey, "id", "com.dradarex.a2048");
				Button btn = (Button) findViewById(id);
				btn.setBackgroundColor(mDefaultColor[i]);
				mEditor.putInt(skin_bg_color_key_pre + iKey, mDefaultColor[i]).commit();
			} catch (Exception e) {
				e.printStackTrace();
				// stop at the first tile that fails
				break;
			}
    	}
	}
	
	private void setTextColorToDefault(){
		for(int i = 1; i <= tiles_number; i++){
			try {
				int iKey = (int) Math.pow(2, i);
				int id = getResources().getIdentifier("custom_skin_tx_color_" + iKey, "id", "com.dradarex.a2048");
				Button btn = (Button) findViewById(id);
				btn.setBackgroundColor(mDefaultColor[i]);
				// The key is removed rather than written, so loadSkinData treats the color as
				// unset and uses the default.
				mEditor.remove(skin_text_color_key_pre + iKey).commit();
			} catch (Exception e) {
				e.printStackTrace();
				// stop at the first tile that fails
				break;
			}
    	}
	}
	
	private void setTextToDefault(){
		for(int i = 1; i <= tiles_number; i++){
			try {
				int iKey = (int) Math.pow(2, i);
				int id = getResources().getIdentifier("custom_skin_edit_" + iKey, "id", "com.dradarex.a2048");
				EditText edt = (EditText) findViewById(id);
				// The default text is the tile value itself, for example "2048" for i = 11.
				edt.setText(String.valueOf(iKey));
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
	}

	/**
	 * Opens a color picker seeded with the clicked button's background; the chosen color is stored
	 * under the key taken from that button's id.
	 */
	class TextColorClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The picker starts from the button's current background color.
			ColorPickerDialog mColorPickerDialog =
					new ColorPickerDialog(v.getContext(),
									((ColorDrawable) v.getBackground()).getColor(),
									getResources().getString(R.string.title_color_picker),
									new TextColorChangedListener(v));
			mColorPickerDialog.show();
		}
		
		class TextColorChangedListener implements ColorPickerDialog.OnColorChangedListener{
			private final View btnView;
            
			TextColorChangedListener(View btnView){
				this.btnView = btnView;
			}
            
			@Override
			public void colorChanged(int color) {
				// The key suffix comes from the resource entry name: "custom_skin_tx_color_2048"
				// yields "2048", which matches the value-based key that loadSkinData reads.
				String strBtnId = getResources().getResourceEntryName(btnView.getId());
                String strKeyByBtnId = strBtnId.substring(strBtnId.lastIndexOf("_") + 1);
                // The color is committed before the button is repainted, so the stored value and
                // the display agree after each pick.
                mEditor.putInt(skin_text_color_key_pre + strKeyByBtnId, color).commit();
				btnView.setBackgroundColor(color);
			}
		}
		
	}
	
	class BgColorClickListener implements View.OnClickListener {
		
		@Override
		public void onClick(View v) {
			ColorPickerDialog mColorPickerDialog =
					new ColorPickerDialog(v.getContext(),
								    ((ColorDrawable) v.getBackground()).getColor(),
								    getResources().getString(R.string.title_color_picker),
								    new BgColorChangedListener(v));
			mColorPickerDialog.show();
		}
		
		class BgColorChangedListener implements ColorPickerDialog.OnColorChangedListener {
			private final View btnView;
            
			BgColorChangedListener(View btnView){
				this.btnView = btnView;
			}
			
			@Override
			public void colorChanged(int color) {
				// The same suffix extraction as for text colors, applied to
				// "custom_skin_bg_color_<value>" ids.
				String strBtnId = getResources().getResourceEntryName(btnView.getId());
				String strKeyByBtnId = strBtnId.substring(strBtnId.lastIndexOf("_") + 1);
				mEditor.putInt(skin_bg_color_key_pre + strKeyByBtnId, color).commit();
				btnView.setBackgroundColor(color);
			}
		}
	}
	
	/**
	 * Commits the name on every change, so a partly typed name is already stored if the activity
	 * is killed before onStop.
	 */
	class SkinNameTextWatcher implements TextWatcher{

		@Override
		public void afterTextChanged(Editable s) {
			mSkinName = s.toString();
			mEditor.putString("custom_skin_name" + mSkinIndex, mSkinName).commit();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}
		
	}
	
	/**
	 * Asks for confirmation in a dialog titled with the current skin name; only the positive
	 * button runs restoreToDefault.
	 */
	class RestoreDefaultClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			new AlertDialog.Builder(CustomSkinActivity.this).setTitle(mSkinName)
			                       .setMessage(getString(R.string.default_dialog_message))
			                       .setPositiveButton(getString(R.string.ok), new ConfirmRestoreClickListener())
			                       .setNegativeButton(R.string.cancel, new CancelClickListener())
			                       .show();
			
		}
		
		class ConfirmRestoreClickListener implements DialogInterface.OnClickListener {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				restoreToDefault();
			}
		}
		
		class CancelClickListener implements DialogInterface.OnClickListener {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancelling only closes the dialog and leaves all values unchanged.
				dialog.cancel();
			}
		}
	}
	
	
}
