/*
 * Runs the game's preference screen, routing clicks and changes to this activity's two listener
 * callbacks. Those callbacks toggle a dimming overlay for night mode, play a sample sound, open
 * other screens, and back up or restore the database. A backup copies a2048.db from the app's
 * databases folder into a "2048" folder on external storage under a timestamped name. A restore
 * picks a file through ExDialog, asks for confirmation, copies the file over the database and
 * relaunches the app. Each onResume rebuilds the skin lists from the saved custom names and
 * recreates the SoundPool. The overlay state lives in mbNightMode and mNightView, which onResume,
 * the change listener and onStop all read and write.
 */
package com.dradarex.a2048.activities;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.PixelFormat;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.dradarex.a2048.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SettingsActivity extends PreferenceActivity implements
		Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
	private static String DEFAULT_CONFIG_FILE = null;
	private CheckBoxPreference soundCheckPref;
	private Preference mTimeThreshold;
	private TextView mNightView = null;
	/**
	 * True while the overlay is believed to be attached; checkNightMode compares it with the saved
	 * "night_mode" value to decide whether to add or remove the overlay.
	 */
	private boolean mbNightMode = false;
	private CheckBoxPreference englishCheckPref;
	private CheckBoxPreference mUseBgCheckPref;
	private Preference mCustomBg, mBackup, mRestore, mCustomSkinMode;
	/**
	 * mBackupDir ends with "/", so file names are appended directly. mLastBakFile is set by
	 * getBakFileNameByCurTime, and mRestoreDir holds the path returned by the chooser.
	 */
	private String mBackupDir, mOrgDir, mRestoreDir = null, mLastBakFile = null;
	public static final String DATABASE_NAME = "a2048.db";
	private SoundPool mSoundPool;
	/**
	 * mStreamID is the last stream id returned by SoundPool.play, and playSound returns it
	 * unchanged when a sound id is rejected.
	 */
	private int mMoveSound, mWinSound, mStreamID;
	private WindowManager mWindowManager;
	/**
	 * Request code for ExDialog, matched in onActivityResult.
	 */
	private static  final int REQUEST_EX = 1;
	CheckBoxPreference nightModeCheckPref;
	private ListPreference mSkinPre, mCustomSkinPre;
	SharedPreferences mSp;
	private AssetManager mAssetManager;

	static {
		DEFAULT_CONFIG_FILE = "com.dradarex.a2048_preferences.xml";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The XML has to be inflated before the lookups below. findPreference returns null for a
		// key that is not in R.xml.settings, so each setter call would then throw.
		addPreferencesFromResource(R.xml.settings);
		mSp = PreferenceManager.getDefaultSharedPreferences(this);
		mWindowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);

		nightModeCheckPref = (CheckBoxPreference) getPreferenceScreen()
				.findPreference("night_mode");
		nightModeCheckPref.setOnPreferenceChangeListener(this);

		soundCheckPref = (CheckBoxPreference) getPreferenceScreen()
				.findPreference("sound_switch");
		soundCheckPref.setOnPreferenceChangeListener(this);

		mTimeThreshold = getPreferenceScreen().findPreference(
				"time_threshold");
		mTimeThreshold.setOnPreferenceClickListener(this);

		englishCheckPref = (CheckBoxPreference) getPreferenceScreen()
				.findPreference("use_english");
		englishCheckPref.setOnPreferenceChangeListener(this);
		

		mUseBgCheckPref = (CheckBoxPreference) getPreferenceScreen()
				.findPreference("UseCustomSkinBg1");
		mUseBgCheckPref.setOnPreferenceChangeListener(this);
		

		mCustomBg = getPreferenceScreen().findPreference(
				"custom_background");
		mCustomBg.setOnPreferenceClickListener(this);

		mBackup = getPreferenceScreen().findPreference("backup"); 
		mBackup.setOnPreferenceClickListener(this);
		
		mBackupDir = Environment.getExternalStorageDirectory() + "/2048/";
		// Goes up from the files directory to its sibling "databases" folder, where the live
		// a2048.db is read and written.
		mOrgDir = getApplicationContext().getFilesDir().getAbsolutePath() + "/../databases/"; 
		
		mRestore = getPreferenceScreen().findPreference("restore");
		mRestore.setOnPreferenceClickListener(this);
		
	}

	/**
	 * Builds eight entries: the first five items of R.array.list_skin, which must have at least
	 * five, followed by the three custom skin names. The values "1" to "8" keep each entry's
	 * position, and an unnamed custom skin shows as custom_skin_title plus " 1", " 2" or " 3".
	 */
	private void initSkinListPre() {
		String[] skins = getResources().getStringArray(R.array.list_skin);
		String skin1 = mSp.getString("custom_skin_name1", getString(R.string.custom_skin_title) + " 1");
		String skin2 = mSp.getString("custom_skin_name2", getString(R.string.custom_skin_title) + " 2");
		String skin3 = mSp.getString("custom_skin_name3", getString(R.string.custom_skin_title) + " 3");
		System.out.println("== =====================================================================" + skin1 + skin2+skin3);
		mSkinPre = (ListPreference)getPreferenceScreen().findPreference("skin");
		mSkinPre.setEntries(new CharSequence[] { skins[0], skins[1], skins[2],
				skins[3], skins[4], skin1, skin2, skin3});
		mSkinPre.setEntryValues(new CharSequence[] { "1", "2", "3", "4", "5","6", "7", "8" });
	}

	/**
	 * Shows only the three custom names, with values "1" to "3". It registers this activity as the
	 * change listener, so picking one opens CustomSkinActivity.
	 */
	private void initCustomSkinListPre() {
		String skin1 = mSp.getString("custom_skin_name1", getString(R.string.custom_skin_title) + " 1");
		String skin2 = mSp.getString("custom_skin_name2", getString(R.string.custom_skin_title) + " 2");
		String skin3 = mSp.getString("custom_skin_name3", getString(R.string.custom_skin_title) + " 3");
		System.out.println("=======================================================================" + skin1 + skin2+skin3);
		mCustomSkinPre = (ListPreference)getPreferenceScreen().findPreference("custom_skin_ListPre");
		mCustomSkinPre.setEntries(new CharSequence[] {skin1, skin2, skin3});
		mCustomSkinPre.setEntryValues(new CharSequence[] {
				"1", "2", "3"});
		mCustomSkinPre.setOnPreferenceChangeListener(this);
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object val) {
		System.out.println("wxl debug key = " + preference.getKey());
		if (preference.getKey().equals("night_mode")) {
			// val is the new checkbox state, which has not been saved yet, so the overlay and
			// mbNightMode, which onStop checks, follow the click directly.
			mbNightMode = (Boolean) val;
			if ((Boolean) val) {
				night();
			} else {
				day();
			}
		} else if (preference.getKey().equals("use_english")) {
			Toast.makeText(this, getString(R.string.use_english_tips),
					Toast.LENGTH_SHORT).show();
		}
		else if (preference.getKey().equals("use_background")) {
		}
		else if (preference.getKey().equals("custom_skin_ListPre")) 
		{
			custom_skin();
		}
		else if (preference.getKey().equals("sound_switch")) {
			if ((Boolean) val) {
				// Plays the move sound as a preview only when sound is being switched on.
				mStreamID = playSound(mMoveSound);
			}
		}
		return true;
	}

	/**
	 * Returns false for unhandled keys so the framework's default click handling still runs.
	 */
	public boolean onPreferenceClick(Preference preference) {
		Log.v("SystemSetting", "preference is clicked");
		Log.v("Key_SystemSetting", preference.getKey());
		if (preference.getKey().equals("time_threshold")) {
			startActivity(new Intent(this, TimeThresholdActivity.class));
		}
		else if (preference.getKey().equals("custom_skin")) {
			custom_skin();
		}
		else if (preference.getKey().equals("backup")) {
			dataBackup();
		}
		else if(preference.getKey().equals("restore")) {
			dataRestore();
		}
		else if (preference.getKey().equals("custom_background")) {
			startActivity(new Intent(this, CustomBgActivity.class));
		}
		else 
		{
			return false;
		}
		return true;
	}

	@Override
	protected void onResume() {
		// Runs first so the overlay matches the saved setting again after onStop removed it.
		checkNightMode();
		mCustomSkinPre = null;
		mSkinPre = null;
		initCustomSkinListPre();
		initSkinListPre();
		
		// The pool of the previous resume is released before a new one is built.
		if (mSoundPool != null) {
			mSoundPool.release();
		}
		// SoundPool.Builder and AudioAttributes exist only from API 21, so older devices use the
		// deprecated constructor.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			createOldSoundPool();
		} else {
			createNewSoundPool();
		}
		// Must be set before loadSound, which opens the sound files through it.
		mAssetManager = getAssets();
		mMoveSound = loadSound("sounds/move4.mp3");
		mWinSound = loadSound("sounds/win1.mp3");
		
		super.onResume();
	}

	/**
	 * Acts only when the saved value differs from mbNightMode, so a second resume cannot attach a
	 * second overlay. For example, after onStop resets the flag to false, a saved true leads to
	 * night().
	 */
	private void checkNightMode() {
		boolean isNight = mSp.getBoolean("night_mode", false);
		if (isNight != mbNightMode) {
			mbNightMode = isNight;
			if (mbNightMode)
				night();
			else
				day();
		}
	}

	/**
	 * Reuses one TextView whose background is black at alpha 0x66. The not-focusable and
	 * not-touchable flags let taps pass through to the preferences. An error from addView, such as
	 * one for a view that is still attached, is logged and ignored.
	 */
	private void night() {
		if (null == mNightView) {
			mNightView = new TextView(this);
			mNightView.setBackgroundColor(0x66000000);
		}
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT,
				LayoutParams.TYPE_APPLICATION,
				LayoutParams.FLAG_NOT_FOCUSABLE
						| LayoutParams.FLAG_NOT_TOUCHABLE,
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
	 * Removes the overlay only if one was ever created. Removing a view that is not attached
	 * throws, and that error is logged.
	 */
	private void day() {
		try {
			if(null != mNightView)
			mWindowManager.removeView(mNightView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onStop() {
	    // Clearing the flag after removal makes the next onResume re-add the overlay while the
	    // saved setting is still on.
	    if (mbNightMode) {
	        try {
	            mWindowManager.removeView(mNightView);
	            mbNightMode = false;
	        } catch (Exception e) {
				e.printStackTrace();
			}
	    }
		super.onStop();
	}

	protected void onDestory() {
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private void custom_skin() 
	{
		startActivity(new Intent(this, CustomSkinActivity.class));
	}

	 /**
	  * Starts the app's own launch intent with CLEAR_TOP so it reopens on the restored database
	  * after doRestore succeeds.
	  */
	 private void restartApp() {
         Intent i = getBaseContext().getPackageManager()
                         .getLaunchIntentForPackage( getBaseContext().getPackageName() );
         i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
         startActivity(i);
 }
	/**
	 * Puts the app's versionName into the mail subject, for example "1.2" gives the feed_back text
	 * plus " v1.2". If the package lookup fails, the subject ends in a bare " v". If no mail app
	 * can take the intent, the error is logged.
	 */
	public void feedback() {
		String version = "";
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			version = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri
				.parse("mailto:feedback@publisher.example"));
		intent.putExtra(Intent.EXTRA_EMAIL, "feedback@publisher.example");
		intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(
				R.string.feed_back)
				+ " v" + version);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(intent);
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

	/**
	 * If no app can handle the view intent, startActivity throws and the error is only logged.
	 */
	public void rate() {
		Intent intent = new Intent(
				Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/details?id=com.dradarex.a2048.ABCOAWHQDEO&feature=search result"));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Walks the assets tree recursively. An empty listing is treated as a file and copied;
	 * otherwise the path is made as a directory under TARGET_BASE_PATH and each child is visited.
	 * Paths starting with "images", "sounds" or "webkit" are neither created nor entered. For
	 * example, from "" the child "data" leads to "data/x.txt".
	 */
	private void copyAssetFileOrDir(String TARGET_BASE_PATH, String path) {
		AssetManager assetManager = this.getAssets();
		String assets[] = null;
		try {
			Log.i("tag", "copyFileOrDir() " + path);
			assets = assetManager.list(path);
			if (assets.length == 0) {
				copyAssetFile(TARGET_BASE_PATH, path);
			} else {
				String fullPath = TARGET_BASE_PATH + "/" + path;
				Log.i("tag", "path=" + fullPath);
				File dir = new File(fullPath);
				if (!dir.exists() && !path.startsWith("images")
						&& !path.startsWith("sounds")
						&& !path.startsWith("webkit"))
					if (!dir.mkdirs())
						Log.i("tag", "could not create dir " + fullPath);
				for (int i = 0; i < assets.length; ++i) {
					String p;
					if (path.equals(""))
						p = "";
					else
						p = path + "/";

					if (!path.startsWith("images") && !path.startsWith("sounds")
							&& !path.startsWith("webkit"))
						copyAssetFileOrDir(TARGET_BASE_PATH, p + assets[i]);
				}
			}
		} catch (IOException ex) {
			Log.e("tag", "I/O Exception", ex);
		}
	}

	/**
	 * Streams the asset to the target in 1 KB chunks, so "bg/a.jpg" is written as TARGET_BASE_PATH
	 * + "/bg/a". Any exception is only logged.
	 */
	private void copyAssetFile(String TARGET_BASE_PATH, String filename) {
		AssetManager assetManager = this.getAssets();

		InputStream in = null;
		OutputStream out = null;
		String newFileName = null;
		try {
			Log.i("tag", "copyFile() " + filename);
			in = assetManager.open(filename);
			if (filename.endsWith(".jpg")) // the ".jpg" suffix is dropped from the target name
				newFileName = TARGET_BASE_PATH + "/"
						+ filename.substring(0, filename.length() - 4);
			else
				newFileName = TARGET_BASE_PATH + "/" + filename;
			out = new FileOutputStream(newFileName);

			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			in.close();
			in = null;
			out.flush();
			out.close();
			out = null;
		} catch (Exception e) {
			Log.e("tag", "Exception in copyFile() of " + newFileName);
			Log.e("tag", "Exception in copyFile() " + e.toString());
		}

	}
	
	/**
	 * Always forces the backup, and on success the dialog shows the full path of the new file.
	 */
	private void dataBackup() {
		if(backupDatabaseFile(this, true)) {
			createDialog(getString(R.string.backup_success_to) + mLastBakFile);
		} else {
			createDialog(getString(R.string.backup_fail));
		}
	}
	
	/**
	 * Makes the folder with mkdir, which creates a single level, so its parent must exist. It then
	 * deletes any plain a2048.db there and copies the live database to a timestamped name. It
	 * returns true only when copyFile succeeds. When isForced is false and a2048.db is present, it
	 * returns false without copying.
	 */
	public boolean backupDatabaseFile(Context context, boolean isForced) {
		 File desDir = new File(mBackupDir);
		 // When isForced is true, mkdir is tried even if the folder exists; it returns false in
		 // that case and nothing happens.
		 if(!desDir.exists() || isForced) {
			 try{
				 desDir.mkdir();
			 } catch (Exception e) {
				 e.printStackTrace();
			 }
		 }
		 File oldDbFile = new File(desDir, DATABASE_NAME);
		 // With isForced true, the branch always runs. The deleted file is the plain "a2048.db",
		 // while the copy goes to a new file named with a timestamp.
		 if(!oldDbFile.exists()|| isForced) {
			 try {
				 if(oldDbFile.exists())
					 oldDbFile.delete();
				 // sets mLastBakFile to the target path
				 getBakFileNameByCurTime();
				 // copyFile fails when the database does not exist yet, which leads to the
				 // backup_fail dialog.
				 if(copyFile(mOrgDir + DATABASE_NAME, mLastBakFile))
					 return true;
			 } catch(Exception e) {
				 e.printStackTrace();
			 }
		 }
		 return false;
	}
	
	 /**
	  * Returns only the file name, and stores the full path in mLastBakFile as a side effect.
	  */
	 public String getBakFileNameByCurTime()
	  {
		  // "HH" is the 24-hour clock. Example: 14:05:09 on a given day becomes
		  // "2048_yyyy-MM-dd-14-05-09.bak".
		  String timeFormat = "yyyy-MM-dd-HH-mm-ss";
	      SimpleDateFormat df = new SimpleDateFormat(timeFormat); 
	      String curTime = df.format(new Date());
	      String name = "2048_" + curTime + ".bak";
	      mLastBakFile = mBackupDir + name;
	      return name;
	  }
	
	/**
	 * Shows a message with one OK button, which dismisses the dialog through onClickBackup.
	 */
	private void createDialog(String msg) {
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
		localBuilder.setMessage(msg).setPositiveButton(
				getString(R.string.ok), new onClickBackup());
		AlertDialog localAlertDialog = localBuilder.create();
		localAlertDialog.show();
	}

	class onClickBackup implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface paramDialogInterface, int paramInt) {
			paramDialogInterface.cancel();
		}
	}
	
	private void dataRestore() {
		openSelectDirDialog();
	}
	
	/**
	 * Opens ExDialog for a result, passing the backup folder as its data URI and a title extra;
	 * the chosen file arrives in onActivityResult.
	 */
	public void openSelectDirDialog() 
    {
        Intent intent = new Intent();
        intent.putExtra("explorer_title", getString(R.string.dialog_read_from_dir));
        intent.setDataAndType(Uri.fromFile(new File(mBackupDir)), "*/*");
        intent.setClass(this, com.dradarex.a2048.activities.ExDialog.class);
        startActivityForResult(intent, REQUEST_EX); 
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Cancelled picks and other request codes are ignored; data.getData() is assumed to be
		// non-null on RESULT_OK.
		if(resultCode == RESULT_OK && requestCode == REQUEST_EX)
		{
			mRestoreDir = data.getData().getPath();
			restoreDialog();
		}
	}
	
	private void restoreDialog() {
		String msg = String.format(getString(R.string.restore_dialog_msg), mRestoreDir);
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
		localBuilder.setMessage(msg).setPositiveButton(
				getString(R.string.ok), new onClickOk())
				.setNegativeButton(R.string.cancel, new onClickCancel());
		AlertDialog localAlertDialog = localBuilder.create();
		localAlertDialog.show();
	}
	
	/**
	 * Accepts only paths containing "2048". For example, "/sdcard/2048/2048_x.bak" passes, while
	 * "/sdcard/Download/x.db" gets the not_valid_backup toast. A successful restore relaunches the
	 * app.
	 */
	public void doRestore() {
		if(null != mRestoreDir) {
			if(!mRestoreDir.contains("2048")) {
				Toast.makeText(this, getString(R.string.not_valid_backup), Toast.LENGTH_SHORT).show();
			} else {
				if(restoreDatabaseFile(this, true, mRestoreDir)) {
					Toast.makeText(this, getString(R.string.restore_to), Toast.LENGTH_SHORT).show();
					restartApp();
				} else {
					Toast.makeText(this, getString(R.string.restore_fail), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
	class onClickCancel implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface paramDialogInterface, int paramInt) {
			paramDialogInterface.cancel();
		}
	}
	
	/**
	 * Confirm button of the restore dialog.
	 */
	class onClickOk implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface paramDialogInterface, int paramInt) {
			doRestore();
		}
	}
	
	/**
	 * Returns false if the copy to a2048.db.tmp fails, if the rename fails, or when isForced is
	 * false and a database already exists.
	 */
	public boolean restoreDatabaseFile(Context context, boolean isForced, String backupfile) {
		 File desDir = new File(mOrgDir);
		 if(!desDir.exists() || isForced) {
			 try{
				 desDir.mkdir();
			 } catch (Exception e) {
				 e.printStackTrace();
			 }
		 }
		 File oldDbFile = new File(desDir, DATABASE_NAME);
		 // The backup is copied beside the live database first, which is replaced only once the
		 // copy is complete, so a failed copy leaves a2048.db as it was.
		 if(!oldDbFile.exists()|| isForced) {
			 try {
				 File newDbFile = new File(desDir, DATABASE_NAME + ".tmp");
				 if(!copyFile(backupfile, newDbFile.getPath()))
					 return false;
				 if(oldDbFile.exists())
					 oldDbFile.delete();
				 if(newDbFile.renameTo(oldDbFile))
					 return true;
			 } catch(Exception e) {
				 e.printStackTrace();
			 }
		 }
		 return false;
	}
	
	/**
	 * Returns true only when the source exists and every byte is written without an exception. A
	 * missing source returns false and creates no target. An exception after the target is opened
	 * returns false and leaves whatever was written. try-with-resources closes both streams.
	 */
	public boolean copyFile(String oldPath, String newPath) {
		boolean res = false;
		try {
			int bytesum = 0;
			int byteread = 0;
			File oldfile = new File(oldPath);
			if (oldfile.exists()) { // 文件存在时
				try (InputStream inStream = new FileInputStream(oldPath);
						FileOutputStream fs = new FileOutputStream(newPath)) {
					byte[] buffer = new byte[1024];
					while ((byteread = inStream.read(buffer)) != -1) {
						bytesum += byteread; // 字节数 文件大小
						fs.write(buffer, 0, byteread);
					}
					fs.flush();
				}
				res = true;
			}
		} catch (Exception e) {
			System.out.println("Error copyFile"); 
			e.printStackTrace();

		}
		return res;

	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void createNewSoundPool() {
		AudioAttributes audioAttributes = new AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_GAME)
				.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
				.build();
		mSoundPool = new SoundPool.Builder()
				.setAudioAttributes(audioAttributes)
				.build();
	}

	/**
	 * Allows up to three streams at once on the music stream; the quality argument 0 is the usual
	 * default.
	 */
	private void createOldSoundPool() {
		mSoundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
	}

	//Метод проигрывания звука
	private int playSound(int sound)
	{
		// Plays at full volume on both channels with priority 1, no loop and normal rate. Ids of
		// zero or below are skipped, and the previous mStreamID is returned.
		if (sound > 0)
			mStreamID = mSoundPool.play(sound, 1, 1, 1, 0, 1);
		return mStreamID;
	}

	private void stopPlaySound(int mStreamID)
	{
		// The parameter shadows the field of the same name, so the given id is stopped.
		mSoundPool.stop(mStreamID);
	}

	//Загрузка звука
	private int loadSound(String fileName){
		// Returns the pool's sample id. If the asset cannot be opened, it shows a toast and
		// returns -1, which playSound then refuses.
		AssetFileDescriptor afd = null;
		try {
			afd = mAssetManager.openFd(fileName);
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Не могу загрузить файл " + fileName, Toast.LENGTH_SHORT).show();
			return -1;
		}
		// Loading is asynchronous, so a play call made right after this may find the sample not
		// ready yet. The pool keeps its own copy of the descriptor, so afd is closed here.
		int soundId = mSoundPool.load(afd, 1);
		try {
			afd.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return soundId;
	}

	/**
	 * Calls doRestore, the same as onClickOk.
	 */
	class onClickRestoreDialog implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface paramDialogInterface, int paramInt) {
			doRestore();
		}
	}
	
	/**
	 * Only dismisses the dialog.
	 */
	class onClickCancelDialog implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface paramDialogInterface, int paramInt) {
			paramDialogInterface.cancel();
		}
	}
	
	class onClickCancelDialogAlt implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface paramDialogInterface, int paramInt) {
			paramDialogInterface.cancel();
		}
	}
}
