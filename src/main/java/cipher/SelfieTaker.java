package cipher;

import android.content.Context;

/**
 * The intruder photo of SelfieCaptureHelper under the name the lock activity uses.
 */
public class SelfieTaker extends SelfieCaptureHelper {

    public SelfieTaker(Context context, String packageName) {
        super(context, packageName);
    }

    public boolean takeSelfie() {
        return capture();
    }
}
