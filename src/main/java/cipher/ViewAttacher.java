package cipher;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Adds views to and removes them from a RelativeLayout container.
 */
public interface ViewAttacher {

    void attachView(RelativeLayout viewContainer, View view);

    void attachViewWithOffset(RelativeLayout viewContainer, View view, float offset);

    void detachView(RelativeLayout viewContainer, View view);
}
