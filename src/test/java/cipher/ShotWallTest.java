package cipher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;

import com.facebook.ads.NativeAd;
import com.galvavia.xlockscreen.App;
import com.galvavia.xlockscreen.LockiPhone_ApplyWallpaperActivity;
import com.galvavia.xlockscreen.LockiPhone_SetWallpagerLockscreenActivity;
import com.galvavia.xlockscreen.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShotWallTest {
    @Test
    public void shots() throws Exception {
        TestSupport.holdDrainer();
        Activity picker = Robolectric.buildActivity(LockiPhone_SetWallpagerLockscreenActivity.class).setup().get();
        for (int i = 0; i < 30; i++) { Thread.sleep(100); ShadowLooper.idleMainLooper(); }
        save(picker.getWindow().getDecorView(), "picker");
        View g = picker.findViewById(com.galvavia.xlockscreen.R.id.gr_listWallpager);
        System.out.println("GRID " + g.getWidth() + "x" + g.getHeight() + " alpha=" + g.getAlpha() + " vis=" + g.isShown() + " children=" + ((android.view.ViewGroup) g).getChildCount());
        View c0 = ((android.view.ViewGroup) g).getChildAt(0);
        android.widget.ImageView iv = (android.widget.ImageView) c0.findViewById(com.galvavia.xlockscreen.R.id.img_wallpaper);
        System.out.println("ITEM " + c0.getWidth() + "x" + c0.getHeight() + " drawable=" + iv.getDrawable());
        Bitmap bb = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        picker.getWindow().getDecorView().draw(new Canvas(bb));
        System.out.println("PIX " + Integer.toHexString(bb.getPixel(160, 400)) + " " + Integer.toHexString(bb.getPixel(2, 2)));
        Intent intent = new Intent(picker, LockiPhone_ApplyWallpaperActivity.class).putExtra("position", 1);
        Activity preview = Robolectric.buildActivity(LockiPhone_ApplyWallpaperActivity.class, intent).setup().get();
        for (int i = 0; i < 30; i++) { Thread.sleep(100); ShadowLooper.idleMainLooper(); }
        save(preview.getWindow().getDecorView(), "preview");
        CleanResultWindow w = CleanResultWindow.getInstance(App.getInstance());
        w.setNativeAd(new NativeAd(App.getInstance(), "x"));
        w.setCleanResult(20, false);
        w.sendMessage(CleanResultWindow.MSG_SHOW_WINDOW);
        ShadowLooper.idleMainLooper();
        WindowManager wm = (WindowManager) App.getInstance().getSystemService(Context.WINDOW_SERVICE);
        View root = null;
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v instanceof com.galvavia.xlockscreen.boost.WindowAdView) root = v;
        }
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        layout(root);
        save(root, "boost-mid");
        Bitmap b2 = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b2));
        System.out.println("BOOST " + root.getWidth() + " " + Integer.toHexString(b2.getPixel(160, 400)) + " shown=" + root.isShown() + " alpha=" + root.getAlpha());
        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
        save(root, "boost-end");
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        save(root, "boost-close");
    }

    private static void layout(View v) {
        if (v.getWidth() == 0) {
            v.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, 320, 470);
        }
    }

    private static void save(View root, String name) throws Exception {
        layout(root);
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream(new File("/work/main/target-wall/shot-" + name + ".png"))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
