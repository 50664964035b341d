/*
 * Serves config files from a local HttpServer and checks which "pre_lock" keys the app writes
 * after MainActivity or a connectivity broadcast fetches them. Each request counts itself, opens
 * the asked latch and then blocks on release, so no answer goes out until answer() lets it go.
 * answer() then pumps the paused main looper until the fetch's threads are done. setUp points
 * UrlConstants.REMOTE_URL at the server, and tearDown restores it from config_base_url and
 * releases any request still held. Tests change root, or serve a rewritten copy of the file, to
 * simulate a missing file or missing fields.
 */
package com.galvavia.xlockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import cipher.UrlConstants;

/**
 * The remote config: stubs/config served on a local port, fetched by MainActivity on resume and by
 * NetworkChangeReceiver, and stored in "pre_lock" under the keys the other screens read.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    /**
     * Relative path, under root, of the file served for the app's config request;
     * serveConfigWithout writes its copy at the same path.
     */
    private static final String CONFIG = "/com.galvavia.xlockscreen/config.json";

    private HttpServer server;
    /**
     * Not final: tests swap in a missing directory or a rewritten copy before the fetch, and the
     * handler reads it again on each request.
     */
    private File root = new File("stubs/config");
    private final AtomicInteger requests = new AtomicInteger();
    /**
     * Opens on the first request only; later requests do not change it, which is why requests is
     * counted separately.
     */
    private final CountDownLatch asked = new CountDownLatch(1);
    /**
     * Holds every request until answer() or tearDown counts it down.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private final ExecutorService serverThreads = Executors.newCachedThreadPool();
    private SharedPreferences prefs;
    /**
     * Threads alive once the server is running; fetchThreadsAtWork looks only at threads started
     * after this snapshot.
     */
    private Set<Thread> threadsBefore;

    @Before
    public void setUp() throws IOException {
        TestSupport.holdDrainer();
        ShadowSettings.setCanDrawOverlays(true);
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("pre_lock", Context.MODE_PRIVATE);
        // Port 0 lets the system pick a free port, which is read back when building REMOTE_URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                requests.incrementAndGet();
                asked.countDown();
                try {
                    // The boolean from await is ignored: after five seconds the answer is sent
                    // even without a release, so a handler thread cannot block for good.
                    release.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
                File file = new File(root, exchange.getRequestURI().getPath());
                // A path with no file behind it gets a 404 with a short body, which is how
                // aFailedFetchChangesNothing makes the fetch fail.
                byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : "Not found".getBytes("UTF-8");
                exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.setExecutor(serverThreads);
        server.start();
        UrlConstants.REMOTE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Taken last in setUp, so the server's own listener thread counts as an existing thread.
        threadsBefore = new HashSet<>(Thread.getAllStackTraces().keySet());
    }

    @After
    public void tearDown() {
        // Frees a request that answer() never released, so stopping the server does not leave a
        // handler thread waiting.
        release.countDown();
        server.stop(0);
        serverThreads.shutdown();
        // REMOTE_URL is static, so the server's URL would otherwise leak into later tests.
        UrlConstants.REMOTE_URL = RuntimeEnvironment.getApplication().getString(R.string.config_base_url);
    }

    /**
     * The server holds its answer until this is called, so the answer can reach the main looper
     * only now: it is released, and the paused main looper is idled in a bounded loop until the
     * fetch is done. loopj reads the response on its own threads and hands each step to the main
     * looper, which starts one more thread to parse the body; the fetch is done once no thread
     * started since setUp is running or in loopj's code and nothing is queued on the main looper.
     */
    private void answer() throws InterruptedException {
        // Fails when no request arrives within five seconds, for example when the screen never
        // started a fetch.
        assertTrue("config asked for", asked.await(5, TimeUnit.SECONDS));
        release.countDown();
        ShadowPausedLooper main = Shadow.extract(Looper.getMainLooper());
        // Caps the pumping at ten seconds: past the deadline the loop ends even with threads still
        // busy, and the asserts see whatever was stored by then.
        long deadline = System.currentTimeMillis() + 10000;
        do {
            main.idle();
            Thread.sleep(10);
        } while ((fetchThreadsAtWork() || !main.isIdle()) && System.currentTimeMillis() < deadline);
        // Runs anything posted after the last check of the loop.
        main.idle();
    }

    /**
     * A thread started since setUp counts as working while it is runnable or while any frame of
     * its stack is in com.loopj code, so a thread blocked inside the HTTP client is still waited
     * for.
     */
    private boolean fetchThreadsAtWork() {
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            Thread thread = entry.getKey();
            if (threadsBefore.contains(thread)) {
                continue;
            }
            if (thread.getState() == Thread.State.RUNNABLE) {
                return true;
            }
            for (StackTraceElement frame : entry.getValue()) {
                if (frame.getClassName().startsWith("com.loopj.")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The connectivity broadcast, delivered to the receiver the manifest declares. */
    private static void connectivityChanged() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast reaches the receiver through the main looper, so it is idled for the
        // receiver to run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mainActivityStoresTheServedConfig() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        answer();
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
    }

    @Test
    public void aConnectivityChangeFetchesWhileTheNetworkIsUp() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo up = connectivity.getActiveNetworkInfo();
        // With no active network the first broadcast must not fetch; the second, with the original
        // network restored, does, so exactly one request is counted.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        connectivityChanged();
        shadowOf(connectivity).setActiveNetworkInfo(up);
        connectivityChanged();
        answer();
        assertEquals("only the change with the network up fetches", 1, requests.get());
        assertEquals("lock_native_placement", prefs.getString("AD_3", null));
        assertEquals(3, prefs.getInt("intercount", 0));
    }

    @Test
    public void aFailedFetchChangesNothing() throws Exception {
        prefs.edit().putString("AD_1", "kept").putInt("intercount", 7).commit();
        // A directory the handler finds no file in, so the fetch gets the 404 answer.
        root = new File("target/no-config-here");
        Robolectric.buildActivity(MainActivity.class).setup();
        answer();
        assertEquals(1, requests.get());
        assertEquals("kept", prefs.getString("AD_1", null));
        assertEquals(7, prefs.getInt("intercount", 0));
    }

    /** Serves the stubs' config with {@code part} taken out of it. */
    private void serveConfigWithout(String part) throws IOException {
        // Requires part to be in the stub file, so a change to the stub cannot make the test pass
        // without removing anything; the rest is written to the same relative path in a fresh temp
        // directory, which becomes the served root.
        String config = new String(Files.readAllBytes(new File(root, CONFIG).toPath()), "UTF-8");
        assertTrue(config.contains(part));
        File partial = Files.createTempDirectory("config").toFile();
        File file = new File(partial, CONFIG);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), config.replace(part, "").getBytes("UTF-8"));
        root = partial;
    }

    @Test
    public void aConfigMissingARequiredFieldStoresNothing() throws Exception {
        prefs.edit().putString("AD_1", "kept").commit();
        // With screen_num removed nothing from the config is stored: AD_1 keeps its old value and
        // intercount is not written.
        serveConfigWithout("\"screen_num\": 1,");

        connectivityChanged();
        answer();
        assertEquals(1, requests.get());
        assertEquals("kept", prefs.getString("AD_1", null));
        assertFalse(prefs.contains("intercount"));
    }

    @Test
    public void aConfigMissingAnAdArrayStoresTheMainValuesAndKeepsTheLists() throws Exception {
        prefs.edit().putString("ONMAIN", "[\"kept\"]").commit();
        // With inter_ad removed the main values are still stored, while the list already in ONMAIN
        // stays as it was.
        serveConfigWithout("\"inter_ad\": [{\"network\": \"facebook\"}],");

        connectivityChanged();
        answer();
        assertEquals("splash_native_placement", prefs.getString("AD_1", null));
        // AD_1 is removed so that the second fetch, through MainActivity this time, can be seen to
        // store it again from the same partial file.
        prefs.edit().remove("AD_1").commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        answer();
        assertEquals(2, requests.get());
        assertEquals("splash_native_placement", prefs.getString("AD_1", null));
        assertEquals("[\"kept\"]", prefs.getString("ONMAIN", null));
    }
}
