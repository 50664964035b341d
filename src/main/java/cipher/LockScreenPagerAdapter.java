/*
 * Supplies the three pages of the lock-screen pager: position 0 is a passcode layout, 1 the main
 * lock layout and 2 a camera layout. instantiateItem inflates the layout for a position, starts
 * it, tags it with its position and returns the view itself as the page key. destroyItem tears the
 * page down by casting the key back to the type made for that same position. Only the camera page
 * is added to and removed from the container by this adapter.
 */
package cipher;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.galvavia.xlockscreen.layouts.LockiPhone_CameraLockScreenDefault;
import com.galvavia.xlockscreen.layouts.LockiPhone_LockScreenLayout;
import com.galvavia.xlockscreen.layouts.LockiPhone_PasscodeScreenLayout;

public class LockScreenPagerAdapter extends PagerAdapter {
    private Context mContext;

    public LockScreenPagerAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page key is the page view itself, so identity comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A position outside 0 to 2 would leave this null, and setTag below would throw a
        // NullPointerException; getCount keeps positions within that range.
        RelativeLayout layout = null;

        if (position == 0) {  //Passcode Locker
            layout = LockiPhone_PasscodeScreenLayout.inflate(mContext, container);
            ((LockiPhone_PasscodeScreenLayout) layout).showScreen();
        } else if (position == 1) { //Default Locker
            layout = LockiPhone_LockScreenLayout.inflate(mContext, container);
            ((LockiPhone_LockScreenLayout) layout).showLockScreen();
        } else if (position == 2) {  //Camera Locker
            layout = LockiPhone_CameraLockScreenDefault.inflate(mContext, container);
            container.addView(layout);
        }

        layout.setTag(position);

        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Each cast must match the type that instantiateItem created for the same position, or it
        // throws ClassCastException.
        if (position == 0) {
            ((LockiPhone_PasscodeScreenLayout) object).dismiss();
        } else if (position == 1) {
            ((LockiPhone_LockScreenLayout) object).removeLockScreen();
        } else if (position == 2) {
            ((LockiPhone_CameraLockScreenDefault) object).releaseFocus();
            container.removeView((View) object);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }
}
