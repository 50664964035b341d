/*
 * A radio button whose three constructors all replace its typeface with a bold font read from the
 * app's assets.
 */
package com.galvavia.xlockscreen.views;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

public class RadioIOSCustom extends AppCompatRadioButton {
    public RadioIOSCustom(Context context) {
        super(context);
        setTypefont(context);
    }

    public RadioIOSCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypefont(context);
    }

    public RadioIOSCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypefont(context);
    }

    private void setTypefont(Context context) {
        // A new Typeface is created from the asset file for every instance; nothing is shared
        // between buttons.
        Typeface fontBold = Typeface.createFromAsset(context.getAssets(), "fonts/bold-font.ttf");
        setTypeface(fontBold);
    }
}
