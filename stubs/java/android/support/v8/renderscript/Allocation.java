// Stands in for android.support.v8.renderscript.Allocation of the RenderScript support library
// (not served): a plain stand-in, no real RenderScript runtime. A U8_4 allocation holds its
// cells as ARGB ints, one per pixel, so copyFrom(Bitmap) and copyTo(Bitmap) really carry a
// bitmap's pixels. Other allocations hold no cells: nothing in this stand-in reads them.
package android.support.v8.renderscript;

import android.graphics.Bitmap;

public class Allocation extends BaseObj {

    public static final int USAGE_SCRIPT = 0x0001;

    public enum MipmapControl {
        MIPMAP_NONE
    }

    private final Type type;
    /** Pixels in row order, x * y of them; null unless the element is U8_4. */
    final int[] pixels;

    private Allocation(Type type) {
        this.type = type;
        this.pixels = "U8_4".equals(type.getElement().name) ? new int[type.x * type.y] : null;
    }

    /**
     * A U8_4 allocation of the bitmap's size, filled with its pixels.
     */
    public static Allocation createFromBitmap(RenderScript rs, Bitmap b) {
        return createFromBitmap(rs, b, MipmapControl.MIPMAP_NONE, USAGE_SCRIPT);
    }

    public static Allocation createFromBitmap(RenderScript rs, Bitmap b, MipmapControl mips, int usage) {
        Allocation allocation = new Allocation(new Type(Element.U8_4(rs), b.getWidth(), b.getHeight()));
        allocation.copyFrom(b);
        return allocation;
    }

    public static Allocation createTyped(RenderScript rs, Type type) {
        return new Allocation(type);
    }

    public static Allocation createSized(RenderScript rs, Element e, int count) {
        return new Allocation(new Type(e, count, 1));
    }

    public Type getType() {
        return type;
    }

    /**
     * The bitmap must have the allocation's size.
     */
    public void copyFrom(Bitmap b) {
        b.getPixels(pixels, 0, type.x, 0, 0, type.x, type.y);
    }

    public void copyTo(Bitmap b) {
        b.setPixels(pixels, 0, type.x, 0, 0, type.x, type.y);
    }
}
