package cipher;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Told by ToolbarPanelLayout when its panel opens, slides or closes.
 */
public interface ViewAttacher {

    void onPanelOpened(RelativeLayout slideButton, View panel);

    void onPanelSlide(RelativeLayout slideButton, View panel, float slideOffset);

    void onPanelClosed(RelativeLayout slideButton, View panel);
}
