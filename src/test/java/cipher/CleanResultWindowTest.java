package cipher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.galvavia.xlockscreen.App;
import com.galvavia.xlockscreen.R;
import com.galvavia.xlockscreen.TestSupport;
import com.galvavia.xlockscreen.boost.WindowAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Issue 7 job 3: the memory-boost result window and the hourly gate in front of it.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanResultWindowTest {
    private WindowManager windowManager;

    @Before
    public void setUp() {
        TestSupport.holdDrainer();
        ReflectionHelpers.setStaticField(CleanResultWindow.class, "instance", null);
        windowManager = (WindowManager) App.getInstance().getSystemService(Context.WINDOW_SERVICE);
    }

    @Test
    public void showMessageAddsBoostWindowAnimatesItAndAdCloseRemovesIt() {
        final boolean[] closed = new boolean[1];
        App.getInstance().registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                closed[0] = true;
            }
        }, new IntentFilter("ACTION_CLEAN_WINDOW_CLOSED"), Context.RECEIVER_NOT_EXPORTED);
        CleanResultWindow window = CleanResultWindow.getInstance(App.getInstance());
        window.setNativeAd(new NativeAd(App.getInstance(), "YOUR_PLACEMENT_ID"));
        window.setCleanResult(20, false);
        window.sendMessage(CleanResultWindow.MSG_SHOW_WINDOW);
        ShadowLooper.idleMainLooper();

        List<View> views = windowViews();
        assertEquals(1, views.size());
        WindowAdView root = (WindowAdView) views.get(0);
        assertTrue(window.isWindowShown());
        View close = root.findViewById(R.id.ad_close);
        assertEquals(View.INVISIBLE, close.getVisibility());

        // Boost animation (300 ms delay, 300 ms rocket/cloud, then 800 ms arc), then the ad polls.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(App.getInstance().getString(R.string.clean_memory_text),
                ((TextView) root.findViewById(R.id.clean_text_tv)).getText().toString());
        assertTrue(((TextView) root.findViewById(R.id.clean_size_tv)).getText().toString().endsWith("M"));
        // The stand-in ad never loads: the second miss (1 s + 1.5 s after the end) shows ad_close.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, close.getVisibility());

        close.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(windowViews().isEmpty());
        assertFalse(window.isWindowShown());
        assertTrue(closed[0]);
    }

    @Test
    public void cleanIsDueAtMostOncePerHour() {
        assertTrue(MemoryHelper.isCleanTimeDue(App.getInstance()));
        assertFalse(MemoryHelper.isCleanTimeDue(App.getInstance()));
        assertEquals("asd", DataCache.get(App.getInstance()).getAsString("asd"));
    }

    private List<View> windowViews() {
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
    }
}
