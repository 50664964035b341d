/*
 * Settings screen of a lock-screen app that turns taps on rows into stored preferences and shows
 * each one as an on/off switch image. All settings live in the private SharedPreferences file
 * "pre_lock". Reads go straight to sharedPrefs, while every write goes through prefsHelper, so a
 * key and its default must be spelled the same on both sides. onCreate wires the click handlers
 * and asks for the draw-over-other-apps permission. onResume repaints every switch from storage,
 * restarts the lock service when the lock is on, and downloads a remote JSON config whose values
 * and ad network lists are stored under fixed keys. Work started for a result (request codes 1, 13
 * and overlayRequestCode) comes back through onActivityResult.
 */
package com.galvavia.xlockscreen;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.appsflyer.adx.custom.Util;
import com.galvavia.xlockscreen.services.LockiPhone_LockScreenService;
import com.galvavia.xlockscreen.services.LockiPhone_ServiceNightService;
import com.galvavia.xlockscreen.services.ShowLockscreenService;
import com.galvavia.xlockscreen.views.ILockMainActivity;
import com.galvavia.xlockscreen.views.RadioIOSCustom;
import com.galvavia.xlockscreen.views.TextRegularTextView;
import com.facebook.ads.InterstitialAd;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import cipher.DeviceUtils;
import crypto.ExitHelper;
import cz.msebera.android.httpclient.Header;
import cipher.UrlConstants;

/**
 * Implements OnClickListener itself, so onClick receives the taps from every row registered in
 * onCreate and tells them apart by view id.
 */
public class MainActivity extends Activity implements OnClickListener {
	private ImageView vibrationSwitch, soundSwitch, passSwitch,changeTypePassSwitch;
	private SharedPreferences sharedPrefs;
	/**
	 * Performs the preference writes (saveInt, saveBoolean, saveString, saveList) against
	 * sharedPrefs; it also provides the wallpaper, vibration, share and URI-to-path helpers used
	 * below.
	 */
	private DeviceUtils prefsHelper;
	/**
	 * Created once in onCreate from the raw screen_sound resource, played as a sample when sound
	 * is switched on, and released in onDestroy; it may be null, which toggleSound checks.
	 */
	private MediaPlayer soundPlayer;
	boolean awaitingResult = false;
	/**
	 * Only looked up on API 23 and above and stays null on older versions, which is why the
	 * fingerprint branch in onClick tests the version before using it.
	 */
	private FingerprintManager fingerprintManager;
	private ImageView lockSwitch, selfieSwitch,notiSwitch,notiSoundSwitch,hideContentSwitch,screenWakeSwitch,blurSwitch;
	private TextRegularTextView timeLockText, attemptsText;
	/**
	 * Decides in onBackPressed whether the back key may close the activity or should show its exit
	 * prompt instead.
	 */
	private ExitHelper exitHelper;
	private ImageView speedBoosterSwitch;
	/**
	 * Request code for the overlay-permission settings screen; both request methods start the
	 * screen with it and onActivityResult matches on it, so all three uses must stay equal.
	 */
	public static int overlayRequestCode = 101;
	/**
	 * Released in onDestroy when it is not null.
	 */
	InterstitialAd interstitialAd;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Util.initSDK();
		setContentView(R.layout.layout_mainlockscreen);
		Util.rateDialog(this);
		// Opened before anything else reads or writes a setting; every later method in this class
		// uses this same file.
		sharedPrefs = getSharedPreferences("pre_lock", MODE_PRIVATE);
		prefsHelper = new DeviceUtils();
		
		// FingerprintManager only exists from API 23, so the lookup is guarded; any exception
		// during the lookup is printed and leaves fingerprintManager null.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			try {
				fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
			}catch (Exception e){
				e.printStackTrace();
			}

		}
		exitHelper = new ExitHelper(this, "developer@mail.example");
		// MediaPlayer.create returns null when the player cannot be built, so later uses check for
		// null first.
		soundPlayer = MediaPlayer.create(this, R.raw.screen_sound);

		// Each row forwards its tap to onClick below; a row that is not registered here never
		// reaches its case there.
		findViewById(R.id.rltWallpaper).setOnClickListener(this);
		findViewById(R.id.rltDateFormat).setOnClickListener(this);
		findViewById(R.id.lnlSetTextSlide).setOnClickListener(this);
		findViewById(R.id.rltLockSound).setOnClickListener(this);
		findViewById(R.id.rltVibration).setOnClickListener(this);
		findViewById(R.id.rltTimeLock).setOnClickListener(this);
		findViewById(R.id.rltAttemps).setOnClickListener(this);
		findViewById(R.id.rltSetPin).setOnClickListener(this);
		findViewById(R.id.rltPrivacyPolicy).setOnClickListener(this);

		findViewById(R.id.rltRate).setOnClickListener(this);
		findViewById(R.id.rltselfie).setOnClickListener(this);
		findViewById(R.id.rltsnoopers).setOnClickListener(this);
		findViewById(R.id.rltShareWithFriend).setOnClickListener(this);

		findViewById(R.id.rltChangePass).setOnClickListener(this);
		findViewById(R.id.lnlSetLockscreen).setOnClickListener(this);
		findViewById(R.id.lnlPreview).setOnClickListener(this);
		findViewById(R.id.rltChangeTypePass).setOnClickListener(this);

		findViewById(R.id.rltnotification).setOnClickListener(this);
		findViewById(R.id.rlthide).setOnClickListener(this);
		findViewById(R.id.rltwake).setOnClickListener(this);
		findViewById(R.id.rltblur).setOnClickListener(this);
		findViewById(R.id.rltNotiSound).setOnClickListener(this);

		findViewById(R.id.rltSpeeedBooster).setOnClickListener(this);
		// The switches are plain ImageViews whose look is set by swapping the switch_on and
		// switch_off drawables; the stored boolean, not the image, is what decides the state.
		vibrationSwitch = (ImageView) findViewById(R.id.swEnableVibration);
		soundSwitch = (ImageView) findViewById(R.id.swEnableSound);
		passSwitch = (ImageView) findViewById(R.id.swEnablePass);
		lockSwitch = (ImageView) findViewById(R.id.swEnableLock);
		changeTypePassSwitch = (ImageView)findViewById(R.id.swChangeTypePass);
		selfieSwitch = (ImageView) findViewById(R.id.swEnableselfie);
		timeLockText = (TextRegularTextView) findViewById(R.id.tv_timeLock);
		attemptsText = (TextRegularTextView) findViewById(R.id.tv_Attemps);
		notiSwitch = (ImageView) findViewById(R.id.swEnablenoti);
		notiSoundSwitch = (ImageView) findViewById(R.id.swEnablenotisound);
		hideContentSwitch = (ImageView) findViewById(R.id.swEnablehide);
		screenWakeSwitch = (ImageView) findViewById(R.id.swEnablewake);
		blurSwitch = (ImageView) findViewById(R.id.swEnableblur);
		speedBoosterSwitch = (ImageView) findViewById(R.id.swSpeedBooster);

		// Runs on every creation; on API 23+ without the permission it opens the system settings
		// screen, and the return arrives in onActivityResult under overlayRequestCode.
		requestOverlayPermissionIfNeeded();

		// Stores the display height in pixels under height_screen, as reported by Display.getSize,
		// and overwrites it each time the activity is created.
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		prefsHelper.saveInt(size.y,"height_screen",sharedPrefs);

		// Cleared on every creation, so from the first launch onward the key reads false.
		prefsHelper.saveBoolean(false,"isfirstrun",sharedPrefs);

	}

	public void requestOverlayPermissionIfNeeded() {
		// Check for the SYSTEM_ALERT_WINDOW permission.
		// It's a special permission that allows drawing over other apps.

		boolean canDrawOverlay;
		// Below API 23 the permission is granted at install time, so nothing is done there; from
		// 23 on, the settings screen opens only when canDrawOverlays returns false.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			canDrawOverlay = Settings.canDrawOverlays(this);
			if (!canDrawOverlay) {
				startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
						Uri.parse("package:" + getPackageName())), overlayRequestCode);
			}
		}

	}


	@Override
	protected void onResume() {
		// Runs on first show and again each time the user comes back from a launched activity or a
		// system settings screen, so it re-reads every switch from storage rather than trusting
		// the views.
		super.onResume();
		// While the lock is enabled, the lock service is started on every resume; starting a
		// service that already runs only delivers another start command, so each return to this
		// screen also makes sure it is running.
		if(sharedPrefs.getBoolean("enable_lock", false)){
			lockSwitch.setImageResource(R.drawable.switch_on);
			startService(new Intent(this, LockiPhone_LockScreenService.class));
		} else {
			lockSwitch.setImageResource(R.drawable.switch_off);
		}

		if (sharedPrefs.getBoolean("enable_pass", false)) {
			passSwitch.setImageResource(R.drawable.switch_on);
		} else {
			passSwitch.setImageResource(R.drawable.switch_off);
		}

		if (sharedPrefs.getBoolean("sound", false)) {
			soundSwitch.setImageResource(R.drawable.switch_on);
		} else {
			soundSwitch.setImageResource(R.drawable.switch_off);
		}
		if (sharedPrefs.getBoolean("set_vibration", false)) {
			vibrationSwitch.setImageResource(R.drawable.switch_on);
		} else {
			vibrationSwitch.setImageResource(R.drawable.switch_off);
		}
		if (sharedPrefs.getBoolean("enable_fingerprint", false)) {
			changeTypePassSwitch.setImageResource(R.drawable.switch_on);
		} else {
			changeTypePassSwitch.setImageResource(R.drawable.switch_off);
		}
		// Speed booster defaults to on, unlike the other switches; the click handler uses the same
		// true default, and both must change together or the image and the stored state would
		// disagree before the first tap.
		if (sharedPrefs.getBoolean("enable_speedbooster", true)) {
			speedBoosterSwitch.setImageResource(R.drawable.switch_on);
		} else {
			speedBoosterSwitch.setImageResource(R.drawable.switch_off);
		}

		if (sharedPrefs.getBoolean("enable_selfie", false))
			selfieSwitch.setImageResource(R.drawable.switch_on);
		else
			selfieSwitch.setImageResource(R.drawable.switch_off);

		if (sharedPrefs.getBoolean("noti_sound", false)) {
			notiSoundSwitch.setImageResource(R.drawable.switch_on);
		} else {
			notiSoundSwitch.setImageResource(R.drawable.switch_off);
		}
		if (sharedPrefs.getBoolean("noti_on", false)) {
			notiSwitch.setImageResource(R.drawable.switch_on);
		} else {
			notiSwitch.setImageResource(R.drawable.switch_off);
		}
		if (sharedPrefs.getBoolean("content_hidden", false)) {
			hideContentSwitch.setImageResource(R.drawable.switch_on);
		} else {
			hideContentSwitch.setImageResource(R.drawable.switch_off);
		}
		if (sharedPrefs.getBoolean("screen_on", false)) {
			screenWakeSwitch.setImageResource(R.drawable.switch_on);
		} else {
			screenWakeSwitch.setImageResource(R.drawable.switch_off);
		}
		if (sharedPrefs.getBoolean("blur_on", false)) {
			blurSwitch.setImageResource(R.drawable.switch_on);
		} else {
			blurSwitch.setImageResource(R.drawable.switch_off);
		}
		// The delay is stored as a string of seconds. Values under 60 are shown in seconds, so
		// "25" gives "25s"; 60, 600 and 900 give 1m, 10m and 15m; every other value, 1800
		// included, falls through to "30m".
		int setTimeLock = Integer.parseInt(sharedPrefs.getString("set_time_lock", "0"));
		if (setTimeLock < 60) {
			timeLockText.setText(setTimeLock + "s");
		} else if (setTimeLock == 60) {
			timeLockText.setText("1m");
		} else if (setTimeLock == 600) {
			timeLockText.setText("10m");
		}
		else if (setTimeLock == 900) {
	 		timeLockText.setText("15m");
		}
		else {
			timeLockText.setText("30m");
		}


		// All four accepted values produce the same "N Attempts" text; any other stored number
		// leaves the label as it already was.
		int attemptsNumbers = sharedPrefs.getInt("selfieAttempts",3);

		if(attemptsNumbers == 3)
			attemptsText.setText(attemptsNumbers+" Attempts");
		else if (attemptsNumbers == 5)
			attemptsText.setText(attemptsNumbers+" Attempts");
		else if(attemptsNumbers == 10)
			attemptsText.setText(attemptsNumbers+" Attempts");
		else if (attemptsNumbers == 15)
			attemptsText.setText(attemptsNumbers+" Attempts");



		// Sends a config request on every resume to a URL built from UrlConstants.REMOTE_URL, the
		// package name and config.json. Only the JSONObject success callback acts on the reply;
		// the other overloads, every failure case included, leave the stored values as they are.
		new AsyncHttpClient().get(UrlConstants.REMOTE_URL + getPackageName() + "/config.json",
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						ArrayList<String> inter = new ArrayList<>();
						ArrayList<String> onScreen = new ArrayList<>();
						ArrayList<String> onMain = new ArrayList<>();

						try {

							// All nine values of "main" and the eight AD_n strings are read before
							// the first save, so a missing or wrongly typed key throws
							// JSONException here and none of them is stored.
							JSONObject mainObject = response.getJSONObject("main");

							boolean interOn = mainObject.getBoolean("inter");
							boolean nativeOn = mainObject.getBoolean("native");
							boolean deviceAdmin = mainObject.getBoolean("device_admin");
							boolean backFill = mainObject.getBoolean("back_fill");
							int rateUs = mainObject.getInt("rate_us");
							int interCount = mainObject.getInt("inter_count");
							int nativeCount = mainObject.getInt("native_count");
							int adNum = mainObject.getInt("ad_num");
							int screenNum = mainObject.getInt("screen_num");

							String ad_1 = mainObject.getString("AD_1");
							String ad_2 = mainObject.getString("AD_2");
							String ad_3 = mainObject.getString("AD_3");
							String ad_4 = mainObject.getString("AD_4");
							String ad_5 = mainObject.getString("AD_5");
							String ad_6 = mainObject.getString("AD_6");
							String ad_7 = mainObject.getString("AD_7");
							String ad_8 = mainObject.getString("AD_8");

							// Several stored keys differ from the JSON names, for example
							// inter_count becomes intercount and inter becomes INTERON, so code
							// reading them must use the stored spelling.
							prefsHelper.saveInt(interCount, "intercount", sharedPrefs);
							prefsHelper.saveInt(nativeCount, "nativecount", sharedPrefs);
							prefsHelper.saveInt(adNum, "adnum", sharedPrefs);
							prefsHelper.saveBoolean(interOn, "INTERON", sharedPrefs);
							prefsHelper.saveBoolean(nativeOn, "NATIVEON", sharedPrefs);
							prefsHelper.saveBoolean(deviceAdmin, "deviceadmin", sharedPrefs);
							prefsHelper.saveBoolean(backFill, "backfill", sharedPrefs);
							prefsHelper.saveInt(rateUs, "rateus", sharedPrefs);

							prefsHelper.saveInt(screenNum, "SCREEN_NUM", sharedPrefs);

							prefsHelper.saveString(ad_1, "AD_1", sharedPrefs);
							prefsHelper.saveString(ad_2, "AD_2", sharedPrefs);
							prefsHelper.saveString(ad_3, "AD_3", sharedPrefs);
							prefsHelper.saveString(ad_4, "AD_4", sharedPrefs);
							prefsHelper.saveString(ad_5, "AD_5", sharedPrefs);
							prefsHelper.saveString(ad_6, "AD_6", sharedPrefs);
							prefsHelper.saveString(ad_7, "AD_7", sharedPrefs);
							prefsHelper.saveString(ad_8, "AD_8", sharedPrefs);

							// The three arrays are looked up only after the scalar values were
							// saved, so if one is missing those values stay updated while the
							// lists keep their old content.
							JSONArray interArray = response.getJSONArray("inter_ad");
							JSONArray nativeArray = response.getJSONArray("native_ad");
							JSONArray mainArray = response.getJSONArray("main_ad");

							// Copies each entry's "network" string in array order; optString does
							// not throw for an entry that lacks the field, so only an entry that
							// is not an object aborts the loop.
							for (int i = 0; i < interArray.length(); i++) {
								JSONObject interObject = interArray.getJSONObject(i);
								inter.add(i, interObject.optString("network"));
							}

							for (int j = 0; j < nativeArray.length(); j++) {
								JSONObject nativeObject = nativeArray.getJSONObject(j);
								onScreen.add(j, nativeObject.optString("network"));
							}

							for (int x = 0; x < mainArray.length(); x++) {
								JSONObject mainAdObject = mainArray.getJSONObject(x);
								onMain.add(x, mainAdObject.optString("network"));
							}

							// The three lists are saved only after all three loops finish, so a
							// missing array or a bad entry leaves all three stored lists as they were.
							prefsHelper.saveList(MainActivity.this, "INTERADS", inter);
							prefsHelper.saveList(MainActivity.this, "ONSCREEN", onScreen);
							prefsHelper.saveList(MainActivity.this, "ONMAIN", onMain);
						} catch (JSONException e) {
							// A parse error is only printed, and the screen keeps working with
							// whatever config was stored before.
							e.printStackTrace();
						}

					}


					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					}
				});

	}

	@Override
	public void onClick(View v) {
		// Each toggle case reads the current stored flag, writes the new value through prefsHelper
		// and swaps the matching image in the same step, so the screen matches storage without
		// waiting for onResume.
		switch (v.getId()) {
		case R.id.lnlPreview:
			showPreview();
			break;
		case R.id.lnlSetLockscreen:
			// With the lock already on, the tap asks for confirmation to turn it off; turning it
			// on needs no confirmation.
			if (sharedPrefs.getBoolean("enable_lock", false)) {
				confirmDisableLock(getResources().getString(R.string.disable_lockscreen_pro));
			} else {
				//for miui
				if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)){
					// Only when Build.MANUFACTURER matches, ignoring case, does this open a vendor
					// auto-start settings screen by explicit component; if that activity is absent
					// or anything else fails, the error is logged and enabling carries on.
					try {
						Intent intent = new Intent();
						intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
						startActivity(intent);}
					catch (ActivityNotFoundException e) {
						AsyncHttpClient.log.e(
								"WTF",
								"Failed to launch AutoStart Screen ",
								e);
					} catch (Exception e) {
						AsyncHttpClient.log.e(
								"WTF",
								"Failed to launch AutoStart Screen ",
								e);
					}
				}

				// The lock service always starts here, and the night service only when night_mode
				// is set; enable_lock is saved right after, so the next onResume also sees the
				// lock as on.
				startService(new Intent(this, LockiPhone_LockScreenService.class));
				if(sharedPrefs.getBoolean("night_mode", false)){
					startService(new Intent(this, LockiPhone_ServiceNightService.class));

				}
				lockSwitch.setImageResource(R.drawable.switch_on);
				prefsHelper.saveBoolean(true, "enable_lock", sharedPrefs);
				// Opens the system notification-access settings as the last step of enabling, so
				// the user returns to this screen through onResume.
				Intent myIntent = new Intent(
						Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
				startActivity(myIntent);
			}
			break;

		case R.id.rltSetPin:
			// A passcode can only be set or removed while the lock is on; the break leaves the
			// switch right after the toast.
			if (!sharedPrefs.getBoolean("enable_lock", false)) {
				Toast.makeText(MainActivity.this,R.string.enable_lockscreen, Toast.LENGTH_LONG).show();
				break;
			}
			// With a passcode already set, removing it goes through the passcode check screen with
			// isDisablePass set; otherwise the user is sent to create one.
			if (sharedPrefs.getBoolean("enable_pass", false)) {
				Intent i = new Intent(this, LockiPhone_CheckPasscodeActivity.class);
				i.putExtra("isDisablePass", true);
				startActivity(i);
			} else {
				startActivity(new Intent(this, LockiPhone_SetPasscodeSettingActivity.class));
			}
			break;
		case R.id.rltChangePass:
			// Changing the passcode needs one to exist; otherwise only a toast is shown.
			if (sharedPrefs.getBoolean("enable_pass", false)) {
				startActivity(new Intent(this, LockiPhone_ChangesPassActivity.class));
			} else {
				Toast.makeText(this,R.string.enable_pass, Toast.LENGTH_LONG).show();
			}
			break;

		case R.id.rltChangeTypePass:
			awaitingResult = true;
			// The order of checks matters. The version test must come first because
			// fingerprintManager is null below API 23, then come hardware and enrolled
			// fingerprints, and only after those the lock and passcode flags.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				// Hardware fingerprint auth not supported
				Toast.makeText(this, R.string.not_fingerprint_sensor, Toast.LENGTH_LONG).show();
			} else if (!fingerprintManager.isHardwareDetected()) {
				// Does not have a fingerprint sensor
				Toast.makeText(this, R.string.not_fingerprint_sensor, Toast.LENGTH_LONG).show();
			} else if (!fingerprintManager.hasEnrolledFingerprints()) {
				// Fingerprints not enrolled
				showFingerprintDialog();
			} else {
				// Switching fingerprint unlock needs both the lock and a passcode. The change-pass
				// screen is started for result 13 with check_enable_finger, and the actual toggle
				// happens in onActivityResult.
				if(!sharedPrefs.getBoolean("enable_lock", false)){
					Toast.makeText(MainActivity.this,R.string.enable_lockscreen, Toast.LENGTH_LONG).show();
				}else{
					if(sharedPrefs.getBoolean("enable_pass", false)){
						Intent k = new Intent(this, LockiPhone_ChangesPassActivity.class);
						k.putExtra("check_enable_finger","check_enable_finger");
						startActivityForResult(k, 13);
					}else{
						Toast.makeText(this,R.string.enable_pass, Toast.LENGTH_LONG).show();
					}
				}

			}
			break;
		case R.id.rltWallpaper:
			showWallpaperDialog();
			awaitingResult = true;
			break;
		case R.id.rltDateFormat:
			showDateFormatDialog();
			break;
		case R.id.lnlSetTextSlide:
			showTextSlideDialog();
			break;

		case R.id.rltLockSound:
			toggleSound();
			break;
		case R.id.rltVibration:
			toggleVibration();

			break;
		case R.id.rltTimeLock:
			showTimeLockDialog();
			break;

		// The notification and display toggles below share one pattern: flip the stored boolean,
		// which defaults to false, and swap the image; nothing is started or stopped.
		case R.id.rltnotification:
			if (sharedPrefs.getBoolean("noti_on", false)) {
				prefsHelper.saveBoolean(false, "noti_on", sharedPrefs);
				notiSwitch.setImageResource(R.drawable.switch_off);
			} else {
				prefsHelper.saveBoolean(true, "noti_on", sharedPrefs);
				notiSwitch.setImageResource(R.drawable.switch_on);
			}
			break;
		case R.id.rltNotiSound:
			if (sharedPrefs.getBoolean("noti_sound", false)) {
				prefsHelper.saveBoolean(false, "noti_sound", sharedPrefs);
				notiSoundSwitch.setImageResource(R.drawable.switch_off);
			} else {
				prefsHelper.saveBoolean(true, "noti_sound", sharedPrefs);
				notiSoundSwitch.setImageResource(R.drawable.switch_on);
			}
			break;

		case R.id.rlthide:
			if (sharedPrefs.getBoolean("content_hidden", false)) {
				prefsHelper.saveBoolean(false, "content_hidden", sharedPrefs);
				hideContentSwitch.setImageResource(R.drawable.switch_off);
			} else {
				prefsHelper.saveBoolean(true, "content_hidden", sharedPrefs);
				hideContentSwitch.setImageResource(R.drawable.switch_on);
			}
			break;
		case R.id.rltwake:
			if (sharedPrefs.getBoolean("screen_on", false)) {
				prefsHelper.saveBoolean(false, "screen_on", sharedPrefs);
				screenWakeSwitch.setImageResource(R.drawable.switch_off);
			} else {
				prefsHelper.saveBoolean(true, "screen_on", sharedPrefs);
				screenWakeSwitch.setImageResource(R.drawable.switch_on);
			}
			break;
		case R.id.rltblur:
			if (sharedPrefs.getBoolean("blur_on", false)) {
				prefsHelper.saveBoolean(false, "blur_on", sharedPrefs);
				blurSwitch.setImageResource(R.drawable.switch_off);
			} else {
				prefsHelper.saveBoolean(true, "blur_on", sharedPrefs);
				blurSwitch.setImageResource(R.drawable.switch_on);
			}
			break;

		case R.id.rltselfie:
			toggleSelfie();
			break;

		case R.id.rltAttemps:
			showAttemptsDialog();
			break;

		case R.id.rltsnoopers:
			Intent intent = new Intent(this,AppLockImagesActivity.class);
			startActivity(intent);
			awaitingResult = true;
			break;
		case R.id.rltSpeeedBooster:
			// Same default of true as in onResume.
			if (sharedPrefs.getBoolean("enable_speedbooster", true)) {
				prefsHelper.saveBoolean(false, "enable_speedbooster", sharedPrefs);
				speedBoosterSwitch.setImageResource(R.drawable.switch_off);
			} else {
				prefsHelper.saveBoolean(true, "enable_speedbooster", sharedPrefs);
				speedBoosterSwitch.setImageResource(R.drawable.switch_on);
			}
			break;

		case R.id.rltShareWithFriend:
			prefsHelper.shareApp(MainActivity.this);
			break;
		case R.id.rltRate:
			// The market: link needs an app that handles it; without one, startActivity throws
			// ActivityNotFoundException, which is printed, and the tap does nothing.
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	private void toggleSelfie() {
		// Flips enable_selfie, default false, and updates selfieSwitch to match.
		if (sharedPrefs.getBoolean("enable_selfie", false)) {
			prefsHelper.saveBoolean(false, "enable_selfie", sharedPrefs);
			selfieSwitch.setImageResource(R.drawable.switch_off);
		} else {
			prefsHelper.saveBoolean(true, "enable_selfie", sharedPrefs);
			selfieSwitch.setImageResource(R.drawable.switch_on);
		}
	}

	private void showFingerprintDialog() {
		// Shown when the device has a sensor but no enrolled fingerprints. The add option opens
		// the system security settings and closes the dialog, so a later tap on the row runs all
		// the checks again.
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.iphone_dialog_fingerprint);
		// The transparent window background lets the layout's own shape show instead of the
		// default dialog frame; every dialog in this class does the same.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.show();
		TextRegularTextView tvCancel = (TextRegularTextView) dialog.findViewById(R.id.tv_cancel);
		TextRegularTextView tvAddFingerPrint = (TextRegularTextView) dialog.findViewById(R.id.tv_addfingerprint);
		tvAddFingerPrint.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
				dialog.dismiss();
			}
		});
		tvCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}



	@TargetApi(Build.VERSION_CODES.M)
	public void requestOverlayPermission() {
		// Unlike requestOverlayPermissionIfNeeded it has no version check, so callers must only
		// reach it on API 23 and above, as showPreview does.
		if (!Settings.canDrawOverlays(this)) {
			Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
					Uri.parse("package:" + getPackageName()));
			startActivityForResult(intent, overlayRequestCode);
		}
	}





	private void showWallpaperDialog() {
		// Offers two choices. Picking from the gallery starts ACTION_PICK with request code 1, and
		// its result is stored and applied in onActivityResult; the other choice opens the in-app
		// wallpaper screen, whose result is not awaited.
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.iphone_dialog_wallpapers);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.show();
		TextRegularTextView tvNewWallPager = (TextRegularTextView) dialog.findViewById(R.id.tv_new_wallpager);
		TextRegularTextView tvWallpagerFromGalery = (TextRegularTextView) dialog.findViewById(R.id.tv_wallpager_from_gallery);
		tvWallpagerFromGalery.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
				dialog.dismiss();
			}
		});
		tvNewWallPager.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, LockiPhone_SetWallpagerLockscreenActivity.class));
				dialog.dismiss();
			}
		});

	}

	/**
	 * The stored value is "12h" or "24h", with "24h" as the default, as on the lock page; any
	 * other value checks the 24h option.
	 */
	private void showDateFormatDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.iphone_dialog_date_time);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.show();
		final RadioIOSCustom rdo12h = (RadioIOSCustom) dialog.findViewById(R.id.rdo_12h);
		final RadioIOSCustom rdo24h = (RadioIOSCustom) dialog.findViewById(R.id.rdo_24h);
		String timeformat = sharedPrefs.getString("timeformat", "24h");
		if (timeformat.equalsIgnoreCase("12h")) {
			rdo12h.setChecked(true);
		} else
			rdo24h.setChecked(true);
		// Listeners are attached only after the stored option is checked, so the initial
		// setChecked neither saves nor closes the dialog; after that, any change, checked or not,
		// cancels the dialog, and only a check saves.
		rdo12h.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton view, boolean isCheck) {
				if (isCheck) {
					prefsHelper.saveString("12h", "timeformat", sharedPrefs);
				}
				dialog.cancel();
			}
		});
		rdo24h.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton view, boolean isCheck) {
				if (isCheck) {
					prefsHelper.saveString("24h", "timeformat", sharedPrefs);
				}
				dialog.cancel();
			}
		});
	}

	private void showTextSlideDialog() {
		// Edits the slide prompt stored under name_slide; Done saves the text, and Cancel closes
		// without saving.
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.iphone_dialog_text_slide);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.show();
		final EditText edtInPutText = (EditText) dialog.findViewById(R.id.edt_inputtext);
		TextRegularTextView tvCancel = (TextRegularTextView) dialog.findViewById(R.id.tv_cancel);
		TextRegularTextView tvDone = (TextRegularTextView) dialog.findViewById(R.id.tv_Done);

		String slideText = sharedPrefs.getString("name_slide", "> Slide to unlock");
		// A stored value equal to the default, ignoring case, is shown in the default's exact
		// spelling; anything else is shown as stored.
		if (slideText.equalsIgnoreCase("> Slide to unlock")) {
			edtInPutText.setText("> Slide to unlock");
		} else {
			edtInPutText.setText(slideText);
		}

		tvDone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The text is trimmed before saving, and no length or content check is made, so
				// whitespace-only input is stored as an empty prompt.
				prefsHelper.saveString(edtInPutText.getText().toString().trim(), "name_slide", sharedPrefs);
				dialog.dismiss();
			}
		});
		tvCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	private void toggleSound() {
		// Turning sound on plays the sample once as feedback; turning it off does not stop a
		// sample that is still playing.
		if (sharedPrefs.getBoolean("sound", false)) {
			prefsHelper.saveBoolean(false, "sound", sharedPrefs);
			soundSwitch.setImageResource(R.drawable.switch_off);
		} else {
			prefsHelper.saveBoolean(true, "sound", sharedPrefs);
			if (soundPlayer != null) {
				soundPlayer.start();
			}
			soundSwitch.setImageResource(R.drawable.switch_on);
		}
	}

	private void toggleVibration() {
		// Turning vibration on triggers one long vibration through prefsHelper as feedback;
		// turning it off gives none.
		if (sharedPrefs.getBoolean("set_vibration", false)) {
			prefsHelper.saveBoolean(false, "set_vibration", sharedPrefs);
			vibrationSwitch.setImageResource(R.drawable.switch_off);

		} else {
			prefsHelper.saveBoolean(true, "set_vibration", sharedPrefs);
			prefsHelper.vibrateLong(this);
			vibrationSwitch.setImageResource(R.drawable.switch_on);
		}
	}



	private void showTimeLockDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.iphone_dialog_set_time);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.show();
		final RadioIOSCustom rdo0s = (RadioIOSCustom) dialog.findViewById(R.id.rdo_0s);
		final RadioIOSCustom rdo5s = (RadioIOSCustom) dialog.findViewById(R.id.rdo_5s);
		final RadioIOSCustom rdo10s = (RadioIOSCustom) dialog.findViewById(R.id.rdo_10s);
		final RadioIOSCustom rdo15s = (RadioIOSCustom) dialog.findViewById(R.id.rdo_15s);
		final RadioIOSCustom rdo20s = (RadioIOSCustom) dialog.findViewById(R.id.rdo_20s);
		final RadioIOSCustom rdo25s = (RadioIOSCustom) dialog.findViewById(R.id.rdo_25s);
		final RadioIOSCustom rdo30s = (RadioIOSCustom) dialog.findViewById(R.id.rdo_30s);
		final RadioIOSCustom rdo1m = (RadioIOSCustom) dialog.findViewById(R.id.rdo_1m);
		final RadioIOSCustom rdo10m = (RadioIOSCustom) dialog.findViewById(R.id.rdo_10m);
		final RadioIOSCustom rdo15m = (RadioIOSCustom) dialog.findViewById(R.id.rdo_15m);
		final RadioIOSCustom rdo30m = (RadioIOSCustom) dialog.findViewById(R.id.rdo_30m);

		// Stored values are seconds as strings: 0, 5, 10, 15, 20, 25, 30, 60, 600, 900 and 1800. A
		// value outside that list leaves every option unchecked.
		String timeLock = sharedPrefs.getString("set_time_lock", "0");
		if (timeLock.equalsIgnoreCase("0")) {
			rdo0s.setChecked(true);
		} else if (timeLock.equalsIgnoreCase("5")) {
			rdo5s.setChecked(true);
		} else if (timeLock.equalsIgnoreCase("10")) {
			rdo10s.setChecked(true);
		} else if (timeLock.equalsIgnoreCase("15")) {
			rdo15s.setChecked(true);
		} else if (timeLock.equalsIgnoreCase("20")) {
			rdo20s.setChecked(true);
		} else if (timeLock.equalsIgnoreCase("25")) {
			rdo25s.setChecked(true);
		} else if (timeLock.equalsIgnoreCase("30")) {
			rdo30s.setChecked(true);
		} else if (timeLock.equalsIgnoreCase("60")) {
			rdo1m.setChecked(true);
		}else if (timeLock.equalsIgnoreCase("600")) {
			rdo10m.setChecked(true);
		}else if (timeLock.equalsIgnoreCase("900")) {
			rdo15m.setChecked(true);
		}
		else if (timeLock.equalsIgnoreCase("1800")) {
			rdo30m.setChecked(true);
		}

		// Each listener saves its seconds value and sets timeLockText directly, using the same
		// labels onResume derives, so the row updates without a resume; for example, 600 is saved
		// as "600" and shown as "10m".
		rdo0s.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isCheck) {
				if (isCheck) {
					prefsHelper.saveString("0", "set_time_lock", sharedPrefs);
					timeLockText.setText("0s");
				}
				dialog.cancel();
			}
		});

		rdo5s.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isCheck) {
				if (isCheck) {
					prefsHelper.saveString("5", "set_time_lock", sharedPrefs);
					timeLockText.setText("5s");
				}
				dialog.cancel();
			}
		});
		rdo10s.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isCheck) {
				if (isCheck) {
					prefsHelper.saveString("10", "set_time_lock", sharedPrefs);
					timeLockText.setText("10s");
				}
				dialog.cancel();
			}
		});
		rdo15s.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isCheck) {
				if (isCheck) {
					prefsHelper.saveString("15", "set_time_lock", sharedPrefs);
					timeLockText.setText("15s");
				}
				dialog.cancel();
			}
		});
		rdo20s.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isCheck) {
				if (isCheck) {
					prefsHelper.saveString("20", "set_time_lock", sharedPrefs);
					timeLockText.setText("20s");
				}
				dialog.cancel();
			}
		});

		rdo25s.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isCheck) {
				if (isCheck) {
					prefsHelper.saveString("25", "set_time_lock", sharedPrefs);
					timeLockText.setText("25s");
				}
				dialog.cancel();
			}
		});

		rdo30s.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isCheck) {
				if (isCheck) {
					prefsHelper.saveString("30", "set_time_lock", sharedPrefs);
					timeLockText.setText("30s");
				}
				dialog.cancel();
			}
		});

		rdo1m.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isCheck) {
				if (isCheck) {
					prefsHelper.saveString("60", "set_time_lock", sharedPrefs);
					timeLockText.setText("1m");
				}
				dialog.cancel();
			}
		});

		rdo10m.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isCheck) {
				if (isCheck) {
					prefsHelper.saveString("600", "set_time_lock", sharedPrefs);
					timeLockText.setText("10m");
				}
				dialog.cancel();
			}
		});
		rdo15m.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isCheck) {
				if (isCheck) {
					prefsHelper.saveString("900", "set_time_lock", sharedPrefs);
					timeLockText.setText("15m");
				}
				dialog.cancel();
			}
		});
		rdo30m.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isCheck) {
				if (isCheck) {
					prefsHelper.saveString("1800", "set_time_lock", sharedPrefs);
					timeLockText.setText("30m");
				}
				dialog.cancel();
			}
		});
	}


	/**
	 * The option ids carry time-style names, but here rdo_0s, rdo_5s, rdo_10s and rdo_15s stand for
	 * 3, 5, 10 and 15 attempts. The default is 3, the same as in onResume.
	 */
	private void showAttemptsDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.iphone_dialog_set_attempts);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.show();
		final RadioIOSCustom rdo3Attempts = (RadioIOSCustom) dialog.findViewById(R.id.rdo_0s);
		final RadioIOSCustom rdo5Attempts = (RadioIOSCustom) dialog.findViewById(R.id.rdo_5s);
		final RadioIOSCustom rdo10Attempts = (RadioIOSCustom) dialog.findViewById(R.id.rdo_10s);
		final RadioIOSCustom rdo15Attempts = (RadioIOSCustom) dialog.findViewById(R.id.rdo_15s);

		// Read once when the dialog opens; a stored value other than 3, 5, 10 or 15 leaves all
		// four options unchecked.
		final int attemptsTime = sharedPrefs.getInt("selfieAttempts", 3);
		if (attemptsTime  == 3) {
			rdo3Attempts.setChecked(true);
		} else if (attemptsTime  == 5) {
			rdo5Attempts.setChecked(true);
		} else if (attemptsTime  == 10) {
			rdo10Attempts.setChecked(true);
		} else if (attemptsTime  == 15) {
			rdo15Attempts.setChecked(true);
		}

		// Unlike the time lock, the count is saved as an int, so it must be read with getInt, as
		// onResume and this dialog do.
		rdo3Attempts.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isCheck) {
				if (isCheck) {
					prefsHelper.saveInt(3, "selfieAttempts", sharedPrefs);
					attemptsText.setText("3 Attempts");
				}
				dialog.cancel();
			}
		});

		rdo5Attempts.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isCheck) {
				if (isCheck) {
					prefsHelper.saveInt(5, "selfieAttempts", sharedPrefs);
					attemptsText.setText("5 Attempts");
				}
				dialog.cancel();
			}
		});
		rdo10Attempts.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isCheck) {
				if (isCheck) {
					prefsHelper.saveInt(10, "selfieAttempts", sharedPrefs);
					attemptsText.setText("10 Attempts");
				}
				dialog.cancel();
			}
		});
		rdo15Attempts.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isCheck) {
				if (isCheck) {
					prefsHelper.saveInt(15, "selfieAttempts", sharedPrefs);
					attemptsText.setText("15 Attempts");
				}
				dialog.cancel();
			}
		});

	}

	private void confirmDisableLock(String message) {
		AlertDialog.Builder alert;
		alert = new AlertDialog.Builder(this);
		// With a passcode set, turning the lock off is handed to the passcode check screen with
		// enable_lock set, and this dialog leaves the switch and the stored flag unchanged;
		// without a passcode the lock is turned off at once.
		alert.setTitle(getResources().getString(R.string.app_name)).setMessage(message).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						if (sharedPrefs.getBoolean("enable_pass", false)) {
							Intent i = new Intent(MainActivity.this, LockiPhone_CheckPasscodeActivity.class);
							i.putExtra("enable_lock", true);
							startActivity(i);
						} else {
							// Image and flag are updated before the services are stopped, so a
							// later onResume does not start the lock service again.
							lockSwitch.setImageResource(R.drawable.switch_off);
							prefsHelper.saveBoolean(false, "enable_lock", sharedPrefs);
							// When the service exposes a running instance, it is asked to stop
							// through that instance and then gets onFinish; otherwise a plain
							// stopService is sent. The night service is stopped in both branches.
							if (LockiPhone_LockScreenService.getInstance() != null) {
								LockiPhone_LockScreenService.getInstance().stopService(
										new Intent(MainActivity.this,
												LockiPhone_LockScreenService.class));
								LockiPhone_LockScreenService.getInstance().onFinish();
                                stopService(new Intent(MainActivity.this,LockiPhone_ServiceNightService.class));
							} else {
								stopService(new Intent(MainActivity.this,
										LockiPhone_LockScreenService.class));
                                stopService(new Intent(MainActivity.this,LockiPhone_ServiceNightService.class));
							}

						}
						dialog.dismiss();
					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				}).create().show();
		alert.setCancelable(false);
	}

	@Override
	@TargetApi(Build.VERSION_CODES.M)
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Three request codes arrive here: 1 from the gallery pick, 13 from the change-pass screen
		// opened by the fingerprint row, and overlayRequestCode from the overlay settings screen.
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1
				&& resultCode == Activity.RESULT_OK && null != data) {
			// The picked content URI is turned into a file path and saved as path_wallpaper,
			// id_wallpaper is set to "0", and the wallpaper is applied right away; a cancelled
			// pick or one without data changes nothing.
			String selectedFilePath = prefsHelper.getPathFromUri(MainActivity.this, data.getData());
			prefsHelper.saveString(selectedFilePath, "path_wallpaper", sharedPrefs);
			prefsHelper.saveString("0", "id_wallpaper", sharedPrefs);
			prefsHelper.applyWallpaper(MainActivity.this,selectedFilePath);
		} else if (requestCode == 13 && data != null) {
			if (sharedPrefs.getBoolean("enable_fingerprint", false)) {
				changeTypePassSwitch.setImageResource(R.drawable.switch_off);
				Toast.makeText(this, R.string.disable_fingerprint, Toast.LENGTH_LONG).show();
				prefsHelper.saveBoolean(false, "enable_fingerprint", sharedPrefs);
			} else {
				changeTypePassSwitch.setImageResource(R.drawable.switch_on);
				Toast.makeText(this, R.string.enable_fingerprint, Toast.LENGTH_LONG).show();
				prefsHelper.saveBoolean(true, "enable_fingerprint", sharedPrefs);

			}
		} else if (requestCode == overlayRequestCode) {
			// The settings screen gives back no useful result, so the permission is checked again
			// directly; when it is still missing, only a toast is shown.
			boolean canDrawOverlay = Settings.canDrawOverlays(this);
			if (!canDrawOverlay) {
				Toast.makeText(this,
						"We Need this permission to activate the lock screen.", Toast.LENGTH_LONG).show();
			}
		}

	}

	@TargetApi(Build.VERSION_CODES.M)
	public void showPreview() {
		// Without overlay permission it only asks for it, and the user has to tap preview again
		// afterwards. An SDK above LOLLIPOP_MR1 means API 23 or later, the first level where
		// canDrawOverlays exists.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && !Settings.canDrawOverlays(this)) {
			requestOverlayPermission();
		} else {
			// Any lock activity instance still registered gets onFinish before a new one is
			// started.
			if (ILockMainActivity.getInstance() != null) {
				ILockMainActivity.getInstance().onFinish();
			}
			// A running service only has its lock state set to true; when no instance is
			// registered, the service is started instead.
			if (ShowLockscreenService.getInstance() != null) {
				ShowLockscreenService.getInstance().setLockState(true);
			} else {
				startService(new Intent(this, ShowLockscreenService.class));
			}
			Intent intent = new Intent(this, ILockMainActivity.class);

			// FLAG_ACTIVITY_NEW_TASK starts the lock activity in its own task rather than on this
			// settings screen's back stack.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the ad and the media player before the superclass call; the player must not be
		// used after release.
		if (interstitialAd != null) {
			interstitialAd.destroy();
		}
		if (soundPlayer != null) {
			soundPlayer.release();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back only closes the screen when exitHelper allows it; otherwise its exit prompt is
		// shown and the activity stays open.
		if (exitHelper.canExit())
			super.onBackPressed();
		else
			exitHelper.showExitPrompt();
	}

}
