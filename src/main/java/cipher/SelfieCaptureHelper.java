package cipher;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Takes an intruder photo with the front camera without showing anything: the preview goes to an
 * off-screen SurfaceTexture. The JPEG is saved under the app's files ("selfies"), recorded in
 * ImageRepository (subtitle: the label of the given app, sortKey: the time as
 * "yyyy-MM-dd HH:mm:ss") and "thieves" is set in "pre_lock", so the next unlock shows the photos.
 */
public class SelfieCaptureHelper {

    private final Context mContext;
    private final String packageName;

    public SelfieCaptureHelper(Context context, String packageName) {
        this.mContext = context.getApplicationContext();
        this.packageName = packageName;
    }

    /**
     * Returns false when there is no front camera or it cannot be opened (in use, no permission).
     * The photo arrives later, on the thread that called this one.
     */
    public boolean capture() {
        int cameraId = findFrontCamera();
        if (cameraId < 0) {
            return false;
        }
        Camera camera = null;
        try {
            camera = Camera.open(cameraId);
            camera.setPreviewTexture(new SurfaceTexture(0));
            camera.startPreview();
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera cam) {
                    try {
                        save(data);
                    } finally {
                        cam.release();
                    }
                }
            });
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            if (camera != null) {
                camera.release();
            }
            return false;
        }
    }

    private int findFrontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return -1;
    }

    private void save(byte[] data) {
        Date now = new Date();
        File dir = new File(mContext.getFilesDir(), "selfies");
        File file = new File(dir, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(now) + ".jpg");
        try {
            dir.mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        MediaEntry entry = new MediaEntry();
        entry.setName(file.getName());
        entry.setSubtitle(appLabel());
        entry.setSortKey(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now));
        entry.setPath(file.getAbsolutePath());
        ImageRepository.from(mContext).insert(entry);
        mContext.getSharedPreferences("pre_lock", Context.MODE_PRIVATE).edit().putBoolean("thieves", true).apply();
    }

    private String appLabel() {
        try {
            PackageManager pm = mContext.getPackageManager();
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }
}
