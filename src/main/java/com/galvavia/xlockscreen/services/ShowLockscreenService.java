/*
 * Runs as a started service that lays a full-screen lock screen over other apps through the window
 * manager and keeps its status icons in step with the device. onCreate registers broadcast
 * receivers and telephony listeners, builds the overlay through initState, inflateLockView and
 * addLockView, then fills in the carrier name and charging icon; onDestroy removes the overlay and
 * those registrations. setLockState shows or hides the overlay, writes lock flags to the
 * "pre_lock" preferences, and drives native ads and a cleaning result window. On the vertical
 * pager, page 0 unlocks, page 1 is the lock face and page 2 opens the camera, and handlePageScroll
 * fades the blur between them.
 */
package com.galvavia.xlockscreen.services;

import android.annotation.SuppressLint;
import android.app.Service;
import android.app.WallpaperManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.galvavia.xlockscreen.App;
import com.galvavia.xlockscreen.R;
import com.galvavia.xlockscreen.layouts.LockiPhone_CameraLockScreenDefault;
import com.galvavia.xlockscreen.layouts.LockiPhone_LockScreenLayout;
import com.galvavia.xlockscreen.views.ILockMainActivity;
import com.galvavia.xlockscreen.views.LockiPhone_BlurView;
import com.galvavia.xlockscreen.views.VerticalViewPager;
import com.facebook.ads.NativeAd;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.List;
import java.util.Random;

import cipher.CleanResultWindow;
import cipher.DeviceUtils;
import cipher.LockScreenPagerAdapter;
import cipher.MemoryHelper;
import cipher.ScreenEventListener;

public class ShowLockscreenService extends Service {
	// ===========================================================
	// Fields
	// ===========================================================
	private Context mContext;
	/**
	 * Status bar widgets; all are looked up in initViews, so the receivers that update them rely
	 * on the overlay having been added first.
	 */
	private ImageView batteryImage;
	private ImageView wifiImage;
	private ImageView bluetoothImage;
	private ImageView airplaneImage;
	private ImageView chargingImage;
	private WindowManager.LayoutParams layoutParams;
	private View rootView;
	public WindowManager mWindowManager;
	private LayoutInflater mInflater;
	private TextView batteryText;
	private TextView carrierText;
	private ImageView waveImage;
	private TelephonyManager telephonyManager;
	private SignalStrengthListener signalListener;
	private CallStateListener phoneStateListener;
	/**
	 * Static so other classes can reach the pager; setLockState also uses it being non-null as the
	 * sign that the overlay already exists.
	 */
	public static VerticalViewPager viewPager;
	private LockScreenPagerAdapter pagerAdapter;
	public ImageView backgroundImage;
	private DeviceUtils helper;
	private SharedPreferences prefs;
	private BroadcastReceiver airplaneReceiver = new AirplaneModeReceiver();
	private BroadcastReceiver powerDisconnectReceiver = new PowerDisconnectReceiver();
	private BroadcastReceiver powerConnectReceiver = new PowerConnectReceiver();
	private BroadcastReceiver wifiReceiver = new WifiReceiver();
	private BroadcastReceiver closeDialogsReceiver = new CloseDialogsReceiver();
	/**
	 * Only read by CloseDialogsReceiver, which does nothing while it is null.
	 */
	private ScreenEventListener homeKeyListener;
	/**
	 * True while a call rings or is off-hook; while set, setLockState leaves the "light_now"
	 * preference as it is.
	 */
	private boolean inCall = false;
	private RelativeLayout statusBar;
	private LockiPhone_BlurView blurView;
	private LockiPhone_LockScreenLayout lockScreenLayout;
	/**
	 * Set in onCreate and cleared in onDestroy, so getInstance returns null whenever the service
	 * is not alive.
	 */
	public static ShowLockscreenService instance;

	public static ShowLockscreenService getInstance() {
		return instance;
	}

	// ===========================================================
	// Methods
	// ===========================================================
	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service cannot be bound and is only started.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The receiver objects passed here are created when the service object is constructed, so
		// they exist before onCreate runs.
		registerReceiver(batteryReceiver,new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		registerReceiver(powerConnectReceiver, new IntentFilter(Intent.ACTION_POWER_CONNECTED));
		registerReceiver(powerDisconnectReceiver, new IntentFilter(Intent.ACTION_POWER_DISCONNECTED));
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		registerReceiver(wifiReceiver, new IntentFilter(intentFilter));
		registerReceiver(airplaneReceiver,new IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED));
		registerReceiver(bluetoothReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
		registerReceiver(closeDialogsReceiver,new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

		// prefs, helper and mContext are assigned before initState because building the overlay
		// reads all three, for example when loading the wallpaper.
		prefs = getSharedPreferences("pre_lock", Context.MODE_PRIVATE);
		helper = new DeviceUtils();
		mContext=this;
		instance = this;
		// Marks the overlay as showing; setLockState rewrites this flag on every show and hide.
		helper.saveString("Yes","viewservice_running", prefs);
		initState();

		// Called after initState because it writes into carrierText, which initViews looks up.
		updateCarrierName();
		// Sets the charging icon once at start, since the power connect and disconnect broadcasts
		// only report later changes.
		if (helper.isCharging(this)){
			chargingImage.setVisibility(View.VISIBLE);
			batteryImage.setImageResource(R.drawable.iphone_battery_fill_charging);
		}
		phoneStateListener = new CallStateListener();
		TelephonyManager telephonyManager =(TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
		telephonyManager.listen(phoneStateListener,PhoneStateListener.LISTEN_CALL_STATE );

		listenToSignalStrengths();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Without a sticky return, the system does not recreate the service on its own after
		// killing it.
		return START_NOT_STICKY;
	}

	/**
	 * Builds window parameters for a full-screen portrait overlay that does not take key focus,
	 * then inflates and attaches the view.
	 */
	private void initState() {
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.width =  WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height =  WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
							|WindowManager.LayoutParams.FLAG_TOUCHABLE_WHEN_WAKING |WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
							|WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
							|WindowManager.LayoutParams.FLAG_FULLSCREEN
							|WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH	;
		layoutParams.format = PixelFormat.TRANSPARENT;
		// Overlay windows from apps use TYPE_APPLICATION_OVERLAY on Android O and later, and the
		// system error window type before that.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
			layoutParams.type =  WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
		}else{
			layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		}
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			layoutParams.flags = WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
		}


		// Fetched only once, so repeated calls from setLockState reuse the same window manager.
		if (mWindowManager == null) {
			mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		}
		inflateLockView();
		addLockView();

	}

	private void inflateLockView(){
		if (mInflater == null) {
			mInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
		}
		// The inflated layout is kept and reused, so a second call does not replace a view already
		// attached to the window.
		if (rootView == null) {
			rootView = mInflater.inflate(R.layout.iphone_layout_lockscreen_service, null);
		}
	}

	private void addLockView(){
		// Does nothing unless the window manager, view and parameters all exist; the pager and
		// views are wired only after the view is attached.
		if (mWindowManager != null && rootView != null && layoutParams != null) {
			hideSystemUi();
			mWindowManager.addView(rootView, layoutParams);
			rootView.setFocusableInTouchMode(true);
			initViewPager();
			initViews();
		}
	}

	/**
	 * Also called each time the lock screen is shown again, because the system can bring the bars
	 * back while the overlay stays up.
	 */
	public void hideSystemUi() {
		try {
			// KitKat and later get immersive mode, which hides both status and navigation bars;
			// older versions from Ice Cream Sandwich only hide the status bar.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				rootView.setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_LAYOUT_STABLE
								| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
								| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
								| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
								| View.SYSTEM_UI_FLAG_FULLSCREEN
								| View.SYSTEM_UI_FLAG_IMMERSIVE);
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	private void initViews() {
		carrierText = (TextView) rootView.findViewById(R.id.tv_mobi);
		batteryText = (TextView) rootView.findViewById(R.id.tv_batter);
		wifiImage = (ImageView) rootView.findViewById(R.id.img_wifi);
		airplaneImage = (ImageView) rootView.findViewById(R.id.img_plane);
		bluetoothImage = (ImageView) rootView.findViewById(R.id.img_bluetooth);
		chargingImage = (ImageView) rootView.findViewById(R.id.img_charging);
		batteryImage = (ImageView) rootView.findViewById(R.id.img_batter);
		waveImage = (ImageView) rootView.findViewById(R.id.wave);
		statusBar = (RelativeLayout) rootView.findViewById(R.id.infor_statusbar);

		backgroundImage = (ImageView) rootView.findViewById(R.id.img_backgroundLockScreen);
		blurView = (LockiPhone_BlurView)rootView.findViewById(R.id.blurring_view);
		// The blur view draws a blurred copy of the background image, so the background must be
		// set before it can show anything.
		blurView.setBlurredView(backgroundImage);
		blurView.setBlurRadius( 15 );
		blurView.invalidate();
		setupBackGroundLockScreen();
		// Status bar height is 25 dp converted to pixels and rounded up; at a density of 2.75 that
		// is 68.75, giving 69 px.
		RelativeLayout.LayoutParams params =
				new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						(int) Math.ceil(25 * mContext.getResources().getDisplayMetrics().density)
				);
		statusBar.setLayoutParams(params);
	}

	/**
	 * Shows or hides the overlay with a 500 ms slide, without touching preferences or ads as
	 * setLockState does.
	 */
	public void animateVisibility(boolean show) {
		if (show) {
			if (rootView != null) {
				rootView.setVisibility(View.VISIBLE);
				YoYo.with( Techniques.SlideInDown )
						.duration( 500 )
						.playOn( rootView );
			}
			hideSystemUi();
		} else {
			YoYo.with( Techniques.SlideOutUp )
					.duration( 500 )
					.playOn( rootView );
			// Waits the same 500 ms as the slide-out before setting the view to GONE, so the
			// animation finishes on screen.
			new Handler().postDelayed(new HideRunnable(),500);
		}
	}

	@Override
	public void onDestroy() {
		// The overlay window is detached, and the receivers and phone listeners registered in
		// onCreate are removed, before the service goes away.
		mWindowManager.removeView(rootView);
		unregisterReceiver(batteryReceiver);
		unregisterReceiver(powerConnectReceiver);
		unregisterReceiver(powerDisconnectReceiver);
		unregisterReceiver(wifiReceiver);
		unregisterReceiver(airplaneReceiver);
		unregisterReceiver(bluetoothReceiver);
		unregisterReceiver(closeDialogsReceiver);
		// Uses the manager stored by listenToSignalStrengths, so that method must have run in
		// onCreate for this to work.
		telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_NONE);
		instance = null;
		super.onDestroy();
	}

	/**
	 * Chooses the background source from preferences: a bundled asset when "id_wallpaper" is set,
	 * otherwise a stored file path, otherwise the system wallpaper.
	 */
	public void setupBackGroundLockScreen() {
		String idWall = prefs.getString("id_wallpaper", "0");
		// "0" is the default returned when no asset wallpaper has been chosen, so this branch
		// falls back to the path or the system wallpaper.
		if (idWall.equalsIgnoreCase("0")){
			String wallpaperPath = prefs.getString("path_wallpaper", "0");
			if (wallpaperPath.equalsIgnoreCase("0")) {
				Drawable myWallpaperDrawable;
				try {
					@SuppressLint("MissingPermission")
					WallpaperManager myWallpaperManager = WallpaperManager.getInstance(mContext);
					myWallpaperDrawable =myWallpaperManager.getDrawable();
				} catch (NullPointerException e) {
					myWallpaperDrawable = ContextCompat.getDrawable(mContext, R.drawable.ahi1_iphone);
					e.printStackTrace();
				}
				// No system wallpaper drawable falls back to the bundled image as well.
				if (myWallpaperDrawable == null) {
					myWallpaperDrawable = ContextCompat.getDrawable(mContext, R.drawable.ahi1_iphone);
				}
				Bitmap wallpaper = helper.drawableToBitmap(myWallpaperDrawable);
				// The bitmap is cut to 80 percent in each dimension before display; a 1080 by 1920
				// wallpaper becomes 864 by 1536.
				int width =(int)(wallpaper.getWidth()*0.8);
				int height =(int)(wallpaper.getHeight()*0.8);
				Bitmap scaledWallpaper = Bitmap.createScaledBitmap(wallpaper,width,height	,true);
				backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
				backgroundImage.setImageBitmap(scaledWallpaper);
				blurView.setBlurredView(backgroundImage);
				blurView.invalidate();
			} else {
				// A stored path is loaded asynchronously by Glide, and the blur view reads the
				// image as it is.
				Glide.with(mContext).load(wallpaperPath).into(backgroundImage);
			}
		}else {
			// The id names a file in the app assets, and Glide loads it through the android_asset
			// URI.
			String path = "file:///android_asset/"+idWall;
			blurView.setBlurredView(backgroundImage);
			blurView.invalidate();
			Glide.with(mContext).load(path).into(backgroundImage);
		}


	}


	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

	class BatteryReceiver extends BroadcastReceiver {
		/**
		 * Maps the battery percentage to an icon in steps of ten; for example 47 falls in 40 to 49
		 * and shows pin_50.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing level extra reads as 0 and shows the lowest icon; values below 0 or above
			// 100 leave the icon unchanged.
			int rawlevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			batteryText.setText(String.valueOf(rawlevel).concat("%"));
			if (rawlevel >= 0 && rawlevel < 5) {
				batteryImage.setImageResource(R.drawable.pin_5);
			} else if (rawlevel >= 5 && rawlevel < 10) {
				batteryImage.setImageResource(R.drawable.pin_10);
			} else if (rawlevel >= 10 && rawlevel < 20) {
				batteryImage.setImageResource(R.drawable.pin_20);
			} else if (rawlevel >= 20 && rawlevel < 30) {
				batteryImage.setImageResource(R.drawable.pin_30);
			} else if (rawlevel >= 30 && rawlevel < 40) {
				batteryImage.setImageResource(R.drawable.pin_40);
			} else if (rawlevel >= 40 && rawlevel < 50) {
				batteryImage.setImageResource(R.drawable.pin_50);
			} else if (rawlevel >= 50 && rawlevel < 60) {
				batteryImage.setImageResource(R.drawable.pin_60);
			} else if (rawlevel >= 60 && rawlevel < 70) {
				batteryImage.setImageResource(R.drawable.pin_70);
			} else if (rawlevel >= 70 && rawlevel < 80) {
				batteryImage.setImageResource(R.drawable.pin_80);
			} else if (rawlevel >= 80 && rawlevel < 90) {
				batteryImage.setImageResource(R.drawable.pin_90);
			} else if (rawlevel >= 90 && rawlevel < 100) {
				// Levels 90 to 99 share the pin_90 icon with 80 to 89; only exactly 100 shows the
				// full icon.
				batteryImage.setImageResource(R.drawable.pin_90);
			} else if (rawlevel == 100) {
				batteryImage.setImageResource(R.drawable.iphone_battery_fill);
			}

		}
	}

	class BluetoothReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equalsIgnoreCase(BluetoothAdapter.ACTION_STATE_CHANGED)) {
				// Only the final on and off states change the icon; the turning-on and turning-off
				// states and the ERROR default are ignored.
				switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
					case BluetoothAdapter.STATE_ON:
						bluetoothImage.setVisibility(View.VISIBLE);
						break;
					case BluetoothAdapter.STATE_OFF:
						bluetoothImage.setVisibility(View.GONE);
						break;
				}
			}
		}
	}

	class AirplaneModeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reads the global setting rather than the intent extra; in airplane mode the plane
			// icon takes the place of the carrier name.
			boolean isAirplaneMode = Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
			if (isAirplaneMode) {
				airplaneImage.setVisibility(View.VISIBLE);
				carrierText.setVisibility(View.GONE);
			} else {
				airplaneImage.setVisibility(View.GONE);
				carrierText.setVisibility(View.VISIBLE);
			}
		}
	}

	class WifiReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Runs on both connectivity and Wi-Fi state broadcasts, and shows the icon whenever
			// Wi-Fi is enabled even if not connected.
			final WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
				wifiImage.setVisibility(View.VISIBLE);
				List<ScanResult> scanResultList = wifiManager.getScanResults();
				// Only a scan result whose BSSID matches the current connection updates the signal
				// icon; if none match, the icon is left as it was.
				for (ScanResult scanResult : scanResultList) {
					if (scanResult.BSSID.equals(wifiManager.getConnectionInfo().getBSSID())) {
						int percentage;
						try {
							percentage = WifiManager.calculateSignalLevel(wifiManager.getConnectionInfo().getRssi(), 5);
							// The five levels, 0 to 4, give 0, 25, 50, 75 or 100 percent. A result
							// of 0 keeps the current icon.
							percentage = (percentage * 100) / 4;
							if (percentage >= 100) {
								wifiImage.setImageResource(R.drawable.wifi_black_3);
							} else if (percentage >= 75) {
								wifiImage.setImageResource(R.drawable.wifi_black_2);
							} else if (percentage >= 50) {
								wifiImage.setImageResource(R.drawable.wifi_black_1);
							} else if (percentage >= 25) {
								wifiImage.setImageResource(R.drawable.wifi_black_1);
							}
						} catch (ArithmeticException e) {
							e.printStackTrace();
						}
					}
				}
			} else {
				wifiImage.setVisibility(View.GONE);
			}
		}
	}

	class PowerDisconnectReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// INVISIBLE rather than GONE keeps the charging icon's space, so the other status
			// icons do not shift.
			chargingImage.setVisibility(View.INVISIBLE);
		}
	}

	class PowerConnectReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			chargingImage.setVisibility(View.VISIBLE);
		}
	}

	class SignalStrengthListener extends PhoneStateListener {

		@Override
		public void onSignalStrengthsChanged(SignalStrength signalStrength) {
			super.onSignalStrengthsChanged(signalStrength);
			TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
			// Without a SIM the signal bars are hidden whatever strength is reported.
			if (telephonyManager.getSimState()==TelephonyManager.SIM_STATE_ABSENT){
				waveImage.setVisibility(View.GONE);
			}else {
				// The GSM value is an ASU count; for example 8 falls in 6 to 10 and shows wave_2,
				// and anything above 15 shows wave_4.
				if(signalStrength.getGsmSignalStrength() == 0){
					waveImage.setVisibility(View.GONE);
				}else if(signalStrength.getGsmSignalStrength()>0 && signalStrength.getGsmSignalStrength()<=5){
					waveImage.setImageResource(R.drawable.wave_1);
				}else if(signalStrength.getGsmSignalStrength()>5  && signalStrength.getGsmSignalStrength()<=10 ){
					waveImage.setImageResource(R.drawable.wave_2);
				}else if(signalStrength.getGsmSignalStrength()>10  && signalStrength.getGsmSignalStrength()<=15){
					waveImage.setImageResource(R.drawable.wave_3);
				}else{
					waveImage.setImageResource(R.drawable.wave_4);
				}
			}
		}
	}

	/**
	 * The receivers are built in the instance initializer below, which runs while the service
	 * object is constructed and before the system calls onCreate.
	 */
	private BroadcastReceiver batteryReceiver ;
	private final BroadcastReceiver bluetoothReceiver;
	{
		batteryReceiver = new BatteryReceiver();
		bluetoothReceiver = new BluetoothReceiver();
	}
	/**
	 * Central show and hide entry point, called from the call listener, the pager and other
	 * classes through the static instance.
	 */
	public void setLockState(boolean show) {
		if(show){
			if(!inCall){
				helper.saveString("LOCK","light_now", prefs);
			}
			helper.saveString("Yes","viewservice_running", prefs);

			// If the overlay already exists it slides back in on the lock face; otherwise it is
			// inflated and attached again.
			if(rootView !=null && viewPager!=null){
				rootView.setVisibility(View.VISIBLE);
				YoYo.with( Techniques.SlideInDown )
						.duration( 500 )
						.playOn( rootView );
				viewPager.setCurrentItem(1);
			}else{
				inflateLockView();
				addLockView();
			}
			hideSystemUi();
			// Collapses the notification panel so each lock starts with it closed.
			if (LockiPhone_LockScreenLayout.getInstance() != null) {
				LockiPhone_LockScreenLayout.getInstance().slidingPanelUp.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
			}

			try {
				if (prefs.getBoolean("enable_fingerprint", false)) {
					LockiPhone_LockScreenLayout.unlockText.setText(R.string.press_fingerprint);
				} else {
					LockiPhone_LockScreenLayout.unlockText.setText(prefs.getString("name_slide", "> Slide to unlock"));
				}
			} catch (Exception e){
				e.printStackTrace();
			}
			try {
				// A fresh layout object is built on every show so it registers its notification
				// listener again; failures are only logged.
				lockScreenLayout = new LockiPhone_LockScreenLayout(mContext);
				lockScreenLayout.registerNotificationListener();

			} catch (Exception e){
				e.printStackTrace();
			}
			try {
				if(prefs.getBoolean("NATIVEON",false)){
					// Counts lock screen shows in "nativesum"; for example with "nativecount" at
					// 5, shows 1, 2 and 4 close the ad, show 3 loads it and every show from 5 on
					// displays it when a network is present.
					int showCount = prefs.getInt("nativesum",0)+1;
					Log.d("WTF","ccount == "+showCount);

					helper.saveInt(showCount,"nativesum",prefs);
					// The third show only loads the ad, so it can be ready by the time the count
					// reaches "nativecount".
					if(showCount==3 ) {
						Log.d("WTF","ccount 3 ");
						LockiPhone_LockScreenLayout.getInstance().loadNativeAd();
					}else{
						if(showCount>=prefs.getInt("nativecount",0)){
							Log.d("WTF","ccount 4 ");
							if (DeviceUtils.isNetworkConnected(mContext) ){
								Log.d("WTF","ccount showad ");
									LockiPhone_LockScreenLayout.getInstance().showNativeAd();
								}
							else {
								LockiPhone_LockScreenLayout.getInstance().closeNativeAd();
							}
						}else{
							Log.d("WTF","ccount close ");
							LockiPhone_LockScreenLayout.getInstance().closeNativeAd();
						}
					}
				}
			}catch (Exception e){
				e.printStackTrace();
			}

		} else {
			if(!inCall){
				helper.saveString("UNLOCK","light_now", prefs);
			}
			helper.saveString("No","viewservice_running", prefs);
			// Slides the overlay up, then after the 500 ms animation hides it, resets the pager to
			// the lock face and clears the blur, so the next show starts clean.
			YoYo.with( Techniques.SlideOutUp )
					.duration( 500 )
					.playOn( rootView );
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					rootView.setVisibility(View.GONE);
					viewPager.setCurrentItem(1);
					blurView.setAlpha(0);
				}
			},500);
			// The cleaning window is on unless the "enable_speedbooster" preference is false, and
			// runs only when MemoryHelper reports a clean is due.
			if (prefs.getBoolean("enable_speedbooster",true)){
				if(MemoryHelper.isCleanTimeDue(App.getInstance())){
					String placementId = prefs.getString("AD_2","YOUR_PLACEMENT_ID");
					int score = MemoryHelper.getBoostScore(App.getInstance());
					final CleanResultWindow resultWindow = CleanResultWindow.getInstance(App.getInstance());
					// Any previous native ad in the window is destroyed before a new one is set,
					// so the window never keeps two.
					if(resultWindow.getNativeAd()!=null){
						resultWindow.getNativeAd().destroy();
						NativeAd nativeAd = new NativeAd(App.getInstance(), placementId);
						// Ads load only after "CLEAN_SHOW_TIME" exceeds 2, so the first three
						// cleaning windows, counts 0 to 2, get an ad object that is not loaded.
						if (prefs.getInt("CLEAN_SHOW_TIME", 0) > 2) {
							nativeAd.loadAd();
						}
						resultWindow.setNativeAd(nativeAd);
					}else{
						NativeAd nativeAd = new NativeAd(App.getInstance(), placementId);
						if (prefs.getInt("CLEAN_SHOW_TIME", 0) > 2) {
							nativeAd.loadAd();
						}
						resultWindow.setNativeAd(nativeAd);
					}

					// The result window is not shown again while it is already on screen, but the
					// counter below still grows.
					if (!resultWindow.isWindowShown()) {
						Random rand =new Random();
						resultWindow.setCleanResult(score, rand.nextBoolean());
						resultWindow.sendMessage(CleanResultWindow.MSG_SHOW_WINDOW);
					}
					helper.saveInt(prefs.getInt("CLEAN_SHOW_TIME", 0) + 1, "CLEAN_SHOW_TIME",prefs);
				}
			}
		}
	}

	class CallStateListener extends PhoneStateListener {
		/**
		 * inCall is set before hiding, so an incoming or active call hides the lock screen without
		 * writing "UNLOCK" to "light_now".
		 */
		public void onCallStateChanged(int state, String phoneNumber) {
			switch (state) {
				case TelephonyManager.CALL_STATE_IDLE:
					// Returning to idle only clears the flag; the lock screen is not shown again
					// here.
					inCall = false;
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK:
					inCall = true;
					setLockState(false);
					break;
				case TelephonyManager.CALL_STATE_RINGING:
					inCall = true;
					setLockState(false);
					break;
			}
		}
	}

	class CloseDialogsReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				// The system sends a reason extra; only "homekey" and "recentapps" are forwarded,
				// and other reasons or a missing one are ignored.
				String reason = intent.getStringExtra("reason");
				if (reason != null) {
					if (homeKeyListener != null) {
						if (reason.equals("homekey")) {
							homeKeyListener.onHomeKeyPressed();
						} else if (reason.equals("recentapps")) {
							homeKeyListener.onRecentAppsPressed();
						}
					}
				}
			}
		}
	}

	private void listenToSignalStrengths() {
		signalListener = new SignalStrengthListener();
		// The manager is kept in the field so onDestroy can stop this listener.
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// listen for signal strength changes until onDestroy
		telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);

	}

	private void updateCarrierName() {
		try {
			// A stored custom carrier name wins, unless the device reports no operator, in which
			// case the no-SIM text is shown instead.
			String custCarrierName = prefs.getString("name_mobiphone",helper.getOperatorName(this));
			// An empty custom name with a known operator falls back to the operator name.
			if (custCarrierName.equalsIgnoreCase("") && !helper.getOperatorName(this).equalsIgnoreCase("")) {
				carrierText.setText(helper.getOperatorName(this));
			} else if(helper.getOperatorName(this).equalsIgnoreCase("")){
				carrierText.setText(getResources().getString(R.string.no_sim));
			}else{
				carrierText.setText(custCarrierName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	private void initViewPager() {
		viewPager = (VerticalViewPager) rootView.findViewById(R.id.vpg_layout_lockscreen_bettery);
		pagerAdapter = new LockScreenPagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
		// Starts on page 1, the lock face, with page 0 above for unlocking and page 2 below for
		// the camera.
		viewPager.setCurrentItem(1);
		viewPager.addOnPageChangeListener(new PageChangeListener());
		viewPager.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {

			}
		});
	}

	class PageChangeListener implements VerticalViewPager.OnPageChangeListener{
		@Override
		public void onPageScrolled(int position, float positionOffset,
								   int positionOffsetPixels) {
			// Offsets are clamped into 0 to 1 before they set the blur alpha.
			float pageOffset = positionOffset;
			if (positionOffset < 0) pageOffset = 0;
			if (positionOffset > 1) pageOffset = 1;
			handlePageScroll(position, pageOffset, positionOffsetPixels);
		}
	}

	private void handlePageScroll(int pos, float posOffset, int posOffsetPx){
		if (pos == 0) {
			// Blur is opaque at rest on page 0 and fades moving toward page 1; from page 1 it
			// grows again toward page 2, so at offset 0.3 the alpha is 0.7 on page 0 and 0.3 on
			// page 1.
			blurView.setAlpha(1 - posOffset);
			blurView.setOverlayColor(Color.parseColor("#7b000000"));
			blurView.setBlurRadius( 15 );
			blurView.invalidate();
		} else if (pos == 1) {
			blurView.setAlpha(posOffset);
			blurView.setOverlayColor(Color.parseColor("#30000000"));
			blurView.setBlurRadius( 15 );
			blurView.invalidate();
		}
		if (pos == 0) {
			// Only a fully settled page 0, with zero offset and zero pixels, unlocks, and only
			// when no password is enabled; partial swipes do nothing.
			if (posOffset == 0 && posOffsetPx == 0 && !prefs.getBoolean("enable_pass",false)) {
				if (prefs.getBoolean("sound",false)) {
					final MediaPlayer mp = MediaPlayer.create(mContext, R.raw.screen_sound);
					if (null != mp)
						mp.start();
				}
				if(prefs.getBoolean("set_vibration",false)){
					helper.vibrateLong(mContext);
				}
				if (ILockMainActivity.getInstance() != null) {
					ILockMainActivity.getInstance().onFinish();
				}
				// Hiding here runs the same path as any unlock, including preferences, animation
				// and the cleaning window.
				setLockState(false);
				LockiPhone_LockScreenLayout.getInstance().slidingPanelUp.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
			}
		} else if (pos == 1) {
			// Settling back on the lock face restores the lighter overlay and the unlock hint for
			// the current fingerprint setting.
			if (posOffset == 0 && posOffsetPx == 0) {
				blurView.setOverlayColor(Color.parseColor("#30000000"));
				blurView.setBlurRadius( 15 );
				blurView.invalidate();
				if (prefs.getBoolean("enable_fingerprint", false)) {
					LockiPhone_LockScreenLayout.unlockText.setText(R.string.press_fingerprint);
				} else {
					LockiPhone_LockScreenLayout.unlockText.setText(prefs.getString("name_slide", "> Slide to unlock"));
				}
			}
		} else if (pos == 2){
			if (posOffset == 0 && posOffsetPx == 0) {
				// Settling fully on page 2 opens the camera screen.
				LockiPhone_CameraLockScreenDefault.getInstance().openCameraScreen();
			}
		}
	}

	/**
	 * Posted by animateVisibility to hide the view once the slide-out is over.
	 */
	class HideRunnable implements Runnable{
		@Override
		public void run() {
			rootView.setVisibility(View.GONE);
		}
	}


}
