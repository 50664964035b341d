/*
 * Runs as a launcher between the lock screen and another app or setting: it starts the app or
 * setting named by the "key_start" extra and hides the lock screen while that app is in front. It
 * can also open the camera and check for a flash. onCreate stores the static instance, builds the
 * SystemDialogWatcher with LockCallback, and dispatches the request. Each starter passes a request
 * code that onActivityResult uses to choose between showing the lock screen again and calling
 * setLockState(true) before finishing. A Home or Recents press, reported through the watcher,
 * shows the lock screen and finishes.
 */
package com.galvavia.xlockscreen.views;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.galvavia.xlockscreen.layouts.LockiPhone_LockScreenLayout;
import com.galvavia.xlockscreen.services.ShowLockscreenService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cipher.ScreenEventListener;
import cipher.SystemDialogWatcher;

public class ControllOrStartSystemActivity extends Activity {

	/**
	 * Set in onCreate and cleared by onFinish and onDestroy, so getInstance returns null whenever
	 * no instance is live.
	 */
	private static ControllOrStartSystemActivity instance;
	/**
	 * Created in onCreate, registered by the starters and unregistered on result or in onFinish;
	 * onFinish sets it to null, so a second onFinish skips it.
	 */
	private SystemDialogWatcher dialogWatcher;
	private SharedPreferences preferences;
	
    public static ControllOrStartSystemActivity getInstance() {
        return instance;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
      super.onCreate(savedInstanceState);
      instance = this;
      dialogWatcher = new SystemDialogWatcher(this);
      // Same preference file that ILockMainActivity reads, so both see the same
      // "viewservice_running" flag.
      preferences = getSharedPreferences("pre_lock", MODE_PRIVATE);
      // The listener is set before startRequestedAction, so the watcher has its callback before
      // any starter registers it.
      dialogWatcher.setListener(new LockCallback());
      startRequestedAction();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    	super.onActivityResult(requestCode, resultCode, intent);

			// A missing key reads as "No", and the match ignores case, so an absent or "no" flag
			// finishes the activity whatever the request code.
			if(preferences.getString("viewservice_running", "No").equalsIgnoreCase("No"))
			{
		    	onFinish();
			}
			else
			{
		        // animateVisibility runs first; if it throws, unregisterReceiver is skipped and
		        // the exception is only printed.
		        if(requestCode == 12)
		        {
	        		ShowLockscreenService lockService =
	        				ShowLockscreenService.getInstance();
	        		if(lockService != null)
	        		{
	        			try {
	        				lockService.animateVisibility(true);
	        				dialogWatcher.unregisterReceiver();
	        			}
	        			catch(Exception exc)
	        			{
	        				exc.printStackTrace();
	        			}
	        		}
		        }
		        else if(requestCode == 200 || requestCode == 201
		        		|| requestCode == 202 || requestCode == 203
		        		|| requestCode == 204 || requestCode == 206 || requestCode == 205)
		        {
		        	// Codes 200 camera, 201 calculator, 202 alarm, 203 music, 204 flight mode, 205
		        	// airplane settings and 206 data usage all end here; any other code, or a null
		        	// service, leaves the activity open.
		        	ShowLockscreenService lockService = ShowLockscreenService.getInstance();
		        	if(lockService != null)
		        	{
		        		try {
		        			// If setLockState throws, the unregister and onFinish calls are
		        			// skipped and the activity stays open.
		        			lockService.setLockState(true);
		        			dialogWatcher.unregisterReceiver();
		        			onFinish();
		        		}
		        		catch(Exception exc)
		        		{
		        			exc.printStackTrace();
		        		}
		        	}
		        }
			}
    }
    
    private void startRequestedAction()
    {
    	// The match ignores case, so "Flash" reaches turnOnFlash; a missing or unknown value
    	// launches nothing and leaves this activity open.
    	String request = getIntent().getStringExtra("key_start");
    	if(request != null)
    	{
    		if(request.equalsIgnoreCase("calculator"))
    		{
    			startCalculator();
    		}
    		else if(request.equalsIgnoreCase("alarm"))
    		{
    			startAlarm();
    		}
    		else if(request.equalsIgnoreCase("iphone_camera"))
    		{
    			startCamera();
    		}
    		else if(request.equalsIgnoreCase("emergency"))
    		{
    			startEmergencyDialer();
    		}
    		else if(request.equalsIgnoreCase("flash"))
    		{
    			turnOnFlash();
    		}
    		else if(request.equalsIgnoreCase("music"))
    		{
    			startMusicPlayer();
    		}
    		else if(request.equalsIgnoreCase("filghtmode"))
    		{
    			// "filghtmode" and "plane" open the same airplane settings screen, with codes 204
    			// and 205; onActivityResult treats both the same way.
    			startFlightMode();
    		}
    		else if(request.equalsIgnoreCase("plane"))
    		{
    			startAirplaneSettings();
    		}
    		else if(request.equalsIgnoreCase("3g"))
    		{
    			startDataUsageSettings();
    		}
    	}
    }
    
    /**
     * An exception from unregisterReceiver is printed, and finish still runs; instance is cleared
     * after finish is called.
     */
    public void onFinish()
    {
        try {
	    	if(dialogWatcher != null)
	    	{
	    		dialogWatcher.unregisterReceiver();
	    		dialogWatcher = null;
	    	}
        }
        catch(Exception exc)
        {
        	exc.printStackTrace();
        }
        
    	finish();
    	instance = null;
    }

    /**
     * Receives the system dialog events.
     *
     */
    class LockCallback implements ScreenEventListener {
    
		@Override
		public void onHomeKeyPressed() {
            // With no service instance nothing happens, and this activity stays open behind the
            // pressed key.
            ShowLockscreenService lockService = ShowLockscreenService.getInstance();
            if(lockService != null)
            {
            	try {
            		lockService.animateVisibility(true);
                    onFinish();
            	}
            	catch(Exception exc)
            	{
            		exc.printStackTrace();
            	}
            }
		}

		@Override
		public void onRecentAppsPressed() {
            // Same steps as the Home key handler, so Home and Recents end in the same state.
            ShowLockscreenService lockService = ShowLockscreenService.getInstance();
            if(lockService != null)
            {
            	try {
            		lockService.animateVisibility(true);
                    onFinish();
            	}
            	catch(Exception exc)
            	{
            		exc.printStackTrace();
            	}
            }
		}
    }
    
    /**
     * Starters of other apps
     */
    public void startAlarm()
    {
        // Every starter but the emergency dialer's follows the same order: hide the lock screen,
        // register the Home/Recents watcher, then launch with a request code that onActivityResult
        // maps back. Each one does nothing when the service instance is null.
        ShowLockscreenService lockService = ShowLockscreenService.getInstance();
        if(lockService != null)
        {
        	try {
        		lockService.animateVisibility(false);
    			dialogWatcher.registerReceiver();
        		
        		Intent i = new Intent(android.provider.AlarmClock.ACTION_SET_ALARM);
        		i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        		// Code 202 leads to setLockState(true) and onFinish when the alarm screen returns.
        		startActivityForResult(i, 202); 
        	}
        	catch(Exception exc)
        	{
        		// Nothng to do
        		Log.e("", "", exc);
        	}
        }     	 
    }
    
    public void startAirplaneSettings()
    {
        ShowLockscreenService lockService = ShowLockscreenService.getInstance();
        if(lockService != null)
        {
        	try {
        		lockService.animateVisibility(false);
    			dialogWatcher.registerReceiver();
        		
        		Intent i = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);            		
        		i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        		// Same intent as startFlightMode, but code 205 instead of 204.
        		startActivityForResult(i, 205); 
        	}
        	catch(Exception exc)
        	{
        		// Nothng to do
        		Log.e("", "", exc);
        	}
        }     	 
    }
    
    public void startDataUsageSettings()
    {    	
        ShowLockscreenService lockService = ShowLockscreenService.getInstance();
        if(lockService != null)
        {
        	try {
        		lockService.animateVisibility(false);
    			dialogWatcher.registerReceiver();
        		
        		Intent intent = new Intent(Intent.ACTION_MAIN, null);
        		// The settings activity is named by its class. Only ActivityNotFoundException is
        		// caught here, and when it is caught the hide and registration above stay in
        		// effect.
        		intent.setComponent(new ComponentName("com.android.settings",
        					"com.android.settings.Settings$DataUsageSummaryActivity"));
        		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        		startActivityForResult(intent, 206);
        	}
        	catch(ActivityNotFoundException exc)
        	{
        		// Nothing to do
        		Log.v("fff", "Data settings usage Activity is not present");
        	}
        }    	
    }
    
    public void startEmergencyDialer()
    {
        ShowLockscreenService lockService = ShowLockscreenService.getInstance();
        if(lockService != null)
        {
	        Intent i = new Intent("com.android.phone.EmergencyDialer.DIAL");
	        // Request code 12 shows the lock screen again without closing this activity. The dialer
	        // is started before the lock screen hides, so a device without it keeps the lock screen.
	        try {
		        startActivityForResult(i, 12);
	        }
	        catch(ActivityNotFoundException exc)
	        {
	        	Log.v("fff", "Emergency dialer is not present");
	        	// finish() is used here, not onFinish, so instance stays set until onDestroy
	        	// clears it; the watcher was never registered on this path.
	        	finish();
	        	return;
	        }
    		// Reached only after startActivityForResult returned without an exception.
    		lockService.animateVisibility(false);
    		dialogWatcher.registerReceiver();
        }
    }
    
    public void startCamera()
    {
        ShowLockscreenService lockService = ShowLockscreenService.getInstance();
        if(lockService != null)
        {
        	try {
        		lockService.animateVisibility(false);
    			dialogWatcher.registerReceiver();
    			
    			// Release camera if needed
    			if( LockiPhone_LockScreenLayout.getInstance().camera != null) {
    				// The Camera API grants the device to one holder at a time, so the lock screen
    				// layout's camera is released and its field cleared before the camera app
    				// starts.
    				LockiPhone_LockScreenLayout.getInstance().camera.release();
    				LockiPhone_LockScreenLayout.getInstance().camera = null;
    			}
    			
            	Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
            	intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            	startActivityForResult(intent, 200);
        	}
        	catch(Exception exc)
        	{
        		Log.e("", "", exc);
        	}
        }     	 
    }
    
    public void startFlightMode()
    {
        ShowLockscreenService lockService = ShowLockscreenService.getInstance();
        if(lockService != null)
        {
        	try {
        		lockService.animateVisibility(false);
    			dialogWatcher.registerReceiver();
    			
    			Intent i = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    			startActivityForResult(i, 204);
        	}
        	catch(Exception exc)
        	{
        		Log.e("", "", exc);
        	}
        }     	
    }
    
    public void startMusicPlayer()
    {
        ShowLockscreenService lockService = ShowLockscreenService.getInstance();
        if(lockService != null)
        {
        	try {
        		lockService.animateVisibility(false);
    			dialogWatcher.registerReceiver();
    			
            	Intent i = new Intent(MediaStore.INTENT_ACTION_MUSIC_PLAYER);
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            	startActivityForResult(i, 203);
        	}
        	catch(Exception exc)
        	{
        		Log.e("", "", exc);
        	}            
        }     	 
    }
    
    public void startCalculator()
    {
        ShowLockscreenService lockService = ShowLockscreenService.getInstance();
        if(lockService != null)
        {
        	try {
        		lockService.animateVisibility(false);
    			dialogWatcher.registerReceiver();
    			
    			// Determine whether the device has calculator application installed
        		ArrayList<HashMap<String, Object>> installedApps =
        				new ArrayList<HashMap<String, Object>>();
        		PackageManager pm = getPackageManager();
        		// Flag 0 returns package info without extra details; the loop stops at the first
        		// package whose lower-cased name contains "calcul", e.g.
        		// "com.android.calculator2", in the order the package manager returns them.
        		List<PackageInfo> packs = pm.getInstalledPackages(0);
        		for(PackageInfo pi : packs) {
        			String packageName = pi.packageName.toLowerCase();
        			if(packageName.contains("calcul")) {
        				HashMap<String,Object> dataMap = new HashMap<String,Object>();
        				dataMap.put("appName", pi.applicationInfo.loadLabel(pm));
        				dataMap.put("packageName", pi.packageName);
        				installedApps.add(dataMap);
        				break;
        			}
        		}

            	// With no match nothing is launched, though the lock screen was already hidden and
            	// the watcher registered above.
            	if(installedApps.size() > 0)
            	{
            		HashMap<String, Object> appHash = installedApps.get(0);
                	// getLaunchIntentForPackage returns null for a package without a launcher
                	// activity; the setFlags call then throws, and the catch below logs it.
                	Intent i = pm.getLaunchIntentForPackage
                			((String)appHash.get("packageName"));
                	i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                	startActivityForResult(i, 201);
            	}       		
            	
        	}
        	catch(Exception exc)
        	{
        		Log.e("", "", exc);
        	}
        }     	 

    }
    
   /**
    * Opens the camera into the static field and shows a toast when the device reports no flash
    * feature; no camera parameter is changed here, and this activity stays open.
    */
   public void turnOnFlash() {
    	// Get camera
    	getCamera();
    	
        if (!checkFlashAvailable(this)) { // Device has no flash
        	// Nothing to do
        	return;
        }
    }
	
   /**
    * Filled by getCamera together with camera; it stays null when Camera.open throws.
    */
   static Camera.Parameters cameraParameters;
   /**
    * Static, so one opened camera is shared by every instance until onDestroy releases it.
    */
   private static Camera camera;

    @Override
    protected void onDestroy() {
        // The camera that a flash request opened is released for other apps, and callers start a
        // new activity from now on.
        if (camera != null) {
            camera.release();
            camera = null;
        }
        instance = null;
        super.onDestroy();
    }

    /**
     * Opens the camera at most once and keeps it in a static field until onDestroy releases it. A
     * RuntimeException (busy or absent camera) leaves both camera and cameraParameters null.
     */
    public static void getCamera() {
        if (camera == null) {
           try {
               camera = Camera.open();
               cameraParameters = camera.getParameters();
           } catch (RuntimeException e) {

           }
        }
    }
    /**
     * Holds the result of the last isFlashAvailable call.
     */
    private boolean flashSupported;


    public Boolean isFlashAvailable(Context context) {
        // Asks the package manager through the application context whether FEATURE_CAMERA_FLASH is
        // present; the answer is boxed into a Boolean.
        flashSupported = context.getApplicationContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

        return flashSupported;
    }

    public boolean checkFlashAvailable(Context context) {
        if (!isFlashAvailable(context)) {
            // Shows the toast on the given context and returns false, so turnOnFlash returns
            // early.
            Toast.makeText(context, "no flash!",
                    Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }
}
