/*
 * Checks under Robolectric the wallpaper grid activity and the preview activity it starts for a
 * result. A tap on a grid cell starts the preview at that position. The preview's set button
 * stores the shown asset path under "id_wallpaper" in the "pre_lock" preferences and finishes with
 * code 10. The grid's handling of codes 10 and 11 is checked against a lock overlay started
 * through LockTestRig. A "rateus" value of 1 puts a rate dialog in front of the first set.
 */
package com.galvavia.xlockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.galvavia.xlockscreen.services.LockTestRig;
import com.galvavia.xlockscreen.services.ShowLockscreenService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;

/**
 * The wallpaper grid picker and the preview that sets the chosen image.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperPickerTest {
    /**
     * The same "pre_lock" file the activities read and write, so tests assert on the stored
     * wallpaper path directly.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        TestSupport.holdDrainer();
        // Each test starts with nothing stored here, which is why the cancel test can expect a
        // null wallpaper.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("pre_lock", Activity.MODE_PRIVATE);
    }

    @Test
    public void gridShowsBundledWallpapersAndTapOpensPreviewAtThatImage() throws Exception {
        // setup() carries the activity through create, start and resume and makes it visible, so
        // the grid is laid out and has child views to click.
        LockiPhone_SetWallpagerLockscreenActivity picker =
                Robolectric.buildActivity(LockiPhone_SetWallpagerLockscreenActivity.class).setup().get();
        GridView grid = (GridView) picker.findViewById(R.id.gr_listWallpager);
        assertEquals(4, grid.getAdapter().getCount());
        // Both counts are 4: every bundled image has a laid-out cell, so getChildAt(2) below is a
        // real view.
        assertEquals(4, grid.getChildCount());
        // Each item is an asset path that includes its folder.
        for (int i = 0; i < 4; i++) {
            String path = (String) grid.getAdapter().getItem(i);
            // The file number is one-based: index 2 expects wallpapers_iphone/wallpaper_3.png. The
            // open and the single read prove the asset exists and is not empty.
            assertEquals("wallpapers_iphone/wallpaper_" + (i + 1) + ".png", path);
            InputStream in = picker.getAssets().open(path);
            assertTrue(in.read() >= 0);
            in.close();
        }

        // Position and id are both 2, and the preview must receive that same position.
        grid.performItemClick(grid.getChildAt(2), 2, 2);

        ShadowActivity.IntentForResult started = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(LockiPhone_ApplyWallpaperActivity.class.getName(), started.intent.getComponent().getClassName());
        // The -1 default makes a missing "position" extra fail instead of passing as 0.
        assertEquals(2, started.intent.getIntExtra("position", -1));
    }

    @Test
    public void setStoresTheShownAssetPathAndReturnsResult10() {
        LockiPhone_ApplyWallpaperActivity preview = startPreview(1);
        ViewPager pager = (ViewPager) preview.findViewById(R.id.vpg_activity_selectwallpaper);
        assertEquals(1, pager.getCurrentItem());
        // Paging away from the start position proves the set button uses the page shown now. Page
        // 3 must store wallpaper_4.
        pager.setCurrentItem(3);

        preview.findViewById(R.id.tv_wallpager).performClick();
        // The click's work finishes only once the main looper runs its queued tasks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("wallpapers_iphone/wallpaper_4.png", prefs.getString("id_wallpaper", null));
        assertTrue(preview.isFinishing());
        assertEquals(10, shadowOf(preview).getResultCode());
    }

    @Test
    public void resultTenPutsTheStoredWallpaperOnTheRunningLockScreenAndElevenCloses() {
        LockTestRig.prefs();
        // A running overlay gives result 10 a lock screen whose background image can be checked.
        ShowLockscreenService lock = LockTestRig.startOverlay();
        LockiPhone_SetWallpagerLockscreenActivity picker =
                Robolectric.buildActivity(LockiPhone_SetWallpagerLockscreenActivity.class).setup().get();
        GridView grid = (GridView) picker.findViewById(R.id.gr_listWallpager);
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        // peek leaves the intent in the queue. The same intent serves below both as the request
        // being answered and as the result data.
        Intent toPreview = shadowOf(picker).peekNextStartedActivityForResult().intent;
        // After result 10 the lock screen loads what is stored here.
        prefs.edit().putString("id_wallpaper", "wallpapers_iphone/wallpaper_3.png").commit();

        shadowOf(picker).receiveResult(toPreview, 10, toPreview);
        // The image loader keeps its request on the view; its model is what the lock screen loads.
        assertEquals("file:///android_asset/wallpapers_iphone/wallpaper_3.png",
                ReflectionHelpers.getField(lock.backgroundImage.getTag(), "model"));
        // Result 10 leaves the picker running; only code 11, checked next, finishes it.
        assertFalse(picker.isFinishing());

        // Code 11 closes the picker even with null data.
        shadowOf(picker).receiveResult(toPreview, 11, null);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void cancelClosesWithoutChoosing() {
        LockiPhone_ApplyWallpaperActivity preview = startPreview(0);
        preview.findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(preview.isFinishing());
        assertNull(prefs.getString("id_wallpaper", null));
        // Cancel leaves the result at RESULT_CANCELED, so the grid's 10 and 11 branches do not
        // run.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(preview).getResultCode());
    }

    @Test
    public void withRateUsOnTheRateDialogComesFirstOnlyUntilRated() {
        // A stored "rateus" of 1 makes the first set show the rate dialog instead of storing
        // anything.
        prefs.edit().putInt("rateus", 1).commit();
        LockiPhone_ApplyWallpaperActivity preview = startPreview(0);

        preview.findViewById(R.id.tv_wallpager).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertFalse(preview.isFinishing());
        // While the dialog shows, the preview stays open and no wallpaper has been stored.
        assertNull(prefs.getString("id_wallpaper", null));

        // The stars view starts a VIEW intent for this package's store page and dismisses the
        // dialog.
        dialog.findViewById(R.id.stars).performClick();
        Intent store = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + preview.getPackageName(),
                store.getDataString());
        assertFalse(dialog.isShowing());

        // With the rating done, the same button now stores page 0's image and returns 10.
        preview.findViewById(R.id.tv_wallpager).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("wallpapers_iphone/wallpaper_1.png", prefs.getString("id_wallpaper", null));
        assertEquals(10, shadowOf(preview).getResultCode());

        // A new preview remembers the rating: no dialog again.
        LockiPhone_ApplyWallpaperActivity again = startPreview(2);
        again.findViewById(R.id.tv_wallpager).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(again.isFinishing());
        assertEquals("wallpapers_iphone/wallpaper_3.png", prefs.getString("id_wallpaper", null));
    }

    /**
     * Builds a preview through setup() with the given "position" extra, as the grid's tap would.
     */
    private static LockiPhone_ApplyWallpaperActivity startPreview(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LockiPhone_ApplyWallpaperActivity.class);
        intent.putExtra("position", position);
        return Robolectric.buildActivity(LockiPhone_ApplyWallpaperActivity.class, intent).setup().get();
    }
}
