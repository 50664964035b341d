/*
 * Loads the regular face from the assets and sets it on one text view; each call creates a new
 * Typeface from the file.
 */
package cipher;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Applies the app's regular font from assets/fonts.
 */
public class FontUtils {

    public static void applyTypeface(Context context, TextView textView) {
        Typeface regular = Typeface.createFromAsset(context.getAssets(), "fonts/SF-UI-Text-Regular.otf");
        textView.setTypeface(regular);
    }
}
