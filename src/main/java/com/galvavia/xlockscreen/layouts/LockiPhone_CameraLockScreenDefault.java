/*
 * Provides the camera page of the lock screen as a process-wide singleton. inflate() builds it
 * from the default camera layout and stores it, together with the context and parent, in static
 * fields. openCameraScreen reads that stored context, so inflate must run first. It either
 * launches ControllOrStartSystemActivity with a "key_start" extra of "iphone_camera", or, when
 * that activity already has a live instance, calls its startCamera directly.
 */
package com.galvavia.xlockscreen.layouts;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.galvavia.xlockscreen.R;
import com.galvavia.xlockscreen.views.ControllOrStartSystemActivity;

/**
 * Extends RelativeLayout
 * Handles the default camera layout of the lock screen
 */
public class LockiPhone_CameraLockScreenDefault extends RelativeLayout {
    /**
     * These statics are shared by all instances and are overwritten on each inflate call.
     */
    public static Context mContext;
    public static ViewGroup mViewGroup;
    public static LockiPhone_CameraLockScreenDefault instance;

    public LockiPhone_CameraLockScreenDefault(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockiPhone_CameraLockScreenDefault(Context context) {
        super(context);
    }

    public LockiPhone_CameraLockScreenDefault(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static LockiPhone_CameraLockScreenDefault getInstance() {
        return instance;
    }

    /**
     * Inflate camera layout
     *
     * @param context   context used to inflate the layout
     * @param viewGroup view in which camera layout will inflate
     * @return camera layout
     */
    public static LockiPhone_CameraLockScreenDefault inflate(Context context, ViewGroup viewGroup) {
        mContext = context;
        mViewGroup = viewGroup;
        // Passing false for attachToRoot means the view is not yet added to viewGroup; the caller
        // must add it.
        instance = (LockiPhone_CameraLockScreenDefault) LayoutInflater.from(context).inflate(R.layout.iphone_camera_layout_default, viewGroup, false);
        return instance;
    }

    public void releaseFocus() {
        clearFocus();
    }

    public void openCameraScreen() {
        if (ControllOrStartSystemActivity.getInstance() == null) {
            Intent intentSystemActivity = new Intent(mContext, ControllOrStartSystemActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required because the stored context may not be an
            // Activity, for example when it is a service context.
            intentSystemActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentSystemActivity.putExtra("key_start", "iphone_camera");
            mContext.startActivity(intentSystemActivity);
        } else {
            ControllOrStartSystemActivity.getInstance().startCamera();
        }
    }
}
