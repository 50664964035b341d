/*
 * A text view whose three constructors all set its typeface to a regular-weight font loaded from
 * the app's assets.
 */
package com.galvavia.xlockscreen.views;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class TextRegularTextView extends AppCompatTextView {
    public TextRegularTextView(Context context) {
        super(context);
        setType(context);
    }

    public TextRegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setType(context);

    }

    public TextRegularTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setType(context);
    }

    private void setType(Context context) {
        // Each instance reads the font asset again through createFromAsset; no Typeface is shared
        // between views.
        Typeface regular = Typeface.createFromAsset(context.getAssets(), "fonts/SF-UI-Text-Regular.otf");
        setTypeface(regular);
    }
}
