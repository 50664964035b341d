package com.galvavia.xlockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.facebook.ads.NativeAd;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import cipher.UrlConstants;

/**
 * The remote config: stubs/config served on a local port, fetched by MainActivity on resume and by
 * NetworkChangeReceiver, and stored in "pre_lock" where the splash reads its ad placement.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    private static final String CONFIG = "/com.galvavia.xlockscreen/config.json";

    private HttpServer server;
    private File root = new File("stubs/config");
    private final AtomicInteger requests = new AtomicInteger();
    private SharedPreferences prefs;

    @Before
    public void setUp() throws IOException {
        TestSupport.holdDrainer();
        ShadowSettings.setCanDrawOverlays(true);
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("pre_lock", Context.MODE_PRIVATE);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                requests.incrementAndGet();
                File file = new File(root, exchange.getRequestURI().getPath());
                byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : "Not found".getBytes("UTF-8");
                exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        UrlConstants.REMOTE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        server.stop(0);
        UrlConstants.REMOTE_URL = RuntimeEnvironment.getApplication().getString(R.string.config_base_url);
    }

    /** Runs the main looper until the fetch has been answered and its callback has run. */
    private void awaitFetch() throws InterruptedException {
        for (int i = 0; i < 400 && requests.get() == 0; i++) {
            Thread.sleep(10);
        }
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The connectivity broadcast, delivered to the receiver the manifest declares. */
    private static void connectivityChanged() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mainActivityStoresTheServedConfigAndTheSplashUsesIt() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        awaitFetch();
        assertEquals(1, requests.get());

        assertEquals("splash_native_placement", prefs.getString("AD_1", null));
        assertEquals("clean_native_placement", prefs.getString("AD_2", null));
        assertEquals("placement_8", prefs.getString("AD_8", null));
        assertTrue(prefs.getBoolean("INTERON", false));
        assertTrue(prefs.getBoolean("NATIVEON", false));
        assertFalse(prefs.getBoolean("deviceadmin", true));
        assertEquals(3, prefs.getInt("intercount", 0));
        assertEquals(2, prefs.getInt("nativecount", 0));
        assertEquals(1, prefs.getInt("rateus", 0));
        assertEquals(1, prefs.getInt("SCREEN_NUM", 0));
        assertEquals("[\"facebook\"]", prefs.getString("ONSCREEN", null));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        NativeAd ad = ReflectionHelpers.getField(splash, "nativeAd");
        assertEquals("splash_native_placement", org.robolectric.util.ReflectionHelpers.getField(ad, "placementId"));
    }

    @Test
    public void aConnectivityChangeFetchesWhileTheNetworkIsUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        connectivityChanged();
        awaitFetch();
        assertEquals("lock_native_placement", prefs.getString("AD_3", null));
        assertEquals(3, prefs.getInt("intercount", 0));

        prefs.edit().clear().commit();
        requests.set(0);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        connectivityChanged();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no fetch without a network", 0, requests.get());
        assertFalse(prefs.contains("AD_3"));
    }

    @Test
    public void aFailedFetchChangesNothing() throws Exception {
        prefs.edit().putString("AD_1", "kept").putInt("intercount", 7).commit();
        root = new File("target/no-config-here");
        Robolectric.buildActivity(MainActivity.class).setup();
        awaitFetch();
        assertEquals(1, requests.get());
        assertEquals("kept", prefs.getString("AD_1", null));
        assertEquals(7, prefs.getInt("intercount", 0));
    }

    @Test
    public void aConfigMissingARequiredFieldStoresNothing() throws Exception {
        prefs.edit().putString("AD_1", "kept").commit();
        String config = new String(Files.readAllBytes(new File(root, CONFIG).toPath()), "UTF-8");
        File partial = Files.createTempDirectory("config").toFile();
        File file = new File(partial, CONFIG);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), config.replace("\"screen_num\": 1,", "").getBytes("UTF-8"));
        root = partial;

        connectivityChanged();
        awaitFetch();
        assertEquals(1, requests.get());
        assertEquals("kept", prefs.getString("AD_1", null));
        assertFalse(prefs.contains("intercount"));
    }
}
