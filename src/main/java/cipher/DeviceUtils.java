/*
 * Wraps Android system services and settings in small helpers for the screens. The class keeps no
 * state: an instance made with the no-argument constructor only gives access to the instance
 * methods, while isNetworkConnected and listAssetFiles are static. Writers of system settings
 * (rotation, brightness) first check write permission and do nothing when it is missing. Ringer,
 * wifi and bluetooth calls go straight to their service. The preference writers use apply, so a
 * read made right after sees the new value in memory while the disk write finishes in the
 * background.
 */
package cipher;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.galvavia.xlockscreen.layouts.LockiPhone_LockScreenLayout;
import com.galvavia.xlockscreen.services.ShowLockscreenService;

import org.json.JSONArray;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Device and preference helpers shared by the screens: preference writers, vibration, network,
 * system toggles (ringer, wifi, bluetooth, rotation, brightness), battery and carrier state.
 */
public class DeviceUtils {

    public DeviceUtils() {
    }

    /**
     * Returns false when the connectivity service is missing or there is no active network, so
     * callers need no null checks.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Lists the files of an assets folder as asset paths that include the folder, for example
     * "wallpapers_iphone/x.jpg", ready to be prefixed with "file:///android_asset/".
     */
    public static List<String> listAssetFiles(Context context, String folder) {
        // A folder that cannot be listed gives an empty list, and its IOException is only printed.
        List<String> files = new ArrayList<>();
        try {
            String[] names = context.getAssets().list(folder);
            if (names != null) {
                for (String name : names) {
                    files.add(folder + "/" + name);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return files;
    }

    /**
     * Each writer stores one key with apply, which returns at once; repeated calls with the same
     * key keep the last value.
     */
    public void saveInt(int value, String key, SharedPreferences prefs) {
        prefs.edit().putInt(key, value).apply();
    }

    public void saveBoolean(boolean value, String key, SharedPreferences prefs) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void saveString(String value, String key, SharedPreferences prefs) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * Stores the list in "pre_lock" as a JSON array string, which keeps the order.
     */
    public void saveList(Context context, String key, ArrayList<String> list) {
        // The list always goes to the pre_lock file. For example [a, b] is stored as the string
        // ["a","b"], so a reader must parse it back with JSONArray.
        SharedPreferences prefs = context.getSharedPreferences("pre_lock", Context.MODE_PRIVATE);
        prefs.edit().putString(key, new JSONArray(list).toString()).apply();
    }

    public void shareApp(Activity activity) {
        // The app's visible label serves as both the share subject and the chooser title, and the
        // shared text is a store link built from the package name.
        String label = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, label);
        intent.putExtra(Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, label));
    }

    /**
     * There are three fixed lengths, 50, 100 and 300 ms, and each goes through vibrate.
     */
    public void vibrateShort(Context context) {
        vibrate(context, 50);
    }

    public void vibrateMedium(Context context) {
        vibrate(context, 100);
    }

    public void vibrateLong(Context context) {
        vibrate(context, 300);
    }

    private void vibrate(Context context, long millis) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // The null check skips vibration when no vibrator service is returned.
        if (vibrator != null) {
            vibrator.vibrate(millis);
        }
    }

    /**
     * The file path of a picked image: the media store's data column, the path of a file uri,
     * or else the uri itself, which the image loader also reads.
     */
    public String getPathFromUri(Context context, Uri uri) {
        // A file uri carries its path directly, so no query is made.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            try {
                // A row whose data column is null falls through to the uri string; the finally
                // closes the cursor on every path, including the early return.
                if (cursor.moveToFirst() && cursor.getString(0) != null) {
                    return cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        return uri.toString();
    }

    /**
     * The caller has stored the choice ("id_wallpaper" or "path_wallpaper" in pre_lock); the
     * running lock screen reloads its background from it.
     */
    public void applyWallpaper(Context context, String path) {
        // Each instance is checked for null, so a component that is not there is skipped; the path
        // argument is not read, and both backgrounds reload from the stored preferences.
        if (ShowLockscreenService.getInstance() != null) {
            ShowLockscreenService.getInstance().setupBackGroundLockScreen();
        }
        if (LockiPhone_LockScreenLayout.getInstance() != null) {
            LockiPhone_LockScreenLayout.getInstance().setupBackGroundLockScreen();
        }
    }

    /**
     * True when the real display is larger than the area given to apps, the difference being a
     * navigation bar.
     */
    public boolean hasNavigationBar(Context context, WindowManager windowManager) {
        // getRealMetrics covers the whole screen and getMetrics only the app area. For example, a
        // real height of 1920 against a usable 1794 gives true.
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics usable = new DisplayMetrics();
        display.getRealMetrics(real);
        display.getMetrics(usable);
        return real.heightPixels > usable.heightPixels || real.widthPixels > usable.widthPixels;
    }

    /**
     * For example, 16 dip at a density of 2.0 gives 32 px.
     */
    public float dipToPx(Context context, float dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics());
    }

    public boolean isAutoRotateOn(Context context) {
        // The default 0 makes an unreadable setting count as off.
        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    public void setAutoRotate(Context context, boolean on) {
        // canWriteSettings is true below Android M; from M on, the user must have granted
        // write-settings access, or the change is dropped without notice.
        if (canWriteSettings(context)) {
            Settings.System.putInt(context.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION, on ? 1 : 0);
        }
    }

    public boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * A null adapter means there is no bluetooth, and nothing happens. enable and disable only
     * start the change, so isBluetoothEnabled may still report the old state right after.
     */
    public void setBluetoothEnabled(boolean enabled) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            if (enabled) {
                adapter.enable();
            } else {
                adapter.disable();
            }
        }
    }

    /**
     * Silent is any ringer mode other than normal; turning it on sets the vibrate-only mode,
     * which needs no do-not-disturb access.
     */
    public boolean isSilentMode(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Both vibrate and silent ringer modes count as silent here.
        return audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
    }

    public void setSilentMode(Context context, boolean silent) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Turning silent off always returns to normal mode, whatever the mode was before.
        audioManager.setRingerMode(silent ? AudioManager.RINGER_MODE_VIBRATE : AudioManager.RINGER_MODE_NORMAL);
    }

    public void setWifiState(Context context, boolean enabled) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            wifiManager.setWifiEnabled(enabled);
        }
    }

    /**
     * The system screen brightness, 0 to 255.
     */
    public int getScreenBrightness(Context context) {
        // The default 0 is returned when the setting cannot be read.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    public void setScreenBrightness(Context context, int brightness) {
        // The value is written as given, with no clamping, so callers must keep it within 0..255.
        if (canWriteSettings(context)) {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
        }
    }

    private boolean canWriteSettings(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context);
    }

    /**
     * The carrier name the user set under "name_mobiphone", else the network operator's name.
     */
    public String getCarrierName(Context context, SharedPreferences prefs) {
        String name = prefs.getString("name_mobiphone", "");
        // An empty stored name counts as unset, so "" falls back to the operator name.
        return name == null || name.isEmpty() ? getOperatorName(context) : name;
    }

    /**
     * The network operator's name, "" when there is none.
     */
    public String getOperatorName(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = manager == null ? null : manager.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    public boolean isCharging(Context context) {
        // Registering a null receiver for the sticky battery broadcast returns its last value
        // without subscribing, so there is nothing to unregister.
        Intent battery = context.getApplicationContext().registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return false;
        }
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery counts as charging too; a missing status extra gives -1 and so false.
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    public Bitmap drawableToBitmap(Drawable drawable) {
        // The drawable's own bitmap is returned, not a copy, so the caller must not recycle or
        // change it while the drawable is still shown.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable without an intrinsic size reports -1, so it is drawn into a 1x1 bitmap.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
