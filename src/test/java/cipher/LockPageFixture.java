package cipher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.galvavia.xlockscreen.layouts.LockiPhone_LockScreenLayout;
import com.galvavia.xlockscreen.musics.LockiPhone_MusicService;
import com.galvavia.xlockscreen.services.NLService;
import com.galvavia.xlockscreen.services.ShowLockscreenService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.concurrent.Executor;

/**
 * The notification listener bound with access granted, then the lock overlay whose page 1 is the
 * lock page, which binds the music service as Android would.
 */
public class LockPageFixture {
    public final Application app = RuntimeEnvironment.getApplication();
    public final NLService listener;
    public ServiceController<LockiPhone_MusicService> music;
    public LockiPhone_LockScreenLayout page;

    public LockPageFixture() {
        // AsyncTasks run their background part at once, their result still goes through the looper.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
        ShadowSettings.setCanDrawOverlays(true);
        // A bundled wallpaper, so the overlay does not ask for the system one.
        app.getSharedPreferences("pre_lock", 0).edit()
                .putString("id_wallpaper", "wallpapers_iphone/wallpaper_1.png").commit();
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NLService.class).flattenToString());
        listener = Robolectric.buildService(NLService.class).create().get();
    }

    public LockiPhone_LockScreenLayout showLockPage() {
        music = Robolectric.buildService(LockiPhone_MusicService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, LockiPhone_MusicService.class), music.get().onBind(new Intent()));
        Robolectric.buildService(ShowLockscreenService.class).create();
        idle(300);
        page = LockiPhone_LockScreenLayout.getInstance();
        return page;
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
