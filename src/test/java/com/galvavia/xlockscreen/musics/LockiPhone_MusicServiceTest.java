package com.galvavia.xlockscreen.musics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galvavia.xlockscreen.R;
import com.galvavia.xlockscreen.SplashActivity;
import com.galvavia.xlockscreen.TestSupport;
import com.galvavia.xlockscreen.layouts.LockiPhone_LockScreenLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import cipher.LockPageFixture;

/**
 * The music panel of the lock page: the device's songs from the media store, playback through the
 * bound service and its notification buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class LockiPhone_MusicServiceTest {
    /** Song length in the media player shadow, in ms. */
    private static final int LENGTH = 3000;

    /** The media store's audio table. */
    public static class AudioProvider extends ContentProvider {
        /**
         * The cursor handed out most recently, kept so a test can check afterwards that the app
         * closed it once it had read the songs.
         */
        static Cursor last;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every URI gets the same three columns, but only the external audio table gets rows,
            // so any other audio query sees an empty table.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST});
            if (MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.equals(uri)) {
                // The rows go in as Yellow, Blue, Red, and the sort order argument is ignored. The
                // Blue, Red, Yellow order the tests expect must therefore come from the app's own
                // sorting.
                cursor.addRow(new Object[] {11, "Yellow", "Band Y"});
                cursor.addRow(new Object[] {12, "Blue", "Band B"});
                cursor.addRow(new Object[] {13, "Red", "Band R"});
            }
            return last = cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private LockPageFixture fixture;
    private LockiPhone_LockScreenLayout page;
    private ListView songs;

    @Before
    public void setUp() {
        TestSupport.holdDrainer();
        // Registering under the "media" authority routes the app's MediaStore queries to
        // AudioProvider.
        Robolectric.buildContentProvider(AudioProvider.class).create("media");
        // Every data source reports a length of LENGTH (3000 ms) and a 10 ms preparation delay. A
        // 20 ms idle is then enough for a picked song to start, and LENGTH + 20 ms reaches its
        // end.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(LENGTH, 10);
            }
        });
        fixture = new LockPageFixture();
        page = fixture.showLockPage();
        songs = (ListView) page.findViewById(R.id.lv_add_song);
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private String row(int position, int id) {
        // Builds a new row with no recycled view, so it shows the adapter's state at the moment of
        // the call.
        View row = songs.getAdapter().getView(position, null, songs);
        // For imgChoose it returns the visibility as a string, so one helper serves both text
        // checks and visibility checks.
        return id == R.id.imgChoose ? String.valueOf(row.findViewById(id).getVisibility())
                : ((TextView) row.findViewById(id)).getText().toString();
    }

    private void pick(int position) {
        // The position is passed as the row id too.
        songs.performItemClick(songs.getAdapter().getView(position, null, songs), position, position);
        // The 20 ms wait covers the player's 10 ms preparation delay.
        LockPageFixture.idle(20);
    }

    @Test
    public void longPressOnTheSongTileShowsTheDeviceSongsByTitle() {
        page.findViewById(R.id.rltSongs).performLongClick();
        LockPageFixture.idle(1000);

        assertEquals(View.VISIBLE, page.findViewById(R.id.rltMusic).getVisibility());
        // The three provider rows in title order are Blue (0), Red (1) and Yellow (2).
        assertEquals(3, songs.getAdapter().getCount());
        assertEquals("Blue", row(0, R.id.song_title));
        assertEquals("Band B", row(0, R.id.song_artist));
        assertEquals("Red", row(1, R.id.song_title));
        assertEquals("Yellow", row(2, R.id.song_title));
        assertEquals(String.valueOf(View.GONE), row(0, R.id.imgChoose));
        assertTrue("the song query is closed", AudioProvider.last.isClosed());
    }

    @Test
    public void pickedSongPlaysAndTheButtonsSkipWrapAndPause() {
        // Position 1 in title order is Red, by Band R.
        pick(1);
        LockiPhone_MusicService service = fixture.music.get();
        assertTrue(service.isPlaying());
        assertEquals("Red", text(R.id.tvNameSong));
        assertEquals("Band R", text(R.id.tvNameArtist));
        // Only the playing row shows the check mark. Row 1 is visible and row 0 is gone.
        assertEquals(String.valueOf(View.VISIBLE), row(1, R.id.imgChoose));
        assertEquals(String.valueOf(View.GONE), row(0, R.id.imgChoose));

        page.findViewById(R.id.imgNextSong).performClick();
        LockPageFixture.idle(20);
        assertEquals("Yellow", text(R.id.tvNameSong));
        // Past the last song the list starts over, and back from the first goes to the last.
        page.findViewById(R.id.imgNextSong).performClick();
        LockPageFixture.idle(20);
        // Yellow sits at index 2, so next goes to index 0 (Blue). Back from index 0 then goes to
        // index 2 (Yellow).
        assertEquals("Blue", text(R.id.tvNameSong));
        page.findViewById(R.id.imgBackSong).performClick();
        LockPageFixture.idle(20);
        assertEquals("Yellow", text(R.id.tvNameSong));
        assertTrue(service.isPlaying());

        page.findViewById(R.id.imgStartPause).performClick();
        // The same button toggles: the first click pauses and the second resumes.
        assertFalse(service.isPlaying());
        page.findViewById(R.id.imgStartPause).performClick();
        assertTrue(service.isPlaying());

        // At the end of a song the next one plays.
        LockPageFixture.idle(LENGTH + 20);
        // Yellow was playing when it ended, so the next song wraps to index 0 (Blue).
        assertEquals("Blue", text(R.id.tvNameSong));
        assertTrue(service.isPlaying());
    }

    @Test
    public void playerNotificationButtonsActOnThePlayer() {
        pick(0);
        LockiPhone_MusicService service = fixture.music.get();
        // 30 is the id under which the service puts its player notification in the foreground.
        assertEquals(30, shadowOf(service).getLastForegroundNotificationId());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The RemoteViews are applied into real views so their buttons can be clicked. A click
        // fires the button's pending intent, which only queues a started-service intent.
        View big = notification.bigContentView.apply(fixture.app, new FrameLayout(fixture.app));
        View small = notification.contentView.apply(fixture.app, new FrameLayout(fixture.app));
        assertEquals("Blue", ((TextView) big.findViewById(R.id.txt_name_no)).getText().toString());
        assertEquals("Band B", ((TextView) small.findViewById(R.id.txt_artist_no)).getText().toString());
        // A tap on the notification opens the app, and no other app can fill in its intent.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertTrue(shadowOf(notification.contentIntent).isImmutable());

        big.findViewById(R.id.btn_image_next).performClick();
        deliverStartedCommand();
        assertEquals("Red", text(R.id.tvNameSong));

        big.findViewById(R.id.btn_image_prev).performClick();
        deliverStartedCommand();
        assertEquals("Blue", text(R.id.tvNameSong));

        // The play button pauses the song while it is playing.
        small.findViewById(R.id.btn_image_play).performClick();
        deliverStartedCommand();
        assertFalse(service.isPlaying());

        small.findViewById(R.id.img_close).performClick();
        deliverStartedCommand();
        // The close button takes the service out of the foreground as well as stopping playback.
        assertTrue(shadowOf(service).isForegroundStopped());
        assertFalse(service.isPlaying());
    }

    @Test
    public void withoutTheLockPageThePlayButtonPausesAndTheServiceStops() {
        pick(0);
        LockiPhone_MusicService service = fixture.music.get();
        View small = shadowOf(service).getLastForegroundNotification().contentView
                .apply(fixture.app, new FrameLayout(fixture.app));
        // Clearing the static instance makes the lock page look as if it were not shown.
        LockiPhone_LockScreenLayout.instance = null;

        small.findViewById(R.id.btn_image_play).performClick();
        deliverStartedCommand();
        assertFalse(service.isPlaying());
        // Destroying the service also ends its foreground state.
        fixture.music.destroy();
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    /** Hands the service the intent that the notification button started, as Android would. */
    private void deliverStartedCommand() {
        Intent started = shadowOf(fixture.app).getNextStartedService();
        // Skips queued intents with no action, such as plain start requests, and stops at the
        // first one with an action. If the queue runs empty, the result is null.
        while (started != null && started.getAction() == null) {
            started = shadowOf(fixture.app).getNextStartedService();
        }
        // Delivers the intent to the already running service through the fixture's service
        // controller, as onStartCommand with start id 1.
        fixture.music.withIntent(started).startCommand(0, 1);
        LockPageFixture.idle(20);
    }
}
