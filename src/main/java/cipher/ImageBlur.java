package cipher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;

/**
 * Blurs a drawable resource into a new bitmap with RenderScript's intrinsic blur.
 */
public class ImageBlur {

    /**
     * The drawable is drawn at its intrinsic size (1 px where it has none). The radius must be in
     * 1..25.
     */
    public static Bitmap blurResource(Context context, int drawableId, int radius) {
        Drawable drawable = context.getResources().getDrawable(drawableId);
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap input = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(input);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return blur(context, input, radius);
    }

    /**
     * Blurs the bitmap into a new one of the same size and recycles the input.
     */
    static Bitmap blur(Context context, Bitmap input, int radius) {
        int width = input.getWidth();
        int height = input.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation in = Allocation.createFromBitmap(rs, input);
        Allocation out = Allocation.createFromBitmap(rs, output);
        blur.setRadius(radius);
        blur.setInput(in);
        blur.forEach(out);
        out.copyTo(output);
        in.destroy();
        out.destroy();
        blur.destroy();
        rs.destroy();
        input.recycle();
        return output;
    }
}
