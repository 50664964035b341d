package cipher;

import android.app.Application;
import android.content.SharedPreferences;

import com.galvavia.xlockscreen.TestSupport;
import com.galvavia.xlockscreen.services.ShowLockscreenService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class ZzSharedScratchTest {
    @Before
    public void setUp() {
        TestSupport.holdDrainer();
    }

    @Test
    public void scratch() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        app.getSharedPreferences("pre_lock", 0).edit().putString("id_wallpaper", "wallpapers_iphone/wallpaper_1.png").commit();
        com.galvavia.xlockscreen.services.LockTestRig.prefs();
        ShowLockscreenService s = com.galvavia.xlockscreen.services.LockTestRig.startOverlay();
        ShadowLooper.idleMainLooper();
        SharedPreferences p = app.getSharedPreferences("pre_lock", 0);
        new DeviceUtils().saveString("wallpapers_iphone/wallpaper_2.png", "id_wallpaper", p);
        new DeviceUtils().applyWallpaper(app, "wallpapers_iphone/wallpaper_2.png");
        for (int i = 0; i < 40; i++) { try { Thread.sleep(50); } catch (InterruptedException e) { } ShadowLooper.idleMainLooper(); }
        android.widget.ImageView iv = (android.widget.ImageView) ((android.view.View) org.robolectric.util.ReflectionHelpers.getField(s, "rootView")).findViewById(com.galvavia.xlockscreen.R.id.img_backgroundLockScreen);
        System.out.println("drawable=" + iv.getDrawable() + " layout=" + com.galvavia.xlockscreen.layouts.LockiPhone_LockScreenLayout.getInstance());
        p.edit().putString("id_wallpaper", "0").putString("path_wallpaper", "/nonexistent/x.png").commit();
        new DeviceUtils().applyWallpaper(app, "/nonexistent/x.png");
        ShadowLooper.idleMainLooper();
        System.out.println("drawable2=" + iv.getDrawable() + " size=" + iv.getWidth() + "x" + iv.getHeight() + " attached=" + iv.isAttachedToWindow());
        android.widget.ImageView iv2 = new android.widget.ImageView(app);
        iv2.setLayoutParams(new android.view.ViewGroup.LayoutParams(100, 100));
        ImageLoader.with(app).load("file:///android_asset/wallpapers_iphone/wallpaper_1.png").listener(new com.bumptech.glide.request.RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
            public boolean onException(Exception e, String m, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> t, boolean f) { System.out.println("EXC " + e); if (e != null) e.printStackTrace(System.out); return false; }
            public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable r, String m, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> t, boolean a, boolean b) { System.out.println("READY " + r); return false; }
        }).into(iv2);
        for (int i = 0; i < 40; i++) { try { Thread.sleep(50); } catch (InterruptedException e) { } ShadowLooper.idleMainLooper(); }
        System.out.println("drawable3=" + iv2.getDrawable());
    }
}
