package cipher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;

import com.galvavia.xlockscreen.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;

/** The intruder photo: front camera only, saved in the app's files, recorded and flagged. */
@RunWith(RobolectricTestRunner.class)
public class SelfieCaptureHelperTest {
    private Context app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        TestSupport.holdDrainer();
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("pre_lock", Context.MODE_PRIVATE);
    }

    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }

    @Test
    public void frontCameraPhotoIsSavedRecordedAndFlagged() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        assertTrue(new SelfieTaker(app, "com.galvavia.xlockscreen").takeSelfie());
        ShadowLooper.idleMainLooper();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());

        List<MediaEntry> photos = ImageRepository.from(app).getAll();
        assertEquals(1, photos.size());
        MediaEntry photo = photos.get(0);
        File file = new File(photo.getPath());
        assertTrue(file.exists());
        assertEquals(new File(app.getFilesDir(), "selfies"), file.getParentFile());
        assertEquals(file.getName(), photo.getName());
        assertEquals("X Lock Screen", photo.getSubtitle());
        assertTrue(photo.getSortKey(), photo.getSortKey().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(photo.getPath(), ImageRepository.from(app).getById(photo.getId()).getPath());
        assertTrue(prefs.getBoolean("thieves", false));
    }

    @Test
    public void withoutAFrontCameraNothingIsTaken() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        assertFalse(new SelfieCaptureHelper(app, "com.galvavia.xlockscreen").capture());
        assertTrue(ImageRepository.from(app).getAll().isEmpty());
        assertFalse(prefs.getBoolean("thieves", false));
    }
}
