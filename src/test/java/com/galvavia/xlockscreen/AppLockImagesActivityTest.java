/*
 * Robolectric tests for the screen that lists intruder photos and the screen that shows one photo.
 * The photo helper writes a small file and inserts a MediaEntry that points at it into
 * ImageRepository. The list activity is then built, and its RecyclerView is checked for order, for
 * two columns, and for a click that opens the single-photo activity with the entry id in the
 * "data" extra. On the single-photo screen, delete removes both the file and the repository row
 * and then finishes. When the file is already gone, the screen stays open and the row is kept.
 */
package com.galvavia.xlockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import cipher.ImageRepository;
import cipher.MediaEntry;

/** The intruder photo list (newest first, 2 columns) and the single photo with its delete. */
@RunWith(RobolectricTestRunner.class)
public class AppLockImagesActivityTest {
    private Context app;
    private ImageRepository repository;

    @Before
    public void setUp() {
        TestSupport.holdDrainer();
        app = RuntimeEnvironment.getApplication();
        // Entries inserted through this repository are what both activities are expected to read
        // back.
        repository = ImageRepository.from(app);
    }

    /**
     * Writes three bytes so that a real file exists for the delete button to remove. The subtitle
     * set here is the text the single-photo screen later shows as the app name, and the caller
     * reads getId from the returned entry.
     */
    private MediaEntry photo(String name, String sortKey) throws Exception {
        File file = new File(app.getFilesDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[]{1, 2, 3});
        out.close();
        MediaEntry entry = new MediaEntry();
        entry.setName(name);
        entry.setSubtitle("X Lock Screen");
        entry.setSortKey(sortKey);
        entry.setPath(file.getAbsolutePath());
        repository.insert(entry);
        return entry;
    }

    @Test
    public void photosAreListedNewestFirstAndOneCanBeOpenedAndDeleted() throws Exception {
        // The photos are inserted in the order middle, latest, earliest. If position 0 shows the
        // latest sort key and position 2 shows the earliest, the order comes from the sort key and
        // not from insertion.
        photo("a.jpg", "2026-03-01 09:15:00");
        MediaEntry newest = photo("b.jpg", "2026-03-02 08:00:00");
        photo("c.jpg", "2026-02-28 23:59:59");
        ActivityController<AppLockImagesActivity> controller = Robolectric.buildActivity(AppLockImagesActivity.class).setup();
        Activity list = controller.get();
        // Lets any work posted to the main looper finish before the adapter and child views are
        // read.
        ShadowLooper.idleMainLooper();
        RecyclerView grid = (RecyclerView) list.findViewById(R.id.rv_images);
        // Both placeholder views stay hidden while the repository holds entries.
        assertEquals(View.GONE, list.findViewById(R.id.img1).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.text1).getVisibility());
        assertEquals(3, grid.getAdapter().getItemCount());
        View first = grid.getLayoutManager().findViewByPosition(0);
        assertEquals("2026-03-02 08:00:00", ((TextView) first.findViewById(R.id.tv_item_date)).getText().toString());
        assertEquals("2026-02-28 23:59:59", ((TextView) grid.getLayoutManager().findViewByPosition(2)
                .findViewById(R.id.tv_item_date)).getText().toString());
        // Positions 0 and 1 share a top edge, so the first two photos sit in the same row, which
        // is the two-column layout.
        assertEquals(first.getTop(), grid.getLayoutManager().findViewByPosition(1).getTop());

        // performClick returns true only when a click listener is attached to the cell.
        assertTrue(first.performClick());
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(AppLockImageActivity.class.getName(), open.getComponent().getClassName());
        // The -1 default makes the check fail if the extra is missing.
        assertEquals(newest.getId(), open.getIntExtra("data", -1));

        // Built from the captured intent, so the screen receives exactly what the list sent.
        Activity one = Robolectric.buildActivity(AppLockImageActivity.class, open).setup().get();
        assertEquals("X Lock Screen", ((TextView) one.findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals("2026-03-02 08:00:00", ((TextView) one.findViewById(R.id.tv_date)).getText().toString());
        assertTrue(one.findViewById(R.id.img_del).performClick());
        assertTrue(one.isFinishing());
        assertFalse(new File(newest.getPath()).exists());
        assertNull(repository.getById(newest.getId()));

        // Pausing and resuming makes the list reload, so the deleted photo drops out and 3 becomes
        // 2.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.rv_images)).getAdapter().getItemCount());
    }

    @Test
    public void emptyListShowsThePlaceholder() {
        Activity list = Robolectric.buildActivity(AppLockImagesActivity.class).setup().get();
        assertEquals(View.VISIBLE, list.findViewById(R.id.img1).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.text1).getVisibility());
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.rv_images)).getAdapter().getItemCount());
    }

    @Test
    public void photoIsKeptWhenItsFileCannotBeDeleted() throws Exception {
        MediaEntry entry = photo("gone.jpg", "2026-01-01 00:00:00");
        // Removing the file first makes the screen's own file delete fail.
        assertTrue(new File(entry.getPath()).delete());
        Activity one = Robolectric.buildActivity(AppLockImageActivity.class,
                new Intent(app, AppLockImageActivity.class).putExtra("data", entry.getId())).setup().get();
        assertTrue(one.findViewById(R.id.img_del).performClick());
        // On that failure the screen stays open and the repository still holds the single row.
        assertFalse(one.isFinishing());
        assertEquals(1, repository.getAll().size());
    }
}
