package com.galvavia.xlockscreen.libs;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The materialish-progress spinner under the name the wallpaper grid item uses.
 */
public class ProgressWheel extends com.pnikosis.materialishprogress.ProgressWheel {

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
