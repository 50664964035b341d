/*
 * Lock screen activity that is shown over the keyguard and unlocks on a fingerprint match.
 * onCreate sets the keyguard window flags, inflates the layout, stores the static instance and
 * counts launches toward loading an interstitial. Each onResume finishes the activity when the
 * service flag reads "No". It then subscribes to fingerprint authentication. A match may open the
 * captured-images screen, calls setLockState(false) on the service and finishes. A failure counts
 * attempts, may take a selfie and updates static views in the layout classes. onStop disposes the
 * subscription, and onDestroy destroys any loaded ad.
 */
package com.galvavia.xlockscreen.views;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.galvavia.xlockscreen.AppLockImagesActivity;
import com.galvavia.xlockscreen.R;
import com.galvavia.xlockscreen.layouts.LockiPhone_LockScreenLayout;
import com.galvavia.xlockscreen.layouts.LockiPhone_PasscodeScreenLayout;
import com.galvavia.xlockscreen.services.ShowLockscreenService;
import com.facebook.ads.InterstitialAd;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Consumer;

import cipher.DeviceUtils;
import cipher.FingerprintAuth;
import cipher.FingerprintAuthResult;
import cipher.InterstitialCallback;
import cipher.InterstitialLoader;
import cipher.SelfieCaptureHelper;

/**
 * Activity of lock screen
 *
 */
public class ILockMainActivity extends FragmentActivity {
	private final String TAG = "WTF";
	/**
	 * Set in onCreate and cleared first thing in onFinish; the fingerprint success handler
	 * finishes through it.
	 */
	private static ILockMainActivity instance = null;
	private RelativeLayout lockLayout = null;
	SharedPreferences preferences;
	DeviceUtils deviceChecker;
	InterstitialAd interstitialAd;
	boolean interstitialEnabled = false;
	/**
	 * Number of launches since the last interstitial load; persisted under "intersum".
	 */
	int interstitialCount;
	boolean unusedFlag = false;
	CancellationSignal cancellationSignal;
	/**
	 * Counts failures since the last match in this activity instance; it is not persisted.
	 */
	int failedAttempts = 0;
	
	/**
	 * Starts as an empty disposable, so onStop and onResume can dispose it before any
	 * authentication has started.
	 */
	private Disposable subscription = Disposables.empty();
	
	public static ILockMainActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferences = getSharedPreferences("pre_lock", MODE_PRIVATE);
		deviceChecker = new DeviceUtils();
		
		// Show over the keyguard
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int keyguardFlags = WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
		// The keyguard flags are OR-ed into the existing flags, so flags already set on the window
		// are kept.
		winParams.flags |=  keyguardFlags;
		win.setAttributes(winParams);
		
		instance = this;
		initViews();
		
		if(deviceChecker.hasNavigationBar(ILockMainActivity.this,
				this.getWindowManager()) == true)
		{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		}
		
		interstitialEnabled = preferences.getBoolean("INTERON", false);
		if(interstitialEnabled)
		{
			// Example with "intercount" set to 3: launches 1 and 2 store 1 and 2, and launch 3
			// reaches 3, stores 0 and loads an ad. When "intercount" is absent it reads 0, so
			// every launch loads one.
			interstitialCount = preferences.getInt("intersum", 0);
			interstitialCount++;
			deviceChecker.saveInt(interstitialCount, "intersum", preferences);
			
			if(interstitialCount >= preferences.getInt("intercount", 0))
			{
				interstitialCount = 0;
				deviceChecker.saveInt(interstitialCount, "intersum", preferences);
				showInterstitialAd();
			}
		}
	}

	/**
	 * Initialize view.
	 */
	private void initViews() {
		setContentView(R.layout.iphone_activity_lock_screen);
		lockLayout = (RelativeLayout) findViewById(R.id.lockscreen_main_layout);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent theEvent) {
		return super.dispatchTouchEvent(theEvent);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Remove animation of activity
		overridePendingTransition(0, 0);
	}

	@Override
	protected void onStop() {
		super.onStop();
		subscription.dispose();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(deviceChecker.hasNavigationBar(ILockMainActivity.this,
				this.getWindowManager()) == true)
		{
			applyWindowFlags();
			enableImmersiveMode();
		}
		
		// onFinish does not return from onResume, so the fingerprint block below still runs on
		// this pass.
		if(preferences.getString("viewservice_running", "No").equalsIgnoreCase("No"))
		{
	    	onFinish();
		}
		
		if(FingerprintAuth.isAvailable(this))
		{
			// A new subscription is made on every resume and disposed in onStop, so each visible
			// period runs its own authentication. A resume without a stop disposes the one before.
			subscription.dispose();
			subscription =
					FingerprintAuth.authenticate(this).subscribe(new Consumer<FingerprintAuthResult>() {
						
						@Override
						public void accept(FingerprintAuthResult result) throws Exception {
							switch(result.getResult())
							{
								case AUTHENTICATED:
									if(preferences.getBoolean("thieves", false))
									{
										// Show images
										Intent thievesIntent =
												new Intent(ILockMainActivity.this,
														AppLockImagesActivity.class);
										// Started from this activity, which is not always a task
										// root over the keyguard, so the images screen runs in its
										// own task.
										thievesIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										startActivity(thievesIntent);
										// Clearing the flag means the images screen opens only on
										// the first match after the flag was set.
										preferences.edit().putBoolean("thieves", false).apply();
									}
									failedAttempts = 0;
									if(ShowLockscreenService.getInstance() != null)
									{
										ShowLockscreenService.getInstance().setLockState(false);
									}
									
									// getInstance is null once onFinish has run, so a result that
									// arrives after finishing does not finish twice.
									if(getInstance() != null) {
										getInstance().onFinish();
									}
									break;
									
								case FAILED:
									failedAttempts++;
									// Equality, not a threshold: with "selfieAttempts" at 3, only
									// the third failure takes a selfie, and later failures do not
									// until a match resets the count.
									if(failedAttempts ==
									preferences.getInt("selfieAttempts", 3))
									{
										if(preferences.getBoolean("enable_selfie", false))
										{
											new SelfieCaptureHelper(ILockMainActivity.this,
													"com.galvavia.xlockscreen").capture();
										}
									}
									try {
										// These are static fields of the layout classes; if either
										// is unset, the exception is printed and the failure is
										// still counted.
										LockiPhone_LockScreenLayout.unlockText.
										setText(R.string.try_again);
										LockiPhone_PasscodeScreenLayout.
										fingerPrintImage.setImageResource(
												R.drawable.finger_wrong);
									}
									catch(Exception exc)
									{
										exc.printStackTrace();
									}
									break;
								default:
									break;
							}
						}
					}, new Consumer<Throwable>() {

						@Override
						public void accept(Throwable e) throws Exception {
						}
					});
		}
	}
	
	private void enableImmersiveMode()
	{
		// setSystemUiVisibility replaces the flags that applyWindowFlags set just before, so these
		// flags are the ones in effect.
		lockLayout.
		setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
	             View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
	             View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
	             View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
	             View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
	             View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
	
	private synchronized void applyWindowFlags()
	{
		lockLayout.
		setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
				View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		
		// Adds the same keyguard flags as onCreate again on each resume, plus full screen.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
	private void showInterstitialAd()
	{
		InterstitialLoader.load(ILockMainActivity.this, "YOUR_FACEBOOK_PLACEMENT_ID",
				"YOUR_ADMOB_AD_UNIT_ID",
				new Integer[]{1, 2}, new InterstitialCallback() {

			@Override
			public void onAdOpened(int adPosition) {
				
			}

			@Override
			public void onAdClicked(int adPosition) {
				
			}

			@Override
			public void onAdClosed(int adPosition) {
				
			}

			@Override
			public void onInterstitialLoaded(InterstitialAd ad) {
				// Only this callback keeps state, the loaded ad that onDestroy destroys.
				interstitialAd = ad;
			}

			@Override
			public void onError(String message) {
				
			}
			
		});
	}
	
	@Override
	protected void onDestroy() {
		if(interstitialAd != null) {
			interstitialAd.destroy();
		}
		// The signal is cancelled only on API 23 and later, with fingerprint enabled in
		// preferences and with hardware present and fingerprints enrolled.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if(preferences.getBoolean("enable_fingerprint", false))
			{
				FingerprintManager fm = (FingerprintManager) getSystemService(
						Context.FINGERPRINT_SERVICE);
				if(fm.isHardwareDetected() == true &&
						fm.hasEnrolledFingerprints() == true) {
					if(cancellationSignal != null)
					{
						cancellationSignal.cancel();
						cancellationSignal = null;
					}
				}
			}
		}
		super.onDestroy();
	}

    /**
     * Closes the lock screen without animation.
     */
    public void onFinish()
    {        
		// Cleared before finish, so getInstance returns null at once, even before onDestroy runs.
		instance = null;
		finish();
		// Remove animation of activity
		overridePendingTransition(0, 0);
    }

}
