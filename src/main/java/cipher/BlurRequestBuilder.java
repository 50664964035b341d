/*
 * Takes a snapshot of a view, blurs it and puts the result into an ImageView. The fluent setters
 * only fill fields, and into does all the work on the calling thread, so capture must be set and
 * laid out before into is called. For example, with sampling 4 a 1080x1920 view is drawn into a
 * 270x480 bitmap, blurred by ImageBlur.blur, tinted, and stretched back to size by the ImageView.
 */
package cipher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Blurs what a view shows into an ImageView: the view is drawn at 1/sampling of its size,
 * blurred with RenderScript's intrinsic blur, tinted with the overlay colour and shown scaled
 * back up.
 */
public class BlurRequestBuilder {

    private final Context context;
    /**
     * The default radius of 25 is the top of the 1..25 range the blur accepts, and a sampling of 1
     * keeps the full size.
     */
    private int radius = 25;
    private int sampling = 1;
    private int color;
    private View capture;

    private BlurRequestBuilder(Context context) {
        this.context = context;
    }

    public static BlurRequestBuilder with(Context context) {
        return new BlurRequestBuilder(context);
    }

    public BlurRequestBuilder radius(int radius) {
        this.radius = radius;
        return this;
    }

    public BlurRequestBuilder sampling(int sampling) {
        this.sampling = sampling;
        return this;
    }

    public BlurRequestBuilder color(int color) {
        this.color = color;
        return this;
    }

    public BlurRequestBuilder capture(View view) {
        this.capture = view;
        return this;
    }

    public void into(ImageView target) {
        // Math.max keeps each side at least 1 px, because createBitmap rejects a zero size, as an
        // unmeasured view of width 0 would give.
        int width = Math.max(capture.getWidth() / sampling, 1);
        int height = Math.max(capture.getHeight() / sampling, 1);
        Bitmap input = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(input);
        // The scale shrinks the view's full-size drawing so that it fits the smaller bitmap.
        canvas.scale(1f / sampling, 1f / sampling);
        capture.draw(canvas);

        // ImageBlur.blur recycles input, so only output may be used after this line.
        Bitmap output = ImageBlur.blur(context, input, radius);

        // drawColor blends over the blurred pixels, so only a translucent colour tints; the
        // default colour 0 is fully transparent and leaves the image as it is.
        new Canvas(output).drawColor(color);
        target.setImageDrawable(new BitmapDrawable(context.getResources(), output));
    }
}
